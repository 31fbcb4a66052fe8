/*
 * Renders each NativeProductVo as one kind of row, chosen by its type string: an auto-flipping
 * carousel with indicator dots, side-by-side images, a horizontal scrolling strip, a countdown
 * banner, a status banner over a background image, or a spacer line. getView inflates one layout
 * that holds every kind, hides all sections, then shows and fills only the section that matches
 * the type. Image views come from createProductImage, which reuses them through a weak map keyed
 * by URL, row position, index and size. On a carousel, each touch goes to a GestureDetector whose
 * FlingGestureListener writes the shared flingState and singleTap fields, which the row's touch
 * listener resets and then reads on every event. Clicks go to the optional ItemClickListener.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.ui.CountDownView;
import com.evvinia.sdkwallet.ui.CountDownView.CountDownListener;
import com.evvinia.sdkwallet.ui.CustomViewFlipper;
import com.evvinia.sdkwallet.ui.CustomViewFlipper.OnFlipListener;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.vo.NativeProductVo;
import com.evvinia.sdkwallet.vo.NativeProductVo.Content;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NativeProductAdapter extends BaseAdapter {

	private Context context;
	private List<NativeProductVo> products;
	private LayoutInflater inflater;
	/**
	 * Points to the holder of the row being bound; every getView call reassigns it, so it is valid
	 * only during that call.
	 */
	private ViewHolder holder = null;
	private LinearLayout pointContainer = null;

	/**
	 * Width in pixels, read once; every row's minimum height and the strip image width are
	 * computed from it.
	 */
	private int screenWidth;
	/**
	 * Handed to each countdown row bound after it is set; rows bound earlier keep the listener
	 * they received.
	 */
	private CountDownListener countDownListener = null;

	// 0: 垂直滑动, 1: 水平翻页, 2: 未识别为滑动（视为点击）
	private int flingState = 2;
	// 手势识别器是否识别为单击
	private boolean singleTap = false;

	/**
	 * Shows a placeholder while loading and for an empty URI, caches in memory and on disk, and
	 * decodes to RGB_565 (no alpha, two bytes per pixel). Used for product images and the status
	 * background.
	 */
	DisplayOptions fullImageOptions = new DisplayOptions.DisplayOptionsBuilder()
			.showImageOnLoading(R.drawable.picture_loading).showImageForEmptyUri(R.drawable.picture_loading)
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType2.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true).build();

	/**
	 * Has no placeholders and is used only for the countdown icon.
	 */
	DisplayOptions pictureOptions = new DisplayOptions.DisplayOptionsBuilder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType2.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Keys are held weakly, so a lookup can miss after garbage collection, and a new view is then
	 * built and stored.
	 */
	private Map<String, ImageView> imageCache = new WeakHashMap<String, ImageView>();

	public NativeProductAdapter(Context context, List<NativeProductVo> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);

		screenWidth = DensityUtil2.getScreenWidth(context);
	}

	/**
	 * Builds a 22x4 dp indicator dot. Only index 0 starts enabled, marking the first slide; every
	 * later dot gets a 12 dp left margin.
	 */
	private ImageView createPointView(int i) {
		ImageView point = new ImageView(context);
		point.setAdjustViewBounds(true);
		point.setScaleType(ScaleType.FIT_CENTER);
		LayoutParams layoutParams = new LayoutParams(DensityUtil2.dip2px(context, 22), DensityUtil2.dip2px(context, 4));
		boolean isFrist = true;
		if (i > 0) {
			isFrist = false;
			layoutParams.setMargins(DensityUtil2.dip2px(context, 12), 0, 0, 0);
		}
		point.setEnabled(isFrist);
		point.setLayoutParams(layoutParams);

		point.setImageResource(R.drawable.native_view_flipper_point);

		return point;
	}

	/**
	 * Returns a cached view when one exists for the same URL, position, index and size, so
	 * rebinding a row does not build and load a new ImageView. The position and index tags let a
	 * click listener find which row and content were clicked.
	 */
	private ImageView createProductImage(boolean onClickEnable, int position, int tag, int width, int heigth, String url) {
		String id = url + position + tag + width + heigth;
		// A cached view may still sit in the row it was first added to; it is detached here
		// because addView throws when the child already has a parent.
		if (null != imageCache.get(id)) {
			if (imageCache.get(id).getParent() != null) {
				if (imageCache.get(id).getParent() instanceof ViewGroup) {
					((ViewGroup) imageCache.get(id).getParent()).removeView(imageCache.get(id));
				}
			}

			return imageCache.get(id);
		}

		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setTag(R.id.native_product_one, position);
		image.setTag(R.id.native_product_two, tag);

		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants; these get weight 1, so
		// side-by-side images share the row width evenly. A fixed pixel width, as in the scrolling
		// strip, gets no weight.
		if (-1 == width || -2 == width) {
			image.setLayoutParams(new LayoutParams(width, heigth, 1));
		} else {
			image.setLayoutParams(new LayoutParams(width, heigth));
		}

		if (StringUtils2.isEmpty(url)) {
			image.setImageResource(R.drawable.picture_loading);
		} else {
			ImageLoader.getInstance().displayImage(url, image, fullImageOptions);
		}

		// When the flag is false the image handles its own click. Carousel images pass true,
		// because the flipper's touch listener reports their taps.
		if (!onClickEnable) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onItemClickListener) {
						onItemClickListener.onItemClick(v);
					}
				}
			});
		}

		imageCache.put(id, image);

		return image;
	}

	public void setOnItemClickListener(ItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setCountDownListener(CountDownListener countDownListener) {
		this.countDownListener = countDownListener;
	}

	private ItemClickListener onItemClickListener;

	/**
	 * Receives the clicked view, whose native_product_one and native_product_two tags hold the row
	 * position and the content index (0 for countdown and status rows).
	 */
	public interface ItemClickListener {
		public void onItemClick(View v);
    }

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated with a null parent; a holder is built once per new row view and stored as its
		// tag for reuse.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_native_product, null);
			holder = new ViewHolder();
			holder.flipperContainer = (RelativeLayout) convertView.findViewById(R.id.rl_vf_layout);
			holder.flipper = (CustomViewFlipper) convertView.findViewById(R.id.vf_a);
			holder.pointContainer = (LinearLayout) convertView.findViewById(R.id.ll_point);

			holder.dividerLine = convertView.findViewById(R.id.v_line);

			holder.msLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ms);
			holder.msIcon = (ImageView) convertView.findViewById(R.id.iv_ms_icon);
			holder.countDown = (CountDownView) convertView.findViewById(R.id.cdv_count_down);

			holder.msInfo = (LinearLayout) convertView.findViewById(R.id.ll_ms_info);
			holder.msBackground = (ImageView) convertView.findViewById(R.id.iv_ms_bg);
			holder.msStatus = (TextView) convertView.findViewById(R.id.tv_ms_status);

			holder.imageInfo = (LinearLayout) convertView.findViewById(R.id.ll_image_info);

			holder.imageScroll = (HorizontalScrollView) convertView.findViewById(R.id.sv_image);
			holder.scrollImages = (LinearLayout) convertView.findViewById(R.id.ll_scroll_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view may still show sections from the type it was last bound to, so all of
		// them are hidden before one is shown again.
		holder.flipperContainer.setVisibility(View.GONE);
		holder.dividerLine.setVisibility(View.GONE);
		holder.msLayout.setVisibility(View.GONE);
		holder.msInfo.setVisibility(View.GONE);
		holder.imageInfo.setVisibility(View.GONE);
		holder.imageScroll.setVisibility(View.GONE);

		NativeProductVo nativeProductVo = products.get(position);
			if ("na".equals(nativeProductVo.getType())) { // 轮播图
				holder.flipperContainer.setVisibility(View.VISIBLE);
				// Old slides and dots are removed before the list is rebuilt, so the count of dots
				// always matches the count of slides.
				holder.flipper.removeAllViews();
				holder.pointContainer.removeAllViews();
				final List<Content> contents = nativeProductVo.getContent();
				// The height is screen width divided by KGBL, which acts as width over height:
				// 1080 px / 2.0 gives 540 px.
				holder.flipper.setMinimumHeight((int) (screenWidth / nativeProductVo.getKGBL()));

				for (int i = 0; i < contents.size(); i++) {
					Content c = contents.get(i);
					holder.pointContainer.addView(createPointView(i), i);
					holder.flipper.addView(createProductImage(true, position, i, -1, -1, c.getAndroid_logo()));
				}

				// The field keeps only the indicator row of the last carousel that was bound; the
				// flip callbacks below use this row's own indicator container instead.
				pointContainer = holder.pointContainer;
				final LinearLayout rowPoints = holder.pointContainer;

				// Auto flipping runs only when there are at least two slides; a single slide stops
				// any flipping left over from a recycled row.
				if (contents.size() > 1) {
					holder.flipper.startFlipping();
				} else {
					holder.flipper.stopFlipping();
				}
				// Each callback disables every dot and then enables the one at the displayed
				// index, so the highlight follows the shown slide.
				holder.flipper.setOnFlipListener(new OnFlipListener() {
					@Override
					public void onPrevious(CustomViewFlipper customViewFlipper) {
						for (int i = 0; i < rowPoints.getChildCount(); i++) {
							rowPoints.getChildAt(i).setEnabled(false);
						}
						rowPoints.getChildAt(customViewFlipper.getDisplayedChild()).setEnabled(true);
					}

					@Override
					public void onNext(CustomViewFlipper customViewFlipper) {
						for (int i = 0; i < rowPoints.getChildCount(); i++) {
							rowPoints.getChildAt(i).setEnabled(false);
						}
						View point = rowPoints.getChildAt(customViewFlipper.getDisplayedChild());
						if (null != point) {
							point.setEnabled(true);
						}
					}
				});


				holder.flipper.requestFocus();
				holder.flipper.requestFocusFromTouch();
				// A new detector is built on each bind and keeps this row's flipper, so a fling
				// flips only the carousel that was touched.
				final GestureDetector gestureDetector = new GestureDetector(context, new FlingGestureListener(holder.flipper));
				// A held tap still counts as a tap.
				gestureDetector.setIsLongpressEnabled(false);
				holder.flipper.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The flags are shared by every row, so they are reset before each event;
						// otherwise a previous event's tap or fling would carry over.
						flingState = 2;
						singleTap = false;

						gestureDetector.onTouchEvent(event);

						// A tap is reported only on ACTION_UP and only when the detector saw a
						// single tap, so the listener receives the view currently shown by the
						// flipper, not the flipper.
						if (singleTap && 2 == flingState && null != onItemClickListener && event.getAction() == MotionEvent.ACTION_UP) {
							onItemClickListener.onItemClick(((CustomViewFlipper) v).getCurrentView());
						}

						// Every state except a vertical fling consumes the event; for a vertical
						// fling, false lets the flipper's own touch handling run.
						return (0 == flingState ? false : true);
					}
				});

			} else if ("np".equals(nativeProductVo.getType())) { // 并排图片
				holder.imageInfo.setVisibility(View.VISIBLE);
				holder.imageInfo.removeAllViews();
				final List<Content> contents = nativeProductVo.getContent();
				if (null != contents && !contents.isEmpty()) {

					// Each image's share of the width is divided by KGBL. The integer division
					// truncates: 1000 px over 3 images gives 333, and with KGBL 1.5 the height is
					// 222 px.
					holder.imageInfo.setMinimumHeight((int) ((screenWidth / contents.size()) / nativeProductVo.getKGBL()));
					for (int i = 0; i < contents.size(); i++) {
						Content c = contents.get(i);
						// Passing false gives each image its own click listener.
						holder.imageInfo.addView(createProductImage(false, position, i, -1, -1, c.getAndroid_logo()));
					}
				}

			} else if ("nsr".equals(nativeProductVo.getType())) { // 滚动图
				holder.imageScroll.setVisibility(View.VISIBLE);
				holder.scrollImages.removeAllViews();
				final List<Content> contents = nativeProductVo.getContent();

				// HDBL is the fraction of screen width given to each image: 1080 * 0.4 = 432 px,
				// and with KGBL 1.2 the strip is at least 360 px high.
				int width = (int) (screenWidth * nativeProductVo.getHDBL());
				holder.imageScroll.setMinimumHeight((int) ((width) / nativeProductVo.getKGBL()));

				for (int i = 0; i < contents.size(); i++) {
					Content c = contents.get(i);
					// A fixed width and no weight let the images run past the screen edge, so the
					// strip scrolls.
					holder.scrollImages.addView(
							createProductImage(false, position, i, width, -1, c.getAndroid_logo()));
				}

			} else if ("ns".equals(nativeProductVo.getType())) { // 倒计时
				holder.msLayout.setVisibility(View.VISIBLE);

				// The same tags as on product images, with index 0, let the click listener treat
				// this banner like any other item.
				holder.msLayout.setTag(R.id.native_product_one, position);
				holder.msLayout.setTag(R.id.native_product_two, 0);
				holder.msLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != onItemClickListener) {
							onItemClickListener.onItemClick(v);
						}
					}
				});

				ImageLoader.getInstance().displayImage(nativeProductVo.getDJSTP(), holder.msIcon, pictureOptions);
				// 系统时间
				Date current = new Date();
				Date start = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, nativeProductVo.getKSSJ());
				Date end = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, nativeProductVo.getJSSJ());
				// If either date fails to parse, the countdown view is not updated and keeps its
				// current label and timer. When the current time is exactly at the start, neither
				// before nor after is true, so the count runs to the end time.
				if (null != start && null != end) {
					if (current.before(start)) {
						// 距开始
						holder.countDown.getTv_name().setText("距开始");
						holder.countDown.startCountDown(start);
					} else if (current.after(end)) {
						// 已结束
						holder.countDown.getTv_name().setText("已结束");

						holder.countDown.getLl_day().setVisibility(View.GONE);
						holder.countDown.getLl_time().setVisibility(View.GONE);
						// The event is over, so any running timer is stopped and the day and time
						// fields are hidden.
						holder.countDown.cancelTimer();
					} else {
						// 距结束
						holder.countDown.getTv_name().setText("距结束");
						holder.countDown.startCountDown(end);
					}
					// 倒计时回调
					holder.countDown.setmCountDownListener(countDownListener);
				}

			} else if ("nsg".equals(nativeProductVo.getType())) { // 状态背景图
				holder.msInfo.setVisibility(View.VISIBLE);
				final List<Content> contents = nativeProductVo.getContent();
				if (null != contents && !contents.isEmpty()) {
					// Only the first content entry is used for the background.
					Content content = contents.get(0);
					// The status label and its background are both looked up from the same MSZT
					// value.
					holder.msStatus.setText(nativeProductVo.getMSZTMC(nativeProductVo.getMSZT()));
					holder.msStatus.setBackgroundResource(nativeProductVo.getMSZTBG(nativeProductVo.getMSZT()));
					holder.msInfo.setMinimumHeight((int) (screenWidth / nativeProductVo.getKGBL()));
					if (StringUtils2.isEmpty(content.getAndroid_logo())) {
						holder.msBackground.setImageResource(R.drawable.picture_loading);
					} else {
						ImageLoader.getInstance().displayImage(content.getAndroid_logo(), holder.msBackground, fullImageOptions);
					}
				}
				holder.msInfo.setTag(R.id.native_product_one, position);
				holder.msInfo.setTag(R.id.native_product_two, 0);
				holder.msInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != onItemClickListener) {
							onItemClickListener.onItemClick(v);
						}
					}
				});

			} else if ("nsp".equals(nativeProductVo.getType())) { // 空栏
				// GZGD is a height in dp: 10 dp on a density-3 screen gives 30 px.
				int height = DensityUtil2.dip2px(context, (float) nativeProductVo.getGZGD());
				holder.dividerLine.setVisibility(View.VISIBLE);
				holder.dividerLine.getLayoutParams().height = height;
				// Color.parseColor throws IllegalArgumentException for a string it cannot read;
				// the catch falls back to the default background.
				try {
					if (StringUtils2.isEmpty(nativeProductVo.getTCYS())) {
						holder.dividerLine.setBackgroundResource(R.color.global_bg);
					} else {
						holder.dividerLine.setBackgroundColor(Color.parseColor(nativeProductVo.getTCYS()));
					}
				} catch (Exception e) {
					holder.dividerLine.setBackgroundResource(R.color.global_bg);
				}

			} else { // 未知类型只显示分隔线
				// The divider keeps whatever height and background its view already has.
				holder.dividerLine.setVisibility(View.VISIBLE);
			}

		return convertView;
	}

	/**
	 * One per inflated row view, stored as its tag, so lookups by ID happen only when the view is
	 * first created.
	 */
	class ViewHolder {
		RelativeLayout flipperContainer;
		CustomViewFlipper flipper;
		LinearLayout pointContainer;

		View dividerLine;

		RelativeLayout msLayout;
		ImageView msIcon;
		CountDownView countDown;

		LinearLayout msInfo;
		ImageView msBackground;
		TextView msStatus;

		LinearLayout imageInfo;

		HorizontalScrollView imageScroll;
		LinearLayout scrollImages;
	}

	private class FlingGestureListener extends SimpleOnGestureListener {
		private int minDistance = 80;
		private int minVelocity = 150;

		private ViewFlipper flipper;

		public FlingGestureListener(ViewFlipper flipper) {
			this.flipper = flipper;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			singleTap = true;
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Log.i("onFling", "e1.getX()=" + e1.getX() + "\ne2.getX()=" + e2.getX());
			if (Math.abs(velocityY) > Math.abs(velocityX)) { // 如果垂直滑动速度值与水平滑动速度值相比大的话，就应该是垂直滑动了
				flingState = 0;
				return false;
			}

			// A horizontal fling must move more than 80 px and exceed 150 px/s; smaller movements
			// keep state 2.
			if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
				// Fling left
				if (flipper.getChildCount() > 1) {
					// Stopping and then restarting around the manual flip reschedules auto
					// flipping from this moment.
					flipper.stopFlipping();
					// Both animations are set on every fling because a fling in the other
					// direction replaces them.
					flipper.setInAnimation(context, R.anim.anim_view_flipper_left_ain);
					flipper.setOutAnimation(context, R.anim.anim_view_flipper_left_aout);
					flipper.showNext();
					flipper.startFlipping();
				}
			} else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
				// Fling right
				if (flipper.getChildCount() > 1) {
					flipper.stopFlipping();
					flipper.setInAnimation(context, R.anim.anim_view_flipper_right_ain);
					flipper.setOutAnimation(context, R.anim.anim_view_flipper_right_aout);
					flipper.showPrevious();
					flipper.startFlipping();
				}
			} else {
				flingState = 2;
				return false;
			}
			// A horizontal fling is recorded as state 1 even when the carousel has one child and
			// nothing flips, so no tap is reported.
			flingState = 1;

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

}
