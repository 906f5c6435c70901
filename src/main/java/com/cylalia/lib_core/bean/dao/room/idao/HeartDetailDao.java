/*
 * Declares the heartDetailTable operations: an exact-match read on detailTimestamp and a batch
 * insert that replaces clashing rows.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.HeartDetailData;

import java.util.List;

/**
 * Heart rate readings, read per day by detailTimestamp.
 */
@Dao
public interface HeartDetailDao {
    /**
     * No ORDER BY, so rows come back in whatever order the database yields.
     */
    @Query("SELECT * FROM heartDetailTable WHERE detailTimestamp = :detailTimestamp")
    List<HeartDetailData> query(long detailTimestamp);

    /**
     * A clashing row is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HeartDetailData> list);
}
