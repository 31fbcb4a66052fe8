// Stand-in for yhy GridViewPager (not served): a support ViewPager whose pages are grids of the adapter's items.
package com.yhy.gvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yhy.gvp.R;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

/** Items per page and per row come from the layout: app:gvp_page_size (default 10) and app:gvp_num_columns (default 5). */
public class GridViewPager extends ViewPager {
    private int pageSize = 10;
    private int numColumns = 5;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridViewPager);
            pageSize = a.getInt(R.styleable.GridViewPager_gvp_page_size, pageSize);
            numColumns = a.getInt(R.styleable.GridViewPager_gvp_num_columns, numColumns);
            a.recycle();
        }
    }

    public <T> void setGVPAdapter(final GVPAdapter<T> adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (adapter.getData().size() + pageSize - 1) / pageSize;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                View grid = buildPage(adapter, page);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private <T> View buildPage(final GVPAdapter<T> adapter, int page) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        List<T> data = adapter.getData();
        int first = page * pageSize;
        int end = Math.min(first + pageSize, data.size());
        LinearLayout row = null;
        for (int i = first; i < end; i++) {
            if ((i - first) % numColumns == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            final T item = data.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), row, false);
            adapter.bind(itemView, position, item);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getOnItemClickListener() != null) {
                        adapter.getOnItemClickListener().onItemClick(v, position, item);
                    }
                }
            });
            row.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // the last row keeps its cells' width by filling the missing columns with empty space
        if (row != null) {
            for (int c = row.getChildCount(); c < numColumns; c++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
        return grid;
    }

    /** With a wrap_content height the pager is as tall as its tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
