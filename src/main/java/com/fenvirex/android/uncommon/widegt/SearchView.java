/*
 * Search bar with a back icon and a search text view, plus a view whose height is set to the
 * system status bar height when the bar is built. Click handlers are attached by the caller
 * through setters that return this, so they can be chained.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;

public class SearchView extends FrameLayout {
    private ImageView imgTopLeft;
    private View statusBar;
    private TextView tvSearch;

    /**
     * Only the two-argument constructor exists, so the view is built from XML or with attrs passed
     * explicitly.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search,this,true);
        imgTopLeft = view.findViewById(R.id.img_top_back);
        tvSearch = view.findViewById(R.id.tv_search);
        statusBar = view.findViewById(R.id.view_status);
        // The spacer keeps its XML width and other params; only the height is replaced.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = getStatusBarHeight(context);
        statusBar.setLayoutParams(layoutParams);
    }

    /**
     * Returns this so leftClick and searchClick can be chained.
     */
    public SearchView leftClick(OnClickListener onClickListener){
        imgTopLeft.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // The height is read from the framework's "status_bar_height" dimension, looked up by name
        // in the "android" package.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public SearchView searchClick(OnClickListener onClickListener){
        tvSearch.setOnClickListener(onClickListener);
        return this;
    }

}
