/*
 * Holds named int identifiers for dimension values as public static final fields; the class has no
 * methods and no mutable state. Most fields get their value in their declaration, so they are
 * compile-time constants that javac copies into every class that reads them. Twelve fields are
 * declared without a value and are assigned once in the static block at the end, so readers fetch
 * those at run time. Every value begins with 0x7F07, and the values strictly increase in
 * declaration order, so none repeat, though there are gaps between name groups.
 */
package app.resources;

public final class DimenIds {

    /**
     * This is the lowest value in the class. Neighbouring values here differ by one (0x7F0702F8,
     * then 0x7F0702F9), so no number is free between two adjacent entries of the same run.
     */
    public static final int abc_action_bar_content_inset_material = 0x7F0702F8;


    public static final int abc_action_bar_content_inset_with_nav = 0x7F0702F9;


    public static final int abc_action_bar_default_height_material = 0x7F0702FA;


    public static final int abc_action_bar_default_padding_end_material = 0x7F0702FB;


    public static final int abc_action_bar_default_padding_start_material = 0x7F0702FC;


    public static final int abc_action_bar_elevation_material = 0x7F0702FD;


    public static final int abc_action_bar_icon_vertical_padding_material = 0x7F0702FE;


    public static final int abc_action_bar_overflow_padding_end_material = 0x7F0702FF;


    public static final int abc_action_bar_overflow_padding_start_material = 0x7F070300;


    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once; javac rejects the class if that assignment is removed or repeated. It is not a
     * compile-time constant, so it cannot be used as a switch case label or an annotation value.
     */
    public static final int abc_action_bar_stacked_max_height;


    /**
     * Gets 0x7F070302 in the static block, one above the field before it. The ascending sequence
     * runs unbroken across fields set in declarations and fields set in the block.
     */
    public static final int abc_action_bar_stacked_tab_max_width;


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


    /**
     * Gets 0x7F07030E in the block. Together with the next field, it fills the gap between
     * 0x7F07030D above and 0x7F070310 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;


    public static final int abc_config_prefDialogWidth;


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


    public static final int abc_disabled_alpha_material_dark = 0x7F07031F;


    public static final int abc_disabled_alpha_material_light = 0x7F070320;


    /**
     * This field and the next are blank finals that receive 0x7F070321 and 0x7F070322, sitting
     * between 0x7F070320 and 0x7F070323.
     */
    public static final int abc_dropdownitem_icon_width;


    public static final int abc_dropdownitem_text_padding_left;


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


    /**
     * This field and the next are assigned 0x7F07032E and 0x7F07032F in the block, which continues
     * the run up to 0x7F070330 below.
     */
    public static final int abc_search_view_preferred_height;


    public static final int abc_search_view_preferred_width;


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


    /**
     * The sequence jumps here from 0x7F070345 to 0x7F070363. Values are therefore not contiguous
     * across name groups, and one identifier cannot be derived from another by a fixed offset.
     */
    public static final int compat_button_inset_horizontal_material = 0x7F070363;


    public static final int compat_button_inset_vertical_material = 0x7F070364;


    public static final int compat_button_padding_horizontal_material = 0x7F070365;


    public static final int compat_button_padding_vertical_material = 0x7F070366;


    public static final int compat_control_corner_material = 0x7F070367;


    public static final int compat_notification_large_icon_max_height = 0x7F070368;


    public static final int compat_notification_large_icon_max_width = 0x7F070369;


    /**
     * Another jump, from 0x7F070369 on the field above to 0x7F0703BC.
     */
    public static final int disabled_alpha_material_dark = 0x7F0703BC;


    public static final int disabled_alpha_material_light = 0x7F0703BD;


    public static final int highlight_alpha_material_colored = 0x7F0703C2;


    public static final int highlight_alpha_material_dark = 0x7F0703C3;


    public static final int highlight_alpha_material_light = 0x7F0703C4;


    public static final int hint_alpha_material_dark = 0x7F0703C5;


    public static final int hint_alpha_material_light = 0x7F0703C6;


    public static final int hint_pressed_alpha_material_dark = 0x7F0703C7;


    public static final int hint_pressed_alpha_material_light = 0x7F0703C8;


    /**
     * Jumps from 0x7F0703C8 to 0x7F0704E1. The following run climbs by one up to 0x7F0704EF.
     */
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


    public static final int notification_top_pad_large_text = 0x7F0704EF;


    /**
     * Jumps from 0x7F0704EF to 0x7F0704FD. The values from here to the end of the class run
     * without a gap through 0x7F070504.
     */
    public static final int tooltip_corner_radius = 0x7F0704FD;


    public static final int tooltip_horizontal_padding = 0x7F0704FE;


    public static final int tooltip_margin = 0x7F0704FF;


    /**
     * This field and the next are blank finals assigned 0x7F070500 and 0x7F070501, sitting between
     * 0x7F0704FF and 0x7F070502.
     */
    public static final int tooltip_precise_anchor_extra_offset;


    public static final int tooltip_precise_anchor_threshold;


    public static final int tooltip_vertical_padding = 0x7F070502;


    /**
     * This field and the last one are assigned 0x7F070503 and 0x7F070504, the two highest values
     * in the class.
     */
    public static final int tooltip_y_offset_non_touch;


    public static final int tooltip_y_offset_touch;

    static {
        // Runs once during class initialization, which the first read of any of these twelve
        // fields triggers. A read of a field that has a declaration initializer is inlined by
        // javac and does not load this class at all. Each value here continues the ascending order
        // at its field's place, so 0x7F070301 follows 0x7F070300 declared above.
        abc_action_bar_stacked_max_height = 0x7F070301;
        abc_action_bar_stacked_tab_max_width = 0x7F070302;
        abc_cascading_menus_min_smallest_width = 0x7F07030E;
        abc_config_prefDialogWidth = 0x7F07030F;
        abc_dropdownitem_icon_width = 0x7F070321;
        abc_dropdownitem_text_padding_left = 0x7F070322;
        abc_search_view_preferred_height = 0x7F07032E;
        abc_search_view_preferred_width = 0x7F07032F;
        tooltip_precise_anchor_extra_offset = 0x7F070500;
        tooltip_precise_anchor_threshold = 0x7F070501;
        tooltip_y_offset_non_touch = 0x7F070503;
        // This last assignment gives the highest value in the class, 0x7F070504, one above
        // tooltip_y_offset_non_touch.
        tooltip_y_offset_touch = 0x7F070504;
    }

}
