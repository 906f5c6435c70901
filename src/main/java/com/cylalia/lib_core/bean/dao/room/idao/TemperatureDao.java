/*
 * Declares the Room queries and the insert for temperatureTable: reads for one user, a lookup by
 * exact timestamp, and a filter on upload state.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.TemperatureData;

import java.util.List;

/**
 * Daily temperature summaries.
 */
@Dao
public interface TemperatureDao {
    @Query("SELECT * FROM temperatureTable WHERE mid = :mid")
    List<TemperatureData> getAll(int mid);

    /**
     * Matches one exact timestamp for one mid and returns a list, which is empty when nothing
     * matches.
     */
    @Query("SELECT * FROM temperatureTable WHERE timestamp = :timestamp AND mid = :mid")
    List<TemperatureData> query(long timestamp, int mid);

    /**
     * The bound is strict: rows whose bodyTemp equals minTemp are left out.
     */
    @Query("SELECT * FROM temperatureTable WHERE upload = :upload AND bodyTemp > :minTemp")
    List<TemperatureData> query(boolean upload, int minTemp);

    /**
     * A row that clashes on a key replaces the stored one instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemperatureData... data);
}
