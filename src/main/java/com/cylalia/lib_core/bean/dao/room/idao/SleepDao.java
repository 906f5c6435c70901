/*
 * Declares reads of sleepTable filtered by mid, by exact or lower-bounded timestamp, by a
 * timestamp range, or by upload flag with a duration floor, plus a replacing insert.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.SleepData;

import java.util.List;

/**
 * Nightly sleep summaries.
 */
@Dao
public interface SleepDao {
    /**
     * No filter and no ordering, so the result grows with the whole table.
     */
    @Query("SELECT * FROM sleepTable")
    List<SleepData> getAll();

    /**
     * All rows for one mid, in whatever order SQLite yields them.
     */
    @Query("SELECT * FROM sleepTable WHERE mid = :mid")
    List<SleepData> query(int mid);

    /**
     * Both conditions must hold; a row at that timestamp under another mid is not returned.
     */
    @Query("SELECT * FROM sleepTable WHERE timestamp = :timestamp AND mid = :mid")
    List<SleepData> query(long timestamp, int mid);

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM sleepTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime")
    List<SleepData> query(long startime, long endtime, int mid);

    /**
     * The bound is strict: rows whose totalSleepDuration equals minDuration are left out.
     */
    @Query("SELECT * FROM sleepTable WHERE upload = :upload AND totalSleepDuration > :minDuration")
    List<SleepData> query(boolean upload, int minDuration);

    /**
     * Open-ended: a row at exactly startTime is included, and there is no upper limit.
     */
    @Query("SELECT * FROM sleepTable WHERE timestamp >= :startTime AND mid = :mid")
    List<SleepData> queryStartTime(long startTime, int mid);

    /**
     * Varargs: calling with no arguments writes nothing, and a clashing row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepData... data);
}
