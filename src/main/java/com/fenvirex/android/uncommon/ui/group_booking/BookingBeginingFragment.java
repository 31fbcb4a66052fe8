/*
 * Lists the group-buy activities now on sale, one page at a time. initView sets up the adapter and
 * loads the first page, the refresh layout's listener reloads page 1 or fetches the next page, and
 * getData's callbacks either replace or append rows and decide whether more pages can be loaded.
 * Tapping a row opens the goods detail screen with that row's prices and id.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.model.BeginData;
import com.fenvirex.android.uncommon.model.BookingBaseModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.adaper.BookingBeginingAdapter;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;

import butterknife.BindView;

public class BookingBeginingFragment extends BaseFragment implements BookingBeginingAdapter.OnViewClickCallback {
    private BookingBeginingAdapter adapter;
    /**
     * The page number is 1-based, is sent to the server as a string, and is shared by refresh,
     * load-more and the error rollback.
     */
    private int page=1;
    @BindView(R.id.booking_srl)
    SmartRefreshLayout booking_srl;
    @BindView(R.id.booking_rv)
    RecyclerView booking_rv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        booking_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BookingBeginingAdapter();
        View emptyView = LayoutInflater.from(booking_rv.getContext()).inflate(R.layout.layout_empty_order, booking_rv, false);
        TextView contentText = emptyView.findViewById(R.id.content_tv);
        contentText.setText("暂无拼团活动～");
        // The empty view shows the fixed message when the adapter has no rows, for example when
        // the first page returns no data.
        adapter.setEmptyView(emptyView);
        adapter.setFooterView(AppUtils.getFooterView(getContext(),booking_rv));
        adapter.setClickCallback(this);
        booking_rv.setAdapter(adapter);
        // The first load counts as a refresh, so page 1 replaces whatever the adapter holds.
        getData(true);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_booking_begining;
    }

    @Override
    protected void initListener() {
        booking_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
               // page is increased before the request and is rolled back if it fails, so the
               // next load-more asks for the same page again.
               page = page + 1;
               getData(false);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The page is reset before the request, so getData sends "1".
                page =1;
                getData(true);
            }
        });

    }

    private void getData(final boolean isRefresh) {
        HttpClient.getBeginBookingList(page + "", new ProgressSubscriber<BookingBaseModel>(getActivity()) {
            @Override
            public void onNext(BookingBaseModel model) {
                super.onNext(model);
                ArrayList<BeginData> beginData = model.getData();
                booking_rv.getAdapter().notifyDataSetChanged();
                // The indicator that is finished is the one for the gesture that started this
                // request.
                if(isRefresh){
                    booking_srl.finishRefresh();
                }else {
                    booking_srl.finishLoadMore();
                }
                // A null data list leaves the rows unchanged, but the load-more flag below is
                // still updated.
                if(beginData != null){
                    if(isRefresh){
                        adapter.setNewData(beginData);
                    }else {
                        adapter.addData(beginData);
                    }
                }
                // For example, with last_page 3, loading page 2 keeps load-more enabled and
                // loading page 3 disables it. A refresh re-enables it when there is more than one
                // page.
                if(page >= model.getLast_page()){
                    booking_srl.setEnableLoadMore(false);
                }else {
                    booking_srl.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed refresh keeps the existing rows and page stays at 1.
                if(isRefresh){
                    booking_srl.finishRefresh();
                }else {
                    page = page - 1;
                    booking_srl.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void clickCallback(BeginData data) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        // The extras tell GoodsDetailActivity to open in group mode with this row's prices. The
        // url is built from the same goods id.
        intent.putExtra("type","group");
        intent.putExtra("goodId",data.getGoods_id());
        intent.putExtra("group_price",data.getGroup_price());
        intent.putExtra("sell_price",data.getSell_price());
        intent.putExtra("url", HttpClient.getGoodsDetailUrl(data.getGoods_id()));
        startActivity(intent);
    }
}
