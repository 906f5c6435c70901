/*
 * Holds integer identifiers as public static final int fields of a final class that has no methods
 * and no instance state, so every reader simply fetches a number by name. Fields given a number in
 * their declaration are constant variables: javac copies that literal into each class that reads
 * them, and such reads do not make this class initialize. The remaining fields are declared blank
 * and get their numbers in the static block at the end, which the JVM runs once, on first active
 * use of the class. Java requires that block to assign each blank field exactly once, and nothing
 * else in the class writes any field.
 */
package app.resources2;

/**
 * The "unused" key only quiets tool warnings about fields that no code reads; it changes no value
 * and has no effect at run time.
 */
@SuppressWarnings({"unused", "NotNullFieldNotInitialized"})
public final class ViewIds {

    // BLOCK has its value in the declaration, so it is a compile-time constant: a class that reads
    // ViewIds.BLOCK gets 2131296257 compiled in, and a new number here reaches that class only
    // once it is recompiled as well.
    public static final int BLOCK = 2131296257;

    public static final int BOTH = 2131296258;

    // Java names are case-sensitive, so BOTTOM (2131296259) and the lowercase bottom (2131296470)
    // are two separate fields with different numbers; using one in place of the other compiles
    // cleanly and yields the other id.
    public static final int BOTTOM = 2131296259;

    // BOTTOM_END follows BOTTOM at 2131296260 because the values rise with the names in character
    // order, and a name that is a prefix of a longer one comes first.
    public static final int BOTTOM_END = 2131296260;

    public static final int BOTTOM_START = 2131296261;

    // The numbering jumps from BOTTOM_START's 2131296261 to 2131296264 here; no code in this class
    // derives one id from another, so gaps like this one need no handling.
    public static final int FixedBehind = 2131296264;

    public static final int FixedFront = 2131296265;

    // LEFT (2131296266) and left (2131297512) differ only by case and are distinct fields with
    // unrelated values.
    public static final int LEFT = 2131296266;

    public static final int MatchLayout = 2131296268;

    // NONE here is 2131296269, while the lowercase none further down is 2131297756; choosing the
    // wrong case still compiles.
    public static final int NONE = 2131296269;

    // NORMAL (2131296270) likewise has a lowercase twin, normal, at 2131297757.
    public static final int NORMAL = 2131296270;

    public static final int NO_DEBUG = 2131296271;

    // RIGHT is 2131296272 and right is 2131297957; a search for one spelling will not show the
    // other.
    public static final int RIGHT = 2131296272;

    public static final int SELECT = 2131296273;

    public static final int SHOW_ALL = 2131296275;

    public static final int SHOW_PATH = 2131296276;

    public static final int SHOW_PROGRESS = 2131296277;

    // Scale (2131296279) and scale (2131298215) differ only in the capital S. The capitalized
    // names in this opening run all take lower numbers than any name starting with a lowercase
    // letter, matching the way uppercase letters precede lowercase ones in character codes.
    public static final int Scale = 2131296279;

    // TOP (2131296280) and the lowercase top (2131298557) are separate fields.
    public static final int TOP = 2131296280;

    public static final int TOP_END = 2131296281;

    public static final int TOP_START = 2131296282;

    // TRIANGLE here is 2131296283, and the lowercase triangle is 2131298578.
    public static final int TRIANGLE = 2131296283;

    // Translate, at 2131296284, is the last capitalized name, and no lowercase translate field is
    // declared, so unlike Scale it has no case twin.
    public static final int Translate = 2131296284;

    // _ll_temp sits at 2131296285, after every capitalized name and before
    // about_agreement_layout's 2131296286, because the underscore's character code falls between
    // uppercase and lowercase letters. A Java identifier may begin with an underscore; only a bare
    // underscore on its own is not usable as a name.
    public static final int _ll_temp = 2131296285;


    // about_agreement_title gets 2131296287, one above about_agreement_layout, whose declaration
    // sits in the group of initialized fields near the end of the class rather than beside this
    // one; search the whole file for a prefix before concluding a sibling id is not declared.
    public static final int about_agreement_title = 2131296287;



    // about_app_version_logo_layout is 2131296290; the ids on either side,
    // about_app_version_layout (2131296289) and about_app_version_new (2131296291), are declared
    // in the trailing group, so this prefix is spread over two places in the source.
    public static final int about_app_version_logo_layout = 2131296290;


    // With about_app_version_desc, _layout and _new from the trailing group, the
    // about_app_version_ prefix covers the unbroken range 2131296288 to 2131296293, this field
    // taking 2131296292.
    public static final int about_app_version_right = 2131296292;

    public static final int about_app_version_title = 2131296293;


    // about_contact_us_title is 2131296295, one above about_contact_us_layout's 2131296294; the
    // feedback, news, privacy and user_guide titles below likewise each sit one above a _layout
    // field declared in the trailing group.
    public static final int about_contact_us_title = 2131296295;


    // about_feedback_title is 2131296297 and about_feedback_layout 2131296296.
    public static final int about_feedback_title = 2131296297;


    // about_news_title is 2131296299, paired with about_news_layout at 2131296298.
    public static final int about_news_title = 2131296299;


    // about_privacy_title is 2131296301, paired with about_privacy_layout at 2131296300.
    public static final int about_privacy_title = 2131296301;


    // about_user_guide_title is 2131296303, paired with about_user_guide_layout at 2131296302,
    // which closes the about_ range.
    public static final int about_user_guide_title = 2131296303;

    // accelerate, at 2131296304, follows about_user_guide_title's 2131296303 without a gap, so the
    // a-names carry on directly after the about_ ids.
    public static final int accelerate = 2131296304;

    // accessibility_action_clickable_span is 2131296305, just below the first
    // accessibility_custom_action_ field.
    public static final int accessibility_action_clickable_span = 2131296305;

    // accessibility_custom_action_0 through accessibility_custom_action_31 make 32 fields that
    // fill 2131296306 to 2131296337 with no gaps, but their order follows the names as text, not
    // the numeric suffix.
    public static final int accessibility_custom_action_0 = 2131296306;

    public static final int accessibility_custom_action_1 = 2131296307;

    // accessibility_custom_action_10 is 2131296308, directly after _1's 2131296307, because "10"
    // sorts before "2" as text; so the id for index n is not _0's value plus n (2131296306 + 2
    // gives _10, not _2). Map an index to an id through the named fields instead.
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

    // accessibility_custom_action_2 arrives only at 2131296318, after _19's 2131296317, by the
    // same text ordering.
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

    // _30 (2131296330) follows _3 (2131296329) for the same reason: a shorter name that is a
    // prefix of a longer one sorts first.
    public static final int accessibility_custom_action_30 = 2131296330;

    public static final int accessibility_custom_action_31 = 2131296331;

    public static final int accessibility_custom_action_4 = 2131296332;

    public static final int accessibility_custom_action_5 = 2131296333;

    public static final int accessibility_custom_action_6 = 2131296334;

    public static final int accessibility_custom_action_7 = 2131296335;

    public static final int accessibility_custom_action_8 = 2131296336;

    // accessibility_custom_action_9 closes the run at 2131296337, and action0 takes the next
    // number, 2131296338.
    public static final int accessibility_custom_action_9 = 2131296337;

    // action0 ends in a digit with no underscore, so it sorts before action_bar even though both
    // start with "action".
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

    // activity_chooser_view_content is 2131296357; the next field declared here,
    // adapter_item_ecg_avg, holds 2131296367, and the nine values between, 2131296358 to
    // 2131296366, belong to adapter_item_amz_, adapter_item_clock_dial_, adapter_item_device_logo_
    // and adapter_item_dial_ fields in the trailing group.
    public static final int activity_chooser_view_content = 2131296357;










    // adapter_item_ecg_avg is 2131296367, and adapter_item_ecg_avg_heart in the trailing group is
    // 2131296368, so here a name that extends another lands right after it.
    public static final int adapter_item_ecg_avg = 2131296367;


    // adapter_item_ecg_avg_heart_unit is 2131296369, the third step in the chain avg, avg_heart,
    // avg_heart_unit.
    public static final int adapter_item_ecg_avg_heart_unit = 2131296369;

    // adapter_item_ecg_icon is 2131296370, and adapter_item_ecg_time, declared in the trailing
    // group, is 2131296371.
    public static final int adapter_item_ecg_icon = 2131296370;










    // adapter_sport_history_item_calorie_layout is 2131296380, one above
    // adapter_sport_history_item_calorie (2131296379). Most adapter_sport_history_item_ ids live
    // in the trailing group; only the three _layout fields are declared in this part.
    public static final int adapter_sport_history_item_calorie_layout = 2131296380;





    // adapter_sport_history_item_duration_layout is 2131296385, between duration (2131296384) and
    // icon (2131296386), both in the trailing group.
    public static final int adapter_sport_history_item_duration_layout = 2131296385;



    // adapter_sport_history_item_pace_layout is 2131296388, with pace at 2131296387 and time at
    // 2131296389 in the trailing group.
    public static final int adapter_sport_history_item_pace_layout = 2131296388;





    // adapter_sport_item_calorie starts the adapter_sport_item_ run at 2131296393, right after
    // adapter_sport_history_item_type's 2131296392, since "item" sorts after "history_item".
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

    // add (2131296404), btn_add (2131296479) and button_add (2131296513) are three distinct
    // fields; passing the wrong one to a lookup gives a different id with no compile-time warning.
    public static final int add = 2131296404;

    public static final int adjust_height = 2131296405;

    public static final int adjust_width = 2131296406;

    // agentweb_webview_id is 2131296407, and the four alarm_clock_reminder_item_ fields that
    // follow take 2131296408 to 2131296411, only one of them declared in this part.
    public static final int agentweb_webview_id = 2131296407;


    // alarm_clock_reminder_item_layout is 2131296409, between _content (2131296408) and _switch
    // (2131296410), both declared in the trailing group.
    public static final int alarm_clock_reminder_item_layout = 2131296409;



    // alertTitle (2131296412) lands between alarm_clock_reminder_item_title (2131296411) and
    // ali_iv (2131296413); mixed-case names follow the same character-code order as the rest.
    public static final int alertTitle = 2131296412;


    // aligned is 2131296414, after ali_iv's 2131296413, because the underscore's code is lower
    // than any lowercase letter.
    public static final int aligned = 2131296414;

    public static final int all = 2131296415;

    public static final int always = 2131296416;


    // amu_text is 2131296418, directly after amapView (2131296417) from the trailing group.
    public static final int amu_text = 2131296418;

    // amz_check_order_layout opens the amz_ range at 2131296419; amz_ll (2131296420), amz_next
    // (2131296421) and amz_next_iv (2131296422) follow in the trailing group.
    public static final int amz_check_order_layout = 2131296419;




    // amz_order_desc_tv is 2131296423; amz_order_edt (2131296424) and amz_order_error_tips_tv
    // (2131296425) come next, from the trailing group.
    public static final int amz_order_desc_tv = 2131296423;



    // amz_order_ll (2131296426) to amz_order_title_tv (2131296428) are declared here, and
    // amz_randomView takes 2131296429 in the trailing group.
    public static final int amz_order_ll = 2131296426;

    public static final int amz_order_tips_tv = 2131296427;

    public static final int amz_order_title_tv = 2131296428;


    // animateToEnd is 2131296430, directly after amz_randomView's 2131296429.
    public static final int animateToEnd = 2131296430;

    public static final int animateToStart = 2131296431;

    // appCompatImageView, appCompatImageView2 and appCompatImageView3 run 2131296432 to
    // 2131296434, and app_not_vip follows at 2131296435 because the capital C sorts before the
    // underscore.
    public static final int appCompatImageView = 2131296432;

    public static final int appCompatImageView2 = 2131296433;

    public static final int appCompatImageView3 = 2131296434;


    // app_other_setting (2131296436) and app_setting (2131296437) are separate ids; app_vip_title,
    // at 2131296439, closes the app_ names after app_status's 2131296438.
    public static final int app_other_setting = 2131296436;

    public static final int app_setting = 2131296437;

    public static final int app_status = 2131296438;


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


    // back_tiny is 2131296451, right after back (2131296450) from the trailing group.
    public static final int back_tiny = 2131296451;

    public static final int background_switch = 2131296452;





    // banner_data_key (2131296457) and banner_pos_key (2131296458) follow the four trailing-group
    // fields banner to banner_container_noise, which take 2131296453 to 2131296456.
    public static final int banner_data_key = 2131296457;

    public static final int banner_pos_key = 2131296458;

    public static final int barrier = 2131296459;

    public static final int baseline = 2131296460;

    public static final int battery_level = 2131296461;

    // battery_time_layout is 2131296462, and bc_glucose (2131296463) and bc_oxygen (2131296464)
    // come after it from the trailing group.
    public static final int battery_time_layout = 2131296462;



    public static final int beginning = 2131296466;

    // blocking is 2131296467, and blurView, declared in the trailing group, is 2131296468.
    public static final int blocking = 2131296467;


    public static final int both_month_week_view = 2131296469;

    // bottom (2131296470) sits among the b-names, far from BOTTOM (2131296259) at the top of the
    // class.
    public static final int bottom = 2131296470;

    // bottomPopupContainer is 2131296471 and bottom_navigation_bar in the trailing group is
    // 2131296472; the capital P sorts before the underscore.
    public static final int bottomPopupContainer = 2131296471;


    public static final int bottom_progress = 2131296473;

    public static final int bottom_seek_progress = 2131296474;

    public static final int bounce = 2131296475;

    // brightness_progressbar is 2131296476; btnCancel (2131296477) and btnSubmit (2131296478) in
    // the trailing group precede btn_add (2131296479) because capital letters sort before the
    // underscore.
    public static final int brightness_progressbar = 2131296476;












    // btn_ignore is 2131296488, between btn_goto_pay and btn_join; of the btn_ fields, only
    // btn_ignore, btn_native_creative and btn_upgrade are declared in this part, and the rest are
    // in the trailing group.
    public static final int btn_ignore = 2131296488;





    // btn_native_creative is 2131296493, between btn_manual (2131296492) and btn_neg (2131296494).
    public static final int btn_native_creative = 2131296493;















    // btn_upgrade is 2131296508, between btn_sure (2131296507) and btn_vip (2131296509).
    public static final int btn_upgrade = 2131296508;



    // bubbleContainer is 2131296511, right after btn_vip2's 2131296510.
    public static final int bubbleContainer = 2131296511;

    public static final int buttonPanel = 2131296512;

    // button_add (2131296513) is unrelated in value to btn_add (2131296479) despite the similar
    // name.
    public static final int button_add = 2131296513;

    public static final int bvp_layout_indicator = 2131296514;





    // cancel_action is 2131296519, after the four trailing-group fields calendar, camera_focus,
    // camera_previewFrameLayout and camera_surfaceView (2131296515 to 2131296518).
    public static final int cancel_action = 2131296519;

    // cancel_button (2131296520) is one of several cancel ids: btnCancel is 2131296477, btn_cancel
    // 2131296480, rl_cancel 2131297989 and tv_cancel 2131298675, so the exact field name decides
    // the number.
    public static final int cancel_button = 2131296520;

    // capture_layout is 2131296521, and catalog in the trailing group is 2131296522.
    public static final int capture_layout = 2131296521;



































    // center is 2131296556, right after cb_type6's 2131296555; the 33 cb fields from cb1 to
    // cb_type6 fill 2131296523 to 2131296555 and are declared in the trailing group.
    public static final int center = 2131296556;

    public static final int centerPopupContainer = 2131296557;

    public static final int center_crop = 2131296558;

    public static final int center_horizontal = 2131296559;

    public static final int center_vertical = 2131296560;

    // chain is 2131296561, and chart, in the trailing group, is 2131296563.
    public static final int chain = 2131296561;


    public static final int check_view = 2131296564;

    public static final int checkbox = 2131296565;

    public static final int checked = 2131296566;

    // chip (2131296567) precedes chip1 to chip3 (2131296568 to 2131296570), and chip_group comes
    // after them at 2131296571 because digits sort before the underscore.
    public static final int chip = 2131296567;

    public static final int chip1 = 2131296568;

    public static final int chip2 = 2131296569;

    public static final int chip3 = 2131296570;

    public static final int chip_group = 2131296571;

    public static final int chronometer = 2131296572;

    public static final int circle = 2131296573;

    public static final int circle_center = 2131296574;


    // cl_health_order is 2131296576, between cl_container (2131296575) and cl_item (2131296577),
    // both in the trailing group with the other cl_ fields up to cl_share_layout at 2131296584.
    public static final int cl_health_order = 2131296576;









    // cl_weight_layout, at 2131296585, is the last cl_ field and directly follows cl_share_layout.
    public static final int cl_weight_layout = 2131296585;

    public static final int clarity = 2131296586;

    public static final int clear_text = 2131296587;

    // climb_goal_setting has no initializer here; the static block assigns it 2131296588, one
    // above clear_text's 2131296587. Because it is not a constant variable, it cannot serve as a
    // switch case label or an annotation value, and reading it from another class makes this class
    // initialize.
    public static final int climb_goal_setting;

    // climb_goal_setting_layout is assigned 2131296589 in the static block, while its _right and
    // _title siblings keep 2131296590 and 2131296591 in their declarations, so the four climb ids
    // mix both forms.
    public static final int climb_goal_setting_layout;

    public static final int climb_goal_setting_right = 2131296590;

    public static final int climb_goal_setting_title = 2131296591;

    public static final int clip_horizontal = 2131296592;

    public static final int clip_vertical = 2131296593;

    // clock_dial_empty_layout is blank and receives 2131296594 in the static block, while the next
    // id, clock_dial_header_layout at 2131296595, is a literal; a switch over these ids could use
    // the header one as a case label but not this one.
    public static final int clock_dial_empty_layout;

    public static final int clock_dial_header_layout = 2131296595;

    // clock_dial_iv gets 2131296596 from the static block; without that assignment compilation
    // fails, because a blank final static field must be definitely assigned by the end of static
    // initialization.
    public static final int clock_dial_iv;

    // clock_dial_pointer_cv is set to 2131296597 in the static block.
    public static final int clock_dial_pointer_cv;

    // clock_dial_type is set to 2131296598 in the static block, just below clockwise's literal
    // 2131296599.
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

    // container receives 2131296609 in the static block; cl_container (2131296575), rl_container
    // (2131297994) and vp_container (2131299239) are different fields with different numbers.
    public static final int container;

    // content receives 2131296610 and content_container 2131296612 in the static block;
    // contentPanel, between them at 2131296611, is the only one of the three set in its
    // declaration, and its capital P sorts before the underscore.
    public static final int content;

    public static final int contentPanel = 2131296611;

    public static final int content_container;

    public static final int contiguous = 2131296613;

    public static final int controls_shadow = 2131296614;

    public static final int controls_wrapper = 2131296615;

    public static final int coordinator = 2131296616;

    public static final int cos = 2131296617;

    // count_down is blank and set to 2131296618 in the static block, just below counterclockwise's
    // 2131296619.
    public static final int count_down;

    public static final int counterclockwise = 2131296619;

    // course_share is set to 2131296620 in the static block, directly after counterclockwise.
    public static final int course_share;

    // cp_pro (2131296621), cp_progress (2131296622), cp_rest (2131296623) and cp_timer
    // (2131296624) are all blank and assigned in one consecutive stretch of the static block.
    public static final int cp_pro;

    public static final int cp_progress;

    public static final int cp_rest;

    public static final int cp_timer;

    // csv_bar takes 2131296625 from the static block, one below current's literal 2131296626.
    public static final int csv_bar;

    public static final int current = 2131296626;

    public static final int custom = 2131296627;

    public static final int customPanel = 2131296628;

    public static final int cut = 2131296629;

    // cycling_goal_setting and cycling_goal_setting_layout are assigned 2131296630 and 2131296631
    // in the static block, like the climb_goal_setting pair; their _right and _title fields keep
    // literals.
    public static final int cycling_goal_setting;

    public static final int cycling_goal_setting_layout;

    public static final int cycling_goal_setting_right = 2131296632;

    public static final int cycling_goal_setting_title = 2131296633;

    public static final int dark = 2131296634;

    public static final int dash = 2131296635;

    public static final int date_picker_actions = 2131296637;

    // day is blank and set to 2131296639; rb_day, tv_day and vp_day are separate fields with their
    // own numbers.
    public static final int day;

    public static final int decelerate = 2131296640;

    public static final int decelerateAndComplete = 2131296641;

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

    // detail_blood_columnChartView is blank and set to 2131296656, one below
    // detail_blood_dbp_bg_iv's literal 2131296657.
    public static final int detail_blood_columnChartView;

    public static final int detail_blood_dbp_bg_iv = 2131296657;

    public static final int detail_blood_dbp_bg_tv = 2131296658;

    public static final int detail_blood_sbp_bg_iv = 2131296659;

    public static final int detail_blood_sbp_bg_tv = 2131296660;

    public static final int detail_blood_title_layout = 2131296661;

    // detail_ecg_report_heart, _height, _time and _weight are blank and take 2131296662 to
    // 2131296665 in the static block.
    public static final int detail_ecg_report_heart;

    public static final int detail_ecg_report_height;

    public static final int detail_ecg_report_time;

    public static final int detail_ecg_report_weight;

    // detail_first_ll keeps its literal 2131296666, while detail_first_tv and detail_first_tv_unit
    // beside it are set in the static block to 2131296667 and 2131296668.
    public static final int detail_first_ll = 2131296666;

    public static final int detail_first_tv;

    public static final int detail_first_tv_unit;

    // detail_four_ll, detail_four_tv and detail_four_tv_unit take 2131296669 to 2131296671; the
    // words follow text order, so "four" sits between "first" and "second" rather than after
    // "third".
    public static final int detail_four_ll;

    public static final int detail_four_tv;

    public static final int detail_four_tv_unit;

    // detail_heart_columnChartView (2131296672) and detail_oxygen_columnChartView (2131296673) are
    // both set in the static block.
    public static final int detail_heart_columnChartView;

    public static final int detail_oxygen_columnChartView;

    // detail_oxygen_title is set to 2131296674 in the static block, while
    // detail_oxygen_title_layout keeps its literal 2131296675.
    public static final int detail_oxygen_title;

    public static final int detail_oxygen_title_layout = 2131296675;

    public static final int detail_second_ll = 2131296676;

    // detail_second_tv and detail_second_tv_unit are set to 2131296677 and 2131296678, after
    // detail_second_ll's literal 2131296676.
    public static final int detail_second_tv;

    public static final int detail_second_tv_unit;

    // detail_sleepChartView (2131296679) and detail_sleepHistogramView (2131296680) come before
    // detail_sleep_deep_layout (2131296681) because capital letters sort before the underscore.
    public static final int detail_sleepChartView;

    public static final int detail_sleepHistogramView;

    public static final int detail_sleep_deep_layout = 2131296681;

    public static final int detail_sleep_light_layout = 2131296682;

    public static final int detail_sleep_wake_layout = 2131296683;

    // detail_start_btn through detail_start_unit_tv are all blank and take the six values
    // 2131296684 to 2131296689 in the static block.
    public static final int detail_start_btn;

    public static final int detail_start_data_tv;

    public static final int detail_start_gv;

    public static final int detail_start_iv;

    public static final int detail_start_layout;

    public static final int detail_start_unit_tv;

    // detail_step_columnChartView is set to 2131296690 in the static block.
    public static final int detail_step_columnChartView;

    // detail_third_ll, detail_third_tv and detail_third_tv_unit take 2131296691 to 2131296693.
    public static final int detail_third_ll;

    public static final int detail_third_tv;

    public static final int detail_third_tv_unit;

    // device is set to 2131296694 in the static block and precedes every device_ field, the first
    // of which, device_about_des, is 2131296695.
    public static final int device;

    public static final int device_about_des;

    public static final int device_about_layout;

    public static final int device_about_title = 2131296697;

    public static final int device_alarm_des = 2131296698;

    // device_alarm_setting_layout is set to 2131296699, between the literals device_alarm_des
    // (2131296698) and device_alarm_setting_title (2131296700).
    public static final int device_alarm_setting_layout;

    public static final int device_alarm_setting_title = 2131296700;

    // device_alexa_layout (2131296701) and device_alexa_state (2131296702) are set in the static
    // block, and device_alexa_title keeps the literal 2131296703.
    public static final int device_alexa_layout;

    public static final int device_alexa_state;

    public static final int device_alexa_title = 2131296703;

    public static final int device_app_store_des = 2131296704;

    // device_app_store_layout is set to 2131296705, between device_app_store_des and
    // device_app_store_title.
    public static final int device_app_store_layout;

    public static final int device_app_store_title = 2131296706;

    // device_bind_layout (2131296707), device_bind_name (2131296708) and
    // device_bluetooth_call_layout (2131296709) are three consecutive static-block assignments.
    public static final int device_bind_layout;

    public static final int device_bind_name;

    public static final int device_bluetooth_call_layout;

    public static final int device_bluetooth_call_title = 2131296710;

    public static final int device_bt_call_des = 2131296711;

    public static final int device_call_des = 2131296712;

    // device_call_reminder_layout and its switchButton take 2131296713 and 2131296714 in the
    // static block, between the literals device_call_des (2131296712) and
    // device_call_reminder_title (2131296715).
    public static final int device_call_reminder_layout;

    public static final int device_call_reminder_switchButton;

    public static final int device_call_reminder_title = 2131296715;

    public static final int device_camera_des = 2131296716;

    // device_camera_layout (2131296717), device_camera_switch_layout (2131296718),
    // device_camera_switch_switchButton (2131296719) and device_camera_title (2131296721) are set
    // in the static block; device_camera_switch_title keeps its literal 2131296720 in the middle
    // of them.
    public static final int device_camera_layout;

    public static final int device_camera_switch_layout;

    public static final int device_camera_switch_switchButton;

    public static final int device_camera_switch_title = 2131296720;

    public static final int device_camera_title;

    // device_connect_state_tv (2131296722) and device_contact_us_layout (2131296723) are set in
    // the static block.
    public static final int device_connect_state_tv;

    public static final int device_contact_us_layout;

    public static final int device_contract_des = 2131296724;

    public static final int device_contract_title = 2131296725;

    // device_course is set to 2131296726, between device_contract_title (2131296725) and
    // device_course_des (2131296727).
    public static final int device_course;

    public static final int device_course_des = 2131296727;

    public static final int device_course_title = 2131296728;

    // device_dial_push_layout and device_dial_push_title are set to 2131296729 and 2131296730 in
    // the static block.
    public static final int device_dial_push_layout;

    public static final int device_dial_push_title;

    public static final int device_disturb_des = 2131296731;

    // device_disturb_mode_layout is set to 2131296732, between device_disturb_des and
    // device_disturb_mode_title.
    public static final int device_disturb_mode_layout;


    public static final int device_disturb_mode_title = 2131296733;
    public static final int device_ecg_des = 2131296734;
    // device_ecg_detection_layout (2131296735) sits one below device_ecg_detection_title;
    // device_fast_help_layout (2131296737) shows the other pattern, with its switchButton at
    // 2131296738 before the title at 2131296739.
    public static final int device_ecg_detection_layout;
    public static final int device_ecg_detection_title = 2131296736;
    public static final int device_fast_help_layout;
    public static final int device_fast_help_switchButton;
    public static final int device_fast_help_title = 2131296739;
    public static final int device_feedback_des = 2131296740;
    // device_feedback_layout (2131296741) and device_feedback_num (2131296742) are set in the
    // static block; iv_feedback_num (2131297284) is a separate field.
    public static final int device_feedback_layout;
    public static final int device_feedback_num;
    public static final int device_feedback_title = 2131296743;
    public static final int device_find_device_des = 2131296744;
    // device_find_device_layout is set to 2131296745.
    public static final int device_find_device_layout;
    public static final int device_find_device_title = 2131296746;
    // device_firmware_version, its _layout and its _new take 2131296747 to 2131296749 in the
    // static block, and device_firmware_version_title keeps 2131296750.
    public static final int device_firmware_version;
    public static final int device_firmware_version_layout;
    public static final int device_firmware_version_new;
    public static final int device_firmware_version_title = 2131296750;
    // device_game_layout is set to 2131296751; no _des or _title field with that prefix is
    // declared beside it.
    public static final int device_game_layout;
    public static final int device_gesture_des = 2131296752;
    // device_gesture_layout is set to 2131296753.
    public static final int device_gesture_layout;
    public static final int device_gesture_title = 2131296754;
    public static final int device_goal_setting_des = 2131296755;
    // device_goal_setting_layout is set to 2131296756.
    public static final int device_goal_setting_layout;
    public static final int device_goal_setting_title = 2131296757;
    public static final int device_google_fit_des = 2131296758;
    // device_google_fit_layout is set to 2131296759.
    public static final int device_google_fit_layout;
    public static final int device_google_fit_title = 2131296760;
    public static final int device_heart_des = 2131296761;
    // device_heart_detection_layout and device_heart_detection_title are both blank, set to
    // 2131296762 and 2131296763, unlike the ecg detection pair whose title is a literal.
    public static final int device_heart_detection_layout;
    public static final int device_heart_detection_title;
    public static final int device_help_des = 2131296764;
    // device_help_layout is set to 2131296765.
    public static final int device_help_layout;
    public static final int device_help_title = 2131296766;
    // device_logo_iv (2131296767) and device_logo_recyclerView (2131296768) are set in the static
    // block; adapter_item_device_logo_iv (2131296362) is a separate id.
    public static final int device_logo_iv;
    public static final int device_logo_recyclerView;
    // device_map_setting_des and device_map_setting_layout are set to 2131296769 and 2131296770.
    public static final int device_map_setting_des;
    public static final int device_map_setting_layout;
    public static final int device_map_setting_title = 2131296771;
    // device_menstrual_assistant_layout is set to 2131296772.
    public static final int device_menstrual_assistant_layout;
    public static final int device_menstrual_assistant_title = 2131296773;
    public static final int device_music_des = 2131296774;
    // device_music_layout is set to 2131296775.
    public static final int device_music_layout;
    public static final int device_music_title = 2131296776;
    public static final int device_nfc_des = 2131296777;
    // device_nfc_layout is set to 2131296778.
    public static final int device_nfc_layout;
    public static final int device_nfc_title = 2131296779;
    // device_no_bind_layout is set to 2131296780 in the static block, while device_no_bind_tv
    // keeps its literal 2131296781.
    public static final int device_no_bind_layout;
    public static final int device_no_bind_tv = 2131296781;
    // device_notification_layout is set to 2131296782.
    public static final int device_notification_layout;
    public static final int device_notification_title = 2131296783;
    public static final int device_notify_des = 2131296784;
    public static final int device_permission_des = 2131296785;
    // device_permission_layout is set to 2131296786.
    public static final int device_permission_layout;
    public static final int device_permission_title = 2131296787;
    public static final int device_qr_des = 2131296788;
    // device_qrcode_layout is set to 2131296789.
    public static final int device_qrcode_layout;
    public static final int device_qrcode_title = 2131296790;
    public static final int device_raise_des = 2131296791;
    // device_raise_hand_layout and its switchButton are set to 2131296792 and 2131296793.
    public static final int device_raise_hand_layout;
    public static final int device_raise_hand_switchButton;
    public static final int device_raise_hand_title = 2131296794;
    public static final int device_remind_des = 2131296795;
    // device_reminder_mode_layout is set to 2131296796.
    public static final int device_reminder_mode_layout;
    public static final int device_reminder_mode_title = 2131296797;
    public static final int device_scan_qr_tv = 2131296798;
    // device_sedentary_reminder_layout is set to 2131296799.
    public static final int device_sedentary_reminder_layout;
    public static final int device_sedentary_reminder_title = 2131296800;
    public static final int device_setting_des = 2131296801;
    // device_setting_layout is set to 2131296802.
    public static final int device_setting_layout;
    public static final int device_setting_title = 2131296803;
    public static final int device_sms_des = 2131296804;
    // device_sms_reminder_layout and its switchButton are set to 2131296805 and 2131296806.
    public static final int device_sms_reminder_layout;
    public static final int device_sms_reminder_switchButton;
    public static final int device_sms_reminder_title = 2131296807;
    // device_status_layout (2131296808), device_syn_data (2131296809), device_syn_data_layout
    // (2131296810) and device_sync_contact_layout (2131296811) are four consecutive static-block
    // values; "syn_" and "sync_" are different prefixes, and syn_data sorts first because the
    // underscore precedes c.
    public static final int device_status_layout;
    public static final int device_syn_data;
    public static final int device_syn_data_layout;
    public static final int device_sync_contact_layout;
    public static final int device_sync_contact_title = 2131296812;
    // device_time_system and device_time_system_layout are set to 2131296813 and 2131296814.
    public static final int device_time_system;
    public static final int device_time_system_layout;
    public static final int device_time_system_title = 2131296815;
    public static final int device_title = 2131296816;
    // device_unit_setting_des and _layout take 2131296817 and 2131296818, and device_update_des
    // and _layout take 2131296820 and 2131296821; their _title fields keep literals.
    public static final int device_unit_setting_des;
    public static final int device_unit_setting_layout;
    public static final int device_unit_setting_title = 2131296819;
    public static final int device_update_des;
    public static final int device_update_layout;
    public static final int device_update_title = 2131296822;
    public static final int device_user_data = 2131296823;
    public static final int device_user_data_layout = 2131296824;
    public static final int device_user_data_title = 2131296825;
    // device_water_reminder_layout is set to 2131296826.
    public static final int device_water_reminder_layout;
    public static final int device_water_reminder_title = 2131296827;
    public static final int device_wifi_des = 2131296828;
    // device_wifi_layout is set to 2131296829.
    public static final int device_wifi_layout;
    public static final int device_wifi_title = 2131296830;
    // dial_icon is set to 2131296831 in the static block, while dial_icon_photo keeps its literal
    // 2131296832.
    public static final int dial_icon;
    public static final int dial_icon_photo = 2131296832;
    // dial_pointer_iv, dial_pointer_vp, dial_upgrade_btn, dial_upgrade_recyclerView,
    // dial_upgrade_tip and dial_xky_upgrade_recyclerView take 2131296833 to 2131296838 in the
    // static block.
    public static final int dial_pointer_iv;
    public static final int dial_pointer_vp;
    public static final int dial_upgrade_btn;
    public static final int dial_upgrade_recyclerView;
    public static final int dial_upgrade_tip;
    public static final int dial_xky_upgrade_recyclerView;
    // dialog is set to 2131296839, while dialog_button keeps 2131296840.
    public static final int dialog;
    public static final int dialog_button = 2131296840;
    public static final int dialog_cancel = 2131296841;
    public static final int dialog_edt = 2131296842;
    // dialog_loading_tip is set to 2131296843, and dialog_loading_view keeps its literal
    // 2131296844.
    public static final int dialog_loading_tip;
    public static final int dialog_loading_view = 2131296844;
    // dialog_nfc_desc_tv, dialog_nfc_title_tv and dialog_nfc_type_iv take 2131296845 to
    // 2131296847.
    public static final int dialog_nfc_desc_tv;
    public static final int dialog_nfc_title_tv;
    public static final int dialog_nfc_type_iv;
    public static final int dialog_sure = 2131296848;
    public static final int dialog_title = 2131296849;
    // disableHome is 2131296852, three above dialog_title's 2131296849; the jump is harmless
    // because nothing here derives one id from another.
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
    // ecgReportView (2131296872) and ecg_history_tip (2131296873) are set in the static block; the
    // capital R sorts before the underscore, so ecgReportView comes first.
    public static final int ecgReportView;
    public static final int ecg_history_tip;
    public static final int ecg_list_empty_iv = 2131296874;
    // ecg_list_empty_layout is set to 2131296875 and ecg_list_recyclerView to 2131296876, after
    // ecg_list_empty_iv's literal 2131296874.
    public static final int ecg_list_empty_layout;
    public static final int ecg_list_recyclerView;
    public static final int edit_query = 2131296877;
    // edt_delete is set to 2131296878.
    public static final int edt_delete;
    public static final int elastic = 2131296879;
    // email_register is set to 2131296880.
    public static final int email_register;
    public static final int embed = 2131296881;
    // end is set to 2131296882 in the static block; endToStart (2131296883) and end_padder
    // (2131296884) keep literals, and end_wheelView is set to 2131296885.
    public static final int end;
    public static final int endToStart = 2131296883;
    public static final int end_padder = 2131296884;
    public static final int end_wheelView;
    // ep_ecg is set to 2131296888, three above end_wheelView's 2131296885.
    public static final int ep_ecg;
    // et_input, et_pwd, et_re_pwd, et_search and et_wifi_name take 2131296889 to 2131296893 in the
    // static block.
    public static final int et_input;
    public static final int et_pwd;
    public static final int et_re_pwd;
    public static final int et_search;
    // et_wifi_name (2131296893) and tv_wifi_name (2131299133) carry the same trailing comment in
    // the static block but are different fields.
    public static final int et_wifi_name;
    public static final int expand = 2131296895;
    public static final int expand_activities_button = 2131296896;
    public static final int expanded_menu = 2131296897;
    public static final int fade = 2131296898;
    public static final int fast_exchange_hint = 2131296899;
    public static final int fast_exchange_iv = 2131296900;
    // fast_exchange_ll is set to 2131296901, while fast_exchange_iv and fast_exchange_tv on either
    // side keep literals.
    public static final int fast_exchange_ll;
    public static final int fast_exchange_tv = 2131296902;
    // fb_content_ll is set to 2131296903; the fb_ and fe_ fields use parallel name suffixes but
    // separate ranges, for example fb_desc_edt at 2131296905 and fe_desc_edt at 2131296958.
    public static final int fb_content_ll;
    public static final int fb_desc_cl = 2131296904;
    public static final int fb_desc_edt;
    public static final int fb_desc_tips_tv;
    public static final int fb_desc_title_must;
    public static final int fb_desc_title_tv = 2131296908;
    public static final int fb_done_iv = 2131296909;
    public static final int fb_done_iv_tv1 = 2131296910;
    public static final int fb_done_iv_tv2 = 2131296911;
    // fb_done_ll is set to 2131296912.
    public static final int fb_done_ll;
    public static final int fb_email_cl = 2131296913;
    // fb_email_edt is set to 2131296914.
    public static final int fb_email_edt;
    public static final int fb_email_title_must = 2131296915;
    public static final int fb_email_title_tv = 2131296916;
    public static final int fb_image_iv = 2131296917;
    // fb_images_cl, fb_images_list_cl and fb_images_list_gv take 2131296918 to 2131296920.
    public static final int fb_images_cl;
    public static final int fb_images_list_cl;
    public static final int fb_images_list_gv;
    public static final int fb_images_title_tv = 2131296921;
    public static final int fb_model_cl = 2131296922;
    // fb_model_edt (2131296923), fb_name_edt (2131296926), fb_order_edt (2131296930) and
    // fb_title_edt (2131296936) are set in the static block, while their _cl and _title_tv
    // neighbours keep literals.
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
    // fb_submit_btn is set to 2131296934.
    public static final int fb_submit_btn;
    public static final int fb_title_cl = 2131296935;
    public static final int fb_title_edt;
    public static final int fb_title_title_must = 2131296937;
    public static final int fb_title_title_tv = 2131296938;
    // fb_type_cl and fb_type_desc_tv are set to 2131296939 and 2131296940.
    public static final int fb_type_cl;
    public static final int fb_type_desc_tv;
    public static final int fb_type_iv = 2131296941;
    public static final int fb_type_title_must = 2131296942;
    public static final int fb_type_title_tv = 2131296943;
    public static final int fe_area_cl = 2131296944;
    // fe_area_edt is set to 2131296945; as with the fb_ fields, each fe_*_edt field here is blank
    // while its _cl and _title_tv neighbours hold literals.
    public static final int fe_area_edt;
    public static final int fe_area_title_must = 2131296946;
    public static final int fe_area_title_tv = 2131296947;
    public static final int fe_city_cl = 2131296948;
    public static final int fe_city_edt;
    public static final int fe_city_title_must = 2131296950;
    public static final int fe_city_title_tv = 2131296951;
    // fe_content_ll is set to 2131296952.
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
    // fe_done_ll is set to 2131296965.
    public static final int fe_done_ll;
    public static final int fe_email_cl = 2131296966;
    public static final int fe_email_edt;
    public static final int fe_email_title_must = 2131296968;
    public static final int fe_email_title_tv = 2131296969;
    public static final int fe_floor_cl = 2131296970;
    public static final int fe_floor_edt;
    public static final int fe_floor_title_tv = 2131296972;
    public static final int fe_image_iv = 2131296973;
    // fe_images_cl, fe_images_list_cl and fe_images_list_gv take 2131296974 to 2131296976.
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
    // fe_order_tv is set to 2131296985 in the static block, whereas fb_order_tv keeps its literal
    // 2131296933.
    public static final int fe_order_tv;
    public static final int fe_postcode_cl = 2131296986;
    public static final int fe_postcode_edt;
    public static final int fe_postcode_title_must = 2131296988;
    public static final int fe_postcode_title_tv = 2131296989;
    public static final int fe_street_cl = 2131296990;
    public static final int fe_street_edt;
    public static final int fe_street_title_must = 2131296992;
    public static final int fe_street_title_tv = 2131296993;
    // fe_submit_btn is set to 2131296994, and fe_type_cl and fe_type_desc_tv to 2131296995 and
    // 2131296996.
    public static final int fe_submit_btn;
    public static final int fe_type_cl;
    public static final int fe_type_desc_tv;
    public static final int fe_type_iv = 2131296997;
    public static final int fe_type_title_must = 2131296998;
    public static final int fe_type_title_tv = 2131296999;
    public static final int feedback_hint = 2131297000;
    public static final int feedback_iv = 2131297001;
    // feedback_ll is set to 2131297002.
    public static final int feedback_ll;
    public static final int feedback_tv = 2131297003;
    // female_iv and female_layout are set to 2131297004 and 2131297005; male_iv and male_layout
    // are far away at 2131297599 and 2131297600.
    public static final int female_iv;
    public static final int female_layout;
    public static final int fill = 2131297006;
    public static final int fill_horizontal = 2131297007;
    public static final int fill_vertical = 2131297008;
    public static final int filled = 2131297009;
    // firmware_upgrade_progress, _start and _tip take 2131297010 to 2131297012.
    public static final int firmware_upgrade_progress;
    public static final int firmware_upgrade_start;
    public static final int firmware_upgrade_tip;
    public static final int first_day_of_month = 2131297013;
    // fixed is 2131297015, two above first_day_of_month's 2131297013.
    public static final int fixed = 2131297015;
    // fl is set to 2131297016 in the static block; fl_add keeps 2131297017, and fl_contain,
    // fl_like and fl_vip are blank with 2131297018, 2131297020 and 2131297026.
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
    // flt_container is set to 2131297029.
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
    public static final int glide_custom_view_target_tag = 2131297039;
    // glsurfaceview is set to 2131297040, just below gone's literal 2131297041.
    public static final int glsurfaceview;
    public static final int gone = 2131297041;
    // googleMap is set to 2131297042 in the static block, and grid, the next literal, is
    // 2131297045.
    public static final int googleMap;
    public static final int grid = 2131297045;
    public static final int group_divider = 2131297046;
    public static final int guideline = 2131297048;
    public static final int guideline2 = 2131297049;
    public static final int guideline3 = 2131297050;
    public static final int guideline4 = 2131297051;
    public static final int hardware = 2131297052;
    // hb_pace is set to 2131297053.
    public static final int hb_pace;
    public static final int header_title = 2131297054;
    // health is set to 2131297055; many health_ fields after it are blank too, with numbers in the
    // static block between 2131297056 and 2131297118.
    public static final int health;
    public static final int health_banner_layout;
    public static final int health_blood_layout;
    public static final int health_blood_title = 2131297058;
    // health_blood_value is set to 2131297059, right after health_blood_title's literal.
    public static final int health_blood_value;
    // health_calc_circle_progress_bar is set to 2131297060.
    public static final int health_calc_circle_progress_bar;
    // health_date to health_device_state_iv take 2131297061 to 2131297066.
    public static final int health_date;
    public static final int health_detail_frameLayout;
    public static final int health_detail_select_day_tv;
    public static final int health_detail_tabLayout;
    public static final int health_detail_viewPager;
    public static final int health_device_state_iv;
    // health_distance_circle_progress_bar is set to 2131297067.
    public static final int health_distance_circle_progress_bar;
    // health_ecg_layout and health_ecg_title are set to 2131297068 and 2131297069.
    public static final int health_ecg_layout;
    public static final int health_ecg_title;
    // health_exercise_layout is set to 2131297070, while health_exercise_title keeps 2131297071.
    public static final int health_exercise_layout;
    public static final int health_exercise_title = 2131297071;
    // health_exercise_type_title, _unit and _value take 2131297072 to 2131297074.
    public static final int health_exercise_type_title;
    public static final int health_exercise_unit;
    public static final int health_exercise_value;
    // health_female_cycle_title and health_female_layout are set to 2131297075 and 2131297076.
    public static final int health_female_cycle_title;
    public static final int health_female_layout;
    public static final int health_female_title = 2131297077;
    // health_glucose_layout is set to 2131297078.
    public static final int health_glucose_layout;
    public static final int health_glucose_title = 2131297079;
    // health_glucose_value is set to 2131297080 in the static block, while health_glucose_value2
    // keeps its literal 2131297081, so the two suffixes differ in form.
    public static final int health_glucose_value;
    public static final int health_glucose_value2 = 2131297081;
    public static final int health_heart_hour = 2131297082;
    // health_heart_layout is set to 2131297083, between the literals health_heart_hour and
    // health_heart_minute.
    public static final int health_heart_layout;
    public static final int health_heart_minute = 2131297084;
    public static final int health_heart_title = 2131297085;
    // health_heart_value (2131297086), health_heart_value2 (2131297087) and
    // health_heart_value_unit (2131297088) are blank, but health_heart_value_unit2 keeps the
    // literal 2131297089; value2 sorts before value_unit because the digit precedes the
    // underscore.
    public static final int health_heart_value;
    public static final int health_heart_value2;
    public static final int health_heart_value_unit;
    public static final int health_heart_value_unit2 = 2131297089;
    public static final int health_order_layout = 2131297090;
    // health_oxygen_layout is set to 2131297091.
    public static final int health_oxygen_layout;
    public static final int health_oxygen_title = 2131297092;
    // health_oxygen_value and health_oxygen_value2 are set to 2131297093 and 2131297094.
    public static final int health_oxygen_value;
    public static final int health_oxygen_value2;
    public static final int health_refreshHeader = 2131297095;
    // health_refreshHeader keeps 2131297095 and health_refreshLayout is set to 2131297096;
    // refreshLayout (2131297921) and order_refreshLayout (2131297793) are separate fields.
    public static final int health_refreshLayout;
    // health_report_layout is set to 2131297097.
    public static final int health_report_layout;
    public static final int health_report_title = 2131297098;
    // health_sleep_layout is set to 2131297099.
    public static final int health_sleep_layout;
    public static final int health_sleep_title = 2131297100;
    // health_sleep_value and health_sleep_value2 are set to 2131297101 and 2131297102.
    public static final int health_sleep_value;
    public static final int health_sleep_value2;
    // health_step_calorie_value through health_step_layout take 2131297103 to 2131297108.
    public static final int health_step_calorie_value;
    public static final int health_step_circle_progress_bar;
    public static final int health_step_distance_value;
    public static final int health_step_distance_value_unit;
    public static final int health_step_goal_value;
    public static final int health_step_layout;
    public static final int health_step_title = 2131297109;
    // health_step_value is set to 2131297110, after health_step_title's literal 2131297109.
    public static final int health_step_value;
    // health_sync_progress_bar is set to 2131297111.
    public static final int health_sync_progress_bar;
    // health_temperature_layout is set to 2131297112.
    public static final int health_temperature_layout;
    public static final int health_temperature_title = 2131297113;
    // health_temperature_value is set to 2131297114.
    public static final int health_temperature_value;
    public static final int health_title_layout = 2131297115;
    public static final int health_user_name = 2131297116;
    // health_weight_layout and health_weight_value are set to 2131297117 and 2131297118.
    public static final int health_weight_layout;
    public static final int health_weight_value;
    public static final int heart_detail_title = 2131297119;
    // heart_title_heart is set to 2131297120, and heart_title_time to 2131297122, around
    // heart_title_heart_unit's literal 2131297121.
    public static final int heart_title_heart;
    public static final int heart_title_heart_unit = 2131297121;
    public static final int heart_title_time;
    // hhc_layout is set to 2131297123; home, the next literal, is 2131297125.
    public static final int hhc_layout;
    public static final int home = 2131297125;
    public static final int homeAsUp = 2131297126;
    public static final int honorRequest = 2131297127;
    public static final int horizontal = 2131297128;
    // hour is set to 2131297129; tv_hour (2131298815) is a separate field.
    public static final int hour;
    // hsv_effect is set to 2131297130.
    public static final int hsv_effect;
    public static final int hump = 2131297131;
    public static final int hybrid = 2131297132;
    // ib_back, ib_back2 and ib_back3 are set to 2131297133 to 2131297135; iv_back (2131297240) and
    // tv_back (2131298650) are separate ids.
    public static final int ib_back;
    public static final int ib_back2;
    public static final int ib_back3;
    public static final int ib_close;
    public static final int ib_discover_more;
    // ib_more, ib_more2 and ib_more3 take 2131297138 to 2131297140; iv_more is 2131297329 and
    // tv_more 2131298893.
    public static final int ib_more;
    public static final int ib_more2;
    public static final int ib_more3;
    // ib_sport_more and ib_ticket are set to 2131297141 and 2131297142, and ic_about follows at
    // 2131297143.
    public static final int ib_sport_more;
    public static final int ib_ticket;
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
    // ic_line is set to 2131297159 in the static block, while every other ic_ field around it
    // carries a literal.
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
    // icon is set to 2131297179, and icon_group keeps 2131297180.
    public static final int icon;
    public static final int icon_group = 2131297180;
    public static final int icon_only = 2131297181;
    // id_seekBarLayout is set to 2131297182.
    public static final int id_seekBarLayout;
    public static final int ifRoom = 2131297183;
    public static final int ignore = 2131297184;
    public static final int ignoreRequest = 2131297185;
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
    // imageview_more and img_line are set to 2131297197 and 2131297198.
    public static final int imageview_more;
    public static final int img_line;
    public static final int img_native_dislike = 2131297199;
    public static final int immersion_fits_layout_overlap = 2131297200;
    public static final int immersion_navigation_bar_view = 2131297201;
    public static final int immersion_status_bar_view = 2131297202;
    // indicator is set to 2131297203.
    public static final int indicator;
    public static final int info = 2131297204;
    // interval and interval_wheelView are set to 2131297205 and 2131297206.
    public static final int interval;
    public static final int interval_wheelView;
    public static final int invisible = 2131297207;
    public static final int inward = 2131297208;
    public static final int italic = 2131297209;
    public static final int item1 = 2131297210;
    public static final int item2 = 2131297211;
    public static final int item3 = 2131297212;
    public static final int item4 = 2131297213;
    // item_repeat_checkBox and item_repeat_week are set to 2131297214 and 2131297215.
    public static final int item_repeat_checkBox;
    public static final int item_repeat_week;
    public static final int item_touch_helper_previous_elevation = 2131297216;
    public static final int item_video_effect = 2131297217;
    // iv is set to 2131297218; ivClearText (2131297219, blank) and ivTorch (2131297220, literal)
    // come before iv_21_day because capital letters sort before the underscore.
    public static final int iv;
    // ivClearText is set to 2131297219 in the static block.
    public static final int ivClearText;
    public static final int ivTorch = 2131297220;
    // iv_21_day is set to 2131297221 and precedes iv_about (2131297222), since the digit 2 sorts
    // before any letter.
    public static final int iv_21_day;

    // View identifier constants, iv_about through mtrl_picker_header_title_and_selection.

    public static final int iv_about = 2131297222;
    // iv_about1 to iv_about3 (2131297223 to 2131297225) follow iv_about directly.
    public static final int iv_about1 = 2131297223;
    public static final int iv_about2 = 2131297224;
    public static final int iv_about3 = 2131297225;
    public static final int iv_account = 2131297226;
    // iv_action and iv_action_avatar are set to 2131297227 and 2131297228.
    public static final int iv_action;
    public static final int iv_action_avatar;
    public static final int iv_add = 2131297229;
    public static final int iv_add_device = 2131297230;
    // iv_alarm is set to 2131297231.
    public static final int iv_alarm;
    public static final int iv_alexa = 2131297232;
    public static final int iv_alipay = 2131297233;
    // iv_all_data_right and iv_anim are set to 2131297234 and 2131297235.
    public static final int iv_all_data_right;
    public static final int iv_anim;
    public static final int iv_app_logo = 2131297236;
    public static final int iv_arror = 2131297237;
    // iv_arrow is set to 2131297238, one above the literal iv_arror (2131297237); the names differ
    // by one letter and are separate fields.
    public static final int iv_arrow;
    // iv_avatar through iv_bg take 2131297239 to 2131297243.
    public static final int iv_avatar;
    public static final int iv_back;
    public static final int iv_banner;
    public static final int iv_battery;
    public static final int iv_bg;
    public static final int iv_blood = 2131297244;
    public static final int iv_blood_oxygen_img = 2131297245;
    public static final int iv_bottom_bg = 2131297246;
    // iv_breath and iv_breath2 are set to 2131297247 and 2131297248.
    public static final int iv_breath;
    public static final int iv_breath2;
    public static final int iv_calc = 2131297249;
    public static final int iv_calc3 = 2131297250;
    public static final int iv_calendar = 2131297251;
    // iv_call is set to 2131297252.
    public static final int iv_call;
    public static final int iv_caloric = 2131297253;
    public static final int iv_cancel = 2131297254;
    public static final int iv_change = 2131297255;
    public static final int iv_change2 = 2131297256;
    // iv_check through iv_connect_state take 2131297257 to 2131297261.
    public static final int iv_check;
    public static final int iv_choose;
    public static final int iv_close;
    public static final int iv_complete;
    public static final int iv_connect_state;
    public static final int iv_contract = 2131297262;
    public static final int iv_course = 2131297263;
    // iv_course_avatar is set to 2131297264.
    public static final int iv_course_avatar;
    public static final int iv_cover = 2131297265;
    // iv_cur_watch_face is set to 2131297266.
    public static final int iv_cur_watch_face;
    public static final int iv_data = 2131297267;
    public static final int iv_date = 2131297268;
    // iv_del (2131297269) and iv_delete (2131297270) are separate blank fields.
    public static final int iv_del;
    public static final int iv_delete;
    public static final int iv_device = 2131297271;
    // iv_dial is set to 2131297272.
    public static final int iv_dial;
    public static final int iv_discount_coupon_bg = 2131297273;
    public static final int iv_discovery = 2131297274;
    public static final int iv_distance = 2131297275;
    public static final int iv_distance3 = 2131297276;
    // iv_edit_watch_name is set to 2131297277.
    public static final int iv_edit_watch_name;
    public static final int iv_electric_icon = 2131297278;
    public static final int iv_email = 2131297279;
    public static final int iv_empty = 2131297280;
    // iv_example is set to 2131297281.
    public static final int iv_example;
    public static final int iv_exercise = 2131297282;
    // iv_feedback and iv_feedback_num are set to 2131297283 and 2131297284.
    public static final int iv_feedback;
    public static final int iv_feedback_num;
    public static final int iv_female = 2131297285;
    public static final int iv_find_device = 2131297286;
    public static final int iv_fold = 2131297287;
    // iv_footprint, iv_free_training and iv_gif take 2131297288 to 2131297290.
    public static final int iv_footprint;
    public static final int iv_free_training;
    public static final int iv_gif;
    public static final int iv_glucose = 2131297291;
    public static final int iv_go = 2131297292;
    public static final int iv_goal_right = 2131297293;
    public static final int iv_gold = 2131297294;
    public static final int iv_google_fit = 2131297295;
    // iv_head_img and iv_health are set to 2131297296 and 2131297297.
    public static final int iv_head_img;
    public static final int iv_health;
    public static final int iv_heart = 2131297298;
    public static final int iv_height = 2131297299;
    // iv_help is set to 2131297300.
    public static final int iv_help;
    public static final int iv_history = 2131297301;
    // iv_hot_sign is set to 2131297302.
    public static final int iv_hot_sign;
    // iv_icon (2131297303) and iv_icon2 (2131297305) are blank while iv_icon1, iv_icon3 and
    // iv_icon4 keep literals, so numbered siblings do not share one form.
    public static final int iv_icon;
    public static final int iv_icon1 = 2131297304;
    public static final int iv_icon2;
    public static final int iv_icon3 = 2131297306;
    public static final int iv_icon4 = 2131297307;
    // iv_image, iv_img and iv_increase take 2131297308 to 2131297310.
    public static final int iv_image;
    public static final int iv_img;
    public static final int iv_increase;
    public static final int iv_item_bg = 2131297311;
    // iv_item_icon is set to 2131297312.
    public static final int iv_item_icon;
    public static final int iv_language_right = 2131297313;
    public static final int iv_length = 2131297314;
    // iv_light and iv_list are set to 2131297315 and 2131297316.
    public static final int iv_light;
    public static final int iv_list;
    public static final int iv_list_empty = 2131297317;
    // iv_load, iv_loading, iv_location and iv_logo take 2131297318 to 2131297321.
    public static final int iv_load;
    public static final int iv_loading;
    public static final int iv_location;
    public static final int iv_logo;
    public static final int iv_logo_portrait = 2131297322;
    public static final int iv_manual = 2131297323;
    // iv_map and iv_medal are set to 2131297324 and 2131297325.
    public static final int iv_map;
    public static final int iv_medal;
    public static final int iv_member = 2131297326;
    public static final int iv_member2 = 2131297327;
    public static final int iv_modify = 2131297328;
    // iv_more, iv_music, iv_my and iv_name take 2131297329 to 2131297332.
    public static final int iv_more;
    public static final int iv_music;
    public static final int iv_my;
    public static final int iv_name;
    public static final int iv_native_ad_logo = 2131297333;
    public static final int iv_native_icon = 2131297334;
    public static final int iv_native_image = 2131297335;
    // iv_navigation, iv_next and iv_no_data take 2131297336 to 2131297338.
    public static final int iv_navigation;
    public static final int iv_next;
    public static final int iv_no_data;
    public static final int iv_notify = 2131297339;
    // iv_off (2131297340), iv_open to iv_open5 (2131297341 to 2131297345), iv_opt (2131297346) and
    // iv_overlay (2131297347) are all blank.
    public static final int iv_off;
    public static final int iv_open;
    public static final int iv_open2;
    public static final int iv_open3;
    public static final int iv_open4;
    public static final int iv_open5;
    public static final int iv_opt;
    public static final int iv_overlay;
    public static final int iv_oxygen = 2131297348;
    // iv_part1 to iv_part6 take 2131297349 to 2131297354 consecutively; with single-digit suffixes
    // only, text order and numeric order agree.
    public static final int iv_part1;
    public static final int iv_part2;
    public static final int iv_part3;
    public static final int iv_part4;
    public static final int iv_part5;
    public static final int iv_part6;
    // iv_pay is set to 2131297355.
    public static final int iv_pay;
    public static final int iv_period = 2131297356;
    public static final int iv_phone = 2131297357;
    // iv_pic is set to 2131297358.
    public static final int iv_pic;
    public static final int iv_plan_enter = 2131297359;
    // iv_play through iv_problem take 2131297360 to 2131297366, with iv_play_status2 (2131297363)
    // directly after iv_play_status.
    public static final int iv_play;
    public static final int iv_play_pause;
    public static final int iv_play_status;
    public static final int iv_play_status2;
    public static final int iv_pointer;
    public static final int iv_pre;
    public static final int iv_problem;
    public static final int iv_qr = 2131297367;
    public static final int iv_quite = 2131297368;
    // iv_re_start, iv_reduce and iv_reminder take 2131297369 to 2131297371.
    public static final int iv_re_start;
    public static final int iv_reduce;
    public static final int iv_reminder;
    public static final int iv_report = 2131297372;
    public static final int iv_reset_pwd = 2131297373;
    public static final int iv_right = 2131297374;
    public static final int iv_right1 = 2131297375;
    public static final int iv_right2 = 2131297376;
    // iv_right3 to iv_right5 are set to 2131297377 to 2131297379, while iv_right1 and iv_right2
    // keep the literals 2131297375 and 2131297376.
    public static final int iv_right3;
    public static final int iv_right4;
    public static final int iv_right5;
    public static final int iv_scan = 2131297380;
    // iv_select and iv_select_icon are set to 2131297381 and 2131297382.
    public static final int iv_select;
    public static final int iv_select_icon;
    // iv_server1 to iv_server3 take 2131297383 to 2131297385.
    public static final int iv_server1;
    public static final int iv_server2;
    public static final int iv_server3;
    // iv_share is set to 2131297386.
    public static final int iv_share;
    public static final int iv_share_logo = 2131297387;
    public static final int iv_share_rq = 2131297388;
    // iv_show_hide is set to 2131297389.
    public static final int iv_show_hide;
    public static final int iv_sleep = 2131297390;
    // iv_smgame_bg and iv_splash are set to 2131297391 and 2131297392.
    public static final int iv_smgame_bg;
    public static final int iv_splash;
    public static final int iv_sport = 2131297393;
    public static final int iv_sport_course = 2131297394;
    public static final int iv_sport_location = 2131297395;
    // iv_state is set to 2131297396 in the static block, while iv_state1 to iv_state5 keep
    // literals 2131297397 to 2131297401.
    public static final int iv_state;
    public static final int iv_state1 = 2131297397;
    public static final int iv_state2 = 2131297398;
    public static final int iv_state3 = 2131297399;
    public static final int iv_state4 = 2131297400;
    public static final int iv_state5 = 2131297401;
    // iv_status and iv_status2 are set to 2131297402 and 2131297403.
    public static final int iv_status;
    public static final int iv_status2;
    public static final int iv_step = 2131297404;
    public static final int iv_step3 = 2131297405;
    public static final int iv_success = 2131297406;
    // iv_switch and iv_sync_data are set to 2131297407 and 2131297408.
    public static final int iv_switch;
    public static final int iv_sync_data;
    public static final int iv_tab_icon = 2131297409;
    // iv_thumb is set to 2131297410; thumb (2131298540) is a separate field.
    public static final int iv_thumb;
    public static final int iv_time = 2131297411;
    // iv_tip, iv_toast and iv_together take 2131297412 to 2131297414.
    public static final int iv_tip;
    public static final int iv_toast;
    public static final int iv_together;
    public static final int iv_top_bg = 2131297415;
    // iv_touch_item and iv_type are set to 2131297416 and 2131297417.
    public static final int iv_touch_item;
    public static final int iv_type;
    public static final int iv_type2 = 2131297418;
    public static final int iv_type3 = 2131297419;
    public static final int iv_type4 = 2131297420;
    public static final int iv_type5 = 2131297421;
    public static final int iv_unfold = 2131297422;
    public static final int iv_user = 2131297423;
    // iv_video_icon is set to 2131297424.
    public static final int iv_video_icon;
    public static final int iv_view = 2131297425;
    // iv_vip (2131297426) and iv_vip3 (2131297428) are blank while iv_vip2 and iv_vip4 are
    // literals, so the four alternate between the two forms across 2131297426 to 2131297429.
    public static final int iv_vip;
    public static final int iv_vip2 = 2131297427;
    public static final int iv_vip3;
    public static final int iv_vip4 = 2131297429;
    public static final int iv_vip_bg = 2131297430;
    // iv_vip_sound is set to 2131297431.
    public static final int iv_vip_sound;
    public static final int iv_walk_goal_right = 2131297432;
    public static final int iv_watch_face = 2131297433;
    public static final int iv_watch_face_right = 2131297434;
    public static final int iv_watch_name = 2131297435;
    public static final int iv_weight = 2131297436;
    public static final int iv_weight1 = 2131297437;
    public static final int iv_weight2 = 2131297438;
    public static final int iv_weight3 = 2131297439;
    public static final int iv_weight4 = 2131297440;
    public static final int iv_weight5 = 2131297441;
    public static final int iv_weight6 = 2131297442;
    // iv_whatapp is set to 2131297443; tv_whatapp (2131299132) is a separate field.
    public static final int iv_whatapp;
    public static final int iv_wx = 2131297444;
    // jcameraview is set to 2131297445.
    public static final int jcameraview;
    public static final int jumpToEnd = 2131297446;
    public static final int jumpToStart = 2131297447;
    // jz_video, jz_video3 and jz_video_lock take 2131297448 to 2131297450; video3 precedes
    // video_lock because the digit sorts before the underscore.
    public static final int jz_video;
    public static final int jz_video3;
    public static final int jz_video_lock;
    // lLayout_bg (2131297451) precedes labeled (2131297452) because the capital L in its second
    // character sorts before a.
    public static final int lLayout_bg;
    public static final int labeled = 2131297452;
    public static final int last_select_day = 2131297453;
    public static final int last_select_day_ignore_current = 2131297454;
    public static final int launch_product_query = 2131297455;
    // layout is set to 2131297456 in the static block, and layoutContainer keeps the literal
    // 2131297457.
    public static final int layout;
    public static final int layoutContainer = 2131297457;
    // layout_ali and layout_app_operate are set to 2131297458 and 2131297459.
    public static final int layout_ali;
    public static final int layout_app_operate;
    public static final int layout_aspect_ratio = 2131297460;
    // layout_bottom is set to 2131297461.
    public static final int layout_bottom;
    // layout_creat_order is set to 2131297462 in the static block, while layout_creat_order2 keeps
    // the literal 2131297463.
    public static final int layout_creat_order;
    public static final int layout_creat_order2 = 2131297463;
    // layout_custom and layout_default are set to 2131297464 and 2131297465.
    public static final int layout_custom;
    public static final int layout_default;
    public static final int layout_diastole = 2131297466;
    // layout_discount_coupon through layout_frequency take 2131297467 to 2131297471.
    public static final int layout_discount_coupon;
    public static final int layout_dynamic;
    public static final int layout_empty;
    public static final int layout_end_time;
    public static final int layout_frequency;
    public static final int layout_history = 2131297472;
    // layout_hreat through layout_name take 2131297473 to 2131297478.
    public static final int layout_hreat;
    public static final int layout_item;
    public static final int layout_kcal;
    public static final int layout_list_empty;
    public static final int layout_loading;
    public static final int layout_name;
    public static final int layout_new = 2131297479;
    // layout_new_product is set to 2131297480, one above layout_new's literal 2131297479.
    public static final int layout_new_product;
    // layout_nfc_card is set to 2131297481.
    public static final int layout_nfc_card;
    public static final int layout_nfc_card_detail = 2131297482;
    public static final int layout_nfc_detail = 2131297483;
    // layout_nfc_email and layout_open are set to 2131297484 and 2131297485.
    public static final int layout_nfc_email;
    public static final int layout_open;
    public static final int layout_operation = 2131297486;
    public static final int layout_pace_contain = 2131297487;
    // layout_pay and layout_recommend are set to 2131297488 and 2131297489.
    public static final int layout_pay;
    public static final int layout_recommend;
    public static final int layout_rotate_wheel = 2131297490;
    public static final int layout_scale_wheel = 2131297491;
    // layout_setting_repeat and layout_show are set to 2131297492 and 2131297493.
    public static final int layout_setting_repeat;
    public static final int layout_show;
    public static final int layout_shrink = 2131297494;
    // layout_speed through layout_time take 2131297495 to 2131297505.
    public static final int layout_speed;
    public static final int layout_start_time;
    public static final int layout_step_scope;
    public static final int layout_style1;
    public static final int layout_style2;
    public static final int layout_surface_view;
    public static final int layout_tab_bg;
    public static final int layout_tab_location;
    public static final int layout_tab_style;
    public static final int layout_threshold_value;
    public static final int layout_time;
    public static final int layout_top = 2131297506;
    // layout_wx is set to 2131297507.
    public static final int layout_wx;
    // lc_bp, lc_heart, lc_temp and lc_weight take 2131297508 to 2131297511, and every one of them
    // is blank.
    public static final int lc_bp;
    public static final int lc_heart;
    public static final int lc_temp;
    public static final int lc_weight;
    public static final int left = 2131297512;
    public static final int leftToRight = 2131297513;
    public static final int left_bottom = 2131297514;
    public static final int left_bottom_triangle = 2131297515;
    public static final int left_triangle = 2131297516;
    public static final int light = 2131297517;
    public static final int light_bg_iv = 2131297518;
    public static final int light_bg_tv = 2131297519;
    // line is set to 2131297520, and line1 keeps the literal 2131297521.
    public static final int line;
    public static final int line1 = 2131297521;
    public static final int line3 = 2131297522;
    public static final int linear = 2131297523;
    public static final int linearLayoutCompat = 2131297524;
    public static final int listMode = 2131297525;
    public static final int list_item = 2131297526;
    // ll_add, ll_auto and ll_auto2 take 2131297527 to 2131297529.
    public static final int ll_add;
    public static final int ll_auto;
    public static final int ll_auto2;
    public static final int ll_bottom3 = 2131297530;
    // ll_config is set to 2131297531.
    public static final int ll_config;
    public static final int ll_contact_bottom = 2131297532;
    // ll_content is set to 2131297533.
    public static final int ll_content;
    public static final int ll_cur = 2131297534;
    // ll_data, ll_des and ll_duration take 2131297535 to 2131297537, while ll_duration1 keeps
    // 2131297538.
    public static final int ll_data;
    public static final int ll_des;
    public static final int ll_duration;
    public static final int ll_duration1 = 2131297538;
    public static final int ll_duration2 = 2131297539;
    // ll_effect_container and ll_effect_tab are set to 2131297540 and 2131297541.
    public static final int ll_effect_container;
    public static final int ll_effect_tab;
    public static final int ll_exercise = 2131297542;
    public static final int ll_forum = 2131297543;
    // ll_gender is set to 2131297544.
    public static final int ll_gender;
    public static final int ll_head = 2131297545;
    // ll_health_content, ll_layout and ll_level take 2131297546 to 2131297548.
    public static final int ll_health_content;
    public static final int ll_layout;
    public static final int ll_level;
    public static final int ll_max = 2131297549;
    // ll_music, ll_opt and ll_quality_more take 2131297550 to 2131297552.
    public static final int ll_music;
    public static final int ll_opt;
    public static final int ll_quality_more;
    public static final int ll_ref1 = 2131297553;
    public static final int ll_ref3 = 2131297554;
    // ll_sleep_analyze is set to 2131297555.
    public static final int ll_sleep_analyze;
    public static final int ll_tab = 2131297556;
    public static final int ll_tap = 2131297557;
    public static final int ll_thumb = 2131297558;
    public static final int ll_total = 2131297559;
    // ll_trim_container through ll_week take 2131297560 to 2131297564, and ll_week1 keeps
    // 2131297565.
    public static final int ll_trim_container;
    public static final int ll_trim_tab;
    public static final int ll_type;
    public static final int ll_vip;
    public static final int ll_week;
    public static final int ll_week1 = 2131297565;
    public static final int ll_wv = 2131297566;
    // llt_contain through llt_sv_layout take 2131297567 to 2131297571; llt_ and ll_ are separate
    // prefixes.
    public static final int llt_contain;
    public static final int llt_download_history;
    public static final int llt_my_order;
    public static final int llt_purchase_history;
    public static final int llt_sv_layout;
    public static final int loading = 2131297572;
    public static final int loadview = 2131297573;
    // login_anonymously_tv through login_google take 2131297574 to 2131297579, and login_icon
    // keeps 2131297580.
    public static final int login_anonymously_tv;
    public static final int login_button;
    public static final int login_change;
    public static final int login_edt_password;
    public static final int login_edt_username;
    public static final int login_google;
    public static final int login_icon = 2131297580;
    // login_one_step is set to 2131297581.
    public static final int login_one_step;
    public static final int login_other_layout = 2131297582;
    public static final int login_privacy_layout = 2131297583;
    // login_qq through login_weChat take 2131297584 to 2131297588.
    public static final int login_qq;
    public static final int login_see_password_iv;
    public static final int login_to_forget;
    public static final int login_to_register;
    public static final int login_weChat;
    public static final int lottie_layer_name = 2131297589;
    public static final int lunar_day = 2131297590;
    // lv_contacts is set to 2131297591.
    public static final int lv_contacts;
    // ma_days_wheelView through ma_step_title take 2131297592 to 2131297596.
    public static final int ma_days_wheelView;
    public static final int ma_step_four_layout;
    public static final int ma_step_layout;
    public static final int ma_step_next;
    public static final int ma_step_title;
    public static final int mainframe_error_container_id = 2131297597;
    public static final int mainframe_error_viewsub_id = 2131297598;
    // male_iv and male_layout are set to 2131297599 and 2131297600.
    public static final int male_iv;
    public static final int male_layout;
    // map_distance is set to 2131297601, while map_distance_layout keeps 2131297602.
    public static final int map_distance;
    public static final int map_distance_layout = 2131297602;
    public static final int map_distance_unit = 2131297603;
    public static final int map_gps_layout = 2131297604;
    // map_layout is set to 2131297605.
    public static final int map_layout;
    // map_location_iv through map_setting_google_layout take 2131297606 to 2131297611.
    public static final int map_location_iv;
    public static final int map_select_iv;
    public static final int map_setting_amap_iv;
    public static final int map_setting_amap_layout;
    public static final int map_setting_google_iv;
    public static final int map_setting_google_layout;
    // map_time is set to 2131297612, and map_time_unit keeps 2131297613.
    public static final int map_time;
    public static final int map_time_unit = 2131297613;
    public static final int masked = 2131297614;
    public static final int material_clock_display = 2131297615;
    public static final int material_clock_face = 2131297616;
    public static final int material_clock_hand = 2131297617;
    public static final int material_clock_period_am_button = 2131297618;
    public static final int material_clock_period_pm_button = 2131297619;
    public static final int material_clock_period_toggle = 2131297620;
    public static final int material_hour_text_input = 2131297621;
    public static final int material_hour_tv = 2131297622;
    public static final int material_label = 2131297623;
    public static final int material_minute_text_input = 2131297624;
    public static final int material_minute_tv = 2131297625;
    public static final int material_textinput_timepicker = 2131297626;
    public static final int material_timepicker_cancel_button = 2131297627;
    public static final int material_timepicker_container = 2131297628;
    public static final int material_timepicker_edit_text = 2131297629;
    public static final int material_timepicker_mode_button = 2131297630;
    public static final int material_timepicker_ok_button = 2131297631;
    public static final int material_timepicker_view = 2131297632;
    public static final int material_value_index = 2131297633;
    public static final int media_actions = 2131297634;
    // menstruation_calendarView is set to 2131297635.
    public static final int menstruation_calendarView;
    public static final int menstruation_interval_desc_layout = 2131297636;
    public static final int menstruation_interval_desc_title = 2131297637;
    public static final int menstruation_interval_set_iv = 2131297638;
    // menstruation_interval_set_layout and menstruation_interval_set_tv are set to 2131297639 and
    // 2131297641, around the literal _set_title (2131297640).
    public static final int menstruation_interval_set_layout;
    public static final int menstruation_interval_set_title = 2131297640;
    public static final int menstruation_interval_set_tv;
    public static final int menstruation_iv = 2131297642;
    public static final int menstruation_layout = 2131297643;
    public static final int menstruation_logo_layout = 2131297644;
    public static final int menstruation_ovulation_iv = 2131297645;
    public static final int menstruation_ovulation_layout = 2131297646;
    public static final int menstruation_ovulation_tv = 2131297647;
    public static final int menstruation_period_desc_layout = 2131297648;
    public static final int menstruation_period_desc_title = 2131297649;
    public static final int menstruation_period_set_iv = 2131297650;
    // menstruation_period_set_layout and _tv are set to 2131297651 and 2131297653.
    public static final int menstruation_period_set_layout;
    public static final int menstruation_period_set_title = 2131297652;
    public static final int menstruation_period_set_tv;
    public static final int menstruation_prediction_iv = 2131297654;
    public static final int menstruation_prediction_layout = 2131297655;
    public static final int menstruation_prediction_tv = 2131297656;
    public static final int menstruation_recent_desc_layout = 2131297657;
    public static final int menstruation_recent_desc_title = 2131297658;
    public static final int menstruation_recent_set_iv = 2131297659;
    // menstruation_recent_set_layout and _tv are set to 2131297660 and 2131297662.
    public static final int menstruation_recent_set_layout;
    public static final int menstruation_recent_set_title = 2131297661;
    public static final int menstruation_recent_set_tv;
    public static final int menstruation_safety_iv = 2131297663;
    public static final int menstruation_safety_layout = 2131297664;
    public static final int menstruation_safety_tv = 2131297665;
    public static final int menstruation_scrollView = 2131297666;
    // menstruation_select_day_tv is set to 2131297667.
    public static final int menstruation_select_day_tv;
    public static final int menstruation_switch = 2131297668;
    public static final int menstruation_switch_layout = 2131297669;
    public static final int menstruation_switch_tv = 2131297670;
    public static final int menstruation_tv = 2131297671;
    public static final int menu_crop = 2131297672;
    public static final int menu_loader = 2131297673;
    public static final int message = 2131297674;
    public static final int middle = 2131297675;
    // min is set to 2131297676; tv_min (2131298886) is separate.
    public static final int min;
    public static final int min_user_head = 2131297677;
    // mine is set to 2131297678, and min_user_head keeps 2131297677 before it.
    public static final int mine;
    public static final int mine_edit = 2131297679;
    // mine_icon, mine_icon3, mine_name and mine_user_title take 2131297680 to 2131297683.
    public static final int mine_icon;
    public static final int mine_icon3;
    public static final int mine_name;
    public static final int mine_user_title;
    public static final int mini = 2131297684;
    public static final int mode_all = 2131297685;
    public static final int mode_fix = 2131297686;
    public static final int mode_only_current = 2131297687;
    public static final int mon = 2131297688;
    // month is set to 2131297689.
    public static final int month;
    public static final int month_grid = 2131297690;
    public static final int month_navigation_bar = 2131297691;
    public static final int month_navigation_fragment_toggle = 2131297692;
    public static final int month_navigation_next = 2131297693;
    public static final int month_navigation_previous = 2131297694;
    public static final int month_title = 2131297695;
    public static final int motion_base = 2131297696;
    // mtk_ecg_again_check_btn through mtk_ecg_lottieAnimationView take 2131297697 to 2131297703.
    public static final int mtk_ecg_again_check_btn;
    public static final int mtk_ecg_again_check_layout;
    public static final int mtk_ecg_check;
    public static final int mtk_ecg_check_bg;
    public static final int mtk_ecg_list_btn;
    public static final int mtk_ecg_list_layout;
    public static final int mtk_ecg_lottieAnimationView;
    public static final int mtrl_anchor_parent = 2131297704;
    public static final int mtrl_calendar_day_selector_frame = 2131297705;
    public static final int mtrl_calendar_days_of_week = 2131297706;
    public static final int mtrl_calendar_frame = 2131297707;
    public static final int mtrl_calendar_main_pane = 2131297708;
    public static final int mtrl_calendar_months = 2131297709;
    public static final int mtrl_calendar_selection_frame = 2131297710;
    public static final int mtrl_calendar_text_input_frame = 2131297711;
    public static final int mtrl_calendar_year_selector_frame = 2131297712;
    public static final int mtrl_card_checked_layer_id = 2131297713;
    public static final int mtrl_child_content_container = 2131297714;
    public static final int mtrl_internal_children_alpha_tag = 2131297715;
    public static final int mtrl_motion_snapshot_view = 2131297716;
    public static final int mtrl_picker_fullscreen = 2131297717;
    public static final int mtrl_picker_header = 2131297718;
    public static final int mtrl_picker_header_selection_text = 2131297719;
    public static final int mtrl_picker_header_title_and_selection = 2131297720;


    public static final int mtrl_picker_header_toggle = 2131297721;

    public static final int mtrl_picker_text_input_date = 2131297722;

    public static final int mtrl_picker_text_input_range_end = 2131297723;

    public static final int mtrl_picker_text_input_range_start = 2131297724;

    public static final int mtrl_picker_title_text = 2131297725;

    public static final int mtrl_view_tag_bottom_padding = 2131297726;

    public static final int multi = 2131297727;

    public static final int multi_mode = 2131297728;

    public static final int multi_page = 2131297729;

    public static final int multi_page_overlap = 2131297730;

    public static final int multi_page_scale = 2131297731;

    public static final int multiply = 2131297732;

    // mv_amap, mv_google and mv_map take 2131297733 to 2131297735.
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

    // nfc_card_name and nfc_card_phone_number are set to 2131297743 and 2131297744.
    public static final int nfc_card_name;

    public static final int nfc_card_phone_number;

    public static final int nfc_desc_title = 2131297745;

    // nfc_email_address_edt, nfc_email_message_edt and nfc_email_topic_edt are set to 2131297746,
    // 2131297748 and 2131297751, interleaved with literal _tv fields.
    public static final int nfc_email_address_edt;

    public static final int nfc_email_address_tv = 2131297747;

    public static final int nfc_email_message_edt;

    public static final int nfc_email_message_tv = 2131297749;

    public static final int nfc_email_theme_tv = 2131297750;

    public static final int nfc_email_topic_edt;

    // nfc_recyclerView and nfc_write_btn are set to 2131297752 and 2131297753.
    public static final int nfc_recyclerView;

    public static final int nfc_write_btn;

    public static final int no_data_tv = 2131297755;

    public static final int none = 2131297756;

    public static final int normal = 2131297757;

    // notification_app_icon, _name and _switchButton take 2131297758 to 2131297760.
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

    // notification_recyclerView is set to 2131297770.
    public static final int notification_recyclerView;

    public static final int notification_time = 2131297771;

    public static final int notification_time_unit = 2131297772;

    // notification_tip is set to 2131297773.
    public static final int notification_tip;

    public static final int notification_use_layout = 2131297774;

    // nsv_scrollview and number are set to 2131297775 and 2131297776.
    public static final int nsv_scrollview;

    public static final int number;

    // off is 2131297780, four above number's 2131297776.
    public static final int off = 2131297780;

    public static final int on = 2131297781;

    public static final int only_month_view = 2131297782;

    public static final int only_week_view = 2131297783;

    // open_layout, open_switch and open_tv take 2131297784 to 2131297786; switch_open (2131298471)
    // is a different field.
    public static final int open_layout;

    public static final int open_switch;

    public static final int open_tv;

    // options1 to options3 take 2131297787 to 2131297789, and optionspicker follows at 2131297790
    // since digits sort before letters.
    public static final int options1;

    public static final int options2;

    public static final int options3;

    public static final int optionspicker;

    public static final int order_footer = 2131297791;

    public static final int order_refreshHeader = 2131297792;

    // order_refreshLayout is set to 2131297793, and order_refreshHeader keeps 2131297792.
    public static final int order_refreshLayout;

    public static final int outline = 2131297795;

    // outmost_container is set to 2131297796.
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

    // pb, pb_course and pb_install take 2131297810 to 2131297812.
    public static final int pb;

    public static final int pb_course;

    public static final int pb_install;

    // pc_hr and pc_sleep are set to 2131297813 and 2131297814.
    public static final int pc_hr;

    public static final int pc_sleep;

    public static final int percent = 2131297816;

    // photoViewContainer is 2131297818, two above percent's 2131297816.
    public static final int photoViewContainer = 2131297818;

    public static final int pin = 2131297819;

    public static final int placeholderView = 2131297820;

    // popup_data_list is set to 2131297821.
    public static final int popup_data_list;

    public static final int position = 2131297822;

    // positionIcon is set to 2131297823, between position (2131297822) and positionPopupContainer
    // (2131297824).
    public static final int positionIcon;

    public static final int positionPopupContainer = 2131297824;

    public static final int postLayout = 2131297825;

    public static final int poster = 2131297826;

    public static final int preview_view = 2131297827;

    public static final int privacy_app_name = 2131297828;

    public static final int privacy_policy_app_name = 2131297829;

    // privacy_policy_cancel and _content are set to 2131297830 and 2131297831, and
    // privacy_policy_sure to 2131297834.
    public static final int privacy_policy_cancel;

    public static final int privacy_policy_content;

    public static final int privacy_policy_desc = 2131297832;

    public static final int privacy_policy_icon = 2131297833;

    public static final int privacy_policy_sure;

    public static final int progressBar = 2131297835;

    // progress_bar is set to 2131297836 in the static block, while progressBar keeps 2131297835;
    // the names differ only by case and underscore yet hold different numbers.
    public static final int progress_bar;

    public static final int progress_circular = 2131297837;

    public static final int progress_horizontal = 2131297838;

    // pv_img is set to 2131297839.
    public static final int pv_img;

    // qr_code_cmd_btn through qr_code_save_btn take 2131297840 to 2131297844.
    public static final int qr_code_cmd_btn;

    public static final int qr_code_iv;

    public static final int qr_code_recyclerView;

    public static final int qr_code_remark_edt;

    public static final int qr_code_save_btn;

    public static final int quit = 2131297845;

    public static final int radio = 2131297846;

    public static final int range_mode = 2131297847;

    // rb_age1 to rb_age6 take 2131297849 to 2131297854.
    public static final int rb_age1;

    public static final int rb_age2;

    public static final int rb_age3;

    public static final int rb_age4;

    public static final int rb_age5;

    public static final int rb_age6;

    // rb_ceo through rb_forum take 2131297855 to 2131297860.
    public static final int rb_ceo;

    public static final int rb_climb;

    public static final int rb_day;

    public static final int rb_discover;

    public static final int rb_facebook;

    public static final int rb_forum;

    // rb_in_door keeps its literal 2131297861 and rb_store keeps 2131297869, while every other rb_
    // field is blank; rb_out_door, at 2131297863, is the blank counterpart of rb_in_door.
    public static final int rb_in_door = 2131297861;

    // rb_month is set to 2131297862.
    public static final int rb_month;

    public static final int rb_out_door;

    public static final int rb_plan;

    public static final int rb_playing;

    public static final int rb_ride;

    public static final int rb_run;

    public static final int rb_state;

    public static final int rb_store = 2131297869;

    // rb_type and rb_type1 to rb_type4 take 2131297870 to 2131297874.
    public static final int rb_type;

    public static final int rb_type1;

    public static final int rb_type2;

    public static final int rb_type3;

    public static final int rb_type4;

    // rb_walk through rb_youtube take 2131297875 to 2131297878.
    public static final int rb_walk;

    public static final int rb_week;

    public static final int rb_year;

    public static final int rb_youtube;

    // rcv_weight is set to 2131297879, and the rcy_ fields follow from 2131297880; rcv_ and rcy_
    // are different prefixes.
    public static final int rcv_weight;

    // rcy_all_sport through rcy_weight_plan_history take the consecutive range 2131297880 to
    // 2131297915.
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

    // recyclerView is set to 2131297919, after rectangles' literal 2131297918.
    public static final int recyclerView;

    public static final int redEye = 2131297920;

    // refreshLayout is set to 2131297921.
    public static final int refreshLayout;

    // register_edt through register_password_edt2 take 2131297922 to 2131297925.
    public static final int register_edt;

    public static final int register_next_button;

    public static final int register_password_edt;

    public static final int register_password_edt2;

    public static final int register_password_title = 2131297926;

    // register_see_password_iv and _iv2 are set to 2131297927 and 2131297928.
    public static final int register_see_password_iv;

    public static final int register_see_password_iv2;

    public static final int register_title = 2131297929;

    // register_verification_code_captcha and _edt are set to 2131297930 and 2131297931.
    public static final int register_verification_code_captcha;

    public static final int register_verification_code_edt;

    public static final int register_verification_code_title = 2131297932;

    public static final int relativeLayout1 = 2131297933;

    // repeat_setting_content and repeat_setting_layout are set to 2131297934 and 2131297935.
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

    // rg_age through rg_type2 take 2131297946 to 2131297956.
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

    // riv_bg is set to 2131297964, riv_bg2 keeps 2131297965, and riv_img and riv_pic are set to
    // 2131297966 and 2131297967.
    public static final int riv_bg;

    public static final int riv_bg2 = 2131297965;

    public static final int riv_img;

    public static final int riv_pic;

    // rl_about through rl_add take 2131297968 to 2131297972.
    public static final int rl_about;

    public static final int rl_account;

    public static final int rl_action;

    public static final int rl_ad_opt;

    public static final int rl_add;

    public static final int rl_adjust = 2131297973;

    public static final int rl_age = 2131297974;

    // rl_all is set to 2131297975.
    public static final int rl_all;

    public static final int rl_app = 2131297976;

    public static final int rl_app2 = 2131297977;

    public static final int rl_avatar = 2131297978;

    // rl_battery through rl_bottom2 take 2131297979 to 2131297985.
    public static final int rl_battery;

    public static final int rl_bg;

    public static final int rl_birthday;

    public static final int rl_blood_data;

    public static final int rl_blood_empty;

    public static final int rl_bottom;

    public static final int rl_bottom2;

    public static final int rl_bottom4 = 2131297986;

    // rl_brand through rl_change_food take 2131297987 to 2131297991.
    public static final int rl_brand;

    public static final int rl_calc;

    public static final int rl_cancel;

    public static final int rl_change_exercise;

    public static final int rl_change_food;

    public static final int rl_chat = 2131297992;

    // rl_clock through rl_course take 2131297993 to 2131297998.
    public static final int rl_clock;

    public static final int rl_container;

    public static final int rl_content;

    public static final int rl_count;

    public static final int rl_countdown;

    public static final int rl_course;

    public static final int rl_course_title = 2131297999;

    // rl_cur_date through rl_date take 2131298000 to 2131298003.
    public static final int rl_cur_date;

    public static final int rl_data;

    public static final int rl_data_empty;

    public static final int rl_date;

    public static final int rl_dbp = 2131298004;

    public static final int rl_dbp2 = 2131298005;

    // rl_delete and rl_device are set to 2131298006 and 2131298007.
    public static final int rl_delete;

    public static final int rl_device;

    public static final int rl_device_head = 2131298008;

    public static final int rl_device_title = 2131298009;

    // rl_discovery through rl_exit take 2131298010 to 2131298019.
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

    // rl_female_data through rl_gender take 2131298021 to 2131298025.
    public static final int rl_female_data;

    public static final int rl_female_empty;

    public static final int rl_food_title;

    public static final int rl_free_training;

    public static final int rl_gender;

    public static final int rl_gif = 2131298026;

    // rl_gif1 to rl_gif7 take 2131298027 to 2131298033, while rl_gif keeps the literal 2131298026.
    public static final int rl_gif1;

    public static final int rl_gif2;

    public static final int rl_gif3;

    public static final int rl_gif4;

    public static final int rl_gif5;

    public static final int rl_gif6;

    public static final int rl_gif7;

    // rl_glucose_data through rl_head take 2131298034 to 2131298037.
    public static final int rl_glucose_data;

    public static final int rl_glucose_empty;

    public static final int rl_goal;

    public static final int rl_head;

    public static final int rl_health_head = 2131298038;

    // rl_heart_data through rl_history take 2131298039 to 2131298042.
    public static final int rl_heart_data;

    public static final int rl_heart_empty;

    public static final int rl_height;

    public static final int rl_history;

    public static final int rl_icon = 2131298043;

    public static final int rl_icon2 = 2131298044;

    public static final int rl_icon3 = 2131298045;

    // rl_img and rl_in are set to 2131298046 and 2131298047.
    public static final int rl_img;

    public static final int rl_in;

    public static final int rl_index = 2131298048;

    public static final int rl_index2 = 2131298049;

    // rl_index_chat is set to 2131298050, after the literals rl_index (2131298048) and rl_index2
    // (2131298049).
    public static final int rl_index_chat;

    // rl_info through rl_light take 2131298051 to 2131298058.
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

    // rl_logout through rl_map take 2131298061 to 2131298063.
    public static final int rl_logout;

    public static final int rl_manual;

    public static final int rl_map;

    public static final int rl_max = 2131298064;

    public static final int rl_medal;

    public static final int rl_medal_title = 2131298066;

    public static final int rl_min = 2131298067;

    public static final int rl_mine_head = 2131298068;

    // rl_music is set to 2131298069.
    public static final int rl_music;

    public static final int rl_music_head = 2131298070;

    public static final int rl_name = 2131298071;

    // rl_next through rl_not_vip take 2131298072 to 2131298076.
    public static final int rl_next;

    public static final int rl_no_data;

    public static final int rl_not_in;

    public static final int rl_not_rounder;

    public static final int rl_not_vip;

    public static final int rl_opt = 2131298077;

    // rl_other through rl_pause take 2131298078 to 2131298088.
    public static final int rl_other;

    public static final int rl_oxygen_data;

    public static final int rl_oxygen_empty;

    public static final int rl_part;

    // rl_part1 to rl_part6 take 2131298082 to 2131298087, right after rl_part's 2131298081.
    public static final int rl_part1;

    public static final int rl_part2;

    public static final int rl_part3;

    public static final int rl_part4;

    public static final int rl_part5;

    public static final int rl_part6;

    public static final int rl_pause;

    public static final int rl_pause_bottom = 2131298089;

    // rl_period through rl_pic take 2131298090 to 2131298092.
    public static final int rl_period;

    public static final int rl_phone;

    public static final int rl_pic;

    public static final int rl_plan_head = 2131298093;

    public static final int rl_plan_set = 2131298094;

    // rl_pop and rl_pre are set to 2131298095 and 2131298096.
    public static final int rl_pop;

    public static final int rl_pre;

    public static final int rl_price = 2131298097;

    public static final int rl_progress = 2131298098;

    public static final int rl_quality = 2131298099;

    // rl_real_value is set to 2131298100.
    public static final int rl_real_value;

    public static final int rl_recent = 2131298101;

    // rl_reminder through rl_rounder take 2131298102 to 2131298110.
    public static final int rl_reminder;

    public static final int rl_reminder_time;

    public static final int rl_reset_pwd;

    // rl_right1 to rl_right5 take 2131298105 to 2131298109.
    public static final int rl_right1;

    public static final int rl_right2;

    public static final int rl_right3;

    public static final int rl_right4;

    public static final int rl_right5;

    public static final int rl_rounder;

    public static final int rl_sbp = 2131298111;

    public static final int rl_sbp2 = 2131298112;

    // rl_scan through rl_sport take 2131298113 to 2131298124.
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

    // rl_sport_bg is set to 2131298125 and rl_sport_go to 2131298127, around the literal
    // rl_sport_data.
    public static final int rl_sport_bg;

    public static final int rl_sport_data = 2131298126;

    public static final int rl_sport_go;

    public static final int rl_sport_head = 2131298128;

    public static final int rl_sport_title;

    public static final int rl_start = 2131298130;

    // rl_state1 to rl_state5 take 2131298131 to 2131298135, and rl_status follows at 2131298136.
    public static final int rl_state1;

    public static final int rl_state2;

    public static final int rl_state3;

    public static final int rl_state4;

    public static final int rl_state5;

    public static final int rl_status;

    public static final int rl_step_chart = 2131298137;

    public static final int rl_step_data = 2131298138;

    // rl_temp_data through rl_timer take 2131298139 to 2131298141.
    public static final int rl_temp_data;

    public static final int rl_temp_empty;

    public static final int rl_timer;

    public static final int rl_title = 2131298142;

    public static final int rl_together;

    public static final int rl_toolbar = 2131298144;

    // rl_toolbar2 and rl_toolbar3 are set to 2131298145 and 2131298146, while rl_toolbar keeps the
    // literal 2131298144.
    public static final int rl_toolbar2;

    public static final int rl_toolbar3;

    // rl_top through rl_user take 2131298147 to 2131298149.
    public static final int rl_top;

    public static final int rl_type;

    public static final int rl_user;

    public static final int rl_value = 2131298150;

    // rl_video through rl_week take 2131298151 to 2131298159.
    public static final int rl_video;

    public static final int rl_view;

    public static final int rl_vip;

    public static final int rl_vip_end;

    public static final int rl_walk;

    public static final int rl_walk_goal;

    public static final int rl_watch_face;

    public static final int rl_web;

    public static final int rl_week;

    // rl_week3 to rl_week5 take 2131298160 to 2131298162.
    public static final int rl_week3;

    public static final int rl_week4;

    public static final int rl_week5;

    // rl_weight is set to 2131298163, and rl_weight_chat keeps the literal 2131298164 before
    // rl_weight_data's 2131298165.
    public static final int rl_weight;

    public static final int rl_weight_chat = 2131298164;

    public static final int rl_weight_data;

    // rl_weight_empty through rl_weight_plan2 take 2131298166 to 2131298168.
    public static final int rl_weight_empty;

    public static final int rl_weight_plan;

    public static final int rl_weight_plan2;

    public static final int rl_weight_plan_head = 2131298169;

    public static final int rotate_scroll_wheel = 2131298170;

    public static final int round = 2131298171;

    public static final int round_rect = 2131298172;

    public static final int rounded = 2131298173;

    public static final int row_index_key = 2131298174;

    public static final int rtl = 2131298175;

    public static final int rtv_msg_tip = 2131298176;

    // run_goal_setting and run_goal_setting_layout are set to 2131298177 and 2131298178.
    public static final int run_goal_setting;

    public static final int run_goal_setting_layout;

    public static final int run_goal_setting_right = 2131298179;

    public static final int run_goal_setting_title = 2131298180;

    public static final int rv_banner = 2131298181;

    // rv_breathe through rv_discover_slide_flaky take 2131298182 to 2131298190.
    public static final int rv_breathe;

    public static final int rv_choiceness;

    public static final int rv_choiceness_plan;

    public static final int rv_contact;

    public static final int rv_dial;

    // rv_dial_0 to rv_dial_2 take 2131298187 to 2131298189, right after rv_dial's 2131298186.
    public static final int rv_dial_0;

    public static final int rv_dial_1;

    public static final int rv_dial_2;

    public static final int rv_discover_slide_flaky;

    public static final int rv_game_list = 2131298191;

    // rv_health_order through rv_introduce take 2131298192 to 2131298194.
    public static final int rv_health_order;

    public static final int rv_health_remove;

    public static final int rv_introduce;

    public static final int rv_item_list = 2131298195;

    // rv_list and rv_list0 to rv_list3 take 2131298196 to 2131298200.
    public static final int rv_list;

    public static final int rv_list0;

    public static final int rv_list1;

    public static final int rv_list2;

    public static final int rv_list3;

    // rv_meditation through rv_ticket take 2131298201 to 2131298203.
    public static final int rv_meditation;

    public static final int rv_session;

    public static final int rv_ticket;

    public static final int rv_tiktok = 2131298204;

    // rv_topbar through rv_wifi_list take 2131298205 to 2131298208.
    public static final int rv_topbar;

    public static final int rv_training_plan;

    public static final int rv_weight;

    public static final int rv_wifi_list;

    public static final int sat = 2131298209;

    public static final int satellite = 2131298210;

    public static final int save_non_transition_alpha = 2131298211;

    public static final int save_overlay_view = 2131298212;

    public static final int sawtooth = 2131298213;

    // sb_goal is set to 2131298214.
    public static final int sb_goal;

    public static final int scale = 2131298215;

    public static final int scale_scroll_wheel = 2131298216;

    // scan_device_recyclerView is set to 2131298217.
    public static final int scan_device_recyclerView;

    public static final int screen = 2131298218;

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

    // second is set to 2131298234; tv_second (2131298998) is a separate field.
    public static final int second;

    public static final int selectLayout = 2131298235;

    // select_all_switch is set to 2131298236.
    public static final int select_all_switch;

    public static final int select_date_ll = 2131298237;

    public static final int select_dialog_listview = 2131298238;

    // select_dialog_tv_1, _tv_2 and _tv_cancel take 2131298239 to 2131298241.
    public static final int select_dialog_tv_1;

    public static final int select_dialog_tv_2;

    public static final int select_dialog_tv_cancel;

    public static final int selected = 2131298242;

    public static final int selection_type = 2131298243;

    // set_goal_slidingTabLayout through set_user_gender_layout take 2131298244 to 2131298248, and
    // set_user_info keeps the literal 2131298249.
    public static final int set_goal_slidingTabLayout;

    public static final int set_goal_viewPager;

    public static final int set_sport_goal_start_sport;

    public static final int set_sport_goal_wheelView;

    public static final int set_user_gender_layout;

    public static final int set_user_info = 2131298249;

    // set_user_info_birth through set_user_info_icon take 2131298250 to 2131298255.
    public static final int set_user_info_birth;

    public static final int set_user_info_birth_layout;

    public static final int set_user_info_gender;

    public static final int set_user_info_height;

    public static final int set_user_info_height_layout;

    public static final int set_user_info_icon;

    public static final int set_user_info_icon_desc = 2131298256;

    // set_user_info_name through set_user_info_save take 2131298257 to 2131298259.
    public static final int set_user_info_name;

    public static final int set_user_info_name_layout;

    public static final int set_user_info_save;

    public static final int set_user_info_sex_desc = 2131298260;

    // set_user_info_weight and its layout are set to 2131298261 and 2131298262.
    public static final int set_user_info_weight;

    public static final int set_user_info_weight_layout;

    public static final int shortcut = 2131298263;

    public static final int showCustom = 2131298264;

    public static final int showHome = 2131298265;

    public static final int showTitle = 2131298266;

    public static final int shrink = 2131298267;

    // sidrbar is set to 2131298268.
    public static final int sidrbar;

    public static final int sin = 2131298269;

    public static final int single = 2131298270;

    public static final int single_mode = 2131298271;

    // sleep_goal_setting and sleep_goal_setting_layout are set to 2131298274 and 2131298275.
    public static final int sleep_goal_setting;

    public static final int sleep_goal_setting_layout;

    public static final int sleep_goal_setting_right = 2131298276;

    public static final int sleep_goal_setting_title = 2131298277;

    // View resource identifiers.


    public static final int slide = 2131298278;

    // slidingTabLayout is set to 2131298279; set_goal_slidingTabLayout (2131298244) and
    // sport_slidingTabLayout (2131298406) are separate fields.
    public static final int slidingTabLayout;

    public static final int smooth = 2131298280;

    public static final int snackbar_action = 2131298281;

    public static final int snackbar_text = 2131298282;

    // software is 2131298285, three above snackbar_text's 2131298282.
    public static final int software = 2131298285;

    public static final int solar_day = 2131298286;

    public static final int spacer = 2131298287;

    public static final int special_effects_controller_view_tag = 2131298288;

    public static final int spline = 2131298289;

    public static final int split_action_bar = 2131298290;

    // sport is set to 2131298291.
    public static final int sport;

    // sport_all_data through sport_all_data_unit take 2131298292 to 2131298295.
    public static final int sport_all_data;

    public static final int sport_all_data_des;

    public static final int sport_all_data_start;

    public static final int sport_all_data_unit;

    public static final int sport_bottom_layout = 2131298296;

    // sport_calorie is set to 2131298297, and sport_calorie_layout keeps 2131298298.
    public static final int sport_calorie;

    public static final int sport_calorie_layout = 2131298298;

    // sport_change_map through sport_date_tabLayout take 2131298299 to 2131298305.
    public static final int sport_change_map;

    public static final int sport_content;

    public static final int sport_continue_ll;

    public static final int sport_continue_tv;

    public static final int sport_course;

    public static final int sport_data_layout;

    public static final int sport_date_tabLayout;

    // sport_detail_altitude_chart and its _avg, _max and _min fields take 2131298306 to
    // 2131298309.
    public static final int sport_detail_altitude_chart;

    public static final int sport_detail_altitude_chart_avg;

    public static final int sport_detail_altitude_chart_max;

    public static final int sport_detail_altitude_chart_min;

    public static final int sport_detail_altitude_ll = 2131298310;

    // sport_detail_altitude_view is set to 2131298311.
    public static final int sport_detail_altitude_view;

    public static final int sport_detail_cadence_desc_tv = 2131298312;

    public static final int sport_detail_cadence_iv = 2131298313;

    // sport_detail_cadence_layout and _tv are set to 2131298314 and 2131298315.
    public static final int sport_detail_cadence_layout;

    public static final int sport_detail_cadence_tv;

    public static final int sport_detail_cadence_unit_tv = 2131298316;

    // sport_detail_calorie_chart is set to 2131298317.
    public static final int sport_detail_calorie_chart;

    public static final int sport_detail_calorie_desc_tv = 2131298318;

    public static final int sport_detail_calorie_iv = 2131298319;

    // sport_detail_calorie_layout is set to 2131298320.
    public static final int sport_detail_calorie_layout;

    public static final int sport_detail_calorie_ll = 2131298321;

    // sport_detail_calorie_tv is set to 2131298322.
    public static final int sport_detail_calorie_tv;

    public static final int sport_detail_calorie_unit_tv = 2131298323;

    // sport_detail_calorie_view through sport_detail_distance_unit take 2131298324 to 2131298327.
    public static final int sport_detail_calorie_view;

    public static final int sport_detail_change_map;

    public static final int sport_detail_distance;

    public static final int sport_detail_distance_unit;

    public static final int sport_detail_duration_iv = 2131298328;

    public static final int sport_detail_duration_layout = 2131298329;

    // sport_detail_duration_tv is set to 2131298330.
    public static final int sport_detail_duration_tv;

    public static final int sport_detail_duration_unit_tv = 2131298331;

    public static final int sport_detail_hreat_desc_tv = 2131298332;

    public static final int sport_detail_hreat_iv = 2131298333;

    // sport_detail_hreat_layout is set to 2131298334.
    public static final int sport_detail_hreat_layout;

    public static final int sport_detail_hreat_rang_desc_tv = 2131298335;

    public static final int sport_detail_hreat_rang_iv = 2131298336;

    // sport_detail_hreat_rang_layout and _tv are set to 2131298337 and 2131298338.
    public static final int sport_detail_hreat_rang_layout;

    public static final int sport_detail_hreat_rang_tv;

    public static final int sport_detail_hreat_rang_unit_tv = 2131298339;

    // sport_detail_hreat_tv is set to 2131298340.
    public static final int sport_detail_hreat_tv;

    public static final int sport_detail_hreat_unit_tv = 2131298341;

    // sport_detail_pace_chart is set to 2131298342.
    public static final int sport_detail_pace_chart;

    public static final int sport_detail_pace_desc_tv = 2131298343;

    public static final int sport_detail_pace_iv = 2131298344;

    // sport_detail_pace_layout and _tv are set to 2131298345 and 2131298346.
    public static final int sport_detail_pace_layout;

    public static final int sport_detail_pace_tv;

    public static final int sport_detail_pace_unit_tv = 2131298347;

    public static final int sport_detail_speed_desc_tv = 2131298348;

    public static final int sport_detail_speed_iv = 2131298349;

    // sport_detail_speed_layout and _tv are set to 2131298350 and 2131298351.
    public static final int sport_detail_speed_layout;

    public static final int sport_detail_speed_tv;

    // sport_detail_speed_unit_tv is set to 2131298352 in the static block, while the cadence,
    // calorie, duration, hreat, hreat_rang, pace, step and stride _unit_tv fields keep literals.
    public static final int sport_detail_speed_unit_tv;

    public static final int sport_detail_step_desc_tv = 2131298353;

    public static final int sport_detail_step_iv = 2131298354;

    // sport_detail_step_layout and _tv are set to 2131298355 and 2131298356.
    public static final int sport_detail_step_layout;

    public static final int sport_detail_step_tv;

    public static final int sport_detail_step_unit_tv = 2131298357;

    public static final int sport_detail_stride_desc_tv = 2131298358;

    public static final int sport_detail_stride_iv = 2131298359;

    // sport_detail_stride_layout and _tv are set to 2131298360 and 2131298361.
    public static final int sport_detail_stride_layout;

    public static final int sport_detail_stride_tv;

    public static final int sport_detail_stride_unit_tv = 2131298362;

    // sport_detail_time is set to 2131298363.
    public static final int sport_detail_time;

    // sport_distance and sport_distance_unit are set to 2131298364 and 2131298365.
    public static final int sport_distance;

    public static final int sport_distance_unit;

    // sport_end_iv, sport_end_ll and sport_end_tv take 2131298366 to 2131298368.
    public static final int sport_end_iv;

    public static final int sport_end_ll;

    public static final int sport_end_tv;

    // sport_go, sport_goal_setting and sport_google_mapView take 2131298369 to 2131298371.
    public static final int sport_go;

    public static final int sport_goal_setting;

    public static final int sport_google_mapView;

    public static final int sport_header_layout = 2131298372;

    public static final int sport_history_list_appBar = 2131298373;

    // sport_history_list_back is set to 2131298374.
    public static final int sport_history_list_back;

    public static final int sport_history_list_title_rel = 2131298375;

    public static final int sport_history_list_toolbar = 2131298376;

    public static final int sport_indoor_run_desc = 2131298377;

    // sport_indoor_run_layout and sport_list_desc are set to 2131298378 and 2131298379.
    public static final int sport_indoor_run_layout;

    public static final int sport_list_desc;

    public static final int sport_list_empty_iv = 2131298380;

    // sport_list_empty_layout and sport_list_recyclerView are set to 2131298381 and 2131298382.
    public static final int sport_list_empty_layout;

    public static final int sport_list_recyclerView;

    // sport_lock_interface_iv, sport_lock_iv and sport_lock_ll take 2131298383 to 2131298385, and
    // sport_lock_tv is set to 2131298387.
    public static final int sport_lock_interface_iv;

    public static final int sport_lock_iv;

    public static final int sport_lock_ll;

    public static final int sport_lock_map_layout = 2131298386;

    public static final int sport_lock_tv;

    // sport_mapView is set to 2131298388; sport_google_mapView (2131298371) and mv_map
    // (2131297735) are separate fields.
    public static final int sport_mapView;

    // sport_map_gps_desc and sport_map_gps_imageView_1 to _3 take 2131298389 to 2131298392.
    public static final int sport_map_gps_desc;

    public static final int sport_map_gps_imageView_1;

    public static final int sport_map_gps_imageView_2;

    public static final int sport_map_gps_imageView_3;

    // sport_map_iv, sport_map_layout and sport_pace take 2131298393 to 2131298395.
    public static final int sport_map_iv;

    public static final int sport_map_layout;

    public static final int sport_pace;

    public static final int sport_pace_layout = 2131298396;

    // sport_pause_iv, _ll and _tv take 2131298397 to 2131298399.
    public static final int sport_pause_iv;

    public static final int sport_pause_ll;

    public static final int sport_pause_tv;

    // sport_popup_item_text and sport_select_day_tv are set to 2131298400 and 2131298401.
    public static final int sport_popup_item_text;

    public static final int sport_select_day_tv;

    // sport_select_gps_desc and sport_select_gps_imageView_1 to _3 take 2131298402 to 2131298405.
    public static final int sport_select_gps_desc;

    public static final int sport_select_gps_imageView_1;

    public static final int sport_select_gps_imageView_2;

    public static final int sport_select_gps_imageView_3;

    // sport_slidingTabLayout and sport_speed are set to 2131298406 and 2131298407.
    public static final int sport_slidingTabLayout;

    public static final int sport_speed;

    public static final int sport_speed_layout = 2131298408;

    // sport_start_iv is set to 2131298409.
    public static final int sport_start_iv;

    public static final int sport_start_pause_layout = 2131298410;

    public static final int sport_sum_calorie_layout = 2131298411;

    public static final int sport_sum_count_layout = 2131298412;

    public static final int sport_sum_distance_layout = 2131298413;

    public static final int sport_sum_time_layout = 2131298414;

    public static final int sport_sum_unit_layout = 2131298415;

    // sport_time is set to 2131298416.
    public static final int sport_time;

    public static final int sport_time_layout = 2131298417;

    public static final int sport_title_layout = 2131298418;

    // sport_type, sport_type_iv and sport_viewPager take 2131298419 to 2131298421.
    public static final int sport_type;

    public static final int sport_type_iv;

    public static final int sport_viewPager;

    public static final int spread = 2131298422;

    public static final int spread_inside = 2131298423;

    // spv_sleep is set to 2131298424.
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

    // start is set to 2131298436; startHorizontal (2131298437) follows because the capital H sorts
    // before the underscore.
    public static final int start;

    public static final int startHorizontal = 2131298437;

    public static final int startToEnd = 2131298438;

    public static final int startVertical = 2131298439;

    // start_after_wheelView and start_wheelView are set to 2131298440 and 2131298443.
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

    // step_goal_setting and step_goal_setting_layout are set to 2131298451 and 2131298452.
    public static final int step_goal_setting;

    public static final int step_goal_setting_layout;

    public static final int step_goal_setting_right = 2131298453;

    public static final int step_goal_setting_title = 2131298454;

    public static final int stop = 2131298455;

    // store_refreshLayout is set to 2131298456.
    public static final int store_refreshLayout;

    public static final int stretch = 2131298457;

    public static final int submenuarrow = 2131298458;

    public static final int submit_area = 2131298459;

    public static final int sun = 2131298460;

    // surfaceView is set to 2131298461, and surface_container keeps 2131298462.
    public static final int surfaceView;

    public static final int surface_container = 2131298462;

    // sv_action through sv_walk take 2131298463 to 2131298470.
    public static final int sv_action;

    public static final int sv_breath;

    public static final int sv_dial;

    public static final int sv_info;

    public static final int sv_layout;

    public static final int sv_sleep;

    public static final int sv_step;

    public static final int sv_walk;

    // switch_open is set to 2131298471.
    public static final int switch_open;

    // tabLayout is set to 2131298472, tabMode keeps 2131298473, and tab_sport is set to
    // 2131298474.
    public static final int tabLayout;

    public static final int tabMode = 2131298473;

    public static final int tab_sport;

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

    // temperature_item_time and temperature_item_value are set to 2131298488 and 2131298489.
    public static final int temperature_item_time;

    public static final int temperature_item_value;

    public static final int temperature_layout = 2131298490;

    public static final int temperature_list_desc = 2131298491;

    // temperature_list_recyclerView is set to 2131298492.
    public static final int temperature_list_recyclerView;

    public static final int terrain = 2131298493;

    public static final int test_checkbox_android_button_tint = 2131298494;

    public static final int test_checkbox_app_button_tint = 2131298495;

    public static final int test_radiobutton_android_button_tint = 2131298496;

    public static final int test_radiobutton_app_button_tint = 2131298497;

    public static final int text = 2131298498;

    public static final int text2 = 2131298499;

    // textSpacerNoButtons is 2131298518, nineteen above text2's 2131298499.
    public static final int textSpacerNoButtons = 2131298518;

    public static final int textSpacerNoTitle = 2131298519;

    // textView is 2131298523, a different field from text (2131298498).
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

    // thumb and time are set to 2131298540 and 2131298541.
    public static final int thumb;

    public static final int time;

    // time_interval_layout, time_wheelView and timepicker take 2131298542 to 2131298544.
    public static final int time_interval_layout;

    public static final int time_wheelView;

    public static final int timepicker;

    public static final int tip = 2131298545;

    // tip_tv and title are set to 2131298546 and 2131298547.
    public static final int tip_tv;

    public static final int title;

    public static final int titleDividerNoCustom = 2131298548;

    public static final int title_template = 2131298549;

    // tl_type is set to 2131298550, after title_template's 2131298549.
    public static final int tl_type;

    // toolbar through toolbar_title take 2131298552 to 2131298556.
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

    // total_calorie_value through total_title_tv_unit take 2131298562 to 2131298568.
    public static final int total_calorie_value;

    public static final int total_count_value;

    public static final int total_distance_unit;

    public static final int total_distance_value;

    public static final int total_duration_value;

    public static final int total_title_tv;

    public static final int total_title_tv_unit;

    public static final int touch_outside = 2131298569;

    // tpv_trail is set to 2131298570.
    public static final int tpv_trail;

    public static final int transition_current_scene = 2131298573;

    public static final int transition_layout_save = 2131298574;

    public static final int transition_position = 2131298575;

    public static final int transition_scene_layoutid_cache = 2131298576;

    public static final int transition_transform = 2131298577;

    public static final int triangle = 2131298578;

    // turn_left and turn_right are set to 2131298579 and 2131298580.
    public static final int turn_left;

    public static final int turn_right;

    // tv is set to 2131298581, tvTitle to 2131298582, and tv_21_day keeps 2131298583; the capital
    // T sorts before the underscore.
    public static final int tv;

    public static final int tvTitle;

    public static final int tv_21_day = 2131298583;

    public static final int tv_about_bp = 2131298584;

    // tv_about_bp_des and tv_about_bp_des1 to _des3 take 2131298585 to 2131298588.
    public static final int tv_about_bp_des;

    public static final int tv_about_bp_des1;

    public static final int tv_about_bp_des2;

    public static final int tv_about_bp_des3;

    // tv_action through tv_action_name take 2131298589 to 2131298591.
    public static final int tv_action;

    public static final int tv_action_more;

    public static final int tv_action_name;

    // tv_action_tab1 to tv_action_tab4 take 2131298592 to 2131298595.
    public static final int tv_action_tab1;

    public static final int tv_action_tab2;

    public static final int tv_action_tab3;

    public static final int tv_action_tab4;

    // tv_activity is set to 2131298596.
    public static final int tv_activity;

    public static final int tv_activity_weight_unit = 2131298597;

    // tv_add, tv_add2, tv_add3 and tv_add_contact take 2131298598 to 2131298601.
    public static final int tv_add;

    public static final int tv_add2;

    public static final int tv_add3;

    public static final int tv_add_contact;

    public static final int tv_add_title = 2131298602;

    public static final int tv_age_scope = 2131298603;

    // tv_agree_des and tv_album are set to 2131298604 and 2131298605.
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

    // tv_alexa_review through tv_amount take 2131298621 to 2131298625.
    public static final int tv_alexa_review;

    public static final int tv_all;

    public static final int tv_all_course;

    public static final int tv_all_medal;

    public static final int tv_amount;

    // tv_app is set to 2131298626.
    public static final int tv_app;

    public static final int tv_app_des = 2131298627;

    public static final int tv_app_name = 2131298628;

    // tv_app_operate through tv_audition take 2131298629 to 2131298632.
    public static final int tv_app_operate;

    public static final int tv_app_title;

    public static final int tv_app_version;

    public static final int tv_audition;

    public static final int tv_avg_dbp = 2131298633;

    // tv_avg_dbp_value is set to 2131298634, and the _kcal_ and _sbp_ value fields to 2131298636
    // and 2131298638.
    public static final int tv_avg_dbp_value;

    public static final int tv_avg_kcal = 2131298635;

    public static final int tv_avg_kcal_value;

    public static final int tv_avg_sbp = 2131298637;

    public static final int tv_avg_sbp_value;

    public static final int tv_avg_step_scope = 2131298639;

    // tv_avg_step_scope_value and tv_avg_value are set to 2131298640 and 2131298641.
    public static final int tv_avg_step_scope_value;

    public static final int tv_avg_value;

    // tv_awake, tv_awake_date and tv_awake_date_value take 2131298642 to 2131298644.
    public static final int tv_awake;

    public static final int tv_awake_date;

    public static final int tv_awake_date_value;

    public static final int tv_awake_reference = 2131298645;

    public static final int tv_awake_reference_value = 2131298646;

    public static final int tv_awake_sleep = 2131298647;

    // tv_awake_state is set to 2131298648.
    public static final int tv_awake_state;

    public static final int tv_awake_unit = 2131298649;

    // tv_back and tv_battery_value are set to 2131298650 and 2131298651.
    public static final int tv_back;

    public static final int tv_battery_value;

    public static final int tv_begin_time = 2131298652;

    // tv_begin_time_value and tv_begin_weight_value are set to 2131298653 and 2131298655.
    public static final int tv_begin_time_value;

    public static final int tv_begin_weight = 2131298654;

    public static final int tv_begin_weight_value;

    // tv_birthday through tv_blood_oxygen_hint take 2131298656 to 2131298659.
    public static final int tv_birthday;

    public static final int tv_blood_date;

    public static final int tv_blood_left;

    public static final int tv_blood_oxygen_hint;

    public static final int tv_blood_pressure_hint = 2131298660;

    // tv_blood_right is set to 2131298661.
    public static final int tv_blood_right;

    public static final int tv_bmi = 2131298662;

    // tv_bmi_status through tv_breath_more take 2131298663 to 2131298666.
    public static final int tv_bmi_status;

    public static final int tv_bmi_value;

    public static final int tv_brand;

    public static final int tv_breath_more;

    public static final int tv_brightness = 2131298667;

    // tv_calc is set to 2131298668 and tv_calc_value to 2131298671.
    public static final int tv_calc;

    public static final int tv_calc_title = 2131298669;

    public static final int tv_calc_unit = 2131298670;

    public static final int tv_calc_value;

    // tv_caloric is set to 2131298672, and tv_calorie to 2131298674.
    public static final int tv_caloric;

    public static final int tv_caloric_unit = 2131298673;

    public static final int tv_calorie;

    // tv_cancel through tv_coach take 2131298675 to 2131298677.
    public static final int tv_cancel;

    public static final int tv_change_login;

    public static final int tv_coach;

    public static final int tv_coach_title = 2131298678;

    // tv_confirm is set to 2131298679.
    public static final int tv_confirm;

    public static final int tv_connect_state = 2131298680;

    // tv_contact_name through tv_creat take 2131298681 to 2131298692.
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

    // tv_cur_bmi_value through tv_cur_value take 2131298694 to 2131298698.
    public static final int tv_cur_bmi_value;

    public static final int tv_cur_date;

    public static final int tv_cur_index;

    public static final int tv_cur_login;

    public static final int tv_cur_value;

    public static final int tv_cur_weight = 2131298699;

    public static final int tv_cur_weight2 = 2131298700;

    // tv_cur_weight_unit through tv_cur_weight_value2 take 2131298701 to 2131298703.
    public static final int tv_cur_weight_unit;

    public static final int tv_cur_weight_value;

    public static final int tv_cur_weight_value2;

    public static final int tv_current = 2131298704;

    // tv_custom and tv_custom_toast are set to 2131298705 and 2131298706.
    public static final int tv_custom;

    public static final int tv_custom_toast;

    public static final int tv_data = 2131298707;

    // tv_date is set to 2131298708 and tv_date3 to 2131298710, while tv_date2 between them keeps
    // the literal 2131298709.
    public static final int tv_date;

    public static final int tv_date2 = 2131298709;

    public static final int tv_date3;

    // tv_day is set to 2131298711 in the static block, while tv_day2 to tv_day7 keep literals
    // 2131298712 to 2131298717.
    public static final int tv_day;

    public static final int tv_day2 = 2131298712;

    public static final int tv_day3 = 2131298713;

    public static final int tv_day4 = 2131298714;

    public static final int tv_day5 = 2131298715;

    public static final int tv_day6 = 2131298716;

    public static final int tv_day7 = 2131298717;

    public static final int tv_dbp = 2131298718;

    // tv_dbp_value is set to 2131298719.
    public static final int tv_dbp_value;

    // tv_deep_hour and tv_deep_min are set to 2131298720 and 2131298721.
    public static final int tv_deep_hour;

    public static final int tv_deep_min;

    public static final int tv_deep_minute_unit = 2131298722;

    // tv_deep_percent is set to 2131298723.
    public static final int tv_deep_percent;

    public static final int tv_deep_reference = 2131298724;

    public static final int tv_deep_reference_value = 2131298725;

    public static final int tv_deep_sleep = 2131298726;

    // tv_deep_state is set to 2131298727.
    public static final int tv_deep_state;

    public static final int tv_deep_unit = 2131298728;

    // tv_des (2131298729), tv_des1 (2131298730, literal), tv_des11 (2131298731) and tv_des2
    // (2131298732, literal) show text ordering placing 11 between 1 and 2.
    public static final int tv_des;

    public static final int tv_des1 = 2131298730;

    public static final int tv_des11;

    public static final int tv_des2 = 2131298732;

    public static final int tv_des3 = 2131298733;

    public static final int tv_des4 = 2131298734;

    // tv_des8 is set to 2131298735.
    public static final int tv_des8;

    public static final int tv_des_title = 2131298736;

    public static final int tv_des_title2 = 2131298737;

    public static final int tv_desc_title = 2131298738;

    // tv_dial_market is set to 2131298739.
    public static final int tv_dial_market;

    public static final int tv_diastole_max_title = 2131298740;

    // tv_diastole_max_value and tv_diastole_min_value are set to 2131298741 and 2131298743.
    public static final int tv_diastole_max_value;

    public static final int tv_diastole_min_title = 2131298742;

    public static final int tv_diastole_min_value;

    // tv_discount is set to 2131298744, and tv_discount_coupon_details and tv_discount_price to
    // 2131298746 and 2131298747.
    public static final int tv_discount;

    public static final int tv_discount_coupon = 2131298745;

    public static final int tv_discount_coupon_details;

    public static final int tv_discount_price;

    public static final int tv_discovery = 2131298748;

    public static final int tv_distance = 2131298749;

    // tv_distance_title through tv_distance_value take 2131298750 to 2131298752.
    public static final int tv_distance_title;

    public static final int tv_distance_unit;

    public static final int tv_distance_value;

    public static final int tv_down_alexa = 2131298753;

    // tv_duration is set to 2131298754 and tv_duration_value to 2131298757.
    public static final int tv_duration;

    public static final int tv_duration_title = 2131298755;

    public static final int tv_duration_unit = 2131298756;

    public static final int tv_duration_value;

    // tv_ecg_date is set to 2131298758.
    public static final int tv_ecg_date;

    public static final int tv_electric = 2131298759;

    public static final int tv_email = 2131298760;

    // tv_email_value is set to 2131298761.
    public static final int tv_email_value;

    public static final int tv_empty = 2131298762;

    // tv_empty_des is set to 2131298763.
    public static final int tv_empty_des;

    public static final int tv_empty_des2 = 2131298764;

    public static final int tv_empty_des3 = 2131298765;

    public static final int tv_empty_hint = 2131298766;

    // tv_end_date and tv_end_time are set to 2131298767 and 2131298768.
    public static final int tv_end_date;

    public static final int tv_end_time;

    public static final int tv_end_title = 2131298769;

    public static final int tv_end_weight = 2131298770;

    // tv_end_weight_value and tv_exercise_date are set to 2131298771 and 2131298772.
    public static final int tv_end_weight_value;

    public static final int tv_exercise_date;

    public static final int tv_exercise_hint1 = 2131298773;

    public static final int tv_exercise_result = 2131298774;

    // tv_eye_hour and tv_eye_min are set to 2131298775 and 2131298776.
    public static final int tv_eye_hour;

    public static final int tv_eye_min;


  // tv_eye_percent is set to 2131298777.
  public static final int tv_eye_percent;

  public static final int tv_eye_reference = 2131298778;

  public static final int tv_eye_reference_value = 2131298779;

  public static final int tv_eye_sleep = 2131298780;

  // tv_eye_state is set to 2131298781.
  public static final int tv_eye_state;

  public static final int tv_eye_unit = 2131298782;

  // tv_fall_date and tv_fall_date_value are set to 2131298783 and 2131298784.
  public static final int tv_fall_date;

  public static final int tv_fall_date_value;

  // tv_feedback through tv_free_des take 2131298785 to 2131298789.
  public static final int tv_feedback;

  public static final int tv_female;

  public static final int tv_female_date;

  public static final int tv_file_size;

  public static final int tv_free_des;

  public static final int tv_free_training = 2131298790;

  public static final int tv_frequency = 2131298791;

  // tv_frequency_time through tv_glucose_date take 2131298792 to 2131298795.
  public static final int tv_frequency_time;

  public static final int tv_gender;

  public static final int tv_get_ticket;

  public static final int tv_glucose_date;

  public static final int tv_goal = 2131298796;

  public static final int tv_goal_title = 2131298797;

  // tv_goal_value is set to 2131298798, and tv_goal_weight_value2 to 2131298800.
  public static final int tv_goal_value;

  public static final int tv_goal_weight2 = 2131298799;

  public static final int tv_goal_weight_value2;

  // tv_head and tv_head_des are set to 2131298801 and 2131298802.
  public static final int tv_head;

  public static final int tv_head_des;

  public static final int tv_head_time = 2131298803;

  // tv_health and tv_health_name are set to 2131298804 and 2131298805.
  public static final int tv_health;

  public static final int tv_health_name;

  public static final int tv_heart = 2131298806;

  // tv_heart_date and tv_heart_des are set to 2131298807 and 2131298808.
  public static final int tv_heart_date;

  public static final int tv_heart_des;

  public static final int tv_heart_unit = 2131298809;

  // tv_height is set to 2131298810.
  public static final int tv_height;

  public static final int tv_height_unit = 2131298811;

  public static final int tv_high_blood_sugar = 2131298812;

  public static final int tv_high_blood_sugar_des = 2131298813;

  // tv_hint and tv_hour are set to 2131298814 and 2131298815.
  public static final int tv_hint;

  public static final int tv_hour;

  public static final int tv_hour_unit = 2131298816;

  public static final int tv_hr_unit1 = 2131298817;

  public static final int tv_hr_unit2 = 2131298818;

  public static final int tv_hr_unit3 = 2131298819;

  public static final int tv_hr_unit4 = 2131298820;

  public static final int tv_hr_unit5 = 2131298821;

  // tv_hr_value1 to tv_hr_value5 take 2131298822 to 2131298826, directly after the literal
  // tv_hr_unit1 to tv_hr_unit5 (2131298817 to 2131298821), since "unit" sorts before "value".
  public static final int tv_hr_value1;

  public static final int tv_hr_value2;

  public static final int tv_hr_value3;

  public static final int tv_hr_value4;

  public static final int tv_hr_value5;

  public static final int tv_hreat_avg_unit = 2131298827;

  public static final int tv_hreat_avg_unit1 = 2131298828;

  public static final int tv_hreat_avg_unit2 = 2131298829;

  // tv_hreat_avg_value, tv_hreat_max_value and tv_hreat_min_value are set to 2131298830,
  // 2131298832 and 2131298834.
  public static final int tv_hreat_avg_value;

  public static final int tv_hreat_max = 2131298831;

  public static final int tv_hreat_max_value;

  public static final int tv_hreat_min = 2131298833;

  public static final int tv_hreat_min_value;

  public static final int tv_hreat_title = 2131298835;

  // tv_icon and tv_icp are set to 2131298836 and 2131298837.
  public static final int tv_icon;

  public static final int tv_icp;

  public static final int tv_id = 2131298838;

  // tv_img through tv_introduce_more take 2131298839 to 2131298845.
  public static final int tv_img;

  public static final int tv_index;

  public static final int tv_index_des;

  public static final int tv_info;

  public static final int tv_install;

  public static final int tv_intake;

  public static final int tv_introduce_more;

  // tv_item1 to tv_item3 and tv_item_des through tv_item_time take 2131298846 to 2131298851.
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

  // tv_know through tv_level take 2131298858 to 2131298861.
  public static final int tv_know;

  public static final int tv_language_value;

  public static final int tv_length;

  public static final int tv_level;

  public static final int tv_level_title = 2131298862;

  public static final int tv_level_unit = 2131298863;

  // tv_light_hour through tv_light_percent take 2131298864 to 2131298866.
  public static final int tv_light_hour;

  public static final int tv_light_min;

  public static final int tv_light_percent;

  public static final int tv_light_reference = 2131298867;

  public static final int tv_light_reference_value = 2131298868;

  public static final int tv_light_sleep = 2131298869;

  // tv_light_state is set to 2131298870.
  public static final int tv_light_state;

  public static final int tv_light_unit = 2131298871;

  // tv_login_type is set to 2131298872.
  public static final int tv_login_type;

  public static final int tv_logo_des = 2131298873;

  public static final int tv_low_blood_sugar = 2131298874;

  public static final int tv_low_blood_sugar_des = 2131298875;

  // tv_male is set to 2131298876.
  public static final int tv_male;

  public static final int tv_manager = 2131298877;

  public static final int tv_manager_title = 2131298878;

  public static final int tv_max = 2131298879;

  // tv_max_index is set to 2131298880.
  public static final int tv_max_index;

  public static final int tv_max_step_scope = 2131298881;

  // tv_max_step_scope_value is set to 2131298882.
  public static final int tv_max_step_scope_value;

  public static final int tv_max_unit = 2131298883;

  // tv_max_value and tv_meditation_more are set to 2131298884 and 2131298885.
  public static final int tv_max_value;

  public static final int tv_meditation_more;

  // tv_min and tv_min2 are set to 2131298886 and 2131298887.
  public static final int tv_min;

  public static final int tv_min2;

  public static final int tv_min_step_scope = 2131298888;

  // tv_min_step_scope_value is set to 2131298889.
  public static final int tv_min_step_scope_value;

  public static final int tv_min_unit = 2131298890;

  // tv_min_value through tv_more take 2131298891 to 2131298893.
  public static final int tv_min_value;

  public static final int tv_month;

  public static final int tv_more;

  public static final int tv_music = 2131298894;

  // tv_my_dial and tv_name are set to 2131298895 and 2131298896.
  public static final int tv_my_dial;

  public static final int tv_name;

  public static final int tv_native_ad_desc = 2131298897;

  public static final int tv_native_ad_title = 2131298898;

  // tv_nav and tv_new_value are set to 2131298899 and 2131298900.
  public static final int tv_nav;

  public static final int tv_new_value;

  public static final int tv_nex_action = 2131298901;

  // tv_next is set to 2131298902.
  public static final int tv_next;

  public static final int tv_night_sleep = 2131298903;

  // tv_noise_more through tv_num take 2131298904 to 2131298906.
  public static final int tv_noise_more;

  public static final int tv_not_use;

  public static final int tv_num;

  public static final int tv_num1 = 2131298907;

  public static final int tv_num2 = 2131298908;

  public static final int tv_num3 = 2131298909;

  // tv_open through tv_pace take 2131298910 to 2131298918.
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

  // tv_pace_unit is set to 2131298921.
  public static final int tv_pace_unit;

  public static final int tv_pager_indicator = 2131298922;

  // tv_path through tv_period take 2131298923 to 2131298930.
  public static final int tv_path;

  public static final int tv_path2;

  public static final int tv_pay_des;

  public static final int tv_pay_hint;

  public static final int tv_pay_type;

  public static final int tv_percent;

  public static final int tv_percent2;

  public static final int tv_period;

  public static final int tv_phone = 2131298931;

  // tv_phone_value through tv_plan_title take 2131298932 to 2131298940.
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

  // tv_plan_week_des through tv_progress take 2131298945 to 2131298954.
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

  // tv_qr_title is set to 2131298957.
  public static final int tv_qr_title;

  public static final int tv_quality_title = 2131298958;

  public static final int tv_quality_unit = 2131298959;

  // tv_rate_des is set to 2131298960, and tv_rate_state through tv_recent_time take 2131298962 to
  // 2131298964.
  public static final int tv_rate_des;

  public static final int tv_rate_des2 = 2131298961;

  public static final int tv_rate_state;

  public static final int tv_re_sent;

  public static final int tv_recent_time;

  public static final int tv_recommend = 2131298965;

  // tv_reduce_weight through tv_reduce_weight_value2 take 2131298966 to 2131298969.
  public static final int tv_reduce_weight;

  public static final int tv_reduce_weight2;

  public static final int tv_reduce_weight_unit;

  public static final int tv_reduce_weight_value2;

  // tv_ref1 is set to 2131298970, and tv_ref10 takes the next value, 2131298971, before tv_ref2
  // (2131298972); index these fields by name, not by adding to tv_ref1.
  public static final int tv_ref1;

  public static final int tv_ref10;

  // tv_ref2 to tv_ref9 take 2131298972 to 2131298979.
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

  // tv_reminder_value and tv_repeat_content are set to 2131298985 and 2131298986.
  public static final int tv_reminder_value;

  public static final int tv_repeat_content;

  public static final int tv_repeat_title = 2131298987;

  // tv_reset_pwd through tv_save take 2131298988 to 2131298991.
  public static final int tv_reset_pwd;

  public static final int tv_rest_time;

  public static final int tv_review;

  public static final int tv_save;

  public static final int tv_sbp = 2131298992;

  // tv_sbp_value and tv_scan_des are set to 2131298993 and 2131298994.
  public static final int tv_sbp_value;

  public static final int tv_scan_des;

  public static final int tv_scan_result_des = 2131298995;

  // tv_scan_result_title through tv_share_log take 2131298996 to 2131299003.
  public static final int tv_scan_result_title;

  public static final int tv_scan_title;

  public static final int tv_second;

  public static final int tv_set;

  public static final int tv_share;

  public static final int tv_share3;

  public static final int tv_share_hint;

  public static final int tv_share_log;

  public static final int tv_shrink_max_title = 2131299004;

  // tv_shrink_max_value and tv_shrink_min_value are set to 2131299005 and 2131299007.
  public static final int tv_shrink_max_value;

  public static final int tv_shrink_min_title = 2131299006;

  public static final int tv_shrink_min_value;

  // tv_singer and tv_sleep are set to 2131299008 and 2131299009.
  public static final int tv_singer;

  public static final int tv_sleep;

  public static final int tv_sleep_adjust = 2131299010;

  // tv_sleep_date is set to 2131299011.
  public static final int tv_sleep_date;

  public static final int tv_sleep_des_title = 2131299012;

  public static final int tv_smgame_des = 2131299013;

  public static final int tv_smgame_name = 2131299014;

  public static final int tv_smgame_title = 2131299015;

  public static final int tv_source_desc_layout = 2131299016;

  public static final int tv_speed_title = 2131299017;

  // tv_speed_unit is set to 2131299018.
  public static final int tv_speed_unit;

  public static final int tv_split = 2131299019;

  // tv_sport is set to 2131299020.
  public static final int tv_sport;

  public static final int tv_sport_pace = 2131299021;

  public static final int tv_sport_together = 2131299022;

  // tv_sport_type through tv_start_time take 2131299023 to 2131299026.
  public static final int tv_sport_type;

  public static final int tv_start_date;

  public static final int tv_start_sport;

  public static final int tv_start_time;

  public static final int tv_start_title = 2131299027;

  // tv_state is set to 2131299028, while tv_state1 to tv_state5 keep literals 2131299029 to
  // 2131299033.
  public static final int tv_state;

  public static final int tv_state1 = 2131299029;

  public static final int tv_state2 = 2131299030;

  public static final int tv_state3 = 2131299031;

  public static final int tv_state4 = 2131299032;

  public static final int tv_state5 = 2131299033;

  // tv_status is set to 2131299034.
  public static final int tv_status;

  public static final int tv_step_scope_title = 2131299035;

  public static final int tv_step_scope_unit = 2131299036;

  public static final int tv_sub_title = 2131299037;

  // tv_sure and tv_sync_contact are set to 2131299038 and 2131299039.
  public static final int tv_sure;

  public static final int tv_sync_contact;

  public static final int tv_tab_title = 2131299040;

  // tv_tag_dial through tv_temperature_desc take 2131299041 to 2131299044.
  public static final int tv_tag_dial;

  public static final int tv_tag_vip;

  public static final int tv_temperature_date;

  public static final int tv_temperature_desc;

  public static final int tv_text = 2131299045;

  // tv_theme is set to 2131299046.
  public static final int tv_theme;

  public static final int tv_threshold = 2131299047;

  // tv_threshold_value through tv_time_offer2 take 2131299048 to 2131299052.
  public static final int tv_threshold_value;

  public static final int tv_time;

  public static final int tv_time2;

  public static final int tv_time_offer;

  public static final int tv_time_offer2;

  public static final int tv_time_right = 2131299053;

  public static final int tv_time_unit = 2131299054;

  // tv_timer and tv_times are set to 2131299055 and 2131299056.
  public static final int tv_timer;

  public static final int tv_times;

  public static final int tv_times_title = 2131299057;

  public static final int tv_times_unit = 2131299058;

  // tv_times_value through tv_tip_3 take 2131299059 to 2131299063.
  public static final int tv_times_value;

  public static final int tv_tip;

  public static final int tv_tip_1;

  public static final int tv_tip_2;

  public static final int tv_tip_3;

  public static final int tv_tips = 2131299064;

  // tv_title and tv_title1 to tv_title6 take 2131299065 to 2131299071.
  public static final int tv_title;

  public static final int tv_title1;

  public static final int tv_title2;

  public static final int tv_title3;

  public static final int tv_title4;

  public static final int tv_title5;

  public static final int tv_title6;

  public static final int tv_title_avg = 2131299072;

  // tv_title_avg_value is set to 2131299073.
  public static final int tv_title_avg_value;

  public static final int tv_to_edit = 2131299074;

  // tv_toolbar and tv_toolbar2 are set to 2131299075 and 2131299076.
  public static final int tv_toolbar;

  public static final int tv_toolbar2;

  public static final int tv_total = 2131299077;

  // tv_total_calc through tv_total_hour take 2131299078 to 2131299080.
  public static final int tv_total_calc;

  public static final int tv_total_distance;

  public static final int tv_total_hour;

  public static final int tv_total_kcal = 2131299081;

  // tv_total_kcal_value through tv_type take 2131299082 to 2131299086.
  public static final int tv_total_kcal_value;

  public static final int tv_total_min;

  public static final int tv_total_state;

  public static final int tv_trash;

  public static final int tv_type;

  public static final int tv_type_title = 2131299087;

  // tv_unit through tv_value take 2131299088 to 2131299091.
  public static final int tv_unit;

  public static final int tv_user_name;

  public static final int tv_user_name3;

  public static final int tv_value;

  public static final int tv_value1 = 2131299092;

  public static final int tv_value2 = 2131299093;

  // tv_value3 is set to 2131299094 in the static block, while tv_value1, tv_value2 and tv_value4
  // keep literals.
  public static final int tv_value3;

  public static final int tv_value4 = 2131299095;

  // tv_vip through tv_vip_title take 2131299096 to 2131299104.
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

  // tv_walk_des is set to 2131299106, and tv_walk_goal_value to 2131299108.
  public static final int tv_walk_des;

  public static final int tv_walk_goal = 2131299107;

  public static final int tv_walk_goal_value;

  public static final int tv_walk_goal_value_unit = 2131299109;

  // tv_week is set to 2131299110, tv_week3 to tv_week5 to 2131299112 to 2131299114, while
  // tv_week2, tv_week6 and tv_week7 keep literals.
  public static final int tv_week;

  public static final int tv_week2 = 2131299111;

  public static final int tv_week3;

  public static final int tv_week4;

  public static final int tv_week5;

  public static final int tv_week6 = 2131299115;

  public static final int tv_week7 = 2131299116;

  // tv_weight is set to 2131299117.
  public static final int tv_weight;

  public static final int tv_weight_activity = 2131299118;

  // tv_weight_activity_value is set to 2131299119 and tv_weight_date to 2131299120.
  public static final int tv_weight_activity_value;

  public static final int tv_weight_date;

  public static final int tv_weight_eat = 2131299121;

  // tv_weight_eat_value and tv_weight_hint are set to 2131299122 and 2131299123.
  public static final int tv_weight_eat_value;

  public static final int tv_weight_hint;

  public static final int tv_weight_type1 = 2131299124;

  public static final int tv_weight_type2 = 2131299125;

  public static final int tv_weight_type3 = 2131299126;

  public static final int tv_weight_type4 = 2131299127;

  public static final int tv_weight_type5 = 2131299128;

  public static final int tv_weight_type6 = 2131299129;

  // tv_weight_unit through tv_wifi_name take 2131299130 to 2131299133.
  public static final int tv_weight_unit;

  public static final int tv_weight_value;

  public static final int tv_whatapp;

  public static final int tv_wifi_name;

  // txt_delete is set to 2131299134, txt_des keeps 2131299135, and txt_msg and txt_title are set
  // to 2131299136 and 2131299137.
  public static final int txt_delete;

  public static final int txt_des = 2131299135;

  public static final int txt_msg;

  public static final int txt_title;

  public static final int ucrop = 2131299138;

  public static final int ucrop_frame = 2131299139;

  public static final int ucrop_photobox = 2131299140;

  public static final int unchecked = 2131299141;

  public static final int uniform = 2131299142;

  // unit_setting_celsius_iv through unit_setting_metric_layout take 2131299143 to 2131299150, an
  // _iv then a _layout for each of four units.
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

  // user_info_birth through user_info_name_layout take 2131299157 to 2131299164.
  public static final int user_info_birth;

  public static final int user_info_birth_layout;

  public static final int user_info_height;

  public static final int user_info_height_layout;

  public static final int user_info_icon;

  public static final int user_info_icon_layout;

  public static final int user_info_name;

  public static final int user_info_name_layout;

  public static final int user_info_name_right = 2131299165;

  // user_info_save through user_info_uid take 2131299166 to 2131299169.
  public static final int user_info_save;

  public static final int user_info_sex;

  public static final int user_info_sex_layout;

  public static final int user_info_uid;

  public static final int user_info_uid_layout = 2131299170;

  public static final int user_info_uid_right = 2131299171;

  // user_info_weight and its layout are set to 2131299172 and 2131299173.
  public static final int user_info_weight;

  public static final int user_info_weight_layout;

  public static final int user_weight_right = 2131299174;

  public static final int v_50dp = 2131299175;

  public static final int v_bg = 2131299176;

  // v_bg1 and v_bg2 are set to 2131299177 and 2131299178, after v_bg's literal 2131299176.
  public static final int v_bg1;

  public static final int v_bg2;

  public static final int v_heart = 2131299179;

  public static final int v_height = 2131299180;

  // v_hreat_chart and v_kcal_chart are set to 2131299181 and 2131299183.
  public static final int v_hreat_chart;

  public static final int v_hreat_divider = 2131299182;

  public static final int v_kcal_chart;

  public static final int v_kcal_divider = 2131299184;

  // v_line is set to 2131299185.
  public static final int v_line;

  public static final int v_line1 = 2131299186;

  public static final int v_line2 = 2131299187;

  // v_placeholder, v_replace and v_step_scope_chart take 2131299188 to 2131299190.
  public static final int v_placeholder;

  public static final int v_replace;

  public static final int v_step_scope_chart;

  public static final int v_time = 2131299191;

  public static final int v_top = 2131299192;

  public static final int v_weight = 2131299193;

  public static final int vertical = 2131299194;

  // vet1 is set to 2131299195.
  public static final int vet1;

  // videoView (2131299196) precedes video_current_time (2131299197) because the capital V sorts
  // before the underscore.
  public static final int videoView;

  public static final int video_current_time = 2131299197;

  public static final int video_item = 2131299198;

  public static final int video_preview = 2131299199;

  public static final int video_quality_wrapper_area = 2131299200;

  // video_shoot_tip and video_thumb_listview are set to 2131299201 and 2131299202.
  public static final int video_shoot_tip;

  public static final int video_thumb_listview;

  public static final int videoplayer = 2131299203;

  // view, view1 and view2 take 2131299204 to 2131299206, while view3 keeps 2131299207.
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

  // view_driver and view_effect_indicator are set to 2131299215 and 2131299216.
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

  // view_status is set to 2131299226.
  public static final int view_status;

  public static final int view_tree_lifecycle_owner = 2131299227;

  public static final int view_tree_saved_state_registry_owner = 2131299228;

  public static final int view_tree_view_model_store_owner = 2131299229;

  // view_trim_indicator is set to 2131299230.
  public static final int view_trim_indicator;

  // viewfinderView (2131299231) follows view_trim_indicator because f sorts after the underscore.
  public static final int viewfinderView;

  public static final int visible = 2131299232;

  public static final int visible_removing_fragment_view_tag = 2131299233;

  public static final int volume_image_tip = 2131299234;

  public static final int volume_progressbar = 2131299235;

  // vp2_action and vp2_contain are set to 2131299236 and 2131299237 and precede vp_alexa
  // (2131299238), since the digit sorts before the underscore.
  public static final int vp2_action;

  public static final int vp2_contain;

  public static final int vp_alexa;

  // vp_container through vp_ind take 2131299239 to 2131299242.
  public static final int vp_container;

  public static final int vp_day;

  public static final int vp_discover;

  public static final int vp_ind;

  public static final int vp_main = 2131299243;

  public static final int vp_month = 2131299244;

  // vp_music through vp_weight take 2131299245 to 2131299248.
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

  // walk_goal_setting and walk_goal_setting_layout are set to 2131299257 and 2131299258.
  public static final int walk_goal_setting;

  public static final int walk_goal_setting_layout;

  public static final int walk_goal_setting_right = 2131299259;

  public static final int walk_goal_setting_title = 2131299260;

  public static final int wb_common = 2131299261;

  public static final int wear_pro_icon = 2131299262;

  public static final int web_parent_layout_id = 2131299263;

  // web_view (2131299264, blank) and webview (2131299265, literal) are different fields; the
  // underscore spelling sorts first.
  public static final int web_view;

  public static final int webview = 2131299265;

  public static final int wide = 2131299267;

  public static final int window = 2131299268;

  public static final int withText = 2131299269;

  public static final int withinBounds = 2131299270;

  // wlv_weight is set to 2131299271.
  public static final int wlv_weight;

  public static final int worm = 2131299272;

  // wr_weight is set to 2131299273.
  public static final int wr_weight;

  public static final int wrap = 2131299274;

  public static final int wrap_content = 2131299275;

  public static final int wrapper_controls = 2131299276;

  public static final int wrapper_reset_rotate = 2131299277;

  public static final int wrapper_rotate_by_angle = 2131299278;

  public static final int wrapper_states = 2131299279;

  // wsv_bmi, wsv_weight, wv_rich and wx_iv take 2131299280 to 2131299283.
  public static final int wsv_bmi;

  public static final int wsv_weight;

  public static final int wv_rich;

  public static final int wx_iv;

  public static final int xpopup_divider = 2131299284;

  public static final int xpopup_divider1 = 2131299285;

  public static final int xpopup_divider2 = 2131299286;

  // year is set to 2131299287, the last blank field in name order.
  public static final int year;

  // zero_corner_chip, at 2131299288, holds the largest value declared here, which leaves 16184359
  // below Integer.MAX_VALUE (2147483647), so any int arithmetic on these ids still has room before
  // it overflows.
  public static final int zero_corner_chip = 2131299288;

    // View resource IDs. The static block also assigns IDs that are declared elsewhere in this class.

    public static final int about_agreement_layout = 2131296286; //用户协议
    // This group is placed by value, not by name: about_app_version_desc (2131296288) falls
    // between about_agreement_title (2131296287) and about_app_version_layout (2131296289), both
    // declared elsewhere, so find an id by value by searching the whole class.
    public static final int about_app_version_desc = 2131296288; //APP版本号
    public static final int about_app_version_layout = 2131296289; //APP版本（布局）
    public static final int about_app_version_new = 2131296291; //new标签
    public static final int about_contact_us_layout = 2131296294; //联系我们
    public static final int about_feedback_layout = 2131296296; //反馈
    public static final int about_news_layout = 2131296298; //最新消息
    public static final int about_privacy_layout = 2131296300; //隐私协议
    public static final int about_user_guide_layout = 2131296302; //用户指南
    // The three adapter_item_amz_ fields take 2131296358 to 2131296360, directly after
    // activity_chooser_view_content's 2131296357.
    public static final int adapter_item_amz_banner_iv = 2131296358;
    public static final int adapter_item_amz_photo_del_iv = 2131296359;
    public static final int adapter_item_amz_photo_iv = 2131296360;
    public static final int adapter_item_clock_dial_detail_iv = 2131296361; //图片
    public static final int adapter_item_device_logo_iv = 2131296362; //图标
    public static final int adapter_item_device_logo_tv = 2131296363; //名称
    public static final int adapter_item_dial_detail_iv = 2131296364; //图片
    public static final int adapter_item_dial_xky_detail_iv = 2131296365; //图片
    public static final int adapter_item_dial_xky_edit_iv = 2131296366; //图片
    public static final int adapter_item_ecg_avg_heart = 2131296368; //平均心率
    public static final int adapter_item_ecg_time = 2131296371; //时间
    public static final int adapter_item_scan_address = 2131296372; //地址
    public static final int adapter_item_scan_name = 2131296373; //名称
    public static final int adapter_item_scan_rssi = 2131296374; //信号强度
    public static final int adapter_item_select_nfc_iv = 2131296375; //图片
    public static final int adapter_item_select_nfc_tv = 2131296376; //名称
    public static final int adapter_item_select_qrcode_iv = 2131296377; //图片
    public static final int adapter_item_select_qrcode_tv = 2131296378; //名称
    public static final int adapter_sport_history_item_calorie = 2131296379; //消耗
    public static final int adapter_sport_history_item_device_type = 2131296381; //设备类型
    public static final int adapter_sport_history_item_distance = 2131296382; //距离
    public static final int adapter_sport_history_item_distance_unit = 2131296383; //距离单位
    public static final int adapter_sport_history_item_duration = 2131296384; //时长
    public static final int adapter_sport_history_item_icon = 2131296386; //图标
    public static final int adapter_sport_history_item_pace = 2131296387; //配速
    public static final int adapter_sport_history_item_time = 2131296389; //时间
    public static final int adapter_sport_history_item_title_distance = 2131296390; //距离标题
    public static final int adapter_sport_history_item_title_month = 2131296391; //月份标题
    public static final int adapter_sport_history_item_type = 2131296392; //类型
    public static final int alarm_clock_reminder_item_content = 2131296408; //内容
    public static final int alarm_clock_reminder_item_switch = 2131296410; //开关
    public static final int alarm_clock_reminder_item_title = 2131296411; //标题
    public static final int ali_iv = 2131296413; //支付宝
    public static final int amapView = 2131296417; //高德地图
    // amz_ll, at 2131296420, sits right after amz_check_order_layout's 2131296419.
    public static final int amz_ll = 2131296420;
    public static final int amz_next = 2131296421; //下一步
    public static final int amz_next_iv = 2131296422; //下一步图标
    public static final int amz_order_edt = 2131296424; //订单编号
    public static final int amz_order_error_tips_tv = 2131296425; //订单错误提示
    // amz_randomView, at 2131296429, is the last amz_ field, followed by animateToEnd at
    // 2131296430.
    public static final int amz_randomView = 2131296429;
    public static final int app_not_vip = 2131296435; //非VIP
    public static final int app_vip_title = 2131296439; //vip标题
    public static final int back = 2131296450; //返回
    public static final int banner = 2131296453; //Banner
    public static final int banner_container = 2131296454; //Banner容器
    public static final int banner_container_breath = 2131296455; //Banner容器
    public static final int banner_container_noise = 2131296456; //Banner容器
    public static final int bc_glucose = 2131296463; //血糖
    public static final int bc_oxygen = 2131296464; //血氧
    public static final int blurView = 2131296468; //模糊效果
    public static final int bottom_navigation_bar = 2131296472; //底部导航栏
    public static final int btnCancel = 2131296477; //取消按钮
    public static final int btnSubmit = 2131296478; //提交按钮
    public static final int btn_add = 2131296479; //添加
    public static final int btn_cancel = 2131296480; //取消
    public static final int btn_confirm = 2131296481; //确认
    public static final int btn_enter = 2131296482; //进入
    public static final int btn_exit_login = 2131296483; //退出登录
    public static final int btn_generate = 2131296484; //生成
    public static final int btn_generate_report = 2131296485; //生成报告
    public static final int btn_go_sport = 2131296486; //去运动
    public static final int btn_goto_pay = 2131296487; //去支付
    public static final int btn_join = 2131296489; //加入
    public static final int btn_jump = 2131296490; //跳过
    public static final int btn_login = 2131296491; //登录
    public static final int btn_manual = 2131296492; //手动
    public static final int btn_neg = 2131296494; //取消
    public static final int btn_next = 2131296495; //下一步
    public static final int btn_opt = 2131296496; //操作
    // btn_order (2131296497) falls between btn_opt and btn_pos in both name and value.
    public static final int btn_order = 2131296497;
    public static final int btn_pos = 2131296498; //确定
    public static final int btn_rate = 2131296499; //评价
    public static final int btn_save = 2131296500; //保存
    public static final int btn_scan = 2131296501; //扫描
    public static final int btn_set = 2131296502; //设置
    public static final int btn_set2 = 2131296503; //设置
    public static final int btn_set3 = 2131296504; //设置
    public static final int btn_start = 2131296505; //开始
    public static final int btn_start_train = 2131296506; //开始训练
    public static final int btn_sure = 2131296507; //确定
    public static final int btn_vip = 2131296509; //VIP按钮
    public static final int btn_vip2 = 2131296510; //VIP按钮2
    public static final int calendar = 2131296515; //日历
    public static final int camera_focus = 2131296516; //摄像头聚焦
    public static final int camera_previewFrameLayout = 2131296517; //摄像头预览布局
    public static final int camera_surfaceView = 2131296518; //摄像头预览
    public static final int catalog = 2131296522; //目录
    public static final int cb1 = 2131296523; //复选框1
    public static final int cb2 = 2131296524; //复选框2
    public static final int cb3 = 2131296525; //复选框3
    public static final int cb4 = 2131296526; //复选框4
    public static final int cb5 = 2131296527; //复选框5
    public static final int cb6 = 2131296528; //复选框6
    public static final int cb7 = 2131296529; //复选框7
    public static final int cbChecked = 2131296530; //是否显示已选中
    public static final int cb_agree = 2131296531; //同意
    // cb_count (2131296532) sits between cb_agree and cb_day.
    public static final int cb_count = 2131296532;
    public static final int cb_day = 2131296533; //天
    // cb_duration_1 to cb_duration_6 take 2131296534 to 2131296539 in step with their suffixes.
    public static final int cb_duration_1 = 2131296534;
    public static final int cb_duration_2 = 2131296535;
    public static final int cb_duration_3 = 2131296536;
    public static final int cb_duration_4 = 2131296537;
    public static final int cb_duration_5 = 2131296538;
    public static final int cb_duration_6 = 2131296539;
    public static final int cb_female = 2131296540; //女性
    public static final int cb_level1 = 2131296541; //第一级别
    public static final int cb_level2 = 2131296542; //第二级别
    public static final int cb_level3 = 2131296543; //第三级别
    public static final int cb_level4 = 2131296544; //第四级别
    public static final int cb_level5 = 2131296545; //第五级别
    // cb_log (2131296546) sits between cb_level5 and cb_male.
    public static final int cb_log = 2131296546;
    public static final int cb_male = 2131296547; //男
    public static final int cb_pay = 2131296548; //支付
    public static final int cb_time = 2131296549; //时间
    public static final int cb_type1 = 2131296550; //类型1
    public static final int cb_type2 = 2131296551; //类型2
    public static final int cb_type3 = 2131296552; //类型3
    public static final int cb_type4 = 2131296553; //类型4
    public static final int cb_type5 = 2131296554; //类型5
    public static final int cb_type6 = 2131296555; //类型6
    public static final int chart = 2131296563; //图表
    public static final int cl_container = 2131296575; //容器
    public static final int cl_item = 2131296577; //项目
    public static final int cl_item1 = 2131296578; //项目1
    public static final int cl_item2 = 2131296579; //项目2
    public static final int cl_item3 = 2131296580; //项目3
    public static final int cl_item4 = 2131296581; //项目4
    public static final int cl_login = 2131296582; //登录
    public static final int cl_pwd = 2131296583; //密码
    public static final int cl_share_layout = 2131296584; //分享布局

    static {
        // The static block runs once when the class initializes, after every field with an
        // initializer is set. Each line here must target a field declared without an initializer:
        // assigning a field twice, assigning one that already has a value, or leaving a blank one
        // out is a compile error. Fields set here are not compile-time constants.
        climb_goal_setting = 2131296588; //爬升目标设置
        climb_goal_setting_layout = 2131296589; //爬升目标设置布局
        clock_dial_empty_layout = 2131296594; //表盘空布局
        clock_dial_iv = 2131296596; //表盘图标
        clock_dial_pointer_cv = 2131296597; //表盘指针
        clock_dial_type = 2131296598; //表盘类型
        // container, content and content_container get 2131296609, 2131296610 and 2131296612;
        // contentPanel's literal 2131296611 falls between the last two.
        container = 2131296609; //容器
        content = 2131296610; //内容
        content_container = 2131296612; //内容容器
        count_down = 2131296618; //倒计时
        course_share = 2131296620; //课程共享
        cp_pro = 2131296621; //进度条
        cp_progress = 2131296622; //进度条
        cp_rest = 2131296623; //休息
        cp_timer = 2131296624; //定时器
        csv_bar = 2131296625; //柱状条
        cycling_goal_setting = 2131296630; //骑行目标设置
        cycling_goal_setting_layout = 2131296631; //骑行目标设置布局
        day = 2131296639; //日
        detail_blood_columnChartView = 2131296656; //详细血液数据图表视图
        detail_ecg_report_heart = 2131296662; //心电报告心
        detail_ecg_report_height = 2131296663; //心电报告高度
        detail_ecg_report_time = 2131296664; //心电报告时间
        // detail_ecg_report_weight takes 2131296665, one below detail_first_ll's literal
        // 2131296666, so this run of consecutive detail ids is split between the two forms.
        detail_ecg_report_weight = 2131296665;
        detail_first_tv = 2131296667; //详细信息第一个文本视图
        detail_first_tv_unit = 2131296668; //详细信息第一个文本视图单位
        detail_four_ll = 2131296669; //详细信息第四个线性布局
        detail_four_tv = 2131296670; //详细信息第四文本视图
        detail_four_tv_unit = 2131296671; //详细信息第四文本视图单位
        detail_heart_columnChartView = 2131296672; //心率柱状图表视图
        detail_oxygen_columnChartView = 2131296673; //氧气柱状图表视图
        detail_oxygen_title = 2131296674; //氧气详细标题
        detail_second_tv = 2131296677; //详细信息第二文本视图
        detail_second_tv_unit = 2131296678; //详细信息第二文本视图单位
        detail_sleepChartView = 2131296679; //睡眠图表视图
        detail_sleepHistogramView = 2131296680; //睡眠直方图视图
        detail_start_btn = 2131296684; //详情开始按钮
        detail_start_data_tv = 2131296685; //详情开始数据文本视图
        // detail_start_gv takes 2131296686, between detail_start_data_tv and detail_start_iv.
        detail_start_gv = 2131296686;
        detail_start_iv = 2131296687; //详情开始图标
        detail_start_layout = 2131296688; //详细开始布局
        detail_start_unit_tv = 2131296689; //详细开始单位文本视图
        // detail_step_columnChartView takes 2131296690, just before detail_third_ll's 2131296691.
        detail_step_columnChartView = 2131296690;
        detail_third_ll = 2131296691; //详细信息第三个线性布局
        detail_third_tv = 2131296692; //详细信息第三个文本视图
        detail_third_tv_unit = 2131296693; //详细信息第三个文本视图单位
        // device takes 2131296694, one below device_about_des assigned on the next line.
        device = 2131296694; //设备
        device_about_des = 2131296695; //关于描述
        device_about_layout = 2131296696; //关于布局
        device_alarm_setting_layout = 2131296699; //闹钟设置布局
        device_alexa_layout = 2131296701; //亚历克萨布局
        // device_alexa_state takes 2131296702, one below device_alexa_title's literal 2131296703.
        device_alexa_state = 2131296702;
        device_app_store_layout = 2131296705; //应用商店布局
        device_bind_layout = 2131296707; //设备绑定布局
        device_bind_name = 2131296708; //设备绑定名称
        device_bluetooth_call_layout = 2131296709; //蓝牙通话布局
        device_call_reminder_layout = 2131296713; //来电提醒布局
        device_call_reminder_switchButton = 2131296714; //来电提醒开关按钮
        device_camera_layout = 2131296717; //设备相机布局
        device_camera_switch_layout = 2131296718; //设备相机开关布局
        device_camera_switch_switchButton = 2131296719; //设备摄像机开关
        device_camera_title = 2131296721; //设备相机标题
        // device_connect_state_tv takes 2131296722; iv_connect_state (2131297261) and
        // tv_connect_state (2131298680) are different fields.
        device_connect_state_tv = 2131296722;
        device_contact_us_layout = 2131296723; //联系我们
        device_course = 2131296726; //设备课程
        device_dial_push_layout = 2131296729; //设备拨盘推送布局
        device_dial_push_title = 2131296730; //设备拨盘推送标题
        // device_disturb_mode_layout takes 2131296732, one below device_disturb_mode_title's
        // literal 2131296733.
        device_disturb_mode_layout = 2131296732;
        device_ecg_detection_layout = 2131296735; //设备心电检测布局
        device_fast_help_layout = 2131296737; //设备快速帮助布局
        device_fast_help_switchButton = 2131296738; //设备快速帮助开关
        device_feedback_layout = 2131296741; //设备反馈布局
        device_feedback_num = 2131296742; //设备反馈编号
        device_find_device_layout = 2131296745; //设备查找设备布局
        device_firmware_version = 2131296747; //固件版本
        device_firmware_version_layout = 2131296748; //固件版本布局
        // device_firmware_version_new takes 2131296749, one below device_firmware_version_title's
        // literal 2131296750.
        device_firmware_version_new = 2131296749;
        device_game_layout = 2131296751; //设备游戏布局
        device_gesture_layout = 2131296753; //设备手势布局
        device_goal_setting_layout = 2131296756; //设备目标设置布局
        device_google_fit_layout = 2131296759; //设备谷歌健身布局
        device_heart_detection_layout = 2131296762; //设备心率检测布局
        device_heart_detection_title = 2131296763; //设备心率检测标题
        device_help_layout = 2131296765; //设备帮助布局
        device_logo_iv = 2131296767; //设备标志
        device_logo_recyclerView = 2131296768; //设备标志回收器视图
        device_map_setting_des = 2131296769; //设备地图设置描述
        device_map_setting_layout = 2131296770; //设备地图设置布局
        device_menstrual_assistant_layout = 2131296772; //设备月经助手布局
        device_music_layout = 2131296775; //设备音乐布局
        device_nfc_layout = 2131296778; //设备NFC布局
        device_no_bind_layout = 2131296780; //设备无绑定布局
        device_notification_layout = 2131296782; //设备通知布局
        device_permission_layout = 2131296786; //设备权限布局
        device_qrcode_layout = 2131296789; //设备二维码布局
        device_raise_hand_layout = 2131296792; //设备抬手布局
        // device_raise_hand_switchButton takes 2131296793, between its layout and
        // device_raise_hand_title (2131296794).
        device_raise_hand_switchButton = 2131296793;
        device_reminder_mode_layout = 2131296796; //设备提醒模式布局
        device_sedentary_reminder_layout = 2131296799; //设备久坐提醒布局
        device_setting_layout = 2131296802; //设备设置布局
        device_sms_reminder_layout = 2131296805; //设备短信提醒布局
        device_sms_reminder_switchButton = 2131296806; //设备短信提醒开关按钮
        device_status_layout = 2131296808; //设备状态布局
        device_syn_data = 2131296809; //设备同步数据
        device_syn_data_layout = 2131296810; //设备同步数据布局
        device_sync_contact_layout = 2131296811; //设备同步联系人布局
        device_time_system = 2131296813; //设备时间系统
        device_time_system_layout = 2131296814; //设备时间系统布局
        device_unit_setting_des = 2131296817; //设备单位设置说明
        device_unit_setting_layout = 2131296818; //设备单位设置布局
        device_update_des = 2131296820; //设备更新说明
        device_update_layout = 2131296821; //设备更新布局
        device_water_reminder_layout = 2131296826; //设备提醒布局
        device_wifi_layout = 2131296829; //设备Wi-Fi布局
        dial_icon = 2131296831; //拨盘图标
        // dial_pointer_iv through dial_xky_upgrade_recyclerView fill 2131296833 to 2131296838 in
        // consecutive lines.
        dial_pointer_iv = 2131296833;
        dial_pointer_vp = 2131296834;
        dial_upgrade_btn = 2131296835;
        dial_upgrade_recyclerView = 2131296836;
        dial_upgrade_tip = 2131296837;
        dial_xky_upgrade_recyclerView = 2131296838;
        dialog = 2131296839; //对话框
        dialog_loading_tip = 2131296843; //对话框加载提示
        dialog_nfc_desc_tv = 2131296845; //对话nfc描述
        dialog_nfc_title_tv = 2131296846; //对话nfc标题
        dialog_nfc_type_iv = 2131296847; //对话nfc类型
        ecgReportView = 2131296872; //心电图报告
        ecg_history_tip = 2131296873; //心电图历史提示
        ecg_list_empty_layout = 2131296875; //心电图列表空白
        ecg_list_recyclerView = 2131296876; //心电图列表回收视图
        edt_delete = 2131296878; //编辑框删除
        email_register = 2131296880; //注册邮箱
        end = 2131296882; //结束
        end_wheelView = 2131296885; //结束滚轮
        ep_ecg = 2131296888; //心电
        et_input = 2131296889; //输入框
        et_pwd = 2131296890; //密码框
        et_re_pwd = 2131296891; //重复密码
        et_search = 2131296892; //搜索框
        et_wifi_name = 2131296893; //Wifi网络名
        // fast_exchange_ll takes 2131296901, between fast_exchange_iv (2131296900) and
        // fast_exchange_tv (2131296902).
        fast_exchange_ll = 2131296901;
        fb_content_ll = 2131296903; //反馈内容ll
        fb_desc_edt = 2131296905; //描述编辑文本
        fb_desc_tips_tv = 2131296906; //描述提示信息
        fb_desc_title_must = 2131296907; //描述标题必须
        fb_done_ll = 2131296912;
        fb_email_edt = 2131296914; //邮箱编辑框
        fb_images_cl = 2131296918; //反馈图像CL
        fb_images_list_cl = 2131296919; //反馈图片列表
        fb_images_list_gv = 2131296920; //反馈图像列表
        // fb_model_edt takes 2131296923, one above fb_model_cl's literal 2131296922.
        fb_model_edt = 2131296923;
        fb_name_edt = 2131296926;
        fb_order_edt = 2131296930;
        fb_submit_btn = 2131296934; //反馈提交按钮
        fb_title_edt = 2131296936;
        fb_type_cl = 2131296939; //反馈类型
        fb_type_desc_tv = 2131296940; //反馈类型描述
        fe_area_edt = 2131296945;
        fe_city_edt = 2131296949; //城市编辑文本
        fe_content_ll = 2131296952; //反馈内容ll
        fe_country_edt = 2131296954; //国家编辑器
        fe_desc_edt = 2131296958;
        fe_desc_tips_tv = 2131296959; //描述提示信息
        fe_desc_title_must = 2131296960; //描述标题必须
        fe_done_ll = 2131296965; //完成线性布局
        fe_email_edt = 2131296967; //电子邮件编辑
        // fe_floor_edt takes 2131296971; unlike most fe_ groups it has no _title_must field beside
        // it.
        fe_floor_edt = 2131296971;
        fe_images_cl = 2131296974; //反馈图像CL
        fe_images_list_cl = 2131296975; //反馈图像列表
        fe_images_list_gv = 2131296976; //反馈图像列表
        fe_model_edt = 2131296979;
        fe_name_edt = 2131296982;
        fe_order_tv = 2131296985; //订单
        fe_postcode_edt = 2131296987; //邮政编码编辑
        fe_street_edt = 2131296991;
        fe_submit_btn = 2131296994; //反馈提交按钮
        fe_type_cl = 2131296995; //反馈类型
        fe_type_desc_tv = 2131296996; //反馈类型描述
        feedback_ll = 2131297002; //反馈问题ll
        female_iv = 2131297004; //女性图标
        female_layout = 2131297005; //女性布局
        firmware_upgrade_progress = 2131297010; //固件升级进度
        firmware_upgrade_start = 2131297011; //固件升级开始
        firmware_upgrade_tip = 2131297012; //固件升级提示
        // fl takes 2131297016, the lowest of the fl_ range that runs to fl_vip's 2131297026.
        fl = 2131297016;
        fl_contain = 2131297018;
        fl_like = 2131297020;
        fl_vip = 2131297026;
        flt_container = 2131297029;
        glsurfaceview = 2131297040;
        googleMap = 2131297042; //谷歌地图
        hb_pace = 2131297053;
        health = 2131297055; //健康
        health_banner_layout = 2131297056; //健康横幅布局
        health_blood_layout = 2131297057; //健康血液布局
        health_blood_value = 2131297059; //健康血液值
        health_calc_circle_progress_bar = 2131297060; //健康计算圆形进度条
        health_date = 2131297061; //健康日期
        health_detail_frameLayout = 2131297062; //健康细节框架布局
        health_detail_select_day_tv = 2131297063;
        health_detail_tabLayout = 2131297064;
        health_detail_viewPager = 2131297065; //健康细节 viewPager
        health_device_state_iv = 2131297066; //健康设备状态
        health_distance_circle_progress_bar = 2131297067; //健康距离圆形进度条
        health_ecg_layout = 2131297068; //健康心电布局
        health_ecg_title = 2131297069; //健康心电标题
        health_exercise_layout = 2131297070; //健康运动布局
        health_exercise_type_title = 2131297072; //健康运动类型标题
        health_exercise_unit = 2131297073; //健康运动单位
        health_exercise_value = 2131297074; //健康运动值
        health_female_cycle_title = 2131297075; //女性健康周期标题
        health_female_layout = 2131297076; //女性健康布局
        health_glucose_layout = 2131297078; //健康血糖布局
        health_glucose_value = 2131297080; //健康血糖值
        health_heart_layout = 2131297083; //健康心脏布局
        health_heart_value = 2131297086; //健康心值
        health_heart_value2 = 2131297087; //健康心值2
        health_heart_value_unit = 2131297088; //心率单位
        health_oxygen_layout = 2131297091; //健康氧气布局
        health_oxygen_value = 2131297093; //健康氧值
        health_oxygen_value2 = 2131297094; //健康氧值2
        health_refreshLayout = 2131297096; //刷新布局
        health_report_layout = 2131297097; //健康报告布局
        health_sleep_layout = 2131297099; //健康睡眠布局
        health_sleep_value = 2131297101; //健康睡眠值
        health_sleep_value2 = 2131297102; //健康睡眠值2
        health_step_calorie_value = 2131297103; //健康卡路里值
        // health_step_circle_progress_bar takes 2131297104, between health_step_calorie_value and
        // health_step_distance_value.
        health_step_circle_progress_bar = 2131297104;
        health_step_distance_value = 2131297105; //健康步距值
        health_step_distance_value_unit = 2131297106; //健康步距值单位
        health_step_goal_value = 2131297107;
        health_step_layout = 2131297108;
        health_step_value = 2131297110;
        health_sync_progress_bar = 2131297111; //健康同步进度条
        health_temperature_layout = 2131297112; //健康温度布局
        health_temperature_value = 2131297114; //健康温度值
        health_weight_layout = 2131297117;
        health_weight_value = 2131297118;
        heart_title_heart = 2131297120; //心脏心脏标题
        heart_title_time = 2131297122; //心脏标题时间
        hhc_layout = 2131297123; //HHC布局
        hour = 2131297129; //小时
        hsv_effect = 2131297130; //效果
        ib_back = 2131297133; //退回
        ib_back2 = 2131297134; //退回2
        ib_back3 = 2131297135; //退回3
        ib_close = 2131297136; //关闭
        ib_discover_more = 2131297137; //发现更多
        // ib_more, ib_more2 and ib_more3 take 2131297138 to 2131297140 on consecutive lines.
        ib_more = 2131297138;
        ib_more2 = 2131297139;
        ib_more3 = 2131297140;
        ib_sport_more = 2131297141; //更多运动
        ib_ticket = 2131297142; //票
        // ic_line takes 2131297159, between the literals ic_hr (2131297158) and ic_map_setting
        // (2131297160).
        ic_line = 2131297159;
        icon = 2131297179; //图标
        id_seekBarLayout = 2131297182;
        imageview_more = 2131297197; //更多图片视图
        img_line = 2131297198; //图片行
        indicator = 2131297203; //指示器
        interval = 2131297205; //间隔
        interval_wheelView = 2131297206; //间隔滚轮视图
        item_repeat_checkBox = 2131297214; //重复检查框项目
        item_repeat_week = 2131297215; //每周重复项
        // iv takes 2131297218, the lowest of every iv-prefixed id.
        iv = 2131297218; //图片
        ivClearText = 2131297219; //清除文本
        iv_21_day = 2131297221; //图片
        iv_action = 2131297227;
        iv_action_avatar = 2131297228; //行为头像
        iv_alarm = 2131297231; //警报
        iv_all_data_right = 2131297234; //所有数据右侧
        iv_anim = 2131297235; //动画
        iv_arrow = 2131297238; //箭头
        iv_avatar = 2131297239; //头像
        iv_back = 2131297240; //返回
        iv_banner = 2131297241; //横幅
        iv_battery = 2131297242; //电池
        iv_bg = 2131297243; //背景
        iv_breath = 2131297247; //呼吸
        iv_breath2 = 2131297248; //呼吸
        iv_call = 2131297252;
        iv_check = 2131297257; //检查
        iv_choose = 2131297258; //选择
        iv_close = 2131297259; //图标关闭
        iv_complete = 2131297260; //图片
        iv_connect_state = 2131297261; //连接状态
        iv_course_avatar = 2131297264; //课程头像
        iv_cur_watch_face = 2131297266; //图片
        iv_del = 2131297269; //图标删除
        iv_delete = 2131297270; //图标删除
        iv_dial = 2131297272;
        iv_edit_watch_name = 2131297277; //编辑手表名称
        iv_example = 2131297281; //例子
        iv_feedback = 2131297283; //反馈
        iv_feedback_num = 2131297284; //反馈编号
        iv_footprint = 2131297288; //足迹
        iv_free_training = 2131297289; //免费培训
        iv_gif = 2131297290; //图形交换格式
        iv_head_img = 2131297296; //头像
        iv_health = 2131297297; //健康
        iv_help = 2131297300; //帮助
        // iv_hot_sign takes 2131297302, one below iv_icon's 2131297303.
        iv_hot_sign = 2131297302;
        iv_icon = 2131297303; //图标
        iv_icon2 = 2131297305; //图标2
        iv_image = 2131297308; //图片
        iv_img = 2131297309; //图片
        iv_increase = 2131297310; //增加
        iv_item_icon = 2131297312; //项目图标
        iv_light = 2131297315; //光
        iv_list = 2131297316; //列表
        iv_load = 2131297318; //图片
        iv_loading = 2131297319; //加载
        iv_location = 2131297320; //图标
        iv_logo = 2131297321; //标识
        iv_map = 2131297324; //地图
        iv_medal = 2131297325; //奖牌
        iv_more = 2131297329;
        iv_music = 2131297330; //音乐
        iv_my = 2131297331; //我的
        iv_name = 2131297332; //图标名称
        iv_navigation = 2131297336; //导航
        iv_next = 2131297337; //图标下一步
        iv_no_data = 2131297338; //无数据
        iv_off = 2131297340; //关闭
        iv_open = 2131297341; //打开
        iv_open2 = 2131297342; //开启2
        // iv_open3 to iv_open5 take 2131297343 to 2131297345.
        iv_open3 = 2131297343;
        iv_open4 = 2131297344;
        iv_open5 = 2131297345;
        iv_opt = 2131297346; //操作
        iv_overlay = 2131297347; //覆盖
        iv_part1 = 2131297349; //第一部分
        iv_part2 = 2131297350; //第二部分
        iv_part3 = 2131297351; //第三部分
        iv_part4 = 2131297352; //第四部分
        iv_part5 = 2131297353; //第五部分
        iv_part6 = 2131297354; //第六部分
        iv_pay = 2131297355; //支付
        iv_pic = 2131297358; //图片
        iv_play = 2131297360; //播放
        iv_play_pause = 2131297361; //播放暂停
        // iv_play_status and iv_play_status2 take 2131297362 and 2131297363.
        iv_play_status = 2131297362;
        iv_play_status2 = 2131297363;
        iv_pointer = 2131297364; //指针
        iv_pre = 2131297365;
        iv_problem = 2131297366; //问题
        iv_re_start = 2131297369;
        iv_reduce = 2131297370; //减少
        iv_reminder = 2131297371; //提醒
        iv_right3 = 2131297377; //右侧3
        iv_right4 = 2131297378; //右侧4
        iv_right5 = 2131297379; //右侧5
        iv_select = 2131297381; //选择
        iv_select_icon = 2131297382; //选择图标
        iv_server1 = 2131297383; //服务器1
        iv_server2 = 2131297384; //服务器2
        iv_server3 = 2131297385; //服务器3
        iv_share = 2131297386; //分享
        iv_show_hide = 2131297389; //显示隐藏
        iv_smgame_bg = 2131297391;
        iv_splash = 2131297392; //启动页
        iv_state = 2131297396; //状态
        iv_status = 2131297402; //状态
        iv_status2 = 2131297403; //状态2
        iv_switch = 2131297407; //切换
        iv_sync_data = 2131297408; //同步数据
        // iv_thumb takes 2131297410, unrelated to thumb's 2131298540.
        iv_thumb = 2131297410;
        iv_tip = 2131297412; //图标提示
        iv_toast = 2131297413;
        iv_together = 2131297414;
        iv_touch_item = 2131297416; //iv项目
        iv_type = 2131297417; //类型
        iv_video_icon = 2131297424; //图标视频
        iv_vip = 2131297426; //VIP
        iv_vip3 = 2131297428; //VIP3
        iv_vip_sound = 2131297431; //VIP声音
        iv_whatapp = 2131297443; //whatapp
        jcameraview = 2131297445; //相机视图
        jz_video = 2131297448; //视频
        jz_video3 = 2131297449; //视频3
        jz_video_lock = 2131297450; //锁定视频
        lLayout_bg = 2131297451; //线性布局背景
        // layout takes 2131297456, one below layoutContainer's literal 2131297457.
        layout = 2131297456; //布局
        layout_ali = 2131297458; //布局阿里
        layout_app_operate = 2131297459; //布局应用操作
        layout_bottom = 2131297461; //底部布局
        layout_creat_order = 2131297462; //创建订单布局
        layout_custom = 2131297464; //自定义布局
        layout_default = 2131297465; //默认布局
        layout_discount_coupon = 2131297467; //优惠券布局
        layout_dynamic = 2131297468; //动态布局
        layout_empty = 2131297469; //空白
        layout_end_time = 2131297470; //布局结束时间
        layout_frequency = 2131297471; //布局频率
        layout_hreat = 2131297473; //布局心跳
        layout_item = 2131297474; //布局项目
        layout_kcal = 2131297475; //布局 kcal
        layout_list_empty = 2131297476; //列表空布局
        layout_loading = 2131297477; //布局加载
        layout_name = 2131297478; //布局名称
        layout_new_product = 2131297480; //新品布局
        layout_nfc_card = 2131297481; //布局NFC卡
        layout_nfc_email = 2131297484; //布局NFC电子邮件
        layout_open = 2131297485; //打开布局
        layout_pay = 2131297488; //支付
        layout_recommend = 2131297489; //推荐布局
        layout_setting_repeat = 2131297492; //布局设置重复
        layout_show = 2131297493; //布局显示
        layout_speed = 2131297495; //布局速度
        layout_start_time = 2131297496; //布局启动时间
        layout_step_scope = 2131297497; //布局步进范围
        layout_style1 = 2131297498; //样式1
        layout_style2 = 2131297499; //样式2
        layout_surface_view = 2131297500; //布局表面视图
        layout_tab_bg = 2131297501; //标签背景布局
        layout_tab_location = 2131297502; //布局选项卡位置
        layout_tab_style = 2131297503; //布局选项卡样式
        layout_threshold_value = 2131297504; //阈值布局值
        layout_time = 2131297505; //时间
        layout_wx = 2131297507; //布局微信
        lc_bp = 2131297508; //血压
        lc_heart = 2131297509; //心脏
        // lc_temp and lc_weight take 2131297510 and 2131297511, ending the lc_ run.
        lc_temp = 2131297510;
        lc_weight = 2131297511;
        line = 2131297520; //行
        ll_add = 2131297527; //线性布局添加
        // ll_auto and ll_auto2 take 2131297528 and 2131297529.
        ll_auto = 2131297528;
        ll_auto2 = 2131297529;
        ll_config = 2131297531; //线性布局配置
        ll_content = 2131297533; //线性布局内容
        ll_data = 2131297535;
        ll_des = 2131297536;
        ll_duration = 2131297537;
        ll_effect_container = 2131297540; //效果容器
        ll_effect_tab = 2131297541; //效果选项卡
        ll_gender = 2131297544;
        ll_health_content = 2131297546; //健康内容
        ll_layout = 2131297547;
        ll_level = 2131297548;
        ll_music = 2131297550; //音乐
        ll_opt = 2131297551;
        ll_quality_more = 2131297552;
        ll_sleep_analyze = 2131297555;
        ll_trim_container = 2131297560; //修剪容器
        ll_trim_tab = 2131297561; //修剪选项卡
        ll_type = 2131297562;
        ll_vip = 2131297563;
        ll_week = 2131297564; //周
        llt_contain = 2131297567; //线性布局容器
        llt_download_history = 2131297568; //下载历史记录
        llt_my_order = 2131297569; //我的订单
        llt_purchase_history = 2131297570; //购买历史
        llt_sv_layout = 2131297571; //布局
        login_anonymously_tv = 2131297574; //登录匿名文本
        login_button = 2131297575; //登录
        login_change = 2131297576; //登录更改
        login_edt_password = 2131297577; //登录密码
        login_edt_username = 2131297578; //登录编辑用户名
        login_google = 2131297579; //登录谷歌
        // login_one_step takes 2131297581, one above login_icon's literal 2131297580.
        login_one_step = 2131297581;
        login_qq = 2131297584; //登录qq
        login_see_password_iv = 2131297585; //登录查看密码
        login_to_forget = 2131297586; //登录忘记密码
        login_to_register = 2131297587; //登录注册
        login_weChat = 2131297588; //登录微信
        lv_contacts = 2131297591; //联系人列表
        ma_days_wheelView = 2131297592; //天滚轮视图
        ma_step_four_layout = 2131297593;
        ma_step_layout = 2131297594;
        ma_step_next = 2131297595;
        ma_step_title = 2131297596;
        male_iv = 2131297599; //男图标
        male_layout = 2131297600; //男布局
        map_distance = 2131297601; //地图距离
        // map_layout takes 2131297605, after map_gps_layout's literal 2131297604.
        map_layout = 2131297605;
        map_location_iv = 2131297606; //图标定位
        map_select_iv = 2131297607; //图标选择
        map_setting_amap_iv = 2131297608; //amap图标
        map_setting_amap_layout = 2131297609;
        map_setting_google_iv = 2131297610; //谷歌图标
        map_setting_google_layout = 2131297611; //地图设置google布局
        map_time = 2131297612; //地图时间
        menstruation_calendarView = 2131297635; //女性健康日历视图
        menstruation_interval_set_layout = 2131297639; //女性健康间隔布局
        // menstruation_interval_set_tv takes 2131297641, one above
        // menstruation_interval_set_title's literal.
        menstruation_interval_set_tv = 2131297641;
        menstruation_period_set_layout = 2131297651; //女性健康 set 布局
        menstruation_period_set_tv = 2131297653; //女性健康周期设置值
        menstruation_recent_set_layout = 2131297660; //女性健康近期设置布局
        menstruation_recent_set_tv = 2131297662;
        menstruation_select_day_tv = 2131297667;
        min = 2131297676;
        mine = 2131297678; //我的
        mine_icon = 2131297680; //我的图标
        mine_icon3 = 2131297681; //我的图标3
        mine_name = 2131297682; //我的名字
        mine_user_title = 2131297683; //我的用户标题
        month = 2131297689; //月份
        mtk_ecg_again_check_btn = 2131297697; //Mtk心电再次检查按钮
        mtk_ecg_again_check_layout = 2131297698; //Mtk心电再次检查布局
        mtk_ecg_check = 2131297699; //Mtk心电检查
        mtk_ecg_check_bg = 2131297700; //Mtk心电检查背景
        mtk_ecg_list_btn = 2131297701; //MTK心电列表按钮
        mtk_ecg_list_layout = 2131297702; //MTK心电列表布局
        mtk_ecg_lottieAnimationView = 2131297703; //Mtk心电动画视图
        // mv_amap takes 2131297733, the first of three mv_ fields.
        mv_amap = 2131297733;
        mv_google = 2131297734; //mv谷歌
        mv_map = 2131297735; //MV地图
        nfc_card_name = 2131297743; //nfc卡名
        nfc_card_phone_number = 2131297744; //NFC 卡电话号码
        nfc_email_address_edt = 2131297746; //nfc电子邮件地址编辑器
        nfc_email_message_edt = 2131297748; //nfc电子邮件消息编辑
        nfc_email_topic_edt = 2131297751; //nfc电子邮件主题编辑器
        nfc_recyclerView = 2131297752; //nfc回收视图
        nfc_write_btn = 2131297753; //nfc写入按钮
        notification_app_icon = 2131297758; //通知应用图标
        notification_app_name = 2131297759; //通知应用名称
        notification_app_switchButton = 2131297760; //通知应用开关按钮
        notification_recyclerView = 2131297770; //通知回收视图
        notification_tip = 2131297773; //通知提示
        nsv_scrollview = 2131297775; //nsv滚动视图
        number = 2131297776; //数字
        open_layout = 2131297784; //打开布局
        open_switch = 2131297785; //打开开关
        // open_tv takes 2131297786, after open_layout and open_switch.
        open_tv = 2131297786;
        options1 = 2131297787; //选项1
        options2 = 2131297788; //选项2
        options3 = 2131297789; //选项3
        optionspicker = 2131297790; //选项选择器
        order_refreshLayout = 2131297793; //订单刷新布局
        outmost_container = 2131297796; //最外层容器
        pb = 2131297810; //进度条
        pb_course = 2131297811; //pb课程
        pb_install = 2131297812; //安装pb
        // pc_hr takes 2131297813, one below pc_sleep.
        pc_hr = 2131297813;
        pc_sleep = 2131297814; //睡眠pc
        popup_data_list = 2131297821; //弹出数据列表
        positionIcon = 2131297823; //定位图标
        privacy_policy_cancel = 2131297830; //隐私政策取消
        privacy_policy_content = 2131297831; //隐私政策内容
        // privacy_policy_sure takes 2131297834, one above privacy_policy_icon's literal
        // 2131297833.
        privacy_policy_sure = 2131297834;
        progress_bar = 2131297836; //进度条
        pv_img = 2131297839; //图片
        qr_code_cmd_btn = 2131297840; //二维码CMD按钮
        qr_code_iv = 2131297841; //二维码图标
        qr_code_recyclerView = 2131297842; //二维码回收视图
        qr_code_remark_edt = 2131297843; //二维码备注编辑
        qr_code_save_btn = 2131297844; //二维码保存按钮
        rb_age1 = 2131297849; //年龄1
        rb_age2 = 2131297850; //年龄2
        rb_age3 = 2131297851; //年龄3
        rb_age4 = 2131297852; //年龄4
        rb_age5 = 2131297853; //年龄5
        rb_age6 = 2131297854; //年龄6
        rb_ceo = 2131297855; //ceo
        // rb_climb takes 2131297856, between rb_ceo and rb_day.
        rb_climb = 2131297856;
        rb_day = 2131297857; //日
        rb_discover = 2131297858; //发现
        rb_facebook = 2131297859;
        rb_forum = 2131297860; //论坛
        rb_month = 2131297862; //月
        rb_out_door = 2131297863; //户外
        rb_plan = 2131297864; //计划
        rb_playing = 2131297865; //播放
        rb_ride = 2131297866; //骑行
        rb_run = 2131297867;
        rb_state = 2131297868;
        rb_type = 2131297870; //类型
        rb_type1 = 2131297871; //类型1
        rb_type2 = 2131297872; //类型2
        rb_type3 = 2131297873; //类型3
        rb_type4 = 2131297874; //类型4
        rb_walk = 2131297875; //步行
        rb_week = 2131297876; //周
        rb_year = 2131297877; //年
        rb_youtube = 2131297878; //YouTube
        // rcv_weight takes 2131297879, just before rcy_all_sport's 2131297880.
        rcv_weight = 2131297879;
        rcy_all_sport = 2131297880;
        rcy_course = 2131297881; //cy课程
        rcy_course_list = 2131297882; //RCY课程列表
        rcy_details = 2131297883;
        rcy_discover = 2131297884;
        rcy_exercise_advice = 2131297885;
        rcy_female = 2131297886; //女性
        rcy_food_advice = 2131297887;
        rcy_health = 2131297888; //健康
        rcy_help = 2131297889; //帮助
        rcy_img = 2131297890; //图片
        rcy_info = 2131297891; //信息
        rcy_item = 2131297892; //项目
        rcy_language = 2131297893; //语言
        rcy_list_breath = 2131297894; //列表呼吸
        rcy_list_exercise = 2131297895; //rcy列表运动
        rcy_list_meditation = 2131297896; //列表冥想
        rcy_list_noise = 2131297897; //噪音
        // rcy_main takes 2131297898, between rcy_list_noise and rcy_medal.
        rcy_main = 2131297898;
        rcy_medal = 2131297899; //奖牌
        rcy_medal_list = 2131297900; //勋章列表
        rcy_music = 2131297901; //音乐
        rcy_opt = 2131297902; //rcy选项
        rcy_pace = 2131297903; //pace
        rcy_part = 2131297904; //部分
        rcy_plan = 2131297905; //计划
        rcy_plan_item = 2131297906;
        rcy_sleep = 2131297907; //睡眠
        rcy_sport = 2131297908; //运动
        rcy_status = 2131297909; //状态
        rcy_stretch = 2131297910; //伸展
        rcy_type = 2131297911; //类型
        rcy_vip = 2131297912; //VIP
        rcy_warm_up = 2131297913; //热身
        rcy_week = 2131297914; //每周
        rcy_weight_plan_history = 2131297915;
        // recyclerView takes 2131297919, one below redEye's literal 2131297920.
        recyclerView = 2131297919;
        refreshLayout = 2131297921; //刷新布局
        register_edt = 2131297922; //注册
        register_next_button = 2131297923; //下一步注册
        register_password_edt = 2131297924; //注册密码
        register_password_edt2 = 2131297925; //注册密码2
        register_see_password_iv = 2131297927; //注册查看密码
        register_see_password_iv2 = 2131297928; //注册查看密码2
        register_verification_code_captcha = 2131297930; //注册验证码
        register_verification_code_edt = 2131297931; //注册验证码
        repeat_setting_content = 2131297934; //重复设置内容
        repeat_setting_layout = 2131297935; //重复设置布局
        rg_age = 2131297946; //年龄
        rg_age2 = 2131297947; //年龄2
        rg_dial = 2131297948; //拨盘
        rg_discover = 2131297949; //发现
        rg_ecg = 2131297950; //ECG
        // rg_run takes 2131297951, between rg_ecg and rg_sleep.
        rg_run = 2131297951;
        rg_sleep = 2131297952; //睡眠
        rg_sport_type = 2131297953; //运动型
        rg_type = 2131297954; //类型
        rg_type1 = 2131297955; //类型1
        rg_type2 = 2131297956; //类型2
        // riv_bg takes 2131297964, one below riv_bg2's literal 2131297965.
        riv_bg = 2131297964;
        riv_img = 2131297966; //图像
        riv_pic = 2131297967; //图片
        rl_about = 2131297968; //关于
        rl_account = 2131297969; //账户
        rl_action = 2131297970; //动作
        rl_ad_opt = 2131297971; //广告opt
        rl_add = 2131297972; //添加
        rl_all = 2131297975; //所有
        rl_battery = 2131297979; //电池
        rl_bg = 2131297980; //背景
        rl_birthday = 2131297981; //生日
        rl_blood_data = 2131297982; //血液数据
        rl_blood_empty = 2131297983; //血液为空
        rl_bottom = 2131297984; //底部
        rl_bottom2 = 2131297985; //rl底部2
        rl_brand = 2131297987; //品牌
        rl_calc = 2131297988; //计算
        rl_cancel = 2131297989; //取消
        rl_change_exercise = 2131297990; //更改运动
        rl_change_food = 2131297991; //改变食物
        rl_clock = 2131297993; //时钟
        rl_container = 2131297994; //容器
        rl_content = 2131297995; //内容
        rl_count = 2131297996; //计数
        rl_countdown = 2131297997; //倒计时
        rl_course = 2131297998; //课程
        rl_cur_date = 2131298000; //当前日期
        rl_data = 2131298001; //数据
        rl_data_empty = 2131298002; //空数据
        rl_date = 2131298003; //日期
        rl_delete = 2131298006; //删除
        rl_device = 2131298007; //设备
        rl_discovery = 2131298010; //发现
        rl_duration = 2131298011; //时长
        rl_ecg_data = 2131298012; //心电数据
        rl_ecg_empty = 2131298013; //心电为空
        rl_email = 2131298014; //电子邮件
        rl_empty = 2131298015; //空
        rl_exercise_data = 2131298016; //运动数据
        rl_exercise_empty = 2131298017; //运动为空
        rl_exercise_title = 2131298018; //运动标题
        rl_exit = 2131298019; //退出
        rl_female_data = 2131298021; //女性数据
        // rl_female_empty takes 2131298022, one above rl_female_data.
        rl_female_empty = 2131298022;
        rl_food_title = 2131298023; //食物标题
        rl_free_training = 2131298024; //免费培训
        rl_gender = 2131298025; //性别
        // rl_gif1 takes 2131298027, one above rl_gif's literal 2131298026.
        rl_gif1 = 2131298027;
        rl_gif2 = 2131298028; //gif2
        rl_gif3 = 2131298029;
        rl_gif4 = 2131298030;
        rl_gif5 = 2131298031;
        rl_gif6 = 2131298032;
        rl_gif7 = 2131298033;
        rl_glucose_data = 2131298034; //血糖数据
        rl_glucose_empty = 2131298035; //血糖为空
        rl_goal = 2131298036; //目标
        rl_head = 2131298037; //头部
        rl_heart_data = 2131298039; //心脏数据
        rl_heart_empty = 2131298040; //心脏为空
        rl_height = 2131298041; //高度
        rl_history = 2131298042; //历史
        rl_img = 2131298046; //图片
        rl_in = 2131298047; //在
        rl_index_chat = 2131298050; //索引聊天
        rl_info = 2131298051; //信息
        rl_is_vip = 2131298052; //是VIP
        rl_item = 2131298053; //项目
        rl_join_vip = 2131298054; //加入VIP
        rl_language = 2131298055; //语言
        rl_length = 2131298056; //长度
        rl_level = 2131298057; //级别
        rl_light = 2131298058; //灯光
        rl_logout = 2131298061; //注销
        rl_manual = 2131298062; //手动
        rl_map = 2131298063; //地图
        rl_medal = 2131298065; //奖牌
        rl_music = 2131298069; //音乐
        rl_next = 2131298072; //下一步
        rl_no_data = 2131298073; //没有数据
        // rl_not_in and rl_not_rounder take 2131298074 and 2131298075.
        rl_not_in = 2131298074;
        rl_not_rounder = 2131298075;
        rl_not_vip = 2131298076; //非VIP
        rl_other = 2131298078; //其他
        rl_oxygen_data = 2131298079; //氧数据
        rl_oxygen_empty = 2131298080; //氧空
        rl_part = 2131298081; //部分
        rl_part1 = 2131298082; //部分1
        rl_part2 = 2131298083; //部分2
        rl_part3 = 2131298084; //部分3
        rl_part4 = 2131298085; //部分4
        rl_part5 = 2131298086; //部分5
        rl_part6 = 2131298087; //部分6
        rl_pause = 2131298088; //暂停
        rl_period = 2131298090; //周期
        rl_phone = 2131298091; //电话
        rl_pic = 2131298092; //图片
        // rl_pop and rl_pre take 2131298095 and 2131298096, just below rl_price's literal
        // 2131298097.
        rl_pop = 2131298095;
        rl_pre = 2131298096;
        rl_real_value = 2131298100;
        rl_reminder = 2131298102; //提醒
        rl_reminder_time = 2131298103; //提醒时间
        rl_reset_pwd = 2131298104; //重置密码
        rl_right1 = 2131298105; //右侧1
        rl_right2 = 2131298106; //右侧2
        rl_right3 = 2131298107; //右侧3
        rl_right4 = 2131298108; //右侧4
        rl_right5 = 2131298109; //右五
        // rl_rounder takes 2131298110, after rl_right5 (2131298109).
        rl_rounder = 2131298110;
        rl_scan = 2131298113; //扫描
        rl_scan_result = 2131298114; //扫描结果
        rl_scanning = 2131298115; //扫描中
        rl_server1 = 2131298116; //服务器1
        rl_server2 = 2131298117; //服务器2
        rl_server3 = 2131298118; //服务器3
        rl_share = 2131298119; //分享
        rl_sleep = 2131298120; //睡眠
        rl_sleep_adjust = 2131298121; //睡眠调整
        rl_sleep_data = 2131298122; //睡眠数据
        rl_sleep_empty = 2131298123; //睡眠为空
        rl_sport = 2131298124; //运动
        rl_sport_bg = 2131298125;
        rl_sport_go = 2131298127; //运动
        rl_sport_title = 2131298129; //运动标题
        rl_state1 = 2131298131; //状态1
        rl_state2 = 2131298132; //状态2
        rl_state3 = 2131298133; //状态3
        rl_state4 = 2131298134; //状态4
        rl_state5 = 2131298135; //状态
        rl_status = 2131298136; //状态
        rl_temp_data = 2131298139; //温度数据
        // rl_temp_empty takes 2131298140, one above rl_temp_data.
        rl_temp_empty = 2131298140;
        rl_timer = 2131298141; //定时器
        rl_together = 2131298143; //一起
        rl_toolbar2 = 2131298145; //工具栏2
        rl_toolbar3 = 2131298146; //工具栏3
        rl_top = 2131298147; //顶部
        rl_type = 2131298148; //类型
        rl_user = 2131298149; //用户
        rl_video = 2131298151; //视频
        rl_view = 2131298152; //视图
        rl_vip = 2131298153; //VIP
        rl_vip_end = 2131298154; //VIP结束
        rl_walk = 2131298155; //走
        rl_walk_goal = 2131298156; //走路目标
        // rl_watch_face takes 2131298157, between rl_walk_goal and rl_web.
        rl_watch_face = 2131298157;
        rl_web = 2131298158; //网络
        rl_week = 2131298159; //周
        rl_week3 = 2131298160; //周3
        rl_week4 = 2131298161; //周4
        rl_week5 = 2131298162; //周5
        // rl_weight takes 2131298163, one below rl_weight_chat's literal 2131298164.
        rl_weight = 2131298163;
        rl_weight_data = 2131298165; //体重数据
        rl_weight_empty = 2131298166;
        rl_weight_plan = 2131298167; //重量计划
        rl_weight_plan2 = 2131298168;
        // run_goal_setting and its layout take 2131298177 and 2131298178; their _right and _title
        // siblings keep literals 2131298179 and 2131298180.
        run_goal_setting = 2131298177;
        run_goal_setting_layout = 2131298178;
        rv_breathe = 2131298182;
        rv_choiceness = 2131298183; //rv选择
        rv_choiceness_plan = 2131298184; //精选计划
        rv_contact = 2131298185; //联系
        rv_dial = 2131298186; //拨盘
        rv_dial_0 = 2131298187; //rv拨盘0
        rv_dial_1 = 2131298188; //rv拨盘1
        rv_dial_2 = 2131298189; //拨盘2
        rv_discover_slide_flaky = 2131298190; //发现幻灯片flaky
        rv_health_order = 2131298192;
        rv_health_remove = 2131298193; //健康消除
        rv_introduce = 2131298194; //简介
        rv_list = 2131298196; //列表
        rv_list0 = 2131298197; //rv列表0
        rv_list1 = 2131298198; //rv列表1
        rv_list2 = 2131298199; //列表2
        rv_list3 = 2131298200; //列表3
        rv_meditation = 2131298201; //冥想
        rv_session = 2131298202; //会话
        rv_ticket = 2131298203; //RV票
        // rv_topbar takes 2131298205, one above rv_tiktok's literal 2131298204.
        rv_topbar = 2131298205;
        rv_training_plan = 2131298206; //培训计划
        rv_weight = 2131298207; //重量
        rv_wifi_list = 2131298208; //wifi列表
        sb_goal = 2131298214; //sb目标
        scan_device_recyclerView = 2131298217; //扫描设备回收视图
        // second takes 2131298234, one below selectLayout's literal 2131298235.
        second = 2131298234;
        select_all_switch = 2131298236; //全选开关
        // select_dialog_tv_1 takes 2131298239, one above select_dialog_listview's literal
        // 2131298238.
        select_dialog_tv_1 = 2131298239;
        select_dialog_tv_2 = 2131298240; //选择对话框tv2
        select_dialog_tv_cancel = 2131298241;
        set_goal_slidingTabLayout = 2131298244;
        set_goal_viewPager = 2131298245; //设置目标 viewPager
        set_sport_goal_start_sport = 2131298246; //设置运动目标开始运动
        set_sport_goal_wheelView = 2131298247; //设置运动目标滚轮视图
        set_user_gender_layout = 2131298248; //设置用户性别布局
        set_user_info_birth = 2131298250; //设置用户信息生日
        set_user_info_birth_layout = 2131298251; //用户信息出生布局
        set_user_info_gender = 2131298252; //设置用户信息性别
        set_user_info_height = 2131298253; //设置用户信息高度
        set_user_info_height_layout = 2131298254; //设置用户信息高度布局
        set_user_info_icon = 2131298255; //设置用户信息图标
        set_user_info_name = 2131298257; //设置用户信息名称
        set_user_info_name_layout = 2131298258; //设置用户信息名称布局
        set_user_info_save = 2131298259; //设置用户信息保存
        set_user_info_weight = 2131298261;
        set_user_info_weight_layout = 2131298262; //设置用户信息重量布局
        sidrbar = 2131298268; //sidebar
        sleep_goal_setting = 2131298274; //睡眠目标设置
        sleep_goal_setting_layout = 2131298275; //睡眠目标设置布局
        slidingTabLayout = 2131298279; //滑动选项卡布局
        sport = 2131298291; //运动
        sport_all_data = 2131298292; //所有体育数据
        // sport_all_data_des takes 2131298293, between sport_all_data and sport_all_data_start.
        sport_all_data_des = 2131298293;
        sport_all_data_start = 2131298294; //所有运动数据开始
        sport_all_data_unit = 2131298295; //所有体育数据单位
        sport_calorie = 2131298297;
        sport_change_map = 2131298299; //更换体育地图
        sport_content = 2131298300; //运动内容
        sport_continue_ll = 2131298301; //运动继续线性布局
        sport_continue_tv = 2131298302;
        sport_course = 2131298303; //运动课程
        sport_data_layout = 2131298304; //体育数据布局
        // sport_date_tabLayout takes 2131298305, the last id before the sport_detail_ range.
        sport_date_tabLayout = 2131298305;
        sport_detail_altitude_chart = 2131298306; //运动细节海拔图表
        sport_detail_altitude_chart_avg = 2131298307; //运动细节海拔图表平均值
        sport_detail_altitude_chart_max = 2131298308; //运动细节海拔图表最大值
        sport_detail_altitude_chart_min = 2131298309; //运动细节海拔图表最小值
        sport_detail_altitude_view = 2131298311; //运动细节海拔视图
        // sport_detail_cadence_layout takes 2131298314, just after the literal
        // sport_detail_cadence_iv (2131298313).
        sport_detail_cadence_layout = 2131298314;
        sport_detail_cadence_tv = 2131298315;
        sport_detail_calorie_chart = 2131298317;
        sport_detail_calorie_layout = 2131298320;
        sport_detail_calorie_tv = 2131298322;
        sport_detail_calorie_view = 2131298324;
        sport_detail_change_map = 2131298325;
        sport_detail_distance = 2131298326;
        sport_detail_distance_unit = 2131298327;
        sport_detail_duration_tv = 2131298330;
        sport_detail_hreat_layout = 2131298334;
        sport_detail_hreat_rang_layout = 2131298337;
        sport_detail_hreat_rang_tv = 2131298338;
        sport_detail_hreat_tv = 2131298340;
        sport_detail_pace_chart = 2131298342;
        sport_detail_pace_layout = 2131298345;
        sport_detail_pace_tv = 2131298346;
        sport_detail_speed_layout = 2131298350;
        sport_detail_speed_tv = 2131298351;
        sport_detail_speed_unit_tv = 2131298352;
        sport_detail_step_layout = 2131298355;
        sport_detail_step_tv = 2131298356;
        sport_detail_stride_layout = 2131298360;
        sport_detail_stride_tv = 2131298361;
        // sport_detail_time takes 2131298363, directly after sport_detail_stride_unit_tv's literal
        // 2131298362.
        sport_detail_time = 2131298363;
        sport_distance = 2131298364; //运动距离
        sport_distance_unit = 2131298365; //运动距离单位
        sport_end_iv = 2131298366;
        sport_end_ll = 2131298367; //运动结束线性布局
        sport_end_tv = 2131298368;
        sport_go = 2131298369; //运动
        sport_goal_setting = 2131298370; //运动目标设置
        sport_google_mapView = 2131298371; //体育谷歌地图视图
        sport_history_list_back = 2131298374;
        sport_indoor_run_layout = 2131298378;
        sport_list_desc = 2131298379;
        sport_list_empty_layout = 2131298381;
        sport_list_recyclerView = 2131298382;
        sport_lock_interface_iv = 2131298383; //体育锁界面
        sport_lock_iv = 2131298384;
        sport_lock_ll = 2131298385; //运动锁线性布局
        sport_lock_tv = 2131298387;
        sport_mapView = 2131298388; //体育视图
        sport_map_gps_desc = 2131298389; //体育地图gps描述
        sport_map_gps_imageView_1 = 2131298390; //运动地图gps图像视图 1
        sport_map_gps_imageView_2 = 2131298391; //运动地图gps图像视图2
        sport_map_gps_imageView_3 = 2131298392; //体育地图gps图像视图3
        sport_map_iv = 2131298393;
        sport_map_layout = 2131298394; //运动地图布局
        sport_pace = 2131298395;
        sport_pause_iv = 2131298397;
        sport_pause_ll = 2131298398; //运动暂停线性布局
        sport_pause_tv = 2131298399;
        sport_popup_item_text = 2131298400; //运动弹出项目文本
        sport_select_day_tv = 2131298401;
        sport_select_gps_desc = 2131298402; //体育选择gps描述
        sport_select_gps_imageView_1 = 2131298403; //体育选择gps图像视图1
        sport_select_gps_imageView_2 = 2131298404; //运动选择gps图像视图2
        sport_select_gps_imageView_3 = 2131298405; //体育选择gps图像视图3
        sport_slidingTabLayout = 2131298406; //体育滑动TabLayout
        sport_speed = 2131298407; //体育速度
        sport_start_iv = 2131298409; //运动起始图标
        sport_time = 2131298416;
        sport_type = 2131298419; //体育类型
        sport_type_iv = 2131298420; //运动类型图标
        sport_viewPager = 2131298421; //体育 viewPager
        spv_sleep = 2131298424; //spv睡眠
        start = 2131298436; //开始
        start_after_wheelView = 2131298440; //启动后滚轮视图
        start_wheelView = 2131298443; //启动滚轮视图
        // step_goal_setting takes 2131298451 and its layout 2131298452.
        step_goal_setting = 2131298451;
        step_goal_setting_layout = 2131298452;
        store_refreshLayout = 2131298456;
        surfaceView = 2131298461; //表面视图
        // sv_action through sv_walk take 2131298463 to 2131298470 on consecutive lines.
        sv_action = 2131298463;
        sv_breath = 2131298464;
        sv_dial = 2131298465;
        sv_info = 2131298466; //sv信息
        sv_layout = 2131298467; //布局
        sv_sleep = 2131298468;
        sv_step = 2131298469;
        sv_walk = 2131298470;
        switch_open = 2131298471; //打开开关
        // tabLayout takes 2131298472, and tab_sport two lines later 2131298474.
        tabLayout = 2131298472;
        tab_sport = 2131298474;
        temperature_item_time = 2131298488; //温度项目时间
        temperature_item_value = 2131298489; //温度项目值
        temperature_list_recyclerView = 2131298492; //温度列表回收视图
        // thumb takes 2131298540, after textinput_suffix_text's literal 2131298539.
        thumb = 2131298540;
        time = 2131298541; //时间
        time_interval_layout = 2131298542; //时间间隔布局
        time_wheelView = 2131298543; //时间滚轮视图
        timepicker = 2131298544; //时间选择器
        // tip_tv takes 2131298546, one above tip's literal 2131298545.
        tip_tv = 2131298546;
        title = 2131298547; //标题
        tl_type = 2131298550; //tl类型
        toolbar = 2131298552; //工具栏
        toolbar_center_title = 2131298553; //工具栏中心标题
        toolbar_right = 2131298554; //工具栏
        toolbar_share = 2131298555; //工具栏
        toolbar_title = 2131298556; //工具栏
        total_calorie_value = 2131298562; //总卡路里值
        // total_count_value takes 2131298563, one above total_calorie_value.
        total_count_value = 2131298563;
        total_distance_unit = 2131298564; //总距离单位
        total_distance_value = 2131298565; //总距离值
        total_duration_value = 2131298566; //总持续时间值
        total_title_tv = 2131298567; //总标题
        total_title_tv_unit = 2131298568; //总标题单位
        // tpv_trail takes 2131298570, one above touch_outside's literal 2131298569.
        tpv_trail = 2131298570;
        turn_left = 2131298579; //左转
        turn_right = 2131298580; //向右转
        // tv and tvTitle take 2131298581 and 2131298582, before tv_21_day's literal 2131298583.
        tv = 2131298581;
        tvTitle = 2131298582;
        tv_about_bp_des = 2131298585;
        tv_about_bp_des1 = 2131298586;
        tv_about_bp_des2 = 2131298587;
        tv_about_bp_des3 = 2131298588;
        tv_action = 2131298589;
        tv_action_more = 2131298590; //行动更多
        tv_action_name = 2131298591; //行动名称
        tv_action_tab1 = 2131298592;
        tv_action_tab2 = 2131298593;
        tv_action_tab3 = 2131298594;
        tv_action_tab4 = 2131298595;
        tv_activity = 2131298596; //活动
        tv_add = 2131298598; //添加
        tv_add2 = 2131298599; //添加2
        tv_add3 = 2131298600; //添加3
        tv_add_contact = 2131298601; //添加联系人
        tv_agree_des = 2131298604; //同意描述
        tv_album = 2131298605; //相册
        tv_alexa_review = 2131298621; //alexa评论
        tv_all = 2131298622; //所有
        // tv_all_course takes 2131298623, between tv_all and tv_all_medal.
        tv_all_course = 2131298623;
        tv_all_medal = 2131298624; //全部奖牌
        tv_amount = 2131298625; //金额
        tv_app = 2131298626; //应用
        tv_app_operate = 2131298629; //应用操作
        tv_app_title = 2131298630; //应用标题
        tv_app_version = 2131298631; //应用程序版本
        // tv_audition takes 2131298632, one below tv_avg_dbp's literal 2131298633.
        tv_audition = 2131298632;
        tv_avg_dbp_value = 2131298634; //平均dbp值
        tv_avg_kcal_value = 2131298636; //平均 kcal 值
        tv_avg_sbp_value = 2131298638; //平均sbp值
        tv_avg_step_scope_value = 2131298640;
        tv_avg_value = 2131298641; //平均值
        tv_awake = 2131298642; //唤醒
        tv_awake_date = 2131298643; //清醒日期
        tv_awake_date_value = 2131298644; //清醒日期值
        tv_awake_state = 2131298648; //清醒状态
        tv_back = 2131298650; //返回
        tv_battery_value = 2131298651; //电池值
        tv_begin_time_value = 2131298653; //开始时间值
        tv_begin_weight_value = 2131298655; //开始重量值
        tv_birthday = 2131298656; //生日
        tv_blood_date = 2131298657; //血液日期
        tv_blood_left = 2131298658; //血左
        tv_blood_oxygen_hint = 2131298659; //血氧提示
        tv_blood_right = 2131298661;
        tv_bmi_status = 2131298663; //bmi状态
        tv_bmi_value = 2131298664; //BMI值
        tv_brand = 2131298665; //品牌
        tv_breath_more = 2131298666; //呼吸更多
        tv_calc = 2131298668; //计算
        tv_calc_value = 2131298671;
        tv_caloric = 2131298672; //热量
        tv_calorie = 2131298674; //卡路里
        tv_cancel = 2131298675; //取消
        tv_change_login = 2131298676; //更改登录
        tv_coach = 2131298677; //教练
        tv_confirm = 2131298679; //确认
        tv_contact_name = 2131298681; //联系人姓名
        tv_contact_phoneNumber = 2131298682; //联系人电话号码
        tv_contact_tip = 2131298683; //联系人提示
        tv_content = 2131298684; //内容
        tv_contract = 2131298685; //合同
        tv_course_index = 2131298686; //课程索引
        tv_course_list = 2131298687; //课程列表
        tv_course_more = 2131298688; //课程更多
        tv_course_name = 2131298689; //课程名称
        tv_course_name2 = 2131298690; //课程名称2
        tv_course_title = 2131298691; //课程标题
        // tv_creat takes 2131298692, one below tv_cur_bmi's literal 2131298693.
        tv_creat = 2131298692;
        tv_cur_bmi_value = 2131298694; //当前 bmi 值
        tv_cur_date = 2131298695; //当前日期
        tv_cur_index = 2131298696; //当前索引
        tv_cur_login = 2131298697; //当前登录
        tv_cur_value = 2131298698; //当前值
        tv_cur_weight_unit = 2131298701; //当前重量单位
        tv_cur_weight_value = 2131298702; //当前重量值
        tv_cur_weight_value2 = 2131298703; //当前重量值2
        tv_custom = 2131298705; //自定义
        // tv_custom_toast takes 2131298706, one below tv_data's literal 2131298707.
        tv_custom_toast = 2131298706;
        tv_date = 2131298708; //日期
        tv_date3 = 2131298710;
        tv_day = 2131298711; //日
        tv_dbp_value = 2131298719; //dbp值
        // tv_deep_hour and tv_deep_min take 2131298720 and 2131298721.
        tv_deep_hour = 2131298720;
        tv_deep_min = 2131298721;
        tv_deep_percent = 2131298723; //深百分比
        tv_deep_state = 2131298727; //深状态
        tv_des = 2131298729; //描述
        // tv_des11 takes 2131298731, between tv_des1 and tv_des2.
        tv_des11 = 2131298731;
        tv_des8 = 2131298735;
        tv_dial_market = 2131298739;
        tv_diastole_max_value = 2131298741; //diastole最大值
        tv_diastole_min_value = 2131298743;
        tv_discount = 2131298744; //折扣
        tv_discount_coupon_details = 2131298746; //优惠券详情
        tv_discount_price = 2131298747; //折扣价
        tv_distance_title = 2131298750; //标题距离
        tv_distance_unit = 2131298751; //距离单位
        tv_distance_value = 2131298752; //距离值
        tv_duration = 2131298754; //时长
        tv_duration_value = 2131298757; //持续时间值
        tv_ecg_date = 2131298758; //心电日期
        tv_email_value = 2131298761; //电子邮件值
        // tv_empty_des takes 2131298763, one below tv_empty_des2's literal 2131298764.
        tv_empty_des = 2131298763;
        tv_end_date = 2131298767; //结束日期
        tv_end_time = 2131298768; //结束时间
        tv_end_weight_value = 2131298771; //结束重量值
        tv_exercise_date = 2131298772; //运动日期
        // tv_eye_hour and tv_eye_min take 2131298775 and 2131298776.
        tv_eye_hour = 2131298775;
        tv_eye_min = 2131298776;
        tv_eye_percent = 2131298777; //眼睛百分比
        tv_eye_state = 2131298781; //眼睛状态
        tv_fall_date = 2131298783;
        tv_fall_date_value = 2131298784;
        tv_feedback = 2131298785; //反馈
        tv_female = 2131298786; //女
        tv_female_date = 2131298787;
        tv_file_size = 2131298788; //文件大小
        tv_free_des = 2131298789; //自由描述
        tv_frequency_time = 2131298792; //频率时间
        tv_gender = 2131298793; //性别
        tv_get_ticket = 2131298794; //获取票
        tv_glucose_date = 2131298795; //血糖日期
        tv_goal_value = 2131298798; //目标值
        tv_goal_weight_value2 = 2131298800; //目标值2
        tv_head = 2131298801;
        tv_head_des = 2131298802; //头说明
        tv_health = 2131298804; //健康
        tv_health_name = 2131298805; //健康名称
        tv_heart_date = 2131298807; //心脏日期
        tv_heart_des = 2131298808; //心说明
        tv_height = 2131298810; //高度
        tv_hint = 2131298814; //提示
        tv_hour = 2131298815; //小时
        // tv_hr_value1 to tv_hr_value5 take 2131298822 to 2131298826 on consecutive lines.
        tv_hr_value1 = 2131298822;
        tv_hr_value2 = 2131298823;
        tv_hr_value3 = 2131298824;
        tv_hr_value4 = 2131298825;
        tv_hr_value5 = 2131298826;
        tv_hreat_avg_value = 2131298830;
        tv_hreat_max_value = 2131298832;
        tv_hreat_min_value = 2131298834;
        tv_icon = 2131298836; //图标
        // tv_icp takes 2131298837, one below tv_id's literal 2131298838.
        tv_icp = 2131298837;
        tv_img = 2131298839; //IMG
        tv_index = 2131298840; //索引
        tv_index_des = 2131298841; //索引描述
        tv_info = 2131298842; //信息
        tv_install = 2131298843; //安装
        tv_intake = 2131298844; //摄入量
        tv_introduce_more = 2131298845; //介绍更多
        tv_item1 = 2131298846; //项目1
        tv_item2 = 2131298847; //项目2
        tv_item3 = 2131298848; //项目3
        tv_item_des = 2131298849; //描述
        tv_item_name = 2131298850; //项目名称
        tv_item_time = 2131298851; //项目时间
        tv_know = 2131298858; //知道了
        // tv_language_value takes 2131298859, one below tv_length.
        tv_language_value = 2131298859;
        tv_length = 2131298860; //长度
        tv_level = 2131298861; //级别
        // tv_light_hour, tv_light_min and tv_light_percent take 2131298864 to 2131298866.
        tv_light_hour = 2131298864;
        tv_light_min = 2131298865;
        tv_light_percent = 2131298866;
        tv_light_state = 2131298870;
        tv_login_type = 2131298872; //登录类型
        tv_male = 2131298876; //男
        tv_max_index = 2131298880; //最大索引
        tv_max_step_scope_value = 2131298882; //最大步进范围值
        tv_max_value = 2131298884; //最大值
        tv_meditation_more = 2131298885; //冥想更多内容
        // tv_min and tv_min2 take 2131298886 and 2131298887.
        tv_min = 2131298886;
        tv_min2 = 2131298887;
        tv_min_step_scope_value = 2131298889; //最小步进范围值
        tv_min_value = 2131298891; //最小值
        tv_month = 2131298892; //月份
        tv_more = 2131298893; //更多
        // tv_my_dial takes 2131298895, one above tv_music's literal 2131298894.
        tv_my_dial = 2131298895;
        tv_name = 2131298896; //名称
        tv_nav = 2131298899;
        tv_new_value = 2131298900; //新值
        tv_next = 2131298902; //下一个
        tv_noise_more = 2131298904; //噪音更多
        tv_not_use = 2131298905; //不使用
        tv_num = 2131298906; //号码
        tv_open = 2131298910; //开放
        tv_operation = 2131298911; //操作
        // tv_opt and tv_opt2 take 2131298912 and 2131298913.
        tv_opt = 2131298912;
        tv_opt2 = 2131298913;
        tv_order_number = 2131298914; //订单编号
        tv_original_price = 2131298915; //原价
        tv_other = 2131298916; //其他
        // tv_oxygen_date takes 2131298917, one below tv_pace.
        tv_oxygen_date = 2131298917;
        tv_pace = 2131298918; //配速
        // tv_pace_unit takes 2131298921, one above tv_pace_title's literal 2131298920.
        tv_pace_unit = 2131298921;
        tv_path = 2131298923; //路径
        tv_path2 = 2131298924; //路径2
        tv_pay_des = 2131298925; //付费描述
        tv_pay_hint = 2131298926; //付费提示
        tv_pay_type = 2131298927; //付费类型
        tv_percent = 2131298928; //%
        tv_percent2 = 2131298929; //%
        tv_period = 2131298930; //周期
        tv_phone_value = 2131298932; //电话号码值
        tv_plan_date = 2131298933; //计划日期
        tv_plan_day = 2131298934; //计划日
        tv_plan_des = 2131298935; //计划说明
        tv_plan_history = 2131298936; //计划历史
        tv_plan_more = 2131298937; //计划更多
        tv_plan_more2 = 2131298938; //计划更多2
        tv_plan_set = 2131298939; //计划设置
        tv_plan_title = 2131298940; //计划标题
        tv_plan_week_des = 2131298945; //计划周说明
        // tv_point, tv_pos, tv_pos2 and tv_pos3 take 2131298946 to 2131298949.
        tv_point = 2131298946;
        tv_pos = 2131298947;
        tv_pos2 = 2131298948;
        tv_pos3 = 2131298949;
        tv_price = 2131298950; //价格
        tv_price_unit = 2131298951; //价格单位
        tv_privacy = 2131298952; //隐私
        tv_problem = 2131298953; //问题
        tv_progress = 2131298954; //进展
        tv_qr_title = 2131298957; //qr标题
        // tv_rate_des takes 2131298960, one below tv_rate_des2's literal 2131298961.
        tv_rate_des = 2131298960;
        tv_rate_state = 2131298962;
        tv_re_sent = 2131298963; //重发
        tv_recent_time = 2131298964; //最近的时间
        tv_reduce_weight = 2131298966; //减重
        tv_reduce_weight2 = 2131298967; //减重2
        tv_reduce_weight_unit = 2131298968; //减重单位
        tv_reduce_weight_value2 = 2131298969; //减重值2
        // tv_ref1 to tv_ref9 and tv_ref10 take 2131298970 to 2131298979, with tv_ref10 second
        // because it sorts as text.
        tv_ref1 = 2131298970;
        tv_ref10 = 2131298971;
        tv_ref2 = 2131298972;
        tv_ref3 = 2131298973;
        tv_ref4 = 2131298974;
        tv_ref5 = 2131298975;
        tv_ref6 = 2131298976;
        tv_ref7 = 2131298977;
        tv_ref8 = 2131298978;
        tv_ref9 = 2131298979;
        tv_reminder_value = 2131298985; //提醒值
        tv_repeat_content = 2131298986; //重复内容
        tv_reset_pwd = 2131298988; //重置密码
        tv_rest_time = 2131298989; //休息时间
        tv_review = 2131298990; //查看
        tv_save = 2131298991; //保存
        tv_sbp_value = 2131298993; //sbp值
        tv_scan_des = 2131298994; //扫描描述
        tv_scan_result_title = 2131298996; //扫描结果标题
        tv_scan_title = 2131298997; //扫描标题
        // tv_second takes 2131298998, after tv_scan_title.
        tv_second = 2131298998;
        tv_set = 2131298999; //设置
        tv_share = 2131299000; //分享
        tv_share3 = 2131299001; //分享3
        tv_share_hint = 2131299002; //分享提示
        tv_share_log = 2131299003; //共享日志
        tv_shrink_max_value = 2131299005; //收缩最大值
        tv_shrink_min_value = 2131299007; //收缩最小值
        tv_singer = 2131299008; //歌手
        tv_sleep = 2131299009; //睡眠
        tv_sleep_date = 2131299011; //睡眠日期
        tv_speed_unit = 2131299018; //速度单位
        tv_sport = 2131299020; //运动
        tv_sport_type = 2131299023; //运动类型
        tv_start_date = 2131299024; //开始日期
        tv_start_sport = 2131299025; //开始运动
        tv_start_time = 2131299026; //开始时间
        tv_state = 2131299028; //状态
        tv_status = 2131299034; //状态
        tv_sure = 2131299038; //确定
        tv_sync_contact = 2131299039; //同步联系人
        tv_tag_dial = 2131299041; //标签拨盘
        tv_tag_vip = 2131299042; //标签VIP
        tv_temperature_date = 2131299043; //温度日期
        tv_temperature_desc = 2131299044; //温度描述
        tv_theme = 2131299046; //主题
        tv_threshold_value = 2131299048; //阈值
        tv_time = 2131299049; //时间
        tv_time2 = 2131299050; //时间2
        tv_time_offer = 2131299051; //优惠时间
        tv_time_offer2 = 2131299052; //优惠时间2
        tv_timer = 2131299055; //定时器
        // tv_times takes 2131299056, one below tv_times_title's literal 2131299057.
        tv_times = 2131299056;
        tv_times_value = 2131299059; //次值
        tv_tip = 2131299060; //提示
        tv_tip_1 = 2131299061; //提示1
        // tv_tip_2 takes 2131299062, between tv_tip_1 and tv_tip_3.
        tv_tip_2 = 2131299062;
        tv_tip_3 = 2131299063; //提示3
        tv_title = 2131299065; //标题
        tv_title1 = 2131299066; //标题1
        tv_title2 = 2131299067; //标题2
        tv_title3 = 2131299068; //标题3
        tv_title4 = 2131299069; //标题4
        tv_title5 = 2131299070; //标题5
        tv_title6 = 2131299071; //标题6
        tv_title_avg_value = 2131299073; //标题平均值
        tv_toolbar = 2131299075; //工具栏
        tv_toolbar2 = 2131299076; //工具栏2
        tv_total_calc = 2131299078; //总计算
        tv_total_distance = 2131299079; //总距离
        tv_total_hour = 2131299080; //总小时
        // tv_total_kcal_value, tv_total_min and tv_total_state take 2131299082 to 2131299084.
        tv_total_kcal_value = 2131299082;
        tv_total_min = 2131299083;
        tv_total_state = 2131299084;
        tv_trash = 2131299085; //垃圾
        tv_type = 2131299086; //类型
        tv_unit = 2131299088; //单位
        tv_user_name = 2131299089; //用户名
        tv_user_name3 = 2131299090; //用户名3
        tv_value = 2131299091; //值
        // tv_value3 takes 2131299094, between the literals tv_value2 (2131299093) and tv_value4
        // (2131299095).
        tv_value3 = 2131299094; //值3
        tv_vip = 2131299096; //VIP
        tv_vip_date = 2131299097; //VIP日期
        tv_vip_hint = 2131299098; //VIP提示
        tv_vip_hint2 = 2131299099; //VIP提示2
        // tv_vip_hint3 takes 2131299100, after tv_vip_hint2.
        tv_vip_hint3 = 2131299100;
        tv_vip_name = 2131299101; //VIP名称
        tv_vip_name2 = 2131299102;
        tv_vip_name3 = 2131299103;
        tv_vip_title = 2131299104; //VIP标题
        tv_walk_des = 2131299106; //步行描述
        tv_walk_goal_value = 2131299108; //走动目标值
        tv_week = 2131299110; //周
        // tv_week3 to tv_week5 take 2131299112 to 2131299114.
        tv_week3 = 2131299112;
        tv_week4 = 2131299113;
        tv_week5 = 2131299114;
        // tv_weight takes 2131299117, one below tv_weight_activity's literal 2131299118.
        tv_weight = 2131299117;
        tv_weight_activity_value = 2131299119; //重量活动值
        tv_weight_date = 2131299120; //重量日期
        tv_weight_eat_value = 2131299122; //重量摄入值
        tv_weight_hint = 2131299123; //重量提示
        // tv_weight_unit and tv_weight_value take 2131299130 and 2131299131.
        tv_weight_unit = 2131299130;
        tv_weight_value = 2131299131;
        tv_whatapp = 2131299132;
        tv_wifi_name = 2131299133; //Wifi网络名
        txt_delete = 2131299134; //文本删除
        txt_msg = 2131299136; //文本消息
        txt_title = 2131299137; //文本标题
        // unit_setting_celsius_iv takes 2131299143, the first of the eight unit_setting_ ids.
        unit_setting_celsius_iv = 2131299143;
        unit_setting_celsius_layout = 2131299144;
        unit_setting_fahrenheit_iv = 2131299145;
        unit_setting_fahrenheit_layout = 2131299146; //单位设置华氏布局
        unit_setting_imperial_iv = 2131299147;
        unit_setting_imperial_layout = 2131299148;
        unit_setting_metric_iv = 2131299149;
        unit_setting_metric_layout = 2131299150; //单位设置度量布局
        user_info_birth = 2131299157; //用户信息生日
        user_info_birth_layout = 2131299158; //用户信息生日布局
        user_info_height = 2131299159; //用户信息高度
        user_info_height_layout = 2131299160; //用户信息高度布局
        user_info_icon = 2131299161; //用户信息图标
        user_info_icon_layout = 2131299162; //用户信息图标布局
        user_info_name = 2131299163; //用户信息名称
        user_info_name_layout = 2131299164; //用户信息名称布局
        user_info_save = 2131299166; //用户信息保存
        user_info_sex = 2131299167; //用户信息性别
        user_info_sex_layout = 2131299168; //用户信息性别布局
        user_info_uid = 2131299169; //用户信息uid
        // user_info_weight and its layout take 2131299172 and 2131299173.
        user_info_weight = 2131299172;
        user_info_weight_layout = 2131299173;
        v_bg1 = 2131299177; //v背景1
        // v_bg2 takes 2131299178, one above v_bg1.
        v_bg2 = 2131299178;
        v_hreat_chart = 2131299181;
        v_kcal_chart = 2131299183;
        v_line = 2131299185; //行
        v_placeholder = 2131299188; //占位符
        v_replace = 2131299189; //替换
        // v_step_scope_chart takes 2131299190, one below v_time's literal 2131299191.
        v_step_scope_chart = 2131299190;
        // vet1 takes 2131299195, one above vertical's literal 2131299194.
        vet1 = 2131299195;
        videoView = 2131299196; //视频视图
        video_shoot_tip = 2131299201; //视频拍摄提示
        video_thumb_listview = 2131299202; //视频缩略图 listview
        // view takes 2131299204, and view1 and view2 follow on the next lines.
        view = 2131299204;
        view1 = 2131299205; //视图1
        view2 = 2131299206; //视图2
        // view_driver takes 2131299215, after view_deep3's literal 2131299214.
        view_driver = 2131299215;
        view_effect_indicator = 2131299216; //视图效果指示器
        // view_status takes 2131299226, between view_sbp and view_tree_lifecycle_owner.
        view_status = 2131299226;
        view_trim_indicator = 2131299230; //视图修剪指示灯
        viewfinderView = 2131299231; //取景视图
        vp2_action = 2131299236; //vp2动作
        // vp2_contain takes 2131299237, one below vp_alexa.
        vp2_contain = 2131299237;
        vp_alexa = 2131299238;
        vp_container = 2131299239; //vp容器
        vp_day = 2131299240; //vp日
        vp_discover = 2131299241;
        vp_ind = 2131299242;
        vp_music = 2131299245;
        vp_vip = 2131299246; //VP VIP
        vp_week = 2131299247; //vp周
        // vp_weight takes 2131299248, one below vv_divider's literal 2131299249.
        vp_weight = 2131299248;
        walk_goal_setting = 2131299257; //步行目标设置
        walk_goal_setting_layout = 2131299258; //步行目标设置布局
        web_view = 2131299264; //网络视图
        // wlv_weight takes 2131299271, one above withinBounds' literal 2131299270.
        wlv_weight = 2131299271;
        wr_weight = 2131299273;
        // wsv_bmi and wsv_weight take 2131299280 and 2131299281.
        wsv_bmi = 2131299280;
        wsv_weight = 2131299281;
        wv_rich = 2131299282;
        wx_iv = 2131299283; //wx图标
        // year takes 2131299287, the highest value assigned in this block, one below
        // zero_corner_chip's literal 2131299288.
        year = 2131299287; //年
    }
}
