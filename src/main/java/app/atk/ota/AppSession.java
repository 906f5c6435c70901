/*
 * Holds process-wide session state in one lazily created instance: the signed-in user's profile,
 * the connected device's adapter record, membership totals, app config, auto-play data, music
 * lists, screen size and an Amazon-mode flag. Profile getters return fixed defaults while no user
 * is set. Device features are read from the adapter's ext JSON string. getExtJson parses that
 * string again on every call, so each feature getter reflects the adapter set most recently.
 * Amazon-related values are not kept in fields; they are read from preferences through PrefsUtil
 * on each call.
 */
package app.atk.ota;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.amz.AmazonBanner;
import com.cylalia.lib_core.bean.course.AutoPlay;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.ext.AtkDial;
import com.cylalia.lib_core.bean.ext.GpsSportImage;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.VipTotal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources2.ResourceIds;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

public class AppSession {
    private static final String TAG = "j0";
    private static volatile AppSession instance;
    /**
     * Profile and adapter start as null, and the getters below treat null as no signed-in user and
     * no device.
     */
    private ServerUserInfo userInfo;
    private DeviceAdapterData deviceAdapter;
    private List<MusicList> musicList = new ArrayList<>();
    /**
     * Screen size changes only through its setters, so both values stay 0 until those run.
     */
    private int screenWidth;
    private int screenHeight;
    private AppConfigData appConfig;
    private VipTotal vipTotal;
    private AutoPlay autoPlay;
    private int deviceType;
    private String macAddress;
    private int retryCount = 5;
    private int progress = 0;
    private boolean amazonMode;

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even when
     * threads race on the first call.
     */
    public static AppSession getInstance() {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the adapter's ext string parsed as a JSON object. It returns null when no adapter is
     * set or ext is null or empty. Malformed JSON, or a top-level value that is not an object,
     * makes Gson throw instead of returning null, and every ext-based getter calls this outside
     * any try.
     */
    private JsonObject getExtJson() {
        DeviceAdapterData da = getInstance().getDeviceAdapter();
        if (da == null) {
            return null;
        }

        String ext = da.getExt();
        if (ext == null || "".equals(ext)) {
            return null;
        }

        JsonParser parser = new JsonParser();
        return parser.parse(ext).getAsJsonObject();
    }

    public DeviceAdapterData getDeviceAdapter() {
        return deviceAdapter;
    }

    /**
     * Builds the QR settings from ext.qrCode. It returns null when that object is absent, when
     * list is missing or empty, or when width, height or maxPacketSize is missing. type falls back
     * to square, and the address pair is set only when both startAddr and endAddr exist. Example:
     * {"list":[1,2],"width":240,"height":240,"maxPacketSize":180} gives type square, list [1,2]
     * and unset addresses.
     */
    public QRCodeSetting getQrCodeSetting() {
        JsonObject json = getExtJson();
        if (json == null) {
            return null;
        }

        JsonObject qrCode = json.getAsJsonObject("qrCode");
        if (qrCode == null) {
            return null;
        }

        QRCodeSetting setting = new QRCodeSetting();
        JsonArray arr = qrCode.getAsJsonArray("list");

        if (arr == null || arr.size() <= 0) {
            return null;
        }

        // getAsInt throws for any list entry that is not a number, so one bad entry fails the
        // whole call.
        List<Integer> list = new ArrayList<>(arr.size());
        for (int i = 0; i < arr.size(); i++) {
            int val = arr.get(i).getAsInt();
            list.add(val);
        }
        setting.setList(list);

        JsonElement type = qrCode.get("type");
        JsonElement width = qrCode.get("width");
        JsonElement height = qrCode.get("height");
        JsonElement maxPacketSize = qrCode.get("maxPacketSize");

        if (width == null || height == null || maxPacketSize == null) {
            return null;
        }

        String typeValue = type == null ? "square" : type.getAsString();
        setting.setType(typeValue);
        setting.setWidth(width.getAsInt());
        setting.setHeight(height.getAsInt());
        setting.setMaxPacketSize(maxPacketSize.getAsInt());

        JsonElement startAddr = qrCode.get("startAddr");
        JsonElement endAddr = qrCode.get("endAddr");

        if (startAddr != null && endAddr != null) {
            setting.setStartAddr(startAddr.getAsInt());
            setting.setEndAddr(endAddr.getAsInt());
        }

        return setting;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public ServerUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * With no signed-in user the token is an empty string, not null, and getUid uses -1 for the
     * same case.
     */
    public String getToken() {
        return userInfo != null ? userInfo.getToken() : "";
    }

    public int getUid() {
        return userInfo != null ? userInfo.getUid() : -1;
    }

    /**
     * Returns false when no adapter is set; otherwise the adapter's rideCode flag decides.
     */
    public boolean isRideCodeEnabled() {
        DeviceAdapterData da = getInstance().getDeviceAdapter();
        return da != null && da.getRideCode();
    }

    public VipTotal getVipTotal() {
        return vipTotal;
    }

    /**
     * All six keys under ext.watch must be present. After that, a disabled entry, a zero width or
     * height, or an empty type or dial is still rejected; corners may be 0. Example: enable true,
     * 240 by 280, type "t", corners 0, dial "d" yields a WatchInfo, while the same values with
     * width 0 yield null.
     */
    public WatchInfo getWatchInfo() {
        JsonObject json = getExtJson();
        if (json == null) {
            return null;
        }

        JsonObject ext = json.getAsJsonObject("watch");
        if (ext == null) {
            return null;
        }

        JsonElement enable = ext.get("enable");
        JsonElement width = ext.get("width");
        JsonElement height = ext.get("height");
        JsonElement type = ext.get("type");
        JsonElement corners = ext.get("corners");
        JsonElement dial = ext.get("dial");

        if (enable == null || width == null || height == null ||
                type == null || corners == null || dial == null) {
            return null;
        }

        boolean enableValue = enable.getAsBoolean();
        int widthValue = width.getAsInt();
        int heightValue = height.getAsInt();
        String typeValue = type.getAsString();
        int cornersValue = corners.getAsInt();
        String dialValue = dial.getAsString();

        if (!enableValue || widthValue == 0 || heightValue == 0 || "".equals(typeValue) || "".equals(dialValue)) {
            return null;
        }

        return new WatchInfo(widthValue, heightValue, typeValue, cornersValue, dialValue);
    }

    /**
     * Returns the object even when enable is false; only a missing enable, width or height gives
     * null. isGpsSportImageEnabled checks the flag as well.
     */
    public GpsSportImage getGpsSportImage() {
        JsonObject json = getExtJson();
        if (json == null) {
            return null;
        }

        JsonObject ext = json.getAsJsonObject("gpsSportImage");
        if (ext == null) {
            return null;
        }

        JsonElement enable = ext.get("enable");
        JsonElement width = ext.get("width");
        JsonElement height = ext.get("height");

        if (enable == null || width == null || height == null) {
            return null;
        }

        GpsSportImage si = new GpsSportImage();
        si.setEnable(enable.getAsBoolean());
        si.setWidth(width.getAsInt());
        si.setHeight(height.getAsInt());
        return si;
    }

    public boolean isGpsSportImageEnabled() {
        GpsSportImage gsi = getGpsSportImage();
        return gsi != null && gsi.isEnable();
    }

    public float getWeight() {
        return userInfo != null ? userInfo.getWeight() : 60;
    }

    /**
     * With no user this returns 60000; otherwise the value comes from the profile's getWeight2.
     */
    public int getWeightIntervalMs() {
        return userInfo != null ? userInfo.getWeight2() : 60000;
    }

    /**
     * Counts as a guest both when no profile is set and when the profile's login type is 6.
     */
    public boolean isGuest() {
        if (userInfo == null) {
            return true;
        }
        return userInfo.getLoginType() == 6;
    }

    /**
     * True only when a watch-face membership record exists with membershipType 1. A missing total
     * or missing record reads as not a member.
     */
    public boolean isWatchFaceMember() {
        if (vipTotal == null) {
            return false;
        }
        return vipTotal.getWatchFaceMember() != null && vipTotal.getWatchFaceMember().getMembershipType() == 1;
    }

    /**
     * 内置语音等功能
     */
    public boolean isAudioEnabled() {
        JsonObject json = getExtJson();
        if (json == null) {
            return false;
        }

        // Only the lookup inside the try is guarded. A missing audio object or enable key raises a
        // NullPointerException, which the catch turns into false. Errors from getExtJson still
        // propagate.
        JsonObject ext = json.getAsJsonObject("audio");
        try {
            JsonElement enable = ext.get("enable");
            return enable.getAsBoolean();
        } catch (Exception e) {

        }

        return false;
    }

    public boolean isHidEnabled() {
        JsonObject json = getExtJson();
        if (json == null) {
            return false;
        }

        // Same pattern as isAudioEnabled, keyed on hid: an absent object or key lands in the catch
        // and yields false.
        JsonObject ext = json.getAsJsonObject("hid");
        try {
            JsonElement enable = ext.get("enable");
            return enable.getAsBoolean();
        } catch (Exception e) {

        }

        return false;
    }

    public boolean isAmazonMode() {
        return amazonMode;
    }

    /**
     * Same rule as isWatchFaceMember, applied to the app membership record.
     */
    public boolean isAppMember() {
        if (vipTotal == null) {
            return false;
        }
        return vipTotal.getAppMember() != null && vipTotal.getAppMember().getMembershipType() == 1;
    }

    /**
     * Ignores all three arguments and reports every feature as available.
     */
    public boolean isFeatureAvailable(Context context, String feature, int index) {
        return true;
    }

    /**
     * Once the adapter is cleared, every ext-based getter and getWeatherInfo returns null or false
     * until a new adapter is set.
     */
    public void clearDevice() {
        deviceAdapter = null;
    }

    /**
     * With the profile cleared, the token, uid and profile getters switch to their defaults and
     * isGuest becomes true.
     */
    public void clearUser() {
        this.userInfo = null;
    }

    public void setAppConfig(AppConfigData appConfig) {
        this.appConfig = appConfig;
    }

    public void setAutoPlay(AutoPlay autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDeviceAdapter(DeviceAdapterData deviceAdapter) {
        this.deviceAdapter = deviceAdapter;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getGender() {
        return userInfo != null ? userInfo.getGender() : 0;
    }

    public int getHeight() {
        return userInfo != null ? userInfo.getHeight() : 170;
    }

    /**
     * With no user the name is the nickname string resource, read through the application context.
     */
    public String getName() {
        return userInfo != null ? userInfo.getName() : MyApp.getInstance().getApplicationContext().getString(ResourceIds.string_nick_name);
    }

    public String getHeadImage() {
        return userInfo != null ? userInfo.getHeadImage() : "";
    }

    /**
     * Falls back to the same fixed date string both when no user is set and when the stored
     * birthday is null or empty.
     */
    public String getBirthday() {
        if (userInfo != null) {
            String val = userInfo.getBirthday();
            if (val != null && !val.isEmpty()) {
                return val;
            }

            return "1993-10-10";
        }

        return "1993-10-10";
    }

    public String getEmail() {
        return userInfo != null ? userInfo.getEmail() : "";
    }

    /**
     * Reads the "mac" preference, defaulting to an empty string; getAmazonBanners uses it to key
     * its click counter.
     */
    public String getStoredMac() {
        return (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "mac", "");
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Returns cached weather only when three things hold: an adapter is set, its weatherForecast
     * flag is on, and the "weather_info" preference holds non-empty JSON. Gson deserializes that
     * JSON again on each call.
     */
    public HeWeatherBean getWeatherInfo(Context context) {
        DeviceAdapterData da = getDeviceAdapter();
        if (da == null) {
            return null;
        }

        if (!da.getWeatherForecast()) {
            return null;
        }

        String weatherJson = (String) PrefsUtil.getPref(context, "weather_info", "");
        if (TextUtils.isEmpty(weatherJson)) {
            return null;
        }

        return new Gson().fromJson(weatherJson, HeWeatherBean.class);
    }

    /**
     * The log line only marks that a profile was set; the token itself is not written.
     */
    public void setUserInfo(ServerUserInfo userInfo) {
        this.userInfo = userInfo;

        if (userInfo != null) {
            LogWriter.logTaggedSimple(TAG, "set token");
        }
    }

    /**
     * Nothing in this class assigns retryCount after initialization, so it stays 5.
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Stores the caller's list reference as is, so passing null replaces the empty default list
     * with null.
     */
    public void setMusicList(List<MusicList> musicList) {
        this.musicList = musicList;
    }

    public List<MusicList> getMusicList() {
        return musicList;
    }

    /**
     * enable, startAddr and endAddr must all be present. An enable that is present but false still
     * yields an AtkDial with enable false.
     */
    public AtkDial getAtkDial() {
        JsonObject json = getExtJson();
        if (json == null) {
            return null;
        }

        JsonObject ext = json.getAsJsonObject("atkDial");
        if (ext == null) {
            return null;
        }

        JsonElement enable = ext.get("enable");
        JsonElement startAddr = ext.get("startAddr");
        JsonElement endAddr = ext.get("endAddr");

        if (enable == null || startAddr == null || endAddr == null) {
            return null;
        }

        AtkDial ad = new AtkDial();
        ad.setEnable(enable.getAsBoolean());
        ad.setStartAddr(startAddr.getAsInt());
        ad.setEndAddr(endAddr.getAsInt());
        return ad;
    }



    /**
     * This flag and the bind-email flag below both come from preferences with false as the
     * default, and a null result also reads as false.
     */
    public boolean isAmazonEmailClicked() {
        Boolean b = (Boolean) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_email_clicked", false);
        return b != null && b;
    }

    // 亚马逊用户是否绑定邮箱了
    public boolean isAmazonBindEmail() {
        Boolean bind = (Boolean) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_bind_email", false);
        return bind != null && bind;
    }

    /**
     * 获取亚马逊横幅，中文用户或点击次数达到10次后不显示评论横幅
     */
    public List<AmazonBanner> getAmazonBanners() {
        String language = MathUtils.getLanguage();
        // An empty stored string returns a new empty list. "[]" or a stored JSON null instead
        // reaches the check below, which returns the parsed value unchanged, so the result may be
        // an empty list or null.
        String bannersJson = (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_banners", "[]");
        if (bannersJson == null || "".equals(bannersJson)) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        List<AmazonBanner> banners = gson.fromJson(bannersJson, new TypeToken<List<AmazonBanner>>() {
        }.getType());

        if (banners == null || banners.size() == 0) {
            return banners;
        }

        // Without a stored mac every banner is dropped, not only the comment ones. The click
        // counter below is keyed by "amz_banner_click" followed by the mac string, so each device
        // keeps its own count.
        String mac = getStoredMac();
        if (mac == null || "".equals(mac)) {
            return new ArrayList<>();
        }

        int clickCount = PrefsUtil.getIntPref(MyApp.getInstance().getApplicationContext(), "amz_banner_click" + mac, 0);

        // Removal goes through the iterator so entries can be dropped while walking the list.
        // Example: with language "en" and clickCount 9, every banner is kept; with clickCount 10,
        // comment banners are removed and the rest stay.
        for (Iterator<AmazonBanner> it = banners.iterator(); it.hasNext(); ) {
            AmazonBanner banner = it.next();
            if (banner.isComment()) {
                if ("zh".equals(language)) {
                    it.remove(); // 使用中文的用户不显示评论
                } else if (clickCount >= 10) {
                    it.remove(); // 点击10次后隐藏评论
                }
            }
        }

        return banners;
    }

    /**
     * The mac of the watch the server confirmed as an Amazon-sold device (stored as "amz_mac"),
     * or "" before one was confirmed.
     */
    public String getAmazonMac() {
        return (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_mac", "");
    }

    public void setAmazonMode(boolean amazonMode) {
        this.amazonMode = amazonMode;
    }

    /**
     * Parses the stored shop id. An empty value returns -1, and a non-numeric value such as "abc"
     * is logged and also returns -1.
     */
    public long getAmazonShopId() {
        String shopId = (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_shop_id", "");
        if (shopId == null || "".equals(shopId)) {
            return -1;
        }

        try {
            return Long.parseLong(shopId);
        } catch (Exception e) {
            LogWriter.logTagged(TAG, "get AmazonShopId error");
            return -1;
        }
    }

    /**
     * Same rules as getAmazonShopId, applied to the "amz_merchant_id" preference.
     */
    public long getAmazonMerchantId() {
        String merchantId = (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "amz_merchant_id", "");
        if (merchantId == null || "".equals(merchantId)) {
            return -1;
        }
        try {
            return Long.parseLong(merchantId);
        } catch (Exception e) {
            LogWriter.logTagged(TAG, "get getAmazonMerchantId error");
            return -1;
        }
    }

    public void setVipTotal(VipTotal vipTotal) {
        this.vipTotal = vipTotal;
    }

    public AppConfigData getAppConfig() {
        return appConfig;
    }

    public AutoPlay getAutoPlay() {
        return autoPlay;
    }

    /**
     * Whether the adapter's ext lists watch apps for the app store (see getAppStoreIds).
     */
    public boolean isAppStoreSupported() {
        return getAppStoreIds() != null;
    }

    /**
     * Returns ext.appStore as an int array. It returns null when ext or the array is missing or
     * the array is empty, so isAppStoreSupported treats an empty array as unsupported. Example:
     * [3,7] gives {3,7}, and a non-numeric element makes getAsInt throw.
     */
    public int[] getAppStoreIds() {
        JsonObject json = getExtJson();
        if (json == null) {
            return null;
        }

        JsonArray appStore = json.getAsJsonArray("appStore");
        if (appStore == null || appStore.size() == 0) {
            return null;
        }

        int[] ids = new int[appStore.size()];
        for (int i = 0; i < appStore.size(); i++) {
            ids[i] = appStore.get(i).getAsInt();
        }

        return ids;
    }

}
