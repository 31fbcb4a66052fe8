/*
 * Lists supported banks for the code passed as "SHBH" in a ViewPager of BankCardListPage pages: a
 * deposit page, plus a credit page only when isCredit is true. The selected state of the tab
 * layouts is kept in step with the pager through onClick and onPageSelected, and updateTabTextSize
 * enlarges the selected tab's label. refreshIndexBar rebinds the IndexBar to the current page's
 * RecyclerView and supportBanks list. It runs again on each BankInfo event from EventBus, which
 * the activity registers for in init and unregisters from in onDestroy.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.BankInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.BankCardListPage;
import com.evvinia.sdkwallet.ui.indexbar.widget.IndexBar;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持银行卡List
 * 
 */
public class SupportBankCardsActivity extends BaseActivity2 implements
		View.OnClickListener {
	private FrameLayout depositCardLayout, creditCardLayout;
	private ViewPager viewPager;
	private LinearLayout titleLayout;
	private TextView tvCreditTag, tvDepositTag;
	/**
	 * Taken from the "SHBH" extra, falling back to SessionCache.walletShNo when it is blank or
	 * absent.
	 */
	public String bankCode = "";
	public boolean isCredit = false;
	private IndexBar indexBar;
	private RecyclerView recyclerView;
	private List<BankInfo> bankInfos;
	private int currentPage = 0;// 当前屏显示第几页。0 借记卡 1 信用卡

	/**
	 * List order matches pager positions, so index 0 is the deposit page and index 1, if present,
	 * is the credit page; refreshIndexBar indexes this list with currentPage.
	 */
	private List<BankCardListPage> pages = new ArrayList<BankCardListPage>();

	@Override
	public void setLayout() {
		this.setContentView(R.layout.tl_common_activity_support_bank_cards, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		// 设置ToolBar
		this.getTitlebarView().setTitle("支持银行列表");

		// Registering before the pages are built means any BankInfo event posted from then on
		// reaches onDataLoaded.
		EventBus.getDefault().register(this);
		depositCardLayout = (FrameLayout) findViewById(R.id.deposit_card_layout);
		creditCardLayout = (FrameLayout) findViewById(R.id.credit_card_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager_content);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		tvCreditTag = (TextView) findViewById(R.id.tv_credit_card_tag);
		tvDepositTag = (TextView) findViewById(R.id.tv_deposit_card_tag);

		indexBar = (IndexBar) findViewById(R.id.support_bank_card_index_bar);

		depositCardLayout.setSelected(true);
		creditCardLayout.setSelected(false);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			bankCode = bundle.getString("SHBH");
			isCredit = bundle.getBoolean("isCredit");
		}
		// 如果没有传入编号，使用默认值
		if (StringUtils2.isBlank(bankCode)) {
			bankCode = SessionCache.walletShNo;
		}

		// The tab bar is shown only for isCredit, and its visibility then decides whether the
		// credit page is added, so a screen without the tab bar has a single page.
		titleLayout.setVisibility(isCredit ? View.VISIBLE : View.GONE);
		// 构建列表页
		BankCardListPage depositFragment = new BankCardListPage(this, bankCode,
				"01");
		// Each page gets the same code plus a type string: "01" for the first page and "00" for
		// the second.
		pages.add(depositFragment);

		if (titleLayout.getVisibility() == View.VISIBLE) {
			BankCardListPage creditFragment = new BankCardListPage(this,
					bankCode, "00");
			pages.add(creditFragment);
		}
		BankCardPagerAdapter myAdapter = new BankCardPagerAdapter(this, pages);
		viewPager.setAdapter(myAdapter);
		viewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// currentPage is updated before refreshIndexBar, which reads it to pick
						// the page.
						selectTab(position);
						updateTabTextSize();
						currentPage = position;
						refreshIndexBar();

					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

				});
		// 借记卡和信用卡点击事件
		depositCardLayout.setOnClickListener(this);
		creditCardLayout.setOnClickListener(this);
		updateTabTextSize();
	}

	/**
	 * 启动本界面
	 * 
	 * @param from
	 *            Activity 调用方页面
	 * @param bankCode
	 *            编号
	 * @param isCredit
	 *            是否显示信用卡页
	 */
	public static void start(Activity from, String bankCode, boolean isCredit) {
		Intent intent = new Intent(from, SupportBankCardsActivity.class);
		intent.putExtra("SHBH", bankCode);
		intent.putExtra("isCredit", isCredit);
		from.startActivity(intent);
	}

	/**
	 * The selected tab's label gets dip2px of 6 as its text size, and the other label gets dip2px
	 * of 5.
	 */
	private void updateTabTextSize() {
		if (depositCardLayout.isSelected()) {
			tvDepositTag.setTextSize(DensityUtil2.dip2px(this, 6));
			tvCreditTag.setTextSize(DensityUtil2.dip2px(this, 5));
		} else {
			tvDepositTag.setTextSize(DensityUtil2.dip2px(this, 5));
			tvCreditTag.setTextSize(DensityUtil2.dip2px(this, 6));
		}
	}

	@Override
	public void onClick(View view) {
		// Taps set the tab state and move the pager; the pager's onPageSelected callback then
		// selects tabs and refreshes the index bar for swipes as well.
		if (view.getId() == R.id.deposit_card_layout) {
			depositCardLayout.setSelected(true);
			creditCardLayout.setSelected(false);
			viewPager.setCurrentItem(0);
		} else if (view.getId() == R.id.credit_card_layout) {
			depositCardLayout.setSelected(false);
			creditCardLayout.setSelected(true);
			viewPager.setCurrentItem(1);
		}

		updateTabTextSize();
		refreshIndexBar();

	}

	private void selectTab(int position) {
		switch (position) {
		case 0:
			depositCardLayout.setSelected(true);
			creditCardLayout.setSelected(false);

			break;
		case 1:
			depositCardLayout.setSelected(false);
			creditCardLayout.setSelected(true);
			break;
		}
	}

	private void refreshIndexBar() {
		indexBar.setVisibility(View.VISIBLE);
		// Reads the view and data of pages.get(currentPage), so currentPage must be a valid index
		// into pages.
		recyclerView = pages.get(currentPage).recyclerView;
		bankInfos = pages.get(currentPage).supportBanks;

		indexBar.setLayoutManager(
				(LinearLayoutManager) recyclerView.getLayoutManager())//设置RecyclerView的LayoutManager
				.setNeedRealIndex(true);
		indexBar.setIndexMode(1);
		indexBar.setSourceList(bankInfos)
				.invalidate();

		// setOnScrollListener holds a single listener, so each refresh replaces the earlier one on
		// this view instead of adding another.
		recyclerView
				.setOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						/**
						 * 实时维护一个RecyclerView正在显示的Index
						 */
						int oldIndex = ((LinearLayoutManager) recyclerView.getLayoutManager())
								.findFirstVisibleItemPosition();

						// Example: with item 5 first on screen the bar highlights position 5,
						// while position 0 maps to -1, the same value used after a reset.
						if (oldIndex == 0) {
							//如果fisrt是0的话有两种可能：要么第一个Item被选中，要么indexBar刚起步
							indexBar.setCurrentPosition(-1);
						} else {
							indexBar.setCurrentPosition(oldIndex);
						}
						super.onScrolled(recyclerView, dx, dy);
					}


				});

		// After rebinding, the list returns to the top and the index bar's highlight is cleared to
		// -1, matching the first-item case in the scroll listener.
		recyclerView.scrollToPosition(0);
		recyclerView.setFocusable(false);
		indexBar.setCurrentPosition(-1);
	}

	/**
	 * Serves the prebuilt page views directly: instantiateItem adds a page's view and returns that
	 * same view as the key, which isViewFromObject compares by identity, and destroyItem removes
	 * the view while the page object stays in the list for reuse.
	 */
	class BankCardPagerAdapter extends PagerAdapter {
		private Context context;
		private List<BankCardListPage> pageList = new ArrayList<BankCardListPage>();

		public BankCardPagerAdapter(Context context,
				List<BankCardListPage> pageList) {
			this.context = context;
			this.pageList = pageList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageList.get(position).getView());
		}

		@Override
		public int getCount() {
			return pageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageList.get(position).getView());
			return pageList.get(position).getView();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Any BankInfo event, delivered on the main thread, re-runs refreshIndexBar for the current
	 * page so the index bar picks up that page's current supportBanks list; the event's content is
	 * not read.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataLoaded(BankInfo bankInfo) {
		refreshIndexBar();

	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown, so no further events are delivered to this
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
