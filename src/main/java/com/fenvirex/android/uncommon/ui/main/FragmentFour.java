/*
 * Shows the shopping cart as groups of items that can be ticked, keeps a running price and tax
 * total for the ticked items, and starts deletion or checkout from them. All cart data lives in
 * goodList, and the adapter is handed that same instance. requestGoodsList refills goodList in
 * place and then notifies the adapter. Every server change (delete, quantity, spec) ends by
 * calling requestGoodsList again. initView must run before initListener, because it creates the
 * adapter that initListener wires up. onResume and setUserVisibleHint share count and isInit so
 * that the first load waits until the page is actually visible.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.dialog.SelectWayDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.order.ConfirmOrderActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.search.SearchActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.ShoppingCarActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.adapter.ShoppingCarAdapter;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsDetailsBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleRequestBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListParentBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.UpdateGoodsSizeBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.dialog.InputNumDialog;
import com.fenvirex.android.uncommon.ui.shopping_cart.dialog.SelectSizeDialog;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class FragmentFour extends BaseFragment implements View.OnClickListener
, ShoppingCarAdapter.OnChildClickListener,ShoppingCarAdapter.OnChildCheckChangedListener, SelectWayDialog.OnSelectListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.checkBox_all)
    CheckBox checkBoxAll;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_tax)
    TextView tvTax;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_settle)
    TextView tvSettle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_clearing)
    RelativeLayout rlClearing;
    /**
     * Counts visible-triggered loads; while it is 1, onResume defers the first refresh to
     * setUserVisibleHint instead of refreshing itself.
     */
    private int count = 1;
    /**
     * Set by onResume on the first resume; setUserVisibleHint consumes it once to trigger the
     * deferred refresh and then clears it.
     */
    private boolean isInit = false;

    /**
     * Parent groups, each holding child items with a checked flag; the adapter reads this exact
     * list, so it is cleared and refilled rather than replaced.
     */
    private List<ShoppingCarListParentBean> goodList = new ArrayList<>();
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * True when the fragment was opened with the "reback" argument; it shows the back button,
     * changes the settle source value and makes every resume refresh.
     */
    private boolean isShowBack;
    /**
     * Ticked items with trade type 1, rebuilt on each settle and read later by onSelect.
     */
    private List<ShoppingCarListBean> normalList = new ArrayList<>();
    /**
     * Ticked items with trade type 2, filled alongside normalList.
     */
    private List<ShoppingCarListBean> bondList = new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.fragment_four;
    }


    /**
     * Only acts when onResume has left isInit set, so the sequence is: first resume with count 1
     * sets isInit, then becoming visible refreshes, moves count to 2 and clears isInit. After
     * that, onResume refreshes directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ALog.json("是否对用户可见" + isVisibleToUser);
        if (isInit) {
            if(isVisibleToUser){
                refreshLayout.autoRefresh();
                count++;
                isInit = false;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(getArguments() != null){
            isShowBack = getArguments().getBoolean("reback", false);
            if(isShowBack){
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShoppingCarActivity)getActivity()).finish();
                    }
                });
                imgBack.setVisibility(View.VISIBLE);
            }
        }
        // White accent so the pull-to-refresh header text stands out against the header
        // background.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setAccentColor(Color.WHITE));
        // Shown by the adapter whenever goodList is empty; its button opens the search screen
        // through onClick.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_shoppingcar, null);
        TextView btnClick = emptyView.findViewById(R.id.btn_empty);
        btnClick.setOnClickListener(this);
        // The bottom price and settle bar starts hidden and only appears once requestGoodsList
        // finds at least one group.
        rlClearing.setVisibility(View.GONE);
        shoppingCarAdapter = new ShoppingCarAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A zero change duration stops rows from flashing when a single group is refreshed after a
        // checkbox tap.
        recyclerView.getItemAnimator().setChangeDuration(0);
        shoppingCarAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(shoppingCarAdapter);
        // Passes goodList itself, which is why every later update mutates this list instead of
        // assigning a new one.
        shoppingCarAdapter.setNewData(goodList);
    }

    @Override
    protected void initListener() {
        shoppingCarAdapter.setClickListener(this);
        shoppingCarAdapter.setCheckChangedListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestGoodsList();
            }
        });
    }

    @OnClick({R.id.tv_edit, R.id.checkBox_all, R.id.tv_settle, R.id.tv_delete})
    public void onViewClicked(View view){
        switch (view.getId()){
            // Copies the select-all box's new state onto every child in every group, then redraws
            // and recomputes totals.
            case R.id.checkBox_all:
                for (ShoppingCarListParentBean parentBean : goodList){
                    List<ShoppingCarListBean> children = parentBean.getData();
                    for (ShoppingCarListBean bean : children){
                        bean.setChecked(checkBoxAll.isChecked());
                    }
                }
                shoppingCarAdapter.notifyDataSetChanged();
                updateBottom();
                break;
            // Toggles edit mode by reading the current label: in "编辑" mode the price and settle
            // controls are visible, and in "完成" mode only delete is visible. onBackPressedSupport
            // reverses the same switch.
            case R.id.tv_edit:
                String status = tvEdit.getText().toString().trim();
                switch (status){
                    case "编辑":
                        tvEdit.setText("完成");
                        llPrice.setVisibility(View.GONE);
                        tvSettle.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        break;
                    case "完成":
                        tvEdit.setText("编辑");
                        llPrice.setVisibility(View.VISIBLE);
                        tvSettle.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.tv_delete:
                deleteGoods();
                break;
            // The value recorded in AppData depends only on whether the cart was opened with a
            // back button; it is set before settle so the checkout flow can read it.
            case R.id.tv_settle:
                if(isShowBack){
                    AppData.setWhere("7");
                }else{
                    AppData.setWhere("2");
                }

                settle();
                break;
        }

    }

    /**
     * Requires at least one ticked item and a bound superior; otherwise it sends the user to the
     * binding flow and stops. Ticked items are then split by trade type. If both types are
     * present, SelectWayDialog makes the user pick one group, and onSelect settles it. Otherwise
     * every ticked item is settled at once, including any whose trade type is neither 1 nor 2.
     */
    private void settle() {
        if(getCheckedList().size() <= 0){
            showToasty("请选择商品");
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (!AppData.isBindSuperior()) {
            activity.goBindUp(2);
            return;
        }
        normalList.clear();
        bondList.clear();
        for(ShoppingCarListBean bean : getCheckedList()){
            if(1 == bean.getTrade_type()){
                normalList.add(bean);
            }
            if(2 == bean.getTrade_type()){
                bondList.add(bean);
            }
        }
        if(normalList.size() > 0 && bondList.size() > 0){
            new SelectWayDialog(_mActivity, this).show();
        }else{
            comfirmOrderSettle(getCheckedList());
        }
    }

    /**
     * Sends the ticked item ids as one comma-joined string, then reloads the cart on success.
     */
    private void deleteGoods() {
        if(getCheckedList().size() <= 0){
            showToasty("请选择商品");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for(ShoppingCarListBean bean : getCheckedList()){
            ids.append(bean.getId()).append(",");
        }
        // The earlier size check guarantees at least one id, so trimming the last character always
        // removes a trailing comma: ids 3 and 7 build "3,7," and send "3,7".
        String str = ids.toString();
        HttpClient.deleteShoppingCar(str.substring(0, str.length() -1), new ProgressSubscriber<List<Object>>(getActivity()){

            @Override
            public void onNext(List<Object> result) {
                super.onNext(result);
                requestGoodsList();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.v("删除购物车中商品：", e.getMessage());
            }
        });
    }


    /**
     * Called when a single item's checkbox changes; pos is the group index and childPos is the
     * index within that group.
     */
    @Override
    public void onChildClick(boolean checked, int childPos, int pos) {
        goodList.get(pos).getData().get(childPos).setChecked(checked);
        // Only the owning group row is redrawn, because the child belongs to that row's view.
        shoppingCarAdapter.notifyItemChanged(pos);
        updateBottom();


        // Select-all stays ticked only if no child anywhere is unticked; one unticked child
        // unticks it.
        boolean childAllChecked = true;
        for(ShoppingCarListParentBean parentBean : goodList){
            for(ShoppingCarListBean childBean : parentBean.getData()){
                if(!childBean.isChecked()){
                    childAllChecked = false;
                    checkBoxAll.setChecked(false);
                    break;
                }
            }
        }
        if(childAllChecked){
            checkBoxAll.setChecked(true);
        }

    }

    /**
     * Ticks or unticks every child of one group. Empty groups are ignored, so they never change
     * totals or select-all.
     */
    @Override
    public void onParentCheckChanged(boolean checked, int pos) {
        List<ShoppingCarListBean> children = goodList.get(pos).getData();
        if(CollectionUtils.isEmpty(children)){
            return;
        }
        for(ShoppingCarListBean bean : children){
            bean.setChecked(checked);
        }
        updateBottom();
        boolean childAllChecked = true;
        for(ShoppingCarListParentBean parentBean : goodList){
            for(ShoppingCarListBean childBean : parentBean.getData()){
                if(!childBean.isChecked()){
                    childAllChecked = false;
                    checkBoxAll.setChecked(false);
                    break;
                }
            }
        }
        if(childAllChecked){
            checkBoxAll.setChecked(true);
        }

    }

    /**
     * Flattens all groups into one list of ticked children in display order; it is rebuilt on each
     * call, so it always reflects the current ticks.
     */
    private List<ShoppingCarListBean> getCheckedList(){
        List<ShoppingCarListBean> list = new ArrayList<>();
        if(goodList.size() <= 0){
            return list;
        }
        for(ShoppingCarListParentBean parentBean : goodList){
            for(ShoppingCarListBean childBean : parentBean.getData()){
                if(childBean.isChecked()){
                    list.add(childBean);
                }
            }
        }
        return list;
    }

    /**
     * While editing, back only leaves edit mode and consumes the press. Otherwise it falls through
     * to the default back handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(tvEdit.getText().toString().equals("完成")){
             tvEdit.setText("编辑");
            llPrice.setVisibility(View.VISIBLE);
            tvSettle.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            return true;
        }

        return super.onBackPressedSupport();
    }

    /**
     * Handles taps on the controls inside an item row. Quantity changes go to the server and are
     * shown only after the cart reloads.
     */
    @Override
    public void onChildClick(View view, int childPos, int pos) {
        if(goodList.get(pos) == null){
            return;
        }
        if(CollectionUtils.isEmpty(goodList.get(pos).getData())){
            return;
        }
        ShoppingCarListBean bean = goodList.get(pos).getData().get(childPos);
        switch (view.getId()){
            case R.id.img_add:
                updateGoodsNum(pos, childPos,bean.getNum() + 1);
                break;
            case R.id.img_sub:
                // The minus button never asks for less than 1; at quantity 1 it just shows a
                // toast.
                if(bean.getNum() > 1){
                    updateGoodsNum(pos, childPos,bean.getNum() - 1);
                }else{
                    showToasty("不能再减了哦~");
                }
                break;
            case R.id.ll_content:
                Intent intent = new Intent();
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(bean.getGoods_id()));
                startActivity(GoodsDetailActivity.class, intent);
                break;
            case R.id.tv_num:
                // The typed quantity is sent as entered, without the lower bound the minus button
                // applies.
                new InputNumDialog(getActivity(), new InputNumDialog.OnSureListener() {
                    @Override
                    public void onInput(int input) {
                        updateGoodsNum(pos, childPos, input);
                    }
                }).show();
                break;
            case R.id.tv_size:
                //修改商品规格
                requestGoodsDetail(pos, childPos);
                break;
        }
    }

    /**
     * First step of a spec change: fetch the goods' available products, then let the user pick one
     * in showSelectSizeDialog, which calls updateGoodsSize, which reloads the cart.
     */
    private void requestGoodsDetail(int pos, int childPos) {
        HttpClient.getGoodsDetails(goodList.get(pos).getData().get(childPos).getGoods_id(), new ProgressSubscriber<GoodsDetailsBean>(getActivity()){

            @Override
            public void onNext(GoodsDetailsBean goodsDetailsBean) {
                showSelectSizeDialog(pos, childPos, goodsDetailsBean.getProducts());
            }
        });
    }

    private void showSelectSizeDialog(int pos, int childPos, List<GoodsDetailsBean.ProductsBean> products) {
        ShoppingCarListBean bean = goodList.get(pos).getData().get(childPos);
        // A goods item with no product list has no spec to switch to, so no dialog opens.
        if(products == null || products.size() <= 0){
            showToasty("无规格可选择");
            return;
        }
        new SelectSizeDialog(getActivity(), bean, products, new SelectSizeDialog.onSureClickListener() {
            @Override
            public void onClick(int which) {
                // which indexes the products list that was passed to the dialog.
                updateGoodsSize(pos, childPos, products.get(which));
            }
        }).show();
    }

    private void updateGoodsSize(int pos, int childPos, GoodsDetailsBean.ProductsBean productsBean) {
        HttpClient.updateShoppingCarSize(goodList.get(pos).getData().get(childPos).getId(),
                productsBean.getId(), productsBean.getGoods_id(), new ProgressSubscriber<UpdateGoodsSizeBean>(getActivity()){

                    @Override
                    public void onNext(UpdateGoodsSizeBean updateGoodsSizeBean) {
                        requestGoodsList();
                    }
                });
    }

    /**
     * Sends the cart line id, the new quantity and its product id, with a loading dialog while the
     * request runs. Success reloads the whole cart, so the row shows the server's value rather
     * than a local guess.
     */
    private void updateGoodsNum(int pos, int childPos, int num) {
        HttpClient.updateShoppingCarNum(goodList.get(pos).getData().get(childPos).getId(),
                num, goodList.get(pos).getData().get(childPos).getProduct_id(), new ProgressSubscriber<String>(getActivity(), getLoadingDialog()){

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ALog.v("更新商品数量接口：", e.getMessage());
                    }

                    @Override
                    public void onNext(String o) {
                        requestGoodsList();
                    }
                });
    }

    /**
     * With the back button shown, every resume reloads. Otherwise the first resume (count 1) only
     * sets isInit and leaves the load to setUserVisibleHint; later resumes reload directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isShowBack){
            refreshLayout.autoRefresh();
            return;
        }
        if(count == 1){
            isInit = true;
        }else{
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The single path by which the cart is loaded. It ends the pull-to-refresh animation on both
     * success and error, so the header never stays spinning.
     */
    private void requestGoodsList() {
        HttpClient.getShoppingCarList(new ProgressSubscriber<List<ShoppingCarListParentBean>>(getActivity()){

            @Override
            public void onNext(List<ShoppingCarListParentBean> goods) {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                // Cleared before adding so a null response leaves an empty cart, which shows the
                // empty view and hides the bottom bar.
                goodList.clear();
                if(goods != null){
                    goodList.addAll(goods);
                }
                // Select-all is reset after each reload, and updateBottom then totals whatever the
                // new data marks as checked.
                checkBoxAll.setText("全选");
                checkBoxAll.setChecked(false);
                shoppingCarAdapter.notifyDataSetChanged();
                updateBottom();

                rlClearing.setVisibility(goodList.size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.v("购物车列表：", e.getMessage());
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Sums only ticked children. Price is sell price × quantity, and tax is rate/100 × sell price
     * × quantity, with the rate given as a percentage. Example: price "100.00", rate "9.1",
     * quantity 2 gives 200 and 18.2, and the shown total is 200 plus the tax as returned by
     * AppUtils.doubleTo. Both values arrive as strings and are parsed here.
     */
    private void updateBottom() {
        if(goodList.size() <= 0){
            tvTax.setText("税额:￥0.00");
            tvAllPrice.setText("￥0.00");
            return;
        }
        double price = 0;//总金额
        double tax = 0;//总税金
        for(ShoppingCarListParentBean parentBean : goodList){
            List<ShoppingCarListBean> child = parentBean.getData();
            if(child == null || child.size() <= 0){
                continue;
            }
            for(ShoppingCarListBean childBean : child){
                if(childBean.isChecked()) {
                    double sellPrice = Double.parseDouble(childBean.getSell_price());
                    double taxRate = Double.parseDouble(childBean.getComprehensive_rate());

                    double num = childBean.getNum();
                    price += sellPrice * num;
                    tax += taxRate / 100 * sellPrice * num;
                }
            }

        }
        price += AppUtils.doubleTo(tax);
        tvAllPrice.setText("￥" + AppUtils.doubleToString(price+""));
        tvTax.setText("税额: ￥" + AppUtils.doubleToString(tax+""));
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_empty){
            startActivity(SearchActivity.class);
        }
    }

    /**
     * Position 1 settles the trade-type-1 items; any other choice settles the trade-type-2 items.
     */
    @Override
    public void onSelect(int position) {
        if(position == 1){
            comfirmOrderSettle(normalList);
        }else{
            comfirmOrderSettle(bondList);
        }
    }

    /**
     * Turns each cart line into a request bean with product, goods, line id and quantity, and
     * sends them as one JSON array. Only on success does it open the order confirmation screen.
     * That screen receives the same beans serialized again, with type "1".
     */
    public void comfirmOrderSettle(List<ShoppingCarListBean> request) {
        List<SettleRequestBean> requstBeans = new ArrayList<>();
        for (ShoppingCarListBean good_item : request) {
            SettleRequestBean requstBean = new SettleRequestBean();
            requstBean.setProduct_id(good_item.getProduct_id());
            requstBean.setNum(good_item.getNum());
            requstBean.setGoods_id(good_item.getGoods_id());
            requstBean.setId(good_item.getId());
            requstBeans.add(requstBean);
        }
        String productJson = GsonUtils.toString(requstBeans);
        HttpClient.confirmOrderSettle(productJson, new ProgressSubscriber<SettleResultBean>(getActivity(), getLoadingDialog()){
            @Override
            public void onNext(SettleResultBean settleResultBean) {
                Intent intent = new Intent();
                intent.putExtra("productJson", GsonUtils.toString(requstBeans));
                intent.putExtra("type", "1");
                startActivity(ConfirmOrderActivity.class, intent);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }
}
