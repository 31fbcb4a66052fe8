/*
 * Collects a star rating, text and chosen photos for each product of an order, uploads the photos,
 * then submits all comments together. initView builds `list`, one CommentsBean per product in the
 * same order as the adapter data, so adapter positions index both. The adapter's rating, text and
 * photo listeners write into `list`. onViewClicked checks the ratings, then either submits at once
 * or starts one upload per photo. Each finished upload appends its server path to that row's imgs,
 * increments `num` and calls submit, which sends only when `num` equals the number of selected
 * photos.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.order.bean.CommentBean;
import com.fenvirex.android.uncommon.ui.order.bean.EvaluateValueBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReturnImagePathBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.fenvirex.android.uncommon.widegt.SelectPhotoView;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseActivity implements ProgressResponseCallBack {

    RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Replaced in initView by the "products" intent extra, which then drives both the adapter and
     * `list`.
     */
    private ArrayList<EvaluateValueBean> arrayList = new ArrayList<>();
    private String id = "";
    /**
     * Last rating picked on any row; it is null until a rating changes, so every new CommentsBean
     * starts without a rank.
     */
    private String rank;
    private ArrayList<CommentBean.CommentsBean> list = new ArrayList<>();
    /**
     * All rows' local photo paths, each followed by ";", rebuilt on every submit tap.
     */
    private String all;
    /**
     * Count of uploads that have returned successfully in the current submit attempt.
     */
    private int num = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("发表评价").showTopBar();
        id = getIntent().getStringExtra("order_id");
        arrayList = (ArrayList<EvaluateValueBean>) getIntent().getSerializableExtra("products");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(arrayList);
        // Because rank starts null here, the check in onViewClicked fails until every row has been
        // rated.
        for (int i = 0; i < arrayList.size(); i++) {
            CommentBean.CommentsBean commentsBean = new CommentBean.CommentsBean();
            commentsBean.setGoods_id(arrayList.get(i).getGoods_id());
            commentsBean.setProduct_id(arrayList.get(i).getProductId());
            commentsBean.setContent("");
            commentsBean.setRank(rank);
            commentsBean.setImgs("");
            commentsBean.setPic("");
            list.add(commentsBean);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

    }

    public void onViewClicked() {

        for (int i = 0; i < list.size(); i++) {
            // A missing rank or "0" on any row stops the whole submission with a toast.
            if (TextUtils.isEmpty(list.get(i).getRank()) || list.get(i).getRank().equals("0")) {
                showToasty("请选择星级");
                return;
            }
        }
        // Resetting these on each tap makes a repeated tap recount uploads from zero.
        all = "";
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            // Clears paths from an earlier attempt so addPath does not append them a second time.
            list.get(i).setImgs("");
            if (!TextUtils.isEmpty(list.get(i).getPic())) {
                // For example, row 0 pic "a;b" and row 1 pic "c" give all = "a;b;c;".
                all += list.get(i).getPic() + ";";
            }
        }
        if (TextUtils.isEmpty(all)) {
            submit();
        } else {
            // Starts a separate upload for each path, passing the row index so the result is added
            // to the right comment.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getPic())) {
                    for (int j = 0; j < list.get(i).getPic().split(";").length; j++) {
                        upImage(i, list.get(i).getPic().split(";")[j]);
                    }
                }
            }
        }

    }

    private void upImage(int i, String s) {
        HttpClient.upLoadImage("1", new File(s), new ProgressSubscriber<List<ReturnImagePathBean>>(mContext, getDialog()) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());

            }

            @Override
            public void onNext(List<ReturnImagePathBean> returnImagePathBeans) {
                // Only the first returned path is used, and it goes to row i.
                addPath(i, returnImagePathBeans.get(0).getPath());
                num++;
                submit();

            }
        }, this);
    }

    private void submit() {
        if (!TextUtils.isEmpty(all)) {
            // only submit once every selected image has been uploaded
            if (num != all.substring(0, all.length() - 1).split(";").length) {
                return;
            } else {
                // Removes the trailing ";" left by addPath, for example "p1;p2;" becomes "p1;p2".
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getImgs())) {
                        list.get(i).setImgs(list.get(i).getImgs().substring(0, list.get(i).getImgs().length() - 1));
                    }
                }
            }

        } else {
            // No photos were chosen, so every row is sent with empty imgs.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setImgs("");
            }
        }
        HttpClient.submitComment(id, list, new ProgressSubscriber<Object>(mContext, getDialog()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // On success, opens OrderActivity.
                startActivity(OrderActivity.class);

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    /**
     * Appends the server path followed by ";" to the row's imgs, so several uploads for one row
     * accumulate.
     */
    private void addPath(int position, String path) {
        String s = list.get(position).getImgs();
        s += path + ";";
        list.get(position).setImgs(s);

    }

    /**
     * Binds each product row and writes the user's input back into `list`, always at the row's
     * current adapter position.
     */
    private class Adapter extends BaseQuickAdapter<EvaluateValueBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_order_evaluate);
        }

        @Override
        protected void convert(final BaseViewHolder helper, EvaluateValueBean item) {

            EditText editText = helper.getView(R.id.et_msg);
            SelectPhotoView spv = helper.getView(R.id.spv_photo);
            SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
            FrescoUtil.loadImage(draweeView, item.getPicUrl());
            helper.setText(R.id.tv_title, StringUtils.fixNullStr(item.getTitle()));
            helper.setText(R.id.tv_size, StringUtils.fixNullStr(item.getProductName()));
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            helper.setText(R.id.tv_num, StringUtils.fixNullStr("x" + item.getCommentNo()));
            RatingBar ratingBar = helper.getView(R.id.ratingBar);
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    // Stores the rating as an integer string, dropping any fraction, for example
                    // 3.5 becomes "3".
                    rank = (int) RatingCount + "";
                    list.get(helper.getAdapterPosition()).setRank(rank);

                }
            });
            // Each bind replaces the previous watcher and shows the row's own text, so a view
            // recycled for another row does not keep the earlier row's text.
            if (editText.getTag(R.id.et_msg) instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_msg));
            }
            editText.setText(list.get(helper.getAdapterPosition()).getContent());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Looks up the position when the text changes rather than at bind time, so the
                    // update reaches the row currently shown.
                    list.get(helper.getAdapterPosition()).setContent(s.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_msg, watcher);
            // After photos are chosen, joins them with ";" into the row's pic, for example [x, y]
            // becomes "x;y"; no selection sets "".
            spv.FinishChooseImageListen(new SelectPhotoView.FinishChooseImageListen() {
                @Override
                public void finishChoose() {
                    String url = "";
                    //选择的图片
                    if (spv.getImgs() != null && spv.getImgs().size() > 0) {
                        for (int i = 0; i < spv.getImgs().size(); i++) {
                            url += spv.getImgs().get(i) + ";";
                        }
                        list.get(helper.getAdapterPosition()).setPic(url.substring(0, url.length() - 1));
                    } else {
                        list.get(helper.getAdapterPosition()).setPic("");
                    }
                }
            });

        }
    }
}
