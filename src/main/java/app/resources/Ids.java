/*
 * Holds named int constants as public static final fields of a final class, read as Ids.field.
 * Every value is distinct, and values rise with declaration order up to wrap_content, after which
 * solar_day and lunar_day fall back below it. Gaps between neighbours vary widely, so no constant
 * can be computed from another. As compile-time constants they reach readers only after those
 * readers are recompiled.
 */
package app.resources;

public final class Ids {
      /**
       * This is the lowest value in the class, 2131296338. The action fields that follow each add
       * one, up to activity_chooser_view_content at 2131296357.
       */
      public static final int action0 = 2131296338;
      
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
   * Jumps from 2131296357 to 2131296404, so the run of consecutive values ends at the previous
   * field.
   */
  public static final int add = 2131296404;
  
  public static final int alertTitle = 2131296412;
  
  public static final int async = 2131296442;
  
  public static final int blocking = 2131296467;
  
  public static final int buttonPanel = 2131296512;
  
  public static final int cancel_action = 2131296519;
  
  public static final int checkbox = 2131296565;
  
  public static final int chronometer = 2131296572;
  
  public static final int contentPanel = 2131296611;
  
  public static final int custom = 2131296627;
  
  public static final int customPanel = 2131296628;
  
  public static final int decor_content_parent = 2131296645;
  
  public static final int default_activity_button = 2131296648;
  
  public static final int edit_query = 2131296877;
  
  public static final int end_padder = 2131296884;
  
  public static final int expand_activities_button = 2131296896;
  
  public static final int expanded_menu = 2131296897;
  
  public static final int forever = 2131297030;
  
  /**
   * Jumps from forever at 2131297030 to 2131297125.
   */
  public static final int home = 2131297125;
  
  public static final int icon = 2131297179;
  
  public static final int icon_group = 2131297180;
  
  public static final int image = 2131297186;
  
  public static final int info = 2131297204;
  
  public static final int italic = 2131297209;
  
  /**
   * line1 is 2131297521 and line3 is 2131297522. The values are consecutive despite the name
   * suffixes, so names say nothing about spacing.
   */
  public static final int line1 = 2131297521;
  
  public static final int line3 = 2131297522;
  
  public static final int listMode = 2131297525;
  
  public static final int list_item = 2131297526;
  
  public static final int media_actions = 2131297634;
  
  public static final int message = 2131297674;
  
  public static final int multi = 2131297727;
  
  public static final int multiply = 2131297732;
  
  public static final int none = 2131297756;
  
  public static final int normal = 2131297757;
  
  public static final int notification_background = 2131297761;
  
  public static final int notification_main_column = 2131297766;
  
  public static final int notification_main_column_container = 2131297767;
  
  public static final int parentPanel = 2131297804;
  
  public static final int progress_circular = 2131297837;
  
  public static final int progress_horizontal = 2131297838;
  
  public static final int radio = 2131297846;
  
  public static final int right_icon = 2131297961;
  
  public static final int right_side = 2131297962;
  
  /**
   * Jumps from right_side at 2131297962 to 2131298218, a difference of 256.
   */
  public static final int screen = 2131298218;
  
  public static final int scrollIndicatorDown = 2131298220;
  
  public static final int scrollIndicatorUp = 2131298221;
  
  public static final int scrollView = 2131298222;
  
  /**
   * The search fields from search_badge to search_voice_btn run consecutively from 2131298224 to
   * 2131298233.
   */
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
  
  public static final int single = 2131298270;
  
  public static final int spacer = 2131298287;
  
  public static final int split_action_bar = 2131298290;
  
  public static final int src_atop = 2131298426;
  
  public static final int src_in = 2131298427;
  
  public static final int src_over = 2131298428;
  
  public static final int status_bar_latest_event_content = 2131298449;
  
  public static final int submenuarrow = 2131298458;
  
  public static final int submit_area = 2131298459;
  
  public static final int tabMode = 2131298473;
  
  /**
   * text and text2 are consecutive, at 2131298498 and 2131298499. Like every field here, they are
   * constant expressions usable as switch case labels.
   */
  public static final int text = 2131298498;
  
  public static final int text2 = 2131298499;
  
  public static final int textSpacerNoButtons = 2131298518;
  
  public static final int textSpacerNoTitle = 2131298519;
  
  public static final int time = 2131298541;
  
  public static final int title = 2131298547;
  
  public static final int titleDividerNoCustom = 2131298548;
  
  public static final int title_template = 2131298549;
  
  public static final int topPanel = 2131298558;
  
  /**
   * Jumps from topPanel at 2131298558 to 2131299142.
   */
  public static final int uniform = 2131299142;
  
  public static final int up = 2131299152;
  
  public static final int wrap_content = 2131299275;
  
  /**
   * Out of order: 2131298286 sits one below spacer (2131298287), so code that assumes ascending
   * order by field position must sort the values first.
   */
  public static final int solar_day = 2131298286;
  
  /**
   * Also out of order: 2131297590 lies between list_item (2131297526) and media_actions
   * (2131297634).
   */
  public static final int lunar_day = 2131297590;
  
}
