/*
 * Lets the user tick which goods of an order to return, then passes them on to
 * OrderRefundActivity. The products come from the products extra and stay in one list for the
 * screen's life. Ticks are kept apart from the list as a set of positions: item clicks toggle
 * them, and the adapter reads them when it binds each checkbox. next turns the positions back into
 * products in list order, refuses to continue when nothing is ticked, and starts the refund form
 * with the chosen goods and the order_no extra.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.OrderDetailsModel;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择退货商品：勾选订单里要退的商品，再去填写退货原因
 */
public class SelectRefundGoodsActivity extends BaseActivity {

    private List<OrderDetailsModel.ProductsBean> products = new ArrayList<>();
    /**
     * Holds positions into products, not the products themselves; this stays correct only because
     * the list never changes after initData.
     */
    private Set<Integer> checked = new HashSet<>();
    private Adapter adapter;
    private String orderNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_refund_goods;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        // A missing extra leaves products empty, so the list shows nothing and next always stops
        // at the toast.
        List<OrderDetailsModel.ProductsBean> list = (List<OrderDetailsModel.ProductsBean>) getIntent().getSerializableExtra("products");
        if (list != null) {
            products.addAll(list);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("选择退货商品").showTopBar();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(products);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // Set.remove returns false when the position was not ticked, so one click unticks and
            // the next ticks again. notifyItemChanged rebinds only that row, so convert redraws
            // its checkbox.
            if (!checked.remove(position)) {
                checked.add(position);
            }
            adapter.notifyItemChanged(position);
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    private void next() {
        ArrayList<OrderDetailsModel.ProductsBean> choose = new ArrayList<>();
        // Walking products by index, rather than iterating the set, keeps the chosen goods in list
        // order: with three products and ticks {2, 0}, choose is [product 0, product 2].
        for (int i = 0; i < products.size(); i++) {
            if (checked.contains(i)) {
                choose.add(products.get(i));
            }
        }
        if (choose.isEmpty()) {
            showToasty("请选择退货商品");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("order_no", orderNo);
        // The selected goods go under chooseProduct, next to the order number under order_no.
        intent.putExtra("chooseProduct", choose);
        startActivity(OrderRefundActivity.class, intent);
    }

    private class Adapter extends BaseQuickAdapter<OrderDetailsModel.ProductsBean, BaseViewHolder> {

        Adapter() {
            super(R.layout.item_select_refund_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsModel.ProductsBean item) {
            // The tick is read from checked on every bind, so a recycled row never keeps a tick
            // that belongs to another product.
            helper.setChecked(R.id.checkBox, checked.contains(helper.getAdapterPosition()));
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            helper.setText(R.id.tv_num, "x" + item.getNum());
        }
    }
}
