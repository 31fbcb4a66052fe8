/*
 * Feeds a ListView with finance rows whose kind comes from each FinanceProduct's category: 3
 * builds an auto-flipping image carousel, 4 a rotating text notice, and 2 a product block chosen
 * by type code, while other categories bind no section. getView recycles rows through ViewHolder,
 * hides every section first and then shows only the one the category needs. createFinanceCell,
 * createDivider and createImageView build the child views it adds. Taps go to the single
 * OnCellClickListener, usually with the view's tag set to the product, child cell, index or notice
 * entry behind it. The carousel's touch listener and FlingListener share swipeState to tell a tap
 * from a vertical scroll or a horizontal swipe, and animationStarted makes the notice slide in
 * once until notifyDataSetChanged clears it.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.ui.CustomViewFlipper;
import com.evvinia.sdkwallet.ui.TransTextView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.FinanceCellVo;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FinanceListAdapter extends BaseAdapter{
	
	/**
	 * Single callback for every clickable part of every row; receivers tell the source apart by
	 * the view passed and by its tag, which may be a FinanceProduct, a FinanceCellVo or an Integer
	 * position.
	 */
	public interface OnCellClickListener{
		void onCellClick(View cell);
	}
	
	/**
	 * Set when the first notice row is bound so the slide-in animation plays once;
	 * notifyDataSetChanged clears it so the next bind after a data change animates again.
	 */
	private boolean animationStarted = false;

	/**
	 * Backing list; the constructor replaces this default with the caller's list reference without
	 * copying, so later edits by the caller show up after notifyDataSetChanged, and a null list
	 * makes getCount throw.
	 */
	private List<FinanceProduct> items = new ArrayList<FinanceProduct>();

	private Context context;
	private LayoutInflater inflater;
	private OnCellClickListener listener = null;
	/**
	 * Written by FlingListener while the flipper's touch listener feeds the gesture detector, and
	 * read right after in that listener; it is reset to 2 before every event, so only the event
	 * that completes a fling sees 0 or 1.
	 */
	private int swipeState = 2;//0表示垂直滑动,1表示水平滑动，2表示无手势
	/**
	 * Carousel ImageViews keyed by image URL, so rebinding a carousel row reuses views instead of
	 * reloading images; as a WeakHashMap it lets an entry go once its URL string is no longer
	 * strongly reachable elsewhere.
	 */
	private Map<String, ImageView> imageCache = new WeakHashMap<String, ImageView>();

	
	public boolean enabled = true;

    /**
     * Shared options for every carousel image: cached in memory and on disk, decoded as RGB_565
     * (two bytes per pixel, no alpha), scaled with EXACTLY_STRETCHED, with EXIF orientation taken
     * into account.
     */
    DisplayOptions imageOptions = new DisplayOptions.DisplayOptionsBuilder()
	            .cacheInMemory(true)
	            .cacheOnDisk(true)
	            .imageScaleType(ImageScaleType2.EXACTLY_STRETCHED)
	            .bitmapConfig(Bitmap.Config.RGB_565)
	            .considerExifParams(true)
	            .build();
    
	/**
	 * The inflater built here serves getView's row layouts; items is kept by reference and must
	 * not be null.
	 */
	public FinanceListAdapter(Context context, List<FinanceProduct> items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Builds the 0.5dp line placed between product cells; it uses LinearLayout params because its
	 * only caller adds it to financeDetailLayout, a LinearLayout.
	 */
	private View createDivider() {
		View line = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil2.dip2px(context, 0.5f));

		line.setLayoutParams(params);
		line.setBackgroundResource(R.color.finance_line);
		return line;
	}
	
	private View createFinanceCell(final FinanceProduct product, int pos) {
		boolean flag = enabled;
		View cellView = LayoutInflater.from(context).inflate(R.layout.tl_item_finance_list_cell_for_lc, null);
		LinearLayout llChildItem = (LinearLayout) cellView.findViewById(R.id.ll_child_item);
		LinearLayout llDjsMore = (LinearLayout) cellView.findViewById(R.id.ll_djs_more);
		TextView tvYgdTag = (TextView) cellView.findViewById(R.id.tv_ygd_tag);
		TextView tvQrsy = (TextView) cellView.findViewById(R.id.tv_body_qrsy);
		TextView tvQrsyPer = (TextView) cellView.findViewById(R.id.tv_qrsy_per);
		TextView tvQrtsTop = (TextView) cellView.findViewById(R.id.tv_body_qrts);
		TextView tvQrtsBottom = (TextView) cellView.findViewById(R.id.tv_body_name);
		TextView tvQrtsBottomRemark = (TextView) cellView.findViewById(R.id.tv_body_tag);
		ImageView ivState = (ImageView) cellView.findViewById(R.id.iv_state);
		TextView tvState = (TextView) cellView.findViewById(R.id.tv_state);
		LinearLayout llSurplusFund = (LinearLayout) cellView.findViewById(R.id.ll_surplus_fund);
		ProgressBar pbSurplusFund = (ProgressBar) cellView.findViewById(R.id.pb_surplus_fund);
		TextView tvSurplusFund = (TextView) cellView.findViewById(R.id.tv_surplus_fund);
		TextView tvFundName = (TextView) cellView.findViewById(R.id.tv_fund_name);
		TextView tvFundSubmit = (TextView) cellView.findViewById(R.id.tv_fund_submit);
		tvFundSubmit.setVisibility(View.GONE);
		if("C".equalsIgnoreCase(product.getTypeCode())) {
			tvFundName.setVisibility(View.VISIBLE);
			tvFundName.setText(product.getProductName());
			if("1".equals(product.getProductStatus())){// 销售中
				// The bar needs a positive limit, which also keeps the division below off zero,
				// and no more available than the limit. Example: limit 1000, available 250 gives
				// max 1000, progress 750 (the sold part) and a remaining figure of 250*100/1000 =
				// 25 percent.
				if(product.getQuotaLimit() > 0 && product.getQuotaLimit() >= product.getAvailableQuota()) {
					llSurplusFund.setVisibility(View.VISIBLE);
					pbSurplusFund.setMax((int) product.getQuotaLimit());
					pbSurplusFund.setProgress((int) (product.getQuotaLimit() - product.getAvailableQuota()));
					tvSurplusFund.setText("剩余" + product.getAvailableQuota() * 100 / product.getQuotaLimit() + "%");
				}
			} else if("2".equals(product.getProductStatus())) {// 即将销售
				ivState.setVisibility(View.VISIBLE);
				tvState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.drawable.tl_hlc_pic_colour);
				// An entry time of 8 characters is parsed with DATE_COMPACT and one of 14 with
				// DATETIME_COMPACT, both shown as month.day before the suffix; an empty or
				// other-length value falls back to a dash placeholder.
				if(!StringUtils2.isEmpty(product.getEntryLimit())){
					if(product.getEntryLimit().length() == 8){
						tvState.setText(DateUtils.reformatDateFrom(
								DateUtils.DATE_COMPACT, "MM.dd",
								product.getEntryLimit()) + "开售");
					}else if(product.getEntryLimit().length() == 14){
						tvState.setText(DateUtils.reformatDateFrom(
								DateUtils.DATETIME_COMPACT, "MM.dd",
								product.getEntryLimit()) + "开售");
					}else{
						tvState.setText("--开售");
					}
				}else{
					tvState.setText("--开售");
				}
			} else if("3".equals(product.getProductStatus())) {// 已售罄
				ivState.setVisibility(View.VISIBLE);
				tvState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.drawable.tl_hlc_pic_gray);
				tvState.setText("已  售  罄");
			} else if("4".equals(product.getProductStatus())) {//募集已结束 
				ivState.setVisibility(View.VISIBLE);
				tvState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.drawable.tl_hlc_pic_gray);
				tvState.setText("募集已结束");
			}

			// Statuses 1 and 2 get the active colors with a red yield; every other status,
			// including unknown codes, is greyed with the hint color.
			if("1".equals(product.getProductStatus()) || "2".equals(product.getProductStatus())) {
				tvFundName.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvQrsy.setTextColor(ContextCompat.getColor(context,R.color.red));
				tvQrsyPer.setTextColor(ContextCompat.getColor(context,R.color.red));
				tvQrtsBottom.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvQrtsBottomRemark.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvState.setTextColor(ContextCompat.getColor(context,R.color.tl_notice_text_color));
			}else {
				tvFundName.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrsy.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrsyPer.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrtsBottom.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrtsBottomRemark.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvState.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
			}
			// C cells carry their index as an Integer tag on the row and do not attach the
			// product, so the listener receives only the position.
			llChildItem.setTag(pos);
			llChildItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onCellClick(v);
					}
				}
			});
		} else if("I".equalsIgnoreCase(product.getTypeCode())) {
			if(product.isSubscribeFlag()){//判断flag为真取消订阅
				tvFundSubmit.setText(context.getString(R.string.tl_finance_qs_unsubmit));
			}else{
				tvFundSubmit.setText(context.getString(R.string.tl_finance_qs_submit));
			}

			tvFundName.setVisibility(View.VISIBLE);
			tvFundName.setText(product.getProductName());
			if("1".equals(product.getProductStatus())) {// 销售中
				llSurplusFund.setVisibility(View.GONE);
			} else {
				// Statuses 00, 01 and 02 differ only in which date feeds the badge (appointment
				// time for 00, entry limit for the others) and the suffix text; the same 8- or
				// 14-character parsing applies, shown as month and day.
				if("00".equals(product.getProductStatus())) {// 即将销售
					ivState.setVisibility(View.VISIBLE);
					tvState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.tl_hlc_pic_colour);
					if (!StringUtils2.isEmpty(product.getAppointmentTime())) {
						if (product.getAppointmentTime().length() == 8) {
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATE_COMPACT, "MM月dd日",
									product.getAppointmentTime()) + "\n开始预约");
						} else if (product.getAppointmentTime().length() == 14) {
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATETIME_COMPACT, "MM月dd日",
									product.getAppointmentTime()) + "\n开始预约");
						} else {
							tvState.setText("--预约");
						}
					} else {
						tvState.setText("--预约");
					}
				} else if("01".equals(product.getProductStatus())) {// 即将销售
					ivState.setVisibility(View.VISIBLE);
					tvState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.tl_hlc_pic_colour);
					if(!StringUtils2.isEmpty(product.getEntryLimit())){
						if(product.getEntryLimit().length() == 8){
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATE_COMPACT, "MM月dd日",
									product.getEntryLimit()) + "\n开始认购");
						}else if(product.getEntryLimit().length() == 14){
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATETIME_COMPACT, "MM月dd日",
									product.getEntryLimit()) + "\n开始认购");
						}else{
							tvState.setText("--开售");
						}
					}else{
						tvState.setText("--开售");
					}
				} else if("02".equals(product.getProductStatus())) {// 即将销售
					ivState.setVisibility(View.VISIBLE);
					tvState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.tl_hlc_pic_colour);
					if(!StringUtils2.isEmpty(product.getEntryLimit())){
						if(product.getEntryLimit().length() == 8){
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATE_COMPACT, "MM月dd日",
									product.getEntryLimit()) + "\n开始申购");
						}else if(product.getEntryLimit().length() == 14){
							tvState.setText(DateUtils.reformatDateFrom(
									DateUtils.DATETIME_COMPACT, "MM月dd日",
									product.getEntryLimit()) + "\n开始申购");
						}else{
							tvState.setText("--开售");
						}
					}else{
						tvState.setText("--开售");
					}
				} else if("3".equals(product.getProductStatus())) {// 已关闭
					tvFundSubmit.setVisibility(View.VISIBLE);
					ivState.setVisibility(View.VISIBLE);
					tvState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.tl_hlc_pic_gray);
					tvState.setText("已  关  闭");
				} else if("06".equals(product.getProductStatus())) {//募集已结束
					tvFundSubmit.setVisibility(View.VISIBLE);
					ivState.setVisibility(View.VISIBLE);
					tvState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.tl_hlc_pic_gray);
					tvState.setText("募集已结束");
				}
			}

			if("03".equals(product.getProductStatus()) || "04".equals(product.getProductStatus()) || "05".equals(product.getProductStatus())){
				tvFundName.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvQrsy.setTextColor(ContextCompat.getColor(context,R.color.red));
				tvQrsyPer.setTextColor(ContextCompat.getColor(context,R.color.red));
				tvQrtsBottom.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvQrtsBottomRemark.setTextColor(ContextCompat.getColor(context,R.color.ime_text_color));
				tvState.setTextColor(ContextCompat.getColor(context,R.color.tl_notice_text_color));
			}else {
				tvFundName.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrsy.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrsyPer.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrtsBottom.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvQrtsBottomRemark.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
				tvState.setTextColor(ContextCompat.getColor(context,R.color.text_color_hint));
			}
			tvFundSubmit.setVisibility(View.GONE);
			// The product is attached as the tag at click time, so the listener always receives
			// the product this cell was built for.
			llChildItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						v.setTag(product);
						listener.onCellClick(v);
					}
				}
			});

			tvFundSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						v.setTag(product);
						listener.onCellClick(v);
					}
				}
			});
			// The divisors make 100 units one yuan: below 100000 the amount is shown in yuan (5000
			// gives 50), from 100000 in thousands (300000 gives 3), and from 1000000 in
			// ten-thousands (5000000 gives 5); the int casts drop any fraction, so 250000 shows 2.
			if(product.getStartAmount() < 100000){//0--10w例如 10元起售
				int count = (int) (product.getStartAmount() / 100);
				tvQrtsBottomRemark.setText(count + "元起售");
			}else if(product.getStartAmount() >= 100000 && product.getStartAmount() < 1000000){//10--100w例如 1千元起售
				int count = (int) (product.getStartAmount() / 100000);
				tvQrtsBottomRemark.setText(count + "千元起售");
			}else if(product.getStartAmount() >= 1000000){//大于100w
				int count = (int) (product.getStartAmount() / 1000000);
				tvQrtsBottomRemark.setText(count + "万元起售");
			}
			
		}else{
			tvQrtsBottomRemark.setText(product.getProductTag1() + "  " + product.getProductTag2());
		}

		// L and H must match case-exactly here while E ignores case; the listener replaces none
		// set earlier for these types and tags the row with the product at click time.
		if("L".equals(product.getTypeCode()) || "H".equals(product.getTypeCode()) || "E".equalsIgnoreCase(product.getTypeCode())){
			tvFundName.setVisibility(View.VISIBLE);
			tvFundName.setText(product.getProductName());
			llChildItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						v.setTag(product);
						listener.onCellClick(v);
					}
				}
			});
		}


		tvQrtsTop.setText(product.getRemainingAmount());
		// E, H and L show the yield as a whole number followed by the ten-thousand unit; every
		// other type shows two decimals and a percent sign, both rounded half-up, so 2.5 in the
		// whole-number form gives 3.
		if("E".equalsIgnoreCase(product.getTypeCode()) || "H".equalsIgnoreCase(product.getTypeCode()) || "L".equalsIgnoreCase(product.getTypeCode())) {
			tvYgdTag.setVisibility(View.GONE);
			tvQrsy.setText(NumberFormatUtils.formatNumber(product.getYield(),"0",0,RoundingMode.HALF_UP));
			tvQrsyPer.setText("万");
		}else {
			tvYgdTag.setVisibility(View.GONE);
			tvQrsy.setText(NumberFormatUtils.formatNumber(product.getYield(), "0.00", 2, RoundingMode.HALF_UP));
			tvQrsyPer.setText("%");
		}
		tvQrtsBottom.setText(product.getPurchaseAmount());
		if("I".equalsIgnoreCase(product.getTypeCode())) {
			tvQrtsBottom.setText(product.getProductTerm()+"天");
		}
		// The more link appears only for cells after the third and passes the product as the tag.
		if(pos > 2){
			llDjsMore.setVisibility(View.VISIBLE);
			llDjsMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						v.setTag(product);
						listener.onCellClick(v);
					}
				}
			});
		}


		return cellView;
	}

	/**
	 * Returns the carousel ImageView for a cell, reusing the cached one for the same URL. A view
	 * can have only one parent, so a cached view is first detached from wherever it sits before
	 * the caller adds it to a flipper; two cells with the same URL in one carousel therefore end
	 * up as a single child. New views load through ImageLoader, or show a placeholder when the URL
	 * is empty, and carry the cell as their tag.
	 */
	private ImageView createImageView(FinanceCellVo product){
		ImageView imageView = null;
		String stickyUrl = product.TPDZ;
		if(imageCache.get(stickyUrl) != null){
			if(imageCache.get(stickyUrl).getParent() != null && imageCache.get(stickyUrl).getParent() instanceof ViewGroup){
				((ViewGroup)imageCache.get(stickyUrl).getParent()).removeView(imageCache.get(stickyUrl));
			}
			return imageCache.get(stickyUrl);
		}
		imageView = new ImageView(context);

		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setTag(product);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);

		if(StringUtils2.isEmpty(product.TPDZ)){
			imageView.setImageResource(R.drawable.picture_loading);
		}else{
			ImageLoader.getInstance().displayImage(product.TPDZ, imageView, imageOptions);
		}
		
		// Clicks hand the listener this view, whose tag is the FinanceCellVo set above; a reused
		// view keeps the cell it was first created for.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onCellClick(v);
				}
			}
		});
		
		imageCache.put(stickyUrl, imageView);
		return imageView;
	}
	
	/**
	 * Shows the title bar of a product block: icon and name come from the type code, and the
	 * guarantee tag appears with white text on its badge only when present, otherwise it is hidden
	 * so a recycled row drops an earlier tag.
	 */
	private void bindHeader(ViewHolder holder, FinanceProduct product){
		holder.financeInfoLayout.setVisibility(View.VISIBLE);		
		holder.titleIcon.setImageResource(FinanceProduct.getTypeIcon(product.getTypeCode()));
		holder.titleName.setText(FinanceProduct.getTypeName(product.getTypeCode()));
		if(StringUtils2.isEmpty(product.getGuaranteeTag())){
			holder.titleTag.setVisibility(View.GONE);
		}else{
			holder.titleTag.setVisibility(View.VISIBLE);
			holder.titleTag.setTextColor(ContextCompat.getColor(context,R.color.white));
			holder.titleTag.setBackgroundResource(R.drawable.hlc_tag_xlbnm);
			holder.titleTag.setText(product.getGuaranteeTag());
		}

	}
	
	public void setOnCellClickListener(OnCellClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids are the positions, so they do not stay attached to a product when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row, reusing convertView and its ViewHolder when the list supplies one. Each call
	 * hides all sections first because a recycled row may have shown another category, then
	 * reveals only the one this product needs.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if(null == convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_finance_list, null);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rl_vf_layout);
			holder.flipper = (CustomViewFlipper)convertView.findViewById(R.id.vf_a);
			holder.noticeLayout = (LinearLayout)convertView.findViewById(R.id.ll_notice);
			holder.noticeText = (TransTextView)convertView.findViewById(R.id.ttv_notice_info);
			holder.financeInfoLayout = (LinearLayout)convertView.findViewById(R.id.ll_finance_info);
			holder.titleIcon = (ImageView)convertView.findViewById(R.id.iv_title_icon);
			holder.titleName = (TextView)convertView.findViewById(R.id.tv_title_name);
			holder.titleTag = (TextView)convertView.findViewById(R.id.tv_title_tag);
			holder.lcbLayout = (RelativeLayout)convertView.findViewById(R.id.rl_lcb);
			holder.topRate = (TextView)convertView.findViewById(R.id.tv_top_rate);
			holder.topTag = (TextView)convertView.findViewById(R.id.tv_top_tag);
			holder.financeDetailLayout = (LinearLayout)convertView.findViewById(R.id.ll_finance_detail);
			holder.fivePercentIcon = (ImageView) convertView.findViewById(R.id.iv_five_percent);
			holder.shareHint = (ImageView) convertView.findViewById(R.id.iv_share_hint);
			holder.qrsyLayout = (LinearLayout) convertView.findViewById(R.id.ll_qrsy);
			holder.lcbRecharge = (TextView) convertView.findViewById(R.id.tv_lcb_recharge);
			holder.lcbBalance = (TextView)convertView.findViewById(R.id.tv_lcb_blance);
			holder.lcbOpen = (TextView)convertView.findViewById(R.id.tv_lcb_open);
			holder.linkLeft = (ImageView)convertView.findViewById(R.id.iv_link_left);
			holder.linkRight = (ImageView)convertView.findViewById(R.id.iv_link_right);
			holder.balanceLayout = (LinearLayout) convertView.findViewById(R.id.ll_banence);
			holder.emptyView = convertView.findViewById(R.id.v_empty);
			holder.fundMarketShow = (FrameLayout) convertView.findViewById(R.id.img_fund_market_show);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fundMarketShow.setVisibility(View.GONE);
		holder.rootLayout.setVisibility(View.GONE);
		holder.noticeLayout.setVisibility(View.GONE);
		
		holder.financeInfoLayout.setVisibility(View.GONE);
		holder.financeDetailLayout.setVisibility(View.GONE);
		holder.lcbLayout.setVisibility(View.GONE);
		View emptyView = holder.emptyView;
		
		// The top gap separates a row from the one above, so the first row has none; notice rows
		// and F rows adjust it further below.
		if(position == 0){
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		final FinanceProduct product = this.items.get(position);
		
		
		//图片滚轮
		if(3 == product.getCategory()){
			holder.rootLayout.setVisibility(View.VISIBLE);
			// The flipper is rebuilt on every bind; each image view comes from createImageView, so
			// images already shown are reused rather than reloaded.
			holder.flipper.removeAllViews();
			List<FinanceCellVo> cells = product.getCells();
			for(int i = 0; i < cells.size(); i++){
				FinanceCellVo cell = cells.get(i);
				holder.flipper.addView(createImageView(cell));
			}
			
			// Auto-flipping runs only with two or more images; one image or none stops it, which
			// also halts a recycled flipper that was running.
			if(cells.size() > 1){
				holder.flipper.startFlipping();
			}else{
				holder.flipper.stopFlipping();
			}
			
			holder.flipper.requestFocus();
			holder.flipper.requestFocusFromTouch();
			
			//make the handle gesture work between vertical list view with horizontal image view flipper
			final GestureDetector gestureDetector = new GestureDetector(context, new FlingListener(holder.flipper));
			// swipeState is reset to 2 before each event, and onFling sets it to 0 or 1 only on
			// the event that ends a fling. An ACTION_UP with the state still 2 is a tap, reported
			// with the flipper's current child. Returning false for a vertical fling leaves that
			// event unconsumed; every other event is consumed.
			holder.flipper.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					swipeState = 2;
					gestureDetector.onTouchEvent(event);
					if(2 == swipeState && listener != null && event.getAction() == MotionEvent.ACTION_UP){
						listener.onCellClick(((CustomViewFlipper)v).getCurrentView());
					}
					return !(0 == swipeState);
				}
			});
		//滚动文字	
		}else if(4 == product.getCategory()){	
			// Notice rows never show the top gap, even when not first.
			holder.emptyView.setVisibility(View.GONE);
			holder.noticeLayout.setVisibility(View.VISIBLE);
			List<FinanceCellVo> cells = product.getCells();
			List<String> tips = new ArrayList<String>();
			for(FinanceCellVo cell : cells){
				tips.add(cell.TSWA);
			}
			
			// Texts count as unchanged when the sizes match and every new text is already present,
			// so a mere reorder such as [a, b] then [b, a] keeps the running switcher; only a real
			// change resets and restarts it.
			boolean noticesChanged = holder.noticeText.texts == null || holder.noticeText.texts.size() != tips.size() || !holder.noticeText.texts.containsAll(tips);
			
			if(noticesChanged){
				holder.noticeText.setTexts(tips);
				holder.noticeText.startSwitching();
			}
			
			// The click passes the notice cell at the switcher's currentIndex, taken from the
			// product's cells, as the tag.
			holder.noticeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						TransTextView tv = (TransTextView)v;
						v.setTag(product.getCells().get(tv.currentIndex));
						listener.onCellClick(v);
					}
				}
			});
			
			// The notice layout slides down from 30dp above over one second, once until
			// notifyDataSetChanged resets the flag.
			if(!animationStarted ){
				animationStarted  = true;
				TranslateAnimation animation = new TranslateAnimation(0, 0, -DensityUtil2.dip2px(context,30), 0);
				animation.setDuration(1000);
				holder.noticeLayout.setAnimation(animation);
				animation.start();
			}
			
		}else if(2 == product.getCategory()){
			// Category 2 branches on type code: B and G show one cell built from the product
			// itself; C, I, L and H show up to three of its children; F fills the balance layout;
			// M shows only the fund market frame; any other code shows only the header. Every
			// branch returns early.
			if("B".equalsIgnoreCase(product.getTypeCode())){
				bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
				holder.financeDetailLayout.removeAllViews();
				holder.financeDetailLayout.addView(createFinanceCell(product, 0));
				return convertView;
				
			}else if("C".equalsIgnoreCase(product.getTypeCode())){
				bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
				// The old detail cells are removed first, so with null or no children a recycled row
				// keeps none of another product's cells.
				holder.financeDetailLayout.removeAllViews();
				if(product.getChildren() != null && !product.getChildren().isEmpty()){
					// At most three children are shown, with a divider before each one after the
					// first: five children give three cells and two dividers, and an empty or null
					// list gives none.
					int count = product.getChildren().size() <= 3 ? product.getChildren().size() : 3;
					for(int i = 0; i < count; i++){
						if(i > 0){
							holder.financeDetailLayout.addView(createDivider());
						}
						holder.financeDetailLayout.addView(createFinanceCell(product.getChildren().get(i), i));
					}
				}
				return convertView;
			}else if("I".equalsIgnoreCase(product.getTypeCode())){
				bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
				holder.financeDetailLayout.removeAllViews();
				if(product.getChildren() != null && !product.getChildren().isEmpty()){
					int count = product.getChildren().size() <= 3 ? product.getChildren().size() : 3;
					for(int i = 0; i < count; i++){
						if(i > 0){
							holder.financeDetailLayout.addView(createDivider());
						}
						holder.financeDetailLayout.addView(createFinanceCell(product.getChildren().get(i), i));
					}
				}
				return convertView;
			} else if("L".equalsIgnoreCase(product.getTypeCode())){
				bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
				holder.financeDetailLayout.removeAllViews();
				if(product.getChildren() != null && !product.getChildren().isEmpty()){
					int count = product.getChildren().size() <= 3 ? product.getChildren().size() : 3;
					for(int i = 0; i < count; i++){
						if(i > 0){
							holder.financeDetailLayout.addView(createDivider());
						}
						holder.financeDetailLayout.addView(createFinanceCell(product.getChildren().get(i), i));
					}
				}
				return convertView;
			}else if("F".equalsIgnoreCase(product.getTypeCode())){
			    // F rows show the top gap even at position 0, undoing the hide above.
			    if(0 == position){
			        holder.emptyView.setVisibility(View.VISIBLE);
			    }
				holder.lcbLayout.setVisibility(View.VISIBLE);
				holder.topTag.setText(product.getProductTag1());
				// Customers see the balance and, unless the account state is 4 or the record flag
				// is set, a recharge button; others see an open button with a taller yield area
				// and larger rate text, setTextSize taking sp.
				if(product.isCustomer()) {
				    holder.lcbOpen.setVisibility(View.GONE);
				    holder.balanceLayout.setVisibility(View.VISIBLE);
				    holder.qrsyLayout.setMinimumHeight(DensityUtil2.dip2px(context,35));
				    holder.topRate.setTextSize(13.0f);

				    holder.lcbRecharge.setTag(product);
				    holder.lcbRecharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null) {
                                listener.onCellClick(v);
                            }

                        }
                    });
					// Total assets are turned into a string and passed through
					// AmountFormat.centsToYuan for display.
					holder.lcbBalance.setText(AmountFormat.centsToYuan(product.getTotalAssets()+""));
					if(product.getAccountState().equals("4")||product.isRecordFlag()) {
						holder.lcbRecharge.setVisibility(View.GONE);
					}else {
						holder.lcbRecharge.setVisibility(View.VISIBLE);
					}
				} else {
				    holder.lcbRecharge.setVisibility(View.GONE);
                    holder.lcbOpen.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.GONE);
                    holder.qrsyLayout.setMinimumHeight(DensityUtil2.dip2px(context,70));
                    holder.topRate.setTextSize(30);
                    holder.lcbOpen.setTag(product);
                    holder.lcbOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null) {
                                listener.onCellClick(v);
                            }
                        }
                    });
                }

				holder.topRate.setText(NumberFormatUtils.formatNumber(product.getYield(), "0.00", 2, RoundingMode.HALF_UP));
				// Flexible flag 0 hides the links and share banner; 1, 2 and 3 show them with
				// their own banner image, and only 3 also shows the five-percent icon.
				if("0".equals(product.getFlexibleFlag())) {
					holder.fivePercentIcon.setVisibility(View.INVISIBLE);
					holder.linkLeft.setVisibility(View.GONE);
					holder.linkRight.setVisibility(View.GONE);
					holder.shareHint.setVisibility(View.GONE);
				}else {
					holder.linkLeft.setVisibility(View.VISIBLE);
					holder.linkRight.setVisibility(View.VISIBLE);
					holder.shareHint.setVisibility(View.VISIBLE);
					if("1".equals(product.getFlexibleFlag())) {
						holder.shareHint.setImageResource(R.drawable.hlc_share_banner01);
						holder.fivePercentIcon.setVisibility(View.INVISIBLE);
					}else if("2".equals(product.getFlexibleFlag())) {
						holder.shareHint.setImageResource(R.drawable.hlc_share_banner02);
						holder.fivePercentIcon.setVisibility(View.INVISIBLE);
					}else if("3".equals(product.getFlexibleFlag())) {
						holder.shareHint.setImageResource(R.drawable.hlc_share_banner03);
						holder.fivePercentIcon.setVisibility(View.VISIBLE);
					}
				}
				// The banner's tag is set to the product at click time.
				holder.shareHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            v.setTag(product);
                            listener.onCellClick(v);
                        }
                    }
                });

				return convertView;
		    }else if("G".equalsIgnoreCase(product.getTypeCode())) {
		    	bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
		    	holder.financeDetailLayout.removeAllViews();
				holder.financeDetailLayout.addView(createFinanceCell(product, 0));
		    	return convertView;
			}else if("H".equalsIgnoreCase(product.getTypeCode())){
				bindHeader(holder, product);
				holder.financeDetailLayout.setVisibility(View.VISIBLE);
				holder.financeDetailLayout.removeAllViews();
				if(product.getChildren() != null && !product.getChildren().isEmpty()){
					int count = product.getChildren().size() <= 3 ? product.getChildren().size() : 3;
					for(int i = 0; i < count; i++){
						if(i > 0){
							holder.financeDetailLayout.addView(createDivider());
						}
						holder.financeDetailLayout.addView(createFinanceCell(product.getChildren().get(i), i));
					}
				}
				return convertView;
			}else if("M".equalsIgnoreCase(product.getTypeCode())){
				// M rows show only the fund market frame; header and detail sections stay hidden.
				holder.financeInfoLayout.setVisibility(View.GONE);
				holder.financeDetailLayout.setVisibility(View.GONE);
				holder.fundMarketShow.setVisibility(View.VISIBLE);
				return convertView;
			}else {//一个框nodetail
				bindHeader(holder, product);
				return convertView;
			}
		}
		
		// Categories 3 and 4 return here after binding; any other category returns a row with
		// every section hidden, showing only the gap when not first.
		return convertView;
	}

	/**
	 * Clearing the flag before the refresh lets the notice animation play again on the rebind this
	 * triggers.
	 */
	@Override
	public void notifyDataSetChanged() {
		animationStarted = false;
		super.notifyDataSetChanged();
	}

	/**
	 * Holds a row's views as the convertView tag so recycling skips findViewById; it carries every
	 * section because one layout serves all categories.
	 */
	class ViewHolder{
		//图片滚动
		RelativeLayout rootLayout;
		CustomViewFlipper flipper;
		//滚动文字
		LinearLayout noticeLayout;
		TransTextView noticeText;
		//产品信息
		LinearLayout financeInfoLayout;
		LinearLayout financeDetailLayout;
		ImageView titleIcon;
		TextView titleName;
		TextView titleTag;
		
		RelativeLayout lcbLayout;
		LinearLayout qrsyLayout;
		LinearLayout balanceLayout;
		TextView lcbRecharge;
		TextView lcbBalance;
		TextView lcbOpen;
		ImageView fivePercentIcon;
		ImageView shareHint;
		ImageView linkLeft;
		ImageView  linkRight;
		TextView topRate;
		TextView topTag;
		View emptyView;
		FrameLayout fundMarketShow;
	}
	
	/**
	 * Turns flings on the carousel into page changes and records the gesture kind in the adapter's
	 * swipeState for the flipper's touch listener; onFling is the only callback that changes
	 * anything.
	 */
	private class FlingListener extends GestureDetector.SimpleOnGestureListener{
		/**
		 * Distances are in pixels as MotionEvent reports them, and velocities in pixels per
		 * second.
		 */
		private int minDistance = 80;//the minimum distance of flapping
		private int minVelocity = 150;//the minimum speed of flapping
		
		private ViewFlipper flipper;
		
		public FlingListener(ViewFlipper flipper) {
			this.flipper = flipper;
		}
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Log.i("onFling", "e1.getX()=" + e1.getX() + "\n" + "e2.getX()=" + e2.getX());
			
			// A mostly vertical fling sets state 0, so the touch listener leaves the event
			// unconsumed.
			if(Math.abs(velocityY) > Math.abs(velocityX)){
				swipeState = 0;
				return false;
			}else if(e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity){
				if(flipper.getChildCount() > 1){
					flipper.stopFlipping();
					flipper.setInAnimation(context, R.anim.anim_view_flipper_left_ain);
					flipper.setOutAnimation(context, R.anim.anim_view_flipper_left_aout);
					flipper.showNext();
					flipper.startFlipping();
				}
			}else if(e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity){
				if(flipper.getChildCount() > 1){
					flipper.stopFlipping();
					flipper.setInAnimation(context, R.anim.anim_view_flipper_right_ain);
					flipper.setOutAnimation(context, R.anim.anim_view_flipper_right_aout);
					flipper.showPrevious();
					flipper.startFlipping();
				}
			}else{
				swipeState = 2;
				return true;
			}
			
			// Both horizontal branches reach here even when the flipper has one child, so such a
			// fling is never reported as a click.
			swipeState = 1;
			return true;
		}
	}

}
