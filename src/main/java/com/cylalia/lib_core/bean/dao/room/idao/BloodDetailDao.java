/*
 * Declares reads and writes for stored blood pressure rows: a lookup of every row sharing one
 * bloodDetailTimestamp value, and a batch insert that overwrites rows whose key already exists.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.BloodDetailData;

import java.util.List;

/**
 * Blood pressure readings, read per day by bloodDetailTimestamp.
 */
@Dao
public interface BloodDetailDao {
    @Query("SELECT * FROM bloodDetailTable WHERE bloodDetailTimestamp = :bloodDetailTimestamp")
    List<BloodDetailData> query(long bloodDetailTimestamp);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BloodDetailData> list);
}
