/*
 * Lists the user's saved addresses and lets the user add, edit, delete or toggle the default. When
 * opened with the selection title, it instead returns the tapped address to the caller. The list
 * field is the adapter's backing data: requestList clears and refills it from the server. Loading
 * always goes through the pull-to-refresh layout, which onResume triggers each time the screen
 * shows, so returning from AddAddressActivity reloads the list.
 */
package com.fenvirex.android.uncommon.ui.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.AddressModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView_address)
    RecyclerView recyclerViewAddress;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Shared with the adapter through setNewData, so clearing and filling it here changes what the
     * rows show. Positions from click callbacks index into it directly.
     */
    private List<AddressModel> list = new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * Taken from the intent and also used as the mode switch. The caller must pass this extra,
     * since the click handlers call equals on it.
     */
    private String title;


    @Override
    protected int getLayout() {
        return R.layout.activity_address_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        getTopBar().title(title);
    }

    @Override
    protected void initData() {
        adapter = new AddressAdapter();
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is inflated against the refresh layout and shown while the list has no
        // entries.
        adapter.setEmptyView(R.layout.layout_empty_addressmanagement, smartRefresh);
        recyclerViewAddress.setAdapter(adapter);
        adapter.setNewData(list);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }
        });
    }

    @OnClick(R.id.btn_addUser)
    public void onViewClicked() {
        startActivity(AddAddressActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh starts the refresh animation and fires the refresh listener, which calls
        // requestList.
        smartRefresh.autoRefresh();
    }

    public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

        public AddressAdapter() {
            super(R.layout.item_address);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressModel item) {
            // Child views are registered for each row so onItemChildClick receives their clicks
            // together with the row position.
            helper.addOnClickListener(R.id.rl_left);
            helper.addOnClickListener(R.id.ll_delete);
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnClickListener(R.id.checkBox);

            // Only an is_default of exactly 1 checks the box and shows the default label; any
            // other value shows the set-as-default label.
            if (item.getIs_default() == 1) {
                helper.setChecked(R.id.checkBox, true);
                helper.setText(R.id.checkBox, "默认地址");
            } else {
                helper.setChecked(R.id.checkBox, false);
                helper.setText(R.id.checkBox, "设为默认");
            }

            helper.setText(R.id.tv_userName, item.getName());
            // Province, city and area names are followed by the detailed address, all joined
            // without separators.
            helper.setText(R.id.tv_address, item.getProvince_name() + item.getCity_name() + item.getArea_name() + item.getAddressInfo());
            helper.setText(R.id.tv_tel, item.getPhone());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_left:
                // A tap on the left part returns the address only in selection mode; otherwise it
                // has no effect.
                if (title.equals("选择收货人")) {
                    Intent intent = new Intent();
                    intent.putExtra("addressBean", list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_delete:
                deleteAddress(position);
                break;
            case R.id.tv_edit:
                Intent intent = new Intent();
                intent.putExtra("bean", list.get(position));
                startActivity(AddAddressActivity.class, intent);
                break;
            case R.id.checkBox:
                dealAddress(position);
        }
    }

    /**
     * On success the refresh indicator stops, the list is replaced (a null body leaves it empty)
     * and all rows are redrawn. On error only the indicator stops, so the old rows remain.
     */
    private void requestList() {
        HttpClient.addressList(getNetTag(), new SimpleCallBack<List<AddressModel>>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
                if (smartRefresh.isRefreshing())
                    smartRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(List<AddressModel> o) {
                if (smartRefresh.isRefreshing())
                    smartRefresh.finishRefresh();
                list.clear();
                if (o != null)
                    list.addAll(o);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Sends the opposite of the current flag: 0 becomes "1", and any other value becomes "0". For
     * example, a default address (1) is sent as "0". The whole list then reloads rather than one
     * row, so every row's flag matches the server.
     */
    private void dealAddress(int position) {
        int isDefault = list.get(position).getIs_default();
        HttpClient.dealAddress(list.get(position).getId() + "", isDefault == 0 ? "1" : "0", new ProgressSubscriber<Object>(this, getDialog()) {
            @Override
            public void onNext(Object obj) {
                requestList();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.v("设置取消默认接口：", e.getMessage());
            }
        });
    }

    /**
     * On success only the row at pos is removed locally, with no reload. adapter.remove also takes
     * it out of list, because both share the same data.
     */
    private void deleteAddress(int pos) {
        HttpClient.deleteAddress(list.get(pos).getId() + "",
                new ProgressSubscriber<Object>(this, getDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ALog.d("接口异常：", e.getMessage());
                    }

                    @Override
                    public void onNext(Object obj) {
                        adapter.remove(pos);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same selection behaviour as the left part of a row: the chosen AddressModel goes back
        // under "addressBean" with RESULT_OK.
        if (title.equals("选择收货人")) {
            Intent intent = new Intent();
            intent.putExtra("addressBean", list.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
