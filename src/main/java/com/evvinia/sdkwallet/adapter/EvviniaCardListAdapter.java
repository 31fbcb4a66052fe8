/*
 * Lists account cards with a formatted number, balance and validity date, and shows a pair of
 * action buttons only on the card marked selected. Both buttons forward their view and the row
 * position to one OnCardButtonClickListener, so the receiver tells them apart by the clicked view.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

public class EvviniaCardListAdapter extends BaseAdapter{
	private List<AccountsInfoVo> cards;
	private LayoutInflater inflater;
	/**
	 * Read at click time, so it may be set after rows are bound; while it is null, button taps do
	 * nothing.
	 */
	private OnCardButtonClickListener listener = null;

	public EvviniaCardListAdapter(Context context, List<AccountsInfoVo> cards) {
		this.cards = cards;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnCardClickListener(OnCardButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;

		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = inflater.inflate(R.layout.item_evvinia_card_list, null);
			holder.cardNo = (TextView)convertView.findViewById(R.id.tv_card_no);
			holder.amount = (TextView)convertView.findViewById(R.id.tv_money);
			holder.date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.buttons = (LinearLayout)convertView.findViewById(R.id.ll_show_btns);
			holder.transDetailButton = (Button)convertView.findViewById(R.id.btn_trans_detail);
			holder.deleteButton = (Button)convertView.findViewById(R.id.btn_delete_card);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder)convertView.getTag();
		}

		AccountsInfoVo card = cards.get(position);

		// Selection lives on the AccountsInfoVo itself, so toggling isSelected and refreshing the
		// adapter shows or hides the buttons.
		holder.buttons.setVisibility(card.isSelected() ? View.VISIBLE : View.GONE);
		holder.cardNo.setText(CardNumberFormat.formatWithSpaces(card.getAccountNo()));


		// Amounts of -1 or -2 print a placeholder instead of a figure; any other value goes
		// through AmountFormat.centsToYuan with the unit appended.
		if (card.getAmount() == -2 || card.getAmount() == -1) {
			holder.amount.setText("-.-- 元");
		} else {
			holder.amount.setText(AmountFormat.centsToYuan("" + card.getAmount()) + " 元");
		}
		// The valid date is reformatted with DateUtils.DATE_FORMAT_DASH.
		holder.date.setText("有效日期至 " + DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH, card.getValidDate()));

		// Listeners are attached again on every bind, so the captured position matches the item
		// this recycled row now holds.
		holder.transDetailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) return ;
				listener.onButtonClick(v, position);
			}
		});

		holder.deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) return ;
				listener.onButtonClick(v, position);

			}
		});

		return convertView;
	}

	public interface OnCardButtonClickListener {
		/**
		 * position is the index into the card list given to the constructor.
		 */
		void onButtonClick(View v, int position);
	}

	class CardViewHolder {
		TextView cardNo;
		TextView amount;
		TextView date;
        LinearLayout buttons;
		Button transDetailButton;
        Button deleteButton;
	}
}
