/*
 * Builds text commands for the watch and writes each one, encoded with the default charset,
 * through WatchBleManager's characteristic write. Each method builds one comma-separated body and
 * frames it the same way; bodies starting "X0,XGET," carry only a tag, while "X1,PSET," bodies
 * carry a setting taken from the phone. Nothing is read back, and the singleton keeps no state, so
 * calls are independent.
 */
package app.atk.ota;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylalia.lib_core.http.bean.HeWeatherBean;

import java.util.List;
import java.util.Locale;

import app.device.WatchBleManager;
import app.util.DateUtils;
import app.util.PinyinUtils;
import app.util.PrefsUtil;

/**
 * Every command is framed as "$XBT A D 0 <len> <body>#", where len is body.length() in chars.
 * Example: "X0,XGET,0" has 9 chars, giving "$XBT A D 0 9 X0,XGET,0#". len counts chars, not
 * encoded bytes, so the two agree only for ASCII bodies; the weather command counts encoded bytes.
 */
public class WatchCommands {
    private static WatchCommands instance;

    /**
     * Creates the shared instance on the first call; the class keeps no other state.
     */
    public static WatchCommands getInstance() {
        if (instance == null) {
            synchronized (WatchCommands.class) {
                if (instance == null) {
                    instance = new WatchCommands();
                }
            }
        }
        return instance;
    }

    public void sendSetting() {
        // "X1,SET,C14,0" is 12 chars, so the frame is "$XBT A D 0 12 X1,SET,C14,0#".
        String body = "X1,SET,C14,0";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendFindDevice() {
        String body = "X1,PSET,XFindDevice,1";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus0() {
        String body = "X0,XGET,0";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus4() {
        String body = "X0,XGET,4";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendLanguage() {
        // Locale.toString gives forms like "en_US", making "X1,PSET,XLANG,en_US" 19 chars; locales
        // with a script or extension give longer tails.
        String body = "X1,PSET,XLANG," + Locale.getDefault().toString();
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus8() {
        String body = "X0,XGET,8";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus1() {
        String body = "X0,XGET,1";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus3() {
        String body = "X0,XGET,3";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestSportsMode() {
        String body = "X0,XGET,SPORTS";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus2() {
        String body = "X0,XGET,2";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void requestStatus9() {
        String body = "X0,XGET,9";
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendDateTime() {
        // Time is current epoch seconds formatted as "yyyyMMdd HHmmss", always 15 chars with a
        // space inside, followed by the offset string from DateUtils.
        String time = DateUtils.formatEpochSeconds(System.currentTimeMillis() / 1000L, "yyyyMMdd HHmmss");
        String timezone = DateUtils.getTimeZoneOffset();
        String body = "X1,PSET,XDATETIME," + time + "," + timezone;
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendTimeFormat(Context context) {
        boolean is24Hour;
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // A missing or empty system setting counts as 24-hour; any value other than "24" selects
        // 12-hour.
        if ("24".equals(timeFormat) || TextUtils.isEmpty(timeFormat)) {
            is24Hour = true;
        } else {
            is24Hour = false;
        }
        String body;
        if (is24Hour) {
            body = "X1,PSET,TFMT," + "24";
        } else {
            body = "X1,PSET,TFMT," + "12";
        }
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendUnits(boolean useMetric) {
        // Metric maps to 0 and anything else to 1, for example "X1,PSET,XUNITS,H,W,0".
        int unitValue = useMetric ? 0 : 1;
        String body = "X1,PSET,XUNITS,H,W," + unitValue;
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }

    public void sendPoint(int lat, int lon, int extra) {
        // Values are joined with "|"; a negative value keeps its sign, so lat 1, lon -2, extra 0
        // gives "X0,PS,SET,1|-2|0", 16 chars.
        String body = "X0,PS,SET," + lat + "|" + lon + "|" + extra;
        int ack = body.length();
        String command = "$XBT A D 0 " + ack + " " + body + "#";
        WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
    }


    public void sendWeather(Context context) {
        // Returns without sending anything when no weather JSON is cached or the user's city is
        // empty.
        String json = (String) PrefsUtil.getPref(context, "weather_info", "");
        String city = AppSession.getInstance().getUserInfo().getCity();
        if (TextUtils.isEmpty(json) || city == null || "".equals(city)) {
            return;
        }
        HeWeatherBean weatherBean = new Gson().fromJson(json, HeWeatherBean.class);
        if (weatherBean == null || weatherBean.getDaily() == null || weatherBean.getDaily().size() <= 0) {
            return;
        }
        List<HeWeatherBean.HeWeatherDetail> daily = weatherBean.getDaily();
        // One framed command per day, for at most the first five days of the cached forecast.
        for (int i = 0; i < 5 && i < daily.size(); i++) {
            HeWeatherBean.HeWeatherDetail weather = daily.get(i);
            // Each body carries the city in pinyin, the day index i and i+1, then the date, min
            // and max temperature, code and text for that day.
            String body = "X1,XWEATHER;" + PinyinUtils.toPinyin(city) + ";" + i + "," + (i + 1) + "," + weather.getDate() + "," + weather.getTempMin() + "," + weather.getTempMax() + "," + weather.getWeartherCode() + "," + weather.getWeatherStr();
            // Counts encoded bytes, matching what getBytes sends: a body of 20 ASCII chars plus
            // one 3-byte UTF-8 char is 21 chars but 23 bytes.
            int ack = body.getBytes().length;
            String command = "$XBT A D 0 " + ack + " " + body + "#";
            WatchBleManager.getInstance().sendBleDataOnCharacteristic(command.getBytes());
        }
    }


}
