/*
 * Holds named int constants as public static final fields of a final class, read as Layouts.field.
 * Every value is distinct and rises with declaration order except for the last field. As
 * compile-time constants they are copied into the classes that read them, which must be recompiled
 * to see a change.
 */
package app.resources;

public final class Layouts {
      
  /**
   * This is the lowest value here, 2131492881. The fields through abc_alert_dialog_title_material
   * step by one to 2131492891.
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
  
  /**
   * Skips 2131492892, because the previous field is 2131492891.
   */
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
  
  /**
   * Jumps from abc_select_dialog_material at 2131492907 to 2131493389, a difference of 482.
   */
  public static final int notification_action = 2131493389;
  
  public static final int notification_action_tombstone = 2131493390;
  
  public static final int notification_media_action = 2131493391;
  
  public static final int notification_media_cancel_action = 2131493392;
  
  public static final int notification_template_big_media = 2131493393;
  
  public static final int notification_template_big_media_custom = 2131493394;
  
  public static final int notification_template_big_media_narrow = 2131493395;
  
  public static final int notification_template_big_media_narrow_custom = 2131493396;
  
  public static final int notification_template_custom_big = 2131493397;
  
  public static final int notification_template_icon_group = 2131493398;
  
  public static final int notification_template_lines_media = 2131493399;
  
  public static final int notification_template_media = 2131493400;
  
  public static final int notification_template_media_custom = 2131493401;
  
  public static final int notification_template_part_chronometer = 2131493402;
  
  public static final int notification_template_part_time = 2131493403;
  
  /**
   * Jumps from 2131493403 to 2131493409, skipping five values.
   */
  public static final int select_dialog_item_material = 2131493409;
  
  public static final int select_dialog_multichoice_material = 2131493410;
  
  public static final int select_dialog_singlechoice_material = 2131493411;
  
  /**
   * Jumps by four from the previous value, 2131493411.
   */
  public static final int support_simple_spinner_dropdown_item = 2131493415;

  /**
   * Out of order: 2131493296 is lower than notification_action (2131493389). Code that needs these
   * values sorted must sort them rather than rely on field position.
   */
  public static final int item_month_layout = 2131493296;
  
}
