/*
 * Holds one page of goods and the number of the last page; ShopInfoActivity compares the page it
 * requested with last_page to decide whether more pages remain.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;

import java.util.List;

/**
 * A page of select_goods: the goods (the same items as the recommended list) and the last page.
 */
public class GoodsListResultBean {
    private List<RecommendGoodsData.RecommendGoods> data;
    private int last_page;

    public List<RecommendGoodsData.RecommendGoods> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
