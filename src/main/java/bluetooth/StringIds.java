/*
 * Maps names to fixed int values as public static final fields of a final class with no methods,
 * so it is used only through its constants. Values rise strictly down the list and fall into runs
 * of consecutive numbers. Within the dfu_status names, most statuses sit directly before a _msg
 * counterpart whose value is one higher.
 */
package bluetooth;

public final class StringIds {
    /**
     * Values run one apart from 2131820569 to 2131820595, giving 27 constants for 27 consecutive
     * numbers.
     */
    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_capital_off = 2131820575;
    public static final int abc_capital_on = 2131820576;
    public static final int abc_menu_alt_shortcut_label = 2131820577;
    public static final int abc_menu_ctrl_shortcut_label = 2131820578;
    public static final int abc_menu_delete_shortcut_label = 2131820579;
    public static final int abc_menu_enter_shortcut_label = 2131820580;
    public static final int abc_menu_function_shortcut_label = 2131820581;
    public static final int abc_menu_meta_shortcut_label = 2131820582;
    public static final int abc_menu_shift_shortcut_label = 2131820583;
    public static final int abc_menu_space_shortcut_label = 2131820584;
    public static final int abc_menu_sym_shortcut_label = 2131820585;
    public static final int abc_prepend_shortcut_label = 2131820586;
    public static final int abc_search_hint = 2131820587;
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * 2131821653 stands apart from the status run that follows; 2131821654 and 2131821655 are not
     * used here.
     */
    public static final int dfu_action_abort = 2131821653;
    /**
     * Consecutive run from 2131821656 to 2131821666. For example, dfu_status_completed is
     * 2131821659 and dfu_status_completed_msg is 2131821660. dfu_status_aborting has no _msg
     * partner.
     */
    public static final int dfu_status_aborted = 2131821656;
    public static final int dfu_status_aborted_msg = 2131821657;
    public static final int dfu_status_aborting = 2131821658;
    public static final int dfu_status_completed = 2131821659;
    public static final int dfu_status_completed_msg = 2131821660;
    public static final int dfu_status_connecting = 2131821661;
    public static final int dfu_status_connecting_msg = 2131821662;
    public static final int dfu_status_disconnecting = 2131821663;
    public static final int dfu_status_disconnecting_msg = 2131821664;
    public static final int dfu_status_error = 2131821665;
    public static final int dfu_status_error_msg = 2131821666;
    /**
     * Resumes at 2131821669 after skipping two values and runs one apart to 2131821679.
     * dfu_status_initializing and dfu_status_uploading_part have no _msg partner.
     */
    public static final int dfu_status_initializing = 2131821669;
    public static final int dfu_status_starting = 2131821670;
    public static final int dfu_status_starting_msg = 2131821671;
    public static final int dfu_status_switching_to_dfu = 2131821672;
    public static final int dfu_status_switching_to_dfu_msg = 2131821673;
    public static final int dfu_status_uploading = 2131821674;
    public static final int dfu_status_uploading_msg = 2131821675;
    public static final int dfu_status_uploading_part = 2131821676;
    public static final int dfu_status_validating = 2131821677;
    public static final int dfu_status_validating_msg = 2131821678;
    public static final int dfu_unknown_name = 2131821679;
    /**
     * The last four values are spread out: 2131821895 and 2131821928, then the adjacent pair
     * 2131822591 and 2131822592.
     */
    public static final int search_menu_title = 2131821895;
    public static final int status_bar_notification_info_overflow = 2131821928;
    public static final int trans_error_msg = 2131822591;
    public static final int trans_timeout_msg = 2131822592;
}
