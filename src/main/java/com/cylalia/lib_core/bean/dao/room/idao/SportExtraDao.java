/*
 * Declares a time-range query and replacing inserts for workout extra rows that belong to one mid
 * and mac.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.SportExtraData;

import java.util.List;

/**
 * Per-workout extras from the watch.
 */
@Dao
public interface SportExtraDao {
    /**
     * BETWEEN includes both ends; a start later than end matches nothing.
     */
    @Query("SELECT * FROM sportExtraTable WHERE mid = :mid AND mac = :mac AND sportTimes BETWEEN :start AND :end")
    List<SportExtraData> query(long start, long end, int mid, String mac);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SportExtraData... data);
}
