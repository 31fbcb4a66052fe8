/*
 * Pull-to-refresh header built on LoadingLayout that shows an arrow image, flips it by half a turn
 * when the pull passes the refresh point, and flips it back if the pull is released earlier. The
 * arrow's resting direction comes from the pull mode and scroll orientation and is applied through
 * an image matrix when the drawable loads. While refreshing, the arrow is hidden and
 * headerProgress is shown, and its background animation runs if it is an AnimationDrawable;
 * onReset restores the arrow and stops that animation.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evvinia.sdkwallet.R;

/**
 * 带旋转箭头的下拉刷新头部
 */
public class ArrowPullHeader extends LoadingLayout {

    private final Animation releaseAnimation;
    private final Animation resetAnimation;

    public ArrowPullHeader(Context context, PullToRefreshBase.Mode mode,
                           PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs, R.layout.pull_to_refresh_header_custom);

        final  int ROTATE_ANIMATION_DURATION = 150;

        // Pulling from the start flips counter-clockwise to -180 degrees and any other mode flips
        // clockwise to 180; resetAnimation runs the same span backwards.
        final float startAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

        releaseAnimation = new RotateAnimation(0, startAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setInterpolator(animationInterpolator);
        releaseAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        // Fill-after holds the arrow at its end angle once the 150 ms rotation finishes instead of
        // letting it snap back.
        releaseAnimation.setFillAfter(true);

        resetAnimation = new RotateAnimation(startAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        resetAnimation.setInterpolator(animationInterpolator);
        resetAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        resetAnimation.setFillAfter(true);
    }

    /**
     * Resting angle of the arrow drawable: PULL_FROM_END gives 90 horizontally and 180 vertically,
     * PULL_FROM_START gives 270 horizontally and 0 vertically, and any other mode gives 0.
     */
    private float getDrawableRotationAngle() {
        float angle = 0f;
        switch (mode) {
            case PULL_FROM_END:
                if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;

            case PULL_FROM_START:
                if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;
                }
                break;
        }
        return angle;
    }

    @Override
    protected void onPullProgress(float progress) {

    }

    @Override
    protected void onLoadDrawable(Drawable imageDrawable) {
        if (null != imageDrawable) {
            int dHeight = imageDrawable.getIntrinsicHeight();
            int dWidth = imageDrawable.getIntrinsicWidth();

            /**
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that it doesn't get cropped if the shape is larger in
             * any dimension.
             */
            ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
            // For example, a 40 by 60 drawable gets a 60 by 60 view, so the matrix shifts it 10 px
            // right and then rotates it about the point (30, 30).
            lp.width = lp.height = Math.max(dHeight, dWidth);
            headerImage.requestLayout();

            headerImage.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix matrix = new Matrix();
            // Translate the image so that it is centered in the Matrix
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            // Make matrix rotate it around the centre
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            headerImage.setImageMatrix(matrix);
        }
    }

    /**
     * Reverses the flip only when the release animation is the one attached, so releasing before
     * the threshold was ever crossed leaves the arrow as it is.
     */
    @Override
    protected void onReleased() {
        //当箭头回转动画开始执行了， 执行回到初始位置的动画（逆时针回转）
        if (releaseAnimation == headerImage.getAnimation()) {
            headerImage.startAnimation(resetAnimation);
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        //开始回转动画
        headerImage.startAnimation(releaseAnimation);
    }

    @Override
    protected void onRefreshing() {
        // Clearing the animation drops the fill-after rotation, so the arrow is upright again when
        // onReset makes it visible.
        headerImage.clearAnimation();
        headerImage.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);
        if (headerProgress.getBackground() instanceof AnimationDrawable)
            ((AnimationDrawable) headerProgress.getBackground()).start();
    }

    @Override
    protected void onReset() {
        headerImage.clearAnimation();
        headerImage.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.INVISIBLE);
        if (headerProgress.getBackground() instanceof AnimationDrawable)
            ((AnimationDrawable) headerProgress.getBackground()).stop();
    }

    /**
     * Supplies the arrow resource as this header's default image.
     */
    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.refresh_arrow;
    }
}
