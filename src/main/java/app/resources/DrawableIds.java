/*
 * Holds named int identifiers for drawables as public static final fields, with no methods and no
 * mutable state. Fields given a value in their declaration are compile-time constants that javac
 * copies into each class that reads them. The 45 fields declared without a value are blank finals
 * that the static block at the end assigns once, so they are read at run time. Every value begins
 * with 0x7F08, and the values strictly increase in declaration order whether set in the
 * declaration or in the block, so none repeat, though the runs have gaps.
 */
package app.resources;

public final class DrawableIds {

    /**
     * This blank final is given 0x7F080024 in the static block, the lowest value in the class. It
     * sits one below abc_action_bar_item_background_material at 0x7F080025.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;


    public static final int abc_action_bar_item_background_material = 0x7F080025;


    /**
     * This is the first of three consecutive blank finals, 0x7F080026 to 0x7F080028. They fill the
     * run up to abc_btn_check_to_on_mtrl_000 at 0x7F080029.
     */
    public static final int abc_btn_borderless_material;


    public static final int abc_btn_check_material;


    public static final int abc_btn_check_material_anim;


    /**
     * This value is set in place, so it is compiled into every class that reads it. Changing the
     * number here has no effect on such a class until that class is recompiled too.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080029;


    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08002A;


    public static final int abc_btn_colored_material;


    public static final int abc_btn_default_mtrl_shape;


    public static final int abc_btn_radio_material;


    public static final int abc_btn_radio_material_anim;


    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F08002F;


    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080030;


    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080031;


    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080032;


    /**
     * Three blank finals, 0x7F080033 to 0x7F080035, sit between 0x7F080032 above and
     * abc_control_background_material at 0x7F080036.
     */
    public static final int abc_cab_background_internal_bg;


    public static final int abc_cab_background_top_material;


    public static final int abc_cab_background_top_mtrl_alpha;


    public static final int abc_control_background_material = 0x7F080036;


    public static final int abc_dialog_material_background;


    public static final int abc_edit_text_material;


    public static final int abc_ic_ab_back_material = 0x7F080039;


    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08003A;


    public static final int abc_ic_clear_material = 0x7F08003B;


    /**
     * Gets 0x7F08003C in the block, between the in-place 0x7F08003B and 0x7F08003D. Block-assigned
     * and in-place fields interleave one value at a time, so each number depends on its neighbours
     * on both sides.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;


    public static final int abc_ic_go_search_api_material = 0x7F08003D;


    public static final int abc_ic_menu_copy_mtrl_am_alpha;


    public static final int abc_ic_menu_cut_mtrl_alpha;


    public static final int abc_ic_menu_overflow_material = 0x7F080040;


    public static final int abc_ic_menu_paste_mtrl_am_alpha;


    public static final int abc_ic_menu_selectall_mtrl_alpha;


    public static final int abc_ic_menu_share_mtrl_alpha;


    public static final int abc_ic_search_api_material = 0x7F080044;


    public static final int abc_ic_star_black_16dp = 0x7F080045;


    public static final int abc_ic_star_black_36dp = 0x7F080046;


    public static final int abc_ic_star_black_48dp = 0x7F080047;


    public static final int abc_ic_star_half_black_16dp = 0x7F080048;


    public static final int abc_ic_star_half_black_36dp = 0x7F080049;


    public static final int abc_ic_star_half_black_48dp = 0x7F08004A;


    public static final int abc_ic_voice_search_api_material = 0x7F08004B;


    public static final int abc_item_background_holo_dark = 0x7F08004C;


    public static final int abc_item_background_holo_light = 0x7F08004D;


    public static final int abc_list_divider_material = 0x7F08004E;


    public static final int abc_list_divider_mtrl_alpha;


    public static final int abc_list_focused_holo = 0x7F080050;


    public static final int abc_list_longpressed_holo = 0x7F080051;


    public static final int abc_list_pressed_holo_dark = 0x7F080052;


    public static final int abc_list_pressed_holo_light = 0x7F080053;


    public static final int abc_list_selector_background_transition_holo_dark = 0x7F080054;


    public static final int abc_list_selector_background_transition_holo_light = 0x7F080055;


    public static final int abc_list_selector_disabled_holo_dark = 0x7F080056;


    public static final int abc_list_selector_disabled_holo_light = 0x7F080057;


    public static final int abc_list_selector_holo_dark = 0x7F080058;


    public static final int abc_list_selector_holo_light = 0x7F080059;


    /**
     * This starts five consecutive blank finals, 0x7F08005A to 0x7F08005E, followed by in-place
     * values from 0x7F08005F.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;


    public static final int abc_popup_background_mtrl_mult;


    public static final int abc_ratingbar_indicator_material;


    public static final int abc_ratingbar_material;


    public static final int abc_ratingbar_small_material;


    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08005F;


    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080060;


    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080061;


    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080062;


    public static final int abc_scrubber_track_mtrl_alpha = 0x7F080063;


    /**
     * Eight blank finals run from here (0x7F080064) to abc_tab_indicator_material (0x7F08006B).
     * The next field breaks the run with the in-place value 0x7F08006C.
     */
    public static final int abc_seekbar_thumb_material;


    public static final int abc_seekbar_tick_mark_material;


    public static final int abc_seekbar_track_material;


    public static final int abc_spinner_mtrl_am_alpha;


    public static final int abc_spinner_textfield_background_material;


    public static final int abc_switch_thumb_material;


    public static final int abc_switch_track_mtrl_alpha;


    public static final int abc_tab_indicator_material;


    public static final int abc_tab_indicator_mtrl_alpha = 0x7F08006C;


    /**
     * Blank finals resume at 0x7F08006D and run unbroken to abc_textfield_search_material at
     * 0x7F080078. These twelve fields are all assigned in the static block.
     */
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
     * At 0x7F080079, this is the highest value in the abc_ group. The next field jumps to
     * 0x7F0800A9.
     */
    public static final int abc_vector_test = 0x7F080079;


    public static final int btn_checkbox_checked_mtrl = 0x7F0800A9;


    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0800AA;


    public static final int btn_checkbox_unchecked_mtrl = 0x7F0800AB;


    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0800AC;


    /**
     * Jumps from 0x7F0800AC on the field above to 0x7F0800B2. The radio run then climbs by one to
     * 0x7F0800B5.
     */
    public static final int btn_radio_off_mtrl = 0x7F0800B2;


    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0800B3;


    public static final int btn_radio_on_mtrl = 0x7F0800B4;


    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F0800B5;


    /**
     * Jumps from 0x7F0800B5 to 0x7F080153. The notification run climbs by one through 0x7F08015A.
     */
    public static final int notification_action_background = 0x7F080153;


    public static final int notification_bg = 0x7F080154;


    public static final int notification_bg_low = 0x7F080155;


    public static final int notification_bg_low_normal = 0x7F080156;


    public static final int notification_bg_low_pressed = 0x7F080157;


    public static final int notification_bg_normal = 0x7F080158;


    public static final int notification_bg_normal_pressed = 0x7F080159;


    public static final int notification_icon_background = 0x7F08015A;


    /**
     * This follows 0x7F08015A two fields above, so no field in this class holds 0x7F08015B.
     */
    public static final int notification_template_icon_bg = 0x7F08015C;


    public static final int notification_template_icon_low_bg = 0x7F08015D;


    public static final int notification_tile_bg = 0x7F08015E;


    public static final int notify_panel_notification_icon_bg = 0x7F08015F;


    /**
     * Jumps to 0x7F0801AE. This field and the next hold the two highest values in the class.
     */
    public static final int tooltip_frame_dark = 0x7F0801AE;


    public static final int tooltip_frame_light = 0x7F0801AF;

    static {
        // Runs once when the class is initialized, triggered by the first read of any of the 45
        // fields it sets; reads of in-place constants do not trigger it because javac inlines
        // them. Each field declared above without an initializer must be assigned exactly once
        // here, or the class fails to compile. Each number here fits its field's place in the
        // ascending order; for example, 0x7F080024 comes just before the in-place 0x7F080025.
        abc_ab_share_pack_mtrl_alpha = 0x7F080024;
        abc_btn_borderless_material = 0x7F080026;
        abc_btn_check_material = 0x7F080027;
        abc_btn_check_material_anim = 0x7F080028;
        abc_btn_colored_material = 0x7F08002B;
        abc_btn_default_mtrl_shape = 0x7F08002C;
        abc_btn_radio_material = 0x7F08002D;
        abc_btn_radio_material_anim = 0x7F08002E;
        abc_cab_background_internal_bg = 0x7F080033;
        abc_cab_background_top_material = 0x7F080034;
        abc_cab_background_top_mtrl_alpha = 0x7F080035;
        abc_dialog_material_background = 0x7F080037;
        abc_edit_text_material = 0x7F080038;
        abc_ic_commit_search_api_mtrl_alpha = 0x7F08003C;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7F08003E;
        abc_ic_menu_cut_mtrl_alpha = 0x7F08003F;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7F080041;
        abc_ic_menu_selectall_mtrl_alpha = 0x7F080042;
        abc_ic_menu_share_mtrl_alpha = 0x7F080043;
        abc_list_divider_mtrl_alpha = 0x7F08004F;
        abc_menu_hardkey_panel_mtrl_mult = 0x7F08005A;
        abc_popup_background_mtrl_mult = 0x7F08005B;
        abc_ratingbar_indicator_material = 0x7F08005C;
        abc_ratingbar_material = 0x7F08005D;
        abc_ratingbar_small_material = 0x7F08005E;
        abc_seekbar_thumb_material = 0x7F080064;
        abc_seekbar_tick_mark_material = 0x7F080065;
        abc_seekbar_track_material = 0x7F080066;
        abc_spinner_mtrl_am_alpha = 0x7F080067;
        abc_spinner_textfield_background_material = 0x7F080068;
        abc_switch_thumb_material = 0x7F080069;
        abc_switch_track_mtrl_alpha = 0x7F08006A;
        abc_tab_indicator_material = 0x7F08006B;
        abc_text_cursor_material = 0x7F08006D;
        abc_text_select_handle_left_mtrl_dark = 0x7F08006E;
        abc_text_select_handle_left_mtrl_light = 0x7F08006F;
        abc_text_select_handle_middle_mtrl_dark = 0x7F080070;
        abc_text_select_handle_middle_mtrl_light = 0x7F080071;
        abc_text_select_handle_right_mtrl_dark = 0x7F080072;
        abc_text_select_handle_right_mtrl_light = 0x7F080073;
        abc_textfield_activated_mtrl_alpha = 0x7F080074;
        abc_textfield_default_mtrl_alpha = 0x7F080075;
        abc_textfield_search_activated_mtrl_alpha = 0x7F080076;
        abc_textfield_search_default_mtrl_alpha = 0x7F080077;
        // This last assignment, 0x7F080078, is one below the in-place abc_vector_test at
        // 0x7F080079.
        abc_textfield_search_material = 0x7F080078;
    }

}
