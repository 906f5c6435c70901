/*
 * Declares reads, replacing inserts, key-matched updates and deletes, and a full wipe for
 * AppConfigDataTable rows.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.AppConfigData;

import java.util.List;

/**
 * The app configuration (links and feature pages) that the server hands out, cached locally.
 */
@Dao
public interface AppConfigDao {
    /**
     * On a primary-key conflict the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppConfigData... appConfigData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AppConfigData> appConfigDataList);

    @Delete
    void delete(AppConfigData... appConfigData);

    @Update
    void update(AppConfigData... appConfigData);

    /**
     * Empties the whole table in one statement, unlike deleteAll(List), which only removes rows
     * whose primary keys match the given objects.
     */
    @Query("DELETE FROM AppConfigDataTable")
    void deleteAll();

    @Delete
    void deleteAll(List<AppConfigData> appConfigDataList);

    @Query("SELECT * FROM AppConfigDataTable")
    List<AppConfigData> getAll();
}
