/*
 * Room data-access interface for rows of qrCodeTable. Inserts replace any row that has the same
 * key. Deletes and updates find their row by the entity's primary key. Reads return whole rows
 * filtered by mid, by type and mid, or with no filter.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.QRCodeData;

import java.util.List;

@Dao
public interface QRCodeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QRCodeData... qrCodeData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<QRCodeData> qrCodeDataList);

    @Query("SELECT * FROM qrCodeTable WHERE mid = :mid")
    List<QRCodeData> query(int mid);

    /**
     * Arguments are bound by name, so the order of type and mid in the signature need not match
     * the SQL.
     */
    @Query("SELECT * FROM qrCodeTable WHERE type = :type AND mid = :mid")
    List<QRCodeData> query(int type, int mid);

    @Query("SELECT * FROM qrCodeTable")
    List<QRCodeData> getAll();

    @Delete
    void delete(QRCodeData... qrCodeData);

    @Delete
    void deleteAll(List<QRCodeData> qrCodeDataList);

    @Update
    void update(QRCodeData... qrCodeData);

    /**
     * Clears every row in one statement, unlike deleteAll(List), which removes only the entities
     * passed in.
     */
    @Query("DELETE FROM qrCodeTable")
    void deleteAll();
}
