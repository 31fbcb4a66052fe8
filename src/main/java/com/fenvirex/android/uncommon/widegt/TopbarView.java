/*
 * Provides a title bar with an optional left icon, title, right text and right icon above a spacer
 * that matches the system status bar height. The layout is inflated once in the constructor and
 * its child views are cached; each setter changes one of them and returns this, so calls can be
 * chained, for example title(...).leftIcon(...).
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

public class TopbarView extends FrameLayout {

    private View clTopbar;
    private ImageView imgTopLeft;
    private TextView tvTitle;
    private TextView tvRigtht;
    private ImageView imgRight;
    private View statusBar;

    public TopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);
        clTopbar = view.findViewById(R.id.cl_topbar);
        imgTopLeft = view.findViewById(R.id.img_top_left);
        tvTitle = view.findViewById(R.id.tv_top_title);
        tvRigtht = view.findViewById(R.id.tv_top_right);
        imgRight = view.findViewById(R.id.img_top_right);
        statusBar = view.findViewById(R.id.statusBar);
        // The spacer is sized to the status bar so the bar content sits below it.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = getStatusBarHeight(context);
        statusBar.setLayoutParams(layoutParams);
    }

    public TopbarView title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TopbarView titleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public TopbarView leftIconGone() {
        imgTopLeft.setVisibility(GONE);
        return this;
    }

    public TopbarView leftIcon(int resId) {
        imgTopLeft.setImageResource(resId);
        return this;
    }

    /**
     * Setting a click listener also makes the icon visible again, undoing leftIconGone.
     */
    public TopbarView leftIcon(OnClickListener onClickListener) {
        if (imgTopLeft.getVisibility() != VISIBLE) {
            imgTopLeft.setVisibility(VISIBLE);
        }
        imgTopLeft.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Only the text and listener are set; the right text's visibility stays as the layout defines
     * it.
     */
    public TopbarView rightText(String text, OnClickListener onClickListener) {
        tvRigtht.setText(text);
        tvRigtht.setOnClickListener(onClickListener);
        return this;
    }

    public TopbarView rightIcon(OnClickListener onClickListener) {
        if (imgRight.getVisibility() != VISIBLE) {
            imgRight.setVisibility(VISIBLE);
        }
        imgRight.setOnClickListener(onClickListener);
        return this;
    }

    public TopbarView showTopBar() {
        clTopbar.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Hides only the bar content; the status bar spacer has its own hideStatusBar.
     */
    public TopbarView hideTopBar() {
        clTopbar.setVisibility(GONE);
        return this;
    }

    public TopbarView hideStatusBar() {
        statusBar.setVisibility(GONE);
        return this;
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // converts it to whole pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }
}
