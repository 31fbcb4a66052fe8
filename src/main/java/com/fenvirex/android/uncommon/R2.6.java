package com.fenvirex.android.uncommon;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * Java copies its value into each class that reads it, so changing a value here has no effect on
 * such a class until that class is recompiled too. Being constant expressions, these fields can
 * also serve as switch case labels and annotation element values, which a non-final or computed
 * field could not.
 */
public final class R2 {
    /**
     * Names run in plain character-code order, and each value is one more than the one above it.
     * This is only a layout rule of the file: every value is written out in full, so moving a line
     * changes nothing. Inserting a new name in order and renumbering would shift every later value
     * by one. Any class that inlined the old numbers would then point at a different name until it
     * is recompiled.
     */
    public static final class id {

        /**
         * The run starts here at 0x000001a0d. The zeros after 0x do not change the value, so this
         * equals 0x1a0d (6669 in decimal). A hex literal is never read as octal, whatever its
         * leading zeros.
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

        public static final int pay_code_style_container=0x000001a1a;

        public static final int pay_order_recyclerview=0x000001a1b;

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

        /**
         * Capital letters sort before lower case and before '_', yet this name still falls between
         * phone_list and pic_camera. The first difference is at the fourth character: "phon" comes
         * before "phot" because 'n' < 't'.
         */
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
         * These four camel-case names come before pull_out, not after it. 'D', 'F' and 'U' all
         * have lower character codes than '_', so "pullD..." precedes "pull_...". pull_out then
         * precedes the pull_to_ group because 'o' < 't'.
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

        /**
         * The order and value follow the name exactly as spelled. A rename would move this entry
         * and change what number a new sort assigns to it.
         */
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

        /**
         * The single "qs_m_" name sorts before the "qs_number_" names because 'm' < 'n'. Among the
         * keyboard names, the three-digit suffixes keep numeric and text order the same: 000 to
         * 010, then 020 and 030. The close and label names come after them because letters sort
         * after digits.
         */
        public static final int qs_m_number_keyboard_l_f=0x000001ac0;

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

        public static final int qs_number_keyboard_020=0x000001acc;

        public static final int qs_number_keyboard_030=0x000001acd;

        public static final int qs_number_keyboard_close=0x000001ace;

        public static final int qs_number_keyboard_label=0x000001acf;

        public static final int quit=0x000001ad0;

        public static final int radio=0x000001ad1;

        public static final int ratingBar=0x000001ad2;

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

        /**
         * Upper case sorts before lower case, so the three SD_card names come before _audio ('S'
         * is 0x53, 'a' is 0x61). They also keep the plain, _one, _two order because a shorter
         * prefix sorts first.
         */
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
         * This mixed-case name still sorts on its first differing character. "rc_cs_" precedes
         * "rc_de" ('c' < 'd'), and "rc_deb" precedes "rc_des" ('b' < 's').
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
         * rc_item0 to rc_item9 take ten consecutive values, 0x1b3d to 0x1b46. Their single digits
         * sort the same as their numbers. A rc_item10 would sort between rc_item1 and rc_item2 and
         * break that match.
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
         * A name that is a prefix of another sorts first. So recyclerView comes before
         * recyclerView1, and the digits 1 to 3 come before the underscore names ('3' is 0x33, '_'
         * is 0x5F).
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

        /**
         * recycler_header_view follows every recyclerView entry because 'V' (0x56) sorts before
         * '_' (0x5F).
         */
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
         * The run ends here at 0x000001bd7. From 0x1a0d to 0x1bd7 is a difference of 0x1ca (458),
         * giving 459 constants, one per field. Every value is therefore distinct within this
         * class. If two fields ever shared a value, using both as case labels in one switch would
         * fail to compile.
         */
        public static final int register_verification_btn=0x000001bd7;

    }
}
