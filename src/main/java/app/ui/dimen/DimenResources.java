/*
 * Defines a table of public static final int fields, one number per name, with no methods and no
 * instance state; other code reads the fields directly by name. Most fields get a hex literal
 * inline, which makes them compile-time constants that javac copies into every class that
 * references them. The other thirteen are blank finals that the static block at the end assigns,
 * so reads of those go to this class at run time and first run its initializer. Read from top to
 * bottom the values rise, mostly by one per field, with a few jumps between unbroken runs.
 */
package app.ui.dimen;

/**
 * Silences "unused" warnings in tools that recognise that key, since a field that nothing in the
 * program reads would otherwise be flagged one by one across more than four hundred declarations.
 * A compiler that does not know the key ignores it, so the annotation has no effect on the
 * generated class.
 */
@SuppressWarnings({"unused"})
public final class DimenResources {
    // Starts the first unbroken run. From 0x7F0702F8 here to 0x7F070347 at
    // appcompat_dialog_background_inset, each value is exactly one more than the one above: 0x347
    // − 0x2F8 = 0x4F = 79 steps, so 80 fields. Because the initializer is a literal, this is a
    // compile-time constant. javac copies the number into each class that reads it, so after a
    // change here those classes must be recompiled or they keep the old number.
    public static final int abc_action_bar_content_inset_material = 0x7F0702F8;
    public static final int abc_action_bar_content_inset_with_nav = 0x7F0702F9;
    // Declared without an initializer and assigned 0x7F0702FA in the static block, the slot
    // between 0x7F0702F9 above and 0x7F0702FB below. It is therefore not a constant expression,
    // unlike its neighbours. Its name cannot be a switch case label or an annotation element
    // value. A read from another class loads it at run time and first triggers initialization of
    // this class.
    public static final int abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material = 0x7F0702FB;
    public static final int abc_action_bar_default_padding_start_material = 0x7F0702FC;
    public static final int abc_action_bar_elevation_material = 0x7F0702FD;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7F0702FE;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7F0702FF;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7F070300;
    public static final int abc_action_bar_stacked_max_height = 0x7F070301;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7F070302;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7F070303;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7F070304;
    public static final int abc_action_button_min_height_material = 0x7F070305;
    public static final int abc_action_button_min_width_material = 0x7F070306;
    public static final int abc_action_button_min_width_overflow_material = 0x7F070307;
    public static final int abc_alert_dialog_button_bar_height = 0x7F070308;
    public static final int abc_alert_dialog_button_dimen = 0x7F070309;
    public static final int abc_button_inset_horizontal_material = 0x7F07030A;
    public static final int abc_button_inset_vertical_material = 0x7F07030B;
    public static final int abc_button_padding_horizontal_material = 0x7F07030C;
    public static final int abc_button_padding_vertical_material = 0x7F07030D;
    public static final int abc_cascading_menus_min_smallest_width = 0x7F07030E;
    public static final int abc_config_prefDialogWidth = 0x7F07030F;
    public static final int abc_control_corner_material = 0x7F070310;
    public static final int abc_control_inset_material = 0x7F070311;
    public static final int abc_control_padding_material = 0x7F070312;
    public static final int abc_dialog_corner_radius_material = 0x7F070313;
    public static final int abc_dialog_fixed_height_major = 0x7F070314;
    public static final int abc_dialog_fixed_height_minor = 0x7F070315;
    public static final int abc_dialog_fixed_width_major = 0x7F070316;
    public static final int abc_dialog_fixed_width_minor = 0x7F070317;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7F070318;
    public static final int abc_dialog_list_padding_top_no_title = 0x7F070319;
    public static final int abc_dialog_min_width_major = 0x7F07031A;
    public static final int abc_dialog_min_width_minor = 0x7F07031B;
    public static final int abc_dialog_padding_material = 0x7F07031C;
    public static final int abc_dialog_padding_top_material = 0x7F07031D;
    public static final int abc_dialog_title_divider_material = 0x7F07031E;
    // The field's type is int and its value is the literal shown. Nothing in this class holds a
    // fractional number for it, whatever the name suggests, and the same holds for the other names
    // here that end in alpha.
    public static final int abc_disabled_alpha_material_dark = 0x7F07031F;
    public static final int abc_disabled_alpha_material_light = 0x7F070320;
    public static final int abc_dropdownitem_icon_width = 0x7F070321;
    public static final int abc_dropdownitem_text_padding_left = 0x7F070322;
    public static final int abc_dropdownitem_text_padding_right = 0x7F070323;
    public static final int abc_edit_text_inset_bottom_material = 0x7F070324;
    public static final int abc_edit_text_inset_horizontal_material = 0x7F070325;
    public static final int abc_edit_text_inset_top_material = 0x7F070326;
    public static final int abc_floating_window_z = 0x7F070327;
    public static final int abc_list_item_height_large_material = 0x7F070328;
    public static final int abc_list_item_height_material = 0x7F070329;
    public static final int abc_list_item_height_small_material = 0x7F07032A;
    public static final int abc_list_item_padding_horizontal_material = 0x7F07032B;
    public static final int abc_panel_menu_list_width = 0x7F07032C;
    public static final int abc_progress_bar_height_material = 0x7F07032D;
    public static final int abc_search_view_preferred_height = 0x7F07032E;
    public static final int abc_search_view_preferred_width = 0x7F07032F;
    public static final int abc_seekbar_track_background_height_material = 0x7F070330;
    public static final int abc_seekbar_track_progress_height_material = 0x7F070331;
    public static final int abc_select_dialog_padding_start_material = 0x7F070332;
    public static final int abc_switch_padding = 0x7F070333;
    public static final int abc_text_size_body_1_material = 0x7F070334;
    public static final int abc_text_size_body_2_material = 0x7F070335;
    public static final int abc_text_size_button_material = 0x7F070336;
    public static final int abc_text_size_caption_material = 0x7F070337;
    public static final int abc_text_size_display_1_material = 0x7F070338;
    public static final int abc_text_size_display_2_material = 0x7F070339;
    public static final int abc_text_size_display_3_material = 0x7F07033A;
    public static final int abc_text_size_display_4_material = 0x7F07033B;
    public static final int abc_text_size_headline_material = 0x7F07033C;
    public static final int abc_text_size_large_material = 0x7F07033D;
    public static final int abc_text_size_medium_material = 0x7F07033E;
    public static final int abc_text_size_menu_header_material = 0x7F07033F;
    public static final int abc_text_size_menu_material = 0x7F070340;
    public static final int abc_text_size_small_material = 0x7F070341;
    public static final int abc_text_size_subhead_material = 0x7F070342;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7F070343;
    public static final int abc_text_size_title_material = 0x7F070344;
    public static final int abc_text_size_title_material_toolbar = 0x7F070345;
    public static final int action_bar_size = 0x7F070346;
    // Ends the first run at 0x7F070347. The next field jumps to 0x7F07035F, 24 higher (0x35F −
    // 0x347 = 0x18). So code that steps from one value to the next by adding one breaks at this
    // point, and 0x7F070348 through 0x7F07035E have no name in this class.
    public static final int appcompat_dialog_background_inset = 0x7F070347;
    // Starts a run of 12 consecutive values, 0x7F07035F through def_drawer_elevation at 0x7F07036A
    // (0x36A − 0x35F = 11 steps). Like its neighbours in the run, it is an inline compile-time
    // constant.
    public static final int cardview_compat_inset_shadow = 0x7F07035F;
    public static final int cardview_default_elevation = 0x7F070360;
    public static final int cardview_default_radius = 0x7F070361;
    public static final int clock_face_margin_start = 0x7F070362;
    public static final int compat_button_inset_horizontal_material = 0x7F070363;
    public static final int compat_button_inset_vertical_material = 0x7F070364;
    public static final int compat_button_padding_horizontal_material = 0x7F070365;
    public static final int compat_button_padding_vertical_material = 0x7F070366;
    public static final int compat_control_corner_material = 0x7F070367;
    public static final int compat_notification_large_icon_max_height = 0x7F070368;
    public static final int compat_notification_large_icon_max_width = 0x7F070369;
    public static final int def_drawer_elevation = 0x7F07036A;
    // Jumps 34 past def_drawer_elevation (0x38C − 0x36A = 0x22) and starts a run of 50 fields. The
    // run ends at disabled_alpha_material_light, 0x7F0703BD (0x3BD − 0x38C = 0x31 = 49 steps).
    // 0x7F07036B through 0x7F07038B match none of the fields.
    public static final int default_dimension = 0x7F07038C;
    public static final int design_appbar_elevation = 0x7F07038D;
    public static final int design_bottom_navigation_active_item_max_width = 0x7F07038E;
    public static final int design_bottom_navigation_active_item_min_width = 0x7F07038F;
    public static final int design_bottom_navigation_active_text_size = 0x7F070390;
    public static final int design_bottom_navigation_elevation = 0x7F070391;
    public static final int design_bottom_navigation_height = 0x7F070392;
    public static final int design_bottom_navigation_icon_size = 0x7F070393;
    public static final int design_bottom_navigation_item_max_width = 0x7F070394;
    public static final int design_bottom_navigation_item_min_width = 0x7F070395;
    public static final int design_bottom_navigation_label_padding = 0x7F070396;
    public static final int design_bottom_navigation_margin = 0x7F070397;
    public static final int design_bottom_navigation_shadow_height = 0x7F070398;
    public static final int design_bottom_navigation_text_size = 0x7F070399;
    public static final int design_bottom_sheet_elevation = 0x7F07039A;
    public static final int design_bottom_sheet_modal_elevation = 0x7F07039B;
    public static final int design_bottom_sheet_peek_height_min = 0x7F07039C;
    public static final int design_fab_border_width = 0x7F07039D;
    public static final int design_fab_elevation = 0x7F07039E;
    public static final int design_fab_image_size = 0x7F07039F;
    public static final int design_fab_size_mini = 0x7F0703A0;
    public static final int design_fab_size_normal = 0x7F0703A1;
    public static final int design_fab_translation_z_hovered_focused = 0x7F0703A2;
    public static final int design_fab_translation_z_pressed = 0x7F0703A3;
    public static final int design_navigation_elevation = 0x7F0703A4;
    public static final int design_navigation_icon_padding = 0x7F0703A5;
    public static final int design_navigation_icon_size = 0x7F0703A6;
    public static final int design_navigation_item_horizontal_padding = 0x7F0703A7;
    public static final int design_navigation_item_icon_padding = 0x7F0703A8;
    public static final int design_navigation_max_width = 0x7F0703A9;
    public static final int design_navigation_padding_bottom = 0x7F0703AA;
    public static final int design_navigation_separator_vertical_padding = 0x7F0703AB;
    public static final int design_snackbar_action_inline_max_width = 0x7F0703AC;
    public static final int design_snackbar_action_text_color_alpha = 0x7F0703AD;
    public static final int design_snackbar_background_corner_radius = 0x7F0703AE;
    public static final int design_snackbar_elevation = 0x7F0703AF;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7F0703B0;
    public static final int design_snackbar_max_width = 0x7F0703B1;
    public static final int design_snackbar_min_width = 0x7F0703B2;
    public static final int design_snackbar_padding_horizontal = 0x7F0703B3;
    public static final int design_snackbar_padding_vertical = 0x7F0703B4;
    public static final int design_snackbar_padding_vertical_2lines = 0x7F0703B5;
    public static final int design_snackbar_text_size = 0x7F0703B6;
    public static final int design_tab_max_width = 0x7F0703B7;
    public static final int design_tab_scrollable_min_width = 0x7F0703B8;
    public static final int design_tab_text_size = 0x7F0703B9;
    public static final int design_tab_text_size_2line = 0x7F0703BA;
    public static final int design_textinput_caption_translate_y = 0x7F0703BB;
    public static final int disabled_alpha_material_dark = 0x7F0703BC;
    // Ends the run that began at default_dimension. The following field skips exactly one value,
    // so 0x7F0703BE is absent from the table.
    public static final int disabled_alpha_material_light = 0x7F0703BD;
    // Starts a run of 10 fields, 0x7F0703BF through hint_pressed_alpha_material_light at
    // 0x7F0703C8. The fields come in _dark/_light and similar pairs, and each name keeps its own
    // distinct value.
    public static final int fastscroll_default_thickness = 0x7F0703BF;
    public static final int fastscroll_margin = 0x7F0703C0;
    public static final int fastscroll_minimum_range = 0x7F0703C1;
    public static final int highlight_alpha_material_colored = 0x7F0703C2;
    public static final int highlight_alpha_material_dark = 0x7F0703C3;
    public static final int highlight_alpha_material_light = 0x7F0703C4;
    public static final int hint_alpha_material_dark = 0x7F0703C5;
    public static final int hint_alpha_material_light = 0x7F0703C6;
    public static final int hint_pressed_alpha_material_dark = 0x7F0703C7;
    public static final int hint_pressed_alpha_material_light = 0x7F0703C8;
    // Skips four values after 0x7F0703C8, leaving 0x7F0703C9 to 0x7F0703CB unnamed. It then starts
    // the longest run: 292 fields up to notification_top_pad_large_text at 0x7F0704EF (0x4EF −
    // 0x3CC = 0x123 = 291 steps). The count includes the blank finals further down, whose values
    // the static block supplies.
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F0703CC;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F0703CD;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7F0703CE;
    public static final int material_clock_display_padding = 0x7F0703CF;
    public static final int material_clock_face_margin_top = 0x7F0703D0;
    public static final int material_clock_hand_center_dot_radius = 0x7F0703D1;
    public static final int material_clock_hand_padding = 0x7F0703D2;
    public static final int material_clock_hand_stroke_width = 0x7F0703D3;
    public static final int material_clock_number_text_size = 0x7F0703D4;
    public static final int material_clock_period_toggle_height = 0x7F0703D5;
    public static final int material_clock_period_toggle_margin_left = 0x7F0703D6;
    public static final int material_clock_period_toggle_width = 0x7F0703D7;
    public static final int material_clock_size = 0x7F0703D8;
    public static final int material_cursor_inset_bottom = 0x7F0703D9;
    public static final int material_cursor_inset_top = 0x7F0703DA;
    public static final int material_cursor_width = 0x7F0703DB;
    // From here to material_drawer_width the +1 step continues unbroken. The block mixes inline
    // constants with blank finals assigned in the static block, so whether a name in it can appear
    // in a constant expression has to be checked field by field.
    public static final int material_drawer_account_header_compact = 0x7F0703DC;
    public static final int material_drawer_account_header_dropdown = 0x7F0703DD;
    public static final int material_drawer_account_header_dropdown_guideline = 0x7F0703DE;
    public static final int material_drawer_account_header_dropdown_margin_bottom = 0x7F0703DF;
    public static final int material_drawer_account_header_dropdown_padding = 0x7F0703E0;
    public static final int material_drawer_account_header_height = 0x7F0703E1;
    public static final int material_drawer_account_header_height_compact = 0x7F0703E2;
    public static final int material_drawer_account_header_horizontal_bottom = 0x7F0703E3;
    public static final int material_drawer_account_header_horizontal_top = 0x7F0703E4;
    public static final int material_drawer_account_header_non_compact_padding = 0x7F0703E5;
    public static final int material_drawer_account_header_secondary = 0x7F0703E6;
    public static final int material_drawer_account_header_selected = 0x7F0703E7;
    public static final int material_drawer_account_header_subtext = 0x7F0703E8;
    public static final int material_drawer_account_header_title = 0x7F0703E9;
    // First blank final inside the long run, set to 0x7F0703EA in the static block, right after
    // material_drawer_account_header_title at 0x7F0703E9. It and the next two fields take
    // 0x7F0703EA, 0x7F0703EB and 0x7F0703EC in declaration order.
    public static final int material_drawer_container_divider;
    public static final int material_drawer_item_background_padding_end;
    public static final int material_drawer_item_background_padding_start;
    // A compile-time constant sitting between blank finals. Its value 0x7F0703ED lies between
    // 0x7F0703EC and 0x7F0703EE, which the static block assigns to the fields on either side. A
    // switch can use this name as a case label, but not the names just above or below it.
    public static final int material_drawer_item_background_padding_start_end = 0x7F0703ED;
    // Blank final set to 0x7F0703EE in the static block. It fills the gap between the inline
    // 0x7F0703ED above and 0x7F0703EF below, so the run stays contiguous even though the two kinds
    // of initialization are interleaved.
    public static final int material_drawer_item_background_padding_top_bottom;
    public static final int material_drawer_item_badge_small_text = 0x7F0703EF;
    public static final int material_drawer_item_badge_text = 0x7F0703F0;
    // Blank final set to 0x7F0703F1 in the static block. That is one above the inline 0x7F0703F0
    // before it and one below 0x7F0703F2 after it. javac inlines the neighbours into callers, but
    // reads of this field go through the class at run time.
    public static final int material_drawer_item_corner_radius;
    public static final int material_drawer_item_padding = 0x7F0703F2;
    public static final int material_drawer_item_primary = 0x7F0703F3;
    public static final int material_drawer_item_primary_description = 0x7F0703F4;
    public static final int material_drawer_item_primary_icon = 0x7F0703F5;
    public static final int material_drawer_item_primary_icon_padding = 0x7F0703F6;
    public static final int material_drawer_item_primary_icon_padding_right = 0x7F0703F7;
    public static final int material_drawer_item_primary_text = 0x7F0703F8;
    public static final int material_drawer_item_profile = 0x7F0703F9;
    public static final int material_drawer_item_profile_description = 0x7F0703FA;
    public static final int material_drawer_item_profile_icon = 0x7F0703FB;
    public static final int material_drawer_item_profile_icon_padding = 0x7F0703FC;
    public static final int material_drawer_item_profile_icon_padding_right = 0x7F0703FD;
    public static final int material_drawer_item_profile_icon_width = 0x7F0703FE;
    public static final int material_drawer_item_profile_setting_icon_padding = 0x7F0703FF;
    public static final int material_drawer_item_profile_text = 0x7F070400;
    public static final int material_drawer_item_secondary = 0x7F070401;
    public static final int material_drawer_item_secondary_description = 0x7F070402;
    public static final int material_drawer_item_secondary_extra_text = 0x7F070403;
    public static final int material_drawer_item_secondary_icon = 0x7F070404;
    public static final int material_drawer_item_secondary_icon_padding = 0x7F070405;
    public static final int material_drawer_item_secondary_icon_padding_right = 0x7F070406;
    public static final int material_drawer_item_secondary_text = 0x7F070407;
    public static final int material_drawer_item_section_text = 0x7F070408;
    public static final int material_drawer_margin = 0x7F070409;
    // Blank final set to 0x7F07040A in the static block, between the inline 0x7F070409 above and
    // 0x7F07040B below. Changing the assignment in the static block takes effect for callers
    // without recompiling them, unlike a change to an inline neighbour.
    public static final int material_drawer_padding;
    public static final int material_drawer_profile_icon_placeholder = 0x7F07040B;
    public static final int material_drawer_profile_icon_placeholder_icon = 0x7F07040C;
    // Starts six consecutive blank finals, 0x7F07040D up to material_drawer_width at 0x7F070412.
    // The static block assigns them in the same order as they are declared here. None of the six
    // is a compile-time constant, so a reference from another class reads the field at run time
    // and, on first use, runs this class's static initializer.
    public static final int material_drawer_selected_background_alpha;
    public static final int material_drawer_sticky_footer_divider;
    public static final int material_drawer_sticky_footer_elevation;
    public static final int material_drawer_sticky_header_elevation;
    public static final int material_drawer_vertical_padding;
    public static final int material_drawer_width;
    // Resumes inline constants at 0x7F070413, one above the 0x7F070412 that the static block
    // assigns to material_drawer_width. The run therefore continues across the switch from blank
    // finals back to literal initializers.
    public static final int material_emphasis_disabled = 0x7F070413;
    public static final int material_emphasis_high_type = 0x7F070414;
    public static final int material_emphasis_medium = 0x7F070415;
    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7F070416;
    public static final int material_filled_edittext_font_1_3_padding_top = 0x7F070417;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7F070418;
    public static final int material_filled_edittext_font_2_0_padding_top = 0x7F070419;
    public static final int material_font_1_3_box_collapsed_padding_top = 0x7F07041A;
    public static final int material_font_2_0_box_collapsed_padding_top = 0x7F07041B;
    public static final int material_helper_text_default_padding_top = 0x7F07041C;
    public static final int material_helper_text_font_1_3_padding_horizontal = 0x7F07041D;
    public static final int material_helper_text_font_1_3_padding_top = 0x7F07041E;
    public static final int material_input_text_to_prefix_suffix_padding = 0x7F07041F;
    public static final int material_mini_drawer_item = 0x7F070420;
    public static final int material_mini_drawer_item_icon = 0x7F070421;
    public static final int material_mini_drawer_item_icon_padding = 0x7F070422;
    public static final int material_mini_drawer_item_padding = 0x7F070423;
    public static final int material_mini_drawer_item_padding_sides = 0x7F070424;
    public static final int material_mini_drawer_item_profile_icon = 0x7F070425;
    public static final int material_mini_drawer_item_profile_icon_padding = 0x7F070426;
    public static final int material_text_view_test_line_height = 0x7F070427;
    public static final int material_text_view_test_line_height_override = 0x7F070428;
    public static final int material_timepicker_dialog_buttons_margin_top = 0x7F070429;
    // Starts the group of mtrl_-prefixed names, which continues the same +1 sequence from the
    // field above (0x7F070429 then 0x7F07042A). Every field through
    // mtrl_transition_shared_axis_slide_distance is an inline compile-time constant.
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7F07042A;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7F07042B;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7F07042C;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7F07042D;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7F07042E;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7F07042F;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7F070430;
    public static final int mtrl_badge_radius = 0x7F070431;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7F070432;
    public static final int mtrl_badge_text_size = 0x7F070433;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7F070434;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7F070435;
    public static final int mtrl_badge_with_text_radius = 0x7F070436;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7F070437;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7F070438;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7F070439;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7F07043A;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7F07043B;
    public static final int mtrl_bottomappbar_height = 0x7F07043C;
    public static final int mtrl_btn_corner_radius = 0x7F07043D;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7F07043E;
    public static final int mtrl_btn_disabled_elevation = 0x7F07043F;
    public static final int mtrl_btn_disabled_z = 0x7F070440;
    public static final int mtrl_btn_elevation = 0x7F070441;
    public static final int mtrl_btn_focused_z = 0x7F070442;
    public static final int mtrl_btn_hovered_z = 0x7F070443;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7F070444;
    public static final int mtrl_btn_icon_padding = 0x7F070445;
    public static final int mtrl_btn_inset = 0x7F070446;
    public static final int mtrl_btn_letter_spacing = 0x7F070447;
    public static final int mtrl_btn_padding_bottom = 0x7F070448;
    public static final int mtrl_btn_padding_left = 0x7F070449;
    public static final int mtrl_btn_padding_right = 0x7F07044A;
    public static final int mtrl_btn_padding_top = 0x7F07044B;
    public static final int mtrl_btn_pressed_z = 0x7F07044C;
    public static final int mtrl_btn_snackbar_margin_horizontal = 0x7F07044D;
    public static final int mtrl_btn_stroke_size = 0x7F07044E;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7F07044F;
    public static final int mtrl_btn_text_btn_padding_left = 0x7F070450;
    public static final int mtrl_btn_text_btn_padding_right = 0x7F070451;
    public static final int mtrl_btn_text_size = 0x7F070452;
    public static final int mtrl_btn_z = 0x7F070453;
    public static final int mtrl_calendar_action_confirm_button_min_width = 0x7F070454;
    public static final int mtrl_calendar_action_height = 0x7F070455;
    public static final int mtrl_calendar_action_padding = 0x7F070456;
    public static final int mtrl_calendar_bottom_padding = 0x7F070457;
    public static final int mtrl_calendar_content_padding = 0x7F070458;
    public static final int mtrl_calendar_day_corner = 0x7F070459;
    public static final int mtrl_calendar_day_height = 0x7F07045A;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7F07045B;
    public static final int mtrl_calendar_day_today_stroke = 0x7F07045C;
    public static final int mtrl_calendar_day_vertical_padding = 0x7F07045D;
    public static final int mtrl_calendar_day_width = 0x7F07045E;
    public static final int mtrl_calendar_days_of_week_height = 0x7F07045F;
    public static final int mtrl_calendar_dialog_background_inset = 0x7F070460;
    public static final int mtrl_calendar_header_content_padding = 0x7F070461;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7F070462;
    public static final int mtrl_calendar_header_divider_thickness = 0x7F070463;
    public static final int mtrl_calendar_header_height = 0x7F070464;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7F070465;
    public static final int mtrl_calendar_header_selection_line_height = 0x7F070466;
    public static final int mtrl_calendar_header_text_padding = 0x7F070467;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7F070468;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7F070469;
    public static final int mtrl_calendar_landscape_header_width = 0x7F07046A;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7F07046B;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7F07046C;
    public static final int mtrl_calendar_month_vertical_padding = 0x7F07046D;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7F07046E;
    public static final int mtrl_calendar_navigation_height = 0x7F07046F;
    public static final int mtrl_calendar_navigation_top_padding = 0x7F070470;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7F070471;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7F070472;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7F070473;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7F070474;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7F070475;
    public static final int mtrl_calendar_text_input_padding_top = 0x7F070476;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7F070477;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7F070478;
    public static final int mtrl_calendar_year_corner = 0x7F070479;
    public static final int mtrl_calendar_year_height = 0x7F07047A;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7F07047B;
    public static final int mtrl_calendar_year_vertical_padding = 0x7F07047C;
    public static final int mtrl_calendar_year_width = 0x7F07047D;
    public static final int mtrl_card_checked_icon_margin = 0x7F07047E;
    public static final int mtrl_card_checked_icon_size = 0x7F07047F;
    public static final int mtrl_card_corner_radius = 0x7F070480;
    public static final int mtrl_card_dragged_z = 0x7F070481;
    public static final int mtrl_card_elevation = 0x7F070482;
    public static final int mtrl_card_spacing = 0x7F070483;
    public static final int mtrl_chip_pressed_translation_z = 0x7F070484;
    public static final int mtrl_chip_text_size = 0x7F070485;
    public static final int mtrl_edittext_rectangle_top_offset = 0x7F070486;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7F070487;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7F070488;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7F070489;
    public static final int mtrl_extended_fab_bottom_padding = 0x7F07048A;
    public static final int mtrl_extended_fab_corner_radius = 0x7F07048B;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7F07048C;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7F07048D;
    public static final int mtrl_extended_fab_elevation = 0x7F07048E;
    public static final int mtrl_extended_fab_end_padding = 0x7F07048F;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7F070490;
    public static final int mtrl_extended_fab_icon_size = 0x7F070491;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7F070492;
    public static final int mtrl_extended_fab_min_height = 0x7F070493;
    public static final int mtrl_extended_fab_min_width = 0x7F070494;
    public static final int mtrl_extended_fab_start_padding = 0x7F070495;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7F070496;
    public static final int mtrl_extended_fab_top_padding = 0x7F070497;
    public static final int mtrl_extended_fab_translation_z_base = 0x7F070498;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7F070499;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7F07049A;
    public static final int mtrl_fab_elevation = 0x7F07049B;
    public static final int mtrl_fab_min_touch_target = 0x7F07049C;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7F07049D;
    public static final int mtrl_fab_translation_z_pressed = 0x7F07049E;
    public static final int mtrl_high_ripple_default_alpha = 0x7F07049F;
    public static final int mtrl_high_ripple_focused_alpha = 0x7F0704A0;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7F0704A1;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7F0704A2;
    public static final int mtrl_large_touch_target = 0x7F0704A3;
    public static final int mtrl_low_ripple_default_alpha = 0x7F0704A4;
    public static final int mtrl_low_ripple_focused_alpha = 0x7F0704A5;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7F0704A6;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7F0704A7;
    public static final int mtrl_min_touch_target_size = 0x7F0704A8;
    public static final int mtrl_navigation_elevation = 0x7F0704A9;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7F0704AA;
    public static final int mtrl_navigation_item_icon_padding = 0x7F0704AB;
    public static final int mtrl_navigation_item_icon_size = 0x7F0704AC;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7F0704AD;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7F0704AE;
    public static final int mtrl_progress_circular_inset = 0x7F0704AF;
    public static final int mtrl_progress_circular_inset_extra_small = 0x7F0704B0;
    public static final int mtrl_progress_circular_inset_medium = 0x7F0704B1;
    public static final int mtrl_progress_circular_inset_small = 0x7F0704B2;
    public static final int mtrl_progress_circular_radius = 0x7F0704B3;
    public static final int mtrl_progress_circular_size = 0x7F0704B4;
    public static final int mtrl_progress_circular_size_extra_small = 0x7F0704B5;
    public static final int mtrl_progress_circular_size_medium = 0x7F0704B6;
    public static final int mtrl_progress_circular_size_small = 0x7F0704B7;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7F0704B8;
    public static final int mtrl_progress_circular_track_thickness_medium = 0x7F0704B9;
    public static final int mtrl_progress_circular_track_thickness_small = 0x7F0704BA;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7F0704BB;
    public static final int mtrl_progress_track_thickness = 0x7F0704BC;
    public static final int mtrl_shape_corner_size_large_component = 0x7F0704BD;
    public static final int mtrl_shape_corner_size_medium_component = 0x7F0704BE;
    public static final int mtrl_shape_corner_size_small_component = 0x7F0704BF;
    public static final int mtrl_slider_halo_radius = 0x7F0704C0;
    public static final int mtrl_slider_label_padding = 0x7F0704C1;
    public static final int mtrl_slider_label_radius = 0x7F0704C2;
    public static final int mtrl_slider_label_square_side = 0x7F0704C3;
    public static final int mtrl_slider_thumb_elevation = 0x7F0704C4;
    public static final int mtrl_slider_thumb_radius = 0x7F0704C5;
    public static final int mtrl_slider_track_height = 0x7F0704C6;
    public static final int mtrl_slider_track_side_padding = 0x7F0704C7;
    public static final int mtrl_slider_track_top = 0x7F0704C8;
    public static final int mtrl_slider_widget_height = 0x7F0704C9;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7F0704CA;
    public static final int mtrl_snackbar_background_corner_radius = 0x7F0704CB;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7F0704CC;
    public static final int mtrl_snackbar_margin = 0x7F0704CD;
    public static final int mtrl_snackbar_message_margin_horizontal = 0x7F0704CE;
    public static final int mtrl_snackbar_padding_horizontal = 0x7F0704CF;
    public static final int mtrl_switch_thumb_elevation = 0x7F0704D0;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7F0704D1;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7F0704D2;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7F0704D3;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7F0704D4;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7F0704D5;
    public static final int mtrl_textinput_counter_margin_start = 0x7F0704D6;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7F0704D7;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7F0704D8;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7F0704D9;
    public static final int mtrl_toolbar_default_height = 0x7F0704DA;
    public static final int mtrl_tooltip_arrowSize = 0x7F0704DB;
    public static final int mtrl_tooltip_cornerSize = 0x7F0704DC;
    public static final int mtrl_tooltip_minHeight = 0x7F0704DD;
    public static final int mtrl_tooltip_minWidth = 0x7F0704DE;
    public static final int mtrl_tooltip_padding = 0x7F0704DF;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7F0704E0;
    // Continues the long run straight on from 0x7F0704E0 above. This group of fields ends at
    // 0x7F0704EF, the last value before the next jump.
    public static final int notification_action_icon_size = 0x7F0704E1;
    public static final int notification_action_text_size = 0x7F0704E2;
    public static final int notification_big_circle_margin = 0x7F0704E3;
    public static final int notification_content_margin_start = 0x7F0704E4;
    public static final int notification_large_icon_height = 0x7F0704E5;
    public static final int notification_large_icon_width = 0x7F0704E6;
    public static final int notification_main_column_padding_top = 0x7F0704E7;
    public static final int notification_media_narrow_margin = 0x7F0704E8;
    public static final int notification_right_icon_size = 0x7F0704E9;
    public static final int notification_right_side_padding_top = 0x7F0704EA;
    public static final int notification_small_icon_background_padding = 0x7F0704EB;
    public static final int notification_small_icon_size_as_large = 0x7F0704EC;
    public static final int notification_subtext_size = 0x7F0704ED;
    public static final int notification_top_pad = 0x7F0704EE;
    // Closes the 292-field run at 0x7F0704EF. The next field is 13 higher (0x4FC − 0x4EF = 0xD),
    // so 0x7F0704F0 through 0x7F0704FB match no name here.
    public static final int notification_top_pad_large_text = 0x7F0704EF;
    // Starts the last run of nine fields, 0x7F0704FC through tooltip_y_offset_touch at 0x7F070504
    // (8 steps). The name is used as it stands, and like the rest of this run it is an inline
    // constant.
    public static final int test_mtrl_calendar_day_cornerSize = 0x7F0704FC;
    public static final int tooltip_corner_radius = 0x7F0704FD;
    public static final int tooltip_horizontal_padding = 0x7F0704FE;
    public static final int tooltip_margin = 0x7F0704FF;
    public static final int tooltip_precise_anchor_extra_offset = 0x7F070500;
    public static final int tooltip_precise_anchor_threshold = 0x7F070501;
    public static final int tooltip_vertical_padding = 0x7F070502;
    public static final int tooltip_y_offset_non_touch = 0x7F070503;
    // Holds the largest value in the class, 0x7F070504. Counting the runs 80 + 12 + 50 + 10 + 292
    // + 9 gives the 453 fields declared above, 13 of which get their values in the static block
    // below.
    public static final int tooltip_y_offset_touch = 0x7F070504;

    static {
        // Runs once, during class initialization and before any reader sees these fields. Java
        // requires each of the 13 blank finals above to be definitely assigned exactly once here.
        // A missing or repeated assignment, or an added inline initializer on one of these fields,
        // is a compile error. The assignments follow declaration order, but none reads another, so
        // their order does not change any result.
        abc_action_bar_default_height_material = 0x7F0702FA;
        material_drawer_container_divider = 0x7F0703EA;
        material_drawer_item_background_padding_end = 0x7F0703EB;
        material_drawer_item_background_padding_start = 0x7F0703EC;
        material_drawer_item_background_padding_top_bottom = 0x7F0703EE;
        material_drawer_item_corner_radius = 0x7F0703F1;
        material_drawer_padding = 0x7F07040A;
        material_drawer_selected_background_alpha = 0x7F07040D;
        material_drawer_sticky_footer_divider = 0x7F07040E;
        material_drawer_sticky_footer_elevation = 0x7F07040F;
        material_drawer_sticky_header_elevation = 0x7F070410;
        material_drawer_vertical_padding = 0x7F070411;
        // Last assignment, giving material_drawer_width 0x7F070412. The inline
        // material_emphasis_disabled at 0x7F070413 follows it in value. Moving this value to an
        // inline initializer would make the field a compile-time constant, and javac would then
        // copy it into callers at their next compilation.
        material_drawer_width = 0x7F070412;
    }
}
