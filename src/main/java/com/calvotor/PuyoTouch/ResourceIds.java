/*
 * Holds a flat table of named int constants that other code reads when it needs a view or resource
 * number. The names fall into three groups by prefix: jp_synotia_sdk fields, unityAds fields, and
 * a mixed set of short names. There are no methods, no mutable state and no call order to respect.
 * Every member is a static final int set from a literal, so callers read it as ResourceIds.name
 * without making an instance. No value in the table is repeated, and together the numbers fill the
 * range 2131361792 to 2131362091 with no gaps.
 */
package com.calvotor.PuyoTouch;

// Generated view IDs used by the app and its bundled SDK layouts
public final class ResourceIds {

    /**
     * Each field here is a constant variable in the Java sense: static, final, primitive and
     * initialised from a literal. javac therefore copies the number into every class that reads it
     * rather than loading it from this class at run time. A changed value only reaches callers
     * that are recompiled together with this file; a caller compiled earlier keeps the old number
     * with no error.
     */
    public final static int jp_synotia_sdk_squareRelativeLayout = 2131361816;
    /**
     * The fields are not listed in numeric order. squareNoticeLayout is 2131361820, while the next
     * two fields are 2131361830 and 2131361829. Never derive one id from another by adding an
     * offset, or from its position in this listing; always read the named field.
     */
    public final static int jp_synotia_sdk_squareNoticeLayout = 2131361820;
    public final static int jp_synotia_sdk_squarePlazaButton = 2131361830;
    public final static int jp_synotia_sdk_squareTabButtonLayout = 2131361829;
    /**
     * fragmentMainLayout is 2131361828. It sits numerically between squareInnerBodyLayout
     * (2131361827) and squareTabButtonLayout (2131361829), not next to the layout fields it is
     * listed with.
     */
    public final static int jp_synotia_sdk_fragmentMainLayout = 2131361828;
    public final static int jp_synotia_sdk_squareFriendButton = 2131361831;
    public final static int jp_synotia_sdk_squareOtherButton = 2131361832;
    public final static int jp_synotia_sdk_squareTitleView = 2131361825;
    public final static int jp_synotia_sdk_squareInnerBodyLayout = 2131361827;
    public final static int jp_synotia_sdk_squareBodyLayout = 2131361826;
    /**
     * The seventeen square, back and close fields together cover 2131361816 through 2131361832,
     * each number once. squareMainLinearLayout, at 2131361817, is listed here in the middle of the
     * block.
     */
    public final static int jp_synotia_sdk_squareMainLinearLayout = 2131361817;
    public final static int jp_synotia_sdk_squareHeaderLogoView = 2131361819;
    public final static int jp_synotia_sdk_squareHeaderBarLayout = 2131361818;
    public final static int jp_synotia_sdk_squareNoticeButton = 2131361821;
    public final static int jp_synotia_sdk_squareNoticeCountView = 2131361822;
    /**
     * backButton and closeButton are 2131361823 and 2131361824. They fall between the notice count
     * view (2131361822) and squareTitleView (2131361825), even though they are listed after the
     * header fields.
     */
    public final static int jp_synotia_sdk_backButton = 2131361823;
    public final static int jp_synotia_sdk_closeButton = 2131361824;

    /**
     * The unityAds group holds the top of the range, 2131362081 to 2131362091: eleven fields, one
     * number each. This group is unsorted as well; unityAdsVideoView is 2131362084, while the two
     * mute button fields are 2131362081 and 2131362082.
     */
    public final static int unityAdsVideoView = 2131362084;
    public final static int unityAdsMuteButtonSpeakerWaves = 2131362081;
    public final static int unityAdsVideoSkipText = 2131362085;
    public final static int unityAdsVideoBufferingText = 2131362086;
    public final static int unityAdsVideoCountDown = 2131362087;
    public final static int unityAdsVideoTimeLeftText = 2131362089;
    /**
     * By number, the time-left fields run prefix 2131362088, text 2131362089, suffix 2131362090.
     * The text field is listed first, so only the values give the prefix-text-suffix order.
     */
    public final static int unityAdsVideoTimeLeftPrefix = 2131362088;
    public final static int unityAdsVideoTimeLeftSuffix = 2131362090;
    public final static int unityAdsMuteButtonSpeakerX = 2131362082;
    public final static int unityAdsPauseButton = 2131362083;
    /**
     * unityAdsAudioToggleView, at 2131362091, is the largest value in the class, one above
     * unityAdsVideoTimeLeftSuffix.
     */
    public final static int unityAdsAudioToggleView = 2131362091;
    
	
	/**
	 * The short names from here on are ordinary ints in the same number space as the prefixed ids,
	 * starting at 2131361792, the lowest value in the class. They are not enums, so a comparison
	 * with another int only means something if that int was also taken from this table.
	 */
	public final static int adjust_height = 2131361792;
	public final static int adjust_width = 2131361793;
	/**
	 * hybrid is 2131361795 and none, listed after it, is 2131361794, so this block is unsorted
	 * too.
	 */
	public final static int hybrid = 2131361795;
	public final static int none = 2131361794;
	public final static int normal = 2131361796;
	public final static int satellite = 2131361797;
	public final static int terrain = 2131361798;
	public final static int holo_dark = 2131361799;
	public final static int holo_light = 2131361800;
	public final static int production = 2131361801;
	public final static int sandbox = 2131361802;
	public final static int strict_sandbox = 2131361803;
	public final static int buyButton = 2131361804;
	public final static int selectionDetails = 2131361805;
	/**
	 * match_parent and wrap_content here are the positive numbers 2131361806 and 2131361807. They
	 * are not Android's ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, which are -1 and -2.
	 * Passed as a width or height, these fields would be read as a pixel size, not a layout mode.
	 */
	public final static int wrap_content = 2131361807;
	public final static int match_parent = 2131361806;
	public final static int book_now = 2131361808;
	public final static int buy_now = 2131361809;
	public final static int buy_with_google = 2131361810;
	public final static int donate_with_google = 2131361811;
	public final static int classic = 2131361812;
	public final static int grayscale = 2131361813;
	public final static int monochrome = 2131361814;
	public final static int slide = 2131361815;
	/**
	 * LinearLayout1 is 2131361833, directly after squareOtherButton (2131361832). It joins the
	 * square block to the long run of jp_synotia_sdk fields that continues below.
	 */
	public final static int LinearLayout1 = 2131361833;
	public final static int jp_synotia_sdk_tutorialPager = 2131361834;
	public final static int jp_synotia_sdk_tutorialIndicatorLayout = 2131361835;
	public final static int jp_synotia_sdk_tutorialCloseButton = 2131361836;
	/**
	 * popupContentLayout is 2131361838, one above popupCloseButton (2131361837), although it is
	 * listed first.
	 */
	public final static int jp_synotia_sdk_popupContentLayout = 2131361838;
	public final static int jp_synotia_sdk_popupCloseButton = 2131361837;
	public final static int jp_synotia_sdk_popupContentCheckBox = 2131361839;
	/**
	 * The fourteen addFriend fields are consecutive: 2131361840 for the app image view up to
	 * 2131361853 for the add-from-contacts button, in listing order.
	 */
	public final static int jp_synotia_sdk_addFriendAppImageView = 2131361840;
	public final static int jp_synotia_sdk_addFriendProfileLayout = 2131361841;
	public final static int jp_synotia_sdk_addFriendProfileIconView = 2131361842;
	public final static int jp_synotia_sdk_addFriendProfileNameLayout = 2131361843;
	public final static int jp_synotia_sdk_addFriendProfileNameView = 2131361844;
	public final static int jp_synotia_sdk_addFriendProfileIdView = 2131361845;
	public final static int jp_synotia_sdk_addFriendSendByLineButton = 2131361846;
	public final static int jp_synotia_sdk_addFriendSendByMailButton = 2131361847;
	public final static int jp_synotia_sdk_addFriendSendBySMSButton = 2131361848;
	public final static int jp_synotia_sdk_addFriendSendByFBButton = 2131361849;
	public final static int jp_synotia_sdk_addFriendInputIdView = 2131361850;
	public final static int jp_synotia_sdk_addFriendSearchButton = 2131361851;
	public final static int jp_synotia_sdk_addFriendEditIDView = 2131361852;
	public final static int jp_synotia_sdk_addFriendAddFromContactsButton = 2131361853;
	public final static int jp_synotia_sdk_appInvitedUserIconView = 2131361854;
	/**
	 * appInvitedDateView (2131361856) is one above appInvitedMessageView (2131361855). Likewise,
	 * the accept button below (2131361861) is one above the reject button (2131361860).
	 */
	public final static int jp_synotia_sdk_appInvitedDateView = 2131361856;
	public final static int jp_synotia_sdk_appInvitedMessageView = 2131361855;
	public final static int jp_synotia_sdk_appInvitedGameIconView = 2131361857;
	public final static int jp_synotia_sdk_appInvitedGameTitleView = 2131361858;
	public final static int jp_synotia_sdk_appInvitedGameOutlineView = 2131361859;
	public final static int jp_synotia_sdk_appInvitedAcceptButton = 2131361861;
	public final static int jp_synotia_sdk_appInvitedRejectButton = 2131361860;
	public final static int jp_synotia_sdk_createPlazaCaption = 2131361862;
	public final static int jp_synotia_sdk_createPlazaBackButton = 2131361863;
	public final static int jp_synotia_sdk_createPlazaConfirmDetailButton = 2131361864;
	public final static int jp_synotia_sdk_createPlazaConfirmSubmitButton = 2131361865;
	public final static int jp_synotia_sdk_createPlazaDetailScrollView = 2131361866;
	public final static int jp_synotia_sdk_createPlazaDetailNameView = 2131361867;
	public final static int jp_synotia_sdk_createPlazaDetailNameEditView = 2131361868;
	public final static int jp_synotia_sdk_createPlazaDetailMinRow = 2131361869;
	public final static int jp_synotia_sdk_createPlazaDetailMinPersonsView = 2131361870;
	public final static int jp_synotia_sdk_createPlazaDetailMinPersonEditView = 2131361871;
	public final static int jp_synotia_sdk_createPlazaDetailMaxRow = 2131361872;
	public final static int jp_synotia_sdk_createPlazaDetailMaxPersonsView = 2131361873;
	public final static int jp_synotia_sdk_createPlazaDetailMaxPersonEditView = 2131361874;
	public final static int jp_synotia_sdk_createPlazaDetailTimelimitRow = 2131361875;
	public final static int jp_synotia_sdk_createPlazaDetailTimelimitView = 2131361876;
	public final static int jp_synotia_sdk_createPlazaDetailTimelimitEditView = 2131361877;
	public final static int jp_synotia_sdk_createPlazaDetailBbsRow = 2131361878;
	public final static int jp_synotia_sdk_createPlazaDetailBbsTitleView = 2131361879;
	public final static int jp_synotia_sdk_createPlazaDetailBbsCheck = 2131361880;
	public final static int jp_synotia_sdk_createPlazaDetailApprovalRow = 2131361881;
	public final static int jp_synotia_sdk_createPlazaDetailApprovalTitleView = 2131361882;
	public final static int jp_synotia_sdk_createPlazaDetailApprovalCheck = 2131361883;
	public final static int jp_synotia_sdk_createPlazaDetailSubmitButton = 2131361884;
	public final static int jp_synotia_sdk_createPlazaSelectSpace = 2131361885;
	public final static int jp_synotia_sdk_createPlazaSelectLayout1 = 2131361886;
	public final static int jp_synotia_sdk_createPlazaSelectButton1 = 2131361887;
	public final static int jp_synotia_sdk_createPlazaSelectLayout2 = 2131361888;
	public final static int jp_synotia_sdk_createPlazaSelectButton2 = 2131361889;
	public final static int jp_synotia_sdk_createPlazaAppImageView = 2131361890;
	/**
	 * createPlazaSpace is 2131361898, one above createPlazaSelectFeatureButton5 (2131361897). It
	 * is listed before SelectFeatureRow1 (2131361891), so by number it comes after the whole
	 * feature block.
	 */
	public final static int jp_synotia_sdk_createPlazaSpace = 2131361898;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureRow1 = 2131361891;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureButton1 = 2131361892;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureButton2 = 2131361893;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureRow2 = 2131361894;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureButton3 = 2131361895;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureButton4 = 2131361896;
	public final static int jp_synotia_sdk_createPlazaSelectFeatureButton5 = 2131361897;
	public final static int jp_synotia_sdk_createPlazaSelectMembersDecideButton = 2131361899;
	public final static int jp_synotia_sdk_createPlazaSelectMembersAllButton = 2131361900;
	public final static int jp_synotia_sdk_createPlazaSelectMembersRandomButton = 2131361901;
	public final static int jp_synotia_sdk_createPlazaSelectMembersEmptyView = 2131361902;
	/**
	 * The createPlazaConfirm detail fields jump to 2131362009 to 2131362017, far from the other
	 * createPlaza fields at 2131361862 to 2131361902. The two createPlazaRule fields that follow
	 * take 2131362018 and 2131362019.
	 */
	public final static int jp_synotia_sdk_createPlazaConfirmTimelimitView = 2131362009;
	public final static int jp_synotia_sdk_createPlazaConfirmPersonView = 2131362010;
	public final static int jp_synotia_sdk_createPlazaConfirmBbsApprovalView = 2131362011;
	public final static int jp_synotia_sdk_createPlazaConfirmIconView = 2131362012;
	public final static int jp_synotia_sdk_createPlazaConfirmTypeView = 2131362014;
	public final static int jp_synotia_sdk_createPlazaConfirmNameAndFeatureView = 2131362015;
	public final static int jp_synotia_sdk_createPlazaConfirmRuleView = 2131362016;
	public final static int jp_synotia_sdk_createPlazaConfirmFriendCaptionView = 2131362017;
	/**
	 * createPlazaConfirmFriendView is 2131362013. It is listed last among the confirm fields, but
	 * by number it falls between ConfirmIconView (2131362012) and ConfirmTypeView (2131362014).
	 */
	public final static int jp_synotia_sdk_createPlazaConfirmFriendView = 2131362013;
	public final static int jp_synotia_sdk_createPlazaRuleNameView = 2131362018;
	public final static int jp_synotia_sdk_createPlazaRuleDetailView = 2131362019;
	/**
	 * The first three friendEdit fields are in reverse numeric order: empty view 2131361905,
	 * refresh layout 2131361904, header view 2131361903. The footer fields then continue upward
	 * from 2131361906.
	 */
	public final static int jp_synotia_sdk_friendEditEmptyView = 2131361905;
	public final static int jp_synotia_sdk_friendEditRefreshLayout = 2131361904;
	public final static int jp_synotia_sdk_friendEditHeaderView = 2131361903;
	public final static int jp_synotia_sdk_friendEditFooterLayout = 2131361906;
	public final static int jp_synotia_sdk_friendEditFooterLeftButton = 2131361907;
	public final static int jp_synotia_sdk_friendEditFooterRightButton = 2131361908;
	public final static int jp_synotia_sdk_friendEditFooterTextView = 2131361909;
	public final static int jp_synotia_sdk_friendRequestIconView = 2131361910;
	public final static int jp_synotia_sdk_friendRequestMessageView = 2131361911;
	public final static int jp_synotia_sdk_friendRequestDateView = 2131361912;
	/**
	 * friendReqestAcceptButton is 2131361914, one above friendRequestRejectButton (2131361913).
	 * Code must use the field name exactly as it is written here.
	 */
	public final static int jp_synotia_sdk_friendReqestAcceptButton = 2131361914;
	public final static int jp_synotia_sdk_friendRequestRejectButton = 2131361913;
	public final static int jp_synotia_sdk_friendRefreshLayout = 2131361915;
	public final static int jp_synotia_sdk_friendAddButton = 2131361916;
	public final static int jp_synotia_sdk_friendEditButton = 2131361917;
	public final static int jp_synotia_sdk_imageView = 2131361918;
	public final static int jp_synotia_sdk_otherNameInfoView = 2131361919;
	public final static int jp_synotia_sdk_otherNameEditView = 2131361920;
	public final static int jp_synotia_sdk_otherNameButton = 2131361921;
	public final static int jp_synotia_sdk_otherNameNoticeView = 2131361922;
	public final static int jp_synotia_sdk_accountMessageView = 2131361923;
	public final static int jp_synotia_sdk_accountMessageBackButton = 2131361924;
	public final static int jp_synotia_sdk_myroomButtonLayout = 2131361925;
	public final static int jp_synotia_sdk_myroomPhoneNumberButton = 2131361926;
	public final static int jp_synotia_sdk_myroomRegisterAccountButton = 2131361927;
	public final static int jp_synotia_sdk_myroomLoginButton = 2131361928;
	public final static int jp_synotia_sdk_noticeListSwipeRefreshLayout = 2131361929;
	public final static int jp_synotia_sdk_noticeListEmptyView = 2131361930;
	public final static int jp_synotia_sdk_otherCenterSpace = 2131361931;
	public final static int jp_synotia_sdk_otherSettingButton = 2131361932;
	public final static int jp_synotia_sdk_otherSupportButton = 2131361933;
	public final static int jp_synotia_sdk_otherAgreementButton = 2131361934;
	public final static int jp_synotia_sdk_otherMyroomButton = 2131361935;
	public final static int jp_synotia_sdk_otherOfferButton = 2131361936;
	public final static int jp_synotia_sdk_otherAgreementTermsButton = 2131361937;
	public final static int jp_synotia_sdk_otherAgreementPrivacyPolicyButton = 2131361938;
	public final static int jp_synotia_sdk_otherSettingsIdSearchView = 2131361939;
	public final static int jp_synotia_sdk_otherSettingsInvisibleFriendsButton = 2131361940;
	public final static int jp_synotia_sdk_otherSettingsAccountCaption = 2131361941;
	public final static int jp_synotia_sdk_otherSettingsChangeMailAddressButton = 2131361942;
	public final static int jp_synotia_sdk_otherSettingsChangePasswordButton = 2131361943;
	public final static int jp_synotia_sdk_otherSettingsMyRoomButton = 2131361944;
	public final static int jp_synotia_sdk_otherSupportHelpButton = 2131361945;
	public final static int jp_synotia_sdk_otherSupportContactUsButton = 2131361946;
	/**
	 * otherSupportAccessPointLayout is 2131361948 and otherSupportVersionView, listed after it, is
	 * 2131361947.
	 */
	public final static int jp_synotia_sdk_otherSupportAccessPointLayout = 2131361948;
	public final static int jp_synotia_sdk_otherSupportVersionView = 2131361947;
	/**
	 * The plazaDetail fields run from 2131361949 to 2131361967. The two lowest, FeatureIconView
	 * (2131361949) and OfficialBadgeView (2131361950), are listed at the end of the group.
	 * NameView (2131361952) also sits numerically before MessageView (2131361953).
	 */
	public final static int jp_synotia_sdk_plazaDetailStatusView = 2131361951;
	public final static int jp_synotia_sdk_plazaDetailMessageView = 2131361953;
	public final static int jp_synotia_sdk_plazaDetailNameView = 2131361952;
	public final static int jp_synotia_sdk_plazaDetailAdminIconView = 2131361954;
	public final static int jp_synotia_sdk_plazaDetailCreatorTextView = 2131361955;
	public final static int jp_synotia_sdk_plazaDetailAdminTextView = 2131361956;
	public final static int jp_synotia_sdk_plazaDetailIdView = 2131361957;
	public final static int jp_synotia_sdk_plazaDetailCaptionView = 2131361958;
	public final static int jp_synotia_sdk_plazaDetailRuleButton = 2131361959;
	public final static int jp_synotia_sdk_plazaDetailRankingButton = 2131361960;
	public final static int jp_synotia_sdk_plazaDetailRuleLayout = 2131361961;
	public final static int jp_synotia_sdk_plazaDetailRuleDetailView = 2131361962;
	public final static int jp_synotia_sdk_plazaDetailDeleteButton = 2131361963;
	public final static int jp_synotia_sdk_plazaDetailInviteButton = 2131361964;
	public final static int jp_synotia_sdk_plazaDetailUnapprovedButton = 2131361965;
	public final static int jp_synotia_sdk_plazaDetailJoinButton = 2131361966;
	public final static int jp_synotia_sdk_plazaDetailPlayButton = 2131361967;
	public final static int jp_synotia_sdk_plazaForEveryoneEmptyView = 2131361968;
	public final static int jp_synotia_sdk_plazaDetailFeatureIconView = 2131361949;
	public final static int jp_synotia_sdk_plazaDetailOfficialBadgeView = 2131361950;
	public final static int jp_synotia_sdk_plazaForMeOpenButton = 2131361969;
	public final static int jp_synotia_sdk_plazaForMeInviteButton = 2131361971;
	public final static int jp_synotia_sdk_plazaForMeWaitingButton = 2131361970;
	public final static int jp_synotia_sdk_plazaForMeClosedButton = 2131361972;
	public final static int jp_synotia_sdk_plazaForMeEmptyView = 2131361973;
	/**
	 * The nine quickPlaySelectButton fields are consecutive in the current values: button n is
	 * 2131361973 + n. For example, button 5 is 2131361973 + 5 = 2131361978. Any loop built on that
	 * sum depends on these literals staying in step.
	 */
	public final static int jp_synotia_sdk_quickPlaySelectButton1 = 2131361974;
	public final static int jp_synotia_sdk_quickPlaySelectButton2 = 2131361975;
	public final static int jp_synotia_sdk_quickPlaySelectButton3 = 2131361976;
	public final static int jp_synotia_sdk_quickPlaySelectButton4 = 2131361977;
	public final static int jp_synotia_sdk_quickPlaySelectButton5 = 2131361978;
	public final static int jp_synotia_sdk_quickPlaySelectButton6 = 2131361979;
	public final static int jp_synotia_sdk_quickPlaySelectButton7 = 2131361980;
	public final static int jp_synotia_sdk_quickPlaySelectButton8 = 2131361981;
	public final static int jp_synotia_sdk_quickPlaySelectButton9 = 2131361982;
	public final static int jp_synotia_sdk_quickPlayWaitingLayout = 2131361983;
	public final static int jp_synotia_sdk_quickPlayWaitingRemainView = 2131361984;
	public final static int jp_synotia_sdk_quickPlayWaitingCountDownView = 2131361985;
	public final static int jp_synotia_sdk_quickPlayWaitingMatchingView = 2131361986;
	public final static int jp_synotia_sdk_quickPlayWaitingRuleView = 2131361987;
	public final static int jp_synotia_sdk_quickPlayWaitingMemberListView = 2131361988;
	public final static int jp_synotia_sdk_quickPlayWaitingPlayButton = 2131361989;
	/**
	 * The six registerPhoneNumber fields take 2131361990 to 2131361995 in listing order, and the
	 * smsAuthenticate fields continue from 2131361997 after settingMyRoomCaptionView (2131361996).
	 */
	public final static int jp_synotia_sdk_registerPhoneNumberCountryCodeSpinner = 2131361990;
	public final static int jp_synotia_sdk_registerPhoneNumberEdit = 2131361991;
	public final static int jp_synotia_sdk_registerPhoneNumberPrivacyPolicyButton = 2131361992;
	public final static int jp_synotia_sdk_registerPhoneNumberPrivacyPolicyCheckBox = 2131361993;
	public final static int jp_synotia_sdk_registerPhoneNumberUnregisterButton = 2131361994;
	public final static int jp_synotia_sdk_registerPhoneNumberRegisterButton = 2131361995;
	public final static int jp_synotia_sdk_settingMyRoomCaptionView = 2131361996;
	public final static int jp_synotia_sdk_smsAuthenticatePhoneNumberView = 2131361997;
	public final static int jp_synotia_sdk_smsAuthenticateNumberEdit = 2131361998;
	public final static int jp_synotia_sdk_smsAuthenticateButton = 2131361999;
	public final static int jp_synotia_sdk_smsAuthenticateResendSMS = 2131362000;
	public final static int jp_synotia_sdk_timelineSwipeRefreshLayout = 2131362001;
	public final static int jp_synotia_sdk_topViewLayout = 2131362002;
	public final static int jp_synotia_sdk_topViewMenuLayout = 2131362003;
	public final static int jp_synotia_sdk_topViewLeftButton = 2131362004;
	public final static int jp_synotia_sdk_topViewCenterButton = 2131362005;
	public final static int jp_synotia_sdk_topViewRightButton = 2131362006;
	public final static int jp_synotia_sdk_topViewChildFragmentLayout = 2131362007;
	public final static int jp_synotia_sdk_tutorialLoginButton = 2131362008;
	/**
	 * The friendList fields take 2131362024 to 2131362027. The friendEditItem fields listed
	 * further down take 2131362020 to 2131362023, so by number those come first.
	 */
	public final static int jp_synotia_sdk_friendListIconView = 2131362024;
	public final static int jp_synotia_sdk_friendListFriendNameView = 2131362025;
	public final static int jp_synotia_sdk_friendListOnlineIconView = 2131362026;
	public final static int jp_synotia_sdk_friendListOnlineTextView = 2131362027;
	/**
	 * plazaForEveryoneFriendPictView (2131362058) is one above plazaForEveryoneNameView
	 * (2131362057). The remaining plazaForEveryone row fields run up from 2131362059 to
	 * 2131362063.
	 */
	public final static int jp_synotia_sdk_plazaForEveryoneFriendPictView = 2131362058;
	public final static int jp_synotia_sdk_plazaForEveryoneNameView = 2131362057;
	public final static int jp_synotia_sdk_plazaForEveryoneRuleView = 2131362059;
	public final static int jp_synotia_sdk_plazaForEveryoneMessageView = 2131362060;
	public final static int jp_synotia_sdk_plazaForEveryoneRightLayout = 2131362061;
	public final static int jp_synotia_sdk_plazaForEveryoneStatusView = 2131362062;
	public final static int jp_synotia_sdk_plazaForEveryoneLimitView = 2131362063;
	public final static int jp_synotia_sdk_friendEditItemLayout = 2131362020;
	public final static int jp_synotia_sdk_friendEditItemCheckBox = 2131362021;
	public final static int jp_synotia_sdk_friendEditItemIconView = 2131362022;
	public final static int jp_synotia_sdk_friendEditItemNameView = 2131362023;
	public final static int jp_synotia_sdk_plazaRankingLayout = 2131362046;
	public final static int jp_synotia_sdk_plazaRankingUserIconView = 2131362047;
	public final static int jp_synotia_sdk_plazaRankingUserNameView = 2131362048;
	public final static int jp_synotia_sdk_plazaRankingActionButtonLayout = 2131362049;
	public final static int jp_synotia_sdk_plazaRankingActionView = 2131362050;
	public final static int jp_synotia_sdk_plazaRankingRankLayout = 2131362051;
	public final static int jp_synotia_sdk_plazaRankingIconView = 2131362052;
	public final static int jp_synotia_sdk_plazaRankingDigitLayout = 2131362053;
	/**
	 * The two ranking digit views are adjacent, 2131362054 and 2131362055, between the digit
	 * layout (2131362053) and the score view (2131362056).
	 */
	public final static int jp_synotia_sdk_plazaRankingDigitView1 = 2131362054;
	public final static int jp_synotia_sdk_plazaRankingDigitView2 = 2131362055;
	public final static int jp_synotia_sdk_plazaRankingScoreView = 2131362056;
	public final static int jp_synotia_sdk_playStateButtonLayout = 2131362028;
	public final static int jp_synotia_sdk_playStateButtonView = 2131362029;
	public final static int jp_synotia_sdk_playStateIconView = 2131362030;
	public final static int jp_synotia_sdk_playStateIconTextView = 2131362031;
	public final static int jp_synotia_sdk_myroomPlayGamesGridView = 2131362032;
	public final static int jp_synotia_sdk_myroomCaptionView = 2131362033;
	public final static int jp_synotia_sdk_myroomProfileIconView = 2131362034;
	public final static int jp_synotia_sdk_myroomProfileIconEditButton = 2131362035;
	public final static int jp_synotia_sdk_myroomProfileReportButton = 2131362036;
	public final static int jp_synotia_sdk_myroomProfileNameLayout = 2131362037;
	public final static int jp_synotia_sdk_myroomProfileNameView = 2131362038;
	/**
	 * myroomProfileNameButton is 2131362040 and myroomProfileIdView, listed after it, is
	 * 2131362039.
	 */
	public final static int jp_synotia_sdk_myroomProfileNameButton = 2131362040;
	public final static int jp_synotia_sdk_myroomProfileIdView = 2131362039;
	public final static int jp_synotia_sdk_myroomProfileAddFriendButton = 2131362041;
	public final static int jp_synotia_sdk_myroomProfileCommentView = 2131362042;
	public final static int jp_synotia_sdk_noticeItemIconView = 2131362043;
	public final static int jp_synotia_sdk_noticeItemMessageView = 2131362044;
	public final static int jp_synotia_sdk_noticeItemDateView = 2131362045;
	/**
	 * The plazaForMe row fields cover 2131362066 to 2131362072 in mixed order. PlayButton, listed
	 * first, is the highest; NameView is the lowest; InviterView (2131362067) comes before
	 * StatusView (2131362068).
	 */
	public final static int jp_synotia_sdk_plazaForMePlayButton = 2131362072;
	public final static int jp_synotia_sdk_plazaForMeFeatureIconView = 2131362070;
	public final static int jp_synotia_sdk_plazaForMeOfficialBadgeView = 2131362071;
	public final static int jp_synotia_sdk_plazaForMeNameView = 2131362066;
	public final static int jp_synotia_sdk_plazaForMeStatusView = 2131362068;
	public final static int jp_synotia_sdk_plazaForMeInviterView = 2131362067;
	public final static int jp_synotia_sdk_plazaForMeRankingView = 2131362069;
	/**
	 * The plazaForEveryone feature icon and official badge are 2131362064 and 2131362065. By
	 * number they sit just below plazaForMeNameView (2131362066), not beside the other
	 * plazaForEveryone row fields ending at 2131362063.
	 */
	public final static int jp_synotia_sdk_plazaForEveryoneFeatureIcon = 2131362064;
	public final static int jp_synotia_sdk_plazaForEveryoneOfficialBadge = 2131362065;
	public final static int jp_synotia_sdk_listItemSwitchView = 2131362073;
	/**
	 * memberCountPlayersView and memberCountTextView are 2131362079 and 2131362080. They are
	 * listed before the profile and tutorial fields, which hold the lower numbers 2131362074 to
	 * 2131362078.
	 */
	public final static int jp_synotia_sdk_memberCountPlayersView = 2131362079;
	public final static int jp_synotia_sdk_memberCountTextView = 2131362080;
	public final static int jp_synotia_sdk_profileIconView = 2131362074;
	public final static int jp_synotia_sdk_profileUserNameView = 2131362075;
	public final static int jp_synotia_sdk_profileUserIdView = 2131362076;
	public final static int jp_synotia_sdk_tutorialImageView = 2131362077;
	/**
	 * tutorialStartButton (2131362078) is the last field listed but not the largest value; the
	 * largest is unityAdsAudioToggleView, 2131362091.
	 */
	public final static int jp_synotia_sdk_tutorialStartButton = 2131362078;
	
}
