/*
 * Position and color of the X labels. TOP is the default, and LineChartView reserves a text row
 * above or below the content area to match the position.
 */
package com.evvinia.sdkwallet.ui.chart.labels;

import android.graphics.Color;

/**
 * X 轴文字：画在图表上方或下方。
 */
public class XAxisLabels {

    public enum XAxisLabelPosition {
        TOP, BOTTOM
    }

    private XAxisLabelPosition position = XAxisLabelPosition.TOP;
    private int textColor = Color.BLACK;

    public XAxisLabelPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisLabelPosition position) {
        this.position = position;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
