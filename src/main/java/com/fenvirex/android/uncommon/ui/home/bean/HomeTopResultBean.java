package com.fenvirex.android.uncommon.ui.home.bean;

import java.util.List;

public class HomeTopResultBean {
    private List<CarouselFiguresBean> carousel_figures;
    private List<CatesBean> cates;

    public List<CarouselFiguresBean> getCarousel_figures() {
        return carousel_figures;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public static class CarouselFiguresBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    public static class CatesBean {
        private String app_icon;
        private String name;

        public String getApp_icon() {
            return app_icon;
        }

        public String getName() {
            return name;
        }
    }
}
