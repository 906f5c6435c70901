/*
 * Declares the alarm-table reads by mid, with or without a mac filter and an id ordering, plus the
 * replacing inserts and key-matched deletes that AlarmClockDao_Impl carries out.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import java.util.List;

/**
 * Alarms stored per user and watch.
 */
@Dao
public interface AlarmClockDao {
    @Query("SELECT * FROM AlarmClockTable WHERE mid = :mid")
    List<AlarmClockData> query(int mid);

    /**
     * Same filter as query(mid) but sorted by ascending id, so callers get a stable order.
     */
    @Query("SELECT * FROM AlarmClockTable WHERE mid = :mid ORDER BY id")
    List<AlarmClockData> queryToMid(int mid);

    /**
     * A null mac binds SQL NULL, and mac = NULL is never true, so the result is empty.
     */
    @Query("SELECT * FROM AlarmClockTable WHERE mid = :mid AND mac = :mac")
    List<AlarmClockData> query(int mid, String mac);

    /**
     * Returns the row id of the stored alarm.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AlarmClockData data);

    /**
     * On a key conflict the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AlarmClockData> list);

    @Delete
    void delete(AlarmClockData... data);

    @Delete
    void deleteAll(List<AlarmClockData> list);
}
