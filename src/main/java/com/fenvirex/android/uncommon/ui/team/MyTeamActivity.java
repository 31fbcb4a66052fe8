/*
 * Shows the current user's team members in a paged list with pull-to-refresh, load-more and a
 * member-level filter dropdown. initData loads the level options into filterList, which the popup
 * is built on. initListener creates the list adapter and starts the first refresh. Every list
 * request sends mPage and mSelectLevelId, which refresh, load-more and the filter choice each set
 * before calling requestData. Tapping a member fetches that member's counts into a dialog. The
 * join button loads the user's profile and opens the QR code screen with it.
 */
package com.fenvirex.android.uncommon.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.PuserInfoDialog;
import com.fenvirex.android.uncommon.model.BaseTeamRes;
import com.fenvirex.android.uncommon.model.MyTeamBean;
import com.fenvirex.android.uncommon.model.TeamCountBean;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.userinfo.MyQrCodeActivity;
import com.fenvirex.android.uncommon.ui.team.popwindow.FilterMemberLevelPopWindow;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity {
    private static final String TAG = "MyTeamActivity";
    @BindView(R.id.rv_my_team_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_my_team_level)
    TextView tvLevel;
    @BindView(R.id.refreshLayout_my_team)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_filter)
    LinearLayout llFilter;


    @BindView(R.id.btn_team_join)
    Button btnJoin;


    /**
     * Created lazily on first use and kept afterwards, so its click handler always reads the same
     * filterList instance.
     */
    private FilterMemberLevelPopWindow filterMemberLevelPopWindow;

    private MyTeamAdapter mAdapter;

    /**
     * 1-based page number. Load-more increments it before requesting, and a refresh or filter
     * change sets it back to 1.
     */
    private int mPage = 1;
    private List<MemberLevelBean> filterList = new ArrayList<>();
    private int mSelectLevelId = -1;//等级筛选id ： -1 代表全部，  0 代表普通会员  其他代表id的等级

    @Override
    protected int getLayout() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        getTopBar().title("我的团队");
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMyInfo();
            }
        });

    }

    /**
     * With show=false the popup is dismissed only if it is visible. If it was never built, it is
     * still created here first.
     */
    private void showFilterPopWindow(boolean show) {
        if (filterMemberLevelPopWindow == null) {
            filterMemberLevelPopWindow = new FilterMemberLevelPopWindow(this, filterList, new FilterMemberLevelPopWindow.FilterMemberLevelPopWindowListener() {
                @Override
                public void onItemClick(int position) {
                    filterMemberLevelPopWindow.dismiss();
                    // position indexes filterList directly. Item 0 is the local "all" entry (id
                    // -1) and item 1 the ordinary-member entry (id 0), and the list then reloads
                    // from page 1 with that filter.
                    mSelectLevelId = filterList.get(position).getId();
                    requestData(true);
                }
            });
        }
        if (show) {
            filterMemberLevelPopWindow.showAsDropDown(llFilter);
        } else if (filterMemberLevelPopWindow.isShowing()) {
            filterMemberLevelPopWindow.dismiss();
        }
    }

    @Override
    protected void initData() {
        requestTeamLevelList();
    }

    private void requestTeamLevelList() {
        // On error nothing is added, so filterList keeps its earlier contents, which are empty
        // before the first success.
        HttpClient.requestTeamLevelList(getNetTag(), new SimpleCallBack<List<MemberLevelBean>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<MemberLevelBean> levelBeans) {
                // Cleared first so a repeated successful call does not duplicate entries.
                filterList.clear();

                // A null server list counts as empty, which leaves only the two fixed entries.
                levelBeans = levelBeans == null ? new ArrayList<MemberLevelBean>() : levelBeans;
                // Two local entries are put ahead of the server levels, with ids matching
                // mSelectLevelId's meaning, and "all" is pre-checked. For example, 3 server levels
                // give a 5-item list.
                MemberLevelBean memberLevelBean = new MemberLevelBean();
                {
                    memberLevelBean.setId(-1);
                    memberLevelBean.setName("全部");
                    memberLevelBean.setChecked(true);
                    filterList.add(memberLevelBean);
                }
                {
                    memberLevelBean = new MemberLevelBean();
                    memberLevelBean.setId(0);
                    memberLevelBean.setName("普通会员");
                    memberLevelBean.setChecked(false);
                    filterList.add(memberLevelBean);
                }
                filterList.addAll(levelBeans);

            }
        });
    }

    private void requestTeamCount(int user_id) {
        HttpClient.requestTeamCount(getNetTag(), user_id, new SimpleCallBack<TeamCountBean>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(TeamCountBean teamCountBean) {
                // A null body shows no dialog.
                if (teamCountBean == null) return;
                PuserInfoDialog puserInfoDialog = new PuserInfoDialog(MyTeamActivity.this, teamCountBean);
                puserInfoDialog.show();
            }
        });
    }

    private void requestData(final boolean isRefresh) {
        Log.d(TAG, "mSelectLevelId:" + mSelectLevelId);
        // A refresh restarts at page 1 and re-enables load-more, undoing the disable applied after
        // the last page loaded.
        if (isRefresh) {
            refreshLayout.setEnableLoadMore(true);
            mPage = 1;
        }
        HttpClient.requestTeamUserList(getNetTag(), mPage, AppData.getUserId(), mSelectLevelId, new SimpleCallBack<BaseTeamRes>() {

            @Override
            public void onError(ApiException e) {
                // Each path ends the indicator that started the request. Otherwise the refresh or
                // load-more spinner would keep running.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    mPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseTeamRes baseTeamRes) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The indicators are finished before this null check, so a null body still stops
                // the spinner.
                if (baseTeamRes == null) return;
                if (baseTeamRes.getData() != null) {
                    // A refresh replaces the list, while load-more appends the new page to the
                    // rows already shown.
                    if (isRefresh) {
                        mAdapter.setNewData(baseTeamRes.getData());
                    } else {
                        mAdapter.addData(baseTeamRes.getData());
                    }
                }
                // Example: with last_page 3, load-more is turned off once page 3 has loaded. Note
                // that on a load-more error the increment made by onLoadMore is rolled back in
                // onError.
                if (mPage >= baseTeamRes.getLast_page()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The join button shows only when viewing all levels and the loaded list is empty.
                // Any specific level filter hides it, even when that filter returns no members.
                if (mSelectLevelId == -1) {
                    if (mAdapter.getData().size() == 0) {
                        btnJoin.setVisibility(View.VISIBLE);
                    } else {
                        btnJoin.setVisibility(View.GONE);
                    }
                } else {
                    btnJoin.setVisibility(View.GONE);
                }
            }

        });
    }


    @Override
    protected void initListener() {
        // requestData uses mAdapter, so the adapter must exist before autoRefresh below triggers
        // the first load.
        mAdapter = new MyTeamAdapter();
        mAdapter.setFooterView(AppUtils.getFooterView(this, recyclerView));
        // The empty layout is inflated into the RecyclerView's parent and is shown while the
        // adapter holds no rows.
        mAdapter.setEmptyView(R.layout.empty_team_layout, (ViewGroup) recyclerView.getParent());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyTeamBean myTeamBean = mAdapter.getData().get(position);
                // The member's id is sent to fetch team counts, and the result opens a dialog in
                // requestTeamCount.
                requestTeamCount(myTeamBean.getId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        tvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the level label toggles the popup: the first tap creates and shows it,
                // and later taps show or hide it depending on whether it is showing.
                if (filterMemberLevelPopWindow == null) {
                    showFilterPopWindow(true);
                } else {
                    showFilterPopWindow(!filterMemberLevelPopWindow.isShowing());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // requestData(true) also resets the page, so this assignment and the one inside it
                // agree.
                mPage = 1;
                requestData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                requestData(false);
            }
        });
        // Triggers the refresh listener above, which loads page 1 with the current filter.
        refreshLayout.autoRefresh();
    }

    private void requestMyInfo() {
        //获取推广二维码
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(getActivity()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

            }

            @Override
            public void onNext(UserInfoModel model) {
                // Passes username, head image and QR code as extras, and the BaseActivity helper
                // starts MyQrCodeActivity with them.
                Intent intent = new Intent();
                intent.putExtra("nickname", model.getUsername());
                intent.putExtra("headimg", model.getHead_img());
                intent.putExtra("qrcode", model.getApp_qrcode());
                startActivity(MyQrCodeActivity.class,intent);
            }
        });
    }

}
