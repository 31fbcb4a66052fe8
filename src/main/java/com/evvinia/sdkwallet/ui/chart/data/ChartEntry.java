/*
 * A value and its X-label index, plus a pixel position that LineChartView.layoutEntries writes
 * before each draw or tap and that drawing then reads back.
 */
package com.evvinia.sdkwallet.ui.chart.data;

/**
 * 折线上的一个点：数值和它在 X 轴上的序号；画图时记下它在图表里的像素位置。
 */
public class ChartEntry {

    private final float val;
    private final int xIndex;
    /**
     * Zero until the chart lays the entry out.
     */
    private float pixelX;
    private float pixelY;

    public ChartEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public float getPixelX() {
        return pixelX;
    }

    public float getPixelY() {
        return pixelY;
    }

    public void setPixel(float x, float y) {
        pixelX = x;
        pixelY = y;
    }
}
