/*
 * Every member is static and is read or written directly. Nothing here is synchronized or
 * persisted, so values set at run time last only while the process lives.
 */
package util;

import com.cylalia.lib_core.http.bean.HelpConfig;

import java.util.List;

/**
 * The app's build and run-time settings. The product's Application sets its ids, version and
 * platform at start; the switches below hold this build's defaults; the rest is state that
 * screens and services share while the app runs.
 */
public class AppConfig2 {
    // Set by the Application at start.
    public static String WX_APP_ID;
    /**
     * Like WX_APP_ID, these ids and names stay null until the Application assigns them.
     */
    public static String QQ_APP_ID;
    public static String UMENG_APP_KEY;
    public static String BUGLY_APP_ID;
    public static String FILE_PROVIDER_AUTHORITY;
    public static String PACKAGE_NAME;
    public static String SCAN_ACTIVITY_CLASS;
    public static String VERSION_NAME;
    /**
     * The version code and the mode flags start at 0 and false until the Application sets them.
     */
    public static int VERSION_CODE;
    public static boolean debugMode;
    public static boolean releaseMode;
    public static boolean testMode;
    public static boolean customMode;
    /** The product's platform number on the server (null until the Application sets it). */
    public static Integer platformType;

    /** The app-config entries asked of the server, one per field of AppConfigData. */
    public static final String[] HELP_CONFIG_KEYS = {
            "contactUrl", "latestNewsUrl", "discoverMusic", "discoverVideo", "exerciseCourse",
            "dialMarket", "sport", "userManual", "healthScience", "found", "member"
    };

    // Build switches.
    /** A China build: prices in yuan. */
    public static final boolean IS_CHINA = false;
    /**
     * Unlike IS_CHINA, a compile-time constant fixed for the whole build, these switches are plain
     * statics, so running code may change them.
     */
    public static boolean SUPPORT_PAY = true;
    /**
     * Paid dials are shown by default in this build.
     */
    public static boolean showPaidDials = true;
    /** The membership checks before the dial market and the VIP card. */
    public static boolean checkMembership = true;
    /**
     * Medals and the sport page start enabled.
     */
    public static boolean medalEnabled = true;
    public static boolean sportPageEnabled = true;
    /**
     * Ads start off in this build.
     */
    public static boolean adEnabled = false;
    /** Show the splash (with its ad) when the app comes back to the foreground. */
    public static boolean warmStartEnabled = false;
    /**
     * The light theme is the default.
     */
    public static boolean darkTheme = false;
    /** Downloaded from the China stores rather than Google Play. */
    public static boolean fromChinaStores = false;
    /** The main screen's bottom navigation bar instead of its tab layout. */
    public static boolean mainScreenBottomBar = false;
    /**
     * A separate switch from mainScreenBottomBar; both start false.
     */
    public static boolean useBottomNavigation = false;
    /**
     * Starts off, so sport details are shown without their background.
     */
    public static boolean useSportDetailBackground = false;
    /** AMap (where it fits the locale and the watch) rather than Google Maps. */
    public static boolean amapEnabled = true;

    // Run-time state.
    /** Whether the last location fix lies in China. */
    public static boolean isChina;
    /** The help and advert settings from the server, cached after the first request. */
    public static HelpConfig helpConfig;
    /** The contacts (ConfigItem) picked on the contacts screen, handed back to the sync screen. */
    public static List configList;
    /** The game's motion-sensor style (1 or 2). */
    public static int defaultStyle = 1;
}
