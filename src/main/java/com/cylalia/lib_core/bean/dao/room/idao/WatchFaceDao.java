/*
 * Declares Room operations on watchFaceTable: delete and update by key, inserts that replace on
 * conflict, whole-table reads and clears, and two filtered lookups.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;

/**
 * Watch faces from the market, cached per user and watch model.
 */
@Dao
public interface WatchFaceDao {
    @Delete
    void delete(WatchFaceData... watchFaces);

    @Delete
    void deleteAll(List<WatchFaceData> watchFaces);

    @Query("SELECT * FROM watchFaceTable")
    List<WatchFaceData> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WatchFaceData... watchFaces);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<WatchFaceData> watchFaces);

    /**
     * Parameters bind by name, so the method's order, with mid first, need not follow the order in
     * the SQL.
     */
    @Query("SELECT * FROM watchFaceTable WHERE devicePlan = :devicePlan AND mid = :mid AND number = :number AND flag = :flag")
    List<WatchFaceData> query(int mid, int devicePlan, int number, int flag);

    @Update
    void update(WatchFaceData... watchFaces);

    /**
     * Clears every row for every user, unlike deleteAll(List), which removes only the rows given.
     */
    @Query("DELETE FROM watchFaceTable")
    void deleteAll();

    /**
     * The same filter without devicePlan, so it returns matches across all plans.
     */
    @Query("SELECT * FROM watchFaceTable WHERE mid = :mid AND number = :number AND flag = :flag")
    List<WatchFaceData> query(int mid, int number, int flag);
}
