/*
 * Room data-access interface for sportTable. Inserts replace a row that clashes on key, and
 * deletes and updates match on the entity's primary key. The query overloads filter by mid,
 * sportType, mac, sportTimes ranges, upload state, and step and duration thresholds. Overloads
 * differ only in parameter types, so at each call site an int or long in the wrong position picks
 * a different query.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.util.List;

@Dao
public interface SportDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(SportDetailData sportDetailData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SportDetailData... daoSport);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SportDetailData> sportTypeList);

    @Delete
    void delete(SportDetailData... daoSport);

    @Delete
    void deleteAll(List<SportDetailData> sportTypeList);

    @Update
    void update(SportDetailData... daoSport);

    @Query("SELECT * FROM sportTable")
    List<SportDetailData> getAll();

    @Query("SELECT * FROM sportTable WHERE sportTimes = :sportTimes")
    List<SportDetailData> query(long sportTimes);

    /**
     * All four conditions must match; a null mac binds NULL, and mac = NULL matches no row.
     */
    @Query("SELECT * FROM sportTable WHERE sportTimes = :sportTimes AND sportType = :sportType AND mid = :mid AND mac = :mac")
    List<SportDetailData> query(long sportTimes, int sportType, int mid, String mac);

    /**
     * BETWEEN includes both ends: startime 100 and endtime 200 return rows whose sportTimes is 100
     * or 200.
     */
    @Query("SELECT * FROM sportTable WHERE mid = :mid AND sportTimes BETWEEN :startime AND :endtime")
    List<SportDetailData> query(long startime, long endtime, int mid);

    @Query("SELECT * FROM sportTable WHERE mid = :mid AND sportType = :sportType AND sportTimes BETWEEN :startime AND :endtime")
    List<SportDetailData> query(long startime, long endtime, int mid, int sportType);

    /**
     * The array expands to one placeholder per element inside IN.
     */
    @Query("SELECT * FROM sportTable WHERE mid = :mid AND sportType IN (:sportTypes)")
    List<SportDetailData> query(int mid, int[] sportTypes);

    /**
     * The duration test is strict: minDuration 0 leaves out rows whose duration is 0. Room stores
     * the boolean upload as 1 or 0.
     */
    @Query("SELECT * FROM sportTable WHERE upload = :upload AND duration > :minDuration")
    List<SportDetailData> query(boolean upload, int minDuration);

    /**
     * Both thresholds are strict: minStep 10 leaves out a row with exactly 10 steps.
     */
    @Query("SELECT * FROM sportTable WHERE upload = :upload AND stepNumber > :minStep AND duration > :minDuration")
    List<SportDetailData> query(boolean upload, int minStep, int minDuration);

    @Query("SELECT * FROM sportTable WHERE mid = :mid")
    List<SportDetailData> query(int mid);

    @Query("SELECT * FROM sportTable WHERE mid = :mid AND sportType = :sportType")
    List<SportDetailData> query(int mid, int sportType);

    /**
     * A null mac matches no row, because mac = NULL is never true.
     */
    @Query("SELECT * FROM sportTable WHERE mid = :mid AND sportType = :sportType AND mac = :mac")
    List<SportDetailData> query(int mid, int sportType, String mac);

    @Query("DELETE FROM sportTable")
    void deleteAll();

    /**
     * Returns rows whose sportIconUrl equals the given URL and whose sportIcon is non-null and
     * differs from the given icon.
     */
    @Query("SELECT * FROM sportTable WHERE sportIcon NOT NULL AND sportIconUrl = :sportIconUrl AND sportIcon != :sportIcon")
    List<SportDetailData> queryNoUpload(String sportIconUrl, String sportIcon);
}
