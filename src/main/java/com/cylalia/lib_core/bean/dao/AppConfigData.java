/*
 * Holds one row of the app configuration table in Room: a Room-generated id, a timestamp and
 * thirteen string values. Room builds each row through the full-argument constructor, because the
 * empty constructor is marked ignored. It reads and writes the columns through the getters and
 * setters. Only the last seven columns, from exerciseCourse through member, declare a column
 * default in the schema; the earlier string columns have none.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * APP配置实体类
 */
@Entity(tableName = "AppConfigDataTable")
public class AppConfigData {

    /**
     * 自增主键
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * 本地默认联系我们的链接
     */
    @ColumnInfo(name = "contactUrl")
    private String contactUrl;

    /**
     * 官网最新资讯
     */
    @ColumnInfo(name = "latestNewsUrl")
    private String latestNewsUrl;

    /**
     * 这个配置的时间戳
     */
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    /**
     * 发现界面的音乐
     */
    @ColumnInfo(name = "discoverMusic")
    private String discoverMusic;

    /**
     * 视频
     */
    @ColumnInfo(name = "discoverVideo")
    private String discoverVideo;

    /**
     * 运动课程
     */
    @ColumnInfo(defaultValue = "" , name = "exerciseCourse")
    private String exerciseCourse;

    /**
     * 表盘市场
     */
    @ColumnInfo(defaultValue = "" , name = "dialMarket")
    private String dialMarket;

    /**
     * 运动页面中链接集合item
     */
    @ColumnInfo(defaultValue = "" , name = "sport")
    private String sport;

    /**
     * 用户手册
     */
    @ColumnInfo(defaultValue = "" , name = "userManual")
    private String userManual;

    /**
     * 健康科普
     */
    @ColumnInfo(defaultValue = "" , name = "healthScience")
    private String healthScience;

    @ColumnInfo(defaultValue = "" , name = "found")
    private String found;

    @ColumnInfo(defaultValue = "" , name = "member")
    private String member;

    /**
     * Room is told to skip this constructor. It leaves id null, which Room treats as unset and
     * replaces with a generated key on insert. It also leaves timestamp at 0 and every string
     * null, so callers fill the fields through the setters.
     */
    @Ignore
    public AppConfigData() {
    }

    /**
     * Room uses this constructor when it reads a row and matches each parameter to a field by name
     * and type. A new column therefore needs a new parameter here, as well as a field, getter and
     * setter, or Room can no longer map rows into this class.
     */
    public AppConfigData(Long id, String contactUrl, String latestNewsUrl, long timestamp, String discoverMusic, String discoverVideo, String exerciseCourse, String dialMarket, String sport, String userManual, String healthScience, String found, String member) {
        this.id = id;
        this.contactUrl = contactUrl;
        this.latestNewsUrl = latestNewsUrl;
        this.timestamp = timestamp;
        this.discoverMusic = discoverMusic;
        this.discoverVideo = discoverVideo;
        this.exerciseCourse = exerciseCourse;
        this.dialMarket = dialMarket;
        this.sport = sport;
        this.userManual = userManual;
        this.healthScience = healthScience;
        this.found = found;
        this.member = member;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public String getDialMarket() {
        return dialMarket;
    }

    public String getDiscoverMusic() {
        return discoverMusic;
    }

    public String getDiscoverVideo() {
        return discoverVideo;
    }

    public String getExerciseCourse() {
        return exerciseCourse;
    }

    public String getFound() {
        return found;
    }

    public String getHealthScience() {
        return healthScience;
    }

    /**
     * Null until Room assigns a key on insert, or until a row is read back from the table.
     */
    public Long getId() {
        return id;
    }

    public String getLatestNewsUrl() {
        return latestNewsUrl;
    }

    public String getMember() {
        return member;
    }

    public String getSport() {
        return sport;
    }

    /**
     * Reads 0 when the field was never set, since it is a primitive long and cannot be null.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getUserManual() {
        return userManual;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public void setDialMarket(String dialMarket) {
        this.dialMarket = dialMarket;
    }

    public void setDiscoverMusic(String discoverMusic) {
        this.discoverMusic = discoverMusic;
    }

    public void setDiscoverVideo(String discoverVideo) {
        this.discoverVideo = discoverVideo;
    }

    public void setExerciseCourse(String exerciseCourse) {
        this.exerciseCourse = exerciseCourse;
    }

    public void setFound(String found) {
        this.found = found;
    }

    public void setHealthScience(String healthScience) {
        this.healthScience = healthScience;
    }

    /**
     * A non-null id makes an insert use that key instead of letting Room generate one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLatestNewsUrl(String latestNewsUrl) {
        this.latestNewsUrl = latestNewsUrl;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserManual(String userManual) {
        this.userManual = userManual;
    }

    @Override
    public String toString() {
        // Prints every column in declaration order and quotes the string fields. A null string
        // appears as the text null inside the quotes, for example contactUrl='null', so an unset
        // value looks different from an empty one.
        return "AppConfigData{" +
                "id=" + id +
                ", contactUrl='" + contactUrl + '\'' +
                ", latestNewsUrl='" + latestNewsUrl + '\'' +
                ", timestamp=" + timestamp +
                ", discoverMusic='" + discoverMusic + '\'' +
                ", discoverVideo='" + discoverVideo + '\'' +
                ", exerciseCourse='" + exerciseCourse + '\'' +
                ", dialMarket='" + dialMarket + '\'' +
                ", sport='" + sport + '\'' +
                ", userManual='" + userManual + '\'' +
                ", healthScience='" + healthScience + '\'' +
                ", found='" + found + '\'' +
                ", member='" + member + '\'' +
                '}';
    }
}
