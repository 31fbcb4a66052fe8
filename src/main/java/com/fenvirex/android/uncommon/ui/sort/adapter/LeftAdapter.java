/*
 * Styles each top-level category row in a sort list by its own checked flag. The checked row gets
 * a theme-colored indicator line, a white background and a bold title in the color ShapeUtils
 * chooses. Every other row gets a light gray background and a normal dark gray title. A change to
 * isChecked only shows once the row is bound again.
 */
package com.fenvirex.android.uncommon.ui.sort.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.sort.bean.SortResultBean;
import com.fenvirex.android.uncommon.utils.ShapeUtils;

public class LeftAdapter extends BaseQuickAdapter<SortResultBean.ReDataBean, BaseViewHolder> {

    public LeftAdapter() {
        super(R.layout.item_sort_left);
    }


    @Override
    protected void convert(BaseViewHolder helper, SortResultBean.ReDataBean item) {
        helper.setBackgroundColor(R.id.view_line, Configure.getThemeColor());
        // The second argument is the visible flag, so the indicator line is shown only on the
        // checked row and is GONE (taking no space) on the rest.
        helper.setGone(R.id.view_line,item.isChecked());
        TextView tvTitle=helper.getView(R.id.tv_title);
        // Both branches set background, title color and typeface, because a recycled row keeps
        // whatever style the item bound before it left behind.
        if (item.isChecked()) {
            helper.setBackgroundColor(R.id.content, Color.WHITE);
            ShapeUtils.setTextColor(helper.getView(R.id.tv_title));
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            helper.setBackgroundColor(R.id.content, Color.parseColor("#F8F8F8"));
            ShapeUtils.setTextColor(helper.getView(R.id.tv_title),Color.parseColor("#333333"));
            tvTitle.setTypeface(Typeface.DEFAULT);
        }
        helper.setText(R.id.tv_title, item.getName());
    }
}
