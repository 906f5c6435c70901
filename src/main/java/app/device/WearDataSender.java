/*
 * Turns phone-side settings, requests and data into byte payloads and sends them to the watch over
 * BLE. Nearly every sender follows one path: it fills a payload array, wraps it with
 * BleL2Packet.buildPacket under a type and subtype pair, builds a frame header with
 * BleFrame.buildDefault from the shared static sequence counter, joins header and packet, hands
 * the result to the WatchBleManager singleton, and then increments the counter. Multi-byte fields
 * packed by hand here go low byte first. A few methods gather their inputs first: sendWeather
 * parses cached weather JSON and sends three packets, the last from a background executor after a
 * 500 ms pause, and requestLocation takes one location reading and reports a bearing through
 * sendQiblaAngle. buildQrCodeFrame only returns bytes, while sendUserInfo and sendSettings each
 * follow their packet with a setGoal packet.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.SportTypes;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.gesture.GestureResult;
import com.cylalia.lib_core.http.bean.HeWeatherBean;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.CoordinateConverter;
import app.util.DateUtils;
import app.util.GeoUtils;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.protocol.ble.BleFrame;
import app.protocol.ble.BleL2Packet;

public class WearDataSender {

    /**
     * Frame sequence number shared by every instance because it is static; each sender passes its
     * current value to BleFrame.buildDefault and increments it only after the frame is queued. It
     * is never reset here, so it keeps counting for the life of the process. It is also touched
     * from the executor thread that sendForecast runs on.
     */
    private static int sequence = 0;

    /**
     * Sends the five-byte environment payload: UV index, then two pressure bytes and two altitude
     * bytes. sendWeather builds both arrays with MathUtils.shortToBytes, so each must hold at
     * least two bytes or indexing throws.
     */
    private void sendLocationCode(byte uvi, byte[] pressure, byte[] altitude) {
        byte type = 14;
        byte[] data = new byte[5];
        data[0] = uvi;
        data[1] = pressure[0];
        data[2] = pressure[1];
        data[3] = altitude[0];
        data[4] = altitude[1];
        // The cast wraps 225 to -31, which is still 0xE1 on the wire.
        byte subType = (byte) 225;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, data);

        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Packs nine single-byte fields in a fixed order for type 3, subtype 48. Casting a double to
     * byte truncates toward zero and then keeps the low 8 bits, so 23.9 becomes 23 and -3.7
     * becomes -3 (0xFD). Values outside -128..127 wrap.
     */
    private void sendWeatherSummary(double tempMin, double tempMax, double temp, int icon, int sunriseHour, int sunriseMinute, int sunsetHour, int sunsetMinute, int humidity) {
        byte type = 3;
        byte[] data = new byte[9];
        data[0] = (byte) tempMin;  // 最低温度
        data[1] = (byte) tempMax;  // 最高温度
        data[2] = (byte) icon;     // 天气情况
        data[3] = (byte) temp;     // 使用实时温度
        data[4] = (byte) humidity; // 湿度
        data[5] = (byte) sunriseHour;   // 日出：小时
        data[6] = (byte) sunriseMinute; // 日出：分钟
        data[7] = (byte) sunsetHour;    // 日落：小时
        data[8] = (byte) sunsetMinute;  // 日落：分钟

        byte subType = 48;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, data);

        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Turns a dash-separated year-month-day string into three bytes. The year keeps only the
     * characters after its first two, so a four-digit year becomes its last two digits. A string
     * with fewer than three parts throws ArrayIndexOutOfBoundsException, and non-digit parts throw
     * NumberFormatException.
     */
    private static byte[] dateToBytes(String date) {
        String[] parts = date.split("-");
        byte year = (byte) Integer.parseInt(parts[0].substring(2)); // 取后两位
        byte month = (byte) Integer.parseInt(parts[1]);   // 月份
        byte day = (byte) Integer.parseInt(parts[2]);     // 日期
        return new byte[]{year, month, day};
    }

    /**
     * Sends four daily forecasts of three bytes each (minimum, maximum, icon), taken from list
     * entries 1 through 4 in order. It is the only weather packet sent through
     * sendBleDataWithCache, and sendWeather calls it from the executor thread.
     */
    private void sendForecast(List<HeWeatherBean.HeWeatherDetail> list) {
        byte type = 3;
        byte[] data = new byte[12];   // 一天3个字节
        // A null list or one with fewer than five entries sends nothing and leaves the sequence
        // counter unchanged. The array allocated above is then discarded.
        if (list == null || list.size() < 5) {
            return;
        }
        int k = 0;
        for (int i = 1; i < 5; i++) { // 今天的不算
            HeWeatherBean.HeWeatherDetail weather = list.get(i);
            double tempMin = weather.getTempMin();
            double tempMax = weather.getTempMax();
            int icon = weather.getIcon();

            data[k++] = (byte) tempMin;  // 最低温度
            data[k++] = (byte) tempMax;  // 最高温度
            data[k++] = (byte) icon;     // 天气情况
        }

        // -127 as a byte is 0x81.
        byte subType = -127;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, data);

        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    /**
     * Acts only on a non-null result with error code 0. It takes the bearing from the reported
     * position to the fixed target point, rounds it, and sends it. It then stops and destroys the
     * client, so each client reports once. AMap coordinates are used as delivered, with no
     * conversion.
     */
    private void onAmapLocation(AMapLocationClient mlocationClient, AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            double[] latlon = {aMapLocation.getLatitude(), aMapLocation.getLongitude()};
            double angle = GeoUtils.calculateBearing(latlon[0], latlon[1], 21.4225, 39.8264);
            // Math.round rounds halves upward, so 118.5 becomes 119 and 118.49 becomes 118.
            int qiblaAngle = (int) Math.round(angle);
            sendQiblaAngle(qiblaAngle);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Creates a fresh AMap client on every call, set for one high-accuracy reading with caching
     * off. The listener lambda captures the client so onAmapLocation can stop and destroy that
     * same instance. The constructor's checked Exception propagates to requestLocation, which
     * catches it.
     */
    private void startAmapLocation(Context context) throws Exception {
        AMapLocationClient mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationCacheEnable(false); // 设置是否使用缓存定位
        mLocationOption.setOnceLocation(true); // 设置是否单次定位
        mLocationOption.setOnceLocationLatest(true); // 设置是否单次定位时返回最新的WIFI
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationListener(aMapLocation -> onAmapLocation(mlocationClient, aMapLocation));
        mlocationClient.setLocationOption(mLocationOption);
        // 开始定位
        mlocationClient.stopLocation();
        mlocationClient.startLocation();
    }
    /**
     * When triggered, converts the WGS-84 position to GCJ-02 with CoordinateConverter before
     * taking the bearing, then sends the rounded angle. The listener never unregisters itself.
     */
    private LocationListener locationListener = new LocationListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onLocationChanged(@NonNull Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            double[] latlon = CoordinateConverter.wgs84ToGcj02(latitude, longitude);
            double angle = GeoUtils.calculateBearing(latlon[0], latlon[1], 21.4225, 39.8264);
            int qiblaAngle = (int) Math.round(angle);
            sendQiblaAngle(qiblaAngle);
        }
    };
    /**
     * Asks the fused location client for a single update: priority 100 (the library's
     * high-accuracy value), one update, 3000 ms interval. It delivers on the main looper. The
     * callback uses only the first location, passes its latitude and longitude to the bearing
     * as-is, sends the angle, and then removes itself. A result with an empty list leaves the
     * callback registered.
     */
    @SuppressLint("MissingPermission")
    private void requestFusedLocation(Context context) {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        LocationRequest mLocationRequest = LocationRequest.create().setPriority(100).setNumUpdates(1).setInterval(3000);
        // checkSelfPermission returns 0 when granted, so the method returns only when both fine
        // and coarse location are denied. Either grant lets the request through.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, new LocationCallback() {
                                                                        @Override
                                                                        public void onLocationResult(@NonNull LocationResult locationResult) {
                                                                            List<Location> locationList = locationResult.getLocations();
                                                                            if (locationList.size() > 0) {
                                                                                Location location = locationList.get(0);
                                                                                double lat = location.getLatitude();
                                                                                double lon = location.getLongitude();
                                                                                double angle = GeoUtils.calculateBearing(lat, lon, 21.4225, 39.8264);
                                                                                int qiblaAngle = (int) Math.round(angle);
                                                                                sendQiblaAngle(qiblaAngle);
                                                                                mFusedLocationClient.removeLocationUpdates(this);
                                                                            }
                                                                        }
                                                                    },
                Looper.getMainLooper());
    }


    /**
     * Sends the caller's bytes unchanged as the payload of type 112, subtype 121.
     */
    public void sendRawPayload(byte[] payload) {
        int type = 112, subType = 121;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, payload);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * The four arguments reach only the log line. The 112/120 packet goes out with an empty
     * payload, so the command is carried by type and subtype alone.
     */
    public void sendSportData(double value, double speed, int count, double distance) {
        LogWriter.logInfo("GPSSport = " + value + ", " + speed + ", " + count + ", " + distance);
        int intValue = (int) value;
        int speedValue = (int) (speed * 1000.0);
        int distanceMeters = (int) (distance * 1000.0);
        byte[] payload = new byte[0];
        int type = 112, subType = 120;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, payload);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * Maps the caller's type to the code the watch receives: 2 stays 2, 3 becomes 1, 5 becomes 11,
     * and any other value becomes 1. The nine-byte payload is: that code; the timestamp in four
     * little-endian bytes (0x12345678 becomes 78 56 34 12); the low byte of sportType; then a code
     * pair from SportTypes.sportCodeMap.
     */
    public void startSportSync(int type, int timestamp, int sportType) {
        int adaptedType;
        if (type == 2) {
            adaptedType = 2;
        } else if (type == 3) {
            adaptedType = 1;
        } else if (type == 5) {
            adaptedType = 11;
        } else {
            adaptedType = 1;
        }
        byte[] data = new byte[9];
        data[0] = (byte) adaptedType;
        data[1] = (byte) (timestamp & 0xFF);
        data[2] = (byte) ((timestamp >> 8) & 0xFF);
        data[3] = (byte) ((timestamp >> 16) & 0xFF);
        data[4] = (byte) ((timestamp >> 24) & 0xFF);
        data[5] = (byte) (sportType & 0xFF);
        // The lookup key is the adapted code as a string, not sportType.
        Pair<Integer, Integer> typeInfo = SportTypes.sportCodeMap.get(String.valueOf(adaptedType));
        // When the pair's first value is -1, all three trailing bytes become 0xFF. Otherwise the
        // first value goes as one byte and the second as two little-endian bytes.
        if (typeInfo.first != -1) {
            data[6] = typeInfo.first.byteValue();
            data[7] = (byte) (typeInfo.second & 0xFF);
            data[8] = (byte) ((typeInfo.second >> 8) & 0xFF);
        } else {
            data[6] = -1;
            data[7] = -1;
            data[8] = -1;
        }
        int classValue = 112;
        int subclassValue = 117;
        byte[] packet = new BleL2Packet().buildPacket((byte) classValue, (byte) subclassValue, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);

        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * Sends one byte holding the low 8 bits of stepFlag under 112/118. For example, 257 arrives as
     * 1.
     */
    public void sendSportCommand(int stepFlag) {
        byte[] data = new byte[1];
        data[0] = (byte) stepFlag;
        int classValue = 112;
        int subclassValue = 118;
        byte[] packet = new BleL2Packet().buildPacket((byte) classValue, (byte) subclassValue, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * Sends the current cycle day and six predicted dates for the menstrual display. Nothing
     * happens unless the stored most-recent start day is non-empty. Duration defaults to 5 days
     * and interval to 28, and all predicted dates are day offsets from the stored start.
     */
    public void sendMenstrualCycle(Context context) {
        String start = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
        if (null != start && !start.isEmpty()) {
            // The casts assume PrefsUtil returns Integer for these keys; a value of any other type
            // throws ClassCastException.
            int periodDuration = (Integer) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
            int period = (Integer) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
            List<String> history = PrefsUtil.getStringList(context, "menstrual_history", new ArrayList());
            String now = DateUtils.formatAsDate(new Date());
            int index = MathUtils.computeMenstrualDay(history, start, now, period, periodDuration);
            // Only a result of 0 is replaced, by 1; every other value from computeMenstrualDay
            // passes through unchanged.
            index = index == 0 ? 1 : index;
            int ovulationDay = period - 14;
            int ovulationLength = 5;
            // Window length by interval: below 18 gives 3; 18 gives 4; 19 keeps the default 5; 20
            // to 23 give 6 to 9; 24 and above give 10.
            if (period >= 18) {
                if (period < 19) {
                    ovulationLength = 4;
                } else if (period >= 20) {
                    if (period < 21) {
                        ovulationLength = 6;
                    } else if (period < 22) {
                        ovulationLength = 7;
                    } else if (period < 23) {
                        ovulationLength = 8;
                    } else if (period < 24) {
                        ovulationLength = 9;
                    } else {
                        ovulationLength = 10;
                    }
                }
            } else {
                ovulationLength = 3;
            }
            // The window is centred on interval minus 14 using integer halving. Example for
            // interval 28 and duration 5: centre 14, length 10, start offset 14 - 5 = 9.
            int ovulationStartDay = ovulationDay - ovulationLength / 2;
            // Keeps the window from starting inside the period days. With interval 17 and duration
            // 5, the centre is 3, the length 3, and the raw start 2, which becomes 5.
            ovulationStartDay = ovulationStartDay < periodDuration ? periodDuration : ovulationStartDay;
            // With interval 28 and duration 5 the offsets from start are: period end +4, next
            // start +28, next end +32, window start +9, window end +18.
            String periodEnd = DateUtils.addDaysToDate(periodDuration - 1, start);
            String nextPeriodStart = DateUtils.addDaysToDate(period, start);
            String nextPeriodEnd = DateUtils.addDaysToDate(periodDuration - 1, nextPeriodStart);
            String ovulationStart = DateUtils.addDaysToDate(ovulationStartDay, start);
            String ovulationEnd = DateUtils.addDaysToDate(ovulationLength - 1, ovulationStart);

            byte[] startBytes = dateToBytes(start);
            byte[] endBytes = dateToBytes(periodEnd);
            byte[] ovulationStartBytes = dateToBytes(ovulationStart);
            byte[] ovulationEndBytes = dateToBytes(ovulationEnd);
            byte[] nextPeriodStartBytes = dateToBytes(nextPeriodStart);
            byte[] nextPeriodEndBytes = dateToBytes(nextPeriodEnd);

            int classValue = 112;
            int subclassValue = 0x3F;
            // 19 bytes: one day-index byte, then six three-byte dates at offsets 1, 4, 7, 10, 13
            // and 16, in the order of the copies below.
            byte[] data = new byte[19];
            data[0] = (byte) index;
            System.arraycopy(startBytes, 0, data, 1, startBytes.length);
            System.arraycopy(endBytes, 0, data, 4, endBytes.length);
            System.arraycopy(ovulationStartBytes, 0, data, 7, ovulationStartBytes.length);
            System.arraycopy(ovulationEndBytes, 0, data, 10, ovulationEndBytes.length);
            System.arraycopy(nextPeriodStartBytes, 0, data, 13, nextPeriodStartBytes.length);
            System.arraycopy(nextPeriodEndBytes, 0, data, 16, nextPeriodEndBytes.length);
            byte[] packet = new BleL2Packet().buildPacket((byte) classValue, (byte) subclassValue, data);
            byte[] header = new BleFrame().buildDefault(sequence, packet);
            byte[] fullPacket = MathUtils.concat(header, packet);
            // This packet goes through sendBleDataWithCache with true, unlike the plain queued
            // sends.
            WatchBleManager.getInstance().sendBleDataWithCache(fullPacket, true);
            sequence++;
        }
    }

    /**
     * Sends one chunk under type 0x06, subtype 0x82 (-126 as a byte). Total, timestamp and the
     * reserved field each keep only their low 16 bits. The high byte comes from a shift and a byte
     * cast, which drops bits above 15, so a timestamp of 0x12345 goes as 45 23. The payload must
     * be non-null because its length sizes the array.
     */
    public void sendPacketPart(int type, int index, int total, int timestamp, int reserved2, byte[] payload) {
        // 帧结构：[Type][Index][Total(2B)][Timestamp(2B)][Reserved(2B)][Payload]
        byte[] data = new byte[8 + payload.length];
        data[0] = (byte) type;                 // 数据类型
        data[1] = (byte) index;                // 块索引
        data[2] = (byte) (total & 0xFF);       // 总块数低字节
        data[3] = (byte) (total >> 8);         // 总块数高字节
        data[4] = (byte) (timestamp & 0xFF);   // 时间戳低字节
        data[5] = (byte) (timestamp >> 8);     // 时间戳高字节
        data[6] = (byte) (reserved2 & 0xFF);   // 保留字段低字节
        data[7] = (byte) (reserved2 >> 8);     // 保留字段高字节
        System.arraycopy(payload, 0, data, 8, payload.length);
        int classType = 0x06;
        int subType = -126;
        byte[] packet = new BleL2Packet().buildPacket((byte) classType, (byte) subType, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * General-purpose sender: the caller picks type, subtype and payload, and this method adds
     * only the frame header and the sequence step.
     */
    public void sendCommand(byte type, byte subType, byte[] payload) {
        byte[] packet = new BleL2Packet().buildPacket(type, subType, payload);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Like sendCommand, but the type is always 0x02.
     */
    public void sendData(byte subType, byte[] payload) {
        byte main_type = 0x02;
        byte[] packet = new BleL2Packet().buildPacket(main_type, subType, payload);
        // 2. 封装成帧
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        // 3. 加入间隔队列
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends the caller's payload under type 0x06, subtype 0x60.
     */
    public void enterDfuMode(byte[] payload) {
        byte type = 0x06;
        byte subType = 0x60;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, payload);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Prefixes each chunk with the index and total as 16-bit little-endian values. Index 3 of 300
     * gives 03 00 2C 01. Values above 65535 lose their upper bits.
     */
    public void sendQrCodePacket(int index, int total, byte[] data) {
        int type = 0x70;
        int subType = 0x74;
        byte[] header = new byte[4];
        header[0] = (byte) (index & 0xFF);
        header[1] = (byte) ((index >> 8) & 0xFF);
        header[2] = (byte) (total & 0xFF);
        header[3] = (byte) ((total >> 8) & 0xFF);
        byte[] payload = new byte[header.length + data.length];
        System.arraycopy(header, 0, payload, 0, header.length);
        System.arraycopy(data, 0, payload, header.length, data.length);
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, payload);
        byte[] frameHeader = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(frameHeader, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends type 0x7E, subtype 0x7E with a null payload; how a null payload is encoded is left to
     * BleL2Packet.buildPacket.
     */
    public void startTask() {
        int type = 0x7E;
        int subType = 0x7E;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Requests gesture settings with 112/0x8D and no payload, through the cached send path.
     */
    public void requestGesture() {
        int type = 112;
        int subType = 0x8D;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    /**
     * Sends three bytes under 112/0x72: action, measurement type, and a constant 1 in the last
     * byte. The local named packet is only the payload.
     */
    public void startMeasurement(int action, int measureType) {
        byte main_type = 112;
        byte sub_type = 0x72;
        byte[] packet = new byte[3];
        packet[0] = (byte) action;
        packet[1] = (byte) measureType;
        packet[2] = 1;
        byte[] packetBytes = new BleL2Packet().buildPacket(main_type, sub_type, packet);
        byte[] header = new BleFrame().buildDefault(sequence, packetBytes);
        byte[] totalPacket = MathUtils.concat(header, packetBytes);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Builds the seven-byte 0x0A/0xA0 request for data type 2. The year is sent as an offset from
     * 2000, so only years 2000 to 2255 fit the byte unsigned. The 0x0A/0xA0 pair is shared by
     * sleep (1), step (3) and sendDateTime (4), which differ only in the first byte.
     */
    public void sendHeartDate(long timestamp) {
        // 心率数据请求：type 0x0A, sub_type 0xA0
        // timestamp是Unix时间戳（秒），需要转换为日期时间
        int year = DateUtils.getYear(timestamp);
        int month = DateUtils.getMonth(timestamp);
        int day = DateUtils.getDayFromSeconds(timestamp);
        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds, and Calendar wants milliseconds. Hour, minute and second
        // come from the device's default time zone, while the date parts come from the DateUtils
        // helpers above.
        calendar.setTimeInMillis(timestamp * 1000L);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        // data_type=2表示心率，首字节对应协议中的data_type字段
        byte[] heartRateRequest = {2, (byte)(year - 2000), (byte)month, (byte)day, hour, minute, second};
        int type = 0x0A;
        int subType = 0xA0;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, heartRateRequest);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends 0x0A/0xA6 with an empty, non-null payload.
     */
    public void syncTemperature() {
        int type = 0x0A;
        int subType = 0xA6;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, new byte[]{});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Same layout and pair as sendHeartDate; only the first byte, 1, differs.
     */
    public void sendSleepDate(long timestamp) {
        // 睡眠数据请求：type 0x0A, sub_type 0xA0
        // timestamp是Unix时间戳（秒），需要转换为日期时间
        int year = DateUtils.getYear(timestamp);
        int month = DateUtils.getMonth(timestamp);
        int day = DateUtils.getDayFromSeconds(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        // data_type=1表示睡眠，首字节对应协议中的data_type字段
        byte[] sleepRequest = {1, (byte)(year - 2000), (byte)month, (byte)day, hour, minute, second};
        int type = 0x0A;
        int subType = 0xA0;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, sleepRequest);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends the phone's current local date and time in the same seven-byte layout, with first byte
     * 4. One is added to the month because Calendar months start at 0.
     */
    public void sendDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        byte[] data = {4, (byte)(year - 2000), (byte)month, (byte)day, hour, minute, second};
        int type = 0x0A;
        int subType = 0xA0;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * 发送计步数据请求
     * @param timestamp Unix时间戳（秒）
     */
    public void sendStepDate(long timestamp) {
        // 计步数据请求：type 0x0A, sub_type 0xA0
        // timestamp是Unix时间戳（秒），需要转换为日期时间
        int year = DateUtils.getYear(timestamp);
        // The date bytes come from DateUtils helpers that take seconds. The clock bytes below come
        // from a Calendar in the default time zone.
        int month = DateUtils.getMonth(timestamp);
        int day = DateUtils.getDayFromSeconds(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        // data_type=3表示计步，首字节对应协议中的data_type字段
        byte[] stepRequest = {3, (byte)(year - 2000), (byte)month, (byte)day, hour, minute, second};
        int type = 0x0A;
        int subType = 0xA0;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, stepRequest);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    public void setRaiseBright(boolean enabled) {
        int type = 4;
        int subType = 74;
        // The switch goes as the payload's one byte, 1 on and 0 off, as setGameSensor sends its
        // state.
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, new byte[]{(byte) (enabled ? 1 : 0)});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Payload: M and K as one byte each, then totalBytes as four little-endian bytes. For example,
     * 70000 (0x11170) goes as 70 11 01 00.
     */
    public void startDialUpgrade(int M, int K, int totalBytes) {
        int main_type = 0x16;
        int sub_type = 0x05;
        byte[] data = new byte[6];
        data[0] = (byte) M;
        data[1] = (byte) K;
        data[2] = (byte) (totalBytes & 0xFF);
        data[3] = (byte) ((totalBytes >> 8) & 0xFF);
        data[4] = (byte) ((totalBytes >> 16) & 0xFF);
        data[5] = (byte) ((totalBytes >> 24) & 0xFF);
        byte[] packet = new BleL2Packet().buildPacket((byte) main_type, (byte) sub_type, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends the current date, the clock, the 12/24-hour flag and the time-zone offset as ten bytes
     * under type 2, subtype 32. The year is reduced to two digits with modulo 100.
     */
    public void sendTimeFormat(Context context) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 字节数组分配
        byte[] data = new byte[10];
        // 1. 填充当前日期到data数组
        data[0] = (byte) (year % 100); // 取两位年份
        data[1] = (byte) month;
        data[2] = (byte) day;
        // 2. 填充当前时间到data数组
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        data[3] = hour;
        data[4] = minute;
        data[5] = second;
        // 3. 获取24小时制格式并填充24小时制标志
        String time24Hour = Settings.System.getString(context.getContentResolver(), "time_12_24");
        // The system setting counts as 24-hour when it is "24" or when it is null or empty; any
        // other value, such as "12", counts as 12-hour.
        boolean is24Hour =
                ("24".equals(time24Hour) ? 1 : TextUtils.isEmpty(time24Hour) ? 1 : 0) != 0;
        // The flag is inverted on the wire: 0 means 24-hour and 1 means 12-hour.
        byte is24BitTime = is24Hour ? 0 : (byte) 1;
        data[6] = is24BitTime;
        // 4. 填充时区相关数据
        int totalTimeZone = UiUtils.getTimezoneOffsetMinutes();
        // The sign goes as a separate byte (1 for west of UTC), followed by hours and minutes of
        // the absolute offset. An offset of -330 minutes gives 1, 5, 30; +480 gives 0, 8, 0.
        data[7] = (byte) (totalTimeZone < 0 ? 1 : 0); // 时区加减标志
        data[8] = (byte) (Math.abs(totalTimeZone) / 60); // 时区小时部分
        data[9] = (byte) (Math.abs(totalTimeZone) % 60); // 时区分钟部分
        int type = 2;
        int subType = 32;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        // 加入间隔队列
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Both location paths report here once they have a bearing. The angle is packed by
     * MathUtils.shortToBytes into two bytes under 0x71/0x86.
     */
    public void sendQiblaAngle(int angle) {
        int type = 0x71;
        int subType = 0x86;
        byte[] angleBytes = MathUtils.shortToBytes(angle);
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, angleBytes);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Starts one asynchronous location reading whose result reaches the watch through
     * sendQiblaAngle. If neither location permission is granted, it returns without sending
     * anything. MapProviderUtils.useAMap picks AMap or the fused provider. Any exception from
     * starting AMap is printed and swallowed, so the caller gets no error.
     */
    public void requestLocation(Context context) {
        //判断是否有定位权限
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        if (!MapProviderUtils.useAMap(context)) {
            requestFusedLocation(context);
        } else {
            try {
                startAmapLocation(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends 4/70 with an empty payload.
     */
    public void openCamera() {
        int type = 4;
        int subType = 70;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, new byte[]{});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Tells the watch that the phone left the camera screen; the watch sends the same code when
     * it leaves first.
     */
    public void closeCamera() {
        byte[] packet = new BleL2Packet().buildPacket((byte) 0x04, (byte) 0x48, new byte[]{});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        WatchBleManager.getInstance().sendBleDataQueued(MathUtils.concat(header, packet));
        sequence++;
    }

    /**
     * Sends 0xE2/0x8B with a null payload through the cached send path.
     */
    public void unbind() {
        int type = 0xE2;
        int subType = 0x8B;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    /**
     * Each preference defaults to true, and true is sent as 0 and false as 1. The two bytes are
     * distance units first, then temperature units.
     */
    public void syncUnits(Context context) {
        byte metricByte = (Boolean) PrefsUtil.getPref(context, "metric", true) ? (byte) 0 : (byte) 1;
        byte tempByte = (Boolean) PrefsUtil.getPref(context, "temperature", true) ? (byte) 0 : (byte) 1;
        byte[] data = {metricByte, tempByte};
        int type = 2;
        int subType = 1;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * The type 114 is 0x72, the same type sendAppletPacket uses; subtype 138 is 0x8A. The payload
     * is null and the send is cached.
     */
    public void refreshAppletState() {
        byte subType = (byte) 138;
        byte[] packet = new BleL2Packet().buildPacket((byte) 114, subType, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    /**
     * Collects profile fields from AppSession and the stored step goal (default 5000), then hands
     * them to sendUserInfo. It does nothing when no user info is loaded. The birthday must split
     * on '-' into three numeric parts, or parsing throws.
     */
    public void sendStepGoal(Context context) {
        if (AppSession.getInstance().getUserInfo() == null) {
            return;
        }
        boolean sex = AppSession.getInstance().getGender() == 1;
        int height = AppSession.getInstance().getHeight();
        int weight = (int) AppSession.getInstance().getWeight();
        // DateUtils.getYear takes seconds, hence the division of the millisecond clock.
        int nowYear = DateUtils.getYear(System.currentTimeMillis() / 1000);
        String stringTime = AppSession.getInstance().getBirthday();
        String[] time = stringTime.split("-");
        String name = AppSession.getInstance().getName();
        // Age is the plain difference of years, ignoring month and day, so a birthday later in the
        // year still counts the full difference. A birth year not before the current year gives 0.
        int age = nowYear > Integer.parseInt(time[0]) ? (nowYear - Integer.parseInt(time[0])) : 0;
        int step = (Integer) PrefsUtil.getPref(context, "step_goal", 5000);
        int birthYear = Integer.parseInt(time[0]);
        int birthMonth = Integer.parseInt(time[1]);
        int birthDay = Integer.parseInt(time[2]);
        int id = AppSession.getInstance().getUid();
        sendUserInfo(sex, age, height, weight, step, birthYear, birthMonth, birthDay, id, name == null ? "" : name);
    }

    /**
     * Sends eight bytes under 2/35: the flag, type, interval and hand as single bytes, then count
     * in four little-endian bytes. It then sends the same count as a step goal through setGoal
     * with mode 0, so one call uses two sequence numbers.
     */
    public void sendSettings(boolean isDrinkWater, int l_type, int remindInterval, int leftForHand, int count) {
        byte[] data = new byte[8];
        data[0] = (byte) (isDrinkWater ? 1 : 0);
        data[1] = (byte) l_type;
        data[2] = (byte) remindInterval;
        data[3] = (byte) leftForHand;
        data[4] = (byte) (count & 0xFF);
        data[5] = (byte) (count >> 8);
        data[6] = (byte) (count >> 16);
        data[7] = (byte) (count >> 24);
        //拼接帧头（需指定序列号）
        int main_type = 2;
        int sub_type = 35;    //设置
        byte[] packet = new BleL2Packet().buildPacket((byte) main_type, (byte) sub_type, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
        setGoal(count, 0);
    }

    /**
     * Sends {1, mode} under 112/0x84. uninstallApp uses the same pair with 0 as the first byte.
     */
    public void installApp(int mode) {
        byte type = (byte) 112;
        byte subType = (byte) 0x84;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, new byte[]{1, (byte) mode});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;    //序列号递增
    }

    /**
     * 发送用户信息
     *
     * @param isMan     性别
     * @param age       年龄
     * @param height    身高
     * @param weight    体重
     * @param stepCount 计步目标
     * @param year      年
     * @param month     月
     * @param day       日
     * @param userId    用户ID
     * @param userName  用户名
     */
    public void sendUserInfo(boolean isMan, int age, int height, int weight, int stepCount, int year, int month, int day, int userId, String userName) {
        // The name is encoded as UTF-16 little-endian without a byte-order mark on API level 27
        // and above. Below that it uses the "Unicode" charset, which Java writes with a leading
        // byte-order mark. If the charset is unsupported, the name stays empty and its length byte
        // is 0.
        String encoding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? "UnicodeLittleUnmarked" : "Unicode";
        byte[] dataEncoded = new byte[0];
        try {
            dataEncoded = userName.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            // 保留空数组处理异常
        }
        // The 17-byte fixed part is: sex, age, height, weight, step goal (4 bytes), year (2),
        // month, day, user id (4), name length. Multi-byte fields go low byte first. A
        // three-character name in UTF-16LE adds 6 bytes, for 23 in all.
        byte[] best = new byte[17 + dataEncoded.length];
        best[0] = (byte) (isMan ? 1 : 0);
        best[1] = (byte) age;
        best[2] = (byte) height;
        best[3] = (byte) weight;
        best[4] = (byte) (stepCount & 0xFF);
        best[5] = (byte) (stepCount >> 8);
        best[6] = (byte) (stepCount >> 16);
        best[7] = (byte) (stepCount >> 24);
        best[8] = (byte) (year & 0xFF);
        best[9] = (byte) (year >> 8);
        best[10] = (byte) month;
        best[11] = (byte) day;
        best[12] = (byte) (userId & 0xFF);
        best[13] = (byte) (userId >> 8);
        best[14] = (byte) (userId >> 16);
        best[15] = (byte) (userId >> 24);
        // The length is stored in one byte, so an encoded name longer than 255 bytes wraps its
        // length value while all its bytes are still copied.
        best[16] = (byte) dataEncoded.length;
        if (dataEncoded.length > 0) {
            System.arraycopy(dataEncoded, 0, best, 17, dataEncoded.length);
        }
        //拼接帧头（需指定序列号）
        int main_type = 2;
        int sub_type = 35;    //设置
        byte[] packet = new BleL2Packet().buildPacket((byte) main_type, (byte) sub_type, best);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
        // Like sendSettings, this is followed by a separate goal packet that consumes the next
        // sequence number.
        setGoal(stepCount, 0);
    }

    /**
     * Queries install state with 112/0x83 and no payload, through the cached send path.
     */
    public void queryAppInstallState() {
        byte subType = (byte) 0x83;
        byte[] packet = new BleL2Packet().buildPacket((byte) 112, subType, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    /**
     * The leading 0 marks removal; installApp sends 1 under the same type and subtype.
     */
    public void uninstallApp(int appType) {
        byte type = (byte) 112;
        byte subType = (byte) 0x84;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, new byte[]{0, (byte) appType});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;    //序列号递增
    }

    /**
     * Sends the stored weather as three packets: environment values first, then the daily summary,
     * then the four-day forecast from the executor. A missing device adapter, a disabled forecast
     * flag, empty stored JSON, a null parse result or a missing minimum or maximum temperature
     * each log and return before anything is sent.
     */
    public void sendWeather(Context context) {
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapterData == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData adapter is null");
            return;
        } else if (!deviceAdapterData.getWeatherForecast()) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData adapter weather is false");
            return;
        }
        // 读取存储的天气信息
        String weatherInfo = (String) PrefsUtil.getPref(context, "weather_info", "");
        if (TextUtils.isEmpty(weatherInfo)) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherInfo is null");
            return;
        }

        // 解析JSON数据
        Gson weatherGson = new Gson();
        HeWeatherBean weatherBean = weatherGson.fromJson(weatherInfo, HeWeatherBean.class);
        if (weatherBean == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherBean is null");
            return;
        }

        // 确保关键信息存在
        if (weatherBean.getTempMin() == null || weatherBean.getTempMax() == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherBean tempMin or tempMax is null");
            return;
        }

        // From here on, missing or non-numeric fields throw NumberFormatException or
        // NullPointerException out of this method. The only exceptions are sunrise, sunset and
        // humidity, which fall back to 0.
        double tempMin = Double.parseDouble(weatherBean.getTempMin());
        double tempMax = Double.parseDouble(weatherBean.getTempMax());
        double temp = Double.parseDouble(weatherBean.getTemp());

        int icon = Integer.parseInt(weatherBean.getIcon());
        int uvi = Integer.parseInt(weatherBean.getUvIndex());
        // Pressure is scaled by 10 before being packed into two bytes; for example, "1013" becomes
        // 10130.
        int pressure = Integer.parseInt(weatherBean.getPressure()) * 10;
        int altitude = Integer.parseInt(weatherBean.getAltitude());
        String sunriseStartStr = weatherBean.getSunrise();
        int sunriseStart = 0;
        int sunriseEnd = 0;
        // A value such as "06:12" gives hour 6 and minute 12. Text without a colon leaves both at
        // 0.
        if (!TextUtils.isEmpty(sunriseStartStr) && sunriseStartStr.contains(":")) {
            String[] sunriseStartSplit = sunriseStartStr.split(":");
            sunriseStart = Integer.parseInt(sunriseStartSplit[0]);
            sunriseEnd = Integer.parseInt(sunriseStartSplit[1]);
        }

        String sunsetStartStr = weatherBean.getSunset();
        int sunsetStart = 0;
        int sunsetEnd = 0;
        if (!TextUtils.isEmpty(sunsetStartStr) && sunsetStartStr.contains(":")) {
            String[] sunsetStartSplit = sunsetStartStr.split(":");
            sunsetStart = Integer.parseInt(sunsetStartSplit[0]);
            sunsetEnd = Integer.parseInt(sunsetStartSplit[1]);
        }

        String humidityStr = weatherBean.getHumidity();
        int humidity = 0;
        if (!TextUtils.isEmpty(humidityStr)) {
            humidity = Integer.parseInt(humidityStr);
        }

        sendLocationCode((byte) uvi, MathUtils.shortToBytes(pressure), MathUtils.shortToBytes(altitude));

        LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData:" + weatherInfo);

        sendWeatherSummary(tempMin, tempMax, temp, icon, sunriseStart, sunriseEnd, sunsetStart, sunsetEnd, humidity);

        // The forecast goes out 500 ms later on UiUtils.executor, so it is queued after the other
        // two packets. An interrupt during the pause becomes a RuntimeException on that worker,
        // and the forecast is not sent.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                sendForecast(weatherBean.getDaily());
            }
        });
    }

    /**
     * Sends 1/0x12 with a null payload.
     */
    public void clearSyncQueue() {
        int adapted_type = 1;
        int adapted_subtype = 0x12;
        byte[] packet = new BleL2Packet().buildPacket((byte) adapted_type, (byte) adapted_subtype, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends three flag bytes, in the order call, alarm, reminder, under 0x70/0x8F through the
     * cached send path.
     */
    public void setGesture(GestureResult gestureResult) {
        byte call = gestureResult.isCall() ? (byte) 0x01 : (byte) 0x00;
        byte alarm = gestureResult.isAlarm() ? (byte) 0x01 : (byte) 0x00;
        byte reminder = gestureResult.isReminder() ? (byte) 0x01 : (byte) 0x00;
        byte[] data = new byte[3];
        data[0] = call;
        data[1] = alarm;
        data[2] = reminder;
        int type = 0x70;
        int subtype = 0x8F;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subtype, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(totalPacket, true);
        sequence++;
    }

    public void sendLanguage(Context context) {
        int language_code;
        String time24Hour = Settings.System.getString(context.getContentResolver(), "time_12_24");
        // Same rule as sendTimeFormat: a setting of "24", or an empty one, gives 1, and the XOR
        // turns it into 0. Any other value is sent as 1.
        byte timeByte = (byte) ((("24".equals(time24Hour) ? true : TextUtils.isEmpty(time24Hour)) ? 1 : 0) ^ 1);
        String language = MathUtils.getLanguage();
        String country = MathUtils.getCountry();
        String disCountry = Locale.getDefault().getDisplayCountry();
        // Maps the system language code to the watch's language number. The first byte of the
        // payload is that number.
        switch (language) {
            case "ar":
                language_code = 22;
                break;
            case "az":
            // Both az and bs share code 32.
            case "bs":
                language_code = 32;
                break;
            case "bg":
                language_code = 23;
                break;
            case "cs":
                language_code = 19;
                break;
            case "da":
                language_code = 16;
                break;
            case "de":
                language_code = 4;
                break;
            case "el":
                language_code = 10;
                break;
            case "es":
                language_code = 3;
                break;
            case "et":
                language_code = 41;
                break;
            case "fa":
                language_code = 31;
                break;
            case "fi":
                language_code = 26;
                break;
            case "fr":
                language_code = 6;
                break;
            case "he":
            // Both the current and the legacy Java code for Hebrew map to 15.
            case "iw":
                language_code = 15;
                break;
            case "hi":
                language_code = 35;
                break;
            case "hr":
                language_code = 38;
                break;
            case "hu":
                language_code = 21;
                break;
            // "in" is the legacy Java code that the platform reports for Indonesian.
            case "in":
                language_code = 29;
                break;
            case "it":
                language_code = 5;
                break;
            case "ja":
                language_code = 13;
                break;
            case "ko":
                language_code = 28;
                break;
            case "lt":
                language_code = 40;
                break;
            case "lv":
                language_code = 39;
                break;
            case "ms":
                language_code = 33;
                break;
            case "my":
                language_code = 36;
                break;
            case "nl":
                language_code = 9;
                break;
            case "no":
                language_code = 27;
                break;
            case "pl":
                language_code = 8;
                break;
            case "pt":
                language_code = 7;
                break;
            case "ro":
                language_code = 12;
                break;
            case "ru":
                language_code = 2;
                break;
            case "sk":
                language_code = 20;
                break;
            case "sl":
                language_code = 37;
                break;
            case "sr":
                language_code = 17;
                break;
            case "sv":
                language_code = 18;
                break;
            case "th":
                language_code = 24;
                break;
            case "tr":
                language_code = 11;
                break;
            case "uk":
                language_code = 25;
                break;
            case "uz":
                language_code = 34;
                break;
            case "vi":
                language_code = 30;
                break;
            case "zh":
                language_code = ("".equalsIgnoreCase(country) ? !"".equals(disCountry)
                        : !"".equalsIgnoreCase(country) && !"".equalsIgnoreCase(country) && !"".equalsIgnoreCase(country)) ? 0
                        : 14;
                break;
            case "en":
            // English and every language not listed fall back to 1.
            default:
                language_code = 1;
                break;
        }

        // 构造数据数组
        byte[] b = new byte[]{(byte) language_code, timeByte, 60, (byte) 0};
        // 构建并发送命令
        int type = 2;
        int subType = 39;
        byte[] packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, b);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence = (sequence + 1);
    }

    /**
     * @param state 开关状态
     * @param interval 检测间隔
     */
    public void setGameSensor(boolean state, int interval){
        // Sends six bytes under 10/0x8B: the on/off state, the interval as four little-endian
        // bytes, and the screen height. It goes through the cached send path.
        byte type = 10;
        byte sub_type = (byte) 0x8B; // 测量设置指令
        byte[] data = new byte[6];
        data[0] = state ? (byte) 0x01 : (byte) 0x00;//开关状态
        data[1] = (byte) (interval & 0xFF);
        data[2] = (byte) ((interval >> 8) & 0xFF);
        data[3] = (byte) ((interval >> 16) & 0xFF);
        data[4] = (byte) ((interval >> 24) & 0xFF);
        // Only the low byte of the screen height survives, so 466 goes as 210 (0xD2).
        data[5] = (byte) AppSession.getInstance().getScreenHeight();
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(fullPacket, true);
        sequence++;
    }

    /**
     * Sends the caller's config bytes unchanged under 0x72/0x87.
     */
    public void sendAppletPacket(byte[] config) {
        byte type = (byte) 0x72;
        byte subType = (byte) 0x87; // 配置消息子类型
        byte[] packet = new BleL2Packet().buildPacket(type, subType, config);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * The step count takes three little-endian bytes, so only values up to 16,777,215 fit. 10000
     * (0x2710) goes as 10 27 00, followed by the mode byte.
     */
    public void setGoal(int stepCount, int calculationMode) {
        byte type = 0x02;
        byte sub_type = 0x22;
        byte[] data = new byte[4];
        data[0] = (byte) (stepCount & 0xFF);
        data[1] = (byte) ((stepCount >> 8) & 0xFF);
        data[2] = (byte) ((stepCount >> 16) & 0xFF);
        data[3] = (byte) calculationMode;

        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);

        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * 构建包，无间隔队列
     */
    public byte[] buildQrCodeFrame(int type, int width, int height, byte[] qrData, int checksum, byte[] remark) {
        // Builds the QR frame in memory; it neither sends it nor touches the sequence counter. The
        // 16-byte header is: two fixed bytes, then type, width and height as 16-bit little-endian
        // values, then a constant 16 and 0, then the remark length, that length plus 16, and the
        // checksum, each 16-bit little-endian. The remark bytes and then the QR data follow.
        byte[] fixedHeader = new byte[]{85, -86};
        // 前缀数据最多取24字节
        int len = Math.min(remark.length, 24);
        int totalLen = len + 16;
        // The array holds qrData.length + len + 20 bytes, but only 16 + len + qrData.length are
        // written, so the last four bytes stay zero.
        byte[] result = new byte[qrData.length + totalLen + 2 + 2];
        int pos = 0;
        result[pos++] = fixedHeader[0];
        result[pos++] = fixedHeader[1];
        result[pos++] = (byte) (type & 0xFF);
        result[pos++] = (byte) ((type >> 8) & 0xFF);
        result[pos++] = (byte) (width & 0xFF);
        result[pos++] = (byte) ((width >> 8) & 0xFF);
        result[pos++] = (byte) (height & 0xFF);
        result[pos++] = (byte) ((height >> 8) & 0xFF);
        result[pos++] = 16;
        result[pos++] = 0x00;
        result[pos++] = (byte) (len & 0xFF);
        result[pos++] = (byte) ((len >> 8) & 0xFF);
        result[pos++] = (byte) (totalLen & 0xFF);
        result[pos++] = (byte) ((totalLen >> 8) & 0xFF);
        result[pos++] = (byte) (checksum & 0xFF);
        result[pos++] = (byte) ((checksum >> 8) & 0xFF);
        System.arraycopy(remark, 0, result, pos, len);
        pos += len;
        System.arraycopy(qrData, 0, result, pos, qrData.length);
        return result;
    }
    /**
     * 绑定设备
     */
    public void setAudioBleConnect(boolean set) {
        // Sends 0x7F/0x7F with an empty payload; the boolean argument does not enter the packet.
        int type = 0x7F, subType = 0x7F;
        byte[] packet;
        packet = new BleL2Packet().buildPacket((byte) type, (byte) subType, new byte[]{});
        // 2. 封装成帧
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        // 3. 加入间隔队列
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }
    /**
     * Sends 0x02/0x2E with a null payload.
     */
    public void sendDeviceInfo() {
        byte type = 0x02;
        byte sub_type = 0x2E;
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }
    /**
     * Sends type 112, subtype 112 with no payload.
     */
    public void sendContactRequest() {
        int main_type = 112;
        int sub_type = 112;
        byte[] packet = new BleL2Packet().buildPacket((byte) main_type, (byte) sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }

    /**
     * Sends 112/115 with no payload.
     */
    public void startQrCodeSync() {
        int main_type = 112;
        int sub_type = 115;
        byte[] packet = new BleL2Packet().buildPacket((byte) main_type, (byte) sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }
    /**
     * Sends 0x05/0x52 with no payload; findDevice uses the same type with subtype 0x50.
     */
    public void stopFindPhone() {
        byte type = 0x05;
        byte sub_type = 0x52; // PING 子类型
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * 发送消息
     * @param type  消息类型
     * @param title 消息标题
     * @param content 消息内容
     */
    public void sendContactEntry(int type, byte[] title, byte[] content) {
        // The payload is the type as a little-endian short, then the content length byte and the
        // content, then the title length byte and the title. Content comes before title, the
        // reverse of the parameter order. The buffer is sized exactly for both arrays, so the
        // lengths can exceed 255 while their length bytes wrap.
        int subtype = 0x71;
        ByteBuffer buffer = ByteBuffer.allocate(4 + content.length + title.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)type);
        buffer.put((byte)content.length);
        buffer.put(content);
        buffer.put((byte)title.length);
        buffer.put(title);

        int classType = 0x70;
        byte[] packet = new BleL2Packet().buildPacket((byte) classType, (byte) subtype, buffer.array());
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] totalPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(totalPacket);
        sequence++;
    }


    /**
     *  表盘升级子包
     * @param packetNumber 包序号（从1开始）
     * @param packetCount 总包数
     * @param checksum 本包校验和
     * @param packetLength 本包长度
     * @param content 内容
     */
    public void sendDialPacket(int packetNumber, int packetCount, int checksum, int packetLength, byte[] content) {
        // The eight-byte little-endian header is ordered count, number, length, checksum, which
        // differs from the parameter order. Each value keeps its low 16 bits. This is the only
        // sender here that uses sendBleDataOnCharacteristic.
        int classType = 0x14;
        int subType = 0x03;
        ByteBuffer buffer = ByteBuffer.allocate(8 + content.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) packetCount);
        buffer.putShort((short) packetNumber);
        buffer.putShort((short) packetLength);
        buffer.putShort((short) checksum);
        buffer.put(content);
        byte[] packet = new BleL2Packet().buildPacket((byte) classType, (byte) subType, buffer.array());
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(fullPacket);
        sequence++;
    }
    /**
     * 获取版本信息
     */
    public void sendVersionRequest() {
        // Sends 0x04/0x40 with a null payload through the cached send path.
        byte type = 0x04;
        byte sub_type = 0x40;
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataWithCache(fullPacket, true);
        sequence++;
    }
    /**
     * 获取电量信息
     */
    public void sendBatteryRequest() {
        // Sends 0x04/0x46 with an empty, non-null payload on the plain queue.
        byte type = 0x04;
        byte sub_type = 0x46;
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, new byte[]{});
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * Sends 0x05/0x50 with no payload.
     */
    public void findDevice() {
        byte type = 0x05;
        byte sub_type = 0x50; // 唤醒子类型
        byte[] packet = new BleL2Packet().buildPacket(type, sub_type, null);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * 通知消息发送
     */
    public void sendNotification(byte[] data) {
        // The caller's bytes go out unchanged as the payload of type 0x01, subtype 0x10.
        byte type = 0x01;
        byte subType = 0x10;
        byte[] packet = new BleL2Packet().buildPacket(type, subType, data);  // 注意：这里直接使用data，不是字符串
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] fullPacket = MathUtils.concat(header, packet);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

    /**
     * 运动详情请求
     * @param data 运动详情
     * @param imageWidth 轨迹图宽度
     * @param imageHeight 轨迹图高度
     */

    public void sendSportInfo(SportDetailData data, int imageWidth, int imageHeight) {

        // Packs a 52-byte sport record under 0x70/0x7A. It holds seven ints (28 bytes): the
        // marker, date, time, calories ×1000, speed ×1000, steps and distance. Then come ten
        // shorts (20 bytes), ending with min stride, pace and max stride, and finally a two-short
        // sport code pair. MathUtils.writeInt and writeShort return the next offset, so each write
        // continues where the last ended.
        byte[] packet = new byte[52];

        // 解析日期时间（秒级时间戳）
        long sportTimes = data.getSportTimes();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sportTimes * 1000L);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        int offset = 0;

        // 写入固定标识
        offset = MathUtils.writeInt(packet, offset, 0x55AA55AA);

        // 写入日期
        int date = ((year % 100) << 16) + ((month % 13) << 8) + (day & 0xFF);
        // The date int packs the two-digit year into bits 16 to 23, the month into bits 8 to 15
        // and the day into the low byte. The modulo 13 leaves months 1 to 12 unchanged. The values
        // come from the default time zone.
        offset = MathUtils.writeInt(packet, offset, date);

        // 写入时间
        int time = ((hour & 0xFF) << 16) + ((minute & 0xFF) << 8) + (second & 0xFF);
        // The time packs hour, minute and second the same way: 14:05:30 gives 0x0E051E.
        offset = MathUtils.writeInt(packet, offset, time);

        // 写入数值（单位转换）
        offset = MathUtils.writeInt(packet, offset, (int) (data.getCalorie() * 1000)); // Using getCalorie(), units in 1/1000
        offset = MathUtils.writeInt(packet, offset, (int) (data.getSpeed() * 1000)); // Using getSpeed()
        offset = MathUtils.writeInt(packet, offset, data.getStepNumber()); // Using getStepNumber()
        offset = MathUtils.writeInt(packet, offset, (int) data.getDistance()); // Using getDistance()
        offset = MathUtils.writeShort(packet, offset, data.getSportType()); // Using getSportType()
        offset = MathUtils.writeShort(packet, offset, data.getStride()); // Using getStride()
        offset = MathUtils.writeShort(packet, offset, data.getDuration()); // Using getDuration()
        offset = MathUtils.writeShort(packet, offset, data.getPace()); // Using getPace()
        offset = MathUtils.writeShort(packet, offset, data.getCadence()); // Using getCadence()
        offset = MathUtils.writeShort(packet, offset, imageWidth);
        offset = MathUtils.writeShort(packet, offset, imageHeight);

        // Using getMinStride()
        offset = MathUtils.writeShort(packet, offset, data.getMinStride());
        // Duplicate of getPace()
        offset = MathUtils.writeShort(packet, offset, data.getPace());
        // Using getMaxStride()
        offset = MathUtils.writeShort(packet, offset, data.getMaxStride());

        // 写入运动类型代码
        Pair<Integer, Integer> typeInfo = SportTypes.sportCodeMap.get(String.valueOf(data.getSportType())); // Using getSportType()
        // The pair is looked up by the record's sport type as a string. When its first value is
        // -1, both shorts are written as 0xFF.
        if (typeInfo.first != -1) {
            offset = MathUtils.writeShort(packet, offset, typeInfo.first);
            offset = MathUtils.writeShort(packet, offset, typeInfo.second);
        } else {
            offset = MathUtils.writeShort(packet, offset, 0xFF);
            offset = MathUtils.writeShort(packet, offset, 0xFF);
        }
        // 发送协议包
        byte[] protocolPacket = new BleL2Packet().buildPacket((byte) 0x70, (byte) 0x7A, packet); // 0x7A 运动详情上传
        byte[] header = new BleFrame().buildDefault(sequence, protocolPacket);
        byte[] fullPacket = MathUtils.concat(header, protocolPacket);
        WatchBleManager.getInstance().sendBleDataQueued(fullPacket);
        sequence++;
    }

}
