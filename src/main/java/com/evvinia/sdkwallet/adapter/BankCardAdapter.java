/*
 * Binds a list of AccountsInfoVo bank accounts to card rows, each styled with a background and
 * logo taken from a static table keyed by bank code string. The constructor fills that shared
 * table through initStyleMap. For each row, getView looks up the bank code through getBankStyle,
 * which falls back to a default style for codes not in the table. A row shows its button strip
 * only while its account is selected, and both buttons report clicks to one CardActionListener,
 * passing the clicked view and the row position.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡列表展示Adapter
 */
public class BankCardAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<AccountsInfoVo> accounts;
	private LayoutInflater inflater;

	/** 卡背景图与logo图片映射表 */
	private static Map<String, BankStyle> styleMap = new HashMap<String, BankStyle>();

	/**
	 * Fills the shared static table. Keys match only as whole strings, so each spelling of a code
	 * needs its own entry. Calling this again only re-puts the same keys with new BankStyle
	 * objects, so the table's contents stay the same.
	 */
	public static void initStyleMap() {
		// 建设银行
		styleMap.put("01050001", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_ccbicon_blue));
		styleMap.put("01059999", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_ccbicon_blue));
		styleMap.put("01050000", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_ccbicon_blue));
		// 中国银行
		styleMap.put("01040000", new BankStyle(R.drawable.me_bar_deepred_shape,
				R.drawable.me_bar_bocicon_deepred));
		// 农业银行
		styleMap.put("01030000", new BankStyle(R.drawable.me_bar_green_shape,
				R.drawable.me_bar_abchinaicon_green));
		styleMap.put("01030001", new BankStyle(R.drawable.me_bar_green_shape,
				R.drawable.me_bar_abchinaicon_green));
		// 工商银行
		styleMap.put("01020000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar_icbcicon_red));
		// 邮政储蓄
		styleMap.put("01000000", new BankStyle(R.drawable.me_bar_green_shape,
				R.drawable.me_bar_cposticon_green));
		styleMap.put("61000000", new BankStyle(R.drawable.me_bar_green_shape,
				R.drawable.me_bar_cposticon_green));
		// 平安银行
		styleMap.put("03070010", new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_pinganicon_yellow));
		styleMap.put( "04105840" , new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_pinganicon_yellow));
		// Because matching is exact, this seven-character key and "04105840" above are separate
		// entries, and neither one matches the other.
		styleMap.put( "4105840" , new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_pinganicon_yellow));
		styleMap.put( "05105840" , new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_pinganicon_yellow));
		// 上海浦东发展银行
		styleMap.put("03100000", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_spdicon_blue));
		// 兴业银行
		styleMap.put("03090000", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_cibicon_blue));
		styleMap.put("03090010", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_cibicon_blue));	
		// This four-character key matches only the string "0309" itself. HashMap lookup does no
		// prefix matching, so a code such as "03090020" still gets the default style.
		styleMap.put("0309", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_cibicon_blue));
		// 招商银行
		styleMap.put("03080000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar_cmbcicon_red));
		styleMap.put("03080010", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar_cmbcicon_red));
		// 广发银行
		styleMap.put("03060000", new BankStyle(R.drawable.me_bar_deepred_shape,
				R.drawable.me_bar_cgbicon_deepred));
		// 民生银行
		styleMap.put("03050000", new BankStyle(R.drawable.me_bar_green_mingsheng_shape,
				R.drawable.me_bar_cmbcicon_green));
		styleMap.put("03050001", new BankStyle(R.drawable.me_bar_green_mingsheng_shape,
				R.drawable.me_bar_cmbcicon_green));
		// 华夏银行
		styleMap.put("03040000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar__hxyhicon_red));
		styleMap.put("63040000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar__hxyhicon_red));
		// 光大银行
		styleMap.put("03030000", new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_cebicon_yellow));
		styleMap.put("63030000", new BankStyle(R.drawable.me_bar_yellow_shape,
				R.drawable.me_bar_cebicon_yellow));
		// 中信银行
		styleMap.put("03020000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar_eciticicon_red));
		styleMap.put("63020000", new BankStyle(R.drawable.me_bar_red_shape,
				R.drawable.me_bar_eciticicon_red));
		// 交通银行
		styleMap.put("03010000", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_commicon_blue));
		// Uses the same blue background as the entry above but a different logo resource.
		styleMap.put("14012900", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_srcbicon_blue));
		// 上海银行
		styleMap.put("04010000", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_icon_boslogo_shadow));
		styleMap.put("04012900", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_icon_boslogo_shadow));
		styleMap.put("04012902", new BankStyle(R.drawable.me_bar_blue_shape,
				R.drawable.me_bar_icon_boslogo_shadow));
	}

	/**
	 * Pairs a background drawable id with an icon drawable id. Instances stored in the table are
	 * returned to every lookup of that code, so changing their public fields changes every row
	 * with that code.
	 */
	public static class BankStyle {
		/** 背景图 */
		public int backgroundRes;
		/** 银行圆形图标 */
		public int iconRes;

		public BankStyle(int backgroundRes, int iconRes) {
			super();
			this.backgroundRes = backgroundRes;
			this.iconRes = iconRes;
		}
	}

	/**
	 * Returns the table entry for cardCode, or a new default style (blue background with the
	 * unidentified logo) when the code is null, absent, or looked up before initStyleMap has run.
	 * For example, "03080010" yields the red shape with its logo, while "9999" yields the default.
	 */
	public static BankStyle getBankStyle(String cardCode) {
		if (styleMap.get(cardCode) == null) {
			return new BankStyle(R.drawable.me_bar_blue_shape,
					R.drawable.qcertification_icon_cmblogo_unidentification);
		} else {
			return styleMap.get(cardCode);
		}
	}


	public BankCardAdapter(Context context, List<AccountsInfoVo> accounts) {
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
		// Fills the static table so that the lookups in getView find styles; every new adapter
		// repeats this.
		initStyleMap();
	}
	/**
	 * Read at click time rather than bind time, so setting or replacing it after rows are drawn
	 * still routes clicks to the current listener. While it is null, both buttons do nothing.
	 */
	private CardActionListener listener = null;
	public void setListener(CardActionListener listener){
		this.listener = listener;
	}


	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CardViewHolder viewHolder = null;
		// Inflates a row once and caches its child lookups in a CardViewHolder stored as the row's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new CardViewHolder();
			convertView = inflater.inflate(R.layout.item_bank_card_list, null);
			viewHolder.bankIcon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
			viewHolder.xyzzIcon = (ImageView) convertView.findViewById(R.id.iv_xyzz_icon);
			viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
			viewHolder.bankTypeView = (TextView) convertView.findViewById(R.id.tv_bank_type);
			viewHolder.bankNoView = (TextView) convertView.findViewById(R.id.tv_bank_no);
			viewHolder.buttonsLayout = (LinearLayout) convertView.findViewById(R.id.ll_show_btns);
			viewHolder.limitInfoButton = (Button) convertView.findViewById(R.id.btn_limit_info);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete_card);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder) convertView.getTag();
		}
		final AccountsInfoVo accountsInfoVo = accounts.get(position);
		// Both branches are needed because a recycled row keeps whatever visibility its previous
		// account left it with.
		if(accountsInfoVo.isSelected()){
			viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.buttonsLayout.setVisibility(View.GONE);
		}
		BankStyle bankStyle = getBankStyle(accountsInfoVo.getBankCode());
		// 根据不同的卡设置背景和logo图片
		convertView.setBackgroundResource(bankStyle.backgroundRes);
		viewHolder.bankIcon.setImageResource(bankStyle.iconRes);
		// 卡名称
		viewHolder.bankNameView.setText(accountsInfoVo.getBankName());
		// 卡类型
		viewHolder.bankTypeView.setText(AppConfig.getCardTypeName(accountsInfoVo.getCardType()));
		viewHolder.bankNoView.setText(CardNumberFormat.lastFourDigits(accountsInfoVo.getAccountNo()));

		// 限额信息按钮
		viewHolder.limitInfoButton.setOnClickListener(new View.OnClickListener() {
			// A new listener is attached on every bind, so the captured position belongs to the
			// row's current account, not to the one a recycled view showed before.
			@Override
			public void onClick(View v) {
				// Both buttons call the same method, so the receiver tells them apart by the view
				// passed in, for example by its id.
				if (listener == null) return;
				listener.onCardAction(v, position);
			}
		});

		// 删除卡按钮
		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) return;
				listener.onCardAction(v, position);
			}
		});
		// 按卡的 SFXYK 标记显示图标
		if (accountsInfoVo.isSFXYK()){
			// Set in both branches for the same recycling reason as the button strip.
			viewHolder.xyzzIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.xyzzIcon.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * Callback for the two row buttons: view is the clicked Button and position is an index into
	 * the adapter's list.
	 */
	public interface CardActionListener {
		public void onCardAction(View view, int position);
	}

	/**
	 * Cached child views of one row, kept as that row's tag.
	 */
	class CardViewHolder {
		ImageView bankIcon;
		ImageView xyzzIcon;
		TextView bankNameView;
		TextView bankTypeView;
		TextView bankNoView;

		LinearLayout buttonsLayout;
		Button limitInfoButton;
		Button deleteButton;
	}
}
