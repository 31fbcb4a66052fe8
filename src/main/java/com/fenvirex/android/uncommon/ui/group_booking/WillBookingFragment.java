/*
 * Shows a paged list of upcoming group-buy activities from the server in a pull-to-refresh list. A
 * refresh resets `page` to 1 and replaces the adapter's data; a load-more raises `page` and
 * appends. `page` is shared between the refresh listener and the response handler: after each
 * successful reply it is compared with the server's `last_page` to switch load-more on or off. The
 * adapter calls back into this fragment: a reminder tap sends a request and marks that row, and a
 * row tap opens the goods detail screen.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.model.BeginData;
import com.fenvirex.android.uncommon.model.BookingBaseModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.adaper.WillBookingAdapter;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class WillBookingFragment extends BaseFragment implements WillBookingAdapter.OnViewClickCallback {

    @BindView(R.id.booking_srl)
    SmartRefreshLayout booking_srl;

    @BindView(R.id.booking_rv)
    RecyclerView booking_rv;

    private WillBookingAdapter mAdapter;

    /**
     * One-based number of the last page requested, sent to the server as text. It is raised before
     * a load-more request and set back to 1 before a refresh.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_will_booking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        booking_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WillBookingAdapter();
        mAdapter.setFooterView(AppUtils.getFooterView(getContext(), booking_rv));
        ((TextView) LayoutInflater.from(booking_srl.getContext())
                .inflate(R.layout.layout_empty_order, booking_srl, false).findViewById(R.id.content_tv))
                .setText("暂无拼团活动～");
        mAdapter.setClickCallback(this);
        booking_rv.setAdapter(mAdapter);
        // The first load goes through the refresh path, so the list starts from page 1 and is
        // replaced rather than appended to.
        getWillBooking(true);

    }

    @Override
    protected void initListener() {

        booking_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and is rolled back on error, so a
                // failed load-more asks for the same page again.
                page++;
                getWillBooking(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page must be reset before the request, because the reply handler compares
                // this same field with `last_page`.
                page = 1;
                getWillBooking(true);
            }
        });

    }

    /**
     * 即将开团的拼团活动列表
     * @param isRefresh
     */
    private void getWillBooking(boolean isRefresh){
        // The anonymous subscriber captures `isRefresh`, so the reply is handled the same way the
        // request was started, whichever listener fired.
        HttpClient.getWillBeginBookingList(page+"",new ProgressSubscriber<BookingBaseModel>(getActivity()){
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Whichever way the request was started, that indicator must be finished here, or
                // the spinner stays on screen after a failure.
                if (isRefresh){
                    booking_srl.finishRefresh();
                }else{
                    page--;
                    booking_srl.finishLoadMore();
                }
            }

            @Override
            public void onNext(BookingBaseModel model) {
                super.onNext(model);
                if (isRefresh){
                    booking_srl.finishRefresh();
                }else{
                    booking_srl.finishLoadMore();
                }
                // A reply with null data leaves the list unchanged, but the load-more switch below
                // is still updated.
                ArrayList<BeginData> data = model.getData();
                if (data != null){
                    if (isRefresh){
                        mAdapter.setNewData(data);
                    }else {
                        mAdapter.addData(data);
                    }
                }
                // For example, with `last_page` 3, page 2 keeps load-more on and page 3 turns it
                // off. A later refresh to page 1 turns it back on.
                if (page >= model.getLast_page()){
                    booking_srl.setEnableLoadMore(false);
                }else {
                    booking_srl.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Sends a start reminder for the tapped activity. No list reload follows: on success only this
     * row is changed locally and redrawn.
     */
    @Override
    public void clickCallback(BeginData beginData, int itemPosition) {
        //开团提醒；
        HttpClient.addGroupRemind(beginData.getGroup_buy_id(),new ProgressSubscriber<List<Object>>(getActivity()){

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<Object> list) {
                super.onNext(list);
                // Sets the flag on the row's own object, so the next bind of this position shows
                // the reminder as already added.
                beginData.setAlready_add_remind("1");
                // Redraws only the row at `itemPosition`, which comes from the adapter's callback.
                booking_rv.getAdapter().notifyItemChanged(itemPosition);
            }
        });
    }

    @Override
    public void itemOnClick(BeginData beginData) {
        // Opens the goods detail screen in upcoming-group mode and passes the item's id, both
        // prices and the detail URL as string-keyed extras. The keys here must match the ones the
        // detail screen reads.
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("type","will_group");
        intent.putExtra("goodId",beginData.getGoods_id());
        intent.putExtra("group_price",beginData.getGroup_price());
        intent.putExtra("sell_price",beginData.getSell_price());
        intent.putExtra("url", HttpClient.getGoodsDetailUrl(beginData.getGoods_id()));
        startActivity(intent);
    }
}
