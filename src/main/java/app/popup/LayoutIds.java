/*
 * Holds int ids for layouts under names kept as they stand. Fields are listed alphabetically, and
 * the ids rise in the same order, from 2131492864 for the first field to 2131493430 for the last.
 * Most fields are constant variables set at declaration. The _xpopup_ fields other than
 * _xpopup_divider are blank finals filled by the static block, so they are read at run time rather
 * than inlined, and cannot serve as case labels in a switch.
 */
package app.popup;

/**
 * describe :  布局资源Id集合
 */
public final class LayoutIds {
    /**
     * Assigned only in the static block; the language requires each blank static final to be set
     * exactly once before class initialization completes.
     */
    public static final int _xpopup_adapter_text;
    public static final int _xpopup_adapter_text_match;
    public static final int _xpopup_attach_impl_list;
    public static final int _xpopup_attach_popup_view;
    public static final int _xpopup_bottom_impl_list;
    public static final int _xpopup_bottom_popup_view;
    public static final int _xpopup_bubble_attach_popup_view;
    public static final int _xpopup_center_impl_confirm;
    public static final int _xpopup_center_impl_list;
    public static final int _xpopup_center_impl_loading;
    public static final int _xpopup_center_popup_view;
    /**
     * Has an initializer, so unlike its _xpopup_ neighbours it is a constant variable; its value
     * sits between _xpopup_center_popup_view and _xpopup_drawer_popup_view and keeps the _xpopup_
     * ids a gap-free run from 2131492864 to 2131492880.
     */
    public static final int _xpopup_divider = 2131492875;
    public static final int _xpopup_drawer_popup_view;
    public static final int _xpopup_fullscreen_popup_view;
    public static final int _xpopup_image_viewer_popup_view;
    public static final int _xpopup_partshadow_popup_view;
    public static final int _xpopup_position_popup_view;
    /**
     * The abc_ ids continue straight on from the _xpopup_ run, one apart from 2131492881 to
     * 2131492908.
     */
    public static final int abc_action_bar_title_item = 2131492881;
    public static final int abc_action_bar_up_container = 2131492882;
    public static final int abc_action_menu_item_layout = 2131492883;
    public static final int abc_action_menu_layout = 2131492884;
    public static final int abc_action_mode_bar = 2131492885;
    public static final int abc_action_mode_close_item_material = 2131492886;
    public static final int abc_activity_chooser_view = 2131492887;
    public static final int abc_activity_chooser_view_list_item = 2131492888;
    public static final int abc_alert_dialog_button_bar_material = 2131492889;
    public static final int abc_alert_dialog_material = 2131492890;
    public static final int abc_alert_dialog_title_material = 2131492891;
    public static final int abc_cascading_menu_item_layout = 2131492892;
    public static final int abc_dialog_title_material = 2131492893;
    public static final int abc_expanded_menu_layout = 2131492894;
    public static final int abc_list_menu_item_checkbox = 2131492895;
    public static final int abc_list_menu_item_icon = 2131492896;
    public static final int abc_list_menu_item_layout = 2131492897;
    public static final int abc_list_menu_item_radio = 2131492898;
    public static final int abc_popup_menu_header_item_layout = 2131492899;
    public static final int abc_popup_menu_item_layout = 2131492900;
    public static final int abc_screen_content_include = 2131492901;
    public static final int abc_screen_simple = 2131492902;
    public static final int abc_screen_simple_overlay_action_mode = 2131492903;
    public static final int abc_screen_toolbar = 2131492904;
    public static final int abc_search_dropdown_item_icons_2line = 2131492905;
    public static final int abc_search_view = 2131492906;
    public static final int abc_select_dialog_material = 2131492907;
    public static final int abc_tooltip = 2131492908;
    /**
     * Stands alone between the abc_ and design_ runs, with wide gaps on both sides.
     */
    public static final int custom_dialog = 2131493214;
    /**
     * design_ ids run one apart from 2131493218 to 2131493232.
     */
    public static final int design_bottom_navigation_item = 2131493218;
    public static final int design_bottom_sheet_dialog = 2131493219;
    public static final int design_layout_snackbar = 2131493220;
    public static final int design_layout_snackbar_include = 2131493221;
    public static final int design_layout_tab_icon = 2131493222;
    public static final int design_layout_tab_text = 2131493223;
    public static final int design_menu_item_action_area = 2131493224;
    public static final int design_navigation_item = 2131493225;
    public static final int design_navigation_item_header = 2131493226;
    public static final int design_navigation_item_separator = 2131493227;
    public static final int design_navigation_item_subheader = 2131493228;
    public static final int design_navigation_menu = 2131493229;
    public static final int design_navigation_menu_item = 2131493230;
    public static final int design_text_input_end_icon = 2131493231;
    public static final int design_text_input_start_icon = 2131493232;
    /**
     * material_ and mtrl_ ids form one run without gaps, from 2131493344 to 2131493386.
     */
    public static final int material_chip_input_combo = 2131493344;
    public static final int material_clock_display = 2131493345;
    public static final int material_clock_display_divider = 2131493346;
    public static final int material_clock_period_toggle = 2131493347;
    public static final int material_clock_period_toggle_land = 2131493348;
    public static final int material_clockface_textview = 2131493349;
    public static final int material_clockface_view = 2131493350;
    public static final int material_radial_view_group = 2131493351;
    public static final int material_textinput_timepicker = 2131493352;
    public static final int material_time_chip = 2131493353;
    public static final int material_time_input = 2131493354;
    public static final int material_timepicker = 2131493355;
    public static final int material_timepicker_dialog = 2131493356;
    public static final int material_timepicker_textinput_display = 2131493357;
    public static final int mtrl_alert_dialog = 2131493358;
    public static final int mtrl_alert_dialog_actions = 2131493359;
    public static final int mtrl_alert_dialog_title = 2131493360;
    public static final int mtrl_alert_select_dialog_item = 2131493361;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493362;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493363;
    public static final int mtrl_calendar_day = 2131493364;
    public static final int mtrl_calendar_day_of_week = 2131493365;
    public static final int mtrl_calendar_days_of_week = 2131493366;
    public static final int mtrl_calendar_horizontal = 2131493367;
    public static final int mtrl_calendar_month = 2131493368;
    public static final int mtrl_calendar_month_labeled = 2131493369;
    public static final int mtrl_calendar_month_navigation = 2131493370;
    public static final int mtrl_calendar_months = 2131493371;
    public static final int mtrl_calendar_vertical = 2131493372;
    public static final int mtrl_calendar_year = 2131493373;
    public static final int mtrl_layout_snackbar = 2131493374;
    public static final int mtrl_layout_snackbar_include = 2131493375;
    public static final int mtrl_navigation_rail_item = 2131493376;
    public static final int mtrl_picker_actions = 2131493377;
    public static final int mtrl_picker_dialog = 2131493378;
    public static final int mtrl_picker_fullscreen = 2131493379;
    public static final int mtrl_picker_header_dialog = 2131493380;
    public static final int mtrl_picker_header_fullscreen = 2131493381;
    public static final int mtrl_picker_header_selection_text = 2131493382;
    public static final int mtrl_picker_header_title_text = 2131493383;
    public static final int mtrl_picker_header_toggle = 2131493384;
    public static final int mtrl_picker_text_input_date = 2131493385;
    public static final int mtrl_picker_text_input_date_range = 2131493386;
    /**
     * The notification_ ids come in pairs with gaps between them: 2131493389 and 2131493390,
     * 2131493397 and 2131493398, then 2131493402 and 2131493403.
     */
    public static final int notification_action = 2131493389;
    public static final int notification_action_tombstone = 2131493390;
    public static final int notification_template_custom_big = 2131493397;
    public static final int notification_template_icon_group = 2131493398;
    public static final int notification_template_part_chronometer = 2131493402;
    public static final int notification_template_part_time = 2131493403;
    /**
     * select_dialog_ ids run 2131493409 to 2131493411, and support_simple_spinner_dropdown_item
     * follows after a gap at 2131493415.
     */
    public static final int select_dialog_item_material = 2131493409;
    public static final int select_dialog_multichoice_material = 2131493410;
    public static final int select_dialog_singlechoice_material = 2131493411;
    public static final int support_simple_spinner_dropdown_item = 2131493415;
    /**
     * test_ and text_view_ ids form one run from 2131493416 to 2131493430, the highest value here;
     * every value stays below Integer.MAX_VALUE, so all are positive ints.
     */
    public static final int test_action_chip = 2131493416;
    public static final int test_chip_zero_corner_radius = 2131493417;
    public static final int test_design_checkbox = 2131493418;
    public static final int test_design_radiobutton = 2131493419;
    public static final int test_navigation_bar_item_layout = 2131493420;
    public static final int test_reflow_chipgroup = 2131493421;
    public static final int test_toolbar = 2131493422;
    public static final int test_toolbar_custom_background = 2131493423;
    public static final int test_toolbar_elevation = 2131493424;
    public static final int test_toolbar_surface = 2131493425;
    public static final int text_view_with_line_height_from_appearance = 2131493426;
    public static final int text_view_with_line_height_from_layout = 2131493427;
    public static final int text_view_with_line_height_from_style = 2131493428;
    public static final int text_view_with_theme_line_height = 2131493429;
    public static final int text_view_without_line_height = 2131493430;

    static {
        // Assignments follow declaration order and skip 2131492875, which _xpopup_divider already
        // holds, so no two fields in the class share a value.
        _xpopup_adapter_text = 2131492864;
        _xpopup_adapter_text_match = 2131492865;
        _xpopup_attach_impl_list = 2131492866;
        _xpopup_attach_popup_view = 2131492867;
        _xpopup_bottom_impl_list = 2131492868;
        _xpopup_bottom_popup_view = 2131492869;
        _xpopup_bubble_attach_popup_view = 2131492870;
        _xpopup_center_impl_confirm = 2131492871;
        _xpopup_center_impl_list = 2131492872;
        _xpopup_center_impl_loading = 2131492873;
        _xpopup_center_popup_view = 2131492874;
        _xpopup_drawer_popup_view = 2131492876;
        _xpopup_fullscreen_popup_view = 2131492877;
        _xpopup_image_viewer_popup_view = 2131492878;
        _xpopup_partshadow_popup_view = 2131492879;
        // Last of the blank finals; a declared blank final left unassigned here, or assigned
        // twice, is rejected by the language's definite-assignment rules.
        _xpopup_position_popup_view = 2131492880;
    }
}
