package com.fenvirex.android.uncommon;

/**
 * Resource ID constants for the style and string resource types.
 */
public final class R2 {

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant. That
     * lets it appear in switch case labels and annotation element values, where a non-final field
     * would not compile. It also means javac copies the number into every class that reads it.
     * After a value here changes, the classes that use it keep the old number until they are
     * recompiled too.
     */
    public static final class string {
        /**
         * String ids run without gaps and in declaration order from 9981 to 10313. That makes 333
         * entries, one per line, each one more than the line above. Nothing in the shown code
         * relies on that order, so a lookup by name is the only one these constants support.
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
         * The sequence crosses from four digits to five here (9999 on the line above, then 10000).
         * Numeric order and the order of the decimal strings therefore differ from this point. A
         * sort or comparison done on the text form would place this id before 9981.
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
        public static final int about_bank_union_authentication_title = 10020;
        public static final int account_id_error_hint = 10021;
        public static final int action_settings = 10022;
        public static final int action_settings_dbimage = 10023;
        public static final int add_btn_text = 10024;
        public static final int add_card_01_error = 10025;
        public static final int add_card_01_error1 = 10026;
        public static final int add_card_01_error2 = 10027;
        public static final int add_card_01_error3 = 10028;
        public static final int add_card_01_error4 = 10029;
        public static final int add_card_01_error5 = 10030;
        public static final int add_card_01_error6 = 10031;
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
        public static final int alert_cancel = 10075;
        public static final int alert_ok = 10076;
        public static final int alias_hint = 10077;
        public static final int all_limits_title = 10078;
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
        public static final int cancel = 10119;
        public static final int cancel_subscribe = 10120;
        public static final int cancel_subscribe_debentur_content = 10121;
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
        public static final int hello_blank_fragment = 10241;
        public static final int hello_world = 10242;
        public static final int hello_world_dbimage = 10243;
        public static final int hide_bottom_view_on_scroll_behavior = 10244;
        public static final int hjp_mszt_hint = 10245;
        public static final int hjp_unjump_hint = 10246;
        public static final int hour = 10247;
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
        public static final int isNetworkAvailable = 10285;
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
         * This is the last string id, 10313. It comes from 9981 + 332, and there are 333 string
         * entries. The value 10314 and everything up to 12260 are unused by both nested classes.
         */
        public static final int limits_transfer_card = 10313;
    }

    /**
     * Style ids occupy 12261 to 12364, which does not overlap the string range of 9981 to 10313.
     * So within this class, one number never names both a string and a style. A new entry in
     * either nested class keeps that property only if its value falls outside the other class's
     * range.
     */
    public static final class style {
        /**
         * Like the string block, the style ids mostly step by one in declaration order, starting
         * at 12261. The exception is the three entries just after 12323. The block ends at 12364,
         * which gives 104 entries in total.
         */
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 12261;
        public static final int Widget_MaterialComponents_Button_TextButton = 12262;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 12263;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 12264;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 12265;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 12266;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 12267;
        public static final int Widget_MaterialComponents_CardView = 12268;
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
        public static final int WindowStyle = 12291;
        public static final int animation_activity_up_down = 12292;
        public static final int bandTheme = 12293;
        public static final int custom_dialog = 12294;
        public static final int custom_dialog2 = 12295;
        public static final int custom_dialog_lcb_hint = 12296;
        public static final int custom_dialog_out_and_in_style_animation = 12297;
        public static final int custom_dialog_version = 12298;
        public static final int custom_progress_dialog = 12299;
        public static final int datepicker_style = 12300;
        public static final int default_margin_style = 12301;
        public static final int default_margin_style_20 = 12302;
        public static final int dialog = 12303;
        public static final int dialog_zoom_in_out_anim = 12304;
        public static final int dialoglistview = 12305;
        public static final int dialogstyle = 12306;
        public static final int dig_money_btn = 12307;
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
        public static final int no_title_style = 12318;
        public static final int no_title_style_login = 12319;
        public static final int no_title_transparent = 12320;
        public static final int oliveapp_camera_SwitcherButton = 12321;
        public static final int open_tonghua_textview_content_style = 12322;
        public static final int open_tonghua_textview_title_style = 12323;
        /**
         * These three names are listed alphabetically, but their values go the other way: 12326,
         * 12325, 12324. The ascending run stops at 12323 on the line before and picks up again at
         * 12327 on the line after. Code that works out an id as 12261 plus the entry's position
         * would get the wrong style for all three. Their values have to be read by name.
         */
        public static final int picture_alert_dialog = 12326;
        public static final int picture_default_style = 12325;
        /**
         * Of the three out-of-order entries, this one holds the lowest value, 12324, even though
         * it is declared last.
         */
        public static final int pickerview_dialogAnim = 12324;
        public static final int popup_locationchoose_bottom = 12327;
        /**
         * Ascending order resumes here at 12327, directly after the three reordered entries above.
         */
        public static final int push_alias = 12328;
        public static final int push_style = 12329;
        public static final int push_tag = 12330;
        public static final int rc_ac_file_manager_image_style = 12331;
        public static final int rc_ac_file_manager_line = 12332;
        public static final int rc_ac_file_manager_style = 12333;
        public static final int rc_ac_file_manager_title = 12334;
        public static final int rc_cs_rating_bar = 12335;
        public static final int rc_pb_file_download_progress = 12336;
        public static final int textview_border = 12337;
        public static final int textview_border_selected = 12338;
        public static final int time_dialog = 12339;
        public static final int title_style = 12340;
        public static final int tl_check_lcb_open_user_info = 12341;
        public static final int trans_account_edit_style = 12342;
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
        public static final int zt_open_all_button_style = 12357;
        public static final int zt_open_ccr_sdk_editview = 12358;
        public static final int zt_open_ccr_sdk_textview = 12359;
        public static final int zt_open_checkIDInfo_editText = 12360;
        public static final int zt_open_checkIDInfo_textView = 12361;
        public static final int zt_open_dialogstyle = 12362;
        public static final int zt_open_progress_view_tv = 12363;
        /**
         * This is the highest style id in the class, 12364. Its value equals the number of style
         * entries (104) minus one, plus the starting value 12261: 12261 + 103 = 12364. That sum
         * works because the three reordered entries still fill 12324 to 12326 with no gap or
         * repeat.
         */
        public static final int zt_open_videoapprove_editText = 12364;
    }
}
