/*
 * Holds one line's entries and legend label, along with drawing options that LineChartView reads
 * on each draw. The entry list is stored as passed, so later changes to that list show up in the
 * chart. The fields are package-visible, so classes in this package can change them without the
 * setters.
 */
package com.evvinia.sdkwallet.ui.chart.data;

import android.graphics.Color;

import java.util.List;

/**
 * 一条折线：它的点和画法（线宽、颜色、圆点、填充）。
 */
public class LineDataSet {

    final List<ChartEntry> entries;
    final String label;
    /**
     * Stroke width in pixels, passed to the paint with no dp conversion.
     */
    float lineWidth = 2f;
    int color = Color.BLUE;
    boolean drawCircles = true;
    int fillColor = Color.BLUE;
    /**
     * Fill alpha from 0 to 255; it replaces the alpha of fillColor when drawn.
     */
    int fillAlpha = 85;
    int circleColor = Color.BLUE;
    /**
     * Circle radius in dp; the selected point is drawn at this size plus 2.
     */
    float circleSize = 3f;
    /**
     * Off by default, so the area under the line isn't shaded unless enabled.
     */
    boolean drawFilled;

    public LineDataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<ChartEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }
}
