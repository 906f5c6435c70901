/*
 * Declares the Room queries for the song table: a full read, an upsert by primary key, and a
 * delete by primary key.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.MusicData;

import java.util.List;

/**
 * Songs kept for the watch.
 */
@Dao
public interface MusicDao {
    @Query("SELECT * FROM musicTable")
    List<MusicData> getAll();

    /**
     * If a row with the same primary key already exists, it is replaced instead of the insert
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MusicData... data);

    @Delete
    void delete(MusicData... data);
}
