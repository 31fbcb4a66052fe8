/*
 * Fills one finance-product row from a FinanceProduct through the bindViewHolder hook of
 * BaseListAdapter, which supplies the view holder, the item and the position. The product status
 * code drives the row: "1" and "2" use active colors and every other status the hint color. "1"
 * may show a remaining-quota bar, "2" shows a sale-start date, and "3" and "4" show gray badges.
 * Name, yield, term, institution and tags are written for every status.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.math.RoundingMode;
import java.util.List;

public class FundProductAdapter extends BaseListAdapter<FinanceProduct>{
	public FundProductAdapter(Context context, List<FinanceProduct> data, int layoutRes) {
		super(context, data, layoutRes);
	}

	@Override
	public void bindViewHolder(AdapterViewHolder vh, FinanceProduct t, int position) {
		TextView tv_title_name = (TextView) vh.findView(R.id.tv_title_name);
		TextView tv_body_qrsy = (TextView) vh.findView(R.id.tv_body_qrsy);
		TextView tv_qrsy_per = (TextView) vh.findView(R.id.tv_qrsy_per);
		TextView tv_body_qrts = (TextView) vh.findView(R.id.tv_body_qrts);
		TextView tv_body_name = (TextView) vh.findView(R.id.tv_body_name);
		TextView tv_body_tag = (TextView) vh.findView(R.id.tv_body_tag);
		ImageView iv_state = (ImageView) vh.findView(R.id.iv_state);
		TextView tv_state = (TextView) vh.findView(R.id.tv_state);
		LinearLayout ll_surplus_fund = (LinearLayout) vh.findView(R.id.ll_surplus_fund);
		ProgressBar pb_surplus_fund = (ProgressBar) vh.findView(R.id.pb_surplus_fund);
		TextView tv_surplus_fund = (TextView) vh.findView(R.id.tv_surplus_fund);

		// These three views are hidden at the start of every bind, so a holder last bound to
		// another product does not keep its quota bar or badge; only the status branches below
		// show them again.
		ll_surplus_fund.setVisibility(View.GONE);
		iv_state.setVisibility(View.GONE);
		tv_state.setVisibility(View.GONE);

		// Statuses "1" and "2" get normal text colors with the yield in red; every other status,
		// null included, greys out all six texts.
		if ("1".equals(t.getProductStatus())
				|| "2".equals(t.getProductStatus())) {
			tv_title_name.setTextColor(ContextCompat.getColor(
					context,
					R.color.ime_text_color));
			tv_body_qrsy
					.setTextColor(ContextCompat
							.getColor(context, R.color.red));
			tv_qrsy_per
					.setTextColor(ContextCompat
							.getColor(context, R.color.red));
			tv_body_name.setTextColor(ContextCompat
					.getColor(context, R.color.ime_text_color));
			tv_body_tag.setTextColor(ContextCompat
					.getColor(context, R.color.ime_text_color));
			tv_state.setTextColor(ContextCompat
					.getColor(context,
							R.color.ime_text_color0));
		} else {
			tv_title_name.setTextColor(ContextCompat
					.getColor(context, R.color.text_color_hint));
			tv_body_qrsy.setTextColor(ContextCompat
					.getColor(context, R.color.text_color_hint));
			tv_qrsy_per.setTextColor(ContextCompat
					.getColor(context, R.color.text_color_hint));
			tv_body_name
					.setTextColor(ContextCompat.getColor(context, R.color.text_color_hint));
			tv_body_tag.setTextColor(ContextCompat
					.getColor(context, R.color.text_color_hint));
			tv_state.setTextColor(ContextCompat
					.getColor(context, R.color.text_color_hint));
		}

		if ("1".equals(t.getProductStatus())) { // 在售
			// The bar appears only when a positive quota limit is at least the available quota,
			// which also keeps the percentage below from dividing by zero. For a limit of 1000 and
			// 250 available, the bar's max is 1000, its progress is the sold 750, and the text
			// shows 25 percent remaining.
			if (t.getQuotaLimit() > 0
					&& t.getQuotaLimit() >= t
							.getAvailableQuota()) {
				ll_surplus_fund
						.setVisibility(View.VISIBLE);
				pb_surplus_fund
						.setMax((int) t.getQuotaLimit());
				pb_surplus_fund
						.setProgress((int) (t
								.getQuotaLimit() - t
								.getAvailableQuota()));
				tv_surplus_fund.setText("剩余"
						+ (t.getAvailableQuota() * 100 / t
								.getQuotaLimit())
						+ "%");
			}
		} else if ("2".equals(t.getProductStatus())) { // 即将开始
			iv_state.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			iv_state.setImageResource(R.drawable.hlc_pic_blue);
			// The sale-start value is recognised by its length: 8 characters are parsed with
			// DateUtils.DATE_COMPACT and 14 with DateUtils.DATETIME_COMPACT, and both are
			// rewritten as "MM.dd". An empty value or any other length shows "--" in place of the
			// date.
			if (StringUtils2.isEmpty(t.getEntryLimit())) {
				tv_state.setText("--开售");
			} else if (t
					.getEntryLimit()
					.length() == 8) {
				tv_state.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT,
								"MM.dd",
								t.getEntryLimit())
						+ "开售");
			} else if (t
					.getEntryLimit()
					.length() == 14) {
				tv_state.setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT,
								"MM.dd",
								t
										.getEntryLimit())
						+ "开售");
			} else {
				tv_state.setText("--开售");
			}

		} else if ("3".equals(t.getProductStatus())) { // 已售罄
			iv_state.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			iv_state.setImageResource(R.drawable.hlc_pic_gray);
			tv_state.setText("已  售  罄");
		} else if("4".equals(t.getProductStatus())) {
			iv_state.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			iv_state.setImageResource(R.drawable.hlc_pic_gray);
			tv_state.setText("募集已结束");
		}else{
			// An unknown status hides only the image here; the state text was already hidden at
			// the top.
			iv_state.setVisibility(View.GONE);
		}

		tv_title_name.setText(t.getProductName());// 产品名称
		tv_body_qrsy.setText(NumberFormatUtils.formatNumber(t.getYield(),
						"0.00", 2,
						RoundingMode.HALF_UP));// 七日年化
		tv_body_qrts.setText(t.getProductTerm());// 起日天数
		tv_body_name.setText(t.getFinanceInstitution());// 所属公司
		// The two tags are joined with two spaces between them.
		tv_body_tag.setText(t
				.getProductTag1()
				+ "  "
				+ t
						.getProductTag2());// 投资标签1 2
	}
}
