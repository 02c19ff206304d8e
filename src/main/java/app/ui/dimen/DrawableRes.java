/*
 * Holds a flat table of named int ids for drawables, with one public static final field per entry
 * and no methods, so other code can refer to a drawable by name. Most fields get a hex literal and
 * so are compile-time constants that the Java compiler copies into each class that reads them. Six
 * are blank finals set by the static block at the end, so their values are read from this class at
 * run time. Every value shares the high half 0x7f08, and the low half rises with declaration
 * order.
 */
package app.ui.dimen;

/**
 * Declared final, so no subclass can hide these fields with its own. There is no instance state,
 * so callers read each id statically, as DrawableRes.name.
 */
public final class DrawableRes {
    /**
     * This initializer is a constant expression, so a class that reads this field compiles the
     * number 0x7f080024 into itself. After a value here changes, every class that uses it must be
     * recompiled, or it keeps the old number. Fields like this can also serve as switch case
     * labels or annotation values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080024;
    public static final int abc_action_bar_item_background_material = 0x7f080025;
    public static final int abc_btn_borderless_material = 0x7f080026;
    public static final int abc_btn_check_material = 0x7f080027;
    public static final int abc_btn_check_material_anim = 0x7f080028;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080029;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002a;
    public static final int abc_btn_colored_material = 0x7f08002b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08002c;
    public static final int abc_btn_radio_material = 0x7f08002d;
    public static final int abc_btn_radio_material_anim = 0x7f08002e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080030;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080031;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080032;
    public static final int abc_cab_background_internal_bg = 0x7f080033;
    public static final int abc_cab_background_top_material = 0x7f080034;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080035;
    public static final int abc_control_background_material = 0x7f080036;
    public static final int abc_dialog_material_background = 0x7f080037;
    public static final int abc_edit_text_material = 0x7f080038;
    public static final int abc_ic_ab_back_material = 0x7f080039;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003a;
    public static final int abc_ic_clear_material = 0x7f08003b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08003c;
    public static final int abc_ic_go_search_api_material = 0x7f08003d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08003e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08003f;
    public static final int abc_ic_menu_overflow_material = 0x7f080040;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080041;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080042;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080043;
    public static final int abc_ic_search_api_material = 0x7f080044;
    public static final int abc_ic_star_black_16dp = 0x7f080045;
    public static final int abc_ic_star_black_36dp = 0x7f080046;
    public static final int abc_ic_star_black_48dp = 0x7f080047;
    public static final int abc_ic_star_half_black_16dp = 0x7f080048;
    public static final int abc_ic_star_half_black_36dp = 0x7f080049;
    public static final int abc_ic_star_half_black_48dp = 0x7f08004a;
    public static final int abc_ic_voice_search_api_material = 0x7f08004b;
    public static final int abc_item_background_holo_dark = 0x7f08004c;
    public static final int abc_item_background_holo_light = 0x7f08004d;
    public static final int abc_list_divider_material = 0x7f08004e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08004f;
    public static final int abc_list_focused_holo = 0x7f080050;
    public static final int abc_list_longpressed_holo = 0x7f080051;
    public static final int abc_list_pressed_holo_dark = 0x7f080052;
    public static final int abc_list_pressed_holo_light = 0x7f080053;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080054;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080055;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080056;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080057;
    public static final int abc_list_selector_holo_dark = 0x7f080058;
    public static final int abc_list_selector_holo_light = 0x7f080059;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08005b;
    public static final int abc_ratingbar_indicator_material = 0x7f08005c;
    public static final int abc_ratingbar_material = 0x7f08005d;
    public static final int abc_ratingbar_small_material = 0x7f08005e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080062;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080063;
    public static final int abc_seekbar_thumb_material = 0x7f080064;
    public static final int abc_seekbar_tick_mark_material = 0x7f080065;
    public static final int abc_seekbar_track_material = 0x7f080066;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080067;
    public static final int abc_spinner_textfield_background_material = 0x7f080068;
    public static final int abc_switch_thumb_material = 0x7f080069;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08006a;
    public static final int abc_tab_indicator_material = 0x7f08006b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
    public static final int abc_text_cursor_material = 0x7f08006d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08006e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08006f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080070;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080071;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080072;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080073;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080074;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080075;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080076;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080077;
    public static final int abc_textfield_search_material = 0x7f080078;
    public static final int abc_vector_test = 0x7f080079;
    /**
     * The low half jumps from 0x0079 on the line above to 0x007b here, so the ids are not
     * consecutive. An id has to be taken from its own field, never computed by adding an offset to
     * a neighbour's value.
     */
    public static final int avd_hide_password = 0x7f08007b;
    public static final int avd_show_password = 0x7f08007c;
    /**
     * Another jump, from 0x007c to 0x00a9. The btn_ entries that follow rise again in steps that
     * match their order in the list.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800a9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800aa;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ab;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ac;
    public static final int btn_radio_off_mtrl = 0x7f0800b2;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b3;
    public static final int btn_radio_on_mtrl = 0x7f0800b4;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b5;
    /**
     * Field names run in alphabetical order, from abc_ through tooltip_, and the ids rise along
     * with them. A field's place in this list therefore matches its numeric order.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0800d4;
    public static final int design_fab_background = 0x7f0800d5;
    public static final int design_ic_visibility = 0x7f0800d6;
    public static final int design_ic_visibility_off = 0x7f0800d7;
    public static final int design_password_eye = 0x7f0800d8;
    public static final int design_snackbar_background = 0x7f0800d9;
    public static final int ic_clock_black_24dp = 0x7f0800ff;
    public static final int ic_keyboard_black_24dp = 0x7f080108;
    public static final int ic_mtrl_checked_circle = 0x7f08010c;
    public static final int ic_mtrl_chip_checked_black = 0x7f08010d;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08010e;
    public static final int ic_mtrl_chip_close_circle = 0x7f08010f;
    public static final int material_cursor_drawable = 0x7f08012c;
    /**
     * A blank final: it is declared without a value and assigned in the static block below, so it
     * is not a constant expression. Reads go through this class at run time, and the field cannot
     * be a switch case label or annotation value. Its value, 0x7f08012d, still lies between the
     * fields on either side.
     */
    public static final int material_drawer_badge;
    public static final int material_drawer_circle_mask = 0x7f08012e;
    public static final int material_drawer_ico_account = 0x7f08012f;
    public static final int material_drawer_ico_account_layer = 0x7f080130;
    /**
     * Handled the same way as material_drawer_badge. Its id 0x7f080131 sits between
     * material_drawer_ico_account_layer (0x7f080130) and material_drawer_ico_menu_down
     * (0x7f080132).
     */
    public static final int material_drawer_ico_chevron_down;
    public static final int material_drawer_ico_menu_down = 0x7f080132;
    public static final int material_drawer_rectangle_mask = 0x7f080133;
    /**
     * These four shadow fields are blank finals too. The static block gives them the consecutive
     * ids 0x7f080134 to 0x7f080137, which fill the run between the rectangle mask above
     * (0x7f080133) and the calendar icon below (0x7f080138).
     */
    public static final int material_drawer_shadow_bottom;
    public static final int material_drawer_shadow_left;
    public static final int material_drawer_shadow_right;
    public static final int material_drawer_shadow_top;
    public static final int material_ic_calendar_black_24dp = 0x7f080138;
    public static final int material_ic_clear_black_24dp = 0x7f080139;
    public static final int material_ic_edit_black_24dp = 0x7f08013a;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08013b;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08013c;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08013d;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08013e;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08013f;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080140;
    public static final int mtrl_dialog_background = 0x7f080145;
    public static final int mtrl_dropdown_arrow = 0x7f080146;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080147;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080148;
    public static final int mtrl_ic_cancel = 0x7f080149;
    public static final int mtrl_ic_error = 0x7f08014a;
    public static final int mtrl_popupmenu_background = 0x7f08014b;
    public static final int mtrl_popupmenu_background_dark = 0x7f08014c;
    public static final int mtrl_tabs_default_indicator = 0x7f08014d;
    public static final int navigation_empty_icon = 0x7f08014f;
    public static final int notification_action_background = 0x7f080153;
    public static final int notification_bg = 0x7f080154;
    public static final int notification_bg_low = 0x7f080155;
    public static final int notification_bg_low_normal = 0x7f080156;
    public static final int notification_bg_low_pressed = 0x7f080157;
    public static final int notification_bg_normal = 0x7f080158;
    public static final int notification_bg_normal_pressed = 0x7f080159;
    public static final int notification_icon_background = 0x7f08015a;
    public static final int notification_template_icon_bg = 0x7f08015c;
    public static final int notification_template_icon_low_bg = 0x7f08015d;
    public static final int notification_tile_bg = 0x7f08015e;
    public static final int notify_panel_notification_icon_bg = 0x7f08015f;
    /**
     * The largest jump in the table, from 0x015f to 0x01ad. The last three fields then run
     * consecutively up to 0x7f0801af, the highest id here.
     */
    public static final int test_custom_background = 0x7f0801ad;
    public static final int tooltip_frame_dark = 0x7f0801ae;
    public static final int tooltip_frame_light = 0x7f0801af;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Java requires each blank final static to be assigned exactly once before the class
        // finishes initializing. Deleting one of these assignments, or assigning a field twice, is
        // a compile error. The block runs once, when the class is first initialized, for example
        // on the first read of one of these six fields. Reading a literal-initialized field does
        // not trigger it, because that value is already compiled into the reader.
        material_drawer_badge = 0x7f08012d;
        material_drawer_ico_chevron_down = 0x7f080131;
        material_drawer_shadow_bottom = 0x7f080134;
        material_drawer_shadow_left = 0x7f080135;
        material_drawer_shadow_right = 0x7f080136;
        // None of these six assignments reads another field, so their order within the block does
        // not change any result.
        material_drawer_shadow_top = 0x7f080137;
    }
}
