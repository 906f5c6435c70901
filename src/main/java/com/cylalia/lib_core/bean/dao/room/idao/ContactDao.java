/*
 * Declares storage for contact rows: a read of one mid's contacts sorted by their order column, a
 * batch insert that overwrites existing keys, and a delete that empties the whole table whatever
 * the mid.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.List;

/**
 * Watch contacts per user.
 */
@Dao
public interface ContactDao {
    @Query("SELECT * FROM contactTable WHERE mid = :mid ORDER BY `order`")
    List<ContactData> query(int mid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ContactData> list);

    @Query("DELETE FROM contactTable")
    void deleteAll();
}
