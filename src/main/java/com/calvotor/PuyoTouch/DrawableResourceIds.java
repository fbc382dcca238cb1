/*
 * Declares 205 public int constants with values rising by exactly one per line from 2130837504 to
 * 2130837708, in the same order as the names. As static final ints with constant initializers they
 * are compile-time constants that Java copies into each class reading them, so a changed value
 * reaches callers only once those callers are recompiled. The whole run lies below every value in
 * CommonResourceIds, NoahSquareResourceIds and PlayServicesResourceIds, so no value here repeats
 * one of theirs.
 */
package com.calvotor.PuyoTouch;

public final class DrawableResourceIds
{
    /**
     * Lowest value of the run; any constant's value minus 2130837504 is its zero-based position in
     * this list, e.g. ic_launcher at 2130837530 is position 26, the 27th name.
     */
    public static final int common_full_open_on_phone = 2130837504;
    public static final int common_ic_googleplayservices = 2130837505;
    /**
     * Twelve icon constants, 2130837506 through 2130837517, follow alphabetical order rather than
     * being grouped by state, so dark and light forms are only sometimes adjacent: icon_focus_dark
     * and icon_focus_light are 2130837511 and 2130837512, but icon_dark is 2130837506 and
     * icon_light 2130837513.
     */
    public static final int common_signin_btn_icon_dark = 2130837506;
    public static final int common_signin_btn_icon_disabled_dark = 2130837507;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837508;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837509;
    public static final int common_signin_btn_icon_disabled_light = 2130837510;
    public static final int common_signin_btn_icon_focus_dark = 2130837511;
    public static final int common_signin_btn_icon_focus_light = 2130837512;
    public static final int common_signin_btn_icon_light = 2130837513;
    public static final int common_signin_btn_icon_normal_dark = 2130837514;
    public static final int common_signin_btn_icon_normal_light = 2130837515;
    public static final int common_signin_btn_icon_pressed_dark = 2130837516;
    public static final int common_signin_btn_icon_pressed_light = 2130837517;
    /**
     * The twelve matching text constants follow directly at 2130837518 through 2130837529, ending
     * with text_pressed_light.
     */
    public static final int common_signin_btn_text_dark = 2130837518;
    public static final int common_signin_btn_text_disabled_dark = 2130837519;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837520;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837521;
    public static final int common_signin_btn_text_disabled_light = 2130837522;
    public static final int common_signin_btn_text_focus_dark = 2130837523;
    public static final int common_signin_btn_text_focus_light = 2130837524;
    public static final int common_signin_btn_text_light = 2130837525;
    public static final int common_signin_btn_text_normal_dark = 2130837526;
    public static final int common_signin_btn_text_normal_light = 2130837527;
    public static final int common_signin_btn_text_pressed_dark = 2130837528;
    public static final int common_signin_btn_text_pressed_light = 2130837529;
    /**
     * ic_launcher and ic_notification take 2130837530 and 2130837531; the four ic_plusone sizes
     * follow at 2130837532 to 2130837535.
     */
    public static final int ic_launcher = 2130837530;
    public static final int ic_notification = 2130837531;
    public static final int ic_plusone_medium_off_client = 2130837532;
    public static final int ic_plusone_small_off_client = 2130837533;
    public static final int ic_plusone_standard_off_client = 2130837534;
    public static final int ic_plusone_tall_off_client = 2130837535;
    /**
     * The noahpass_party_common group runs from here, 2130837536, to toggle_x at 2130837582, which
     * is 47 values.
     */
    public static final int noahpass_party_common_back = 2130837536;
    public static final int noahpass_party_common_bg_body = 2130837537;
    public static final int noahpass_party_common_bg_notice_count = 2130837538;
    /**
     * Each lettered button is followed by its _x name at the next value: a and a_x are 2130837539
     * and 2130837540, b and b_x are 2130837541 and 2130837542, and c and c_x are 2130837543 and
     * 2130837544.
     */
    public static final int noahpass_party_common_button_a = 2130837539;
    public static final int noahpass_party_common_button_a_x = 2130837540;
    public static final int noahpass_party_common_button_b = 2130837541;
    public static final int noahpass_party_common_button_b_x = 2130837542;
    public static final int noahpass_party_common_button_c = 2130837543;
    public static final int noahpass_party_common_button_c_x = 2130837544;
    /**
     * Triples named _off, _on and _x sit at consecutive values in that order, so _on is _off plus
     * one and _x is _off plus two; for check that gives 2130837545, 2130837546 and 2130837547. The
     * same holds here for menu_etc, menu_friend, menu_park, pagedot, select, selectcheck and
     * toggle, and further down for park menu_a, menu_b, menu_c and tab.
     */
    public static final int noahpass_party_common_check_off = 2130837545;
    public static final int noahpass_party_common_check_on = 2130837546;
    public static final int noahpass_party_common_check_x = 2130837547;
    public static final int noahpass_party_common_close = 2130837548;
    public static final int noahpass_party_common_header_logo = 2130837549;
    public static final int noahpass_party_common_imgbase = 2130837550;
    public static final int noahpass_party_common_information = 2130837551;
    public static final int noahpass_party_common_menu_etc_off = 2130837552;
    public static final int noahpass_party_common_menu_etc_on = 2130837553;
    public static final int noahpass_party_common_menu_etc_x = 2130837554;
    public static final int noahpass_party_common_menu_friend_off = 2130837555;
    public static final int noahpass_party_common_menu_friend_on = 2130837556;
    public static final int noahpass_party_common_menu_friend_x = 2130837557;
    public static final int noahpass_party_common_menu_park_off = 2130837558;
    public static final int noahpass_party_common_menu_park_on = 2130837559;
    public static final int noahpass_party_common_menu_park_x = 2130837560;
    public static final int noahpass_party_common_next = 2130837561;
    public static final int noahpass_party_common_notfound = 2130837562;
    public static final int noahpass_party_common_pagedot_off = 2130837563;
    public static final int noahpass_party_common_pagedot_on = 2130837564;
    public static final int noahpass_party_common_pagedot_x = 2130837565;
    public static final int noahpass_party_common_pattern_etc = 2130837566;
    public static final int noahpass_party_common_pattern_friend = 2130837567;
    public static final int noahpass_party_common_pattern_park = 2130837568;
    public static final int noahpass_party_common_select_off = 2130837569;
    public static final int noahpass_party_common_select_on = 2130837570;
    public static final int noahpass_party_common_select_x = 2130837571;
    /**
     * selectcenter_a, at 2130837572, falls between the select and selectcheck triples because
     * placement is purely alphabetical.
     */
    public static final int noahpass_party_common_selectcenter_a = 2130837572;
    public static final int noahpass_party_common_selectcheck_off = 2130837573;
    public static final int noahpass_party_common_selectcheck_on = 2130837574;
    public static final int noahpass_party_common_selectcheck_x = 2130837575;
    /**
     * selectright_base, at 2130837579, comes after selectright_a and selectright_b rather than
     * before them, again by alphabetical order.
     */
    public static final int noahpass_party_common_selectleft_base = 2130837576;
    public static final int noahpass_party_common_selectright_a = 2130837577;
    public static final int noahpass_party_common_selectright_b = 2130837578;
    public static final int noahpass_party_common_selectright_base = 2130837579;
    public static final int noahpass_party_common_toggle_off = 2130837580;
    public static final int noahpass_party_common_toggle_on = 2130837581;
    public static final int noahpass_party_common_toggle_x = 2130837582;
    /**
     * The five etc button images take 2130837583 to 2130837587, and notice_invite_app follows at
     * 2130837588.
     */
    public static final int noahpass_party_etc_buttonimg_myroom = 2130837583;
    public static final int noahpass_party_etc_buttonimg_recommend = 2130837584;
    public static final int noahpass_party_etc_buttonimg_rule = 2130837585;
    public static final int noahpass_party_etc_buttonimg_set = 2130837586;
    public static final int noahpass_party_etc_buttonimg_support = 2130837587;
    public static final int noahpass_party_etc_notice_invite_app = 2130837588;
    /**
     * The friend group spans 2130837589 to 2130837605, which is 17 values, with arrow_close before
     * arrow_open and offline before online.
     */
    public static final int noahpass_party_friend_arrow_close = 2130837589;
    public static final int noahpass_party_friend_arrow_open = 2130837590;
    public static final int noahpass_party_friend_bg_headline_myroom_playgame = 2130837591;
    public static final int noahpass_party_friend_bg_myroom_playgames = 2130837592;
    public static final int noahpass_party_friend_bg_search_button = 2130837593;
    /**
     * The four friend icons, fb, line, mail and sms, take 2130837594 to 2130837597 in that order.
     */
    public static final int noahpass_party_friend_icon_fb = 2130837594;
    public static final int noahpass_party_friend_icon_line = 2130837595;
    public static final int noahpass_party_friend_icon_mail = 2130837596;
    public static final int noahpass_party_friend_icon_sms = 2130837597;
    public static final int noahpass_party_friend_offline = 2130837598;
    public static final int noahpass_party_friend_online = 2130837599;
    public static final int noahpass_party_friend_search = 2130837600;
    /**
     * The five friend selecticon names take 2130837601 to 2130837605, ending the friend group.
     */
    public static final int noahpass_party_friend_selecticon_confirm = 2130837601;
    public static final int noahpass_party_friend_selecticon_edit = 2130837602;
    public static final int noahpass_party_friend_selecticon_invite = 2130837603;
    public static final int noahpass_party_friend_selecticon_myroom = 2130837604;
    public static final int noahpass_party_friend_selecticon_play = 2130837605;
    /**
     * Guide images are numbered from 1 within each prefix: hiroba img1 to img3 take 2130837606 to
     * 2130837608, hirobashousai img1 and img2 take 2130837609 and 2130837610, and tomodachi img1
     * and img2 take 2130837611 and 2130837612.
     */
    public static final int noahpass_party_guide_hiroba_img1 = 2130837606;
    public static final int noahpass_party_guide_hiroba_img2 = 2130837607;
    public static final int noahpass_party_guide_hiroba_img3 = 2130837608;
    public static final int noahpass_party_guide_hirobashousai_img1 = 2130837609;
    public static final int noahpass_party_guide_hirobashousai_img2 = 2130837610;
    public static final int noahpass_party_guide_tomodachi_img1 = 2130837611;
    public static final int noahpass_party_guide_tomodachi_img2 = 2130837612;
    public static final int noahpass_party_myroom_balloon = 2130837613;
    /**
     * The park group runs from 2130837614 here to tab_x at 2130837678, which is 65 values.
     */
    public static final int noahpass_party_park_bg_caption_member = 2130837614;
    public static final int noahpass_party_park_bg_caption_ranking = 2130837615;
    public static final int noahpass_party_park_bg_create_confirm_bottom = 2130837616;
    public static final int noahpass_party_park_bg_create_confirm_top = 2130837617;
    public static final int noahpass_party_park_bg_create_detail = 2130837618;
    public static final int noahpass_party_park_bg_create_detail_top = 2130837619;
    public static final int noahpass_party_park_bg_rule = 2130837620;
    public static final int noahpass_party_park_buttonimg_all = 2130837621;
    public static final int noahpass_party_park_buttonimg_friend = 2130837622;
    public static final int noahpass_party_park_buttonimg_play = 2130837623;
    public static final int noahpass_party_park_buttonimg_rulerely = 2130837624;
    public static final int noahpass_party_park_buttonimg_ruleselect = 2130837625;
    public static final int noahpass_party_park_checkicon_all = 2130837626;
    public static final int noahpass_party_park_checkicon_friend = 2130837627;
    /**
     * feature_a to feature_e take 2130837628 to 2130837632, so a letter's place counting a as
     * zero, added to 2130837628, gives its value; e is 4, giving 2130837632.
     */
    public static final int noahpass_party_park_feature_a = 2130837628;
    public static final int noahpass_party_park_feature_b = 2130837629;
    public static final int noahpass_party_park_feature_c = 2130837630;
    public static final int noahpass_party_park_feature_d = 2130837631;
    public static final int noahpass_party_park_feature_e = 2130837632;
    public static final int noahpass_party_park_invitationicon = 2130837633;
    public static final int noahpass_party_park_menu_a_off = 2130837634;
    public static final int noahpass_party_park_menu_a_on = 2130837635;
    public static final int noahpass_party_park_menu_a_x = 2130837636;
    public static final int noahpass_party_park_menu_b_off = 2130837637;
    public static final int noahpass_party_park_menu_b_on = 2130837638;
    public static final int noahpass_party_park_menu_b_x = 2130837639;
    public static final int noahpass_party_park_menu_c_off = 2130837640;
    public static final int noahpass_party_park_menu_c_on = 2130837641;
    public static final int noahpass_party_park_menu_c_x = 2130837642;
    /**
     * The six mode names take 2130837643 to 2130837648 in alphabetical order, so open at
     * 2130837647 precedes openwaiting at 2130837648.
     */
    public static final int noahpass_party_park_mode_approvalwaiting = 2130837643;
    public static final int noahpass_party_park_mode_enter = 2130837644;
    public static final int noahpass_party_park_mode_finish = 2130837645;
    public static final int noahpass_party_park_mode_nojoin = 2130837646;
    public static final int noahpass_party_park_mode_open = 2130837647;
    public static final int noahpass_party_park_mode_openwaiting = 2130837648;
    /**
     * number0 to number9 are ten consecutive values, so the digit added to 2130837649 gives the
     * constant, e.g. 2130837649 + 7 = 2130837656, which is number7.
     */
    public static final int noahpass_party_park_number0 = 2130837649;
    public static final int noahpass_party_park_number1 = 2130837650;
    public static final int noahpass_party_park_number2 = 2130837651;
    public static final int noahpass_party_park_number3 = 2130837652;
    public static final int noahpass_party_park_number4 = 2130837653;
    public static final int noahpass_party_park_number5 = 2130837654;
    public static final int noahpass_party_park_number6 = 2130837655;
    public static final int noahpass_party_park_number7 = 2130837656;
    public static final int noahpass_party_park_number8 = 2130837657;
    public static final int noahpass_party_park_number9 = 2130837658;
    public static final int noahpass_party_park_officialicon = 2130837659;
    /**
     * picticon_a to picticon_e take 2130837660 to 2130837664, and picticon_quick follows at
     * 2130837665.
     */
    public static final int noahpass_party_park_picticon_a = 2130837660;
    public static final int noahpass_party_park_picticon_b = 2130837661;
    public static final int noahpass_party_park_picticon_c = 2130837662;
    public static final int noahpass_party_park_picticon_d = 2130837663;
    public static final int noahpass_party_park_picticon_e = 2130837664;
    public static final int noahpass_party_park_picticon_quick = 2130837665;
    /**
     * ranking_a to ranking_c take 2130837666 to 2130837668.
     */
    public static final int noahpass_party_park_ranking_a = 2130837666;
    public static final int noahpass_party_park_ranking_b = 2130837667;
    public static final int noahpass_party_park_ranking_c = 2130837668;
    public static final int noahpass_party_park_selectbottom = 2130837669;
    /**
     * selectbottom sits at 2130837669, before the four selecticon names at 2130837670 to
     * 2130837673, followed by selectimg_friend at 2130837674 and selecttop at 2130837675.
     */
    public static final int noahpass_party_park_selecticon_add = 2130837670;
    public static final int noahpass_party_park_selecticon_friend = 2130837671;
    public static final int noahpass_party_park_selecticon_own = 2130837672;
    public static final int noahpass_party_park_selecticon_play = 2130837673;
    public static final int noahpass_party_park_selectimg_friend = 2130837674;
    public static final int noahpass_party_park_selecttop = 2130837675;
    public static final int noahpass_party_park_tab_off = 2130837676;
    public static final int noahpass_party_park_tab_on = 2130837677;
    public static final int noahpass_party_park_tab_x = 2130837678;
    /**
     * play_icon_1 to play_icon_9 run from 2130837679 to 2130837687, so play_icon_n equals
     * 2130837678 + n; for n = 9 that is 2130837687.
     */
    public static final int noahpass_party_play_icon_1 = 2130837679;
    public static final int noahpass_party_play_icon_2 = 2130837680;
    public static final int noahpass_party_play_icon_3 = 2130837681;
    public static final int noahpass_party_play_icon_4 = 2130837682;
    public static final int noahpass_party_play_icon_5 = 2130837683;
    public static final int noahpass_party_play_icon_6 = 2130837684;
    public static final int noahpass_party_play_icon_7 = 2130837685;
    public static final int noahpass_party_play_icon_8 = 2130837686;
    public static final int noahpass_party_play_icon_9 = 2130837687;
    /**
     * play_time_1 to play_time_5 take 2130837688 to 2130837692, so play_time_n equals 2130837687 +
     * n; finish and x follow at 2130837693 and 2130837694.
     */
    public static final int noahpass_party_play_time_1 = 2130837688;
    public static final int noahpass_party_play_time_2 = 2130837689;
    public static final int noahpass_party_play_time_3 = 2130837690;
    public static final int noahpass_party_play_time_4 = 2130837691;
    public static final int noahpass_party_play_time_5 = 2130837692;
    public static final int noahpass_party_play_time_finish = 2130837693;
    public static final int noahpass_party_play_time_x = 2130837694;
    /**
     * popup_base and popup_close take 2130837695 and 2130837696.
     */
    public static final int noahpass_party_popup_base = 2130837695;
    public static final int noahpass_party_popup_close = 2130837696;
    /**
     * tutorial_img1 to tutorial_img4 take 2130837697 to 2130837700, so img n equals 2130837696 +
     * n; tutorial_pattern follows at 2130837701.
     */
    public static final int noahpass_party_tutorial_img1 = 2130837697;
    public static final int noahpass_party_tutorial_img2 = 2130837698;
    public static final int noahpass_party_tutorial_img3 = 2130837699;
    public static final int noahpass_party_tutorial_img4 = 2130837700;
    public static final int noahpass_party_tutorial_pattern = 2130837701;
    /**
     * powered_by_google dark and light take 2130837702 and 2130837703.
     */
    public static final int powered_by_google_dark = 2130837702;
    public static final int powered_by_google_light = 2130837703;
    /**
     * The final five constants take 2130837704 to 2130837708, the highest value here, so
     * 2130837709 is the next value not yet used in this run.
     */
    public static final int unityads_background_button_pause = 2130837704;
    public static final int unityads_icon_play = 2130837705;
    public static final int unityads_icon_speaker_base = 2130837706;
    public static final int unityads_icon_speaker_triangle = 2130837707;
    public static final int unityads_icon_speaker_waves = 2130837708;
}
