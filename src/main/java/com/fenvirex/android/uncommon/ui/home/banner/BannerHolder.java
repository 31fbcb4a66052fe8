/*
 * Renders one carousel page of the home banner. createView inflates the page layout and keeps its
 * image view in a field, and UpdateUI then loads the page bean's image URL into that view. Because
 * UpdateUI reads the field that createView sets, createView must run first on the same holder
 * instance.
 */
package com.fenvirex.android.uncommon.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.home.bean.HomeTopResultBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class BannerHolder implements Holder <HomeTopResultBean.CarouselFiguresBean>{
    /**
     * Set only by createView and null before it runs; each holder keeps its own view, so one
     * holder must not serve two pages.
     */
    SimpleDraweeView draweeView;
    @Override
    public View createView(Context context) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_home_banner,null);//设置图片对象
        draweeView=view.findViewById(R.id.draweeView);
        return view;
    }
    @Override
    public void UpdateUI(Context context, int position, HomeTopResultBean.CarouselFiguresBean data) {
        // The position is ignored; the picture depends only on the bean's img value.
        FrescoUtil.loadImage(draweeView,data.getImg());
    }
}
