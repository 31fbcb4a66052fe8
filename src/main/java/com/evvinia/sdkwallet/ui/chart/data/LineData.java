/*
 * Pairs the X-axis label array with the one data set; LineChartView maps each entry's xIndex onto
 * these labels and treats a null for either as absent.
 */
package com.evvinia.sdkwallet.ui.chart.data;

/**
 * 折线图的数据：X 轴的文字和一条折线。
 */
public class LineData {

    private final String[] xVals;
    private final LineDataSet dataSet;

    public LineData(String[] xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public String[] getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
