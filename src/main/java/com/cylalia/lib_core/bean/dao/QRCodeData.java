/*
 * Holds one QR code row for a mid in Room: the encoded data, width, height and checksum, plus a
 * type, a sort index, a text and a remark. A unique index on mid and type keeps at most one row
 * per pair. equals and hashCode use the same pair, so two objects count as equal exactly when the
 * index would treat them as duplicates. compareTo sorts codes by index from low to high.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cylalia.lib_core.http.bean.MyQRCodeResp;

import java.util.Objects;

/**
 * 二维码实体类
 */
@Entity(tableName = "qrCodeTable",
        indices = {@Index(value = {"mid" , "type"} , unique = true)})
public class QRCodeData implements Comparable<QRCodeData>{

    // Builds a row from a server response by copying its buffer, width, height and checksum. Mid,
    // type and index stay 0, text and remark stay null, and id stays null. Two such rows left at
    // mid 0 and type 0 would collide on the unique index, so mid and type need setting before
    // insert.
    @Ignore
    public QRCodeData(MyQRCodeResp myQRCodeResp) {
        data = myQRCodeResp.getBuffer();
        width = myQRCodeResp.getWidth();
        height = myQRCodeResp.getHeight();
        checksum = myQRCodeResp.getCheckSum();
    }

    @Ignore
    public QRCodeData() {
    }

    // Room reads rows through this constructor and matches each parameter to a field by name.
    public QRCodeData(Long id, int mid, int type, int index, String qrCodeText, int width, int height, String data, String remark, int checksum) {
        this.id = id;
        this.mid = mid;
        this.type = type;
        this.index = index;
        this.qrCodeText = qrCodeText;
        this.width = width;
        this.height = height;
        this.data = data;
        this.remark = remark;
        this.checksum = checksum;
    }


    /**
     * 二维码数据
     */
    @ColumnInfo(name = "data")
    private String data;

    /**
     * 二维码的宽度
     */
    @ColumnInfo(name = "width")
    private int width;

    /**
     * 二维码的高度
     */
    @ColumnInfo(name = "height")
    private int height;

    /**
     * 校验码
     */
    @ColumnInfo(name = "checksum")
    private int checksum;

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
     * 二维码类型
     */
    @ColumnInfo(name = "type")
    private int type;

    /**
     * 排序序号
     */
    @ColumnInfo(name = "index")
    private int index;

    /**
     * 二维码文本
     */
    @ColumnInfo(name = "qrCodeText")
    private String qrCodeText;

    /**
     * 备注
     */
    @ColumnInfo(name = "remark")
    private String remark;

    public int getChecksum() {
        return checksum;
    }

    public String getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getMid() {
        return mid;
    }

    public String getQrCodeText() {
        return qrCodeText;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setQrCodeText(String qrCodeText) {
        this.qrCodeText = qrCodeText;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * mid和类型相同时视为同一二维码
     */
    @Override
    public boolean equals(Object o) {
        // Returns true for the same reference without checking any fields. The exact-class test
        // keeps a subclass instance from counting as equal to a QRCodeData.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QRCodeData that = (QRCodeData) o;
        return Objects.equals(mid, that.mid) &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so objects that are equal always
        // produce the same hash.
        return Objects.hash(mid, type);
    }

    @Override
    public int compareTo(QRCodeData o) {
        // Sorts by index from low to high. Index 2 against index 5 gives 2 - 5 = -3, so the code
        // with index 2 comes first.
        return index - o.getIndex();
    }
}
