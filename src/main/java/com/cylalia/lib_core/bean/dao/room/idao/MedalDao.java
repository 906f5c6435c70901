/*
 * Declares medalTable reads that are always scoped to one mid and narrowed further by icon id,
 * unit type or date string, plus a replacing insert.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.MedalData;

import java.util.List;

/**
 * Medals that a user has earned. The award checks look an earned medal up by its icon id (one per
 * medal), with the day for step medals and the unit for distance medals.
 */
@Dao
public interface MedalDao {
    /**
     * Returns every medal row for that mid, or an empty list.
     */
    @Query("SELECT * FROM medalTable WHERE mid = :mid")
    List<MedalData> getAll(int mid);

    @Query("SELECT * FROM medalTable WHERE mid = :mid AND iconId = :iconId")
    List<MedalData> query(int mid, int iconId);

    /**
     * Java picks this overload over the String one by the type of the second argument.
     */
    @Query("SELECT * FROM medalTable WHERE mid = :mid AND unitType = :unitType AND iconId = :iconId")
    List<MedalData> query(int mid, int unitType, int iconId);

    /**
     * A null dateTime matches no row, because SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM medalTable WHERE mid = :mid AND dateTime = :dateTime AND iconId = :iconId")
    List<MedalData> query(int mid, String dateTime, int iconId);

    /**
     * Takes any number of medals; calling it with none writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MedalData... data);
}
