package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.MedalData;

import java.util.List;

/**
 * Medals that a user has earned.
 */
@Dao
public interface MedalDao {
    @Query("SELECT * FROM medalTable WHERE mid = :mid")
    List<MedalData> getAll(int mid);

    @Query("SELECT * FROM medalTable WHERE mid = :mid AND type = :type")
    List<MedalData> query(int mid, int type);

    @Query("SELECT * FROM medalTable WHERE mid = :mid AND type = :type AND sportType = :sportType")
    List<MedalData> query(int mid, int type, int sportType);

    @Query("SELECT * FROM medalTable WHERE mid = :mid AND dateTime = :dateTime AND type = :type")
    List<MedalData> query(int mid, String dateTime, int type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MedalData... data);
}
