/*
 * Maps resource names to fixed int values, grouped by resource kind into eight nested classes, and
 * runs no code of its own. Callers read a value as R2.kind.name. Every field is a static final int
 * set from a literal, so the compiler copies each number into the calling class, and the value can
 * be used in switch case labels and annotation values. Each kind is numbered in its own band, from
 * attr starting at 444 up to styleable ending at 12701. Inside a band, the order the names are
 * listed in does not always match the order of their numbers.
 */
package com.fenvirex.android.uncommon;

/**
 * Declared final and holding only static nested classes, so it cannot be subclassed and every
 * value is reached through a nested class name, as in R2.string.app_name, with no instance needed.
 */
public final class R2 {
    /**
     * Entries are named Owner_attribute, where the owner part, such as ActionBar or Chip, groups
     * related values. The 337 entries start at 12365, one above the last style value 12364, and
     * end at 12701.
     */
    public static final class styleable {
        /**
         * A caller compiled against this constant holds the literal 12365 in its own class file.
         * If this number changes, every class that reads it must be recompiled, or it will keep
         * looking up the old value.
         */
        public static final int ActionBar_background = 12365;
        public static final int ActionBar_backgroundSplit = 12366;
        public static final int ActionBar_backgroundStacked = 12367;
        public static final int ActionBar_contentInsetEnd = 12368;
        public static final int ActionBar_contentInsetEndWithActions = 12369;
        public static final int ActionBar_contentInsetLeft = 12370;
        public static final int ActionBar_contentInsetRight = 12371;
        public static final int ActionBar_contentInsetStart = 12372;
        public static final int ActionBar_contentInsetStartWithNavigation = 12373;
        public static final int ActionBar_customNavigationLayout = 12374;
        public static final int ActionBar_displayOptions = 12375;
        public static final int ActionBar_divider = 12376;
        public static final int ActionBar_elevation = 12377;
        public static final int ActionBar_height = 12378;
        public static final int ActionBar_hideOnContentScroll = 12379;
        /**
         * The ActionBar group runs from 12365 to 12393 in listing order. The entry after it
         * belongs to a different owner, so the values of one owner cannot be found by counting
         * past the end of another.
         */
        public static final int ActionBar_homeAsUpIndicator = 12380;
        public static final int ActionBar_homeLayout = 12381;
        public static final int ActionBar_icon = 12382;
        public static final int ActionBar_indeterminateProgressStyle = 12383;
        public static final int ActionBar_itemPadding = 12384;
        public static final int ActionBar_logo = 12385;
        public static final int ActionBar_navigationMode = 12386;
        public static final int ActionBar_popupTheme = 12387;
        public static final int ActionBar_progressBarPadding = 12388;
        public static final int ActionBar_progressBarStyle = 12389;
        public static final int ActionBar_subtitle = 12390;
        public static final int ActionBar_subtitleTextStyle = 12391;
        public static final int ActionBar_title = 12392;
        public static final int ActionBar_titleTextStyle = 12393;
        /**
         * ActionBarLayout has a single entry, so its value 12394 sits directly between the last
         * ActionBar entry (12393) and the single ActionMenuItemView entry (12395).
         */
        public static final int ActionBarLayout_android_layout_gravity = 12394;
        public static final int ActionMenuItemView_android_minWidth = 12395;
        /**
         * ActionMode repeats attribute names that ActionBar also has, such as background and
         * height, but gets its own numbers: ActionMode_background is 12396 where
         * ActionBar_background is 12365. The owner prefix, not the attribute name, picks the
         * value.
         */
        public static final int ActionMode_background = 12396;
        public static final int ActionMode_backgroundSplit = 12397;
        public static final int ActionMode_closeItemLayout = 12398;
        public static final int ActionMode_height = 12399;
        public static final int ActionMode_subtitleTextStyle = 12400;
        public static final int ActionMode_titleTextStyle = 12401;
        /**
         * The two ActivityChooserView entries take 12402 and 12403. Their names match attr entries
         * such as expandActivityOverflowButtonDrawable (473) and initialActivityCount (568), but
         * the numbers differ, so one cannot stand in for the other.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 12402;
        public static final int ActivityChooserView_initialActivityCount = 12403;
        /**
         * In AlertDialog the android_ entry is listed first and also has the lowest number, 12404.
         * In several groups further down the android_ entries still take the lowest numbers even
         * when they are listed later.
         */
        public static final int AlertDialog_android_layout = 12404;
        public static final int AlertDialog_buttonIconDimen = 12405;
        public static final int AlertDialog_buttonPanelSideLayout = 12406;
        public static final int AlertDialog_listItemLayout = 12407;
        public static final int AlertDialog_listLayout = 12408;
        public static final int AlertDialog_multiChoiceItemLayout = 12409;
        public static final int AlertDialog_showTitle = 12410;
        public static final int AlertDialog_singleChoiceItemLayout = 12411;
        /**
         * Listed by name but not numbered that way: dither is 12412, visible 12413,
         * variablePadding 12414, constantSize 12415, enterFadeDuration 12416 and exitFadeDuration
         * 12417. So constantSize, listed first, is the fourth number. Read each value by name
         * rather than working it out from a neighbour.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 12415;
        /**
         * Lowest number of its group (12412) although listed second, one example of listing order
         * and numeric order parting.
         */
        public static final int AnimatedStateListDrawableCompat_android_dither = 12412;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 12416;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 12417;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 12414;
        /**
         * visible is 12413, just above dither, though four names separate them in the listing.
         */
        public static final int AnimatedStateListDrawableCompat_android_visible = 12413;
        /**
         * The Item group numbers id (12418) before drawable (12419), the reverse of their listing
         * order.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 12419;
        public static final int AnimatedStateListDrawableItem_android_id = 12418;
        /**
         * Transition numbers drawable 12420, toId 12421, fromId 12422 and reversible 12423. So
         * toId, listed last, comes second, and fromId, listed before it, comes third.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 12420;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 12422;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 12423;
        public static final int AnimatedStateListDrawableTransition_android_toId = 12421;
        /**
         * The three android_ entries of AppBarLayout take 12424 to 12426 in the order background,
         * touchscreenBlocksFocus, keyboardNavigationCluster. The first entry without the android_
         * segment, elevation, follows at 12427.
         */
        public static final int AppBarLayout_android_background = 12424;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 12426;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 12425;
        public static final int AppBarLayout_elevation = 12427;
        public static final int AppBarLayout_expanded = 12428;
        public static final int AppBarLayout_liftOnScroll = 12429;
        /**
         * The AppBarLayoutStates group holds four state_ entries numbered 12430 to 12433 in
         * listing order. Its owner prefix differs from AppBarLayout, so these values are not part
         * of that group's run.
         */
        public static final int AppBarLayoutStates_state_collapsed = 12430;
        public static final int AppBarLayoutStates_state_collapsible = 12431;
        public static final int AppBarLayoutStates_state_liftable = 12432;
        public static final int AppBarLayoutStates_state_lifted = 12433;
        /**
         * Named AppBarLayout_Layout_ rather than AppBarLayout_, and numbered after the States
         * group (12434 and 12435). A search by the prefix AppBarLayout_ alone would mix three
         * separately numbered groups.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 12434;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 12435;
        /**
         * android_src is 12436, the lowest of the four AppCompatImageView entries. The tint and
         * tintMode entries follow at 12438 and 12439.
         */
        public static final int AppCompatImageView_android_src = 12436;
        public static final int AppCompatImageView_srcCompat = 12437;
        public static final int AppCompatImageView_tint = 12438;
        public static final int AppCompatImageView_tintMode = 12439;
        /**
         * AppCompatSeekBar again puts its android_ entry first, at 12440, with the three tickMark
         * entries at 12441 to 12443.
         */
        public static final int AppCompatSeekBar_android_thumb = 12440;
        public static final int AppCompatSeekBar_tickMark = 12441;
        public static final int AppCompatSeekBar_tickMarkTint = 12442;
        public static final int AppCompatSeekBar_tickMarkTintMode = 12443;
        /**
         * Numbered textAppearance 12444, then drawableTop 12445, drawableBottom 12446,
         * drawableLeft 12447, drawableRight 12448, drawableStart 12449 and drawableEnd 12450.
         * Listing is alphabetical, so drawableBottom is listed first yet is the third number.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 12446;
        public static final int AppCompatTextHelper_android_drawableEnd = 12450;
        public static final int AppCompatTextHelper_android_drawableLeft = 12447;
        public static final int AppCompatTextHelper_android_drawableRight = 12448;
        public static final int AppCompatTextHelper_android_drawableStart = 12449;
        /**
         * drawableTop, listed next to last, is 12445, only one above textAppearance, which shows
         * that the numbers here do not follow name order.
         */
        public static final int AppCompatTextHelper_android_drawableTop = 12445;
        /**
         * textAppearance carries the lowest AppCompatTextHelper number, 12444, though it is listed
         * last of the seven.
         */
        public static final int AppCompatTextHelper_android_textAppearance = 12444;
        /**
         * A separate owner with its own android_textAppearance at 12451, distinct from the
         * AppCompatTextHelper one at 12444 even though the attribute part of the name is
         * identical.
         */
        public static final int AppCompatTextView_android_textAppearance = 12451;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 12452;
        public static final int AppCompatTextView_autoSizeMinTextSize = 12453;
        public static final int AppCompatTextView_autoSizePresetSizes = 12454;
        public static final int AppCompatTextView_autoSizeStepGranularity = 12455;
        /**
         * The autoSize entries run 12452 to 12456. Their order matches the alphabetical listing
         * because none of them carries the android_ segment.
         */
        public static final int AppCompatTextView_autoSizeTextType = 12456;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 12457;
        public static final int AppCompatTextView_fontFamily = 12458;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 12459;
        public static final int AppCompatTextView_lineHeight = 12460;
        public static final int AppCompatTextView_textAllCaps = 12461;
        /**
         * The largest group in this class. actionBarDivider, listed first, is 12464, because the
         * two android_ entries listed further down take 12462 and 12463.
         */
        public static final int AppCompatTheme_actionBarDivider = 12464;
        public static final int AppCompatTheme_actionBarItemBackground = 12465;
        public static final int AppCompatTheme_actionBarPopupTheme = 12466;
        public static final int AppCompatTheme_actionBarSize = 12467;
        public static final int AppCompatTheme_actionBarSplitStyle = 12468;
        public static final int AppCompatTheme_actionBarStyle = 12469;
        public static final int AppCompatTheme_actionBarTabBarStyle = 12470;
        public static final int AppCompatTheme_actionBarTabStyle = 12471;
        public static final int AppCompatTheme_actionBarTabTextStyle = 12472;
        public static final int AppCompatTheme_actionBarTheme = 12473;
        public static final int AppCompatTheme_actionBarWidgetTheme = 12474;
        public static final int AppCompatTheme_actionButtonStyle = 12475;
        public static final int AppCompatTheme_actionDropDownStyle = 12476;
        public static final int AppCompatTheme_actionMenuTextAppearance = 12477;
        public static final int AppCompatTheme_actionMenuTextColor = 12478;
        public static final int AppCompatTheme_actionModeBackground = 12479;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 12480;
        public static final int AppCompatTheme_actionModeCloseDrawable = 12481;
        public static final int AppCompatTheme_actionModeCopyDrawable = 12482;
        public static final int AppCompatTheme_actionModeCutDrawable = 12483;
        public static final int AppCompatTheme_actionModeFindDrawable = 12484;
        public static final int AppCompatTheme_actionModePasteDrawable = 12485;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 12486;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 12487;
        public static final int AppCompatTheme_actionModeShareDrawable = 12488;
        public static final int AppCompatTheme_actionModeSplitBackground = 12489;
        public static final int AppCompatTheme_actionModeStyle = 12490;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 12491;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 12492;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 12493;
        public static final int AppCompatTheme_activityChooserViewStyle = 12494;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 12495;
        public static final int AppCompatTheme_alertDialogCenterButtons = 12496;
        public static final int AppCompatTheme_alertDialogStyle = 12497;
        public static final int AppCompatTheme_alertDialogTheme = 12498;
        /**
         * Listed among the a-entries by name, yet windowAnimationStyle is 12463, below every entry
         * without the android_ segment in this group.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 12463;
        /**
         * windowIsFloating is 12462, the lowest number in AppCompatTheme, though it is listed
         * after windowAnimationStyle.
         */
        public static final int AppCompatTheme_android_windowIsFloating = 12462;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 12499;
        public static final int AppCompatTheme_borderlessButtonStyle = 12500;
        public static final int AppCompatTheme_buttonBarButtonStyle = 12501;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 12502;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 12503;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 12504;
        public static final int AppCompatTheme_buttonBarStyle = 12505;
        public static final int AppCompatTheme_buttonStyle = 12506;
        public static final int AppCompatTheme_buttonStyleSmall = 12507;
        public static final int AppCompatTheme_checkboxStyle = 12508;
        public static final int AppCompatTheme_checkedTextViewStyle = 12509;
        public static final int AppCompatTheme_colorAccent = 12510;
        public static final int AppCompatTheme_colorBackgroundFloating = 12511;
        public static final int AppCompatTheme_colorButtonNormal = 12512;
        public static final int AppCompatTheme_colorControlActivated = 12513;
        public static final int AppCompatTheme_colorControlHighlight = 12514;
        public static final int AppCompatTheme_colorControlNormal = 12515;
        public static final int AppCompatTheme_colorError = 12516;
        public static final int AppCompatTheme_colorPrimary = 12517;
        public static final int AppCompatTheme_colorPrimaryDark = 12518;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 12519;
        public static final int AppCompatTheme_controlBackground = 12520;
        public static final int AppCompatTheme_dialogCornerRadius = 12521;
        public static final int AppCompatTheme_dialogPreferredPadding = 12522;
        public static final int AppCompatTheme_dialogTheme = 12523;
        public static final int AppCompatTheme_dividerHorizontal = 12524;
        public static final int AppCompatTheme_dividerVertical = 12525;
        public static final int AppCompatTheme_dropDownListViewStyle = 12526;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 12527;
        public static final int AppCompatTheme_editTextBackground = 12528;
        public static final int AppCompatTheme_editTextColor = 12529;
        public static final int AppCompatTheme_editTextStyle = 12530;
        /**
         * AppCompatTheme_homeAsUpIndicator (12531) and ActionBar_homeAsUpIndicator (12380) share
         * an attribute name but belong to different owners and so have unrelated numbers. The attr
         * class has a third, homeAsUpIndicator at 549.
         */
        public static final int AppCompatTheme_homeAsUpIndicator = 12531;
        public static final int AppCompatTheme_imageButtonStyle = 12532;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 12533;
        public static final int AppCompatTheme_listDividerAlertDialog = 12534;
        public static final int AppCompatTheme_listMenuViewStyle = 12535;
        public static final int AppCompatTheme_listPopupWindowStyle = 12536;
        public static final int AppCompatTheme_listPreferredItemHeight = 12537;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 12538;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 12539;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 12540;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 12541;
        public static final int AppCompatTheme_panelBackground = 12542;
        public static final int AppCompatTheme_panelMenuListTheme = 12543;
        public static final int AppCompatTheme_panelMenuListWidth = 12544;
        public static final int AppCompatTheme_popupMenuStyle = 12545;
        public static final int AppCompatTheme_popupWindowStyle = 12546;
        public static final int AppCompatTheme_radioButtonStyle = 12547;
        public static final int AppCompatTheme_ratingBarStyle = 12548;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 12549;
        public static final int AppCompatTheme_ratingBarStyleSmall = 12550;
        public static final int AppCompatTheme_searchViewStyle = 12551;
        public static final int AppCompatTheme_seekBarStyle = 12552;
        public static final int AppCompatTheme_selectableItemBackground = 12553;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 12554;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 12555;
        public static final int AppCompatTheme_spinnerStyle = 12556;
        public static final int AppCompatTheme_switchStyle = 12557;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 12558;
        public static final int AppCompatTheme_textAppearanceListItem = 12559;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 12560;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 12561;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 12562;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 12563;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 12564;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 12565;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 12566;
        public static final int AppCompatTheme_textColorSearchUrl = 12567;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 12568;
        public static final int AppCompatTheme_toolbarStyle = 12569;
        public static final int AppCompatTheme_tooltipForegroundColor = 12570;
        public static final int AppCompatTheme_tooltipFrameBackground = 12571;
        /**
         * viewInflaterClass holds the resource number 12572, not a class reference. Any class name
         * it relates to is read elsewhere using this number as a key.
         */
        public static final int AppCompatTheme_viewInflaterClass = 12572;
        public static final int AppCompatTheme_windowActionBar = 12573;
        public static final int AppCompatTheme_windowActionBarOverlay = 12574;
        public static final int AppCompatTheme_windowActionModeOverlay = 12575;
        public static final int AppCompatTheme_windowFixedHeightMajor = 12576;
        public static final int AppCompatTheme_windowFixedHeightMinor = 12577;
        public static final int AppCompatTheme_windowFixedWidthMajor = 12578;
        public static final int AppCompatTheme_windowFixedWidthMinor = 12579;
        public static final int AppCompatTheme_windowMinWidthMajor = 12580;
        public static final int AppCompatTheme_windowMinWidthMinor = 12581;
        /**
         * windowNoTitle at 12582 closes AppCompatTheme. The next owner begins at 12583, so the
         * theme group spans 12462 to 12582.
         */
        public static final int AppCompatTheme_windowNoTitle = 12582;
        /**
         * The five AsyncImageView entries use an RC prefix in the attribute part and run 12583 to
         * 12587 in listing order.
         */
        public static final int AsyncImageView_RCCornerRadius = 12583;
        public static final int AsyncImageView_RCDefDrawable = 12584;
        public static final int AsyncImageView_RCMask = 12585;
        public static final int AsyncImageView_RCMinShortSideSize = 12586;
        public static final int AsyncImageView_RCShape = 12587;
        /**
         * AutoLinkTextView holds a single entry, 12588, placed between AsyncImageView and
         * AutoRatioImageView.
         */
        public static final int AutoLinkTextView_RCMaxWidth = 12588;
        /**
         * prefer is 12589 here, while the attr class defines prefer as 766. Code reading styled
         * values must use the owner-prefixed number from this class, not the attr one.
         */
        public static final int AutoRatioImageView_prefer = 12589;
        /**
         * ratio is 12590 here against 812 in attr. The same attribute name, two numbers.
         */
        public static final int AutoRatioImageView_ratio = 12590;
        /**
         * The srl entries of BallPulseFooter (12591 to 12594) repeat names that also appear in
         * attr, for example srlAnimatingColor at 884, under different numbers.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 12591;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 12592;
        public static final int BallPulseFooter_srlIndicatorColor = 12593;
        public static final int BallPulseFooter_srlNormalColor = 12594;
        /**
         * BezierRadarHeader has its own srlAccentColor (12595) and srlPrimaryColor (12597),
         * separate from attr srlAccentColor 883 and srlPrimaryColor 926.
         */
        public static final int BezierRadarHeader_srlAccentColor = 12595;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 12596;
        public static final int BezierRadarHeader_srlPrimaryColor = 12597;
        /**
         * BottomAppBar runs 12598 to 12603. BottomAppBar_fabAlignmentMode at 12599 and attr
         * fabAlignmentMode at 482 are distinct values.
         */
        public static final int BottomAppBar_backgroundTint = 12598;
        public static final int BottomAppBar_fabAlignmentMode = 12599;
        public static final int BottomAppBar_fabCradleMargin = 12600;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 12601;
        public static final int BottomAppBar_fabCradleVerticalOffset = 12602;
        public static final int BottomAppBar_hideOnScroll = 12603;
        /**
         * The thirteen BottomBar entries carry a bb_ segment in the attribute part and run 12604
         * to 12616 in listing order.
         */
        public static final int BottomBar_bb_activeTabAlpha = 12604;
        public static final int BottomBar_bb_activeTabColor = 12605;
        public static final int BottomBar_bb_badgeBackgroundColor = 12606;
        public static final int BottomBar_bb_badgesHideWhenActive = 12607;
        public static final int BottomBar_bb_behavior = 12608;
        public static final int BottomBar_bb_inActiveTabAlpha = 12609;
        public static final int BottomBar_bb_inActiveTabColor = 12610;
        public static final int BottomBar_bb_longPressHintsEnabled = 12611;
        public static final int BottomBar_bb_showShadow = 12612;
        public static final int BottomBar_bb_tabXmlResource = 12613;
        /**
         * bb_tabletMode (12614) is listed after bb_tabXmlResource (12613). Lowercase l sorts after
         * uppercase X, so name order and number order agree here.
         */
        public static final int BottomBar_bb_tabletMode = 12614;
        public static final int BottomBar_bb_titleTextAppearance = 12615;
        public static final int BottomBar_bb_titleTypeFace = 12616;
        /**
         * BottomNavigationView_elevation is 12617, while ActionBar_elevation is 12377,
         * AppBarLayout_elevation 12427 and attr elevation 465: one attribute name, four values,
         * chosen by owner.
         */
        public static final int BottomNavigationView_elevation = 12617;
        public static final int BottomNavigationView_itemBackground = 12618;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 12619;
        public static final int BottomNavigationView_itemIconSize = 12620;
        public static final int BottomNavigationView_itemIconTint = 12621;
        public static final int BottomNavigationView_itemTextAppearanceActive = 12622;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 12623;
        public static final int BottomNavigationView_itemTextColor = 12624;
        public static final int BottomNavigationView_labelVisibilityMode = 12625;
        /**
         * menu at 12626 is an int key like the others, not a menu object. The attr class also has
         * a menu entry, at 690.
         */
        public static final int BottomNavigationView_menu = 12626;
        /**
         * The BottomSheetBehavior_Layout group holds four behavior_ entries, 12627 to 12630,
         * following the same Owner_Layout_ naming as AppBarLayout_Layout.
         */
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 12627;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 12628;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 12629;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12630;
        /**
         * ButtonBarLayout has a single entry at 12631.
         */
        public static final int ButtonBarLayout_allowStacking = 12631;
        /**
         * CameraFlavor_sdktitle is 12632, and attr has sdktitle at 850. The two cannot be swapped.
         */
        public static final int CameraFlavor_sdktitle = 12632;
        /**
         * minHeight is 12634 and minWidth 12633, so the entry listed first here has the higher
         * number.
         */
        public static final int CardView_android_minHeight = 12634;
        /**
         * minWidth, listed second, takes 12633, the lowest CardView number.
         */
        public static final int CardView_android_minWidth = 12633;
        /**
         * The CardView entries without the android_ segment run 12635 to 12645 in listing order,
         * starting right after the two android_ entries.
         */
        public static final int CardView_cardBackgroundColor = 12635;
        public static final int CardView_cardCornerRadius = 12636;
        public static final int CardView_cardElevation = 12637;
        public static final int CardView_cardMaxElevation = 12638;
        public static final int CardView_cardPreventCornerOverlap = 12639;
        public static final int CardView_cardUseCompatPadding = 12640;
        public static final int CardView_contentPadding = 12641;
        public static final int CardView_contentPaddingBottom = 12642;
        public static final int CardView_contentPaddingLeft = 12643;
        public static final int CardView_contentPaddingRight = 12644;
        public static final int CardView_contentPaddingTop = 12645;
        /**
         * Chip's five android_ entries are numbered textAppearance 12646, ellipsize 12647,
         * maxWidth 12648, text 12649 and checkable 12650. checkable, listed first, has the highest
         * of the five.
         */
        public static final int Chip_android_checkable = 12650;
        public static final int Chip_android_ellipsize = 12647;
        public static final int Chip_android_maxWidth = 12648;
        public static final int Chip_android_text = 12649;
        /**
         * textAppearance, listed last among the android_ entries, is 12646, the lowest Chip
         * number.
         */
        public static final int Chip_android_textAppearance = 12646;
        /**
         * checkedIcon at 12651 starts the Chip entries without the android_ segment, which then
         * follow listing order up to textStartPadding at 12679.
         */
        public static final int Chip_checkedIcon = 12651;
        public static final int Chip_checkedIconEnabled = 12652;
        public static final int Chip_checkedIconVisible = 12653;
        public static final int Chip_chipBackgroundColor = 12654;
        public static final int Chip_chipCornerRadius = 12655;
        public static final int Chip_chipEndPadding = 12656;
        public static final int Chip_chipIcon = 12657;
        public static final int Chip_chipIconEnabled = 12658;
        public static final int Chip_chipIconSize = 12659;
        public static final int Chip_chipIconTint = 12660;
        public static final int Chip_chipIconVisible = 12661;
        public static final int Chip_chipMinHeight = 12662;
        public static final int Chip_chipStartPadding = 12663;
        public static final int Chip_chipStrokeColor = 12664;
        public static final int Chip_chipStrokeWidth = 12665;
        public static final int Chip_closeIcon = 12666;
        public static final int Chip_closeIconEnabled = 12667;
        public static final int Chip_closeIconEndPadding = 12668;
        public static final int Chip_closeIconSize = 12669;
        public static final int Chip_closeIconStartPadding = 12670;
        public static final int Chip_closeIconTint = 12671;
        public static final int Chip_closeIconVisible = 12672;
        public static final int Chip_hideMotionSpec = 12673;
        public static final int Chip_iconEndPadding = 12674;
        public static final int Chip_iconStartPadding = 12675;
        public static final int Chip_rippleColor = 12676;
        public static final int Chip_showMotionSpec = 12677;
        public static final int Chip_textEndPadding = 12678;
        public static final int Chip_textStartPadding = 12679;
        /**
         * The six ChipGroup entries run 12680 to 12685. singleLine and singleSelection also exist
         * in attr as 871 and 872.
         */
        public static final int ChipGroup_checkedChip = 12680;
        public static final int ChipGroup_chipSpacing = 12681;
        public static final int ChipGroup_chipSpacingHorizontal = 12682;
        public static final int ChipGroup_chipSpacingVertical = 12683;
        public static final int ChipGroup_singleLine = 12684;
        public static final int ChipGroup_singleSelection = 12685;
        /**
         * ChooseOrderFilterTextView uses a tl_ segment in its three attribute names, numbered
         * 12686 to 12688.
         */
        public static final int ChooseOrderFilterTextView_tl_line_color = 12686;
        public static final int ChooseOrderFilterTextView_tl_line_size = 12687;
        public static final int ChooseOrderFilterTextView_tl_line_text_size = 12688;
        /**
         * CircleImageView uses civ_ attribute names, numbered 12689 to 12692 in listing order.
         */
        public static final int CircleImageView_civ_border_color = 12689;
        public static final int CircleImageView_civ_border_overlay = 12690;
        public static final int CircleImageView_civ_border_width = 12691;
        public static final int CircleImageView_civ_fill_color = 12692;
        /**
         * background is 12694 and orientation 12693, so the second android_ entry listed has the
         * lower number.
         */
        public static final int CirclePageIndicator_android_background = 12694;
        public static final int CirclePageIndicator_android_orientation = 12693;
        public static final int CirclePageIndicator_centered = 12695;
        public static final int CirclePageIndicator_fillColor = 12696;
        public static final int CirclePageIndicator_pageColor = 12697;
        /**
         * CirclePageIndicator_radius (12698) and attr radius (808) are different values. Code
         * passing a styleable number where an attr number is expected would look up the wrong
         * resource.
         */
        public static final int CirclePageIndicator_radius = 12698;
        public static final int CirclePageIndicator_snap = 12699;
        public static final int CirclePageIndicator_strokeColor = 12700;
        /**
         * strokeWidth at 12701 is the last styleable value. With the first at 12365, the class
         * spans 337 numbers for its 337 entries.
         */
        public static final int CirclePageIndicator_strokeWidth = 12701;
    }

    /**
     * The 418 style entries start at 11947 and end at 12364, directly below the first styleable
     * value.
     */
    public static final class style {
        /**
         * The first style value is 11947. Names that begin with an uppercase letter come before
         * the lowercase ones, both in this listing and in numbering.
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 11947;
        public static final int SettingItemList = 11948;
        public static final int SettingItemTitle = 11949;
        public static final int SettingPopupWindow = 11950;
        public static final int SettingRow = 11951;
        /**
         * The SpinKitView family splits in three: the plain variants, the Large_ variants from
         * 11959 to 11974 and the Small_ variants from 11981 to 11996. Plain variants whose names
         * sort after Large and Small, such as ThreeBounce at 11997, come after both blocks.
         */
        public static final int SpinKitView = 11952;
        /**
         * ChasingDots is 11953, one above the bare SpinKitView entry at 11952. The plain variants
         * up to FoldingCube fill 11953 to 11958.
         */
        public static final int SpinKitView_ChasingDots = 11953;
        public static final int SpinKitView_Circle = 11954;
        public static final int SpinKitView_CubeGrid = 11955;
        public static final int SpinKitView_DoubleBounce = 11956;
        public static final int SpinKitView_FadingCircle = 11957;
        public static final int SpinKitView_FoldingCube = 11958;
        /**
         * SpinKitView_Large at 11959 precedes its fifteen variants, which fill 11960 to 11974.
         */
        public static final int SpinKitView_Large = 11959;
        public static final int SpinKitView_Large_ChasingDots = 11960;
        public static final int SpinKitView_Large_Circle = 11961;
        public static final int SpinKitView_Large_CubeGrid = 11962;
        public static final int SpinKitView_Large_DoubleBounce = 11963;
        public static final int SpinKitView_Large_FadingCircle = 11964;
        public static final int SpinKitView_Large_FoldingCube = 11965;
        /**
         * The Large_ variants MultiplePulse and MultiplePulseRing are 11966 and 11967, while the
         * plain MultiplePulse sits far later at 11975. Related names are not numbered next to each
         * other.
         */
        public static final int SpinKitView_Large_MultiplePulse = 11966;
        public static final int SpinKitView_Large_MultiplePulseRing = 11967;
        public static final int SpinKitView_Large_Pulse = 11968;
        public static final int SpinKitView_Large_PulseRing = 11969;
        public static final int SpinKitView_Large_RotatingCircle = 11970;
        public static final int SpinKitView_Large_RotatingPlane = 11971;
        public static final int SpinKitView_Large_ThreeBounce = 11972;
        public static final int SpinKitView_Large_WanderingCubes = 11973;
        public static final int SpinKitView_Large_Wave = 11974;
        /**
         * The plain variants resume here at 11975, after the whole Large_ block, because
         * MultiplePulse sorts after Large.
         */
        public static final int SpinKitView_MultiplePulse = 11975;
        public static final int SpinKitView_MultiplePulseRing = 11976;
        public static final int SpinKitView_Pulse = 11977;
        public static final int SpinKitView_PulseRing = 11978;
        public static final int SpinKitView_RotatingCircle = 11979;
        public static final int SpinKitView_RotatingPlane = 11980;
        /**
         * SpinKitView_Small at 11981 precedes its fifteen variants at 11982 to 11996.
         */
        public static final int SpinKitView_Small = 11981;
        public static final int SpinKitView_Small_ChasingDots = 11982;
        public static final int SpinKitView_Small_Circle = 11983;
        public static final int SpinKitView_Small_CubeGrid = 11984;
        public static final int SpinKitView_Small_DoubleBounce = 11985;
        public static final int SpinKitView_Small_FadingCircle = 11986;
        public static final int SpinKitView_Small_FoldingCube = 11987;
        public static final int SpinKitView_Small_MultiplePulse = 11988;
        public static final int SpinKitView_Small_MultiplePulseRing = 11989;
        public static final int SpinKitView_Small_Pulse = 11990;
        public static final int SpinKitView_Small_PulseRing = 11991;
        public static final int SpinKitView_Small_RotatingCircle = 11992;
        public static final int SpinKitView_Small_RotatingPlane = 11993;
        public static final int SpinKitView_Small_ThreeBounce = 11994;
        public static final int SpinKitView_Small_WanderingCubes = 11995;
        public static final int SpinKitView_Small_Wave = 11996;
        /**
         * ThreeBounce at 11997 is plain again. It follows the Small_ block because T sorts after
         * S.
         */
        public static final int SpinKitView_ThreeBounce = 11997;
        public static final int SpinKitView_WanderingCubes = 11998;
        public static final int SpinKitView_Wave = 11999;
        /**
         * SwitcherButton is 12000. Other style names ending in SwitcherButton are separate
         * constants with their own numbers further down.
         */
        public static final int SwitcherButton = 12000;
        /**
         * The TextAppearance_AppCompat block runs from 12001 to 12048, including its Light_,
         * Widget_ and Inverse variants.
         */
        public static final int TextAppearance_AppCompat = 12001;
        public static final int TextAppearance_AppCompat_Body1 = 12002;
        public static final int TextAppearance_AppCompat_Body2 = 12003;
        public static final int TextAppearance_AppCompat_Button = 12004;
        public static final int TextAppearance_AppCompat_Caption = 12005;
        public static final int TextAppearance_AppCompat_Display1 = 12006;
        public static final int TextAppearance_AppCompat_Display2 = 12007;
        public static final int TextAppearance_AppCompat_Display3 = 12008;
        public static final int TextAppearance_AppCompat_Display4 = 12009;
        public static final int TextAppearance_AppCompat_Headline = 12010;
        public static final int TextAppearance_AppCompat_Inverse = 12011;
        public static final int TextAppearance_AppCompat_Large = 12012;
        /**
         * Large_Inverse is 12013, one above Large at 12012. An _Inverse variant follows its base
         * name directly when no other name sorts between them.
         */
        public static final int TextAppearance_AppCompat_Large_Inverse = 12013;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 12014;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 12015;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 12016;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 12017;
        public static final int TextAppearance_AppCompat_Medium = 12018;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 12019;
        public static final int TextAppearance_AppCompat_Menu = 12020;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 12021;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 12022;
        public static final int TextAppearance_AppCompat_Small = 12023;
        public static final int TextAppearance_AppCompat_Small_Inverse = 12024;
        public static final int TextAppearance_AppCompat_Subhead = 12025;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 12026;
        public static final int TextAppearance_AppCompat_Title = 12027;
        public static final int TextAppearance_AppCompat_Title_Inverse = 12028;
        public static final int TextAppearance_AppCompat_Tooltip = 12029;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 12030;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 12031;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 12032;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 12033;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 12034;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 12035;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 12036;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 12037;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 12038;
        public static final int TextAppearance_AppCompat_Widget_Button = 12039;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 12040;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 12041;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 12042;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 12043;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 12044;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 12045;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 12046;
        public static final int TextAppearance_AppCompat_Widget_Switch = 12047;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 12048;
        /**
         * The TextAppearance_Compat_Notification entries run 12049 to 12058. Each _Media variant
         * is numbered right after its base, for example Info 12050 and Info_Media 12051.
         */
        public static final int TextAppearance_Compat_Notification = 12049;
        public static final int TextAppearance_Compat_Notification_Info = 12050;
        public static final int TextAppearance_Compat_Notification_Info_Media = 12051;
        public static final int TextAppearance_Compat_Notification_Line2 = 12052;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 12053;
        public static final int TextAppearance_Compat_Notification_Media = 12054;
        public static final int TextAppearance_Compat_Notification_Time = 12055;
        public static final int TextAppearance_Compat_Notification_Time_Media = 12056;
        public static final int TextAppearance_Compat_Notification_Title = 12057;
        public static final int TextAppearance_Compat_Notification_Title_Media = 12058;
        /**
         * The TextAppearance_Design entries fill 12059 to 12066.
         */
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 12059;
        public static final int TextAppearance_Design_Counter = 12060;
        public static final int TextAppearance_Design_Counter_Overflow = 12061;
        public static final int TextAppearance_Design_Error = 12062;
        public static final int TextAppearance_Design_HelperText = 12063;
        public static final int TextAppearance_Design_Hint = 12064;
        public static final int TextAppearance_Design_Snackbar_Message = 12065;
        public static final int TextAppearance_Design_Tab = 12066;
        /**
         * The TextAppearance_MaterialComponents entries fill 12067 to 12081, with Headline1 to
         * Headline6 at 12072 to 12077.
         */
        public static final int TextAppearance_MaterialComponents_Body1 = 12067;
        public static final int TextAppearance_MaterialComponents_Body2 = 12068;
        public static final int TextAppearance_MaterialComponents_Button = 12069;
        public static final int TextAppearance_MaterialComponents_Caption = 12070;
        public static final int TextAppearance_MaterialComponents_Chip = 12071;
        public static final int TextAppearance_MaterialComponents_Headline1 = 12072;
        public static final int TextAppearance_MaterialComponents_Headline2 = 12073;
        public static final int TextAppearance_MaterialComponents_Headline3 = 12074;
        public static final int TextAppearance_MaterialComponents_Headline4 = 12075;
        public static final int TextAppearance_MaterialComponents_Headline5 = 12076;
        public static final int TextAppearance_MaterialComponents_Headline6 = 12077;
        public static final int TextAppearance_MaterialComponents_Overline = 12078;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 12079;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 12080;
        public static final int TextAppearance_MaterialComponents_Tab = 12081;
        public static final int TextAppearance_TabPageIndicator = 12082;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 12083;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 12084;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 12085;
        /**
         * TextView here is a style constant valued 12086. It is a plain int, unrelated to any
         * widget class of the same name.
         */
        public static final int TextView = 12086;
        public static final int TextView_Login = 12087;
        public static final int TextView_Register = 12088;
        /**
         * The Theme_AppCompat entries start at 12089. Within each Dialog family the numbers do not
         * follow listing order.
         */
        public static final int Theme_AppCompat = 12089;
        public static final int Theme_AppCompat_CompactMenu = 12090;
        public static final int Theme_AppCompat_DayNight = 12091;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 12092;
        public static final int Theme_AppCompat_DayNight_Dialog = 12093;
        /**
         * DialogWhenLarge is listed before Dialog_Alert but numbered after it: Dialog 12093,
         * Dialog_Alert 12094, Dialog_MinWidth 12095, DialogWhenLarge 12096.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 12096;
        /**
         * Dialog_Alert is 12094, lower than DialogWhenLarge at 12096, which is listed above it.
         */
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 12094;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 12095;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 12097;
        public static final int Theme_AppCompat_Dialog = 12098;
        /**
         * The same split without DayNight: Dialog 12098, Dialog_Alert 12099, Dialog_MinWidth
         * 12100, DialogWhenLarge 12101.
         */
        public static final int Theme_AppCompat_DialogWhenLarge = 12101;
        public static final int Theme_AppCompat_Dialog_Alert = 12099;
        public static final int Theme_AppCompat_Dialog_MinWidth = 12100;
        public static final int Theme_AppCompat_Light = 12102;
        public static final int Theme_AppCompat_Light_DarkActionBar = 12103;
        public static final int Theme_AppCompat_Light_Dialog = 12104;
        /**
         * The Light Dialog family repeats the pattern: Dialog 12104, Alert 12105, MinWidth 12106,
         * DialogWhenLarge 12107.
         */
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 12107;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 12105;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 12106;
        public static final int Theme_AppCompat_Light_NoActionBar = 12108;
        public static final int Theme_AppCompat_NoActionBar = 12109;
        /**
         * Theme_Camera at 12110 sits between the AppCompat and Design themes.
         */
        public static final int Theme_Camera = 12110;
        public static final int Theme_Design = 12111;
        public static final int Theme_Design_BottomSheetDialog = 12112;
        public static final int Theme_Design_Light = 12113;
        public static final int Theme_Design_Light_BottomSheetDialog = 12114;
        public static final int Theme_Design_Light_NoActionBar = 12115;
        public static final int Theme_Design_NoActionBar = 12116;
        /**
         * The Theme_MaterialComponents entries run 12117 to 12137, with _Bridge variants numbered
         * right after their base themes.
         */
        public static final int Theme_MaterialComponents = 12117;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 12118;
        public static final int Theme_MaterialComponents_Bridge = 12119;
        public static final int Theme_MaterialComponents_CompactMenu = 12120;
        public static final int Theme_MaterialComponents_Dialog = 12121;
        /**
         * The MaterialComponents Dialog family follows the same order: Dialog 12121, Alert 12122,
         * MinWidth 12123, DialogWhenLarge 12124.
         */
        public static final int Theme_MaterialComponents_DialogWhenLarge = 12124;
        public static final int Theme_MaterialComponents_Dialog_Alert = 12122;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 12123;
        public static final int Theme_MaterialComponents_Light = 12125;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 12126;
        public static final int Theme_MaterialComponents_Light_Bridge = 12127;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 12128;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 12129;
        public static final int Theme_MaterialComponents_Light_Dialog = 12130;
        /**
         * Light DialogWhenLarge is 12133, after Light Dialog_Alert 12131 and Dialog_MinWidth
         * 12132, which are listed below it.
         */
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 12133;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 12131;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 12132;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 12134;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 12135;
        public static final int Theme_MaterialComponents_NoActionBar = 12136;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 12137;
        /**
         * These three Theme_ entries take 12138 to 12140 and are followed by Theme_UMDialog at
         * 12141.
         */
        public static final int Theme_PageIndicatorDefaults = 12138;
        public static final int Theme_ProxyLauncher = 12139;
        public static final int Theme_UMDefault = 12140;
        public static final int Theme_UMDialog = 12141;
        /**
         * The ThemeOverlay entries fill 12142 to 12160, AppCompat before MaterialComponents.
         */
        public static final int ThemeOverlay_AppCompat = 12142;
        public static final int ThemeOverlay_AppCompat_ActionBar = 12143;
        public static final int ThemeOverlay_AppCompat_Dark = 12144;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 12145;
        public static final int ThemeOverlay_AppCompat_Dialog = 12146;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 12147;
        public static final int ThemeOverlay_AppCompat_Light = 12148;
        public static final int ThemeOverlay_MaterialComponents = 12149;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 12150;
        public static final int ThemeOverlay_MaterialComponents_Dark = 12151;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 12152;
        public static final int ThemeOverlay_MaterialComponents_Dialog = 12153;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 12154;
        public static final int ThemeOverlay_MaterialComponents_Light = 12155;
        /**
         * The TextInputEditText overlays take 12156 to 12160, each _Dense variant right after its
         * base box style.
         */
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 12156;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 12157;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 12158;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 12159;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12160;
        /**
         * Theme_dialog (12161) begins with lowercase d, so it comes after every ThemeOverlay
         * entry. Java names are case-sensitive, so it is separate from the Theme_AppCompat_Dialog
         * entries.
         */
        public static final int Theme_dialog = 12161;
        public static final int TranslucentDialog = 12162;
        /**
         * ViewLine, ViewLineF5, ViewLineFA and ViewLineVertical take 12163 to 12166. The letters
         * after ViewLine are part of the name only.
         */
        public static final int ViewLine = 12163;
        public static final int ViewLineF5 = 12164;
        public static final int ViewLineFA = 12165;
        public static final int ViewLineVertical = 12166;
        /**
         * Widget alone is 12167, and every Widget_ entry follows it up to Widget_TabPageIndicator
         * at 12290.
         */
        public static final int Widget = 12167;
        public static final int Widget_AppCompat_ActionBar = 12168;
        public static final int Widget_AppCompat_ActionBar_Solid = 12169;
        public static final int Widget_AppCompat_ActionBar_TabBar = 12170;
        public static final int Widget_AppCompat_ActionBar_TabText = 12171;
        public static final int Widget_AppCompat_ActionBar_TabView = 12172;
        public static final int Widget_AppCompat_ActionButton = 12173;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 12174;
        public static final int Widget_AppCompat_ActionButton_Overflow = 12175;
        public static final int Widget_AppCompat_ActionMode = 12176;
        public static final int Widget_AppCompat_ActivityChooserView = 12177;
        public static final int Widget_AppCompat_AutoCompleteTextView = 12178;
        /**
         * Widget_AppCompat_Button is 12179. Its Button_ variants take 12180 to 12184 before
         * ButtonBar at 12185, though ButtonBar is listed first.
         */
        public static final int Widget_AppCompat_Button = 12179;
        /**
         * ButtonBar is 12185 and ButtonBar_AlertDialog 12186, both above the Button_ variants
         * listed after them.
         */
        public static final int Widget_AppCompat_ButtonBar = 12185;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 12186;
        public static final int Widget_AppCompat_Button_Borderless = 12180;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 12181;
        /**
         * Button_ButtonBar_AlertDialog (12182) and ButtonBar_AlertDialog (12186) differ only by
         * one segment. They are two distinct styles, and swapping them changes the number passed
         * on.
         */
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 12182;
        public static final int Widget_AppCompat_Button_Colored = 12183;
        public static final int Widget_AppCompat_Button_Small = 12184;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 12187;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 12188;
        public static final int Widget_AppCompat_CompoundButton_Switch = 12189;
        public static final int Widget_AppCompat_DrawerArrowToggle = 12190;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 12191;
        public static final int Widget_AppCompat_EditText = 12192;
        public static final int Widget_AppCompat_ImageButton = 12193;
        /**
         * The Widget_AppCompat_Light_ entries run 12194 to 12215, each _Inverse variant right
         * after its base name.
         */
        public static final int Widget_AppCompat_Light_ActionBar = 12194;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 12195;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 12196;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 12197;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 12198;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 12199;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 12200;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 12201;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 12202;
        public static final int Widget_AppCompat_Light_ActionButton = 12203;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 12204;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 12205;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 12206;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 12207;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 12208;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 12209;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 12210;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 12211;
        public static final int Widget_AppCompat_Light_PopupMenu = 12212;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 12213;
        public static final int Widget_AppCompat_Light_SearchView = 12214;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 12215;
        public static final int Widget_AppCompat_ListMenuView = 12216;
        public static final int Widget_AppCompat_ListPopupWindow = 12217;
        public static final int Widget_AppCompat_ListView = 12218;
        public static final int Widget_AppCompat_ListView_DropDown = 12219;
        public static final int Widget_AppCompat_ListView_Menu = 12220;
        public static final int Widget_AppCompat_PopupMenu = 12221;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 12222;
        public static final int Widget_AppCompat_PopupWindow = 12223;
        public static final int Widget_AppCompat_ProgressBar = 12224;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 12225;
        public static final int Widget_AppCompat_RatingBar = 12226;
        public static final int Widget_AppCompat_RatingBar_Indicator = 12227;
        public static final int Widget_AppCompat_RatingBar_Small = 12228;
        public static final int Widget_AppCompat_SearchView = 12229;
        public static final int Widget_AppCompat_SearchView_ActionBar = 12230;
        public static final int Widget_AppCompat_SeekBar = 12231;
        public static final int Widget_AppCompat_SeekBar_Discrete = 12232;
        public static final int Widget_AppCompat_Spinner = 12233;
        public static final int Widget_AppCompat_Spinner_DropDown = 12234;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 12235;
        public static final int Widget_AppCompat_Spinner_Underlined = 12236;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 12237;
        public static final int Widget_AppCompat_Toolbar = 12238;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 12239;
        /**
         * The Compat notification styles take 12240 and 12241, between the AppCompat and Design
         * widget blocks.
         */
        public static final int Widget_Compat_NotificationActionContainer = 12240;
        public static final int Widget_Compat_NotificationActionText = 12241;
        /**
         * The Widget_Design_ entries fill 12242 to 12251.
         */
        public static final int Widget_Design_AppBarLayout = 12242;
        public static final int Widget_Design_BottomNavigationView = 12243;
        public static final int Widget_Design_BottomSheet_Modal = 12244;
        public static final int Widget_Design_CollapsingToolbar = 12245;
        public static final int Widget_Design_FloatingActionButton = 12246;
        public static final int Widget_Design_NavigationView = 12247;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 12248;
        public static final int Widget_Design_Snackbar = 12249;
        public static final int Widget_Design_TabLayout = 12250;
        public static final int Widget_Design_TextInputLayout = 12251;
        public static final int Widget_IconPageIndicator = 12252;
        /**
         * The Widget_MaterialComponents_ entries run 12253 to 12288. The blank line that falls
         * inside this run does not interrupt the numbering.
         */
        public static final int Widget_MaterialComponents_BottomAppBar = 12253;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 12254;
        public static final int Widget_MaterialComponents_BottomNavigationView = 12255;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 12256;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 12257;
        public static final int Widget_MaterialComponents_Button = 12258;
        public static final int Widget_MaterialComponents_Button_Icon = 12259;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 12260;

        /**
         * OutlinedButton_Icon is 12261, one above OutlinedButton at 12260. The empty line just
         * above it changes nothing.
         */
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 12261;
        public static final int Widget_MaterialComponents_Button_TextButton = 12262;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 12263;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 12264;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 12265;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 12266;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 12267;
        public static final int Widget_MaterialComponents_CardView = 12268;
        /**
         * The four Chip styles (Action, Choice, Entry, Filter) take 12269 to 12272. They are style
         * values, separate from the Chip_ styleable entries at 12646 and above.
         */
        public static final int Widget_MaterialComponents_Chip_Action = 12269;
        public static final int Widget_MaterialComponents_Chip_Choice = 12270;
        public static final int Widget_MaterialComponents_Chip_Entry = 12271;
        public static final int Widget_MaterialComponents_Chip_Filter = 12272;
        public static final int Widget_MaterialComponents_ChipGroup = 12273;
        public static final int Widget_MaterialComponents_FloatingActionButton = 12274;
        public static final int Widget_MaterialComponents_NavigationView = 12275;
        public static final int Widget_MaterialComponents_Snackbar = 12276;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 12277;
        public static final int Widget_MaterialComponents_TabLayout = 12278;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 12279;
        /**
         * The TextInputEditText and TextInputLayout box styles fill 12280 to 12287 in listing
         * order, each _Dense variant right after its base.
         */
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 12280;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 12281;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 12282;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12283;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 12284;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 12285;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 12286;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 12287;
        public static final int Widget_MaterialComponents_Toolbar = 12288;
        public static final int Widget_Support_CoordinatorLayout = 12289;
        public static final int Widget_TabPageIndicator = 12290;
        /**
         * WindowStyle at 12291 is the last style name that starts with an uppercase letter. The
         * lowercase names start at 12292.
         */
        public static final int WindowStyle = 12291;
        /**
         * animation_activity_up_down (12292) opens the lowercase names, which run to 12364.
         */
        public static final int animation_activity_up_down = 12292;
        public static final int bandTheme = 12293;
        /**
         * custom_dialog 12294 and custom_dialog2 12295 are separate styles. The trailing digit is
         * part of the name, not an index.
         */
        public static final int custom_dialog = 12294;
        public static final int custom_dialog2 = 12295;
        public static final int custom_dialog_lcb_hint = 12296;
        public static final int custom_dialog_out_and_in_style_animation = 12297;
        public static final int custom_dialog_version = 12298;
        public static final int custom_progress_dialog = 12299;
        public static final int datepicker_style = 12300;
        public static final int default_margin_style = 12301;
        public static final int default_margin_style_20 = 12302;
        /**
         * dialog is 12303. The layout class also has a dialoglistview entry, valued 0x24b8 (9400),
         * distinct from the style dialoglistview below.
         */
        public static final int dialog = 12303;
        public static final int dialog_zoom_in_out_anim = 12304;
        /**
         * dialoglistview is 12305 as a style. The same name in the layout class is 9400, so
         * R2.style.dialoglistview and R2.layout.dialoglistview are different numbers.
         */
        public static final int dialoglistview = 12305;
        /**
         * dialogstyle is 12306. A longer name ending in dialogstyle appears later at 12362. Names
         * that merely end alike are separate entries.
         */
        public static final int dialogstyle = 12306;
        public static final int dig_money_btn = 12307;
        /**
         * edittext 12308, edittext_m 12309 and edittext_tow 12310 are three distinct styles. Each
         * suffix is part of its name as written.
         */
        public static final int edittext = 12308;
        public static final int edittext_m = 12309;
        public static final int edittext_tow = 12310;
        public static final int horizontal_light_thin_divider = 12311;
        public static final int item_data_list_style = 12312;
        public static final int kp_company_detail_info = 12313;
        public static final int kp_company_detail_tag = 12314;
        public static final int main_menu_animStyle = 12315;
        public static final int my_actionbar_style = 12316;
        public static final int mypopwindow_anim_style = 12317;
        /**
         * no_title_style (12318), no_title_style_login (12319) and no_title_transparent (12320)
         * are independent values that happen to share a prefix.
         */
        public static final int no_title_style = 12318;
        public static final int no_title_style_login = 12319;
        public static final int no_title_transparent = 12320;
        public static final int oliveapp_camera_SwitcherButton = 12321;
        public static final int open_tonghua_textview_content_style = 12322;
        public static final int open_tonghua_textview_title_style = 12323;
        /**
         * picture_alert_dialog is 12326, though it is listed before picture_default_style at 12325
         * and pickerview_dialogAnim at 12324. These three are numbered in the reverse of their
         * listing.
         */
        public static final int picture_alert_dialog = 12326;
        /**
         * picture_default_style is 12325, between its two neighbours but in the opposite order to
         * the listing.
         */
        public static final int picture_default_style = 12325;
        /**
         * pickerview_dialogAnim has the lowest of the three numbers, 12324, though it is listed
         * last.
         */
        public static final int pickerview_dialogAnim = 12324;
        /**
         * Numbering resumes in listing order at 12327 after that reversed trio.
         */
        public static final int popup_locationchoose_bottom = 12327;
        /**
         * push_alias, push_style and push_tag are style constants at 12328 to 12330. Strings with
         * similar names are separate entries in the string class.
         */
        public static final int push_alias = 12328;
        public static final int push_style = 12329;
        public static final int push_tag = 12330;
        /**
         * The rc_ style entries run 12331 to 12336. The prefix is part of each name as it stands.
         */
        public static final int rc_ac_file_manager_image_style = 12331;
        public static final int rc_ac_file_manager_line = 12332;
        public static final int rc_ac_file_manager_style = 12333;
        public static final int rc_ac_file_manager_title = 12334;
        public static final int rc_cs_rating_bar = 12335;
        public static final int rc_pb_file_download_progress = 12336;
        /**
         * textview_border 12337 and textview_border_selected 12338 are two style values. Selecting
         * between them means choosing the constant, not adjusting a number.
         */
        public static final int textview_border = 12337;
        public static final int textview_border_selected = 12338;
        public static final int time_dialog = 12339;
        public static final int title_style = 12340;
        public static final int tl_check_lcb_open_user_info = 12341;
        public static final int trans_account_edit_style = 12342;
        /**
         * The ucrop_ style entries take 12343 to 12347 in listing order.
         */
        public static final int ucrop_ImageViewWidgetIcon = 12343;
        public static final int ucrop_TextViewCropAspectRatio = 12344;
        public static final int ucrop_TextViewWidgetText = 12345;
        public static final int ucrop_WrapperIconState = 12346;
        public static final int ucrop_WrapperRotateButton = 12347;
        public static final int umeng_socialize_action_bar_item_im = 12348;
        public static final int umeng_socialize_action_bar_item_tv = 12349;
        public static final int umeng_socialize_action_bar_itemlayout = 12350;
        public static final int umeng_socialize_divider = 12351;
        public static final int umeng_socialize_edit_padding = 12352;
        public static final int umeng_socialize_list_item = 12353;
        public static final int umeng_socialize_popup_dialog = 12354;
        public static final int vertical_light_thin_divider = 12355;
        public static final int yitu_camera_SwitcherButton = 12356;
        /**
         * The zt_open_ styles run 12357 to 12364.
         */
        public static final int zt_open_all_button_style = 12357;
        public static final int zt_open_ccr_sdk_editview = 12358;
        public static final int zt_open_ccr_sdk_textview = 12359;
        public static final int zt_open_checkIDInfo_editText = 12360;
        public static final int zt_open_checkIDInfo_textView = 12361;
        public static final int zt_open_dialogstyle = 12362;
        public static final int zt_open_progress_view_tv = 12363;
        /**
         * zt_open_videoapprove_editText at 12364 is the last style value. The next number, 12365,
         * starts the styleable class.
         */
        public static final int zt_open_videoapprove_editText = 12364;
    }

    /**
     * The 333 string entries start at 9981 and end at 10313. The value is the resource number, so
     * the text itself has to be loaded through a resources lookup using it.
     */
    public static final class string {
        /**
         * The 39 abc_ strings fill 9981 to 10019.
         */
        public static final int abc_action_bar_home_description = 9981;
        public static final int abc_action_bar_up_description = 9982;
        public static final int abc_action_menu_overflow_description = 9983;
        public static final int abc_action_mode_done = 9984;
        public static final int abc_activity_chooser_view_see_all = 9985;
        public static final int abc_activitychooserview_choose_application = 9986;
        public static final int abc_capital_off = 9987;
        public static final int abc_capital_on = 9988;
        public static final int abc_font_family_body_1_material = 9989;
        public static final int abc_font_family_body_2_material = 9990;
        public static final int abc_font_family_button_material = 9991;
        public static final int abc_font_family_caption_material = 9992;
        public static final int abc_font_family_display_1_material = 9993;
        public static final int abc_font_family_display_2_material = 9994;
        public static final int abc_font_family_display_3_material = 9995;
        public static final int abc_font_family_display_4_material = 9996;
        public static final int abc_font_family_headline_material = 9997;
        public static final int abc_font_family_menu_material = 9998;
        public static final int abc_font_family_subhead_material = 9999;
        /**
         * abc_font_family_title_material is 10000, the first five-digit string value. Nothing
         * about it differs, since all values are plain ints.
         */
        public static final int abc_font_family_title_material = 10000;
        public static final int abc_menu_alt_shortcut_label = 10001;
        public static final int abc_menu_ctrl_shortcut_label = 10002;
        public static final int abc_menu_delete_shortcut_label = 10003;
        public static final int abc_menu_enter_shortcut_label = 10004;
        public static final int abc_menu_function_shortcut_label = 10005;
        public static final int abc_menu_meta_shortcut_label = 10006;
        public static final int abc_menu_shift_shortcut_label = 10007;
        public static final int abc_menu_space_shortcut_label = 10008;
        public static final int abc_menu_sym_shortcut_label = 10009;
        public static final int abc_prepend_shortcut_label = 10010;
        public static final int abc_search_hint = 10011;
        public static final int abc_searchview_description_clear = 10012;
        public static final int abc_searchview_description_query = 10013;
        public static final int abc_searchview_description_search = 10014;
        public static final int abc_searchview_description_submit = 10015;
        public static final int abc_searchview_description_voice = 10016;
        public static final int abc_shareactionprovider_share_with = 10017;
        public static final int abc_shareactionprovider_share_with_application = 10018;
        public static final int abc_toolbar_collapse_description = 10019;
        /**
         * about_bank_union_authentication_title at 10020 is the first string outside the abc_
         * block.
         */
        public static final int about_bank_union_authentication_title = 10020;
        public static final int account_id_error_hint = 10021;
        public static final int action_settings = 10022;
        public static final int action_settings_dbimage = 10023;
        public static final int add_btn_text = 10024;
        /**
         * add_card_01_error is 10025 and its numbered variants error1 to error6 are 10026 to
         * 10031. The digit in each name lines up with its offset from 10025 here, but that is just
         * how this listing falls, not a rule.
         */
        public static final int add_card_01_error = 10025;
        public static final int add_card_01_error1 = 10026;
        public static final int add_card_01_error2 = 10027;
        public static final int add_card_01_error3 = 10028;
        public static final int add_card_01_error4 = 10029;
        public static final int add_card_01_error5 = 10030;
        public static final int add_card_01_error6 = 10031;
        /**
         * The add_card_01_label entries alternate label and hint: label_01 10032, label_01_hint
         * 10033, and so on to label_04_hint 10039.
         */
        public static final int add_card_01_label_01 = 10032;
        public static final int add_card_01_label_01_hint = 10033;
        public static final int add_card_01_label_02 = 10034;
        public static final int add_card_01_label_02_hint = 10035;
        public static final int add_card_01_label_03 = 10036;
        public static final int add_card_01_label_03_hint = 10037;
        public static final int add_card_01_label_04 = 10038;
        public static final int add_card_01_label_04_hint = 10039;
        public static final int add_card_label_01 = 10040;
        public static final int add_card_label_02 = 10041;
        public static final int add_card_label_03 = 10042;
        public static final int add_card_label_04 = 10043;
        public static final int add_card_label_05 = 10044;
        public static final int add_card_label_error_01 = 10045;
        /**
         * add_card_label_hint_01, _02, _04 and _05 take 10046 to 10049 with no _03 among them. The
         * numbers stay consecutive, so a name suffix cannot be turned into an offset.
         */
        public static final int add_card_label_hint_01 = 10046;
        public static final int add_card_label_hint_02 = 10047;
        public static final int add_card_label_hint_04 = 10048;
        public static final int add_card_label_hint_05 = 10049;
        public static final int add_card_result_title = 10050;
        public static final int add_card_title = 10051;
        public static final int add_email_add_success = 10052;
        public static final int add_email_et_hint = 10053;
        public static final int add_email_format_error = 10054;
        public static final int add_email_hint = 10055;
        public static final int add_email_title = 10056;
        public static final int add_health_card_title = 10057;
        public static final int add_shitong_card_title = 10058;
        public static final int add_tonglian_card_title = 10059;
        public static final int again_input_label = 10060;
        public static final int agreement_bind_bank_card = 10061;
        public static final int agreement_huaxia_bind_card = 10062;
        public static final int agreement_jiansheyinhang_bind_card = 10063;
        public static final int agreement_nongye_bind_card = 10064;
        public static final int agreement_zhaoshang_bind_card = 10065;
        public static final int agreement_zhongguo_bind_card = 10066;
        public static final int aip_allinpaycard_hint = 10067;
        public static final int aip_bonus_hint = 10068;
        public static final int aip_cash_hint = 10069;
        public static final int aip_healthcard_hint = 10070;
        public static final int aip_pinganT_hint = 10071;
        public static final int aip_shitongcard_hint = 10072;
        public static final int alert_align = 10073;
        public static final int alert_btn_hint = 10074;
        /**
         * alert_cancel (10075), app_cancel (10081), cancel (10119) and cancle (10122) are four
         * separate strings. Picking one over another passes a different number.
         */
        public static final int alert_cancel = 10075;
        public static final int alert_ok = 10076;
        public static final int alias_hint = 10077;
        public static final int all_limits_title = 10078;
        /**
         * amount is 10079 as a string resource key. Any money value shown with it comes from
         * elsewhere.
         */
        public static final int amount = 10079;
        public static final int antifakeTips = 10080;
        public static final int app_cancel = 10081;
        public static final int app_name = 10082;
        public static final int app_ok = 10083;
        public static final int appbar_scrolling_view_behavior = 10084;
        public static final int apply_failure = 10085;
        public static final int authentic_class = 10086;
        public static final int authentic_finished = 10087;
        public static final int authentic_history = 10088;
        public static final int authentication_history = 10089;
        /**
         * back is 10090, a string value. Navigation ids with back in their name, such as iv_back
         * in the id class, are unrelated numbers.
         */
        public static final int back = 10090;
        public static final int balance_account_title = 10091;
        public static final int bank_union_authentication = 10092;
        public static final int bank_union_authentication_inprocess = 10093;
        public static final int barcode_scan_text = 10094;
        public static final int barcode_title = 10095;
        public static final int barcode_tv_hint = 10096;
        public static final int bay_code_setting_amount_hint = 10097;
        public static final int bill_count_title = 10098;
        public static final int bind_phone_label = 10099;
        public static final int bind_phone_title = 10100;
        /**
         * blink (10101) and blinkAgain (10102) are listed by their lowercase start. The capital A
         * in blinkAgain does not move it out of the b-names.
         */
        public static final int blink = 10101;
        public static final int blinkAgain = 10102;
        public static final int bottom_sheet_behavior = 10103;
        public static final int brvah_app_name = 10104;
        public static final int brvah_load_end = 10105;
        public static final int brvah_load_failed = 10106;
        public static final int brvah_loading = 10107;
        public static final int btn_cloud_auth_del = 10108;
        public static final int btn_confirm_security_question_txt = 10109;
        public static final int btn_integral_presented_confirm = 10110;
        public static final int btn_integral_presented_confirm_register = 10111;
        public static final int btn_invite_friends = 10112;
        public static final int btn_ok = 10113;
        public static final int btn_safety_verification_txt = 10114;
        public static final int btn_share_qrcode = 10115;
        public static final int btn_short_message_identification_txt = 10116;
        public static final int budget_detail_title = 10117;
        public static final int can_not_reveive_sms_code = 10118;
        /**
         * cancel is 10119. It is a different entry from alert_cancel, app_cancel and cancle.
         */
        public static final int cancel = 10119;
        public static final int cancel_subscribe = 10120;
        public static final int cancel_subscribe_debentur_content = 10121;
        /**
         * cancle is 10122, its own string, three above cancel. Use each name exactly as spelled.
         */
        public static final int cancle = 10122;
        public static final int card_list_label_01 = 10123;
        public static final int card_list_label_02 = 10124;
        public static final int card_list_limits = 10125;
        public static final int card_list_title = 10126;
        public static final int cash_out_alert_title = 10127;
        public static final int cash_out_error = 10128;
        public static final int cash_out_error1 = 10129;
        public static final int cash_out_error2 = 10130;
        public static final int cash_out_fee_tip = 10131;
        public static final int cash_out_free = 10132;
        public static final int cash_out_free_hint = 10133;
        public static final int cash_out_label = 10134;
        public static final int cash_out_label0 = 10135;
        public static final int cash_out_label1 = 10136;
        public static final int cash_out_label2 = 10137;
        public static final int change_bank_phone_success = 10138;
        public static final int change_binding_bankcard = 10139;
        public static final int change_reserve_phone_in_bank = 10140;
        public static final int character_counter_content_description = 10141;
        /**
         * character_counter_pattern is 10142. Any format pattern lives in the resource text looked
         * up with this number, not in the number.
         */
        public static final int character_counter_pattern = 10142;
        public static final int check_all_limits = 10143;
        public static final int check_all_rights = 10144;
        public static final int check_invite_rules = 10145;
        public static final int choiceness = 10146;
        public static final int closeMouth = 10147;
        public static final int cloud_auth_title = 10148;
        public static final int cloud_detail_list_label_01 = 10149;
        public static final int cloud_detail_list_label_02 = 10150;
        public static final int cloud_detail_list_label_03 = 10151;
        public static final int cloud_detail_title = 10152;
        public static final int cloud_label_03 = 10153;
        public static final int cloud_setting_001 = 10154;
        public static final int cloud_setting_002 = 10155;
        public static final int cloud_setting_003 = 10156;
        public static final int cloud_setting_004 = 10157;
        public static final int cloud_setting_005 = 10158;
        public static final int cloud_setting_title = 10159;
        public static final int commit = 10160;
        public static final int conbination_pay_order = 10161;
        public static final int contact_person_title = 10162;
        public static final int current_limits = 10163;
        public static final int current_limits_new = 10164;
        public static final int custome_menu_title = 10165;
        public static final int customer_service = 10166;
        /**
         * day is 10167 and hour 10247. They are string keys, not time units, and their values are
         * unrelated.
         */
        public static final int day = 10167;
        public static final int description = 10168;
        public static final int doAgain = 10169;
        public static final int education_detail = 10170;
        public static final int education_home = 10171;
        public static final int education_info = 10172;
        public static final int education_out = 10173;
        public static final int error_alias_empty = 10174;
        public static final int error_tag_empty = 10175;
        public static final int error_tag_gs_empty = 10176;
        public static final int et_username_txt = 10177;
        public static final int exit_app_hint = 10178;
        public static final int exit_btn_txt = 10179;
        public static final int fab_transformation_scrim_behavior = 10180;
        public static final int fab_transformation_sheet_behavior = 10181;
        public static final int face_recog_explain_01 = 10182;
        public static final int face_recog_explain_02 = 10183;
        public static final int face_recog_explain_03 = 10184;
        public static final int face_verification_fail_hint_info = 10185;
        public static final int face_verification_fail_hint_info1 = 10186;
        public static final int first_categoty_tool = 10187;
        public static final int floatWindowDefault = 10188;
        public static final int flt_bonus_pay_detail_hint = 10189;
        public static final int flt_bonus_rates_hint = 10190;
        public static final int flt_bonus_service_hint = 10191;
        public static final int flt_credit_card_count_hint = 10192;
        public static final int flt_ye_bonus_hint = 10193;
        public static final int free_btn_ok = 10194;
        public static final int free_label_001 = 10195;
        public static final int free_title = 10196;
        public static final int fund_pingan_game_title = 10197;
        public static final int fund_pingan_tpoint_detail = 10198;
        public static final int general_order_help = 10199;
        public static final int get_red_bonus_format = 10200;
        public static final int get_red_bonus_hint = 10201;
        public static final int get_red_bonus_title = 10202;
        public static final int get_red_bonus_titles = 10203;
        public static final int gif_tag = 10204;
        public static final int go_authentic = 10205;
        public static final int go_to_pay = 10206;
        public static final int go_to_setting = 10207;
        public static final int gravity_center = 10208;
        public static final int gravity_left = 10209;
        public static final int gravity_right = 10210;
        /**
         * The head strings take 10211 to 10217: headFront, headLeft, headNod, headRight,
         * headShake, headUpDown, headYaw.
         */
        public static final int headFront = 10211;
        public static final int headLeft = 10212;
        public static final int headNod = 10213;
        public static final int headRight = 10214;
        public static final int headShake = 10215;
        public static final int headUpDown = 10216;
        public static final int headYaw = 10217;
        public static final int health_agreement = 10218;
        public static final int health_card_introduce_01 = 10219;
        public static final int health_card_introduce_02 = 10220;
        public static final int health_card_introduce_03 = 10221;
        public static final int health_card_introduce_04 = 10222;
        public static final int health_card_introduce_05 = 10223;
        public static final int health_card_introduce_06 = 10224;
        public static final int health_card_introduce_title = 10225;
        public static final int health_card_query_hospital = 10226;
        public static final int health_card_query_menzhen = 10227;
        public static final int health_card_query_zhuyuan = 10228;
        public static final int health_card_recharge_hint = 10229;
        public static final int health_card_recharge_title = 10230;
        public static final int health_card_support_hospital = 10231;
        public static final int health_invalid_info_null = 10232;
        public static final int health_invalid_recharge_amount = 10233;
        public static final int healthcard_hospital_detail_title = 10234;
        public static final int healthcard_hospital_list_title = 10235;
        public static final int healthcard_menzhen_detail_title = 10236;
        public static final int healthcard_menzhen_list_title = 10237;
        public static final int healthcard_title = 10238;
        public static final int healthcard_zhuyuan_detail_title = 10239;
        public static final int healthcard_zhuyuan_list_title = 10240;
        /**
         * hello_blank_fragment, hello_world and hello_world_dbimage take 10241 to 10243.
         */
        public static final int hello_blank_fragment = 10241;
        public static final int hello_world = 10242;
        public static final int hello_world_dbimage = 10243;
        public static final int hide_bottom_view_on_scroll_behavior = 10244;
        public static final int hjp_mszt_hint = 10245;
        public static final int hjp_unjump_hint = 10246;
        public static final int hour = 10247;
        /**
         * The ime_ strings fill 10248 to 10270. Two of them, ime_tonglain_integral_txt (10264) and
         * ime_tonglian_integral_txt (10270), are separate entries with different numbers.
         */
        public static final int ime_balance_account_001 = 10248;
        public static final int ime_balance_account_002 = 10249;
        public static final int ime_balance_account_003 = 10250;
        public static final int ime_balance_account_txt = 10251;
        public static final int ime_balance_account_unit_txt = 10252;
        public static final int ime_budget_balance_txt = 10253;
        public static final int ime_budget_detail_unit = 10254;
        public static final int ime_clock_account_hint = 10255;
        public static final int ime_health_card_recharge_amount_hint = 10256;
        public static final int ime_red_bonus_hint = 10257;
        public static final int ime_red_bonus_hints = 10258;
        public static final int ime_shitong_card_recharge_amount_hint = 10259;
        public static final int ime_shitong_card_recharge_id = 10260;
        public static final int ime_shitong_card_recharge_unit = 10261;
        public static final int ime_shitong_card_unit = 10262;
        public static final int ime_shitong_card_validity = 10263;
        /**
         * ime_tonglain_integral_txt is 10264. It is not the same entry as
         * ime_tonglian_integral_txt at 10270.
         */
        public static final int ime_tonglain_integral_txt = 10264;
        public static final int ime_tonglian_card_recharge_amount_hint = 10265;
        public static final int ime_tonglian_card_recharge_id = 10266;
        public static final int ime_tonglian_card_recharge_unit = 10267;
        public static final int ime_tonglian_card_unit = 10268;
        public static final int ime_tonglian_card_validity = 10269;
        public static final int ime_tonglian_integral_txt = 10270;
        public static final int inputGesturehint = 10271;
        public static final int input_bank_card_no = 10272;
        public static final int input_health_card_no = 10273;
        public static final int input_health_card_pwd = 10274;
        public static final int input_id_no = 10275;
        public static final int input_shitong_card_no = 10276;
        public static final int input_shitong_card_pwd = 10277;
        public static final int integral_detail_title = 10278;
        public static final int integral_presented_account = 10279;
        public static final int integral_presented_name = 10280;
        public static final int integral_presented_num = 10281;
        public static final int integral_presented_title = 10282;
        public static final int integral_presented_who = 10283;
        public static final int invite_time = 10284;
        /**
         * isNetworkAvailable is a string value, 10285. Reading it checks nothing about the
         * network; it is only a number for a text lookup.
         */
        public static final int isNetworkAvailable = 10285;
        /**
         * The four jg_channel_name_p_ strings take 10286 to 10289. The default, high, low and min
         * suffixes are part of the names only.
         */
        public static final int jg_channel_name_p_default = 10286;
        public static final int jg_channel_name_p_high = 10287;
        public static final int jg_channel_name_p_low = 10288;
        public static final int jg_channel_name_p_min = 10289;
        public static final int keyboard_close = 10290;
        public static final int keyboard_title = 10291;
        public static final int kp_bank_name_tag = 10292;
        public static final int kp_bank_no_tag = 10293;
        public static final int kp_company_addres_tag = 10294;
        public static final int kp_company_name_tag = 10295;
        public static final int kp_company_phone_tag = 10296;
        public static final int kp_qrcode_scan_text = 10297;
        public static final int kp_tax_no_tag = 10298;
        public static final int label_holder_name = 10299;
        public static final int label_num_pos = 10300;
        public static final int label_recog_time = 10301;
        public static final int label_valid_thru = 10302;
        public static final int large_text = 10303;
        public static final int like = 10304;
        public static final int limits_charge = 10305;
        public static final int limits_charge_detail = 10306;
        public static final int limits_consume = 10307;
        public static final int limits_consume_detail = 10308;
        public static final int limits_consume_quick = 10309;
        public static final int limits_money = 10310;
        public static final int limits_money_detail = 10311;
        public static final int limits_transfer_account = 10312;
        /**
         * limits_transfer_card at 10313 is the last string value.
         */
        public static final int limits_transfer_card = 10313;
    }

    /** Layout resource identifiers. */
    public static final class layout {
        /**
         * Layout values are written in hexadecimal. 0x2445 is 9285, and the block ends 452 entries
         * later at 0x2608 (9736).
         */
        public static final int activity_utility_company_list = 0x2445;
        public static final int activity_utility_each_bill_list = 0x2446;
        public static final int activity_utility_entrance = 0x2447;
        public static final int activity_utility_entrance_detail = 0x2448;
        public static final int activity_utility_extend_edit = 0x2449;
        public static final int activity_utility_extend_view = 0x244a;
        public static final int activity_utility_history = 0x244b;
        public static final int activity_utility_lable = 0x244c;
        /**
         * 0x244d is 9293. Hex and decimal literals give the same kind of int, so callers need not
         * care which form a constant was written in.
         */
        public static final int activity_wallet_balance_agreement = 0x244d;
        public static final int activity_withdraw = 0x244e;
        public static final int activity_xlb_activate_realtime = 0x244f;
        public static final int activity_xlb_change_bind_card = 0x2450;
        public static final int activity_xlb_change_card = 0x2451;
        public static final int activity_xlb_home = 0x2452;
        public static final int activity_xlb_my_finance = 0x2453;
        public static final int activity_xlb_my_redemption = 0x2454;
        public static final int activity_xlb_redemption_result = 0x2455;
        public static final int activity_xlb_sh_bank = 0x2456;
        public static final int activity_xlb_shbank_hint = 0x2457;
        public static final int activity_xlb_support_card_list = 0x2458;
        public static final int activity_xlb_transfer_in = 0x2459;
        public static final int activity_xlb_transfer_in_regular = 0x245a;
        public static final int activity_xlb_transfer_in_regular_record = 0x245b;
        public static final int activity_xlb_transfer_in_regular_record_detail = 0x245c;
        public static final int activity_xlb_transfer_in_regular_result = 0x245d;
        public static final int activity_xlb_transfer_inout_result = 0x245e;
        public static final int activity_xlb_yesterday_income = 0x245f;
        public static final int activity_xzb_action_result = 0x2460;
        public static final int activity_xzb_finance_info = 0x2461;
        public static final int activity_xzb_product_info = 0x2462;
        /**
         * The adapter_ layouts take 0x2463 and 0x2464 (9315 and 9316).
         */
        public static final int adapter_feedback_image = 0x2463;
        public static final int adapter_trans_history = 0x2464;
        public static final int add_activity = 0x2465;
        public static final int add_card_001 = 0x2466;
        public static final int add_card_002 = 0x2467;
        public static final int add_card_003 = 0x2468;
        public static final int alert_dialog_menu_layout = 0x2469;
        public static final int alert_dialog_menu_layout_choicepro = 0x246a;
        public static final int alert_dialog_menu_layout_choicepro_item = 0x246b;
        public static final int alert_dialog_menu_layout_phonecharge = 0x246c;
        public static final int alert_dialog_menu_layout_share = 0x246d;
        public static final int alert_dialog_menu_list_layout = 0x246e;
        public static final int alert_dialog_menu_list_layout_cancel = 0x246f;
        public static final int alert_dialog_menu_list_layout_special = 0x2470;
        public static final int alert_dialog_menu_list_layout_title = 0x2471;
        public static final int alert_watercoalmorepay_menu = 0x2472;
        public static final int bankcardrstedit = 0x2473;
        /**
         * The six bb_bottom_bar_item_ layouts fill 0x2474 to 0x2479 (9332 to 9337). Each _tablet
         * variant is right after its base.
         */
        public static final int bb_bottom_bar_item_container = 0x2474;
        public static final int bb_bottom_bar_item_container_tablet = 0x2475;
        public static final int bb_bottom_bar_item_fixed = 0x2476;
        public static final int bb_bottom_bar_item_fixed_tablet = 0x2477;
        public static final int bb_bottom_bar_item_shifting = 0x2478;
        public static final int bb_bottom_bar_item_titleless = 0x2479;
        public static final int bill_select_month_pop = 0x247a;
        public static final int bottom_tab_bar = 0x247b;
        public static final int brvah_quick_view_load_more = 0x247c;
        /**
         * camera is the layout value 0x247d (9341). Other classes hold entries with camera in
         * their names, each with its own number.
         */
        public static final int camera = 0x247d;
        public static final int cell_trading_detail_flt = 0x247e;
        public static final int choose_item = 0x247f;
        public static final int custom_date_picker = 0x2480;
        public static final int customer_call_popwindow = 0x2481;
        public static final int customer_notitfication_layout = 0x2482;
        /**
         * The design_ layouts fill 0x2483 to 0x2490 (9347 to 9360).
         */
        public static final int design_bottom_navigation_item = 0x2483;
        public static final int design_bottom_sheet_dialog = 0x2484;
        public static final int design_layout_snackbar = 0x2485;
        public static final int design_layout_snackbar_include = 0x2486;
        public static final int design_layout_tab_icon = 0x2487;
        public static final int design_layout_tab_text = 0x2488;
        public static final int design_menu_item_action_area = 0x2489;
        public static final int design_navigation_item = 0x248a;
        public static final int design_navigation_item_header = 0x248b;
        public static final int design_navigation_item_separator = 0x248c;
        public static final int design_navigation_item_subheader = 0x248d;
        public static final int design_navigation_menu = 0x248e;
        public static final int design_navigation_menu_item = 0x248f;
        public static final int design_text_input_password_icon = 0x2490;
        /**
         * The dialog_ layouts run from 0x2491 (9361) to 0x24b7 (9399).
         */
        public static final int dialog_buycard = 0x2491;
        public static final int dialog_cancel_order = 0x2492;
        public static final int dialog_certain_relate = 0x2493;
        public static final int dialog_common = 0x2494;
        public static final int dialog_confirm = 0x2495;
        public static final int dialog_confirm_common = 0x2496;
        public static final int dialog_contact_persion = 0x2497;
        public static final int dialog_coupon_new_register = 0x2498;
        public static final int dialog_double_btn = 0x2499;
        public static final int dialog_for_change_bank_phone = 0x249a;
        public static final int dialog_for_change_phone_and_bankcard = 0x249b;
        public static final int dialog_fulll_pic = 0x249c;
        public static final int dialog_input_num = 0x249d;
        public static final int dialog_input_wxcode = 0x249e;
        public static final int dialog_invite_code = 0x249f;
        public static final int dialog_loading = 0x24a0;
        public static final int dialog_only_btn = 0x24a1;
        public static final int dialog_phone_pay_item = 0x24a2;
        public static final int dialog_progress = 0x24a3;
        public static final int dialog_puser_info = 0x24a4;
        public static final int dialog_refund_reason = 0x24a5;
        public static final int dialog_refund_remind = 0x24a6;
        public static final int dialog_remaind_withdraw = 0x24a7;
        public static final int dialog_risk_double_btn = 0x24a8;
        public static final int dialog_select_discount = 0x24a9;
        public static final int dialog_select_way = 0x24aa;
        public static final int dialog_share = 0x24ab;
        public static final int dialog_shopping_car_select_size = 0x24ac;
        public static final int dialog_show_coupon = 0x24ad;
        public static final int dialog_show_discount = 0x24ae;
        public static final int dialog_show_full_reduction = 0x24af;
        public static final int dialog_show_pay_finish_success_promote = 0x24b0;
        public static final int dialog_take_coupon_success = 0x24b1;
        public static final int dialog_update_apk = 0x24b2;
        public static final int dialog_updatenickname = 0x24b3;
        public static final int dialog_updateusericon = 0x24b4;
        public static final int dialog_version = 0x24b5;
        public static final int dialog_vip = 0x24b6;
        public static final int dialog_warnning = 0x24b7;
        /**
         * dialoglistview is 0x24b8, which is 9400 (0x2400 is 9216, plus 0xb8, which is 184). The
         * style with the same name is 12305.
         */
        public static final int dialoglistview = 0x24b8;
        public static final int djs_multiple_protocol = 0x24b9;
        public static final int empty_commission_layout = 0x24ba;
        public static final int empty_coupon_layout = 0x24bb;
        public static final int empty_gift_layout = 0x24bc;
        public static final int empty_team_layout = 0x24bd;
        /**
         * The frag_ layouts take 0x24be to 0x24cb. The fragment_ layouts follow at 0x24cc to
         * 0x24dc.
         */
        public static final int frag_cell_authentication_center = 0x24be;
        public static final int frag_flt_add_cc = 0x24bf;
        public static final int frag_flt_cc_list = 0x24c0;
        public static final int frag_flt_cc_list_manage = 0x24c1;
        public static final int frag_flt_ccp_apply = 0x24c2;
        public static final int frag_flt_ccp_success = 0x24c3;
        public static final int frag_modify_phone_card_mode = 0x24c4;
        public static final int frag_modify_phone_mode = 0x24c5;
        public static final int frag_modify_phone_newcard_one = 0x24c6;
        public static final int frag_modify_phone_newcard_two = 0x24c7;
        public static final int frag_modify_phone_newno = 0x24c8;
        public static final int frag_modify_phone_oldcard = 0x24c9;
        public static final int frag_modify_phone_sms = 0x24ca;
        public static final int frag_modify_phone_succ = 0x24cb;
        public static final int fragment_all = 0x24cc;
        public static final int fragment_booking_begining = 0x24cd;
        public static final int fragment_capture = 0x24ce;
        public static final int fragment_coupon_list = 0x24cf;
        public static final int fragment_five = 0x24d0;
        public static final int fragment_four = 0x24d1;
        public static final int fragment_item = 0x24d2;
        public static final int fragment_item_grid = 0x24d3;
        public static final int fragment_my_group = 0x24d4;
        public static final int fragment_one = 0x24d5;
        public static final int fragment_order = 0x24d6;
        public static final int fragment_shop = 0x24d7;
        public static final int fragment_three = 0x24d8;
        public static final int fragment_two = 0x24d9;
        public static final int fragment_vip = 0x24da;
        public static final int fragment_will_booking = 0x24db;
        public static final int fragment_yitu_video_recorder = 0x24dc;
        public static final int gesturesetpwd = 0x24dd;
        public static final int guide_page = 0x24de;
        public static final int idcardbackrstedit = 0x24df;
        public static final int idcarderrrstedit = 0x24e0;
        public static final int idcardfrontrstedit = 0x24e1;
        public static final int idcardpreview = 0x24e2;
        public static final int idcardrstedit = 0x24e3;
        public static final int image_show_layout = 0x24e4;
        public static final int ime_edittext = 0x24e5;
        public static final int ime_select = 0x24e6;
        public static final int include_pickerview_topbar = 0x24e7;
        public static final int include_viewpager = 0x24e8;
        public static final int inputgesturepwd = 0x24e9;
        /**
         * item_address is 0x24ea. The next three are item_evvinia_card_list 0x24eb,
         * item_evvinia_coupon 0x24ec and item_authenication_record 0x24ed, so here the numbers
         * follow listing order even where the names are not alphabetical.
         */
        public static final int item_address = 0x24ea;
        public static final int item_evvinia_card_list = 0x24eb;
        public static final int item_evvinia_coupon = 0x24ec;
        /**
         * item_authenication_record is 0x24ed, above the two evvinia entries listed before it. In
         * this class, position in the list, not name, matches the numbers.
         */
        public static final int item_authenication_record = 0x24ed;
        public static final int item_auto_complete = 0x24ee;
        public static final int item_auto_complete_mer = 0x24ef;
        public static final int item_bank_card_list = 0x24f0;
        public static final int item_bflc = 0x24f1;
        public static final int item_bill_bar = 0x24f2;
        public static final int item_bill_count_child = 0x24f3;
        public static final int item_bill_count_group = 0x24f4;
        public static final int item_bill_count_select = 0x24f5;
        public static final int item_bill_detail = 0x24f6;
        public static final int item_bill_select_month = 0x24f7;
        public static final int item_boluomi_movie = 0x24f8;
        public static final int item_booking_begining = 0x24f9;
        public static final int item_byb_lock_recorde = 0x24fa;
        public static final int item_cancel_order_reason = 0x24fb;
        public static final int item_card_list_line = 0x24fc;
        public static final int item_cashout = 0x24fd;
        public static final int item_cell_hui_lift = 0x24fe;
        public static final int item_check_progress = 0x24ff;
        /**
         * item_choose_order_title is 0x2500 (9472) as a layout. The id class has an entry with the
         * same name at 0x1671 (5745), and the nested class name decides which one is meant.
         */
        public static final int item_choose_order_title = 0x2500;
        public static final int item_city_select_child = 0x2501;
        public static final int item_city_select_group = 0x2502;
        public static final int item_cloud_account = 0x2503;
        public static final int item_cloud_auth_detail = 0x2504;
        public static final int item_commission = 0x2505;
        public static final int item_company_list_popwindows = 0x2506;
        public static final int item_contact_person = 0x2507;
        public static final int item_coup_hui_detail = 0x2508;
        public static final int item_coup_merchant_detail_service = 0x2509;
        public static final int item_coup_merchant_store = 0x250a;
        public static final int item_coup_promotion_in_merchant = 0x250b;
        public static final int item_coup_search_history_list = 0x250c;
        public static final int item_coupon = 0x250d;
        public static final int item_coupon_center_list = 0x250e;
        public static final int item_coupon_list = 0x250f;
        public static final int item_djs_bind_card_list = 0x2510;
        public static final int item_djs_finance_list = 0x2511;
        public static final int item_djs_multiple_protocol = 0x2512;
        public static final int item_djs_trans_list = 0x2513;
        public static final int item_dropdown_menu_list = 0x2514;
        public static final int item_dropdown_submenu_list = 0x2515;
        public static final int item_fill_in = 0x2516;
        public static final int item_finance_list = 0x2517;
        public static final int item_finance_list_cell = 0x2518;
        public static final int item_flt_cc_list = 0x2519;
        public static final int item_flt_cc_list_manage = 0x251a;
        public static final int item_fragment_module_grid = 0x251b;
        public static final int item_free_amount_list_line = 0x251c;
        public static final int item_functional_navagation = 0x251d;
        public static final int item_group_goods_adaper = 0x251e;
        public static final int item_guide_page = 0x251f;
        public static final int item_health_card_hospital_ks = 0x2520;
        public static final int item_health_card_hospital_list = 0x2521;
        public static final int item_health_card_hospital_subks = 0x2522;
        public static final int item_health_card_menzhen_detail = 0x2523;
        public static final int item_health_card_menzhen_list = 0x2524;
        public static final int item_health_card_zhuyuan_detail = 0x2525;
        public static final int item_health_card_zhuyuan_list = 0x2526;
        public static final int item_hlc_info = 0x2527;
        public static final int item_hlc_support_card_list = 0x2528;
        public static final int item_home_activ_menu = 0x2529;
        public static final int item_home_banner = 0x252a;
        public static final int item_home_navigator = 0x252b;
        public static final int item_home_sort = 0x252c;
        public static final int item_home_sort_child = 0x252d;
        public static final int item_home_type = 0x252e;
        public static final int item_hui_lift = 0x252f;
        public static final int item_invite_bonus_detail = 0x2530;
        public static final int item_invite_code = 0x2531;
        public static final int item_invite_friends_list = 0x2532;
        public static final int item_kp_select_company = 0x2533;
        public static final int item_kprecord = 0x2534;
        public static final int item_lcb_trans_list = 0x2535;
        public static final int item_level = 0x2536;
        public static final int item_list_data_small = 0x2537;
        public static final int item_list_health_card_detail = 0x2538;
        /**
         * item_list_line is 0x2539, and item_list_line_01 and _02 follow at 0x253a and 0x253b. The
         * suffixes are names, not offsets.
         */
        public static final int item_list_line = 0x2539;
        public static final int item_list_line_01 = 0x253a;
        public static final int item_list_line_02 = 0x253b;
        public static final int item_list_line_budget_detail = 0x253c;
        public static final int item_list_line_cloud_detail = 0x253d;
        public static final int item_list_line_pay_code = 0x253e;
        public static final int item_list_line_pinned = 0x253f;
        public static final int item_list_xlb_detail = 0x2540;
        public static final int item_medal = 0x2541;
        public static final int item_medal_detail = 0x2542;
        public static final int item_member_gift_bag = 0x2543;
        public static final int item_member_ship_goods = 0x2544;
        public static final int item_memberlevel = 0x2545;
        public static final int item_merchant_list = 0x2546;
        public static final int item_message_center = 0x2547;
        public static final int item_mine_shopping_order = 0x2548;
        public static final int item_modify_share_popwindows = 0x2549;
        public static final int item_ms_info = 0x254a;
        public static final int item_ms_title_cell = 0x254b;
        public static final int item_my_account_address = 0x254c;
        public static final int item_my_finance = 0x254d;
        public static final int item_my_flexible_finance = 0x254e;
        public static final int item_my_group = 0x254f;
        public static final int item_my_kpcompany_list = 0x2550;
        public static final int item_my_order = 0x2551;
        public static final int item_my_team_adapter = 0x2552;
        public static final int item_mygroup_people_head = 0x2553;
        public static final int item_native_product = 0x2554;
        public static final int item_notification_center = 0x2555;
        public static final int item_notification_list = 0x2556;
        public static final int item_order_child = 0x2557;
        public static final int item_order_evaluate = 0x2558;
        public static final int item_order_refund = 0x2559;
        public static final int item_order_tracking = 0x255a;
        public static final int item_pay_combination_pinned = 0x255b;
        public static final int item_pay_combination_pinned_new = 0x255c;
        public static final int item_paycode_merchant_city = 0x255d;
        public static final int item_people_head = 0x255e;
        public static final int item_phone_recharge = 0x255f;
        public static final int item_picture75 = 0x2560;
        public static final int item_popupwindows = 0x2561;
        public static final int item_popwindow_search_filter = 0x2562;
        public static final int item_popwindow_search_sort = 0x2563;
        public static final int item_product = 0x2564;
        public static final int item_promote_goods = 0x2565;
        public static final int item_queren_order = 0x2566;
        public static final int item_recommend_goods = 0x2567;
        public static final int item_red_bonus_record = 0x2568;
        public static final int item_refund_detail_info = 0x2569;
        public static final int item_reset_password_verify_bankcard = 0x256a;
        public static final int item_sale_message = 0x256b;
        public static final int item_search_fuzzy_quary = 0x256c;
        public static final int item_search_history = 0x256d;
        public static final int item_search_product = 0x256e;
        public static final int item_second_hui_lift = 0x256f;
        public static final int item_select_pay_account = 0x2570;
        public static final int item_shop_vip_menu = 0x2571;
        public static final int item_shopping_car = 0x2572;
        public static final int item_shopping_car_child = 0x2573;
        public static final int item_shopping_car_tag = 0x2574;
        public static final int item_shopping_cart = 0x2575;
        public static final int item_shopping_cart_sub_view = 0x2576;
        public static final int item_sort_flowlayout = 0x2577;
        public static final int item_sort_left = 0x2578;
        public static final int item_sort_right = 0x2579;
        public static final int item_stayout_reward_adapter = 0x257a;
        public static final int item_submember = 0x257b;
        public static final int item_support_kpcompany_category = 0x257c;
        public static final int item_support_kpcompany_list = 0x257d;
        public static final int item_total_assets = 0x257e;
        public static final int item_trans_account_history = 0x257f;
        public static final int item_tuihuo = 0x2580;
        public static final int item_upload_imgs_layout = 0x2581;
        public static final int item_utility_history_child = 0x2582;
        public static final int item_utility_history_group = 0x2583;
        public static final int item_utility_jiaofei_company = 0x2584;
        public static final int item_utility_jiaofei_eachbill = 0x2585;
        public static final int item_utility_jiaofei_grid = 0x2586;
        public static final int item_utility_jiaofei_tag = 0x2587;
        public static final int item_utility_lable = 0x2588;
        public static final int item_watercoalmorepay = 0x2589;
        public static final int item_will_booking = 0x258a;
        public static final int item_xlb_support_card_list = 0x258b;
        public static final int item_xlb_trans_record = 0x258c;
        public static final int item_xlb_transfer_in_regular_record = 0x258d;
        public static final int item_xlb_yesterday_income = 0x258e;
        public static final int item_xzb_fund_detail = 0x258f;
        /**
         * jpush_popwin_layout and jpush_webview_layout take 0x2590 and 0x2591 (9616 and 9617).
         */
        public static final int jpush_popwin_layout = 0x2590;
        public static final int jpush_webview_layout = 0x2591;
        public static final int kp_appointment_pop = 0x2592;
        public static final int kp_select_company_pop = 0x2593;
        public static final int lable_cashier_score_apply = 0x2594;
        public static final int lable_cashier_score_detail = 0x2595;
        public static final int layout_basepickerview = 0x2596;
        /**
         * The layout_empty_ entries fill 0x2597 to 0x25a0. layout_empty alone is 0x2597 (9623).
         */
        public static final int layout_empty = 0x2597;
        public static final int layout_empty_account = 0x2598;
        public static final int layout_empty_addressmanagement = 0x2599;
        public static final int layout_empty_common = 0x259a;
        public static final int layout_empty_coupons = 0x259b;
        public static final int layout_empty_member = 0x259c;
        public static final int layout_empty_message = 0x259d;
        public static final int layout_empty_order = 0x259e;
        public static final int layout_empty_product = 0x259f;
        public static final int layout_empty_shoppingcar = 0x25a0;
        public static final int layout_search = 0x25a1;
        public static final int layout_search_hard = 0x25a2;
        public static final int layout_tab = 0x25a3;
        public static final int layout_tab_bottom = 0x25a4;
        public static final int layout_tab_left = 0x25a5;
        public static final int layout_tab_right = 0x25a6;
        public static final int layout_tab_segment = 0x25a7;
        public static final int layout_tab_top = 0x25a8;
        public static final int layout_topbar = 0x25a9;
        public static final int moreuserfeedback = 0x25aa;
        /**
         * mtrl_layout_snackbar is 0x25ab, and its _include variant is 0x25ac, just as
         * design_layout_snackbar and its _include are 0x2485 and 0x2486.
         */
        public static final int mtrl_layout_snackbar = 0x25ab;
        public static final int mtrl_layout_snackbar_include = 0x25ac;
        public static final int nomore_data_layout = 0x25ad;
        public static final int nomore_white_data_layout = 0x25ae;
        /**
         * The notification_ layouts run 0x25af to 0x25bd (9647 to 9661).
         */
        public static final int notification_action = 0x25af;
        public static final int notification_action_tombstone = 0x25b0;
        public static final int notification_media_action = 0x25b1;
        public static final int notification_media_cancel_action = 0x25b2;
        public static final int notification_template_big_media = 0x25b3;
        public static final int notification_template_big_media_custom = 0x25b4;
        public static final int notification_template_big_media_narrow = 0x25b5;
        public static final int notification_template_big_media_narrow_custom = 0x25b6;
        public static final int notification_template_custom_big = 0x25b7;
        public static final int notification_template_icon_group = 0x25b8;
        public static final int notification_template_lines_media = 0x25b9;
        public static final int notification_template_media = 0x25ba;
        public static final int notification_template_media_custom = 0x25bb;
        public static final int notification_template_part_chronometer = 0x25bc;
        public static final int notification_template_part_time = 0x25bd;
        public static final int oliveapp_camera_controls = 0x25be;
        public static final int oliveapp_camera_count_down_to_capture = 0x25bf;
        public static final int oliveapp_camera_countdown_setting_popup = 0x25c0;
        public static final int oliveapp_camera_face_guide = 0x25c1;
        public static final int oliveapp_camera_face_view = 0x25c2;
        public static final int oliveapp_camera_list_pref_setting_popup = 0x25c3;
        public static final int oliveapp_camera_photo_module = 0x25c4;
        public static final int oliveapp_camera_review_module_control = 0x25c5;
        public static final int oliveapp_camera_setting_item = 0x25c6;
        public static final int oliveapp_camera_switcher_popup = 0x25c7;
        public static final int oliveapp_circular_count_down_progress_bar = 0x25c8;
        public static final int oliveapp_database_image_fanpai = 0x25c9;
        public static final int oliveapp_database_image_leiizhengjianzhao = 0x25ca;
        public static final int pager_navigator_layout = 0x25cb;
        public static final int pager_navigator_layout_no_scroll = 0x25cc;
        public static final int password = 0x25cd;
        public static final int pay_combination_pop = 0x25ce;
        public static final int pay_result = 0x25cf;
        public static final int phonerecharge = 0x25d0;
        /**
         * pickerview_options and pickerview_time are 0x25d1 and 0x25d2. The picture_ layouts
         * follow from 0x25d3.
         */
        public static final int pickerview_options = 0x25d1;
        public static final int pickerview_time = 0x25d2;
        public static final int picture_activity_external_preview = 0x25d3;
        public static final int picture_activity_video_play = 0x25d4;
        public static final int picture_album_folder_item = 0x25d5;
        /**
         * picture_alert_dialog is 0x25d6, which is 9686. The style picture_alert_dialog is 12326.
         * Same name, two different values by nested class.
         */
        public static final int picture_alert_dialog = 0x25d6;
        public static final int picture_audio_dialog = 0x25d7;
        public static final int picture_camera_pop_layout = 0x25d8;
        public static final int picture_empty = 0x25d9;
        public static final int picture_image_grid_item = 0x25da;
        public static final int picture_image_preview = 0x25db;
        public static final int picture_item_camera = 0x25dc;
        public static final int picture_preview = 0x25dd;
        public static final int picture_selector = 0x25de;
        public static final int picture_title_bar = 0x25df;
        public static final int picture_wind_base_dialog_xml = 0x25e0;
        public static final int picture_window_folder = 0x25e1;
        public static final int popu_flt_ccp_titlebar = 0x25e2;
        public static final int popu_item_pay_combination = 0x25e3;
        public static final int popu_lcb_finance_info = 0x25e4;
        public static final int popu_line_chart_point_hint = 0x25e5;
        public static final int popu_pay_combination = 0x25e6;
        public static final int popu_pay_risk_sms = 0x25e7;
        public static final int popup_locationchoose = 0x25e8;
        public static final int popup_paycode_right_menu = 0x25e9;
        public static final int popup_paycode_right_menu_new = 0x25ea;
        public static final int popup_utility_more = 0x25eb;
        public static final int popupview = 0x25ec;
        public static final int popwindow_filter_member_level = 0x25ed;
        public static final int popwindow_for_choose_order = 0x25ee;
        public static final int popwindow_search_filter = 0x25ef;
        public static final int popwindow_search_sort = 0x25f0;
        public static final int popwindow_search_trand = 0x25f1;
        public static final int popwindow_submember = 0x25f2;
        public static final int pull_to_load_footer = 0x25f3;
        public static final int pull_to_refresh_header = 0x25f4;
        public static final int pull_to_refresh_header_custom = 0x25f5;
        public static final int pull_to_refresh_header_vertical_tl = 0x25f6;
        public static final int push_notification = 0x25f7;
        public static final int qrcode_scan = 0x25f8;
        /**
         * The qs_m_ layouts fill 0x25f9 to 0x25fc. qs_m_number_keyboard_l at 0x25fa is not the id
         * qs_m_number_keyboard_l_f, which is a different name in a different class.
         */
        public static final int qs_m_keyboard_pop_dialog = 0x25f9;
        public static final int qs_m_number_keyboard_l = 0x25fa;
        public static final int qs_m_number_keyboard_l_new = 0x25fb;
        public static final int qs_m_number_keyboard_lcb = 0x25fc;
        public static final int quick_view_load_more = 0x25fd;
        /**
         * The rc_ layouts run from 0x25fe to 0x2608.
         */
        public static final int rc_ac_albums = 0x25fe;
        public static final int rc_ac_camera = 0x25ff;
        public static final int rc_ac_file_download = 0x2600;
        public static final int rc_ac_file_list = 0x2601;
        public static final int rc_ac_file_manager = 0x2602;
        public static final int rc_ac_file_preview_content = 0x2603;
        public static final int rc_ac_picture_pager = 0x2604;
        public static final int rc_ac_webview = 0x2605;
        public static final int rc_base_activity_layout = 0x2606;
        public static final int rc_camera = 0x2607;
        /**
         * rc_conversation_notification_container is 0x2608 (9736) here, the last layout value. The
         * id class has an entry with the same name at 0x1b01 (6913).
         */
        public static final int rc_conversation_notification_container = 0x2608;
    }

    public static final class id {
        /**
         * Written as eight-digit hex. 0x00001651 is 5713; the leading zeros do not change the
         * value.
         */
        public static final int img_weiXin = 0x00001651;
        public static final int img_yunshanfu_bg = 0x00001652;
        public static final int immersion_navigation_bar_view = 0x00001653;
        public static final int immersion_status_bar_view = 0x00001654;
        public static final int in_hjp = 0x00001655;
        public static final int index_total = 0x00001656;
        public static final int indicator_ad = 0x00001657;
        public static final int indicator_container = 0x00001658;
        public static final int indicator_module = 0x00001659;
        /**
         * info is 0x165a. It is an id like the others and holds no data of its own.
         */
        public static final int info = 0x0000165a;
        public static final int info_wv = 0x0000165b;
        public static final int innerBackgroundImageView = 0x0000165c;
        public static final int input_id_card_number_layout = 0x0000165d;
        public static final int input_new_phone = 0x0000165e;
        public static final int input_sms_content = 0x0000165f;
        public static final int input_sms_layout = 0x00001660;
        public static final int inputgesture_setpwdtitip = 0x00001661;
        public static final int instroInstruct = 0x00001662;
        public static final int instructionView = 0x00001663;
        public static final int integral_001 = 0x00001664;
        public static final int introduction = 0x00001665;
        public static final int invisible = 0x00001666;
        public static final int isexpand = 0x00001667;
        /**
         * italic is an id, 0x1668 (5736), despite its name. It holds no text-style setting.
         */
        public static final int italic = 0x00001668;
        public static final int item = 0x00001669;
        public static final int item_btn_correct = 0x0000166a;
        public static final int item_btn_delete = 0x0000166b;
        public static final int item_btn_modify = 0x0000166c;
        public static final int item_btn_recommend = 0x0000166d;
        public static final int item_btn_share = 0x0000166e;
        public static final int item_check_kp_records = 0x0000166f;
        public static final int item_check_support_list = 0x00001670;
        public static final int item_choose_order_title = 0x00001671;
        public static final int item_img_logo_cloud_auth_detail = 0x00001672;
        public static final int item_line_01_iv = 0x00001673;
        public static final int item_line_01_tv = 0x00001674;
        public static final int item_line_iv = 0x00001675;
        public static final int item_line_tv = 0x00001676;
        public static final int item_list_line_001 = 0x00001677;
        public static final int item_list_line_002 = 0x00001678;
        public static final int item_list_line_003 = 0x00001679;
        public static final int item_list_line_004 = 0x0000167a;
        public static final int item_list_line_b_001 = 0x0000167b;
        public static final int item_list_line_t_001 = 0x0000167c;
        public static final int item_popupwindows_Photo = 0x0000167d;
        public static final int item_popupwindows_camera = 0x0000167e;
        public static final int item_popupwindows_cancel = 0x0000167f;
        public static final int item_shopping_last_divid_line = 0x00001680;
        public static final int item_touch_helper_previous_elevation = 0x00001681;
        public static final int item_tv_name_cloud_auth_detail = 0x00001682;
        public static final int item_tv_time_cloud_auth_del = 0x00001683;
        public static final int item_tv_time_cloud_auth_detail = 0x00001684;
        /**
         * iv4 is 0x1685. It is listed where its name sorts among the iv_ ids, since the digit 4
         * sorts before the underscore.
         */
        public static final int iv4 = 0x00001685;
        public static final int iv_able_flt_bonus = 0x00001686;
        public static final int iv_account_logo = 0x00001687;
        public static final int iv_account_logo_contacts = 0x00001688;
        public static final int iv_account_logo_contacts_01 = 0x00001689;
        public static final int iv_account_no_list = 0x0000168a;
        public static final int iv_addTrimCardBehand = 0x0000168b;
        public static final int iv_addTrimCardFront = 0x0000168c;
        public static final int iv_add_account = 0x0000168d;
        public static final int iv_add_card = 0x0000168e;
        public static final int iv_add_credit_card = 0x0000168f;
        public static final int iv_address_icon = 0x00001690;
        public static final int iv_adv = 0x00001691;
        public static final int iv_advertisement = 0x00001692;
        public static final int iv_amount_loading = 0x00001693;
        public static final int iv_arrow = 0x00001694;
        public static final int iv_arrow_gesture = 0x00001695;
        public static final int iv_arrow_paycode = 0x00001696;
        public static final int iv_back = 0x00001697;
        public static final int iv_bank_card_icon = 0x00001698;
        public static final int iv_bank_con = 0x00001699;
        public static final int iv_bank_hui = 0x0000169a;
        public static final int iv_bank_icon = 0x0000169b;
        public static final int iv_bankcon = 0x0000169c;
        public static final int iv_bankno_clear = 0x0000169d;
        public static final int iv_bg_down = 0x0000169e;
        public static final int iv_bg_shield = 0x0000169f;
        public static final int iv_bg_shield_half = 0x000016a0;
        public static final int iv_bg_up = 0x000016a1;
        public static final int iv_binded_mark = 0x000016a2;
        public static final int iv_bonus_img = 0x000016a3;
        public static final int iv_bottom_line = 0x000016a4;
        public static final int iv_capture_idCardPicUpload_new = 0x000016a5;
        public static final int iv_capture_pic = 0x000016a6;
        public static final int iv_cardNo_clear = 0x000016a7;
        public static final int iv_card_clear = 0x000016a8;
        public static final int iv_card_view = 0x000016a9;
        public static final int iv_cardno_clear = 0x000016aa;
        public static final int iv_cash_bonus = 0x000016ab;
        public static final int iv_ccr_sdk_card = 0x000016ac;
        public static final int iv_ccr_sdk_people = 0x000016ad;
        public static final int iv_ccr_sdk_phone = 0x000016ae;
        public static final int iv_certified = 0x000016af;
        public static final int iv_change_camera = 0x000016b0;
        public static final int iv_charge_bankcon = 0x000016b1;
        public static final int iv_checkIDInfo_education = 0x000016b2;
        public static final int iv_checkIDInfo_profession = 0x000016b3;
        public static final int iv_cion = 0x000016b4;
        public static final int iv_circle_view = 0x000016b5;
        public static final int iv_clear = 0x000016b6;
        public static final int iv_close = 0x000016b7;
        public static final int iv_close_popu = 0x000016b8;
        public static final int iv_close_share_qrcode = 0x000016b9;
        public static final int iv_commit = 0x000016ba;
        public static final int iv_comp_logo = 0x000016bb;
        public static final int iv_comp_pic01 = 0x000016bc;
        public static final int iv_comp_pic02 = 0x000016bd;
        public static final int iv_comp_pic03 = 0x000016be;
        public static final int iv_company_logo = 0x000016bf;
        public static final int iv_company_qrcode = 0x000016c0;
        public static final int iv_competitive = 0x000016c1;
        public static final int iv_competitive_sign = 0x000016c2;
        public static final int iv_complete = 0x000016c3;
        public static final int iv_contact_close = 0x000016c4;
        public static final int iv_contact_level = 0x000016c5;
        public static final int iv_contact_photo = 0x000016c6;
        public static final int iv_couner = 0x000016c7;
        public static final int iv_coup_address = 0x000016c8;
        public static final int iv_coup_search = 0x000016c9;
        public static final int iv_coupon_state_icon = 0x000016ca;
        public static final int iv_delete = 0x000016cb;
        public static final int iv_delete_icon = 0x000016cc;
        public static final int iv_dialog_call_center = 0x000016cd;
        public static final int iv_dialog_hint = 0x000016ce;
        public static final int iv_djs_share = 0x000016cf;
        public static final int iv_dot = 0x000016d0;
        public static final int iv_down = 0x000016d1;
        public static final int iv_down_over = 0x000016d2;
        public static final int iv_eight = 0x000016d3;
        public static final int iv_expand_tab = 0x000016d4;
        public static final int iv_explain = 0x000016d5;
        public static final int iv_explain_sanzheng = 0x000016d6;
        public static final int iv_eye = 0x000016d7;
        public static final int iv_face_info = 0x000016d8;
        public static final int iv_face_verify_state = 0x000016d9;
        public static final int iv_fee_info_hint = 0x000016da;
        public static final int iv_fial_info = 0x000016db;
        public static final int iv_five = 0x000016dc;
        public static final int iv_five_percent = 0x000016dd;
        public static final int iv_flow_selected = 0x000016de;
        public static final int iv_four = 0x000016df;
        public static final int iv_free_pwd_icon = 0x000016e0;
        public static final int iv_full_pic = 0x000016e1;
        public static final int iv_fund = 0x000016e2;
        public static final int iv_fund_sign = 0x000016e3;
        public static final int iv_general_state_icon = 0x000016e4;
        public static final int iv_get_amout_animotion = 0x000016e5;
        public static final int iv_get_bonus_again = 0x000016e6;
        public static final int iv_gift_top = 0x000016e7;
        public static final int iv_grade = 0x000016e8;
        public static final int iv_guaguale_hint = 0x000016e9;
        public static final int iv_head_icon = 0x000016ea;
        public static final int iv_head_icon_layer = 0x000016eb;
        public static final int iv_health_card_icon = 0x000016ec;
        public static final int iv_high = 0x000016ed;
        public static final int iv_high_circle = 0x000016ee;
        public static final int iv_hint_bg = 0x000016ef;
        public static final int iv_hint_kp_frame = 0x000016f0;
        public static final int iv_hint_text_01 = 0x000016f1;
        public static final int iv_hint_text_02 = 0x000016f2;
        public static final int iv_home_ad_1 = 0x000016f3;
        public static final int iv_home_ad_2 = 0x000016f4;
        public static final int iv_home_like_icon = 0x000016f5;
        public static final int iv_hospital_navi = 0x000016f6;
        public static final int iv_hui_pic = 0x000016f7;
        public static final int iv_icon = 0x000016f8;
        public static final int iv_icon_frame = 0x000016f9;
        public static final int iv_icon_left = 0x000016fa;
        public static final int iv_icon_middle = 0x000016fb;
        public static final int iv_icon_one = 0x000016fc;
        public static final int iv_icon_right = 0x000016fd;
        public static final int iv_icon_three = 0x000016fe;
        public static final int iv_icon_two = 0x000016ff;
        public static final int iv_id_back = 0x00001700;
        public static final int iv_id_back_info = 0x00001701;
        public static final int iv_id_front = 0x00001702;
        public static final int iv_id_front_info = 0x00001703;
        public static final int iv_id_hint_frame = 0x00001704;
        public static final int iv_id_regist_state = 0x00001705;
        public static final int iv_idcard = 0x00001706;
        public static final int iv_idcard_rzresult = 0x00001707;
        public static final int iv_img = 0x00001708;
        public static final int iv_input_clear_btn = 0x00001709;
        public static final int iv_invite_promote_btn = 0x0000170a;
        public static final int iv_invite_qrcode = 0x0000170b;
        public static final int iv_invite_top_image = 0x0000170c;
        public static final int iv_item_gift_bag = 0x0000170d;
        public static final int iv_item_menu_img = 0x0000170e;
        public static final int iv_item_team_right_arrow = 0x0000170f;
        public static final int iv_jiaofei = 0x00001710;
        public static final int iv_jiaofei_type = 0x00001711;
        public static final int iv_kp_bookmode = 0x00001712;
        public static final int iv_kp_realtime = 0x00001713;
        public static final int iv_lable_state = 0x00001714;
        public static final int iv_lcb_loading = 0x00001715;
        public static final int iv_lcb_share = 0x00001716;
        public static final int iv_level = 0x00001717;
        /**
         * iv_level_I to iv_level_IV take 0x1718 to 0x171b. The Roman numerals are part of the
         * names and do not encode the values.
         */
        public static final int iv_level_I = 0x00001718;
        public static final int iv_level_II = 0x00001719;
        public static final int iv_level_III = 0x0000171a;
        public static final int iv_level_IV = 0x0000171b;
        public static final int iv_life = 0x0000171c;
        public static final int iv_life_sign = 0x0000171d;
        public static final int iv_light_icon = 0x0000171e;
        public static final int iv_line = 0x0000171f;
        public static final int iv_line_vertical = 0x00001720;
        public static final int iv_link_left = 0x00001721;
        public static final int iv_link_right = 0x00001722;
        public static final int iv_loading_point = 0x00001723;
        public static final int iv_low = 0x00001724;
        public static final int iv_low_circle = 0x00001725;
        public static final int iv_low_to_medium01 = 0x00001726;
        public static final int iv_low_to_medium02 = 0x00001727;
        public static final int iv_m_icon_01 = 0x00001728;
        public static final int iv_m_icon_02 = 0x00001729;
        public static final int iv_m_icon_03 = 0x0000172a;
        public static final int iv_mask = 0x0000172b;
        public static final int iv_medal = 0x0000172c;
        public static final int iv_medium = 0x0000172d;
        public static final int iv_medium_circle = 0x0000172e;
        public static final int iv_medium_to_high01 = 0x0000172f;
        public static final int iv_medium_to_high02 = 0x00001730;
        public static final int iv_member_card = 0x00001731;
        public static final int iv_member_daoshi_icon = 0x00001732;
        public static final int iv_member_daoshi_level = 0x00001733;
        public static final int iv_member_daoshi_photo = 0x00001734;
        public static final int iv_member_level = 0x00001735;
        public static final int iv_member_photo = 0x00001736;
        public static final int iv_member_qr = 0x00001737;
        public static final int iv_menu_name = 0x00001738;
        public static final int iv_merchant_hui = 0x00001739;
        public static final int iv_merchant_hui_icon = 0x0000173a;
        public static final int iv_merchant_icon = 0x0000173b;
        public static final int iv_merchant_pic = 0x0000173c;
        public static final int iv_merchant_start = 0x0000173d;
        public static final int iv_modify = 0x0000173e;
        public static final int iv_module_icon = 0x0000173f;
        public static final int iv_month_selected = 0x00001740;
        public static final int iv_more = 0x00001741;
        public static final int iv_ms_bg = 0x00001742;
        public static final int iv_ms_icon = 0x00001743;
        public static final int iv_my_remmender = 0x00001744;
        public static final int iv_native_PicUpload_new = 0x00001745;
        public static final int iv_nine = 0x00001746;
        public static final int iv_no = 0x00001747;
        public static final int iv_no_coupon_01 = 0x00001748;
        public static final int iv_no_coupon_02 = 0x00001749;
        public static final int iv_no_coupon_03 = 0x0000174a;
        public static final int iv_no_records = 0x0000174b;
        public static final int iv_no_result = 0x0000174c;
        public static final int iv_notify_close2 = 0x0000174d;
        public static final int iv_null_arrow_right = 0x0000174e;
        public static final int iv_one = 0x0000174f;
        public static final int iv_overSign_header = 0x00001750;
        public static final int iv_pay_icon = 0x00001751;
        public static final int iv_pay_status = 0x00001752;
        public static final int iv_pay_success_promote_image = 0x00001753;
        public static final int iv_payment_icon = 0x00001754;
        public static final int iv_person = 0x00001755;
        public static final int iv_person_sign = 0x00001756;
        public static final int iv_phone = 0x00001757;
        public static final int iv_phoneno_clear = 0x00001758;
        public static final int iv_phonenum_clear = 0x00001759;
        public static final int iv_photo = 0x0000175a;
        public static final int iv_picture = 0x0000175b;
        public static final int iv_pingan_game_entrance = 0x0000175c;
        public static final int iv_play = 0x0000175d;
        public static final int iv_plv_shadow = 0x0000175e;
        public static final int iv_poster_goods_pic = 0x0000175f;
        public static final int iv_poster_goods_qr = 0x00001760;
        public static final int iv_poster_name_icon = 0x00001761;
        public static final int iv_promote_goods_pic = 0x00001762;
        public static final int iv_prompt_image = 0x00001763;
        public static final int iv_puser_close = 0x00001764;
        public static final int iv_puser_level = 0x00001765;
        public static final int iv_puser_photo = 0x00001766;
        public static final int iv_pwd_clear = 0x00001767;
        public static final int iv_qrcode_img = 0x00001768;
        public static final int iv_question = 0x00001769;
        public static final int iv_quick_authentic = 0x0000176a;
        public static final int iv_re_take_photos = 0x0000176b;
        public static final int iv_red_bonus = 0x0000176c;
        public static final int iv_redempt_icon = 0x0000176d;
        public static final int iv_remark_sign = 0x0000176e;
        public static final int iv_risk_icon = 0x0000176f;
        public static final int iv_scan_barcode = 0x00001770;
        public static final int iv_seache = 0x00001771;
        public static final int iv_search_city = 0x00001772;
        public static final int iv_select_category_icon = 0x00001773;
        public static final int iv_select_month_icon = 0x00001774;
        public static final int iv_selected = 0x00001775;
        public static final int iv_selected_icon = 0x00001776;
        public static final int iv_selected_mark = 0x00001777;
        public static final int iv_senior_authentic = 0x00001778;
        public static final int iv_service_icon = 0x00001779;
        public static final int iv_set_default = 0x0000177a;
        public static final int iv_seven = 0x0000177b;
        public static final int iv_sh_bank_icon = 0x0000177c;
        public static final int iv_shadow_hint = 0x0000177d;
        public static final int iv_share_hint = 0x0000177e;
        public static final int iv_ship_goods_pic = 0x0000177f;
        public static final int iv_shop_qr_icon = 0x00001780;
        public static final int iv_shuifei_icon = 0x00001781;
        public static final int iv_six = 0x00001782;
        public static final int iv_stage_01_complete = 0x00001783;
        public static final int iv_stage_01_incomplete = 0x00001784;
        public static final int iv_stage_02_complete = 0x00001785;
        public static final int iv_stage_02_incomplete = 0x00001786;
        public static final int iv_stage_03_complete = 0x00001787;
        public static final int iv_stage_03_incomplete = 0x00001788;
        /**
         * iv_start_I to iv_start_V take 0x1789 to 0x178d in listing order.
         */
        public static final int iv_start_I = 0x00001789;
        public static final int iv_start_II = 0x0000178a;
        public static final int iv_start_III = 0x0000178b;
        public static final int iv_start_IV = 0x0000178c;
        public static final int iv_start_V = 0x0000178d;
        public static final int iv_state = 0x0000178e;
        public static final int iv_status = 0x0000178f;
        public static final int iv_status_icon = 0x00001790;
        public static final int iv_status_one = 0x00001791;
        public static final int iv_status_sign = 0x00001792;
        public static final int iv_status_three = 0x00001793;
        public static final int iv_status_two = 0x00001794;
        public static final int iv_style_two_img = 0x00001795;
        public static final int iv_succ = 0x00001796;
        public static final int iv_support_store_phone = 0x00001797;
        public static final int iv_support_store_phone_grey = 0x00001798;
        public static final int iv_tab_icon = 0x00001799;
        public static final int iv_take_photos = 0x0000179a;
        public static final int iv_taxno_clear = 0x0000179b;
        public static final int iv_team_photo = 0x0000179c;
        public static final int iv_three = 0x0000179d;
        public static final int iv_title_icon = 0x0000179e;
        public static final int iv_total_loading = 0x0000179f;
        public static final int iv_trans_sign = 0x000017a0;
        public static final int iv_transfer_bank_icon = 0x000017a1;
        public static final int iv_transfer_bankcon = 0x000017a2;
        public static final int iv_transfer_bankicon = 0x000017a3;
        public static final int iv_transfer_icon = 0x000017a4;
        public static final int iv_triangle = 0x000017a5;
        public static final int iv_two = 0x000017a6;
        public static final int iv_type_icon = 0x000017a7;
        public static final int iv_unionpay_right_arrow = 0x000017a8;
        public static final int iv_up = 0x000017a9;
        public static final int iv_up_over = 0x000017aa;
        public static final int iv_user_card_bg = 0x000017ab;
        public static final int iv_user_card_qr = 0x000017ac;
        public static final int iv_user_left_icon = 0x000017ad;
        public static final int iv_user_right_icon = 0x000017ae;
        public static final int iv_verify_bank_icon = 0x000017af;
        public static final int iv_verify_result_icon = 0x000017b0;
        public static final int iv_vip_icon = 0x000017b1;
        public static final int iv_voice_code = 0x000017b2;
        public static final int iv_xyzz_icon = 0x000017b3;
        public static final int iv_yes = 0x000017b4;
        public static final int iv_yunfei_icon = 0x000017b5;
        public static final int kb_pwd_keyboard = 0x000017b6;
        public static final int kb_pwd_keyboard_check_pwd = 0x000017b7;
        public static final int labeled = 0x000017b8;
        public static final int largeLabel = 0x000017b9;
        public static final int last_confirm = 0x000017ba;
        public static final int launch_product_query = 0x000017bb;
        public static final int lay_down = 0x000017bc;
        public static final int lay_finished = 0x000017bd;
        public static final int layout_aspect_ratio = 0x000017be;
        public static final int layout_bottom_close = 0x000017bf;
        public static final int layout_bottom_pingjia = 0x000017c0;
        public static final int layout_bottom_tuihuo_shenhe_ing = 0x000017c1;
        public static final int layout_bottom_tuihuo_shenhe_pass = 0x000017c2;
        public static final int layout_bottom_tuihuo_shenhe_unpass = 0x000017c3;
        public static final int layout_bottom_tuikuan_shenhe_ing = 0x000017c4;
        public static final int layout_bottom_tuikuan_shenhe_pass = 0x000017c5;
        public static final int layout_bottom_tuikuan_shenhe_unpass = 0x000017c6;
        public static final int layout_bottom_un_pingjia = 0x000017c7;
        public static final int layout_bottom_wait_pay = 0x000017c8;
        public static final int layout_bottom_wait_shouhuo = 0x000017c9;
        public static final int layout_head = 0x000017ca;
        public static final int layout_left = 0x000017cb;
        public static final int layout_praise = 0x000017cc;
        public static final int layout_praise_area = 0x000017cd;
        public static final int layout_right = 0x000017ce;
        public static final int layout_rotate_wheel = 0x000017cf;
        public static final int layout_scale_wheel = 0x000017d0;
        public static final int lc_data_chart = 0x000017d1;
        /**
         * left is 0x17d2 (6098) as an id. layout_left at 0x17cb and rc_left further down are
         * separate ids with their own numbers.
         */
        public static final int left = 0x000017d2;
        public static final int left_back = 0x000017d3;
        public static final int letter = 0x000017d4;
        public static final int line = 0x000017d5;
        public static final int line1 = 0x000017d6;
        public static final int line3 = 0x000017d7;
        public static final int line_under_sms = 0x000017d8;
        public static final int linearLayout_checkIDInfo_education = 0x000017d9;
        public static final int linearLayout_checkIDInfo_profession = 0x000017da;
        public static final int linearLayout_contain = 0x000017db;
        public static final int linearLayout_cotain_textView = 0x000017dc;
        public static final int linearLayout_mpssim = 0x000017dd;
        public static final int linear_bg = 0x000017de;
        public static final int linear_bottom = 0x000017df;
        public static final int linear_checkBill = 0x000017e0;
        public static final int linear_empty = 0x000017e1;
        public static final int linear_level = 0x000017e2;
        public static final int linear_userInfo = 0x000017e3;
        public static final int listMode = 0x000017e4;
        public static final int listView = 0x000017e5;
        public static final int listView2 = 0x000017e6;
        public static final int list_budget_label_01 = 0x000017e7;
        public static final int list_budget_label_02 = 0x000017e8;
        public static final int list_budget_label_03 = 0x000017e9;
        public static final int list_budget_vPager = 0x000017ea;
        public static final int list_item = 0x000017eb;
        public static final int list_label_01 = 0x000017ec;
        public static final int list_label_02 = 0x000017ed;
        public static final int list_label_03 = 0x000017ee;
        public static final int list_vPager = 0x000017ef;
        public static final int listview_background_shape = 0x000017f0;
        public static final int livenessDetectionFragment = 0x000017f1;
        public static final int ll = 0x000017f2;
        public static final int ll_about_lcb = 0x000017f3;
        public static final int ll_activate_page_01 = 0x000017f4;
        public static final int ll_activate_page_02 = 0x000017f5;
        public static final int ll_activy_code = 0x000017f6;
        public static final int ll_add = 0x000017f7;
        public static final int ll_addIDCardBehand = 0x000017f8;
        public static final int ll_addIDCardFront = 0x000017f9;
        public static final int ll_add_card_state = 0x000017fa;
        public static final int ll_add_my_company = 0x000017fb;
        public static final int ll_address = 0x000017fc;
        public static final int ll_agreement_popup = 0x000017fd;
        public static final int ll_amount_info = 0x000017fe;
        public static final int ll_apply_code = 0x000017ff;
        public static final int ll_award_text = 0x00001800;
        public static final int ll_axis = 0x00001801;
        public static final int ll_axis_info = 0x00001802;
        public static final int ll_back = 0x00001803;
        public static final int ll_balance_finance_layout = 0x00001804;
        public static final int ll_banence = 0x00001805;
        public static final int ll_bank_hui = 0x00001806;
        public static final int ll_bank_phone = 0x00001807;
        public static final int ll_below_part = 0x00001808;
        public static final int ll_bind_new_card = 0x00001809;
        public static final int ll_body_left = 0x0000180a;
        public static final int ll_bonus_hint = 0x0000180b;
        public static final int ll_bottom = 0x0000180c;
        public static final int ll_bottom_coup = 0x0000180d;
        public static final int ll_bottom_manage = 0x0000180e;
        public static final int ll_bottom_view = 0x0000180f;
        public static final int ll_btns = 0x00001810;
        public static final int ll_bx = 0x00001811;
        public static final int ll_change_card_layout_01 = 0x00001812;
        public static final int ll_change_card_layout_02 = 0x00001813;
        public static final int ll_change_card_layout_03 = 0x00001814;
        public static final int ll_change_card_layout_04 = 0x00001815;
        public static final int ll_change_one = 0x00001816;
        public static final int ll_change_three = 0x00001817;
        public static final int ll_change_two = 0x00001818;
        public static final int ll_check = 0x00001819;
        public static final int ll_check_user_info_layout = 0x0000181a;
        public static final int ll_checkbox = 0x0000181b;
        public static final int ll_child_item = 0x0000181c;
        public static final int ll_choose_taxer_id_layout = 0x0000181d;
        public static final int ll_close_reason = 0x0000181e;
        public static final int ll_coin_desc = 0x0000181f;
        public static final int ll_company_tax_layout = 0x00001820;
        public static final int ll_contact_phone = 0x00001821;
        public static final int ll_content = 0x00001822;
        public static final int ll_coupon_info = 0x00001823;
        public static final int ll_coupon_infos = 0x00001824;
        public static final int ll_coupons_main = 0x00001825;
        public static final int ll_cur_page = 0x00001826;
        public static final int ll_current_item = 0x00001827;
        public static final int ll_day = 0x00001828;
        public static final int ll_delete = 0x00001829;
        public static final int ll_detail = 0x0000182a;
        public static final int ll_discount_layout = 0x0000182b;
        public static final int ll_djs_more = 0x0000182c;
        public static final int ll_doctor_headview = 0x0000182d;
        public static final int ll_down_over = 0x0000182e;
        public static final int ll_drawback = 0x0000182f;
        public static final int ll_drop_brand = 0x00001830;
        public static final int ll_drop_country = 0x00001831;
        public static final int ll_drop_down = 0x00001832;
        public static final int ll_drop_sort = 0x00001833;
        public static final int ll_electric = 0x00001834;
        public static final int ll_empty = 0x00001835;
        /**
         * ll_empty_data is 0x1836 (6198). The next value in this class is 0x1a0d (6669), so ids
         * here are not all consecutive, and one id cannot be found by adding to another.
         */
        public static final int ll_empty_data = 0x00001836;


        /**
         * Written with nine hex digits and no spaces around the equals sign, yet an ordinary int:
         * 0x000001a0d is 6669.
         */
        public static final int pay_code_ll_003=0x000001a0d;

        public static final int pay_code_ll_004=0x000001a0e;

        public static final int pay_code_ll_for_unionpay=0x000001a0f;

        public static final int pay_code_setting_01=0x000001a10;

        public static final int pay_code_setting_03=0x000001a11;

        public static final int pay_code_setting_item_01=0x000001a12;

        public static final int pay_code_setting_item_02=0x000001a13;

        public static final int pay_code_setting_item_03=0x000001a14;

        public static final int pay_code_setting_item_04=0x000001a15;

        public static final int pay_code_setting_item_05=0x000001a16;

        public static final int pay_code_setting_item_06=0x000001a17;

        public static final int pay_code_setting_item_rl_01=0x000001a18;

        public static final int pay_code_setting_item_rl_02=0x000001a19;

        /**
         * pay_code_style_container is 0x1a1a. pay_style_container at 0x1a31 is a different id with
         * a similar name.
         */
        public static final int pay_code_style_container=0x000001a1a;

        public static final int pay_order_recyclerview=0x000001a1b;

        /**
         * pay_password_001 is 0x1a1c and pay_password_002 is 0x1a1d. The digits in the names only
         * happen to line up with consecutive values.
         */
        public static final int pay_password_001=0x000001a1c;

        public static final int pay_password_002=0x000001a1d;

        public static final int pay_password_alert_001=0x000001a1e;

        public static final int pay_password_alert_amount=0x000001a1f;

        public static final int pay_password_alert_fee=0x000001a20;

        public static final int pay_password_alert_replacing=0x000001a21;

        public static final int pay_password_alert_type=0x000001a22;

        public static final int pay_password_alert_type_00=0x000001a23;

        public static final int pay_password_alert_type_01=0x000001a24;

        public static final int pay_password_btn=0x000001a25;

        public static final int pay_password_complete_btn=0x000001a26;

        public static final int pay_password_label=0x000001a27;

        public static final int pay_password_label1=0x000001a28;

        public static final int pay_password_ll_01=0x000001a29;

        public static final int pay_password_ll_02=0x000001a2a;

        public static final int pay_progress=0x000001a2b;

        /**
         * pay_qrcode_iv and pay_qrcode_iv_unionpay are 0x1a2c and 0x1a2d. Each variant is its own
         * id, right after its base name here.
         */
        public static final int pay_qrcode_iv=0x000001a2c;

        public static final int pay_qrcode_iv_unionpay=0x000001a2d;

        public static final int pay_qrcode_tv=0x000001a2e;

        public static final int pay_qrcode_tv_unionpay=0x000001a2f;

        public static final int pay_style_bottom_layout=0x000001a30;

        public static final int pay_style_container=0x000001a31;

        public static final int pay_style_rv=0x000001a32;

        public static final int pb_surplus_fund=0x000001a33;

        public static final int pb_value=0x000001a34;

        public static final int pb_web=0x000001a35;

        public static final int pc_parbar_view=0x000001a36;

        public static final int pcl_confirm_btn=0x000001a37;

        public static final int pcl_confirm_payment=0x000001a38;

        public static final int pcl_confirm_tv_amount=0x000001a39;

        public static final int pcl_confirm_tv_confirm=0x000001a3a;

        public static final int pcl_pinned_section_listview=0x000001a3b;

        public static final int people_count_tv=0x000001a3c;

        public static final int people_head_iv=0x000001a3d;

        public static final int people_head_ll=0x000001a3e;

        public static final int people_head_rv=0x000001a3f;

        public static final int percent=0x000001a40;

        public static final int pet_pay_pwd=0x000001a41;

        public static final int phone_list=0x000001a42;

        public static final int photoDraweeView=0x000001a43;

        public static final int pic_camera=0x000001a44;

        public static final int pic_type=0x000001a45;

        public static final int picture_id_preview=0x000001a46;

        public static final int picture_left_back=0x000001a47;

        public static final int picture_recycler=0x000001a48;

        public static final int picture_right=0x000001a49;

        public static final int picture_title=0x000001a4a;

        public static final int picture_tv_cancel=0x000001a4b;

        public static final int picture_tv_img_num=0x000001a4c;

        public static final int picture_tv_ok=0x000001a4d;

        public static final int picture_tv_photo=0x000001a4e;

        public static final int picture_tv_video=0x000001a4f;

        /**
         * pin is the id 0x1a50 (6736). It is a view key, not a code value.
         */
        public static final int pin=0x000001a50;

        public static final int plv_expired_coupons_list=0x000001a51;

        public static final int plv_merchant_list=0x000001a52;

        public static final int plv_merchant_list_main=0x000001a53;

        public static final int plv_movie_order_list=0x000001a54;

        public static final int plv_nouse_coupons_list=0x000001a55;

        public static final int plv_transferd_records=0x000001a56;

        public static final int plv_used_coupons_list=0x000001a57;

        public static final int popLayoutId=0x000001a58;

        public static final int popup_choose_filter_cancel=0x000001a59;

        public static final int popup_dialog_button_cancel=0x000001a5a;

        public static final int popup_dialog_button_ok=0x000001a5b;

        public static final int popup_dialog_message=0x000001a5c;

        public static final int popup_dialog_prompt_button=0x000001a5d;

        public static final int popup_dialog_title=0x000001a5e;

        public static final int popup_layout=0x000001a5f;

        public static final int popup_text=0x000001a60;

        public static final int popupwindow_for_choose_order=0x000001a61;

        /**
         * portrait is 0x1a62. rc_portrait further down is 0x1b6e, an unrelated id.
         */
        public static final int portrait=0x000001a62;

        public static final int preview=0x000001a63;

        public static final int preview_image=0x000001a64;

        public static final int preview_pager=0x000001a65;

        public static final int preview_text=0x000001a66;

        public static final int preview_view=0x000001a67;

        public static final int prlv_fund_history=0x000001a68;

        public static final int prlv_info=0x000001a69;

        public static final int prlv_mine_order=0x000001a6a;

        public static final int prlv_native_product=0x000001a6b;

        public static final int prlv_shopping_cart=0x000001a6c;

        public static final int prlv_total_assets=0x000001a6d;

        public static final int pro_cancel=0x000001a6e;

        public static final int pro_list=0x000001a6f;

        public static final int product_choose_title=0x000001a70;

        public static final int product_model_tv=0x000001a71;

        public static final int progressBar=0x000001a72;

        public static final int progressView=0x000001a73;

        public static final int progress_bar_member_level=0x000001a74;

        public static final int progress_bar_parent=0x000001a75;

        public static final int progress_bar_vip_level=0x000001a76;

        public static final int progress_circular=0x000001a77;

        public static final int progress_horizontal=0x000001a78;

        public static final int provinceView=0x000001a79;

        public static final int prsv_pull_account_info=0x000001a7a;

        public static final int ptlv_menzhen_detail=0x000001a7b;

        public static final int ptlv_menzhen_list=0x000001a7c;

        public static final int ptlv_zhuyuan_detail=0x000001a7d;

        public static final int ptlv_zhuyuan_list=0x000001a7e;

        public static final int ptrlv_record=0x000001a7f;

        /**
         * The four pull direction ids (pullDownFromTop, pullFromEnd, pullFromStart,
         * pullUpFromBottom) take 0x1a80 to 0x1a83.
         */
        public static final int pullDownFromTop=0x000001a80;

        public static final int pullFromEnd=0x000001a81;

        public static final int pullFromStart=0x000001a82;

        public static final int pullUpFromBottom=0x000001a83;

        public static final int pull_out=0x000001a84;

        public static final int pull_to_load_footer_content=0x000001a85;

        public static final int pull_to_load_footer_hint_textview=0x000001a86;

        public static final int pull_to_load_footer_progressbar=0x000001a87;

        public static final int pull_to_loading_image=0x000001a88;

        public static final int pull_to_refresh_header_arrow=0x000001a89;

        public static final int pull_to_refresh_header_content=0x000001a8a;

        public static final int pull_to_refresh_header_hint_textview=0x000001a8b;

        public static final int pull_to_refresh_header_progressbar=0x000001a8c;

        public static final int pull_to_refresh_header_text=0x000001a8d;

        public static final int pull_to_refresh_header_time=0x000001a8e;

        public static final int pull_to_refresh_image=0x000001a8f;

        public static final int pull_to_refresh_last_update_time_text=0x000001a90;

        public static final int pull_to_refresh_sub_text=0x000001a91;

        public static final int pull_to_refresh_text=0x000001a92;

        public static final int pull_to_rfresh_list=0x000001a93;

        public static final int pushPrograssBar=0x000001a94;

        public static final int push_notification_bg=0x000001a95;

        public static final int push_notification_big_icon=0x000001a96;

        public static final int push_notification_content=0x000001a97;

        public static final int push_notification_content_one_line=0x000001a98;

        public static final int push_notification_date=0x000001a99;

        public static final int push_notification_dot=0x000001a9a;

        public static final int push_notification_layout_lefttop=0x000001a9b;

        public static final int push_notification_small_icon=0x000001a9c;

        public static final int push_notification_style_1=0x000001a9d;

        public static final int push_notification_style_1_big_icon=0x000001a9e;

        public static final int push_notification_style_1_content=0x000001a9f;

        public static final int push_notification_style_1_date=0x000001aa0;

        public static final int push_notification_style_1_title=0x000001aa1;

        public static final int push_notification_style_default=0x000001aa2;

        public static final int push_notification_sub_title=0x000001aa3;

        public static final int push_notification_title=0x000001aa4;

        public static final int push_root_view=0x000001aa5;

        public static final int pwv_education_detail=0x000001aa6;

        public static final int pwv_education_home=0x000001aa7;

        public static final int pwv_education_info=0x000001aa8;

        public static final int pwv_education_out=0x000001aa9;

        public static final int pwv_merchant_web=0x000001aaa;

        /**
         * The qrcode_ ids run 0x1aab to 0x1abf (6827 to 6847). Several of them, such as
         * qrcode_decode_failed, are ids even though their names read like events.
         */
        public static final int qrcode_about_version_code=0x000001aab;

        public static final int qrcode_auto_focus=0x000001aac;

        public static final int qrcode_decode=0x000001aad;

        public static final int qrcode_decode_failed=0x000001aae;

        public static final int qrcode_decode_succeeded=0x000001aaf;

        public static final int qrcode_encode_failed=0x000001ab0;

        public static final int qrcode_encode_succeeded=0x000001ab1;

        public static final int qrcode_gridview=0x000001ab2;

        public static final int qrcode_launch_product_query=0x000001ab3;

        public static final int qrcode_preview_view=0x000001ab4;

        public static final int qrcode_quit=0x000001ab5;

        public static final int qrcode_restart_preview=0x000001ab6;

        public static final int qrcode_return_scan_result=0x000001ab7;

        public static final int qrcode_scan_tv_code=0x000001ab8;

        public static final int qrcode_scan_tv_led=0x000001ab9;

        public static final int qrcode_scan_tv_photo=0x000001aba;

        public static final int qrcode_search_book_contents_failed=0x000001abb;

        public static final int qrcode_search_book_contents_succeeded=0x000001abc;

        public static final int qrcode_split=0x000001abd;

        public static final int qrcode_viewfinder_view=0x000001abe;

        public static final int qrcode_webview=0x000001abf;

        public static final int qs_m_number_keyboard_l_f=0x000001ac0;

        /**
         * qs_number_keyboard_000 is 0x1ac1 (6849), _010 is 0x1acb (6859) and _020 is 0x1acc
         * (6860). The digits in the names are not offsets from 000.
         */
        public static final int qs_number_keyboard_000=0x000001ac1;

        public static final int qs_number_keyboard_001=0x000001ac2;

        public static final int qs_number_keyboard_002=0x000001ac3;

        public static final int qs_number_keyboard_003=0x000001ac4;

        public static final int qs_number_keyboard_004=0x000001ac5;

        public static final int qs_number_keyboard_005=0x000001ac6;

        public static final int qs_number_keyboard_006=0x000001ac7;

        public static final int qs_number_keyboard_007=0x000001ac8;

        public static final int qs_number_keyboard_008=0x000001ac9;

        public static final int qs_number_keyboard_009=0x000001aca;

        public static final int qs_number_keyboard_010=0x000001acb;

        /**
         * _020 at 0x1acc comes right after _010 at 0x1acb, so the name gap of ten is a value gap
         * of one.
         */
        public static final int qs_number_keyboard_020=0x000001acc;

        public static final int qs_number_keyboard_030=0x000001acd;

        /**
         * qs_number_keyboard_close and _label close the group at 0x1ace and 0x1acf.
         */
        public static final int qs_number_keyboard_close=0x000001ace;

        public static final int qs_number_keyboard_label=0x000001acf;

        public static final int quit=0x000001ad0;

        public static final int radio=0x000001ad1;

        public static final int ratingBar=0x000001ad2;

        /**
         * The rc_ ids start here at 0x1ad3 (6867) and run to rc_wi_ad_tv_file_name at 0x1bb3.
         */
        public static final int rc_ac_btn_download_button=0x000001ad3;

        public static final int rc_ac_fl_storage_folder_list_fragment=0x000001ad4;

        public static final int rc_ac_iv_file_type_image=0x000001ad5;

        public static final int rc_ac_layout_preview_container=0x000001ad6;

        public static final int rc_ac_ll_base_title=0x000001ad7;

        public static final int rc_ac_ll_content_container=0x000001ad8;

        public static final int rc_ac_ll_download_file_detail_info=0x000001ad9;

        public static final int rc_ac_ll_progress_view=0x000001ada;

        public static final int rc_ac_ll_sd_card=0x000001adb;

        public static final int rc_ac_ll_sd_card_one=0x000001adc;

        public static final int rc_ac_ll_sd_card_two=0x000001add;

        public static final int rc_ac_pb_download_progress=0x000001ade;

        public static final int rc_ac_tv_download_progress=0x000001adf;

        public static final int rc_ac_tv_file_manager_SD_card=0x000001ae0;

        public static final int rc_ac_tv_file_manager_SD_card_one=0x000001ae1;

        public static final int rc_ac_tv_file_manager_SD_card_two=0x000001ae2;

        public static final int rc_ac_tv_file_manager_audio=0x000001ae3;

        public static final int rc_ac_tv_file_manager_file=0x000001ae4;

        public static final int rc_ac_tv_file_manager_mobile_memory=0x000001ae5;

        public static final int rc_ac_tv_file_manager_picture=0x000001ae6;

        public static final int rc_ac_tv_file_manager_video=0x000001ae7;

        public static final int rc_ac_tv_file_name=0x000001ae8;

        public static final int rc_ac_tv_file_size=0x000001ae9;

        public static final int rc_action_bar_back=0x000001aea;

        public static final int rc_action_bar_ok=0x000001aeb;

        public static final int rc_action_bar_title=0x000001aec;

        public static final int rc_actionbar=0x000001aed;

        public static final int rc_ad_iv_file_list_go_back=0x000001aee;

        public static final int rc_ad_ll_file_list_title=0x000001aef;

        public static final int rc_ad_tv_file_list_select_state=0x000001af0;

        public static final int rc_ad_tv_file_list_title=0x000001af1;

        public static final int rc_audio_input_toggle=0x000001af2;

        public static final int rc_audio_state_image=0x000001af3;

        public static final int rc_audio_state_text=0x000001af4;

        public static final int rc_audio_timer=0x000001af5;

        public static final int rc_back=0x000001af6;

        public static final int rc_base_container=0x000001af7;

        public static final int rc_btn_cancel=0x000001af8;

        public static final int rc_btn_ok=0x000001af9;

        public static final int rc_checkbox=0x000001afa;

        public static final int rc_close_button=0x000001afb;

        public static final int rc_container_layout=0x000001afc;

        public static final int rc_content=0x000001afd;

        public static final int rc_conversation_content=0x000001afe;

        public static final int rc_conversation_list_empty_layout=0x000001aff;

        public static final int rc_conversation_msg_block=0x000001b00;

        /**
         * rc_conversation_notification_container is the id 0x1b01, which is 6913. The layout with
         * the same name is 0x2608 (9736).
         */
        public static final int rc_conversation_notification_container=0x000001b01;

        public static final int rc_conversation_notification_textView=0x000001b02;

        public static final int rc_conversation_status=0x000001b03;

        public static final int rc_conversation_time=0x000001b04;

        public static final int rc_conversation_title=0x000001b05;

        public static final int rc_count_down=0x000001b06;

        public static final int rc_cs_btn_cancel=0x000001b07;

        public static final int rc_cs_btn_ok=0x000001b08;

        public static final int rc_cs_btn_select=0x000001b09;

        public static final int rc_cs_evaluate_content=0x000001b0a;

        public static final int rc_cs_group_checkBox=0x000001b0b;

        public static final int rc_cs_group_dialog_listView=0x000001b0c;

        public static final int rc_cs_msg=0x000001b0d;

        public static final int rc_cs_resolved=0x000001b0e;

        public static final int rc_cs_resolved_or_not=0x000001b0f;

        public static final int rc_cs_resolving=0x000001b10;

        public static final int rc_cs_rootView=0x000001b11;

        public static final int rc_cs_stars=0x000001b12;

        public static final int rc_cs_tv_divide=0x000001b13;

        public static final int rc_cs_tv_group_name=0x000001b14;

        public static final int rc_cs_tv_title=0x000001b15;

        public static final int rc_cs_unresolved=0x000001b16;

        public static final int rc_cs_yes_no=0x000001b17;

        /**
         * rc_debounceClick_last_timestamp holds the id 0x1b18 (6936), not a time value. Any
         * timestamp linked to it is stored elsewhere under this id.
         */
        public static final int rc_debounceClick_last_timestamp=0x000001b18;

        public static final int rc_description=0x000001b19;

        public static final int rc_dialog_popup_item_name=0x000001b1a;

        public static final int rc_divider=0x000001b1b;

        public static final int rc_edit_text=0x000001b1c;

        public static final int rc_emoticon_tab_add=0x000001b1d;

        public static final int rc_emoticon_tab_iv=0x000001b1e;

        public static final int rc_emoticon_tab_setting=0x000001b1f;

        public static final int rc_emoticon_toggle=0x000001b20;

        public static final int rc_emotion_scroll_tab=0x000001b21;

        public static final int rc_emotion_tab_bar=0x000001b22;

        public static final int rc_empty_tv=0x000001b23;

        public static final int rc_et_search=0x000001b24;

        public static final int rc_evaluate_level=0x000001b25;

        public static final int rc_ext_amap=0x000001b26;

        public static final int rc_ext_emoji_item=0x000001b27;

        public static final int rc_ext_loading=0x000001b28;

        public static final int rc_ext_location_marker=0x000001b29;

        public static final int rc_ext_my_location=0x000001b2a;

        public static final int rc_ext_plugin_icon=0x000001b2b;

        public static final int rc_ext_plugin_title=0x000001b2c;

        public static final int rc_extension=0x000001b2d;

        public static final int rc_filtered_location_list=0x000001b2e;

        public static final int rc_fm_ll_storage_folder_list_load=0x000001b2f;

        public static final int rc_fm_lv_storage_folder_list_files=0x000001b30;

        public static final int rc_fm_pb_storage_folder_list_load_progress=0x000001b31;

        public static final int rc_fm_tv_no_file_message=0x000001b32;

        public static final int rc_fm_tv_storage_folder_list_load_message=0x000001b33;

        public static final int rc_fragment=0x000001b34;

        public static final int rc_frame=0x000001b35;

        public static final int rc_icon=0x000001b36;

        public static final int rc_img=0x000001b37;

        public static final int rc_img_header_network=0x000001b38;

        public static final int rc_indicator=0x000001b39;

        public static final int rc_input_extension=0x000001b3a;

        public static final int rc_input_main=0x000001b3b;

        public static final int rc_input_switch=0x000001b3c;

        /**
         * rc_item0 to rc_item9 fill 0x1b3d to 0x1b46. Here the digit does match the offset from
         * rc_item0, but only because of how these ten are listed.
         */
        public static final int rc_item0=0x000001b3d;

        public static final int rc_item1=0x000001b3e;

        public static final int rc_item2=0x000001b3f;

        public static final int rc_item3=0x000001b40;

        public static final int rc_item4=0x000001b41;

        public static final int rc_item5=0x000001b42;

        public static final int rc_item6=0x000001b43;

        public static final int rc_item7=0x000001b44;

        public static final int rc_item8=0x000001b45;

        public static final int rc_item9=0x000001b46;

        public static final int rc_item_conversation=0x000001b47;

        public static final int rc_iv_press_back=0x000001b48;

        public static final int rc_layout=0x000001b49;

        public static final int rc_layout_item_message=0x000001b4a;

        public static final int rc_layout_msg_list=0x000001b4b;

        public static final int rc_layout_network=0x000001b4c;

        public static final int rc_left=0x000001b4d;

        public static final int rc_list=0x000001b4e;

        public static final int rc_list_dialog_popup_options=0x000001b4f;

        public static final int rc_list_nearby=0x000001b50;

        public static final int rc_location_marker_title=0x000001b51;

        public static final int rc_logo=0x000001b52;

        public static final int rc_menu_bar=0x000001b53;

        public static final int rc_menu_icon=0x000001b54;

        public static final int rc_menu_item_text=0x000001b55;

        public static final int rc_menu_line=0x000001b56;

        public static final int rc_menu_title=0x000001b57;

        public static final int rc_message=0x000001b58;

        public static final int rc_message_send_failed=0x000001b59;

        public static final int rc_msg=0x000001b5a;

        public static final int rc_msg_canceled=0x000001b5b;

        public static final int rc_msg_iv_file_type_image=0x000001b5c;

        public static final int rc_msg_pb_file_upload_progress=0x000001b5d;

        public static final int rc_msg_tv_file_name=0x000001b5e;

        public static final int rc_msg_tv_file_size=0x000001b5f;

        public static final int rc_nearby_address=0x000001b60;

        public static final int rc_nearby_checked=0x000001b61;

        public static final int rc_nearby_name=0x000001b62;

        public static final int rc_new=0x000001b63;

        public static final int rc_new_message_count=0x000001b64;

        public static final int rc_new_message_number=0x000001b65;

        public static final int rc_notification_container=0x000001b66;

        public static final int rc_pager=0x000001b67;

        public static final int rc_pager_fragment=0x000001b68;

        public static final int rc_photoView=0x000001b69;

        public static final int rc_play_video=0x000001b6a;

        public static final int rc_plugin_layout=0x000001b6b;

        public static final int rc_plugin_toggle=0x000001b6c;

        public static final int rc_popup_bg=0x000001b6d;

        public static final int rc_portrait=0x000001b6e;

        public static final int rc_portrait_right=0x000001b6f;

        public static final int rc_progress=0x000001b70;

        public static final int rc_rating_bar=0x000001b71;

        public static final int rc_read_receipt=0x000001b72;

        public static final int rc_read_receipt_request=0x000001b73;

        public static final int rc_read_receipt_status=0x000001b74;

        public static final int rc_resolve_progress=0x000001b75;

        public static final int rc_right=0x000001b76;

        public static final int rc_scroll=0x000001b77;

        public static final int rc_scroll_item=0x000001b78;

        public static final int rc_search=0x000001b79;

        public static final int rc_search_address=0x000001b7a;

        public static final int rc_search_btn=0x000001b7b;

        public static final int rc_search_ed=0x000001b7c;

        public static final int rc_search_list=0x000001b7d;

        public static final int rc_search_name=0x000001b7e;

        public static final int rc_send=0x000001b7f;

        public static final int rc_send_toggle=0x000001b80;

        public static final int rc_sent_status=0x000001b81;

        public static final int rc_setting_item=0x000001b82;

        public static final int rc_sidebar=0x000001b83;

        public static final int rc_sight_duration=0x000001b84;

        public static final int rc_sight_operation=0x000001b85;

        public static final int rc_sight_operation_icon=0x000001b86;

        public static final int rc_sight_progress=0x000001b87;

        public static final int rc_sight_tag=0x000001b88;

        public static final int rc_sight_thumb=0x000001b89;

        public static final int rc_status_bar=0x000001b8a;

        public static final int rc_status_bar_image=0x000001b8b;

        public static final int rc_status_bar_text=0x000001b8c;

        public static final int rc_sub_menu_divider_line=0x000001b8d;

        public static final int rc_sub_menu_title=0x000001b8e;

        public static final int rc_submit_button=0x000001b8f;

        public static final int rc_submit_message=0x000001b90;

        public static final int rc_switch_divider=0x000001b91;

        public static final int rc_switch_layout=0x000001b92;

        public static final int rc_switch_to_keyboard=0x000001b93;

        public static final int rc_switch_to_menu=0x000001b94;

        public static final int rc_text_header_network=0x000001b95;

        public static final int rc_time=0x000001b96;

        public static final int rc_title=0x000001b97;

        public static final int rc_title_layout=0x000001b98;

        public static final int rc_toolbar=0x000001b99;

        public static final int rc_toolbar_close=0x000001b9a;

        public static final int rc_toolbar_hide=0x000001b9b;

        public static final int rc_tv_search_no_results=0x000001b9c;

        public static final int rc_txt=0x000001b9d;

        public static final int rc_unread_message=0x000001b9e;

        public static final int rc_unread_message_count=0x000001b9f;

        public static final int rc_unread_message_icon=0x000001ba0;

        public static final int rc_unread_message_icon_right=0x000001ba1;

        public static final int rc_unread_message_layout=0x000001ba2;

        public static final int rc_unread_message_right=0x000001ba3;

        public static final int rc_unread_view_left=0x000001ba4;

        public static final int rc_unread_view_right=0x000001ba5;

        public static final int rc_user_icons=0x000001ba6;

        public static final int rc_user_name=0x000001ba7;

        public static final int rc_user_portrait=0x000001ba8;

        public static final int rc_user_text=0x000001ba9;

        /**
         * rc_view_pager is 0x1baa. The rc_ ids with camelCase names, such as rc_photoView at
         * 0x1b69, sort by their lowercase start like the rest.
         */
        public static final int rc_view_pager=0x000001baa;

        public static final int rc_voice_toggle=0x000001bab;

        public static final int rc_voice_unread=0x000001bac;

        public static final int rc_warning=0x000001bad;

        public static final int rc_web_progressbar=0x000001bae;

        public static final int rc_webview=0x000001baf;

        public static final int rc_wi_ad_iv_file_check_state=0x000001bb0;

        public static final int rc_wi_ad_iv_file_icon=0x000001bb1;

        public static final int rc_wi_ad_tv_file_details=0x000001bb2;

        public static final int rc_wi_ad_tv_file_name=0x000001bb3;

        public static final int readyHint=0x000001bb4;

        public static final int real_time_location_bar=0x000001bb5;

        public static final int real_time_location_text=0x000001bb6;

        public static final int realtabcontent=0x000001bb7;

        public static final int reason_layout=0x000001bb8;

        public static final int recharge_btn=0x000001bb9;

        public static final int recharge_commit_btn=0x000001bba;

        public static final int recharge_ed_account=0x000001bbb;

        public static final int recharge_img=0x000001bbc;

        public static final int recharge_phoneno=0x000001bbd;

        public static final int recharge_phtx=0x000001bbe;

        public static final int recharge_three=0x000001bbf;

        public static final int recharge_tv_account=0x000001bc0;

        public static final int recommend_goods_view=0x000001bc1;

        /**
         * recyclerView is 0x1bc2, and recyclerView1 to recyclerView3 follow at 0x1bc3 to 0x1bc5.
         */
        public static final int recyclerView=0x000001bc2;

        public static final int recyclerView1=0x000001bc3;

        public static final int recyclerView2=0x000001bc4;

        public static final int recyclerView3=0x000001bc5;

        public static final int recyclerView_address=0x000001bc6;

        public static final int recyclerView_goods=0x000001bc7;

        public static final int recyclerView_history=0x000001bc8;

        public static final int recyclerView_left=0x000001bc9;

        public static final int recyclerView_level=0x000001bca;

        public static final int recyclerView_right=0x000001bcb;

        public static final int recycler_header_view=0x000001bcc;

        public static final int refresh=0x000001bcd;

        public static final int refreshLayout=0x000001bce;

        public static final int refreshLayout_my_team=0x000001bcf;

        public static final int refreshLayout_reward=0x000001bd0;

        public static final int refresh_loading_indicator=0x000001bd1;

        public static final int refund_order_layout=0x000001bd2;

        public static final int refund_status_tv=0x000001bd3;

        public static final int register_002=0x000001bd4;

        public static final int register_next_btn=0x000001bd5;

        public static final int register_phone_002=0x000001bd6;

        /**
         * register_verification_btn at 0x1bd7 (7127) is the last id value.
         */
        public static final int register_verification_btn=0x000001bd7;

    }

    /**
     * The 275 color entries start at 1177 and end at 1451. Each value names a color resource and
     * is not itself a color.
     */
    public static final class color {
        /**
         * The abc_ colors fill 1177 to 1200.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1177;
        public static final int abc_background_cache_hint_selector_material_light = 1178;
        public static final int abc_btn_colored_borderless_text_material = 1179;
        public static final int abc_btn_colored_text_material = 1180;
        public static final int abc_color_highlight_material = 1181;
        public static final int abc_hint_foreground_material_dark = 1182;
        public static final int abc_hint_foreground_material_light = 1183;
        public static final int abc_input_method_navigation_guard = 1184;
        public static final int abc_primary_text_disable_only_material_dark = 1185;
        public static final int abc_primary_text_disable_only_material_light = 1186;
        public static final int abc_primary_text_material_dark = 1187;
        public static final int abc_primary_text_material_light = 1188;
        public static final int abc_search_url_text = 1189;
        public static final int abc_search_url_text_normal = 1190;
        public static final int abc_search_url_text_pressed = 1191;
        public static final int abc_search_url_text_selected = 1192;
        public static final int abc_secondary_text_material_dark = 1193;
        public static final int abc_secondary_text_material_light = 1194;
        public static final int abc_tint_btn_checkable = 1195;
        public static final int abc_tint_default = 1196;
        public static final int abc_tint_edittext = 1197;
        public static final int abc_tint_seek_thumb = 1198;
        public static final int abc_tint_spinner = 1199;
        public static final int abc_tint_switch_track = 1200;
        public static final int accent_material_dark = 1201;
        public static final int accent_material_light = 1202;
        public static final int account_dlje_text = 1203;
        public static final int account_orage_text = 1204;
        public static final int alert_btn_color = 1205;
        public static final int alert_line_color = 1206;
        public static final int aletr_cancel = 1207;
        public static final int amount_color = 1208;
        public static final int background = 1209;
        public static final int backgroundFAFAFA = 1210;
        public static final int background_floating_material_dark = 1211;
        public static final int background_floating_material_light = 1212;
        public static final int background_material_dark = 1213;
        public static final int background_material_light = 1214;
        public static final int bar_grey = 1215;
        public static final int bar_grey_90 = 1216;
        public static final int base_black = 1217;
        public static final int bb_darkBackgroundColor = 1218;
        public static final int bb_inActiveBottomBarItemColor = 1219;
        public static final int bb_tabletRightBorderDark = 1220;
        /**
         * bg_color at 1221 is the resource number. The actual color is read from resources using
         * this number.
         */
        public static final int bg_color = 1221;
        /**
         * bill_001 to bill_007 fill 1222 to 1228. Their digits match their order here, but the
         * values come from position, not from the names.
         */
        public static final int bill_001 = 1222;
        public static final int bill_002 = 1223;
        public static final int bill_003 = 1224;
        public static final int bill_004 = 1225;
        public static final int bill_005 = 1226;
        public static final int bill_006 = 1227;
        public static final int bill_007 = 1228;
        public static final int bill_icon_nodata_bg = 1229;
        public static final int black = 1230;
        public static final int blue = 1231;
        public static final int booking_selector_text_color = 1232;
        public static final int bright_foreground_disabled_material_dark = 1233;
        public static final int bright_foreground_disabled_material_light = 1234;
        public static final int bright_foreground_inverse_material_dark = 1235;
        public static final int bright_foreground_inverse_material_light = 1236;
        public static final int bright_foreground_material_dark = 1237;
        public static final int bright_foreground_material_light = 1238;
        public static final int btn_blue_disabled = 1239;
        public static final int btn_blue_nor = 1240;
        public static final int btn_blue_pressed = 1241;
        public static final int btn_customed_normal = 1242;
        public static final int btn_customed_pressed = 1243;
        public static final int btn_red_disabled = 1244;
        public static final int btn_red_nor = 1245;
        public static final int btn_red_pressed = 1246;
        public static final int btn_yellow_disabled = 1247;
        public static final int btn_yellow_nor = 1248;
        public static final int btn_yellow_pressed = 1249;
        public static final int button_material_dark = 1250;
        public static final int button_material_light = 1251;
        public static final int cardview_dark_background = 1252;
        public static final int cardview_light_background = 1253;
        public static final int cardview_shadow_end_color = 1254;
        public static final int cardview_shadow_start_color = 1255;
        public static final int cc = 1256;
        public static final int choose_eara_item_press_color = 1257;
        public static final int cloud_label_bg_color0 = 1258;
        /**
         * The digits and letters after color in names like color0A000000 are part of each name
         * only. The field value is the resource number, here 1259.
         */
        public static final int color0A000000 = 1259;
        public static final int color1AFF1E32 = 1260;
        public static final int color2D3F50 = 1261;
        /**
         * color2E000000 is 1262 and color2e000000 is 1263. Java names are case-sensitive, so these
         * are two fields with two values.
         */
        public static final int color2E000000 = 1262;
        /**
         * Differs from the entry above only in letter case and has its own value, 1263.
         */
        public static final int color2e000000 = 1263;
        public static final int color333 = 1264;
        public static final int color43496A = 1265;
        public static final int color666 = 1266;
        public static final int color6663C4C4 = 1267;
        public static final int color8C = 1268;
        public static final int color979797 = 1269;
        public static final int color999 = 1270;
        public static final int colorA1A1A1 = 1271;
        public static final int colorA6000000 = 1272;
        public static final int colorA6A6A6 = 1273;
        /**
         * colorAccent (1274) and colorPrimary (1292) are separate from AppCompatTheme_colorAccent
         * (12510) and AppCompatTheme_colorPrimary (12517) in styleable.
         */
        public static final int colorAccent = 1274;
        public static final int colorB71524 = 1275;
        public static final int colorBBB = 1276;
        public static final int colorCDB864 = 1277;
        public static final int colorDDD = 1278;
        public static final int colorE6000000 = 1279;
        public static final int colorE8541E = 1280;
        public static final int colorEEE = 1281;
        public static final int colorF2 = 1282;
        public static final int colorF5 = 1283;
        public static final int colorF8 = 1284;
        public static final int colorF9F9F9 = 1285;
        public static final int colorFE1F32 = 1286;
        public static final int colorFE7984 = 1287;
        public static final int colorFEE617 = 1288;
        public static final int colorFF2031 = 1289;
        public static final int colorFF9500 = 1290;
        public static final int colorFFE8EA = 1291;
        public static final int colorPrimary = 1292;
        public static final int colorPrimaryDark = 1293;
        /**
         * The color_ entries with underscores take 1294 to 1300. They are separate from the
         * colorF2 style names above, such as colorF2 at 1282 and color_f2 at 1298.
         */
        public static final int color_4d = 1294;
        public static final int color_53 = 1295;
        public static final int color_69 = 1296;
        public static final int color_f0 = 1297;
        public static final int color_f2 = 1298;
        public static final int color_fa = 1299;
        public static final int color_orange = 1300;
        public static final int colora000000 = 1301;
        public static final int colorbaijin = 1302;
        public static final int colorfff5f5f5 = 1303;
        public static final int colorhuangjin = 1304;
        public static final int colorputong = 1305;
        public static final int colorzuanshi = 1306;
        public static final int comment_bg = 1307;
        public static final int content_color = 1308;
        public static final int contents_text = 1309;
        public static final int custom_btn_nor = 1310;
        public static final int custom_dialog_text = 1311;
        public static final int default_circle_indicator_fill_color = 1312;
        public static final int default_circle_indicator_page_color = 1313;
        public static final int default_circle_indicator_stroke_color = 1314;
        public static final int default_line_indicator_selected_color = 1315;
        public static final int default_line_indicator_unselected_color = 1316;
        public static final int default_title_indicator_footer_color = 1317;
        public static final int default_title_indicator_selected_color = 1318;
        public static final int default_title_indicator_text_color = 1319;
        public static final int default_underline_indicator_selected_color = 1320;
        public static final int design_bottom_navigation_shadow_color = 1321;
        public static final int design_default_color_primary = 1322;
        public static final int design_default_color_primary_dark = 1323;
        public static final int design_error = 1324;
        public static final int design_fab_shadow_end_color = 1325;
        public static final int design_fab_shadow_mid_color = 1326;
        public static final int design_fab_shadow_start_color = 1327;
        public static final int design_fab_stroke_end_inner_color = 1328;
        public static final int design_fab_stroke_end_outer_color = 1329;
        public static final int design_fab_stroke_top_inner_color = 1330;
        public static final int design_fab_stroke_top_outer_color = 1331;
        public static final int design_snackbar_background_color = 1332;
        public static final int design_tint_password_toggle = 1333;
        public static final int dim_foreground_disabled_material_dark = 1334;
        public static final int dim_foreground_disabled_material_light = 1335;
        public static final int dim_foreground_material_dark = 1336;
        public static final int dim_foreground_material_light = 1337;
        public static final int encode_view = 1338;
        public static final int end_color = 1339;
        public static final int error_color_material_dark = 1340;
        public static final int error_color_material_light = 1341;
        public static final int expired_coupon_amount = 1342;
        public static final int expired_coupon_title = 1343;
        public static final int finance_clicked_text = 1344;
        public static final int finance_line = 1345;
        public static final int first_letter_background = 1346;
        public static final int font_keyboard_bg = 1347;
        public static final int font_keyboard_label = 1348;
        public static final int foreground_material_dark = 1349;
        public static final int foreground_material_light = 1350;
        public static final int general_state_info = 1351;
        public static final int general_state_title = 1352;
        public static final int global_bg = 1353;
        public static final int global_bg_f5 = 1354;
        public static final int global_title_bg = 1355;
        public static final int grgray = 1356;
        public static final int guide_point_clicked = 1357;
        public static final int guide_point_defulat = 1358;
        public static final int header = 1359;
        public static final int help_button_view = 1360;
        public static final int help_view = 1361;
        public static final int highlighted_text_material_dark = 1362;
        public static final int highlighted_text_material_light = 1363;
        public static final int hint_gray = 1364;
        public static final int image_overlay_false = 1365;
        public static final int image_overlay_true = 1366;
        public static final int ime_bg_color = 1367;
        public static final int ime_color = 1368;
        public static final int ime_gray_line = 1369;
        public static final int ime_line_color = 1370;
        public static final int ime_line_select_color = 1371;
        public static final int ime_select_color = 1372;
        public static final int ime_text_color = 1373;
        public static final int ime_text_color0 = 1374;
        public static final int ime_text_color1 = 1375;
        public static final int ime_text_color2 = 1376;
        public static final int ime_text_color_blue = 1377;
        public static final int ime_text_color_h = 1378;
        public static final int ime_text_color_transparent = 1379;
        public static final int ime_text_color_y = 1380;
        public static final int ime_text_color_yellow = 1381;
        public static final int ime_text_unselected_color_pay_code = 1382;
        public static final int key_color = 1383;
        public static final int label_color = 1384;
        public static final int label_color0 = 1385;
        public static final int line_color = 1386;
        public static final int line_color01 = 1387;
        public static final int main_label = 1388;
        public static final int main_menu = 1389;
        public static final int main_menu_selected = 1390;
        public static final int material_blue_grey_800 = 1391;
        public static final int material_blue_grey_900 = 1392;
        public static final int material_blue_grey_950 = 1393;
        public static final int material_deep_teal_200 = 1394;
        public static final int material_deep_teal_500 = 1395;
        public static final int material_grey_100 = 1396;
        public static final int material_grey_300 = 1397;
        public static final int material_grey_50 = 1398;
        public static final int material_grey_600 = 1399;
        public static final int material_grey_800 = 1400;
        public static final int material_grey_850 = 1401;
        public static final int material_grey_900 = 1402;
        public static final int money_red = 1403;
        public static final int mtrl_bottom_nav_colored_item_tint = 1404;
        public static final int mtrl_bottom_nav_item_tint = 1405;
        public static final int mtrl_btn_bg_color_disabled = 1406;
        public static final int mtrl_btn_bg_color_selector = 1407;
        public static final int mtrl_btn_ripple_color = 1408;
        public static final int mtrl_btn_stroke_color_selector = 1409;
        public static final int mtrl_btn_text_btn_ripple_color = 1410;
        public static final int mtrl_btn_text_color_disabled = 1411;
        public static final int mtrl_btn_text_color_selector = 1412;
        public static final int mtrl_btn_transparent_bg_color = 1413;
        public static final int mtrl_chip_background_color = 1414;
        public static final int mtrl_chip_close_icon_tint = 1415;
        public static final int mtrl_chip_ripple_color = 1416;
        public static final int mtrl_chip_text_color = 1417;
        public static final int mtrl_fab_ripple_color = 1418;
        public static final int mtrl_scrim_color = 1419;
        public static final int mtrl_tabs_colored_ripple_color = 1420;
        public static final int mtrl_tabs_icon_color_selector = 1421;
        public static final int mtrl_tabs_icon_color_selector_colored = 1422;
        public static final int mtrl_tabs_legacy_text_color_selector = 1423;
        public static final int mtrl_tabs_ripple_color = 1424;
        public static final int mtrl_text_btn_text_color_selector = 1425;
        public static final int mtrl_textinput_default_box_stroke_color = 1426;
        public static final int mtrl_textinput_disabled_color = 1427;
        public static final int mtrl_textinput_filled_box_default_background_color = 1428;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1429;
        /**
         * no_color is 1430, an ordinary nonzero resource number. It is not a transparent or empty
         * color value.
         */
        public static final int no_color = 1430;
        public static final int notification_action_color_filter = 1431;
        public static final int notification_icon_bg_color = 1432;
        public static final int notification_material_background_media_default_color = 1433;
        public static final int oliveapp_camera_bright_foreground_disabled_holo_dark = 1434;
        public static final int oliveapp_camera_bright_foreground_holo_dark = 1435;
        public static final int oliveapp_camera_face_detect_fail = 1436;
        public static final int oliveapp_camera_face_detect_start = 1437;
        public static final int oliveapp_camera_face_detect_success = 1438;
        public static final int oliveapp_camera_gray = 1439;
        public static final int oliveapp_camera_popup_background = 1440;
        public static final int oliveapp_camera_popup_title_color = 1441;
        public static final int oliveapp_camera_primary_text = 1442;
        public static final int pay_combination = 1443;
        public static final int pay_password_text_color = 1444;
        public static final int pickerview_bgColor_default = 1445;
        public static final int pickerview_bgColor_overlay = 1446;
        public static final int pickerview_bg_topbar = 1447;
        public static final int pickerview_timebtn_nor = 1448;
        public static final int pickerview_timebtn_pre = 1449;
        public static final int pickerview_topbar_title = 1450;
        /**
         * pickerview_wheelview_textcolor_center at 1451 is the last color value.
         */
        public static final int pickerview_wheelview_textcolor_center = 1451;
    }

    /**
     * The 152 dimen entries start at 2199 and end at 2350. Each value is a resource number, and
     * the size itself has to be read through a resources lookup.
     */
    public static final class dimen {
        public static final int oliveapp_camera_setting_item_icon_width = 2199;
        public static final int oliveapp_camera_setting_item_list_margin = 2200;
        public static final int oliveapp_camera_setting_item_text_size = 2201;
        public static final int oliveapp_camera_setting_item_text_width = 2202;
        public static final int oliveapp_camera_setting_popup_right_margin = 2203;
        public static final int oliveapp_camera_setting_popup_window_width = 2204;
        public static final int oliveapp_camera_setting_row_height = 2205;
        public static final int oliveapp_camera_shutter_offset = 2206;
        public static final int oliveapp_camera_switcher_size = 2207;
        public static final int oliveapp_camera_zoom_font_size = 2208;
        public static final int oliveapp_camera_zoom_ring_min = 2209;
        public static final int pciture_view_pager_margin = 2210;
        public static final int pickerview_textsize = 2211;
        public static final int pickerview_topbar_btn_textsize = 2212;
        public static final int pickerview_topbar_height = 2213;
        public static final int pickerview_topbar_padding = 2214;
        public static final int pickerview_topbar_title_textsize = 2215;
        public static final int picture_action_bar_button_margin = 2216;
        public static final int picture_action_bar_height = 2217;
        public static final int picture_action_bar_page_index_text_size = 2218;
        public static final int picture_album_column_margin = 2219;
        public static final int picture_album_item_title_height = 2220;
        public static final int picture_album_text_margin = 2221;
        public static final int picture_album_title_text_size = 2222;
        public static final int picture_album_top_margin = 2223;
        public static final int picture_album_view_margin = 2224;
        public static final int picture_album_view_margin_bottom = 2225;
        public static final int picture_count_text_size = 2226;
        public static final int picture_loading_text_top_margin = 2227;
        public static final int picture_pull_to_refresh_footer_height = 2228;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2229;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2230;
        public static final int picture_pull_to_refresh_loading_text_size = 2231;
        public static final int picture_reload_text_size = 2232;
        public static final int picture_user_guide_margin = 2233;
        /**
         * px_1 is 2234, the resource number, not one pixel. Using the number as a size would give
         * 2234.
         */
        public static final int px_1 = 2234;
        public static final int rc_conversation_item_data_size = 2235;
        public static final int rc_conversation_item_name_size = 2236;
        public static final int rc_conversation_item_time_size = 2237;
        /**
         * The rc_dimen_size_ entries take 2238 to 2248. The digits in their names do not equal
         * their values; rc_dimen_size_12 is 2238.
         */
        public static final int rc_dimen_size_12 = 2238;
        public static final int rc_dimen_size_18 = 2239;
        public static final int rc_dimen_size_24 = 2240;
        public static final int rc_dimen_size_3 = 2241;
        public static final int rc_dimen_size_40 = 2242;
        public static final int rc_dimen_size_44 = 2243;
        public static final int rc_dimen_size_5 = 2244;
        public static final int rc_dimen_size_50 = 2245;
        public static final int rc_dimen_size_6 = 2246;
        public static final int rc_dimen_size_7 = 2247;
        public static final int rc_dimen_size_9 = 2248;
        public static final int rc_ext_location_nearby_list_max_height = 2249;
        public static final int rc_ext_location_nearby_list_min_height = 2250;
        public static final int rc_ext_more_imgage_height = 2251;
        public static final int rc_ext_more_imgage_width = 2252;
        public static final int rc_ext_more_layout_height = 2253;
        public static final int rc_ext_root_menu_item_text_size = 2254;
        public static final int rc_ext_sub_menu_item_text_size = 2255;
        public static final int rc_extension_bar_min_height = 2256;
        public static final int rc_extension_board_height = 2257;
        public static final int rc_popup_dialog_distance_to_edge = 2258;
        /**
         * sp12 (2259) and sp_12 (2264) are different fields with different values. Both names must
         * be kept as written.
         */
        public static final int sp12 = 2259;
        public static final int sp14 = 2260;
        public static final int sp15 = 2261;
        public static final int sp16 = 2262;
        /**
         * The sp_ entries fill 2263 to 2275. sp_10 at 2263 sorts before sp_12 because of the
         * digits, not because of any size.
         */
        public static final int sp_10 = 2263;
        public static final int sp_12 = 2264;
        public static final int sp_13 = 2265;
        public static final int sp_14 = 2266;
        public static final int sp_15 = 2267;
        public static final int sp_16 = 2268;
        public static final int sp_17 = 2269;
        public static final int sp_18 = 2270;
        public static final int sp_20 = 2271;
        public static final int sp_24 = 2272;
        public static final int sp_26 = 2273;
        public static final int sp_27 = 2274;
        public static final int sp_30 = 2275;
        public static final int subtitle_corner_radius = 2276;
        public static final int subtitle_outline_width = 2277;
        public static final int subtitle_shadow_offset = 2278;
        public static final int subtitle_shadow_radius = 2279;
        public static final int text_margin = 2280;
        public static final int title_height = 2281;
        public static final int tooltip_corner_radius = 2282;
        public static final int tooltip_horizontal_padding = 2283;
        public static final int tooltip_margin = 2284;
        public static final int tooltip_precise_anchor_extra_offset = 2285;
        public static final int tooltip_precise_anchor_threshold = 2286;
        public static final int tooltip_vertical_padding = 2287;
        public static final int tooltip_y_offset_non_touch = 2288;
        public static final int tooltip_y_offset_touch = 2289;
        /**
         * The ucrop_ dimens take 2290 to 2307.
         */
        public static final int ucrop_default_crop_frame_stoke_width = 2290;
        public static final int ucrop_default_crop_grid_stoke_width = 2291;
        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2292;
        public static final int ucrop_default_crop_rect_corner_touch_threshold = 2293;
        public static final int ucrop_default_crop_rect_min_size = 2294;
        public static final int ucrop_height_crop_aspect_ratio_text = 2295;
        public static final int ucrop_height_divider_shadow = 2296;
        public static final int ucrop_height_horizontal_wheel_progress_line = 2297;
        public static final int ucrop_height_wrapper_controls = 2298;
        public static final int ucrop_height_wrapper_states = 2299;
        public static final int ucrop_margin_horizontal_wheel_progress_line = 2300;
        public static final int ucrop_margit_top_widget_text = 2301;
        public static final int ucrop_padding_crop_frame = 2302;
        public static final int ucrop_progress_size = 2303;
        public static final int ucrop_size_dot_scale_text_view = 2304;
        public static final int ucrop_size_wrapper_rotate_button = 2305;
        public static final int ucrop_text_size_widget_text = 2306;
        public static final int ucrop_width_horizontal_wheel_progress_line = 2307;
        public static final int umeng_socialize_pad_window_height = 2308;
        public static final int umeng_socialize_pad_window_width = 2309;
        public static final int yitu_camera_big_setting_popup_window_width = 2310;
        public static final int yitu_camera_camera_controls_size = 2311;
        public static final int yitu_camera_capture_border = 2312;
        public static final int yitu_camera_capture_margin_right = 2313;
        public static final int yitu_camera_capture_margin_top = 2314;
        public static final int yitu_camera_capture_size = 2315;
        public static final int yitu_camera_effect_setting_clear_text_min_height = 2316;
        public static final int yitu_camera_effect_setting_clear_text_size = 2317;
        public static final int yitu_camera_effect_setting_item_icon_width = 2318;
        public static final int yitu_camera_effect_setting_item_text_size = 2319;
        public static final int yitu_camera_effect_setting_type_text_left_padding = 2320;
        public static final int yitu_camera_effect_setting_type_text_min_height = 2321;
        public static final int yitu_camera_effect_setting_type_text_size = 2322;
        public static final int yitu_camera_face_circle_stroke = 2323;
        public static final int yitu_camera_focus_inner_offset = 2324;
        public static final int yitu_camera_focus_inner_stroke = 2325;
        public static final int yitu_camera_focus_outer_stroke = 2326;
        public static final int yitu_camera_focus_radius_offset = 2327;
        public static final int yitu_camera_indicator_bar_width = 2328;
        public static final int yitu_camera_onscreen_exposure_indicator_text_size = 2329;
        public static final int yitu_camera_onscreen_indicators_height = 2330;
        public static final int yitu_camera_pie_progress_radius = 2331;
        public static final int yitu_camera_pie_progress_width = 2332;
        public static final int yitu_camera_pie_radius_increment = 2333;
        public static final int yitu_camera_pie_radius_start = 2334;
        public static final int yitu_camera_pie_touch_offset = 2335;
        public static final int yitu_camera_pie_touch_slop = 2336;
        public static final int yitu_camera_popup_title_frame_min_height = 2337;
        public static final int yitu_camera_popup_title_text_size = 2338;
        public static final int yitu_camera_setting_item_icon_width = 2339;
        public static final int yitu_camera_setting_item_list_margin = 2340;
        public static final int yitu_camera_setting_item_text_size = 2341;
        public static final int yitu_camera_setting_item_text_width = 2342;
        public static final int yitu_camera_setting_popup_right_margin = 2343;
        public static final int yitu_camera_setting_popup_window_width = 2344;
        public static final int yitu_camera_setting_row_height = 2345;
        public static final int yitu_camera_shutter_offset = 2346;
        public static final int yitu_camera_switcher_size = 2347;
        public static final int yitu_camera_zoom_font_size = 2348;
        public static final int yitu_camera_zoom_ring_min = 2349;
        /**
         * zt_open_linewidth at 2350 is the last dimen value.
         */
        public static final int zt_open_linewidth = 2350;
    }

    /**
     * The 490 attr entries start at 444 and end at 933, the lowest band of all. An attr number is
     * separate from the owner-prefixed styleable number for the same attribute name.
     */
    public static final class attr {
        public static final int defaultQueryHint = 444;
        public static final int defaultValue = 445;
        public static final int dhDrawable1 = 446;
        public static final int dhDrawable2 = 447;
        public static final int dhDrawable3 = 448;
        public static final int dialogCornerRadius = 449;
        public static final int dialogPreferredPadding = 450;
        public static final int dialogTheme = 451;
        public static final int displayOptions = 452;
        public static final int divider = 453;
        public static final int dividerHorizontal = 454;
        public static final int dividerPadding = 455;
        public static final int dividerVertical = 456;
        public static final int drag_edge = 457;
        public static final int drawableSize = 458;
        public static final int drawerArrowStyle = 459;
        public static final int dropDownListViewStyle = 460;
        public static final int dropdownListPreferredItemHeight = 461;
        public static final int editTextBackground = 462;
        public static final int editTextColor = 463;
        public static final int editTextStyle = 464;
        /**
         * elevation is 465 here, unlike the styleable elevation entries such as
         * ActionBar_elevation at 12377.
         */
        public static final int elevation = 465;
        public static final int emptyVisibility = 466;
        public static final int enforceMaterialTheme = 467;
        public static final int enforceTextAppearance = 468;
        public static final int entries = 469;
        public static final int entryValues = 470;
        public static final int errorEnabled = 471;
        public static final int errorTextAppearance = 472;
        public static final int expandActivityOverflowButtonDrawable = 473;
        public static final int expanded = 474;
        public static final int expandedTitleGravity = 475;
        public static final int expandedTitleMargin = 476;
        public static final int expandedTitleMarginBottom = 477;
        public static final int expandedTitleMarginEnd = 478;
        public static final int expandedTitleMarginStart = 479;
        public static final int expandedTitleMarginTop = 480;
        public static final int expandedTitleTextAppearance = 481;
        public static final int fabAlignmentMode = 482;
        public static final int fabCradleMargin = 483;
        public static final int fabCradleRoundedCornerRadius = 484;
        public static final int fabCradleVerticalOffset = 485;
        public static final int fabCustomSize = 486;
        public static final int fabSize = 487;
        public static final int fadeDelay = 488;
        public static final int fadeDuration = 489;
        public static final int fadeLength = 490;
        public static final int fades = 491;
        public static final int failureImage = 492;
        public static final int failureImageScaleType = 493;
        public static final int fastScrollEnabled = 494;
        public static final int fastScrollHorizontalThumbDrawable = 495;
        public static final int fastScrollHorizontalTrackDrawable = 496;
        public static final int fastScrollVerticalThumbDrawable = 497;
        public static final int fastScrollVerticalTrackDrawable = 498;
        public static final int fgvBackColor = 499;
        public static final int fgvBallSpeed = 500;
        public static final int fgvBlockHorizontalNum = 501;
        public static final int fgvBottomTextSize = 502;
        public static final int fgvLeftColor = 503;
        public static final int fgvMaskBottomText = 504;
        public static final int fgvMaskTopText = 505;
        public static final int fgvMiddleColor = 506;
        public static final int fgvRightColor = 507;
        public static final int fgvTextGameOver = 508;
        public static final int fgvTextLoading = 509;
        public static final int fgvTextLoadingFinished = 510;
        public static final int fgvTopTextSize = 511;
        public static final int fillColor = 512;
        public static final int firstBaselineToTopHeight = 513;
        public static final int fixMode = 514;
        public static final int floatingActionButtonStyle = 515;
        public static final int font = 516;
        public static final int fontFamily = 517;
        public static final int fontProviderAuthority = 518;
        public static final int fontProviderCerts = 519;
        public static final int fontProviderFetchStrategy = 520;
        public static final int fontProviderFetchTimeout = 521;
        public static final int fontProviderPackage = 522;
        public static final int fontProviderQuery = 523;
        public static final int fontStyle = 524;
        public static final int fontVariationSettings = 525;
        public static final int fontWeight = 526;
        public static final int footerColor = 527;
        public static final int footerIndicatorHeight = 528;
        public static final int footerIndicatorStyle = 529;
        public static final int footerIndicatorUnderlinePadding = 530;
        public static final int footerLineHeight = 531;
        public static final int footerPadding = 532;
        public static final int foregroundInsidePadding = 533;
        public static final int gapBetweenBars = 534;
        public static final int gapWidth = 535;
        public static final int goIcon = 536;
        public static final int halfstart = 537;
        public static final int headerLayout = 538;
        /**
         * height is 539, while ActionBar_height and ActionMode_height in styleable are 12378 and
         * 12399.
         */
        public static final int height = 539;
        public static final int helperText = 540;
        public static final int helperTextEnabled = 541;
        public static final int helperTextTextAppearance = 542;
        public static final int hideMotionSpec = 543;
        public static final int hideOnContentScroll = 544;
        public static final int hideOnScroll = 545;
        public static final int hintAnimationEnabled = 546;
        public static final int hintEnabled = 547;
        public static final int hintTextAppearance = 548;
        public static final int homeAsUpIndicator = 549;
        public static final int homeLayout = 550;
        public static final int horizontal_spacing = 551;
        public static final int hoveredFocusedTranslationZ = 552;
        public static final int icon = 553;
        public static final int iconEndPadding = 554;
        public static final int iconGravity = 555;
        public static final int iconPadding = 556;
        public static final int iconSize = 557;
        public static final int iconStartPadding = 558;
        public static final int iconTint = 559;
        public static final int iconTintMode = 560;
        public static final int iconifiedByDefault = 561;
        public static final int icons = 562;
        public static final int imageButtonStyle = 563;
        public static final int images = 564;
        public static final int indeterminateProgressStyle = 565;
        public static final int indexBarPressBackground = 566;
        public static final int indexBarTextSize = 567;
        public static final int initialActivityCount = 568;
        public static final int inner_corner_color = 569;
        public static final int inner_corner_length = 570;
        public static final int inner_corner_width = 571;
        public static final int inner_height = 572;
        public static final int inner_margintop = 573;
        public static final int inner_scan_bitmap = 574;
        public static final int inner_scan_iscircle = 575;
        public static final int inner_scan_speed = 576;
        public static final int inner_width = 577;
        public static final int insetForeground = 578;
        public static final int isLightTheme = 579;
        public static final int isShowBack = 580;
        public static final int itemBackground = 581;
        public static final int itemHorizontalPadding = 582;
        public static final int itemHorizontalTranslationEnabled = 583;
        public static final int itemIconPadding = 584;
        public static final int itemIconSize = 585;
        public static final int itemIconTint = 586;
        public static final int itemPadding = 587;
        public static final int itemSpacing = 588;
        public static final int itemTextAppearance = 589;
        public static final int itemTextAppearanceActive = 590;
        public static final int itemTextAppearanceInactive = 591;
        public static final int itemTextColor = 592;
        public static final int key = 593;
        public static final int keylines = 594;
        public static final int labelList = 595;
        public static final int labelVisibilityMode = 596;
        public static final int largeIcons = 597;
        public static final int lastBaselineToBottomHeight = 598;
        /**
         * attr layout is an int field valued 599. It is unrelated to the nested class R2.layout,
         * so R2.attr.layout and R2.layout.x never refer to the same thing.
         */
        public static final int layout = 599;
        public static final int layoutManager = 600;
        public static final int layout_anchor = 601;
        public static final int layout_anchorGravity = 602;
        public static final int layout_behavior = 603;
        public static final int layout_collapseMode = 604;
        public static final int layout_collapseParallaxMultiplier = 605;
        public static final int layout_constrainedHeight = 606;
        public static final int layout_constrainedWidth = 607;
        /**
         * The 39 layout_constraint entries fill 608 to 646 in listing order.
         */
        public static final int layout_constraintBaseline_creator = 608;
        public static final int layout_constraintBaseline_toBaselineOf = 609;
        public static final int layout_constraintBottom_creator = 610;
        public static final int layout_constraintBottom_toBottomOf = 611;
        public static final int layout_constraintBottom_toTopOf = 612;
        public static final int layout_constraintCircle = 613;
        public static final int layout_constraintCircleAngle = 614;
        public static final int layout_constraintCircleRadius = 615;
        public static final int layout_constraintDimensionRatio = 616;
        public static final int layout_constraintEnd_toEndOf = 617;
        public static final int layout_constraintEnd_toStartOf = 618;
        public static final int layout_constraintGuide_begin = 619;
        public static final int layout_constraintGuide_end = 620;
        public static final int layout_constraintGuide_percent = 621;
        public static final int layout_constraintHeight_default = 622;
        public static final int layout_constraintHeight_max = 623;
        public static final int layout_constraintHeight_min = 624;
        public static final int layout_constraintHeight_percent = 625;
        public static final int layout_constraintHorizontal_bias = 626;
        public static final int layout_constraintHorizontal_chainStyle = 627;
        public static final int layout_constraintHorizontal_weight = 628;
        public static final int layout_constraintLeft_creator = 629;
        public static final int layout_constraintLeft_toLeftOf = 630;
        public static final int layout_constraintLeft_toRightOf = 631;
        public static final int layout_constraintRight_creator = 632;
        public static final int layout_constraintRight_toLeftOf = 633;
        public static final int layout_constraintRight_toRightOf = 634;
        public static final int layout_constraintStart_toEndOf = 635;
        public static final int layout_constraintStart_toStartOf = 636;
        public static final int layout_constraintTop_creator = 637;
        public static final int layout_constraintTop_toBottomOf = 638;
        public static final int layout_constraintTop_toTopOf = 639;
        public static final int layout_constraintVertical_bias = 640;
        public static final int layout_constraintVertical_chainStyle = 641;
        public static final int layout_constraintVertical_weight = 642;
        public static final int layout_constraintWidth_default = 643;
        public static final int layout_constraintWidth_max = 644;
        public static final int layout_constraintWidth_min = 645;
        public static final int layout_constraintWidth_percent = 646;
        public static final int layout_dodgeInsetEdges = 647;
        public static final int layout_editor_absoluteX = 648;
        public static final int layout_editor_absoluteY = 649;
        public static final int layout_goneMarginBottom = 650;
        public static final int layout_goneMarginEnd = 651;
        public static final int layout_goneMarginLeft = 652;
        public static final int layout_goneMarginRight = 653;
        public static final int layout_goneMarginStart = 654;
        public static final int layout_goneMarginTop = 655;
        public static final int layout_insetEdge = 656;
        public static final int layout_keyline = 657;
        public static final int layout_optimizationLevel = 658;
        public static final int layout_scrollFlags = 659;
        public static final int layout_scrollInterpolator = 660;
        /**
         * layout_srlBackgroundColor and layout_srlSpinnerStyle are 661 and 662, apart from the srl
         * block that starts at 883 because their names begin with layout_.
         */
        public static final int layout_srlBackgroundColor = 661;
        public static final int layout_srlSpinnerStyle = 662;
        public static final int leftEdgeSwipeOffset = 663;
        public static final int liftOnScroll = 664;
        public static final int lineHeight = 665;
        public static final int linePosition = 666;
        public static final int lineSpacing = 667;
        public static final int lineWidth = 668;
        public static final int listChoiceBackgroundIndicator = 669;
        public static final int listDividerAlertDialog = 670;
        public static final int listItemLayout = 671;
        public static final int listLayout = 672;
        public static final int listMenuViewStyle = 673;
        public static final int listPopupWindowStyle = 674;
        public static final int listPreferredItemHeight = 675;
        public static final int listPreferredItemHeightLarge = 676;
        public static final int listPreferredItemHeightSmall = 677;
        public static final int listPreferredItemPaddingLeft = 678;
        public static final int listPreferredItemPaddingRight = 679;
        public static final int logo = 680;
        public static final int logoDescription = 681;
        public static final int materialButtonStyle = 682;
        public static final int materialCardViewStyle = 683;
        public static final int maxActionInlineWidth = 684;
        public static final int maxButtonHeight = 685;
        public static final int maxImageSize = 686;
        public static final int max_images = 687;
        public static final int max_select = 688;
        public static final int measureWithLargestChild = 689;
        public static final int menu = 690;
        public static final int mhPrimaryColor = 691;
        public static final int mhShadowColor = 692;
        public static final int mhShadowRadius = 693;
        public static final int mhShowBezierWave = 694;
        public static final int midtext = 695;
        public static final int modes = 696;
        public static final int msvPrimaryColor = 697;
        public static final int msvViewportHeight = 698;
        public static final int multiChoiceItemLayout = 699;
        public static final int mv_backgroundColor = 700;
        public static final int mv_cornerRadius = 701;
        public static final int mv_isRadiusHalfHeight = 702;
        public static final int mv_isWidthHeightEqual = 703;
        public static final int mv_strokeColor = 704;
        public static final int mv_strokeWidth = 705;
        public static final int navigationContentDescription = 706;
        public static final int navigationIcon = 707;
        public static final int navigationMode = 708;
        public static final int navigationViewStyle = 709;
        public static final int num_columns = 710;
        public static final int numberProgressBarStyle = 711;
        public static final int numericModifiers = 712;
        public static final int overlapAnchor = 713;
        public static final int overlayImage = 714;
        public static final int paddingBottomNoButtons = 715;
        public static final int paddingEnd = 716;
        public static final int paddingStart = 717;
        public static final int paddingTopNoTitle = 718;
        public static final int pageColor = 719;
        /**
         * page_size is 720, an attr number, not a count of items per page.
         */
        public static final int page_size = 720;
        public static final int panEnabled = 721;
        public static final int panelBackground = 722;
        public static final int panelMenuListTheme = 723;
        public static final int panelMenuListWidth = 724;
        public static final int passwordToggleContentDescription = 725;
        public static final int passwordToggleDrawable = 726;
        public static final int passwordToggleEnabled = 727;
        public static final int passwordToggleTint = 728;
        public static final int passwordToggleTintMode = 729;
        public static final int phAccentColor = 730;
        public static final int phPrimaryColor = 731;
        public static final int pickerview_dividerColor = 732;
        public static final int pickerview_gravity = 733;
        public static final int pickerview_lineSpacingMultiplier = 734;
        public static final int pickerview_textColorCenter = 735;
        public static final int pickerview_textColorOut = 736;
        public static final int pickerview_textSize = 737;
        public static final int picture_ac_preview_bottom_bg = 738;
        public static final int picture_ac_preview_complete_textColor = 739;
        public static final int picture_ac_preview_title_bg = 740;
        public static final int picture_ac_preview_title_textColor = 741;
        public static final int picture_arrow_down_icon = 742;
        public static final int picture_arrow_up_icon = 743;
        public static final int picture_bottom_bg = 744;
        public static final int picture_checked_style = 745;
        public static final int picture_complete_textColor = 746;
        public static final int picture_crop_status_color = 747;
        public static final int picture_crop_title_color = 748;
        public static final int picture_crop_toolbar_bg = 749;
        public static final int picture_folder_checked_dot = 750;
        public static final int picture_leftBack_icon = 751;
        public static final int picture_num_style = 752;
        public static final int picture_preview_leftBack_icon = 753;
        public static final int picture_preview_textColor = 754;
        public static final int picture_right_textColor = 755;
        public static final int picture_status_color = 756;
        public static final int picture_statusFontColor = 757;
        public static final int picture_style_checkNumMode = 758;
        public static final int picture_style_numComplete = 759;
        public static final int picture_title_textColor = 760;
        public static final int placeholderImage = 761;
        public static final int placeholderImageScaleType = 762;
        public static final int popupMenuStyle = 763;
        public static final int popupTheme = 764;
        public static final int popupWindowStyle = 765;
        public static final int prefer = 766;
        public static final int preserveIconSpacing = 767;
        public static final int pressedStateOverlayImage = 768;
        public static final int pressedTranslationZ = 769;
        public static final int progressBarAutoRotateInterval = 770;
        public static final int progressBarImage = 771;
        public static final int progressBarImageScaleType = 772;
        public static final int progressBarPadding = 773;
        public static final int progressBarStyle = 774;
        public static final int progress_current = 775;
        public static final int progress_max = 776;
        public static final int progress_reached_bar_height = 777;
        public static final int progress_reached_color = 778;
        public static final int progress_text_color = 779;
        public static final int progress_text_offset = 780;
        public static final int progress_text_size = 781;
        public static final int progress_text_visibility = 782;
        public static final int progress_unreached_bar_height = 783;
        public static final int progress_unreached_color = 784;
        public static final int ptrAdapterViewBackground = 785;
        public static final int ptrAnimationStyle = 786;
        public static final int ptrDrawable = 787;
        public static final int ptrDrawableBottom = 788;
        public static final int ptrDrawableEnd = 789;
        public static final int ptrDrawableStart = 790;
        public static final int ptrDrawableTop = 791;
        public static final int ptrHeaderBackground = 792;
        public static final int ptrHeaderSubTextColor = 793;
        public static final int ptrHeaderTextAppearance = 794;
        public static final int ptrHeaderTextColor = 795;
        public static final int ptrListViewExtrasEnabled = 796;
        public static final int ptrMode = 797;
        public static final int ptrOverScroll = 798;
        public static final int ptrRefreshableViewBackground = 799;
        public static final int ptrRotateDrawableWhilePulling = 800;
        public static final int ptrScrollingWhileRefreshingEnabled = 801;
        public static final int ptrShowIndicator = 802;
        public static final int ptrSubHeaderTextAppearance = 803;
        public static final int queryBackground = 804;
        public static final int queryHint = 805;
        public static final int quickScaleEnabled = 806;
        public static final int radioButtonStyle = 807;
        /**
         * radius is 808, while CirclePageIndicator_radius in styleable is 12698.
         */
        public static final int radius = 808;
        public static final int ratingBarStyle = 809;
        public static final int ratingBarStyleIndicator = 810;
        public static final int ratingBarStyleSmall = 811;
        /**
         * ratio is 812 here and AutoRatioImageView_ratio is 12590.
         */
        public static final int ratio = 812;
        public static final int retryImage = 813;
        public static final int retryImageScaleType = 814;
        public static final int reverseLayout = 815;
        public static final int rightEdgeSwipeOffset = 816;
        public static final int rippleColor = 817;
        /**
         * The riv_ attrs fill 818 to 829. The tile mode entries riv_tile_mode_x and _y follow
         * their base at 828 and 829.
         */
        public static final int riv_border_color = 818;
        public static final int riv_border_width = 819;
        public static final int riv_corner_radius = 820;
        public static final int riv_corner_radius_bottom_left = 821;
        public static final int riv_corner_radius_bottom_right = 822;
        public static final int riv_corner_radius_top_left = 823;
        public static final int riv_corner_radius_top_right = 824;
        public static final int riv_mutate_background = 825;
        public static final int riv_oval = 826;
        public static final int riv_tile_mode = 827;
        public static final int riv_tile_mode_x = 828;
        public static final int riv_tile_mode_y = 829;
        /**
         * The round attrs take 830 to 842, ordered by name, so roundAsCircle comes before the
         * roundBottom entries.
         */
        public static final int roundAsCircle = 830;
        public static final int roundBottomEnd = 831;
        public static final int roundBottomLeft = 832;
        public static final int roundBottomRight = 833;
        public static final int roundBottomStart = 834;
        public static final int roundHeight = 835;
        public static final int roundTopEnd = 836;
        public static final int roundTopLeft = 837;
        public static final int roundTopRight = 838;
        public static final int roundTopStart = 839;
        public static final int roundWidth = 840;
        public static final int roundWithOverlayColor = 841;
        public static final int roundedCornerRadius = 842;
        public static final int roundingBorderColor = 843;
        public static final int roundingBorderPadding = 844;
        public static final int roundingBorderWidth = 845;
        public static final int scrimAnimationDuration = 846;
        public static final int scrimBackground = 847;
        public static final int scrimVisibleHeightTrigger = 848;
        public static final int scroll_bar_enable = 849;
        /**
         * sdktitle is 850, against 12632 for CameraFlavor_sdktitle in styleable.
         */
        public static final int sdktitle = 850;
        public static final int searchHintIcon = 851;
        public static final int searchIcon = 852;
        public static final int searchViewStyle = 853;
        public static final int seekBarStyle = 854;
        public static final int selectableItemBackground = 855;
        public static final int selectableItemBackgroundBorderless = 856;
        public static final int selectedBold = 857;
        public static final int selectedColor = 858;
        public static final int shhDropHeight = 859;
        public static final int shhEnableFadeAnimation = 860;
        public static final int shhLineWidth = 861;
        public static final int shhText = 862;
        public static final int showAsAction = 863;
        public static final int showDividers = 864;
        public static final int showMotionSpec = 865;
        public static final int showText = 866;
        public static final int showTitle = 867;
        public static final int show_mode = 868;
        public static final int singleChoiceItemLayout = 869;
        public static final int singleIcon = 870;
        public static final int singleLine = 871;
        public static final int singleSelection = 872;
        public static final int snackbarButtonStyle = 873;
        public static final int snackbarStyle = 874;
        public static final int snap = 875;
        public static final int spanCount = 876;
        public static final int spinBars = 877;
        public static final int spinnerDropDownItemStyle = 878;
        public static final int spinnerStyle = 879;
        public static final int splitTrack = 880;
        public static final int src = 881;
        public static final int srcCompat = 882;
        /**
         * The 48 srl attrs fill 883 to 930. Names such as srlAccentColor also exist, prefixed by
         * an owner, in styleable with numbers above 12590.
         */
        public static final int srlAccentColor = 883;
        public static final int srlAnimatingColor = 884;
        public static final int srlClassicsSpinnerStyle = 885;
        public static final int srlDisableContentWhenLoading = 886;
        public static final int srlDisableContentWhenRefresh = 887;
        public static final int srlDragRate = 888;
        public static final int srlDrawableArrow = 889;
        public static final int srlDrawableArrowSize = 890;
        public static final int srlDrawableMarginRight = 891;
        public static final int srlDrawableProgress = 892;
        public static final int srlDrawableProgressSize = 893;
        public static final int srlDrawableSize = 894;
        public static final int srlEnableAutoLoadMore = 895;
        public static final int srlEnableClipFooterWhenFixedBehind = 896;
        public static final int srlEnableClipHeaderWhenFixedBehind = 897;
        public static final int srlEnableFooterFollowWhenLoadFinished = 898;
        public static final int srlEnableFooterTranslationContent = 899;
        public static final int srlEnableHeaderTranslationContent = 900;
        public static final int srlEnableHorizontalDrag = 901;
        public static final int srlEnableLastTime = 902;
        public static final int srlEnableLoadMore = 903;
        public static final int srlEnableLoadMoreWhenContentNotFull = 904;
        public static final int srlEnableNestedScrolling = 905;
        public static final int srlEnableOverScrollBounce = 906;
        public static final int srlEnableOverScrollDrag = 907;
        public static final int srlEnablePreviewInEditMode = 908;
        public static final int srlEnablePureScrollMode = 909;
        public static final int srlEnableRefresh = 910;
        public static final int srlEnableScrollContentWhenLoaded = 911;
        public static final int srlEnableScrollContentWhenRefreshed = 912;
        public static final int srlFinishDuration = 913;
        public static final int srlFixedFooterViewId = 914;
        public static final int srlFixedHeaderViewId = 915;
        public static final int srlFooterHeight = 916;
        public static final int srlFooterInsetStart = 917;
        public static final int srlFooterMaxDragRate = 918;
        public static final int srlFooterTriggerRate = 919;
        public static final int srlHeaderHeight = 920;
        public static final int srlHeaderInsetStart = 921;
        public static final int srlHeaderMaxDragRate = 922;
        public static final int srlHeaderTriggerRate = 923;
        /**
         * srlIndicatorColor is 924 here and BallPulseFooter_srlIndicatorColor is 12593 in
         * styleable.
         */
        public static final int srlIndicatorColor = 924;
        public static final int srlNormalColor = 925;
        public static final int srlPrimaryColor = 926;
        public static final int srlReboundDuration = 927;
        public static final int srlTextSizeTime = 928;
        public static final int srlTextSizeTitle = 929;
        public static final int srlTextTimeMarginTop = 930;
        public static final int stackFromEnd = 931;
        public static final int starCount = 932;
        /**
         * starEmpty at 933 is the last attr value and the top of the lowest band in the whole
         * class.
         */
        public static final int starEmpty = 933;
    }
}
