/*
 * Declares the two glucoseDetailTable operations: an exact-match read on one key value and a batch
 * write that overwrites clashing rows.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.GlucoseDetailData;

import java.util.List;

/**
 * Blood glucose readings, read per day by glucoseDetailTimestamp.
 */
@Dao
public interface GlucoseDetailDao {
    /**
     * Plain equality with no ORDER BY, so row order is not fixed and a missing key gives an empty
     * list.
     */
    @Query("SELECT * FROM glucoseDetailTable WHERE glucoseDetailTimestamp = :glucoseDetailTimestamp")
    List<GlucoseDetailData> query(long glucoseDetailTimestamp);

    /**
     * A row whose key clashes with a stored one replaces it instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GlucoseDetailData> list);
}
