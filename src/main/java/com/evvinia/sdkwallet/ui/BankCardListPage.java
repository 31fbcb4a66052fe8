/*
 * Builds a RecyclerView listing the banks a merchant supports for one card type. The constructor
 * sends the bank-list request, and onStartReq and onFinishReq show and dismiss the loading dialog
 * when the context is a SupportBankCardsActivity. When the reply tagged "doGetSupportCard"
 * arrives, onActionCompleted fills hotBanks and supportBanks and calls setupList. setupList sorts
 * the banks, attaches index-title and divider decorations, and installs a WrapperAdapter whose
 * optional header row holds a nested list of hot banks. A blank BankInfo is then posted on the
 * EventBus to signal that the list is ready.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.SupportBankCardsActivity;
import com.evvinia.sdkwallet.adapter.CommonViewHolder;
import com.evvinia.sdkwallet.adapter.WrapperAdapter;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.BankInfo;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.indexbar.bean.IndexItem;
import com.evvinia.sdkwallet.ui.indexbar.helper.PinyinHelper;
import com.evvinia.sdkwallet.util.BaseRecyclerAdapter;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支持的银行卡数据列表
 */
public class BankCardListPage implements ActionCallback {

    public List<IndexItem> indexItems = new ArrayList<>();

    private Context context;
    private String merchantId;   //商户号
    /**
     * The default "00" is always overwritten by the constructor argument.
     */
    private String cardType = "00";   //银行卡类型

    /**
     * Main list data: the non-hot banks followed by the hot ones, re-sorted in setupList;
     * IndexTitleDecoration reads its titles from this same list.
     */
    public List<BankInfo> supportBanks = new ArrayList<>();
    private List<BankInfo> hotBanks = new ArrayList<>();

    private BankCardAdapter bankAdapter;

    public RecyclerView recyclerView;

    public BankCardListPage(Context context, String merchantId, String cardType) {
        this.context = context;
        this.merchantId = merchantId;
        this.cardType = cardType;
        // setupList uses recyclerView, which is only created below, so this order relies on the
        // reply arriving after the constructor returns.
        requestSupportCards();  //请求列表数据

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupList() {
        //排序之后才能生成索引
        new PinyinHelper().sort(supportBanks);
        // bankAdapter is built on supportBanks after sorting, so the item order and the index
        // titles taken from the same list line up.
        bankAdapter = new BankCardAdapter(context, R.layout.item_hlc_support_card_list, supportBanks);

        //热门银行
        WrapperAdapter wrapperAdapter = new WrapperAdapter(bankAdapter) {
            @Override
            protected void bindHeader(CommonViewHolder holder, int position, int layout, Object object) {
                // Only the hot-bank header layout is bound here; object is the hotBanks list
                // passed to replaceHeader below.
                if (layout == R.layout.tl_app_item_support_bank_card_head_view_0) {
                    RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recycler_header_view);
                    BankCardAdapter hotCardsAdapter = new BankCardAdapter(BankCardListPage.this.context, R.layout.item_hlc_support_card_list, (List<BankInfo>) object);
                    LinearLayoutManager layoutManager0 = new LinearLayoutManager(BankCardListPage.this.context);
                    layoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager0);
                    recyclerView.setAdapter(hotCardsAdapter);
                    recyclerView.addItemDecoration(
                            new DividerItemDecoration(BankCardListPage.this.context, LinearLayoutManager.VERTICAL));
                }
            }
        };

        //索引列表
        recyclerView.addItemDecoration(new IndexTitleDecoration(context, supportBanks).setTitleHeight((int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources()
                        .getDisplayMetrics()))).setTitleBackgroundColor(0xffefefef)
                .setTitleTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources()
                        .getDisplayMetrics())))
                .setTitleTextColor(context.getResources().getColor(R.color.ime_text_color))
                .setHeaderViewCount(hotBanks.size() > 0 ? 1 : 0));

        //普通分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // The header is added only when hot banks exist, which matches the header count of 1 or 0
        // given to IndexTitleDecoration above; with no hot banks the list starts directly at the
        // first sorted bank.
        if (hotBanks.size() > 0) {
            wrapperAdapter.replaceHeader(0,
                    R.layout.tl_app_item_support_bank_card_head_view_0,
                    hotBanks);
        }

        // Set last, after every decoration and the optional header are in place.
        recyclerView.setAdapter(wrapperAdapter);

        //索引结束，首个界面关闭加载框
        EventBus.getDefault().post(new BankInfo());
    }

    /**
     * The handler tag "doGetSupportCard" comes back as the url argument of onActionCompleted,
     * which is how that method recognises this reply.
     */
    private void requestSupportCards() {
        RequestParams params = new RequestParams();
        params.put("mchtId", merchantId);
        params.put("cardType", cardType);
        WalletApi.getMerchantBankList(context, params,
                new ActionResponseHandler(this, "doGetSupportCard"));
    }

    public View getView() {
        return recyclerView;
    }

    @Override
    public void onActionCompleted(RequestParams parameters, String url) {
        if ("doGetSupportCard".equals(url)) {//商户支持银行列表接口
            // An empty reply, or one with no non-hot banks, leaves both lists and the RecyclerView
            // untouched, so no adapter is installed in those cases.
            if (StringUtils2.isEmpty(parameters)) {
                Logger.d("返回报文为空", "返回报文为空");
                return;
            }

            JsonArray unhotData = parameters.getJsonArray("unhotdata");
            JsonArray hotData = parameters.getJsonArray("hotdata");

            if (StringUtils2.isEmpty(unhotData)) {
                return;
            }

            // Both lists are cleared before refilling, so a repeated reply replaces the data
            // rather than appending to it.
            hotBanks.clear();
            if (!StringUtils2.isEmpty(hotData)) {
                for (int i = 0; i < hotData.length(); i++) {
                    BankInfo bankInfo = new BankInfo(hotData.getObject(i));
                    hotBanks.add(bankInfo);
                }
            }

            supportBanks.clear();
            for (int i = 0; i < unhotData.length(); i++) {
                BankInfo bankInfo = new BankInfo(unhotData.getObject(i));
                supportBanks.add(bankInfo);
            }
            // Hot banks also join the main list, so each one appears in the header and again at
            // its sorted place.
            supportBanks.addAll(hotBanks);

            //列表的配置
            setupList();
        }
    }

    @Override
    public void onActionFailed(RequestParams parameters, String url) {
        // Shows the reply's "message" field in a dialog.
        DialogHelper.showMessage(context, parameters.getString("message"));
    }

    @Override
    public void onFinishReq() {
        if (context instanceof SupportBankCardsActivity)
            ((SupportBankCardsActivity) context).dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        if (context instanceof SupportBankCardsActivity)
            ((SupportBankCardsActivity) context).showLoadingDialog();
    }

    //银行列表
    class BankCardAdapter extends BaseRecyclerAdapter<BankInfo> {

        public BankCardAdapter(Context context, int layoutId, List<BankInfo> datas) {
            super(context, layoutId, datas);
        }

        /**
         * A limit of -1 is shown as "不限额度"; a value of 1000000 or more is divided by 1000000 and
         * labelled 万元, and anything smaller is divided by 100 and labelled 元; the same rule
         * applies to the single and the daily limit.
         */
        @Override
        public void convert(CommonViewHolder holder, BankInfo bankInfo) {
            holder.setText3(R.id.tv_support_bank_name, bankInfo.getDescription());//设置银行名称
            holder.setText3(R.id.tv_support_singlelimit, (-1 != bankInfo.getSingleLimitCeiling() ? (bankInfo.getSingleLimitCeiling() >= 1000000 ? (bankInfo.getSingleLimitCeiling() / 1000000 + "万元") : (bankInfo.getSingleLimitCeiling() / 100) + "元") : "不限额度"));//支持的单笔限额
            holder.setText3(R.id.tv_support_daylimit, (-1 != bankInfo.getDayLimitCeiling() ? (bankInfo.getDayLimitCeiling() >= 1000000 ? (bankInfo.getDayLimitCeiling() / 1000000 + "万元") : (bankInfo.getDayLimitCeiling() / 100) + "元") : "不限额度"));//支持的每日限额
            // The view ime_card_list_002 is hidden on every row.
            holder.findView(R.id.ime_card_list_002).setVisibility(View.GONE);
        }
    }
}
