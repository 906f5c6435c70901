package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;

import com.cylalia.lib_core.bean.dao.AppNotifyRecord;

/**
 * Records of app notices shown to a user.
 */
@Dao
public interface AppNotifyRecordDao {
}
