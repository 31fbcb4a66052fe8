/*
 * Adapter that shows one avatar per list element: each String is an image address, and convert
 * hands it to FrescoUtil, which loads it into the row's drawee view.
 */
package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.List;

/**
 * The head images of the users who joined a group buy, in a row.
 */
public class PeopleHeadListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list goes straight to the base adapter, which draws one item_people_head row per
     * element.
     */
    public PeopleHeadListAdapter(List<String> data) {
        super(R.layout.item_people_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String headImg) {
        // Runs on every bind, recycled rows included, with that row's String as the image source.
        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.sdv_people_head), headImg);
    }
}
