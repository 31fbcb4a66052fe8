/*
 * Pull-to-refresh header with an arrow image that flips 180 degrees when the pull passes the
 * refresh point and flips back when it falls short. While refreshing, it swaps the arrow for a
 * progress view. The base class calls the on* hooks as the pull state changes. This class owns the
 * two rotations and the image matrix that turns the arrow to suit the mode and scroll direction.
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

public class FlipLoadingLayout extends LoadingLayout {

	private final Animation flipAnimation, resetAnimation;

	public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Pulling from the start turns the arrow -180 degrees and pulling from the end turns it
		// 180. The reset animation runs the same angle back to 0.
		float rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

		flipAnimation = new RotateAnimation(0, rotateAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(animationInterpolator);
		flipAnimation.setDuration(150);
		// Fill-after keeps the arrow at its end angle after the 150 ms run instead of snapping
		// back.
		flipAnimation.setFillAfter(true);

		resetAnimation = new RotateAnimation(rotateAngle, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		resetAnimation.setInterpolator(animationInterpolator);
		resetAnimation.setDuration(150);
		resetAnimation.setFillAfter(true);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.era;
	}

	private float getDrawableRotationAngle() {
		float angle = 0f;
		// Start with vertical scrolling keeps 0. Start with horizontal scrolling gives 270, end
		// with horizontal gives 90, and end with vertical gives 180.
		switch (mode) {
			case PULL_FROM_START:
				if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
					angle = 270f;
				}
				break;
			case PULL_FROM_END:
				angle = scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? 90f : 180f;
				break;
		}

		return angle;
	}

	@Override
	protected void onLoadDrawable(Drawable drawable) {
		if (null != drawable) {
			final int dHeight = drawable.getIntrinsicHeight();
			final int dWidth = drawable.getIntrinsicWidth();

			final ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
			// The image view is made square on the drawable's larger side so the drawable fits at
			// any rotation. For example, a 40x60 drawable gets a 60x60 view, is shifted by (10, 0)
			// to centre it, and is rotated about (30, 30).
			lp.width = lp.height = Math.max(dHeight, dWidth);
			headerImage.requestLayout();
			headerImage.setScaleType(ImageView.ScaleType.MATRIX);

			final Matrix matrix = new Matrix();
			matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
			matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
			headerImage.setImageMatrix(matrix);
		}
	}

	@Override
	protected void onPullProgress(float scaleOfLayout) {

	}

	@Override
	protected void onReleased() {
		// The arrow is turned back only while the flip is the animation attached to the image, so
		// a release that never reached the refresh point plays no reset.
		if (flipAnimation == headerImage.getAnimation()) {
			headerImage.startAnimation(resetAnimation);
		}
	}

	@Override
	protected void onRefreshing() {
		// Clearing the animation drops the fill-after rotation before the arrow is hidden behind
		// the progress view.
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
		// 执行动画
		if (headerProgress.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable)headerProgress.getBackground()).start();
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		headerImage.startAnimation(flipAnimation);
	}

	@Override
	protected void onReset() {
		headerImage.clearAnimation();
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.INVISIBLE);
		// 执行动画
		if (headerProgress.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable)headerProgress.getBackground()).stop();
		}
	}
}
