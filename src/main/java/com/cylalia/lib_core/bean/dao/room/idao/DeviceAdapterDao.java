/*
 * Declares storage for DeviceAdapterData rows: inserts that overwrite a row with the same primary
 * key, deletes and updates matched by primary key, a whole-table wipe, a full read, and a lookup
 * by the devicePlan and number pair.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import java.util.List;

/**
 * The feature tables of the watch models (devicePlan and number name a model).
 */
@Dao
public interface DeviceAdapterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeviceAdapterData... datas);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DeviceAdapterData> list);

    @Delete
    void delete(DeviceAdapterData... datas);

    @Delete
    void deleteAll(List<DeviceAdapterData> list);

    @Update
    void update(DeviceAdapterData... datas);

    @Query("DELETE FROM DeviceAdapter")
    void deleteAll();

    @Query("SELECT * FROM DeviceAdapter")
    List<DeviceAdapterData> getAll();

    /**
     * Returns a list, which is empty when no row has both values and holds every row that shares
     * the pair.
     */
    @Query("SELECT * FROM DeviceAdapter WHERE devicePlan = :devicePlan AND number = :number")
    List<DeviceAdapterData> query(int devicePlan, int number);
}
