package com.evvinia.sdkwallet.changephone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.BYBProductDetailActivityAip;
import com.evvinia.sdkwallet.activity.DJSFinanceListActivityAip;
import com.evvinia.sdkwallet.activity.DJSProductDetailActivityAip;
import com.evvinia.sdkwallet.activity.LCBBindCardActivityAip;
import com.evvinia.sdkwallet.activity.LCBFinanceInfoActivityAip;
import com.evvinia.sdkwallet.activity.LCBTransferInOutActivityAip;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.XLBHomeActivityAip;
import com.evvinia.sdkwallet.adapter.FinanceListAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.FooterHintView;
import com.evvinia.sdkwallet.ui.RequestFinishListener;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.util.LocalStore;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.ParamsUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.FinanceCellVo;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财产品列表
 */
public class FinanceProductFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, ActionCallback, RequestFinishListener {

    public static boolean matchedProduct;
    private ListView listView;
    private FinanceListAdapter adapter;
    /**
     * The list object handed to the adapter in initView; it is cleared and refilled in place
     * rather than replaced, then followed by notifyDataSetChanged.
     */
    private List<FinanceProduct> productList = new ArrayList<>();
    /**
     * Holds the banner reply, a "|" separator and the product reply, in that order, while a load
     * is in flight; the joined text is what initView later splits from the cache.
     */
    private StringBuilder productJsonBuffer = new StringBuilder();
    /**
     * Set when a product's open button is tapped and read when the bind-card query answers, so the
     * card result is applied to the product that started it.
     */
    private FinanceProduct pendingOpenProduct = null;
    private FinanceProduct pendingBindProduct = null;
    private LocalStore localStore;
    /**
     * The product whose subscribe button was tapped; requestSubscribe, the 104 settings result and
     * the subscribeDebenture reply all read it, so it must be set before any of them runs.
     */
    private FinanceProduct subscribingProduct;
    private SmartRefreshLayout refreshLayout;


    private void addProductsFromArray(JsonArray LCCP) {
        FinanceProduct debentureMergedList = new FinanceProduct(2);
        FinanceProduct investmentMergedList = new FinanceProduct(2);
        int debentureAdded = 0;
        int investmentAdded = 0;
        for (int i = 0; i < LCCP.length(); i++) {
            FinanceProduct product = new FinanceProduct(2, LCCP.getObject(i));

            // equalsIgnoreCase lets "c" group as well; a null type code falls to the else branch.
            if ("C".equalsIgnoreCase(product.getTypeCode())) {
                if (debentureAdded == 0) {
                    // The merged entry takes its guarantee tag from the first C product only.
                    debentureMergedList.setGuaranteeTag(product.getGuaranteeTag());
                    productList.add(debentureMergedList);
                    debentureAdded = 1;
                }

                // If the merged entry has no child list, C products are dropped while the entry
                // itself stays in the list.
                if (debentureMergedList.getChildren() != null) {
                    debentureMergedList.getChildren().add(product);
                }
            } else if ("I".equalsIgnoreCase(product.getTypeCode())) {
                if (investmentAdded == 0) {
                    // The list receives the result of asAppointment, while the children below are
                    // added to investmentMergedList itself.
                    productList.add(investmentMergedList.asAppointment());
                    investmentAdded = 1;
                }
                if (investmentMergedList.getChildren() != null) {
                    investmentMergedList.getChildren().add(product);
                }
            } else {
                // Ungrouped products must carry a non-null code, because equals is called on it.
                productList.add(product);
                if (product.getProductCode().equals(AppConfig.matchedProductCode)) {
                    ProductTabFragment.currentUser = product;
                    AppConfig.matchedFinanceInstitution = product.getFinanceInstitution();
                    AppConfig.matchedReviewStatus = product.getReviewStatus();
                    AppConfig.matchedProductCode = product.getProductCode();
                }
            }
        }
    }

    /**
     * Turns the banner reply into at most two entries: a category 3 entry for the BKLB array and a
     * category 4 entry for the GGLB array, each only when that array is present and non-empty.
     */
    private void addProductsFromObject(RequestParams response) {
        JsonArray BKLBArray = response.getJsonArray("BKLB");
        if (!StringUtils2.isEmpty(BKLBArray) && BKLBArray.length() > 0) {
            productList.add(new FinanceProduct(3, BKLBArray));
        }

        JsonArray GGLBArray = response.getJsonArray("GGLB");
        if (!StringUtils2.isEmpty(GGLBArray) && GGLBArray.length() > 0) {
            productList.add(new FinanceProduct(4, GGLBArray));
        }
    }

    private void showToast(String msg) {
        showShortToast(msg);
    }


    /**
     * Handles taps on views inside list cells; the view's id and tag together decide the action.
     */
    FinanceListAdapter.OnCellClickListener itemClickListener = new FinanceListAdapter.OnCellClickListener() {
        @Override
        public void onCellClick(View view) {
            // Subscribe button: the tag must be a FinanceProduct, and its current subscribe flag
            // chooses between the cancel dialog and the subscribe dialog.
            if (R.id.tv_fund_submit == view.getId()) {

                if (AppConfig.debugMode) Logger.debug("threefragment", "订阅的操作");
                if (view.getTag() instanceof FinanceProduct) {
                    subscribingProduct = (FinanceProduct) view.getTag();
                    if (subscribingProduct.isSubscribeFlag()) {
                        DialogUtil2.showSubscribeDialog(getActivity(), getString(R.string.cancel_subscribe_debentur_content),
                                getString(R.string.think_about), getString(R.string.cancel_subscribe), null,
                                new DialogUtil2.RightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        // Cancelling needs no notification permission, so the
                                        // request is sent directly.
                                        requestSubscribe(false);
                                    }
                                }
                        );
                    }else {
                        DialogUtil2.showSubscribeDialog(getActivity(), getString(R.string.subscribe_debenture_content),
                                getString(R.string.think_about), getString(R.string.subscribe), null,
                                new DialogUtil2.RightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        // Subscribing goes through the notification check first.
                                        onSubscribeClick();
                                    }
                                }
                        );
                    }
                }

            } else {
                // The loop body ends in break or return on its first pass, so it runs at most once
                // and does nothing when the activity holds no fragments.
                for (Fragment tabFragment : getActivity().getSupportFragmentManager().getFragments()) {
                    int id = view.getId();

                    // Child cells carry an Integer index; it is applied to the children of the
                    // first list entry whose type code is C, and if no such entry exists the loop
                    // reaches the break without acting.
                    if (R.id.ll_child_item == id && view.getTag() instanceof Integer) {
                        Integer cpIndex = (Integer) view.getTag();

                        for (FinanceProduct product : productList) {
                            if ("C".equalsIgnoreCase(product.getTypeCode())) {
                                // The index must lie within that entry's child list.
                                handleItemAction(id, product.getChildren().get(cpIndex));
                                return;
                            }
                        }
                    } else if (view.getTag() instanceof FinanceProduct) {
                        handleItemAction(id, (FinanceProduct) view.getTag());
                    } else if (view.getTag() instanceof FinanceCellVo) {
                        handleCellClick((FinanceCellVo) view.getTag());
                    }
                    break;
                }
            }
        }
    };



    private void openTrustLogin(String jgbh, String cpdm, int flag) {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        param.put("JGBH", jgbh);
        param.put("CPDM", cpdm);
        param.putInt("FLAG", flag);
        WalletApi.invoke1007_0001_08(getActivity(), param, new ActionResponseHandler(this, "getTrustLoginParams"));

    }


    /**
     * Sends a subscribe (CZLX 1) or cancel (CZLX 0) request for subscribingProduct; on success the
     * flag is flipped locally in onActionCompleted rather than reloaded.
     */
    private void requestSubscribe(boolean isSubscribe){
        showLoadingDialog();
        RequestParams param = new RequestParams();
        param.putInt("CZLX", isSubscribe ? 1 : 0);//0 取消订阅 1 订阅
        param.put("YHBH", SessionCache.accountUserId);//用户编号
        param.put("JGBH", subscribingProduct.getFinanceInstitution());//机构编码
        param.put("CPDM", subscribingProduct.getProductCode());//		产品代码
        param.put("SJHM", SessionCache.loginName);
        WalletApi.invoke1007_0001_15(getActivity(), param, new ActionResponseHandler(this, "subscribeDebenture"));
    }

    /**
     * Sets up the list and pull-to-refresh, shows the cached data if there is any, then always
     * starts a fresh load.
     */
    @Override
    public void initView() {
        listView = (ListView) findViewById2(R.id.prlv_info);

        refreshLayout = (SmartRefreshLayout) findViewById2(R.id.smart_refreshLayout);
        listView.setOnItemClickListener(this);
        adapter = new FinanceListAdapter(getActivity(), productList);
        adapter.setOnCellClickListener(itemClickListener);
        listView.setAdapter(adapter);
        localStore = LocalStore.getInstance(getActivity());

        // The cache is the joined "banner|products" text saved by the last successful load, so the
        // list can render before the network replies.
        String cachedData = localStore.getString("HUI_JINRONG_LICAI");
        if (!StringUtils2.isEmpty(cachedData)) {
            // Example: "B|P" gives cache[0] = "B" for the banner arrays and cache[1] = "P" for
            // LCCP; text without "|" yields one part, hence the length check below.
            String[] cache = cachedData.split("\\|");
            if (!StringUtils2.isEmpty(cache[0])) {
                try {
                    RequestParams param = new RequestParams(cache[0]);
                    // The list is cleared only when the banner part parses, so banner entries come
                    // before product entries.
                    productList.clear();
                    addProductsFromObject(param);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            if (cache.length > 1 && !StringUtils2.isEmpty(cache[1])) {
                try {
                    RequestParams param = new RequestParams(cache[1]);
                    JsonArray LCCP = param.getJsonArray("LCCP");
                    if(!StringUtils2.isEmpty(LCCP) && LCCP.length()>0){
                        addProductsFromArray(LCCP);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            // Without a cache the loading dialog covers the wait for the first network load
            // instead.
            showLoadingDialog();
        }


        // Reload even when the cache was shown; the banner reply chains the product request.
        loadBanner();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                FinanceProductFragment.this.showLoadingDialog();
                loadBanner();
            }
        });
        // Load-more is enabled so the footer hint shows; no load-more listener is set here.
        refreshLayout.setEnableLoadMore(true);
        FooterHintView footerView = new FooterHintView(getActivity());
        footerView.setText("到底了！更多产品敬请期待");
        footerView.setTextColor(getResources().getColor(R.color.text_color_hint));
        footerView.setGravity(Gravity.CENTER);
        refreshLayout.setRefreshFooter(footerView);
    }

    /**
     * Routes a tap inside a cell by view id; any id not tested here does nothing.
     */
    public void handleItemAction(int actionId, FinanceProduct financeProduct) {
        if (actionId == R.id.tv_lcb_recharge) {
            LCBTransferInOutActivityAip.start(this.getActivity(), true, financeProduct.getFinanceInstitution(),
                    financeProduct.getReviewStatus(), financeProduct.getProductCode(), false);
        } else if (actionId == R.id.tv_lcb_open) {
            // Remembered so the bind-card reply can start binding for this product.
            pendingOpenProduct = financeProduct;
            queryLatestBindCard(financeProduct.getReviewStatus());
        } else if (actionId == R.id.iv_share_hint) {
            int agreementId;
            // Flexible flags "1", "2" and "3" each pick their own agreement page; any other value,
            // null included, falls back to the page used for "1".
            if ("1".equals(financeProduct.getFlexibleFlag())) {
                agreementId = 10027;
            } else if ("2".equals(financeProduct.getFlexibleFlag())) {
                agreementId = 10028;
            } else if ("3".equals(financeProduct.getFlexibleFlag())) {
                agreementId = 10029;
            } else {
                agreementId = 10027;
            }
            AgreementH5Activity.start(this.getActivity(), agreementId);
        } else if (actionId == R.id.ll_djs_more) {
            if ("I".equalsIgnoreCase(financeProduct.getTypeCode())) {
                showLongToast("查看更多的券商理财产品");
            } else {
                DJSFinanceListActivityAip.start(this.getActivity(), financeProduct);
            }
        } else if (actionId == R.id.ll_child_item) {
            // Products not bought daily open the web page at their benchmark label; the rest are
            // dispatched by type code.
            if (!financeProduct.isDailyPurchase()) {
                MerchantWebActivity.openWithUrl(this.getActivity(), financeProduct.getBenchmarkLabel());
            } else {
                if ("I".equalsIgnoreCase(financeProduct.getTypeCode())) {
                    pendingBindProduct = financeProduct;
                    // Existing customers go straight to the login web flow; others confirm first
                    // and then go through the bind-card check.
                    if (financeProduct.isCustomer()) {
                        openTrustLogin(financeProduct.getFinanceInstitution(), financeProduct.getProductCode(), 3);
                    } else {

                        DialogUtil2.showSubscribeDialog(getActivity(), getString(R.string.need_open_lcb_content),
                                getString(R.string.cancel), getString(R.string.sure), null,
                                new DialogUtil2.RightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        // Uses the review status captured from the matched product
                                        // in addProductsFromArray, not the tapped product's own.
                                        queryLatestBindCardForQs(AppConfig.matchedReviewStatus);
                                    }
                                }
                        );
                    }
                } else if ("L".equals(financeProduct.getTypeCode()) && AppConfig.mashangdaiCode.equals(financeProduct.getProductCode())) {
                    RequestParams param = new RequestParams();
                    param.put("userId", SessionCache.accountUserId);
                    param.put("name", "测试用户");
                    param.put("idCard", "000000199001010000");
                    param.put("mobile", SessionCache.loginName);
                    WalletApi.getMsxfToken(getActivity(), param, new ActionResponseHandler(this, "getMASHANGDAIToken"));
                } else if ("L".equals(financeProduct.getTypeCode()) && AppConfig.dianDianDaiCode.equals(financeProduct.getProductCode())) {
                    RequestParams param = new RequestParams();
                    param.put("userId", SessionCache.accountUserId);

                    param.put("mobile", SessionCache.loginName);
                    WalletApi.getDddUrl(getActivity(), param, new ActionResponseHandler(this, "getDianDianDaiUrl"));
                }else if("L".equals(financeProduct.getTypeCode()) && "suixinjie".equals(financeProduct.getProductCode())){
                    showShortToast("fix me");
                } else if ("H".equals(financeProduct.getTypeCode()) && AppConfig.lifeServiceProductCode.equals(financeProduct.getProductCode())) {
                    FunctionNavigator navigator = new FunctionNavigator((BaseActivity2)getActivity());
                    navigator.navigateById(R.id.LIFE0036);
                } else {
                    // Any other daily-purchase child opens the generic product detail screen.
                    DJSProductDetailActivityAip.launch(this.getActivity(),
                            financeProduct.getProductName(),
                            financeProduct.getProductCode(),
                            financeProduct.getProductType(),
                            financeProduct.getFinanceInstitution(),
                            financeProduct.getReviewStatus());
                }
            }
        }
    }


    /**
     * Handles a tap on a whole list row. Non-daily products open their web page; daily ones open a
     * screen chosen by type code, and codes not listed do nothing.
     */
    public void handleProductClick(FinanceProduct product) {

        if (product == null)
            return;

        // This check does not return, so the dispatch below still runs for category 1.
        if(1 == product.getCategory()){
            showShortToast("fix me");
        }

        if (!product.isDailyPurchase()) {
            MerchantWebActivity.openWithUrl(this.getActivity(), product.getBenchmarkLabel());
        } else {

            if ("E".equals(product.getTypeCode())) {
                showShortToast("fix me");

            } else if ("B".equals(product.getTypeCode())) {
                XLBHomeActivityAip.start(getActivity());
            } else if ("F".equals(product.getTypeCode())) {
                LCBFinanceInfoActivityAip
                        .launch(this.getActivity(), product.getFinanceInstitution(),
                                product.getReviewStatus(), product.getProductCode());
            } else if ("G".equals(product.getTypeCode())) {
                BYBProductDetailActivityAip.launch(this.getActivity(),
                        product.getProductName(),
                        product.getProductCode(),
                        product.getProductType(),
                        product.getFinanceInstitution(),
                        product.getReviewStatus());
            } else if ("H".equals(product.getTypeCode())) {
                FunctionNavigator navigator = new FunctionNavigator((BaseActivity2)getActivity());
                navigator.navigateById(R.id.LIFE0036);
            }else if("M".equals(product.getTypeCode())){
                showShortToast("fix me");
            }
        }
    }


    /**
     * A banner or notice cell opens its TZDZ link when it has one; otherwise it shows its GGNR
     * text as a toast, and does nothing when both are empty.
     */
    public void handleCellClick(FinanceCellVo vo) {

        if (vo == null)
            return;

        String tzdz = vo.TZDZ;
        if (StringUtils2.isEmpty(tzdz)) {
            if (!StringUtils2.isEmpty(vo.GGNR))
                showToast(vo.GGNR);
        } else {
            MerchantWebActivity.openWithUrl(this.getActivity(), tzdz);
        }
    }

    /**
     * Callback entry that restarts the load.
     */
    @Override
    public void invoke(Object... arg) {
        showStartButton();
    }

    /**
     * Single reply handler for every request started here; the action name given to
     * ActionResponseHandler picks the branch.
     */
    @Override
    public void onActionCompleted(RequestParams response, String actionName) {
        if ("getBannerLC".equals(actionName)) {
            // Reset here because each load starts with the banner reply.
            productJsonBuffer.setLength(0);
            loadFinanceProducts();
            // The banner text is appended after the product request is sent, so the saved text
            // reads banner|products only if the product reply is handled after this line.
            productJsonBuffer.append(response.toString() + "|");
        } else if ("doFinanceProductLC".equals(actionName)) {
            // The product reply ends the refresh, hides the dialog and saves the joined text as
            // the new cache.
            refreshLayout.finishRefresh(true);
            dismissLoadingDialog();

            productJsonBuffer.append(response.toString());
            localStore.putString("HUI_JINRONG_LICAI", productJsonBuffer.toString());
            String[] cache = productJsonBuffer.toString().split("\\|");
            if (!StringUtils2.isEmpty(cache[0])) {
                try {
                    RequestParams param = new RequestParams(cache[0]);
                    productList.clear();
                    addProductsFromObject(param);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            // Products are read from the live reply, which is the same text as the cache part
            // after "|".
            JsonArray LCCP = response.getJsonArray("LCCP");
            if(!StringUtils2.isEmpty(LCCP) && LCCP.length()>0){
                addProductsFromArray(LCCP);
            }
            // the list may have been rebuilt and the buffer must start empty for the next refresh
            adapter.notifyDataSetChanged();
            productJsonBuffer.delete(0, productJsonBuffer.length());


        } else {
             if("subscribeDebenture".equals(actionName)){
                // Flips the local flag so the button changes without a reload.
                subscribingProduct.setSubscribeFlag(!subscribingProduct.isSubscribeFlag());
                adapter.notifyDataSetChanged();
            } else if ("doQueryLatestBindBankCard".equals(actionName)) {

                LastBindBankCardInfoVo vo = new LastBindBankCardInfoVo(response);
                // An empty card number means no usable card: the dialog leads to AddCardActivity
                // and the method returns before binding.
                if (StringUtils2.isEmpty(vo.getYHKH())) {
                    new DialogHelper(getActivity()).showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认",
                            new DialogHelper.OkListener() {
                                @Override
                                public void onOkListener() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", SessionCache.loginName);
                                    // Falls back to an empty value if no product was remembered.
                                    bundle.putString("CJF_SHBH", pendingOpenProduct == null ? "" : pendingOpenProduct.getReviewStatus());
                                    bundle.putString("merberCode", "LCB");
                                    bundle.putString("toBackActivity", LCBFinanceInfoActivityAip.class.getSimpleName());
                                    Intent intent = new Intent(getActivity(), AddCardActivity.class);
                                    intent.putExtras(bundle);
                                    FinanceProductFragment.this.getActivity().startActivity(intent);
                                }
                            });
                    return;
                }
                // Binding needs the product remembered from the open tap; without one nothing
                // starts.
                if (pendingOpenProduct != null) {
                    LCBBindCardActivityAip
                            .startBindCard(this.getActivity(), vo, pendingOpenProduct.getFinanceInstitution(),
                                    pendingOpenProduct.getReviewStatus(), pendingOpenProduct.getProductCode());
                }
            } else if("getTrustLoginParams".equals(actionName)){

                // The reply is turned into a URL and opened in the merchant web screen.
                String url = ParamsUtil.buildRequestUrl(response);
                Intent it = new Intent(getActivity(), MerchantWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("serverUrl", url);
                bundle.putInt(MerchantWebActivity.typeKey, 9997);
                it.putExtras(bundle);
                this.getActivity().startActivity(it);

            } else if ("doQueryLastestBindBankCardforQS".equals(actionName)) {

                LastBindBankCardInfoVo vo = new LastBindBankCardInfoVo(response);
                if (StringUtils2.isEmpty(vo.getYHKH())) {
                    new DialogHelper(getActivity()).showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认",
                            new DialogHelper.OkListener() {
                                @Override
                                public void onOkListener() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", SessionCache.loginName);
                                    bundle.putString("CJF_SHBH", AppConfig.matchedFinanceInstitution);
                                    bundle.putString("merberCode", "LCB");
                                    bundle.putString("toBackActivity", LCBFinanceInfoActivityAip.class.getSimpleName());
                                    Intent intent = new Intent(getActivity(), AddCardActivity.class);
                                    intent.putExtras(bundle);
                                    FinanceProductFragment.this.getActivity().startActivity(intent);
                                }
                            });
                    return;
                }
                if (pendingBindProduct != null) {
                    LCBBindCardActivityAip
                            .startBindCardWithNext(this.getActivity(), vo, AppConfig.matchedFinanceInstitution,
                                    AppConfig.matchedReviewStatus, AppConfig.matchedProductCode,
                                    pendingBindProduct.getProductCode(),
                                    pendingBindProduct.getFinanceInstitution(), MerchantWebActivity.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Shows the loading dialog and restarts the banner-then-products load; onResume,
     * setUserVisibleHint and invoke all come here.
     */
    private void showStartButton() {
        showLoadingDialog();
        loadBanner();
    }

    /**
     * Same request as queryLatestBindCardForQs; only the action name differs, and that name
     * selects which reply branch runs.
     */
    private void queryLatestBindCard(String shbh) {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        param.put("SHBH", shbh);
        param.put("BDKZ", "01");

        WalletApi.invoke1007_0001_17(getActivity(), param, new ActionResponseHandler(this, "doQueryLatestBindBankCard"));
    }

    /**
     * First step of each load; JGDM is sent only when configured, and the reply starts
     * loadFinanceProducts.
     */
    private void loadBanner() {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        if (null != AppConfig.jgdm)
            param.put("JGDM", AppConfig.jgdm);
        param.put("YMLX", "LC");
        WalletApi.invoke1007_0001_04(getActivity(), param, new ActionResponseHandler(this, "getBannerLC"));
    }

    private void queryLatestBindCardForQs(String shbh) {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        param.put("SHBH", shbh);
        param.put("BDKZ", "01");

        WalletApi.invoke1007_0001_17(getActivity(), param, new ActionResponseHandler(this, "doQueryLastestBindBankCardforQS"));
    }

    /**
     * Second step of the load; CXRQ is today's date in the compact format.
     */
    private void loadFinanceProducts() {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        param.put("CXRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        param.put("BKLX", "0");
        WalletApi.invoke1007_0001_03(getActivity(), param, new ActionResponseHandler(this, "doFinanceProductLC"));
    }

    @Override
    public void onActionFailed(RequestParams response, String actionName) {
        // A failed login-parameter request is ignored without feedback; any other failure ends the
        // refresh as failed, hides the dialog and shows the server message.
        if ("getTrustLoginParams".equals(actionName)) {

        } else {
            refreshLayout.finishRefresh(false);
            dismissLoadingDialog();
            adapter.notifyDataSetChanged();
            DialogHelper.showMessage(this.getActivity(),
                    response.getString("message"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.item_hlc_info, null);
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Acts only if a ProductTabFragment is attached to the activity, and checks the position
        // against the list size before reading it.
        for (Fragment tabFragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (tabFragment instanceof ProductTabFragment) {
                if (productList != null && productList.size() > position)
                    handleProductClick(productList.get(position));
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes.
        showStartButton();

    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whether the hint turns visible or hidden.
        showStartButton();
    }


    /**
     * 引导到通知设置中打开通知权限
     */
    private void openNotificationSettings() {
        // The settings screen is chosen by API level; the three ranges do not overlap, so exactly
        // one action is set.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 大于8.0
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {// 小于8.0
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // For API 21 to 25 the package and uid are passed under these plain extra names
            // instead of EXTRA_APP_PACKAGE.
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        }
        // Request code 104 ties the return to onActivityResult.
        startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen the permission is checked again; if it is now on, the
        // subscribe request goes out for subscribingProduct.
        if (104 == requestCode) {
            boolean isOpen = DensityUtil2.isNotificationEnabled(getActivity());
            if (isOpen) {
                if (AppConfig.debugMode) Logger.debug("threefragment", "可以订阅了");
                requestSubscribe(true);
            } else {
                if (AppConfig.debugMode) Logger.debug("threefragment", "通知没有开启啊");
            }
        }
    }

    /**
     * Subscribes at once when notifications are enabled; otherwise offers to open the notification
     * settings, after which onActivityResult completes the subscription.
     */
    private void onSubscribeClick() {
        boolean open = DensityUtil2.isNotificationEnabled(getActivity());
        if (open) {

            if (AppConfig.debugMode) Logger.debug("threefragment", "直接订阅了");
            requestSubscribe(true);
        } else {
            DialogUtil2.showSubscribeDialog(getActivity(), getString(R.string.open_notification_content),
                    getString(R.string.cancel), getString(R.string.go_to_setting), null,
                    new DialogUtil2.RightClickListener() {
                        @Override
                        public void onRightClick() {
                            openNotificationSettings();
                        }
                    }
            );
        }


    }

}
