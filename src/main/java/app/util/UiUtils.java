/*
 * Static UI helpers for unit and density conversions, HTML text built with a custom myfont tag,
 * screen and time-zone queries, toasts and main-thread scheduling. fromHtml passes the myfont
 * markup from buildFontTag and its wrappers to a FontTagHandler. init must be called with the
 * Application before getString or showToast, which read the static app field; showToast also
 * reuses one Toast across calls.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UI工具类
 */
public class UiUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Uses the same main looper as mainHandler, but is a separate object returned by a different
     * getter.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static Application app;
    /**
     * A cached pool: idle threads are reused, and new ones are made on demand with no upper bound.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    private static Toast toast;

    public static float dpToPx(float dp) {
        // Uses the system display metrics, not an app context: at density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static Spanned fromHtml(String html) {
        // Line breaks become <br/>, because HTML parsing otherwise collapses them into spaces.
        html = html.replace("\n", "<br/>");
        // FontTagHandler receives the custom myfont tags that buildFontTag writes.
        return Html.fromHtml(html, null, new FontTagHandler("myfont"));
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String formatTextWithSize(String content, float size, String color) {
        return buildFontTag(content, size, color, false, false);
    }

    public static String buildFontTag(String content, float size, String color, boolean bold, boolean italic) {
        StringBuilder sb = new StringBuilder("<a/>");
        sb.append("<myfont ");
        // A size of -1 means no size attribute is written.
        if (size != -1) {
            // The size is taken in dp and written as whole pixels: 12 at density 2.0 becomes
            // size='24px'.
            int px = (int) dpToPx(size);
            sb.append("size='").append(px).append("px' ");
        }
        sb.append("color='").append(color).append("'>");
        if (bold) {
            sb.append("<b>");
        }
        if (italic) {
            sb.append("<i>");
        }
        sb.append(content);
        // Closing tags come in reverse order so they nest properly: bold plus italic gives
        // <b><i>text</i></b>.
        if (italic) {
            sb.append("</i>");
        }
        if (bold) {
            sb.append("</b>");
        }
        sb.append("</myfont>");
        return sb.toString();
    }

    public static String formatTextWithColor(String content, String color) {
        return buildFontTag(content, -1, color, false, false);
    }

    public static String formatTextBold(String content, String color, boolean bold) {
        return buildFontTag(content, -1, color, bold, false);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            return dm.widthPixels;
        }
        // Returns 0 when no WindowManager is available.
        return 0;
    }

    public static String getString(int id) {
        return app.getResources().getString(id);
    }

    public static int getTimezoneOffsetMinutes() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset leaves out daylight saving: UTC+8 gives 28800000 ms, which is 480
        // minutes.
        return tz.getRawOffset() / (60 * 1000);
    }

    //初始化组件
    public static void init(Application app) {
        UiUtils.app = app;
    }

    public static float cmToFeet(float cm) {
        // 1 cm is 0.0328084 feet; feetToCm divides by the same factor, so the two undo each other.
        return cm * 0.0328084f;
    }

    public static float cmToInches(float cm) {
        return cm * 0.3937008f;

    }

    public static float feetToCm(float feet) {
        return feet / 0.0328084f;
    }

    public static float inchesToCm(float inches) {
        return inches / 0.3937008f;

    }

    public static float kgToPounds(float kg) {
        // 1 kg is 2.2046225 pounds; poundsToKg divides by the same factor.
        return kg * 2.2046225f;
    }

    public static float kmToMiles(float km) {
        return km * 0.62137f;
    }

    public static float poundsToKg(float pounds) {
        return pounds / 2.2046225f;
    }

    public static float roundToOneDecimal(float x) {
        // The BigDecimal holds the float's exact binary value, and rounding applies to that: 1.25f
        // is exact and gives 1.3, while 1.35f is stored slightly above 1.35 and gives 1.4.
        BigDecimal bd = new BigDecimal(x);
        BigDecimal rounded = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return rounded.floatValue();
    }

    public static void runOnMainThread(Runnable r) {
        // Runs at once on the main thread and is queued there otherwise, so a caller on the main
        // thread sees the effect before the call returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    //Toast提示
    public static void showToast(final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // One Toast is kept and its text replaced, so quick calls update the message on
                // screen instead of queuing new toasts.
                if (toast == null) {
                    toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 sp at scaledDensity 2.75 is
        // 38.5, which becomes 39.
        return (int) (sp * scale + 0.5f);
    }
}
