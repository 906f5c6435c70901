/*
 * Reads temperature readings in tempDetailTable by exact detailTimestamp and batch-inserts them,
 * with a clashing row replacing the stored one.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import java.util.List;

/**
 * Temperature readings, read per day by detailTimestamp.
 */
@Dao
public interface TemperatureDetailDao {
    @Query("SELECT * FROM tempDetailTable WHERE detailTimestamp = :detailTimestamp")
    List<TemperatureDetailData> query(long detailTimestamp);

    /**
     * One call writes the whole list under a single REPLACE rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TemperatureDetailData> list);
}
