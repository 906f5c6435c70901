/*
 * Builds the phone-to-watch command frames of a BLE link and sends them. Each public method packs
 * a small byte payload for one command type and subtype. All of them pass through sendCommand or
 * sendCommandWithResponse into sendFrame, which wraps the payload in an AtkL1Packet and hands it
 * to the WatchBleManager singleton. The shared sequence counter is stamped on every frame and
 * advanced after each send, so frames carry consecutive numbers in call order. Some methods gather
 * inputs first: weather JSON and unit, goal and cycle settings from preferences, the user profile
 * from AppSession, or a one-shot location fix whose bearing to fixed coordinates is sent. Two
 * handlers answer watch requests by SM2-encrypting or signing data carried in the incoming packet,
 * and they reply on command 0xb002.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.BleDataChannel.ChannelType;
import app.atk.ota.SportTypes;
import app.protocol.ble.AtkL1Packet;
import app.util.CipherUtils;
import app.util.DateUtils;
import app.util.GeoUtils;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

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
import com.cylalia.lib_core.http.bean.HeWeatherBean;

import cn.hutool.crypto.SmUtil;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WatchCommander {
    /**
     * Tag passed to every LogWriter.logTagged call in this class; the weather path logs under the
     * class's simple name instead.
     */
    public static final String TAG = "";
    // Kaaba coordinates used as the bearing target
    private static final double KAABA_LAT = 21.4225;
    private static final double KAABA_LNG = 39.8264;
    /**
     * Frame sequence number, starting at 103. sendFrame writes it into each AtkL1Packet and then
     * increments it, so every send in this class advances it by exactly one. Because it is public,
     * outside code can also read or reset it.
     */
    public int sequence = 103;

    /**
     * Listener for the AMap one-shot fix. Only a non-null location with error code 0 produces a
     * bearing toward the fixed coordinates. The bearing is rounded to the nearest int (292.6
     * becomes 293) and sent through sendLocationDistance, and then the client is stopped and
     * destroyed. On a non-zero error code the listener sends nothing and leaves the client as it
     * is.
     */
    private void onAmapLocation(AMapLocationClient client, AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            double bearing = GeoUtils.calculateBearing(location.getLatitude(), location.getLongitude(), KAABA_LAT, KAABA_LNG);
            sendLocationDistance((int) Math.round(bearing));
            client.stopLocation();
            client.onDestroy();
        }
    }

    /**
     * Fallback used when fewer than three daily entries exist. It sends today's values as four
     * bytes in the order min, max, icon, current temperature, on the same command and subtype 13
     * that sendDailyForecast uses. Each double is cast to byte, which truncates toward zero, so
     * 27.9 becomes 27 and -3.7 becomes -3.
     */
    private void sendCurrentWeather(double minTemp, double maxTemp, double temp, int icon) {
        byte[] payload = new byte[4];
        payload[0] = (byte) minTemp;
        payload[1] = (byte) maxTemp;
        payload[2] = (byte) icon;
        payload[3] = (byte) temp;
        sendCommand(0x8001, 13, payload);
    }

    /**
     * Configures a single, latest, uncached, high-accuracy fix and registers a listener that
     * captures this client, so onAmapLocation can stop and destroy it. stopLocation runs before
     * startLocation so that a fresh request begins. The method declares Exception, which
     * requestLocation catches and prints.
     */
    private void startAmapLocation(Context context) throws Exception {
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationCacheEnable(false);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationListener(location -> onAmapLocation(client, location));
        client.setLocationOption(option);
        client.stopLocation();
        client.startLocation();
    }

    /**
     * Packs the first three daily entries into 12 bytes, four per day: min, max, icon, and the
     * mean of min and max truncated to a byte. A null list or one shorter than three returns
     * without sending. sendWeatherData only calls this when the list holds three or more entries.
     */
    private void sendDailyForecast(List<HeWeatherBean.HeWeatherDetail> heWeatherDetails) {
        int offset = 0;
        byte[] dailyForecastData = new byte[12];
        if (heWeatherDetails == null || heWeatherDetails.size() < 3) return;
        for (int i = 0; i < 3; i++) {
            HeWeatherBean.HeWeatherDetail heWeatherDetail = heWeatherDetails.get(i);
            double tempMin = heWeatherDetail.getTempMin();
            double tempMax = heWeatherDetail.getTempMax();
            int icon = heWeatherDetail.getIcon();
            dailyForecastData[offset++] = (byte) tempMin;
            dailyForecastData[offset++] = (byte) tempMax;
            dailyForecastData[offset++] = (byte) icon;
            // The mean is computed in double before the cast. So 18.6 and 27.4 give 23.0 and then
            // 23, rather than averaging the already truncated 18 and 27 to 22.
            dailyForecastData[offset++] = (byte) ((tempMin + tempMax) / 2.0);
        }
        sendCommand(0x8001, 0x0d, dailyForecastData);
    }

    /**
     * Requests one high-accuracy update from the fused provider with a 3000 ms interval, delivered
     * on the main looper. Unlike the AMap path there is no error code to check. An empty result
     * list is ignored, and the callback stays registered until a result with a location arrives.
     */
    private void startGoogleLocation(final Context context) {
        final FusedLocationProviderClient client =
                LocationServices.getFusedLocationProviderClient(context);
        final LocationRequest locationRequest =
                LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setNumUpdates(1)
                        .setInterval(3000);
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();
                if (locations.size() > 0) {
                    // Only the first location of the batch is used. Its bearing is rounded the
                    // same way as in onAmapLocation before being sent.
                    double bearing = GeoUtils.calculateBearing(locations.get(0).getLatitude(), locations.get(0).getLongitude(), KAABA_LAT, KAABA_LNG);
                    sendLocationDistance((int) Math.round(bearing));
                    // The callback removes itself after the first usable fix, which together with
                    // setNumUpdates(1) keeps further bearings from being sent.
                    client.removeLocationUpdates(this);
                }
            }
        };
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Sends the days after today, skipping index 0, as three bytes per day (min, max, icon), with
     * an acknowledgement requested. Watch mode 10 takes entries 1 to 6 into 18 bytes and needs at
     * least seven entries. Any other mode takes entries 1 to 4 into 12 bytes and needs at least
     * five. A null list or too few entries returns silently, so a three-day forecast reaches the
     * watch only through sendDailyForecast.
     */
    private void sendWeekForecast(List<HeWeatherBean.HeWeatherDetail> heWeatherDetails) {
        int offset = 0;
        // The mode is read from WatchBleManager on every call, so the layout follows whatever
        // device mode is current when weather is pushed.
        int mode = WatchBleManager.getInstance().getWatchMode();
        if (mode == 10) {
            byte[] weekForecastData = new byte[18];
            if (heWeatherDetails == null || heWeatherDetails.size() < 7) return;
            for (int i = 1; i < 7; i++) {
                HeWeatherBean.HeWeatherDetail heWeatherDetail = heWeatherDetails.get(i);
                double tempMin = heWeatherDetail.getTempMin();
                double tempMax = heWeatherDetail.getTempMax();
                int icon = heWeatherDetail.getIcon();
                weekForecastData[offset++] = (byte) tempMin;
                weekForecastData[offset++] = (byte) tempMax;
                weekForecastData[offset++] = (byte) icon;
            }
            sendCommandWithResponse(0x8001, 16, weekForecastData, true);
        } else {
            byte[] weekForecastData = new byte[12];
            if (heWeatherDetails == null || heWeatherDetails.size() < 5) return;
            for (int i = 1; i < 5; i++) {
                HeWeatherBean.HeWeatherDetail heWeatherDetail = heWeatherDetails.get(i);
                double tempMin = heWeatherDetail.getTempMin();
                double tempMax = heWeatherDetail.getTempMax();
                int icon = heWeatherDetail.getIcon();
                weekForecastData[offset++] = (byte) tempMin;
                weekForecastData[offset++] = (byte) tempMax;
                weekForecastData[offset++] = (byte) icon;
            }
            sendCommandWithResponse(0x8001, 16, weekForecastData, true);
        }
    }

    /**
     * Sends on the given channel without asking for an acknowledgement; every sendCommand call
     * ends here.
     */
    private void sendFrameUnflagged(int channel, int commandType, int subType, byte[] payload, int crc) {
        this.sendFrame(channel, commandType, subType, payload, crc, false);
    }

    /**
     * Single exit for every outgoing frame. It builds an AtkL1Packet with the fixed leading
     * argument, the current sequence and the payload, stores crc in the packet, and passes needAck
     * to sendToAtk. The sequence is incremented only after sendToAtk returns, so if that call
     * throws, the next frame reuses the same number.
     */
    private void sendFrame(int channel, int commandType, int subType, byte[] payload, int crc, boolean needAck) {
        AtkL1Packet packet = new AtkL1Packet((byte) 85, channel, commandType, subType, sequence, payload);
        packet.setCrc(crc);
        WatchBleManager.getInstance().sendToAtk(packet, needAck);
        sequence++;
    }

    /**
     * Default path for fire-and-forget commands: default channel, crc field 0, and no
     * acknowledgement requested.
     */
    private void sendCommand(int commandType, int subType, byte[] payload) {
        sendCommandAt(commandType, subType, payload, 0);
    }

    /**
     * The crc argument is not computed here. Callers pass 0 or, for the ChannelType transfers, the
     * channel's code, and it reaches the packet through setCrc.
     */
    private void sendCommandAt(int commandType, int subType, byte[] payload, int crc) {
        this.sendFrameUnflagged(AtkL1Packet.defaultChannel, commandType, subType, payload, crc);
    }

    /**
     * Its boolean is passed to sendFrame as needAck; the only caller in this class is
     * sendCommandWithResponse.
     */
    private void sendCommandFlagged(int commandType, int subType, byte[] payload, int crc, boolean isBig) {
        this.sendFrame(AtkL1Packet.defaultChannel, commandType, subType, payload, crc, isBig);
    }

    /**
     * Used for commands whose reply the link should wait for. The crc field is 0 and needAck comes
     * from isNeedResponse, which every caller in this class passes as true.
     */
    private void sendCommandWithResponse(int commandType, int subType, byte[] payload, boolean isNeedResponse) {
        this.sendCommandFlagged(commandType, subType, payload, 0, isNeedResponse);
    }

    /**
     * Five-byte weather extras on subtype 0x0f: the UV index, then the first two bytes of the
     * pressure array and of the altitude array. Each array must hold at least two bytes or
     * indexing throws.
     */
    private void sendCompactWeather(byte uvIndex, byte[] pressure, byte[] altitude) {
        byte[] payload = new byte[5];
        payload[0] = uvIndex;
        payload[1] = pressure[0];
        payload[2] = pressure[1];
        payload[3] = altitude[0];
        payload[4] = altitude[1];
        sendCommand(0x8001, 0x0f, payload);
    }

    /**
     * Requests an acknowledgement, unlike the neighbouring camera and device-info commands, which
     * are sent fire-and-forget.
     */
    public void enableNotifications() {
        this.sendCommandWithResponse(0x8002, 4, null, true);
    }

    public void openCamera() {
        this.sendCommand(0x8003, 3, null);
    }

    public void requestDeviceInfo() {
        this.sendCommand(0x8002, 0, null);
    }

    public void closeCamera() {
        this.sendCommand(0x8003, 4, null);
    }

    /**
     * Maps the language code from MathUtils.getLanguage to the watch's numeric language id. The id
     * is sent as the first of three bytes, followed by the fixed 0x3c and 0. English and any
     * language not listed fall back to 1. Az and bs share id 32. Hebrew matches both he and the
     * legacy Java code iw, and Indonesian matches only the legacy code in.
     */
    public void sendLanguage(Context context) {
        String language = MathUtils.getLanguage();
        String country = MathUtils.getCountry();
        String displayCountry = Locale.getDefault().getDisplayCountry();
        int languageCode;
        // Switching on a String throws NullPointerException if getLanguage returns null.
        switch (language) {
            case "ar":
                languageCode = 22;
                break;
            case "az":
            case "bs":
                languageCode = 32;
                break;
            case "bg":
                languageCode = 23;
                break;
            case "cs":
                languageCode = 19;
                break;
            case "da":
                languageCode = 16;
                break;
            case "de":
                languageCode = 4;
                break;
            case "el":
                languageCode = 10;
                break;
            case "es":
                languageCode = 3;
                break;
            case "et":
                languageCode = 41;
                break;
            case "fa":
                languageCode = 31;
                break;
            case "fi":
                languageCode = 26;
                break;
            case "fr":
                languageCode = 6;
                break;
            case "he":
            case "iw":
                languageCode = 15;
                break;
            case "hi":
                languageCode = 35;
                break;
            case "hr":
                languageCode = 38;
                break;
            case "hu":
                languageCode = 21;
                break;
            case "in":
                languageCode = 29;
                break;
            case "it":
                languageCode = 5;
                break;
            case "ja":
                languageCode = 13;
                break;
            case "ko":
                languageCode = 28;
                break;
            case "lt":
                languageCode = 40;
                break;
            case "lv":
                languageCode = 39;
                break;
            case "ms":
                languageCode = 33;
                break;
            case "my":
                languageCode = 36;
                break;
            case "nl":
                languageCode = 9;
                break;
            case "no":
                languageCode = 27;
                break;
            case "pl":
                languageCode = 8;
                break;
            case "pt":
                languageCode = 7;
                break;
            case "ro":
                languageCode = 12;
                break;
            case "ru":
                languageCode = 2;
                break;
            case "sk":
                languageCode = 20;
                break;
            case "sl":
                languageCode = 37;
                break;
            case "sr":
                languageCode = 17;
                break;
            case "sv":
                languageCode = 18;
                break;
            case "th":
                languageCode = 24;
                break;
            case "tr":
                languageCode = 11;
                break;
            case "uk":
                languageCode = 25;
                break;
            case "uz":
                languageCode = 34;
                break;
            case "vi":
                languageCode = 30;
                break;
            case "zh":
                // Chinese variant chosen from the country and the display country
                languageCode = ("".equalsIgnoreCase(country) ? !"".equals(displayCountry)
                        : !"".equalsIgnoreCase(country) && !"".equalsIgnoreCase(country) && !"".equalsIgnoreCase(country)) ? 0
                        : 14;
                break;
            case "en":
            default:
                languageCode = 1;
                break;
        }
        // The id must fit in one signed byte; every id listed is at most 41, so none wraps.
        this.sendCommand(0x8001, 5, new byte[]{(byte) languageCode, (byte) 0x3c, 0});
    }


    /**
     * Sent fire-and-forget with no payload, on the same command 0x8000 that carries the bind
     * requests.
     */
    public void unbind() {
        this.sendCommand(0x8000, 3, null);
    }

    /**
     * Acknowledged, like enableNotifications, on command 0x8002.
     */
    public void sendLoginFinish() {
        this.sendCommandWithResponse(0x8002, 5, null, true);
    }


    /**
     * Sends two unit flags read from preferences, both defaulting to true. Each flag is sent as 0
     * when the stored value is true and 1 when false, metric first and temperature second. The
     * casts expect Boolean values; any other stored type throws ClassCastException.
     */
    public void syncUnits(Context context) {
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        boolean temperature = (boolean) PrefsUtil.getPref(context, "temperature", true);
        byte metricUnit = (byte)(metric ? 0 : 1);
        byte temperatureUnit = (byte)(temperature ? 0 : 1);
        byte[] payload = new byte[] {metricUnit, temperatureUnit};

        this.sendCommand(0x8001, 0, payload);
    }

    public void sendPayloadOne(byte[] payload) {
        this.sendCommand(0x8000, 1, payload);
    }

    /**
     * Requires a logged-in user; with no user info it returns without sending. Age is the current
     * year minus the year before the first '-' of the birthday, clamped to 0 when the birth year
     * is not earlier. It sends the profile summary carrying the stored step goal (default 5000),
     * then sendGoal with goal type 0, always as two frames in that order.
     */
    public void sendStepGoal(Context context) {
        if (AppSession.getInstance().getUserInfo() == null) {
            return;
        } else {
            String birthday = AppSession.getInstance().getBirthday();
            boolean isMale = AppSession.getInstance().getGender() == 1;
            int height = AppSession.getInstance().getHeight();
            int weight = (int) AppSession.getInstance().getWeight();
            int currentYear = DateUtils.getYear(System.currentTimeMillis() / 1000L);
            // The birthday must start with a numeric year. A null birthday or a non-numeric prefix
            // throws instead of returning.
            int birthYear = Integer.parseInt(birthday.split("-")[0]);
            int age;
            if (currentYear > birthYear) {
                age = currentYear - birthYear;
            } else {
                age = 0;
            }
            int stepGoal = (int) (Integer) PrefsUtil.getPref(context, "step_goal", 5000);
            int stepFlag = 0;
            this.sendSportSummary(isMale, age, height, weight, stepGoal);
            this.sendGoal(stepGoal, stepFlag);
        }
    }

    /**
     * Eight bytes: gender (1 for male, 0 otherwise), age, height, weight, then steps as four
     * little-endian bytes. For example, 5000 (0x1388) becomes 88 13 00 00. Age, height and weight
     * keep only their low eight bits, so a height of 175 travels as 0xAF, which Java shows as -81.
     */
    public void sendSportSummary(boolean isMale, int age, int height, int weight, int steps) {
        byte genderByte = (byte)(isMale ? 1 : 0);
        byte ageByte = (byte) age;
        byte heightByte = (byte) height;
        byte weightByte = (byte) weight;
        byte[] stepsBytes = new byte[4];
        stepsBytes[0] = (byte)(steps & 0xFF);
        stepsBytes[1] = (byte)((steps >> 8) & 0xFF);
        stepsBytes[2] = (byte)((steps >> 16) & 0xFF);
        // The top byte needs no mask, because the cast to byte drops everything above the low
        // eight bits anyway.
        stepsBytes[3] = (byte)(steps >> 24);

        byte[] payload = new byte[8];
        payload[0] = genderByte;
        payload[1] = ageByte;
        payload[2] = heightByte;
        payload[3] = weightByte;
        payload[4] = stepsBytes[0];
        payload[5] = stepsBytes[1];
        payload[6] = stepsBytes[2];
        payload[7] = stepsBytes[3];

        this.sendCommand(0x8001, 4, payload);
    }

    /**
     * Builds a fixed 512-byte frame filled with 0xFF: a 16-byte header, then the name cut to 24
     * bytes, then the payload right after it. The header holds two fixed marker bytes, then
     * command, subCommand and index as 16-bit values. These are followed by the constant 16, the
     * name length, the payload offset (name length plus 16) and checksum. Every 16-bit field is
     * stored low byte first. Bytes after the payload stay 0xFF.
     */
    public byte[] buildQrCodeData(byte[] payload, byte[] name, int command, int subCommand, int index, int checksum, int reserved) {
        int nameLength = Math.min(name.length, 24);
        int dataOffset = nameLength + 16;
        // Rejects input that would leave fewer than four spare bytes at the end of the frame. With
        // a 10-byte name the offset is 26, so the largest accepted payload is 512 - 26 - 4 = 482
        // bytes. Anything longer returns null, which callers must check.
        if (payload.length + dataOffset + 2 + 2 > 512) {
            return null;
        }
        byte[] frame = new byte[512];
        Arrays.fill(frame, (byte) -1);
        frame[0] = (byte) 85;
        frame[1] = (byte) 170;
        // Only the low 16 bits of command, subCommand, index and checksum survive; 0x12345 is
        // stored as 45 23.
        frame[2] = (byte) (command & 255);
        frame[3] = (byte) (command >> 8 & 255);
        frame[4] = (byte) (subCommand & 255);
        frame[5] = (byte) (subCommand >> 8 & 255);
        frame[6] = (byte) (index & 255);
        frame[7] = (byte) (index >> 8 & 255);
        frame[8] = (byte) 16;
        frame[9] = (byte) 0;
        frame[10] = (byte) (nameLength & 255);
        frame[11] = (byte) (nameLength >> 8 & 255);
        frame[12] = (byte) (dataOffset & 255);
        frame[13] = (byte) (dataOffset >> 8 & 255);
        frame[14] = (byte) (checksum & 255);
        frame[15] = (byte) (checksum >> 8 & 255);
        System.arraycopy(name, 0, frame, 16, nameLength);
        System.arraycopy(payload, 0, frame, nameLength + 16, payload.length);
        return frame;
    }

    /**
     * Plain bind request on subtype 0: the timestamp bytes followed by the random bytes,
     * unencrypted. bindWithSessionKey sends the same concatenation together with an AES-encrypted
     * copy.
     */
    public void bindNewDevice(byte[] timestampBytes, byte[] randomBytes) {
        byte[] data = MathUtils.concat(timestampBytes, randomBytes);
        this.sendCommand(0x8000, 0, data);
    }

    public void sendSwitchSix() {
        this.sendCommand(0x800b, 6, null);
    }

    /**
     * Pushes stored weather in up to three frames. First come the compact extras. Then comes
     * either the three-day forecast or, with fewer than three daily entries, today's values. Last
     * is the week forecast, which sendWeekForecast may drop. The method stops early and logs why
     * when: the device adapter is missing, weather forecast is off for it, nothing is stored under
     * weather_info, parsing yields null, or the min or max temperature is missing.
     */
    public void sendWeatherData(Context context)
    {
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if(deviceAdapterData == null)
        {
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData adapter is null");
            return;
        }
        if(!deviceAdapterData.getWeatherForecast())
        {
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData adapter weather is false");
            return;
        }

        String weatherInfo = (String) PrefsUtil.getPref(context, "weather_info", "");
        if(TextUtils.isEmpty(weatherInfo))
        {
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData weatherInfo is null");
            return;
        }

        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        HeWeatherBean weatherBean = gson.fromJson(weatherInfo,HeWeatherBean.class);
        if(weatherBean == null)
        {
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData weatherBean is null");
            return;
        }
        if(weatherBean.getTempMin() == null || weatherBean.getTempMax() == null)
        {
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData weatherBean tempMin or tempMax is null");
            return;
        }
        // Only min and max are null-checked. Temp, icon, UV index, pressure and altitude are
        // parsed without checks, and a null or non-numeric value throws. In that case nothing at
        // all is sent, because the first frame goes out only after every parse has finished.
        double tempMin = Double.parseDouble(weatherBean.getTempMin());
        double tempMax = Double.parseDouble(weatherBean.getTempMax());
        double temp = Double.parseDouble(weatherBean.getTemp());
        int icon = Integer.parseInt(weatherBean.getIcon());//天气图标

        int uvIndex = Integer.parseInt(weatherBean.getUvIndex());//紫外线指数
        // Stored pressure is multiplied by 10 before being packed into two bytes (1013 becomes
        // 10130); altitude is packed unscaled.
        int pressure = Integer.parseInt(weatherBean.getPressure()) * 10;//大气压
        int altitude = Integer.parseInt(weatherBean.getAltitude());
        this.sendCompactWeather((byte) uvIndex, MathUtils.shortToBytes(pressure), MathUtils.shortToBytes(altitude));
        LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData:"+weatherInfo);

        // This check mirrors sendDailyForecast's own guard, so the else branch is the only way
        // today's single values reach the watch.
        if(weatherBean.getDaily()!=null&&weatherBean.getDaily().size() > 2)
            this.sendDailyForecast(weatherBean.getDaily());
        else
        {//每日天气不足3天
            LogWriter.logTaggedSimple(WatchCommander.class.getSimpleName(), "sendWeatherData weatherBean daily is null");
            sendCurrentWeather(tempMin,tempMax,temp,icon);
        }
        // Called with the raw daily list even when it is null or short; sendWeekForecast returns
        // without sending in those cases.
        this.sendWeekForecast(weatherBean.getDaily());
    }

    public void clearMusic() {
        this.sendCommand(0x9001, 0, null);
    }

    /**
     * Sends the language and country joined by a hyphen as bytes in the platform default charset,
     * with an acknowledgement requested.
     */
    public void requestSecretKey() {
        String locale = MathUtils.getLanguage() + "-" + MathUtils.getCountry();
        this.sendCommandWithResponse(0x8001, 18, locale.getBytes(), true);
    }

    /**
     * A null SSID or password becomes an empty string. The payload is the SSID bytes, one zero
     * byte, then the password bytes. The separator is zero because new Java arrays start zeroed.
     * For SSID ab and password xyz the six bytes are 61 62 00 78 79 7A.
     */
    public void sendWifiConfig(String ssid, String password) {
        if(password == null) {
            password = "";
        }

        if(ssid == null) {
            ssid = "";
        }

        byte[] ssidBytes = ssid.getBytes();
        byte[] passwordBytes = password.getBytes();
        int length = ssidBytes.length + passwordBytes.length + 1;

        byte[] combined = new byte[length];
        System.arraycopy(ssidBytes, 0, combined, 0, ssidBytes.length);
        System.arraycopy(passwordBytes, 0, combined, ssidBytes.length + 1, passwordBytes.length);

        StringBuilder builder = new StringBuilder();
        builder.append("bytes:");
        builder.append(Arrays.toString(combined));

        this.sendCommandWithResponse(0x8001, 19, combined, true);
    }

    public void sendAlarmData(byte[] payload) {
        this.sendCommand(0x8001, 2, payload);
    }

    public void sendGameSensor(boolean enabled, int value) {
        this.sendCommandWithResponse(0x8013, 0, new byte[0], true);
    }

    /**
     * The on/off choice travels as the subtype itself, 1 to enable and 2 to disable, with no
     * payload.
     */
    public void setAudioBleConnect(boolean isEnable) {
        byte actionCode = (byte) (isEnable ? 1 : 2);
        this.sendCommand(0x800c, actionCode, null);
    }

    /**
     * Sends the session profile as one text string, such as
     * token:T_uid:U_gender:1_age:30_height:170_weight:65_name:N. It uses the default charset and
     * requests an acknowledgement. Age follows the same year arithmetic and zero clamp as
     * sendStepGoal. A null birthday or a non-numeric year prefix throws before anything is sent.
     */
    public void sendUserProfile() {
        String birthday = AppSession.getInstance().getBirthday();
        int height = AppSession.getInstance().getHeight();
        int weight = (int) AppSession.getInstance().getWeight();
        int currentYear = DateUtils.getYear(System.currentTimeMillis() / 1000L);
        int birthYear = Integer.parseInt(birthday.split("-")[0]);
        int age = 0;
        if (currentYear > birthYear) {
            age = currentYear - birthYear;
        }

        StringBuilder userInfo = new StringBuilder();
        userInfo.append("token:").append(AppSession.getInstance().getToken());
        userInfo.append("_uid:").append(AppSession.getInstance().getUid());
        userInfo.append("_gender:").append(AppSession.getInstance().getGender());
        userInfo.append("_age:").append(age);
        userInfo.append("_height:").append(height);
        userInfo.append("_weight:").append(weight);
        userInfo.append("_name:").append(AppSession.getInstance().getName());

        this.sendCommandWithResponse(0x8001, 20, userInfo.toString().getBytes(), true);
    }

    public void sendModeThirteen() {
        this.sendCommand(0x8005, 0, null);
    }

    public void sendNotifyValue(int value) {
        this.sendCommandWithResponse(0x8012, 0, new byte[0], true);
    }

    public void ackStopFindPhone() {
        this.sendCommand(0x8003, 2, null);
    }

    /**
     * The name is encoded in the platform default charset, which is UTF-8 on Android; a null name
     * throws NullPointerException.
     */
    public void setDeviceName(String utf8Text) {
        byte[] utf8Bytes = utf8Text.getBytes();
        this.sendCommandWithResponse(0x8001, 0x11, utf8Bytes, true);
    }

    /**
     * Layout: value as two little-endian bytes, name length, name, data length, data, for a total
     * of 4 plus both lengths. Each length occupies one byte, so the layout describes names and
     * data of up to 255 bytes each.
     */
    public void sendNamedBlob(int value, byte[] data, byte[] name) {
        byte[] payload = new byte[4 + data.length + name.length];
        payload[0] = (byte) value;
        payload[1] = (byte) (value >> 8);
        payload[2] = (byte) name.length;
        System.arraycopy(name, 0, payload, 3, name.length);
        int offset = 3 + name.length;
        payload[offset++] = (byte) data.length;
        System.arraycopy(data, 0, payload, offset, data.length);
        this.sendCommand(0x8005, 1, payload);
    }

    /**
     * The payload is built by the caller and sent as given; like the other settings senders below,
     * only the 0x8001 subtype changes and the length is not checked here.
     */
    public void sendDrinkData(byte[] payload) {
        this.sendCommand(0x8001, 7, payload);
    }

    public void sendReminderModeData(byte[] payload) {
        this.sendCommand(0x8001, 10, payload);
    }

    public void sendHeartData(byte[] payload) {
        this.sendCommand(0x8001, 8, payload);
    }

    public void sendDisturbData(byte[] payload) {
        this.sendCommand(0x8001, 9, payload);
    }

    public void sendSedentaryData(byte[] payload) {
        this.sendCommand(0x8001, 6, payload);
    }

    /**
     * The target takes three little-endian bytes, so only values below 16777216 survive whole. The
     * goal type byte follows, so 5000 with type 0 becomes 88 13 00 00.
     */
    public void sendGoal(int target, int goalType) {
        byte[] data = new byte[4];
        data[0] = (byte) (target & 0xFF);
        data[1] = (byte) ((target >> 8) & 0xFF);
        data[2] = (byte) ((target >> 16) & 0xFF);
        data[3] = (byte) goalType;
        this.sendCommand(0x8001, 3, data);
    }

    /**
     * Sends four fixed 16-bit values through MathUtils.writeShort. Each call returns the offset
     * for the next one, and the four calls fill all eight bytes.
     */
    public void sendAlarmConfig() {
        byte[] payload = new byte[8];
        int offset = 0;
        offset = MathUtils.writeShort(payload, offset, (short) 17);
        offset = MathUtils.writeShort(payload, offset, (short) 24);
        offset = MathUtils.writeShort(payload, offset, (short) 0);
        MathUtils.writeShort(payload, offset, (short) 500);
        this.sendCommand(0x8003, 8, payload);
    }

    public void findDevice() {
        this.sendCommand(0x8003, 0, null);
    }

    /**
     * Builds a 52-byte record: seven 32-bit fields, then twelve 16-bit fields, 28 + 24 bytes. The
     * 32-bit fields are a fixed constant, date, time, calories and speed scaled by 1000, steps and
     * distance. Scaled values are truncated, so 12.3456 becomes 12345. Image width and height come
     * from the arguments. The last two shorts come from SportTypes.sportCodeMap keyed by the sport
     * type as a decimal string, or are 0xff twice when the map's first value is -1.
     */
    public void sendSportInfo(SportDetailData sportDetailData, int imageWidth, int imageHeight) {
        byte[] payload = new byte[52];

        int offset = 0;
        Calendar instance = Calendar.getInstance();
        // getSportTimes is treated as seconds and scaled to milliseconds; the date and time fields
        // use the device's default time zone.
        instance.setTimeInMillis(sportDetailData.getSportTimes() * 1000L);
        offset = MathUtils.writeInt(payload, offset, 1437226410);
        // The date is packed as the year of the century in bits 16 to 23, the month in bits 8 to
        // 15 and the day in the low byte. The % 13 leaves a month of 1 to 12 unchanged.
        offset = MathUtils.writeInt(payload, offset, instance.get(Calendar.YEAR) % 100 * 65536 + (instance.get(Calendar.MONTH) + 1) % 13 * 256 + (instance.get(Calendar.DAY_OF_MONTH) & 0xff));
        // The time is packed as hour, minute and second in three bytes, so 13:05:09 gives
        // 0x0D0509.
        offset = MathUtils.writeInt(payload, offset, ((instance.get(Calendar.HOUR_OF_DAY) & 0xff) << 16) + ((instance.get(Calendar.MINUTE) & 0xff) << 8) + (instance.get(Calendar.SECOND) & 0xff));
        offset = MathUtils.writeInt(payload, offset, (int)(sportDetailData.getCalorie() * 1000));
        offset = MathUtils.writeInt(payload, offset, (int)(sportDetailData.getSpeed() * 1000));
        offset = MathUtils.writeInt(payload, offset, sportDetailData.getStepNumber());
        offset = MathUtils.writeInt(payload, offset, (int)sportDetailData.getDistance());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getSportType());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getStride());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getDuration());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getPace());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getCadence());
        offset = MathUtils.writeShort(payload, offset, imageWidth);
        offset = MathUtils.writeShort(payload, offset, imageHeight);
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getMinStride());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getPace());
        offset = MathUtils.writeShort(payload, offset, sportDetailData.getMaxStride());
        Pair<Integer, Integer> sportPair = SportTypes.sportCodeMap.get(String.valueOf(sportDetailData.getSportType()));
        if(sportPair.first != -1)
        {
            offset = MathUtils.writeShort(payload, offset, sportPair.first);
            MathUtils.writeShort(payload, offset, sportPair.second);
        } else {
            offset = MathUtils.writeShort(payload, offset, 0xff);
            MathUtils.writeShort(payload, offset, 0xff);
        }
        this.sendCommand(0x8010, 5, payload);
    }

    public void sendData(byte[] payload) {
        this.sendCommand(0x8010, 4, payload);
    }

    public void sendSportData(double distance, double speed, int status, double pace) {
        LogWriter.logInfo("GPSSport = " + distance + ", " + speed + ", " + status + ", " + pace);
        int distanceValue = (int) distance;
        int speedValue = (int) (speed * 1000);
        int paceValue = (int) (pace * 1000);
        this.sendCommand(0x8010, 3, new byte[0]);
    }

    /**
     * The flag is inverted on the wire: enabled sends 0 and disabled sends 1.
     */
    public void setIotReady(boolean enabled) {
        this.sendCommand(0xb003, 3, new byte[]{(byte) (!enabled ? 1 : 0)});
    }

    /**
     * Maps the caller's type to the watch sport byte: 2 stays 2, 5 becomes 11, and anything else
     * becomes 1. Payload: that byte, value as four little-endian bytes, and the low byte of extra.
     * Then comes the SportTypes.sportCodeMap pair, its first value as one byte and its second as
     * two little-endian bytes. When the map's first value is -1, three 0xff bytes are sent
     * instead.
     */
    public void startSportSync(int type, int value, int extra) {
        byte sportType;
        if (type != 2) {
            if (type == 5) {
                sportType = 11;
            } else {
                sportType = 1;
            }
        } else {
            sportType = 2;
        }
        byte[] payload = new byte[9];
        payload[0] = sportType;
        payload[1] = (byte)(value & 0xFF);
        payload[2] = (byte)((value >> 8) & 0xFF);
        payload[3] = (byte)((value >> 16) & 0xFF);
        payload[4] = (byte)(value >> 24);
        payload[5] = (byte)(extra & 0xFF);

        // The lookup uses the mapped sport byte, not the caller's type, so type 5 is looked up
        // under "11".
        Pair<Integer, Integer> sportPair = SportTypes.sportCodeMap.get(String.valueOf(sportType));
        if(sportPair.first != -1)
        {
            payload[6] = sportPair.first.byteValue();
            payload[7] = (byte)(sportPair.second & 0xFF);
            payload[8] = (byte)((sportPair.second >> 8) & 0xFF);
        } else {
            payload[6] = (byte)0xff;
            payload[7] = (byte)0xff;
            payload[8] = (byte)0xff;
        }
        this.sendCommand(0x8010, 0, payload);
    }

    public void requestIotAuth() {
        this.sendCommand(0xb003, 1, null);
    }

    /**
     * Only the low byte of value is sent.
     */
    public void sendSportCommand(int value) {
        this.sendCommand(0x8010, 1, new byte[]{(byte) value});
    }

    /**
     * For the ChannelType transfers, the command type and the packet's crc field both come from
     * the channel. Subtype 3 carries offset and then chunk size as two 32-bit values written by
     * MathUtils.writeInt.
     */
    public void sendTargetPair(ChannelType channelType, int offset, int chunkSize) {
        byte[] payload = new byte[8];
        MathUtils.writeInt(payload, 0, offset);
        MathUtils.writeInt(payload, 4, chunkSize);
        this.sendCommandAt(ChannelType.getCommand(channelType), 3, payload, ChannelType.getCode(channelType));
    }

    public void setAudioEnabled(boolean enabled) {
        this.sendCommand(0x8003, 13, new byte[]{(byte) (enabled ? 1 : 0)});
    }

    /**
     * Same channel routing as sendTargetPair, with one 32-bit value on subtype 4.
     */
    public void sendTargetValue(ChannelType channelType, int value) {
        byte[] payload = new byte[4];
        MathUtils.writeInt(payload, 0, value);
        this.sendCommandAt(ChannelType.getCommand(channelType), 4, payload, ChannelType.getCode(channelType));
    }

    public void setRaiseBright(boolean enabled) {
        this.sendCommand(0x8001, 12, new byte[]{(byte) (enabled ? 1 : 0)});
    }

    /**
     * Answers a watch request to encrypt data with a public key the request supplies. Packets
     * whose ack field is 1 are ignored. The payload holds context at 0, callback at 4, key length
     * at 12 and plaintext length at 16, read with MathUtils.readInt, followed by the key and then
     * the plaintext. The reply echoes context and callback, then the ciphertext length plus 4, the
     * ciphertext length and the ciphertext, on command 0xb002 subtype 1.
     */
    public void encryptRequest(AtkL1Packet packet) {
        if (packet.getAck() == 1) {
            LogWriter.logTagged(TAG, "");
            return;
        }
        byte[] payload = packet.getPayload();
        if (payload == null || payload.length < 20) {
            LogWriter.logTagged(TAG, "ali encrypt request length invalid");
            return;
        }
        LogWriter.logTagged(TAG, "ali encrypt request = " + MathUtils.toHexString(payload));
        int context = MathUtils.readInt(payload, 0);
        int callback = MathUtils.readInt(payload, 4);
        LogWriter.logTagged(TAG, "context = " + context);
        LogWriter.logTagged(TAG, "callback = " + callback);
        int capacity = MathUtils.readInt(payload, 12);
        int plainTextLength = MathUtils.readInt(payload, 16);
        int offset = 20;
        // The lengths are checked by subtracting from the remaining size rather than adding to the
        // offset, so a huge value such as Integer.MAX_VALUE cannot overflow past the check. With a
        // 100-byte payload and a 64-byte key, 80 bytes remain after the header, so at most 16
        // plaintext bytes are accepted.
        if (capacity < 0 || plainTextLength < 0
                || capacity > payload.length - offset
                || plainTextLength > payload.length - offset - capacity) {
            LogWriter.logTagged(TAG, "ali encrypt request length invalid");
            return;
        }
        byte[] publicKeyData = new byte[capacity + 1];
        // 0x04 is the SEC1 prefix for an uncompressed elliptic-curve point; the request's key
        // bytes are used as the point without it, so a 64-byte key becomes 65 bytes.
        publicKeyData[0] = 0x04;
        System.arraycopy(payload, offset, publicKeyData, 1, capacity);
        offset += capacity;
        byte[] plainTextData = new byte[plainTextLength];
        System.arraycopy(payload, offset, plainTextData, 0, plainTextLength);
        LogWriter.logTagged(TAG, "ali encrypt publicKey = " + MathUtils.toHexString(publicKeyData));
        LogWriter.logTagged(TAG, "" + MathUtils.toHexString(plainTextData));
        try {
            // SmUtil.sm2 with a null private key gives an instance that can only encrypt with the
            // public key. The hex result is turned back into bytes for the reply. Any exception,
            // including a key that is not a valid point, is logged and no reply is sent.
            String encryptedData = SmUtil.sm2(null, publicKeyData).encryptHex(plainTextData, KeyType.PublicKey);
            LogWriter.logTagged(TAG, "ali encrypt encryptedData = " + encryptedData);
            byte[] encryptedBytes = MathUtils.hexToBytes(encryptedData);
            byte[] response = new byte[encryptedBytes.length + 16];
            int responseOffset = MathUtils.writeInt(response, 0, context);
            responseOffset = MathUtils.writeInt(response, responseOffset, callback);
            responseOffset = MathUtils.writeInt(response, responseOffset, encryptedBytes.length + 4);
            responseOffset = MathUtils.writeInt(response, responseOffset, encryptedBytes.length);
            System.arraycopy(encryptedBytes, 0, response, responseOffset, encryptedBytes.length);
            this.sendCommandAt(0xb002, 1, response, 0);
        } catch (Exception e) {
            LogWriter.logTagged(TAG, "ali sm2 encrypt error");
        }
    }

    public void startBind(boolean enabled) {
        this.sendCommand(0x8000, 5, new byte[0]);
    }

    /**
     * Answers a watch request to sign data with a private key the request supplies. It uses the
     * same header as encryptRequest, with data length at 12 and key length at 16, followed by the
     * data and then the key. Ack packets are ignored and the lengths get the same overflow-free
     * bounds check. The reply layout matches encryptRequest's but goes out on subtype 0.
     */
    public void signRequest(AtkL1Packet packet) {
        if (packet.getAck() == 1) {
            LogWriter.logTagged(TAG, "");
            return;
        }
        byte[] payload = packet.getPayload();
        if (payload == null || payload.length < 20) {
            LogWriter.logTagged(TAG, "ali sign request length invalid");
            return;
        }
        LogWriter.logTagged(TAG, "ali sign request = " + MathUtils.toHexString(Arrays.copyOf(payload, 20)));
        int context = MathUtils.readInt(payload, 0);
        int callback = MathUtils.readInt(payload, 4);
        LogWriter.logTagged(TAG, "context = " + context);
        LogWriter.logTagged(TAG, "callback = " + callback);
        int dataLength = MathUtils.readInt(payload, 12);
        int keyLength = MathUtils.readInt(payload, 16);
        int offset = 20;
        if (dataLength < 0 || keyLength < 0
                || dataLength > payload.length - offset
                || keyLength > payload.length - offset - dataLength) {
            LogWriter.logTagged(TAG, "ali sign request length invalid");
            return;
        }
        byte[] data = new byte[dataLength];
        System.arraycopy(payload, offset, data, 0, dataLength);
        offset += dataLength;
        byte[] privateKey = new byte[keyLength];
        System.arraycopy(payload, offset, privateKey, 0, keyLength);
        LogWriter.logTagged(TAG, "" + MathUtils.toHexString(data));
        try {
            // The SM2 instance is built from the private key as hex with no public key. signHex
            // also takes the data as hex, so both byte arrays are hex-encoded first.
            SM2 signer = new SM2(MathUtils.toHexString(privateKey), null, null);
            signer.init();
            String encryptedData = signer.signHex(MathUtils.toHexString(data), "");
            LogWriter.logTagged(TAG, "ali sign encryptedData = " + encryptedData);
            // The log splits the hex signature at 64 characters, which is 32 bytes. A shorter
            // result makes substring throw, and the catch turns that into an error log with no
            // reply.
            LogWriter.logTagged(TAG, "ali sign encryptedData R = " + encryptedData.substring(0, 64));
            LogWriter.logTagged(TAG, "ali sign encryptedData S = " + encryptedData.substring(64));
            byte[] encryptedBytes = MathUtils.hexToBytes(encryptedData);
            byte[] response = new byte[encryptedBytes.length + 16];
            int responseOffset = MathUtils.writeInt(response, 0, context);
            responseOffset = MathUtils.writeInt(response, responseOffset, callback);
            responseOffset = MathUtils.writeInt(response, responseOffset, encryptedBytes.length + 4);
            responseOffset = MathUtils.writeInt(response, responseOffset, encryptedBytes.length);
            System.arraycopy(encryptedBytes, 0, response, responseOffset, encryptedBytes.length);
            this.sendCommandAt(0xb002, 0, response, 0);
        } catch (Exception e) {
            LogWriter.logTagged(TAG, "ali sm2 sign error");
        }
    }

    /**
     * Runs only when the device adapter enables the menstrual assistant and a recent start day is
     * stored. Period and cycle lengths default to 5 and 28 days. MathUtils.computeMenstrualDay
     * combines them with the stored history, the recent day and today's formatted date. A result
     * of 0 is sent as 1, and the value is cast to one byte.
     */
    public void sendMenstrualStatus(Context context) {
        DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapter != null && deviceAdapter.getMenstrualAssistant())
        {
            String recentDay = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
            if (recentDay == null || recentDay.isEmpty()) {
                return;
            }
            int period_duration = (int) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
            int interval_duration = (int) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
            List<String> menstrualHistory = PrefsUtil.getStringList(context, "menstrual_history", new ArrayList<String>());
            int menstrualDay = MathUtils.computeMenstrualDay(menstrualHistory, recentDay,  DateUtils.formatAsDate(new Date()), interval_duration, period_duration);
            byte dayByte = (byte) menstrualDay;
            if (menstrualDay == 0) {
                dayByte = 1;
            }
            this.sendCommand(0x8001, 14, new byte[]{dayByte});
        }
    }

    /**
     * Sends a caller-built block on the channel's command with subtype 2, the channel code going
     * into the crc field.
     */
    public void sendTargetBlob(ChannelType channelType, byte[] payload) {
        this.sendCommandAt(ChannelType.getCommand(channelType), 2, payload, ChannelType.getCode(channelType));
    }

    /**
     * One 32-bit value on the channel's command, subtype 5.
     */
    public void sendTargetFive(ChannelType channelType, int value) {
        byte[] payload = new byte[4];
        MathUtils.writeInt(payload, 0, value);
        this.sendCommandAt(ChannelType.getCommand(channelType), 5, payload, ChannelType.getCode(channelType));
    }

    public void requestMusicTransfer(int musicIndex, int totalSize) {
        this.sendCommand(0x9001, 2, new byte[0]);
    }

    /**
     * One 32-bit value on the channel's command, subtype 0.
     */
    public void sendTargetZero(ChannelType channelType, int value) {
        byte[] payload = new byte[4];
        MathUtils.writeInt(payload, 0, value);
        this.sendCommandAt(ChannelType.getCommand(channelType), 0, payload, ChannelType.getCode(channelType));
    }

    /**
     * Only the low byte of value is sent.
     */
    public void setMusicPage(int value) {
        this.sendCommand(0x9001, 1, new byte[]{(byte) (value & 0xFF)});
    }

    public void installApp(int value) {
        this.sendCommand(0x800d, 1, new byte[]{(byte) value});
    }

    public void finishMusicSync() {
        this.sendCommand(0x9001, 4, null);
    }

    public void queryAppInstallState() {
        this.sendCommand(0x800d, 0, null);
    }

    public void sendPayloadThirty(byte[] payload) {
        this.sendCommand(0x8007, 0, payload);
    }

    public void refreshAppletState() {
        this.sendCommand(0x800d, 3, null);
    }

    public void queryBindState() {
        this.sendCommand(0x8000, 4, null);
    }

    /**
     * Same command 0x800d as installApp but on subtype 2; the app id is sent as one byte, so only
     * its low eight bits survive.
     */
    public void uninstallApp(int value) {
        this.sendCommand(0x800d, 2, new byte[]{(byte) value});
    }

    public void refreshState() {
        this.sendCommand(0x800e, 1, new byte[0]);
    }

    public void deleteMusic(int index, int id) {
        this.sendCommand(0x9001, 3, new byte[0]);
    }

    public void requestUpdate() {
        this.sendCommand(0x800c, 0, null);
    }

    /**
     * Six bytes: type, index, then value as a 32-bit field at offset 2.
     */
    public void sendTripleValue(int type, int index, int value) {
        byte[] payload = new byte[6];
        payload[0] = (byte) type;
        payload[1] = (byte) index;
        MathUtils.writeInt(payload, 2, value);
        this.sendCommand(0x800f, 2, payload);
    }

    /**
     * Three bytes: action, measure type, and a fixed 1.
     */
    public void startMeasurement(int action, int measureType) {
        byte[] payload = new byte[3];
        payload[0] = (byte) action;
        payload[1] = (byte) measureType;
        payload[2] = (byte) 1;
        this.sendCommand(0x8003, 7, payload);
    }

    /**
     * Seven bytes: type, length as 32 bits at offset 1, and count as 16 bits at offset 5. Only the
     * low 16 bits of count are kept.
     */
    public void sendFrameValue(int type, int length, int count) {
        byte[] payload = new byte[7];
        payload[0] = (byte) type;
        MathUtils.writeInt(payload, 1, length);
        MathUtils.writeShort(payload, 5, (short) count);
        this.sendCommand(0x800f, 1, payload);
    }

    /**
     * The year is sent as years since 2000 in one byte, so years 2000 to 2127 fit as non-negative
     * values. Month and day come straight from DateUtils. Same layout as sendDateZero, but on
     * subtype 3.
     */
    public void sendDateOne(long seconds) {
        int year = DateUtils.getYear(seconds) - 2000;
        int month = DateUtils.getMonth(seconds);
        int day = DateUtils.getDayFromSeconds(seconds);

        byte[] payload = new byte[3];
        payload[0] = (byte)year;
        payload[1] = (byte)month;
        payload[2] = (byte)day;

        this.sendCommand(0x8004, 3, payload);
    }

    /**
     * Asks the watch to install a face it already holds, by id; it answers 0x8003 key 16 once
     * the face is in place.
     */
    public void requestDialInstall(int dialId) {
        byte[] payload = new byte[4];
        MathUtils.writeInt(payload, 0, dialId);
        this.sendCommand(0x8003, 15, payload);
    }

    /**
     * Pushes a notification or message: a type byte followed by the text bytes. The watch
     * answers with an empty 0x8006 reply.
     */
    public void sendNotification(byte[] data) {
        this.sendCommand(0x8006, 0, data);
    }

    public void requestDialInfo() {
        this.sendCommand(0x800f, 0, null);
    }

    /**
     * Sends a leading 4 and the current local date and time, with the year as years since 2000.
     * Same layout as requestHeartRate, but on subtype 4.
     */
    public void requestSportData() {
        Calendar calendar = Calendar.getInstance();

        byte[] payload = new byte[7];
        payload[0] = 4;
        payload[1] = (byte)(calendar.get(Calendar.YEAR) - 2000);
        payload[2] = (byte)(calendar.get(Calendar.MONTH) + 1); // Calendar.MONTH是从0开始的，所以需要加1
        payload[3] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        payload[4] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        payload[5] = (byte)calendar.get(Calendar.MINUTE);
        payload[6] = (byte)calendar.get(Calendar.SECOND);

        this.sendCommand(0x8004, 4, payload);
    }

    /**
     * Five bytes: type, then value as 32 bits at offset 1.
     */
    public void uninstallDial(int type, int value) {
        byte[] payload = new byte[5];
        payload[0] = (byte) type;
        MathUtils.writeInt(payload, 1, value);
        this.sendCommand(0x800f, 3, payload);
    }

    public void requestStepData() {
        this.sendCommand(0x8004, 10, new byte[0]);
    }

    /**
     * Describes one section of a transfer in 22 bytes. Section is 16 bits, then start address,
     * size, block size and section size are 32 bits each, then file index and total files are 16
     * bits each (2 + 16 + 4). It uses the caller's command type on subtype 0, while the range
     * requests below use subtype 2.
     */
    public void sendSectionInfo(int commandType, int section, int startAddr, int size, int blockSize, int sectionSize, int fileIndex, int totalFiles) {
        byte[] payload = new byte[22];
        int offset = 0;
        offset = MathUtils.writeShort(payload, offset, (short) section);
        offset = MathUtils.writeInt(payload, offset, startAddr);
        offset = MathUtils.writeInt(payload, offset, size);
        offset = MathUtils.writeInt(payload, offset, blockSize);
        offset = MathUtils.writeInt(payload, offset, sectionSize);
        offset = MathUtils.writeShort(payload, offset, (short) fileIndex);
        MathUtils.writeShort(payload, offset, (short) totalFiles);
        LogWriter.logTagged(TAG, "" + section + ", startAddr = " + startAddr + ",size = " + size + ", blockSize = " + blockSize + ",sectionSize = " + sectionSize + ",fileIndex = " + fileIndex + ",totalFiles = " + totalFiles);
        this.sendCommand(commandType, 0, payload);
    }

    public void sendDateZero(long seconds) {
        int year = DateUtils.getYear(seconds) - 2000;
        int month = DateUtils.getMonth(seconds);
        int day = DateUtils.getDayFromSeconds(seconds);

        byte[] payload = new byte[3];
        payload[0] = (byte)year;
        payload[1] = (byte)month;
        payload[2] = (byte)day;

        this.sendCommand(0x8004, 0, payload);
    }

    /**
     * Requests a 16-byte window from address to address plus 16; 0x100 gives 0x100 and 0x110.
     */
    public void sendBlock(int commandType, int address) {
        byte[] payload = new byte[8];
        int offset = 0;
        offset = MathUtils.writeInt(payload, offset, address);
        MathUtils.writeInt(payload, offset, address + 16);
        this.sendCommand(commandType, 2, payload);
    }

    public void requestHeartRate() {
        Calendar calendar = Calendar.getInstance();

        byte[] payload = new byte[7];
        payload[0] = 4;
        payload[1] = (byte)(calendar.get(Calendar.YEAR) - 2000);
        payload[2] = (byte)(calendar.get(Calendar.MONTH) + 1); // Calendar.MONTH是从0开始的，所以需要加1
        payload[3] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        payload[4] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        payload[5] = (byte)calendar.get(Calendar.MINUTE);
        payload[6] = (byte)calendar.get(Calendar.SECOND);

        this.sendCommand(0x8004, 1, payload);
    }

    /**
     * Sends the absolute range base + startOffset to base + endOffset; base 0x1000 with offsets
     * 0x20 and 0x40 gives 0x1020 and 0x1040.
     */
    public void sendBlockRange(int commandType, int base, int startOffset, int endOffset) {
        byte[] payload = new byte[8];
        int offset = 0;
        offset = MathUtils.writeInt(payload, offset, base + startOffset);
        MathUtils.writeInt(payload, offset, base + endOffset);
        this.sendCommand(commandType, 2, payload);
    }

    /**
     * The date fields come from DateUtils. Hour, minute and second come from a Calendar in the
     * default time zone set to the same instant.
     */
    public void sendDateTime(long seconds) {
        int year = DateUtils.getYear(seconds) - 2000;
        int month = DateUtils.getMonth(seconds);
        int day = DateUtils.getDayFromSeconds(seconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte[] payload = new byte[6];
        int offset = 0;
        payload[offset++] = (byte)year;
        payload[offset++] = (byte)month;
        payload[offset++] = (byte)day;
        payload[offset++] = (byte)hour;
        payload[offset++] = (byte)minute;
        payload[offset] = (byte)second;

        this.sendCommand(0x8004, 2, payload);
    }

    /**
     * Requests the last 16 bytes of a region; address 0x1000 and length 0x200 give the range
     * 0x11F0 to 0x1200. A length under 16 makes the start fall before address.
     */
    public void sendRangeEnd(int commandType, int address, int length) {
        byte[] payload = new byte[8];
        int offset = 0;
        offset = MathUtils.writeInt(payload, offset, (address + length) - 16);
        MathUtils.writeInt(payload, offset, (address + length));
        this.sendCommand(commandType, 2, payload);
    }

    /**
     * Concatenates the timestamp and random bytes and AES-encrypts them through CipherUtils with
     * the hex-decoded session key. It sends the ciphertext followed by the plain bytes on subtype
     * 2.
     */
    public void bindWithSessionKey(byte[] timestampBytes, byte[] randomBytes, String sessionKey) {
        byte[] keyData = MathUtils.concat(timestampBytes, randomBytes);
        byte[] encryptedBytes = CipherUtils.encryptAes(keyData, MathUtils.hexToBytes(sessionKey));
        byte[] finalPayload = MathUtils.concat(encryptedBytes, keyData);

        this.sendCommand(0x8000, 2, finalPayload);
    }

    /**
     * Sends any payload on the caller's command type with subtype 1.
     */
    public void sendRawCommand(int commandType, byte[] payload) {
        this.sendCommand(commandType, 1, payload);
    }

    /**
     * Ten bytes: two-digit year, month 1 to 12, day, hour, minute, second, a 12-hour flag, then
     * the zone offset as sign, hours and minutes.
     */
    public void sendClockConfig(Context context) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR) % 100; // 只取后两位年份
        int month = cal.get(Calendar.MONTH) + 1; // Calendar.MONTH 是从0开始的，所以需要+1
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        boolean is24Hours = true;
        String systemTimeSetting = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);

        // A null or empty system setting, or the value 24, keeps 24-hour mode; any other value,
        // such as 12, sets the flag to 1.
        if (!"24".equals(systemTimeSetting) && !TextUtils.isEmpty(systemTimeSetting)) {
            is24Hours = false;
        }

        int index = 0;
        byte[] data = new byte[10];
        data[index++] = (byte) year;
        data[index++] = (byte) month;
        data[index++] = (byte) day;
        data[index++] = (byte) hour;
        data[index++] = (byte) minute;
        data[index++] = (byte) second;
        data[index++] = (byte) (!is24Hours ? 1 : 0);

        int offsetMinutes = UiUtils.getTimezoneOffsetMinutes();

        // The offset is split from its absolute value: -210 minutes becomes 1, 3, 30 and +330
        // becomes 0, 5, 30.
        boolean isNegative = offsetMinutes < 0;
        data[index++] = (byte) (isNegative ? 1 : 0);
        data[index++] = (byte) (Math.abs(offsetMinutes) / 60);
        data[index] = (byte) (Math.abs(offsetMinutes) % 60);

        this.sendCommand(0x8001, 1, data);
    }

    public void requestDeviceStatus() {
        this.sendCommandWithResponse(0x8002, 3, null, true);
    }

    /**
     * Both location paths in this class call this with the rounded bearing from
     * GeoUtils.calculateBearing. The value is packed by MathUtils.shortToBytes and sent on command
     * 0x8011 subtype 1.
     */
    public void sendLocationDistance(int distance) {
        byte[] data = MathUtils.shortToBytes(distance);
        this.sendCommand(0x8011, 1, data);
    }

    public void stopAllSync() {
        this.sendCommand(0x8002, 2, null);
    }

    /**
     * Needs fine or coarse location permission; without either, it returns and nothing is sent.
     * MapProviderUtils.useAMap picks the provider, and both providers end in sendLocationDistance.
     * An exception from the AMap setup is printed and swallowed, so in that case no bearing is
     * sent.
     */
    public void requestLocation(Context context){
        //先判断是否有定位权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!MapProviderUtils.useAMap(context)) {
                startGoogleLocation(context);
            } else {
                try {
                    startAmapLocation(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
