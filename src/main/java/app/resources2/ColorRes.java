/*
 * Maps 1003 names to distinct int ids through public static final fields on one final class with
 * no methods, so callers read them as ColorRes.name without an instance. 857 of the fields carry
 * their value in the declaration and are compile-time constants, which javac copies into every
 * class that reads them. The other 146 are declared blank and get their values in the static block
 * at the end, which runs once when the class is first initialized. Across both groups the values
 * rise by one in declaration order, from 2131099648 on the first field to 2131100650 on the last,
 * and the block's values fill the gaps in that run.
 */
package app.resources2;

/**
 * Being final, the class cannot be extended. With no constructor written, Java supplies a public
 * no-argument one, but an instance would hold nothing because every member is static.
 */
public final class ColorRes {
    /**
     * Lowest id in the table. Each later declaration is exactly one higher than the one before it,
     * so _xpopup_content_color gets 2131099649. The names run in character-code order, which puts
     * a name starting with an uppercase letter ahead of one starting with an underscore, and that
     * ahead of the lowercase abc_ entries.
     */
    public static final int FFF2F2 = 2131099648;

    /**
     * A leading underscore is a legal start for a Java identifier, so the field is referenced as
     * written, ColorRes._xpopup_content_color. Because its initializer is a constant expression,
     * the value 2131099649 is copied into each caller at compile time. A caller compiled before a
     * change to this line keeps the old number until it is recompiled.
     */
    public static final int _xpopup_content_color = 2131099649;

    public static final int _xpopup_dark_color = 2131099650;

    public static final int _xpopup_light_color = 2131099651;

    public static final int _xpopup_list_dark_divider = 2131099652;

    public static final int _xpopup_list_divider = 2131099653;

    public static final int _xpopup_title_color = 2131099654;

    public static final int _xpopup_white_color = 2131099655;

    /**
     * The abc_ entries from here through abc_tint_switch_track form an unbroken run of 25
     * constants, 2131099656 to 2131099680, with no blank field among them.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099656;

    public static final int abc_background_cache_hint_selector_material_light = 2131099657;

    public static final int abc_btn_colored_borderless_text_material = 2131099658;

    public static final int abc_btn_colored_text_material = 2131099659;

    public static final int abc_color_highlight_material = 2131099660;

    public static final int abc_decor_view_status_guard = 2131099661;

    public static final int abc_decor_view_status_guard_light = 2131099662;

    public static final int abc_hint_foreground_material_dark = 2131099663;

    public static final int abc_hint_foreground_material_light = 2131099664;

    public static final int abc_primary_text_disable_only_material_dark = 2131099665;

    public static final int abc_primary_text_disable_only_material_light = 2131099666;

    public static final int abc_primary_text_material_dark = 2131099667;

    public static final int abc_primary_text_material_light = 2131099668;

    /**
     * abc_search_url_text and its three suffixed siblings are four separate ids, 2131099669 to
     * 2131099672. A shared prefix gives no relation between the values beyond their position in
     * the ordering.
     */
    public static final int abc_search_url_text = 2131099669;

    public static final int abc_search_url_text_normal = 2131099670;

    public static final int abc_search_url_text_pressed = 2131099671;

    public static final int abc_search_url_text_selected = 2131099672;

    public static final int abc_secondary_text_material_dark = 2131099673;

    public static final int abc_secondary_text_material_light = 2131099674;

    public static final int abc_tint_btn_checkable = 2131099675;

    public static final int abc_tint_default = 2131099676;

    public static final int abc_tint_edittext = 2131099677;

    public static final int abc_tint_seek_thumb = 2131099678;

    public static final int abc_tint_spinner = 2131099679;

    public static final int abc_tint_switch_track = 2131099680;

    public static final int accent_material_dark = 2131099681;

    public static final int accent_material_light = 2131099682;

    /**
     * altitude_end_color (2131099683) comes before altitude_start_color (2131099684) because "end"
     * sorts before "start" by character code. The order of the ids says nothing about which one is
     * the start.
     */
    public static final int altitude_end_color = 2131099683;

    public static final int altitude_start_color = 2131099684;

    public static final int androidx_core_ripple_material_light = 2131099685;

    public static final int androidx_core_secondary_text_default_material_light = 2131099686;

    public static final int background_floating_material_dark = 2131099687;

    public static final int background_floating_material_light = 2131099688;

    public static final int background_material_dark = 2131099689;

    public static final int background_material_light = 2131099690;

    /**
     * Last constant before the first blank field. Its 2131099691 and blue's 2131099693 bracket the
     * value 2131099692 that the static block gives black, keeping the run unbroken.
     */
    public static final int bg_color = 2131099691;

    /**
     * Blank final, so ColorRes.black is not a constant expression. It cannot be a switch case
     * label, and reading it at run time triggers initialization of this class. Reading blue does
     * not trigger initialization, because javac has already inlined blue's value into the caller.
     */
    public static final int black;

    public static final int blue = 2131099693;

    /**
     * Four consecutive constants, 2131099694 to 2131099697, all sharing the bottom_nav_ prefix.
     */
    public static final int bottom_nav_icon_colors = 2131099694;

    public static final int bottom_nav_item_ripple_color = 2131099695;

    public static final int bottom_nav_item_tint = 2131099696;

    public static final int bottom_nav_label_colors = 2131099697;

    public static final int bright_foreground_disabled_material_dark = 2131099698;

    public static final int bright_foreground_disabled_material_light = 2131099699;

    public static final int bright_foreground_inverse_material_dark = 2131099700;

    public static final int bright_foreground_inverse_material_light = 2131099701;

    public static final int bright_foreground_material_dark = 2131099702;

    public static final int bright_foreground_material_light = 2131099703;

    /**
     * burning_fat_end_color, burning_fat_line_color and burning_fat_start_color take 2131099704,
     * 2131099705 and 2131099706. The ordering is by name, so "line" lands between "end" and
     * "start".
     */
    public static final int burning_fat_end_color = 2131099704;

    public static final int burning_fat_line_color = 2131099705;

    public static final int burning_fat_start_color = 2131099706;

    public static final int button_material_dark = 2131099707;

    public static final int button_material_light = 2131099708;

    public static final int capture_navigation_bar_color = 2131099709;

    public static final int capture_status_bar_color = 2131099710;

    /**
     * The four cardview_ constants run from 2131099711 to 2131099714, just before
     * checkbox_themeable_attribute_color at 2131099715.
     */
    public static final int cardview_dark_background = 2131099711;

    public static final int cardview_light_background = 2131099712;

    public static final int cardview_shadow_end_color = 2131099713;

    public static final int cardview_shadow_start_color = 2131099714;

    public static final int checkbox_themeable_attribute_color = 2131099715;

    /**
     * cl_adjust_thumb and cl_adjust_wheel are blank. The static block gives them 2131099716 and
     * 2131099717, between checkbox_themeable_attribute_color at 2131099715 and cl_alexa_login_bg
     * at 2131099718.
     */
    public static final int cl_adjust_thumb;

    public static final int cl_adjust_wheel;

    /**
     * The cl_ entries run from cl_adjust_thumb to cl_week_day at 2131099929 and mix constant and
     * blank fields. Whether a field is a constant does not follow from its name, so check for an
     * initializer here before using one in a constant expression.
     */
    public static final int cl_alexa_login_bg = 2131099718;

    public static final int cl_alexa_login_des = 2131099719;

    public static final int cl_alexa_login_hint = 2131099720;

    public static final int cl_alexa_login_title = 2131099721;

    public static final int cl_arrow = 2131099722;

    public static final int cl_audition = 2131099723;

    public static final int cl_audition2 = 2131099724;

    /**
     * cl_bo_bg is blank (2131099725 from the static block), while cl_bp_bg just below holds
     * 2131099726 inline. So "case ColorRes.cl_bp_bg:" compiles, but "case ColorRes.cl_bo_bg:" is
     * rejected.
     */
    public static final int cl_bo_bg;

    public static final int cl_bp_bg = 2131099726;

    /**
     * Nine blank fields in a row, cl_bp_d_bg through cl_bp_sbp2, receive 2131099727 to 2131099735.
     * The static block assigns them in the same order they are declared here.
     */
    public static final int cl_bp_d_bg;

    public static final int cl_bp_d_line;

    public static final int cl_bp_dbp;

    public static final int cl_bp_dbp2;

    public static final int cl_bp_line;

    public static final int cl_bp_s_bg;

    public static final int cl_bp_s_line;

    public static final int cl_bp_sbp;

    public static final int cl_bp_sbp2;

    /**
     * cl_bp_status1 to cl_bp_status6 are six consecutive constants, 2131099736 to 2131099741. The
     * trailing digits are just part of the names; the values happen to be adjacent because the
     * names sort next to each other.
     */
    public static final int cl_bp_status1 = 2131099736;

    public static final int cl_bp_status2 = 2131099737;

    public static final int cl_bp_status3 = 2131099738;

    public static final int cl_bp_status4 = 2131099739;

    public static final int cl_bp_status5 = 2131099740;

    public static final int cl_bp_status6 = 2131099741;

    /**
     * cl_bp_text, cl_bp_thumb, cl_bp_thumb_bg and cl_bp_thumb_unit are blank. They get 2131099742
     * to 2131099745, directly after cl_bp_status6.
     */
    public static final int cl_bp_text;

    public static final int cl_bp_thumb;

    public static final int cl_bp_thumb_bg;

    public static final int cl_bp_thumb_unit;

    /**
     * cl_breath_bg through cl_breath_bg4 are constants 2131099746 to 2131099749. cl_breath_des,
     * next in the order, is blank and takes 2131099750.
     */
    public static final int cl_breath_bg = 2131099746;

    public static final int cl_breath_bg2 = 2131099747;

    public static final int cl_breath_bg3 = 2131099748;

    public static final int cl_breath_bg4 = 2131099749;

    public static final int cl_breath_des;

    public static final int cl_btn_stroke = 2131099751;

    public static final int cl_calc_arc = 2131099752;

    public static final int cl_cip_plan = 2131099753;

    public static final int cl_cip_plan2 = 2131099754;

    public static final int cl_cip_plan3 = 2131099755;

    public static final int cl_cip_plan4 = 2131099756;

    public static final int cl_cip_plan5 = 2131099757;

    public static final int cl_connect_progress_bg = 2131099758;

    /**
     * cl_course_bg is blank (2131099759), while cl_course_bg2 at 2131099760 is a constant. So two
     * closely named fields can differ in whether callers inline them or read them at run time.
     */
    public static final int cl_course_bg;

    public static final int cl_course_bg2 = 2131099760;

    /**
     * cl_course_bg_normal and cl_course_bg_select are blank (2131099761, 2131099762). Then
     * cl_course_hint and cl_course_index are constants (2131099763, 2131099764), and
     * cl_course_normal, cl_course_opt and cl_course_select are blank again (2131099765 to
     * 2131099767).
     */
    public static final int cl_course_bg_normal;

    public static final int cl_course_bg_select;

    public static final int cl_course_hint = 2131099763;

    public static final int cl_course_index = 2131099764;

    public static final int cl_course_normal;

    public static final int cl_course_opt;

    public static final int cl_course_select;

    public static final int cl_course_title = 2131099768;

    public static final int cl_dailog_btn_text = 2131099769;

    public static final int cl_dial_vip = 2131099770;

    public static final int cl_discount_price = 2131099771;

    public static final int cl_discover_btn = 2131099772;

    public static final int cl_discover_normal = 2131099773;

    public static final int cl_distance_arc = 2131099774;

    /**
     * cl_driver and cl_ecg_value are blank and take 2131099775 and 2131099776 from the static
     * block.
     */
    public static final int cl_driver;

    public static final int cl_ecg_value;

    public static final int cl_exercise_hint = 2131099777;

    public static final int cl_exercise_qr_bg = 2131099778;

    public static final int cl_female_current_month = 2131099779;

    public static final int cl_female_other_month = 2131099780;

    /**
     * cl_forecast_menstruation (2131099781) and cl_glucose (2131099782) are blank.
     * cl_glucose_begin and cl_glucose_end that follow are constants 2131099783 and 2131099784.
     */
    public static final int cl_forecast_menstruation;

    public static final int cl_glucose;

    public static final int cl_glucose_begin = 2131099783;

    public static final int cl_glucose_end = 2131099784;

    public static final int cl_health_normal = 2131099785;

    public static final int cl_health_select = 2131099786;

    /**
     * Blank, assigned 2131099787 in the static block, between cl_health_select at 2131099786 and
     * cl_help_answer at 2131099788.
     */
    public static final int cl_heart;

    public static final int cl_help_answer = 2131099788;

    public static final int cl_home_hint = 2131099789;

    public static final int cl_home_status_bg = 2131099790;

    public static final int cl_hr_begin = 2131099791;

    public static final int cl_hr_driver = 2131099792;

    public static final int cl_hr_end = 2131099793;

    /**
     * cl_hr_rest_state1 to cl_hr_rest_state5 are constants 2131099794 to 2131099798. cl_hr_state,
     * which sorts after them because 'r' precedes 's', is blank and takes 2131099799.
     */
    public static final int cl_hr_rest_state1 = 2131099794;

    public static final int cl_hr_rest_state2 = 2131099795;

    public static final int cl_hr_rest_state3 = 2131099796;

    public static final int cl_hr_rest_state4 = 2131099797;

    public static final int cl_hr_rest_state5 = 2131099798;

    public static final int cl_hr_state;

    public static final int cl_icon_btn_bg = 2131099800;

    /**
     * cl_ind_select (2131099801) precedes cl_ind_un_select (2131099802) since 's' sorts before
     * 'u'. Both are blank.
     */
    public static final int cl_ind_select;

    public static final int cl_ind_un_select;

    public static final int cl_indoor_btn = 2131099803;

    public static final int cl_login_disable2 = 2131099804;

    public static final int cl_login_enable = 2131099805;

    public static final int cl_login_enable2 = 2131099806;

    public static final int cl_login_hint = 2131099807;

    /**
     * cl_login_privacy and cl_login_status are blank (2131099808, 2131099809), while cl_login_text
     * after them is the constant 2131099810.
     */
    public static final int cl_login_privacy;

    public static final int cl_login_status;

    public static final int cl_login_text = 2131099810;

    public static final int cl_long_hint = 2131099811;

    /**
     * cl_main_hint and cl_main_title are blank (2131099812, 2131099813), yet cl_main_title2 at
     * 2131099814 is a constant. A name and its suffixed variant can sit on adjacent ids but be of
     * different kinds.
     */
    public static final int cl_main_hint;

    public static final int cl_main_title;

    public static final int cl_main_title2 = 2131099814;

    public static final int cl_main_value = 2131099815;

    /**
     * The cl_medal_ group alternates kinds. bg, climb and cycling are blank (2131099816 to
     * 2131099818); des and dialog_des are constants; duration is blank (2131099821); item_bg is a
     * constant; run, step and times are blank (2131099823 to 2131099825); title and value are
     * constants; walk is blank (2131099828).
     */
    public static final int cl_medal_bg;

    public static final int cl_medal_climb;

    public static final int cl_medal_cycling;

    public static final int cl_medal_des = 2131099819;

    public static final int cl_medal_dialog_des = 2131099820;

    public static final int cl_medal_duration;

    public static final int cl_medal_item_bg = 2131099822;

    public static final int cl_medal_run;

    public static final int cl_medal_step;

    public static final int cl_medal_times;

    public static final int cl_medal_title = 2131099826;

    public static final int cl_medal_value = 2131099827;

    public static final int cl_medal_walk;

    /**
     * cl_menstruation is blank with 2131099829. color_menstruation further down is a separate
     * field with id 2131100333.
     */
    public static final int cl_menstruation;

    public static final int cl_min_medal = 2131099830;

    public static final int cl_nav = 2131099831;

    public static final int cl_one_click_login_text = 2131099832;

    /**
     * Six blank fields in a row take 2131099833 to 2131099838: cl_ovulation, cl_oxygen,
     * cl_pause_bg and the three cl_plan_ entries.
     */
    public static final int cl_ovulation;

    public static final int cl_oxygen;

    public static final int cl_pause_bg;

    public static final int cl_plan_exercise;

    public static final int cl_plan_food;

    public static final int cl_plan_rest;

    public static final int cl_plan_week_normal = 2131099839;

    public static final int cl_pos = 2131099840;

    public static final int cl_price = 2131099841;

    public static final int cl_red = 2131099842;

    public static final int cl_reg_store = 2131099843;

    /**
     * cl_safe and cl_scan are blank (2131099844, 2131099845). color_safety later is a different
     * field at 2131100351.
     */
    public static final int cl_safe;

    public static final int cl_scan;

    public static final int cl_share_unit = 2131099846;

    public static final int cl_sleep_adjust_bg = 2131099847;

    /**
     * Blank, 2131099848. The cl_sleep_ entries up to cl_sleep_wake at 2131099872 interleave kinds:
     * deep, des, light, music_bg, title and wake are constants, and the rest of the group is
     * assigned in the static block.
     */
    public static final int cl_sleep_awake;

    public static final int cl_sleep_btn = 2131099849;

    public static final int cl_sleep_deep = 2131099850;

    public static final int cl_sleep_deep2;

    public static final int cl_sleep_des = 2131099852;

    public static final int cl_sleep_empty;

    public static final int cl_sleep_eye;

    public static final int cl_sleep_high_state;

    public static final int cl_sleep_light = 2131099856;

    public static final int cl_sleep_light2;

    public static final int cl_sleep_low_state;

    public static final int cl_sleep_music_bg = 2131099859;

    public static final int cl_sleep_music_driver;

    public static final int cl_sleep_normal_state;

    /**
     * cl_sleep_state1 to cl_sleep_state6 are blank, 2131099862 to 2131099867. This differs from
     * the constant cl_hr_rest_state entries: a switch on an id cannot use these as case labels,
     * but an if-else chain or a lookup built at run time can.
     */
    public static final int cl_sleep_state1;

    public static final int cl_sleep_state2;

    public static final int cl_sleep_state3;

    public static final int cl_sleep_state4;

    public static final int cl_sleep_state5;

    public static final int cl_sleep_state6;

    public static final int cl_sleep_thumb;

    public static final int cl_sleep_thumb2;

    public static final int cl_sleep_thumb_bg;

    public static final int cl_sleep_title = 2131099871;

    public static final int cl_sleep_wake = 2131099872;

    public static final int cl_spo2_begin = 2131099873;

    public static final int cl_spo2_end = 2131099874;

    public static final int cl_spo2_value = 2131099875;

    public static final int cl_sport_btn_icon = 2131099876;

    public static final int cl_sport_calc_begin = 2131099877;

    public static final int cl_sport_calc_end = 2131099878;

    public static final int cl_sport_calc_line = 2131099879;

    public static final int cl_sport_calc_text = 2131099880;

    public static final int cl_sport_date = 2131099881;

    public static final int cl_sport_heart_begin = 2131099882;

    public static final int cl_sport_heart_dline = 2131099883;

    public static final int cl_sport_heart_end = 2131099884;

    public static final int cl_sport_heart_line = 2131099885;

    public static final int cl_sport_heart_text = 2131099886;

    /**
     * cl_sport_hr_type1 to cl_sport_hr_type5 are five blank fields, 2131099887 to 2131099891. They
     * sit between the constants cl_sport_heart_text (2131099886) and cl_sport_pace (2131099892).
     */
    public static final int cl_sport_hr_type1;

    public static final int cl_sport_hr_type2;

    public static final int cl_sport_hr_type3;

    public static final int cl_sport_hr_type4;

    public static final int cl_sport_hr_type5;

    public static final int cl_sport_pace = 2131099892;

    public static final int cl_sport_pace_state = 2131099893;

    public static final int cl_sport_run_select = 2131099894;

    public static final int cl_sport_step_begin = 2131099895;

    public static final int cl_sport_step_end = 2131099896;

    public static final int cl_sport_step_line = 2131099897;

    public static final int cl_sport_step_text = 2131099898;

    public static final int cl_sport_tab_bg = 2131099899;

    public static final int cl_sport_tab_normal = 2131099900;

    public static final int cl_sport_tab_select = 2131099901;

    public static final int cl_sport_text_normal = 2131099902;

    public static final int cl_sport_text_select = 2131099903;

    /**
     * Blank, 2131099904. The constants on either side are cl_sport_text_select at 2131099903 and
     * cl_sport_type_tab_normal at 2131099905.
     */
    public static final int cl_sport_title;

    public static final int cl_sport_type_tab_normal = 2131099905;

    public static final int cl_sport_type_tab_select = 2131099906;

    public static final int cl_sport_value = 2131099907;

    public static final int cl_step_arc = 2131099908;

    /**
     * cl_step_begin through cl_step_thumb_bg are six blank fields, 2131099909 to 2131099914, right
     * after the constant cl_step_arc at 2131099908.
     */
    public static final int cl_step_begin;

    public static final int cl_step_end;

    public static final int cl_step_normal;

    public static final int cl_step_text;

    public static final int cl_step_text2;

    public static final int cl_step_thumb_bg;

    public static final int cl_sync_data = 2131099915;

    /**
     * cl_temp_bg and cl_temp_line are blank (2131099916, 2131099917). So is cl_update_status at
     * 2131099919, with the constant cl_to_edit between them at 2131099918.
     */
    public static final int cl_temp_bg;

    public static final int cl_temp_line;

    public static final int cl_to_edit = 2131099918;

    public static final int cl_update_status;

    public static final int cl_ver_bg = 2131099920;

    public static final int cl_vip_add = 2131099921;

    public static final int cl_vip_benefits_bg = 2131099922;

    public static final int cl_vip_free = 2131099923;

    public static final int cl_vip_hint = 2131099924;

    public static final int cl_vip_join = 2131099925;

    public static final int cl_vip_title = 2131099926;

    public static final int cl_vip_title2 = 2131099927;

    public static final int cl_week_bg = 2131099928;

    public static final int cl_week_day = 2131099929;

    /**
     * colorAccent follows cl_week_day (2131099929) at 2131099930. It and the colorHolder and
     * colorPrimary names come before every color_ name because an uppercase letter has a lower
     * code than the underscore.
     */
    public static final int colorAccent = 2131099930;

    /**
     * colorHolder00 to colorHolder06 are seven consecutive constants, 2131099931 to 2131099937.
     */
    public static final int colorHolder00 = 2131099931;

    public static final int colorHolder01 = 2131099932;

    public static final int colorHolder02 = 2131099933;

    public static final int colorHolder03 = 2131099934;

    public static final int colorHolder04 = 2131099935;

    public static final int colorHolder05 = 2131099936;

    public static final int colorHolder06 = 2131099937;

    /**
     * colorPrimary (2131099938) is its own field, distinct from color_primary (2131100346) and
     * color_primary_press (2131100347) further down.
     */
    public static final int colorPrimary = 2131099938;

    public static final int colorPrimaryDark = 2131099939;

    /**
     * First of the color_ entries, blank with 2131099940. It directly follows colorPrimaryDark at
     * 2131099939.
     */
    public static final int color_00000000;

    public static final int color_002378 = 2131099941;

    public static final int color_003B46F2 = 2131099942;

    public static final int color_004DFF = 2131099943;

    /**
     * Blank, 2131099944, between color_004DFF at 2131099943 and color_00B0AE at 2131099945.
     */
    public static final int color_0076FF;

    public static final int color_00B0AE = 2131099945;

    public static final int color_00B2F4 = 2131099946;

    public static final int color_00C9C9 = 2131099947;

    public static final int color_00E9F4 = 2131099948;

    public static final int color_00FFFC = 2131099949;

    public static final int color_01C7C7 = 2131099950;

    public static final int color_01EF6F = 2131099951;

    public static final int color_02FFB1 = 2131099952;

    public static final int color_037BFF = 2131099953;

    public static final int color_06134F = 2131099954;

    public static final int color_07134E = 2131099955;

    public static final int color_08154B = 2131099956;

    public static final int color_09072E = 2131099957;

    /**
     * Blank, 2131099958. Its neighbours color_09072E (2131099957) and color_0AD253 (2131099959)
     * are constants.
     */
    public static final int color_0A1648;

    public static final int color_0AD253 = 2131099959;

    public static final int color_0B1648 = 2131099960;

    public static final int color_0C1745 = 2131099961;

    public static final int color_0D1831 = 2131099962;

    /**
     * Blank, 2131099963. The longer name color_800D1B2E further down is a separate constant at
     * 2131100073.
     */
    public static final int color_0D1B2E;

    public static final int color_0D56AE = 2131099964;

    public static final int color_0E1723 = 2131099965;

    public static final int color_102B9C = 2131099966;

    public static final int color_111111 = 2131099967;

    public static final int color_1400FF;

    public static final int color_182A4D = 2131099969;

    public static final int color_18CCC9 = 2131099970;

    public static final int color_195994 = 2131099971;

    /**
     * Comes after color_195994 (2131099971) because 'A' has a higher code than '9'. Names are
     * compared character by character, not by length or numeric value.
     */
    public static final int color_1A000000 = 2131099972;

    public static final int color_1A4142FF = 2131099973;

    public static final int color_1A4435FF = 2131099974;

    public static final int color_1AFF6060 = 2131099975;

    public static final int color_1BB500 = 2131099976;

    public static final int color_1CBCDF;

    public static final int color_1D79E9 = 2131099978;

    /**
     * Lands after color_1D79E9 (2131099978) because lowercase 'c' has a higher code than uppercase
     * 'D'.
     */
    public static final int color_1c1c1c = 2131099979;

    public static final int color_20DA99 = 2131099980;

    public static final int color_222222 = 2131099981;

    public static final int color_22B14A;

    public static final int color_2532F2 = 2131099983;

    public static final int color_263445 = 2131099984;

    public static final int color_282828 = 2131099985;

    public static final int color_2900FF = 2131099986;

    /**
     * color_2A2A2A and color_2C7AFF are blank (2131099987, 2131099988), between the constants
     * color_2900FF and color_2E29B9.
     */
    public static final int color_2A2A2A;

    public static final int color_2C7AFF;

    public static final int color_2E29B9 = 2131099989;

    public static final int color_30FFFFFF = 2131099990;

    public static final int color_313948 = 2131099991;

    public static final int color_323232 = 2131099992;

    public static final int color_3318CCC9 = 2131099993;

    public static final int color_333333 = 2131099994;

    public static final int color_33908CAC = 2131099995;

    public static final int color_33A05DE7 = 2131099996;

    public static final int color_33BABABA = 2131099997;

    public static final int color_33C4C4C4 = 2131099998;

    public static final int color_33FF4848 = 2131099999;

    public static final int color_33FFB048 = 2131100000;

    /**
     * color_33ffffff (2131100001) follows color_33FFB048 (2131100000) because lowercase 'f' sorts
     * after uppercase 'F'.
     */
    public static final int color_33ffffff = 2131100001;

    public static final int color_353974 = 2131100002;

    public static final int color_35C7F3 = 2131100003;

    public static final int color_39000000 = 2131100004;

    public static final int color_3A4CE9 = 2131100005;

    public static final int color_3A92FE = 2131100006;

    public static final int color_3AD8DE = 2131100007;

    public static final int color_3B46F2 = 2131100008;

    public static final int color_3C4959 = 2131100009;

    public static final int color_3C94D9 = 2131100010;

    public static final int color_3E3FFC = 2131100011;

    public static final int color_3EE4E3 = 2131100012;

    public static final int color_3FBD30 = 2131100013;

    public static final int color_404A63 = 2131100014;

    public static final int color_4142FF = 2131100015;

    public static final int color_41CE95 = 2131100016;

    public static final int color_4435FF = 2131100017;

    public static final int color_444444 = 2131100018;

    public static final int color_44566C = 2131100019;

    public static final int color_474747 = 2131100020;

    public static final int color_4886E1 = 2131100021;

    public static final int color_48E4E2 = 2131100022;

    public static final int color_4BCABB = 2131100023;

    public static final int color_4C9FDC = 2131100024;

    public static final int color_4CD964 = 2131100025;

    /**
     * Sits at 2131100026, after color_4CD964 (2131100025), because 'D' follows 'C' at the second
     * character, whatever the case of the rest.
     */
    public static final int color_4Dffffff = 2131100026;

    public static final int color_4F578E = 2131100027;

    /**
     * Takes 2131100028, after color_4F578E at 2131100027, since lowercase 'a' sorts after
     * uppercase 'F'.
     */
    public static final int color_4aa9ff = 2131100028;

    public static final int color_4dA481FF = 2131100029;

    public static final int color_50588A = 2131100030;

    public static final int color_5089FD = 2131100031;

    public static final int color_5096FF = 2131100032;

    public static final int color_515986 = 2131100033;

    public static final int color_525A83 = 2131100034;

    public static final int color_5499FE = 2131100035;

    public static final int color_54A5F9 = 2131100036;

    /**
     * Java names are case-sensitive, so this field and color_54A5F9 above are two fields with ids
     * 2131100037 and 2131100036. Writing one where the other was meant compiles but yields a
     * different id.
     */
    public static final int color_54a5f9 = 2131100037;

    public static final int color_5655D9 = 2131100038;

    public static final int color_569AFE = 2131100039;

    public static final int color_575757 = 2131100040;

    public static final int color_5951E1 = 2131100041;

    public static final int color_59B29C = 2131100042;

    public static final int color_5A6DFF = 2131100043;

    /**
     * Blank, 2131100044, between color_5A6DFF at 2131100043 and color_5DB7FF at 2131100045.
     */
    public static final int color_5CB712;

    public static final int color_5DB7FF = 2131100045;

    public static final int color_6161ED = 2131100046;

    public static final int color_61C0A5 = 2131100047;

    public static final int color_63758C = 2131100048;

    public static final int color_63B0FB = 2131100049;

    public static final int color_63FFF7 = 2131100050;

    public static final int color_666666 = 2131100051;

    public static final int color_66ffffff = 2131100052;

    public static final int color_6AAFFF = 2131100053;

    public static final int color_6E97FF = 2131100054;

    public static final int color_7142FF = 2131100055;

    public static final int color_71aafe = 2131100056;

    public static final int color_737373 = 2131100057;

    public static final int color_747473 = 2131100058;

    public static final int color_747474 = 2131100059;

    public static final int color_747477 = 2131100060;

    public static final int color_757575 = 2131100061;

    public static final int color_75B3FF = 2131100062;

    /**
     * Blank, 2131100063. The static block also fills color_7E9AFF (2131100069), color_808080
     * (2131100076) and color_888888 (2131100087) in this stretch.
     */
    public static final int color_75DA97;

    public static final int color_769BE9 = 2131100064;

    public static final int color_76BA3F = 2131100065;

    public static final int color_7A7A7A = 2131100066;

    public static final int color_7AD1B8 = 2131100067;

    public static final int color_7D111111 = 2131100068;

    public static final int color_7E9AFF;

    public static final int color_7F8181 = 2131100070;

    public static final int color_7d7d7d = 2131100071;

    public static final int color_80000000 = 2131100072;

    public static final int color_800D1B2E = 2131100073;

    public static final int color_80222222 = 2131100074;

    public static final int color_80323232 = 2131100075;

    public static final int color_808080;

    public static final int color_80BABABA = 2131100077;

    public static final int color_80D0FF = 2131100078;

    public static final int color_80FFFFFF = 2131100079;

    public static final int color_82D9D4 = 2131100080;

    public static final int color_83B2F7 = 2131100081;

    public static final int color_84B5FD = 2131100082;

    public static final int color_84FF82 = 2131100083;

    /**
     * Differs from color_84B5FD above only in letter case. The two hold 2131100084 and 2131100082,
     * with color_84FF82 at 2131100083 between them.
     */
    public static final int color_84b5fd = 2131100084;

    public static final int color_858585 = 2131100085;

    public static final int color_85899B = 2131100086;

    public static final int color_888888;

    public static final int color_8A8B91 = 2131100088;

    public static final int color_8B8B8B = 2131100089;

    public static final int color_8C4B05 = 2131100090;

    public static final int color_8D8D8D = 2131100091;

    public static final int color_8F411A = 2131100092;

    public static final int color_908CAC = 2131100093;

    public static final int color_9369ff = 2131100094;

    public static final int color_94CCFF = 2131100095;

    public static final int color_95D6D8 = 2131100096;

    public static final int color_969696 = 2131100097;

    public static final int color_979797 = 2131100098;

    public static final int color_99000000 = 2131100099;

    public static final int color_9932CF = 2131100100;

    public static final int color_995951E1 = 2131100101;

    public static final int color_999999 = 2131100102;

    public static final int color_99ffffff = 2131100103;

    public static final int color_9CAFFF = 2131100104;

    public static final int color_9D9DFF = 2131100105;

    public static final int color_9E9E9E = 2131100106;

    public static final int color_9d9d9d = 2131100107;

    public static final int color_A05DE7 = 2131100108;

    public static final int color_A0D5B9 = 2131100109;

    public static final int color_A1CAC6 = 2131100110;

    public static final int color_A41938 = 2131100111;

    public static final int color_A481FF = 2131100112;

    public static final int color_A4A4A4 = 2131100113;

    public static final int color_A4BACD = 2131100114;

    /**
     * Blank, 2131100115. Further on, the static block also assigns color_BB39FF (2131100128),
     * color_CA1E44 (2131100137) and color_CCCCCC (2131100139).
     */
    public static final int color_A6A5AE;

    public static final int color_AA6DFA = 2131100116;

    public static final int color_ABCAFF = 2131100117;

    public static final int color_ADADAD = 2131100118;

    public static final int color_B00C19 = 2131100119;

    public static final int color_B4E2DD = 2131100120;

    public static final int color_B6B6B6 = 2131100121;

    public static final int color_B7BCBF = 2131100122;

    public static final int color_B898D9 = 2131100123;

    public static final int color_B8B9C2 = 2131100124;

    public static final int color_B8BFD6 = 2131100125;

    public static final int color_B9BFD4 = 2131100126;

    public static final int color_BABABA = 2131100127;

    public static final int color_BB39FF;

    public static final int color_BBA4F8 = 2131100129;

    public static final int color_BBE1FF = 2131100130;

    public static final int color_C094FF = 2131100131;

    public static final int color_C1C5F9 = 2131100132;

    public static final int color_C2C2C2 = 2131100133;

    public static final int color_C4C4C4 = 2131100134;

    public static final int color_C4C8CD = 2131100135;

    public static final int color_C91724 = 2131100136;

    public static final int color_CA1E44;

    public static final int color_CCBABABA = 2131100138;

    public static final int color_CCCCCC;

    public static final int color_CCDBEE = 2131100140;

    public static final int color_CCFFFFFF = 2131100141;

    public static final int color_CD0B0B = 2131100142;

    public static final int color_CDCDCD = 2131100143;

    /**
     * Holds 2131100144. The lowercase color_ce0808 is a different field at 2131100288, far away
     * because all lowercase-hex color_ names sort after the uppercase ones.
     */
    public static final int color_CE0808 = 2131100144;

    public static final int color_D1D1D1 = 2131100145;

    public static final int color_D4DBE7 = 2131100146;

    public static final int color_D85700 = 2131100147;

    public static final int color_D8D8D8 = 2131100148;

    public static final int color_D8DBDF = 2131100149;

    public static final int color_DB0000 = 2131100150;

    public static final int color_DB0202 = 2131100151;

    public static final int color_DBDBDB = 2131100152;

    public static final int color_DBDBE5 = 2131100153;

    public static final int color_DEDEDE = 2131100154;

    public static final int color_DEF6E9 = 2131100155;

    public static final int color_E1E1E1 = 2131100156;

    public static final int color_E1E5E5 = 2131100157;

    public static final int color_E2F0FF = 2131100158;

    public static final int color_E3E3E3 = 2131100159;

    public static final int color_E4E4E4 = 2131100160;

    public static final int color_E51C1C = 2131100161;

    public static final int color_E5E5E5 = 2131100162;

    /**
     * Blank, 2131100163. color_EBEBEB, color_ECF0F6 and color_ED3131 just below are blank too, at
     * 2131100173, 2131100175 and 2131100177.
     */
    public static final int color_E5E9F0;

    public static final int color_E6222222 = 2131100164;

    public static final int color_E6E6E6 = 2131100165;

    public static final int color_E7DEA0 = 2131100166;

    public static final int color_E961ED = 2131100167;

    public static final int color_EA3434 = 2131100168;

    public static final int color_EAAF87 = 2131100169;

    public static final int color_EAE9E9 = 2131100170;

    public static final int color_EAEAEA = 2131100171;

    public static final int color_EB7A14 = 2131100172;

    public static final int color_EBEBEB;

    public static final int color_ECB212 = 2131100174;

    public static final int color_ECF0F6;

    public static final int color_ECF1F6 = 2131100176;

    public static final int color_ED3131;

    public static final int color_ED6565 = 2131100178;

    public static final int color_ED9B86 = 2131100179;

    public static final int color_EDA686 = 2131100180;

    public static final int color_EDEDED = 2131100181;

    public static final int color_EE4C4C = 2131100182;

    public static final int color_EE7F3D = 2131100183;

    public static final int color_EEA82C = 2131100184;

    public static final int color_EECF1B = 2131100185;

    public static final int color_EEEEEE = 2131100186;

    public static final int color_EF741B = 2131100187;

    public static final int color_EF929D = 2131100188;

    public static final int color_F0C090 = 2131100189;

    public static final int color_F0F0F0 = 2131100190;

    public static final int color_F0F6FF = 2131100191;

    public static final int color_F11C1C = 2131100192;

    /**
     * color_F1F1F1 and color_F1F3F8 are consecutive blank fields, 2131100193 and 2131100194,
     * followed by the constant color_F1F4F9 at 2131100195.
     */
    public static final int color_F1F1F1;

    public static final int color_F1F3F8;

    public static final int color_F1F4F9 = 2131100195;

    public static final int color_F2853A = 2131100196;

    public static final int color_F28849 = 2131100197;

    public static final int color_F2894A = 2131100198;

    public static final int color_F2909D = 2131100199;

    public static final int color_F3F3F3 = 2131100200;

    public static final int color_F3F5F6 = 2131100201;

    public static final int color_F4572C = 2131100202;

    public static final int color_F4F4F4 = 2131100203;

    public static final int color_F4F5F7 = 2131100204;

    public static final int color_F5B87F = 2131100205;

    public static final int color_F5BF29 = 2131100206;

    public static final int color_F5F8FA = 2131100207;

    public static final int color_F5F9FA = 2131100208;

    public static final int color_F64692 = 2131100209;

    public static final int color_F69346 = 2131100210;

    /**
     * Blank, 2131100211. color_FC2E1E (2131100229) and color_FF2424 (2131100233) below are the
     * last blank fields among the uppercase-hex color_ names.
     */
    public static final int color_F6BF47;

    public static final int color_F6F6F6 = 2131100212;

    public static final int color_F6F7F8 = 2131100213;

    public static final int color_F6FFE0 = 2131100214;

    public static final int color_F7BB4B = 2131100215;

    public static final int color_F7E486 = 2131100216;

    public static final int color_F7F8F9 = 2131100217;

    public static final int color_F8933B = 2131100218;

    public static final int color_F8D291 = 2131100219;

    public static final int color_F8E275 = 2131100220;

    public static final int color_F8E598 = 2131100221;

    public static final int color_F8F8F8 = 2131100222;

    public static final int color_F8FAFF = 2131100223;

    public static final int color_F9A711 = 2131100224;

    public static final int color_FAFAFA = 2131100225;

    public static final int color_FBC57C = 2131100226;

    public static final int color_FC2626 = 2131100227;

    public static final int color_FC2929 = 2131100228;

    public static final int color_FC2E1E;

    public static final int color_FC6565 = 2131100230;

    public static final int color_FD9F26 = 2131100231;

    public static final int color_FDBE11 = 2131100232;

    public static final int color_FF2424;

    public static final int color_FF2C78 = 2131100234;

    public static final int color_FF4040 = 2131100235;

    public static final int color_FF4848 = 2131100236;

    public static final int color_FF4F4F = 2131100237;

    public static final int color_FF534B = 2131100238;

    public static final int color_FF547C = 2131100239;

    public static final int color_FF5555 = 2131100240;

    public static final int color_FF5C5C = 2131100241;

    public static final int color_FF65C0 = 2131100242;

    public static final int color_FF6666 = 2131100243;

    public static final int color_FF6D6D = 2131100244;

    public static final int color_FF7109 = 2131100245;

    public static final int color_FF72B5 = 2131100246;

    public static final int color_FF7878 = 2131100247;

    public static final int color_FF7C7C = 2131100248;

    public static final int color_FF7D14 = 2131100249;

    public static final int color_FF7D81 = 2131100250;

    public static final int color_FF8080 = 2131100251;

    public static final int color_FF8611 = 2131100252;

    public static final int color_FF880F = 2131100253;

    public static final int color_FF9696 = 2131100254;

    public static final int color_FF9833 = 2131100255;

    public static final int color_FF9898 = 2131100256;

    public static final int color_FF9E55 = 2131100257;

    public static final int color_FFA11D = 2131100258;

    public static final int color_FFA3A3 = 2131100259;

    public static final int color_FFA7A3 = 2131100260;

    public static final int color_FFAE00 = 2131100261;

    public static final int color_FFB048 = 2131100262;

    public static final int color_FFB1B1 = 2131100263;

    public static final int color_FFBF03 = 2131100264;

    public static final int color_FFC041 = 2131100265;

    public static final int color_FFC66B = 2131100266;

    public static final int color_FFC87E = 2131100267;

    public static final int color_FFC962 = 2131100268;

    public static final int color_FFCC9C = 2131100269;

    public static final int color_FFD568 = 2131100270;

    public static final int color_FFD5D3 = 2131100271;

    public static final int color_FFD8D8 = 2131100272;

    public static final int color_FFDD4E = 2131100273;

    public static final int color_FFDEDE = 2131100274;

    public static final int color_FFEAD6 = 2131100275;

    public static final int color_FFF0DE = 2131100276;

    public static final int color_FFF6DD = 2131100277;

    /**
     * Last of the color_ names written with uppercase hex digits, at 2131100278. color_bg follows
     * at 2131100279 because a lowercase letter sorts after every uppercase one.
     */
    public static final int color_FFF9F9 = 2131100278;

    /**
     * Blank, 2131100279. The constant color_bg_white comes next at 2131100280.
     */
    public static final int color_bg;

    public static final int color_bg_white = 2131100280;

    /**
     * Blank, 2131100281. It is a different field and id from black, which is 2131099692.
     */
    public static final int color_black;

    public static final int color_bottom_bg = 2131100282;

    public static final int color_btn = 2131100283;

    public static final int color_btn_end = 2131100284;

    public static final int color_btn_normal = 2131100285;

    public static final int color_btn_start = 2131100286;

    public static final int color_btn_text_black = 2131100287;

    /**
     * Holds 2131100288. It is separate from color_CE0808 at 2131100144.
     */
    public static final int color_ce0808 = 2131100288;

    public static final int color_connect_state = 2131100289;

    public static final int color_contact_item_bg = 2131100290;

    public static final int color_custom_dial_bg = 2131100291;

    public static final int color_custom_dial_bg2 = 2131100292;

    /**
     * color_d_m_btn is blank (2131100293), while color_d_m_btn_press is a constant (2131100294).
     */
    public static final int color_d_m_btn;

    public static final int color_d_m_btn_press = 2131100294;

    public static final int color_discover_bg = 2131100295;

    public static final int color_discover_home2 = 2131100296;

    public static final int color_divider_line = 2131100297;

    public static final int color_e3d9ff = 2131100298;

    public static final int color_e7f3ff = 2131100299;

    public static final int color_eab539 = 2131100300;

    public static final int color_ecg_tab_text_active = 2131100301;

    public static final int color_ecg_text_normal = 2131100302;

    public static final int color_ed742c = 2131100303;

    public static final int color_ed752d = 2131100304;

    public static final int color_edit_divide_active = 2131100305;

    public static final int color_edit_divide_normal = 2131100306;

    public static final int color_et_value = 2131100307;

    public static final int color_f69e59 = 2131100308;

    public static final int color_f6a464 = 2131100309;

    public static final int color_f7dea0 = 2131100310;

    public static final int color_f7f7f7 = 2131100311;

    public static final int color_f91f1f = 2131100312;

    public static final int color_f9c314 = 2131100313;

    public static final int color_fa6b89 = 2131100314;

    public static final int color_fc3333 = 2131100315;

    public static final int color_fc8787 = 2131100316;

    public static final int color_ff251b = 2131100317;

    public static final int color_ff583a = 2131100318;

    public static final int color_ff6161 = 2131100319;

    public static final int color_ff7a7a = 2131100320;

    public static final int color_ff821b = 2131100321;

    /**
     * color_ffb048, color_ffd568 and color_ffead6 (2131100322, 2131100323, 2131100325) are
     * distinct from their uppercase counterparts at 2131100262, 2131100270 and 2131100275.
     */
    public static final int color_ffb048 = 2131100322;

    public static final int color_ffd568 = 2131100323;

    public static final int color_ffe0c8 = 2131100324;

    public static final int color_ffead6 = 2131100325;

    public static final int color_fff7ec = 2131100326;

    public static final int color_firmware_upgrade = 2131100327;

    /**
     * color_heart_start_btn_text and color_heart_tab_text_active are blank (2131100328,
     * 2131100329).
     */
    public static final int color_heart_start_btn_text;

    public static final int color_heart_tab_text_active;

    public static final int color_indicator_color = 2131100330;

    public static final int color_login_hint = 2131100331;

    public static final int color_login_title = 2131100332;

    /**
     * Blank, 2131100333. cl_menstruation (2131099829) and cl_forecast_menstruation (2131099781)
     * are two more fields with their own ids.
     */
    public static final int color_menstruation;

    public static final int color_nav_text_active = 2131100334;

    public static final int color_nav_text_normal = 2131100335;

    public static final int color_next_step = 2131100336;

    /**
     * Blank, 2131100337. cl_ovulation at 2131099833 is a separate field.
     */
    public static final int color_ovulation;

    public static final int color_oxygen_graph_end = 2131100338;

    public static final int color_oxygen_graph_start = 2131100339;

    /**
     * color_oxygen_start_btn_text and color_oxygen_tab_text_active are blank (2131100340,
     * 2131100341). They follow the constants color_oxygen_graph_end and color_oxygen_graph_start.
     */
    public static final int color_oxygen_start_btn_text;

    public static final int color_oxygen_tab_text_active;

    public static final int color_pressure_dbp = 2131100342;

    public static final int color_pressure_sbp = 2131100343;

    /**
     * color_pressure_start_btn_text and color_pressure_tab_text_active are blank (2131100344,
     * 2131100345). They follow the constants color_pressure_dbp and color_pressure_sbp.
     */
    public static final int color_pressure_start_btn_text;

    public static final int color_pressure_tab_text_active;

    /**
     * Blank, 2131100346, while color_primary_press right after it is a constant at 2131100347.
     */
    public static final int color_primary;

    public static final int color_primary_press = 2131100347;

    public static final int color_privacy_cancel = 2131100348;

    public static final int color_qr_code_tip = 2131100349;

    public static final int color_reminder_hint = 2131100350;

    /**
     * Blank, 2131100351, between the constants color_reminder_hint (2131100350) and
     * color_sleep_awake (2131100352).
     */
    public static final int color_safety;

    public static final int color_sleep_awake = 2131100352;

    public static final int color_sleep_deep = 2131100353;

    public static final int color_sleep_light = 2131100354;

    /**
     * Among the color_*_tab_text_active fields, only color_ecg_tab_text_active (2131100301) and
     * color_sport_tab_text_active (2131100357) are constants. The heart, oxygen, pressure, sleep
     * and step ones are all blank.
     */
    public static final int color_sleep_tab_text_active;

    public static final int color_sport_detail_bg;

    public static final int color_sport_tab_text_active = 2131100357;

    public static final int color_sports_details_menu = 2131100358;

    public static final int color_step_graph_bg = 2131100359;

    public static final int color_step_graph_end = 2131100360;

    public static final int color_step_graph_rect_1 = 2131100361;

    public static final int color_step_graph_rect_2 = 2131100362;

    public static final int color_step_graph_rect_3 = 2131100363;

    public static final int color_step_graph_start = 2131100364;

    public static final int color_step_graph_start2 = 2131100365;

    /**
     * Blank, 2131100366, right after the constant color_step_graph_start2 at 2131100365.
     */
    public static final int color_step_tab_text_active;

    public static final int color_tab_active = 2131100367;

    public static final int color_tab_bg = 2131100368;

    public static final int color_tab_divide = 2131100369;

    public static final int color_tab_normal = 2131100370;

    public static final int color_tab_text_normal = 2131100371;

    public static final int color_text_hint = 2131100372;

    public static final int color_text_normal = 2131100373;

    public static final int color_text_title = 2131100374;

    public static final int color_text_value = 2131100375;

    public static final int color_text_white = 2131100376;

    public static final int color_theme = 2131100377;

    public static final int color_ticket_top = 2131100378;

    public static final int color_toolbar_back = 2131100379;

    /**
     * Blank, 2131100380, while the preceding color_toolbar_back is a constant at 2131100379.
     */
    public static final int color_toolbar_bg;

    public static final int color_txt_gary = 2131100381;

    public static final int color_uncheck_bg = 2131100382;

    /**
     * color_wheel_bg, color_wheel_center and color_write are blank (2131100383 to 2131100385).
     * They are the last blank fields before the constant-only stretch that starts at
     * common_google_signin_btn_text_dark.
     */
    public static final int color_wheel_bg;

    public static final int color_wheel_center;

    public static final int color_write;

    /**
     * The eleven common_google_signin_btn_ fields are consecutive constants, 2131100386 to
     * 2131100396.
     */
    public static final int common_google_signin_btn_text_dark = 2131100386;

    public static final int common_google_signin_btn_text_dark_default = 2131100387;

    public static final int common_google_signin_btn_text_dark_disabled = 2131100388;

    public static final int common_google_signin_btn_text_dark_focused = 2131100389;

    public static final int common_google_signin_btn_text_dark_pressed = 2131100390;

    public static final int common_google_signin_btn_text_light = 2131100391;

    public static final int common_google_signin_btn_text_light_default = 2131100392;

    public static final int common_google_signin_btn_text_light_disabled = 2131100393;

    public static final int common_google_signin_btn_text_light_focused = 2131100394;

    public static final int common_google_signin_btn_text_light_pressed = 2131100395;

    public static final int common_google_signin_btn_tint = 2131100396;

    /**
     * The design_ entries run from 2131100397 to design_snackbar_background_color at 2131100434,
     * 38 constants with no blank field among them.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100397;

    public static final int design_box_stroke_color = 2131100398;

    public static final int design_dark_default_color_background = 2131100399;

    public static final int design_dark_default_color_error = 2131100400;

    public static final int design_dark_default_color_on_background = 2131100401;

    public static final int design_dark_default_color_on_error = 2131100402;

    public static final int design_dark_default_color_on_primary = 2131100403;

    public static final int design_dark_default_color_on_secondary = 2131100404;

    public static final int design_dark_default_color_on_surface = 2131100405;

    public static final int design_dark_default_color_primary = 2131100406;

    public static final int design_dark_default_color_primary_dark = 2131100407;

    public static final int design_dark_default_color_primary_variant = 2131100408;

    public static final int design_dark_default_color_secondary = 2131100409;

    public static final int design_dark_default_color_secondary_variant = 2131100410;

    public static final int design_dark_default_color_surface = 2131100411;

    public static final int design_default_color_background = 2131100412;

    public static final int design_default_color_error = 2131100413;

    public static final int design_default_color_on_background = 2131100414;

    public static final int design_default_color_on_error = 2131100415;

    public static final int design_default_color_on_primary = 2131100416;

    public static final int design_default_color_on_secondary = 2131100417;

    public static final int design_default_color_on_surface = 2131100418;

    public static final int design_default_color_primary = 2131100419;

    public static final int design_default_color_primary_dark = 2131100420;

    public static final int design_default_color_primary_variant = 2131100421;

    public static final int design_default_color_secondary = 2131100422;

    public static final int design_default_color_secondary_variant = 2131100423;

    public static final int design_default_color_surface = 2131100424;

    public static final int design_error = 2131100425;

    public static final int design_fab_shadow_end_color = 2131100426;

    public static final int design_fab_shadow_mid_color = 2131100427;

    public static final int design_fab_shadow_start_color = 2131100428;

    public static final int design_fab_stroke_end_inner_color = 2131100429;

    public static final int design_fab_stroke_end_outer_color = 2131100430;

    public static final int design_fab_stroke_top_inner_color = 2131100431;

    public static final int design_fab_stroke_top_outer_color = 2131100432;

    public static final int design_icon_tint = 2131100433;

    public static final int design_snackbar_background_color = 2131100434;

    public static final int dim_foreground_disabled_material_dark = 2131100435;

    public static final int dim_foreground_disabled_material_light = 2131100436;

    public static final int dim_foreground_material_dark = 2131100437;

    public static final int dim_foreground_material_light = 2131100438;

    public static final int error_color_material_dark = 2131100439;

    public static final int error_color_material_light = 2131100440;

    /**
     * ff13275D (2131100441) and ff7a7a (2131100442) start with lowercase 'f', so they sort between
     * error_color_material_light and filter_category_greenish_dummy. ff7a7a is distinct from
     * color_ff7a7a at 2131100320.
     */
    public static final int ff13275D = 2131100441;

    public static final int ff7a7a = 2131100442;

    public static final int filter_category_greenish_dummy = 2131100443;

    public static final int filter_category_greenish_normal = 2131100444;

    public static final int foreground_material_dark = 2131100445;

    public static final int foreground_material_light = 2131100446;

    public static final int gray = 2131100447;

    public static final int gray_bg = 2131100448;

    public static final int gray_btn = 2131100449;

    public static final int gray_line = 2131100450;

    public static final int gray_text = 2131100451;

    public static final int green = 2131100452;

    public static final int highlighted_text_material_dark = 2131100453;

    public static final int highlighted_text_material_light = 2131100454;

    /**
     * The material_ entries from here through material_timepicker_modebutton_tint (2131100488) are
     * all constants.
     */
    public static final int material_blue_grey_800 = 2131100455;

    public static final int material_blue_grey_900 = 2131100456;

    public static final int material_blue_grey_950 = 2131100457;

    public static final int material_cursor_color = 2131100458;

    public static final int material_deep_teal_200 = 2131100459;

    public static final int material_deep_teal_500 = 2131100460;

    public static final int material_grey_100 = 2131100461;

    public static final int material_grey_300 = 2131100462;

    public static final int material_grey_50 = 2131100463;

    public static final int material_grey_600 = 2131100464;

    public static final int material_grey_800 = 2131100465;

    public static final int material_grey_850 = 2131100466;

    public static final int material_grey_900 = 2131100467;

    public static final int material_on_background_disabled = 2131100468;

    public static final int material_on_background_emphasis_high_type = 2131100469;

    public static final int material_on_background_emphasis_medium = 2131100470;

    public static final int material_on_primary_disabled = 2131100471;

    public static final int material_on_primary_emphasis_high_type = 2131100472;

    public static final int material_on_primary_emphasis_medium = 2131100473;

    public static final int material_on_surface_disabled = 2131100474;

    public static final int material_on_surface_emphasis_high_type = 2131100475;

    public static final int material_on_surface_emphasis_medium = 2131100476;

    public static final int material_on_surface_stroke = 2131100477;

    public static final int material_slider_active_tick_marks_color = 2131100478;

    public static final int material_slider_active_track_color = 2131100479;

    public static final int material_slider_halo_color = 2131100480;

    public static final int material_slider_inactive_tick_marks_color = 2131100481;

    public static final int material_slider_inactive_track_color = 2131100482;

    public static final int material_slider_thumb_color = 2131100483;

    public static final int material_timepicker_button_background = 2131100484;

    public static final int material_timepicker_button_stroke = 2131100485;

    public static final int material_timepicker_clock_text_color = 2131100486;

    public static final int material_timepicker_clockface = 2131100487;

    public static final int material_timepicker_modebutton_tint = 2131100488;

    /**
     * The mtrl_ entries run from 2131100489 to mtrl_textinput_hovered_box_stroke_color at
     * 2131100539, 51 consecutive constants.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100489;

    public static final int mtrl_btn_ripple_color = 2131100490;

    public static final int mtrl_btn_stroke_color_selector = 2131100491;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100492;

    public static final int mtrl_btn_text_btn_ripple_color = 2131100493;

    public static final int mtrl_btn_text_color_disabled = 2131100494;

    public static final int mtrl_btn_text_color_selector = 2131100495;

    public static final int mtrl_btn_transparent_bg_color = 2131100496;

    public static final int mtrl_calendar_item_stroke_color = 2131100497;

    public static final int mtrl_calendar_selected_range = 2131100498;

    public static final int mtrl_card_view_foreground = 2131100499;

    public static final int mtrl_card_view_ripple = 2131100500;

    public static final int mtrl_chip_background_color = 2131100501;

    public static final int mtrl_chip_close_icon_tint = 2131100502;

    public static final int mtrl_chip_surface_color = 2131100503;

    public static final int mtrl_chip_text_color = 2131100504;

    public static final int mtrl_choice_chip_background_color = 2131100505;

    public static final int mtrl_choice_chip_ripple_color = 2131100506;

    public static final int mtrl_choice_chip_text_color = 2131100507;

    public static final int mtrl_error = 2131100508;

    public static final int mtrl_fab_bg_color_selector = 2131100509;

    public static final int mtrl_fab_icon_text_color_selector = 2131100510;

    public static final int mtrl_fab_ripple_color = 2131100511;

    public static final int mtrl_filled_background_color = 2131100512;

    public static final int mtrl_filled_icon_tint = 2131100513;

    public static final int mtrl_filled_stroke_color = 2131100514;

    public static final int mtrl_indicator_text_color = 2131100515;

    public static final int mtrl_navigation_bar_colored_item_tint = 2131100516;

    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100517;

    public static final int mtrl_navigation_bar_item_tint = 2131100518;

    public static final int mtrl_navigation_bar_ripple_color = 2131100519;

    public static final int mtrl_navigation_item_background_color = 2131100520;

    public static final int mtrl_navigation_item_icon_tint = 2131100521;

    public static final int mtrl_navigation_item_text_color = 2131100522;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100523;

    public static final int mtrl_on_surface_ripple_color = 2131100524;

    public static final int mtrl_outlined_icon_tint = 2131100525;

    public static final int mtrl_outlined_stroke_color = 2131100526;

    public static final int mtrl_popupmenu_overlay_color = 2131100527;

    public static final int mtrl_scrim_color = 2131100528;

    public static final int mtrl_tabs_colored_ripple_color = 2131100529;

    public static final int mtrl_tabs_icon_color_selector = 2131100530;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131100531;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100532;

    public static final int mtrl_tabs_ripple_color = 2131100533;

    public static final int mtrl_text_btn_text_color_selector = 2131100534;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100535;

    public static final int mtrl_textinput_disabled_color = 2131100536;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100537;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131100538;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100539;

    /**
     * Ten blank fields in a row, nor_cl_band_bottom through nor_di_band_chat, take 2131100540 to
     * 2131100549. They sit between mtrl_textinput_hovered_box_stroke_color (2131100539) and
     * notification_action_color_filter (2131100550).
     */
    public static final int nor_cl_band_bottom;

    public static final int nor_cl_band_text;

    public static final int nor_cl_band_top;

    public static final int nor_cl_weight_begin;

    public static final int nor_cl_weight_end;

    public static final int nor_cl_weight_line;

    public static final int nor_cl_weight_point;

    public static final int nor_cl_weight_point2;

    public static final int nor_cl_weight_stat_target2;

    public static final int nor_di_band_chat;

    public static final int notification_action_color_filter = 2131100550;

    public static final int notification_icon_bg_color = 2131100551;

    public static final int notification_material_background_media_default_color = 2131100552;

    public static final int orange = 2131100553;

    /**
     * pace_end_color (2131100554) precedes pace_start_color (2131100555) by name order, as with
     * the altitude pair.
     */
    public static final int pace_end_color = 2131100554;

    public static final int pace_start_color = 2131100555;

    /**
     * The nine pickerview_ constants occupy 2131100556 to 2131100564.
     */
    public static final int pickerview_bgColor_default = 2131100556;

    public static final int pickerview_bgColor_overlay = 2131100557;

    public static final int pickerview_bg_topbar = 2131100558;

    public static final int pickerview_timebtn_nor = 2131100559;

    public static final int pickerview_timebtn_pre = 2131100560;

    public static final int pickerview_topbar_title = 2131100561;

    public static final int pickerview_wheelview_textcolor_center = 2131100562;

    public static final int pickerview_wheelview_textcolor_divider = 2131100563;

    public static final int pickerview_wheelview_textcolor_out = 2131100564;

    public static final int primary_dark_material_dark = 2131100565;

    public static final int primary_dark_material_light = 2131100566;

    public static final int primary_material_dark = 2131100567;

    public static final int primary_material_light = 2131100568;

    public static final int primary_text_default_material_dark = 2131100569;

    public static final int primary_text_default_material_light = 2131100570;

    public static final int primary_text_disabled_material_dark = 2131100571;

    public static final int primary_text_disabled_material_light = 2131100572;

    public static final int radiobutton_themeable_attribute_color = 2131100573;

    public static final int ripple_material_dark = 2131100574;

    public static final int ripple_material_light = 2131100575;

    public static final int rsbColorSeekBarDefault = 2131100576;

    public static final int rsbColorThumbBorder = 2131100577;

    public static final int rsbColorThumbDefault = 2131100578;

    public static final int rsbColorThumbPressed = 2131100579;

    public static final int scan_middle = 2131100580;

    public static final int scan_partial = 2131100581;

    public static final int scan_side = 2131100582;

    public static final int secondary_text_default_material_dark = 2131100583;

    public static final int secondary_text_default_material_light = 2131100584;

    public static final int secondary_text_disabled_material_dark = 2131100585;

    public static final int secondary_text_disabled_material_light = 2131100586;

    /**
     * select_color (2131100587) sorts before every selector_ name because '_' has a lower code
     * than 'o'. The selector_ constants follow from 2131100588 to 2131100599.
     */
    public static final int select_color = 2131100587;

    public static final int selector_333333_to_795422 = 2131100588;

    public static final int selector_666666_to_333333 = 2131100589;

    public static final int selector_858484_to_ffffff = 2131100590;

    public static final int selector_btn = 2131100591;

    public static final int selector_btn_tip = 2131100592;

    public static final int selector_dial_custom_install = 2131100593;

    public static final int selector_dial_custom_tab_text = 2131100594;

    public static final int selector_dial_sore_tab_text = 2131100595;

    public static final int selector_dial_tab = 2131100596;

    public static final int selector_discover = 2131100597;

    public static final int selector_plan_detail = 2131100598;

    public static final int selector_primary_btn = 2131100599;

    public static final int shadow_color = 2131100600;

    public static final int st_coach = 2131100601;

    /**
     * Blank, 2131100602, between the constants st_coach (2131100601) and st_plan_week_text
     * (2131100603).
     */
    public static final int st_course_start;

    public static final int st_plan_week_text = 2131100603;

    public static final int st_plan_week_text2 = 2131100604;

    public static final int st_sleep_tab = 2131100605;

    public static final int st_ticket_use = 2131100606;

    public static final int switch_thumb_disabled_material_dark = 2131100607;

    public static final int switch_thumb_disabled_material_light = 2131100608;

    public static final int switch_thumb_material_dark = 2131100609;

    public static final int switch_thumb_material_light = 2131100610;

    public static final int switch_thumb_normal_material_dark = 2131100611;

    public static final int switch_thumb_normal_material_light = 2131100612;

    public static final int test_mtrl_calendar_day = 2131100613;

    public static final int test_mtrl_calendar_day_selected = 2131100614;

    public static final int tooltip_background_dark = 2131100615;

    public static final int tooltip_background_light = 2131100616;

    /**
     * Blank, 2131100617, between tooltip_background_light (2131100616) and
     * ucrop_color_active_aspect_ratio (2131100618).
     */
    public static final int transparent;

    /**
     * The ucrop_ entries are 25 consecutive constants, 2131100618 to
     * ucrop_scale_text_view_selector at 2131100642.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100618;

    public static final int ucrop_color_active_controls_color = 2131100619;

    public static final int ucrop_color_black = 2131100620;

    public static final int ucrop_color_blaze_orange = 2131100621;

    public static final int ucrop_color_crop_background = 2131100622;

    public static final int ucrop_color_default_crop_frame = 2131100623;

    public static final int ucrop_color_default_crop_grid = 2131100624;

    public static final int ucrop_color_default_dimmed = 2131100625;

    public static final int ucrop_color_default_logo = 2131100626;

    public static final int ucrop_color_ebony_clay = 2131100627;

    public static final int ucrop_color_heather = 2131100628;

    public static final int ucrop_color_inactive_aspect_ratio = 2131100629;

    public static final int ucrop_color_inactive_controls_color = 2131100630;

    public static final int ucrop_color_progress_wheel_line = 2131100631;

    public static final int ucrop_color_statusbar = 2131100632;

    public static final int ucrop_color_toolbar = 2131100633;

    public static final int ucrop_color_toolbar_widget = 2131100634;

    public static final int ucrop_color_white = 2131100635;

    public static final int ucrop_color_widget = 2131100636;

    public static final int ucrop_color_widget_active = 2131100637;

    public static final int ucrop_color_widget_background = 2131100638;

    public static final int ucrop_color_widget_rotate_angle = 2131100639;

    public static final int ucrop_color_widget_rotate_mid_line = 2131100640;

    public static final int ucrop_color_widget_text = 2131100641;

    public static final int ucrop_scale_text_view_selector = 2131100642;

    /**
     * The six viewfinder_ constants run from 2131100643 to 2131100648.
     */
    public static final int viewfinder_corner = 2131100643;

    public static final int viewfinder_frame = 2131100644;

    public static final int viewfinder_laser = 2131100645;

    public static final int viewfinder_mask = 2131100646;

    public static final int viewfinder_result_point_color = 2131100647;

    public static final int viewfinder_text_color = 2131100648;

    /**
     * Last blank field, 2131100649, between viewfinder_text_color (2131100648) and yellow
     * (2131100650).
     */
    public static final int white;

    /**
     * Highest id, 2131100650. It is 16382997 below Integer.MAX_VALUE, so every value in the table
     * is a positive int.
     */
    public static final int yellow = 2131100650;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // These 146 assignments run once, in this order, when the class initializes. Java requires
        // each blank final field above to be definitely assigned exactly once here, so dropping a
        // line or repeating a field is a compile error. No assignment reads another field, so
        // their order does not affect any value.
        black = 2131099692;
        cl_adjust_thumb = 2131099716;
        cl_adjust_wheel = 2131099717;
        cl_bo_bg = 2131099725;
        cl_bp_d_bg = 2131099727;
        cl_bp_d_line = 2131099728;
        cl_bp_dbp = 2131099729;
        cl_bp_dbp2 = 2131099730;
        cl_bp_line = 2131099731;
        cl_bp_s_bg = 2131099732;
        cl_bp_s_line = 2131099733;
        cl_bp_sbp = 2131099734;
        cl_bp_sbp2 = 2131099735;
        cl_bp_text = 2131099742;
        cl_bp_thumb = 2131099743;
        cl_bp_thumb_bg = 2131099744;
        cl_bp_thumb_unit = 2131099745;
        cl_breath_des = 2131099750;
        cl_course_bg = 2131099759;
        cl_course_bg_normal = 2131099761;
        cl_course_bg_select = 2131099762;
        cl_course_normal = 2131099765;
        cl_course_opt = 2131099766;
        cl_course_select = 2131099767;
        // cl_driver and cl_ecg_value get 2131099775 and 2131099776 here, matching the slots
        // between cl_distance_arc (2131099774) and cl_exercise_hint (2131099777).
        cl_driver = 2131099775;
        cl_ecg_value = 2131099776;
        cl_forecast_menstruation = 2131099781;
        cl_glucose = 2131099782;
        cl_heart = 2131099787;
        cl_hr_state = 2131099799;
        cl_ind_select = 2131099801;
        cl_ind_un_select = 2131099802;
        cl_login_privacy = 2131099808;
        cl_login_status = 2131099809;
        cl_main_hint = 2131099812;
        cl_main_title = 2131099813;
        cl_medal_bg = 2131099816;
        cl_medal_climb = 2131099817;
        cl_medal_cycling = 2131099818;
        cl_medal_duration = 2131099821;
        cl_medal_run = 2131099823;
        cl_medal_step = 2131099824;
        cl_medal_times = 2131099825;
        cl_medal_walk = 2131099828;
        cl_menstruation = 2131099829;
        cl_ovulation = 2131099833;
        cl_oxygen = 2131099834;
        cl_pause_bg = 2131099835;
        cl_plan_exercise = 2131099836;
        cl_plan_food = 2131099837;
        cl_plan_rest = 2131099838;
        // cl_safe and cl_scan take 2131099844 and 2131099845, filling the gap after cl_reg_store
        // at 2131099843.
        cl_safe = 2131099844;
        cl_scan = 2131099845;
        cl_sleep_awake = 2131099848;
        cl_sleep_deep2 = 2131099851;
        cl_sleep_empty = 2131099853;
        cl_sleep_eye = 2131099854;
        cl_sleep_high_state = 2131099855;
        cl_sleep_light2 = 2131099857;
        cl_sleep_low_state = 2131099858;
        cl_sleep_music_driver = 2131099860;
        cl_sleep_normal_state = 2131099861;
        cl_sleep_state1 = 2131099862;
        cl_sleep_state2 = 2131099863;
        cl_sleep_state3 = 2131099864;
        cl_sleep_state4 = 2131099865;
        cl_sleep_state5 = 2131099866;
        cl_sleep_state6 = 2131099867;
        cl_sleep_thumb = 2131099868;
        cl_sleep_thumb2 = 2131099869;
        cl_sleep_thumb_bg = 2131099870;
        cl_sport_hr_type1 = 2131099887;
        cl_sport_hr_type2 = 2131099888;
        cl_sport_hr_type3 = 2131099889;
        cl_sport_hr_type4 = 2131099890;
        cl_sport_hr_type5 = 2131099891;
        cl_sport_title = 2131099904;
        cl_step_begin = 2131099909;
        cl_step_end = 2131099910;
        cl_step_normal = 2131099911;
        cl_step_text = 2131099912;
        cl_step_text2 = 2131099913;
        cl_step_thumb_bg = 2131099914;
        cl_temp_bg = 2131099916;
        cl_temp_line = 2131099917;
        cl_update_status = 2131099919;
        // First of the color_ assignments, 2131099940. That sits one above colorPrimaryDark
        // (2131099939).
        color_00000000 = 2131099940;
        color_0076FF = 2131099944;
        color_0A1648 = 2131099958;
        color_0D1B2E = 2131099963;
        color_1400FF = 2131099968;
        color_1CBCDF = 2131099977;
        color_22B14A = 2131099982;
        color_2A2A2A = 2131099987;
        color_2C7AFF = 2131099988;
        color_5CB712 = 2131100044;
        color_75DA97 = 2131100063;
        color_7E9AFF = 2131100069;
        color_808080 = 2131100076;
        color_888888 = 2131100087;
        color_A6A5AE = 2131100115;
        color_BB39FF = 2131100128;
        color_CA1E44 = 2131100137;
        color_CCCCCC = 2131100139;
        color_E5E9F0 = 2131100163;
        color_EBEBEB = 2131100173;
        color_ECF0F6 = 2131100175;
        color_ED3131 = 2131100177;
        color_F1F1F1 = 2131100193;
        color_F1F3F8 = 2131100194;
        color_F6BF47 = 2131100211;
        color_FC2E1E = 2131100229;
        color_FF2424 = 2131100233;
        // color_bg (2131100279) and color_black (2131100281) straddle the constant color_bg_white
        // at 2131100280.
        color_bg = 2131100279;
        color_black = 2131100281;
        color_d_m_btn = 2131100293;
        color_heart_start_btn_text = 2131100328;
        color_heart_tab_text_active = 2131100329;
        color_menstruation = 2131100333;
        color_ovulation = 2131100337;
        color_oxygen_start_btn_text = 2131100340;
        color_oxygen_tab_text_active = 2131100341;
        color_pressure_start_btn_text = 2131100344;
        color_pressure_tab_text_active = 2131100345;
        color_primary = 2131100346;
        color_safety = 2131100351;
        color_sleep_tab_text_active = 2131100355;
        color_sport_detail_bg = 2131100356;
        color_step_tab_text_active = 2131100366;
        color_toolbar_bg = 2131100380;
        color_wheel_bg = 2131100383;
        color_wheel_center = 2131100384;
        color_write = 2131100385;
        // The ten nor_ assignments give consecutive ids 2131100540 to 2131100549, in declaration
        // order.
        nor_cl_band_bottom = 2131100540;
        nor_cl_band_text = 2131100541;
        nor_cl_band_top = 2131100542;
        nor_cl_weight_begin = 2131100543;
        nor_cl_weight_end = 2131100544;
        nor_cl_weight_line = 2131100545;
        nor_cl_weight_point = 2131100546;
        nor_cl_weight_point2 = 2131100547;
        nor_cl_weight_stat_target2 = 2131100548;
        nor_di_band_chat = 2131100549;
        st_course_start = 2131100602;
        // transparent gets 2131100617 here. Reading ColorRes.transparent is therefore a field read
        // at run time rather than an inlined number.
        transparent = 2131100617;
        // Largest value assigned in the block, 2131100649, one below yellow's inline 2131100650.
        white = 2131100649;
    }

}
