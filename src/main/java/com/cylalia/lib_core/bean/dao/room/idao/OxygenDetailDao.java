/*
 * Declares the two operations on oxygenDetailTable: fetch every row stored under one
 * oxygenDetailTimestamp, and write a batch of rows.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.OxygenDetailData;

import java.util.List;

/**
 * Blood oxygen readings, read per day by oxygenDetailTimestamp.
 */
@Dao
public interface OxygenDetailDao {
    /**
     * Matches exactly, so a timestamp that differs from the stored value by any amount returns an
     * empty list.
     */
    @Query("SELECT * FROM oxygenDetailTable WHERE oxygenDetailTimestamp = :oxygenDetailTimestamp")
    List<OxygenDetailData> query(long oxygenDetailTimestamp);

    /**
     * A row that clashes with a stored one on a key or unique column replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OxygenDetailData> list);
}
