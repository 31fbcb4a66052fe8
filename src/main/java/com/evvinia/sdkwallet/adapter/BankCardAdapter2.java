/*
 * Binds a list of PaymentLimitInfo records to bank-card rows in an AdapterView, one row per list
 * entry in list order. getView inflates item_djs_bind_card_list only when no view is given to
 * reuse, and keeps that row's child views in a BankCardViewHolder tag. On every call it rewrites
 * the icon, name, limits and both marks from the record at that position. The constructor stores
 * the given list itself rather than a copy, so getCount and getView read that same list each time.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.FontUtil;

import java.util.List;

public class BankCardAdapter2 extends BaseAdapter {

	private Context	context			= null;
	private List<PaymentLimitInfo> bankCards;

	public BankCardAdapter2(Context context, List<PaymentLimitInfo> queryObj) {
		this.context = context;
		bankCards = queryObj;
	}

	@Override
	public int getCount() {
		return bankCards.size();
	}

	@Override
	public Object getItem(int position) {
		return bankCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		BankCardViewHolder h;
		if (convertView == null) {
			h = new BankCardViewHolder();
			// The font is applied only when a new row is inflated; a reused row keeps the font it
			// got then.
			view = LayoutInflater.from(context).inflate(R.layout.item_djs_bind_card_list, null);
			FontUtil.applyFont(context, view, "font/scyahei.ttf");
			h.nameView = (TextView) view.findViewById(R.id.tv_bank_name);
			h.iconView = (ImageView) view.findViewById(R.id.iv_bank_card_icon);
			h.limitView = (TextView) view.findViewById(R.id.tv_bank_limit_value);
			h.boundMarkView = (ImageView) view.findViewById(R.id.iv_binded_mark);
			h.selectedMarkView = (ImageView) view.findViewById(R.id.iv_selected_mark);
			h.container = (LinearLayout) view.findViewById(R.id.ll_current_item);
			view.setTag(h);
		} else {
			view = convertView;
			h = (BankCardViewHolder) view.getTag();// 寻找存储的变量
		}

		PaymentLimitInfo info = bankCards.get(position);

		// The icon map is keyed by the record's getUserId(); an id with no entry falls back to the
		// unidentified-bank drawable.
		if (AppConfig.bankIcons.get(info.getUserId()) != null) {
			h.iconView.setImageResource(AppConfig.bankIcons.get(info.getUserId()));
		} else {
			h.iconView.setImageResource(R.drawable.qcertification_icon_cmblogo_unidentification);// 显示未识别
		}
		String cardNo = "";
		// Only numbers longer than four characters are cut: "6222001234" gives "1234", while a
		// number of four characters or fewer leaves the parentheses empty.
		if(info.getCardNo().length()>4){
			cardNo = info.getCardNo().substring(info.getCardNo().length()-4);//卡号后四位
		}
		h.nameView.setText(info.getUsageName() + "(" + cardNo + ")" + info.getCardType());//银行名称(卡号后四位)卡类型
		
		// Both limits are turned into strings by concatenation with "" before
		// AmountFormat.formatLimit receives them.
		h.limitView.setText("单笔" + AmountFormat.formatLimit(info.getSingleLimit() + "") + "  单日" + AmountFormat.formatLimit(info.getDayLimit()+""));

		// Both branches set visibility and alpha, so a reused row does not keep the previous
		// record's look; a pending record is drawn at 80% opacity with the bound mark shown.
		if (info.isPending()) {
			h.boundMarkView.setVisibility(View.VISIBLE);
			h.container.setAlpha(0.8f);
		} else {
			h.boundMarkView.setVisibility(View.GONE);
			h.container.setAlpha(1.0f);
		}

		if (info.isVerified()) {
			h.selectedMarkView.setVisibility(View.VISIBLE);
		} else {
			h.selectedMarkView.setVisibility(View.GONE);
		}

		return view;

	}

	// 缓存列表项中的控件
	class BankCardViewHolder {

		TextView nameView;
		ImageView iconView;
		TextView limitView;
		ImageView boundMarkView;
		ImageView selectedMarkView;
		LinearLayout container;
	}
}
