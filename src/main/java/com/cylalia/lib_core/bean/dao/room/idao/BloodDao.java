/*
 * Declares the blood-summary reads by mid, by exact or ranged timestamp, or by upload flag with an
 * avgSBP floor, plus a replacing insert; the upload query has no mid filter, so it spans every
 * mid.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.BloodData;

import java.util.List;

/**
 * Daily blood pressure summaries.
 */
@Dao
public interface BloodDao {
    /**
     * All rows for one mid, in no guaranteed order.
     */
    @Query("SELECT * FROM bloodTable WHERE mid = :mid")
    List<BloodData> getAll(int mid);

    @Query("SELECT * FROM bloodTable WHERE timestamp = :timestamp AND mid = :mid")
    List<BloodData> query(long timestamp, int mid);

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM bloodTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime")
    List<BloodData> query(long startime, long endtime, int mid);

    /**
     * The bound is strict: rows whose avgSBP equals minSBP are left out.
     */
    @Query("SELECT * FROM bloodTable WHERE upload = :upload AND avgSBP > :minSBP")
    List<BloodData> query(boolean upload, int minSBP);

    /**
     * The lower bound is inclusive and there is no upper bound.
     */
    @Query("SELECT * FROM bloodTable WHERE timestamp >= :startTime AND mid = :mid")
    List<BloodData> queryStartTime(long startTime, int mid);

    /**
     * On a key conflict the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodData... data);
}
