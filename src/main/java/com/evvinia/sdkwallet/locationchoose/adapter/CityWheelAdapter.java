/*
 * Feeds WheelView a list of City objects and shows each city's name. The caller's list is kept by
 * reference, so later changes to it show up in later count and text calls.
 */
package com.evvinia.sdkwallet.locationchoose.adapter;

import android.content.Context;

import com.evvinia.sdkwallet.locationchoose.model.City;

import java.util.List;

/**
 * 按名称显示的城市列表
 */
public class CityWheelAdapter extends WheelTextAdapter {

    private final List<City> items;

    public CityWheelAdapter(Context context, List<City> items) {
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
