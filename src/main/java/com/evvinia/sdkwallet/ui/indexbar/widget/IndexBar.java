/*
 * Draws a vertical strip of group tags and links it to a list driven by a LinearLayoutManager.
 * setSourceList builds the tags: either the distinct tags of the items, in the order they first
 * occur, or the fixed SideBar.LETTERS set. Because of this, setNeedRealIndex must be called before
 * it. A touch maps its y coordinate to a tag, finds the first item with that tag and scrolls the
 * list there. setCurrentPosition goes the other way, turning a list position into a tag to
 * highlight. Both directions shift by headerCount, which needs the layout manager and source list
 * already set.
 */
package com.evvinia.sdkwallet.ui.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvinia.sdkwallet.ui.SideBar;
import com.evvinia.sdkwallet.ui.indexbar.bean.IBankInfo;
import com.evvinia.sdkwallet.ui.indexbar.helper.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 竖排的索引字母条：点按一个字母，列表滚到这一组的第一项；列表滚动时高亮当前组
 */
public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The tags in drawing order, top to bottom; each gets an equal share of the padded height.
     */
    private final List<String> tags = new ArrayList<>();
    private List<? extends IBankInfo> sourceList;
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;
    private int indexMode;
    /**
     * The highlighted tag, or null for none; it is compared with equals, so a tag that is not
     * drawn simply highlights nothing.
     */
    private String currentTag;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is in scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** true：只列出数据里有的字母；false：A-Z 和 # 全部列出 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public void setIndexMode(int indexMode) {
        this.indexMode = indexMode;
    }

    public IndexBar setSourceList(List<? extends IBankInfo> sourceList) {
        this.sourceList = sourceList;
        tags.clear();
        // Tags keep their order of first occurrence, so the strip matches the list's order only
        // when the list is already grouped by tag.
        if (needRealIndex && sourceList != null) {
            for (IBankInfo item : sourceList) {
                String tag = PinyinHelper.tagOf(item);
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        } else {
            Collections.addAll(tags, SideBar.LETTERS);
        }
        return this;
    }

    /** 高亮列表位置 position 所在的组；-1 取消高亮 */
    public void setCurrentPosition(int position) {
        // List positions count the header rows: with one header, position 5 becomes item 4.
        // Positions outside the items clear the highlight.
        position -= headerCount();
        currentTag = sourceList != null && position >= 0 && position < sourceList.size()
                ? PinyinHelper.tagOf(sourceList.get(position)) : null;
        invalidate();
    }

    /** The rows above the indexed items (a header row), which the list's positions count. */
    private int headerCount() {
        // Example: 21 items in the adapter and 20 in the source list give one header; fewer
        // adapter items than source items clamp the count to 0.
        return layoutManager == null || sourceList == null ? 0 : Math.max(0, layoutManager.getItemCount() - sourceList.size());
    }

    private int positionOfTag(String tag) {
        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                // The first matching item wins, so a tag shared by scattered items always scrolls
                // to its earliest one.
                if (tag.equals(PinyinHelper.tagOf(sourceList.get(i)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** wrap_content is a strip 24dp wide, not the parent's width, so the list beside it can be touched. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int strip = (int) (24 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the strip width for wrap_content or an unspecified spec (72px at
        // density 3) and takes the given size when it is exact.
        setMeasuredDimension(resolveSize(strip, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tags.isEmpty()) {
            return;
        }
        // Each tag gets an equal cell: 500px of inner height and 20 tags give 25px cells.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) tags.size();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            paint.setColor(tag.equals(currentTag) ? 0xFF3D96FF : Color.GRAY);
            // Tag i is centred in its cell; ascent is negative, so subtracting half of descent
            // plus ascent lowers the baseline to centre the glyphs, e.g. 25px cells centre tag 3
            // at y 87.5.
            canvas.drawText(tag, getWidth() / 2f, getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the whole gesture on this view; lifting the finger
        // leaves the last highlight in place.
        if (tags.isEmpty() || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) tags.size();
        // Uses the same cell size as onDraw; y is clamped so a drag past either end selects the
        // first or last tag, e.g. y 90 with 25px cells gives index 3.
        int index = Math.max(0, Math.min(tags.size() - 1, (int) ((event.getY() - getPaddingTop()) / cell)));
        int position = positionOfTag(tags.get(index));
        // A tag with no items, possible when every letter is shown, gives -1: the list stays put
        // but the tag is still highlighted.
        if (position >= 0 && layoutManager != null) {
            // Adds the header rows back; offset 0 puts the item at the top of the list.
            layoutManager.scrollToPositionWithOffset(position + headerCount(), 0);
        }
        currentTag = tags.get(index);
        invalidate();
        return true;
    }
}
