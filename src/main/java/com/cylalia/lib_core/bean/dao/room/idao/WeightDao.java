/*
 * Declares Room operations on weightTable: reads for one user sorted by time, inserts that replace
 * on conflict, deletes by key and a full clear.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.Weight;

import java.util.List;

/**
 * Weight records per user.
 */
@Dao
public interface WeightDao {
    /**
     * Ascending by timestamp, so the oldest record comes first.
     */
    @Query("SELECT * FROM weightTable WHERE mid = :mid ORDER BY timestamp")
    List<Weight> getAll(int mid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Weight... data);

    @Delete
    void delete(Weight... data);

    /**
     * Not limited by mid, so it removes every user's weights.
     */
    @Query("DELETE FROM weightTable")
    void deleteAll();
}
