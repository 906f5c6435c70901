/*
 * Holds view identifiers as public static final int constants, which javac inlines into each
 * reading class and which can label switch cases. Names are sorted in plain string order with case
 * kept, and values rise in that same order but with gaps. So neither a name's suffix nor a
 * neighbour's value predicts an entry. The whole range, 2131296305 to 2131299275, lies below every
 * value in the layout and raw identifier classes.
 */
package app.resource;

public final class ViewIds {
   public static final int accessibility_action_clickable_span = 2131296305;
   /**
    * The numbered actions are ordered as strings, not numbers. After _0 and _1 come _10 through
    * _19 (2131296308 to 2131296317), and then _2 at 2131296318. So adding n to the _0 value does
    * not give action n: for n = 2 it gives 2131296308, which is _10.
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
   /**
    * _30 and _31 fall between _3 and _4 for the same string-order reason; the class declares 32
    * numbered actions, _0 through _31.
    */
   public static final int accessibility_custom_action_3 = 2131296329;
   public static final int accessibility_custom_action_30 = 2131296330;
   public static final int accessibility_custom_action_31 = 2131296331;
   public static final int accessibility_custom_action_4 = 2131296332;
   public static final int accessibility_custom_action_5 = 2131296333;
   public static final int accessibility_custom_action_6 = 2131296334;
   public static final int accessibility_custom_action_7 = 2131296335;
   public static final int accessibility_custom_action_8 = 2131296336;
   public static final int accessibility_custom_action_9 = 2131296337;
   /**
    * The value 2131296338 is skipped between accessibility_custom_action_9 at 2131296337 and
    * action_bar at 2131296339; this is the first gap in the class.
    */
   public static final int action_bar = 2131296339;
   public static final int action_bar_activity_content = 2131296340;
   public static final int action_bar_container = 2131296341;
   public static final int action_bar_root = 2131296342;
   public static final int action_bar_spinner = 2131296343;
   public static final int action_bar_subtitle = 2131296344;
   public static final int action_bar_title = 2131296345;
   public static final int action_container = 2131296346;
   public static final int action_context_bar = 2131296347;
   public static final int action_divider = 2131296348;
   public static final int action_image = 2131296349;
   public static final int action_menu_divider = 2131296350;
   public static final int action_menu_presenter = 2131296351;
   public static final int action_mode_bar = 2131296352;
   public static final int action_mode_bar_stub = 2131296353;
   public static final int action_mode_close_button = 2131296354;
   public static final int action_text = 2131296355;
   public static final int actions = 2131296356;
   public static final int activity_chooser_view_content = 2131296357;
   /**
    * After the dense action run, 2131296339 to 2131296357, values jump to 2131296404 for add, so
    * gaps of dozens of values are normal here.
    */
   public static final int add = 2131296404;
   public static final int alertTitle = 2131296412;
   public static final int async = 2131296442;
   public static final int blocking = 2131296467;
   public static final int bottom = 2131296470;
   public static final int buttonPanel = 2131296512;
   public static final int checkbox = 2131296565;
   public static final int checked = 2131296566;
   public static final int chronometer = 2131296572;
   public static final int content = 2131296610;
   public static final int contentPanel = 2131296611;
   public static final int custom = 2131296627;
   public static final int customPanel = 2131296628;
   /**
    * decode, decode_failed and decode_succeeded sit next to each other both in name order and in
    * value, 2131296642 to 2131296644.
    */
   public static final int decode = 2131296642;
   public static final int decode_failed = 2131296643;
   public static final int decode_succeeded = 2131296644;
   public static final int decor_content_parent = 2131296645;
   public static final int default_activity_button = 2131296648;
   public static final int dialog_button = 2131296840;
   public static final int edit_query = 2131296877;
   public static final int expand_activities_button = 2131296896;
   public static final int expanded_menu = 2131296897;
   public static final int forever = 2131297030;
   public static final int grid = 2131297045;
   public static final int group_divider = 2131297046;
   public static final int home = 2131297125;
   public static final int icon = 2131297179;
   public static final int icon_group = 2131297180;
   public static final int image = 2131297186;
   public static final int info = 2131297204;
   public static final int italic = 2131297209;
   /**
    * ivTorch, listMode and the other camelCase names must be used exactly as declared, because
    * Java identifiers are case-sensitive and a lowercase spelling would not compile.
    */
   public static final int ivTorch = 2131297220;
   public static final int launch_product_query = 2131297455;
   public static final int line = 2131297520;
   /**
    * line1 and line3 are consecutive at 2131297521 and 2131297522, and no line2 is declared, so a
    * loop over numeric suffixes would not find every name.
    */
   public static final int line1 = 2131297521;
   public static final int line3 = 2131297522;
   public static final int listMode = 2131297525;
   public static final int list_item = 2131297526;
   public static final int message = 2131297674;
   public static final int multiply = 2131297732;
   public static final int none = 2131297756;
   public static final int normal = 2131297757;
   public static final int notification_background = 2131297761;
   public static final int notification_main_column = 2131297766;
   public static final int notification_main_column_container = 2131297767;
   public static final int off = 2131297780;
   public static final int on = 2131297781;
   public static final int parentPanel = 2131297804;
   public static final int progress_circular = 2131297837;
   public static final int progress_horizontal = 2131297838;
   public static final int quit = 2131297845;
   public static final int radio = 2131297846;
   public static final int restart_preview = 2131297939;
   public static final int return_scan_result = 2131297943;
   public static final int right_icon = 2131297961;
   public static final int right_side = 2131297962;
   public static final int screen = 2131298218;
   public static final int scrollIndicatorDown = 2131298220;
   public static final int scrollIndicatorUp = 2131298221;
   public static final int scrollView = 2131298222;
   public static final int search_badge = 2131298224;
   public static final int search_bar = 2131298225;
   public static final int search_button = 2131298226;
   public static final int search_close_btn = 2131298227;
   public static final int search_edit_frame = 2131298228;
   public static final int search_go_btn = 2131298229;
   public static final int search_mag_icon = 2131298230;
   public static final int search_plate = 2131298231;
   public static final int search_src_text = 2131298232;
   public static final int search_voice_btn = 2131298233;
   public static final int select_dialog_listview = 2131298238;
   public static final int shortcut = 2131298263;
   public static final int spacer = 2131298287;
   public static final int split_action_bar = 2131298290;
   /**
    * src_atop, src_in and src_over take 2131298426 to 2131298428 in name order, after a jump from
    * split_action_bar at 2131298290.
    */
   public static final int src_atop = 2131298426;
   public static final int src_in = 2131298427;
   public static final int src_over = 2131298428;
   public static final int submenuarrow = 2131298458;
   public static final int submit_area = 2131298459;
   public static final int surfaceView = 2131298461;
   public static final int tabMode = 2131298473;
   /**
    * The tag_ entries run from 2131298475 to 2131298478, skip to 2131298482, then run 2131298484
    * to 2131298486, so gaps also appear inside a group that shares a prefix.
    */
   public static final int tag_accessibility_actions = 2131298475;
   public static final int tag_accessibility_clickable_spans = 2131298476;
   public static final int tag_accessibility_heading = 2131298477;
   public static final int tag_accessibility_pane_title = 2131298478;
   public static final int tag_screen_reader_focusable = 2131298482;
   public static final int tag_transition_group = 2131298484;
   public static final int tag_unhandled_key_event_manager = 2131298485;
   public static final int tag_unhandled_key_listeners = 2131298486;
   /**
    * text2 sorts before textSpacerNoButtons because the digit 2 orders before the capital S; text
    * and text2 take 2131298498 and 2131298499, and textSpacerNoButtons follows at 2131298518.
    */
   public static final int text = 2131298498;
   public static final int text2 = 2131298499;
   public static final int textSpacerNoButtons = 2131298518;
   public static final int textSpacerNoTitle = 2131298519;
   public static final int time = 2131298541;
   public static final int title = 2131298547;
   public static final int titleDividerNoCustom = 2131298548;
   public static final int title_template = 2131298549;
   public static final int top = 2131298557;
   public static final int topPanel = 2131298558;
   /**
    * The largest jump in the class comes here: from topPanel at 2131298558 to unchecked at
    * 2131299141, a difference of 583.
    */
   public static final int unchecked = 2131299141;
   public static final int uniform = 2131299142;
   public static final int up = 2131299152;
   public static final int viewfinderView = 2131299231;
   /**
    * wrap_content, the last entry at 2131299275, is the highest value in this class and still
    * below Integer.MAX_VALUE of 2147483647.
    */
   public static final int wrap_content = 2131299275;
}
