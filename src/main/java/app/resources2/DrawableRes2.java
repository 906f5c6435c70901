/*
 * Holds a flat table of named int ids as public static final fields, with no methods and no
 * instance state, so callers read them as DrawableRes2.name. Most fields get their literal in the
 * declaration and are compile-time constants, which javac copies into every class that reads them.
 * The rest are blank finals that the static block at the end sets once, during class
 * initialization. Values are consecutive, one per field, from 2131230726 to 2131231481, and rise
 * in the same order as the names, which are sorted character by character.
 */
package app.resources2;

/**
 * Being final, the class cannot be subclassed, so no subclass can declare a same-named static
 * field that hides one of these ids. Every member is static, so callers need no instance. The
 * fields are the whole public surface, and renaming one breaks, at compile time, each class that
 * names it.
 */
public final class DrawableRes2 {
    /**
     * _xpopup_shadow sorts first because the underscore, character code 95, precedes every
     * lowercase letter, codes 97 to 122. Its value, 2131230726, is the lowest in the table, and
     * each following declaration is one higher, so the 756 fields end at 2131230726 + 755 =
     * 2131231481. No two fields here share a value; a switch with two case labels of equal
     * constant value does not compile, so a new field needs a value of its own.
     */
    public static final int _xpopup_shadow = 2131230726;
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    /**
     * A name that is a prefix of another sorts first, so abc_btn_check_material takes 2131230730
     * and the longer abc_btn_check_material_anim takes 2131230731. The same rule places shape_bg
     * before shape_bg_bottom and sp_sport_run before sp_sport_run2 further down.
     */
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The zero-padded suffixes 000 and 015 keep name order equal to numeric order, so this pair
     * sits at 2131230732 and 2131230733. The five-digit suffixes 00001 and 00012 below behave the
     * same way, at 2131230740 and 2131230741.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    /**
     * holo_dark sorts before holo_light because d precedes l, so each dark and light pair in this
     * run takes adjacent ids with dark first, for example 2131230761 and 2131230762 here.
     */
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * abc_vector_test closes this run of constants at 2131230805. The next three ids, 2131230806
     * through 2131230808, go to the blank finals declared just below. The constants resume at
     * amu_bubble_mask with 2131230809, so the numbering has no gap even though those three values
     * appear only in the static block.
     */
    public static final int abc_vector_test = 2131230805;
    /**
     * This field has no initializer, so it is a blank final, and Java requires the static block to
     * assign it exactly once; removing or duplicating that assignment is a compile error. Because
     * it is not a constant expression, it cannot serve as a switch case label or an annotation
     * element value. Classes that read it fetch it at run time instead of inlining it. Its value
     * is 2131230806.
     */
    public static final int alertdialog_left_selector;
    /**
     * Like the field above, this one is set only in the static block, to 2131230807. Its partner
     * below receives 2131230808, which fills the last slot before amu_bubble_mask.
     */
    public static final int alertdialog_right_selector;
    public static final int alertdialog_single_selector;
    /**
     * Constants with initializers resume here. Reading one of these from another class does not
     * trigger initialization of DrawableRes2, because the compiler has already replaced the read
     * with the literal. A change to such a literal reaches only classes compiled again against
     * this file.
     */
    public static final int amu_bubble_mask = 2131230809;
    public static final int amu_bubble_shadow = 2131230810;
    public static final int anim_huluhan_run = 2131230811;
    public static final int animated_pay_load = 2131230812;
    /**
     * The 27 fields with four-digit, zero-padded suffixes from 0001 to 0027 sort in numeric order,
     * so the id for suffix n is 2131230813 + (n - 1). For n = 27 that gives 2131230813 + 26 =
     * 2131230839, which matches the last field of the run. Without the padding that arithmetic
     * would fail, as the unpadded video_image series further down shows.
     */
    public static final int animation_26_0001 = 2131230813;
    public static final int animation_26_0002 = 2131230814;
    public static final int animation_26_0003 = 2131230815;
    public static final int animation_26_0004 = 2131230816;
    public static final int animation_26_0005 = 2131230817;
    public static final int animation_26_0006 = 2131230818;
    public static final int animation_26_0007 = 2131230819;
    public static final int animation_26_0008 = 2131230820;
    public static final int animation_26_0009 = 2131230821;
    public static final int animation_26_0010 = 2131230822;
    public static final int animation_26_0011 = 2131230823;
    public static final int animation_26_0012 = 2131230824;
    public static final int animation_26_0013 = 2131230825;
    public static final int animation_26_0014 = 2131230826;
    public static final int animation_26_0015 = 2131230827;
    public static final int animation_26_0016 = 2131230828;
    public static final int animation_26_0017 = 2131230829;
    public static final int animation_26_0018 = 2131230830;
    public static final int animation_26_0019 = 2131230831;
    public static final int animation_26_0020 = 2131230832;
    public static final int animation_26_0021 = 2131230833;
    public static final int animation_26_0022 = 2131230834;
    public static final int animation_26_0023 = 2131230835;
    public static final int animation_26_0024 = 2131230836;
    public static final int animation_26_0025 = 2131230837;
    public static final int animation_26_0026 = 2131230838;
    public static final int animation_26_0027 = 2131230839;
    public static final int avd_hide_password = 2131230840;
    public static final int avd_show_password = 2131230841;
    public static final int back_icon = 2131230842;
    public static final int bg_edittext = 2131230843;
    public static final int bg_edittext_reg = 2131230844;
    public static final int bg_f1f3f8_radio_15 = 2131230845;
    public static final int bg_login_edittext = 2131230846;
    public static final int bg_oval_black = 2131230847;
    public static final int bg_oval_red = 2131230848;
    public static final int bg_register_edt = 2131230849;
    public static final int blue_circle = 2131230850;
    /**
     * The four btn_checkbox fields follow plain alphabetical order: checked, checked_to_unchecked,
     * unchecked, unchecked_to_checked, at 2131230851 to 2131230854. Neighbouring ids therefore do
     * not follow any sequence of states.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230851;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230852;
    public static final int btn_checkbox_unchecked_mtrl = 2131230853;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230854;
    public static final int btn_privacy_policy_cancel = 2131230855;
    public static final int btn_privacy_policy_sure = 2131230856;
    /**
     * The btn_radio fields sort the same way: off, off_to_on, on, on_to_off take 2131230857 to
     * 2131230860.
     */
    public static final int btn_radio_off_mtrl = 2131230857;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230858;
    public static final int btn_radio_on_mtrl = 2131230859;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230860;
    public static final int common_full_open_on_phone = 2131230861;
    /**
     * The 18 fields from 2131230862 to 2131230879 share one long prefix and split into icon and
     * text halves of nine each. Within each shade the bare name comes first, then _focused,
     * _normal and _normal_background. The lone _disabled field sits between the dark and light
     * shades because "di" sorts after "da" and before "l".
     */
    public static final int common_google_signin_btn_icon_dark = 2131230862;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230863;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230864;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230865;
    public static final int common_google_signin_btn_icon_disabled = 2131230866;
    public static final int common_google_signin_btn_icon_light = 2131230867;
    public static final int common_google_signin_btn_icon_light_focused = 2131230868;
    public static final int common_google_signin_btn_icon_light_normal = 2131230869;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230870;
    public static final int common_google_signin_btn_text_dark = 2131230871;
    public static final int common_google_signin_btn_text_dark_focused = 2131230872;
    public static final int common_google_signin_btn_text_dark_normal = 2131230873;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230874;
    public static final int common_google_signin_btn_text_disabled = 2131230875;
    public static final int common_google_signin_btn_text_light = 2131230876;
    public static final int common_google_signin_btn_text_light_focused = 2131230877;
    public static final int common_google_signin_btn_text_light_normal = 2131230878;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230879;
    public static final int corner_f3f3f3_8_bg = 2131230880;
    public static final int custom_cursor = 2131230881;
    public static final int cv_bg_material = 2131230882;
    public static final int default_game = 2131230883;
    public static final int demo_dislike_icon = 2131230884;
    public static final int design_fab_background = 2131230885;
    public static final int design_ic_visibility = 2131230886;
    public static final int design_ic_visibility_off = 2131230887;
    public static final int design_password_eye = 2131230888;
    public static final int design_snackbar_background = 2131230889;
    public static final int dialog_bg = 2131230890;
    /**
     * filter, the bare prefix, takes 2131230891 ahead of the twelve filter_ variants. Those run
     * alphabetically to filter_temperature at 2131230903.
     */
    public static final int filter = 2131230891;
    public static final int filter_barrelblur = 2131230892;
    public static final int filter_blackandwhite = 2131230893;
    public static final int filter_cgacolorspace = 2131230894;
    public static final int filter_contrast = 2131230895;
    public static final int filter_crossprocess = 2131230896;
    public static final int filter_gamma = 2131230897;
    public static final int filter_grayscale = 2131230898;
    public static final int filter_hue = 2131230899;
    public static final int filter_invert = 2131230900;
    public static final int filter_overlay = 2131230901;
    public static final int filter_sepia = 2131230902;
    public static final int filter_temperature = 2131230903;
    public static final int googleg_disabled_color_18 = 2131230904;
    public static final int googleg_standard_color_18 = 2131230905;
    public static final int gradient_line = 2131230906;
    public static final int ic_action_notify_cancel = 2131230907;
    public static final int ic_arrow_camera = 2131230908;
    public static final int ic_arrow_left = 2131230909;
    public static final int ic_camera = 2131230910;
    public static final int ic_camera_rotation = 2131230911;
    public static final int ic_chat_play = 2131230912;
    public static final int ic_clock_black_24dp = 2131230913;
    public static final int ic_dial_edit_24 = 2131230914;
    public static final int ic_dial_photo_camera_24 = 2131230915;
    public static final int ic_flash_auto = 2131230916;
    public static final int ic_flash_off = 2131230917;
    public static final int ic_flash_on = 2131230918;
    /**
     * ic_floatview_bg_01 through ic_floatview_bg_08 are the second group of blank finals, and the
     * static block gives them 2131230919 through 2131230926. Their two-digit suffixes keep name
     * order numeric, so suffix k maps to 2131230918 + k, for example 08 to 2131230926.
     */
    public static final int ic_floatview_bg_01;
    public static final int ic_floatview_bg_02;
    public static final int ic_floatview_bg_03;
    public static final int ic_floatview_bg_04;
    public static final int ic_floatview_bg_05;
    public static final int ic_floatview_bg_06;
    public static final int ic_floatview_bg_07;
    public static final int ic_floatview_bg_08;
    /**
     * ic_history resumes the constants at 2131230927, one past the last float-view id set in the
     * static block.
     */
    public static final int ic_history = 2131230927;
    public static final int ic_keyboard_black_24dp = 2131230928;
    public static final int ic_mtrl_checked_circle = 2131230929;
    public static final int ic_mtrl_chip_checked_black = 2131230930;
    public static final int ic_mtrl_chip_checked_circle = 2131230931;
    public static final int ic_mtrl_chip_close_circle = 2131230932;
    public static final int ic_pay_progressbar = 2131230933;
    public static final int ic_photo = 2131230934;
    public static final int ic_round_arrow_forward_ios_24 = 2131230935;
    public static final int ic_stat_notify_dfu = 2131230936;
    public static final int jz_add_volume = 2131230937;
    public static final int jz_back_normal = 2131230938;
    public static final int jz_back_pressed = 2131230939;
    public static final int jz_back_tiny_normal = 2131230940;
    public static final int jz_back_tiny_pressed = 2131230941;
    public static final int jz_backward_icon = 2131230942;
    /**
     * The battery-level suffixes are not padded, so they sort as strings: 10, 100, 30, 50, 70 and
     * 90 take 2131230943 to 2131230948. The id for 100 therefore lies between those for 10 and 30.
     * No formula on the number in the name yields an id, so code that picks one by level must name
     * each field.
     */
    public static final int jz_battery_level_10 = 2131230943;
    public static final int jz_battery_level_100 = 2131230944;
    public static final int jz_battery_level_30 = 2131230945;
    public static final int jz_battery_level_50 = 2131230946;
    public static final int jz_battery_level_70 = 2131230947;
    public static final int jz_battery_level_90 = 2131230948;
    public static final int jz_bottom_bg = 2131230949;
    public static final int jz_bottom_progress = 2131230950;
    public static final int jz_bottom_seek_poster = 2131230951;
    public static final int jz_bottom_seek_progress = 2131230952;
    public static final int jz_brightness_video = 2131230953;
    public static final int jz_clarity_popwindow_bg = 2131230954;
    public static final int jz_click_back_selector = 2131230955;
    public static final int jz_click_back_tiny_selector = 2131230956;
    public static final int jz_click_pause_selector = 2131230957;
    public static final int jz_click_play_selector = 2131230958;
    public static final int jz_click_replay_selector = 2131230959;
    public static final int jz_click_share_selector = 2131230960;
    public static final int jz_close_volume = 2131230961;
    public static final int jz_dialog_progress = 2131230962;
    public static final int jz_dialog_progress_bg = 2131230963;
    public static final int jz_enlarge = 2131230964;
    public static final int jz_forward_icon = 2131230965;
    public static final int jz_loading = 2131230966;
    public static final int jz_loading_bg = 2131230967;
    /**
     * Each normal and pressed pair in this run takes adjacent ids with normal first, since n
     * precedes p, as with 2131230968 and 2131230969 here.
     */
    public static final int jz_pause_normal = 2131230968;
    public static final int jz_pause_pressed = 2131230969;
    public static final int jz_play_normal = 2131230970;
    public static final int jz_play_pressed = 2131230971;
    public static final int jz_restart_normal = 2131230972;
    public static final int jz_restart_pressed = 2131230973;
    public static final int jz_retry = 2131230974;
    public static final int jz_seek_poster_normal = 2131230975;
    public static final int jz_seek_poster_pressed = 2131230976;
    public static final int jz_share_normal = 2131230977;
    public static final int jz_share_pressed = 2131230978;
    public static final int jz_shrink = 2131230979;
    public static final int jz_title_bg = 2131230980;
    public static final int jz_volume_icon = 2131230981;
    public static final int jz_volume_progress_bg = 2131230982;
    public static final int layout_splash_ui = 2131230983;
    public static final int loading = 2131230984;
    public static final int loading_icon = 2131230985;
    public static final int material_cursor_drawable = 2131230986;
    public static final int material_ic_calendar_black_24dp = 2131230987;
    public static final int material_ic_clear_black_24dp = 2131230988;
    public static final int material_ic_edit_black_24dp = 2131230989;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230990;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230991;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230992;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230993;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230994;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230995;
    public static final int more_icon = 2131230996;
    public static final int mtrl_dialog_background = 2131230997;
    public static final int mtrl_dropdown_arrow = 2131230998;
    public static final int mtrl_ic_arrow_drop_down = 2131230999;
    public static final int mtrl_ic_arrow_drop_up = 2131231000;
    public static final int mtrl_ic_cancel = 2131231001;
    public static final int mtrl_ic_error = 2131231002;
    public static final int mtrl_navigation_bar_item_background = 2131231003;
    public static final int mtrl_popupmenu_background = 2131231004;
    public static final int mtrl_popupmenu_background_dark = 2131231005;
    public static final int mtrl_tabs_default_indicator = 2131231006;
    public static final int navigation_empty_icon = 2131231007;
    /**
     * These long, path-like names are ordinary Java identifiers, and references must spell them
     * out in full. The eleven node_modules_ fields occupy 2131231008 to 2131231018.
     */
    public static final int node_modules_reactnativeratings_dist_images_airbnbstar = 2131231008;
    public static final int node_modules_reactnativeratings_dist_images_airbnbstarselected = 2131231009;
    public static final int node_modules_reactnativeratings_dist_images_bell = 2131231010;
    public static final int node_modules_reactnativeratings_dist_images_heart = 2131231011;
    public static final int node_modules_reactnativeratings_dist_images_rocket = 2131231012;
    public static final int node_modules_reactnativeratings_dist_images_star = 2131231013;
    public static final int node_modules_wearsnova_calendars_src_calendar_img_next = 2131231014;
    public static final int node_modules_wearsnova_calendars_src_calendar_img_previous = 2131231015;
    public static final int node_modules_wearsnova_calendars_src_img_down = 2131231016;
    public static final int node_modules_wearsnova_calendars_src_img_up = 2131231017;
    public static final int node_modules_yz1311_reactnativewheelpicker_src_resource_trash = 2131231018;
    public static final int notification_action_background = 2131231019;
    public static final int notification_bg = 2131231020;
    public static final int notification_bg_low = 2131231021;
    public static final int notification_bg_low_normal = 2131231022;
    public static final int notification_bg_low_pressed = 2131231023;
    public static final int notification_bg_normal = 2131231024;
    public static final int notification_bg_normal_pressed = 2131231025;
    public static final int notification_icon_background = 2131231026;
    public static final int notification_template_icon_bg = 2131231027;
    public static final int notification_template_icon_low_bg = 2131231028;
    public static final int notification_tile_bg = 2131231029;
    public static final int notify_panel_notification_icon_bg = 2131231030;
    public static final int payment_animation = 2131231031;
    public static final int pb_dial_plate_install = 2131231032;
    public static final int popup_item_view = 2131231033;
    public static final int progress_loading = 2131231034;
    public static final int progress_loading2 = 2131231035;
    public static final int progressbar_horizaontal = 2131231036;
    public static final int rating_bg = 2131231037;
    public static final int round_dialog = 2131231038;
    public static final int round_dialog2 = 2131231039;
    public static final int sb_drawable = 2131231040;
    public static final int sel_captcha_bg = 2131231041;
    public static final int sel_device = 2131231042;
    public static final int sel_health = 2131231043;
    public static final int sel_mine = 2131231044;
    public static final int sel_sprot = 2131231045;
    public static final int sel_touch_bg = 2131231046;
    public static final int sel_touch_heart_bg = 2131231047;
    public static final int sel_touch_sleep_bg = 2131231048;
    public static final int select_medal = 2131231049;
    /**
     * selector_app_install_bg and selector_app_uninstall_bg are blank finals, set in the static
     * block to 2131231050 and 2131231051; i precedes u, so install comes first. Like every
     * static-block field, neither can label a case in a switch over ids.
     */
    public static final int selector_app_install_bg;
    public static final int selector_app_uninstall_bg;
    public static final int selector_btn_layer = 2131231052;
    public static final int selector_checkbox_contact = 2131231053;
    public static final int selector_checked = 2131231054;
    public static final int selector_dial_custom_item_check = 2131231055;
    public static final int selector_dial_custom_tab_bg = 2131231056;
    public static final int selector_dial_custom_tab_location = 2131231057;
    public static final int selector_dial_custom_tab_style = 2131231058;
    /**
     * selector_dial_download is a blank final at 2131231059. It sits between the constants
     * selector_dial_custom_tab_style at 2131231058 and selector_dial_install at 2131231060. The
     * two kinds of field share one numbering, and the value in the static block fits this slot in
     * name order.
     */
    public static final int selector_dial_download;
    public static final int selector_dial_install = 2131231060;
    /**
     * selector_dial_install_theme_home, 2131231061, follows selector_dial_install because the
     * shorter name is its prefix. It too is assigned in the static block.
     */
    public static final int selector_dial_install_theme_home;
    public static final int selector_dial_market_tab = 2131231062;
    public static final int selector_dial_more_btn = 2131231063;
    public static final int selector_discover_action = 2131231064;
    public static final int selector_pickerview_btn = 2131231065;
    public static final int selector_select_img_bg = 2131231066;
    public static final int selector_stroke_818181 = 2131231067;
    public static final int selector_stroke_e2e3e5_to_bba365 = 2131231068;
    public static final int selector_transparent_ffffff_100 = 2131231069;
    public static final int shap_sidebar_background = 2131231070;
    public static final int shape_alexa_login = 2131231071;
    public static final int shape_alexa_logout = 2131231072;
    public static final int shape_amz_card = 2131231073;
    public static final int shape_amz_form_item = 2131231074;
    /**
     * shape_amz_random_view_bg and shape_bg, at 2131231075 and 2131231076, are blank finals.
     * shape_bg_top further down, at 2131231083, is another, and the shape_bg_ constants between
     * them fill 2131231077 to 2131231082.
     */
    public static final int shape_amz_random_view_bg;
    public static final int shape_bg;
    public static final int shape_bg_bottom = 2131231077;
    public static final int shape_bg_left = 2131231078;
    public static final int shape_bg_left_right = 2131231079;
    public static final int shape_bg_nfc = 2131231080;
    public static final int shape_bg_nfc_tips = 2131231081;
    public static final int shape_bg_right = 2131231082;
    public static final int shape_bg_top;
    public static final int shape_bind_device_bg = 2131231084;
    public static final int shape_breath_training = 2131231085;
    public static final int shape_btn_layer_bg = 2131231086;
    public static final int shape_btn_layer_bg_disabled = 2131231087;
    public static final int shape_btn_layer_bg_press = 2131231088;
    public static final int shape_detail_dbp_bg = 2131231089;
    public static final int shape_detail_sbp_bg = 2131231090;
    public static final int shape_device_logo_bg = 2131231091;
    public static final int shape_dial_item_number = 2131231092;
    public static final int shape_dial_vip_dialog_bg = 2131231093;
    public static final int shape_ecg_btn = 2131231094;
    public static final int shape_firmeware_upgrade_btn_bg = 2131231095;
    public static final int shape_health_order_bg = 2131231096;
    public static final int shape_health_sleep_bg = 2131231097;
    public static final int shape_health_sleep_circle_bg = 2131231098;
    public static final int shape_health_step_value_bg = 2131231099;
    public static final int shape_indoor_run_tip = 2131231100;
    /**
     * shape_login_btn_bg is a blank final at 2131231101, while shape_login_btn_bg2 right after it
     * is a constant at 2131231102. A switch may therefore use the second as a case label but not
     * the first.
     */
    public static final int shape_login_btn_bg;
    public static final int shape_login_btn_bg2 = 2131231102;
    public static final int shape_main_shadow = 2131231103;
    public static final int shape_mine_title_bg = 2131231104;
    public static final int shape_next_step = 2131231105;
    public static final int shape_oval_6c8da6 = 2131231106;
    public static final int shape_oval_contact_bg = 2131231107;
    public static final int shape_oval_deep_sleep = 2131231108;
    public static final int shape_oval_dot_green = 2131231109;
    public static final int shape_oval_dot_red = 2131231110;
    public static final int shape_oval_light_sleep = 2131231111;
    public static final int shape_oval_wake_sleep = 2131231112;
    public static final int shape_qr_code_btn = 2131231113;
    public static final int shape_qr_tip = 2131231114;
    public static final int shape_rect_ebebeb_radius_100 = 2131231115;
    public static final int shape_rect_f2d498_radius_100 = 2131231116;
    public static final int shape_rect_f6f6f6_radius_13 = 2131231117;
    public static final int shape_rect_f9760c_radius_5 = 2131231118;
    public static final int shape_rect_ffecc3_radius_100 = 2131231119;
    /**
     * The shape_rect_fff_radius_ suffixes are unpadded, so 10, 12, 15, 18, 25 and 40 take
     * 2131231120 to 2131231125. Suffix 8, whose first character sorts after 4, takes 2131231126 at
     * the end. Id order in this run does not follow the number in the name.
     */
    public static final int shape_rect_fff_radius_10 = 2131231120;
    public static final int shape_rect_fff_radius_12 = 2131231121;
    public static final int shape_rect_fff_radius_15 = 2131231122;
    public static final int shape_rect_fff_radius_18 = 2131231123;
    public static final int shape_rect_fff_radius_25 = 2131231124;
    public static final int shape_rect_fff_radius_40 = 2131231125;
    public static final int shape_rect_fff_radius_8 = 2131231126;
    /**
     * Two more blank finals, set in the static block to 2131231127 and 2131231128; dark_grey
     * precedes french_grey because d precedes f.
     */
    public static final int shape_rect_list_dark_grey_radius_0;
    public static final int shape_rect_list_french_grey_radius_0;
    public static final int shape_seek_bar = 2131231129;
    public static final int shape_set_user_info_bg = 2131231130;
    public static final int shape_set_user_info_save_bg = 2131231131;
    public static final int shape_set_user_sex_female_bg = 2131231132;
    public static final int shape_set_user_sex_male_bg = 2131231133;
    public static final int shape_sleep_adjust = 2131231134;
    public static final int shape_sleep_music_begin = 2131231135;
    /**
     * shape_sleep_music_vip is a blank final at 2131231136. It sits between the constants
     * shape_sleep_music_begin at 2131231135 and shape_sleep_training at 2131231137.
     */
    public static final int shape_sleep_music_vip;
    public static final int shape_sleep_training = 2131231137;
    public static final int shape_sleep_training_begin = 2131231138;
    public static final int shape_sport_bg = 2131231139;
    public static final int shape_sport_countdown_bg = 2131231140;
    public static final int shape_sport_detail_date_bg = 2131231141;
    public static final int shape_sport_gps_bg = 2131231142;
    public static final int shape_sport_gps_signal_bg = 2131231143;
    public static final int shape_sport_item_bg = 2131231144;
    public static final int shape_sport_list_bg = 2131231145;
    public static final int shape_sport_set_goal_bg = 2131231146;
    public static final int shape_sport_sum_bg = 2131231147;
    public static final int shape_sport_sum_calorie_bg = 2131231148;
    public static final int shape_start_btn = 2131231149;
    public static final int shape_verify_edittext_default_bg = 2131231150;
    public static final int shape_wheel_view = 2131231151;
    public static final int sm_cancel_btn = 2131231152;
    public static final int sm_load_bg = 2131231153;
    public static final int sm_load_progress = 2131231154;
    public static final int sm_loading_bg = 2131231155;
    public static final int sm_logo = 2131231156;
    public static final int sp_about_video = 2131231157;
    public static final int sp_action_coach = 2131231158;
    public static final int sp_action_select = 2131231159;
    public static final int sp_ad_bg = 2131231160;
    public static final int sp_add_feedback = 2131231161;
    public static final int sp_alexa_opt = 2131231162;
    public static final int sp_amazon = 2131231163;
    public static final int sp_audition2 = 2131231164;
    public static final int sp_awake_sleep = 2131231165;
    public static final int sp_benefits = 2131231166;
    /**
     * The single-digit suffixes 1 to 6 sort numerically, so status k maps to 2131231166 + k,
     * giving 2131231172 for status6.
     */
    public static final int sp_bp_status1 = 2131231167;
    public static final int sp_bp_status2 = 2131231168;
    public static final int sp_bp_status3 = 2131231169;
    public static final int sp_bp_status4 = 2131231170;
    public static final int sp_bp_status5 = 2131231171;
    public static final int sp_bp_status6 = 2131231172;
    public static final int sp_breath_bg = 2131231173;
    public static final int sp_cal_cur = 2131231174;
    public static final int sp_cal_day = 2131231175;
    public static final int sp_course = 2131231176;
    /**
     * sp_course1 at 2131231177 sorts ahead of sp_course_habit at 2131231178 because the digit 1,
     * code 49, precedes the underscore, code 95. The same rule puts sp_course_habit2 and
     * sp_course_habit3 after sp_course_habit.
     */
    public static final int sp_course1 = 2131231177;
    public static final int sp_course_habit = 2131231178;
    public static final int sp_course_habit2 = 2131231179;
    public static final int sp_course_habit3 = 2131231180;
    public static final int sp_course_number = 2131231181;
    public static final int sp_course_share = 2131231182;
    public static final int sp_dbp = 2131231183;
    public static final int sp_deep_sleep = 2131231184;
    public static final int sp_dial_tab = 2131231185;
    public static final int sp_dial_tab_bg = 2131231186;
    public static final int sp_dialog_right = 2131231187;
    public static final int sp_dis_tab_ind = 2131231188;
    public static final int sp_eye_sleep = 2131231189;
    /**
     * sp_feed_back_replay is a blank final set to 2131231190 in the static block. sp_female_0
     * resumes the constants at 2131231191, and the four sp_female_ suffixes 0 to 3 map to
     * 2131231191 + k.
     */
    public static final int sp_feed_back_replay;
    public static final int sp_female_0 = 2131231191;
    public static final int sp_female_1 = 2131231192;
    public static final int sp_female_2 = 2131231193;
    public static final int sp_female_3 = 2131231194;
    public static final int sp_forecast_menstruation = 2131231195;
    public static final int sp_game_type_bg = 2131231196;
    public static final int sp_gif_bg = 2131231197;
    public static final int sp_gif_bg2 = 2131231198;
    public static final int sp_go_sport = 2131231199;
    public static final int sp_health_tab = 2131231200;
    public static final int sp_heart = 2131231201;
    public static final int sp_help = 2131231202;
    public static final int sp_home_opt = 2131231203;
    /**
     * sp_hr_type1 to sp_hr_type5 are consecutive: type k takes 2131231203 + k, so type5 is
     * 2131231208.
     */
    public static final int sp_hr_type1 = 2131231204;
    public static final int sp_hr_type2 = 2131231205;
    public static final int sp_hr_type3 = 2131231206;
    public static final int sp_hr_type4 = 2131231207;
    public static final int sp_hr_type5 = 2131231208;
    public static final int sp_ind_select = 2131231209;
    public static final int sp_ind_un_select = 2131231210;
    public static final int sp_indoor_btn = 2131231211;
    public static final int sp_join_vip = 2131231212;
    public static final int sp_light_sleep = 2131231213;
    public static final int sp_male = 2131231214;
    public static final int sp_medal = 2131231215;
    public static final int sp_medal_num = 2131231216;
    public static final int sp_medal_share = 2131231217;
    public static final int sp_menstruation = 2131231218;
    public static final int sp_mine_medal = 2131231219;
    public static final int sp_music_audition = 2131231220;
    public static final int sp_pace_bg = 2131231221;
    public static final int sp_pause_add = 2131231222;
    public static final int sp_pause_jump = 2131231223;
    public static final int sp_pb_bg = 2131231224;
    public static final int sp_permission_nav = 2131231225;
    public static final int sp_permission_pos = 2131231226;
    public static final int sp_plan_change = 2131231227;
    public static final int sp_plan_item = 2131231228;
    public static final int sp_plan_type = 2131231229;
    public static final int sp_plan_type2 = 2131231230;
    public static final int sp_plan_week3 = 2131231231;
    public static final int sp_play_pop = 2131231232;
    public static final int sp_play_pop2 = 2131231233;
    public static final int sp_qr_bg = 2131231234;
    public static final int sp_red_num = 2131231235;
    public static final int sp_run_normal = 2131231236;
    public static final int sp_run_select = 2131231237;
    public static final int sp_safe = 2131231238;
    public static final int sp_sbp = 2131231239;
    public static final int sp_set_thumb = 2131231240;
    public static final int sp_set_user = 2131231241;
    /**
     * sp_set_user2, 2131231242, is a blank final that follows the constant sp_set_user at
     * 2131231241.
     */
    public static final int sp_set_user2;
    public static final int sp_sleep_music_hint = 2131231243;
    /**
     * sp_sport_climb and sp_sport_cycle, at 2131231244 and 2131231245, are blank finals, while the
     * neighbouring sp_sport_go and sp_sport_home_tab are constants. Code that switches on an id
     * can write case DrawableRes2.sp_sport_go, but case DrawableRes2.sp_sport_climb fails to
     * compile. An if chain comparing the value with the field works for both kinds.
     */
    public static final int sp_sport_climb;
    public static final int sp_sport_cycle;
    public static final int sp_sport_go = 2131231246;
    public static final int sp_sport_home_tab = 2131231247;
    /**
     * sp_sport_run, a blank final at 2131231248, precedes the constants sp_sport_run2 and
     * sp_sport_run3 at 2131231249 and 2131231250.
     */
    public static final int sp_sport_run;
    public static final int sp_sport_run2 = 2131231249;
    public static final int sp_sport_run3 = 2131231250;
    public static final int sp_sport_tab = 2131231251;
    public static final int sp_sport_total = 2131231252;
    /**
     * sp_sport_walk is a blank final at 2131231253. The four sp_sport_ blank finals, climb, cycle,
     * run and walk, are not adjacent, so no range test on ids selects exactly them: 2131231244 to
     * 2131231253 also holds six constants.
     */
    public static final int sp_sport_walk;
    public static final int sp_star_opt1 = 2131231254;
    public static final int sp_star_opt2 = 2131231255;
    public static final int sp_sync_data = 2131231256;
    /**
     * sp_type_normal, sp_type_select and sp_weight are blank finals set to 2131231257, 2131231258
     * and 2131231259. sp_weight_plan resumes the constants at 2131231260.
     */
    public static final int sp_type_normal;
    public static final int sp_type_select;
    public static final int sp_weight;
    public static final int sp_weight_plan = 2131231260;
    public static final int sp_weight_plan2 = 2131231261;
    public static final int sp_weight_pop = 2131231262;
    /**
     * The src_business_wear_images_ fields form one long run of 137 ids, from 2131231263 to
     * 2131231399. They are sorted by the part of the name after the shared prefix.
     */
    public static final int src_business_wear_images_alarm_clock_delete = 2131231263;
    /**
     * The single-digit theme suffixes 0 to 2 sort numerically, so the three variants take
     * 2131231264 to 2131231266 in suffix order.
     */
    public static final int src_business_wear_images_alarm_clock_repeat_select_theme0 = 2131231264;
    public static final int src_business_wear_images_alarm_clock_repeat_select_theme1 = 2131231265;
    public static final int src_business_wear_images_alarm_clock_repeat_select_theme2 = 2131231266;
    public static final int src_business_wear_images_alexa_backdrop_1 = 2131231267;
    public static final int src_business_wear_images_alexa_backdrop_2 = 2131231268;
    public static final int src_business_wear_images_alexa_backdrop_3 = 2131231269;
    public static final int src_business_wear_images_alexa_backdrop_4 = 2131231270;
    /**
     * Names beginning android_bluetoothcall sort before the application_ names because "an"
     * precedes "ap". The plain bluetoothcall_ variants appear later, at 2131231291 to 2131231294.
     * In both sets cn precedes en and theme0 precedes theme1.
     */
    public static final int src_business_wear_images_android_bluetoothcall_cn_theme0 = 2131231271;
    public static final int src_business_wear_images_android_bluetoothcall_cn_theme1 = 2131231272;
    public static final int src_business_wear_images_android_bluetoothcall_en_theme0 = 2131231273;
    public static final int src_business_wear_images_android_bluetoothcall_en_theme1 = 2131231274;
    public static final int src_business_wear_images_application_notify_facebook = 2131231275;
    public static final int src_business_wear_images_application_notify_instagram = 2131231276;
    public static final int src_business_wear_images_application_notify_kakaotalk = 2131231277;
    public static final int src_business_wear_images_application_notify_linkedin = 2131231278;
    public static final int src_business_wear_images_application_notify_messenger = 2131231279;
    public static final int src_business_wear_images_application_notify_others = 2131231280;
    public static final int src_business_wear_images_application_notify_outlook = 2131231281;
    public static final int src_business_wear_images_application_notify_qq = 2131231282;
    public static final int src_business_wear_images_application_notify_skype = 2131231283;
    public static final int src_business_wear_images_application_notify_telegram_messenger = 2131231284;
    public static final int src_business_wear_images_application_notify_twitter = 2131231285;
    public static final int src_business_wear_images_application_notify_viber = 2131231286;
    public static final int src_business_wear_images_application_notify_vk = 2131231287;
    public static final int src_business_wear_images_application_notify_wechat = 2131231288;
    public static final int src_business_wear_images_application_notify_whatsapp = 2131231289;
    public static final int src_business_wear_images_blood_pressure_chart = 2131231290;
    public static final int src_business_wear_images_bluetoothcall_cn_theme0 = 2131231291;
    public static final int src_business_wear_images_bluetoothcall_cn_theme1 = 2131231292;
    public static final int src_business_wear_images_bluetoothcall_en_theme0 = 2131231293;
    public static final int src_business_wear_images_bluetoothcall_en_theme1 = 2131231294;
    public static final int src_business_wear_images_contact_add_1 = 2131231295;
    public static final int src_business_wear_images_contact_backdrop = 2131231296;
    public static final int src_business_wear_images_contact_delete = 2131231297;
    public static final int src_business_wear_images_contact_seqencing = 2131231298;
    public static final int src_business_wear_images_contacts_drag_icon = 2131231299;
    public static final int src_business_wear_images_ecg_backdrop = 2131231300;
    public static final int src_business_wear_images_ecg_heartbeat = 2131231301;
    public static final int src_business_wear_images_ecg_height = 2131231302;
    public static final int src_business_wear_images_ecg_kilometre = 2131231303;
    public static final int src_business_wear_images_ecg_time = 2131231304;
    public static final int src_business_wear_images_end_lesson_arrow = 2131231305;
    public static final int src_business_wear_images_footstep_date_open = 2131231306;
    public static final int src_business_wear_images_free_drill_backdrop = 2131231307;
    public static final int src_business_wear_images_heartbeat_chart = 2131231308;
    public static final int src_business_wear_images_history_plan_backdrop = 2131231309;
    public static final int src_business_wear_images_history_plan_no_data = 2131231310;
    public static final int src_business_wear_images_increase_button = 2131231311;
    public static final int src_business_wear_images_language_not_selected = 2131231312;
    public static final int src_business_wear_images_language_select = 2131231313;
    public static final int src_business_wear_images_lesson_alter = 2131231314;
    public static final int src_business_wear_images_lesson_arrow = 2131231315;
    public static final int src_business_wear_images_lesson_data = 2131231316;
    public static final int src_business_wear_images_lesson_locking_1 = 2131231317;
    public static final int src_business_wear_images_lesson_locking_2 = 2131231318;
    public static final int src_business_wear_images_lesson_locking_3 = 2131231319;
    public static final int src_business_wear_images_lesson_return = 2131231320;
    public static final int src_business_wear_images_lesson_stop = 2131231321;
    public static final int src_business_wear_images_lesson_winnow_no_data = 2131231322;
    public static final int src_business_wear_images_motion_more = 2131231323;
    public static final int src_business_wear_images_my_default_image = 2131231324;
    public static final int src_business_wear_images_my_defray_scan_icon = 2131231325;
    public static final int src_business_wear_images_my_else_scan_icon = 2131231326;
    public static final int src_business_wear_images_my_opinion_add = 2131231327;
    public static final int src_business_wear_images_my_opinion_icon = 2131231328;
    public static final int src_business_wear_images_my_qq_scan_icon = 2131231329;
    public static final int src_business_wear_images_my_scan_backdrop = 2131231330;
    public static final int src_business_wear_images_my_wechat_scan_icon = 2131231331;
    public static final int src_business_wear_images_oximetry_chart = 2131231332;
    public static final int src_business_wear_images_physiology_menstruation_cycle = 2131231333;
    public static final int src_business_wear_images_physiology_menstruation_lately = 2131231334;
    public static final int src_business_wear_images_physiology_menstruation_record = 2131231335;
    public static final int src_business_wear_images_physiology_menstruation_time = 2131231336;
    public static final int src_business_wear_images_physiology_setting = 2131231337;
    public static final int src_business_wear_images_pic_backdrop_obstruct = 2131231338;
    public static final int src_business_wear_images_plan_backdrop_1 = 2131231339;
    public static final int src_business_wear_images_plan_intensify_backdrop_1 = 2131231340;
    public static final int src_business_wear_images_plan_stop = 2131231341;
    public static final int src_business_wear_images_reduce_button = 2131231342;
    public static final int src_business_wear_images_rest_backdrop = 2131231343;
    public static final int src_business_wear_images_return = 2131231344;
    public static final int src_business_wear_images_right_arrow = 2131231345;
    public static final int src_business_wear_images_select_open = 2131231346;
    public static final int src_business_wear_images_sign_in_logo_cion = 2131231347;
    public static final int src_business_wear_images_sign_in_not_selected = 2131231348;
    public static final int src_business_wear_images_sign_in_selected_theme0 = 2131231349;
    public static final int src_business_wear_images_sign_in_selected_theme1 = 2131231350;
    public static final int src_business_wear_images_sign_in_selected_theme2 = 2131231351;
    /**
     * Each sports_record pair with suffixes _1 and _2 takes adjacent ids, with _1 first, as
     * 2131231352 and 2131231353 do here.
     */
    public static final int src_business_wear_images_sports_record_climb_high_1 = 2131231352;
    public static final int src_business_wear_images_sports_record_climb_high_2 = 2131231353;
    public static final int src_business_wear_images_sports_record_close = 2131231354;
    public static final int src_business_wear_images_sports_record_crun_icon = 2131231355;
    public static final int src_business_wear_images_sports_record_cycling_1 = 2131231356;
    public static final int src_business_wear_images_sports_record_cycling_2 = 2131231357;
    public static final int src_business_wear_images_sports_record_run_1 = 2131231358;
    public static final int src_business_wear_images_sports_record_run_2 = 2131231359;
    public static final int src_business_wear_images_sports_record_total_1 = 2131231360;
    public static final int src_business_wear_images_sports_record_total_2 = 2131231361;
    public static final int src_business_wear_images_sports_record_walk_1 = 2131231362;
    public static final int src_business_wear_images_sports_record_walk_2 = 2131231363;
    public static final int src_business_wear_images_sports_record_wrist_watch_icon = 2131231364;
    public static final int src_business_wear_images_start_up_backdrop = 2131231365;
    public static final int src_business_wear_images_step_calorie_icon = 2131231366;
    public static final int src_business_wear_images_step_chart = 2131231367;
    public static final int src_business_wear_images_step_kilometre_icon = 2131231368;
    public static final int src_business_wear_images_together_drill_backdrop = 2131231369;
    public static final int src_business_wear_images_user_archives = 2131231370;
    public static final int src_business_wear_images_user_cancel = 2131231371;
    public static final int src_business_wear_images_user_quit = 2131231372;
    /**
     * The video_image suffixes 1 to 25 are not zero-padded, so they sort as strings: 1, 10 to 19,
     * 2, 20 to 25, then 3 to 9. Image 1 is 2131231373, image 10 is 2131231374, and image 2 is
     * 2131231384, eleven past image 1 rather than one. Image 9 is last at 2131231397. Computing
     * image 1 plus (n - 1) gives the wrong field for every n from 2 to 25.
     */
    public static final int src_business_wear_images_video_image_1 = 2131231373;
    public static final int src_business_wear_images_video_image_10 = 2131231374;
    public static final int src_business_wear_images_video_image_11 = 2131231375;
    public static final int src_business_wear_images_video_image_12 = 2131231376;
    public static final int src_business_wear_images_video_image_13 = 2131231377;
    public static final int src_business_wear_images_video_image_14 = 2131231378;
    public static final int src_business_wear_images_video_image_15 = 2131231379;
    public static final int src_business_wear_images_video_image_16 = 2131231380;
    public static final int src_business_wear_images_video_image_17 = 2131231381;
    public static final int src_business_wear_images_video_image_18 = 2131231382;
    public static final int src_business_wear_images_video_image_19 = 2131231383;
    public static final int src_business_wear_images_video_image_2 = 2131231384;
    public static final int src_business_wear_images_video_image_20 = 2131231385;
    public static final int src_business_wear_images_video_image_21 = 2131231386;
    public static final int src_business_wear_images_video_image_22 = 2131231387;
    public static final int src_business_wear_images_video_image_23 = 2131231388;
    public static final int src_business_wear_images_video_image_24 = 2131231389;
    public static final int src_business_wear_images_video_image_25 = 2131231390;
    public static final int src_business_wear_images_video_image_3 = 2131231391;
    public static final int src_business_wear_images_video_image_4 = 2131231392;
    public static final int src_business_wear_images_video_image_5 = 2131231393;
    public static final int src_business_wear_images_video_image_6 = 2131231394;
    public static final int src_business_wear_images_video_image_7 = 2131231395;
    public static final int src_business_wear_images_video_image_8 = 2131231396;
    public static final int src_business_wear_images_video_image_9 = 2131231397;
    public static final int src_business_wear_images_wait_backdrop = 2131231398;
    public static final int src_business_wear_images_window_close = 2131231399;
    /**
     * The two src_components_ fields, 2131231400 and 2131231401, close the path-like run.
     */
    public static final int src_components_loading_images_loading = 2131231400;
    public static final int src_components_navbar_images_return = 2131231401;
    /**
     * st_cb, st_cb2 and st_cb3 take 2131231402 to 2131231404, with the bare name sorting before
     * its digit-suffixed variants.
     */
    public static final int st_cb = 2131231402;
    public static final int st_cb2 = 2131231403;
    public static final int st_cb3 = 2131231404;
    public static final int st_course_coach = 2131231405;
    public static final int st_course_habit = 2131231406;
    public static final int st_course_level = 2131231407;
    public static final int st_health_tab = 2131231408;
    public static final int st_light = 2131231409;
    public static final int st_permission_color = 2131231410;
    public static final int st_plan_week = 2131231411;
    public static final int st_plan_week2 = 2131231412;
    public static final int st_rate_age = 2131231413;
    public static final int st_run = 2131231414;
    public static final int st_sport_run = 2131231415;
    /**
     * st_sport_tab itself is a constant at 2131231416, so it can label a switch case, unlike every
     * suffixed st_sport_tab_ field that follows.
     */
    public static final int st_sport_tab = 2131231416;
    /**
     * st_sport_tab_0 opens the largest group of blank finals: 32 fields, suffixes 0 to 29 plus
     * course and else, set in the static block to 2131231417 through 2131231448. The numeric
     * suffixes are unpadded and sort as strings, so tab_10 is 2131231419 and tab_2 is 2131231429,
     * twelve past tab_0. Code that needs the field for tab number n must name it rather than add n
     * to tab_0.
     */
    public static final int st_sport_tab_0;
    public static final int st_sport_tab_1;
    public static final int st_sport_tab_10;
    public static final int st_sport_tab_11;
    public static final int st_sport_tab_12;
    public static final int st_sport_tab_13;
    public static final int st_sport_tab_14;
    public static final int st_sport_tab_15;
    public static final int st_sport_tab_16;
    public static final int st_sport_tab_17;
    public static final int st_sport_tab_18;
    public static final int st_sport_tab_19;
    /**
     * tab_2 follows tab_19 in name order, so it takes 2131231429, not 2131231419.
     */
    public static final int st_sport_tab_2;
    public static final int st_sport_tab_20;
    public static final int st_sport_tab_21;
    public static final int st_sport_tab_22;
    public static final int st_sport_tab_23;
    public static final int st_sport_tab_24;
    public static final int st_sport_tab_25;
    public static final int st_sport_tab_26;
    public static final int st_sport_tab_27;
    public static final int st_sport_tab_28;
    public static final int st_sport_tab_29;
    /**
     * tab_3 at 2131231440 comes after tab_29 at 2131231439. From tab_3 to tab_9 the ids are
     * consecutive, so tab_k = 2131231437 + k for k from 3 to 9; for example, tab_9 = 2131231446.
     */
    public static final int st_sport_tab_3;
    public static final int st_sport_tab_4;
    public static final int st_sport_tab_5;
    public static final int st_sport_tab_6;
    public static final int st_sport_tab_7;
    public static final int st_sport_tab_8;
    public static final int st_sport_tab_9;
    /**
     * course and else sort after every digit suffix because lowercase letters follow digits. They
     * take 2131231447 and 2131231448, the last ids of the group.
     */
    public static final int st_sport_tab_course;
    public static final int st_sport_tab_else;
    /**
     * st_sport_type_tab resumes the constants at 2131231449; st_sport_tab_ sorts before it because
     * a precedes y.
     */
    public static final int st_sport_type_tab = 2131231449;
    public static final int st_ticket_use = 2131231450;
    public static final int st_upgradle_color = 2131231451;
    public static final int st_web_next = 2131231452;
    public static final int st_web_pre = 2131231453;
    public static final int test_custom_background = 2131231454;
    public static final int tooltip_frame_dark = 2131231455;
    public static final int tooltip_frame_light = 2131231456;
    /**
     * The ucrop_ fields run from 2131231457 to 2131231475. Each _unselected variant directly
     * follows its base name, as ucrop_ic_crop and ucrop_ic_crop_unselected do at 2131231459 and
     * 2131231460.
     */
    public static final int ucrop_crop = 2131231457;
    public static final int ucrop_ic_angle = 2131231458;
    public static final int ucrop_ic_crop = 2131231459;
    public static final int ucrop_ic_crop_unselected = 2131231460;
    public static final int ucrop_ic_cross = 2131231461;
    public static final int ucrop_ic_done = 2131231462;
    public static final int ucrop_ic_next = 2131231463;
    public static final int ucrop_ic_reset = 2131231464;
    public static final int ucrop_ic_rotate = 2131231465;
    public static final int ucrop_ic_rotate_unselected = 2131231466;
    public static final int ucrop_ic_scale = 2131231467;
    public static final int ucrop_ic_scale_unselected = 2131231468;
    public static final int ucrop_rotate = 2131231469;
    public static final int ucrop_scale = 2131231470;
    public static final int ucrop_shadow_upside = 2131231471;
    public static final int ucrop_vector_ic_crop = 2131231472;
    public static final int ucrop_vector_loader = 2131231473;
    public static final int ucrop_vector_loader_animated = 2131231474;
    public static final int ucrop_wrapper_controls_shape = 2131231475;
    /**
     * video_overlay_black and video_overlay_trans are the last blank finals, set to 2131231476 and
     * 2131231477 in the static block.
     */
    public static final int video_overlay_black;
    public static final int video_overlay_trans;
    /**
     * white_radius resumes the constants at 2131231478.
     */
    public static final int white_radius = 2131231478;
    public static final int zxl_torch_off = 2131231479;
    public static final int zxl_torch_on = 2131231480;
    /**
     * zxl_torch_selector holds the highest value, 2131231481. Every value in the table is positive
     * and below Integer.MAX_VALUE, 2147483647, by at least 16252166, so each fits a Java int.
     * Storing one in a narrower type such as short would truncate it.
     */
    public static final int zxl_torch_selector = 2131231481;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Java runs this block once, when DrawableRes2 is first initialized, for instance on the
        // first read of any field set here, and initialization makes these values visible to every
        // thread that reads them afterwards. The block only stores literals and calls no method,
        // so initialization cannot throw or reach into another class. Statement order here does
        // not matter, since nothing reads these fields inside the block.
        alertdialog_left_selector = 2131230806;
        alertdialog_right_selector = 2131230807;
        alertdialog_single_selector = 2131230808;
        // The eight float-view ids, 2131230919 to 2131230926, fill the gap between ic_flash_on at
        // 2131230918 and ic_history at 2131230927.
        ic_floatview_bg_01 = 2131230919;
        ic_floatview_bg_02 = 2131230920;
        ic_floatview_bg_03 = 2131230921;
        ic_floatview_bg_04 = 2131230922;
        ic_floatview_bg_05 = 2131230923;
        ic_floatview_bg_06 = 2131230924;
        ic_floatview_bg_07 = 2131230925;
        ic_floatview_bg_08 = 2131230926;
        // These two fill 2131231050 and 2131231051, between select_medal at 2131231049 and
        // selector_btn_layer at 2131231052.
        selector_app_install_bg = 2131231050;
        selector_app_uninstall_bg = 2131231051;
        // 2131231059 and 2131231061 straddle the constant selector_dial_install at 2131231060.
        // These two assignments therefore sit on adjacent lines but do not hold adjacent ids.
        selector_dial_download = 2131231059;
        selector_dial_install_theme_home = 2131231061;
        // shape_amz_random_view_bg and shape_bg take 2131231075 and 2131231076. shape_bg_top, at
        // 2131231083, follows the six shape_bg_ constants from 2131231077 to 2131231082.
        shape_amz_random_view_bg = 2131231075;
        shape_bg = 2131231076;
        shape_bg_top = 2131231083;
        // 2131231101 sits just below the constant shape_login_btn_bg2 at 2131231102.
        shape_login_btn_bg = 2131231101;
        // 2131231127 and 2131231128 follow shape_rect_fff_radius_8 at 2131231126 and precede
        // shape_seek_bar at 2131231129.
        shape_rect_list_dark_grey_radius_0 = 2131231127;
        shape_rect_list_french_grey_radius_0 = 2131231128;
        shape_sleep_music_vip = 2131231136;
        // 2131231190 lies between sp_eye_sleep at 2131231189 and sp_female_0 at 2131231191.
        sp_feed_back_replay = 2131231190;
        sp_set_user2 = 2131231242;
        // 2131231244, 2131231245 and 2131231248 leave 2131231246 and 2131231247 to the constants
        // sp_sport_go and sp_sport_home_tab. sp_sport_walk, at 2131231253, comes after the
        // constants from 2131231249 to 2131231252.
        sp_sport_climb = 2131231244;
        sp_sport_cycle = 2131231245;
        sp_sport_run = 2131231248;
        sp_sport_walk = 2131231253;
        // These three fill 2131231257 to 2131231259, after sp_sync_data at 2131231256.
        sp_type_normal = 2131231257;
        sp_type_select = 2131231258;
        sp_weight = 2131231259;
        // The st_sport_tab_ assignments follow the same string order as their declarations, so the
        // values count up by one from 2131231417. Reading the list in numeric order of suffix
        // would wrongly pair tab_2 with 2131231419, which belongs to tab_10.
        st_sport_tab_0 = 2131231417;
        st_sport_tab_1 = 2131231418;
        st_sport_tab_10 = 2131231419;
        st_sport_tab_11 = 2131231420;
        st_sport_tab_12 = 2131231421;
        st_sport_tab_13 = 2131231422;
        st_sport_tab_14 = 2131231423;
        st_sport_tab_15 = 2131231424;
        st_sport_tab_16 = 2131231425;
        st_sport_tab_17 = 2131231426;
        st_sport_tab_18 = 2131231427;
        st_sport_tab_19 = 2131231428;
        // tab_2 gets 2131231429, the thirteenth value of the group, after tab_0, tab_1 and tab_10
        // to tab_19.
        st_sport_tab_2 = 2131231429;
        st_sport_tab_20 = 2131231430;
        st_sport_tab_21 = 2131231431;
        st_sport_tab_22 = 2131231432;
        st_sport_tab_23 = 2131231433;
        st_sport_tab_24 = 2131231434;
        st_sport_tab_25 = 2131231435;
        st_sport_tab_26 = 2131231436;
        st_sport_tab_27 = 2131231437;
        st_sport_tab_28 = 2131231438;
        st_sport_tab_29 = 2131231439;
        // tab_3 gets 2131231440, right after tab_29 at 2131231439, and tab_3 to tab_9 then count
        // up by one each.
        st_sport_tab_3 = 2131231440;
        st_sport_tab_4 = 2131231441;
        st_sport_tab_5 = 2131231442;
        st_sport_tab_6 = 2131231443;
        st_sport_tab_7 = 2131231444;
        st_sport_tab_8 = 2131231445;
        st_sport_tab_9 = 2131231446;
        // course and else close the group at 2131231447 and 2131231448, one below
        // st_sport_type_tab at 2131231449.
        st_sport_tab_course = 2131231447;
        st_sport_tab_else = 2131231448;
        // The last two assignments, 2131231476 and 2131231477, sit between
        // ucrop_wrapper_controls_shape at 2131231475 and white_radius at 2131231478.
        video_overlay_black = 2131231476;
        video_overlay_trans = 2131231477;
    }
}
