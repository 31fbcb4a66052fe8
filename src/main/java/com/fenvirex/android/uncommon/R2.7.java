package com.fenvirex.android.uncommon;

/**
 * Holds integer resource identifiers as static final int fields with constant initializers. That
 * makes each one a compile-time constant, so it can be used as an annotation value or a switch
 * case label. It also means javac copies the number into every class that reads it, so changing a
 * value here only reaches those classes once they are recompiled.
 */
public final class R2 {

    /**
     * Color identifiers. The values run from 1177 to 1451 with no gaps or repeats, which gives
     * 1451 - 1177 + 1 = 275 entries. Every value is below the first dimen value of 2199, so a
     * number seen at runtime belongs to at most one of the two nested classes.
     */
    public static final class color {
        /**
         * Values go up by one in the character-code order of the field names. This entry is the
         * first, so the n-th entry is 1176 + n. For example, abc_tint_default is the 20th entry
         * and has the value 1196. A field added by hand between two others needs a value no other
         * field in either nested class uses. Keeping the run contiguous would mean moving every
         * later value, and each class that reads one must then be recompiled.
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
        /**
         * Sorts before background_floating_material_dark because an uppercase 'F' has a lower
         * character code than '_'. The order here is by raw character code, not case-insensitive.
         */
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
        public static final int bg_color = 1221;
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
        public static final int color0A000000 = 1259;
        public static final int color1AFF1E32 = 1260;
        public static final int color2D3F50 = 1261;
        /**
         * Java names are case-sensitive, so this field and the next one, which differ only in
         * letter case, are two separate constants with two different values (1262 and 1263). Code
         * that reads one gets nothing from the other, and renaming either one to match the other
         * is a duplicate-field compile error.
         */
        public static final int color2E000000 = 1262;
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
         * Names with an underscore after the prefix come after every name that continues with a
         * digit or an uppercase letter, and before those that continue with a lowercase letter.
         * That is why color_4d (1294) follows colorPrimaryDark (1293) and comes before
         * colora000000 (1301).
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
         * Last color entry. If a color is appended after it, the next value would be 1452, which
         * still stays below the dimen range starting at 2199.
         */
        public static final int pickerview_wheelview_textcolor_center = 1451;
    }

    /**
     * Dimension identifiers. The values run from 2199 to 2350 with no gaps or repeats, which gives
     * 2350 - 2199 + 1 = 152 entries. As in the color class, each value is one more than the entry
     * before it in the character-code order of the names.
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
        /**
         * This name sorts between the oliveapp_ names and the pickerview_ names only because of
         * its exact spelling. Correcting the spelling would make it a different constant, and
         * every reference to it would have to change to the new name.
         */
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
        public static final int px_1 = 2234;
        public static final int rc_conversation_item_data_size = 2235;
        public static final int rc_conversation_item_name_size = 2236;
        public static final int rc_conversation_item_time_size = 2237;
        /**
         * Numeric suffixes are ordered as characters, not as numbers. That puts rc_dimen_size_3
         * (2241) after rc_dimen_size_24 (2240), and rc_dimen_size_50 (2245) before rc_dimen_size_6
         * (2246). A lookup that expects numeric order across these fields will not find it here.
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
         * The sp12 to sp16 fields and the sp_10 to sp_30 fields are independent constants with
         * different values. For example, sp12 is 2259 and sp_12 is 2264, so a reference that drops
         * or adds the underscore points at a different identifier. The names without an underscore
         * come first because the digit '1' has a lower character code than '_'.
         */
        public static final int sp12 = 2259;
        public static final int sp14 = 2260;
        public static final int sp15 = 2261;
        public static final int sp16 = 2262;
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
         * The word stoke in these names is part of the field identifier as it stands. References
         * must use this exact spelling, and the same goes for margit on the
         * ucrop_margit_top_widget_text entry further down.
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
        /**
         * The yitu_camera_ entries repeat many suffixes already used by the oliveapp_camera_
         * entries above, such as setting_item_icon_width (2339 here against 2199 there). Each one
         * is still a separate constant with its own value, so switching a reference from one
         * prefix to the other changes which identifier is read.
         */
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
         * Last dimen entry and the highest value in the file. A dimen appended after it would take
         * 2351.
         */
        public static final int zt_open_linewidth = 2350;
    }
}
