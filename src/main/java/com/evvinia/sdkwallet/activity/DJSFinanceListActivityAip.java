/*
 * Lists term-finance products from one finance institution. start passes the institution and a
 * second code taken from the chosen product, init asks the server for the product list, and the
 * reply is filtered on the client before display. Tapping an item opens its detail page with the
 * same two codes.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.FundProductAdapter;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定期理财（"C" 类）产品列表：只列出与传入产品同一理财机构的产品，点一个进入它的详情。
 */
public class DJSFinanceListActivityAip extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback {

    private List<FinanceProduct> products = new ArrayList<FinanceProduct>();
    private FundProductAdapter adapter;
    private String orgId;
    private String merchantNo;

    public static void start(Activity activity, FinanceProduct product) {
        Intent intent = new Intent(activity, DJSFinanceListActivityAip.class);
        intent.putExtra("LCJG", product.getFinanceInstitution());
        // LCSH carries getReviewStatus as it stands and arrives in init as merchantNo.
        intent.putExtra("LCSH", product.getReviewStatus());
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_djs_finance_list, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("定期理财");
        orgId = getIntent().getStringExtra("LCJG");
        merchantNo = getIntent().getStringExtra("LCSH");
        ListView listView = (ListView) findViewById(R.id.lv_djs_finance);
        adapter = new FundProductAdapter(mActivity, products, R.layout.item_djs_finance);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.accountUserId);
        // The query date is taken when init runs, formatted with DateUtils.DATE_COMPACT, so
        // reopening the page on another day queries that day.
        param.put("CXRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        param.put("BKLX", "0");
        WalletApi.invoke1007_0001_03(mActivity, param, new ActionResponseHandler(this, "doFinanceProductDJS"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FinanceProduct product = products.get(position);
        // Passes orgId and merchantNo from the intent rather than from the product.
        DJSProductDetailActivityAip.launch(mActivity, product.getProductName(), product.getProductCode(),
                product.getProductType(), orgId, merchantNo);
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Cleared before refilling, so the list shared with the adapter never holds an earlier
        // reply's products.
        products.clear();
        JsonArray list = response.getJsonArray("LCCP");
        for (int i = 0; list != null && i < list.length(); i++) {
            FinanceProduct product = new FinanceProduct(2, list.getObject(i));
            // Keeps a product only if its type code is C in either case and its institution equals
            // orgId: with orgId A, entries (C, A), (c, A) and (C, B) keep the first two. A product
            // with a null institution throws here, and a null orgId keeps none.
            if ("C".equalsIgnoreCase(product.getTypeCode()) && product.getFinanceInstitution().equals(orgId)) {
                products.add(product);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty hint is updated after every reply, including one where every product was
        // filtered out.
        findViewById(R.id.tv_djs_empty).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }
}
