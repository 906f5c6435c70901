/*
 * Holds one named int constant for each layout resource, 665 in all, each marked with androidx's
 * @LayoutRes so lint treats the value as a layout resource id. Nothing here runs: there are no
 * methods, no instance state and no static initializer, so every number is a fixed literal that
 * nothing computes or looks up. Values start at 2131492864 and each is one more than the one above
 * it, ending at 2131493528. Names run in alphabetical order, so an entry's place in the list and
 * its value move together: value equals 2131492864 plus the zero-based position.
 */
package app.resources2;

import androidx.annotation.LayoutRes;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed, yet the compiler still
 * supplies a public no-argument constructor; an instance would carry nothing, since every member
 * is static. Each field is static final and set from a constant expression, so javac copies the
 * number straight into any class that reads it, and that class does not need LayoutIds loaded at
 * run time. Editing a value here therefore leaves already-compiled callers holding the old number
 * until they are rebuilt.
 */
public final class LayoutIds {
  /**
   * First entry, at position zero, holding the lowest value 2131492864; every later value is this
   * base plus the entry's position. Underscore has a lower character code than any lowercase
   * letter, which is why the 17 _xpopup_ names, positions 0 to 16, come ahead of everything
   * starting with a.
   */
  public static final @LayoutRes int _xpopup_adapter_text = 2131492864;

  public static final @LayoutRes int _xpopup_adapter_text_match = 2131492865;

  /**
   * Position 2 gives 2131492864 + 2 = 2131492866. The attach_impl_list name sorts before
   * attach_popup_view because i comes before p, so the two attach layouts sit next to each other
   * with consecutive ids.
   */
  public static final @LayoutRes int _xpopup_attach_impl_list = 2131492866;

  public static final @LayoutRes int _xpopup_attach_popup_view = 2131492867;

  public static final @LayoutRes int _xpopup_bottom_impl_list = 2131492868;

  public static final @LayoutRes int _xpopup_bottom_popup_view = 2131492869;

  public static final @LayoutRes int _xpopup_bubble_attach_popup_view = 2131492870;

  /**
   * Worked check: position 7, and 2131492864 + 7 = 2131492871, the literal written here. The
   * center_ names follow the bubble_ name because c sorts after b, and the three center_impl_
   * names precede center_popup_view for the same letter-by-letter reason.
   */
  public static final @LayoutRes int _xpopup_center_impl_confirm = 2131492871;

  public static final @LayoutRes int _xpopup_center_impl_list = 2131492872;

  public static final @LayoutRes int _xpopup_center_impl_loading = 2131492873;

  public static final @LayoutRes int _xpopup_center_popup_view = 2131492874;

  /**
   * Position 11 gives 2131492875. A one-word suffix such as divider still takes exactly one slot,
   * so short and long names cost the same single step in the numbering.
   */
  public static final @LayoutRes int _xpopup_divider = 2131492875;

  public static final @LayoutRes int _xpopup_drawer_popup_view = 2131492876;

  public static final @LayoutRes int _xpopup_fullscreen_popup_view = 2131492877;

  public static final @LayoutRes int _xpopup_image_viewer_popup_view = 2131492878;

  public static final @LayoutRes int _xpopup_partshadow_popup_view = 2131492879;

  /**
   * Last of the _xpopup_ group at position 16, so 2131492864 + 16 = 2131492880. The next name
   * takes 2131492881 with no gap, so a prefix does not reserve a block of numbers and groups
   * simply abut.
   */
  public static final @LayoutRes int _xpopup_position_popup_view = 2131492880;

  public static final @LayoutRes int abc_action_bar_title_item = 2131492881;

  public static final @LayoutRes int abc_action_bar_up_container = 2131492882;

  public static final @LayoutRes int abc_action_menu_item_layout = 2131492883;

  public static final @LayoutRes int abc_action_menu_layout = 2131492884;

  public static final @LayoutRes int abc_action_mode_bar = 2131492885;

  public static final @LayoutRes int abc_action_mode_close_item_material = 2131492886;

  public static final @LayoutRes int abc_activity_chooser_view = 2131492887;

  /**
   * A name that extends another by a suffix sorts right after it, so the list_item variant follows
   * abc_activity_chooser_view and takes the next value, 2131492888.
   */
  public static final @LayoutRes int abc_activity_chooser_view_list_item = 2131492888;

  public static final @LayoutRes int abc_alert_dialog_button_bar_material = 2131492889;

  public static final @LayoutRes int abc_alert_dialog_material = 2131492890;

  public static final @LayoutRes int abc_alert_dialog_title_material = 2131492891;

  public static final @LayoutRes int abc_cascading_menu_item_layout = 2131492892;

  public static final @LayoutRes int abc_dialog_title_material = 2131492893;

  public static final @LayoutRes int abc_expanded_menu_layout = 2131492894;

  public static final @LayoutRes int abc_list_menu_item_checkbox = 2131492895;

  public static final @LayoutRes int abc_list_menu_item_icon = 2131492896;

  public static final @LayoutRes int abc_list_menu_item_layout = 2131492897;

  public static final @LayoutRes int abc_list_menu_item_radio = 2131492898;

  public static final @LayoutRes int abc_popup_menu_header_item_layout = 2131492899;

  public static final @LayoutRes int abc_popup_menu_item_layout = 2131492900;

  public static final @LayoutRes int abc_screen_content_include = 2131492901;

  public static final @LayoutRes int abc_screen_simple = 2131492902;

  /**
   * The overlay name extends abc_screen_simple and so sorts directly after it, 2131492902 then
   * 2131492903; abc_screen_toolbar comes next because t follows s in the word after screen_.
   */
  public static final @LayoutRes int abc_screen_simple_overlay_action_mode = 2131492903;

  public static final @LayoutRes int abc_screen_toolbar = 2131492904;

  /**
   * A digit inside a name sorts by its character code like any other character and has no effect
   * on the value, which stays position-based: position 41 gives 2131492905.
   */
  public static final @LayoutRes int abc_search_dropdown_item_icons_2line = 2131492905;

  public static final @LayoutRes int abc_search_view = 2131492906;

  public static final @LayoutRes int abc_select_dialog_material = 2131492907;

  /**
   * Closes the abc_ group at position 44, value 2131492908.
   */
  public static final @LayoutRes int abc_tooltip = 2131492908;

  /**
   * Falls between abc_ and activity_ because comparing actio with activ, o comes before v. Its
   * position 45 gives 2131492909. A name placed by some other ordering would break the tie between
   * list position and value.
   */
  public static final @LayoutRes int action_layout_hump = 2131492909;

  /**
   * Opens the largest block, 179 activity_ names from position 46 to 224, values 2131492910
   * through 2131493088.
   */
  public static final @LayoutRes int activity_about = 2131492910;

  /**
   * Sorts right after activity_about as a suffixed form and takes the next value, 2131492911. The
   * two ids differ, yet lint sees both as layout resources, so using one in place of the other
   * compiles and passes without warning.
   */
  public static final @LayoutRes int activity_about2 = 2131492911;

  public static final @LayoutRes int activity_account = 2131492912;

  public static final @LayoutRes int activity_account_info = 2131492913;

  public static final @LayoutRes int activity_action = 2131492914;

  public static final @LayoutRes int activity_action_choose = 2131492915;

  public static final @LayoutRes int activity_action_info = 2131492916;

  public static final @LayoutRes int activity_add_alarm_clock = 2131492917;

  public static final @LayoutRes int activity_add_feed_back = 2131492918;

  public static final @LayoutRes int activity_alarm_clock_reminder = 2131492919;

  public static final @LayoutRes int activity_alexa_des = 2131492920;

  public static final @LayoutRes int activity_alexa_guide = 2131492921;

  public static final @LayoutRes int activity_alexa_home = 2131492922;

  /**
   * The 2 suffix sorts before the language entry because a digit has a lower code than any letter,
   * giving activity_alexa_home 2131492922 and this one 2131492923.
   */
  public static final @LayoutRes int activity_alexa_home2 = 2131492923;

  public static final @LayoutRes int activity_alexa_language = 2131492924;

  public static final @LayoutRes int activity_alexa_login = 2131492925;

  /**
   * Same suffix pattern as the home pair above: login at 2131492925, login2 at 2131492926. The
   * digit keeps the pair adjacent in the list and in value.
   */
  public static final @LayoutRes int activity_alexa_login2 = 2131492926;

  public static final @LayoutRes int activity_all_course = 2131492927;

  public static final @LayoutRes int activity_amz_check_order = 2131492928;

  public static final @LayoutRes int activity_amz_fast_exchange = 2131492929;

  public static final @LayoutRes int activity_amz_feedback = 2131492930;

  public static final @LayoutRes int activity_amz_mail_bind = 2131492931;

  /**
   * The random form extends activity_amz_mail_bind and so follows it with 2131492932.
   */
  public static final @LayoutRes int activity_amz_mail_bind_random = 2131492932;

  public static final @LayoutRes int activity_app_store = 2131492933;

  /**
   * Its value, 2131492934, differs from every other constant here, so it can share a switch
   * statement with any of them as a case label; two equal constants there would be a compile
   * error.
   */
  public static final @LayoutRes int activity_base = 2131492934;

  public static final @LayoutRes int activity_blood_sugar_detail = 2131492935;

  public static final @LayoutRes int activity_bluetooth_call = 2131492936;

  public static final @LayoutRes int activity_bp_detail = 2131492937;

  public static final @LayoutRes int activity_breath = 2131492938;

  public static final @LayoutRes int activity_breath_play = 2131492939;

  public static final @LayoutRes int activity_breath_set = 2131492940;

  public static final @LayoutRes int activity_browser = 2131492941;

  public static final @LayoutRes int activity_camera = 2131492942;

  /**
   * Position 79 gives 2131492864 + 79 = 2131492943, the literal written here.
   */
  public static final @LayoutRes int activity_clock_dial = 2131492943;

  public static final @LayoutRes int activity_connect_progress = 2131492944;

  public static final @LayoutRes int activity_count_down = 2131492945;

  public static final @LayoutRes int activity_course_download = 2131492946;

  public static final @LayoutRes int activity_course_finish = 2131492947;

  public static final @LayoutRes int activity_course_info = 2131492948;

  public static final @LayoutRes int activity_course_live = 2131492949;

  public static final @LayoutRes int activity_course_live_info = 2131492950;

  public static final @LayoutRes int activity_course_pause = 2131492951;

  public static final @LayoutRes int activity_course_pause2 = 2131492952;

  /**
   * Third of the course pause names; pause, pause2 and pause3 sort in that order and hold three
   * consecutive ids, 2131492951 to 2131492953.
   */
  public static final @LayoutRes int activity_course_pause3 = 2131492953;

  public static final @LayoutRes int activity_course_plan_info = 2131492954;

  public static final @LayoutRes int activity_course_plan_set = 2131492955;

  public static final @LayoutRes int activity_course_play = 2131492956;

  public static final @LayoutRes int activity_course_share = 2131492957;

  public static final @LayoutRes int activity_delete_account = 2131492958;

  public static final @LayoutRes int activity_device_logo = 2131492959;

  public static final @LayoutRes int activity_device_more = 2131492960;

  public static final @LayoutRes int activity_dial_custom_home = 2131492961;

  public static final @LayoutRes int activity_dial_details = 2131492962;

  /**
   * Follows activity_dial_details as its suffixed form, 2131492963; activity_dial_history follows
   * because h comes after d.
   */
  public static final @LayoutRes int activity_dial_details2 = 2131492963;

  public static final @LayoutRes int activity_dial_history = 2131492964;

  public static final @LayoutRes int activity_dial_manage = 2131492965;

  public static final @LayoutRes int activity_dial_market = 2131492966;

  public static final @LayoutRes int activity_dial_market_custom = 2131492967;

  public static final @LayoutRes int activity_dial_market_new = 2131492968;

  public static final @LayoutRes int activity_dial_order_details = 2131492969;

  public static final @LayoutRes int activity_dial_order_list = 2131492970;

  public static final @LayoutRes int activity_dial_store_list = 2131492971;

  /**
   * Position 108 gives 2131492972. It follows activity_dial_store_list, then
   * activity_dial_store_main comes after it, since 2 in store_list2 ranks below the m in
   * store_main.
   */
  public static final @LayoutRes int activity_dial_store_list2 = 2131492972;

  public static final @LayoutRes int activity_dial_store_main = 2131492973;

  public static final @LayoutRes int activity_dial_theme_list = 2131492974;

  public static final @LayoutRes int activity_dial_upgrade = 2131492975;

  public static final @LayoutRes int activity_dial_xky_custom = 2131492976;

  /**
   * The xky names stand as written; the custom entry precedes upgrade because c comes before u,
   * 2131492976 then 2131492977.
   */
  public static final @LayoutRes int activity_dial_xky_upgrade = 2131492977;

  public static final @LayoutRes int activity_discover_home = 2131492978;

  /**
   * Position 115 gives 2131492864 + 115 = 2131492979.
   */
  public static final @LayoutRes int activity_ecg_report_detail = 2131492979;

  public static final @LayoutRes int activity_feed_back_info = 2131492980;

  public static final @LayoutRes int activity_feed_back_list = 2131492981;

  public static final @LayoutRes int activity_female_guide = 2131492982;

  public static final @LayoutRes int activity_female_info = 2131492983;

  public static final @LayoutRes int activity_firmware_upgrade = 2131492984;

  public static final @LayoutRes int activity_free_train = 2131492985;

  public static final @LayoutRes int activity_free_train_set = 2131492986;

  public static final @LayoutRes int activity_game_details = 2131492987;

  public static final @LayoutRes int activity_game_home = 2131492988;

  public static final @LayoutRes int activity_game_list = 2131492989;

  public static final @LayoutRes int activity_game_vip = 2131492990;

  public static final @LayoutRes int activity_gesture = 2131492991;

  public static final @LayoutRes int activity_goal_setting = 2131492992;

  public static final @LayoutRes int activity_google_fit = 2131492993;

  public static final @LayoutRes int activity_gps_help = 2131492994;

  public static final @LayoutRes int activity_gps_main = 2131492995;

  public static final @LayoutRes int activity_gps_path = 2131492996;

  public static final @LayoutRes int activity_health_detail = 2131492997;

  public static final @LayoutRes int activity_health_introduce = 2131492998;

  public static final @LayoutRes int activity_health_order = 2131492999;

  /**
   * Worked check: position 136, and 2131492864 + 136 = 2131493000. The value lands on a round
   * number only because of where the entry falls in the list, not because anything starts a new
   * range here.
   */
  public static final @LayoutRes int activity_health_report = 2131493000;

  public static final @LayoutRes int activity_health_report_details = 2131493001;

  /**
   * The details and manual forms extend activity_health_report and so follow it in order,
   * 2131493001 and 2131493002, ahead of activity_heart_detail.
   */
  public static final @LayoutRes int activity_health_report_manual = 2131493002;

  public static final @LayoutRes int activity_heart_detail = 2131493003;

  public static final @LayoutRes int activity_help = 2131493004;

  public static final @LayoutRes int activity_help_list = 2131493005;

  public static final @LayoutRes int activity_help_qa = 2131493006;

  public static final @LayoutRes int activity_help_qa2 = 2131493007;

  public static final @LayoutRes int activity_input_account = 2131493008;

  public static final @LayoutRes int activity_little_video = 2131493009;

  public static final @LayoutRes int activity_local_music_list = 2131493010;

  public static final @LayoutRes int activity_login = 2131493011;

  /**
   * Position 148 gives 2131493012. activity_main sits after activity_login because l comes before
   * m, and after activity_local_music_list since c in local comes before g in login.
   */
  public static final @LayoutRes int activity_main = 2131493012;

  public static final @LayoutRes int activity_map_setting = 2131493013;

  public static final @LayoutRes int activity_medal_list = 2131493014;

  public static final @LayoutRes int activity_medal_share = 2131493015;

  public static final @LayoutRes int activity_menstrual_assistant = 2131493016;

  /**
   * The mkt name precedes the mtk name because k comes before t in the letter after m; both are
   * used as they stand, getting 2131493017 and 2131493018.
   */
  public static final @LayoutRes int activity_mkt_ecg_report_history = 2131493017;

  public static final @LayoutRes int activity_mtk_ecg = 2131493018;

  public static final @LayoutRes int activity_music = 2131493019;

  public static final @LayoutRes int activity_music_finish = 2131493020;

  public static final @LayoutRes int activity_music_list = 2131493021;

  public static final @LayoutRes int activity_my_capture = 2131493022;

  public static final @LayoutRes int activity_nfc = 2131493023;

  public static final @LayoutRes int activity_nfc_select = 2131493024;

  public static final @LayoutRes int activity_notification_list = 2131493025;

  public static final @LayoutRes int activity_permission_manage = 2131493026;

  public static final @LayoutRes int activity_permission_setting = 2131493027;

  public static final @LayoutRes int activity_photo_preview = 2131493028;

  public static final @LayoutRes int activity_pick_contacts = 2131493029;

  public static final @LayoutRes int activity_plan_clock = 2131493030;

  public static final @LayoutRes int activity_plan_detail = 2131493031;

  public static final @LayoutRes int activity_plan_history_info = 2131493032;

  public static final @LayoutRes int activity_plan_info = 2131493033;

  public static final @LayoutRes int activity_plan_list = 2131493034;

  public static final @LayoutRes int activity_plan_result = 2131493035;

  public static final @LayoutRes int activity_plan_week = 2131493036;

  public static final @LayoutRes int activity_privacy_policy = 2131493037;

  public static final @LayoutRes int activity_qr_code_detail = 2131493038;

  public static final @LayoutRes int activity_register = 2131493039;

  public static final @LayoutRes int activity_reminder_setting = 2131493040;

  /**
   * Suffixed form of activity_reminder_setting at 2131493041; activity_repeat follows because p
   * comes after m in the letter after re.
   */
  public static final @LayoutRes int activity_reminder_setting2 = 2131493041;

  public static final @LayoutRes int activity_repeat = 2131493042;

  public static final @LayoutRes int activity_reset_pwd = 2131493043;

  public static final @LayoutRes int activity_rich_text = 2131493044;

  public static final @LayoutRes int activity_scan_device = 2131493045;

  public static final @LayoutRes int activity_select_qr_code = 2131493046;

  public static final @LayoutRes int activity_set_sport_goal = 2131493047;

  public static final @LayoutRes int activity_set_user_info = 2131493048;

  public static final @LayoutRes int activity_share_log = 2131493049;

  public static final @LayoutRes int activity_sleep_adjust = 2131493050;

  public static final @LayoutRes int activity_sleep_adjust_set = 2131493051;

  public static final @LayoutRes int activity_sleep_breath = 2131493052;

  public static final @LayoutRes int activity_sleep_detail = 2131493053;

  public static final @LayoutRes int activity_sleep_music = 2131493054;

  public static final @LayoutRes int activity_sleep_music_play = 2131493055;

  public static final @LayoutRes int activity_sm_sdk_game_h5 = 2131493056;

  public static final @LayoutRes int activity_sm_sdk_game_list = 2131493057;

  public static final @LayoutRes int activity_sm_sdk_game_list_sub = 2131493058;

  /**
   * Position 195 gives 2131492864 + 195 = 2131493059.
   */
  public static final @LayoutRes int activity_splash = 2131493059;

  public static final @LayoutRes int activity_spo2_detail = 2131493060;

  public static final @LayoutRes int activity_sport = 2131493061;

  public static final @LayoutRes int activity_sport_detail = 2131493062;

  public static final @LayoutRes int activity_sport_history = 2131493063;

  /**
   * The history2 entry falls between activity_sport_history and activity_sport_select, 2131493064,
   * since digits rank below letters.
   */
  public static final @LayoutRes int activity_sport_history2 = 2131493064;

  public static final @LayoutRes int activity_sport_select = 2131493065;

  public static final @LayoutRes int activity_step_detail = 2131493066;

  public static final @LayoutRes int activity_sync_contact = 2131493067;

  public static final @LayoutRes int activity_temperature = 2131493068;

  public static final @LayoutRes int activity_ticket = 2131493069;

  /**
   * Position 206 gives 2131493070.
   */
  public static final @LayoutRes int activity_tiktok = 2131493070;

  public static final @LayoutRes int activity_trim_video = 2131493071;

  public static final @LayoutRes int activity_unit_setting = 2131493072;

  public static final @LayoutRes int activity_unit_setting2 = 2131493073;

  public static final @LayoutRes int activity_user_info = 2131493074;

  public static final @LayoutRes int activity_ver_code = 2131493075;

  public static final @LayoutRes int activity_video_album = 2131493076;

  public static final @LayoutRes int activity_video_camera = 2131493077;

  public static final @LayoutRes int activity_video_preview = 2131493078;

  /**
   * Position 215 gives 2131492864 + 215 = 2131493079.
   */
  public static final @LayoutRes int activity_vip = 2131493079;

  public static final @LayoutRes int activity_web_view = 2131493080;

  public static final @LayoutRes int activity_weight = 2131493081;

  public static final @LayoutRes int activity_weight_history = 2131493082;

  public static final @LayoutRes int activity_weight_input = 2131493083;

  public static final @LayoutRes int activity_weight_plan = 2131493084;

  public static final @LayoutRes int activity_weight_plan_history = 2131493085;

  public static final @LayoutRes int activity_weight_plan_info = 2131493086;

  public static final @LayoutRes int activity_weight_plan_result = 2131493087;

  /**
   * Last activity_ entry, position 224: 2131492864 + 224 = 2131493088.
   */
  public static final @LayoutRes int activity_weight_plan_share = 2131493088;

  /**
   * Opens the adapter_ group of 119 entries, positions 225 through 343, values 2131493089 to
   * 2131493207. adapter sorts after activity because d comes after c.
   */
  public static final @LayoutRes int adapter_action_item = 2131493089;

  public static final @LayoutRes int adapter_advice_item = 2131493090;

  public static final @LayoutRes int adapter_alarm_clock_reminder_item = 2131493091;

  public static final @LayoutRes int adapter_amz_photo_item = 2131493092;

  public static final @LayoutRes int adapter_contact_detail = 2131493093;

  public static final @LayoutRes int adapter_course = 2131493094;

  /**
   * The digit 3 has a lower character code than underscore, so adapter_course3 lands between
   * adapter_course and adapter_course_list_item instead of after all the underscore forms; its
   * value 2131493095 follows from that spot.
   */
  public static final @LayoutRes int adapter_course3 = 2131493095;

  public static final @LayoutRes int adapter_course_list_item = 2131493096;

  public static final @LayoutRes int adapter_dial_banner = 2131493097;

  public static final @LayoutRes int adapter_dial_pointer = 2131493098;

  public static final @LayoutRes int adapter_dial_vip_type = 2131493099;

  public static final @LayoutRes int adapter_discover_banner = 2131493100;

  public static final @LayoutRes int adapter_discover_course = 2131493101;

  public static final @LayoutRes int adapter_discover_info = 2131493102;

  public static final @LayoutRes int adapter_ecg_detail_item_detail = 2131493103;

  public static final @LayoutRes int adapter_ecg_item_detail = 2131493104;

  public static final @LayoutRes int adapter_feed_back_item = 2131493105;

  public static final @LayoutRes int adapter_feed_back_list = 2131493106;

  public static final @LayoutRes int adapter_female = 2131493107;

  public static final @LayoutRes int adapter_health = 2131493108;

  public static final @LayoutRes int adapter_health_info = 2131493109;

  public static final @LayoutRes int adapter_health_order_item = 2131493110;

  public static final @LayoutRes int adapter_health_type = 2131493111;

  public static final @LayoutRes int adapter_history_plan_item = 2131493112;

  public static final @LayoutRes int adapter_item_action = 2131493113;

  /**
   * Suffixed form of adapter_item_action at 2131493114; adapter_item_amz_banner follows because m
   * comes after c in the letter after a.
   */
  public static final @LayoutRes int adapter_item_action2 = 2131493114;

  public static final @LayoutRes int adapter_item_amz_banner = 2131493115;

  public static final @LayoutRes int adapter_item_app_store = 2131493116;

  public static final @LayoutRes int adapter_item_clock_dial_detail = 2131493117;

  public static final @LayoutRes int adapter_item_contact = 2131493118;

  public static final @LayoutRes int adapter_item_course_plan = 2131493119;

  public static final @LayoutRes int adapter_item_course_plan_item = 2131493120;

  public static final @LayoutRes int adapter_item_device_logo = 2131493121;

  public static final @LayoutRes int adapter_item_dial_custom = 2131493122;

  public static final @LayoutRes int adapter_item_dial_custom_home = 2131493123;

  public static final @LayoutRes int adapter_item_dial_detail = 2131493124;

  public static final @LayoutRes int adapter_item_dial_manage = 2131493125;

  public static final @LayoutRes int adapter_item_dial_market_item = 2131493126;

  public static final @LayoutRes int adapter_item_dial_market_item2 = 2131493127;

  public static final @LayoutRes int adapter_item_dial_opt = 2131493128;

  public static final @LayoutRes int adapter_item_dial_store_list = 2131493129;

  public static final @LayoutRes int adapter_item_dial_store_list2 = 2131493130;

  public static final @LayoutRes int adapter_item_dial_theme_home = 2131493131;

  /**
   * Position 134 gives 2131493132, one past adapter_item_dial_theme_home at 2131493131.
   */
  public static final @LayoutRes int adapter_item_dial_theme_home2 = 2131493132;

  public static final @LayoutRes int adapter_item_dial_xky_detail = 2131493133;

  public static final @LayoutRes int adapter_item_discover_action = 2131493134;

  public static final @LayoutRes int adapter_item_discover_action_list = 2131493135;

  public static final @LayoutRes int adapter_item_discover_breathe = 2131493136;

  public static final @LayoutRes int adapter_item_discover_choiceness = 2131493137;

  public static final @LayoutRes int adapter_item_discover_choiceness_plan = 2131493138;

  public static final @LayoutRes int adapter_item_discover_exercise_session = 2131493139;

  public static final @LayoutRes int adapter_item_discover_health_headlines = 2131493140;

  public static final @LayoutRes int adapter_item_discover_introduce = 2131493141;

  public static final @LayoutRes int adapter_item_discover_meditation = 2131493142;

  public static final @LayoutRes int adapter_item_discover_plan = 2131493143;

  public static final @LayoutRes int adapter_item_discover_slide_flaky = 2131493144;

  public static final @LayoutRes int adapter_item_discover_training_plan = 2131493145;

  public static final @LayoutRes int adapter_item_exercise_plan = 2131493146;

  public static final @LayoutRes int adapter_item_feed_back_img = 2131493147;

  public static final @LayoutRes int adapter_item_feed_back_img2 = 2131493148;

  public static final @LayoutRes int adapter_item_game_home = 2131493149;

  public static final @LayoutRes int adapter_item_game_list = 2131493150;

  public static final @LayoutRes int adapter_item_grid_video = 2131493151;

  public static final @LayoutRes int adapter_item_health_report = 2131493152;

  /**
   * The blood_pressure and details forms extend adapter_item_health_report and follow it,
   * 2131493153 and 2131493154, ahead of manual and sleep.
   */
  public static final @LayoutRes int adapter_item_health_report_blood_pressure = 2131493153;

  public static final @LayoutRes int adapter_item_health_report_details = 2131493154;

  public static final @LayoutRes int adapter_item_health_report_manual = 2131493155;

  public static final @LayoutRes int adapter_item_health_report_sleep = 2131493156;

  public static final @LayoutRes int adapter_item_meditation = 2131493157;

  public static final @LayoutRes int adapter_item_noise = 2131493158;

  public static final @LayoutRes int adapter_item_order = 2131493159;

  public static final @LayoutRes int adapter_item_permission_manage = 2131493160;

  public static final @LayoutRes int adapter_item_permission_second = 2131493161;

  public static final @LayoutRes int adapter_item_playing = 2131493162;

  public static final @LayoutRes int adapter_item_playing_banner = 2131493163;

  /**
   * The playing names sort as playing, playing_banner, playing_header: the bare name first, then
   * suffixes by letter, values 2131493162 to 2131493164.
   */
  public static final @LayoutRes int adapter_item_playing_header = 2131493164;

  public static final @LayoutRes int adapter_item_reminder_method = 2131493165;

  public static final @LayoutRes int adapter_item_scan_device = 2131493166;

  public static final @LayoutRes int adapter_item_select_nfc = 2131493167;

  public static final @LayoutRes int adapter_item_select_qrcode = 2131493168;

  public static final @LayoutRes int adapter_item_video_effect = 2131493169;

  public static final @LayoutRes int adapter_item_video_thumb_layout = 2131493170;

  public static final @LayoutRes int adapter_item_week_check = 2131493171;

  public static final @LayoutRes int adapter_item_wifi_list = 2131493172;

  public static final @LayoutRes int adapter_language_item = 2131493173;

  public static final @LayoutRes int adapter_local_list_item = 2131493174;

  /**
   * Position 311 gives 2131492864 + 311 = 2131493175.
   */
  public static final @LayoutRes int adapter_main_action = 2131493175;

  public static final @LayoutRes int adapter_medal = 2131493176;

  public static final @LayoutRes int adapter_medal_item = 2131493177;

  public static final @LayoutRes int adapter_medal_item2 = 2131493178;

  public static final @LayoutRes int adapter_medal_item3 = 2131493179;

  public static final @LayoutRes int adapter_medal_list_item = 2131493180;

  public static final @LayoutRes int adapter_music_download_item = 2131493181;

  public static final @LayoutRes int adapter_music_list_item = 2131493182;

  public static final @LayoutRes int adapter_music_sync_item = 2131493183;

  /**
   * Position 320 gives 2131493184.
   */
  public static final @LayoutRes int adapter_no_data = 2131493184;

  public static final @LayoutRes int adapter_notification_list_item = 2131493185;

  public static final @LayoutRes int adapter_pace_item = 2131493186;

  public static final @LayoutRes int adapter_plan = 2131493187;

  public static final @LayoutRes int adapter_plan_day = 2131493188;

  public static final @LayoutRes int adapter_plan_day2 = 2131493189;

  public static final @LayoutRes int adapter_plan_details = 2131493190;

  public static final @LayoutRes int adapter_plan_item = 2131493191;

  public static final @LayoutRes int adapter_plan_list = 2131493192;

  public static final @LayoutRes int adapter_repeat_item = 2131493193;

  public static final @LayoutRes int adapter_sleep_analyze = 2131493194;

  public static final @LayoutRes int adapter_sleep_music = 2131493195;

  public static final @LayoutRes int adapter_sport_history_item = 2131493196;

  public static final @LayoutRes int adapter_sport_history_item2 = 2131493197;

  /**
   * item, item2, item3 and then title: the digit forms rank below the t in title, so the four
   * sport history names take 2131493196 to 2131493199 in that order.
   */
  public static final @LayoutRes int adapter_sport_history_item3 = 2131493198;

  public static final @LayoutRes int adapter_sport_history_title = 2131493199;

  public static final @LayoutRes int adapter_sport_item_detail = 2131493200;

  public static final @LayoutRes int adapter_temperature_item_detail = 2131493201;

  public static final @LayoutRes int adapter_ticket = 2131493202;

  public static final @LayoutRes int adapter_vip_type = 2131493203;

  public static final @LayoutRes int adapter_weight_day_item = 2131493204;

  public static final @LayoutRes int adapter_weight_item = 2131493205;

  public static final @LayoutRes int adapter_weight_plan_item = 2131493206;

  /**
   * Closes the adapter_ group at position 343, 2131493207.
   */
  public static final @LayoutRes int adapter_weight_sport_item = 2131493207;

  /**
   * Position 344 gives 2131493208. It follows the adapter_ block because g comes after d.
   */
  public static final @LayoutRes int agentweb_error_page = 2131493208;

  /**
   * The three amu_ names take positions 345 to 347, values 2131493209 to 2131493211. Nothing
   * computes these literals, so slotting a new name in mid-list needs an unused number or a
   * rewrite of every later value to keep the run consecutive.
   */
  public static final @LayoutRes int amu_info_window = 2131493209;

  public static final @LayoutRes int amu_text_bubble = 2131493210;

  public static final @LayoutRes int amu_webview = 2131493211;

  public static final @LayoutRes int bvp_layout = 2131493212;

  public static final @LayoutRes int camera_view = 2131493213;

  /**
   * Sorts ahead of customer_tab_layout_item because underscore, code 95, ranks below e, code 101;
   * the two get 2131493214 and 2131493215.
   */
  public static final @LayoutRes int custom_dialog = 2131493214;

  public static final @LayoutRes int customer_tab_layout_item = 2131493215;

  public static final @LayoutRes int cv_layout_calendar_view = 2131493216;

  public static final @LayoutRes int cv_week_bar = 2131493217;

  /**
   * Opens 15 design_ entries, positions 354 through 368, values 2131493218 to 2131493232.
   */
  public static final @LayoutRes int design_bottom_navigation_item = 2131493218;

  public static final @LayoutRes int design_bottom_sheet_dialog = 2131493219;

  public static final @LayoutRes int design_layout_snackbar = 2131493220;

  public static final @LayoutRes int design_layout_snackbar_include = 2131493221;

  public static final @LayoutRes int design_layout_tab_icon = 2131493222;

  public static final @LayoutRes int design_layout_tab_text = 2131493223;

  public static final @LayoutRes int design_menu_item_action_area = 2131493224;

  public static final @LayoutRes int design_navigation_item = 2131493225;

  public static final @LayoutRes int design_navigation_item_header = 2131493226;

  public static final @LayoutRes int design_navigation_item_separator = 2131493227;

  public static final @LayoutRes int design_navigation_item_subheader = 2131493228;

  public static final @LayoutRes int design_navigation_menu = 2131493229;

  public static final @LayoutRes int design_navigation_menu_item = 2131493230;

  public static final @LayoutRes int design_text_input_end_icon = 2131493231;

  public static final @LayoutRes int design_text_input_start_icon = 2131493232;

  /**
   * Opens 17 dialog_ entries, positions 369 through 385, values 2131493233 to 2131493249.
   */
  public static final @LayoutRes int dialog_app_upgrade = 2131493233;

  public static final @LayoutRes int dialog_custom = 2131493234;

  public static final @LayoutRes int dialog_dail_plate_add = 2131493235;

  public static final @LayoutRes int dialog_dail_plate_install = 2131493236;

  public static final @LayoutRes int dialog_dail_plate_pay = 2131493237;

  public static final @LayoutRes int dialog_dail_plate_tip = 2131493238;

  public static final @LayoutRes int dialog_dail_vip_tip = 2131493239;

  /**
   * The dail spelling is kept as it stands; it sorts before dial since a precedes i, so the four
   * dialog_dail_plate_ names and dialog_dail_vip_tip all come before this entry at 2131493240.
   */
  public static final @LayoutRes int dialog_dial_install = 2131493240;

  public static final @LayoutRes int dialog_edittext = 2131493241;

  public static final @LayoutRes int dialog_loading = 2131493242;

  public static final @LayoutRes int dialog_loading2 = 2131493243;

  public static final @LayoutRes int dialog_new_theme = 2131493244;

  public static final @LayoutRes int dialog_select = 2131493245;

  /**
   * Extends dialog_select and so follows it at 2131493246; dialog_select_image comes after because
   * b ranks below i.
   */
  public static final @LayoutRes int dialog_select_bottom_center_little_video = 2131493246;

  public static final @LayoutRes int dialog_select_image = 2131493247;

  public static final @LayoutRes int dialog_tip2 = 2131493248;

  public static final @LayoutRes int dialog_wifi_set = 2131493249;

  public static final @LayoutRes int floating_view = 2131493250;

  /**
   * Opens 44 fragment_ entries, positions 387 through 430, values 2131493251 to 2131493294.
   */
  public static final @LayoutRes int fragment_action = 2131493251;

  public static final @LayoutRes int fragment_blood_sugar_day = 2131493252;

  public static final @LayoutRes int fragment_bp_day = 2131493253;

  public static final @LayoutRes int fragment_breath = 2131493254;

  public static final @LayoutRes int fragment_course = 2131493255;

  public static final @LayoutRes int fragment_device = 2131493256;

  public static final @LayoutRes int fragment_dial_history = 2131493257;

  public static final @LayoutRes int fragment_dial_history_free = 2131493258;

  public static final @LayoutRes int fragment_dial_manage = 2131493259;

  public static final @LayoutRes int fragment_dial_market = 2131493260;

  public static final @LayoutRes int fragment_dial_market2 = 2131493261;

  public static final @LayoutRes int fragment_dial_market_new = 2131493262;

  public static final @LayoutRes int fragment_dial_mine = 2131493263;

  public static final @LayoutRes int fragment_dial_vip = 2131493264;

  public static final @LayoutRes int fragment_discover = 2131493265;

  public static final @LayoutRes int fragment_discover_home = 2131493266;

  public static final @LayoutRes int fragment_discover_home2 = 2131493267;

  public static final @LayoutRes int fragment_exercise_plan = 2131493268;

  public static final @LayoutRes int fragment_health = 2131493269;

  public static final @LayoutRes int fragment_health_detail = 2131493270;

  public static final @LayoutRes int fragment_heart_day = 2131493271;

  public static final @LayoutRes int fragment_meditation = 2131493272;

  public static final @LayoutRes int fragment_mine = 2131493273;

  public static final @LayoutRes int fragment_music_download = 2131493274;

  public static final @LayoutRes int fragment_music_sync = 2131493275;

  public static final @LayoutRes int fragment_new_fragment = 2131493276;

  public static final @LayoutRes int fragment_new_fragment2 = 2131493277;

  /**
   * fragment_new_fragment, its 2 form and its 3 form hold 2131493276 to 2131493278, adjacent
   * because each digit suffix sorts directly after the one before.
   */
  public static final @LayoutRes int fragment_new_fragment3 = 2131493278;

  public static final @LayoutRes int fragment_noise = 2131493279;

  public static final @LayoutRes int fragment_plan = 2131493280;

  public static final @LayoutRes int fragment_playing = 2131493281;

  public static final @LayoutRes int fragment_set_sport_goal = 2131493282;

  /**
   * day, month, week and year are alphabetical as well, so the four sleep fragments keep that
   * order and take four consecutive values from 2131493283.
   */
  public static final @LayoutRes int fragment_sleep_day = 2131493283;

  public static final @LayoutRes int fragment_sleep_month = 2131493284;

  public static final @LayoutRes int fragment_sleep_week = 2131493285;

  public static final @LayoutRes int fragment_sleep_year = 2131493286;

  public static final @LayoutRes int fragment_sm_sdk_game_list = 2131493287;

  public static final @LayoutRes int fragment_spo2_day = 2131493288;

  public static final @LayoutRes int fragment_sport = 2131493289;

  public static final @LayoutRes int fragment_sport_all_data = 2131493290;

  public static final @LayoutRes int fragment_sport_data = 2131493291;

  public static final @LayoutRes int fragment_sport_select = 2131493292;

  public static final @LayoutRes int fragment_step_day = 2131493293;

  public static final @LayoutRes int fragment_store = 2131493294;

  public static final @LayoutRes int include_pickerview_topbar = 2131493295;

  /**
   * The item_ group has 7 entries, positions 432 to 438, values 2131493296 to 2131493302.
   */
  public static final @LayoutRes int item_month_layout = 2131493296;

  public static final @LayoutRes int item_sm_sdk_game_list = 2131493297;

  public static final @LayoutRes int item_sm_sdk_game_list_banner = 2131493298;

  public static final @LayoutRes int item_sm_sdk_game_list_type = 2131493299;

  public static final @LayoutRes int item_sm_sdk_game_list_type_sub = 2131493300;

  public static final @LayoutRes int item_tiktok = 2131493301;

  public static final @LayoutRes int item_video_effect = 2131493302;

  /**
   * Opens 6 jz_ entries, positions 439 to 444, values 2131493303 to 2131493308.
   */
  public static final @LayoutRes int jz_dialog_brightness = 2131493303;

  public static final @LayoutRes int jz_dialog_progress = 2131493304;

  public static final @LayoutRes int jz_dialog_volume = 2131493305;

  public static final @LayoutRes int jz_layout_clarity = 2131493306;

  public static final @LayoutRes int jz_layout_clarity_item = 2131493307;

  public static final @LayoutRes int jz_layout_std = 2131493308;

  /**
   * Opens 35 layout_ entries, positions 445 through 479, values 2131493309 to 2131493343.
   */
  public static final @LayoutRes int layout_basepickerview = 2131493309;

  public static final @LayoutRes int layout_blood_detail_item = 2131493310;

  public static final @LayoutRes int layout_health_blood = 2131493311;

  public static final @LayoutRes int layout_health_ecg = 2131493312;

  public static final @LayoutRes int layout_health_exercise = 2131493313;

  public static final @LayoutRes int layout_health_female = 2131493314;

  public static final @LayoutRes int layout_health_glucose = 2131493315;

  public static final @LayoutRes int layout_health_heart = 2131493316;

  public static final @LayoutRes int layout_health_oxygen = 2131493317;

  public static final @LayoutRes int layout_health_report = 2131493318;

  /**
   * Extends layout_health_report and so follows it at 2131493319; the other report names come
   * after it in letter order, ending at weight.
   */
  public static final @LayoutRes int layout_health_report_blood_oxygen = 2131493319;

  public static final @LayoutRes int layout_health_report_blood_pressure = 2131493320;

  public static final @LayoutRes int layout_health_report_heart = 2131493321;

  public static final @LayoutRes int layout_health_report_sleep = 2131493322;

  public static final @LayoutRes int layout_health_report_weight = 2131493323;

  public static final @LayoutRes int layout_health_sleep = 2131493324;

  public static final @LayoutRes int layout_health_step = 2131493325;

  public static final @LayoutRes int layout_health_temperature = 2131493326;

  public static final @LayoutRes int layout_health_weight = 2131493327;

  public static final @LayoutRes int layout_heart_detail_item = 2131493328;

  public static final @LayoutRes int layout_nfc_tips = 2131493329;

  public static final @LayoutRes int layout_notification_sport = 2131493330;

  public static final @LayoutRes int layout_oxygen_detail_item = 2131493331;

  public static final @LayoutRes int layout_sleep_detail_item = 2131493332;

  public static final @LayoutRes int layout_sport_gps = 2131493333;

  public static final @LayoutRes int layout_sport_tab = 2131493334;

  public static final @LayoutRes int layout_sport_type_tab = 2131493335;

  public static final @LayoutRes int layout_step_detail_item = 2131493336;

  public static final @LayoutRes int layout_tab = 2131493337;

  public static final @LayoutRes int layout_tab_bottom = 2131493338;

  public static final @LayoutRes int layout_tab_left = 2131493339;

  public static final @LayoutRes int layout_tab_right = 2131493340;

  public static final @LayoutRes int layout_tab_segment = 2131493341;

  public static final @LayoutRes int layout_tab_top = 2131493342;

  /**
   * layout_toolbar closes the layout_ group, after all layout_tab_ names, because in tab against
   * too the a ranks below the o; position 479 gives 2131493343.
   */
  public static final @LayoutRes int layout_toolbar = 2131493343;

  /**
   * Opens 14 material_ entries, positions 480 to 493, values 2131493344 to 2131493357.
   */
  public static final @LayoutRes int material_chip_input_combo = 2131493344;

  public static final @LayoutRes int material_clock_display = 2131493345;

  public static final @LayoutRes int material_clock_display_divider = 2131493346;

  public static final @LayoutRes int material_clock_period_toggle = 2131493347;

  public static final @LayoutRes int material_clock_period_toggle_land = 2131493348;

  public static final @LayoutRes int material_clockface_textview = 2131493349;

  public static final @LayoutRes int material_clockface_view = 2131493350;

  public static final @LayoutRes int material_radial_view_group = 2131493351;

  public static final @LayoutRes int material_textinput_timepicker = 2131493352;

  public static final @LayoutRes int material_time_chip = 2131493353;

  public static final @LayoutRes int material_time_input = 2131493354;

  public static final @LayoutRes int material_timepicker = 2131493355;

  public static final @LayoutRes int material_timepicker_dialog = 2131493356;

  public static final @LayoutRes int material_timepicker_textinput_display = 2131493357;

  /**
   * Opens 29 mtrl_ entries, positions 494 through 522, values 2131493358 to 2131493386. mtrl sorts
   * after material since t comes after a.
   */
  public static final @LayoutRes int mtrl_alert_dialog = 2131493358;

  public static final @LayoutRes int mtrl_alert_dialog_actions = 2131493359;

  public static final @LayoutRes int mtrl_alert_dialog_title = 2131493360;

  public static final @LayoutRes int mtrl_alert_select_dialog_item = 2131493361;

  public static final @LayoutRes int mtrl_alert_select_dialog_multichoice = 2131493362;

  public static final @LayoutRes int mtrl_alert_select_dialog_singlechoice = 2131493363;

  public static final @LayoutRes int mtrl_calendar_day = 2131493364;

  public static final @LayoutRes int mtrl_calendar_day_of_week = 2131493365;

  public static final @LayoutRes int mtrl_calendar_days_of_week = 2131493366;

  public static final @LayoutRes int mtrl_calendar_horizontal = 2131493367;

  public static final @LayoutRes int mtrl_calendar_month = 2131493368;

  public static final @LayoutRes int mtrl_calendar_month_labeled = 2131493369;

  public static final @LayoutRes int mtrl_calendar_month_navigation = 2131493370;

  public static final @LayoutRes int mtrl_calendar_months = 2131493371;

  public static final @LayoutRes int mtrl_calendar_vertical = 2131493372;

  /**
   * Calendar names run day, day_of_week, days_of_week, horizontal, month and on to year; this last
   * one sits at position 503, 2131493373.
   */
  public static final @LayoutRes int mtrl_calendar_year = 2131493373;

  public static final @LayoutRes int mtrl_layout_snackbar = 2131493374;

  public static final @LayoutRes int mtrl_layout_snackbar_include = 2131493375;

  public static final @LayoutRes int mtrl_navigation_rail_item = 2131493376;

  public static final @LayoutRes int mtrl_picker_actions = 2131493377;

  public static final @LayoutRes int mtrl_picker_dialog = 2131493378;

  public static final @LayoutRes int mtrl_picker_fullscreen = 2131493379;

  public static final @LayoutRes int mtrl_picker_header_dialog = 2131493380;

  public static final @LayoutRes int mtrl_picker_header_fullscreen = 2131493381;

  public static final @LayoutRes int mtrl_picker_header_selection_text = 2131493382;

  public static final @LayoutRes int mtrl_picker_header_title_text = 2131493383;

  public static final @LayoutRes int mtrl_picker_header_toggle = 2131493384;

  public static final @LayoutRes int mtrl_picker_text_input_date = 2131493385;

  public static final @LayoutRes int mtrl_picker_text_input_date_range = 2131493386;

  /**
   * Position 523 gives 2131492864 + 523 = 2131493387. The y in my ranks above the t in mtrl.
   */
  public static final @LayoutRes int my_camera = 2131493387;

  public static final @LayoutRes int native_ad = 2131493388;

  /**
   * Opens 15 notification_ entries, positions 525 to 539, values 2131493389 to 2131493403.
   */
  public static final @LayoutRes int notification_action = 2131493389;

  public static final @LayoutRes int notification_action_tombstone = 2131493390;

  public static final @LayoutRes int notification_media_action = 2131493391;

  public static final @LayoutRes int notification_media_cancel_action = 2131493392;

  public static final @LayoutRes int notification_template_big_media = 2131493393;

  public static final @LayoutRes int notification_template_big_media_custom = 2131493394;

  public static final @LayoutRes int notification_template_big_media_narrow = 2131493395;

  public static final @LayoutRes int notification_template_big_media_narrow_custom = 2131493396;

  public static final @LayoutRes int notification_template_custom_big = 2131493397;

  public static final @LayoutRes int notification_template_icon_group = 2131493398;

  public static final @LayoutRes int notification_template_lines_media = 2131493399;

  public static final @LayoutRes int notification_template_media = 2131493400;

  public static final @LayoutRes int notification_template_media_custom = 2131493401;

  public static final @LayoutRes int notification_template_part_chronometer = 2131493402;

  public static final @LayoutRes int notification_template_part_time = 2131493403;

  /**
   * Carries a 2 with no unsuffixed name beside it; the suffix is only part of the name and has no
   * bearing on the value, 2131493404 from position 540.
   */
  public static final @LayoutRes int oauth_root_view2 = 2131493404;

  public static final @LayoutRes int pickerview_options = 2131493405;

  public static final @LayoutRes int pickerview_time = 2131493406;

  /**
   * Position 543 gives 2131493407. popup_list comes before popup_list_item_view as the shorter
   * name.
   */
  public static final @LayoutRes int popup_list = 2131493407;

  public static final @LayoutRes int popup_list_item_view = 2131493408;

  public static final @LayoutRes int select_dialog_item_material = 2131493409;

  public static final @LayoutRes int select_dialog_multichoice_material = 2131493410;

  /**
   * The three select_dialog_ names order item, multichoice, singlechoice by first letter, ending
   * here at 2131493411.
   */
  public static final @LayoutRes int select_dialog_singlechoice_material = 2131493411;

  public static final @LayoutRes int sm_sdk_device_loading = 2131493412;

  public static final @LayoutRes int srl_classics_footer = 2131493413;

  public static final @LayoutRes int srl_classics_header = 2131493414;

  /**
   * Position 551 gives 2131492864 + 551 = 2131493415.
   */
  public static final @LayoutRes int support_simple_spinner_dropdown_item = 2131493415;

  /**
   * Opens 10 test_ entries, positions 552 to 561, values 2131493416 to 2131493425.
   */
  public static final @LayoutRes int test_action_chip = 2131493416;

  public static final @LayoutRes int test_chip_zero_corner_radius = 2131493417;

  public static final @LayoutRes int test_design_checkbox = 2131493418;

  public static final @LayoutRes int test_design_radiobutton = 2131493419;

  public static final @LayoutRes int test_navigation_bar_item_layout = 2131493420;

  public static final @LayoutRes int test_reflow_chipgroup = 2131493421;

  public static final @LayoutRes int test_toolbar = 2131493422;

  public static final @LayoutRes int test_toolbar_custom_background = 2131493423;

  public static final @LayoutRes int test_toolbar_elevation = 2131493424;

  public static final @LayoutRes int test_toolbar_surface = 2131493425;

  public static final @LayoutRes int text_view_with_line_height_from_appearance = 2131493426;

  public static final @LayoutRes int text_view_with_line_height_from_layout = 2131493427;

  public static final @LayoutRes int text_view_with_line_height_from_style = 2131493428;

  public static final @LayoutRes int text_view_with_theme_line_height = 2131493429;

  /**
   * Follows text_view_with_theme_line_height because in with_ against witho, underscore ranks
   * below o; it closes the 5 text_view_ names at 2131493430.
   */
  public static final @LayoutRes int text_view_without_line_height = 2131493430;

  public static final @LayoutRes int title_layout = 2131493431;

  /**
   * Opens 7 ucrop_ entries, positions 568 to 574, values 2131493432 to 2131493438.
   */
  public static final @LayoutRes int ucrop_activity_photobox = 2131493432;

  public static final @LayoutRes int ucrop_aspect_ratio = 2131493433;

  public static final @LayoutRes int ucrop_controls = 2131493434;

  public static final @LayoutRes int ucrop_fragment_photobox = 2131493435;

  public static final @LayoutRes int ucrop_layout_rotate_wheel = 2131493436;

  public static final @LayoutRes int ucrop_layout_scale_wheel = 2131493437;

  public static final @LayoutRes int ucrop_view = 2131493438;

  /**
   * Opens the view_ group of 89 entries, positions 575 through 663, values 2131493439 to
   * 2131493527.
   */
  public static final @LayoutRes int view_alertdialog = 2131493439;

  public static final @LayoutRes int view_alexa_guide_item = 2131493440;

  public static final @LayoutRes int view_bp_day_item = 2131493441;

  public static final @LayoutRes int view_bp_month_item = 2131493442;

  public static final @LayoutRes int view_bp_week_item = 2131493443;

  public static final @LayoutRes int view_bp_year_item = 2131493444;

  public static final @LayoutRes int view_brand_dialog = 2131493445;

  public static final @LayoutRes int view_calendar_dialog = 2131493446;

  public static final @LayoutRes int view_calendar_dialog2 = 2131493447;

  public static final @LayoutRes int view_course_dialog = 2131493448;

  public static final @LayoutRes int view_course_list = 2131493449;

  public static final @LayoutRes int view_course_pop = 2131493450;

  public static final @LayoutRes int view_custom_date_dialog = 2131493451;

  public static final @LayoutRes int view_custom_options_dialog = 2131493452;

  public static final @LayoutRes int view_custom_options_dialog2 = 2131493453;

  /**
   * custom_options_dialog, its 2 form and its 3 form take 2131493452 to 2131493454, between the
   * date dialog and the toast.
   */
  public static final @LayoutRes int view_custom_options_dialog3 = 2131493454;

  public static final @LayoutRes int view_custom_toast = 2131493455;

  public static final @LayoutRes int view_dail_vip_dialog = 2131493456;

  public static final @LayoutRes int view_device_pop = 2131493457;

  public static final @LayoutRes int view_device_pop2 = 2131493458;

  public static final @LayoutRes int view_device_status_item = 2131493459;

  /**
   * Position 596 gives 2131492864 + 596 = 2131493460.
   */
  public static final @LayoutRes int view_dial_progress_dialog = 2131493460;

  public static final @LayoutRes int view_discover_indicator = 2131493461;

  public static final @LayoutRes int view_discover_pop = 2131493462;

  public static final @LayoutRes int view_glucose_day_item = 2131493463;

  public static final @LayoutRes int view_glucose_month_item = 2131493464;

  public static final @LayoutRes int view_glucose_week_item = 2131493465;

  public static final @LayoutRes int view_glucose_year_item = 2131493466;

  public static final @LayoutRes int view_heart_day_item = 2131493467;

  public static final @LayoutRes int view_heart_month_item = 2131493468;

  public static final @LayoutRes int view_heart_week_item = 2131493469;

  public static final @LayoutRes int view_heart_year_item = 2131493470;

  public static final @LayoutRes int view_help_item = 2131493471;

  public static final @LayoutRes int view_help_list_item = 2131493472;

  public static final @LayoutRes int view_help_qa_item = 2131493473;

  public static final @LayoutRes int view_help_qa_item2 = 2131493474;

  public static final @LayoutRes int view_help_qa_item3 = 2131493475;

  public static final @LayoutRes int view_home_opt_item = 2131493476;

  public static final @LayoutRes int view_indoor_dialog = 2131493477;

  public static final @LayoutRes int view_join_vip_dialog = 2131493478;

  public static final @LayoutRes int view_medal_dialog = 2131493479;

  public static final @LayoutRes int view_medal_dialog2 = 2131493480;

  public static final @LayoutRes int view_medal_list_dialog = 2131493481;

  public static final @LayoutRes int view_music_dialog = 2131493482;

  public static final @LayoutRes int view_music_pop = 2131493483;

  public static final @LayoutRes int view_options_duration_dialog = 2131493484;

  /**
   * The edit_center form sorts before the plain edit dialog because c ranks below d; the ten
   * view_options_ names run from duration to week_check, 2131493484 to 2131493493.
   */
  public static final @LayoutRes int view_options_edit_center_dialog = 2131493485;

  public static final @LayoutRes int view_options_edit_dialog = 2131493486;

  public static final @LayoutRes int view_options_gender_dialog = 2131493487;

  public static final @LayoutRes int view_options_level_dialog = 2131493488;

  public static final @LayoutRes int view_options_part_dialog = 2131493489;

  public static final @LayoutRes int view_options_pay_dialog = 2131493490;

  public static final @LayoutRes int view_options_sex_dialog = 2131493491;

  public static final @LayoutRes int view_options_type_dialog = 2131493492;

  public static final @LayoutRes int view_options_week_check_dialog = 2131493493;

  public static final @LayoutRes int view_password_dialog = 2131493494;

  public static final @LayoutRes int view_permission_dialog = 2131493495;

  public static final @LayoutRes int view_permission_second_dialog = 2131493496;

  public static final @LayoutRes int view_plan_item = 2131493497;

  public static final @LayoutRes int view_plan_pop = 2131493498;

  public static final @LayoutRes int view_select_map_dialog = 2131493499;

  public static final @LayoutRes int view_server_maintenance_dialog = 2131493500;

  public static final @LayoutRes int view_sleep_day_item = 2131493501;

  public static final @LayoutRes int view_sleep_month_item = 2131493502;

  public static final @LayoutRes int view_sleep_week_item = 2131493503;

  public static final @LayoutRes int view_sleep_year_item = 2131493504;

  public static final @LayoutRes int view_spo2_day_item = 2131493505;

  public static final @LayoutRes int view_spo2_month_item = 2131493506;

  public static final @LayoutRes int view_spo2_week_item = 2131493507;

  public static final @LayoutRes int view_spo2_year_item = 2131493508;

  public static final @LayoutRes int view_star_dialog = 2131493509;

  public static final @LayoutRes int view_step_day_item = 2131493510;

  /**
   * The step goal dialog sits between the day and month items because g falls between d and m, so
   * the step entries are not four adjacent values: day 2131493510, goal 2131493511, month
   * 2131493512.
   */
  public static final @LayoutRes int view_step_goal_dialog = 2131493511;

  public static final @LayoutRes int view_step_month_item = 2131493512;

  public static final @LayoutRes int view_step_week_item = 2131493513;

  public static final @LayoutRes int view_step_year_item = 2131493514;

  public static final @LayoutRes int view_tip_dialog = 2131493515;

  public static final @LayoutRes int view_user_help_dialog = 2131493516;

  public static final @LayoutRes int view_vip_benefits = 2131493517;

  public static final @LayoutRes int view_vip_dialog = 2131493518;

  public static final @LayoutRes int view_vip_medal_dialog = 2131493519;

  public static final @LayoutRes int view_vip_privacy_dialog = 2131493520;

  public static final @LayoutRes int view_vip_rights_dialog = 2131493521;

  public static final @LayoutRes int view_walk_goal_dialog = 2131493522;

  public static final @LayoutRes int view_weight_item1 = 2131493523;

  public static final @LayoutRes int view_weight_item2 = 2131493524;

  /**
   * item1, item2 and item3 take 2131493523 to 2131493525, and view_weight_plan_pop and
   * view_weight_pop follow, since i ranks below p and pl ranks below po.
   */
  public static final @LayoutRes int view_weight_item3 = 2131493525;

  public static final @LayoutRes int view_weight_plan_pop = 2131493526;

  public static final @LayoutRes int view_weight_pop = 2131493527;

  /**
   * Last and highest entry: 2131492864 + 664 = 2131493528, confirming 665 constants in all.
   * Integer.MAX_VALUE, 2147483647, is 15990119 above it, so continuing the run one step per new
   * name stays within int range.
   */
  public static final @LayoutRes int zxl_capture = 2131493528;
}
