/*
 * Holds integer constants, one per style or theme name, for code that needs a style identifier as
 * a plain int. The values fill 2131230720 through 2131230788 with no gaps or repeats. Fields are
 * sorted by name, but the values do not follow that order.
 */
package com.calvotor.PuyoTouch;

/**
 * All fields are compile-time constants, so Java copies their values into the class files of code
 * that reads them. A changed value here reaches that code only after it is compiled again.
 */
public final class StyleIds
{
  /**
   * Names starting with a capital letter sort first, so the app themes come before the lowercase
   * style groups. AppTheme holds the highest value in the class, 2131230788.
   */
  public static final int AppBaseTheme = 2131230787;
  public static final int AppTheme = 2131230788;
  public static final int Theme_IAPTheme = 2131230782;
  /**
   * The four Wallet fragment entries take 2131230783 through 2131230786. The Button, DetailsHeader
   * and Details text appearances are numbered in the reverse of their listed order.
   */
  public static final int WalletFragmentDefaultButtonTextAppearance = 2131230785;
  public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131230784;
  public static final int WalletFragmentDefaultDetailsTextAppearance = 2131230783;
  public static final int WalletFragmentDefaultStyle = 2131230786;
  /**
   * The two square theme entries hold 2131230780 and 2131230781, just below the Wallet range.
   */
  public static final int jp_synotia_sdk_square_theme = 2131230780;
  public static final int jp_synotia_sdk_square_theme_fullscreen = 2131230781;
  public static final int noahpass_party_common_buttonstyle_a = 2131230722;
  public static final int noahpass_party_common_buttonstyle_b = 2131230723;
  public static final int noahpass_party_common_buttonstyle_base = 2131230721;
  public static final int noahpass_party_common_buttonstyle_c = 2131230724;
  public static final int noahpass_party_common_emptyviewstyle = 2131230729;
  public static final int noahpass_party_common_menustyle = 2131230778;
  /**
   * textboxstyle holds the lowest value, 2131230720, even though it is listed after the button,
   * emptyview and menu styles. To find the name for a number, search by value rather than by
   * position.
   */
  public static final int noahpass_party_common_textboxstyle = 2131230720;
  public static final int noahpass_party_common_textstyle_button = 2131230740;
  public static final int noahpass_party_common_textstyle_empty = 2131230777;
  public static final int noahpass_party_common_textstyle_header = 2131230730;
  public static final int noahpass_party_common_textstyle_headline = 2131230739;
  public static final int noahpass_party_common_textstyle_icon_overlay = 2131230741;
  public static final int noahpass_party_common_textstyle_link = 2131230742;
  public static final int noahpass_party_common_textstyle_main = 2131230732;
  public static final int noahpass_party_common_textstyle_main_bold = 2131230731;
  public static final int noahpass_party_common_textstyle_menu = 2131230736;
  public static final int noahpass_party_common_textstyle_notice_count = 2131230733;
  public static final int noahpass_party_common_textstyle_notice_read = 2131230734;
  public static final int noahpass_party_common_textstyle_notice_unread = 2131230735;
  public static final int noahpass_party_common_textstyle_selectright = 2131230766;
  public static final int noahpass_party_common_textstyle_subject = 2131230745;
  public static final int noahpass_party_common_textstyle_textbox = 2131230738;
  /**
   * The groups from here on sort by their middle word (etc, friend, park, play, tutorial), and
   * each group's values are scattered across the shared range. For example, the park tab button
   * style is 2131230726 while the park tab text style is 2131230750.
   */
  public static final int noahpass_party_etc_buttonstyle_menu = 2131230725;
  public static final int noahpass_party_etc_textstyle_menu_button = 2131230767;
  public static final int noahpass_party_friend_textstyle_online_state = 2131230737;
  public static final int noahpass_party_friend_textstyle_profile_id = 2131230747;
  public static final int noahpass_party_friend_textstyle_profile_name = 2131230746;
  public static final int noahpass_party_park_buttonstyle_create_select = 2131230727;
  public static final int noahpass_party_park_buttonstyle_feature = 2131230728;
  public static final int noahpass_party_park_buttonstyle_tab = 2131230726;
  public static final int noahpass_party_park_menustyle = 2131230779;
  public static final int noahpass_party_park_textstyle_button_create_select = 2131230759;
  public static final int noahpass_party_park_textstyle_button_feature = 2131230762;
  public static final int noahpass_party_park_textstyle_caption_create = 2131230760;
  public static final int noahpass_party_park_textstyle_create_confirm_detail = 2131230764;
  public static final int noahpass_party_park_textstyle_create_confirm_label = 2131230763;
  /**
   * The five detail text styles are listed creator, info, message, name, status, but numbered
   * 2131230775, 2131230776, 2131230774, 2131230773 and 2131230772.
   */
  public static final int noahpass_party_park_textstyle_detail_creator = 2131230775;
  public static final int noahpass_party_park_textstyle_detail_info = 2131230776;
  public static final int noahpass_party_park_textstyle_detail_message = 2131230774;
  public static final int noahpass_party_park_textstyle_detail_name = 2131230773;
  public static final int noahpass_party_park_textstyle_detail_status = 2131230772;
  public static final int noahpass_party_park_textstyle_id = 2131230768;
  public static final int noahpass_party_park_textstyle_inviter = 2131230757;
  public static final int noahpass_party_park_textstyle_menu_off = 2131230749;
  public static final int noahpass_party_park_textstyle_menu_on = 2131230748;
  public static final int noahpass_party_park_textstyle_myroom_comment = 2131230761;
  public static final int noahpass_party_park_textstyle_name = 2131230755;
  public static final int noahpass_party_park_textstyle_open_body = 2131230752;
  public static final int noahpass_party_park_textstyle_open_limit = 2131230754;
  public static final int noahpass_party_park_textstyle_open_status = 2131230753;
  public static final int noahpass_party_park_textstyle_open_subject = 2131230751;
  public static final int noahpass_party_park_textstyle_play = 2131230758;
  public static final int noahpass_party_park_textstyle_rank_name = 2131230743;
  public static final int noahpass_party_park_textstyle_rank_score = 2131230744;
  public static final int noahpass_party_park_textstyle_status = 2131230756;
  public static final int noahpass_party_park_textstyle_tab = 2131230750;
  /**
   * The last four entries, the play and tutorial text styles, hold values from 2131230765 to
   * 2131230771.
   */
  public static final int noahpass_party_play_textstyle_count = 2131230770;
  public static final int noahpass_party_play_textstyle_matching = 2131230771;
  public static final int noahpass_party_play_textstyle_remain = 2131230769;
  public static final int noahpass_party_tutorial_textstyle_message = 2131230765;
}
