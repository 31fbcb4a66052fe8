/*
 * A dialog to search for and page through invite candidates. The constructor inflates and binds
 * the layout, sizes the window in init, and then attaches the adapter and refresh listener.
 * setLocation maps an area name to an area id stored with LitePal, then starts a refresh. A
 * refresh or load-more calls requestList, which sends the phone text, the area id and the current
 * page to HttpClient. The reply fills the shared list that the adapter displays.
 */
package com.fenvirex.android.uncommon.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.InvitePersonResultBean;
import com.fenvirex.android.uncommon.model.LocationModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class InviteCodeDialog extends Dialog {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Stays empty until setLocation finds a matching area record; a later lookup that finds
     * nothing keeps the previous id.
     */
    private String areaId = "";
    /**
     * The same instance is handed to the adapter, and the callbacks change it in place and notify,
     * so it must not be reassigned.
     */
    public List<InvitePersonResultBean.DataBean> list = new ArrayList<>();
    public InviteCodeAdapter adapter;
    public Unbinder unbinder;

    public InviteCodeDialog(@NonNull Context context, BaseQuickAdapter.OnItemClickListener listener) {
        super(context);
        // This is overridden by init, which runs after it and sets both outside-touch and back
        // cancelling to false.
        setCanceledOnTouchOutside(true);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_invite_code, null);
        setContentView(layout);
        // Binding must follow setContentView so the views exist; the bound fields are used by
        // setAdapter immediately after.
        unbinder = ButterKnife.bind(this);
        init(context);
        setAdapter(context, listener);
    }

    private void setAdapter(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        adapter = new InviteCodeAdapter();
        adapter.setOnItemClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The adapter shares this list, so later changes to list show after a notify call.
        adapter.setNewData(list);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                current++;
                requestList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, whatever page load-more had reached.
                current = 1;
                requestList(true);
            }
        });
    }

    /**
     * The 1-based page sent with the next request; the load-more listener, the refresh listener
     * and the request callbacks all share it.
     */
    private int current = 1;

    public void init(Context context) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, a screen 1080 px wide gives a window width of (int)(1080 * 0.85) = 918 px;
        // the height follows the content.
        p.width = (int) (width * 0.85); // 宽度设置为屏幕宽度的85%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed parameters to the window.
        onWindowAttributesChanged(p);
        // 触摸屏幕不可取消
        setCanceledOnTouchOutside(false);
        // The back key cannot close the dialog either, so the close image is the only way out.
        setCancelable(false);
    }

    public void setLocation(LocationModel model) {
        // A null model or an empty area still loads the list, using whatever areaId already holds.
        if (model == null || TextUtils.isEmpty(model.getArea())) {
            refresh.autoRefresh();
            return;
        }
        String area = model.getArea();
        // Only the first matching record's id is used; every branch ends in autoRefresh, so the
        // list loads whether or not a match is found.
        List<LocationModel> list = LitePal.where("area = ?", area).find(LocationModel.class);
        if (list != null && list.size() > 0) {
            areaId = String.valueOf(list.get(0).getAreaId());
            refresh.autoRefresh();
        } else {
            refresh.autoRefresh();
        }
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        dismiss();
    }

    private void requestList(boolean isRefresh) {
        // Every request uses the search box text with surrounding spaces trimmed, so changing the
        // text without a refresh does not change the query while paging.
        HttpClient.requestUserList(etPhone.getText().toString().trim(), "" + areaId, "" + current, new SimpleCallBack<InvitePersonResultBean>() {
            @Override
            public void onSuccess(InvitePersonResultBean response) {
                // RegisterActivity unbinds the views at destroy; a reply after that is dropped.
                if (refresh == null) return;
                // A refresh replaces the list's contents, while load-more appends to them.
                if (isRefresh) {
                    refresh.finishRefresh();
                    list.clear();
                } else {
                    refresh.finishLoadMore();
                }
                // A null data field leaves the list as it was, so after a refresh the list is
                // empty.
                if (response.getData() != null)
                    list.addAll(response.getData());
                // Load-more is disabled once the current page reaches pageNo; for example, pageNo
                // 3 with current 2 keeps it enabled, and with current 3 it disables it.
                if (current >= response.getPageNo()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                // The views are nulled on unbind, so a late error is ignored in the same way as a
                // late success.
                if (refresh == null) return;
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    current--;
                    refresh.finishLoadMore();
                }
                // Errors are only logged; a failed refresh keeps the old list on screen.
                ALog.d("邀请人接口异常：", e.getMessage());
            }
        });
    }

    /**
     * An inner class, so each instance holds its dialog; each row shows one candidate.
     */
    public class InviteCodeAdapter extends BaseQuickAdapter<InvitePersonResultBean.DataBean, BaseViewHolder> {
        public InviteCodeAdapter() {
            super(R.layout.item_invite_code);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvitePersonResultBean.DataBean item) {
            // The check icon shows the bean's checked flag; this adapter reads the flag but never
            // sets it.
            helper.setImageResource(R.id.imageView, item.isChecked() ? R.drawable.ic_duoxuan_sel : R.drawable.ic_duoxuan_unsel);
            SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
            FrescoUtil.loadImage(draweeView, item.getHead_img());
            ImageView iv_level = helper.getView(R.id.iv_level);
            int level_id = item.getLevel_id();
            // Rows are recycled, so the badge is hidden for any level other than 2 or 3; otherwise
            // an old badge would remain.
            if(level_id == 3){
                iv_level.setVisibility(View.VISIBLE);
                iv_level.setImageResource(R.drawable.ic_vip_xingka);
            }else if(level_id == 2){
                iv_level.setVisibility(View.VISIBLE);
                iv_level.setImageResource(R.drawable.ic_vip_daka);
            }else{
                iv_level.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_nickname, item.getUsername());
            helper.setText(R.id.tv_service, "贴心服务过" + item.getSon_nums() + "人");
        }
    }

    /**
     * img_close is also bound to the no-argument onViewClicked, and the binder calls both handlers
     * for it.
     */
    @OnClick({R.id.img_close, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_search:
                // The keyboard is hidden, then autoRefresh triggers onRefresh, which resets to
                // page 1 and searches with the current text.
                AppUtils.hideSoftInput(etPhone);
                refresh.autoRefresh();
                break;
        }
    }
}
