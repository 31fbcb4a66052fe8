/*
 * Lists claimable coupons page by page. Refresh reloads page 1, load-more appends the next page,
 * and load-more is switched off once the current page reaches the server's last page. Tapping
 * "take" on a row marks it received at once, sends the claim, and on success reloads from page 1.
 * The "my coupons" button replaces this page with CouponListActivity.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBaseModel;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBean;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;

public class CouponCenterActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView tvToMyCoupon;


    /**
     * 1-based number of the most recently requested page, shared by refresh, load-more and the
     * last-page check.
     */
    private int mPage = 1;
    private String goodsId;

    private CouponCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the activity is created. Its response handler
        // uses adapter and refreshLayout, so both must be set up by the time it arrives.
        getList(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_center;
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("goods_id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("领券中心");
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }
        });
        tvToMyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first removes this page from the back stack, so Back from the coupon
                // list does not return here.
                finish();
                startActivity(CouponListActivity.class);
            }
        });
        adapter = new CouponCenterAdapter();
        // A row's take button hands its position and bean here, and only the coupon id is sent
        // with the claim.
        adapter.setOnCouponCenterAdapterListener(new CouponCenterAdapter.OnCouponCenterAdapterListener() {
            @Override
            public void onTakeNow(int position, CouponCenterBean bean) {
                takeCoupon(position, bean.getId());
            }
        });
        adapter.setFooterView(AppUtils.getFooterView(this,recyclerView));
        // The empty view is placed in the RecyclerView's parent and shown while the adapter's data
        // is empty.
        adapter.setEmptyView(R.layout.empty_coupon_layout,(ViewGroup)recyclerView.getParent());


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Starting with an empty list makes the empty view visible before the first response.
        adapter.setNewData(new ArrayList<>());
    }

    /**
     * A refresh resets to page 1. Load-more moves mPage forward before the request, and mPage is
     * rolled back if the request fails.
     */
    private void getList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        HttpClient.getCouponCenterList(""
                , mPage
                , new ProgressSubscriber<CouponCenterBaseModel>(getApplicationContext()){
                    @Override
                    public void onNext(CouponCenterBaseModel couponCenterBaseModel) {
                        super.onNext(couponCenterBaseModel);
                        // The indicator that started this request is stopped before the null
                        // check, so it never stays spinning on an empty response.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null model leaves both the list and the load-more setting unchanged.
                        if (couponCenterBaseModel == null) return;
                        if (couponCenterBaseModel.getData() != null) {
                            if (isRefresh) {
                                adapter.setNewData(couponCenterBaseModel.getData());
                            } else {
                                adapter.addData(couponCenterBaseModel.getData());
                            }
                        }
                        // For example, with last_page 3, loading page 3 turns load-more off. A
                        // later refresh sets mPage back to 1, which is below 3, so load-more turns
                        // back on.
                        if (mPage >= couponCenterBaseModel.getLast_page()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            mPage--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    private void takeCoupon(int position, int couponId) {
        // The row is marked received before the request so the take button hides immediately;
        // notifyItemChanged rebinds just that row.
        adapter.getData().get(position).setReceived(1);
        adapter.notifyItemChanged(position);
        HttpClient.takeCoupon(1
                , String.valueOf(couponId)
                , ""
                , ""
                , new ProgressSubscriber<CouponCenterBean>(getApplicationContext()) {
                    @Override
                    public void onNext(CouponCenterBean model) {
                        super.onNext(model);
                        ToastUtils.show("领取成功");
                        // A successful claim reloads page 1, which replaces any appended pages and
                        // resets mPage.
                        getList(true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.show("领取失败");
                    }
                });
    }
}
