/*
 * Stores one device's capability profile as a Room row in the DeviceAdapter table. Each row holds
 * identity numbers and a name, dozens of feature flags, a few numeric scheme values and a block of
 * backend switches. Room persists every field except app. setApp copies three flags out of an
 * AppConfig into their own columns, so those flags survive a reload even though the AppConfig
 * object does not. initDeviceAdapterData resets most fields to a fixed baseline that differs from
 * Java's zero defaults: -1 for the three numbers and true for several flags. Many flags have both
 * an is-style and a get-style accessor that return the same field.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cylalia.lib_core.http.bean.AppConfig;

import app.util.LogWriter;

/**
 * @Description 设备对接适配方法类
 */
@Entity(tableName = "DeviceAdapter")
public class DeviceAdapterData {
    /*************************** Type Info Start********************************************/

    /**
     * 唯一标识
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Kept as a plain String, with no format check here. Neither initDeviceAdapterData nor setApp
     * touches it, so only setCreateTime or a database load gives it a value. On a new instance it
     * is null.
     */
    @ColumnInfo(name = "createTime")
    private String createTime;

    /**
     * Like createTime, only setUpdateTime or a database load changes it. initDeviceAdapterData
     * leaves it as it was, so a reset does not stamp a new update time.
     */
    @ColumnInfo(name = "updateTime")
    private String updateTime;

    /**
     * initDeviceAdapterData sets this to -1, so -1 marks a profile that has been reset but not yet
     * filled. A new instance that was never reset reads 0 instead, so callers that test for -1
     * should expect either value.
     */
    @ColumnInfo(name = "number")
    private int number;                     // 设备信息 编号

    /**
     * Reset to -1 by initDeviceAdapterData, like number. The primitive int column can never be
     * NULL in the row.
     */
    @ColumnInfo(name = "devicePlan")
    private int devicePlan;                 // 设备信息 方案

    /**
     * Reset to -1 by initDeviceAdapterData, like number and devicePlan.
     */
    @ColumnInfo(name = "planType")
    private int planType;                   // 设备信息 方案ID

    /**
     * initDeviceAdapterData sets this to an empty string rather than null. A reset profile is
     * therefore safe to concatenate or compare, while an untouched new instance still holds null.
     */
    @ColumnInfo(name = "name")
    private String name;                    // 设备信息 名称

    /*************************** Type Info End********************************************/

    /*************************** 界面参数******************************************/

    /**
     * 固件升级
     */
    @ColumnInfo(name = "fwUpdate")
    private boolean fwUpdate;           // 设备信息 固件升级 默认设置为false

    /**
     * 查找手环
     */
    @ColumnInfo(name = "findBracelet")
    private boolean findBracelet;        // 设备信息 查找手环

    /**
     * 消息通知
     */
    @ColumnInfo(name = "messagerNotification")
    private boolean messagerNotification; // 消息通知

    /**
     * 闹钟
     */
    @ColumnInfo(name = "alarm")
    private boolean alarm;              // 闹钟

    /**
     * 久坐提醒
     */
    @ColumnInfo(name = "sedentaryReminder")
    private boolean sedentaryReminder;  // 久坐提醒

    /**
     * 目标达成提醒
     */
    @ColumnInfo(name = "targetReachingReminder")
    private boolean targetReachingReminder;  // 目标达成提醒

    /**
     * 音乐
     */
    @ColumnInfo(name = "music")
    private boolean music;  // 音乐

    /**
     * 拍照
     */
    @ColumnInfo(name = "photo")
    private boolean photo;  // 拍照

    /**
     * 亮屏
     */
    @ColumnInfo(name = "wristScreen")
    private boolean wristScreen;  // 亮屏

    /**
     * 恢复出厂设置
     */
    @ColumnInfo(name = "reset")
    private boolean reset;  // 恢复出厂设置

    /**
     * 心率
     */
    @ColumnInfo(name = "heart")
    private boolean heart;  // 心率

    /**
     * 血压
     */
    @ColumnInfo(name = "bloodpressure")
    private boolean bloodpressure;  // 血压

    /**
     * 血氧
     */
    @ColumnInfo(name = "bloodoxygen")
    private boolean bloodoxygen;  // 血氧

    /**
     * 血糖
     */
    @ColumnInfo(name = "bloodglucose",defaultValue = "false")
    private boolean bloodglucose;  // 血糖

    /**
     * 运动
     */
    @ColumnInfo(name = "sport")
    private boolean sport;  // 运动

    /**
     * 睡眠
     */
    @ColumnInfo(name = "sleep")
    private boolean sleep;  // 睡眠

    /**
     * 天气预报
     */
    @ColumnInfo(name = "weatherForecast")
    private boolean weatherForecast;  // 天气预报

    /**
     * 勿扰模式
     */
    @ColumnInfo(name = "notDisturbMode")
    private boolean notDisturbMode;  // 勿扰模式

    /**
     * 表盘中心
     */
    @ColumnInfo(name = "dialCenter")
    private boolean dialCenter;  // 表盘中心

    /**
     * 饮水提醒
     */
    @ColumnInfo(name = "drinkingWaterReminder")
    private boolean drinkingWaterReminder;  // 饮水提醒

    /**
     * 温度测量
     */
    @ColumnInfo(name = "temperature")
    private boolean temperature;  // 温度测量

    /**
     * 心率异常预警
     */
    @ColumnInfo(name = "heartCheck")
    private boolean heartCheck;  // 心率异常预警

    /**
     * 微信运动
     */
    @ColumnInfo(name = "wechatSport")
    private boolean wechatSport;  // 微信运动

    /**
     * 相机开关
     */
    @ColumnInfo(name = "cameraSwitch")
    private boolean cameraSwitch;  // 相机开关

    /**
     * ECG心电测量
     */
    @ColumnInfo(name = "ecg")
    private boolean ecg;  // ECG心电测量

    /**
     * 表盘分类
     */
    @ColumnInfo(name = "dialClassify")
    private boolean dialClassify;  // 表盘分类

    /**
     * X版固件升级
     */
    @ColumnInfo(name = "xFwUpdate")
    private boolean xFwUpdate;  // X版固件升级

    /**
     * X版表盘升级
     */
    @ColumnInfo(name = "xDialCenter")
    private boolean xDialCenter;  // X版表盘升级

    /**
     * 目标设置
     */
    @ColumnInfo(name = "goalSetting")
    private boolean goalSetting;   // 目标设置

    /**
     * 月经助手
     */
    @ColumnInfo(name = "menstrualAssistant")
    private boolean menstrualAssistant;   // 月经助手

    /**
     * 手环提醒模式
     */
    @ColumnInfo(name = "reminderMode")
    private boolean reminderMode;   // -手环提醒模式

    /**
     * 最大亲情联系人数量
     */
    @ColumnInfo(name = "maxContact")
    private Integer maxContact;   // 最大亲情联系人数量

    /**
     * 版本升级新方案
     */
    @ColumnInfo(name = "newFwUpdate")
    private Integer newFwUpdate;  // 版本升级新方案 （0代表老方案）

    /**
     * 表盘中心新方案
     */
    @ColumnInfo(name = "newDialCenter")
    private Integer newDialCenter;  // 表盘中心新方案

    /**
     * 蓝牙通话
     */
    @ColumnInfo(name = "bluetoothCall")
    private boolean bluetoothCall;  // 蓝牙通话

    /**
     * 心率开始
     */
    @ColumnInfo(name = "heartStart")
    private boolean heartStart;  // 心率开始

    /**
     * 血氧开始
     */
    @ColumnInfo(name = "bloodOxygenStart")
    private boolean bloodOxygenStart;  // 血氧开始

    /**
     * 血压开始
     */
    @ColumnInfo(name = "bloodPressureStart")
    private boolean bloodPressureStart;  // 血压开始

    /**
     * 体脂肪
     */
    @ColumnInfo(name = "bodyFat")
    private boolean bodyFat;  // 体脂肪

    /**
     * 体重
     */
    @ColumnInfo(name = "bodyWeight")
    private boolean bodyWeight;  // 体重

    /**
     * MTE运动代谢当量
     */
    @ColumnInfo(name = "mett")
    private boolean mett;  // MTE运动代谢当量

    /**
     * 疲劳值
     */
    @ColumnInfo(name = "fatigue")
    private boolean fatigue;  // 疲劳值

    /**
     * 天气设置
     */
    @ColumnInfo(name = "weatherSetting")
    private boolean weatherSetting;  // 天气设置

    /**
     * 图标
     */
    @ColumnInfo(name = "icon")
    private String icon;  // 图标

    /**
     * 扩展信息
     */
    @ColumnInfo(name = "ext")
    private String ext ;  // 扩展信息

    /**
     * 是否支持nfc
     */
    @ColumnInfo(name = "nfc")
    private boolean nfc;  // 是否支持nfc

    /**
     * 滑行码数据设置
     */
    @ColumnInfo(name = "rideCode")
    private boolean rideCode;   // 滑行码数据设置

    /**
     * 是否支持Alexa
     */
    @ColumnInfo(name = "alexa",defaultValue = "false")
    private boolean alexa;  // 是否支持Alexa

    /**
     * 是否Watch Music
     */
    @ColumnInfo(name = "watchMusic",defaultValue = "0")
    private int watchMusic;  // 是否Watch Music

    /**
     *  是否场景化
     */
    @ColumnInfo(name = "application",defaultValue = "false")
    private boolean application;  // 是否场景化

    /**
     * 手表倾斜翻转屏幕
     */
    @ColumnInfo(name = "electricity",defaultValue = "false")
    private boolean electricity;  // 手表倾斜翻转屏幕

    /**
     *  是否使用多连包
     */
    @ColumnInfo(name = "notifyMultiPacket",defaultValue = "false")
    private boolean notifyMultiPacket;  //  是否使用多连包

    /**
     * 是否支持游戏场景(true为支持)
     */
    @ColumnInfo(name = "game",defaultValue = "false")
    private boolean game;  // 是否支持游戏场景(true为支持)

    /**
     * 是否进行手势解锁和动作操控相机(true为支持)
     */
    @ColumnInfo(name = "gestureControl",defaultValue = "false")
    private boolean gestureControl;  // 是否进行手势解锁和动作操控相机(true为支持)

    /**
     * 是否开启会员(true为支持)
     */
    @ColumnInfo(name = "membership",defaultValue = "false")
    private boolean membership;  // 是否开启会员(true为支持)

    /*********************************后台配置开始*********************************************/
    @Ignore
    private AppConfig app; // 返回信息
    /**
     * Written in two ways: by setAppFound, or by setApp copying AppConfig.isAppFound() whenever a
     * non-null AppConfig is passed. The column default applies to rows that existed before this
     * column was added.
     */
    @ColumnInfo(name = "appFound",defaultValue = "false")
    private boolean appFound;  // 找手环后台开关
    /**
     * Also overwritten by setApp from AppConfig.isAppMember() when the config is non-null.
     * Otherwise it changes only through setAppMember or a reset to false.
     */
    @ColumnInfo(name = "appMember",defaultValue = "false")
    private boolean appMember;  // 自定义表盘会员是否限制
    /**
     * Stored as a boolean even though the trailing comment speaks of 0 and 1. setApp refreshes it
     * from AppConfig.isAppWatchFaceNonFree(), and initDeviceAdapterData resets it to false.
     */
    @ColumnInfo(name = "appWatchFaceNonFree",defaultValue = "false")
    private boolean appWatchFaceNonFree;  // 手表自定义表盘后台开关: 0关闭 1打开
    /**
     * setApp does not copy this flag, and initDeviceAdapterData does not reset it. Its value comes
     * only from setAppWatchFaceMember or from the stored row.
     */
    @ColumnInfo(name = "appWatchFaceMember",defaultValue = "false")
    private boolean appWatchFaceMember;  // 自定义表盘现在后台会员是否限制：0不限制 1限制
    /**
     * Changes only through setAppHaveFun or a database load. Neither setApp nor
     * initDeviceAdapterData writes it.
     */
    @ColumnInfo(name = "appHaveFun",defaultValue = "false")
    private boolean appHaveFun;  // 玩的开心后台开关 0关闭 1打开
    /**
     * Placed in the backend block, but it is written only by setFullBatteryLevel.
     * initDeviceAdapterData keeps its previous value.
     */
    @ColumnInfo(name = "fullBatteryLevel",defaultValue = "false")
    private boolean fullBatteryLevel;  // 是否支持显示真实电量
    /*********************************后台配置结束*********************************************/

    /**
     * 是否支持双版本应用（true支持）
     */
    @ColumnInfo(name = "btAudio",defaultValue = "false")
    private boolean btAudio;  // 是否支持双版本应用（true支持）

    /**
     * 是否为TWS耳机连接
     */
    @ColumnInfo(name = "twsConnect",defaultValue = "false")
    private boolean twsConnect;  // 是否为TWS耳机连接

    /**
     * 是否支持SN 设备sn
     */
    @ColumnInfo(name = "sn",defaultValue = "false")
    private boolean sn;  // 是否支持SN 设备sn

    /**
     * 戒指SN 设备sn
     */
    @ColumnInfo(name = "store",defaultValue = "")
    private String store;  // 戒指SN 设备sn

    /*************************** 界面参数******************************************/


    @Override
    public String toString() {
        // Builds the text from every field, including the non-persisted app (through its own
        // toString, or "null") and wifi, which is declared below this method. Java allows that
        // forward reference inside a method body. The printed order therefore follows this list,
        // not the declaration order.
        return "DeviceAdapterData{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", number=" + number +
                ", devicePlan=" + devicePlan +
                ", planType=" + planType +
                ", name='" + name + '\'' +
                ", fwUpdate=" + fwUpdate +
                ", findBracelet=" + findBracelet +
                ", messagerNotification=" + messagerNotification +
                ", alarm=" + alarm +
                ", sedentaryReminder=" + sedentaryReminder +
                ", targetReachingReminder=" + targetReachingReminder +
                ", music=" + music +
                ", photo=" + photo +
                ", wristScreen=" + wristScreen +
                ", reset=" + reset +
                ", heart=" + heart +
                ", bloodpressure=" + bloodpressure +
                ", bloodoxygen=" + bloodoxygen +
                ", bloodglucose=" + bloodglucose +
                ", sport=" + sport +
                ", sleep=" + sleep +
                ", weatherForecast=" + weatherForecast +
                ", notDisturbMode=" + notDisturbMode +
                ", dialCenter=" + dialCenter +
                ", drinkingWaterReminder=" + drinkingWaterReminder +
                ", temperature=" + temperature +
                ", heartCheck=" + heartCheck +
                ", wechatSport=" + wechatSport +
                ", cameraSwitch=" + cameraSwitch +
                ", ecg=" + ecg +
                ", dialClassify=" + dialClassify +
                ", xFwUpdate=" + xFwUpdate +
                ", xDialCenter=" + xDialCenter +
                ", goalSetting=" + goalSetting +
                ", menstrualAssistant=" + menstrualAssistant +
                ", reminderMode=" + reminderMode +
                ", maxContact=" + maxContact +
                ", newFwUpdate=" + newFwUpdate +
                ", newDialCenter=" + newDialCenter +
                ", bluetoothCall=" + bluetoothCall +
                ", heartStart=" + heartStart +
                ", bloodOxygenStart=" + bloodOxygenStart +
                ", bloodPressureStart=" + bloodPressureStart +
                ", bodyFat=" + bodyFat +
                ", bodyWeight=" + bodyWeight +
                ", mett=" + mett +
                ", fatigue=" + fatigue +
                ", weatherSetting=" + weatherSetting +
                ", icon='" + icon + '\'' +
                ", ext='" + ext + '\'' +
                ", nfc=" + nfc +
                ", rideCode=" + rideCode +
                ", wifi=" + wifi +
                ", alexa=" + alexa +
                ", watchMusic=" + watchMusic +
                ", application=" + application +
                ", electricity=" + electricity +
                ", notifyMultiPacket=" + notifyMultiPacket +
                ", game=" + game +
                ", gestureControl=" + gestureControl +
                ", membership=" + membership +
                ", app=" + app +
                ", appFound=" + appFound +
                ", appMember=" + appMember +
                ", appWatchFaceNonFree=" + appWatchFaceNonFree +
                ", appWatchFaceMember=" + appWatchFaceMember +
                ", appHaveFun=" + appHaveFun +
                ", fullBatteryLevel=" + fullBatteryLevel +
                ", btAudio=" + btAudio +
                ", twsConnect=" + twsConnect +
                ", sn=" + sn +
                ", store='" + store + '\'' +
                '}';
    }

    /**
     * 是否支持WiFi Info 设备是否支持wifi
     */
    @ColumnInfo(name = "wifi",defaultValue = "false")
    private boolean wifi;  // 是否支持WiFi Info 设备是否支持wifi

    @Ignore
    public boolean isAlarm() {
        return alarm;
    }

    /**
     * Same pattern as isAlarm: Room is steered to getBloodoxygen, and this accessor is left for
     * app code.
     */
    @Ignore
    public boolean isBloodoxygen() {
        return bloodoxygen;
    }

    @Ignore
    public boolean isBloodpressure() {
        return bloodpressure;
    }

    /**
     * Ignored by Room in favour of getBluetoothCall; both return the bluetoothCall field.
     */
    @Ignore
    public boolean isBluetoothCall() {
        return bluetoothCall;
    }

    public boolean isBtAudio() {
        return btAudio;
    }

    @Ignore
    public boolean isFindBracelet() {
        return findBracelet;
    }

    @Ignore
    public boolean isMessagerNotification() {
        return messagerNotification;
    }

    @Ignore
    public boolean isMusic() {
        return music;
    }

    @Ignore
    public boolean isNotDisturbMode() {
        return notDisturbMode;
    }

    @Ignore
    public boolean isReminderMode() {
        return reminderMode;
    }

    @Ignore
    public boolean isSedentaryReminder() {
        return sedentaryReminder;
    }

    @Ignore
    public boolean isSport() {
        return sport;
    }

    @Ignore
    public boolean isSleep() {
        return sleep;
    }

    /**
     * One-line form of the same pattern; Room is pointed at getWeatherForecast.
     */
    @Ignore
    public boolean isWeatherForecast(){return weatherForecast;}

    /**
     * Room is pointed at getHeart; this one-liner is for app code.
     */
    @Ignore
    public boolean isHeart(){return heart;}


    @Ignore
    public boolean isPhoto() {
        return photo;
    }

    @Ignore
    public boolean isReset() {
        return reset;
    }

    @Ignore
    public boolean isWristScreen() {
        return wristScreen;
    }

    @Ignore
    public boolean isMenstrualAssistant() {
        return menstrualAssistant;
    }

    @Ignore
    public boolean isGoalSetting() {
        return goalSetting;
    }

    @Ignore
    public boolean isCameraSwitch() {
        return cameraSwitch;
    }

    @Ignore
    public boolean isTemperature() {
        return temperature;
    }

    /**
     * The lower-case x after "is" follows the field name xDialCenter. getXDialCenter returns the
     * same value and is the accessor Room sees.
     */
    @Ignore
    public boolean isxDialCenter() {
        return xDialCenter;
    }

    @Ignore
    public boolean isDialCenter() {
        return dialCenter;
    }

    /**
     * Same value as getXFwUpdate; only the capitalisation of the x differs.
     */
    @Ignore
    public boolean isxFwUpdate() {
        return xFwUpdate;
    }

    @Ignore
    public boolean isEcg() {
        return ecg;
    }

    @Ignore
    public boolean isHeartCheck() {
        return heartCheck;
    }

    @Ignore
    public boolean isTargetReachingReminder() {
        return targetReachingReminder;
    }

    @Ignore
    public boolean isDrinkingWaterReminder() {
        return drinkingWaterReminder;
    }

    @Ignore
    public boolean isWechatSport() {
        return wechatSport;
    }

    /**
     * Room reads fwUpdate through getFwUpdate. This ignored accessor returns the identical value.
     */
    @Ignore
    public boolean isFwUpdate() {
        return fwUpdate;
    }

    @Ignore
    public boolean isHeartStart() {
        return heartStart;
    }

    @Ignore
    public boolean isBloodOxygenStart() {
        return bloodOxygenStart;
    }

    @Ignore
    public boolean isBloodPressureStart() {
        return bloodPressureStart;
    }

    @Ignore
    public boolean isBodyFat() {
        return bodyFat;
    }

    @Ignore
    public boolean isBodyWeight() {
        return bodyWeight;
    }

    @Ignore
    public boolean isMett() {
        return mett;
    }

    @Ignore
    public boolean isFatigue() {
        return fatigue;
    }

    @Ignore
    public boolean isWeatherSetting() {
        return weatherSetting;
    }

    /**
     * Returns null until Room has inserted the row. Because the key is a boxed Long with
     * autoGenerate, a null id on insert lets SQLite assign the next row id.
     */
    public Long getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getNumber() {
        return number;
    }

    public int getDevicePlan() {
        return devicePlan;
    }

    public int getPlanType() {
        return planType;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null: initDeviceAdapterData sets it to null, and the column allows NULL because
     * the type is boxed. Unboxing the result straight into an int would throw
     * NullPointerException.
     */
    public Integer getMaxContact() {
        return maxContact;
    }

    /**
     * Per the field comment, 0 means the old firmware-update scheme, and initDeviceAdapterData
     * sets 0. The boxed type still allows null through setNewFwUpdate or a NULL column.
     */
    public Integer getNewFwUpdate() {
        return newFwUpdate;
    }

    /**
     * Reset to 0 by initDeviceAdapterData. Like newFwUpdate, it can still be null if set that way
     * or loaded from a NULL column.
     */
    public Integer getNewDialCenter() {
        return newDialCenter;
    }

    /**
     * Setting a non-null id before an insert makes Room use that key instead of generating one.
     * Setting null restores generation.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFwUpdate(boolean fwUpdate) {
        this.fwUpdate = fwUpdate;
    }

    public void setFindBracelet(boolean findBracelet) {
        this.findBracelet = findBracelet;
    }

    public void setMessagerNotification(boolean messagerNotification) {
        this.messagerNotification = messagerNotification;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setSedentaryReminder(boolean sedentaryReminder) {
        this.sedentaryReminder = sedentaryReminder;
    }

    public void setTargetReachingReminder(boolean targetReachingReminder) {
        this.targetReachingReminder = targetReachingReminder;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public void setWristScreen(boolean wristScreen) {
        this.wristScreen = wristScreen;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setHeart(boolean heart) {
        this.heart = heart;
    }

    public void setBloodpressure(boolean bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public void setBloodoxygen(boolean bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public void setBloodglucose(boolean bloodglucose) {
        this.bloodglucose = bloodglucose;
    }

    public void setSport(boolean sport) {
        this.sport = sport;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public void setWeatherForecast(boolean weatherForecast) {
        this.weatherForecast = weatherForecast;
    }

    public void setNotDisturbMode(boolean notDisturbMode) {
        this.notDisturbMode = notDisturbMode;
    }

    public void setDialCenter(boolean dialCenter) {
        this.dialCenter = dialCenter;
    }

    public void setDrinkingWaterReminder(boolean drinkingWaterReminder) {
        this.drinkingWaterReminder = drinkingWaterReminder;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }

    public void setHeartCheck(boolean heartCheck) {
        this.heartCheck = heartCheck;
    }

    public void setWechatSport(boolean wechatSport) {
        this.wechatSport = wechatSport;
    }

    public void setCameraSwitch(boolean cameraSwitch) {
        this.cameraSwitch = cameraSwitch;
    }

    public void setEcg(boolean ecg) {
        this.ecg = ecg;
    }

    public void setDialClassify(boolean dialClassify) {
        this.dialClassify = dialClassify;
    }

    /**
     * Both setxFwUpdate and setXFwUpdate write the same field. Calling either one gives the same
     * result.
     */
    public void setxFwUpdate(boolean xFwUpdate) {
        this.xFwUpdate = xFwUpdate;
    }

    /**
     * Both setxDialCenter and setXDialCenter write xDialCenter, so either spelling can be used.
     */
    public void setxDialCenter(boolean xDialCenter) {
        this.xDialCenter = xDialCenter;
    }

    /**
     * Same effect as setxFwUpdate; this spelling pairs with the getter getXFwUpdate.
     */
    public void setXFwUpdate(boolean xFwUpdate) {
        this.xFwUpdate = xFwUpdate;
    }

    /**
     * Same effect as setxDialCenter; this spelling pairs with getXDialCenter.
     */
    public void setXDialCenter(boolean xDialCenter) {
        this.xDialCenter = xDialCenter;
    }

    public void setGoalSetting(boolean goalSetting) {
        this.goalSetting = goalSetting;
    }

    public void setMenstrualAssistant(boolean menstrualAssistant) {
        this.menstrualAssistant = menstrualAssistant;
    }

    public void setReminderMode(boolean reminderMode) {
        this.reminderMode = reminderMode;
    }

    public void setMaxContact(Integer maxContact) {
        this.maxContact = maxContact;
    }

    public void setNewFwUpdate(Integer newFwUpdate) {
        this.newFwUpdate = newFwUpdate;
    }

    public void setNewDialCenter(Integer newDialCenter) {
        this.newDialCenter = newDialCenter;
    }

    public void setBluetoothCall(boolean bluetoothCall) {
        this.bluetoothCall = bluetoothCall;
    }

    public void setHeartStart(boolean heartStart) {
        this.heartStart = heartStart;
    }

    public void setBloodOxygenStart(boolean bloodOxygenStart) {
        this.bloodOxygenStart = bloodOxygenStart;
    }

    public void setBloodPressureStart(boolean bloodPressureStart) {
        this.bloodPressureStart = bloodPressureStart;
    }

    public void setBodyFat(boolean bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBodyWeight(boolean bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setMett(boolean mett) {
        this.mett = mett;
    }

    public void setFatigue(boolean fatigue) {
        this.fatigue = fatigue;
    }

    public void setWeatherSetting(boolean weatherSetting) {
        this.weatherSetting = weatherSetting;
    }

    public void setBtAudio(boolean btAudio) {
        this.btAudio = btAudio;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * ext is never reset by initDeviceAdapterData, so it keeps its previous value or is null on a
     * new instance.
     */
    public String getExt() {
        return ext;
    }

    /**
     * A boolean exposed under a get-prefixed name. It is the only reader of nfc.
     */
    public boolean getNfc() {
        return nfc;
    }

    public boolean getRideCode() {
        return rideCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setNfc(boolean nfc) {
        this.nfc = nfc;
    }

    public void setRideCode(boolean rideCode) {
        this.rideCode = rideCode;
    }

    /**
     * Sets the wifi field declared after toString. initDeviceAdapterData clears it back to false.
     */
    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isAppFound() {
        return appFound;
    }

    public boolean isAppWatchFaceNonFree() {
        return appWatchFaceNonFree;
    }

    public boolean isAppHaveFun() {
        return appHaveFun;
    }

    public boolean isAlexa() {
        return alexa;
    }

    public void setAlexa(boolean alexa) {
        this.alexa = alexa;
    }

    /**
     * An int rather than a boolean flag. Its column default is 0, and initDeviceAdapterData sets
     * it to 0.
     */
    public int getWatchMusic() {
        return watchMusic;
    }

    public void setWatchMusic(int watchMusic) {
        this.watchMusic = watchMusic;
    }

    public boolean isApplication() {
        return application;
    }

    public void setApplication(boolean application) {
        this.application = application;
    }

    public boolean isFullBatteryLevel() {
        return fullBatteryLevel;
    }

    public void setFullBatteryLevel(boolean fullBatteryLevel) {
        this.fullBatteryLevel = fullBatteryLevel;
    }

    public void setAppFound(boolean appFound) {
        this.appFound = appFound;
    }

    public boolean getAlarm() {
        return alarm;
    }

    public boolean getBloodOxygenStart() {
        return bloodOxygenStart;
    }

    public boolean getBloodPressureStart() {
        return bloodPressureStart;
    }

    public boolean getBloodglucose() {
        return bloodglucose;
    }

    public boolean getBloodoxygen() {
        return bloodoxygen;
    }

    public boolean getBloodpressure() {
        return bloodpressure;
    }

    public boolean getBluetoothCall() {
        return bluetoothCall;
    }

    public boolean getBodyFat() {
        return bodyFat;
    }

    public boolean getBodyWeight() {
        return bodyWeight;
    }

    public boolean getCameraSwitch() {
        return cameraSwitch;
    }

    public boolean getDialCenter() {
        return dialCenter;
    }

    /**
     * The only reader of dialClassify. initDeviceAdapterData does not reset it, so it keeps
     * whatever was stored.
     */
    public boolean getDialClassify() {
        return dialClassify;
    }

    public boolean getDrinkingWaterReminder() {
        return drinkingWaterReminder;
    }

    public boolean getEcg() {
        return ecg;
    }

    /**
     * initDeviceAdapterData sets this to an empty string, matching the column's empty default. An
     * untouched new instance still returns null.
     */
    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public boolean getFatigue() {
        return fatigue;
    }

    public boolean getFindBracelet() {
        return findBracelet;
    }

    public boolean getFwUpdate() {
        return fwUpdate;
    }

    public boolean getGoalSetting() {
        return goalSetting;
    }

    public boolean getHeart() {
        return heart;
    }

    public boolean getHeartCheck() {
        return heartCheck;
    }

    public boolean getHeartStart() {
        return heartStart;
    }

    public boolean getMenstrualAssistant() {
        return menstrualAssistant;
    }

    public boolean getMessagerNotification() {
        return messagerNotification;
    }

    public boolean getMett() {
        return mett;
    }

    public boolean getMusic() {
        return music;
    }

    public boolean getNotDisturbMode() {
        return notDisturbMode;
    }

    public boolean getPhoto() {
        return photo;
    }

    public boolean getReminderMode() {
        return reminderMode;
    }

    public boolean getReset() {
        return reset;
    }

    public boolean getSedentaryReminder() {
        return sedentaryReminder;
    }

    public boolean getSleep() {
        return sleep;
    }

    public boolean getSport() {
        return sport;
    }

    public boolean getTargetReachingReminder() {
        return targetReachingReminder;
    }

    public boolean getTemperature() {
        return temperature;
    }

    /**
     * sn is not reset by initDeviceAdapterData, so a reset profile keeps its previous value.
     */
    public boolean isSn() {
        return sn;
    }

    public void setSn(boolean sn) {
        this.sn = sn;
    }

    /**
     * twsConnect is also left alone by initDeviceAdapterData.
     */
    public boolean isTwsConnect() {
        return twsConnect;
    }

    public void setTwsConnect(boolean twsConnect) {
        this.twsConnect = twsConnect;
    }

    public boolean getWechatSport() {
        return wechatSport;
    }

    public boolean getWeatherForecast() {
        return weatherForecast;
    }

    public boolean getWeatherSetting() {
        return weatherSetting;
    }

    public boolean getWifi() {
        return wifi;
    }

    public boolean getWristScreen() {
        return wristScreen;
    }

    public boolean getXDialCenter() {
        return xDialCenter;
    }

    public boolean getXFwUpdate() {
        return xFwUpdate;
    }

    public boolean isNotifyMultiPacket() {
        return notifyMultiPacket;
    }

    public void setNotifyMultiPacket(boolean notifyMultiPacket) {
        this.notifyMultiPacket = notifyMultiPacket;
    }

    public boolean isGame() {
        return game;
    }

    public void setGame(boolean game) {
        this.game = game;
    }

    public boolean isGestureControl() {
        return gestureControl;
    }

    public void setGestureControl(boolean gestureControl) {
        this.gestureControl = gestureControl;
    }

    public boolean isMembership() {
        return membership;
    }

    public void setMembership(boolean membership) {
        this.membership = membership;
    }

    public AppConfig getApp() {
        return app;
    }

    public boolean isElectricity() {
        return electricity;
    }

    public void setElectricity(boolean electricity) {
        this.electricity = electricity;
    }

    /**
     * Keeps the AppConfig reference and, if it is non-null, copies three of its flags into
     * persisted columns. Passing null clears the reference but keeps the previously copied flags.
     * For example, setApp(config) with isAppFound() true followed by setApp(null) leaves appFound
     * true.
     */
    public void setApp(AppConfig app) {
        // Logs on every call, including null, before any field changes.
        LogWriter.logTaggedSimple("hq","setApp");
        this.app = app;
        // Without this guard the three copies below would throw NullPointerException on a null
        // config.
        if (app!=null){
            // Copying into the persisted field is what lets this value outlive the ignored app
            // reference.
            this.appFound = app.isAppFound();
            // Overwrites any value set earlier through setAppMember.
            this.appMember = app.isAppMember();
            // Overwrites any value set earlier through setAppWatchFaceNonFree. appWatchFaceMember
            // and appHaveFun are not refreshed here.
            this.appWatchFaceNonFree = app.isAppWatchFaceNonFree();
        }
    }

    public boolean isAppMember() {
        return appMember;
    }

    public void setAppMember(boolean appMember) {
        this.appMember = appMember;
    }

    public void setAppWatchFaceNonFree(boolean appWatchFaceNonFree) {
        this.appWatchFaceNonFree = appWatchFaceNonFree;
    }

    public boolean isAppWatchFaceMember() {
        return appWatchFaceMember;
    }

    public void setAppWatchFaceMember(boolean appWatchFaceMember) {
        this.appWatchFaceMember = appWatchFaceMember;
    }

    public void setAppHaveFun(boolean appHaveFun) {
        this.appHaveFun = appHaveFun;
    }

    /**
     * Puts the profile into a baseline state field by field, but not every field. id, createTime,
     * updateTime, ext, dialClassify, btAudio, twsConnect, sn, appWatchFaceMember, appHaveFun,
     * fullBatteryLevel and the app reference keep their current values. Calling it on a loaded row
     * and then saving keeps the same primary key.
     */
    public void initDeviceAdapterData() {
        // -1 rather than 0, so a reset profile can be told apart from one whose number is really
        // 0.
        number = -1;                     // 设备信息 编号

        devicePlan = -1;                 // 设备信息 方案

        planType = -1;                   // 设备信息 方案ID

        // An empty string, not null, so callers can use name without a null check after a reset.
        name = "";                    // 设备信息 名称

        fwUpdate = false ;           // 设备信息 固件升级 默认设置为false

        // Unlike most flags, findBracelet starts out enabled in the baseline.
        findBracelet = true ;        // 设备信息 查找手环

        // Enabled in the baseline, like findBracelet.
        messagerNotification = true ; // 消息通知

        alarm = false ;              // 闹钟

        sedentaryReminder = false ;  // 久坐提醒

        targetReachingReminder = false ;  // 目标达成提醒

        music = false ;  // 音乐

        // photo is one of the five flags reset to true; the others are findBracelet,
        // messagerNotification, sport and sleep.
        photo = true ;  // 拍照

        wristScreen = false ;  // 亮屏

        reset = false ;  // 恢复出厂设置

        heart = false ;  // 心率

        bloodpressure = false ;  // 血压

        bloodoxygen = false ;  // 血氧

        bloodglucose = false ;  // 血糖

        // Enabled in the baseline.
        sport = true ;  // 运动

        // Enabled in the baseline, the last of the five true defaults.
        sleep = true ;  // 睡眠

        weatherForecast = false ;  // 天气预报

        notDisturbMode = false ;  // 勿扰模式

        dialCenter = false ;  // 表盘中心

        drinkingWaterReminder = false ;  // 饮水提醒

        temperature = false ;  // 温度测量

        heartCheck = false ;  // 心率异常预警

        ecg = false ;  // ECG心电测量

        wechatSport = false ;  // 微信运动

        cameraSwitch = false ;  // 相机开关

        // Both x-prefixed flags are cleared here. Their duplicate setters make no difference to
        // the reset.
        xDialCenter = false ;  // X版表盘升级

        xFwUpdate = false ;  // X版固件升级

        goalSetting = false ;   // 目标设置

        menstrualAssistant = false ;   // 月经助手

        reminderMode = false ;   // -手环提醒模式

        // Deliberately null rather than 0, so getMaxContact returns null after a reset and the
        // column is stored as NULL.
        maxContact = null ;   // 最大亲情联系人数量

        // 0 is the old-scheme value named in the field comment.
        newFwUpdate = 0 ;  // 版本升级新方案 （0代表老方案）

        // Reset to 0, matching newFwUpdate.
        newDialCenter = 0 ;  // 表盘中心新方案

        bluetoothCall = false ;  // 蓝牙通话

        heartStart = false ;  // 心率开始

        bloodOxygenStart = false ;  // 血氧开始

        bloodPressureStart = false ;  // 血压开始

        bodyFat = false ;  // 体脂肪

        bodyWeight = false ;  // 体重

        mett = false ;  // MTE运动代谢当量

        fatigue = false ;  // 疲劳值

        weatherSetting = false ;  // 天气设置

        // icon is reset to null, unlike name and store, which become empty strings. Callers must
        // handle a null icon.
        icon = null ;  // 图标

        nfc = false ;  // 是否支持nfc

        rideCode = false ;   // 滑行码数据设置

        alexa = false ;

        // Matches the column default of 0 used for rows that existed before this column was added.
        watchMusic = 0;

        application = false;

        electricity = false;

        notifyMultiPacket = false;

        game = false;

        gestureControl = false;

        membership = false;

        // Clears wifi, the field declared after toString.
        wifi = false;

        // Clears the three flags that setApp copies. A later setApp with a non-null config will
        // set them again.
        appFound = false;

        appMember = false;

        appWatchFaceNonFree = false;

        // The last step: an empty string that matches the column's declared default, so a reset
        // row and a migrated row agree on store.
        store = "";


    }
}
