/*
 * Holds integer constants, one per layout name, for code that needs a layout identifier as a plain
 * int. Names are in ascending alphabetical order, and values run consecutively from the first
 * field to the last, each one greater than the one before.
 */
package com.calvotor.PuyoTouch;

/**
 * All fields are compile-time constants, so Java copies their values into the class files of any
 * code that reads them. A changed value here reaches that code only once it is compiled again.
 */
public final class LayoutIds
{
  /**
   * First and lowest value. Every later field equals this value plus its position in the list, so
   * fragment_top, 33 places down, holds 2130903073.
   */
  public static final int dialog_title = 2130903040;
  /**
   * Entries sharing this prefix sort together, so the activity, dialog, fragment, grid item, list
   * item, pager item and spinner item layouts each form one contiguous run.
   */
  public static final int jp_synotia_sdk_activity_square = 2130903041;
  public static final int jp_synotia_sdk_dialog_guide = 2130903042;
  public static final int jp_synotia_sdk_dialog_popup = 2130903043;
  /**
   * Fragment layouts take the thirty-one values 2130903044 through 2130903074.
   */
  public static final int jp_synotia_sdk_fragment_add_friend = 2130903044;
  public static final int jp_synotia_sdk_fragment_app_invited = 2130903045;
  public static final int jp_synotia_sdk_fragment_create_plaza_confirm = 2130903046;
  public static final int jp_synotia_sdk_fragment_create_plaza_detail = 2130903047;
  /**
   * Digits sort before letters, which is why select_2buttons comes before select_feature.
   */
  public static final int jp_synotia_sdk_fragment_create_plaza_select_2buttons = 2130903048;
  public static final int jp_synotia_sdk_fragment_create_plaza_select_feature = 2130903049;
  public static final int jp_synotia_sdk_fragment_create_plaza_select_members = 2130903050;
  public static final int jp_synotia_sdk_fragment_create_plaza_select_rule = 2130903051;
  public static final int jp_synotia_sdk_fragment_friend_edit = 2130903052;
  public static final int jp_synotia_sdk_fragment_friend_request = 2130903053;
  /**
   * The underscore sorts before lowercase letters, so friend_edit and friend_request come before
   * friendlist.
   */
  public static final int jp_synotia_sdk_fragment_friendlist = 2130903054;
  public static final int jp_synotia_sdk_fragment_image = 2130903055;
  public static final int jp_synotia_sdk_fragment_input = 2130903056;
  public static final int jp_synotia_sdk_fragment_message_account = 2130903057;
  public static final int jp_synotia_sdk_fragment_myroom = 2130903058;
  public static final int jp_synotia_sdk_fragment_noticelist = 2130903059;
  public static final int jp_synotia_sdk_fragment_other = 2130903060;
  public static final int jp_synotia_sdk_fragment_other_agreement = 2130903061;
  public static final int jp_synotia_sdk_fragment_other_settings = 2130903062;
  public static final int jp_synotia_sdk_fragment_other_support = 2130903063;
  public static final int jp_synotia_sdk_fragment_plaza_detail = 2130903064;
  public static final int jp_synotia_sdk_fragment_plaza_for_everyone = 2130903065;
  public static final int jp_synotia_sdk_fragment_plaza_for_me = 2130903066;
  public static final int jp_synotia_sdk_fragment_quick_play_select = 2130903067;
  public static final int jp_synotia_sdk_fragment_quick_play_waiting = 2130903068;
  public static final int jp_synotia_sdk_fragment_register_phone_number = 2130903069;
  public static final int jp_synotia_sdk_fragment_setting_myroom = 2130903070;
  public static final int jp_synotia_sdk_fragment_sms_authenticate = 2130903071;
  public static final int jp_synotia_sdk_fragment_timeline = 2130903072;
  public static final int jp_synotia_sdk_fragment_top = 2130903073;
  public static final int jp_synotia_sdk_fragment_tutorial = 2130903074;
  /**
   * The single grid item layout sits between the fragment run and the list item run.
   */
  public static final int jp_synotia_sdk_griditem_application_icon = 2130903075;
  /**
   * List item layouts take the eighteen values 2130903076 through 2130903093.
   */
  public static final int jp_synotia_sdk_listitem_caption = 2130903076;
  public static final int jp_synotia_sdk_listitem_create_plaza_confirm_detail = 2130903077;
  public static final int jp_synotia_sdk_listitem_create_plaza_confirm_friend = 2130903078;
  public static final int jp_synotia_sdk_listitem_create_plaza_confirm_info = 2130903079;
  public static final int jp_synotia_sdk_listitem_create_plaza_rule = 2130903080;
  public static final int jp_synotia_sdk_listitem_friend_edit = 2130903081;
  public static final int jp_synotia_sdk_listitem_friendlist = 2130903082;
  public static final int jp_synotia_sdk_listitem_myroom_application_grid = 2130903083;
  public static final int jp_synotia_sdk_listitem_myroom_caption = 2130903084;
  public static final int jp_synotia_sdk_listitem_myroom_profile = 2130903085;
  public static final int jp_synotia_sdk_listitem_notice = 2130903086;
  public static final int jp_synotia_sdk_listitem_plaza_detail_member = 2130903087;
  public static final int jp_synotia_sdk_listitem_plaza_detail_rank = 2130903088;
  public static final int jp_synotia_sdk_listitem_plaza_for_everyone = 2130903089;
  public static final int jp_synotia_sdk_listitem_plaza_for_me = 2130903090;
  public static final int jp_synotia_sdk_listitem_plaza_for_me_open = 2130903091;
  public static final int jp_synotia_sdk_listitem_switch = 2130903092;
  public static final int jp_synotia_sdk_listitem_user_profile = 2130903093;
  public static final int jp_synotia_sdk_pageritem_tutorial = 2130903094;
  /**
   * Spinner item layouts take 2130903095 through 2130903099.
   */
  public static final int jp_synotia_sdk_spinneritem_country_code = 2130903095;
  public static final int jp_synotia_sdk_spinneritem_dropdown = 2130903096;
  public static final int jp_synotia_sdk_spinneritem_plaza_member_count = 2130903097;
  public static final int jp_synotia_sdk_spinneritem_plaza_rule = 2130903098;
  public static final int jp_synotia_sdk_spinneritem_plaza_short = 2130903099;
  /**
   * dialog_title and this name also appear as R.layout entries in ShowPickerTask, which reads them
   * from R rather than from this class.
   */
  public static final int simple_list_item_single_choice = 2130903100;
  /**
   * The last four entries, the button and video view layouts, close the range at 2130903104.
   */
  public static final int unityads_button_audio_toggle = 2130903101;
  public static final int unityads_button_pause = 2130903102;
  public static final int unityads_view_video_paused = 2130903103;
  public static final int unityads_view_video_play = 2130903104;
}
