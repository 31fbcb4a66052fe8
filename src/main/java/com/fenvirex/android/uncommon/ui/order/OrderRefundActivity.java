/*
 * Lets the user request a refund for the products passed in through the intent, showing one row
 * per product where a reason, a description and photos are collected. Each row's input is written
 * into putlist at the same index as its product, and putlist is the payload sent to the server.
 * Refund reasons are fetched once at startup into reasonbean and rebuilt into a fresh dialog list
 * every time a row's reason is tapped. On submit, every row must have a reason. Each selected
 * photo is then uploaded on its own, and the refund request goes out only after the number of
 * finished uploads equals the total number of photos.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.OrderDetailsModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.order.bean.CancelOrderReasonAdapterBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReasonListBean;
import com.fenvirex.android.uncommon.ui.order.bean.RefundBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReturnImagePathBean;
import com.fenvirex.android.uncommon.ui.order.dialog.RefundReasonDialog;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.fenvirex.android.uncommon.widegt.SelectPhotoView;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OrderRefundActivity extends BaseActivity implements ProgressResponseCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Adapter adapter;

    /**
     * Products chosen on the previous screen; initView replaces this with the "chooseProduct"
     * extra and uses it as the adapter data.
     */
    private ArrayList<OrderDetailsModel.ProductsBean> arrayList = new ArrayList<>();
    private String orderNo = "";

    /**
     * Dialog entries built from reasonbean with nothing selected; they are rebuilt on each reason
     * tap, so earlier choices never carry over.
     */
    private List<CancelOrderReasonAdapterBean> list = new ArrayList<>();

    /**
     * One RefundsBean per product at the same index as arrayList and the adapter rows; adapter
     * callbacks write into it by adapter position.
     */
    private ArrayList<RefundBean.RefundsBean> putlist = new ArrayList<>();

    /**
     * Last reason response from the server; the reason click handler reads its reason list
     * directly.
     */
    private ReasonListBean reasonbean = new ReasonListBean();

    /**
     * Uploads that have succeeded in the current submit round; submit compares it with the photo
     * count in all.
     */
    private int num = 0;

    /**
     * Every row's photo paths, each followed by ';', for example rows "a;b" and "c" give "a;b;c;";
     * an empty string means no photos were chosen.
     */
    private String all = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderNo = getIntent().getStringExtra("order_no");
        arrayList = (ArrayList<OrderDetailsModel.ProductsBean>) getIntent().getSerializableExtra("chooseProduct");
        getTopBar().title("申请退款").showTopBar();
        // The request only fills list and reasonbean, which are read later when a reason dialog
        // opens, so it can start before the adapter exists.
        getReason();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(arrayList);
        // Seeds putlist in step with arrayList using empty strings, so later concatenation such as
        // addPath yields "path;" from the start.
        for(int i = 0;i<arrayList.size();i++){
            RefundBean.RefundsBean ref = new RefundBean.RefundsBean();
            ref.setId(arrayList.get(i).getId()+"");
            ref.setRefund_desc("");
            ref.setRefund_reson("");
            ref.setRefund_imgs("");
            ref.setPic("");
            putlist.add(ref);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * A result of 0 fills list with one unselected entry per reason; any other result shows the
     * server message, and network errors are ignored.
     */
    private void getReason() {
        HttpClient.getReturnReason(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                reasonbean = GsonUtils.toBean(s,ReasonListBean.class);
                if(reasonbean.getResult()==0){
                    list.clear();
                    for(int i = 0;i<reasonbean.getReData().getReason().size();i++){
                        list.add(new CancelOrderReasonAdapterBean(false,reasonbean.getReData().getReason().get(i)));
                    }
                }else{
                    showToasty(reasonbean.getMessage());
                }
            }
        });
    }

    /**
     * Binds one product row and mirrors its reason, description and photos into putlist at
     * helper.getAdapterPosition().
     */
    private class Adapter extends BaseQuickAdapter<OrderDetailsModel.ProductsBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_order_refund);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsModel.ProductsBean item) {

            SelectPhotoView spv_photo = helper.getView(R.id.spv_photo);
            EditText et_msg = helper.getView(R.id.et_msg);

            FrescoUtil.loadImage(helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            helper.setText(R.id.tv_num, StringUtils.fixNullStr(item.getNum() + "", "x"));

            helper.setOnClickListener(R.id.reason_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilding from reasonbean means every dialog opens with nothing checked;
                    // the chosen string is stored in this row's bean and shown in tv_reason.
                    list.clear();
                    for(int i = 0;i<reasonbean.getReData().getReason().size();i++){
                        list.add(new CancelOrderReasonAdapterBean(false,reasonbean.getReData().getReason().get(i)));
                    }
                    RefundReasonDialog refundReasonDialog = new RefundReasonDialog(mContext, list, new RefundReasonDialog.onSureClickListener() {
                        @Override
                        public void onSure(String str) {
                            putlist.get(helper.getAdapterPosition()).setRefund_reson(str);
                            helper.setText(R.id.tv_reason, str);
                        }
                    });
                    refundReasonDialog.show();
                }
            });
            // A recycled EditText may still carry the watcher from its previous row, stored as a
            // tag under R.id.et_msg; removing it before setText keeps that row's description from
            // being overwritten with this row's text.
            if (et_msg.getTag(R.id.et_msg) instanceof TextWatcher) {
                et_msg.removeTextChangedListener((TextWatcher) et_msg.getTag(R.id.et_msg));
            }
            // Restores the row from putlist so a recycled view shows this product's own
            // description and reason, with a placeholder when no reason is chosen yet.
            et_msg.setText(putlist.get(helper.getAdapterPosition()).getRefund_desc());
            String reason = putlist.get(helper.getAdapterPosition()).getRefund_reson();
            helper.setText(R.id.tv_reason, TextUtils.isEmpty(reason) ? "请选择" : reason);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each bind replaces the previous watcher on this EditText, and it writes to the
                    // row's current position.
                    putlist.get(helper.getAdapterPosition()).setRefund_desc(s.toString());
                }
            };
            et_msg.addTextChangedListener(watcher);
            et_msg.setTag(R.id.et_msg, watcher);
            // When picking ends, the row's pic becomes the paths joined by ';', for example [p1,
            // p2] builds "p1;p2;" and is cut to "p1;p2"; no images gives "".
            spv_photo.FinishChooseImageListen(new SelectPhotoView.FinishChooseImageListen() {
                @Override
                public void finishChoose() {
                    if(spv_photo.getImgs()!=null&&spv_photo.getImgs().size()>0){
                        String result = "";
                            for(int i = 0;i<spv_photo.getImgs().size();i++){
                                result = result+spv_photo.getImgs().get(i)+";";
                            }
                        putlist.get(helper.getAdapterPosition()).setPic(result.substring(0,result.length()-1));
                    }else{
                        putlist.get(helper.getAdapterPosition()).setPic("");
                    }
                }
            });
        }
    }

    /**
     * Called by the submit button binding. The first row without a reason stops the whole submit
     * with a toast. Then num, all and every row's refund_imgs are reset, so a repeated tap starts
     * a clean upload round.
     */
    public void onViewClicked() {
        for(int i = 0;i<putlist.size();i++){
            if(TextUtils.isEmpty(putlist.get(i).getRefund_reson())){
                showToasty("请选择原因");
                return;
            }
        }
        num = 0;
        all = "";
        for(int i = 0;i<putlist.size();i++){
            putlist.get(i).setRefund_imgs("");
            if(!TextUtils.isEmpty(putlist.get(i).getPic())) {
                all = all + putlist.get(i).getPic()+";";
            }
        }
        // With no photos it submits at once; otherwise it starts one upload per path, passing the
        // row index so each result lands in that row, for example row 0 "a;b" and row 1 "c" start
        // three uploads.
        if(TextUtils.isEmpty(all)){
            submit();
        }else{
                for(int i = 0;i<putlist.size();i++){
                    if(!TextUtils.isEmpty(putlist.get(i).getPic())) {
                        for (int j = 0; j < putlist.get(i).getPic().split(";").length; j++) {
                            upImage(i, putlist.get(i).getPic().split(";")[j]);
                        }
                    }
                }
        }
    }

    /**
     * Sends one file and, on success, appends the first returned path to row i, counts it, and
     * calls submit, which returns early until every upload has counted. A failed upload is only
     * logged and does not increase num.
     */
    private void upImage(int i,String filePath) {
        HttpClient.upLoadImage("1", new File(filePath), new ProgressSubscriber<List<ReturnImagePathBean>>(mContext, getDialog()) {

            @Override
            public void onNext(List<ReturnImagePathBean> s) {
                addPath(i,s.get(0).getPath());
                num++;
                submit();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        }, this);
    }

    /**
     * With no photos it clears every row's refund_imgs. Otherwise it counts the entries in all
     * after dropping its trailing ';', so "a;b;c;" gives 3, and proceeds only when num has reached
     * that count.
     */
    private void submit(){
        if(TextUtils.isEmpty(all)){
            for(int i = 0;i<putlist.size();i++){
                putlist.get(i).setRefund_imgs("");
            }
        }else{
            // only submit once every selected image has been uploaded
            if(num==all.substring(0,all.length()-1).split(";").length) {
                // Strips the trailing ';' that addPath leaves, for example "u1;u2;" becomes
                // "u1;u2"; rows without uploads stay "".
                for(int i = 0;i<putlist.size();i++){
                    if(!TextUtils.isEmpty(putlist.get(i).getRefund_imgs())) {
                        putlist.get(i).setRefund_imgs(putlist.get(i).getRefund_imgs().substring(0,putlist.get(i).getRefund_imgs().length()-1));
                    }
                }
            }else{
                return;
            }
        }
        // Sends the order number with every row's reason, description and uploaded image paths.
        HttpClient.refundProduct(orderNo, putlist, new ProgressSubscriber<Object>(mContext, getDialog()) {
            @Override
            public void onNext(Object o) {
                // After a successful refund this opens the order list on its returns tab and closes the
                // refund screen.
                Intent intent = new Intent(OrderRefundActivity.this,OrderActivity.class);
                intent.putExtra("position",4);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    /**
     * Required by ProgressResponseCallBack because the activity is passed as the progress listener
     * to upLoadImage; progress is not shown.
     */
    @Override
    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

    }

    /**
     * Appends a server path plus ';' to the row's refund_imgs, in the order the upload callbacks
     * arrive.
     */
    private void addPath(int position,String s){
        String string = putlist.get(position).getRefund_imgs()+s+";";
        putlist.get(position).setRefund_imgs(string);
    }

}
