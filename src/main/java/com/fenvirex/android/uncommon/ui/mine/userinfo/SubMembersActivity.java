/*
 * Lists the user's lower-level members in pages from the server, filtered by a level picked from a
 * drop-down, with pull-to-refresh and load-more. The page counter and levelId are shared by the
 * refresh listener, the level popup and getList: a refresh or a new level choice restarts at page
 * 1 and replaces the rows, while load-more appends the next page. Level choices come from a
 * separate request started in initView, and the buy-card button opens a dialog given the
 * level_name extra.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.BuyCardDialog;
import com.fenvirex.android.uncommon.dialog.LevelListPopWindow;
import com.fenvirex.android.uncommon.model.LevelModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.adapter.SubMemberAdapter;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.MemberResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SubMembersActivity extends BaseActivity {


    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.linear_level)
    LinearLayout linearLevel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.btn_buyCard)
    Button btnBuyCard;

    private SubMemberAdapter adapter;
    /**
     * Backing list handed to the adapter; getList mutates it in place and then calls
     * notifyDataSetChanged, so this instance must not be replaced.
     */
    private List<MemberResultBean.ListBean.DataBean> list = new ArrayList<>();

    private LevelListPopWindow dropPopWindow;
    /**
     * Filled by getLevelList; the popup is constructed with this same list object and its callback
     * indexes into it by position.
     */
    private List<LevelModel> levelModelList = new ArrayList<>();
    private String level_name;
    /**
     * Sent as the level filter on every member request; stays empty until a level is picked.
     */
    private String levelId = "";

    private int current = 1;

    @Override
    protected void initListener() {

        // The chained autoRefresh starts the first load through onRefresh right after the listener
        // is installed.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // current is raised before the request and rolled back on error, so a
                // failed load-more asks for that page again on the next try.
                current++;
                getList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                current = 1;
                getList(true);
            }
        }).autoRefresh();

    }

    @Override
    protected void initData() {
        adapter = new SubMemberAdapter(list);
        adapter.setEmptyView(R.layout.layout_empty_member, smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
    }

    @OnClick({R.id.btn_buyCard, R.id.linear_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buyCard:
                AppData.setWhere("5");
                BuyCardDialog buyCardDialog = new BuyCardDialog(this, level_name);
                buyCardDialog.show();

                break;
            case R.id.linear_level:

                showDialog();
                break;
        }
    }

    public void showDialog() {

        // The popup is built once, on the first click, and reused; later clicks toggle it between
        // shown and dismissed.
        if (dropPopWindow == null) {
            dropPopWindow = new LevelListPopWindow(this, levelModelList, new LevelListPopWindow.OnClickListener() {
                @Override
                public void onChecked(int position) {
                    tvLevel.setText(levelModelList.get(position).getName());
                    // Example: picking the prepended entry sets levelId to "0", unlike the initial
                    // empty string; autoRefresh then reloads from page 1 with the new filter.
                    levelId = String.valueOf(levelModelList.get(position).getId());
                    smartRefresh.autoRefresh();
                }
            });
        }
        if (!dropPopWindow.isShowing()) {
            dropPopWindow.showAsDropDown(linearLevel);
        } else {
            dropPopWindow.dismiss();
        }
    }


    private void getList(boolean isRefresh) {

        HttpClient.nextLevelUser(getNetTag(), levelId, current + "", new SimpleCallBack<MemberResultBean>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
                // A failed refresh only stops the spinner and keeps the previous rows on screen.
                if (isRefresh) {
                    smartRefresh.finishRefresh();
                } else {
                    current--;
                    smartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(MemberResultBean bean) {
                if (isRefresh) {
                    smartRefresh.finishRefresh();
                    list.clear();
                } else {
                    smartRefresh.finishLoadMore();
                }
                // On refresh the old rows were cleared above, so the list ends up holding just the
                // new first page; on load-more this appends.
                if (bean.getList().getData() != null) list.addAll(bean.getList().getData());


                // Example: with last_page 3, loading page 3 disables load-more; a last_page of 0
                // or 1 disables it after the first page.
                if (current >= bean.getList().getLast_page()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getLevelList() {
        HttpClient.getAllLevel(getNetTag(), new SimpleCallBack<List<LevelModel>>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(List<LevelModel> list) {
                levelModelList.clear();
                // A fixed entry with id 0 is placed first, ahead of the server's levels, and the
                // whole list is rebuilt on each success.
                LevelModel model = new LevelModel();
                model.setName("普通会员");
                model.setId(0);
                levelModelList.add(model);
                levelModelList.addAll(list);

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("下级成员");
        // level_name is only passed on to BuyCardDialog; the member filter itself is driven by
        // levelId.
        level_name = getIntent().getStringExtra("level_name");
        getLevelList();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sub_members;
    }
}
