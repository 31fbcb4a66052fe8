/*
 * Settings for the Y tick labels: side, color, size and count. LineChartView reads them on each
 * draw. The count is raised to at least 2 and also sets how many horizontal grid lines appear, and
 * the side decides where the label column is reserved.
 */
package com.evvinia.sdkwallet.ui.chart.labels;

import android.graphics.Color;

/**
 * Y 轴刻度文字：画在左侧或右侧，labelCount 个刻度均分数值范围。
 */
public class YAxisLabels {

    public enum YAxisLabelPosition {
        LEFT, RIGHT
    }

    private YAxisLabelPosition position = YAxisLabelPosition.LEFT;
    private int textColor = Color.BLACK;
    /**
     * In dp, 10 by default; this size also applies to point values, X labels and the legend.
     */
    private float textSize = 10f;
    private int labelCount = 6;

    public YAxisLabelPosition getPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /** 文字大小，单位 dp；画时限在 6 到 24 之间。 */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }
}
