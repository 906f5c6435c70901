package app.resources2;

/**
 * Holds integer view IDs as static members only; the class is final, so it cannot be subclassed.
 * Names are in alphabetical order, and the assigned values rise in that same order with no
 * repeats. Code that tells views apart by comparing these ints relies on every value being
 * distinct. Two fields with the same number would be indistinguishable wherever an ID is matched,
 * for example as a map key or in a lookup by ID.
 */
public final class ViewIds {
    /**
     * A static final int with a constant initializer is a compile-time constant, so javac copies
     * the literal into every class that reads it. If this number changes, classes compiled against
     * the old value keep the old one until they are rebuilt. Only the fields given a value on
     * their own line count as constant expressions. Only those can be used as switch case labels
     * or annotation arguments.
     */
    public static final int device_disturb_mode_title = 2131296733;
    public static final int device_ecg_des = 2131296734;
    /**
     * Fields declared without an initializer here are not constant expressions. They cannot appear
     * as case labels, and reads of them are not inlined at compile time.
     */
    public static final int device_ecg_detection_layout;
    public static final int device_ecg_detection_title = 2131296736;
    public static final int device_fast_help_layout;
    public static final int device_fast_help_switchButton;
    public static final int device_fast_help_title = 2131296739;
    public static final int device_feedback_des = 2131296740;
    public static final int device_feedback_layout;
    public static final int device_feedback_num;
    public static final int device_feedback_title = 2131296743;
    public static final int device_find_device_des = 2131296744;
    public static final int device_find_device_layout;
    public static final int device_find_device_title = 2131296746;
    public static final int device_firmware_version;
    public static final int device_firmware_version_layout;
    public static final int device_firmware_version_new;
    public static final int device_firmware_version_title = 2131296750;
    public static final int device_game_layout;
    public static final int device_gesture_des = 2131296752;
    public static final int device_gesture_layout;
    public static final int device_gesture_title = 2131296754;
    public static final int device_goal_setting_des = 2131296755;
    public static final int device_goal_setting_layout;
    public static final int device_goal_setting_title = 2131296757;
    public static final int device_google_fit_des = 2131296758;
    public static final int device_google_fit_layout;
    public static final int device_google_fit_title = 2131296760;
    public static final int device_heart_des = 2131296761;
    public static final int device_heart_detection_layout;
    public static final int device_heart_detection_title;
    public static final int device_help_des = 2131296764;
    public static final int device_help_layout;
    public static final int device_help_title = 2131296766;
    public static final int device_logo_iv;
    public static final int device_logo_recyclerView;
    public static final int device_map_setting_des;
    public static final int device_map_setting_layout;
    public static final int device_map_setting_title = 2131296771;
    public static final int device_menstrual_assistant_layout;
    public static final int device_menstrual_assistant_title = 2131296773;
    public static final int device_music_des = 2131296774;
    public static final int device_music_layout;
    public static final int device_music_title = 2131296776;
    public static final int device_nfc_des = 2131296777;
    public static final int device_nfc_layout;
    public static final int device_nfc_title = 2131296779;
    public static final int device_no_bind_layout;
    public static final int device_no_bind_tv = 2131296781;
    public static final int device_notification_layout;
    public static final int device_notification_title = 2131296783;
    public static final int device_notify_des = 2131296784;
    public static final int device_permission_des = 2131296785;
    public static final int device_permission_layout;
    public static final int device_permission_title = 2131296787;
    public static final int device_qr_des = 2131296788;
    public static final int device_qrcode_layout;
    public static final int device_qrcode_title = 2131296790;
    public static final int device_raise_des = 2131296791;
    public static final int device_raise_hand_layout;
    public static final int device_raise_hand_switchButton;
    public static final int device_raise_hand_title = 2131296794;
    public static final int device_remind_des = 2131296795;
    public static final int device_reminder_mode_layout;
    public static final int device_reminder_mode_title = 2131296797;
    public static final int device_scan_qr_tv = 2131296798;
    public static final int device_sedentary_reminder_layout;
    public static final int device_sedentary_reminder_title = 2131296800;
    public static final int device_setting_des = 2131296801;
    public static final int device_setting_layout;
    public static final int device_setting_title = 2131296803;
    public static final int device_sms_des = 2131296804;
    public static final int device_sms_reminder_layout;
    public static final int device_sms_reminder_switchButton;
    public static final int device_sms_reminder_title = 2131296807;
    public static final int device_status_layout;
    public static final int device_syn_data;
    public static final int device_syn_data_layout;
    public static final int device_sync_contact_layout;
    public static final int device_sync_contact_title = 2131296812;
    public static final int device_time_system;
    public static final int device_time_system_layout;
    public static final int device_time_system_title = 2131296815;
    public static final int device_title = 2131296816;
    public static final int device_unit_setting_des;
    public static final int device_unit_setting_layout;
    public static final int device_unit_setting_title = 2131296819;
    public static final int device_update_des;
    public static final int device_update_layout;
    public static final int device_update_title = 2131296822;
    /**
     * These three share a prefix and run consecutively: 2131296823, 2131296824 and 2131296825. The
     * shown values elsewhere skip numbers, so that adjacency holds only for this run. It is not a
     * rule to build on.
     */
    public static final int device_user_data = 2131296823;
    public static final int device_user_data_layout = 2131296824;
    public static final int device_user_data_title = 2131296825;
    public static final int device_water_reminder_layout;
    public static final int device_water_reminder_title = 2131296827;
    public static final int device_wifi_des = 2131296828;
    public static final int device_wifi_layout;
    public static final int device_wifi_title = 2131296830;
    public static final int dial_icon;
    public static final int dial_icon_photo = 2131296832;
    public static final int dial_pointer_iv;
    public static final int dial_pointer_vp;
    public static final int dial_upgrade_btn;
    public static final int dial_upgrade_recyclerView;
    public static final int dial_upgrade_tip;
    public static final int dial_xky_upgrade_recyclerView;
    public static final int dialog;
    public static final int dialog_button = 2131296840;
    public static final int dialog_cancel = 2131296841;
    public static final int dialog_edt = 2131296842;
    public static final int dialog_loading_tip;
    public static final int dialog_loading_view = 2131296844;
    public static final int dialog_nfc_desc_tv;
    public static final int dialog_nfc_title_tv;
    public static final int dialog_nfc_type_iv;
    public static final int dialog_sure = 2131296848;
    /**
     * Values are not contiguous across neighbouring names, so an ID must never be derived from
     * another by adding an offset. dialog_title is 2131296849, but the next named field,
     * disableHome, is 2131296852, not 2131296850.
     */
    public static final int dialog_title = 2131296849;
    /**
     * The same gap pattern repeats further down: first_day_of_month is 2131297013 and fixed is
     * 2131297015. Look each ID up by its own name.
     */
    public static final int disableHome = 2131296852;
    public static final int disabled = 2131296855;
    public static final int disjoint = 2131296856;
    public static final int divide = 2131296857;
    public static final int dragDown = 2131296858;
    public static final int dragEnd = 2131296859;
    public static final int dragLeft = 2131296860;
    public static final int dragRight = 2131296861;
    public static final int dragStart = 2131296862;
    public static final int dragUp = 2131296863;
    public static final int drawerContentContainer = 2131296864;
    public static final int drawerLayout = 2131296865;
    public static final int dropdown_menu = 2131296866;
    public static final int duration_image_tip = 2131296867;
    public static final int duration_progressbar = 2131296868;
    public static final int easeIn = 2131296869;
    public static final int easeInOut = 2131296870;
    public static final int easeOut = 2131296871;
    public static final int ecgReportView;
    public static final int ecg_history_tip;
    public static final int ecg_list_empty_iv = 2131296874;
    public static final int ecg_list_empty_layout;
    public static final int ecg_list_recyclerView;
    public static final int edit_query = 2131296877;
    public static final int edt_delete;
    public static final int elastic = 2131296879;
    public static final int email_register;
    public static final int embed = 2131296881;
    public static final int end;
    public static final int endToStart = 2131296883;
    public static final int end_padder = 2131296884;
    public static final int end_wheelView;
    public static final int ep_ecg;
    public static final int et_input;
    public static final int et_pwd;
    public static final int et_re_pwd;
    public static final int et_search;
    public static final int et_wifi_name;
    public static final int expand = 2131296895;
    public static final int expand_activities_button = 2131296896;
    public static final int expanded_menu = 2131296897;
    public static final int fade = 2131296898;
    public static final int fast_exchange_hint = 2131296899;
    public static final int fast_exchange_iv = 2131296900;
    public static final int fast_exchange_ll;
    public static final int fast_exchange_tv = 2131296902;
    public static final int fb_content_ll;
    /**
     * The fb_ fields and the fe_ fields further down use matching suffixes but carry different
     * numbers. fb_desc_cl is 2131296904 while fe_desc_cl is 2131296957. An ID taken from one
     * prefix set will never match the view of the other, so when code is shared between the two
     * sets, each prefix must be passed explicitly.
     */
    public static final int fb_desc_cl = 2131296904;
    public static final int fb_desc_edt;
    public static final int fb_desc_tips_tv;
    public static final int fb_desc_title_must;
    public static final int fb_desc_title_tv = 2131296908;
    public static final int fb_done_iv = 2131296909;
    public static final int fb_done_iv_tv1 = 2131296910;
    public static final int fb_done_iv_tv2 = 2131296911;
    public static final int fb_done_ll;
    public static final int fb_email_cl = 2131296913;
    public static final int fb_email_edt;
    public static final int fb_email_title_must = 2131296915;
    public static final int fb_email_title_tv = 2131296916;
    public static final int fb_image_iv = 2131296917;
    public static final int fb_images_cl;
    public static final int fb_images_list_cl;
    public static final int fb_images_list_gv;
    public static final int fb_images_title_tv = 2131296921;
    public static final int fb_model_cl = 2131296922;
    public static final int fb_model_edt;
    public static final int fb_model_title_tv = 2131296924;
    public static final int fb_name_cl = 2131296925;
    public static final int fb_name_edt;
    public static final int fb_name_title_must = 2131296927;
    public static final int fb_name_title_tv = 2131296928;
    public static final int fb_order_cl = 2131296929;
    public static final int fb_order_edt;
    public static final int fb_order_title_must = 2131296931;
    public static final int fb_order_title_tv = 2131296932;
    public static final int fb_order_tv = 2131296933;
    public static final int fb_submit_btn;
    public static final int fb_title_cl = 2131296935;
    public static final int fb_title_edt;
    public static final int fb_title_title_must = 2131296937;
    public static final int fb_title_title_tv = 2131296938;
    public static final int fb_type_cl;
    public static final int fb_type_desc_tv;
    public static final int fb_type_iv = 2131296941;
    public static final int fb_type_title_must = 2131296942;
    public static final int fb_type_title_tv = 2131296943;
    /**
     * This set parallels the fb_ set above but adds street, city, area, country, postcode and
     * floor entries. Their assigned values fall between 2131296944 and 2131296993, above every fb_
     * value shown.
     */
    public static final int fe_area_cl = 2131296944;
    public static final int fe_area_edt;
    public static final int fe_area_title_must = 2131296946;
    public static final int fe_area_title_tv = 2131296947;
    public static final int fe_city_cl = 2131296948;
    public static final int fe_city_edt;
    public static final int fe_city_title_must = 2131296950;
    public static final int fe_city_title_tv = 2131296951;
    public static final int fe_content_ll;
    public static final int fe_country_cl = 2131296953;
    public static final int fe_country_edt;
    public static final int fe_country_title_must = 2131296955;
    public static final int fe_country_title_tv = 2131296956;
    public static final int fe_desc_cl = 2131296957;
    public static final int fe_desc_edt;
    public static final int fe_desc_tips_tv;
    public static final int fe_desc_title_must;
    public static final int fe_desc_title_tv = 2131296961;
    public static final int fe_done_iv = 2131296962;
    public static final int fe_done_iv_tv1 = 2131296963;
    public static final int fe_done_iv_tv2 = 2131296964;
    public static final int fe_done_ll;
    public static final int fe_email_cl = 2131296966;
    public static final int fe_email_edt;
    public static final int fe_email_title_must = 2131296968;
    public static final int fe_email_title_tv = 2131296969;
    public static final int fe_floor_cl = 2131296970;
    public static final int fe_floor_edt;
    public static final int fe_floor_title_tv = 2131296972;
    public static final int fe_image_iv = 2131296973;
    public static final int fe_images_cl;
    public static final int fe_images_list_cl;
    public static final int fe_images_list_gv;
    public static final int fe_images_title_tv = 2131296977;
    public static final int fe_model_cl = 2131296978;
    public static final int fe_model_edt;
    public static final int fe_model_title_tv = 2131296980;
    public static final int fe_name_cl = 2131296981;
    public static final int fe_name_edt;
    public static final int fe_name_title_must = 2131296983;
    public static final int fe_name_title_tv = 2131296984;
    public static final int fe_order_tv;
    public static final int fe_postcode_cl = 2131296986;
    public static final int fe_postcode_edt;
    public static final int fe_postcode_title_must = 2131296988;
    public static final int fe_postcode_title_tv = 2131296989;
    public static final int fe_street_cl = 2131296990;
    public static final int fe_street_edt;
    public static final int fe_street_title_must = 2131296992;
    public static final int fe_street_title_tv = 2131296993;
    public static final int fe_submit_btn;
    public static final int fe_type_cl;
    public static final int fe_type_desc_tv;
    public static final int fe_type_iv = 2131296997;
    public static final int fe_type_title_must = 2131296998;
    public static final int fe_type_title_tv = 2131296999;
    public static final int feedback_hint = 2131297000;
    public static final int feedback_iv = 2131297001;
    public static final int feedback_ll;
    public static final int feedback_tv = 2131297003;
    public static final int female_iv;
    public static final int female_layout;
    public static final int fill = 2131297006;
    public static final int fill_horizontal = 2131297007;
    public static final int fill_vertical = 2131297008;
    public static final int filled = 2131297009;
    public static final int firmware_upgrade_progress;
    public static final int firmware_upgrade_start;
    public static final int firmware_upgrade_tip;
    public static final int first_day_of_month = 2131297013;
    public static final int fixed = 2131297015;
    public static final int fl;
    public static final int fl_add = 2131297017;
    public static final int fl_contain;
    public static final int fl_content_video = 2131297019;
    public static final int fl_like;
    public static final int fl_loading = 2131297021;
    public static final int fl_loading_portrait = 2131297022;
    public static final int fl_plan = 2131297023;
    public static final int fl_scan = 2131297024;
    public static final int fl_top = 2131297025;
    public static final int fl_vip;
    public static final int flip = 2131297027;
    public static final int floating = 2131297028;
    public static final int flt_container;
    public static final int forever = 2131297030;
    public static final int fouce_view = 2131297031;
    public static final int fragment_container_view_tag = 2131297032;
    public static final int frameContent = 2131297033;
    public static final int front = 2131297034;
    public static final int fullPopupContainer = 2131297035;
    public static final int fullscreen = 2131297036;
    public static final int ghost_view = 2131297037;
    public static final int ghost_view_holder = 2131297038;
    /**
     * Tag-style names here are plain int IDs like the rest. Nothing in this class ties them to any
     * other purpose.
     */
    public static final int glide_custom_view_target_tag = 2131297039;
    public static final int glsurfaceview;
    public static final int gone = 2131297041;
    public static final int googleMap;
    public static final int grid = 2131297045;
    public static final int group_divider = 2131297046;
    public static final int guideline = 2131297048;
    public static final int guideline2 = 2131297049;
    public static final int guideline3 = 2131297050;
    public static final int guideline4 = 2131297051;
    public static final int hardware = 2131297052;
    public static final int hb_pace;
    public static final int header_title = 2131297054;
    public static final int health;
    public static final int health_banner_layout;
    public static final int health_blood_layout;
    public static final int health_blood_title = 2131297058;
    public static final int health_blood_value;
    public static final int health_calc_circle_progress_bar;
    public static final int health_date;
    public static final int health_detail_frameLayout;
    public static final int health_detail_select_day_tv;
    public static final int health_detail_tabLayout;
    public static final int health_detail_viewPager;
    public static final int health_device_state_iv;
    public static final int health_distance_circle_progress_bar;
    public static final int health_ecg_layout;
    public static final int health_ecg_title;
    public static final int health_exercise_layout;
    public static final int health_exercise_title = 2131297071;
    public static final int health_exercise_type_title;
    public static final int health_exercise_unit;
    public static final int health_exercise_value;
    public static final int health_female_cycle_title;
    public static final int health_female_layout;
    public static final int health_female_title = 2131297077;
    public static final int health_glucose_layout;
    public static final int health_glucose_title = 2131297079;
    public static final int health_glucose_value;
    public static final int health_glucose_value2 = 2131297081;
    public static final int health_heart_hour = 2131297082;
    public static final int health_heart_layout;
    public static final int health_heart_minute = 2131297084;
    public static final int health_heart_title = 2131297085;
    public static final int health_heart_value;
    public static final int health_heart_value2;
    public static final int health_heart_value_unit;
    public static final int health_heart_value_unit2 = 2131297089;
    public static final int health_order_layout = 2131297090;
    public static final int health_oxygen_layout;
    public static final int health_oxygen_title = 2131297092;
    public static final int health_oxygen_value;
    public static final int health_oxygen_value2;
    public static final int health_refreshHeader = 2131297095;
    public static final int health_refreshLayout;
    public static final int health_report_layout;
    public static final int health_report_title = 2131297098;
    public static final int health_sleep_layout;
    public static final int health_sleep_title = 2131297100;
    public static final int health_sleep_value;
    public static final int health_sleep_value2;
    public static final int health_step_calorie_value;
    public static final int health_step_circle_progress_bar;
    public static final int health_step_distance_value;
    public static final int health_step_distance_value_unit;
    public static final int health_step_goal_value;
    public static final int health_step_layout;
    public static final int health_step_title = 2131297109;
    public static final int health_step_value;
    public static final int health_sync_progress_bar;
    public static final int health_temperature_layout;
    public static final int health_temperature_title = 2131297113;
    public static final int health_temperature_value;
    public static final int health_title_layout = 2131297115;
    public static final int health_user_name = 2131297116;
    public static final int health_weight_layout;
    public static final int health_weight_value;
    public static final int heart_detail_title = 2131297119;
    public static final int heart_title_heart;
    public static final int heart_title_heart_unit = 2131297121;
    public static final int heart_title_time;
    public static final int hhc_layout;
    public static final int home = 2131297125;
    public static final int homeAsUp = 2131297126;
    public static final int honorRequest = 2131297127;
    public static final int horizontal = 2131297128;
    public static final int hour;
    public static final int hsv_effect;
    public static final int hump = 2131297131;
    public static final int hybrid = 2131297132;
    public static final int ib_back;
    public static final int ib_back2;
    public static final int ib_back3;
    public static final int ib_close;
    public static final int ib_discover_more;
    public static final int ib_more;
    public static final int ib_more2;
    public static final int ib_more3;
    public static final int ib_sport_more;
    public static final int ib_ticket;
    /**
     * The ic_ entries with values form a near-unbroken rising run from 2131297143 to 2131297178.
     * Sorting or indexing by these numbers therefore follows the alphabetical order of the names.
     * It does not follow any on-screen order.
     */
    public static final int ic_about = 2131297143;
    public static final int ic_alarm = 2131297144;
    public static final int ic_alexa = 2131297145;
    public static final int ic_app_store = 2131297146;
    public static final int ic_call = 2131297147;
    public static final int ic_camera = 2131297148;
    public static final int ic_check_update = 2131297149;
    public static final int ic_contract = 2131297150;
    public static final int ic_disturb = 2131297151;
    public static final int ic_ecg = 2131297152;
    public static final int ic_fast_help = 2131297153;
    public static final int ic_feed_back = 2131297154;
    public static final int ic_gesture = 2131297155;
    public static final int ic_goal_setting = 2131297156;
    public static final int ic_help = 2131297157;
    public static final int ic_hr = 2131297158;
    public static final int ic_line;
    public static final int ic_map_setting = 2131297160;
    public static final int ic_menstrual = 2131297161;
    public static final int ic_music = 2131297162;
    public static final int ic_nfc = 2131297163;
    public static final int ic_notify = 2131297164;
    public static final int ic_permission = 2131297165;
    public static final int ic_raise_band = 2131297166;
    public static final int ic_reminder_model = 2131297167;
    public static final int ic_remote_camera = 2131297168;
    public static final int ic_right = 2131297169;
    public static final int ic_sentary = 2131297170;
    public static final int ic_setting = 2131297171;
    public static final int ic_sms = 2131297172;
    public static final int ic_time_format = 2131297173;
    public static final int ic_unit_setting = 2131297174;
    public static final int ic_user_data = 2131297175;
    public static final int ic_version = 2131297176;
    public static final int ic_water = 2131297177;
    public static final int ic_wifi = 2131297178;
    public static final int icon;
    public static final int icon_group = 2131297180;
    public static final int icon_only = 2131297181;
    public static final int id_seekBarLayout;
    public static final int ifRoom = 2131297183;
    public static final int ignore = 2131297184;
    public static final int ignoreRequest = 2131297185;
    /**
     * image is 2131297186 and imageView is 2131297187. Similar names do not imply related values
     * beyond the alphabetical ordering, so do not match IDs by name prefix at run time.
     */
    public static final int image = 2131297186;
    public static final int imageView = 2131297187;
    public static final int imageView3 = 2131297188;
    public static final int image_flash = 2131297189;
    public static final int image_photo = 2131297190;
    public static final int image_switch = 2131297191;
    public static final int image_view_crop = 2131297192;
    public static final int image_view_logo = 2131297193;
    public static final int image_view_state_aspect_ratio = 2131297194;
    public static final int image_view_state_rotate = 2131297195;
    public static final int image_view_state_scale = 2131297196;
    public static final int imageview_more;
    public static final int img_line;
    public static final int img_native_dislike = 2131297199;
    public static final int immersion_fits_layout_overlap = 2131297200;
    public static final int immersion_navigation_bar_view = 2131297201;
    public static final int immersion_status_bar_view = 2131297202;
    public static final int indicator;
    public static final int info = 2131297204;
    public static final int interval;
    public static final int interval_wheelView;
    public static final int invisible = 2131297207;
    public static final int inward = 2131297208;
    public static final int italic = 2131297209;
    public static final int item1 = 2131297210;
    public static final int item2 = 2131297211;
    public static final int item3 = 2131297212;
    public static final int item4 = 2131297213;
    public static final int item_repeat_checkBox;
    public static final int item_repeat_week;
    public static final int item_touch_helper_previous_elevation = 2131297216;
    public static final int item_video_effect = 2131297217;
    public static final int iv;
    public static final int ivClearText;
    /**
     * The largest value assigned in this class is 2131297220. The int ceiling is 2147483647, which
     * leaves 16186427 of headroom. Adding two IDs together overflows: 2131296733 + 2131296734
     * wraps to a negative int. Arithmetic that combines IDs should use long, or avoid summing them
     * at all.
     */
    public static final int ivTorch = 2131297220;
    public static final int iv_21_day;
}
