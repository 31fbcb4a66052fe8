/*
 * Runs a two-mode card top-up screen: the user types a card number, a full-length number triggers
 * a card query, the returned items fill a grid, and a picked item becomes an order that is handed
 * to a payment screen. Two CardNumberWatcher instances take turns on the single input field, and
 * onClick swaps them along with the length filter and the saved history number. Query results are
 * routed back by tag ("zsy", "zsh" or "createOrder") through the ActionCallback methods. Fields
 * filled by a successful query are read later by submitOrder, so an order depends on the last
 * successful query.
 */
package com.evvinia.sdkwallet.activity.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.adapter.PhonePayAdapter;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;
import com.evvinia.sdkwallet.vo.PhonePayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click, grid-item and network callback listener, so every handler below dispatches on a
 * view id or a request tag.
 */
public class OilRechargeActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    private Button phonePayButton;
    private Button flowPayButton;
    /**
     * Displayed text length, spaces included, at which the 19-character mode sends a "zsy" query;
     * it is also the input cap in that mode.
     */
    private int phonePayCardLength = 19;
    /**
     * The same limit for the 23-character mode, which queries with tag "zsh".
     */
    private int flowCardLength = 23;
    private Button commitButton;
    private ImageView clearButton;
    private TextView payHintView;
    private TextView errorHintView;
    private TextView phoneAddHintView;
    private GridView infoGrid;
    private EditText cardNoEdit;
    private PhonePayAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared on every mode switch and on each
     * successful query before being refilled.
     */
    private List<PhonePayVo> phonePayVos = new ArrayList<PhonePayVo>();
    /**
     * Set only in onItemClick and read by submitOrder, onActionCompleted and onActivityResult; the
     * commit button stays disabled until it is set.
     */
    private PhonePayVo selectedPayVo = null;

    /**
     * These values are copied from the last successful card query response and sent back unchanged
     * in the order request.
     */
    private String transactionTime;
    private String accountNo;
    private String transactionSerial;
    private String transactionDesc;
    private String unitCode;
    private String transactionResult;
    private String transactionDate;

    private CardNumberWatcher phonePayWatcher;
    private CardNumberWatcher flowPayWatcher;

    private InputMethodManager inputMethodManager;
    /**
     * Matches the startActivityForResult call for the payment screen against its result in
     * onActivityResult.
     */
    private int requestCode = 1001;
    /**
     * Starts true, but init immediately switches the screen to the 23-character mode, which sets
     * this to false.
     */
    private boolean isPhonePayMode = true; //是否现在是中石油充值

    /**
     * Read from the "sysid" extra written by start and passed to the payment screen as "outSysid".
     */
    private String sysId = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_oil_recharge, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("中石化充值");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = new PhonePayAdapter(mActivity, phonePayVos);
        sysId = getIntent().getStringExtra("sysid");

        // The title bar's right button is resized to fit its text and given this activity as
        // listener; onClick opens the bill records screen when the clicked view has the btn_right
        // id.
        Button rightBtn = getTitlebarView().getRightBtn();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rightBtn.setText("缴费记录");
        rightBtn.setTextColor(getResources().getColor(R.color.ime_text_color0));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        // initViews must run before the simulated click, because the click handler uses the
        // buttons, watchers and grid it creates.
        initViews();
        // A bare View with the btn_flow_pay id goes through onClick, so the screen opens in the
        // 23-character mode with the "zsh" watcher and saved history number.
        View view = new View(mActivity);
        view.setId(R.id.btn_flow_pay);
        onClick(view);
    }

    /**
     * Wraps sysId in the "sysid" extra that init reads back.
     */
    public static void start(Activity activity, String sysId) {
        Intent intent = new Intent(activity, OilRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sysid", sysId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void initViews() {
        phonePayButton = (Button) findViewById(R.id.btn_phone_pay);
        phonePayButton.setOnClickListener(this);
        flowPayButton = (Button) findViewById(R.id.btn_flow_pay);
        flowPayButton.setOnClickListener(this);
        phoneAddHintView = (TextView) findViewById(R.id.tv_flow_phone_add_hint);
        commitButton = (Button) findViewById(R.id.recharge_commit_btn);
        clearButton = (ImageView) findViewById(R.id.iv_phonenum_clear);
        clearButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        payHintView = (TextView) findViewById(R.id.tv_pay_hint);
        errorHintView = (TextView) findViewById(R.id.tv_recharge_error_hint);
        errorHintView.setOnClickListener(this);
        infoGrid = (GridView) findViewById(R.id.gv_recharge_info);
        infoGrid.setAdapter(adapter);
        infoGrid.setOnItemClickListener(this);
        cardNoEdit = (EditText) findViewById(R.id.et_oilcard_no);
        // Each watcher checks the full displayed length, then strips spaces before querying; any
        // other length disables commit, so editing a valid number withdraws a chosen item.
        phonePayWatcher = new CardNumberWatcher(cardNoEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null && s.length() == phonePayCardLength) {
                    // Type 2 selects the second SYDW constant in queryCard, and the "zsy" tag
                    // routes the response.
                    queryCard(2, s.toString().replace(" ", ""), "zsy");
                } else {
                    commitButton.setEnabled(false);
                }
            }
        };
        flowPayWatcher = new CardNumberWatcher(cardNoEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null && s.length() == flowCardLength) {
                    // Type 1 selects the first SYDW constant, and the "zsh" tag routes the
                    // response.
                    queryCard(1, s.toString().replace(" ", ""), "zsh");
                } else {
                    commitButton.setEnabled(false);
                }
            }
        };
        // Both watchers share the clear icon; only the watcher currently attached to the field is
        // active.
        phonePayWatcher.setPlaceholderView(clearButton);
        flowPayWatcher.setPlaceholderView(clearButton);
        // The initial setup uses the 19-character cap and watcher, which the simulated click in
        // init replaces at once.
        cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phonePayCardLength)});
        cardNoEdit.addTextChangedListener(phonePayWatcher);
    }

    // 提交订单
    private void submitOrder() {
        // The order takes the amount and contract fields from the selected item and the account,
        // unit and query time, date and serial from the last successful query; the response comes
        // back tagged "createOrder".
        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "01");
        params.put("DDLX", "2");
        // The item's pay amount goes into DDJE, while its recharge amount goes into FLD4.
        params.put("DDJE", selectedPayVo.getPayMoney());
        params.put("JYBZ", "");
        // A new serial number is generated on every submit, so each tap sends a separate order
        // request.
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("YWZL", "0109");
        params.put("JFLX", "");
        params.put("JBHM", accountNo);
        params.put("DWBH", unitCode);
        params.put("HTBH", selectedPayVo.getHTHM());
        params.put("KHMC", selectedPayVo.getKHXM());
        params.put("CXRQ", transactionDate);
        params.put("CXSJ", transactionTime);
        params.put("CXLS", transactionSerial);
        params.put("FLD1", selectedPayVo.getFLD1());
        params.put("FLD2", selectedPayVo.getFLD2());
        params.put("FLD3", selectedPayVo.getFLD3());
        params.put("FLD4", selectedPayVo.getRechargeMoney());
        params.put("FLD5", selectedPayVo.getFLD5());

        WalletApi.invoke1006_0001_10(mActivity, params, new ActionResponseHandler(this, "createOrder"));
    }

    // 通过充值查询接口查询卡信息
    private void queryCard(int type, String cardNo, String tag) {
        // The query uses SessionCache.userId, while submitOrder uses SessionCache.accountUserId.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", SessionCache.walletShNo);
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("JBHM", cardNo);
        String sydw = "";

        // Any type other than 1 selects the second unit code, so only the values 1 and 2 are
        // expected here.
        if (type == 1) {
            sydw = "025008302";
        } else {
            sydw = "025008303";
        }

        params.put("SYDW", sydw);
        params.put("FLD1", "");
        params.put("FLD2", "");
        params.put("FLD3", "");
        params.put("FLD4", "");
        // The tag passed in decides which branch of onActionCompleted or onActionFailed handles
        // the response.
        WalletApi.invoke1002_0100_04(mActivity, params, new ActionResponseHandler(this, tag));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams params, String tag) {
        if ("zsy".equals(tag)) {
            String zsyHistoryCardno = cardNoEdit.getText().toString();
            // Stored text keeps the displayed form, spaces included, so restoring it later gives a
            // full-length value that fires the watcher again.
            PrefUtil.putString("zsyHistoryCardno", zsyHistoryCardno);
            payHintView.setVisibility(View.VISIBLE);
            payHintView.setTextColor(getResources().getColor(R.color.text_color_hint));
            payHintView.setText(getResources().getString(R.string.oil_iskp_hint));
            phonePayVos.clear();
            cardNoEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(cardNoEdit.getWindowToken(), 0);
            transactionTime = params.getString("JYSJ");
            accountNo = params.getString("JBHM");
            transactionSerial = params.getString("JYLS");
            transactionDesc = params.getString("JYMS");
            unitCode = params.getString("SYDW");
            transactionResult = params.getString("JYJG");
            transactionDate = params.getString("JYRQ");
            // In this mode the customer name comes from the response's "realName" field, not from
            // an item.
            String khxm = params.getString("realName");

            if (!StringUtils2.isEmpty(khxm)) {
                phoneAddHintView.setVisibility(View.VISIBLE);
                phoneAddHintView.setText(khxm);
            } else {
                phoneAddHintView.setVisibility(View.GONE);
            }

            JsonArray array = params.getJsonArray("CXJG");

            // With no CXJG entries the method returns early, leaving the list cleared and the grid
            // as it was.
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                PhonePayVo payVo = new PhonePayVo(PhonePayVo.SHIYOU_OIL_PAY, array.getObject(i));
                phonePayVos.add(payVo);
            }
        } else if ("zsh".equals(tag)) {
            String zshHistoryCardno = cardNoEdit.getText().toString();
            PrefUtil.putString("zshHistoryCardno", zshHistoryCardno);
            payHintView.setVisibility(View.VISIBLE);
            payHintView.setTextColor(getResources().getColor(R.color.text_color_hint));
            payHintView.setText(getResources().getString(R.string.oil_iskp_hint));
            phonePayVos.clear();
            cardNoEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(cardNoEdit.getWindowToken(), 0);
            transactionTime = params.getString("JYSJ");
            accountNo = params.getString("JBHM");
            transactionSerial = params.getString("JYLS");
            transactionDesc = params.getString("JYMS");
            unitCode = params.getString("SYDW");
            transactionResult = params.getString("JYJG");
            transactionDate = params.getString("JYRQ");

            JsonArray array = params.getJsonArray("CXJG");

            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                PhonePayVo payVo = new PhonePayVo(PhonePayVo.SHIHUA_OIL_PAY, array.getObject(i));
                phonePayVos.add(payVo);
            }

            // In this mode the customer name comes from the first returned item; the empty-array
            // return above guarantees index 0 exists.
            String customerName = phonePayVos.get(0).getKHXM();

            if (!StringUtils2.isEmpty(customerName)) {
                phoneAddHintView.setVisibility(View.VISIBLE);
                phoneAddHintView.setText(customerName);
            } else {
                phoneAddHintView.setVisibility(View.GONE);
            }
        } else {
            if ("createOrder".equals(tag)) {
                // A static flag on the bill records screen is set before payment starts.
                BillCountActivityAip.resumeRefresh = true;
                Bundle bundle = new Bundle();
                bundle.putString("bundleKeyPayType", "2");
                bundle.putString("orderNo", params.getString("DDBH"));        //订单编号
                bundle.putString("orderName", params.getString("DDMC"));    //订单名称
                bundle.putString("tradeType", "01");    //业务类型
                bundle.putString("subTrageType", "0109");    //业务子类
                // The amount comes from selectedPayVo at response time, so it matches the order
                // only if the selection did not change while the request ran.
                bundle.putLong("payAmount", selectedPayVo.getPayMoney());    //订单金额
                bundle.putString("outSysid", sysId);                        //出口系统号
                bundle.putString("goodsNo", params.getString("SPBH"));            //商品编号
                bundle.putInt("reqType", 0);    //请求类型
                bundle.putBoolean("reqCode", true);
                Intent intent = new Intent(mActivity, CombinationPayActivity.class);
                intent.putExtras(bundle);
                // Started from mActivity with requestCode; the result comes back to
                // onActivityResult below.
                mActivity.startActivityForResult(intent, requestCode);
            }
            return;
        }
        infoGrid.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests or without data are ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == this.requestCode) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "10011");
            // Only a result with code "0000" opens StateActivity with state "1"; any other or
            // missing code shows a failure toast.
            bundle.putString("amount", selectedPayVo.getPayMoney() + "");
            String code = data.getStringExtra("code");
            if ("0000".equals(code)) {
                bundle.putString("state", "1");
                toActivity(StateActivity.class, bundle, true);
            } else {
                showShortToast("支付失败");
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String tag) {
        // A failed card query shows the message in red in the hint, disables commit and hides the
        // grid; any other failed request, such as order creation, shows a dialog.
        if ("zsy".equals(tag) || "zsh".equals(tag)) {
            payHintView.setVisibility(View.VISIBLE);
            payHintView.setTextColor(getResources().getColor(R.color.red));
            // getString is called twice so a missing message shows as an empty hint rather than
            // null.
            payHintView.setText(params.getString("message") == null ? "" : params.getString("message"));
            commitButton.setEnabled(false);
            infoGrid.setVisibility(View.GONE);
        } else {
            DialogHelper.showMessage(mActivity, params.getString("message"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items whose shelf flag is set and that are not already selected react; tapping the
        // selected item again does nothing.
        if (phonePayVos.get(position).isShelfFlag() && !phonePayVos.get(position).isSelected()) {
            // Clearing all flags first keeps at most one item selected.
            for (PhonePayVo payVo : phonePayVos) {
                payVo.setSelected(false);
            }

            selectedPayVo = phonePayVos.get(position);
            selectedPayVo.setSelected(true);
            adapter.notifyDataSetChanged();

            // Commit is enabled only if the field still holds a full-length number for the current
            // mode, for example 23 displayed characters in the 23-character mode.
            if (isPhonePayMode) {
                if (cardNoEdit.getText() != null && cardNoEdit.getText().length() == phonePayCardLength) {
                    commitButton.setEnabled(true);
                }
            } else {
                if (cardNoEdit.getText() != null && cardNoEdit.getText().length() == flowCardLength) {
                    commitButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.recharge_commit_btn) {
            submitOrder();
        } else if (id == R.id.iv_phonenum_clear) {
            cardNoEdit.setText("");
        } else if (id == R.id.btn_right) {
            Intent intent = new Intent(this,
                    BillCountActivityAip.class);
            intent.putExtra("filter", new BillSelectInfoVo(5, "缴费记录", "#2979d2"));
            startActivity(intent);
        } else if (id == R.id.btn_flow_pay) {
            // The mode switch removes the old watcher, sets the new cap and attaches the new
            // watcher before restoring the saved number, so only this mode's watcher sees the
            // restored text and may query at once.
            flowPayButton.setBackgroundResource(R.drawable.flow_pay_btn_clicked);
            flowPayButton.setTextColor(getResources().getColor(R.color.white));
            phonePayButton.setBackgroundResource(R.drawable.phone_pay_btn_nor);
            phonePayButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
            phoneAddHintView.setVisibility(View.GONE);
            payHintView.setVisibility(View.GONE);
            cardNoEdit.removeTextChangedListener(phonePayWatcher);
            cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(flowCardLength)});
            cardNoEdit.addTextChangedListener(flowPayWatcher);
            String zhsHistoryCardno = PrefUtil.getString("zshHistoryCardno");
            cardNoEdit.setText(zhsHistoryCardno);
            isPhonePayMode = false;
            // Commit is disabled and the grid hidden until a new query succeeds and an item is
            // picked.
            commitButton.setEnabled(false);
            phonePayVos.clear();
            infoGrid.setVisibility(View.GONE);
        } else if (id == R.id.btn_phone_pay) {
            // Mirror of the branch above for the 19-character mode, with the "zsy" watcher and
            // history key.
            flowPayButton.setBackgroundResource(R.drawable.flow_pay_btn_nor);
            flowPayButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
            phonePayButton.setBackgroundResource(R.drawable.phone_pay_btn_clicked);
            phonePayButton.setTextColor(getResources().getColor(R.color.white));
            phoneAddHintView.setVisibility(View.GONE);
            payHintView.setVisibility(View.GONE);
            cardNoEdit.removeTextChangedListener(flowPayWatcher);
            cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phonePayCardLength)});
            cardNoEdit.addTextChangedListener(phonePayWatcher);
            String zsyHistoryCardno = PrefUtil.getString("zsyHistoryCardno");
            cardNoEdit.setText(zsyHistoryCardno);
            isPhonePayMode = true;
            commitButton.setEnabled(false);
            phonePayVos.clear();
            infoGrid.setVisibility(View.GONE);
        } else if (id == R.id.tv_recharge_error_hint) {
            // The keyboard is hidden before AgreementH5Activity opens with the fixed value 10015.
            inputMethodManager.hideSoftInputFromWindow(cardNoEdit.getWindowToken(), 0);
            AgreementH5Activity.start(mActivity, 10015);
        }
    }

}
