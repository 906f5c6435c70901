/*
 * A mutable holder with getters and setters. BeanFactory's send reads the text fields, the post
 * time and the lines. appIcon and image have setters only.
 */
package bean;

import android.graphics.Bitmap;

/**
 * A phone notification (an app message, a call or an SMS) as it goes to a watch of the
 * MediaTek link: the app it comes from and its icon, its title, sub text, tag, ticker and text
 * lines, its picture and when it was posted (seconds).
 */
public class NotificationBean {
    private String packageName;
    private Bitmap appIcon;
    private String title;
    private String subText;
    private String tag;
    private String ticker;
    /**
     * Kept by reference; null means no lines. When sent, each element becomes one line after the
     * post time.
     */
    private String[] lines;
    private Bitmap image;
    /**
     * Seconds since the epoch, as sendSmsNotification sets it; 0 when never set.
     */
    private long postTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String[] getLines() {
        return lines;
    }

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
