/*
 * Shows the user's coupons in one of two modes, chosen by whether the starting intent carries a
 * "list" of CouponBean. With a list it acts as a picker. Pull-to-refresh is off, the "no coupon"
 * row and the confirm row are visible, and at most one coupon or the "no coupon" checkbox is
 * selected. Confirm returns the chosen index as the "checkPos" result. Without a list it loads the
 * user's coupons over HTTP on pull-to-refresh and shows them with no checkboxes. Selection lives
 * in each bean's checked flag plus checkBox, and the inner adapter reads the list field to decide
 * which mode to draw.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.CouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * These view fields are assigned by CouponActivity_ViewBinding, so they stay package-private
     * rather than private.
     */
    SmartRefreshLayout smartRefresh;
    RelativeLayout rlNoUsed;
    CheckBox checkBox;
    RecyclerView recyclerView;
    RelativeLayout rlSure;
    private CouponAdapter adapter;
    /**
     * Non-null only in picker mode; selection handling, the confirm row and checkbox visibility
     * all branch on this.
     */
    private List<CouponBean> list;
    /**
     * Index of the coupon to preselect, where 500 means the "no coupon" checkbox starts checked
     * instead; any other value must be a valid index into list.
     */
    private int pos;

    @Override
    protected void initData() {
        setAdapter();
        // Unchecked cast: the caller must put a Serializable List of CouponBean under "list".
        list = (List<CouponBean>) getIntent().getSerializableExtra("list");
        pos = getIntent().getIntExtra("pos", 0);
        if (list != null) {
            // Refresh is disabled so a server reload cannot replace the caller's list, whose
            // indexes are what the result reports.
            smartRefresh.setEnableRefresh(false);
            rlSure.setVisibility(View.VISIBLE);
            rlNoUsed.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
            // Beans may still carry checked flags from an earlier pick, so all are cleared before
            // the preselection is applied.
            for (CouponBean bean : list) {
                bean.setChecked(false);
            }
            // For example, pos 2 checks the third coupon, while pos 500 checks the "no coupon" box
            // instead.
            if (pos != 500)
                list.get(pos).setChecked(true);
            else
                checkBox.setChecked(true);
            adapter.setNewData(list);
        } else {
            rlSure.setVisibility(View.GONE);
            rlNoUsed.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter();
        // The empty-coupons layout is shown inside smartRefresh whenever the adapter's data is
        // empty.
        adapter.setEmptyView(R.layout.layout_empty_coupons, smartRefresh);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection only exists in picker mode.
        if (list == null) return;
        // Coupons not marked usable ignore taps.
        if (!list.get(position).isCanUsed()) return;
        // Tapping the selected coupon deselects it and leaves nothing chosen. Tapping another
        // clears every flag, checks only that one and unchecks "no coupon", which keeps the
        // selection single.
        if (list.get(position).isChecked()) {
            list.get(position).setChecked(false);
        } else {
            for (CouponBean bean : list) {
                bean.setChecked(false);
            }
            list.get(position).setChecked(true);
            checkBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("我的优惠券");
    }

    @Override
    protected void initListener() {

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });

        if (list == null) {
            smartRefresh.autoRefresh();
        }

    }

    private void requestData() {
        HttpClient.myCoupons(getNetTag(), new SimpleCallBack<List<CouponBean>>() {

            @Override
            public void onError(ApiException e) {
                // Errors also end the spinner, otherwise it would keep spinning after a failed
                // pull.
                if (smartRefresh.isRefreshing()) {
                    smartRefresh.finishRefresh();
                }
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                if (smartRefresh.isRefreshing()) {
                    smartRefresh.finishRefresh();
                }
                if (couponBeans != null) {
                    // Coupons from the server are all flagged usable so convert draws them with
                    // the usable background.
                    for (CouponBean bean : couponBeans) {
                        bean.setCanUsed(true);
                    }

                    adapter.setNewData(couponBeans);
                } else {
                    // A null body is treated as no coupons, which brings up the empty view.
                    adapter.setNewData(new ArrayList<>());
                }
            }

        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_no_used:
                // Checking "no coupon" clears every coupon so the two choices stay exclusive.
                // Unchecking it does not restore a previous coupon.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    for (CouponBean couponBean : list) {
                        couponBean.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_sure:
                // 500 is the "no coupon chosen" value the caller also uses for pos.
                int checkPos = 500;
                for (int i = 0; i < list.size(); i++) {
                    // Scans every row and the last checked index wins, though onItemClick keeps at
                    // most one checked.
                    if (list.get(i).isChecked()) checkPos = i;
                }

                // Confirm needs a coupon or the "no coupon" box. For example, with nothing checked
                // and the box unchecked it only shows a toast. With the box checked it returns
                // checkPos 500. With the second coupon checked it returns 1.
                if (checkPos == 500 && !checkBox.isChecked()) {
                    showToasty("请选择优惠券");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("checkPos", checkPos);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
        public CouponAdapter() {
            super(R.layout.item_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            if (item.isCanUsed()) {
                helper.setBackgroundRes(R.id.ll_left, R.drawable.icon_zuobeijing);
            } else {
                helper.setBackgroundRes(R.id.ll_left, R.drawable.ic_quan_nor);
            }
            // Checkboxes appear only in picker mode; the boolean passed to setGone means visible.
            if (list != null) {
                helper.setChecked(R.id.checkBox, item.isChecked());
                helper.setGone(R.id.checkBox, true);
            } else {
                helper.setGone(R.id.checkBox, false);
            }
            // cut and max must be numeric strings; the fraction is dropped for display, so "20.5"
            // shows as 20.
            double cut = Double.parseDouble(item.getCut());
            double max = Double.parseDouble(item.getMax());
            helper.setText(R.id.tv_minus, (int) cut + "");
            helper.setText(R.id.tv_canUse, "满" + (int) max + "元可使用");
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_paltform, "生效时间: " + item.getStart_time());
            helper.setText(R.id.tv_validate, "有效期至: " + item.getEnd_time());
        }
    }
}
