/*
 * Shows the user's group-buy orders as a paged list with pull to refresh and load more, and turns
 * each row action from MyGroupAdapter into a server call or a jump to another screen. refreshData
 * fills the shared data list that the adapter reads, and keeps page in step with what has been
 * loaded. A successful confirm, delete or cancel calls refreshData(true, scene), and onResume
 * reloads page 1 on every resume except the first. Cancelling first fetches the reasons and then
 * shows a dialog. Inviting downloads the first product's image into the bitmap field, then opens a
 * share dialog that builds the link and text.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.dialog.ShareDialog;
import com.fenvirex.android.uncommon.model.GroupEntity;
import com.fenvirex.android.uncommon.model.MyGroupBase;
import com.fenvirex.android.uncommon.model.ProductsBean;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.adaper.MyGroupAdapter;
import com.fenvirex.android.uncommon.ui.order.OrderDetailsActivity;
import com.fenvirex.android.uncommon.ui.order.OrderEvaluateActivity;
import com.fenvirex.android.uncommon.ui.order.OrderTrackingActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.fenvirex.android.uncommon.ui.order.bean.CancelOrderReasonAdapterBean;
import com.fenvirex.android.uncommon.ui.order.bean.EvaluateValueBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReasonListBean;
import com.fenvirex.android.uncommon.ui.order.dialog.CancelOrderDialog;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.ShareWxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class MyGroupFragment extends BaseFragment implements MyGroupAdapter.OrderItemClickCallback {
    @BindView(R.id.my_group_srl)
    SmartRefreshLayout my_group_srl;
    @BindView(R.id.my_group_rv)
    RecyclerView my_group_rv;
    /**
     * The adapter gets this same list in initView, so it is only cleared or appended in place and
     * never replaced; notifyDataSetChanged relies on that.
     */
    private ArrayList<GroupEntity> data = new ArrayList<>();
    /**
     * Makes the first onResume skip its reload, since initView has already asked for page 1; every
     * later resume reloads.
     */
    private boolean isFirst = true;
    /**
     * One-based page number, sent to getMyGroupList as a string.
     */
    private int page = 1;
    private String scene;
    /**
     * cancel_time from the latest list response, whether a refresh or a load more; pay forwards it
     * as cancel_limit for every order.
     */
    private String cancel_time;
    /**
     * Share thumbnail: inviteBookingGroup sets it to null and a finished download sets it, so
     * after a failed download the share uses null.
     */
    private Bitmap bitmap;
    /**
     * Created on the first download start and reused for later invites.
     */
    private LoadingDialog loadingDialog;
    private ShareWxUtils shareWxUtil;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        shareWxUtil = new ShareWxUtils();
        my_group_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the data field directly, and refreshData changes that list.
        MyGroupAdapter adapter = new MyGroupAdapter(data);
        adapter.setClickCallback(this);
        View viewFooter = AppUtils.getFooterView(getContext(), my_group_rv);
        adapter.setFooterView(viewFooter);
        my_group_rv.setAdapter(adapter);

        // The layout is inflated with my_group_srl as parent only for its layout params; false
        // keeps it unattached until the adapter uses it as the empty view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_order, my_group_srl, false);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText("暂无拼团订单～");
        adapter.setEmptyView(view);
        // Adds a gap of 40 raw pixels (not dp) above each child view of the list.
        my_group_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 40;
            }
        });
        // With no arguments scene stays null and is passed to the request as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            scene = bundle.getString("scene", "");
        }
        refreshData(true, scene);
    }

    @Override
    protected void initListener() {
        my_group_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request and is rolled back if the request
                // fails, so the next try asks for the same page.
                page++;
                refreshData(false, scene);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshData(true, scene);
            }
        });
    }

    /**
     * isRefresh picks the mode: true resets page to 1 and, on success, replaces the rows; false
     * appends the page that onLoadMore already stepped to. For example, with pages 1 and 2 loaded,
     * a load more asks for page 3; on failure page goes back to 2. scene is stored so later
     * refreshes reuse it.
     */
    public void refreshData(boolean isRefresh, String scene) {
        if (isRefresh) {
            page = 1;
        }
        this.scene = scene;
        HttpClient.getMyGroupList(scene, page + "", new ProgressSubscriber<MyGroupBase>(getActivity()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (isRefresh) {
                    my_group_srl.finishRefresh();
                } else {
                    page--;
                    my_group_srl.finishLoadMore();
                }
            }

            @Override
            public void onNext(MyGroupBase groupBase) {
                super.onNext(groupBase);
                if (isRefresh) {
                    // The clear happens only on success, so a failed refresh keeps the old rows on
                    // screen.
                    data.clear();
                    my_group_srl.finishRefresh();
                } else {
                    my_group_srl.finishLoadMore();
                }
                List<GroupEntity> dataPage = groupBase.getData();
                // A null or empty page adds nothing, but page stays advanced and no end-of-data
                // state is set, so the next load more asks for the page after it.
                if (dataPage != null && dataPage.size() > 0) {
                    data.addAll(dataPage);
                }
                cancel_time = groupBase.getCancel_time();
                my_group_rv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void cancelOrder(GroupEntity groupEntity) {
        // The order id goes on as a string; the cancel dialog opens only after the reason list
        // arrives.
        getReason(groupEntity.getOrder_id() + "");
    }

    @Override
    public void pay(GroupEntity groupEntity) {
        AppData.setWhere("3");
        Intent mIntent = new Intent();
        mIntent.putExtra("order_no", groupEntity.getOrder_no());
        mIntent.putExtra("price", groupEntity.getTotal_price());
        mIntent.putExtra("create_time", groupEntity.getCreate_time());
        // cancel_limit comes from the list response, not from this order.
        mIntent.putExtra("cancel_limit", cancel_time);
        startActivity(PayActivity.class, mIntent);
    }

    @Override
    public void checkLogistics(GroupEntity groupEntity) {
        String order_type = groupEntity.getStatus();
        Intent mIntent = new Intent();
        mIntent.putExtra("order_id", groupEntity.getOrder_id() + "");
        mIntent.putExtra("order_type", order_type);
        // Total item count over all products: quantities 2 and 3 give "5". getProducts must not be
        // null here, or the loop throws.
        int count = 0;
        for (ProductsBean goods : groupEntity.getProducts()) {
            count = count + goods.getNum();
        }
        mIntent.putExtra("num", count + "");
        startActivity(OrderTrackingActivity.class, mIntent);
    }

    @Override
    public void confirmReceipt(GroupEntity groupEntity) {
        // Each confirm builds its own LoadingDialog for the ProgressSubscriber.
        LoadingDialog submitDialog = new LoadingDialog(getActivity());
        HttpClient.confirmOrder(groupEntity.getOrder_id() + "", new ProgressSubscriber<Object>(getActivity(), submitDialog) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                showToasty("收货成功");
                refreshData(true, scene);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    @Override
    public void estimateOrder(GroupEntity groupEntity) {
        // One EvaluateValueBean per product, with ids, price and quantity turned into strings for
        // the evaluate screen.
        List<EvaluateValueBean> productList = new ArrayList<>();
        for (ProductsBean in : groupEntity.getProducts()) {
            EvaluateValueBean bean = new EvaluateValueBean();
            bean.setGoods_id(in.getGoods_id() + "");
            bean.setPicUrl(in.getGoods_img());
            bean.setTitle(in.getName());
            bean.setProductName(in.getProduct_name());
            bean.setProductId(in.getProduct_id() + "");
            bean.setPrice(in.getPrice() + "");
            bean.setCommentNo(in.getNum() + "");
            productList.add(bean);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("order_id", groupEntity.getOrder_id() + "");
        // The cast compiles because the list is an ArrayList, which is Serializable, so it can go
        // into the Intent.
        mIntent.putExtra("products", (Serializable) productList);
        startActivity(OrderEvaluateActivity.class, mIntent);
    }

    @Override
    public void deleteOrder(GroupEntity groupEntity) {
        // The row's status is sent along with the id.
        delOrder(groupEntity.getOrder_id() + "", groupEntity.getStatus());
    }

    @Override
    public void itemOnClick(GroupEntity data) {
        Intent mIntent = new Intent();
        mIntent.putExtra("id", data.getOrder_id() + "");
        mIntent.putExtra("order_type", data.getStatus());
        mIntent.putExtra("type", "group");
        mIntent.putExtra("orderStatus", data.getOrder_status());
        startActivity(OrderDetailsActivity.class, mIntent);
    }

    @Override
    public void inviteBookingGroup(GroupEntity groupEntity) {
        // Clearing first stops a failed download from sharing the image of an earlier invite.
        bitmap = null;
        getBitmap(groupEntity);
    }

    private void delOrder(String orderId, String status) {
        LoadingDialog submitDialog = new LoadingDialog(getActivity());
        HttpClient.delOrder(orderId, status, new ProgressSubscriber<Object>(getActivity(), submitDialog) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                showToasty("删除成功");
                refreshData(true, scene);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst is only cleared here, so every resume after the first reloads page 1 with the
        // stored scene.
        if (!isFirst) {
            refreshData(true, scene);
        } else {
            isFirst = false;
        }
    }

    private void getBitmap(GroupEntity groupEntity) {
        // With no products there is no image to fetch, so the invite quietly does nothing.
        if (groupEntity == null || CollectionUtils.isEmpty(groupEntity.getProducts())) {
            return;
        }
        // The file name uses the current time in milliseconds so each download gets its own file;
        // the URL comes from the first product's image.
        HttpClient.getBitmap(FrescoUtil.getImageUrl(groupEntity.getProducts().get(0).getGoods_img()), System.currentTimeMillis() + ".jpg", new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                loadingDialog.show();
            }

            @Override
            public void onError(ApiException e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Both callbacks need a login token: without one they show a toast and call
                // quitApp instead of sharing.
                if (!TextUtils.isEmpty(AppData.getToken())) {
                    ShareDialog shareDialog = new ShareDialog(getActivity(), new ShareDialog.OnShareListener() {
                        @Override
                        public void onSelect(int modeSel) {
                            // The link is PUBLIC_SHOPPING_URL plus the user id and this group's
                            // group_sponsor_id. modeSel 1 or 2 is passed as is to shareWebUrl, and
                            // any other value does nothing. The title shows the open slots as
                            // group_num minus join_num, so a group of 3 with 1 joined shows 2.
                            ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id());
                            if (modeSel == 1) {
                                shareWxUtil.shareWebUrl(getContext(), 1, Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id(), "【仅剩" + (groupEntity.getGroup_num() - groupEntity.getJoin_num()) + "个名额】 我" + groupEntity.getProducts().get(0).getCash_price() + "元拼了" + groupEntity.getProducts().get(0).getName(), "我买了【" + groupEntity.getProducts().get(0).getName() + "】，邀请你也来购买", bitmap);
                            } else if (modeSel == 2) {
                                shareWxUtil.shareWebUrl(getContext(), 2, Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id(), "【仅剩" + (groupEntity.getGroup_num() - groupEntity.getJoin_num()) + "个名额】 我" + groupEntity.getProducts().get(0).getCash_price() + "元拼了" + groupEntity.getProducts().get(0).getName(), "我买了【" + groupEntity.getProducts().get(0).getName() + "】，邀请你也来购买", bitmap);
                            }
                        }
                    });
                    shareDialog.show();
                } else {
                    showToasty("请先登录");
                    AppData.quitApp(getContext());
                }

            }

            // Progress is ignored; the loading dialog alone shows that the download is running.
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

            }

            @Override
            public void onComplete(String path) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ALog.json(path);
                // BitmapFactory.decodeFile returns null if the file cannot be decoded, and the
                // share then goes out with no image.
                AppData.imagePath = path;
                bitmap = BitmapFactory.decodeFile(path);
                // Same dialog and text as the error branch, but now with the decoded bitmap.
                if (!TextUtils.isEmpty(AppData.getToken())) {
                    ShareDialog shareDialog = new ShareDialog(getActivity(), new ShareDialog.OnShareListener() {
                        @Override
                        public void onSelect(int modeSel) {
                            ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id());
                            if (modeSel == 1) {
                                shareWxUtil.shareWebUrl(getContext(), 1, Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id(), "【仅剩" + (groupEntity.getGroup_num() - groupEntity.getJoin_num()) + "个名额】 我" + groupEntity.getProducts().get(0).getCash_price() + "元拼了" + groupEntity.getProducts().get(0).getName(), "我买了【" + groupEntity.getProducts().get(0).getName() + "】，邀请你也来购买", bitmap);
                            } else if (modeSel == 2) {
                                shareWxUtil.shareWebUrl(getContext(), 2, Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId() + "&jump_type=3&not_auth=1&group_sponsor_id=" + groupEntity.getGroup_sponsor_id(), "【仅剩" + (groupEntity.getGroup_num() - groupEntity.getJoin_num()) + "个名额】 我" + groupEntity.getProducts().get(0).getCash_price() + "元拼了" + groupEntity.getProducts().get(0).getName(), "我买了【" + groupEntity.getProducts().get(0).getName() + "】，邀请你也来购买", bitmap);
                            }
                        }
                    });
                    shareDialog.show();
                } else {
                    showToasty("请先登录");
                    AppData.quitApp(getContext());
                }

            }
        });
    }

    /**
     * Fetches the cancel reasons as a raw string and parses them with GsonUtils; a network error
     * is only logged.
     */
    private void getReason(String orderId) {
        HttpClient.getReason(new CallBack<String>() {

            @Override
            public void onStart() {


            }

            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                ReasonListBean rs = GsonUtils.toBean(s, ReasonListBean.class);
                // A result of 0 counts as success; any other value shows the server's message and
                // no dialog opens.
                if (rs.getResult() == 0) {
                    List<CancelOrderReasonAdapterBean> mCancelOrderReasonList = new ArrayList<>();
                    mCancelOrderReasonList.clear();
                    for (int i = 0; i < rs.getReData().getReason().size(); i++) {
                        // Each reason starts unselected (false) in the dialog's list.
                        CancelOrderReasonAdapterBean cancelBean = new CancelOrderReasonAdapterBean(false, rs.getReData().getReason().get(i));
                        mCancelOrderReasonList.add(cancelBean);
                    }
                    showCancelOrderDialog(mCancelOrderReasonList, orderId);
                } else {
                    showToasty(rs.getMessage());
                }
            }
        });

    }

    /**
     * 取消订单弹框
     */
    private void showCancelOrderDialog(List<CancelOrderReasonAdapterBean> mCancelOrderReasonList, String orderId) {
        // onSure gets the chosen reason text and sends it with the order id.
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(getActivity(), mCancelOrderReasonList, new CancelOrderDialog.onSureClickListener() {
            @Override
            public void onSure(String content) {
                // Uses getLoadingDialog rather than a new dialog; on success the list reloads from
                // page 1.
                HttpClient.cancelOrder(orderId, content, new ProgressSubscriber<Object>(getActivity(), getLoadingDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        showToasty("提交成功");
                        refreshData(true, scene);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ALog.d("接口异常：", e.getMessage());
                    }
                });
            }
        });
        cancelOrderDialog.show();
    }
}
