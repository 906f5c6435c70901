/*
 * Fixed integer view ids for the parts of the classic refresh header: center, arrow, progress,
 * title and update text.
 */
package app.refresh.ids;

/**
 * Classics 控件 id
 */
public final class RefreshClassicsIds {
    public static final int srl_classics_center = 0x7f09087e;
    public static final int srl_classics_arrow = 0x7f09087d;
    public static final int srl_classics_progress = 0x7f09087f;
    public static final int srl_classics_title = 0x7f090880;
    public static final int srl_classics_update = 0x7f090881;
}
