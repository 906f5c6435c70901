/*
 * Represents one contact stored for a mid, with a Room-generated id and a unique index on mid,
 * phone number and name that allows one row per such triple. Equality follows the same three
 * fields and also requires contactID to match, while hashing uses only the three indexed fields.
 * compareTo orders contacts by their order field from high to low, so a sorted list puts the
 * highest order first.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * 手环通讯录联系人实体类
 */
@Entity(tableName = "contactTable" ,
indices = {@Index(value = {"mid" , "phoneNumber" , "contactName"} , unique = true)})
public class ContactData implements Comparable<ContactData>{

    /**
     * 唯一ID
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * 关联的mid
     */
    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * 联系人在手环中的顺序
     */
    @ColumnInfo(name = "order")
    private int order;

    /**
     * 联系人的号码
     */
    @ColumnInfo(name = "phoneNumber")
    private String phoneNumber;

    /**
     * 联系人的名字
     */
    @ColumnInfo(name = "contactName")
    private String contactName;

    /**
     * 通讯录中的ID
     */
    @ColumnInfo(name = "contactID")
    private long contactID;

    // Room is told to skip this constructor and uses the full one instead; every field here starts
    // at 0 or null.
    @Ignore
    public ContactData() {
    }

    // Room reads rows through this constructor, so its parameter names must keep matching the
    // field names.
    public ContactData(Long id, int mid, int order, String phoneNumber, String contactName, long contactID) {
        this.id = id;
        this.mid = mid;
        this.order = order;
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.contactID = contactID;
    }

    /**
     * mid、名字、号码和通讯录ID都相同时视为同一联系人
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps an instance of a subclass from counting as equal to a
        // ContactData.
        if (o == null || getClass() != o.getClass()) return false;
        ContactData that = (ContactData) o;
        return Objects.equals(mid, that.mid) &&
                Objects.equals(contactName, that.contactName) && Objects.equals(phoneNumber, that.phoneNumber) && contactID == that.contactID;
    }

    public long getContactID() {
        return contactID;
    }

    public String getContactName() {
        return contactName;
    }

    public Long getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public int getOrder() {
        return order;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int hashCode() {
        // Hashes only the three indexed columns. Equal objects must already match on those three,
        // so they always share a hash, even though contactID is left out.
        return Objects.hash(mid, phoneNumber,contactName);
    }

    public void setContactID(long contactID) {
        this.contactID = contactID;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 按顺序从大到小排列
     */
    @Override
    public int compareTo(ContactData o) {
        // Sorts by order from high to low. Comparing a contact with order 3 to one with order 5
        // gives 5 - 3 = 2, so the order-3 contact sorts after the order-5 one.
        return o.getOrder() - order;
    }
}
