/*
 * Declares 69 public int constants whose values fill 2131099648 through 2131099716 with no gap and
 * no repeat, though, unlike DrawableResourceIds, value order does not follow name order. As static
 * final ints with constant initializers they are compile-time constants that Java copies into each
 * class reading them, so a changed value reaches those classes only when they are recompiled.
 */
package com.calvotor.PuyoTouch;

public final class CommonResourceIds
{
    /**
     * Its value, 2131099695, sits between the sign-in values, which end at 2131099694, and the
     * wallet values, which start at 2131099696.
     */
    public static final int common_action_bar_splitter = 2131099695;
    /**
     * The nine sign-in values 2131099686 to 2131099694 run dark then light, each shade ordered
     * default, pressed, disabled, focused, with background last; e.g. dark_text_pressed is
     * 2131099687 but dark_text_disabled is 2131099688.
     */
    public static final int common_signin_btn_dark_text_default = 2131099686;
    public static final int common_signin_btn_dark_text_disabled = 2131099688;
    public static final int common_signin_btn_dark_text_focused = 2131099689;
    public static final int common_signin_btn_dark_text_pressed = 2131099687;
    public static final int common_signin_btn_default_background = 2131099694;
    public static final int common_signin_btn_light_text_default = 2131099690;
    public static final int common_signin_btn_light_text_disabled = 2131099692;
    public static final int common_signin_btn_light_text_focused = 2131099693;
    public static final int common_signin_btn_light_text_pressed = 2131099691;
    /**
     * These two take 2131099709 and 2131099710, apart from the other sign-in values; they open the
     * tail 2131099709 to 2131099716, which also holds the three menu _x names, park_text_tab_x and
     * the last two wallet names.
     */
    public static final int common_signin_btn_text_dark = 2131099709;
    public static final int common_signin_btn_text_light = 2131099710;
    /**
     * noahpass_party values run without gap from 2131099648, the lowest here, to 2131099685 in
     * name order, except the four names ending in _x, which sit at 2131099711 to 2131099714.
     */
    public static final int noahpass_party_common_bg_image = 2131099648;
    public static final int noahpass_party_common_bg_main = 2131099649;
    public static final int noahpass_party_common_bg_notice_count = 2131099650;
    public static final int noahpass_party_common_bg_outside = 2131099651;
    public static final int noahpass_party_common_bg_textbox = 2131099652;
    public static final int noahpass_party_common_bg_transparent = 2131099653;
    public static final int noahpass_party_common_text_button = 2131099654;
    public static final int noahpass_party_common_text_buttonimg = 2131099655;
    public static final int noahpass_party_common_text_header = 2131099656;
    public static final int noahpass_party_common_text_headline = 2131099657;
    public static final int noahpass_party_common_text_link = 2131099658;
    public static final int noahpass_party_common_text_main = 2131099659;
    public static final int noahpass_party_common_text_menu_etc_off = 2131099660;
    public static final int noahpass_party_common_text_menu_friend_off = 2131099661;
    /**
     * Out of sequence: 2131099711 lies in the tail block, not between menu_friend_off at
     * 2131099661 and menu_on at 2131099662.
     */
    public static final int noahpass_party_common_text_menu_friend_x = 2131099711;
    public static final int noahpass_party_common_text_menu_on = 2131099662;
    public static final int noahpass_party_common_text_menu_other_x = 2131099712;
    public static final int noahpass_party_common_text_menu_park_off = 2131099663;
    public static final int noahpass_party_common_text_menu_park_x = 2131099713;
    public static final int noahpass_party_common_text_notice_count = 2131099664;
    public static final int noahpass_party_common_text_notice_read = 2131099665;
    public static final int noahpass_party_common_text_notice_unread = 2131099666;
    public static final int noahpass_party_common_text_placeholder = 2131099667;
    public static final int noahpass_party_common_text_selectright = 2131099668;
    public static final int noahpass_party_etc_bg = 2131099669;
    public static final int noahpass_party_etc_bg_caption = 2131099670;
    public static final int noahpass_party_friend_bg = 2131099671;
    public static final int noahpass_party_friend_bg_button_edit_icon = 2131099672;
    public static final int noahpass_party_friend_bg_caption = 2131099673;
    public static final int noahpass_party_friend_text_offline = 2131099674;
    public static final int noahpass_party_friend_text_online = 2131099675;
    public static final int noahpass_party_park_bg = 2131099676;
    public static final int noahpass_party_park_bg_caption = 2131099677;
    public static final int noahpass_party_park_bg_caption_member = 2131099678;
    public static final int noahpass_party_park_bg_caption_ranking = 2131099679;
    public static final int noahpass_party_park_bg_menu = 2131099680;
    public static final int noahpass_party_park_text_menu_off = 2131099681;
    public static final int noahpass_party_park_text_menu_on = 2131099682;
    public static final int noahpass_party_park_text_status = 2131099683;
    public static final int noahpass_party_park_text_tab_off = 2131099684;
    public static final int noahpass_party_park_text_tab_on = 2131099685;
    public static final int noahpass_party_park_text_tab_x = 2131099714;
    /**
     * The wallet values 2131099696 to 2131099708 are not in name order; this one is 2131099701,
     * while bright_foreground_holo_dark just below holds 2131099696, the smallest wallet value.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131099701;
    public static final int wallet_bright_foreground_holo_dark = 2131099696;
    public static final int wallet_bright_foreground_holo_light = 2131099702;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131099698;
    public static final int wallet_dim_foreground_holo_dark = 2131099697;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131099700;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131099699;
    public static final int wallet_highlighted_text_holo_dark = 2131099706;
    public static final int wallet_highlighted_text_holo_light = 2131099705;
    public static final int wallet_hint_foreground_holo_dark = 2131099704;
    public static final int wallet_hint_foreground_holo_light = 2131099703;
    public static final int wallet_holo_blue_light = 2131099707;
    public static final int wallet_link_text_light = 2131099708;
    /**
     * Primary and secondary text take 2131099715 and 2131099716, the latter being the highest
     * value in this class.
     */
    public static final int wallet_primary_text_holo_light = 2131099715;
    public static final int wallet_secondary_text_holo_dark = 2131099716;
}
