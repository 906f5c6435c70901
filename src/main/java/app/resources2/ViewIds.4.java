package app.resources2;

// View resource identifiers.
public final class ViewIds {

    /**
     * Names are ordered by character code, not by dictionary order. That puts capitals before '_'
     * and '_' before lowercase letters: startVertical precedes start_after_wheelView, and text2
     * precedes textSpacerNoButtons. The assigned values rise with that order, from 2131298278 here
     * to 2131298774 at tv_exercise_result. Place a new entry by the same rule so a repeated value
     * stays easy to spot.
     */
    public static final int slide = 2131298278;

    public static final int slidingTabLayout;

    public static final int smooth = 2131298280;

    public static final int snackbar_action = 2131298281;

    public static final int snackbar_text = 2131298282;

    /**
     * The values are not contiguous: software is 2131298285, only 3 above snackbar_text at
     * 2131298282, with no entry between them. Never derive one id by adding an offset to another.
     */
    public static final int software = 2131298285;

    public static final int solar_day = 2131298286;

    public static final int spacer = 2131298287;

    public static final int special_effects_controller_view_tag = 2131298288;

    public static final int spline = 2131298289;

    public static final int split_action_bar = 2131298290;

    public static final int sport;

    public static final int sport_all_data;

    public static final int sport_all_data_des;

    public static final int sport_all_data_start;

    public static final int sport_all_data_unit;

    public static final int sport_bottom_layout = 2131298296;

    public static final int sport_calorie;

    public static final int sport_calorie_layout = 2131298298;

    public static final int sport_change_map;

    public static final int sport_content;

    public static final int sport_continue_ll;

    public static final int sport_continue_tv;

    public static final int sport_course;

    public static final int sport_data_layout;

    public static final int sport_date_tabLayout;

    public static final int sport_detail_altitude_chart;

    public static final int sport_detail_altitude_chart_avg;

    public static final int sport_detail_altitude_chart_max;

    public static final int sport_detail_altitude_chart_min;

    public static final int sport_detail_altitude_ll = 2131298310;

    public static final int sport_detail_altitude_view;

    public static final int sport_detail_cadence_desc_tv = 2131298312;

    public static final int sport_detail_cadence_iv = 2131298313;

    public static final int sport_detail_cadence_layout;

    public static final int sport_detail_cadence_tv;

    public static final int sport_detail_cadence_unit_tv = 2131298316;

    public static final int sport_detail_calorie_chart;

    public static final int sport_detail_calorie_desc_tv = 2131298318;

    public static final int sport_detail_calorie_iv = 2131298319;

    public static final int sport_detail_calorie_layout;

    public static final int sport_detail_calorie_ll = 2131298321;

    public static final int sport_detail_calorie_tv;

    public static final int sport_detail_calorie_unit_tv = 2131298323;

    public static final int sport_detail_calorie_view;

    public static final int sport_detail_change_map;

    public static final int sport_detail_distance;

    public static final int sport_detail_distance_unit;

    public static final int sport_detail_duration_iv = 2131298328;

    public static final int sport_detail_duration_layout = 2131298329;

    public static final int sport_detail_duration_tv;

    public static final int sport_detail_duration_unit_tv = 2131298331;

    public static final int sport_detail_hreat_desc_tv = 2131298332;

    public static final int sport_detail_hreat_iv = 2131298333;

    public static final int sport_detail_hreat_layout;

    public static final int sport_detail_hreat_rang_desc_tv = 2131298335;

    public static final int sport_detail_hreat_rang_iv = 2131298336;

    public static final int sport_detail_hreat_rang_layout;

    public static final int sport_detail_hreat_rang_tv;

    public static final int sport_detail_hreat_rang_unit_tv = 2131298339;

    public static final int sport_detail_hreat_tv;

    public static final int sport_detail_hreat_unit_tv = 2131298341;

    public static final int sport_detail_pace_chart;

    public static final int sport_detail_pace_desc_tv = 2131298343;

    public static final int sport_detail_pace_iv = 2131298344;

    public static final int sport_detail_pace_layout;

    public static final int sport_detail_pace_tv;

    public static final int sport_detail_pace_unit_tv = 2131298347;

    public static final int sport_detail_speed_desc_tv = 2131298348;

    public static final int sport_detail_speed_iv = 2131298349;

    public static final int sport_detail_speed_layout;

    public static final int sport_detail_speed_tv;

    public static final int sport_detail_speed_unit_tv;

    public static final int sport_detail_step_desc_tv = 2131298353;

    public static final int sport_detail_step_iv = 2131298354;

    public static final int sport_detail_step_layout;

    public static final int sport_detail_step_tv;

    public static final int sport_detail_step_unit_tv = 2131298357;

    public static final int sport_detail_stride_desc_tv = 2131298358;

    public static final int sport_detail_stride_iv = 2131298359;

    public static final int sport_detail_stride_layout;

    public static final int sport_detail_stride_tv;

    public static final int sport_detail_stride_unit_tv = 2131298362;

    public static final int sport_detail_time;

    public static final int sport_distance;

    public static final int sport_distance_unit;

    public static final int sport_end_iv;

    public static final int sport_end_ll;

    public static final int sport_end_tv;

    public static final int sport_go;

    public static final int sport_goal_setting;

    public static final int sport_google_mapView;

    public static final int sport_header_layout = 2131298372;

    public static final int sport_history_list_appBar = 2131298373;

    public static final int sport_history_list_back;

    public static final int sport_history_list_title_rel = 2131298375;

    public static final int sport_history_list_toolbar = 2131298376;

    public static final int sport_indoor_run_desc = 2131298377;

    public static final int sport_indoor_run_layout;

    public static final int sport_list_desc;

    public static final int sport_list_empty_iv = 2131298380;

    public static final int sport_list_empty_layout;

    public static final int sport_list_recyclerView;

    public static final int sport_lock_interface_iv;

    public static final int sport_lock_iv;

    public static final int sport_lock_ll;

    public static final int sport_lock_map_layout = 2131298386;

    public static final int sport_lock_tv;

    public static final int sport_mapView;

    public static final int sport_map_gps_desc;

    public static final int sport_map_gps_imageView_1;

    public static final int sport_map_gps_imageView_2;

    public static final int sport_map_gps_imageView_3;

    public static final int sport_map_iv;

    public static final int sport_map_layout;

    public static final int sport_pace;

    public static final int sport_pace_layout = 2131298396;

    public static final int sport_pause_iv;

    public static final int sport_pause_ll;

    public static final int sport_pause_tv;

    public static final int sport_popup_item_text;

    public static final int sport_select_day_tv;

    public static final int sport_select_gps_desc;

    public static final int sport_select_gps_imageView_1;

    public static final int sport_select_gps_imageView_2;

    public static final int sport_select_gps_imageView_3;

    public static final int sport_slidingTabLayout;

    public static final int sport_speed;

    public static final int sport_speed_layout = 2131298408;

    public static final int sport_start_iv;

    public static final int sport_start_pause_layout = 2131298410;

    public static final int sport_sum_calorie_layout = 2131298411;

    public static final int sport_sum_count_layout = 2131298412;

    public static final int sport_sum_distance_layout = 2131298413;

    public static final int sport_sum_time_layout = 2131298414;

    public static final int sport_sum_unit_layout = 2131298415;

    public static final int sport_time;

    public static final int sport_time_layout = 2131298417;

    public static final int sport_title_layout = 2131298418;

    public static final int sport_type;

    public static final int sport_type_iv;

    public static final int sport_viewPager;

    public static final int spread = 2131298422;

    public static final int spread_inside = 2131298423;

    public static final int spv_sleep;

    public static final int square = 2131298425;

    public static final int src_atop = 2131298426;

    public static final int src_in = 2131298427;

    public static final int src_over = 2131298428;

    public static final int srl_classics_arrow = 2131298429;

    public static final int srl_classics_center = 2131298430;

    public static final int srl_classics_progress = 2131298431;

    public static final int srl_classics_title = 2131298432;

    public static final int srl_classics_update = 2131298433;

    public static final int srl_tag = 2131298434;

    public static final int standard = 2131298435;

    public static final int start;

    public static final int startHorizontal = 2131298437;

    public static final int startToEnd = 2131298438;

    public static final int startVertical = 2131298439;

    public static final int start_after_wheelView;

    public static final int start_end_time_layout = 2131298441;

    public static final int start_layout = 2131298442;

    public static final int start_wheelView;

    public static final int state_aspect_ratio = 2131298444;

    public static final int state_rotate = 2131298445;

    public static final int state_scale = 2131298446;

    public static final int staticLayout = 2131298447;

    public static final int staticPostLayout = 2131298448;

    public static final int status_bar_latest_event_content = 2131298449;

    public static final int step_goal_setting;

    public static final int step_goal_setting_layout;

    public static final int step_goal_setting_right = 2131298453;

    public static final int step_goal_setting_title = 2131298454;

    public static final int stop = 2131298455;

    public static final int store_refreshLayout;

    public static final int stretch = 2131298457;

    public static final int submenuarrow = 2131298458;

    public static final int submit_area = 2131298459;

    public static final int sun = 2131298460;

    public static final int surfaceView;

    public static final int surface_container = 2131298462;

    public static final int sv_action;

    public static final int sv_breath;

    public static final int sv_dial;

    public static final int sv_info;

    public static final int sv_layout;

    public static final int sv_sleep;

    public static final int sv_step;

    public static final int sv_walk;

    public static final int switch_open;

    public static final int tabLayout;

    public static final int tabMode = 2131298473;

    public static final int tab_sport;

    /**
     * These thirteen tag_ entries happen to hold consecutive values, from 2131298475 to
     * 2131298487. That holds only inside this run, so don't loop over a numeric range to reach
     * them.
     */
    public static final int tag_accessibility_actions = 2131298475;

    public static final int tag_accessibility_clickable_spans = 2131298476;

    public static final int tag_accessibility_heading = 2131298477;

    public static final int tag_accessibility_pane_title = 2131298478;

    public static final int tag_on_apply_window_listener = 2131298479;

    public static final int tag_on_receive_content_listener = 2131298480;

    public static final int tag_on_receive_content_mime_types = 2131298481;

    public static final int tag_screen_reader_focusable = 2131298482;

    public static final int tag_state_description = 2131298483;

    public static final int tag_transition_group = 2131298484;

    public static final int tag_unhandled_key_event_manager = 2131298485;

    public static final int tag_unhandled_key_listeners = 2131298486;

    public static final int tag_window_insets_animation_callback = 2131298487;

    public static final int temperature_item_time;

    public static final int temperature_item_value;

    public static final int temperature_layout = 2131298490;

    public static final int temperature_list_desc = 2131298491;

    public static final int temperature_list_recyclerView;

    public static final int terrain = 2131298493;

    public static final int test_checkbox_android_button_tint = 2131298494;

    public static final int test_checkbox_app_button_tint = 2131298495;

    public static final int test_radiobutton_android_button_tint = 2131298496;

    public static final int test_radiobutton_app_button_tint = 2131298497;

    public static final int text = 2131298498;

    public static final int text2 = 2131298499;

    /**
     * This is 19 above text2 (2131298499 to 2131298518) with no entry between them, another case
     * where neighbouring names are far apart in value.
     */
    public static final int textSpacerNoButtons = 2131298518;

    public static final int textSpacerNoTitle = 2131298519;

    public static final int textView = 2131298523;

    public static final int text_input_end_icon = 2131298528;

    public static final int text_input_error_icon = 2131298529;

    public static final int text_input_start_icon = 2131298530;

    public static final int text_view_crop = 2131298531;

    public static final int text_view_rotate = 2131298532;

    public static final int text_view_scale = 2131298533;

    public static final int textinput_counter = 2131298534;

    public static final int textinput_error = 2131298535;

    public static final int textinput_helper_text = 2131298536;

    public static final int textinput_placeholder = 2131298537;

    public static final int textinput_prefix_text = 2131298538;

    public static final int textinput_suffix_text = 2131298539;

    public static final int thumb;

    public static final int time;

    public static final int time_interval_layout;

    public static final int time_wheelView;

    public static final int timepicker;

    public static final int tip = 2131298545;

    public static final int tip_tv;

    public static final int title;

    public static final int titleDividerNoCustom = 2131298548;

    public static final int title_template = 2131298549;

    public static final int tl_type;

    public static final int toolbar;

    public static final int toolbar_center_title;

    public static final int toolbar_right;

    public static final int toolbar_share;

    public static final int toolbar_title;

    public static final int top = 2131298557;

    public static final int topPanel = 2131298558;

    public static final int torch = 2131298559;

    public static final int total = 2131298560;

    public static final int total_calorie_unit = 2131298561;

    public static final int total_calorie_value;

    public static final int total_count_value;

    public static final int total_distance_unit;

    public static final int total_distance_value;

    public static final int total_duration_value;

    public static final int total_title_tv;

    public static final int total_title_tv_unit;

    public static final int touch_outside = 2131298569;

    public static final int tpv_trail;

    public static final int transition_current_scene = 2131298573;

    public static final int transition_layout_save = 2131298574;

    public static final int transition_position = 2131298575;

    public static final int transition_scene_layoutid_cache = 2131298576;

    public static final int transition_transform = 2131298577;

    public static final int triangle = 2131298578;

    public static final int turn_left;

    public static final int turn_right;

    public static final int tv;

    public static final int tvTitle;

    /**
     * No two values in this class are equal. An entry is told apart from the others only by its
     * int, so a copied or mistyped number would make two names refer to the same id.
     */
    public static final int tv_21_day = 2131298583;

    public static final int tv_about_bp = 2131298584;

    public static final int tv_about_bp_des;

    public static final int tv_about_bp_des1;

    public static final int tv_about_bp_des2;

    public static final int tv_about_bp_des3;

    public static final int tv_action;

    public static final int tv_action_more;

    public static final int tv_action_name;

    public static final int tv_action_tab1;

    public static final int tv_action_tab2;

    public static final int tv_action_tab3;

    public static final int tv_action_tab4;

    public static final int tv_activity;

    public static final int tv_activity_weight_unit = 2131298597;

    public static final int tv_add;

    public static final int tv_add2;

    public static final int tv_add3;

    public static final int tv_add_contact;

    public static final int tv_add_title = 2131298602;

    public static final int tv_age_scope = 2131298603;

    public static final int tv_agree_des;

    public static final int tv_album;

    public static final int tv_alexa_ans2 = 2131298606;

    public static final int tv_alexa_ans2_2 = 2131298607;

    public static final int tv_alexa_ans3 = 2131298608;

    public static final int tv_alexa_ans3_2 = 2131298609;

    public static final int tv_alexa_ans4 = 2131298610;

    public static final int tv_alexa_ans4_2 = 2131298611;

    public static final int tv_alexa_ans5 = 2131298612;

    public static final int tv_alexa_ans5_2 = 2131298613;

    public static final int tv_alexa_ans6 = 2131298614;

    public static final int tv_alexa_ans6_2 = 2131298615;

    public static final int tv_alexa_answear1 = 2131298616;

    public static final int tv_alexa_question1 = 2131298617;

    public static final int tv_alexa_question2 = 2131298618;

    public static final int tv_alexa_question3 = 2131298619;

    public static final int tv_alexa_question4 = 2131298620;

    public static final int tv_alexa_review;

    public static final int tv_all;

    public static final int tv_all_course;

    public static final int tv_all_medal;

    public static final int tv_amount;

    public static final int tv_app;

    public static final int tv_app_des = 2131298627;

    public static final int tv_app_name = 2131298628;

    public static final int tv_app_operate;

    public static final int tv_app_title;

    public static final int tv_app_version;

    public static final int tv_audition;

    public static final int tv_avg_dbp = 2131298633;

    public static final int tv_avg_dbp_value;

    public static final int tv_avg_kcal = 2131298635;

    public static final int tv_avg_kcal_value;

    public static final int tv_avg_sbp = 2131298637;

    public static final int tv_avg_sbp_value;

    public static final int tv_avg_step_scope = 2131298639;

    public static final int tv_avg_step_scope_value;

    public static final int tv_avg_value;

    public static final int tv_awake;

    public static final int tv_awake_date;

    public static final int tv_awake_date_value;

    public static final int tv_awake_reference = 2131298645;

    public static final int tv_awake_reference_value = 2131298646;

    public static final int tv_awake_sleep = 2131298647;

    public static final int tv_awake_state;

    public static final int tv_awake_unit = 2131298649;

    public static final int tv_back;

    public static final int tv_battery_value;

    public static final int tv_begin_time = 2131298652;

    public static final int tv_begin_time_value;

    public static final int tv_begin_weight = 2131298654;

    public static final int tv_begin_weight_value;

    public static final int tv_birthday;

    public static final int tv_blood_date;

    public static final int tv_blood_left;

    public static final int tv_blood_oxygen_hint;

    public static final int tv_blood_pressure_hint = 2131298660;

    public static final int tv_blood_right;

    public static final int tv_bmi = 2131298662;

    public static final int tv_bmi_status;

    public static final int tv_bmi_value;

    public static final int tv_brand;

    public static final int tv_breath_more;

    public static final int tv_brightness = 2131298667;

    public static final int tv_calc;

    public static final int tv_calc_title = 2131298669;

    public static final int tv_calc_unit = 2131298670;

    public static final int tv_calc_value;

    public static final int tv_caloric;

    public static final int tv_caloric_unit = 2131298673;

    public static final int tv_calorie;

    public static final int tv_cancel;

    public static final int tv_change_login;

    public static final int tv_coach;

    public static final int tv_coach_title = 2131298678;

    public static final int tv_confirm;

    public static final int tv_connect_state = 2131298680;

    public static final int tv_contact_name;

    public static final int tv_contact_phoneNumber;

    public static final int tv_contact_tip;

    public static final int tv_content;

    public static final int tv_contract;

    public static final int tv_course_index;

    public static final int tv_course_list;

    public static final int tv_course_more;

    public static final int tv_course_name;

    public static final int tv_course_name2;

    public static final int tv_course_title;

    public static final int tv_creat;

    public static final int tv_cur_bmi = 2131298693;

    public static final int tv_cur_bmi_value;

    public static final int tv_cur_date;

    public static final int tv_cur_index;

    public static final int tv_cur_login;

    public static final int tv_cur_value;

    public static final int tv_cur_weight = 2131298699;

    public static final int tv_cur_weight2 = 2131298700;

    public static final int tv_cur_weight_unit;

    public static final int tv_cur_weight_value;

    public static final int tv_cur_weight_value2;

    public static final int tv_current = 2131298704;

    public static final int tv_custom;

    public static final int tv_custom_toast;

    public static final int tv_data = 2131298707;

    public static final int tv_date;

    public static final int tv_date2 = 2131298709;

    public static final int tv_date3;

    public static final int tv_day;

    public static final int tv_day2 = 2131298712;

    public static final int tv_day3 = 2131298713;

    public static final int tv_day4 = 2131298714;

    public static final int tv_day5 = 2131298715;

    public static final int tv_day6 = 2131298716;

    public static final int tv_day7 = 2131298717;

    public static final int tv_dbp = 2131298718;

    public static final int tv_dbp_value;

    public static final int tv_deep_hour;

    public static final int tv_deep_min;

    public static final int tv_deep_minute_unit = 2131298722;

    public static final int tv_deep_percent;

    public static final int tv_deep_reference = 2131298724;

    public static final int tv_deep_reference_value = 2131298725;

    public static final int tv_deep_sleep = 2131298726;

    public static final int tv_deep_state;

    public static final int tv_deep_unit = 2131298728;

    public static final int tv_des;

    public static final int tv_des1 = 2131298730;

    public static final int tv_des11;

    public static final int tv_des2 = 2131298732;

    public static final int tv_des3 = 2131298733;

    public static final int tv_des4 = 2131298734;

    public static final int tv_des8;

    public static final int tv_des_title = 2131298736;

    public static final int tv_des_title2 = 2131298737;

    public static final int tv_desc_title = 2131298738;

    public static final int tv_dial_market;

    public static final int tv_diastole_max_title = 2131298740;

    public static final int tv_diastole_max_value;

    public static final int tv_diastole_min_title = 2131298742;

    public static final int tv_diastole_min_value;

    public static final int tv_discount;

    public static final int tv_discount_coupon = 2131298745;

    public static final int tv_discount_coupon_details;

    public static final int tv_discount_price;

    public static final int tv_discovery = 2131298748;

    public static final int tv_distance = 2131298749;

    public static final int tv_distance_title;

    public static final int tv_distance_unit;

    public static final int tv_distance_value;

    public static final int tv_down_alexa = 2131298753;

    public static final int tv_duration;

    public static final int tv_duration_title = 2131298755;

    public static final int tv_duration_unit = 2131298756;

    public static final int tv_duration_value;

    public static final int tv_ecg_date;

    public static final int tv_electric = 2131298759;

    public static final int tv_email = 2131298760;

    public static final int tv_email_value;

    public static final int tv_empty = 2131298762;

    public static final int tv_empty_des;

    public static final int tv_empty_des2 = 2131298764;

    public static final int tv_empty_des3 = 2131298765;

    public static final int tv_empty_hint = 2131298766;

    public static final int tv_end_date;

    public static final int tv_end_time;

    public static final int tv_end_title = 2131298769;

    public static final int tv_end_weight = 2131298770;

    public static final int tv_end_weight_value;

    public static final int tv_exercise_date;

    public static final int tv_exercise_hint1 = 2131298773;

    public static final int tv_exercise_result = 2131298774;

    public static final int tv_eye_hour;

    public static final int tv_eye_min;
}
