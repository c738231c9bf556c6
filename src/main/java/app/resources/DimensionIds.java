/*
 * Holds a fixed table of int values keyed by field name, grouped by name prefix (abc_, compat_,
 * notification_, tooltip_), with no methods and no mutable state. Most fields get their value in
 * the declaration, which makes them compile-time constants. A few are declared blank and assigned
 * once in the static block, so their values are only read at run time, after the class
 * initializes. Across both kinds the values rise strictly in declaration order with no repeats,
 * and the static block fills the gaps left between initialized neighbours.
 */
package app.resources;

/**
 * The class is final and has only static members, so it is used purely by reading fields. With no
 * constructor declared, Java supplies a public no-argument one, and an instance would carry no
 * state.
 */
public final class DimensionIds {
   /**
    * Each value here is a constant expression, so javac copies the number into any class that
    * reads the field. If the value changes, those readers keep the old number until they are
    * recompiled. From 2131100408 the values step by one as the names go down the list.
    */
   public static final int abc_action_bar_content_inset_material = 2131100408;
   public static final int abc_action_bar_content_inset_with_nav = 2131100409;
   public static final int abc_action_bar_default_height_material = 2131100410;
   public static final int abc_action_bar_default_padding_end_material = 2131100411;
   public static final int abc_action_bar_default_padding_start_material = 2131100412;
   public static final int abc_action_bar_elevation_material = 2131100413;
   public static final int abc_action_bar_icon_vertical_padding_material = 2131100414;
   public static final int abc_action_bar_overflow_padding_end_material = 2131100415;
   public static final int abc_action_bar_overflow_padding_start_material = 2131100416;
   /**
    * This field is blank and gets 2131100417 in the static block. That number falls between
    * overflow_padding_start_material (2131100416) and subtitle_bottom_margin_material
    * (2131100419), so the sequence stays unbroken. Because it is not a constant variable, readers
    * fetch it at run time, and it cannot serve as a switch case label.
    */
   public static final int abc_action_bar_stacked_max_height;
   public static final int abc_action_bar_stacked_tab_max_width;
   public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100419;
   public static final int abc_action_bar_subtitle_top_margin_material = 2131100420;
   public static final int abc_action_button_min_height_material = 2131100421;
   public static final int abc_action_button_min_width_material = 2131100422;
   public static final int abc_action_button_min_width_overflow_material = 2131100423;
   public static final int abc_alert_dialog_button_bar_height = 2131100424;
   public static final int abc_alert_dialog_button_dimen = 2131100425;
   public static final int abc_button_inset_horizontal_material = 2131100426;
   public static final int abc_button_inset_vertical_material = 2131100427;
   public static final int abc_button_padding_horizontal_material = 2131100428;
   public static final int abc_button_padding_vertical_material = 2131100429;
   /**
    * These two are also assigned in the static block, with 2131100430 and 2131100431. Those are
    * the values between button_padding_vertical_material at 2131100429 and control_corner_material
    * at 2131100432.
    */
   public static final int abc_cascading_menus_min_smallest_width;
   public static final int abc_config_prefDialogWidth;
   public static final int abc_control_corner_material = 2131100432;
   public static final int abc_control_inset_material = 2131100433;
   public static final int abc_control_padding_material = 2131100434;
   public static final int abc_dialog_corner_radius_material = 2131100435;
   public static final int abc_dialog_fixed_height_major = 2131100436;
   public static final int abc_dialog_fixed_height_minor = 2131100437;
   public static final int abc_dialog_fixed_width_major = 2131100438;
   public static final int abc_dialog_fixed_width_minor = 2131100439;
   public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100440;
   public static final int abc_dialog_list_padding_top_no_title = 2131100441;
   public static final int abc_dialog_min_width_major = 2131100442;
   public static final int abc_dialog_min_width_minor = 2131100443;
   public static final int abc_dialog_padding_material = 2131100444;
   public static final int abc_dialog_padding_top_material = 2131100445;
   public static final int abc_dialog_title_divider_material = 2131100446;
   public static final int abc_disabled_alpha_material_dark = 2131100447;
   public static final int abc_disabled_alpha_material_light = 2131100448;
   /**
    * These blank finals take 2131100449 and 2131100450 from the static block. The initialized
    * neighbour below, dropdownitem_text_padding_right, continues at 2131100451.
    */
   public static final int abc_dropdownitem_icon_width;
   public static final int abc_dropdownitem_text_padding_left;
   public static final int abc_dropdownitem_text_padding_right = 2131100451;
   public static final int abc_edit_text_inset_bottom_material = 2131100452;
   public static final int abc_edit_text_inset_horizontal_material = 2131100453;
   public static final int abc_edit_text_inset_top_material = 2131100454;
   public static final int abc_floating_window_z = 2131100455;
   public static final int abc_list_item_height_large_material = 2131100456;
   public static final int abc_list_item_height_material = 2131100457;
   public static final int abc_list_item_height_small_material = 2131100458;
   public static final int abc_list_item_padding_horizontal_material = 2131100459;
   public static final int abc_panel_menu_list_width = 2131100460;
   public static final int abc_progress_bar_height_material = 2131100461;
   /**
    * These two are assigned 2131100462 and 2131100463 at class initialization, between
    * progress_bar_height_material and seekbar_track_background_height_material.
    */
   public static final int abc_search_view_preferred_height;
   public static final int abc_search_view_preferred_width;
   public static final int abc_seekbar_track_background_height_material = 2131100464;
   public static final int abc_seekbar_track_progress_height_material = 2131100465;
   public static final int abc_select_dialog_padding_start_material = 2131100466;
   public static final int abc_switch_padding = 2131100467;
   public static final int abc_text_size_body_1_material = 2131100468;
   public static final int abc_text_size_body_2_material = 2131100469;
   public static final int abc_text_size_button_material = 2131100470;
   public static final int abc_text_size_caption_material = 2131100471;
   public static final int abc_text_size_display_1_material = 2131100472;
   public static final int abc_text_size_display_2_material = 2131100473;
   public static final int abc_text_size_display_3_material = 2131100474;
   public static final int abc_text_size_display_4_material = 2131100475;
   public static final int abc_text_size_headline_material = 2131100476;
   public static final int abc_text_size_large_material = 2131100477;
   public static final int abc_text_size_medium_material = 2131100478;
   public static final int abc_text_size_menu_header_material = 2131100479;
   public static final int abc_text_size_menu_material = 2131100480;
   public static final int abc_text_size_small_material = 2131100481;
   public static final int abc_text_size_subhead_material = 2131100482;
   public static final int abc_text_size_subtitle_material_toolbar = 2131100483;
   public static final int abc_text_size_title_material = 2131100484;
   public static final int abc_text_size_title_material_toolbar = 2131100485;
   /**
    * The values step from 2131100485 to 2131100493 here. Neighbours within a prefix group are
    * consecutive, but groups only keep their order, not adjacency.
    */
   public static final int compat_button_inset_horizontal_material = 2131100493;
   public static final int compat_button_inset_vertical_material = 2131100494;
   public static final int compat_button_padding_horizontal_material = 2131100495;
   public static final int compat_button_padding_vertical_material = 2131100496;
   public static final int compat_control_corner_material = 2131100497;
   public static final int compat_notification_large_icon_max_height = 2131100498;
   public static final int compat_notification_large_icon_max_width = 2131100499;
   /**
    * The sequence jumps again, from 2131100499 to 2131100547. The alpha-named entries run
    * consecutively after that, and the last seven take 2131100561 to 2131100567.
    */
   public static final int disabled_alpha_material_dark = 2131100547;
   public static final int disabled_alpha_material_light = 2131100548;
   public static final int highlight_alpha_material_colored = 2131100561;
   public static final int highlight_alpha_material_dark = 2131100562;
   public static final int highlight_alpha_material_light = 2131100563;
   public static final int hint_alpha_material_dark = 2131100564;
   public static final int hint_alpha_material_light = 2131100565;
   public static final int hint_pressed_alpha_material_dark = 2131100566;
   public static final int hint_pressed_alpha_material_light = 2131100567;
   /**
    * The notification_ entries start at 2131100726 and run one by one to
    * notification_top_pad_large_text at 2131100740.
    */
   public static final int notification_action_icon_size = 2131100726;
   public static final int notification_action_text_size = 2131100727;
   public static final int notification_big_circle_margin = 2131100728;
   public static final int notification_content_margin_start = 2131100729;
   public static final int notification_large_icon_height = 2131100730;
   public static final int notification_large_icon_width = 2131100731;
   public static final int notification_main_column_padding_top = 2131100732;
   public static final int notification_media_narrow_margin = 2131100733;
   public static final int notification_right_icon_size = 2131100734;
   public static final int notification_right_side_padding_top = 2131100735;
   public static final int notification_small_icon_background_padding = 2131100736;
   public static final int notification_small_icon_size_as_large = 2131100737;
   public static final int notification_subtext_size = 2131100738;
   public static final int notification_top_pad = 2131100739;
   public static final int notification_top_pad_large_text = 2131100740;
   public static final int tooltip_corner_radius = 2131100746;
   public static final int tooltip_horizontal_padding = 2131100747;
   public static final int tooltip_margin = 2131100748;
   /**
    * These blank finals are set to 2131100749 and 2131100750. They sit between tooltip_margin
    * (2131100748) and tooltip_vertical_padding (2131100751).
    */
   public static final int tooltip_precise_anchor_extra_offset;
   public static final int tooltip_precise_anchor_threshold;
   public static final int tooltip_vertical_padding = 2131100751;
   /**
    * The last two fields are also blank and receive 2131100752 and 2131100753, the highest values
    * in the class.
    */
   public static final int tooltip_y_offset_non_touch;
   public static final int tooltip_y_offset_touch;

   static {
      // This block runs once when the JVM initializes the class, before any of these fields can be
      // read. Java's definite-assignment rule requires each blank final above to be assigned
      // exactly once here. Adding a blank field without a line here, or assigning one twice, fails
      // to compile.
      abc_action_bar_stacked_max_height = 2131100417;
      abc_action_bar_stacked_tab_max_width = 2131100418;
      abc_cascading_menus_min_smallest_width = 2131100430;
      abc_config_prefDialogWidth = 2131100431;
      abc_dropdownitem_icon_width = 2131100449;
      abc_dropdownitem_text_padding_left = 2131100450;
      abc_search_view_preferred_height = 2131100462;
      abc_search_view_preferred_width = 2131100463;
      tooltip_precise_anchor_extra_offset = 2131100749;
      tooltip_precise_anchor_threshold = 2131100750;
      tooltip_y_offset_non_touch = 2131100752;
      // The assignments follow declaration order, but any order gives the same result because none
      // of them reads another field.
      tooltip_y_offset_touch = 2131100753;
   }
}
