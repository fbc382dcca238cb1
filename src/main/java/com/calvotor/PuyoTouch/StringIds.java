/*
 * Maps names to fixed int ids. The names fall into prefix groups: unityads_, common_, gamehelper_,
 * a large jp_synotia_sdk_square_ group, and a few unprefixed entries. There are no methods and no
 * instance state: callers read a field directly, and because each field is a compile-time
 * constant, its value is copied into the caller's compiled code. Fields are declared in
 * alphabetical order by name. Their values form numeric runs that follow a different order, so
 * neighbouring lines often hold distant numbers. The smallest value is unityads_lib_name
 * (2131034112) and the largest is app_name (2131034512).
 */
package com.calvotor.PuyoTouch;

/**
 * Holds only public static final int fields with literal values. Under Java's constant rules, any
 * class that reads one has the literal compiled in. After changing a value here, every class that
 * reads it must be recompiled, or it keeps the old number. The same rule lets these fields serve
 * as switch case labels, so two equal values used in one switch would fail to compile.
 */
public final class StringIds {
    /**
     * accept (2131034471) and decline (2131034472) are one apart, but name sorting places decline
     * much further down. To find neighbours by value, compare numbers rather than scanning nearby
     * lines.
     */
    public static final int accept = 2131034471;
    /**
     * app_id (2131034511) and app_name (2131034512) are the two largest values in the class. The
     * next highest is gamehelper_unknown_error at 2131034510. Any new value placed above these
     * would extend the top of the range.
     */
    public static final int app_id = 2131034511;
    public static final int app_name = 2131034512;
    /**
     * The 31 common_ fields, together with the commono_ one, take each value from 2131034475 to
     * 2131034505 exactly once, with no gaps. The value order does not follow the name order. For
     * example, common_google_play_services_notification_ticker is declared near the end of the
     * group but holds the lowest value, 2131034475.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131034478;
    public static final int common_android_wear_update_text = 2131034491;
    public static final int common_android_wear_update_title = 2131034489;
    /**
     * The enable trio ascends title, text, button: 2131034485, 2131034486, 2131034487. Name
     * sorting reverses that to button, text, title. The install trio also ascends from title
     * (2131034481) through the phone and tablet texts (482, 483) to the button (484).
     */
    public static final int common_google_play_services_enable_button = 2131034487;
    public static final int common_google_play_services_enable_text = 2131034486;
    public static final int common_google_play_services_enable_title = 2131034485;
    /**
     * requested_by_msg (2131034480) sits directly between needs_enabling_title (2131034479) and
     * install_title (2131034481). Its value therefore follows the notification entries rather than
     * its alphabetical neighbours.
     */
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131034480;
    public static final int common_google_play_services_install_button = 2131034484;
    public static final int common_google_play_services_install_text_phone = 2131034482;
    public static final int common_google_play_services_install_text_tablet = 2131034483;
    public static final int common_google_play_services_install_title = 2131034481;
    /**
     * Each title/text pair here holds consecutive values with the title one lower: invalid_account
     * is 2131034494 then 2131034495, and network_error is 2131034492 then 2131034493. The
     * unsupported and sign_in_failed pairs below follow the same pattern.
     */
    public static final int common_google_play_services_invalid_account_text = 2131034495;
    public static final int common_google_play_services_invalid_account_title = 2131034494;
    public static final int common_google_play_services_needs_enabling_title = 2131034479;
    public static final int common_google_play_services_network_error_text = 2131034493;
    public static final int common_google_play_services_network_error_title = 2131034492;
    /**
     * The notification entries sit at the very bottom of the common_ run. The ticker is
     * 2131034475, needs_installation_title is 2131034476, and needs_update_title is 2131034477.
     * The wear notification text follows at 2131034478.
     */
    public static final int common_google_play_services_notification_needs_installation_title = 2131034476;
    public static final int common_google_play_services_notification_needs_update_title = 2131034477;
    public static final int common_google_play_services_notification_ticker = 2131034475;
    public static final int common_google_play_services_sign_in_failed_text = 2131034505;
    public static final int common_google_play_services_sign_in_failed_title = 2131034504;
    public static final int common_google_play_services_unknown_issue = 2131034496;
    public static final int common_google_play_services_unsupported_text = 2131034498;
    public static final int common_google_play_services_unsupported_title = 2131034497;
    /**
     * The update entries interleave with the wear ones by value: update_title 2131034488, wear
     * update_title 2131034489, update_text 2131034490, wear update_text 2131034491. update_button
     * comes later at 2131034499, eleven above update_title.
     */
    public static final int common_google_play_services_update_button = 2131034499;
    public static final int common_google_play_services_update_text = 2131034490;
    public static final int common_google_play_services_update_title = 2131034488;
    public static final int common_open_on_phone = 2131034502;
    /**
     * The short and long sign-in button texts are consecutive (2131034500, 2131034501), followed
     * by common_open_on_phone at 2131034502.
     */
    public static final int common_signin_button_text = 2131034500;
    public static final int common_signin_button_text_long = 2131034501;
    /**
     * This name sorts after every common_ name because the underscore character orders before the
     * letter o. Its value, 2131034503, still falls inside the common_ run, between open_on_phone
     * (2131034502) and sign_in_failed_title (2131034504).
     */
    public static final int commono_google_play_services_api_unavailable_text = 2131034503;
    /**
     * The calendar title (2131034473) is one below its message (2131034474). Both sit directly
     * under the first common_ value, 2131034475.
     */
    public static final int create_calendar_message = 2131034474;
    public static final int create_calendar_title = 2131034473;
    public static final int decline = 2131034472;
    /**
     * The four gamehelper_ values are 2131034507 to 2131034510. sign_in_failed is the lowest at
     * 2131034507, although app_misconfigured (2131034508) sorts first by name. These four fill the
     * gap between wallet_buy_button_place_holder (2131034506) and app_id (2131034511).
     */
    public static final int gamehelper_app_misconfigured = 2131034508;
    public static final int gamehelper_license_failed = 2131034509;
    public static final int gamehelper_sign_in_failed = 2131034507;
    public static final int gamehelper_unknown_error = 2131034510;
    /**
     * Every jp_synotia_sdk_square_ id falls between entries 10 (2131034122) and 350 (2131034462).
     * Callers may reach these by name, so the prefix is part of the contract, not decoration.
     */
    public static final int jp_synotia_sdk_square_button_accept = 2131034173;
    /**
     * The accept/reject values come in two consecutive pairs: the plain pair at 2131034173 and
     * 2131034174, then the plaza pair at 2131034175 and 2131034176. The plaza variants are
     * therefore always exactly two above their plain counterparts.
     */
    public static final int jp_synotia_sdk_square_button_accept_plaza = 2131034175;
    public static final int jp_synotia_sdk_square_button_add = 2131034267;
    public static final int jp_synotia_sdk_square_button_add_friends = 2131034233;
    public static final int jp_synotia_sdk_square_button_add_group = 2131034369;
    public static final int jp_synotia_sdk_square_button_add_to_friend = 2131034398;
    public static final int jp_synotia_sdk_square_button_authenticate = 2131034350;
    public static final int jp_synotia_sdk_square_button_back = 2131034417;
    public static final int jp_synotia_sdk_square_button_back_to_add_friend = 2131034286;
    public static final int jp_synotia_sdk_square_button_back_to_profile = 2131034285;
    public static final int jp_synotia_sdk_square_button_bbs = 2131034389;
    /**
     * block (2131034189), invisible (2131034190) and visible (2131034191) are consecutive. Their
     * dialog_confirm counterparts order differently: invisible 2131034194, block 2131034195,
     * visible 2131034196. Pairing a button with its dialog therefore cannot rely on a fixed
     * offset.
     */
    public static final int jp_synotia_sdk_square_button_block = 2131034189;
    public static final int jp_synotia_sdk_square_button_close_guide = 2131034431;
    public static final int jp_synotia_sdk_square_button_confirm = 2131034433;
    public static final int jp_synotia_sdk_square_button_contact_us = 2131034244;
    public static final int jp_synotia_sdk_square_button_create = 2131034215;
    public static final int jp_synotia_sdk_square_button_create_plaza = 2131034207;
    public static final int jp_synotia_sdk_square_button_decide = 2131034272;
    public static final int jp_synotia_sdk_square_button_delete_group = 2131034366;
    public static final int jp_synotia_sdk_square_button_delete_plaza = 2131034230;
    public static final int jp_synotia_sdk_square_button_edit = 2131034266;
    public static final int jp_synotia_sdk_square_button_edit_friend = 2131034461;
    public static final int jp_synotia_sdk_square_button_find_friends_from_contacts = 2131034353;
    public static final int jp_synotia_sdk_square_button_find_plaza = 2131034383;
    public static final int jp_synotia_sdk_square_button_forgot_password = 2131034328;
    public static final int jp_synotia_sdk_square_button_friend = 2131034439;
    public static final int jp_synotia_sdk_square_button_friend_list = 2131034400;
    public static final int jp_synotia_sdk_square_button_friend_recommend = 2131034402;
    public static final int jp_synotia_sdk_square_button_group = 2131034268;
    public static final int jp_synotia_sdk_square_button_help = 2131034241;
    /**
     * play_app (2131034192) and install (2131034193) sit just before the three dialog_confirm
     * values. play (2131034197) and join (2131034198) come right after those values.
     */
    public static final int jp_synotia_sdk_square_button_install = 2131034193;
    public static final int jp_synotia_sdk_square_button_invisible = 2131034190;
    public static final int jp_synotia_sdk_square_button_invisible_friends = 2131034245;
    public static final int jp_synotia_sdk_square_button_invite = 2131034171;
    public static final int jp_synotia_sdk_square_button_invite_friend = 2131034462;
    public static final int jp_synotia_sdk_square_button_join = 2131034198;
    public static final int jp_synotia_sdk_square_button_login = 2131034289;
    public static final int jp_synotia_sdk_square_button_mail_password = 2131034237;
    public static final int jp_synotia_sdk_square_button_modify = 2131034301;
    public static final int jp_synotia_sdk_square_button_myplaza = 2131034381;
    public static final int jp_synotia_sdk_square_button_myroom = 2131034432;
    public static final int jp_synotia_sdk_square_button_next = 2131034427;
    public static final int jp_synotia_sdk_square_button_offer = 2131034236;
    public static final int jp_synotia_sdk_square_button_only_this_app = 2131034276;
    public static final int jp_synotia_sdk_square_button_own = 2131034440;
    public static final int jp_synotia_sdk_square_button_play = 2131034197;
    public static final int jp_synotia_sdk_square_button_play_app = 2131034192;
    public static final int jp_synotia_sdk_square_button_playing = 2131034172;
    public static final int jp_synotia_sdk_square_button_plaza_create = 2131034382;
    public static final int jp_synotia_sdk_square_button_plaza_last_input = 2131034391;
    public static final int jp_synotia_sdk_square_button_plaza_ranking = 2131034218;
    public static final int jp_synotia_sdk_square_button_plaza_rule = 2131034217;
    public static final int jp_synotia_sdk_square_button_privacy_policy = 2131034240;
    public static final int jp_synotia_sdk_square_button_profile = 2131034235;
    public static final int jp_synotia_sdk_square_button_register = 2131034255;
    public static final int jp_synotia_sdk_square_button_reject = 2131034174;
    public static final int jp_synotia_sdk_square_button_reject_plaza = 2131034176;
    public static final int jp_synotia_sdk_square_button_report = 2131034399;
    public static final int jp_synotia_sdk_square_button_resent_sms = 2131034351;
    public static final int jp_synotia_sdk_square_button_rule = 2131034243;
    public static final int jp_synotia_sdk_square_button_search = 2131034179;
    public static final int jp_synotia_sdk_square_button_select_member = 2131034363;
    public static final int jp_synotia_sdk_square_button_send_mail = 2131034335;
    public static final int jp_synotia_sdk_square_button_settings = 2131034234;
    public static final int jp_synotia_sdk_square_button_show_all = 2131034275;
    public static final int jp_synotia_sdk_square_button_skip = 2131034352;
    public static final int jp_synotia_sdk_square_button_start = 2131034426;
    public static final int jp_synotia_sdk_square_button_support = 2131034242;
    public static final int jp_synotia_sdk_square_button_terms = 2131034239;
    public static final int jp_synotia_sdk_square_button_unapproved = 2131034392;
    public static final int jp_synotia_sdk_square_button_unregister_phone_number = 2131034339;
    public static final int jp_synotia_sdk_square_button_update = 2131034365;
    public static final int jp_synotia_sdk_square_button_visible = 2131034191;
    public static final int jp_synotia_sdk_square_button_wait_to_approve = 2131034401;
    /**
     * The relative-time labels and date formats form one run, from the smallest unit upward.
     * second_before is 2131034161, minute_before 2131034162, and hour_before 2131034163, followed
     * by date_format_without_year 2131034164 and date_format_with_year 2131034165.
     */
    public static final int jp_synotia_sdk_square_date_format_with_year = 2131034165;
    public static final int jp_synotia_sdk_square_date_format_without_year = 2131034164;
    public static final int jp_synotia_sdk_square_dialog_confirm_block = 2131034195;
    public static final int jp_synotia_sdk_square_dialog_confirm_invisible = 2131034194;
    public static final int jp_synotia_sdk_square_dialog_confirm_visible = 2131034196;
    public static final int jp_synotia_sdk_square_dialog_error_message = 2131034183;
    public static final int jp_synotia_sdk_square_dialog_request_friend = 2131034182;
    /**
     * The three tel formats are 2131034355 (country_code), 2131034356 (country_jp) and 2131034357
     * (code_jp). They follow label_country_code at 2131034354.
     */
    public static final int jp_synotia_sdk_square_format_tel_code_jp = 2131034357;
    public static final int jp_synotia_sdk_square_format_tel_country_code = 2131034355;
    public static final int jp_synotia_sdk_square_format_tel_country_jp = 2131034356;
    /**
     * The hint_ names are not one run: hint_plaza_name is 2131034270, hint_input_name 2131034273,
     * hint_group_name 2131034274, and hint_comment 2131034377. input_id_hint (2131034269) does not
     * start with hint_, so it sorts under "input" even though its value sits just below
     * hint_plaza_name.
     */
    public static final int jp_synotia_sdk_square_hint_comment = 2131034377;
    public static final int jp_synotia_sdk_square_hint_group_name = 2131034274;
    public static final int jp_synotia_sdk_square_hint_input_name = 2131034273;
    public static final int jp_synotia_sdk_square_hint_plaza_name = 2131034270;
    public static final int jp_synotia_sdk_square_input_id_hint = 2131034269;
    public static final int jp_synotia_sdk_square_label_access_point = 2131034436;
    public static final int jp_synotia_sdk_square_label_account_setting = 2131034441;
    public static final int jp_synotia_sdk_square_label_achivement = 2131034374;
    /**
     * The two allow_ search labels (2131034258, 2131034259) and timeline_setting (2131034260) lead
     * directly into the five arrow_ labels. Those run from send_my_activity (2131034261) through
     * game_start, create_plaza and join_plaza to get_medal_activity (2131034265).
     */
    public static final int jp_synotia_sdk_square_label_allow_id_search = 2131034258;
    public static final int jp_synotia_sdk_square_label_allow_location_search = 2131034259;
    public static final int jp_synotia_sdk_square_label_applicant = 2131034435;
    public static final int jp_synotia_sdk_square_label_arrow_send_my_activity = 2131034261;
    public static final int jp_synotia_sdk_square_label_arrow_show_create_plaza_activity = 2131034263;
    public static final int jp_synotia_sdk_square_label_arrow_show_game_start_activity = 2131034262;
    public static final int jp_synotia_sdk_square_label_arrow_show_get_medal_activity = 2131034265;
    public static final int jp_synotia_sdk_square_label_arrow_show_join_plaza_activity = 2131034264;
    public static final int jp_synotia_sdk_square_label_authenticate_number = 2131034349;
    public static final int jp_synotia_sdk_square_label_bbs = 2131034390;
    public static final int jp_synotia_sdk_square_label_change_mail_address = 2131034442;
    public static final int jp_synotia_sdk_square_label_change_password = 2131034443;
    public static final int jp_synotia_sdk_square_label_check_privacy_policy = 2131034254;
    public static final int jp_synotia_sdk_square_label_comment = 2131034373;
    public static final int jp_synotia_sdk_square_label_country_code = 2131034354;
    public static final int jp_synotia_sdk_square_label_current_password = 2131034251;
    public static final int jp_synotia_sdk_square_label_do_not_show_popup_today = 2131034444;
    public static final int jp_synotia_sdk_square_label_dummy_password = 2131034271;
    public static final int jp_synotia_sdk_square_label_friend = 2131034170;
    public static final int jp_synotia_sdk_square_label_friend_list = 2131034409;
    public static final int jp_synotia_sdk_square_label_group = 2131034169;
    public static final int jp_synotia_sdk_square_label_hour_before = 2131034163;
    public static final int jp_synotia_sdk_square_label_id = 2131034256;
    public static final int jp_synotia_sdk_square_label_input_friend_id = 2131034178;
    public static final int jp_synotia_sdk_square_label_invitation = 2131034450;
    public static final int jp_synotia_sdk_square_label_invite_from = 2131034232;
    public static final int jp_synotia_sdk_square_label_login = 2131034288;
    /**
     * The account form labels are mostly consecutive. mail_address is 2131034246, password
     * 2131034247, notice_password 2131034248, mail_address_reinput 2131034249, password_reinput
     * 2131034250, and current, new and new_reinput password are 2131034251 to 2131034253.
     * check_privacy_policy (2131034254) and button_register (2131034255) close the run.
     */
    public static final int jp_synotia_sdk_square_label_mail_address = 2131034246;
    public static final int jp_synotia_sdk_square_label_mail_address_reinput = 2131034249;
    public static final int jp_synotia_sdk_square_label_member = 2131034364;
    public static final int jp_synotia_sdk_square_label_minute_before = 2131034162;
    public static final int jp_synotia_sdk_square_label_myroom = 2131034376;
    public static final int jp_synotia_sdk_square_label_myroom_setting = 2131034380;
    public static final int jp_synotia_sdk_square_label_new_password = 2131034252;
    public static final int jp_synotia_sdk_square_label_new_password_reinput = 2131034253;
    public static final int jp_synotia_sdk_square_label_not_registered = 2131034338;
    /**
     * The four notice_ labels run 2131034322 to 2131034325 in the order invited_friend, not_input,
     * not_match, not_check. That differs from the alphabetical order used here.
     */
    public static final int jp_synotia_sdk_square_label_notice_invited_friend = 2131034322;
    public static final int jp_synotia_sdk_square_label_notice_not_check = 2131034325;
    public static final int jp_synotia_sdk_square_label_notice_not_input = 2131034323;
    public static final int jp_synotia_sdk_square_label_notice_not_match = 2131034324;
    public static final int jp_synotia_sdk_square_label_notice_password = 2131034248;
    public static final int jp_synotia_sdk_square_label_notification_count_over9 = 2131034396;
    /**
     * label_on (2131034415) is one below label_off (2131034416), which is the reverse of their
     * declaration order. button_back follows at 2131034417.
     */
    public static final int jp_synotia_sdk_square_label_off = 2131034416;
    public static final int jp_synotia_sdk_square_label_offline = 2131034167;
    public static final int jp_synotia_sdk_square_label_on = 2131034415;
    public static final int jp_synotia_sdk_square_label_online = 2131034166;
    public static final int jp_synotia_sdk_square_label_password = 2131034247;
    public static final int jp_synotia_sdk_square_label_password_reinput = 2131034250;
    public static final int jp_synotia_sdk_square_label_password_reset = 2131034329;
    /**
     * person_and_over (2131034326) and person_and_under (2131034327) are consecutive and sit
     * directly above the notice_ labels.
     */
    public static final int jp_synotia_sdk_square_label_person_and_over = 2131034326;
    public static final int jp_synotia_sdk_square_label_person_and_under = 2131034327;
    public static final int jp_synotia_sdk_square_label_phone_number = 2131034337;
    public static final int jp_synotia_sdk_square_label_playing_games = 2131034375;
    /**
     * The plaza status labels form one run: open 2131034199, close 2131034200, wait_to_open
     * 2131034201, wanted 2131034202, wait_to_approve 2131034203, invite 2131034204, not_join
     * 2131034205, join 2131034206. Name sorting scatters these across several lines.
     */
    public static final int jp_synotia_sdk_square_label_plaza_close = 2131034200;
    public static final int jp_synotia_sdk_square_label_plaza_creator = 2131034222;
    /**
     * The plaza edit labels run 2131034208 (name) to 2131034214 (members). button_create_plaza
     * (2131034207) sits just below them and button_create (2131034215) just above, so the edit
     * form's labels lie between its two create buttons.
     */
    public static final int jp_synotia_sdk_square_label_plaza_edit_max_person = 2131034212;
    public static final int jp_synotia_sdk_square_label_plaza_edit_members = 2131034214;
    public static final int jp_synotia_sdk_square_label_plaza_edit_min_person = 2131034211;
    public static final int jp_synotia_sdk_square_label_plaza_edit_name = 2131034208;
    public static final int jp_synotia_sdk_square_label_plaza_edit_rule = 2131034210;
    public static final int jp_synotia_sdk_square_label_plaza_edit_time_limit = 2131034213;
    public static final int jp_synotia_sdk_square_label_plaza_edit_type = 2131034209;
    public static final int jp_synotia_sdk_square_label_plaza_feature = 2131034395;
    public static final int jp_synotia_sdk_square_label_plaza_id = 2131034257;
    public static final int jp_synotia_sdk_square_label_plaza_invite = 2131034204;
    public static final int jp_synotia_sdk_square_label_plaza_inviter = 2131034397;
    public static final int jp_synotia_sdk_square_label_plaza_join = 2131034206;
    public static final int jp_synotia_sdk_square_label_plaza_list_ranking = 2131034388;
    public static final int jp_synotia_sdk_square_label_plaza_list_rule = 2131034384;
    public static final int jp_synotia_sdk_square_label_plaza_manual_approval = 2131034336;
    public static final int jp_synotia_sdk_square_label_plaza_member = 2131034221;
    public static final int jp_synotia_sdk_square_label_plaza_not_join = 2131034205;
    public static final int jp_synotia_sdk_square_label_plaza_open = 2131034199;
    public static final int jp_synotia_sdk_square_label_plaza_ranking = 2131034219;
    public static final int jp_synotia_sdk_square_label_plaza_ranking_without_rank = 2131034220;
    public static final int jp_synotia_sdk_square_label_plaza_recommend = 2131034385;
    public static final int jp_synotia_sdk_square_label_plaza_timelimit = 2131034387;
    public static final int jp_synotia_sdk_square_label_plaza_type_friend = 2131034394;
    public static final int jp_synotia_sdk_square_label_plaza_type_open = 2131034393;
    public static final int jp_synotia_sdk_square_label_plaza_wait_to_approve = 2131034203;
    public static final int jp_synotia_sdk_square_label_plaza_wait_to_open = 2131034201;
    public static final int jp_synotia_sdk_square_label_plaza_wanted = 2131034202;
    public static final int jp_synotia_sdk_square_label_profile = 2131034168;
    public static final int jp_synotia_sdk_square_label_register_account = 2131034287;
    /**
     * The report labels ascend picture 2131034445, name 2131034446, comment 2131034447. They are
     * followed directly by message_report (2131034448) and message_confirm_report (2131034449).
     */
    public static final int jp_synotia_sdk_square_label_report_comment = 2131034447;
    public static final int jp_synotia_sdk_square_label_report_name = 2131034446;
    public static final int jp_synotia_sdk_square_label_report_picture = 2131034445;
    public static final int jp_synotia_sdk_square_label_rule = 2131034216;
    public static final int jp_synotia_sdk_square_label_sandbox = 2131034437;
    public static final int jp_synotia_sdk_square_label_search_nearly_friend = 2131034180;
    public static final int jp_synotia_sdk_square_label_search_plaza = 2131034386;
    public static final int jp_synotia_sdk_square_label_second_before = 2131034161;
    public static final int jp_synotia_sdk_square_label_send_to_friend = 2131034181;
    public static final int jp_synotia_sdk_square_label_sent_password_reset = 2131034330;
    public static final int jp_synotia_sdk_square_label_switch_account = 2131034290;
    public static final int jp_synotia_sdk_square_label_timeline_setting = 2131034260;
    public static final int jp_synotia_sdk_square_label_tutorial_login = 2131034428;
    public static final int jp_synotia_sdk_square_label_version = 2131034238;
    public static final int jp_synotia_sdk_square_label_your_id = 2131034177;
    /**
     * The menu values mirror the first five titles in the same order, each 34 higher. For example,
     * menu_home is 2131034156 and title_home is 2131034122, and menu_etc is 2131034160 against
     * title_etc at 2131034126. Name sorting lists the menus as etc, friend, home, medal, plaza,
     * hiding that order.
     */
    public static final int jp_synotia_sdk_square_menu_etc = 2131034160;
    public static final int jp_synotia_sdk_square_menu_friend = 2131034157;
    public static final int jp_synotia_sdk_square_menu_home = 2131034156;
    public static final int jp_synotia_sdk_square_menu_medal = 2131034159;
    public static final int jp_synotia_sdk_square_menu_plaza = 2131034158;
    public static final int jp_synotia_sdk_square_message_account_create = 2131034283;
    public static final int jp_synotia_sdk_square_message_account_notice = 2131034438;
    public static final int jp_synotia_sdk_square_message_already_friend = 2131034299;
    public static final int jp_synotia_sdk_square_message_already_registered_mail = 2131034280;
    public static final int jp_synotia_sdk_square_message_applicant = 2131034434;
    public static final int jp_synotia_sdk_square_message_application_not_installed = 2131034282;
    /**
     * The six not_found messages run 2131034303 to 2131034308 in the order friend, editable,
     * selectable, invisible, invitable, approvable.
     */
    public static final int jp_synotia_sdk_square_message_approvable_members_not_found = 2131034308;
    public static final int jp_synotia_sdk_square_message_confirm_report = 2131034449;
    public static final int jp_synotia_sdk_square_message_confirm_send_contacts = 2131034347;
    public static final int jp_synotia_sdk_square_message_confirm_to_access_contacts = 2131034345;
    public static final int jp_synotia_sdk_square_message_cooperation_contacts = 2131034334;
    public static final int jp_synotia_sdk_square_message_count_down_finished = 2131034457;
    public static final int jp_synotia_sdk_square_message_delete_group = 2131034367;
    public static final int jp_synotia_sdk_square_message_delete_plaza = 2131034231;
    public static final int jp_synotia_sdk_square_message_editable_friends_not_found = 2131034304;
    /**
     * The six empty_ messages take 2131034463 to 2131034468. By value the order is notice, open,
     * waiting, invite, closed, find, which differs from their declaration order.
     */
    public static final int jp_synotia_sdk_square_message_empty_closed = 2131034467;
    public static final int jp_synotia_sdk_square_message_empty_find = 2131034468;
    public static final int jp_synotia_sdk_square_message_empty_invite = 2131034466;
    public static final int jp_synotia_sdk_square_message_empty_notice = 2131034463;
    public static final int jp_synotia_sdk_square_message_empty_open = 2131034464;
    public static final int jp_synotia_sdk_square_message_empty_waiting = 2131034465;
    public static final int jp_synotia_sdk_square_message_expired_authenticate_number = 2131034362;
    /**
     * failed_to_get_location (2131034452) is one below getting_location (2131034453). select_icon,
     * remain, second and count_down_finished follow at 2131034454 to 2131034457.
     */
    public static final int jp_synotia_sdk_square_message_failed_to_get_location = 2131034452;
    public static final int jp_synotia_sdk_square_message_failed_to_invoke_app = 2131034281;
    public static final int jp_synotia_sdk_square_message_friend_id = 2131034460;
    public static final int jp_synotia_sdk_square_message_friend_not_found = 2131034303;
    public static final int jp_synotia_sdk_square_message_getting_location = 2131034453;
    public static final int jp_synotia_sdk_square_message_group_deleted = 2131034360;
    public static final int jp_synotia_sdk_square_message_illegal_password = 2131034300;
    public static final int jp_synotia_sdk_square_message_includes_taboo = 2131034310;
    public static final int jp_synotia_sdk_square_message_input_incomplete = 2131034341;
    /**
     * The phone and contacts steps share one run from 2131034341 to 2131034353. It starts with
     * input_incomplete, input_phone_number and input_policy, then sms_authenticate_finished,
     * confirm_to_access_contacts, sent_sms, confirm_send_contacts and sent_contacts. It ends with
     * label_authenticate_number, button_authenticate, button_resent_sms, button_skip and
     * button_find_friends_from_contacts.
     */
    public static final int jp_synotia_sdk_square_message_input_phone_number = 2131034342;
    public static final int jp_synotia_sdk_square_message_input_policy = 2131034343;
    public static final int jp_synotia_sdk_square_message_invalid_authentication_number = 2131034371;
    public static final int jp_synotia_sdk_square_message_invalid_mail_address = 2131034312;
    public static final int jp_synotia_sdk_square_message_invalid_password = 2131034313;
    public static final int jp_synotia_sdk_square_message_invalid_phone_number = 2131034370;
    public static final int jp_synotia_sdk_square_message_invisible_friends_not_found = 2131034306;
    public static final int jp_synotia_sdk_square_message_invitable_friends_not_found = 2131034307;
    public static final int jp_synotia_sdk_square_message_invitation = 2131034451;
    public static final int jp_synotia_sdk_square_message_invite_finished = 2131034279;
    public static final int jp_synotia_sdk_square_message_join_in_plaza = 2131034321;
    public static final int jp_synotia_sdk_square_message_login_fail = 2131034291;
    public static final int jp_synotia_sdk_square_message_login_notice = 2131034292;
    public static final int jp_synotia_sdk_square_message_login_success = 2131034284;
    public static final int jp_synotia_sdk_square_message_mail_address_notice = 2131034372;
    public static final int jp_synotia_sdk_square_message_maintainance = 2131034319;
    /**
     * message_matching (2131034458) and message_not_matched (2131034459) are consecutive. They sit
     * just below message_friend_id (2131034460).
     */
    public static final int jp_synotia_sdk_square_message_matching = 2131034458;
    public static final int jp_synotia_sdk_square_message_modify_mail = 2131034295;
    public static final int jp_synotia_sdk_square_message_modify_password = 2131034296;
    public static final int jp_synotia_sdk_square_message_myroom_setting = 2131034379;
    public static final int jp_synotia_sdk_square_message_network_error = 2131034302;
    public static final int jp_synotia_sdk_square_message_not_friend = 2131034318;
    public static final int jp_synotia_sdk_square_message_not_matched = 2131034459;
    public static final int jp_synotia_sdk_square_message_not_registered_mail = 2131034320;
    public static final int jp_synotia_sdk_square_message_notice_comment = 2131034378;
    public static final int jp_synotia_sdk_square_message_notice_phone_number = 2131034333;
    public static final int jp_synotia_sdk_square_message_optout_adid = 2131034331;
    /**
     * over_plaza_members (2131034314) leads a run of plaza outcomes: plaza_deleted 2131034315,
     * plaza_failed_to_delete 2131034316, plaza_joined 2131034317.
     */
    public static final int jp_synotia_sdk_square_message_over_plaza_members = 2131034314;
    public static final int jp_synotia_sdk_square_message_password_changed = 2131034294;
    public static final int jp_synotia_sdk_square_message_plaza_already_finished = 2131034309;
    public static final int jp_synotia_sdk_square_message_plaza_deleted = 2131034315;
    public static final int jp_synotia_sdk_square_message_plaza_failed_to_delete = 2131034316;
    public static final int jp_synotia_sdk_square_message_plaza_joined = 2131034317;
    public static final int jp_synotia_sdk_square_message_received_request = 2131034297;
    public static final int jp_synotia_sdk_square_message_registed_phone_number = 2131034361;
    public static final int jp_synotia_sdk_square_message_register_phone_number = 2131034332;
    public static final int jp_synotia_sdk_square_message_remain = 2131034455;
    public static final int jp_synotia_sdk_square_message_report = 2131034448;
    public static final int jp_synotia_sdk_square_message_requesting_friend = 2131034298;
    public static final int jp_synotia_sdk_square_message_second = 2131034456;
    public static final int jp_synotia_sdk_square_message_select_icon = 2131034454;
    public static final int jp_synotia_sdk_square_message_selectable_friends_not_found = 2131034305;
    public static final int jp_synotia_sdk_square_message_sent_contacts = 2131034348;
    public static final int jp_synotia_sdk_square_message_sent_friend_request = 2131034311;
    public static final int jp_synotia_sdk_square_message_sent_sms = 2131034346;
    public static final int jp_synotia_sdk_square_message_sms_authenticate_finished = 2131034344;
    public static final int jp_synotia_sdk_square_message_switch_account_notice = 2131034293;
    /**
     * too_many_plazas (2131034358) is one below too_many_groups (2131034359), although name
     * sorting lists groups first.
     */
    public static final int jp_synotia_sdk_square_message_too_many_groups = 2131034359;
    public static final int jp_synotia_sdk_square_message_too_many_plazas = 2131034358;
    public static final int jp_synotia_sdk_square_message_tutorial_input_name = 2131034429;
    public static final int jp_synotia_sdk_square_message_tutorial_input_name_notice = 2131034430;
    /**
     * The phone-unregister entries are consecutive: label_not_registered 2131034338,
     * button_unregister_phone_number 2131034339, message_unregister_phone_number 2131034340.
     */
    public static final int jp_synotia_sdk_square_message_unregister_phone_number = 2131034340;
    public static final int jp_synotia_sdk_square_message_unsupported = 2131034368;
    /**
     * The plaza captions run from type (2131034418) through feature, rule, member, confirm and
     * detail (2131034423). They are followed by plaza_detail_caption_detail (2131034424) and
     * caption_name (2131034425), which sorts last by name but has the highest value of the eight.
     */
    public static final int jp_synotia_sdk_square_plaza_caption_confirm = 2131034422;
    public static final int jp_synotia_sdk_square_plaza_caption_detail = 2131034423;
    public static final int jp_synotia_sdk_square_plaza_caption_feature = 2131034419;
    public static final int jp_synotia_sdk_square_plaza_caption_member = 2131034421;
    public static final int jp_synotia_sdk_square_plaza_caption_name = 2131034425;
    public static final int jp_synotia_sdk_square_plaza_caption_rule = 2131034420;
    public static final int jp_synotia_sdk_square_plaza_caption_type = 2131034418;
    public static final int jp_synotia_sdk_square_plaza_detail_caption_detail = 2131034424;
    /**
     * The plaza detail labels run setting 2131034410, timelimit 2131034411, min_max_persons
     * 2131034412, min_persons 2131034413, bbs_approval 2131034414. These continue straight into
     * label_on at 2131034415.
     */
    public static final int jp_synotia_sdk_square_plaza_label_detail_bbs_approval = 2131034414;
    public static final int jp_synotia_sdk_square_plaza_label_detail_min_max_persons = 2131034412;
    public static final int jp_synotia_sdk_square_plaza_label_detail_min_persons = 2131034413;
    public static final int jp_synotia_sdk_square_plaza_label_detail_setting = 2131034410;
    public static final int jp_synotia_sdk_square_plaza_label_detail_timelimit = 2131034411;
    /**
     * The plaza select options pair up by value: type all/friend at 2131034403 and 2131034404,
     * rule_type select/default at 2131034405 and 2131034406, and member all/random at 2131034407
     * and 2131034408. Within the rule_type pair, select is the lower value.
     */
    public static final int jp_synotia_sdk_square_plaza_select_member_all = 2131034407;
    public static final int jp_synotia_sdk_square_plaza_select_member_random = 2131034408;
    public static final int jp_synotia_sdk_square_plaza_select_rule_type_default = 2131034406;
    public static final int jp_synotia_sdk_square_plaza_select_rule_type_select = 2131034405;
    public static final int jp_synotia_sdk_square_plaza_select_type_all = 2131034403;
    public static final int jp_synotia_sdk_square_plaza_select_type_friend = 2131034404;
    /**
     * The seven spinner values run 2131034223 to 2131034229, ordered min, hour, hour_min, day,
     * day_hour, day_min, day_hour_min. That order grows with the largest unit first, unlike the
     * alphabetical order declared here.
     */
    public static final int jp_synotia_sdk_square_spinner_day = 2131034226;
    public static final int jp_synotia_sdk_square_spinner_day_hour = 2131034227;
    public static final int jp_synotia_sdk_square_spinner_day_hour_min = 2131034229;
    public static final int jp_synotia_sdk_square_spinner_day_min = 2131034228;
    public static final int jp_synotia_sdk_square_spinner_hour = 2131034224;
    public static final int jp_synotia_sdk_square_spinner_hour_min = 2131034225;
    public static final int jp_synotia_sdk_square_spinner_min = 2131034223;
    /**
     * terms_agree (2131034277) is one below terms_decline (2131034278). message_invite_finished
     * follows at 2131034279.
     */
    public static final int jp_synotia_sdk_square_terms_agree = 2131034277;
    public static final int jp_synotia_sdk_square_terms_decline = 2131034278;
    /**
     * Thirty-four title fields take each value from 2131034122 to 2131034155 exactly once. The
     * other five (edit_friends, near_friends, select_member, select_participant,
     * invisible_friends) use 2131034184 to 2131034188 in that order.
     */
    public static final int jp_synotia_sdk_square_title_add_friend = 2131034140;
    public static final int jp_synotia_sdk_square_title_add_group = 2131034144;
    public static final int jp_synotia_sdk_square_title_agreement = 2131034130;
    public static final int jp_synotia_sdk_square_title_authentication_number = 2131034143;
    public static final int jp_synotia_sdk_square_title_comment = 2131034149;
    public static final int jp_synotia_sdk_square_title_edit_friend = 2131034139;
    public static final int jp_synotia_sdk_square_title_edit_friends = 2131034184;
    public static final int jp_synotia_sdk_square_title_edit_group = 2131034145;
    public static final int jp_synotia_sdk_square_title_etc = 2131034126;
    public static final int jp_synotia_sdk_square_title_friend = 2131034123;
    public static final int jp_synotia_sdk_square_title_group = 2131034147;
    public static final int jp_synotia_sdk_square_title_group_name = 2131034146;
    public static final int jp_synotia_sdk_square_title_home = 2131034122;
    public static final int jp_synotia_sdk_square_title_inivisible_list = 2131034138;
    public static final int jp_synotia_sdk_square_title_invisible_friends = 2131034188;
    public static final int jp_synotia_sdk_square_title_login = 2131034135;
    public static final int jp_synotia_sdk_square_title_mail_address = 2131034133;
    public static final int jp_synotia_sdk_square_title_medal = 2131034125;
    public static final int jp_synotia_sdk_square_title_myroom = 2131034148;
    public static final int jp_synotia_sdk_square_title_name = 2131034132;
    public static final int jp_synotia_sdk_square_title_near_friends = 2131034185;
    public static final int jp_synotia_sdk_square_title_notice = 2131034127;
    public static final int jp_synotia_sdk_square_title_password = 2131034134;
    public static final int jp_synotia_sdk_square_title_playing_games = 2131034150;
    public static final int jp_synotia_sdk_square_title_plaza = 2131034124;
    public static final int jp_synotia_sdk_square_title_plaza_create = 2131034154;
    public static final int jp_synotia_sdk_square_title_plaza_find = 2131034153;
    public static final int jp_synotia_sdk_square_title_plaza_me = 2131034155;
    public static final int jp_synotia_sdk_square_title_profile = 2131034131;
    public static final int jp_synotia_sdk_square_title_quick_play = 2131034152;
    public static final int jp_synotia_sdk_square_title_register_account = 2131034137;
    public static final int jp_synotia_sdk_square_title_register_phone_number = 2131034142;
    public static final int jp_synotia_sdk_square_title_reset_password = 2131034141;
    public static final int jp_synotia_sdk_square_title_select_member = 2131034186;
    public static final int jp_synotia_sdk_square_title_select_participant = 2131034187;
    public static final int jp_synotia_sdk_square_title_setting = 2131034128;
    public static final int jp_synotia_sdk_square_title_support = 2131034129;
    public static final int jp_synotia_sdk_square_title_switch_account = 2131034136;
    public static final int jp_synotia_sdk_square_title_unapproved_list = 2131034151;
    /**
     * store_picture_title (2131034469) is one below store_picture_message (2131034470). The pair
     * sits right after the last empty_ message (2131034468) and right before accept (2131034471).
     */
    public static final int store_picture_message = 2131034470;
    public static final int store_picture_title = 2131034469;
    /**
     * The ten unityads_ fields hold the ten smallest values, 2131034112 to 2131034121. lib_name is
     * the lowest and default_video_length_text the highest.
     */
    public static final int unityads_buffering_text = 2131034115;
    public static final int unityads_default_video_length_text = 2131034121;
    public static final int unityads_lib_name = 2131034112;
    public static final int unityads_mute_character = 2131034114;
    /**
     * The skip-video trio is consecutive: prefix 2131034118, suffix 2131034119, text 2131034120.
     * The video_end prefix and suffix sit just below at 2131034116 and 2131034117.
     */
    public static final int unityads_skip_video_prefix = 2131034118;
    public static final int unityads_skip_video_suffix = 2131034119;
    public static final int unityads_skip_video_text = 2131034120;
    public static final int unityads_tap_to_continue = 2131034113;
    public static final int unityads_video_end_prefix = 2131034116;
    public static final int unityads_video_end_suffix = 2131034117;
    /**
     * wallet_buy_button_place_holder (2131034506) falls directly after the last common_ value
     * (2131034505) and directly before the first gamehelper_ value (2131034507). It is the only
     * entry declared after the unityads_ group.
     */
    public static final int wallet_buy_button_place_holder = 2131034506;
}
