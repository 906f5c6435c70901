/*
 * Room data-access interface for stepTable. Writes replace a row that clashes on key. Reads filter
 * by mid together with an inclusive timestamp range or an exact timestamp, optionally narrowed to
 * one macAddress, or by upload state with a step threshold.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.StepData;

import java.util.List;

@Dao
public interface StepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<StepData> stepDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StepData... stepData);

    @Delete
    void deleteAll(List<StepData> stepDataList);

    @Delete
    void delete(StepData... stepData);

    @Update
    void update(StepData... stepData);

    @Query("SELECT * FROM stepTable")
    List<StepData> getAll();

    /**
     * Both bounds are inclusive: startime 10 and endtime 20 return rows at 10 and at 20.
     */
    @Query("SELECT * FROM stepTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime ")
    List<StepData> query(long startime, long endtime, int mid);

    @Query("SELECT * FROM stepTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime AND macAddress = :macAddress")
    List<StepData> query(long startime, long endtime, int mid, String macAddress);

    /**
     * A null macAddress matches no row, since macAddress = NULL is never true.
     */
    @Query("SELECT * FROM stepTable WHERE timestamp = :timestamp AND mid = :mid AND macAddress = :macAddress")
    List<StepData> query(long timestamp, int mid, String macAddress);

    @Query("SELECT * FROM stepTable WHERE timestamp = :timestamp AND mid = :mid")
    List<StepData> query(long timestamp, int mid);

    /**
     * Deletes by the timestamp, mid and macAddress triple rather than by key, so one call can
     * remove several rows, and a null macAddress removes none.
     */
    @Query("DELETE FROM stepTable WHERE timestamp = :timestamp  AND mid = :mid AND macAddress = :macAddress")
    void delete(long timestamp, int mid, String macAddress);

    /**
     * totalStep must be strictly greater than minStep, so minStep 0 leaves out rows with zero
     * steps.
     */
    @Query("SELECT * FROM stepTable WHERE upload = :upload AND totalStep > :minStep")
    List<StepData> query(boolean upload, int minStep);

    @Query("DELETE FROM stepTable")
    void deleteAll();
}
