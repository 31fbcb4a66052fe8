/*
 * Callback for chart taps: it gets the nearest entry with index 0, or onNothingSelected when the
 * chart has no entries.
 */
package com.evvinia.sdkwallet.ui.chart.listener;

import com.evvinia.sdkwallet.ui.chart.data.ChartEntry;

/**
 * 点击图表时选中离手指最近的点，或者什么也没选中。
 */
public interface ChartValueSelectedListener {

    void onValueSelected(ChartEntry entry, int dataSetIndex);

    void onNothingSelected();
}
