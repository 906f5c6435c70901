package app.resources2;

/**
 * Holds integer ids for views, one field per name. The suppressions silence inspection warnings
 * only. Many fields are never read, and several finals are declared without an initializer.
 */
@SuppressWarnings({"unused", "NotNullFieldNotInitialized"})
public final class ViewIds {

    // Ids with an initializer are compile-time constants, so the compiler copies the value into
    // every class that reads it. Changing a number here has no effect on already compiled readers
    // until they are rebuilt too. These constants may also appear as switch case labels.
    public static final int BLOCK = 2131296257;

    public static final int BOTH = 2131296258;

    public static final int BOTTOM = 2131296259;

    public static final int BOTTOM_END = 2131296260;

    public static final int BOTTOM_START = 2131296261;

    // The values jump from 2131296261 (BOTTOM_START) to 2131296264 here. The step is not always
    // one, so an id cannot be found by counting fields from a known one.
    public static final int FixedBehind = 2131296264;

    public static final int FixedFront = 2131296265;

    public static final int LEFT = 2131296266;

    public static final int MatchLayout = 2131296268;

    public static final int NONE = 2131296269;

    public static final int NORMAL = 2131296270;

    public static final int NO_DEBUG = 2131296271;

    public static final int RIGHT = 2131296272;

    public static final int SELECT = 2131296273;

    public static final int SHOW_ALL = 2131296275;

    public static final int SHOW_PATH = 2131296276;

    public static final int SHOW_PROGRESS = 2131296277;

    // Scale sorts after SHOW_PROGRESS because 'H' comes before 'c' in character order. Mixed-case
    // names are placed by that rule, not alphabetically ignoring case.
    public static final int Scale = 2131296279;

    public static final int TOP = 2131296280;

    public static final int TOP_END = 2131296281;

    public static final int TOP_START = 2131296282;

    public static final int TRIANGLE = 2131296283;

    public static final int Translate = 2131296284;

    // _ll_temp falls between the uppercase names and the lowercase ones, since '_' sorts after 'Z'
    // and before 'a'. Its value, 2131296285, follows TRIANGLE (2131296283) and Translate
    // (2131296284) accordingly.
    public static final int _ll_temp = 2131296285;

    // A final with no initializer is not a compile-time constant. Readers fetch its value at run
    // time, and it cannot be used as a switch case label. Moving a field between the two forms
    // therefore changes how callers compile.
    public static final int about_agreement_layout;

    public static final int about_agreement_title = 2131296287;

    public static final int about_app_version_desc;

    public static final int about_app_version_layout;

    public static final int about_app_version_logo_layout = 2131296290;

    public static final int about_app_version_new;

    public static final int about_app_version_right = 2131296292;

    public static final int about_app_version_title = 2131296293;

    public static final int about_contact_us_layout;

    public static final int about_contact_us_title = 2131296295;

    public static final int about_feedback_layout;

    public static final int about_feedback_title = 2131296297;

    public static final int about_news_layout;

    public static final int about_news_title = 2131296299;

    public static final int about_privacy_layout;

    public static final int about_privacy_title = 2131296301;

    public static final int about_user_guide_layout;

    public static final int about_user_guide_title = 2131296303;

    public static final int accelerate = 2131296304;

    public static final int accessibility_action_clickable_span = 2131296305;

    // The numbered actions follow string order, not numeric order. After _1 (2131296307) comes _10
    // (2131296308), while _2 only appears at 2131296318. An id for action n cannot be computed as
    // action_0 plus n.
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

    // accessibility_custom_action_2 is 11 above action_1, because _10 to _19 sit between them.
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

    public static final int accessibility_custom_action_9 = 2131296337;

    // action0 and action_bar are distinct names. action0 (2131296338) sorts before action_bar
    // (2131296339) because '0' precedes '_'.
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

    public static final int adapter_item_amz_banner_iv;

    public static final int adapter_item_amz_photo_del_iv;

    public static final int adapter_item_amz_photo_iv;

    public static final int adapter_item_clock_dial_detail_iv;

    public static final int adapter_item_device_logo_iv;

    public static final int adapter_item_device_logo_tv;

    public static final int adapter_item_dial_detail_iv;

    public static final int adapter_item_dial_xky_detail_iv;

    public static final int adapter_item_dial_xky_edit_iv;

    // adapter_item_ecg_avg and adapter_item_ecg_avg_heart_unit have values 2131296367 and
    // 2131296369. The blank final between them does not get a value from this file.
    public static final int adapter_item_ecg_avg = 2131296367;

    public static final int adapter_item_ecg_avg_heart;

    public static final int adapter_item_ecg_avg_heart_unit = 2131296369;

    public static final int adapter_item_ecg_icon = 2131296370;

    public static final int adapter_item_ecg_time;

    public static final int adapter_item_scan_address;

    public static final int adapter_item_scan_name;

    public static final int adapter_item_scan_rssi;

    public static final int adapter_item_select_nfc_iv;

    public static final int adapter_item_select_nfc_tv;

    public static final int adapter_item_select_qrcode_iv;

    public static final int adapter_item_select_qrcode_tv;

    public static final int adapter_sport_history_item_calorie;

    public static final int adapter_sport_history_item_calorie_layout = 2131296380;

    public static final int adapter_sport_history_item_device_type;

    public static final int adapter_sport_history_item_distance;

    public static final int adapter_sport_history_item_distance_unit;

    public static final int adapter_sport_history_item_duration;

    public static final int adapter_sport_history_item_duration_layout = 2131296385;

    public static final int adapter_sport_history_item_icon;

    public static final int adapter_sport_history_item_pace;

    public static final int adapter_sport_history_item_pace_layout = 2131296388;

    public static final int adapter_sport_history_item_time;

    public static final int adapter_sport_history_item_title_distance;

    public static final int adapter_sport_history_item_title_month;

    public static final int adapter_sport_history_item_type;

    public static final int adapter_sport_item_calorie = 2131296393;

    public static final int adapter_sport_item_calorie_layout = 2131296394;

    public static final int adapter_sport_item_calorie_unit = 2131296395;

    public static final int adapter_sport_item_distance = 2131296396;

    public static final int adapter_sport_item_distance_layout = 2131296397;

    public static final int adapter_sport_item_distance_unit = 2131296398;

    public static final int adapter_sport_item_duration = 2131296399;

    public static final int adapter_sport_item_time = 2131296400;

    public static final int adapter_sport_item_type_iv = 2131296401;

    public static final int adapter_sport_item_type_tv = 2131296402;

    public static final int adapter_sport_item_view = 2131296403;

    public static final int add = 2131296404;

    public static final int adjust_height = 2131296405;

    public static final int adjust_width = 2131296406;

    public static final int agentweb_webview_id = 2131296407;

    public static final int alarm_clock_reminder_item_content;

    public static final int alarm_clock_reminder_item_layout = 2131296409;

    public static final int alarm_clock_reminder_item_switch;

    public static final int alarm_clock_reminder_item_title;

    public static final int alertTitle = 2131296412;

    public static final int ali_iv;

    public static final int aligned = 2131296414;

    public static final int all = 2131296415;

    public static final int always = 2131296416;

    public static final int amapView;

    public static final int amu_text = 2131296418;

    public static final int amz_check_order_layout = 2131296419;

    public static final int amz_ll;

    public static final int amz_next;

    public static final int amz_next_iv;

    // Within the amz_order_ group, only some fields carry values (2131296423, 2131296426,
    // 2131296427, 2131296428). Code that switches on these ids can only use the ones with
    // initializers as case labels.
    public static final int amz_order_desc_tv = 2131296423;

    public static final int amz_order_edt;

    public static final int amz_order_error_tips_tv;

    public static final int amz_order_ll = 2131296426;

    public static final int amz_order_tips_tv = 2131296427;

    public static final int amz_order_title_tv = 2131296428;

    public static final int amz_randomView;

    public static final int animateToEnd = 2131296430;

    public static final int animateToStart = 2131296431;

    public static final int appCompatImageView = 2131296432;

    public static final int appCompatImageView2 = 2131296433;

    public static final int appCompatImageView3 = 2131296434;

    public static final int app_not_vip;

    public static final int app_other_setting = 2131296436;

    public static final int app_setting = 2131296437;

    public static final int app_status = 2131296438;

    public static final int app_vip_title;

    public static final int arc = 2131296440;

    public static final int asConfigured = 2131296441;

    public static final int async = 2131296442;

    public static final int attachPopupContainer = 2131296443;

    public static final int auto = 2131296444;

    public static final int autoComplete = 2131296445;

    public static final int autoCompleteToEnd = 2131296446;

    public static final int autoCompleteToStart = 2131296447;

    public static final int auto_crop = 2131296448;

    public static final int automatic = 2131296449;

    public static final int back;

    public static final int back_tiny = 2131296451;

    public static final int background_switch = 2131296452;

    public static final int banner;

    public static final int banner_container;

    public static final int banner_container_breath;

    public static final int banner_container_noise;

    // banner_data_key and banner_pos_key are adjacent (2131296457, 2131296458). Both are plain
    // ints like every other field, and nothing here ties them to any use.
    public static final int banner_data_key = 2131296457;

    public static final int banner_pos_key = 2131296458;

    public static final int barrier = 2131296459;

    public static final int baseline = 2131296460;

    public static final int battery_level = 2131296461;

    public static final int battery_time_layout = 2131296462;

    public static final int bc_glucose;

    public static final int bc_oxygen;

    public static final int beginning = 2131296466;

    public static final int blocking = 2131296467;

    public static final int blurView;

    public static final int both_month_week_view = 2131296469;

    // bottom (2131296470) and BOTTOM (2131296259) are separate fields with separate values. Java
    // names are case-sensitive, so renaming one to match the other's case would collide.
    public static final int bottom = 2131296470;

    public static final int bottomPopupContainer = 2131296471;

    public static final int bottom_navigation_bar;

    public static final int bottom_progress = 2131296473;

    public static final int bottom_seek_progress = 2131296474;

    public static final int bounce = 2131296475;

    public static final int brightness_progressbar = 2131296476;

    // btnCancel and btn_cancel are separate fields. Camel case and underscore forms do not refer
    // to the same id.
    public static final int btnCancel;

    public static final int btnSubmit;

    public static final int btn_add;

    public static final int btn_cancel;

    public static final int btn_confirm;

    public static final int btn_enter;

    public static final int btn_exit_login;

    public static final int btn_generate;

    public static final int btn_generate_report;

    public static final int btn_go_sport;

    public static final int btn_goto_pay;

    // btn_ignore (2131296488), btn_native_creative (2131296493) and btn_upgrade (2131296508) are
    // the only btn_ fields shown with values. The rest are blank finals, with the run-time
    // behavior noted at about_agreement_layout.
    public static final int btn_ignore = 2131296488;

    public static final int btn_join;

    public static final int btn_jump;

    public static final int btn_login;

    public static final int btn_manual;

    public static final int btn_native_creative = 2131296493;

    public static final int btn_neg;

    public static final int btn_next;

    public static final int btn_opt;

    public static final int btn_order;

    public static final int btn_pos;

    public static final int btn_rate;

    public static final int btn_save;

    public static final int btn_scan;

    public static final int btn_set;

    public static final int btn_set2;

    public static final int btn_set3;

    public static final int btn_start;

    public static final int btn_start_train;

    public static final int btn_sure;

    public static final int btn_upgrade = 2131296508;

    public static final int btn_vip;

    public static final int btn_vip2;

    public static final int bubbleContainer = 2131296511;

    public static final int buttonPanel = 2131296512;

    public static final int button_add = 2131296513;

    public static final int bvp_layout_indicator = 2131296514;

    public static final int calendar;

    public static final int camera_focus;

    public static final int camera_previewFrameLayout;

    public static final int camera_surfaceView;

    public static final int cancel_action = 2131296519;

    public static final int cancel_button = 2131296520;

    public static final int capture_layout = 2131296521;

    public static final int catalog;

    // cb1 to cb7, cb_duration_1 to _6, cb_level1 to _5 and cb_type1 to _6 all lack initializers.
    // Their numbering in the name implies nothing about their values.
    public static final int cb1;

    public static final int cb2;

    public static final int cb3;

    public static final int cb4;

    public static final int cb5;

    public static final int cb6;

    public static final int cb7;

    public static final int cbChecked;

    public static final int cb_agree;

    public static final int cb_count;

    public static final int cb_day;

    public static final int cb_duration_1;

    public static final int cb_duration_2;

    public static final int cb_duration_3;

    public static final int cb_duration_4;

    public static final int cb_duration_5;

    public static final int cb_duration_6;

    public static final int cb_female;

    public static final int cb_level1;

    public static final int cb_level2;

    public static final int cb_level3;

    public static final int cb_level4;

    public static final int cb_level5;

    public static final int cb_log;

    public static final int cb_male;

    public static final int cb_pay;

    public static final int cb_time;

    public static final int cb_type1;

    public static final int cb_type2;

    public static final int cb_type3;

    public static final int cb_type4;

    public static final int cb_type5;

    public static final int cb_type6;

    public static final int center = 2131296556;

    public static final int centerPopupContainer = 2131296557;

    public static final int center_crop = 2131296558;

    public static final int center_horizontal = 2131296559;

    public static final int center_vertical = 2131296560;

    public static final int chain = 2131296561;

    public static final int chart;

    public static final int check_view = 2131296564;

    public static final int checkbox = 2131296565;

    public static final int checked = 2131296566;

    public static final int chip = 2131296567;

    // chip1, chip2 and chip3 happen to be consecutive (2131296568 to 2131296570), because nothing
    // sorts between them. That adjacency holds only while no new name falls in between.
    public static final int chip1 = 2131296568;

    public static final int chip2 = 2131296569;

    public static final int chip3 = 2131296570;

    public static final int chip_group = 2131296571;

    public static final int chronometer = 2131296572;

    public static final int circle = 2131296573;

    public static final int circle_center = 2131296574;

    public static final int cl_container;

    public static final int cl_health_order = 2131296576;

    public static final int cl_item;

    public static final int cl_item1;

    public static final int cl_item2;

    public static final int cl_item3;

    public static final int cl_item4;

    public static final int cl_login;

    public static final int cl_pwd;

    public static final int cl_share_layout;

    // cl_weight_layout (2131296585) follows cl_health_order (2131296576) by 9, leaving room for
    // the blank cl_ fields between them in name order.
    public static final int cl_weight_layout = 2131296585;

    public static final int clarity = 2131296586;

    public static final int clear_text = 2131296587;

    public static final int climb_goal_setting;

    public static final int climb_goal_setting_layout;

    public static final int climb_goal_setting_right = 2131296590;

    public static final int climb_goal_setting_title = 2131296591;

    public static final int clip_horizontal = 2131296592;

    public static final int clip_vertical = 2131296593;

    public static final int clock_dial_empty_layout;

    public static final int clock_dial_header_layout = 2131296595;

    public static final int clock_dial_iv;

    public static final int clock_dial_pointer_cv;

    public static final int clock_dial_type;

    public static final int clockwise = 2131296599;

    public static final int clt_bottom = 2131296600;

    public static final int cmcc_ouath_image_logo = 2131296601;

    public static final int cmcc_ouath_navi_container = 2131296602;

    public static final int cmcc_ouath_other_way = 2131296603;

    public static final int cmcc_ouath_state_text = 2131296604;

    public static final int collapseActionView = 2131296605;

    public static final int color = 2131296606;

    public static final int confirm_button = 2131296607;

    public static final int constraintLayout = 2131296608;

    public static final int container;

    public static final int content;

    public static final int contentPanel = 2131296611;

    public static final int content_container;

    public static final int contiguous = 2131296613;

    public static final int controls_shadow = 2131296614;

    public static final int controls_wrapper = 2131296615;

    public static final int coordinator = 2131296616;

    public static final int cos = 2131296617;

    public static final int count_down;

    public static final int counterclockwise = 2131296619;

    public static final int course_share;

    public static final int cp_pro;

    public static final int cp_progress;

    public static final int cp_rest;

    public static final int cp_timer;

    public static final int csv_bar;

    public static final int current = 2131296626;

    public static final int custom = 2131296627;

    public static final int customPanel = 2131296628;

    public static final int cut = 2131296629;

    public static final int cycling_goal_setting;

    public static final int cycling_goal_setting_layout;

    public static final int cycling_goal_setting_right = 2131296632;

    public static final int cycling_goal_setting_title = 2131296633;

    public static final int dark = 2131296634;

    public static final int dash = 2131296635;

    // date_picker_actions is 2131296637 while dash is 2131296635. One value between them has no
    // field in this list.
    public static final int date_picker_actions = 2131296637;

    public static final int day;

    public static final int decelerate = 2131296640;

    public static final int decelerateAndComplete = 2131296641;

    // decode, decode_failed and decode_succeeded are three distinct ids (2131296642 to
    // 2131296644). Code that compares a received id against them needs all three to stay
    // different.
    public static final int decode = 2131296642;

    public static final int decode_failed = 2131296643;

    public static final int decode_succeeded = 2131296644;

    public static final int decor_content_parent = 2131296645;

    public static final int deep_bg_iv = 2131296646;

    public static final int deep_bg_tv = 2131296647;

    public static final int default_activity_button = 2131296648;

    public static final int default_mode = 2131296649;

    public static final int deltaRelative = 2131296650;

    public static final int design_bottom_sheet = 2131296651;

    public static final int design_menu_item_action_area = 2131296652;

    public static final int design_menu_item_action_area_stub = 2131296653;

    public static final int design_menu_item_text = 2131296654;

    public static final int design_navigation_view = 2131296655;

    public static final int detail_blood_columnChartView;

    public static final int detail_blood_dbp_bg_iv = 2131296657;

    public static final int detail_blood_dbp_bg_tv = 2131296658;

    public static final int detail_blood_sbp_bg_iv = 2131296659;

    public static final int detail_blood_sbp_bg_tv = 2131296660;

    public static final int detail_blood_title_layout = 2131296661;

    public static final int detail_ecg_report_heart;

    public static final int detail_ecg_report_height;

    public static final int detail_ecg_report_time;

    public static final int detail_ecg_report_weight;

    public static final int detail_first_ll = 2131296666;

    public static final int detail_first_tv;

    public static final int detail_first_tv_unit;

    public static final int detail_four_ll;

    public static final int detail_four_tv;

    public static final int detail_four_tv_unit;

    public static final int detail_heart_columnChartView;

    public static final int detail_oxygen_columnChartView;

    public static final int detail_oxygen_title;

    public static final int detail_oxygen_title_layout = 2131296675;

    public static final int detail_second_ll = 2131296676;

    public static final int detail_second_tv;

    public static final int detail_second_tv_unit;

    public static final int detail_sleepChartView;

    public static final int detail_sleepHistogramView;

    public static final int detail_sleep_deep_layout = 2131296681;

    public static final int detail_sleep_light_layout = 2131296682;

    public static final int detail_sleep_wake_layout = 2131296683;

    public static final int detail_start_btn;

    public static final int detail_start_data_tv;

    public static final int detail_start_gv;

    public static final int detail_start_iv;

    public static final int detail_start_layout;

    public static final int detail_start_unit_tv;

    public static final int detail_step_columnChartView;

    public static final int detail_third_ll;

    public static final int detail_third_tv;

    public static final int detail_third_tv_unit;

    public static final int device;

    public static final int device_about_des;

    public static final int device_about_layout;

    // In the device_ group, a _title field with a value often sits beside a _layout field without
    // one. Only the valued field is usable as a case label.
    public static final int device_about_title = 2131296697;

    public static final int device_alarm_des = 2131296698;

    public static final int device_alarm_setting_layout;

    public static final int device_alarm_setting_title = 2131296700;

    public static final int device_alexa_layout;

    public static final int device_alexa_state;

    public static final int device_alexa_title = 2131296703;

    public static final int device_app_store_des = 2131296704;

    public static final int device_app_store_layout;

    public static final int device_app_store_title = 2131296706;

    public static final int device_bind_layout;

    public static final int device_bind_name;

    public static final int device_bluetooth_call_layout;

    public static final int device_bluetooth_call_title = 2131296710;

    public static final int device_bt_call_des = 2131296711;

    public static final int device_call_des = 2131296712;

    public static final int device_call_reminder_layout;

    public static final int device_call_reminder_switchButton;

    public static final int device_call_reminder_title = 2131296715;

    public static final int device_camera_des = 2131296716;

    public static final int device_camera_layout;

    public static final int device_camera_switch_layout;

    public static final int device_camera_switch_switchButton;

    public static final int device_camera_switch_title = 2131296720;

    public static final int device_camera_title;

    public static final int device_connect_state_tv;

    public static final int device_contact_us_layout;

    // device_contract_des (2131296724) and device_contact_us_layout are different names. They are
    // spelled differently and sort apart.
    public static final int device_contract_des = 2131296724;

    public static final int device_contract_title = 2131296725;

    public static final int device_course;

    public static final int device_course_des = 2131296727;

    public static final int device_course_title = 2131296728;

    public static final int device_dial_push_layout;

    public static final int device_dial_push_title;

    public static final int device_disturb_des = 2131296731;

    // device_disturb_mode_layout closes the list as a blank final, so the last valued id shown is
    // device_disturb_des (2131296731).
    public static final int device_disturb_mode_layout;

}
