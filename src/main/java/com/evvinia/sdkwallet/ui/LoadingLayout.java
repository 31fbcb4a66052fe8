/*
 * Shows a pull-to-refresh header or footer made of an image, a progress view and a label. The
 * public final methods set the label for each refresh state and then call the matching abstract
 * hook, so subclasses only animate the image and the progress view. mode decides whether the label
 * reads as a pull-down or a pull-up prompt.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;

/**
 * 下拉刷新的头部（或上拉的底部）：图标、加载动画和一行提示文字。子类决定图标怎样随状态变化。
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;
    protected final Interpolator animationInterpolator = new LinearInterpolator();
    protected ImageView headerImage;
    protected View headerProgress;
    private TextView headerText;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        this(context, mode, scrollDirection, attrs, R.layout.pull_to_refresh_header_custom);
    }

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs, int layoutId) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        // The inflated layout must contain the image, progress and text ids; headerImage and
        // headerText are used without null checks.
        LayoutInflater.from(context).inflate(layoutId, this);
        headerImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        headerProgress = findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView) findViewById(R.id.pull_to_refresh_text);
        // getDefaultDrawableResId, onLoadDrawable and, through reset, onReset all run inside this
        // constructor, before any subclass fields are initialised.
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        headerImage.setImageDrawable(drawable);
        onLoadDrawable(drawable);
        reset();
    }

    private String pullLabel() {
        // Only PULL_FROM_END gets the pull-up label; every other mode gets the pull-down label.
        return mode == PullToRefreshBase.Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
    }

    /** 拉动中，progress 为拉出的距离与头部高度之比 */
    public final void onPull(float progress) {
        // Example: pulled 60 px against a 120 px header, progress is 0.5.
        onPullProgress(progress);
    }

    public final void pullToRefresh() {
        headerText.setText(pullLabel());
        onReleased();
    }

    public final void releaseToRefresh() {
        headerText.setText("松开立即刷新");
        onReleaseToRefresh();
    }

    public final void refreshing() {
        headerText.setText("正在加载...");
        onRefreshing();
    }

    public final void reset() {
        // Runs from the constructor and again when the container resets, restoring the idle label
        // before onReset.
        headerText.setText(pullLabel());
        onReset();
    }

    /** 内容设为不可见（布局仍占位） */
    public final void hideAllViews() {
        setChildrenVisibility(View.INVISIBLE);
    }

    public final void showInvisibleViews() {
        setChildrenVisibility(View.VISIBLE);
    }

    private void setChildrenVisibility(int visibility) {
        // Applies to every child of the inflated layout, including any beyond the three looked-up
        // views.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadDrawable(Drawable drawable);

    protected abstract void onPullProgress(float scaleOfLayout);

    /** 从“松开刷新”退回“下拉刷新” */
    protected abstract void onReleased();

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    protected abstract void onReset();
}
