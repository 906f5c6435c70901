/*
 * Declares access to glucoseTable. Per-user reads select by exact timestamp, by an inclusive
 * range, or from a start time onward. One read spans all users, filtered by upload state and a
 * glucose threshold. The insert takes any number of rows and replaces rows that share a primary
 * key.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.GlucoseData;

import java.util.List;

/**
 * Daily blood glucose summaries.
 */
@Dao
public interface GlucoseDao {
    @Query("SELECT * FROM glucoseTable WHERE mid = :mid")
    List<GlucoseData> getAll(int mid);

    /**
     * This is an exact match only: a stored timestamp that differs by one unit is not returned.
     */
    @Query("SELECT * FROM glucoseTable WHERE timestamp = :timestamp AND mid = :mid")
    List<GlucoseData> query(long timestamp, int mid);

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM glucoseTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime")
    List<GlucoseData> query(long startime, long endtime, int mid);

    /**
     * The bound is strict: rows whose glucose equals minGlucose are left out.
     */
    @Query("SELECT * FROM glucoseTable WHERE upload = :upload AND glucose > :minGlucose")
    List<GlucoseData> query(boolean upload, int minGlucose);

    /**
     * An inclusive lower bound with no upper bound.
     */
    @Query("SELECT * FROM glucoseTable WHERE timestamp >= :startTime AND mid = :mid")
    List<GlucoseData> queryStartTime(long startTime, int mid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GlucoseData... data);
}
