/*
 * Shows an order's approved return request and collects the return shipment's courier, tracking
 * number and sender contact. On start, initView reads the order id and fires two independent
 * requests. One loads the refund details, fills the header texts and lists every item whose status
 * is not 1. The other loads courier options into nameList. Tapping the company field picks a
 * courier from nameList; submit checks that the inputs are filled, sends them with the chosen
 * courier code, and closes the screen on success.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.model.RefundInfoModel;
import com.fenvirex.android.uncommon.model.ShippingNameModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.DialogUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FillLogisticsInfoActivity extends BaseActivity {


    /**
     * These view fields are assigned by FillLogisticsInfoActivity_ViewBinding, which also routes
     * the company and submit clicks to onViewClicked.
     */
    RecyclerView recyclerView;
    TextView tvYijian;
    TextView tvTime;
    TextView tvMsg;
    TextView tvCompany;
    EditText etNum;
    EditText etName;
    EditText etTel;
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    TextView tvBeizhu;

    private Adapter adapter;
    private String order_id = "";
    /**
     * list holds every detail row from the server, while listShow holds only the rows the adapter
     * displays.
     */
    private List<RefundInfoModel.DetailBean> list = new ArrayList<>();
    private List<RefundInfoModel.DetailBean> listShow = new ArrayList<>();
    /**
     * A scratch buffer that the row adapter refills for each row's refund images.
     */
    private List<String> listPic = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent; isVerify treats null like empty
        // and blocks submission.
        order_id = getIntent().getStringExtra("order_id");
        getTopBar().title("填写物流信息").showTopBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The two requests run independently, so until getShippingName succeeds the courier picker
        // has no entries.
        getInfo();
        getShippingName();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取商品退款/售后信息
     */
    private void getInfo() {
        HttpClient.getRefundInfo(order_id, new ProgressSubscriber<RefundInfoModel>(this, getDialog()) {
            @Override
            public void onNext(RefundInfoModel model) {
                // Keeps only rows whose goods_status is not 1. For example, statuses [1, 2, 6]
                // leave two rows to display.
                list.clear();
                list.addAll(model.getDetail());
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getGoods_status() != 1){
                        listShow.add(list.get(i));
                    }
                }
                setDate(model);
                // The adapter receives listShow itself, not a copy.
                adapter.setNewData(listShow);
            }
        });
    }

    /**
     * 获取物流名称
     */
    private List<ShippingNameModel.ReDataBean> nameList = new ArrayList<>();
    /**
     * Fetches the raw JSON and parses it with Gson. A result of 0 means success and replaces
     * nameList; any other result shows the server message.
     */
    private void getShippingName() {
        HttpClient.getShippingName(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                // Failures are only logged, so nameList keeps whatever it held before, which is
                // empty on a first load.
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(String t) {
                ShippingNameModel model = GsonUtils.toBean(t,ShippingNameModel.class);
                if(model.getResult() == 0){
                    nameList.clear();
                    for(int i=0;i<model.getReData().size();i++){
                        nameList.add(model.getReData().get(i));
                    }
                }else{
                    showToasty(model.getMessage());
                }
            }
        });
    }


    /**
     * Courier code for the selection, sent alongside the displayed name. It stays empty until a
     * courier is picked.
     */
    private String shippingName = "";
    /**
     * Fills the header from the refund model. The return address is built from four parts joined
     * with no separator.
     */
    private void setDate(RefundInfoModel model) {
        tvYijian.setText("同意");
        tvTime.setText(StringUtils.fixNullStr(model.getReturn_time()));
        tvMsg.setText(StringUtils.fixNullStr(model.getReturn_message()));
        tvName.setText(StringUtils.fixNullStr(model.getRefundInfoBean().getName()));
        tvPhone.setText(StringUtils.fixNullStr(model.getRefundInfoBean().getPhone()));
        tvAddress.setText(StringUtils.fixNullStr(model.getRefundInfoBean().getProvince())
                + StringUtils.fixNullStr(model.getRefundInfoBean().getCity())
                + StringUtils.fixNullStr(model.getRefundInfoBean().getArea())
                + StringUtils.fixNullStr(model.getRefundInfoBean().getAddress()));
        tvBeizhu.setText(StringUtils.fixNullStr(model.getRefund_desc()));
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_company:
                // lists is built in the same order as nameList, so a picked position indexes
                // straight back into nameList.
                ArrayList<String> lists = new ArrayList<>();
                for(ShippingNameModel.ReDataBean bean : nameList){
                    lists.add(bean.getName());
                }
                DialogUtils.selectCommList(mContext, lists, new DialogUtils.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        ShippingNameModel.ReDataBean bean = nameList.get(position);
                        // The view shows the name while the code is kept separately for
                        // submission.
                        shippingName = bean.getCode();
                        tvCompany.setText(name);
                    }
                });
                break;
            case R.id.btn_submit:
                // Stops before any request when a required input is missing.
                if (!isVerify())
                    return;
                LoadingDialog dialog = new LoadingDialog(mContext);
                // Sends the shown company name and its code, plus the tracking number, sender name
                // and phone typed into the form.
                HttpClient.addRefundLogisticsInfo(order_id, tvCompany.getText().toString(), etNum.getText().toString(),
                        etName.getText().toString(), etTel.getText().toString(),shippingName, new ProgressSubscriber<Object>(mContext, dialog) {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                // Closes the screen only after the server accepts the data; on
                                // error the form stays open and shows the message.
                                finish();
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                showToasty(e.getMessage());
                                ALog.d("接口异常：", e.getMessage());
                            }
                        });
                break;
        }
    }

    /**
     * Checks run in screen order and stop at the first gap. A missing order id fails without a
     * message; each empty field shows its own hint as the prompt.
     */
    private boolean isVerify() {
        if (TextUtils.isEmpty(order_id)) {
            return false;
        }
        if (TextUtils.isEmpty(tvCompany.getText().toString())) {
            showToasty(tvCompany.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(etNum.getText().toString())) {
            showToasty(etNum.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showToasty(etName.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            showToasty(etTel.getHint().toString());
            return false;
        }
        return true;
    }


    /**
     * Renders one refund row. goods_status is turned into a string and matched against "1" to "7";
     * "1" hides the state label, and the other values show it with a label.
     */
    private class Adapter extends BaseQuickAdapter<RefundInfoModel.DetailBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_fill_in);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundInfoModel.DetailBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, StringUtils.fixNullStr(item.getName()));
            helper.setText(R.id.tv_size, StringUtils.fixNullStr(item.getProduct_name()));
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            helper.setText(R.id.tv_num, StringUtils.fixNullStr(item.getNum() + "", "x"));
            helper.setText(R.id.tv_reback_reason, StringUtils.fixNullStr(item.getRefund_reson()));
            helper.setText(R.id.tv_reback_money, StringUtils.fixNullStr(item.getTotal_price(), "￥"));
            helper.setText(R.id.tv_reason_desc, StringUtils.fixNullStr(item.getRefund_desc()));
            helper.setText(R.id.tv_reback_time, StringUtils.fixNullStr(item.getCreate_time()));
            switch (item.getGoods_status() + "") {
                case "1":
                    helper.setVisible(R.id.tv_reback_state,false);
                    break;
                case "2":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "待审核退货");
                    break;
                case "3":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "退货拒绝");
                    break;
                case "4":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "待审核退款");
                    break;
                case "5":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "待审核退款");
                    break;
                case "6":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "已退款");
                    break;
                case "7":
                    helper.setVisible(R.id.tv_reback_state,true);
                    helper.setText(R.id.tv_reback_state, "拒绝退款");
                    break;
            }
            // Refund images arrive as one string separated by semicolons. For example,
            // "a.jpg;b.jpg" gives two thumbnails, and null or empty gives none.
            if (item.getRefund_imgs() != null && !item.getRefund_imgs().equals("")) {
                listPic.clear();
                String[] strings = item.getRefund_imgs().split(";");
                for (int i = 0; i < strings.length; i++) {
                    listPic.add(strings[i]);
                }
            } else {
                listPic.clear();
            }
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // each row keeps its own copy, listPic is reused for the next row
            ChildAdapter childAdapter = new ChildAdapter(new ArrayList<>(listPic));
            // Thumbnails are laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(FillLogisticsInfoActivity.this, 3));
            recyclerView.setAdapter(childAdapter);
        }
    }

    /**
     * Loads each image URL from its list into the row's drawee view.
     */
    private class ChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ChildAdapter(List<String> data) {
            super(R.layout.item_picture75, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item);
        }
    }

}
