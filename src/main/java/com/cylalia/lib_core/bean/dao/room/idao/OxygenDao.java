/*
 * Declares the Room queries for the blood oxygen table, filtered by mid and timestamp, plus an
 * upsert. The upload query is the only one that spans all mids.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.OxygenData;

import java.util.List;

/**
 * Daily blood oxygen summaries.
 */
@Dao
public interface OxygenDao {
    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM oxygenTable WHERE mid = :mid")
    List<OxygenData> getAll(int mid);

    /**
     * Matches one exact timestamp; the result is a list because nothing limits how many rows share
     * a timestamp and mid.
     */
    @Query("SELECT * FROM oxygenTable WHERE timestamp = :timestamp AND mid = :mid")
    List<OxygenData> query(long timestamp, int mid);

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM oxygenTable WHERE mid = :mid AND timestamp BETWEEN :startime AND :endtime")
    List<OxygenData> query(long startime, long endtime, int mid);

    /**
     * The bound is strict: rows whose oxygen equals minOxygen are left out.
     */
    @Query("SELECT * FROM oxygenTable WHERE upload = :upload AND oxygen > :minOxygen")
    List<OxygenData> query(boolean upload, int minOxygen);

    /**
     * Sets a lower bound only, which is inclusive; no upper bound is applied.
     */
    @Query("SELECT * FROM oxygenTable WHERE timestamp >= :startTime AND mid = :mid")
    List<OxygenData> queryStartTime(long startTime, int mid);

    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OxygenData... data);
}
