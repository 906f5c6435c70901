/*
 * Builds a NotificationBean from a posted Notification's extras and fields, then passes it with a
 * priority to the BeanFactory singleton. Callers run createNotification first and hand its result
 * to sendNotification; the helper keeps no state beyond the application context.
 */
package notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import bean.BeanFactory;
import bean.NotificationBean;

/**
 * Turns a posted phone notification into the bean that the MediaTek link (watch modes 2 and 6)
 * shows, and hands it to the link's notification controller.
 */
public class NotificationHelper {
    private final Context context;

    public NotificationHelper(Context context) {
        // Keeping the application context means the helper never holds on to an activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    /**
     * Title, sub text, ticker, post time and text lines come from the notification; the big-text
     * lines are taken when the notification has them, else its one text line.
     */
    public NotificationBean createNotification(Notification notification, String packageName, String tag, Bitmap icon) {
        Bundle extras = notification.extras;
        NotificationBean bean = new NotificationBean();
        bean.setPackageName(packageName);
        bean.setAppIcon(icon);
        bean.setTag(tag);
        bean.setTitle(text(extras.getCharSequence(Notification.EXTRA_TITLE)));
        bean.setSubText(text(extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        bean.setTicker(text(notification.tickerText));
        // A zero when is replaced by the current time; the bean gets whole seconds, so 12345 ms
        // becomes 12.
        long when = notification.when != 0 ? notification.when : System.currentTimeMillis();
        bean.setPostTime(when / 1000);
        CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // An empty array counts as absent and falls back to the single EXTRA_TEXT, which becomes
        // "" when missing, so the bean always gets at least one line.
        if (lines != null && lines.length > 0) {
            String[] texts = new String[lines.length];
            for (int i = 0; i < lines.length; i++) {
                texts[i] = text(lines[i]);
            }
            bean.setLines(texts);
        } else {
            bean.setLines(new String[]{text(extras.getCharSequence(Notification.EXTRA_TEXT))});
        }
        return bean;
    }

    public void sendNotification(NotificationBean bean, int priority) {
        BeanFactory.getInstance(context).sendAppNotification(bean, priority);
    }

    /**
     * Turns null into "", so no text field taken from the notification is ever null.
     */
    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
