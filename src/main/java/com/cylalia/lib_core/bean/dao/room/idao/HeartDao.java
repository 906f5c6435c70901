/*
 * Declares Room queries over heartTable, filtered by mid, timestamp, upload flag and heart rate,
 * plus insert, update and delete operations. Inserts replace on conflict, while updates and
 * deletes match each object by its primary key.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.HeartData;

import java.util.List;

@Dao
public interface HeartDao {
    @Query("SELECT * FROM heartTable")
    List<HeartData> getAll();

    /**
     * Returns every row for one mid; an unknown mid yields an empty list.
     */
    @Query("SELECT * FROM heartTable WHERE mid = :mid ")
    List<HeartData> getAll(int mid);
    @Query("SELECT * FROM heartTable WHERE timestamp = :timestamp AND mid = :mid")
    List<HeartData> query(long timestamp, int mid);

    /**
     * heartRate must be strictly above minHeartRate: with 0, rows whose heartRate is 0 are
     * excluded.
     */
    @Query("SELECT * FROM heartTable WHERE upload = :upload AND heartRate > :minHeartRate")
    List<HeartData> query(boolean upload, int minHeartRate);

    /**
     * BETWEEN includes both ends, so startime 100 and endtime 200 return rows stamped 100 and 200.
     */
    @Query("SELECT * FROM heartTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime")
    List<HeartData> query(long startime, long endtime, int mid);

    /**
     * Open-ended range: rows at or after startTime for this mid.
     */
    @Query("SELECT * FROM heartTable WHERE timestamp >= :startTime AND mid = :mid")
    List<HeartData> queryStartTime(long startTime, int mid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HeartData> heartDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HeartData... heartData);

    @Update
    void update(HeartData... heartData);

    /**
     * Removes only the listed rows by key; the no-argument deleteAll below empties the table.
     */
    @Delete
    void deleteAll(List<HeartData> heartDataList);

    @Delete
    void delete(HeartData... heartData);

    @Query("DELETE FROM heartTable")
    void deleteAll();
}
