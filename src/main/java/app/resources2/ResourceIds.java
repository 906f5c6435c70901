package app.resources2;

/**
 * Each field maps a name to an int id. Fields given a literal value are compile-time constants, so
 * the Java compiler copies the number into every class that reads them. Changing a number here
 * therefore does not reach classes already compiled against the old value until those classes are
 * rebuilt.
 */
public final class ResourceIds {
    /**
     * Across the fields that have values, the numbers only rise in declaration order, starting
     * here at 2131297721. No two shown values are equal, so a lookup from value back to name built
     * from these fields is one-to-one. Each number is written out literally, so adding or moving a
     * field does not renumber any other field.
     */
    public static final int mtrl_picker_header_toggle = 2131297721;

    public static final int mtrl_picker_text_input_date = 2131297722;

    public static final int mtrl_picker_text_input_range_end = 2131297723;

    public static final int mtrl_picker_text_input_range_start = 2131297724;

    public static final int mtrl_picker_title_text = 2131297725;

    public static final int mtrl_view_tag_bottom_padding = 2131297726;

    /**
     * multi, multi_mode, multi_page, multi_page_overlap, multi_page_scale and multiply run from
     * 2131297727 to 2131297732, one apart each. Separate fields with a shared prefix are still
     * separate ids, and none is derived from another.
     */
    public static final int multi = 2131297727;

    public static final int multi_mode = 2131297728;

    public static final int multi_page = 2131297729;

    public static final int multi_page_overlap = 2131297730;

    public static final int multi_page_scale = 2131297731;

    public static final int multiply = 2131297732;

    /**
     * mv_amap, mv_google and mv_map have no initializer in their declarations. Unlike the
     * literal-valued fields, they are not constant expressions. They cannot serve as switch case
     * labels, and their values are not copied into other classes at compile time.
     */
    public static final int mv_amap;

    public static final int mv_google;

    public static final int mv_map;

    public static final int navigation_bar_item_icon_view = 2131297736;

    public static final int navigation_bar_item_labels_group = 2131297737;

    public static final int navigation_bar_item_large_label_view = 2131297738;

    public static final int navigation_bar_item_small_label_view = 2131297739;

    public static final int navigation_header_container = 2131297740;

    public static final int never = 2131297741;

    public static final int nfc_card_iv = 2131297742;

    /**
     * nfc_card_name and nfc_card_phone_number also lack an initializer. The same
     * constant-expression rule applies to them and to every other field declared without a value
     * in this class.
     */
    public static final int nfc_card_name;

    public static final int nfc_card_phone_number;

    public static final int nfc_desc_title = 2131297745;

    public static final int nfc_email_address_edt;

    public static final int nfc_email_address_tv = 2131297747;

    public static final int nfc_email_message_edt;

    public static final int nfc_email_message_tv = 2131297749;

    public static final int nfc_email_theme_tv = 2131297750;

    public static final int nfc_email_topic_edt;

    public static final int nfc_recyclerView;

    public static final int nfc_write_btn;

    public static final int no_data_tv = 2131297755;

    public static final int none = 2131297756;

    public static final int normal = 2131297757;

    public static final int notification_app_icon;

    public static final int notification_app_name;

    public static final int notification_app_switchButton;

    public static final int notification_background = 2131297761;

    public static final int notification_background_layout = 2131297762;

    public static final int notification_background_title = 2131297763;

    public static final int notification_distance = 2131297764;

    public static final int notification_distance_unit = 2131297765;

    public static final int notification_main_column = 2131297766;

    public static final int notification_main_column_container = 2131297767;

    public static final int notification_pace = 2131297768;

    public static final int notification_pace_unit = 2131297769;

    public static final int notification_recyclerView;

    public static final int notification_time = 2131297771;

    public static final int notification_time_unit = 2131297772;

    public static final int notification_tip;

    public static final int notification_use_layout = 2131297774;

    public static final int nsv_scrollview;

    public static final int number;

    /**
     * off (2131297780) follows notification_use_layout (2131297774) with only nsv_scrollview and
     * number declared between them. The ids are therefore not contiguous, and no id should be
     * computed by adding an offset to a neighbouring field.
     */
    public static final int off = 2131297780;

    public static final int on = 2131297781;

    public static final int only_month_view = 2131297782;

    public static final int only_week_view = 2131297783;

    public static final int open_layout;

    public static final int open_switch;

    public static final int open_tv;

    public static final int options1;

    public static final int options2;

    public static final int options3;

    public static final int optionspicker;

    public static final int order_footer = 2131297791;

    public static final int order_refreshHeader = 2131297792;

    public static final int order_refreshLayout;

    /**
     * outline (2131297795) comes three after order_refreshHeader (2131297792), while only
     * order_refreshLayout sits between them. This is another place where counting declarations
     * does not give the numeric distance.
     */
    public static final int outline = 2131297795;

    public static final int outmost_container;

    public static final int outward = 2131297797;

    public static final int oval = 2131297798;

    public static final int overlap = 2131297799;

    public static final int packed = 2131297800;

    public static final int pager = 2131297801;

    public static final int parallax = 2131297802;

    public static final int parent = 2131297803;

    public static final int parentPanel = 2131297804;

    public static final int parentRelative = 2131297805;

    public static final int parent_matrix = 2131297806;

    public static final int password_toggle = 2131297807;

    public static final int path = 2131297808;

    public static final int pathRelative = 2131297809;

    public static final int pb;

    public static final int pb_course;

    public static final int pb_install;

    public static final int pc_hr;

    public static final int pc_sleep;

    public static final int percent = 2131297816;

    /**
     * photoViewContainer is 2131297818, two above percent (2131297816). No field declared in this
     * class carries 2131297817.
     */
    public static final int photoViewContainer = 2131297818;

    public static final int pin = 2131297819;

    public static final int placeholderView = 2131297820;

    public static final int popup_data_list;

    public static final int position = 2131297822;

    public static final int positionIcon;

    public static final int positionPopupContainer = 2131297824;

    public static final int postLayout = 2131297825;

    public static final int poster = 2131297826;

    public static final int preview_view = 2131297827;

    public static final int privacy_app_name = 2131297828;

    public static final int privacy_policy_app_name = 2131297829;

    public static final int privacy_policy_cancel;

    public static final int privacy_policy_content;

    public static final int privacy_policy_desc = 2131297832;

    public static final int privacy_policy_icon = 2131297833;

    public static final int privacy_policy_sure;

    public static final int progressBar = 2131297835;

    public static final int progress_bar;

    public static final int progress_circular = 2131297837;

    public static final int progress_horizontal = 2131297838;

    public static final int pv_img;

    public static final int qr_code_cmd_btn;

    public static final int qr_code_iv;

    public static final int qr_code_recyclerView;

    public static final int qr_code_remark_edt;

    public static final int qr_code_save_btn;

    public static final int quit = 2131297845;

    public static final int radio = 2131297846;

    public static final int range_mode = 2131297847;

    /**
     * rb_age1 through rb_age6 are separate fields. The trailing digit is part of the name only, so
     * code that picks one of them by index has to list them explicitly.
     */
    public static final int rb_age1;

    public static final int rb_age2;

    public static final int rb_age3;

    public static final int rb_age4;

    public static final int rb_age5;

    public static final int rb_age6;

    public static final int rb_ceo;

    public static final int rb_climb;

    public static final int rb_day;

    public static final int rb_discover;

    public static final int rb_facebook;

    public static final int rb_forum;

    public static final int rb_in_door = 2131297861;

    public static final int rb_month;

    public static final int rb_out_door;

    public static final int rb_plan;

    public static final int rb_playing;

    public static final int rb_ride;

    public static final int rb_run;

    public static final int rb_state;

    public static final int rb_store = 2131297869;

    public static final int rb_type;

    public static final int rb_type1;

    public static final int rb_type2;

    public static final int rb_type3;

    public static final int rb_type4;

    public static final int rb_walk;

    public static final int rb_week;

    public static final int rb_year;

    public static final int rb_youtube;

    public static final int rcv_weight;

    public static final int rcy_all_sport;

    public static final int rcy_course;

    public static final int rcy_course_list;

    public static final int rcy_details;

    public static final int rcy_discover;

    public static final int rcy_exercise_advice;

    public static final int rcy_female;

    public static final int rcy_food_advice;

    public static final int rcy_health;

    public static final int rcy_help;

    public static final int rcy_img;

    public static final int rcy_info;

    public static final int rcy_item;

    public static final int rcy_language;

    public static final int rcy_list_breath;

    public static final int rcy_list_exercise;

    public static final int rcy_list_meditation;

    public static final int rcy_list_noise;

    public static final int rcy_main;

    public static final int rcy_medal;

    public static final int rcy_medal_list;

    public static final int rcy_music;

    public static final int rcy_opt;

    public static final int rcy_pace;

    public static final int rcy_part;

    public static final int rcy_plan;

    public static final int rcy_plan_item;

    public static final int rcy_sleep;

    public static final int rcy_sport;

    public static final int rcy_status;

    public static final int rcy_stretch;

    public static final int rcy_type;

    public static final int rcy_vip;

    public static final int rcy_warm_up;

    public static final int rcy_week;

    public static final int rcy_weight_plan_history;

    public static final int rectangle = 2131297917;

    public static final int rectangles = 2131297918;

    /**
     * recyclerView and refreshLayout are plain names without a screen prefix. They are still
     * single ids, one value each, not shared per screen.
     */
    public static final int recyclerView;

    public static final int redEye = 2131297920;

    public static final int refreshLayout;

    public static final int register_edt;

    public static final int register_next_button;

    public static final int register_password_edt;

    public static final int register_password_edt2;

    public static final int register_password_title = 2131297926;

    public static final int register_see_password_iv;

    public static final int register_see_password_iv2;

    public static final int register_title = 2131297929;

    public static final int register_verification_code_captcha;

    public static final int register_verification_code_edt;

    public static final int register_verification_code_title = 2131297932;

    public static final int relativeLayout1 = 2131297933;

    public static final int repeat_setting_content;

    public static final int repeat_setting_layout;

    public static final int repeat_setting_title = 2131297936;

    public static final int replay_text = 2131297937;

    public static final int restart = 2131297938;

    public static final int restart_preview = 2131297939;

    public static final int retry_btn = 2131297940;

    public static final int retry_layout = 2131297941;

    public static final int returnId = 2131297942;

    public static final int return_scan_result = 2131297943;

    public static final int reverse = 2131297944;

    public static final int reverseSawtooth = 2131297945;

    /**
     * The rg_ fields and the rb_ fields above are independent ids. Nothing here ties a given rb_
     * id to a particular rg_ id.
     */
    public static final int rg_age;

    public static final int rg_age2;

    public static final int rg_dial;

    public static final int rg_discover;

    public static final int rg_ecg;

    public static final int rg_run;

    public static final int rg_sleep;

    public static final int rg_sport_type;

    public static final int rg_type;

    public static final int rg_type1;

    public static final int rg_type2;

    public static final int right = 2131297957;

    public static final int rightToLeft = 2131297958;

    public static final int right_bottom = 2131297959;

    public static final int right_bottom_triangle = 2131297960;

    public static final int right_icon = 2131297961;

    public static final int right_side = 2131297962;

    public static final int right_triangle = 2131297963;

    public static final int riv_bg;

    public static final int riv_bg2 = 2131297965;

    public static final int riv_img;

    public static final int riv_pic;

    public static final int rl_about;

    public static final int rl_account;

    public static final int rl_action;

    public static final int rl_ad_opt;

    public static final int rl_add;

    public static final int rl_adjust = 2131297973;

    public static final int rl_age = 2131297974;

    public static final int rl_all;

    public static final int rl_app = 2131297976;

    public static final int rl_app2 = 2131297977;

    public static final int rl_avatar = 2131297978;

    public static final int rl_battery;

    public static final int rl_bg;

    public static final int rl_birthday;

    public static final int rl_blood_data;

    public static final int rl_blood_empty;

    public static final int rl_bottom;

    public static final int rl_bottom2;

    public static final int rl_bottom4 = 2131297986;

    public static final int rl_brand;

    public static final int rl_calc;

    public static final int rl_cancel;

    public static final int rl_change_exercise;

    public static final int rl_change_food;

    public static final int rl_chat = 2131297992;

    public static final int rl_clock;

    public static final int rl_container;

    public static final int rl_content;

    public static final int rl_count;

    public static final int rl_countdown;

    public static final int rl_course;

    public static final int rl_course_title = 2131297999;

    public static final int rl_cur_date;

    public static final int rl_data;

    public static final int rl_data_empty;

    public static final int rl_date;

    public static final int rl_dbp = 2131298004;

    public static final int rl_dbp2 = 2131298005;

    public static final int rl_delete;

    public static final int rl_device;

    public static final int rl_device_head = 2131298008;

    public static final int rl_device_title = 2131298009;

    public static final int rl_discovery;

    public static final int rl_duration;

    public static final int rl_ecg_data;

    public static final int rl_ecg_empty;

    public static final int rl_email;

    public static final int rl_empty;

    public static final int rl_exercise_data;

    public static final int rl_exercise_empty;

    public static final int rl_exercise_title;

    public static final int rl_exit;

    public static final int rl_female = 2131298020;

    public static final int rl_female_data;

    public static final int rl_female_empty;

    public static final int rl_food_title;

    public static final int rl_free_training;

    public static final int rl_gender;

    public static final int rl_gif = 2131298026;

    /**
     * rl_gif1 through rl_gif7 follow rl_gif (2131298026) but have no values here. Their order in
     * the file does not fix their numbers.
     */
    public static final int rl_gif1;

    public static final int rl_gif2;

    public static final int rl_gif3;

    public static final int rl_gif4;

    public static final int rl_gif5;

    public static final int rl_gif6;

    public static final int rl_gif7;

    public static final int rl_glucose_data;

    public static final int rl_glucose_empty;

    public static final int rl_goal;

    public static final int rl_head;

    public static final int rl_health_head = 2131298038;

    public static final int rl_heart_data;

    public static final int rl_heart_empty;

    public static final int rl_height;

    public static final int rl_history;

    public static final int rl_icon = 2131298043;

    public static final int rl_icon2 = 2131298044;

    public static final int rl_icon3 = 2131298045;

    public static final int rl_img;

    public static final int rl_in;

    public static final int rl_index = 2131298048;

    public static final int rl_index2 = 2131298049;

    public static final int rl_index_chat;

    public static final int rl_info;

    public static final int rl_is_vip;

    public static final int rl_item;

    public static final int rl_join_vip;

    public static final int rl_language;

    public static final int rl_length;

    public static final int rl_level;

    public static final int rl_light;

    public static final int rl_loading_parent = 2131298059;

    public static final int rl_login_type = 2131298060;

    public static final int rl_logout;

    public static final int rl_manual;

    public static final int rl_map;

    public static final int rl_max = 2131298064;

    public static final int rl_medal;

    public static final int rl_medal_title = 2131298066;

    public static final int rl_min = 2131298067;

    public static final int rl_mine_head = 2131298068;

    public static final int rl_music;

    public static final int rl_music_head = 2131298070;

    public static final int rl_name = 2131298071;

    public static final int rl_next;

    public static final int rl_no_data;

    public static final int rl_not_in;

    public static final int rl_not_rounder;

    public static final int rl_not_vip;

    public static final int rl_opt = 2131298077;

    public static final int rl_other;

    public static final int rl_oxygen_data;

    public static final int rl_oxygen_empty;

    public static final int rl_part;

    public static final int rl_part1;

    public static final int rl_part2;

    public static final int rl_part3;

    public static final int rl_part4;

    public static final int rl_part5;

    public static final int rl_part6;

    public static final int rl_pause;

    public static final int rl_pause_bottom = 2131298089;

    public static final int rl_period;

    public static final int rl_phone;

    public static final int rl_pic;

    public static final int rl_plan_head = 2131298093;

    public static final int rl_plan_set = 2131298094;

    public static final int rl_pop;

    public static final int rl_pre;

    public static final int rl_price = 2131298097;

    public static final int rl_progress = 2131298098;

    public static final int rl_quality = 2131298099;

    public static final int rl_real_value;

    public static final int rl_recent = 2131298101;

    public static final int rl_reminder;

    public static final int rl_reminder_time;

    public static final int rl_reset_pwd;

    public static final int rl_right1;

    public static final int rl_right2;

    public static final int rl_right3;

    public static final int rl_right4;

    public static final int rl_right5;

    public static final int rl_rounder;

    public static final int rl_sbp = 2131298111;

    public static final int rl_sbp2 = 2131298112;

    public static final int rl_scan;

    public static final int rl_scan_result;

    public static final int rl_scanning;

    public static final int rl_server1;

    public static final int rl_server2;

    public static final int rl_server3;

    public static final int rl_share;

    public static final int rl_sleep;

    public static final int rl_sleep_adjust;

    public static final int rl_sleep_data;

    public static final int rl_sleep_empty;

    public static final int rl_sport;

    public static final int rl_sport_bg;

    public static final int rl_sport_data = 2131298126;

    public static final int rl_sport_go;

    public static final int rl_sport_head = 2131298128;

    public static final int rl_sport_title;

    public static final int rl_start = 2131298130;

    public static final int rl_state1;

    public static final int rl_state2;

    public static final int rl_state3;

    public static final int rl_state4;

    public static final int rl_state5;

    public static final int rl_status;

    public static final int rl_step_chart = 2131298137;

    public static final int rl_step_data = 2131298138;

    public static final int rl_temp_data;

    public static final int rl_temp_empty;

    public static final int rl_timer;

    public static final int rl_title = 2131298142;

    public static final int rl_together;

    public static final int rl_toolbar = 2131298144;

    public static final int rl_toolbar2;

    public static final int rl_toolbar3;

    public static final int rl_top;

    public static final int rl_type;

    public static final int rl_user;

    public static final int rl_value = 2131298150;

    public static final int rl_video;

    public static final int rl_view;

    public static final int rl_vip;

    public static final int rl_vip_end;

    public static final int rl_walk;

    public static final int rl_walk_goal;

    public static final int rl_watch_face;

    public static final int rl_web;

    public static final int rl_week;

    public static final int rl_week3;

    public static final int rl_week4;

    public static final int rl_week5;

    public static final int rl_weight;

    public static final int rl_weight_chat = 2131298164;

    public static final int rl_weight_data;

    public static final int rl_weight_empty;

    public static final int rl_weight_plan;

    public static final int rl_weight_plan2;

    public static final int rl_weight_plan_head = 2131298169;

    public static final int rotate_scroll_wheel = 2131298170;

    /**
     * round (2131298171), round_rect (2131298172) and rounded (2131298173) are three different ids
     * despite the similar names. Comparing against the wrong one silently fails to match.
     */
    public static final int round = 2131298171;

    public static final int round_rect = 2131298172;

    public static final int rounded = 2131298173;

    public static final int row_index_key = 2131298174;

    public static final int rtl = 2131298175;

    public static final int rtv_msg_tip = 2131298176;

    public static final int run_goal_setting;

    public static final int run_goal_setting_layout;

    public static final int run_goal_setting_right = 2131298179;

    public static final int run_goal_setting_title = 2131298180;

    public static final int rv_banner = 2131298181;

    public static final int rv_breathe;

    public static final int rv_choiceness;

    public static final int rv_choiceness_plan;

    public static final int rv_contact;

    public static final int rv_dial;

    /**
     * rv_dial_0, rv_dial_1 and rv_dial_2 are distinct names; the numeric suffix carries no
     * arithmetic meaning in this class.
     */
    public static final int rv_dial_0;

    public static final int rv_dial_1;

    public static final int rv_dial_2;

    public static final int rv_discover_slide_flaky;

    public static final int rv_game_list = 2131298191;

    public static final int rv_health_order;

    public static final int rv_health_remove;

    public static final int rv_introduce;

    public static final int rv_item_list = 2131298195;

    public static final int rv_list;

    public static final int rv_list0;

    public static final int rv_list1;

    public static final int rv_list2;

    public static final int rv_list3;

    public static final int rv_meditation;

    public static final int rv_session;

    public static final int rv_ticket;

    public static final int rv_tiktok = 2131298204;

    public static final int rv_topbar;

    public static final int rv_training_plan;

    public static final int rv_weight;

    public static final int rv_wifi_list;

    public static final int sat = 2131298209;

    public static final int satellite = 2131298210;

    /**
     * save_non_transition_alpha (2131298211) and save_overlay_view (2131298212) are adjacent in
     * value. No ordering between ids should be read as a relation between the things they name.
     */
    public static final int save_non_transition_alpha = 2131298211;

    public static final int save_overlay_view = 2131298212;

    public static final int sawtooth = 2131298213;

    public static final int sb_goal;

    public static final int scale = 2131298215;

    public static final int scale_scroll_wheel = 2131298216;

    public static final int scan_device_recyclerView;

    public static final int screen = 2131298218;

    /**
     * scrollIndicatorDown (2131298220) comes two after screen (2131298218), and no field is
     * declared between them.
     */
    public static final int scrollIndicatorDown = 2131298220;

    public static final int scrollIndicatorUp = 2131298221;

    public static final int scrollView = 2131298222;

    public static final int scrollable = 2131298223;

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

    /**
     * second has no initializer, while the fields around it do. Code that needs a constant
     * expression can only use the fields that carry a literal value.
     */
    public static final int second;

    public static final int selectLayout = 2131298235;

    public static final int select_all_switch;

    public static final int select_date_ll = 2131298237;

    public static final int select_dialog_listview = 2131298238;

    public static final int select_dialog_tv_1;

    public static final int select_dialog_tv_2;

    public static final int select_dialog_tv_cancel;

    public static final int selected = 2131298242;

    public static final int selection_type = 2131298243;

    public static final int set_goal_slidingTabLayout;

    public static final int set_goal_viewPager;

    public static final int set_sport_goal_start_sport;

    public static final int set_sport_goal_wheelView;

    public static final int set_user_gender_layout;

    /**
     * set_user_info (2131298249) and set_user_info_icon_desc (2131298256) bracket several
     * set_user_info_ fields with no values here. Only these two of the group are fixed by this
     * file.
     */
    public static final int set_user_info = 2131298249;

    public static final int set_user_info_birth;

    public static final int set_user_info_birth_layout;

    public static final int set_user_info_gender;

    public static final int set_user_info_height;

    public static final int set_user_info_height_layout;

    public static final int set_user_info_icon;

    public static final int set_user_info_icon_desc = 2131298256;

    public static final int set_user_info_name;

    public static final int set_user_info_name_layout;

    public static final int set_user_info_save;

    public static final int set_user_info_sex_desc = 2131298260;

    public static final int set_user_info_weight;

    public static final int set_user_info_weight_layout;

    public static final int shortcut = 2131298263;

    public static final int showCustom = 2131298264;

    public static final int showHome = 2131298265;

    public static final int showTitle = 2131298266;

    public static final int shrink = 2131298267;

    public static final int sidrbar;

    public static final int sin = 2131298269;

    public static final int single = 2131298270;

    public static final int single_mode = 2131298271;

    public static final int sleep_goal_setting;

    public static final int sleep_goal_setting_layout;

    public static final int sleep_goal_setting_right = 2131298276;

    /**
     * sleep_goal_setting_title (2131298277) is the highest value given in this class. Like every
     * literal here, it stays below Integer.MAX_VALUE (2147483647), so all given ids are positive
     * when held in a signed int.
     */
    public static final int sleep_goal_setting_title = 2131298277;
}
