/*
 * A singleton built on the application context. The SMS, call and app entry points all go through
 * send. send flattens a NotificationBean into newline-separated UTF-8 text and passes it to h
 * together with a header. Only the package, title, sub text, tag, ticker, post time and lines are
 * sent; the bean's icon and image are not read here. getDefaultIcon uses the instance's context
 * and draws a non-bitmap icon into a new bitmap.
 */
package bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mediatek.wearable.d_2;

import java.nio.charset.StandardCharsets;

import app.util.LogWriter;

/**
 * The notification controller of the MediaTek watch link (watch modes 2 and 6): the service
 * registers it with the wearable manager, and the call and SMS receivers hand it the
 * notifications to show on the watch. Each one goes out as one frame: the header
 * "NOTIFICATION &lt;kind&gt; 0 0 &lt;length&gt; " and, as UTF-8 text, one field per line: package,
 * title, sub text, tag, ticker, post time (seconds) and the text lines.
 */
public class BeanFactory extends d_2 {
    private static final int CMD_TYPE = 3;
    private static BeanFactory instance;

    private final Context context;

    private BeanFactory(Context context) {
        super("NotificationController", CMD_TYPE);
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call is the one kept; later calls reuse that instance whatever
     * context they pass.
     */
    public static synchronized BeanFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BeanFactory(context);
        }
        return instance;
    }

    /**
     * The app's own launcher icon, which stands for notifications that bring no icon; null until
     * the controller has been created.
     */
    public static Bitmap getDefaultIcon() {
        // The static field is read once, so the null check and its later use see the same object.
        BeanFactory factory = instance;
        if (factory == null) {
            return null;
        }
        Drawable icon = factory.context.getApplicationInfo().loadIcon(factory.context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables with no intrinsic size report -1. Taking the max with 1 keeps createBitmap
        // from getting a zero or negative size.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    public void sendSmsNotification(String text, String number) {
        NotificationBean bean = new NotificationBean();
        bean.setPackageName("sms");
        bean.setTitle(number);
        bean.setTicker(text);
        // Seconds, not milliseconds: 12345 ms becomes 12.
        bean.setPostTime(System.currentTimeMillis() / 1000);
        // The SMS text is sent both as the ticker and as the only line. Sub text and tag stay null
        // and go out as empty fields.
        bean.setLines(new String[]{text});
        send("sms", bean, 0);
    }

    public void sendCallNotification(NotificationBean bean) {
        send("call", bean, 0);
    }

    /**
     * An app notification, sent with the given frame priority.
     */
    public void sendAppNotification(NotificationBean bean, int priority) {
        send("app", bean, priority);
    }

    private void send(String kind, NotificationBean bean, int priority) {
        // Null fields become empty lines rather than being skipped, so the later fields keep their
        // positions in the text.
        StringBuilder text = new StringBuilder()
                .append(field(bean.getPackageName())).append('\n')
                .append(field(bean.getTitle())).append('\n')
                .append(field(bean.getSubText())).append('\n')
                .append(field(bean.getTag())).append('\n')
                .append(field(bean.getTicker())).append('\n')
                .append(bean.getPostTime());
        if (bean.getLines() != null) {
            for (String line : bean.getLines()) {
                // Each line is flattened as well; a newline inside it would otherwise split one
                // field into two.
                text.append('\n').append(field(line));
            }
        }
        // The length in the header counts UTF-8 bytes, not characters: a title "Hé" adds 3 bytes.
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        // The link may drop between the caller's state check and the write; the notification is
        // then lost, as on a watch that is out of reach.
        try {
            // Example: 42 bytes of SMS data give the header "NOTIFICATION sms 0 0 42 ".
            h("NOTIFICATION " + kind + " 0 0 " + data.length + " ", data, false, false, priority);
        } catch (IllegalStateException e) {
            LogWriter.logInfo("notification not sent: " + e.getMessage());
        }
    }

    private static String field(String value) {
        // Turns null into an empty string and each newline into a space, so "a\nb" becomes "a b".
        return value == null ? "" : value.replace('\n', ' ');
    }
}
