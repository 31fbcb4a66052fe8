/*
 * Supplies the page dots for the paged home category grid shown through a MagicIndicator common
 * navigator. getCount turns the category list into a page count at ten categories per page.
 * getTitleView gives each page an inflated dot whose colour changes when the navigator selects or
 * deselects it. getIndicator supplies no indicator.
 */
package com.fenvirex.android.uncommon.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.home.bean.HomeTopResultBean;
import com.fenvirex.android.uncommon.utils.ShapeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TypeNavigatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Read on every getCount call, so a change to this list changes the page count the next time
     * the navigator asks.
     */
    private List<HomeTopResultBean.CatesBean> typeList;

    public TypeNavigatorAdapter(Context context, List<HomeTopResultBean.CatesBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // Rounds up: 25 categories give 25 / 10 = 2 with remainder 5, so 3 pages; 20 give exactly
        // 2, and an empty list gives 0.
        int count = typeList.size() / 10;
        if (typeList.size() % 10 > 0) {
            count++;
            return count;
        } else {
            return count;
        }
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Uses the context passed to the constructor, not the one the navigator passes in.
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(this.context);
        View contentView = View.inflate(this.context, R.layout.item_home_navigator, null);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView);
        commonPagerTitleView.setContentView(contentView);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // A selected dot gets the one-argument solid colour call, while a deselected dot
                // is set to colorF5.
                ShapeUtils.setSolidColor(imageView);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                ShapeUtils.setSolidColor(imageView,
                        TypeNavigatorAdapter.this.context.getResources().getColor(R.color.colorF5));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null gives the navigator no indicator to draw under the dots.
        return null;
    }
}
