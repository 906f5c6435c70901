/*
 * Holds integer layout id constants in alphabetical name order with rising values; as static final
 * int literals, they are copied into callers at compile time.
 */
package app.res;

public final class LayoutRes2 {
    public LayoutRes2() {
    }

    public static final int bvp_layout = 2131493212;
    public static final int custom_dialog = 2131493214;
    public static final int notification_action = 2131493389;
    public static final int notification_action_tombstone = 2131493390;
    public static final int notification_template_custom_big = 2131493397;
    public static final int notification_template_icon_group = 2131493398;
    public static final int notification_template_part_chronometer = 2131493402;
    public static final int notification_template_part_time = 2131493403;
}
