/*
 * Shows a settle result for an order before it is placed, then places it. initData takes the
 * settle result from the intent for "group" and "join_group" orders and requests it from the
 * server for all other orders; fillData then draws the address, the general and bonded goods lists
 * and the price rows. The address, coupon and discount choices come back through onActivityResult
 * and onSelect, and each choice recomputes the payable amount with getActualPay. Submitting shows
 * a dialog whose right button calls playOrder, which sends the choices and opens PayActivity; a
 * ClickPayBackBean event on EventBus then finishes this screen.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.CommonDialog;
import com.fenvirex.android.uncommon.dialog.ConfirmCommonDialog;
import com.fenvirex.android.uncommon.model.AddressModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.address.AddressManageActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponActivity;
import com.fenvirex.android.uncommon.ui.order.bean.ClickPayBackBean;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.CouponBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.PlayOrderResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.dialog.SelectDiscountDialog;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.BigDecimalUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.TimeUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class ConfirmOrderActivity extends BaseActivity implements SelectDiscountDialog.OnSelectListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bonded_recyclerView)
    RecyclerView bondedRecyclerView;
    @BindView(R.id.bonded_card)
    CardView bondedCard;
    @BindView(R.id.general_recyclerView)
    RecyclerView generalRecyclerView;
    @BindView(R.id.general_card)
    CardView generalCard;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_yhj)
    TextView tvYhj;
    @BindView(R.id.tv_manjian)
    TextView tvManjian;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.rl_zhekou)
    RelativeLayout rlZhekou;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_suifei)
    TextView tvSuifei;
    @BindView(R.id.tv_yingfu_price)
    TextView tvYingfuPrice;
    @BindView(R.id.iv_shuifei_icon)
    ImageView ivShuifeiIcon;
    @BindView(R.id.iv_yunfei)
    ImageView ivYunfei;
    @BindView(R.id.rl_empty_address)
    RelativeLayout rlEmptyAddress;
    @BindView(R.id.rl_full_address)
    LinearLayout rlFullAddress;

    /**
     * Used for two requests: confirmOrderSettle in requestOrderInfo and the "products" param in
     * playOrder, so both see the same string.
     */
    private String productJson;
    /**
     * Stays empty until fillData finds a usable default address or the address picker returns one;
     * playOrder refuses to send while it is empty.
     */
    private String addressId;
    /**
     * Not read here except to pass it on unchanged as the "type" param of playOrder.
     */
    private String type;
    /**
     * Source of every list that couponPos and discountPos index into, so those positions only mean
     * something against the current value.
     */
    private SettleResultBean resultBean;
    /**
     * 500 means no coupon is chosen; any other value is an index into getEnable_coupons(), e.g. 2
     * subtracts the cut of the third enabled coupon.
     */
    private int couponPos = 500;
    /**
     * 200 means no discount is chosen; any other value is an index into getEnable_discounts().
     * SelectDiscountDialog can hand 200 back through onSelect to clear the choice.
     */
    private int discountPos = 200;
    CommonDialog dialog =null;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onClickPayBack can close this screen
        // while it exists.
        EventBus.getDefault().register(this);
        productJson = getIntent().getStringExtra("productJson");
        type = getIntent().getStringExtra("type");
        // Without this extra ordertType stays null, and the order takes the server request path
        // below.
        if (getIntent().hasExtra("order_type")) {
            ordertType = getIntent().getStringExtra("order_type");
        }
        // Group orders already carry the settle result as JSON in "productJsonParam", so no settle
        // request is made for them.
        if ("group".equals(ordertType) || "join_group".equals(ordertType)) {
            resultBean = GsonUtils.toBean(getIntent().getStringExtra("productJsonParam"), SettleResultBean.class);
            fillData();

        } else {
            requestOrderInfo();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Refreshes the products and type so that a later playOrder sends the new values
            // rather than those from the first launch.
            productJson = intent.getStringExtra("productJson");
            type = intent.getStringExtra("type");
            // ordertType is not re-read from the new intent, so the branch keeps the type from the
            // first launch. In the group branch "productJsonParam" is parsed as the settle result.
            if ("group".equals(ordertType) || "join_group".equals(ordertType)) {
                resultBean = GsonUtils.toBean(intent.getStringExtra("productJsonParam"), SettleResultBean.class);
                fillData();

            } else {
                requestOrderInfo();
            }
        }
    }

    private void requestOrderInfo() {
        // The response replaces resultBean wholesale; fillData then resets the coupon and discount
        // positions held from an earlier result.
        HttpClient.confirmOrderSettle(productJson, new ProgressSubscriber<SettleResultBean>(this,getDialog()) {
            @Override
            public void onNext(SettleResultBean resultBean) {
                // The callback parameter shadows the field, so the qualified name is needed to
                // store the result.
                ConfirmOrderActivity.this.resultBean = resultBean;
                fillData();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the superclass handles the error, it is only logged; resultBean keeps its
                // earlier value, or stays null if no result has arrived yet.
                ALog.v("确认订单结算接口", e.getMessage());
            }
        });
    }

    /**
     * Set only in initData. "group" and "join_group" change both where the settle result comes
     * from and whether playOrder adds the group-buy params.
     */
    private String ordertType;

    private void fillData() {
        // Both positions are reset first because they index the lists of the previous result; an
        // old index could point past the end of a shorter new list.
        couponPos = 500;
        discountPos = 200;
        // The address block is filled only when there is a default address with non-empty address
        // info. Otherwise the empty state is shown and addressId is left as it was.
        if (resultBean.getDefault_address() != null && !TextUtils.isEmpty(resultBean.getDefault_address().getAddressInfo())) {
            rlFullAddress.setVisibility(View.VISIBLE);
            rlEmptyAddress.setVisibility(View.GONE);
            addressId = resultBean.getDefault_address().getId() + "";
            tvName.setText(resultBean.getDefault_address().getName());
            tvTel.setText(resultBean.getDefault_address().getPhone());
            // Province, city, area and detail are joined with no separator between them.
            tvAddress.setText(resultBean.getDefault_address().getProvince_name() + resultBean.getDefault_address().getCity_name() + resultBean.getDefault_address().getArea_name() + resultBean.getDefault_address().getAddressInfo());
        } else {
            rlFullAddress.setVisibility(View.GONE);
            rlEmptyAddress.setVisibility(View.VISIBLE);
        }

        // Each call builds a new adapter and layout manager, so a refreshed result replaces the
        // old rows instead of adding to them.
        if (resultBean.getGeneral_goods() == null || resultBean.getGeneral_goods().size() > 0) {
            generalCard.setVisibility(View.VISIBLE);
            GoodsAdapter adapter = new GoodsAdapter();
            generalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            generalRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter was given this same list, so the clicked position indexes it
                    // directly to find the goods id for the detail URL.
                    String goodsId = resultBean.getGeneral_goods().get(position).getGoods_id() + "";
                    //商品信息界面
                    Intent intent = new Intent();
                    intent.putExtra("url", HttpClient.getGoodsDetailUrl(goodsId));
                    startActivity(GoodsDetailActivity.class, intent);
                }
            });
            adapter.setNewData(resultBean.getGeneral_goods());
        } else {
            generalCard.setVisibility(View.GONE);
        }

        // The bonded section mirrors the general one, with its own card, RecyclerView and list.
        if (resultBean.getBonded_goods() == null || resultBean.getBonded_goods().size() > 0) {
            bondedCard.setVisibility(View.VISIBLE);
            GoodsAdapter adapter = new GoodsAdapter();
            bondedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            bondedRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String goodsId = resultBean.getBonded_goods().get(position).getGoods_id() + "";
                    //商品信息界面
                    Intent intent = new Intent();
                    intent.putExtra("url", HttpClient.getGoodsDetailUrl(goodsId));
                    startActivity(GoodsDetailActivity.class, intent);
                }
            });
            adapter.setNewData(resultBean.getBonded_goods());
        } else {
            bondedCard.setVisibility(View.GONE);
        }
        // The first price row is the goods price plus the discount price, added with
        // BigDecimalUtils on the strings; e.g. 90 and 10 show as 100.
        String allPrice = BigDecimalUtils.add(resultBean.getTotal_goods_price(), resultBean.getTotal_discount_price());
        tvAllPrice.setText("￥" + allPrice);
        if (resultBean.getEnable_coupons() == null) {
            tvYhj.setText("0张可用");
        } else {
            tvYhj.setText(resultBean.getEnable_coupons().size() + "张可用");
        }

        // When discounts exist, the first one is chosen by default, so the payable amount already
        // subtracts its cut before the user opens the dialog.
        if (resultBean.getEnable_discounts() != null && resultBean.getEnable_discounts().size() > 0) {
            discountPos = 0;
            String cut = resultBean.getEnable_discounts().get(0).getCut();
            tvManjian.setText("-" + cut);
            tvYingfuPrice.setText(getActualPay());
        } else {
            tvManjian.setText("0张可用");
        }
        // The discount row hides when the value formats to "0.00" at two decimals, e.g. "0" or
        // "0.001".
        String value = BigDecimalUtils.formatVal(resultBean.getTotal_discount_price(), 2);
        if (TextUtils.equals(value, "0.00")) {
            rlZhekou.setVisibility(View.GONE);
        } else {
            rlZhekou.setVisibility(View.VISIBLE);
            tvZhekou.setText("-¥" + BigDecimalUtils.formatVal(resultBean.getTotal_discount_price(), 2));
        }

        // Postage and the tax value are shown as the server sent them, with no formatting.
        tvYunfei.setText("￥" + resultBean.getTotal_postage());
        tvSuifei.setText("￥" + resultBean.getComprehensive_rate_value());
        tvYingfuPrice.setText(getActualPay());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirmorder;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("确认订单");
    }

    /**
     * Request code 1010 (address) and 1011 (coupon) must match the cases in onActivityResult.
     */
    @OnClick({R.id.iv_shuifei_icon, R.id.rl_address, R.id.rl_youhuijuan, R.id.rl_manjian, R.id.iv_yunfei_icon, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address: {
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("title","选择收货人");
                startActivityForResult(intent, 1010);
                break;
            }
            case R.id.rl_youhuijuan:
                if (resultBean.getEnable_coupons() == null || resultBean.getEnable_coupons().size() <= 0) {
                    showToasty("无可用优惠券");
                } else {
                    // Enabled coupons are flagged as usable and put first, with disabled ones
                    // after them. Their positions in the combined list therefore match their
                    // indices in getEnable_coupons(), and onActivityResult and getActualPay read
                    // the returned position that way.
                    List<CouponBean> list = new ArrayList<>();
                    for (CouponBean couponBean : resultBean.getEnable_coupons()) {
                        couponBean.setCanUsed(true);
                        list.add(couponBean);
                    }
                    if (resultBean.getDisable_coupons() != null) {
                        list.addAll(resultBean.getDisable_coupons());
                    }
                    Intent intent = new Intent(this, CouponActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    // The current choice is passed so the list can mark it; it is 500 when no
                    // coupon is chosen.
                    intent.putExtra("pos", couponPos);
                    startActivityForResult(intent, 1011);
                }
                break;
            case R.id.rl_manjian:
                selectDiscount();
                break;
            case R.id.iv_yunfei_icon:
                showYunfeiDialog();
                break;
            case R.id.iv_shuifei_icon:
                showShuifeiDialog();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The dialog gets the current discountPos and this activity as listener; the choice comes back
     * in onSelect.
     */
    private void selectDiscount() {
        if (resultBean.getEnable_discounts() == null || resultBean.getEnable_discounts().size() <= 0) {
            showToasty("无可用满减券");
        } else {
            new SelectDiscountDialog(this, resultBean.getEnable_discounts(),
                    discountPos, this).show();
        }
    }

    /**
     * Both dialogs only show a fixed explanatory message and change no state.
     */
    private void showYunfeiDialog() {
        new ConfirmCommonDialog(this)
                .message("商品合计（扣除折扣后）满199包邮").show();
    }

    private void showShuifeiDialog() {
        new ConfirmCommonDialog(this)
                .message("税费=（商品总价+运费）*税率").show();
    }

    /**
     * Position 200 clears the discount and shows the count of available discounts; any other
     * position shows that discount's cut. The payable amount is recomputed either way.
     */
    @Override
    public void onSelect(int position) {
        discountPos = position;
        if (discountPos == 200) {
            tvManjian.setText(resultBean.getEnable_discounts().size() + "张可用");
        } else {
            tvManjian.setText("-" + resultBean.getEnable_discounts().get(discountPos).getCut());
        }
        tvYingfuPrice.setText(getActualPay());
    }

    /**
     * Only the dialog's right button goes on to playOrder; closing the dialog any other way places
     * no order.
     */
    private void submit() {
        new CommonDialog(this)
                .setContent("遵海关要求，付款人（支付宝、微信绑定银行卡）与收货人（姓名、身份证号）须为同一人，否则清关失败，请确认后付款。保税商品一旦发货不能退单，请确认后下单。")
                .setOnRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playOrder();

                    }

                })
                .show();
    }

    private void playOrder() {
        if (TextUtils.isEmpty(addressId)) {
            showToasty("请选择收货地址");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AppData.getToken());
        params.put("products", productJson);

        // A sentinel position is sent as an empty id; otherwise the id is read from the enabled
        // list at the stored position.
        if (couponPos == 500) {
            params.put("coupon_id", "");
        } else {
            params.put("coupon_id", resultBean.getEnable_coupons().get(couponPos).getId() + "");
        }

        if (discountPos == 200) {
            params.put("discount_id", "");
        } else {
            params.put("discount_id", resultBean.getEnable_discounts().get(discountPos).getId() + "");
        }
        params.put("address_id", addressId);
        params.put("type", type);
        //拼团
        if ("group".equals(ordertType) || "join_group".equals(ordertType)) {
            params.put("group_buy_id", resultBean.getGroup_buy_id());
            params.put("group_buy_flag", resultBean.getGroup_buy_flag());
            params.put("join_group_sponsor_id", resultBean.getJoin_group_sponsor_id());
        }

        HttpClient.playOrder(params, new ProgressSubscriber<PlayOrderResultBean>(this) {
            @Override
            public void onNext(PlayOrderResultBean playOrderResultBean) {
                Intent intent = new Intent();
                intent.putExtra("order_no", playOrderResultBean.getOrder_no());
                intent.putExtra("price", playOrderResultBean.getTotal_price());
                intent.putExtra("order_type", ordertType);
                // The creation time comes from the device clock when the response arrives, not
                // from the server.
                intent.putExtra("create_time", TimeUtils.stampToDate(String.valueOf(new Date().getTime())));
                intent.putExtra("cancel_limit", playOrderResultBean.getCancel_time());

                // This screen is not finished here; it closes only when a ClickPayBackBean event
                // arrives.
                startActivity(PayActivity.class, intent);

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.v("下单接口：", e.getMessage());
                // Every failure shows the same generic toast after the superclass has handled the
                // error.
                showToasty("系统错误");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return early, so the earlier address and coupon choices stay
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1010:
                AddressModel addressBean = (AddressModel) data.getSerializableExtra("addressBean");
                addressId = String.valueOf(addressBean.getId());
                tvName.setText(addressBean.getName());
                tvTel.setText(addressBean.getPhone());
                tvAddress.setText(addressBean.getProvince_name() + addressBean.getCity_name()
                        + addressBean.getArea_name() + addressBean.getAddressInfo());
                rlEmptyAddress.setVisibility(View.GONE);
                rlFullAddress.setVisibility(View.VISIBLE);
                break;
            case 1011:
                // A missing "checkPos" extra falls back to 500, which means no coupon.
                couponPos = data.getIntExtra("checkPos", 500);
                if (couponPos == 500) {
                    tvYhj.setText(resultBean.getEnable_coupons().size() + "张可用");
                } else {
                    tvYhj.setText("-" + resultBean.getEnable_coupons().get(couponPos).getCut());
                }
                tvYingfuPrice.setText(getActualPay());
                break;
        }
    }

    /**
     * Subtracts the chosen coupon cut and discount cut from getTotal_price() as doubles; a
     * sentinel position counts as 0. E.g. total "120", coupon cut "10" and discount cut "20" give
     * 90.0 before AppUtils.doubleToString formats it.
     */
    private String getActualPay() {
        double couponPrice = couponPos == 500 ? 0 : Double.parseDouble(resultBean.getEnable_coupons().get(couponPos).getCut());
        double discountPrice = discountPos == 200 ? 0 : Double.parseDouble(resultBean.getEnable_discounts().get(discountPos).getCut());
        double leftPrice = Double.parseDouble(resultBean.getTotal_price()) - couponPrice - discountPrice;
        return "￥" + AppUtils.doubleToString("" + leftPrice);
    }

    /**
     * Any non-null event closes the screen, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPayBack(ClickPayBackBean oneData) {
        if (oneData != null) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this subscriber is not registered, e.g. when initData
        // has not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Row binder shared by the general and bonded lists; it reads only GoodsBean fields.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {


        public GoodsAdapter() {
            super(R.layout.item_queren_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            FrescoUtil.loadImage(((SimpleDraweeView) helper.getView(R.id.draweeView)), item.getThumb());
            // The return-state view from the shared row layout is always hidden on this screen.
            helper.setGone(R.id.tv_reback_state, false);
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            // The origin price string is shown as given, with no currency sign or formatting.
            helper.setText(R.id.tv_price, item.getOrigin_price());
            helper.setText(R.id.tv_num, "x" + item.getNum());
        }
    }
}
