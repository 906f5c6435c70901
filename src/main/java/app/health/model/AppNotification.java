/*
 * Carries one notification's text, app type, flags and vibrate and light-up switches; all five are
 * set only by the constructor.
 */
package app.health.model;

/**
 * A phone notification handed to the watch client: its text, its app type, the display
 * flags and whether the watch vibrates and lights up.
 */
public class AppNotification {
    private String content;
    private int type;
    private int flags;
    private boolean vibrate;
    private boolean lightUp;

    public AppNotification(String content, int type, int flags, boolean vibrate, boolean lightUp) {
        this.content = content;
        this.type = type;
        this.flags = flags;
        this.vibrate = vibrate;
        this.lightUp = lightUp;
    }
}
