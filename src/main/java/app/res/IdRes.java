/*
 * Holds integer view id constants, one per name, listed in alphabetical name order with values
 * strictly rising down the list, so no two names share a value. Each is a static final int set to
 * a literal, so Java copies the value into every class that reads it at compile time; a changed
 * number only reaches code that is recompiled against it.
 */
package app.res;

public final class IdRes {
    /**
     * The constructor does nothing; every member is static, so the constants are read through the
     * class name without an instance.
     */
    public IdRes() {
    }

    /**
     * One below accessibility_custom_action_0, so the consecutive accessibility values start here.
     */
    public static final int accessibility_action_clickable_span = 2131296305;
    /**
     * The thirty-two custom action ids follow the string order of their names, not numeric order:
     * _0, _1, _10 through _19, then _2, _20 and so on. Their values are consecutive, so _2 minus
     * _0 is 12, not 2, and an index cannot be found by subtracting accessibility_custom_action_0.
     */
    public static final int accessibility_custom_action_0 = 2131296306;
    public static final int accessibility_custom_action_1 = 2131296307;
    public static final int accessibility_custom_action_10 = 2131296308;
    public static final int accessibility_custom_action_11 = 2131296309;
    public static final int accessibility_custom_action_12 = 2131296310;
    public static final int accessibility_custom_action_13 = 2131296311;
    public static final int accessibility_custom_action_14 = 2131296312;
    public static final int accessibility_custom_action_15 = 2131296313;
    public static final int accessibility_custom_action_16 = 2131296314;
    public static final int accessibility_custom_action_17 = 2131296315;
    public static final int accessibility_custom_action_18 = 2131296316;
    public static final int accessibility_custom_action_19 = 2131296317;
    public static final int accessibility_custom_action_2 = 2131296318;
    public static final int accessibility_custom_action_20 = 2131296319;
    public static final int accessibility_custom_action_21 = 2131296320;
    public static final int accessibility_custom_action_22 = 2131296321;
    public static final int accessibility_custom_action_23 = 2131296322;
    public static final int accessibility_custom_action_24 = 2131296323;
    public static final int accessibility_custom_action_25 = 2131296324;
    public static final int accessibility_custom_action_26 = 2131296325;
    public static final int accessibility_custom_action_27 = 2131296326;
    public static final int accessibility_custom_action_28 = 2131296327;
    public static final int accessibility_custom_action_29 = 2131296328;
    public static final int accessibility_custom_action_3 = 2131296329;
    public static final int accessibility_custom_action_30 = 2131296330;
    public static final int accessibility_custom_action_31 = 2131296331;
    public static final int accessibility_custom_action_4 = 2131296332;
    public static final int accessibility_custom_action_5 = 2131296333;
    public static final int accessibility_custom_action_6 = 2131296334;
    public static final int accessibility_custom_action_7 = 2131296335;
    public static final int accessibility_custom_action_8 = 2131296336;
    /**
     * Last of the custom action run; action_container, the next constant, is nine higher, so the
     * run ends here.
     */
    public static final int accessibility_custom_action_9 = 2131296337;
    /**
     * From here values leave gaps, e.g. action_container to action_divider is 2, so neighbouring
     * names cannot be assumed to be one apart.
     */
    public static final int action_container = 2131296346;
    public static final int action_divider = 2131296348;
    public static final int action_image = 2131296349;
    public static final int action_text = 2131296355;
    public static final int actions = 2131296356;
    public static final int async = 2131296442;
    public static final int blocking = 2131296467;
    public static final int bvp_layout_indicator = 2131296514;
    public static final int center = 2131296556;
    public static final int chronometer = 2131296572;
    public static final int circle = 2131296573;
    public static final int color = 2131296606;
    public static final int dash = 2131296635;
    public static final int dialog_button = 2131296840;
    public static final int end = 2131296882;
    public static final int forever = 2131297030;
    public static final int gone = 2131297041;
    public static final int horizontal = 2131297128;
    public static final int icon = 2131297179;
    public static final int icon_group = 2131297180;
    public static final int info = 2131297204;
    public static final int invisible = 2131297207;
    public static final int italic = 2131297209;
    public static final int item_touch_helper_previous_elevation = 2131297216;
    /**
     * line1 and line3 have consecutive values even though no line2 is defined here.
     */
    public static final int line1 = 2131297521;
    public static final int line3 = 2131297522;
    /**
     * The three multi_page values are consecutive, as are text and text2 and the four
     * tag_accessibility values further down.
     */
    public static final int multi_page = 2131297729;
    public static final int multi_page_overlap = 2131297730;
    public static final int multi_page_scale = 2131297731;
    public static final int normal = 2131297757;
    public static final int notification_background = 2131297761;
    public static final int notification_main_column = 2131297766;
    public static final int notification_main_column_container = 2131297767;
    public static final int right_icon = 2131297961;
    public static final int right_side = 2131297962;
    public static final int round_rect = 2131298172;
    public static final int rtl = 2131298175;
    public static final int scale = 2131298215;
    public static final int smooth = 2131298280;
    public static final int start = 2131298436;
    /**
     * After tag_accessibility_pane_title the tag_ values jump by 4 and then by 2, so this group is
     * not one contiguous run.
     */
    public static final int tag_accessibility_actions = 2131298475;
    public static final int tag_accessibility_clickable_spans = 2131298476;
    public static final int tag_accessibility_heading = 2131298477;
    public static final int tag_accessibility_pane_title = 2131298478;
    public static final int tag_screen_reader_focusable = 2131298482;
    public static final int tag_transition_group = 2131298484;
    public static final int tag_unhandled_key_event_manager = 2131298485;
    public static final int tag_unhandled_key_listeners = 2131298486;
    public static final int text = 2131298498;
    public static final int text2 = 2131298499;
    public static final int time = 2131298541;
    public static final int title = 2131298547;
    public static final int vertical = 2131299194;
    public static final int visible = 2131299232;
    public static final int vp_main = 2131299243;
    /**
     * worm is the last name in alphabetical order and has the largest value in the class.
     */
    public static final int worm = 2131299272;
}
