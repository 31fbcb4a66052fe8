/*
 * Feeds WheelView a list of Province objects and shows each province's name. The caller's list is
 * kept by reference, so later changes to it show up in later count and text calls.
 */
package com.evvinia.sdkwallet.locationchoose.adapter;

import android.content.Context;

import com.evvinia.sdkwallet.locationchoose.model.Province;

import java.util.List;

/**
 * 按名称显示的省份列表
 */
public class ProvinceWheelAdapter extends WheelTextAdapter {

    private final List<Province> items;

    public ProvinceWheelAdapter(Context context, List<Province> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so WheelView draws nothing and ignores touches.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The text is getName exactly as stored, with no formatting.
        return items.get(index).getName();
    }
}
