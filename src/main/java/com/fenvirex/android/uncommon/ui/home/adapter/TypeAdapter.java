/*
 * Binds one home category to each cell of a paged grid view, using item_home_type, with the
 * category name under its icon.
 */
package com.fenvirex.android.uncommon.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.home.bean.HomeTopResultBean;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class TypeAdapter extends GVPAdapter<HomeTopResultBean.CatesBean> {
    private List<HomeTopResultBean.CatesBean> beanList;
    private Context mContext;

    public TypeAdapter(Context context, List<HomeTopResultBean.CatesBean> list) {
        super(R.layout.item_home_type, list);
        this.mContext = context;
        this.beanList = list;
    }

    @Override
    public void bind(View itemView, int position, HomeTopResultBean.CatesBean bean) {
        ImageView icon = (ImageView) itemView.findViewById(R.id.iv_circle_view);
        // Glide crops the icon to a circle and shows ic_photo_empty while it loads; it uses the
        // context from the constructor rather than the item view's.
        Glide.with(mContext).load(bean.getApp_icon()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.ic_photo_empty)).into(icon);
        TextView text = itemView.findViewById(R.id.tv_type_name);
        text.setText(bean.getName());
    }
}
