/*
 * Declares storage for clock dial entries: a read where pageIndex is matched against number and
 * pageSize against devicePlan, with results in id order; a batch insert that overwrites existing
 * keys; and a batch delete.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.ClockDialData;

import java.util.List;

/**
 * Cached pages of the clock dial list.
 */
@Dao
public interface ClockDialDao {
    @Query("SELECT * FROM clockDialTable WHERE number = :pageIndex AND devicePlan = :pageSize ORDER BY id")
    List<ClockDialData> query(int pageIndex, int pageSize);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ClockDialData> list);

    @Delete
    void deleteAll(List<ClockDialData> list);
}
