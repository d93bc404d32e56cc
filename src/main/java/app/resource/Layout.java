/*
 * Maps layout names to int identifiers in the same way as the drawable table: inline constants are
 * compiled into callers, and blank finals are set by the static block when this class initializes.
 * Values climb in declaration order from 2131427328 to 2131427406, each name with its own.
 */
package app.resource;

public final class Layout {
  /**
   * This field holds the lowest value, 2131427328, but as a blank final it is assigned in the
   * static block rather than here.
   */
  public static final int abc_action_bar_title_item;

  public static final int abc_action_bar_up_container = 2131427329;

  public static final int abc_action_menu_item_layout;

  public static final int abc_action_menu_layout;

  public static final int abc_action_mode_bar = 2131427332;

  public static final int abc_action_mode_close_item_material;

  public static final int abc_activity_chooser_view = 2131427334;

  public static final int abc_activity_chooser_view_list_item = 2131427335;

  public static final int abc_alert_dialog_button_bar_material = 2131427336;

  public static final int abc_alert_dialog_material = 2131427337;

  public static final int abc_alert_dialog_title_material = 2131427338;

  public static final int abc_cascading_menu_item_layout;

  public static final int abc_dialog_title_material;

  public static final int abc_expanded_menu_layout;

  public static final int abc_list_menu_item_checkbox;

  public static final int abc_list_menu_item_icon;

  public static final int abc_list_menu_item_layout;

  public static final int abc_list_menu_item_radio;

  public static final int abc_popup_menu_header_item_layout;

  public static final int abc_popup_menu_item_layout;

  /**
   * abc_screen_content_include is an inline constant, 2131427348, between the blank finals
   * abc_popup_menu_item_layout at 2131427347 and abc_screen_simple at 2131427349.
   */
  public static final int abc_screen_content_include = 2131427348;

  public static final int abc_screen_simple;

  public static final int abc_screen_simple_overlay_action_mode;

  public static final int abc_screen_toolbar;

  public static final int abc_search_dropdown_item_icons_2line;

  public static final int abc_search_view;

  public static final int abc_select_dialog_material = 2131427354;

  public static final int abc_tooltip;

  /**
   * custom_dialog jumps from abc_tooltip's 2131427355 to 2131427374, so neighbours are not always
   * one apart.
   */
  public static final int custom_dialog = 2131427374;

  public static final int notification_action = 2131427391;

  public static final int notification_action_tombstone = 2131427392;

  public static final int notification_template_custom_big = 2131427393;

  public static final int notification_template_icon_group = 2131427394;

  public static final int notification_template_part_chronometer = 2131427395;

  public static final int notification_template_part_time = 2131427396;

  public static final int select_dialog_item_material = 2131427401;

  public static final int select_dialog_multichoice_material = 2131427402;

  public static final int select_dialog_singlechoice_material = 2131427403;

  /**
   * Declared last and holding the highest value, 2131427406, this is still a blank final. Code
   * needing a constant expression, such as a case label, cannot use it.
   */
  public static final int support_simple_spinner_dropdown_item;

  static {
    // Each blank final is assigned here once, in ascending order from 2131427328 to 2131427406.
    abc_action_bar_title_item = 2131427328;
    abc_action_menu_item_layout = 2131427330;
    abc_action_menu_layout = 2131427331;
    abc_action_mode_close_item_material = 2131427333;
    abc_cascading_menu_item_layout = 2131427339;
    abc_dialog_title_material = 2131427340;
    abc_expanded_menu_layout = 2131427341;
    abc_list_menu_item_checkbox = 2131427342;
    abc_list_menu_item_icon = 2131427343;
    abc_list_menu_item_layout = 2131427344;
    abc_list_menu_item_radio = 2131427345;
    abc_popup_menu_header_item_layout = 2131427346;
    abc_popup_menu_item_layout = 2131427347;
    abc_screen_simple = 2131427349;
    abc_screen_simple_overlay_action_mode = 2131427350;
    abc_screen_toolbar = 2131427351;
    abc_search_dropdown_item_icons_2line = 2131427352;
    abc_search_view = 2131427353;
    abc_tooltip = 2131427355;
    support_simple_spinner_dropdown_item = 2131427406;
  }
}
