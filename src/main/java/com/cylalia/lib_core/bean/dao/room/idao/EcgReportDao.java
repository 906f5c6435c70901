/*
 * Declares access to ecgReportTable. Every read is confined to one user through mid, and is
 * narrowed by a time range, an exact timestamp, a start time, or a row id paired with its
 * date-time. The insert replaces any row with the same primary key and returns a row id.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import java.util.List;

/**
 * ECG reports per user.
 */
@Dao
public interface EcgReportDao {
    @Query("SELECT * FROM ecgReportTable WHERE mid = :mid")
    List<EcgReportData> getAll(int mid);

    /**
     * BETWEEN includes both ends, so startTime 1000 and endTime 2000 return reports stamped 1000
     * through 2000.
     */
    @Query("SELECT * FROM ecgReportTable WHERE mid = :mid AND timestamp BETWEEN :startTime AND :endTime")
    List<EcgReportData> query(long startTime, long endTime, int mid);

    /**
     * The report with this row id and date-time, as the report list hands them to the detail.
     */
    @Query("SELECT * FROM ecgReportTable WHERE id = :id AND mid = :mid AND dateTimes = :dateTimes")
    List<EcgReportData> query(long id, int mid, String dateTimes);

    /**
     * The report of one watch taken exactly at timestamp.
     */
    @Query("SELECT * FROM ecgReportTable WHERE timestamp = :timestamp AND mid = :mid AND macAddress = :macAddress")
    List<EcgReportData> query_(long timestamp, int mid, String macAddress);

    /**
     * This is only a lower bound and it is inclusive, so every later report of the user is
     * returned.
     */
    @Query("SELECT * FROM ecgReportTable WHERE timestamp >= :startTime AND mid = :mid")
    List<EcgReportData> queryStartTime(long startTime, int mid);

    /**
     * Returns the row id of the stored report.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EcgReportData data);
}
