/*
 * Read-only result for the top of the home page: carousel figures, category entries and ads, where
 * ads reuse the carousel item shape of image plus goods id.
 */
package com.fenvirex.android.uncommon.ui.home.bean;

import java.util.List;

public class HomeTopResultBean {
    private List<CarouselFiguresBean> carousel_figures;
    private List<CatesBean> cates;
    /**
     * Shares CarouselFiguresBean with carousel_figures, so each ad is also an image and a goods
     * id.
     */
    private List<CarouselFiguresBean> ads;

    public List<CarouselFiguresBean> getCarousel_figures() {
        return carousel_figures;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public List<CarouselFiguresBean> getAds() {
        return ads;
    }

    public static class CarouselFiguresBean {
        private String img;
        private String goods_id;

        public String getImg() {
            return img;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }

    /**
     * A category entry: numeric id, icon address and display name.
     */
    public static class CatesBean {
        private int id;
        private String app_icon;
        private String name;

        public int getId() {
            return id;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public String getName() {
            return name;
        }
    }
}
