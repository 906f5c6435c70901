/*
 * Declares reads, replacing writes and deletes of sleep segment rows keyed by night, which
 * SleepDetailDao_Impl carries out against sleepDetailTable.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.SleepDetailData;

import java.util.List;

/**
 * Sleep segments, read per night by sleepDetailTimestamp.
 */
@Dao
public interface SleepDetailDao {
    @Query("SELECT * FROM sleepDetailTable WHERE sleepDetailTimestamp = :sleepDetailTimestamp")
    List<SleepDetailData> query(long sleepDetailTimestamp);

    /**
     * A row that clashes on a unique key is replaced, not rejected or duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SleepDetailData> list);

    @Delete
    void deleteAll(List<SleepDetailData> list);
}
