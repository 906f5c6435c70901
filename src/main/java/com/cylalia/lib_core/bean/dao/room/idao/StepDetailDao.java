/*
 * Declares day-keyed reads of hourly step rows and replacing inserts. It also declares two
 * deletes: one by the rows' ids and one for a whole day.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.StepDetailData;

import java.util.List;

/**
 * Hourly step rows, read per day by stepDetailTimestamp.
 */
@Dao
public interface StepDetailDao {
    @Query("SELECT * FROM stepDetailTable WHERE stepDetailTimestamp = :stepDetailTimestamp ORDER BY hour")
    List<StepDetailData> query(long stepDetailTimestamp);

    /**
     * Returns the same rows as query except those whose dateTimes is NULL; both sort by hour
     * ascending.
     */
    @Query("SELECT * FROM stepDetailTable WHERE stepDetailTimestamp = :stepDetailTimestamp AND dateTimes IS NOT NULL ORDER BY hour")
    List<StepDetailData> queryDateTimeIsNotNull(long stepDetailTimestamp);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<StepDetailData> list);

    @Delete
    void deleteAll(List<StepDetailData> list);

    /**
     * Removes every row of that day in one statement, whatever their ids.
     */
    @Query("DELETE FROM stepDetailTable WHERE stepDetailTimestamp = :stepDetailTimestamp")
    void delete(long stepDetailTimestamp);
}
