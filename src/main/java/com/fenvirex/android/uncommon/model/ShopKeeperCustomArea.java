/*
 * Describes a configurable area made of a header image, a YaoqingBean entry and a list of icon
 * menu items. Each icon and the YaoqingBean carry a picture address, an int android_jump_type and
 * a jump url, so a click handler can branch on the type and then use the url. Only icon_list has a
 * setter, so a caller can replace the menu list on an existing instance.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class ShopKeeperCustomArea {
    private List<IconMenuBean> icon_list;
    private HeadImage shopkeeper_header_img;
    private YaoqingBean shopkeeper_yaoqing;

    public List<IconMenuBean> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(List<IconMenuBean> icon_list) {
        this.icon_list = icon_list;
    }

    public HeadImage getShopkeeper_header_img() {
        return shopkeeper_header_img;
    }

    public YaoqingBean getShopkeeper_yaoqing() {
        return shopkeeper_yaoqing;
    }

    public static class HeadImage {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }

    public static class IconMenuBean {
        private int android_jump_type;
        private String android_jump_url;
        /**
         * Only IconMenuBean has key and title; YaoqingBean and HeadImage do not.
         */
        private String key;
        private String pic_url;
        private String title;

        public int getAndroid_jump_type() {
            return android_jump_type;
        }

        public String getAndroid_jump_url() {
            return android_jump_url;
        }

        public String getKey() {
            return key;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class YaoqingBean {
        private int android_jump_type;
        private String android_jump_url;
        private String pic_url;

        public int getAndroid_jump_type() {
            return android_jump_type;
        }

        public String getAndroid_jump_url() {
            return android_jump_url;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
