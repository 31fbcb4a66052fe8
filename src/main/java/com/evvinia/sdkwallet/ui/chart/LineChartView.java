/*
 * Plots one LineDataSet as a polyline inside a content rectangle, with optional grid, border,
 * fill, point circles, value text, axis labels, legend and description. setData stores the data
 * and, unless the Y range is fixed, scans the entries for their min and max. Every draw and every
 * tap first calls layoutEntries. It sizes the content area from the padding and label space and
 * writes each entry's pixel position into its ChartEntry, so drawing and hit-testing share those
 * positions. A tap selects the entry nearest the finger horizontally and reports it to the
 * listener.
 */
package com.evvinia.sdkwallet.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvinia.sdkwallet.ui.chart.data.ChartEntry;
import com.evvinia.sdkwallet.ui.chart.data.LineData;
import com.evvinia.sdkwallet.ui.chart.data.LineDataSet;
import com.evvinia.sdkwallet.ui.chart.labels.XAxisLabels;
import com.evvinia.sdkwallet.ui.chart.labels.YAxisLabels;
import com.evvinia.sdkwallet.ui.chart.listener.ChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 折线图：一条折线，X 轴文字、Y 轴刻度、横竖网格线、边框、可选填充；点一下选中离手指最近的点。
 * 不能拖动，也不能缩放。
 */
public class LineChartView extends View {

    /**
     * Callers change these label settings in place through the getters, and the chart reads them
     * on the next draw.
     */
    private final XAxisLabels xLabels = new XAxisLabels();
    private final YAxisLabels yLabels = new YAxisLabels();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    /**
     * Two-decimal format used for Y labels and point values, and to measure the width of the Y
     * label column.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.00");

    private LineData data;
    private ChartValueSelectedListener selectedListener;
    private String description = "";
    private String noDataText = "";
    private int borderColor = Color.GRAY;
    private boolean drawYValues = true;
    private boolean drawLegend = true;
    private boolean drawYLabels = true;
    private boolean drawGridBackground = true;
    private boolean highlightEnabled = true;
    private boolean drawVerticalGrid = true;
    private boolean drawHorizontalGrid = true;
    /**
     * When this is false, setData replaces yMin and yMax with the data's own extremes.
     */
    private boolean fixedYRange;
    private float yMin;
    private float yMax;
    /**
     * Position of the selected point in the entries list, or -1 for none; setData and clear reset
     * it.
     */
    private int highlighted = -1;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxisLabels getXLabels() {
        return xLabels;
    }

    public YAxisLabels getYLabels() {
        return yLabels;
    }

    /** 去掉数据和选中的点，只剩无数据时的文字。 */
    public void clear() {
        data = null;
        highlighted = -1;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = -1;
        // With no entries the loop doesn't run, so yMin and yMax stay at MAX_VALUE and -MAX_VALUE,
        // but onDraw then only draws the no-data text.
        if (!fixedYRange) {
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;
            for (ChartEntry e : entries()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        invalidate();
    }

    /** 固定 Y 轴的范围；fixed 为 false 时仍按数据自己的范围画。 */
    public void setYRange(float min, float max, boolean fixed) {
        // The bounds are stored even when fixed is false, so they apply until the next setData
        // recomputes them.
        fixedYRange = fixed;
        yMin = min;
        yMax = max;
        invalidate();
    }

    /**
     * Like the other appearance setters below, this doesn't call invalidate; the change shows at
     * the next redraw.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /** 本图不能拖动，开关只为调用方保留。 */
    public void setDragEnabled(boolean enabled) {
    }

    /** 本图不能缩放，开关只为调用方保留。 */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawYValues(boolean drawYValues) {
        this.drawYValues = drawYValues;
    }

    public void setDrawLegend(boolean drawLegend) {
        this.drawLegend = drawLegend;
    }

    public void setDrawYLabels(boolean drawYLabels) {
        this.drawYLabels = drawYLabels;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setDrawVerticalGrid(boolean drawVerticalGrid) {
        this.drawVerticalGrid = drawVerticalGrid;
    }

    public void setDrawHorizontalGrid(boolean drawHorizontalGrid) {
        this.drawHorizontalGrid = drawHorizontalGrid;
    }

    public void setOnChartValueSelectedListener(ChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Returns an empty list when the data, the data set or its entry list is missing, so callers
     * only need an isEmpty check.
     */
    private List<ChartEntry> entries() {
        LineDataSet set = data == null ? null : data.getDataSet();
        return set == null || set.getEntries() == null ? java.util.Collections.<ChartEntry>emptyList() : set.getEntries();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 算出绘图区，并把每个点放到它的像素位置上。 */
    private void layoutEntries() {
        // The Y label size is clamped to 6–24 dp; the point values, X labels, legend and
        // description in onDraw reuse this size.
        paint.setTextSize(dp(Math.max(6f, Math.min(24f, yLabels.getTextSize()))));
        // The Y label column is as wide as yMax's formatted text plus a 4 dp gap.
        float labelWidth = drawYLabels ? paint.measureText(valueFormat.format(yMax)) + dp(4) : 0;
        float textHeight = paint.getTextSize() + dp(4);
        boolean left = yLabels.getPosition() == YAxisLabels.YAxisLabelPosition.LEFT;
        boolean bottom = xLabels.getPosition() == XAxisLabels.XAxisLabelPosition.BOTTOM;
        // The content area is the view minus padding, the label column on the Y label side, a text
        // row at the top when X labels aren't at the bottom, and an 8 dp margin. The bottom always
        // keeps one more text row for the legend and description.
        content.set(getPaddingLeft() + (left ? labelWidth : 0) + dp(8), getPaddingTop() + (bottom ? 0 : textHeight) + dp(8),
                getWidth() - getPaddingRight() - (left ? 0 : labelWidth) - dp(8),
                getHeight() - getPaddingBottom() - (bottom ? textHeight : 0) - textHeight - dp(8));
        // There is one slot fewer than labels, so the first and last labels land on the left and
        // right edges; with 5 labels there are 4 slots, and xIndex 2 maps to the middle.
        int slots = data == null || data.getXVals() == null ? 1 : Math.max(1, data.getXVals().length - 1);
        // A flat series would divide by zero, so a range of 1 is used and every point sits on the
        // bottom edge.
        float range = yMax - yMin == 0 ? 1 : yMax - yMin;
        for (ChartEntry e : entries()) {
            // With yMin 10, yMax 30 and value 25, the point sits three quarters of the way up from
            // content.bottom.
            e.setPixel(content.left + content.width() * e.getXIndex() / slots,
                    content.bottom - content.height() * (e.getVal() - yMin) / range);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<ChartEntry> entries = entries();
        paint.setStyle(Paint.Style.FILL);
        // With no entries, only the centered no-data text is drawn and layout is skipped.
        if (entries.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(14));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        layoutEntries();
        LineDataSet set = data.getDataSet();
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(borderColor);
        // At least two lines, so count - 1 is never zero; the same count places the Y labels
        // below.
        int count = Math.max(2, yLabels.getLabelCount());
        for (int i = 0; i < count; i++) {
            // i = 0 lies on the bottom edge and i = count - 1 on the top edge.
            float y = content.bottom - content.height() * i / (count - 1);
            if (drawHorizontalGrid) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        String[] xVals = data.getXVals();
        // Vertical grid lines pass through each entry, not through every X label.
        if (drawVerticalGrid && xVals != null) {
            for (ChartEntry e : entries) {
                canvas.drawLine(e.getPixelX(), content.top, e.getPixelX(), content.bottom, paint);
            }
        }
        canvas.drawRect(content, paint);

        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            ChartEntry e = entries.get(i);
            if (i == 0) {
                line.moveTo(e.getPixelX(), e.getPixelY());
            } else {
                line.lineTo(e.getPixelX(), e.getPixelY());
            }
        }
        if (set.isDrawFilled()) {
            // The fill copies the line, then closes down to content.bottom under the last and
            // first points, shading the area between the line and the bottom edge.
            Path fill = new Path(line);
            fill.lineTo(entries.get(entries.size() - 1).getPixelX(), content.bottom);
            fill.lineTo(entries.get(0).getPixelX(), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // Alpha is set after setColor because setColor replaces it; it goes back to 255
            // because the same paint draws the later steps.
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            ChartEntry e = entries.get(i);
            if (set.isDrawCircles()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(e.getPixelX(), e.getPixelY(), dp(set.getCircleSize()), paint);
            }
            // The selected point gets a red circle 2 dp larger, drawn over its normal circle.
            if (highlightEnabled && i == highlighted) {
                paint.setColor(Color.RED);
                canvas.drawCircle(e.getPixelX(), e.getPixelY(), dp(set.getCircleSize() + 2), paint);
            }
            if (drawYValues) {
                paint.setColor(set.getColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(valueFormat.format(e.getVal()), e.getPixelX(), e.getPixelY() - dp(6), paint);
            }
        }

        // Still the size set in layoutEntries.
        float textHeight = paint.getTextSize();
        if (xVals != null) {
            paint.setColor(xLabels.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            // At the bottom, the baseline sits one text height below the content; at the top, it
            // sits 4 dp above it.
            float y = xLabels.getPosition() == XAxisLabels.XAxisLabelPosition.BOTTOM ? content.bottom + textHeight + dp(2) : content.top - dp(4);
            for (ChartEntry e : entries) {
                // Entries whose xIndex is past the end of xVals, or whose label is null, get no
                // text.
                if (e.getXIndex() < xVals.length && xVals[e.getXIndex()] != null) {
                    canvas.drawText(xVals[e.getXIndex()], e.getPixelX(), y, paint);
                }
            }
        }
        if (drawYLabels) {
            paint.setColor(yLabels.getTextColor());
            boolean left = yLabels.getPosition() == YAxisLabels.YAxisLabelPosition.LEFT;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < count; i++) {
                // Evenly spaced values from yMin to yMax; 0 to 50 with 6 labels gives 0, 10, 20,
                // 30, 40, 50.
                float value = yMin + (yMax - yMin) * i / (count - 1);
                // textHeight / 3 lowers the baseline so the text sits roughly centered on its grid
                // line.
                float y = content.bottom - content.height() * i / (count - 1) + textHeight / 3;
                canvas.drawText(valueFormat.format(value), left ? content.left - dp(4) : content.right + dp(4), y, paint);
            }
        }
        paint.setColor(Color.GRAY);
        if (drawLegend && set.getLabel() != null && !set.getLabel().isEmpty()) {
            paint.setTextAlign(Paint.Align.LEFT);
            // The legend goes bottom-left and the description bottom-right, in the row
            // layoutEntries always reserves.
            canvas.drawText(set.getLabel(), content.left, getHeight() - getPaddingBottom() - dp(4), paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, getHeight() - getPaddingBottom() - dp(4), paint);
        }
    }

    /** 点一下：选中横向离手指最近的点。 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN must be consumed for this view to receive the matching UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        List<ChartEntry> entries = entries();
        if (entries.isEmpty()) {
            highlighted = -1;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
            return true;
        }
        // Layout runs again so the pixel positions match the current size before hit-testing.
        layoutEntries();
        int nearest = 0;
        // The comparison is strict, so on a tie the earlier entry wins.
        for (int i = 1; i < entries.size(); i++) {
            if (Math.abs(entries.get(i).getPixelX() - event.getX()) < Math.abs(entries.get(nearest).getPixelX() - event.getX())) {
                nearest = i;
            }
        }
        highlighted = nearest;
        invalidate();
        if (selectedListener != null) {
            // Always 0, since the chart holds a single data set.
            selectedListener.onValueSelected(entries.get(nearest), 0);
        }
        return true;
    }
}
