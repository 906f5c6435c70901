/*
 * Describes one watch face both as a Room row in watchFaceTable and as a Serializable object, so
 * the same instance can be stored in the database and passed through Java serialization. Room
 * builds rows through the full-argument constructor. Two @Ignore constructors serve code that
 * needs an empty instance or one carrying only an id and a sort position. Several columns declare
 * defaultValue, which becomes the SQL DEFAULT of the column and has no effect on the Java fields.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "watchFaceTable")
public class WatchFaceData implements Serializable {
    // 主键自增长
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "no")
    private String no;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * Here and on the other columns, defaultValue only fills rows written without this column. An
     * object from the no-argument constructor still starts with false, 0 or null in its fields.
     */
    @ColumnInfo(name = "dynamic",defaultValue = "false")
    private boolean dynamic;
    @ColumnInfo(name = "preview")
    private String preview;
    @ColumnInfo(name = "type")
    private String type;
    @ColumnInfo(name = "file")
    private String file;
    @ColumnInfo(name = "fileSize")
    private long fileSize;
    /**
     * Stored as given; nothing here compares it with file or fileSize.
     */
    @ColumnInfo(name = "md5")
    private String md5;
    @ColumnInfo(name = "free",defaultValue = "false")
    private boolean free;
    /**
     * amount and usdAmount are separate longs with no conversion between them. Which of them
     * applies, and the currency column, are left to callers.
     */
    @ColumnInfo(name = "amount",defaultValue = "0")
    private long amount;
    @ColumnInfo(name = "usdAmount",defaultValue = "0")
    private long usdAmount;
    @ColumnInfo(name = "buyed",defaultValue = "false")
    private boolean buyed;
    @ColumnInfo(name = "installs")
    private int installs;
    /**
     * The sort key for watch faces. It is also the first argument of the two-long constructor
     * below.
     */
    @ColumnInfo(name = "pos_index")//表盘排序
    private long pos_index;
    @ColumnInfo(name = "updateTime")
    private String updateTime;
    @ColumnInfo(name = "mid",defaultValue = "0")
    private int mid;
    @ColumnInfo(name = "devicePlan",defaultValue = "0")
    private int devicePlan;//设备方案
    @ColumnInfo(name = "number",defaultValue = "0")
    private int number;//设备表盘型号
    @ColumnInfo(name = "flag",defaultValue = "0")
    private int flag;
    @ColumnInfo(name = "couponType",defaultValue = "0")
    private int couponType;
    /**
     * The ¥ default applies only when a row omits this column. An instance made with the
     * no-argument constructor has currency null, and writing it through Room stores NULL, because
     * an explicit NULL does not trigger a SQL DEFAULT.
     */
    @ColumnInfo(name = "currency",defaultValue = "¥")
    private String currency;

    @Ignore
    public WatchFaceData() {
    }

    /**
     * Note the argument order: position first, then id. Both are long, so swapping them compiles
     * without error and stores the wrong values. All other fields keep their Java defaults.
     */
    @Ignore
    public WatchFaceData(long pos_index,long id) {
        this.id = id;
        this.pos_index = pos_index;
    }

    /**
     * Room builds rows through this constructor, matching parameters to columns by field name.
     * Passing 0 as id lets an insert generate the key.
     */
    public WatchFaceData(long id, String no, String name, boolean dynamic, String preview, String type, String file, long fileSize, String md5, boolean free, long amount, long usdAmount, boolean buyed, int installs, long pos_index, String updateTime, int mid, int devicePlan, int number, int flag, int couponType, String currency) {
        this.id = id;
        this.no = no;
        this.name = name;
        this.dynamic = dynamic;
        this.preview = preview;
        this.type = type;
        this.file = file;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.free = free;
        this.amount = amount;
        this.usdAmount = usdAmount;
        this.buyed = buyed;
        this.installs = installs;
        this.pos_index = pos_index;
        this.updateTime = updateTime;
        this.mid = mid;
        this.devicePlan = devicePlan;
        this.number = number;
        this.flag = flag;
        this.couponType = couponType;
        this.currency = currency;
    }
    public long getAmount() {
        return amount;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDevicePlan() {
        return devicePlan;
    }

    public String getFile() {
        return file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public int getInstalls() {
        return installs;
    }

    public String getMd5() {
        return md5;
    }

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public int getNumber() {
        return number;
    }

    public long getPos_index() {
        return pos_index;
    }

    public String getPreview() {
        return preview;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUsdAmount() {
        return usdAmount;
    }

    /**
     * Boolean fields use is-prefixed getters, which Room accepts as the accessor for the column.
     */
    public boolean isBuyed() {
        return buyed;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isFree() {
        return free;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBuyed(boolean buyed) {
        this.buyed = buyed;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstalls(int installs) {
        this.installs = installs;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPos_index(long pos_index) {
        this.pos_index = pos_index;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsdAmount(long usdAmount) {
        this.usdAmount = usdAmount;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, for logging.
        return "WatchFaceData{" +
                "id=" + id +
                ", no='" + no + '\'' +
                ", name='" + name + '\'' +
                ", dynamic=" + dynamic +
                ", preview='" + preview + '\'' +
                ", type='" + type + '\'' +
                ", file='" + file + '\'' +
                ", fileSize=" + fileSize +
                ", md5='" + md5 + '\'' +
                ", free=" + free +
                ", amount=" + amount +
                ", usdAmount=" + usdAmount +
                ", buyed=" + buyed +
                ", installs=" + installs +
                ", pos_index=" + pos_index +
                ", updateTime='" + updateTime + '\'' +
                ", mid=" + mid +
                ", devicePlan=" + devicePlan +
                ", number=" + number +
                ", flag=" + flag +
                ", couponType=" + couponType +
                ", currency='" + currency + '\'' +
                '}';
    }
}
