/*
 * Shows the user's messages as a paged list inside a pull-to-refresh layout, with one-time setup
 * on the first visible visit. The first onResume sees count at 1 and sets isInit. The next
 * setUserVisibleHint(true) then raises count, starts a refresh and schedules marking all messages
 * read. Once that succeeds, page 1 is reloaded and MainActivity is asked to recheck unread
 * messages. requestData writes each server page into the list field, and MessageAdapter is built
 * on that same list, so a notifyDataSetChanged call is enough to redraw.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.message.SystemMessageListResultBean;
import com.fenvirex.android.uncommon.widegt.TopbarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class FragmentThree extends BaseFragment {

    private static final String TAG = "FragmentThree";
    TopbarView topBarView;
    TextView tvMsgNo;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private MessageAdapter adapter;
    /**
     * Starts at 1 so that the first onResume arms isInit; setUserVisibleHint raises it, and later
     * resumes then take the else branch instead.
     */
    private int count = 1;
    /**
     * Because count leaves 1 after the first armed visit, this flag can be set only once, so the
     * refresh-and-mark-read sequence runs a single time.
     */
    private boolean isInit = false;//是否需要设置已读

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the visibility hint arrives before the first onResume, isInit is still false and
        // nothing happens; the sequence waits for a later hint.
        if (isInit && isVisibleToUser) {
            count++;
            refreshLayout.autoRefresh();
            isInit = false;
            getTotalUnreadCount();
            setAllMessageRead();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBarView.leftIconGone().title("消息中心");
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty layout is inflated against refreshLayout and shown by the adapter whenever
        // list has no items.
        adapter.setEmptyView(R.layout.layout_empty_message, refreshLayout);
        recyclerView.setAdapter(adapter);
        // This is the same list instance given to the adapter's constructor; requestData mutates
        // it in place, so it must not be replaced by another list.
        adapter.setNewData(list);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request so requestData fetches the next page. A failed
                // load lowers it again, so the next load-more retries that page.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData(true);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_three;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (count == 1) {
            isInit = true;
            Log.d(TAG, "设置全部已读1");
        } else {
            getTotalUnreadCount();
            Log.d(TAG, "设置全部已读2");
        }
    }

    private void getTotalUnreadCount() {
    }

    //设置全部已读
    private void setAllMessageRead() {
        // The Handler attaches to the calling thread's looper, so the request is posted on that
        // thread three seconds after the fragment first becomes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpClient.setAllMessageRead(new SimpleCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> o) {
                        // Resets to page 1 with refresh set to true, so the list is replaced
                        // rather than appended to once everything is marked read.
                        page = 1;
                        requestData(true);
                        setAllMessageListRead();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
            }
        }, 3000);
    }

    private void setAllMessageListRead() {
        // The callback can arrive after the fragment has left its activity, and the message centre
        // hosts it outside the main screen: in both cases there is no badge here to update.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity) getActivity()).checkUnreadMessage();
    }

    private int page = 1;
    private List<SystemMessageListResultBean.DataBean> list = new ArrayList<>();

    /**
     * refresh set to true replaces the list with the current page, and false appends the page to
     * it; page is read when the request is sent.
     */
    private void requestData(boolean refresh) {
        HttpClient.getMessageList(getNetTag(), page, new SimpleCallBack<SystemMessageListResultBean>() {

            @Override
            public void onError(ApiException e) {
                ALog.v("消息列表", e.getMessage());
                // Only load-more rolls page back, because a refresh always requests page 1.
                if (!refresh) {
                    page--;
                }
                // Whichever indicator is running is stopped; if no refresh is running, the call
                // came from load-more.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(SystemMessageListResultBean systemMessageListResultBean) {
                if (refresh) {
                    // Clearing only on success keeps the old rows on screen when a refresh fails.
                    list.clear();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (systemMessageListResultBean.getData() != null) {
                    list.addAll(systemMessageListResultBean.getData());
                }

                // For example, with last_page 3, loading page 3 turns load-more off, and a later
                // refresh to page 1 turns it back on.
                if (page >= systemMessageListResultBean.getLast_page()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class MessageAdapter extends BaseQuickAdapter<SystemMessageListResultBean.DataBean, BaseViewHolder> {

        public MessageAdapter() {
            // Binds the adapter to the fragment's own list, so updates made by requestData show up
            // after notifyDataSetChanged.
            super(R.layout.item_message_center, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMessageListResultBean.DataBean item) {
            helper.setText(R.id.tv_time, item.getCreate_time());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_detail, item.getContent());
        }
    }


}
