/*
 * Maps drawable names to int identifiers held in public static final fields of two kinds. Fields
 * with an initializer are compile-time constants, so javac copies their values into every class
 * that reads them. Blank finals get their values in the static block and are read from this class
 * at run time, which first triggers its initialization. Across both kinds, values rise strictly in
 * declaration order from 2131165185 to 2131165599, so no two names share an identifier. The class
 * has no methods and no mutable state.
 */
package app.resource;

public final class Drawable {
  /**
   * This is a blank final, so it is not a constant expression. It cannot appear as a switch case
   * label or an annotation value, and readers get 2131165185 only once the static block has run.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * Callers hold 2131165186 compiled in, so a new value here reaches them only when they are
   * recompiled too. The blank finals differ: their current value is read at run time.
   */
  public static final int abc_action_bar_item_background_material = 2131165186;

  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * The _000 and _015 entries take 2131165190 and 2131165191. They sit between
   * abc_btn_check_material_anim at 2131165189 and abc_btn_colored_material at 2131165192, both set
   * in the static block, so the two field kinds share one numbering and an edit to either must not
   * reuse a number the other holds.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165190;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165191;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165196;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165197;

  /**
   * abc_btn_switch_to_on_mtrl_00001 and _00012 continue the run at 2131165198 and 2131165199 with
   * no blank final between them.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165198;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165199;

  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material = 2131165203;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material = 2131165206;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165207;

  public static final int abc_ic_clear_material = 2131165208;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = 2131165210;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = 2131165213;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = 2131165217;

  public static final int abc_ic_star_black_16dp = 2131165218;

  public static final int abc_ic_star_black_36dp = 2131165219;

  public static final int abc_ic_star_black_48dp = 2131165220;

  public static final int abc_ic_star_half_black_16dp = 2131165221;

  public static final int abc_ic_star_half_black_36dp = 2131165222;

  public static final int abc_ic_star_half_black_48dp = 2131165223;

  public static final int abc_ic_voice_search_api_material = 2131165224;

  public static final int abc_item_background_holo_dark = 2131165225;

  public static final int abc_item_background_holo_light = 2131165226;

  public static final int abc_list_divider_material = 2131165227;

  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = 2131165229;

  public static final int abc_list_longpressed_holo = 2131165230;

  public static final int abc_list_pressed_holo_dark = 2131165231;

  public static final int abc_list_pressed_holo_light = 2131165232;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165233;

  public static final int abc_list_selector_background_transition_holo_light = 2131165234;

  public static final int abc_list_selector_disabled_holo_dark = 2131165235;

  public static final int abc_list_selector_disabled_holo_light = 2131165236;

  public static final int abc_list_selector_holo_dark = 2131165237;

  public static final int abc_list_selector_holo_light = 2131165238;

  /**
   * abc_menu_hardkey_panel_mtrl_mult and abc_popup_background_mtrl_mult are blank finals, assigned
   * 2131165239 and 2131165240 in the static block, directly after abc_list_selector_holo_light's
   * constant 2131165238.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165244;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165245;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165246;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165247;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165248;

  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  /**
   * This is the only inline constant among the abc_tab and abc_text fields, 2131165257. It sits
   * between abc_tab_indicator_material at 2131165256 and abc_text_cursor_material at 2131165258.
   */
  public static final int abc_tab_indicator_mtrl_alpha = 2131165257;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl_dark;

  public static final int abc_text_select_handle_left_mtrl_light;

  public static final int abc_text_select_handle_middle_mtrl_dark;

  public static final int abc_text_select_handle_middle_mtrl_light;

  public static final int abc_text_select_handle_right_mtrl_dark;

  public static final int abc_text_select_handle_right_mtrl_light;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  /**
   * abc_vector_test closes the abc_ run at 2131165270, and btn_checkbox_checked_mtrl next is
   * 2131165328. Identifiers are therefore not contiguous and cannot be derived by adding an offset
   * to a neighbouring field.
   */
  public static final int abc_vector_test = 2131165270;

  public static final int btn_checkbox_checked_mtrl = 2131165328;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165329;

  public static final int btn_checkbox_unchecked_mtrl = 2131165330;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165331;

  public static final int btn_radio_off_mtrl = 2131165336;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165337;

  public static final int btn_radio_on_mtrl = 2131165338;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165339;

  /**
   * These fields run unbroken, one step per field, from notification_action_background at
   * 2131165552 to notify_panel_notification_icon_bg at 2131165563.
   */
  public static final int notification_action_background = 2131165552;

  public static final int notification_bg = 2131165553;

  public static final int notification_bg_low = 2131165554;

  public static final int notification_bg_low_normal = 2131165555;

  public static final int notification_bg_low_pressed = 2131165556;

  public static final int notification_bg_normal = 2131165557;

  public static final int notification_bg_normal_pressed = 2131165558;

  public static final int notification_icon_background = 2131165559;

  public static final int notification_template_icon_bg = 2131165560;

  public static final int notification_template_icon_low_bg = 2131165561;

  public static final int notification_tile_bg = 2131165562;

  public static final int notify_panel_notification_icon_bg = 2131165563;

  /**
   * The two tooltip_frame fields hold the highest values, 2131165598 and 2131165599.
   */
  public static final int tooltip_frame_dark = 2131165598;

  public static final int tooltip_frame_light = 2131165599;

  static {
    // Runs once, at class initialization. Each blank final above must be assigned here exactly
    // once or javac rejects the class. The assignments follow declaration order, so 2131165185
    // comes first.
    abc_ab_share_pack_mtrl_alpha = 2131165185;
    abc_btn_borderless_material = 2131165187;
    abc_btn_check_material = 2131165188;
    abc_btn_check_material_anim = 2131165189;
    abc_btn_colored_material = 2131165192;
    abc_btn_default_mtrl_shape = 2131165193;
    abc_btn_radio_material = 2131165194;
    abc_btn_radio_material_anim = 2131165195;
    abc_cab_background_internal_bg = 2131165200;
    abc_cab_background_top_material = 2131165201;
    abc_cab_background_top_mtrl_alpha = 2131165202;
    abc_dialog_material_background = 2131165204;
    abc_edit_text_material = 2131165205;
    abc_ic_commit_search_api_mtrl_alpha = 2131165209;
    abc_ic_menu_copy_mtrl_am_alpha = 2131165211;
    abc_ic_menu_cut_mtrl_alpha = 2131165212;
    abc_ic_menu_paste_mtrl_am_alpha = 2131165214;
    abc_ic_menu_selectall_mtrl_alpha = 2131165215;
    abc_ic_menu_share_mtrl_alpha = 2131165216;
    abc_list_divider_mtrl_alpha = 2131165228;
    abc_menu_hardkey_panel_mtrl_mult = 2131165239;
    abc_popup_background_mtrl_mult = 2131165240;
    abc_ratingbar_indicator_material = 2131165241;
    abc_ratingbar_material = 2131165242;
    abc_ratingbar_small_material = 2131165243;
    // The three abc_seekbar fields take 2131165249 to 2131165251, right after the inline
    // abc_scrubber_track_mtrl_alpha at 2131165248.
    abc_seekbar_thumb_material = 2131165249;
    abc_seekbar_tick_mark_material = 2131165250;
    abc_seekbar_track_material = 2131165251;
    abc_spinner_mtrl_am_alpha = 2131165252;
    abc_spinner_textfield_background_material = 2131165253;
    abc_switch_thumb_material = 2131165254;
    abc_switch_track_mtrl_alpha = 2131165255;
    abc_tab_indicator_material = 2131165256;
    abc_text_cursor_material = 2131165258;
    abc_text_select_handle_left_mtrl_dark = 2131165259;
    abc_text_select_handle_left_mtrl_light = 2131165260;
    abc_text_select_handle_middle_mtrl_dark = 2131165261;
    abc_text_select_handle_middle_mtrl_light = 2131165262;
    abc_text_select_handle_right_mtrl_dark = 2131165263;
    abc_text_select_handle_right_mtrl_light = 2131165264;
    abc_textfield_activated_mtrl_alpha = 2131165265;
    abc_textfield_default_mtrl_alpha = 2131165266;
    abc_textfield_search_activated_mtrl_alpha = 2131165267;
    abc_textfield_search_default_mtrl_alpha = 2131165268;
    // The last blank final gets 2131165269, one below the inline abc_vector_test at 2131165270.
    // The static block's highest value therefore still sits below every constant declared after
    // it.
    abc_textfield_search_material = 2131165269;
  }
}
