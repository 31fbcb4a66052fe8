package com.fenvirex.android.uncommon;

/**
 * Every field here is a public static final int set to a literal, so each one is a compile-time
 * constant. Java copies such values into any class that reads them when that class is compiled.
 * Changing a number therefore has no effect on already-compiled callers until they are rebuilt.
 * Because they are constants, they are also legal as switch case labels and annotation arguments.
 */
public final class R2 {

    /**
     * Style identifiers form one run of distinct integers from 11947 to 12260, one per field, with
     * no gaps and no repeats. Two fields must never share a value. A switch that used both as case
     * labels would fail to compile, and any lookup by number could not tell them apart.
     */
    public static final class style {
        /**
         * The run does not start at zero or one. Code should not treat these values as array
         * indexes or as counts, and should not assume 0 means anything here.
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 11947;
        public static final int SettingItemList = 11948;
        public static final int SettingItemTitle = 11949;
        public static final int SettingPopupWindow = 11950;
        public static final int SettingRow = 11951;
        public static final int SpinKitView = 11952;
        /**
         * The SpinKitView entries take 47 consecutive values, 11952 through 11998 plus 11999 for
         * the Wave variant. Each shape has a plain, a _Large and a _Small form with its own
         * number. Adding a shape in the middle would shift every later value by one unless it is
         * appended elsewhere.
         */
        public static final int SpinKitView_ChasingDots = 11953;
        public static final int SpinKitView_Circle = 11954;
        public static final int SpinKitView_CubeGrid = 11955;
        public static final int SpinKitView_DoubleBounce = 11956;
        public static final int SpinKitView_FadingCircle = 11957;
        public static final int SpinKitView_FoldingCube = 11958;
        /**
         * The _Large group starts here at 11959 and runs to 11974, fifteen shapes plus the group
         * name itself. The _Small group below mirrors it from 11981 to 11996.
         */
        public static final int SpinKitView_Large = 11959;
        public static final int SpinKitView_Large_ChasingDots = 11960;
        public static final int SpinKitView_Large_Circle = 11961;
        public static final int SpinKitView_Large_CubeGrid = 11962;
        public static final int SpinKitView_Large_DoubleBounce = 11963;
        public static final int SpinKitView_Large_FadingCircle = 11964;
        public static final int SpinKitView_Large_FoldingCube = 11965;
        public static final int SpinKitView_Large_MultiplePulse = 11966;
        public static final int SpinKitView_Large_MultiplePulseRing = 11967;
        public static final int SpinKitView_Large_Pulse = 11968;
        public static final int SpinKitView_Large_PulseRing = 11969;
        public static final int SpinKitView_Large_RotatingCircle = 11970;
        public static final int SpinKitView_Large_RotatingPlane = 11971;
        public static final int SpinKitView_Large_ThreeBounce = 11972;
        public static final int SpinKitView_Large_WanderingCubes = 11973;
        public static final int SpinKitView_Large_Wave = 11974;
        public static final int SpinKitView_MultiplePulse = 11975;
        public static final int SpinKitView_MultiplePulseRing = 11976;
        public static final int SpinKitView_Pulse = 11977;
        public static final int SpinKitView_PulseRing = 11978;
        public static final int SpinKitView_RotatingCircle = 11979;
        public static final int SpinKitView_RotatingPlane = 11980;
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
        public static final int SpinKitView_ThreeBounce = 11997;
        public static final int SpinKitView_WanderingCubes = 11998;
        public static final int SpinKitView_Wave = 11999;
        public static final int SwitcherButton = 12000;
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
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 12059;
        public static final int TextAppearance_Design_Counter = 12060;
        public static final int TextAppearance_Design_Counter_Overflow = 12061;
        public static final int TextAppearance_Design_Error = 12062;
        public static final int TextAppearance_Design_HelperText = 12063;
        public static final int TextAppearance_Design_Hint = 12064;
        public static final int TextAppearance_Design_Snackbar_Message = 12065;
        public static final int TextAppearance_Design_Tab = 12066;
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
        public static final int TextView = 12086;
        public static final int TextView_Login = 12087;
        public static final int TextView_Register = 12088;
        public static final int Theme_AppCompat = 12089;
        public static final int Theme_AppCompat_CompactMenu = 12090;
        public static final int Theme_AppCompat_DayNight = 12091;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 12092;
        public static final int Theme_AppCompat_DayNight_Dialog = 12093;
        /**
         * Source order does not match numeric order. This field is 12096, but the two fields below
         * it are 12094 (Dialog_Alert) and 12095 (Dialog_MinWidth). Anyone inserting a new field
         * should assign a number by the numbering sequence, not by counting lines.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 12096;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 12094;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 12095;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 12097;
        public static final int Theme_AppCompat_Dialog = 12098;
        /**
         * Same pattern: Theme_AppCompat_DialogWhenLarge is 12101, after Dialog_Alert 12099 and
         * Dialog_MinWidth 12100 listed beneath it.
         */
        public static final int Theme_AppCompat_DialogWhenLarge = 12101;
        public static final int Theme_AppCompat_Dialog_Alert = 12099;
        public static final int Theme_AppCompat_Dialog_MinWidth = 12100;
        public static final int Theme_AppCompat_Light = 12102;
        public static final int Theme_AppCompat_Light_DarkActionBar = 12103;
        public static final int Theme_AppCompat_Light_Dialog = 12104;
        /**
         * Same pattern in the Light family: 12107 here, above 12105 and 12106.
         */
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 12107;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 12105;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 12106;
        public static final int Theme_AppCompat_Light_NoActionBar = 12108;
        public static final int Theme_AppCompat_NoActionBar = 12109;
        public static final int Theme_Camera = 12110;
        public static final int Theme_Design = 12111;
        public static final int Theme_Design_BottomSheetDialog = 12112;
        public static final int Theme_Design_Light = 12113;
        public static final int Theme_Design_Light_BottomSheetDialog = 12114;
        public static final int Theme_Design_Light_NoActionBar = 12115;
        public static final int Theme_Design_NoActionBar = 12116;
        public static final int Theme_MaterialComponents = 12117;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 12118;
        public static final int Theme_MaterialComponents_Bridge = 12119;
        public static final int Theme_MaterialComponents_CompactMenu = 12120;
        public static final int Theme_MaterialComponents_Dialog = 12121;
        /**
         * Same pattern in the MaterialComponents family: 12124 here, above 12122 and 12123.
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
         * Same pattern once more: 12133 here, above 12131 and 12132 in the lines that follow.
         */
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 12133;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 12131;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 12132;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 12134;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 12135;
        public static final int Theme_MaterialComponents_NoActionBar = 12136;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 12137;
        public static final int Theme_PageIndicatorDefaults = 12138;
        public static final int Theme_ProxyLauncher = 12139;
        /**
         * Theme_UMDefault and Theme_UMDialog (12140, 12141) keep their names as they stand. Their
         * numbers are simply the next two in the run after Theme_ProxyLauncher at 12139.
         */
        public static final int Theme_UMDefault = 12140;
        public static final int Theme_UMDialog = 12141;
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
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 12156;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 12157;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 12158;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 12159;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12160;
        /**
         * Theme_dialog differs from Theme_Dialog-style names only by letter case. Java names are
         * case-sensitive, so it is a separate constant with its own value, 12161. It sits after
         * the ThemeOverlay block, not next to the other Theme_ entries.
         */
        public static final int Theme_dialog = 12161;
        public static final int TranslucentDialog = 12162;
        public static final int ViewLine = 12163;
        /**
         * ViewLineF5 and ViewLineFA are distinct constants, 12164 and 12165, next to ViewLine at
         * 12163. Code should reference them by name rather than by any pattern in the suffix.
         */
        public static final int ViewLineF5 = 12164;
        public static final int ViewLineFA = 12165;
        public static final int ViewLineVertical = 12166;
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
        public static final int Widget_AppCompat_Button = 12179;
        /**
         * Here the offset is larger. ButtonBar is 12185 and ButtonBar_AlertDialog is 12186, yet
         * the five Button_ fields listed after them hold 12180 to 12184. The numbering places
         * every Button_ entry before ButtonBar, even though the lines are arranged the other way.
         */
        public static final int Widget_AppCompat_ButtonBar = 12185;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 12186;
        public static final int Widget_AppCompat_Button_Borderless = 12180;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 12181;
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
        public static final int Widget_Compat_NotificationActionContainer = 12240;
        public static final int Widget_Compat_NotificationActionText = 12241;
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
        public static final int Widget_MaterialComponents_BottomAppBar = 12253;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 12254;
        public static final int Widget_MaterialComponents_BottomNavigationView = 12255;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 12256;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 12257;
        public static final int Widget_MaterialComponents_Button = 12258;
        public static final int Widget_MaterialComponents_Button_Icon = 12259;
        /**
         * This is the highest value in the class, 12260. Of the 314 fields, the first is 11947 and
         * this is the last, so 12260 − 11947 + 1 = 314 confirms there is exactly one number per
         * field. A new field appended after this line would take 12261 to keep the run unbroken
         * and free of collisions.
         */
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 12260;
    }

}
