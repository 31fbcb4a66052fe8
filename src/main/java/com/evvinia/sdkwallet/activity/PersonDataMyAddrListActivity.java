/*
 * Lists the signed-in user's shipping addresses and lets the user open the form to add or edit
 * one, or delete one after a confirmation dialog. The list is fetched again in every onResume, so
 * returning from PersonDataAddAddressActivity shows the saved change, and again after each
 * successful delete. Each reply replaces the contents of addrList, which the adapter shares. An
 * empty result swaps the list for an empty view with an animated arrow.
 */
package com.evvinia.sdkwallet.activity;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.AddressAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.ReceiveAddress;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表页面，可以新增，修改，删除
 */
public class PersonDataMyAddrListActivity extends BaseActivity2 implements View.OnClickListener, AddressAdapter.OnItemClickListener2, ActionCallback {

    private Button newAddrButton; //新增按钮
    private RecyclerView addrRecyclerView; //地址列表
    private AddressAdapter addrAdapter;
    private LinearLayout emptyView; //空白信息页

    private ImageView arrowIcon;
    private AnimationDrawable arrowAnimation;

    /**
     * 页数和每页的个数
     */
    private long pageNo = 1L;
    /**
     * Only the first page of 20 is ever requested, and the 20-address limit in onClick matches
     * this page size.
     */
    private long pageSize = 20L;
    /**
     * Shared with AddressAdapter; item clicks index into it by adapter position.
     */
    private List<ReceiveAddress> addrList = new ArrayList<ReceiveAddress>();

    private void queryAddrs() {
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.userId);
        // The page number goes out under the key "pageNm", and both numbers are sent as decimal
        // strings.
        params.put("pageNm", ("" + this.pageNo));
        params.put("pageSize", ("" + this.pageSize));

        WalletApi.queryAddress(mActivity, params, new ActionResponseHandler(this, "doQueryMyShippingAddrs"));
    }

    /**
     * Deletes by address id. The success reply triggers a fresh queryAddrs instead of removing the
     * row locally.
     */
    private void deleteAddr(ReceiveAddress addr) {
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.userId);
        params.put("id", addr.getAddressId());

        WalletApi.deleteAddress(mActivity, params, new ActionResponseHandler(this, "doDeleteShippingAddress"));
    }

    @Override
    public void onItemClick(View view, final int position) {
        int id = view.getId();
        // Both the icon and the button of a row open the form in edit mode with that row's
        // address.
        if (id == R.id.iv_modify || id == R.id.btn_modify) {
            PersonDataAddAddressActivity.start(mActivity, addrList.get(position));
        } else if (id == R.id.iv_delete || id == R.id.btn_delete) {
            new DialogHelper(mActivity)
                    .showDoubleDialog("确认删除该地址吗？", "取消", "确认", new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {
                        }

                        @Override
                        public void onRightBtnListener() {
                            // position was fixed when the row was clicked, so it indexes whatever
                            // addrList holds at the moment confirm is pressed.
                            deleteAddr(addrList.get(position));
                        }
                    });
        }
    }


    @Override
    public void init() {
        getTitlebarView().setTitle("我的地址");
        emptyView = (LinearLayout) findViewById(R.id.ll_no_addrs);
        addrRecyclerView = (RecyclerView) findViewById(R.id.rlv_addrs);
        newAddrButton = (Button) findViewById(R.id.btn_new_addr);
        newAddrButton.setOnClickListener(this);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        arrowIcon.setBackgroundResource(R.drawable.arrow_down);
        arrowAnimation = (AnimationDrawable) arrowIcon.getDrawable();

        addrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addrRecyclerView.setHasFixedSize(true);
        addrRecyclerView.setItemAnimator(new DefaultItemAnimator());
        addrRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL));
        // The adapter is given addrList itself, so onActionCompleted refills that same list and
        // calls notifyDataSetChanged instead of passing a new list.
        addrAdapter = new AddressAdapter(mActivity, addrList);
        addrAdapter.setOnItemClickListener(this);
        addrRecyclerView.setAdapter(addrAdapter);

    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("doQueryMyShippingAddrs".equals(action)) {
            response.getLong("total");
            JsonArray array = response.getJsonArray("dataList");
            // The list is cleared first, so a reply without dataList leaves it empty and shows the
            // empty view.
            addrList.clear();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ReceiveAddress addr = new ReceiveAddress(array.getObject(i));
                    addrList.add(addr);
                }
            }
            addrAdapter.notifyDataSetChanged();
            if (addrList.size() == 0) {
                addrRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // The arrow animation runs only while the empty view is visible and is stopped
                // once addresses appear.
                arrowAnimation.start();
            } else {
                addrRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (arrowAnimation.isRunning()) arrowAnimation.stop();
            }


        } else if ("doDeleteShippingAddress".equals(action)) {
            queryAddrs();
        }

    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_new_addr) {
            // A new address is refused once 20 are loaded; the count comes from the last query
            // reply.
            if (addrList.size() >= 20) {
                DialogHelper.showMessage(mActivity, "最多添加20条地址");
            } else {
                PersonDataAddAddressActivity.start(mActivity, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the arrow animation if it is still running when the screen is destroyed.
        if (arrowAnimation.isRunning()) arrowAnimation.stop();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, after super.onResume.
        this.queryAddrs();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_account_my_address, FLAG_TITLE_LINEARLAYOUT);
    }

}
