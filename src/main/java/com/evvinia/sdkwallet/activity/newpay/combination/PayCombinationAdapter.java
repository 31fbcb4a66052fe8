/*
 * Binds a list of AccountsInfoVo records to rows of an Android list where payment accounts are
 * shown and picked. Each record's vType picks the row kind: 1 a section title, 0 an account row
 * drawn by aType, 2 a row with a fixed add-card icon, 3 a blank placeholder. getView reuses
 * inflated rows through a ViewHolder tag. It resets shared views, then sets visibility, text and
 * colour from the record's amount, lock, selection, fee and limit fields. The host supplies the
 * list, the quickPayEnabled flag and a listener for the title row's limit link.
 */
package com.evvinia.sdkwallet.activity.newpay.combination;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCombinationAdapter extends BaseAdapter {

	/**
	 * Rows in display order, replaced by setAccounts and read directly by getCount, getItem and
	 * getView, so it must not be null when the list asks for rows.
	 */
	private List<AccountsInfoVo> accounts = null;
	private Context context = null;
	/**
	 * Maps an aType code to its drawable resource id; filled once in the constructor and read only
	 * through getIconResource.
	 */
	private Map<Integer,Integer> iconResIds;
	/**
	 * Receives taps on the title row's limit-detail text; it is used without a null check, so it
	 * must be set before such a row can be tapped.
	 */
	private OnItemClickListener2 listener;
	/**
	 * Read at bind time, so a change shows only after the rows are drawn again.
	 */
	public boolean quickPayEnabled = false;

	public PayCombinationAdapter(Context context, List<AccountsInfoVo> accounts) {
		this.context = context;
		this.accounts = accounts;
		// Type 4 has an entry here, but getView draws those rows with the bank-code icon instead.
		iconResIds = new HashMap<>();
		iconResIds.put(1, R.drawable.me_zzc_icon_walletbalance);
		iconResIds.put(2, R.drawable.me_zzc_icon_integral);
		iconResIds.put(12, R.drawable.me_icon_fljf);
		iconResIds.put(3, R.drawable.me_zzc_icon_wscard);
		iconResIds.put(7, R.drawable.me_zzc_icon_onescard);
		iconResIds.put(5, R.drawable.me_zzc_icon_game);
		iconResIds.put(8, R.drawable.me_zzc_icon_healthcard);
		iconResIds.put(4, R.drawable.me_zzc_icon_bankcard);
		iconResIds.put(9, R.drawable.me_zzc_icon_membership);
		iconResIds.put(10, R.drawable.me_icon_coupon);
		iconResIds.put(14, R.drawable.icon_wechatpay);
	}

	/**
	 * Returns 0 for any type without an entry; for example, aType 6 reaches this from the first
	 * account group and gets 0.
	 */
	private int getIconResource(int type) {
		Integer result = iconResIds.get(type);
		return result == null ? 0 : result;
	}
	
	/**
	 * Bank codes missing from AppConfig.bankIcons fall back to a generic unidentified-bank logo.
	 */
	private int getBankIconResource(String bankCode) {
		Integer result = AppConfig.bankIcons.get(bankCode);
		return result == null ? R.drawable.qcertification_icon_cmblogo_unidentification : result;
	}

	/**
	 * Returns the field itself, so a caller that edits it changes what the adapter shows.
	 */
	public List<AccountsInfoVo> getAccounts() {
		return accounts;
	}

	public void setListener(OnItemClickListener2 listener) {
		this.listener = listener;
	}

	/**
	 * A null argument is ignored and the previous list kept; nothing here notifies observers, so
	 * callers need notifyDataSetChanged for the rows to redraw.
	 */
	public void setAccounts(List<AccountsInfoVo> list) {
		if (list!=null) {
			accounts = list;
		}
	}

	@Override
	public int getCount() {
		// Throws if the list is null, since the constructor stores its argument without a check.
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw record; an out-of-range position throws as the list does.
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id points to a different record once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// No recycled row is available: inflate one, look up each child once, and store the holder
		// as the tag so later binds skip findViewById.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_combination_pinned_new, null);

			viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_pay_combination_title);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_pay_combination_title);
			viewHolder.limitDetailText = (TextView) convertView.findViewById(R.id.tv_limit_detail);

			viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.rl_pay_combination_detail002);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_pay_combination_detail002_name);
			viewHolder.formText = (TextView) convertView.findViewById(R.id.tv_pay_combination_detail002_form);
			viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_pay_combination_detail002_num);
			viewHolder.payLayout = (LinearLayout) convertView.findViewById(R.id.rl_pay_combination_detail002_pay);
			viewHolder.payAmountText = (TextView) convertView.findViewById(R.id.tv_pay_combination_detail002_pay_amount);
			viewHolder.payText = (TextView) convertView.findViewById(R.id.tv_pay_combination_detail002_pay);
			viewHolder.feeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fee_info);
			viewHolder.feeRateText = (TextView) convertView.findViewById(R.id.tv_fee_rate);
			viewHolder.feeInfoText = (TextView) convertView.findViewById(R.id.tv_fee_info);
			viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_account_state);
			viewHolder.amountAnimation = (ImageView) convertView.findViewById(R.id.iv_get_amout_animotion);
			viewHolder.limitHintText = (TextView) convertView.findViewById(R.id.tv_acc_limit_hint);
			viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.iv_account_logo);
			viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.iv_pay_status);
			convertView.setTag(viewHolder);

		} else {
			// Recycled rows still carry the visibilities, text, colours and running animation of
			// the record they last showed, which is why the resets below run before any branch.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AccountsInfoVo vo = accounts.get(position);
		// These three are hidden on every bind because only some branches set them.
		viewHolder.amountAnimation.setVisibility(View.GONE);
		viewHolder.feeLayout.setVisibility(View.GONE);
		viewHolder.limitHintText.setVisibility(View.GONE);
		// The loading image's drawable must be an AnimationDrawable or this cast fails; stopping
		// it here keeps a recycled row from animating after its record has loaded.
		AnimationDrawable anim = (AnimationDrawable) viewHolder.amountAnimation.getDrawable();
		anim.stop();

		// A title row shows only the title layout.
		if (vo.getvType() == 1) {
			
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			viewHolder.detailLayout.setVisibility(View.GONE);

			viewHolder.titleText.setText(vo.getLable());
            // The label must match this literal exactly; any other title hides the link even when
            // quickPayEnabled is true.
            if("快捷支付".equals(vo.getLable()) && quickPayEnabled){// 仅快捷支付限额提示开启
				viewHolder.limitDetailText.setVisibility(View.VISIBLE);
				viewHolder.limitDetailText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Forwards the tapped view to the host listener.
						listener.onClick2(v);
					}
				});
			}else{
				viewHolder.limitDetailText.setVisibility(View.GONE);
			}

		} else if (vo.getvType() == 0) {
			
			// An account row is drawn by one of four aType groups.
			viewHolder.titleLayout.setVisibility(View.GONE);

			if (1 == vo.getaType() 
					|| 2 == vo.getaType()
					|| 5 == vo.getaType()
					|| 6 == vo.getaType()
					|| 12 == vo.getaType()) {
			    // This group shows a balance next to an icon from the aType map.
			    viewHolder.detailLayout.setVisibility(View.VISIBLE);
			    viewHolder.numText.setVisibility(View.VISIBLE);
			    
			    viewHolder.logoImage.setImageResource(getIconResource(vo.getaType()));
			    viewHolder.nameText.setText(vo.getLable());
			    
			    // The amount encodes state: zero or more is a value to show, -1 means still
			    // loading with the animation in place of the number, and any other negative shows
			    // dashes.
			    if(vo.getAmount() >= 0) {
			    	
			    	// Types 1, 2, 6 and 12 show amount minus freezeAmount, so an amount of 500
			    	// with 200 frozen passes 300 to the formatter; type 5 shows the full amount.
			    	if (1 == vo.getaType()
							|| 2 == vo.getaType()
							|| 6 == vo.getaType()
							|| 12 == vo.getaType()) {
		                viewHolder.numText.setText(AmountFormat.centsToYuan("" + (vo.getAmount() - vo.getFreezeAmount())) + "元");
					} else {
						viewHolder.numText.setText(AmountFormat.centsToYuan("" + vo.getAmount()) + "元");
					}
			    } else {
			    	if (vo.getAmount() == -1) {
			    		// A later bind with a real amount stops this animation at the top of
			    		// getView.
			    		viewHolder.numText.setVisibility(View.GONE);
			    		viewHolder.amountAnimation.setVisibility(View.VISIBLE);
				    	anim = (AnimationDrawable) viewHolder.amountAnimation.getDrawable();
					    anim.start();
			    	} else {
			    		viewHolder.numText.setText("---");
			    	}
			    }
			    
			    viewHolder.formText.setVisibility(View.GONE);
			    
			    // A locked row hides the selection, pay and fee views and greys its text, so no
			    // chosen amount appears on it.
			    if (vo.isLock()) {
                    viewHolder.statusImage.setVisibility(View.GONE);
                    viewHolder.payLayout.setVisibility(View.GONE);
    				viewHolder.feeLayout.setVisibility(View.GONE);
			    	viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.hint_gray));
			    	viewHolder.numText.setTextColor(context.getResources().getColor(R.color.hint_gray));
			    	// The null test must stay first, since comparing a null wrapper with 0 would
			    	// unbox it and throw.
			    	if (vo.getAvailableLimit() != null && vo.getAvailableLimit() == 0 && 1 == vo.getaType()) {//当日剩余可支付限额为0时
						viewHolder.stateText.setVisibility(View.VISIBLE);
						viewHolder.stateText.setText("超出支付限额");
					} else {
						viewHolder.stateText.setVisibility(View.GONE);
					}
				} else {
					// An unlocked row always shows the selection icon, checked or not as
					// isSelected says.
					viewHolder.statusImage.setVisibility(View.VISIBLE);
					viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
					viewHolder.numText.setTextColor(context.getResources().getColor(R.color.text_color_hint));
					viewHolder.stateText.setVisibility(View.GONE);
					if(vo.isSelected()){

						viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_clicked);
						viewHolder.payLayout.setVisibility(View.VISIBLE);
			    		// The part of the payment chosen for this account.
			    		viewHolder.payAmountText.setText(AmountFormat.centsToYuan(""+vo.getSelectAmount()));

						if (vo.getFee() != null && vo.getFee() > 0) {//计算手续费
							// The fee row appears only for a non-null positive fee, with the rate
							// from getHandlingRate passed through formatPercent.
							viewHolder.feeLayout.setVisibility(View.VISIBLE);
							viewHolder.feeRateText.setText("手续费比例" + AmountFormat.formatPercent(vo.getHandlingRate()));
							viewHolder.feeInfoText.setText("手续费" + AmountFormat.centsToYuan("" + vo.getFee()) + "元");
						} else {
							viewHolder.feeLayout.setVisibility(View.GONE);
						}
						//有单日限额且选中金额等于当日剩余可支付限额时显示限额提示
						if (!(vo.getDayLimit() == 0) && !(vo.getAvailableLimit() == null) && vo.getSelectAmount().equals(vo.getAvailableLimit())) {
							// Reached only when a daily limit exists, an available limit is known
							// and the selected amount equals it: a day limit of 100000 with 30000
							// left and 30000 selected shows the hint, 29999 selected does not;
							// selectAmount must be non-null, since equals is called on it.
							viewHolder.limitHintText.setVisibility(View.VISIBLE);
							viewHolder.limitHintText.setText("单日交易限额" + AmountFormat.centsToYuan(""+vo.getDayLimit()) + "元，本日还可支付" + AmountFormat.centsToYuan(""+vo.getAvailableLimit()) + "元");
						}
					} else {

						// Unselected rows hide the pay and fee details and show the empty choice
						// icon.
						viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_nor);
						viewHolder.payLayout.setVisibility(View.GONE);
						viewHolder.feeLayout.setVisibility(View.GONE);
					}
				}
			} else if (4 == vo.getaType() || 3 == vo.getaType() || 7 == vo.getaType() || 8 == vo.getaType()) {
				// This group shows a masked account, with formText carrying the last four digits
				// of the account number.
				viewHolder.detailLayout.setVisibility(View.VISIBLE);
				viewHolder.nameText.setText(vo.getLable());
				viewHolder.formText.setVisibility(View.VISIBLE);
				if (4 == vo.getaType()) {
					// The logo comes from the bank code instead of the aType map, and card type
					// plus last four digits replace the balance.
					viewHolder.logoImage.setImageResource(getBankIconResource(vo.getBankCode()));
					viewHolder.numText.setVisibility(View.GONE);
					viewHolder.formText.setText(AppConfig.getCardTypeName(vo.getCardType())+" ("+ CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")");
				} else if (3 == vo.getaType()) {
					// Type 3 subtracts freezeAmount like the first group; types 7 and 8 below show
					// the full amount.
					viewHolder.logoImage.setImageResource(getIconResource(vo.getaType()));
					if(vo.getAmount() >= 0) {
						viewHolder.numText.setVisibility(View.VISIBLE);
						viewHolder.numText.setText(AmountFormat.centsToYuan("" + (vo.getAmount() - vo.getFreezeAmount())) + "元");
					} else {
				    	if (vo.getAmount() == -1) {
				    		viewHolder.numText.setVisibility(View.GONE);
				    		viewHolder.amountAnimation.setVisibility(View.VISIBLE);
					    	anim = (AnimationDrawable) viewHolder.amountAnimation.getDrawable();
					    	anim.start();
				    	} else {
				    		// numText is made visible here because this group, unlike the first,
				    		// does not show it up front.
				    		viewHolder.numText.setVisibility(View.VISIBLE);
				    		viewHolder.numText.setText("---");
				    	}
					}
					viewHolder.formText.setText("(" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")");
				} else if (7 == vo.getaType()) {
					viewHolder.logoImage.setImageResource(getIconResource(vo.getaType()));
					if(vo.getAmount() >= 0) {
						viewHolder.numText.setVisibility(View.VISIBLE);
						viewHolder.numText.setText(AmountFormat.centsToYuan("" + vo.getAmount()) + "元");
					} else {
				    	if (vo.getAmount() == -1) {
				    		viewHolder.numText.setVisibility(View.GONE);
				    		viewHolder.amountAnimation.setVisibility(View.VISIBLE);
					    	anim = (AnimationDrawable) viewHolder.amountAnimation.getDrawable();
					    	anim.start();
				    	} else {
				    		viewHolder.numText.setVisibility(View.VISIBLE);
				    		viewHolder.numText.setText("---");
				    	}
					}
					viewHolder.formText.setText("(" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")");
				} else if (8 == vo.getaType()) {
					viewHolder.logoImage.setImageResource(getIconResource(vo.getaType()));
					if(vo.getAmount() >= 0) {
						viewHolder.numText.setVisibility(View.VISIBLE);
						viewHolder.numText.setText(AmountFormat.centsToYuan("" + vo.getAmount()) + "元");
					} else {
				    	if (vo.getAmount() == -1) {
				    		viewHolder.numText.setVisibility(View.GONE);
				    		viewHolder.amountAnimation.setVisibility(View.VISIBLE);
					    	anim = (AnimationDrawable) viewHolder.amountAnimation.getDrawable();
					    	anim.start();
				    	} else {
				    		viewHolder.numText.setVisibility(View.VISIBLE);
				    		viewHolder.numText.setText("---");
				    	}
					}
					viewHolder.formText.setText("(" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")");
				}
				
				// Here a locked row never shows the over-limit label, and a selected row shows no
				// fee or limit hint.
				if (vo.isLock()) {
                    viewHolder.payLayout.setVisibility(View.GONE);
					viewHolder.feeLayout.setVisibility(View.GONE);
			    	viewHolder.statusImage.setVisibility(View.GONE);
			    	viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.hint_gray));
			    	viewHolder.formText.setTextColor(context.getResources().getColor(R.color.hint_gray));
			    	viewHolder.stateText.setVisibility(View.GONE);
				} else {
					viewHolder.statusImage.setVisibility(View.VISIBLE);
					viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
					viewHolder.formText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
					viewHolder.stateText.setVisibility(View.GONE);
					if(vo.isSelected()){

						viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_clicked);
						viewHolder.payLayout.setVisibility(View.VISIBLE);
			    		viewHolder.payAmountText.setText(AmountFormat.centsToYuan(""+vo.getSelectAmount()));
					} else {

						viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_nor);
						viewHolder.payLayout.setVisibility(View.GONE);
						viewHolder.feeLayout.setVisibility(View.GONE);
					}
				}
			} else if (10 == vo.getaType()) {
				// Type 10 hides every amount view and shows either YHBT or YHJE, chosen by XLH.
				viewHolder.statusImage.setVisibility(View.VISIBLE);
				viewHolder.detailLayout.setVisibility(View.VISIBLE);
				viewHolder.formText.setVisibility(View.GONE);
				viewHolder.numText.setVisibility(View.GONE);
				viewHolder.payText.setVisibility(View.GONE);
				viewHolder.amountAnimation.setVisibility(View.GONE);
				viewHolder.feeLayout.setVisibility(View.GONE);
				viewHolder.limitHintText.setVisibility(View.GONE);
				viewHolder.nameText.setText(vo.getLable());
				
				// An empty XLH shows the checked icon with YHBT as state text; a non-empty one
				// shows the plain icon and YHJE as the pay amount.
				if (StringUtils2.isEmpty(vo.getXLH())) {
					viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_clicked);
					viewHolder.payLayout.setVisibility(View.GONE);
					viewHolder.stateText.setVisibility(View.VISIBLE);
					viewHolder.stateText.setText(vo.getYHBT());
				} else {
					viewHolder.statusImage.setImageResource(R.drawable.hlc_icon_choice_nor);
					viewHolder.payLayout.setVisibility(View.VISIBLE);
					viewHolder.stateText.setVisibility(View.GONE);
		    		viewHolder.payAmountText.setText(AmountFormat.centsToYuan(vo.getYHJE()+""));
				}

			}else if (14 == vo.getaType()) {
				// Type 14 shows only logo and name, with no selection icon or amount; locking
				// greys just the name.
				viewHolder.detailLayout.setVisibility(View.VISIBLE);
				viewHolder.logoImage.setImageResource(getIconResource(vo.getaType()));
				viewHolder.nameText.setText(vo.getLable());
				viewHolder.formText.setVisibility(View.GONE);

				viewHolder.amountAnimation.setVisibility(View.GONE);
				viewHolder.numText.setVisibility(View.GONE);
				viewHolder.statusImage.setVisibility(View.GONE);
				viewHolder.stateText.setVisibility(View.GONE);
				viewHolder.payText.setVisibility(View.GONE);
				viewHolder.payLayout.setVisibility(View.GONE);

				if (vo.isLock()) {
					viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.hint_gray));
				}
			}

		} else if (vo.getvType() == 2) {

			// This row shows the record's label with every detail view but the logo hidden.
			viewHolder.titleLayout.setVisibility(View.GONE);
			viewHolder.detailLayout.setVisibility(View.VISIBLE);

			viewHolder.logoImage.setImageResource(R.drawable.tl_pay_compay_icon_addbankcard);
			viewHolder.nameText.setText(vo.getLable());
			viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
			viewHolder.formText.setVisibility(View.GONE);

			viewHolder.numText.setVisibility(View.GONE);
			viewHolder.statusImage.setVisibility(View.GONE);
			viewHolder.payLayout.setVisibility(View.GONE);
			viewHolder.stateText.setVisibility(View.GONE);
			viewHolder.amountAnimation.setVisibility(View.GONE);
			viewHolder.feeLayout.setVisibility(View.GONE);

			viewHolder.limitHintText.setVisibility(View.GONE);

		} else if (vo.getvType() == 3) {
			// INVISIBLE rather than GONE keeps the detail layout's height, so the row takes space
			// while showing nothing.
			viewHolder.titleLayout.setVisibility(View.GONE);
			viewHolder.detailLayout.setVisibility(View.INVISIBLE);
			viewHolder.feeLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views; one instance lives in the tag of each inflated row.
	 */
	class ViewHolder {

		LinearLayout titleLayout = null;
		TextView titleText = null;
		TextView limitDetailText = null;

		LinearLayout detailLayout = null;
		TextView nameText = null;
		TextView formText = null;
		TextView numText = null;
		LinearLayout payLayout = null;
		TextView payAmountText = null;
		TextView payText = null;
		RelativeLayout feeLayout = null;
		TextView feeRateText = null;
		TextView feeInfoText = null;
		TextView stateText = null;
		ImageView amountAnimation = null;
		TextView limitHintText = null;
		
		ImageView logoImage = null;
		ImageView statusImage = null;
		
	}

	/**
	 * Called for taps on the title row's limit-detail text, the only click getView wires up.
	 */
	public interface OnItemClickListener2{
		void onClick2(View view);
	}

	
}
