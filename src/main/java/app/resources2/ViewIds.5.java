package app.resources2;

/**
 * Holds only static final int fields and no methods. Names are sorted by character code, so digits
 * come before letters, capitals before underscore, and underscore before lower case. For example,
 * v_50dp precedes v_bg, videoView precedes video_current_time, and useLogo precedes
 * user_birth_right. The assigned values rise in that same order, so a new name should go at its
 * sorted position and be given a value that keeps the sequence rising.
 */
public final class ViewIds {
  /**
   * Fields with no initializer are not compile-time constants under the Java language rules. They
   * cannot be used as switch case labels or in other constant expressions, and code that uses them
   * reads them when it runs rather than having them copied in.
   */
  public static final int tv_eye_percent;

  /**
   * Fields initialized with an int literal are compile-time constants, so javac copies the number
   * into every class that uses them. After changing one of these values, every class that uses it
   * must be recompiled, or it keeps the old number.
   */
  public static final int tv_eye_reference = 2131298778;

  public static final int tv_eye_reference_value = 2131298779;

  public static final int tv_eye_sleep = 2131298780;

  public static final int tv_eye_state;

  /**
   * The step counts the declarations in between. From tv_eye_unit (2131298782) to tv_free_training
   * (2131298790) there are seven declarations between them, so the two values are 8 apart.
   */
  public static final int tv_eye_unit = 2131298782;

  public static final int tv_fall_date;

  public static final int tv_fall_date_value;

  public static final int tv_feedback;

  public static final int tv_female;

  public static final int tv_female_date;

  public static final int tv_file_size;

  public static final int tv_free_des;

  /**
   * Another worked gap: between tv_free_training (2131298790) and tv_frequency (2131298791) there
   * is nothing, so they are 1 apart. tv_goal (2131298796) sits five declarations after
   * tv_frequency, so it is 5 higher than tv_frequency.
   */
  public static final int tv_free_training = 2131298790;

  public static final int tv_frequency = 2131298791;

  public static final int tv_frequency_time;

  public static final int tv_gender;

  public static final int tv_get_ticket;

  public static final int tv_glucose_date;

  public static final int tv_goal = 2131298796;

  public static final int tv_goal_title = 2131298797;

  public static final int tv_goal_value;

  public static final int tv_goal_weight2 = 2131298799;

  public static final int tv_goal_weight_value2;

  public static final int tv_head;

  public static final int tv_head_des;

  public static final int tv_head_time = 2131298803;

  public static final int tv_health;

  public static final int tv_health_name;

  public static final int tv_heart = 2131298806;

  public static final int tv_heart_date;

  public static final int tv_heart_des;

  public static final int tv_heart_unit = 2131298809;

  public static final int tv_height;

  public static final int tv_height_unit = 2131298811;

  public static final int tv_high_blood_sugar = 2131298812;

  public static final int tv_high_blood_sugar_des = 2131298813;

  public static final int tv_hint;

  public static final int tv_hour;

  public static final int tv_hour_unit = 2131298816;

  public static final int tv_hr_unit1 = 2131298817;

  public static final int tv_hr_unit2 = 2131298818;

  public static final int tv_hr_unit3 = 2131298819;

  public static final int tv_hr_unit4 = 2131298820;

  public static final int tv_hr_unit5 = 2131298821;

  public static final int tv_hr_value1;

  public static final int tv_hr_value2;

  public static final int tv_hr_value3;

  public static final int tv_hr_value4;

  public static final int tv_hr_value5;

  /**
   * The spelling hreat is part of these names as given. References must use it exactly, and it
   * sorts after hr_, so these fields follow tv_hr_value5.
   */
  public static final int tv_hreat_avg_unit = 2131298827;

  public static final int tv_hreat_avg_unit1 = 2131298828;

  public static final int tv_hreat_avg_unit2 = 2131298829;

  public static final int tv_hreat_avg_value;

  public static final int tv_hreat_max = 2131298831;

  public static final int tv_hreat_max_value;

  public static final int tv_hreat_min = 2131298833;

  public static final int tv_hreat_min_value;

  public static final int tv_hreat_title = 2131298835;

  public static final int tv_icon;

  public static final int tv_icp;

  public static final int tv_id = 2131298838;

  public static final int tv_img;

  public static final int tv_index;

  public static final int tv_index_des;

  public static final int tv_info;

  public static final int tv_install;

  public static final int tv_intake;

  public static final int tv_introduce_more;

  public static final int tv_item1;

  public static final int tv_item2;

  public static final int tv_item3;

  public static final int tv_item_des;

  public static final int tv_item_name;

  public static final int tv_item_time;

  public static final int tv_item_title = 2131298852;

  public static final int tv_join = 2131298853;

  public static final int tv_join2 = 2131298854;

  public static final int tv_join_vip = 2131298855;

  public static final int tv_kcal_title = 2131298856;

  public static final int tv_kcal_unit = 2131298857;

  public static final int tv_know;

  public static final int tv_language_value;

  public static final int tv_length;

  public static final int tv_level;

  public static final int tv_level_title = 2131298862;

  public static final int tv_level_unit = 2131298863;

  public static final int tv_light_hour;

  public static final int tv_light_min;

  public static final int tv_light_percent;

  public static final int tv_light_reference = 2131298867;

  public static final int tv_light_reference_value = 2131298868;

  public static final int tv_light_sleep = 2131298869;

  public static final int tv_light_state;

  public static final int tv_light_unit = 2131298871;

  public static final int tv_login_type;

  public static final int tv_logo_des = 2131298873;

  public static final int tv_low_blood_sugar = 2131298874;

  public static final int tv_low_blood_sugar_des = 2131298875;

  public static final int tv_male;

  public static final int tv_manager = 2131298877;

  public static final int tv_manager_title = 2131298878;

  public static final int tv_max = 2131298879;

  public static final int tv_max_index;

  public static final int tv_max_step_scope = 2131298881;

  public static final int tv_max_step_scope_value;

  public static final int tv_max_unit = 2131298883;

  public static final int tv_max_value;

  public static final int tv_meditation_more;

  public static final int tv_min;

  public static final int tv_min2;

  public static final int tv_min_step_scope = 2131298888;

  public static final int tv_min_step_scope_value;

  public static final int tv_min_unit = 2131298890;

  public static final int tv_min_value;

  public static final int tv_month;

  public static final int tv_more;

  public static final int tv_music = 2131298894;

  public static final int tv_my_dial;

  public static final int tv_name;

  public static final int tv_native_ad_desc = 2131298897;

  public static final int tv_native_ad_title = 2131298898;

  public static final int tv_nav;

  public static final int tv_new_value;

  public static final int tv_nex_action = 2131298901;

  public static final int tv_next;

  public static final int tv_night_sleep = 2131298903;

  public static final int tv_noise_more;

  public static final int tv_not_use;

  public static final int tv_num;

  public static final int tv_num1 = 2131298907;

  public static final int tv_num2 = 2131298908;

  public static final int tv_num3 = 2131298909;

  public static final int tv_open;

  public static final int tv_operation;

  public static final int tv_opt;

  public static final int tv_opt2;

  public static final int tv_order_number;

  public static final int tv_original_price;

  public static final int tv_other;

  public static final int tv_oxygen_date;

  public static final int tv_pace;

  public static final int tv_pace_des = 2131298919;

  public static final int tv_pace_title = 2131298920;

  public static final int tv_pace_unit;

  public static final int tv_pager_indicator = 2131298922;

  public static final int tv_path;

  public static final int tv_path2;

  public static final int tv_pay_des;

  public static final int tv_pay_hint;

  public static final int tv_pay_type;

  public static final int tv_percent;

  public static final int tv_percent2;

  public static final int tv_period;

  public static final int tv_phone = 2131298931;

  public static final int tv_phone_value;

  public static final int tv_plan_date;

  public static final int tv_plan_day;

  public static final int tv_plan_des;

  public static final int tv_plan_history;

  public static final int tv_plan_more;

  public static final int tv_plan_more2;

  public static final int tv_plan_set;

  public static final int tv_plan_title;

  public static final int tv_plan_title2 = 2131298941;

  public static final int tv_plan_title3 = 2131298942;

  public static final int tv_plan_title4 = 2131298943;

  public static final int tv_plan_title5 = 2131298944;

  public static final int tv_plan_week_des;

  public static final int tv_point;

  public static final int tv_pos;

  public static final int tv_pos2;

  public static final int tv_pos3;

  public static final int tv_price;

  public static final int tv_price_unit;

  public static final int tv_privacy;

  public static final int tv_problem;

  public static final int tv_progress;

  public static final int tv_progress_portrait = 2131298955;

  public static final int tv_qr_des = 2131298956;

  public static final int tv_qr_title;

  public static final int tv_quality_title = 2131298958;

  public static final int tv_quality_unit = 2131298959;

  public static final int tv_rate_des;

  public static final int tv_rate_des2 = 2131298961;

  public static final int tv_rate_state;

  public static final int tv_re_sent;

  public static final int tv_recent_time;

  public static final int tv_recommend = 2131298965;

  public static final int tv_reduce_weight;

  public static final int tv_reduce_weight2;

  public static final int tv_reduce_weight_unit;

  public static final int tv_reduce_weight_value2;

  public static final int tv_ref1;

  /**
   * tv_ref10 sorts between tv_ref1 and tv_ref2 because names are compared character by character,
   * not as numbers. Keep that position when adding tv_ref11 or later names, or the order of values
   * no longer matches the order of names.
   */
  public static final int tv_ref10;

  public static final int tv_ref2;

  public static final int tv_ref3;

  public static final int tv_ref4;

  public static final int tv_ref5;

  public static final int tv_ref6;

  public static final int tv_ref7;

  public static final int tv_ref8;

  public static final int tv_ref9;

  public static final int tv_reference = 2131298980;

  public static final int tv_reference_title = 2131298981;

  public static final int tv_reference_value = 2131298982;

  public static final int tv_reminder = 2131298983;

  public static final int tv_reminder_des = 2131298984;

  public static final int tv_reminder_value;

  public static final int tv_repeat_content;

  public static final int tv_repeat_title = 2131298987;

  public static final int tv_reset_pwd;

  public static final int tv_rest_time;

  public static final int tv_review;

  public static final int tv_save;

  public static final int tv_sbp = 2131298992;

  public static final int tv_sbp_value;

  public static final int tv_scan_des;

  public static final int tv_scan_result_des = 2131298995;

  public static final int tv_scan_result_title;

  public static final int tv_scan_title;

  public static final int tv_second;

  public static final int tv_set;

  public static final int tv_share;

  public static final int tv_share3;

  public static final int tv_share_hint;

  public static final int tv_share_log;

  public static final int tv_shrink_max_title = 2131299004;

  public static final int tv_shrink_max_value;

  public static final int tv_shrink_min_title = 2131299006;

  public static final int tv_shrink_min_value;

  public static final int tv_singer;

  public static final int tv_sleep;

  public static final int tv_sleep_adjust = 2131299010;

  public static final int tv_sleep_date;

  public static final int tv_sleep_des_title = 2131299012;

  public static final int tv_smgame_des = 2131299013;

  public static final int tv_smgame_name = 2131299014;

  public static final int tv_smgame_title = 2131299015;

  public static final int tv_source_desc_layout = 2131299016;

  public static final int tv_speed_title = 2131299017;

  public static final int tv_speed_unit;

  public static final int tv_split = 2131299019;

  public static final int tv_sport;

  public static final int tv_sport_pace = 2131299021;

  public static final int tv_sport_together = 2131299022;

  public static final int tv_sport_type;

  public static final int tv_start_date;

  public static final int tv_start_sport;

  public static final int tv_start_time;

  public static final int tv_start_title = 2131299027;

  public static final int tv_state;

  public static final int tv_state1 = 2131299029;

  public static final int tv_state2 = 2131299030;

  public static final int tv_state3 = 2131299031;

  public static final int tv_state4 = 2131299032;

  public static final int tv_state5 = 2131299033;

  public static final int tv_status;

  public static final int tv_step_scope_title = 2131299035;

  public static final int tv_step_scope_unit = 2131299036;

  public static final int tv_sub_title = 2131299037;

  public static final int tv_sure;

  public static final int tv_sync_contact;

  public static final int tv_tab_title = 2131299040;

  public static final int tv_tag_dial;

  public static final int tv_tag_vip;

  public static final int tv_temperature_date;

  public static final int tv_temperature_desc;

  public static final int tv_text = 2131299045;

  public static final int tv_theme;

  public static final int tv_threshold = 2131299047;

  public static final int tv_threshold_value;

  public static final int tv_time;

  public static final int tv_time2;

  public static final int tv_time_offer;

  public static final int tv_time_offer2;

  public static final int tv_time_right = 2131299053;

  public static final int tv_time_unit = 2131299054;

  public static final int tv_timer;

  public static final int tv_times;

  public static final int tv_times_title = 2131299057;

  public static final int tv_times_unit = 2131299058;

  public static final int tv_times_value;

  public static final int tv_tip;

  public static final int tv_tip_1;

  public static final int tv_tip_2;

  public static final int tv_tip_3;

  public static final int tv_tips = 2131299064;

  public static final int tv_title;

  public static final int tv_title1;

  public static final int tv_title2;

  public static final int tv_title3;

  public static final int tv_title4;

  public static final int tv_title5;

  public static final int tv_title6;

  public static final int tv_title_avg = 2131299072;

  public static final int tv_title_avg_value;

  public static final int tv_to_edit = 2131299074;

  public static final int tv_toolbar;

  public static final int tv_toolbar2;

  public static final int tv_total = 2131299077;

  public static final int tv_total_calc;

  public static final int tv_total_distance;

  public static final int tv_total_hour;

  public static final int tv_total_kcal = 2131299081;

  public static final int tv_total_kcal_value;

  public static final int tv_total_min;

  public static final int tv_total_state;

  public static final int tv_trash;

  public static final int tv_type;

  public static final int tv_type_title = 2131299087;

  public static final int tv_unit;

  public static final int tv_user_name;

  public static final int tv_user_name3;

  public static final int tv_value;

  public static final int tv_value1 = 2131299092;

  public static final int tv_value2 = 2131299093;

  public static final int tv_value3;

  public static final int tv_value4 = 2131299095;

  public static final int tv_vip;

  public static final int tv_vip_date;

  public static final int tv_vip_hint;

  public static final int tv_vip_hint2;

  public static final int tv_vip_hint3;

  public static final int tv_vip_name;

  public static final int tv_vip_name2;

  public static final int tv_vip_name3;

  public static final int tv_vip_title;

  public static final int tv_volume = 2131299105;

  public static final int tv_walk_des;

  public static final int tv_walk_goal = 2131299107;

  public static final int tv_walk_goal_value;

  public static final int tv_walk_goal_value_unit = 2131299109;

  public static final int tv_week;

  public static final int tv_week2 = 2131299111;

  public static final int tv_week3;

  public static final int tv_week4;

  public static final int tv_week5;

  public static final int tv_week6 = 2131299115;

  public static final int tv_week7 = 2131299116;

  public static final int tv_weight;

  public static final int tv_weight_activity = 2131299118;

  public static final int tv_weight_activity_value;

  public static final int tv_weight_date;

  public static final int tv_weight_eat = 2131299121;

  public static final int tv_weight_eat_value;

  public static final int tv_weight_hint;

  public static final int tv_weight_type1 = 2131299124;

  public static final int tv_weight_type2 = 2131299125;

  public static final int tv_weight_type3 = 2131299126;

  public static final int tv_weight_type4 = 2131299127;

  public static final int tv_weight_type5 = 2131299128;

  public static final int tv_weight_type6 = 2131299129;

  /**
   * tv_weight_type6 is 2131299129 and txt_des is 2131299135. The five declarations between them
   * (tv_weight_unit through txt_delete) account for the six-step difference.
   */
  public static final int tv_weight_unit;

  public static final int tv_weight_value;

  public static final int tv_whatapp;

  public static final int tv_wifi_name;

  public static final int txt_delete;

  public static final int txt_des = 2131299135;

  public static final int txt_msg;

  public static final int txt_title;

  public static final int ucrop = 2131299138;

  public static final int ucrop_frame = 2131299139;

  public static final int ucrop_photobox = 2131299140;

  public static final int unchecked = 2131299141;

  public static final int uniform = 2131299142;

  public static final int unit_setting_celsius_iv;

  public static final int unit_setting_celsius_layout;

  public static final int unit_setting_fahrenheit_iv;

  public static final int unit_setting_fahrenheit_layout;

  public static final int unit_setting_imperial_iv;

  public static final int unit_setting_imperial_layout;

  public static final int unit_setting_metric_iv;

  public static final int unit_setting_metric_layout;

  public static final int unlabeled = 2131299151;

  public static final int up = 2131299152;

  public static final int useLogo = 2131299153;

  public static final int user_birth_right = 2131299154;

  public static final int user_gender_right = 2131299155;

  public static final int user_height_right = 2131299156;

  public static final int user_info_birth;

  public static final int user_info_birth_layout;

  public static final int user_info_height;

  public static final int user_info_height_layout;

  public static final int user_info_icon;

  public static final int user_info_icon_layout;

  public static final int user_info_name;

  public static final int user_info_name_layout;

  public static final int user_info_name_right = 2131299165;

  public static final int user_info_save;

  public static final int user_info_sex;

  public static final int user_info_sex_layout;

  public static final int user_info_uid;

  public static final int user_info_uid_layout = 2131299170;

  public static final int user_info_uid_right = 2131299171;

  public static final int user_info_weight;

  public static final int user_info_weight_layout;

  public static final int user_weight_right = 2131299174;

  public static final int v_50dp = 2131299175;

  public static final int v_bg = 2131299176;

  public static final int v_bg1;

  public static final int v_bg2;

  public static final int v_heart = 2131299179;

  public static final int v_height = 2131299180;

  public static final int v_hreat_chart;

  public static final int v_hreat_divider = 2131299182;

  public static final int v_kcal_chart;

  public static final int v_kcal_divider = 2131299184;

  public static final int v_line;

  public static final int v_line1 = 2131299186;

  public static final int v_line2 = 2131299187;

  public static final int v_placeholder;

  public static final int v_replace;

  public static final int v_step_scope_chart;

  public static final int v_time = 2131299191;

  public static final int v_top = 2131299192;

  public static final int v_weight = 2131299193;

  public static final int vertical = 2131299194;

  public static final int vet1;

  public static final int videoView;

  public static final int video_current_time = 2131299197;

  public static final int video_item = 2131299198;

  public static final int video_preview = 2131299199;

  public static final int video_quality_wrapper_area = 2131299200;

  public static final int video_shoot_tip;

  public static final int video_thumb_listview;

  public static final int videoplayer = 2131299203;

  public static final int view;

  public static final int view1;

  public static final int view2;

  public static final int view3 = 2131299207;

  public static final int view_4 = 2131299208;

  public static final int view_5 = 2131299209;

  public static final int view_awake3 = 2131299210;

  public static final int view_dbp = 2131299211;

  public static final int view_deep = 2131299212;

  public static final int view_deep2 = 2131299213;

  public static final int view_deep3 = 2131299214;

  public static final int view_driver;

  public static final int view_effect_indicator;

  public static final int view_eye = 2131299217;

  public static final int view_eye2 = 2131299218;

  public static final int view_eye3 = 2131299219;

  public static final int view_light = 2131299220;

  public static final int view_light2 = 2131299221;

  public static final int view_light3 = 2131299222;

  public static final int view_offset_helper = 2131299223;

  public static final int view_overlay = 2131299224;

  public static final int view_sbp = 2131299225;

  public static final int view_status;

  /**
   * The three view_tree_ names are consecutive, with values 2131299227 to 2131299229. They follow
   * view_status, which sits one slot before 2131299227.
   */
  public static final int view_tree_lifecycle_owner = 2131299227;

  public static final int view_tree_saved_state_registry_owner = 2131299228;

  public static final int view_tree_view_model_store_owner = 2131299229;

  public static final int view_trim_indicator;

  public static final int viewfinderView;

  public static final int visible = 2131299232;

  public static final int visible_removing_fragment_view_tag = 2131299233;

  public static final int volume_image_tip = 2131299234;

  public static final int volume_progressbar = 2131299235;

  public static final int vp2_action;

  public static final int vp2_contain;

  public static final int vp_alexa;

  public static final int vp_container;

  public static final int vp_day;

  public static final int vp_discover;

  public static final int vp_ind;

  public static final int vp_main = 2131299243;

  public static final int vp_month = 2131299244;

  public static final int vp_music;

  public static final int vp_vip;

  public static final int vp_week;

  public static final int vp_weight;

  public static final int vv_divider = 2131299249;

  public static final int vv_loading_hulu = 2131299250;

  public static final int vv_loading_hulu_portrait = 2131299251;

  public static final int vv_loading_one = 2131299252;

  public static final int vv_loading_one_portrait = 2131299253;

  public static final int vv_loading_two = 2131299254;

  public static final int vv_loading_two_portrait = 2131299255;

  public static final int wake_bg_iv = 2131299256;

  public static final int walk_goal_setting;

  public static final int walk_goal_setting_layout;

  public static final int walk_goal_setting_right = 2131299259;

  public static final int walk_goal_setting_title = 2131299260;

  public static final int wb_common = 2131299261;

  public static final int wear_pro_icon = 2131299262;

  public static final int web_parent_layout_id = 2131299263;

  public static final int web_view;

  /**
   * Here the sequence does not match the declarations. webview is 2131299265 and the next field,
   * wide, is 2131299267, so 2131299266 belongs to no field in this class. Any value given to a new
   * field must still be distinct from every other value here.
   */
  public static final int webview = 2131299265;

  /**
   * From wide onward the values again rise by one per declaration, with 2131299267, 2131299268,
   * 2131299269 and 2131299270 going to wide, window, withText and withinBounds.
   */
  public static final int wide = 2131299267;

  public static final int window = 2131299268;

  public static final int withText = 2131299269;

  public static final int withinBounds = 2131299270;

  public static final int wlv_weight;

  public static final int worm = 2131299272;

  public static final int wr_weight;

  public static final int wrap = 2131299274;

  public static final int wrap_content = 2131299275;

  public static final int wrapper_controls = 2131299276;

  public static final int wrapper_reset_rotate = 2131299277;

  public static final int wrapper_rotate_by_angle = 2131299278;

  public static final int wrapper_states = 2131299279;

  public static final int wsv_bmi;

  public static final int wsv_weight;

  public static final int wv_rich;

  public static final int wx_iv;

  public static final int xpopup_divider = 2131299284;

  public static final int xpopup_divider1 = 2131299285;

  public static final int xpopup_divider2 = 2131299286;

  public static final int year;

  /**
   * This is the highest value in the class. A name sorting after zero_corner_chip would take a
   * value above 2131299288, so that it still rises with the name order.
   */
  public static final int zero_corner_chip = 2131299288;
}
