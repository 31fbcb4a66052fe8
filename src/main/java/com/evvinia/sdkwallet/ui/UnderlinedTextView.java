/*
 * Draws its text itself as lines split on the line separator. Each line is right-aligned against
 * the right padding, and every line except the last gets a full-width light grey underline below
 * it. onDraw splits getText() into the lines list once and reuses it on later draws, and
 * onTextChanged clears the list and resets lineStart so the next draw splits again. The text paint
 * is the TextView's own paint, set to a fixed grey when the lines are split.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.ArrayList;

/**
 * 可自动换行，自带会换行下划线的TextView
 */
public class UnderlinedTextView extends TextView {

    private static final String TAG = UnderlinedTextView.class.getSimpleName();

    /**
     * Field initialisers run after the TextView constructor, so getContext() is already available;
     * together with fontHeight, this value is added after each underline to reach the next
     * baseline.
     */
    private final int gapHeight = DensityUtil3.getDimenPx(getContext(), 12.0F);//下划线与文本之间的间隔
    /**
     * Added to the baseline after each line; the underline is drawn at the resulting y.
     */
    private final int lineHeight = DensityUtil3.getDimenPx(getContext(), 16.0F);//下划线与文本之间的间隔

    //画笔
    private Paint linePaint;//下划线画笔
    private Paint textPaint;//文本画笔

    /**
     * Baseline of the next line, reset to fontHeight + gapHeight at the start of every draw.
     */
    private int drawY = 0; //绘制Y坐标

    private String text;
    private int textLength;
    private int fontHeight;
    /**
     * Start offset used by getSingleLine; it stays 0 while the text is being trimmed and is set to
     * textLength to end the split loop.
     */
    private int lineStart = 0;
    private Boolean lastLine;

    private ArrayList<String> lines = new ArrayList<String>();

    public UnderlinedTextView(Context context) {
        super(context);
        initPaint();
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#f7f7f7"));
        linePaint.setAntiAlias(true);//防锯齿
        linePaint.setDither(true);
        linePaint.setStrokeWidth(2);

        // Using the TextView's own paint keeps the text size and typeface set on the view.
        textPaint = getPaint();
    }

    private int getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full glyph height from ascent to descent, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    private void getSingleLine() {
        // With no separator left, the rest of the text is the last line; otherwise the part before
        // the first separator becomes a line and the text is cut after it. For example, "ab\ncd"
        // gives "ab", then "cd", after which lineStart = textLength ends the loop.
        if (!text.contains(System.getProperty("line.separator", "\n"))) {//没有换行，最后一行
            String textInTheEnd = text.substring(lineStart);
            lines.add(textInTheEnd);
            lineStart = textLength;//结束循环
        } else {//有换行符
            int lineEndPosition = text.indexOf(System.getProperty("line.separator", "\n"));
            String textInThisLine = text.substring(lineStart, lineEndPosition);
            lines.add(textInThisLine);
            text = text.substring(lineEndPosition + 1);//去除换行符
        }
    }

    /**
     * Draws one right-aligned line and, unless it is the last one, an underline below it.
     */
    public void drawWrappedLine(Canvas canvas, String text) {
        // An empty line, such as one between two separators, is skipped without moving drawY, so
        // it takes no vertical space.
        if (!TextUtils.isEmpty(text)) {
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // The x position puts the text's right edge at the measured width minus the right
            // padding.
            canvas.drawText(text, this.getMeasuredWidth() - (float) rect.width() - getPaddingRight(), drawY, textPaint);
            drawY += lineHeight;
            // With fontHeight 40, gapHeight 36 and lineHeight 48 px, the first baseline is 76, its
            // underline is at 124 and the next baseline is at 200; a single line or the last line
            // gets no underline.
            if (lines.size() != 1 && !lastLine) {
                canvas.drawLine(0, drawY, getWidth(), drawY, linePaint);
                drawY += gapHeight + fontHeight;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are split on the first draw and after the text changes. While the list is
        // non-empty, later draws reuse it and do not reread getText().
        drawY = fontHeight + gapHeight;
        if (lines == null || lines.size() == 0) {
            text = getText().toString();
            textPaint.setColor(Color.parseColor("#666666"));
            textLength = text.length();
            fontHeight = getFontHeight();
            drawY = fontHeight + gapHeight;
            // Each getSingleLine call takes one line until lineStart reaches textLength; an empty
            // text adds no lines, and the draw returns just below.
            while (lineStart < textLength) {
                getSingleLine();
            }
        }
        if (lines.size() == 0) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            // lastLine is set before each call because drawWrappedLine reads it to skip the final
            // underline.
            lastLine = false;
            if (i == lines.size() - 1) {
                lastLine = true;
            }
            drawWrappedLine(canvas, lines.get(i));
        }
    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(charSequence, start, lengthBefore, lengthAfter);
        // 可能在父类构造期间调用，此时列表尚未初始化
        if (lines != null) {
            lines.clear();
        }
        // Resets the split state so the next onDraw rebuilds the lines from the new text.
        lineStart = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
