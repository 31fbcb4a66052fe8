/*
 * Full-screen popup for choosing a payment account from a list of overlapping cards above a bottom
 * panel that shows the masked mobile number. The constructor sizes the list from the passed
 * accounts, but the adapter's list stays empty until the bottom panel's enter animation ends. At
 * that point accountItems is filled, the selected index is found, the list scrolls to it and
 * rebinds. Tapping a usable card closes the popup, marks that card selected and calls the
 * listener. dismiss runs in two steps: the first call plays staggered exit animations, and when
 * they end a posted second call really closes the window.
 */
package com.evvinia.sdkwallet.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式弹窗
 */
public class PayStylePopupWindow extends PopupWindow {

	/**
	 * Backing list for the inner adapter, empty until the enter animation ends. It holds the same
	 * objects as accountsInfoList, so the selection flags set by updateSelection are also seen
	 * through the caller's list.
	 */
	private List<AccountsInfoVo> accountItems = new ArrayList<AccountsInfoVo>();
	private Activity activity;
	private DialogUtil2.OnStyleSelectedListener selectListener;
	private View contentView;
	private RecyclerView recyclerView;
	private LinearLayout bottomLayout;
	private PayStyleAdapter adapter;
	/**
	 * Position of the first selected account, found when the enter animation ends. It stays 0, the
	 * field default, when none is selected.
	 */
	private int selectedIndex;
	/**
	 * False on the first dismiss call, which only animates; set true when the exit animation ends,
	 * so the posted second call closes the window and resets it.
	 */
	private boolean dismissing;
	private List<AccountsInfoVo> accountsInfoList;// 所有账户
	

	/**
	 * mobile needs at least four characters: "12345678901" is shown as "1234**** ****8901", while
	 * a shorter value makes substring throw. allAcountsInfo must be non-null, because its size
	 * sets the list height.
	 */
	public PayStylePopupWindow(Activity activity,String mobile,
			List<AccountsInfoVo> allAcountsInfo,
			DialogUtil2.OnStyleSelectedListener listener) {
		super();
		this.activity = activity;
		this.accountsInfoList = allAcountsInfo;
		this.selectListener = listener;
		contentView = LayoutInflater.from(activity).inflate(R.layout.tl_popupwindow_for_pay_code_choose_unionpay_style, null);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.pay_style_rv);
		bottomLayout = (LinearLayout) contentView.findViewById(R.id.pay_style_bottom_layout);
		TextView tvTonghuanAccountNo=(TextView) bottomLayout.findViewById(R.id.tv_tonghuan_account_no);
		tvTonghuanAccountNo.setText(mobile.substring(0,4)+"**** ****"+mobile.substring(mobile.length()-4));
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(manager);
		adapter = new PayStyleAdapter(activity, manager);
		recyclerView.setAdapter(adapter);
		// Every item except the last gets a bottom offset of minus 30dp, so each card overlaps the
		// one below; the last keeps its full height.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildLayoutPosition(view) != state.getItemCount() - 1) {
					outRect.bottom = -DensityUtil2.dip2px(PayStylePopupWindow.this.activity, 30);
				}
			}
		});
		// While scrolling, card elevations are reset from one position above the first visible
		// item to one below the last. They start at 50 and drop by 5 for each CardView found; with
		// positions 2 to 5 visible, positions 1 to 6 are checked, giving 50, 45, 40 and so on.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItem = lm.findFirstVisibleItemPosition();
				int visibleItemCount = lm.findLastVisibleItemPosition() - firstVisibleItem;
				int value = 50;
				for (int i = firstVisibleItem - 1; i <= firstVisibleItem + visibleItemCount + 1; i++) {
					View child = lm.findViewByPosition(i);
					if (child != null && child instanceof CardView) {
						((CardView) child).setCardElevation(value);
						value -= 5;
					}
				}
			}
		});
		// Tapping the full-screen container goes through the animated dismiss.
		contentView.findViewById(R.id.pay_style_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Uses accountsInfoList because accountItems is still empty. More than 5 accounts give a
		// fixed 250dp list that scrolls; 3 accounts give 3 × 50dp + 15dp = 165dp.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
		if (accountsInfoList.size() > 5)
			lp.height = DensityUtil2.dip2px(activity, 50) * 5;
		else
			lp.height = accountsInfoList.size() * DensityUtil2.dip2px(activity, 50) + DensityUtil2.dip2px(activity, 15);
		recyclerView.requestLayout();
		setContentView(contentView);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * Marks only the item at which as selected and clears all others (an index out of range clears
	 * them all), then rebinds every row.
	 */
	private void updateSelection(int which) {
		for (int i = 0; i < accountItems.size(); i++) {
			final AccountsInfoVo ui = accountItems.get(i);
			if (i == which)
				ui.setSelected(true);
			else
				ui.setSelected(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds the outer window's accountItems; rows animate in when they attach to the window.
	 */
	class PayStyleAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		private List<PayStyleViewHolder> boundHolders = new ArrayList<PayStyleViewHolder>();
		/**
		 * Set when the selected index is above 5, so rows at position 7 and later, reached by
		 * scrolling to it, also animate in.
		 */
		private boolean animateAll = false;
		private LinearLayoutManager layoutManager;
		public  void setAnimateAll(boolean animateAll) {
			this.animateAll = animateAll;
		}
		public PayStyleAdapter(Context context, LinearLayoutManager layoutManager) {
			inflater = LayoutInflater.from(context);
			this.layoutManager = layoutManager;
		}
		@Override
		public int getItemCount() {
			return accountItems.size();
		}
		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((PayStyleViewHolder) holder, position);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateHolder(parent, viewType);
		}
		public PayStyleViewHolder inflateHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_2, parent, false);
			return new PayStyleViewHolder(v);
		}
		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
			animateIfVisible((PayStyleViewHolder) holder);
		}
		
		/**
		 * Called from onViewAttachedToWindow, so it makes the super call itself. Only rows below
		 * position 7 animate unless animateAll is set.
		 */
		public void animateIfVisible(PayStyleViewHolder holder) {
			super.onViewAttachedToWindow(holder);
			if (animateAll || holder.position < 7) {
				animateItemIn(holder);
			}
		}

		/**
		 * Each holder animates at most once, because recycled holders keep the animated flag. A
		 * row fades from 0 to 1 while sliding down from 40dp above, over 400ms, delayed by
		 * position × 150ms; position 3 starts after 450ms.
		 */
		private void animateItemIn(PayStyleViewHolder item) {
			if (!item.animated) {
				item.animated = true;
				item.itemView.setAlpha(0);
				ObjectAnimator itemAlpha = ObjectAnimator.ofFloat(item.itemView, "alpha", 0, 1);
				ObjectAnimator itemTransY = ObjectAnimator.ofFloat(item.itemView, "translationY", -DensityUtil2.dip2px(activity, 40), 0);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(itemAlpha, itemTransY);
				set.setStartDelay(item.position * 150);
				set.setDuration(400);
				set.start();
			}
		}

		class PayStyleViewHolder extends RecyclerView.ViewHolder {

			boolean animated;
			/**
			 * Written in bindItem and used for the animation limit and stagger delay.
			 */
			int position;
			CardView container;
			TextView nameText;
			TextView unusableText;
			ImageView checkIcon;
			ImageView iconView; // 支付方式图标

			public PayStyleViewHolder(View itemView) {
				super(itemView);
				container = (CardView) itemView.findViewById(R.id.pay_code_style_container);
				nameText = (TextView) itemView.findViewById(R.id.tv_pay_style_name);
				checkIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style);
				unusableText = (TextView) itemView.findViewById(R.id.tv_account_unusable);
				iconView = (ImageView) itemView.findViewById(R.id.img_selected_pay_style_icon);
			}
		}

		/**
		 * vType -1 hides the card and returns before anything else is bound. Labels depend on
		 * position: position 0 shows the label alone, position 1 adds the amount converted by
		 * AmountFormat.centsToYuan, and later positions add the last four digits of the account
		 * number. aType 4 takes its bank icon from the bank code, vType 2 takes the add-card icon,
		 * and any other row keeps the default logo.
		 */
		public void bindItem(PayStyleViewHolder holder, final int position) {
			final AccountsInfoVo info = accountItems.get(position);
			boundHolders.add(holder);
			holder.position = position;
			if(info.getvType() ==-1){
				holder.container.setVisibility(View.GONE);
				return ;
			}else{
				holder.container.setVisibility(View.VISIBLE);
			}
			String label = "";
			if (position == 0) {
				label = info.getLable();
			} else if (position == 1) {
				label = info.getLable()+" (额度："+AmountFormat.centsToYuan(info.getAmount()+"")+")";
			} else {
				label = info.getLable()+" ("+CardNumberFormat.lastFourDigits(info.getAccountNo())+")" ;
			}
			holder.nameText.setText(label);
			int defaultIcon = R.drawable.tl_offline_icon_xdlogo;
			int payTypeIcon = defaultIcon;
			if (info.getaType() == 4) {
				payTypeIcon = BankCardAdapter.getBankStyle(info.getBankCode()).iconRes;
			}else if(info.getvType() == 2){ //添加卡右边为+icon
				payTypeIcon=R.drawable.tl_pay_compay_icon_addbankcard;
			}
			holder.iconView.setImageResource(payTypeIcon);
			// Usable only if available, existing when aType is 1, and not needing SMS verification
			// when aType is 4. For example, an aType 4 card with isSmsPayVerify true is greyed out
			// and shows the unusable text.
			if (info.isAvailableState()&&( 1!=info.getaType()||info.isExits()) &&(4!=info.getaType()|| !info.isSmsPayVerify())) {
				holder.unusableText.setVisibility(View.GONE);
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.ime_select_color));
			} else {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color_hint));
				holder.unusableText.setVisibility(View.VISIBLE);
			}
			if (info.isSelected()) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
			// Checks the same condition as the rendering above, so greyed-out rows ignore taps.
			// Exit animations start first, then the selection flags and the listener are updated
			// while they play.
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (info.isAvailableState()&&( 1!=info.getaType() ||info.isExits()) &&(4!=info.getaType()|| !info.isSmsPayVerify())) {
						dismiss();
						updateSelection(position);
						if (selectListener != null)
							selectListener.onAccountSelected(info, position);
					}
				}
			});
			
		}

	}

	/**
	 * Runs from showAtLocation right after the window appears. The bottom panel and the content
	 * view get their own enter animations, and the list data is loaded only when the bottom
	 * panel's animation ends.
	 */
	private void startEnterAnimation() {
		Animation enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_enter);
		enterAnimation.setInterpolator(new LinearOutSlowInInterpolator());
		bottomLayout.setAnimation(enterAnimation);
		Animation mainLayoutEnterAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_enter);
		contentView.setAnimation(mainLayoutEnterAnimation);
		enterAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				accountItems.clear();
				accountItems.addAll(accountsInfoList);
				findSelectedIndex();
				// Scrolling to a selected index above 5 attaches rows at positions 7 and later,
				// which animate only when animateAll is set.
				adapter.setAnimateAll(selectedIndex > 5);
				recyclerView.scrollToPosition(selectedIndex);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Keeps the first selected item found; if none is selected, the previous value stays.
	 */
	private void findSelectedIndex() {
		for (int i = 0; i < accountItems.size(); i++) {
			AccountsInfoVo info = accountItems.get(i);
			if (info.isSelected()) {
				selectedIndex = i;
				break;
			}
		}
	}

	/**
	 * Anchors the popup at the bottom of the activity's decor view through the overridden
	 * showAtLocation, so the enter animation starts too.
	 */
	public void show() {
		View rootView = activity.getWindow().getDecorView();
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The first call starts the exit animations: the list at once, the bottom panel after 200ms
	 * and the content view after 300ms. All fill after, so they hold their end state until the
	 * window closes.
	 */
	@Override
	public void dismiss() {
		if (dismissing) {
			dismissing = false;
			super.dismiss();
		} else {
			Animation exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_exit);
			recyclerView.clearAnimation();
			exitAnimation.setFillAfter(true);
			recyclerView.startAnimation(exitAnimation);
			Animation exitAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_exit);
			bottomLayout.clearAnimation();
			exitAnimation1.setFillAfter(true);
			exitAnimation1.setStartOffset(200);
			bottomLayout.startAnimation(exitAnimation1);
			Animation mainLayoutExitAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_exit);
			contentView.clearAnimation();
			mainLayoutExitAnimation.setFillAfter(true);
			mainLayoutExitAnimation.setStartOffset(300);
			contentView.startAnimation(mainLayoutExitAnimation);

			exitAnimation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Set before posting, so the deferred call takes the closing branch.
					dismissing = true;
					// The Handler uses the current thread's looper, so the real dismissal runs
					// after this animation callback returns.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					});
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		startEnterAnimation();
	}
}
