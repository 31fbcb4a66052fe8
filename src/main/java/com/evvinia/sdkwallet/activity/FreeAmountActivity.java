/*
 * Lets the user pick a per-payment password-free limit from a fixed list and submits it through an
 * encrypted product call, together with the payment password and key handed over by start.
 * Selection state lives in the FreeAmountItem list: the adapter draws it, and onClick and
 * onActionCompleted both read it back through selectedIndex.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.adapter.FreeAmountAdapter;
import com.evvinia.sdkwallet.adapter.FreeAmountItem;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启小额免密：选择每笔免密额度，连同已验证的支付密码（密文与密钥）提交
 */
public class FreeAmountActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, View.OnClickListener,
        ActionCallback {
    /** 可选额度，单位分 */
    private static final long[] AMOUNTS = {20000, 50000, 80000, 100000};

    private final List<FreeAmountItem> items = new ArrayList<FreeAmountItem>();
    private FreeAmountAdapter adapter;

    public static void start(Context context, String key, String password) {
        Intent intent = new Intent(context, FreeAmountActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_free_amount, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("开启小额免密");
        for (long amount : AMOUNTS) {
            FreeAmountItem item = new FreeAmountItem();
            // Titles use whole yuan by integer division while labels keep the cents value: 20000
            // gives the title 200元/笔 and the label 20000.
            item.setTitle(amount / 100 + "元/笔");
            item.setLabel(String.valueOf(amount));
            // True only for the first item, so the first amount starts selected.
            item.setSelected(items.isEmpty());
            items.add(item);
        }
        adapter = new FreeAmountAdapter(this, items);
        ListView listView = (ListView) findViewById(R.id.lv_free_amount);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_free_amount_confirm).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every other item so exactly one stays selected.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String amount = items.get(selectedIndex()).getLabel();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        // SFMM is 1 and MMED carries the label in cents; ZFMM and the key are the extras passed to
        // start, unchanged.
        params.putInt("SFMM", 1);
        params.put("MMED", amount);
        params.put("ZFMM", getIntent().getStringExtra("password"));
        WalletApi.callProductEncrypted(mActivity, "1006_0004_32_00003_02", getIntent().getStringExtra("key"), params,
                new ActionResponseHandler(this, "setfreepass"));
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        SessionCache.loginPasswordSet = true;
        // The selection is read again here rather than kept from onClick, and its label is parsed
        // as a long, so the label 50000 becomes 50000 in SessionCache.passwordStrength.
        SessionCache.passwordStrength = Long.parseLong(items.get(selectedIndex()).getLabel());
        // This is the preference that CoupHuiDetailActivity checks before opening the pay code.
        PrefUtil.put("paycodeFirstAndFree", true);
        PayCodeActivity.pendingRefresh = true;
        showShortToast("小额免密已开启");
        finish();
    }

    private int selectedIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        // Falls back to the first item, though init and onItemClick always keep one selected.
        return 0;
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }
}
