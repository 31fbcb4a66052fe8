package com.fenvirex.android.uncommon;

/**
 * Holds only constants. Every field is a static final int with a literal initializer, so each is a
 * compile-time constant that the compiler copies into any class that reads it. Changing a value
 * here does not reach already-compiled callers until they are rebuilt as well.
 */
public final class R2 {
    /**
     * Because the values are constant expressions, these names can go where Java requires a
     * constant, such as switch case labels and annotation element values. Replacing a literal with
     * a computed initializer would break those uses. The 337 fields in this class use every value
     * from 12365 through 12701 exactly once, so no two names share a number. A switch over any of
     * them therefore has no duplicate labels, and a new field that reused a value would make such
     * a switch fail to compile.
     */
    public static final class styleable {
        /**
         * Names with the same group prefix take one contiguous run of values. ActionBar runs from
         * 12365 to 12393, which is 29 values for 29 names. The next group starts at the following
         * number, with no gap between runs.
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
         * ActionBarLayout is its own group, separate from ActionBar, even though the names start
         * the same way. It holds the single value 12394, directly after ActionBar's last value of
         * 12393.
         */
        public static final int ActionBarLayout_android_layout_gravity = 12394;
        public static final int ActionMenuItemView_android_minWidth = 12395;
        public static final int ActionMode_background = 12396;
        public static final int ActionMode_backgroundSplit = 12397;
        public static final int ActionMode_closeItemLayout = 12398;
        public static final int ActionMode_height = 12399;
        public static final int ActionMode_subtitleTextStyle = 12400;
        public static final int ActionMode_titleTextStyle = 12401;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 12402;
        public static final int ActivityChooserView_initialActivityCount = 12403;
        public static final int AlertDialog_android_layout = 12404;
        public static final int AlertDialog_buttonIconDimen = 12405;
        public static final int AlertDialog_buttonPanelSideLayout = 12406;
        public static final int AlertDialog_listItemLayout = 12407;
        public static final int AlertDialog_listLayout = 12408;
        public static final int AlertDialog_multiChoiceItemLayout = 12409;
        public static final int AlertDialog_showTitle = 12410;
        public static final int AlertDialog_singleChoiceItemLayout = 12411;
        /**
         * Inside a group the listing is alphabetical by name, but the values are not. Here
         * android_dither has the lowest value, 12412, and android_constantSize has 12415. Read a
         * value by its name, never by its position in this listing.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 12415;
        public static final int AnimatedStateListDrawableCompat_android_dither = 12412;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 12416;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 12417;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 12414;
        public static final int AnimatedStateListDrawableCompat_android_visible = 12413;
        /**
         * The Item and Transition groups follow the same pattern. For example, android_id (12418)
         * comes before android_drawable (12419) in value, even though it is listed after it.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 12419;
        public static final int AnimatedStateListDrawableItem_android_id = 12418;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 12420;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 12422;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 12423;
        public static final int AnimatedStateListDrawableTransition_android_toId = 12421;
        /**
         * AppBarLayout covers 12424 to 12429. Its android_touchscreenBlocksFocus entry (12425)
         * comes before android_keyboardNavigationCluster (12426) in value, the reverse of the
         * listing order.
         */
        public static final int AppBarLayout_android_background = 12424;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 12426;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 12425;
        public static final int AppBarLayout_elevation = 12427;
        public static final int AppBarLayout_expanded = 12428;
        public static final int AppBarLayout_liftOnScroll = 12429;
        /**
         * AppBarLayoutStates and AppBarLayout_Layout each get their own run (12430 to 12433, then
         * 12434 to 12435). They are separate from AppBarLayout, although they share its leading
         * name.
         */
        public static final int AppBarLayoutStates_state_collapsed = 12430;
        public static final int AppBarLayoutStates_state_collapsible = 12431;
        public static final int AppBarLayoutStates_state_liftable = 12432;
        public static final int AppBarLayoutStates_state_lifted = 12433;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 12434;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 12435;
        public static final int AppCompatImageView_android_src = 12436;
        public static final int AppCompatImageView_srcCompat = 12437;
        public static final int AppCompatImageView_tint = 12438;
        public static final int AppCompatImageView_tintMode = 12439;
        public static final int AppCompatSeekBar_android_thumb = 12440;
        public static final int AppCompatSeekBar_tickMark = 12441;
        public static final int AppCompatSeekBar_tickMarkTint = 12442;
        public static final int AppCompatSeekBar_tickMarkTintMode = 12443;
        /**
         * AppCompatTextHelper covers 12444 to 12450. android_textAppearance is listed last but
         * holds the lowest value, 12444, and drawableTop holds 12445 although it is listed sixth.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 12446;
        public static final int AppCompatTextHelper_android_drawableEnd = 12450;
        public static final int AppCompatTextHelper_android_drawableLeft = 12447;
        public static final int AppCompatTextHelper_android_drawableRight = 12448;
        public static final int AppCompatTextHelper_android_drawableStart = 12449;
        public static final int AppCompatTextHelper_android_drawableTop = 12445;
        public static final int AppCompatTextHelper_android_textAppearance = 12444;
        public static final int AppCompatTextView_android_textAppearance = 12451;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 12452;
        public static final int AppCompatTextView_autoSizeMinTextSize = 12453;
        public static final int AppCompatTextView_autoSizePresetSizes = 12454;
        public static final int AppCompatTextView_autoSizeStepGranularity = 12455;
        public static final int AppCompatTextView_autoSizeTextType = 12456;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 12457;
        public static final int AppCompatTextView_fontFamily = 12458;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 12459;
        public static final int AppCompatTextView_lineHeight = 12460;
        public static final int AppCompatTextView_textAllCaps = 12461;
        /**
         * The AppCompatTheme group runs from 12462 to 12582, which is 121 values for 121 names.
         * Its first listed line holds 12464 because the two android_ entries, placed further down,
         * hold 12462 and 12463. Do not read the first line of a group as the group's starting
         * value.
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
         * These two names hold the lowest values in the AppCompatTheme run even though they sit in
         * its middle. windowIsFloating (12462) comes before windowAnimationStyle (12463) in value.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 12463;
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
        public static final int AppCompatTheme_windowNoTitle = 12582;
        /**
         * AsyncImageView begins at 12583, one past AppCompatTheme's last value. Names such as
         * RCCornerRadius keep their exact spelling, because any reader of the field refers to that
         * identifier.
         */
        public static final int AsyncImageView_RCCornerRadius = 12583;
        public static final int AsyncImageView_RCDefDrawable = 12584;
        public static final int AsyncImageView_RCMask = 12585;
        public static final int AsyncImageView_RCMinShortSideSize = 12586;
        public static final int AsyncImageView_RCShape = 12587;
        public static final int AutoLinkTextView_RCMaxWidth = 12588;
        public static final int AutoRatioImageView_prefer = 12589;
        public static final int AutoRatioImageView_ratio = 12590;
        /**
         * BallPulseFooter and BezierRadarHeader both use srl-prefixed names but are separate
         * groups with separate runs (12591 to 12594, then 12595 to 12597). A matching suffix does
         * not mean a shared value.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 12591;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 12592;
        public static final int BallPulseFooter_srlIndicatorColor = 12593;
        public static final int BallPulseFooter_srlNormalColor = 12594;
        public static final int BezierRadarHeader_srlAccentColor = 12595;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 12596;
        public static final int BezierRadarHeader_srlPrimaryColor = 12597;
        public static final int BottomAppBar_backgroundTint = 12598;
        public static final int BottomAppBar_fabAlignmentMode = 12599;
        public static final int BottomAppBar_fabCradleMargin = 12600;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 12601;
        public static final int BottomAppBar_fabCradleVerticalOffset = 12602;
        public static final int BottomAppBar_hideOnScroll = 12603;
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
        public static final int BottomBar_bb_tabletMode = 12614;
        public static final int BottomBar_bb_titleTextAppearance = 12615;
        public static final int BottomBar_bb_titleTypeFace = 12616;
        /**
         * BottomNavigationView_elevation (12617) is a different field from ActionBar_elevation and
         * AppBarLayout_elevation, and each holds its own value. The same attribute suffix in
         * different groups never maps to one number here.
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
        public static final int BottomNavigationView_menu = 12626;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 12627;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 12628;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 12629;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12630;
        public static final int ButtonBarLayout_allowStacking = 12631;
        public static final int CameraFlavor_sdktitle = 12632;
        /**
         * CardView covers 12633 to 12645. android_minWidth holds 12633 and android_minHeight holds
         * 12634, the reverse of the listing order.
         */
        public static final int CardView_android_minHeight = 12634;
        public static final int CardView_android_minWidth = 12633;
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
         * Chip covers 12646 to 12679, which is 34 values for 34 names. The five android_ entries
         * hold the lowest values in a shuffled order, with android_textAppearance at 12646 and
         * android_checkable at 12650, and the remaining names continue from 12651.
         */
        public static final int Chip_android_checkable = 12650;
        public static final int Chip_android_ellipsize = 12647;
        public static final int Chip_android_maxWidth = 12648;
        public static final int Chip_android_text = 12649;
        public static final int Chip_android_textAppearance = 12646;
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
        public static final int ChipGroup_checkedChip = 12680;
        public static final int ChipGroup_chipSpacing = 12681;
        public static final int ChipGroup_chipSpacingHorizontal = 12682;
        public static final int ChipGroup_chipSpacingVertical = 12683;
        public static final int ChipGroup_singleLine = 12684;
        public static final int ChipGroup_singleSelection = 12685;
        public static final int ChooseOrderFilterTextView_tl_line_color = 12686;
        public static final int ChooseOrderFilterTextView_tl_line_size = 12687;
        public static final int ChooseOrderFilterTextView_tl_line_text_size = 12688;
        public static final int CircleImageView_civ_border_color = 12689;
        public static final int CircleImageView_civ_border_overlay = 12690;
        public static final int CircleImageView_civ_border_width = 12691;
        public static final int CircleImageView_civ_fill_color = 12692;
        /**
         * CirclePageIndicator covers 12693 to 12701. android_orientation holds 12693 and
         * android_background holds 12694, even though background is listed first.
         */
        public static final int CirclePageIndicator_android_background = 12694;
        public static final int CirclePageIndicator_android_orientation = 12693;
        public static final int CirclePageIndicator_centered = 12695;
        public static final int CirclePageIndicator_fillColor = 12696;
        public static final int CirclePageIndicator_pageColor = 12697;
        public static final int CirclePageIndicator_radius = 12698;
        public static final int CirclePageIndicator_snap = 12699;
        public static final int CirclePageIndicator_strokeColor = 12700;
        /**
         * 12701 is the highest value in the class, so the class-wide range ends here.
         */
        public static final int CirclePageIndicator_strokeWidth = 12701;
    }
}
