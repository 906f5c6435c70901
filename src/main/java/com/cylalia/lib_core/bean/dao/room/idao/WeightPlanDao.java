/*
 * Declares the plan queries, which WeightPlanDao_Impl implements: read one mid's plans in
 * startTime order, upsert on key clashes, update rows matched by id, and clear the table for every
 * user.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.WeightPlan;

import java.util.List;

/**
 * Weight loss plans per user.
 */
@Dao
public interface WeightPlanDao {
    @Query("SELECT * FROM weightPlanTable WHERE mid = :mid ORDER BY startTime")
    List<WeightPlan> getAll(int mid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WeightPlan... data);

    @Update
    void update(WeightPlan... data);

    @Query("DELETE FROM weightPlanTable")
    void deleteAll();
}
