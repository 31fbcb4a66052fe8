/*
 * Runs a mobile recharge screen with two modes, phone credit and flow (data), chosen by the two
 * tab buttons or by a cType extra of 12. A complete number in the input starts a product query for
 * the current mode. The response fills phonePayVos for the grid, resizes the grid and saves the
 * number to that mode's history in preferences. Picking an on-shelf item enables commit, which
 * creates an order; the order response opens CombinationPayActivity for a result, and a "0000"
 * code leads to StateActivity. Network replies arrive in onActionCompleted or onActionFailed,
 * keyed by action name, and isPhonePay, selectedPayVo and carrierName carry state between these
 * steps.
 */
package com.evvinia.sdkwallet.activity.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.activity.trans.ContactPersonActivity;
import com.evvinia.sdkwallet.adapter.PhonePayAdapter;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model.OptionItem;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.InputTextWatcher;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.vo.PhonePayVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

//手机充值和流量充值
public class PhoneRechargeActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    private Button phonePayButton;//手机充值button
    private Button flowPayButton;//流量充值button
    private AutoCompleteTextView phoneNumberInput;//输入充值手机号
    private ImageView rechargeImage;//通讯录
    private Button commitButton;//立即充值按键
    private ImageView clearImage;//清空号码输入框的图片
    private WebView hintWebView;
    private RelativeLayout rechargeThreeLayout;
    private GridView gridView;//充值面额
    private PhonePayAdapter rechargeAdapter;

    private InputMethodManager inputMethodManager;
    private TextView flowAddHint;
    private TextView flowPayHint;
    /**
     * Read from the cType extra; 12 opens the screen in flow mode, and a missing extra reads as 0,
     * which means phone mode.
     */
    private int payType;//充值类型，12 为流量充值
    private String phoneNo;
    /**
     * The watcher and onItemClick treat an input as a full number only when it has exactly this
     * many characters and starts with "1"; after spaces are stripped, commit still requires 11
     * characters.
     */
    private int phoneNoLength = 13;//带空格的手机号码长度

    private List<PhonePayVo> phonePayVos = new ArrayList<PhonePayVo>();
    /**
     * Set only by onItemClick; createOrder and both result handlers read it without a null check,
     * so they rely on an item having been picked first.
     */
    private PhonePayVo selectedPayVo = null;

    /**
     * Request code for the payment screen, matched in onActivityResult to tell a payment result
     * from the contact picker's 10003.
     */
    private int rechargeRequestCode = 1001;

    /**
     * Chooses which query the watcher runs, which history key is used, and which failure in
     * onActionFailed hides the grid.
     */
    private boolean isPhonePay = true;//是否为手机充值

    private int maxHistoryCount = 3; //最多保存充值历史三条信息
    /**
     * loadHistory replaces this list object, so setupHistoryAdapter must run after each load or
     * the dropdown keeps showing the old list.
     */
    private List<String> historyNumbers = new ArrayList<>();//下拉框保存的历史纪录

    /**
     * Filled only by the flow query response, and sent as SJYYS in flow orders.
     */
    private String carrierName = "";
    /**
     * Comes from the "sysid" extra that start() sets, and is passed on to payment as outSysid.
     */
    private String sysId = "";

    /**
     * Holds the digits of the last input that passed the watcher's length and prefix check.
     */
    String phoneNumber = "";

    @Override
    public void init() {
        getTitlebarView().setTitle("手机充值");//设置标题栏
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a launch through start(), which
            // only puts sysid, stays in phone mode with a null phoneNo.
            payType = bundle.getInt("cType");
            phoneNo = bundle.getString("phoneNo");
            sysId = getIntent().getStringExtra("sysid");
        }
        // The adapter wraps the same list instance that the query handlers clear and refill, so
        // notifyDataSetChanged is enough to refresh the grid.
        rechargeAdapter = new PhonePayAdapter(mActivity, phonePayVos);
        initViews();
    }

    /**
     * Sends only sysid, so the opened screen starts in phone mode and prefills the login name.
     */
    public static void start(Activity mcontext, String sysid) {
        Intent intent = new Intent(mcontext, PhoneRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sysid", sysid);
        intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }

    private void initViews() {
        phonePayButton = ((Button) findViewById(R.id.btn_phone_pay));
        phonePayButton.setOnClickListener(this);
        flowPayButton = ((Button) findViewById(R.id.btn_flow_pay));
        flowPayButton.setOnClickListener(this);
        flowAddHint = ((TextView) findViewById(R.id.tv_flow_phone_add_hint));
        flowPayHint = ((TextView) findViewById(R.id.tv_flow_pay_hint));
        commitButton = ((Button) findViewById(R.id.recharge_commit_btn));
        rechargeThreeLayout = ((RelativeLayout) findViewById(R.id.recharge_three));
        clearImage = (ImageView) findViewById(R.id.iv_phonenum_clear);
        clearImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        rechargeImage = (ImageView) findViewById(R.id.recharge_img);
        rechargeImage.setOnClickListener(this);


        hintWebView = ((WebView) findViewById(R.id.wv_click_area));
        // Loads a bundled asset page as the hint area; tapping it turns off focus on the number
        // input, and tapping the input turns focus back on.
        hintWebView.loadUrl("file:///android_asset/phone_recharge_hint.html");
        hintWebView.setOnClickListener(this);

        gridView = ((GridView) findViewById(R.id.gv_recharge_info));
        gridView.setAdapter(rechargeAdapter);
        gridView.setOnItemClickListener(this);

        phoneNumberInput = (AutoCompleteTextView) findViewById(R.id.recharge_phoneno);

        phoneNumberInput.setOnClickListener(this);

        //焦点改变事件
        phoneNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean flg) {
                if (flg) {
                    //获得焦点
                    phoneNumberInput.showDropDown();
                    // Hides the block below the input while the number is being edited, and
                    // restores it once focus leaves.
                    rechargeThreeLayout.setVisibility(View.GONE);
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    //失去焦点
                    phoneNumberInput.dismissDropDown();
                    rechargeThreeLayout.setVisibility(View.VISIBLE);
                    clearImage.setVisibility(View.GONE);
                }

            }
        });

        //文本改变事件
        phoneNumberInput.addTextChangedListener(new InputTextWatcher(phoneNumberInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Any edit first disables commit; only a choice in the grid can enable it again. A
                // 13-character input starting with "1" also has its spaces stripped and starts the
                // query for the current mode.
                if ((editable != null && editable.length() == phoneNoLength && editable.toString().startsWith("1"))) {
                    phoneNumber = StringUtils2.isEmpty(editable) ? editable.toString() : editable.toString().replace(" ", "");
                    commitButton.setEnabled(false);
                    if (isPhonePay) {
                        queryPhoneInfo(phoneNumber);
                    } else {
                        queryRechargeTelcheck(phoneNumber);
                    }
                } else {
                    commitButton.setEnabled(false);
                }
            }
        });

        //加载手机充值历史号码
        loadHistory("phonePayHistoryNo");

        //设置autoComplete
        setupHistoryAdapter(phoneNumberInput);

        if (StringUtils2.isEmpty(payType) || 12 != payType) {
            // setText fires the text watcher, which queries again if the text is a full number;
            // when phoneNo is empty, the login name is used instead.
            phoneNumberInput.setText(StringUtils2.isEmpty(phoneNo) ? SessionCache.loginName : phoneNo);
        } else {
            getTitlebarView().setTitle("流量充值");
            flowPayButton.setBackgroundResource(R.drawable.flow_pay_btn_clicked);
            flowPayButton.setTextColor(getResources().getColor(R.color.white));
            phonePayButton.setBackgroundResource(R.drawable.phone_pay_btn_nor);
            phonePayButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
            flowPayHint.setVisibility(View.VISIBLE);
            flowAddHint.setVisibility(View.GONE);
            isPhonePay = false;
            phoneNumberInput.setText(phoneNo);


            // Clears any products before flow mode takes over, so the grid does not show phone
            // items.
            phonePayVos.clear();
            loadHistory("flowPayHistoryNo");
            setupHistoryAdapter(phoneNumberInput);

        }
        //手机充值查询手机信息
        if (isPhonePay) {
            queryPhoneInfo(phoneNo);
        } else {
            //流量充值
            queryRechargeTelcheck(phoneNo);
        }
    }


    //手机充值 查询手机的符合充值产品的面额列表
    private void queryPhoneInfo(String phoneNo) {
        // Phone and flow queries call the same endpoint and differ only in CZLX, F or N. The
        // action name passed to the handler picks the branch in onActionCompleted.
        RequestParams params = new RequestParams();
        params.put("CZLX", "F");//充值类型 为手机充值
        params.put("GNGW", "D");// D即可
        params.put("CZSJ", phoneNo);
        WalletApi.invoke1002_0100_01(mActivity, params, new ActionResponseHandler(this, "getPhoneInfo"));
    }

    //流量充值 查询手机的符合充值产品的面额列表
    private void queryRechargeTelcheck(String phoneNo) {
        RequestParams params = new RequestParams();
        params.put("CZLX", "N");//充值类型 为流量充值
        params.put("GNGW", "D");
        params.put("CZSJ", phoneNo);
        WalletApi.invoke1002_0100_01(mActivity, params, new ActionResponseHandler(this, "getRechargeTelcheck"));
    }

    //手机充值或者为流量充值创建充值订单
    private void createOrder() {
        RequestParams params = new RequestParams();
        // Phone orders charge payMoney (DDJE) and recharge rechargeMoney (CZJE). Flow orders use
        // inprice for both and also send the product id and the carrier from the last flow query.
        // The number is sent as digits with spaces removed.
        if (PhonePayVo.PHONE_PAY == selectedPayVo.getaType()) {
            params.put("YHBH", SessionCache.accountUserId);
            params.put("YWLX", "01");// 充值固定为 01
            params.put("YWZL", "0103");// 充值手机号码为 0103 流量充值为 0104
            params.put("DDLX", "2");//充值订单为2
            params.put("DDJE", selectedPayVo.getPayMoney());
            params.put("CZSJ", phoneNumberInput.getText().toString().replace(" ", ""));
            params.put("CZJE", selectedPayVo.getRechargeMoney());
        } else {
            params.put("YHBH", SessionCache.accountUserId);
            params.put("YWLX", "01");
            params.put("YWZL", "0104");
            params.put("DDLX", "2");//充值订单为2
            params.put("DDJE", selectedPayVo.getInprice());
            params.put("CZSJ", phoneNumberInput.getText().toString().replace(" ", ""));
            params.put("CZJE", selectedPayVo.getInprice());
            params.put("CZID", selectedPayVo.getId());
            params.put("SJYYS", carrierName);
        }
        WalletApi.invoke1002_0100_03(mActivity, params, new ActionResponseHandler(this, "createOrder"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Rebuilds the list from CXLB, treating a missing array as empty. Grid height is updated
        // even when the list is empty, but an empty list returns before the grid is shown and
        // before the number is saved to history.
        if ("getPhoneInfo".equals(action)) {
            phonePayVos.clear();
            JsonArray carArray = params.getJsonArray("CXLB");
            int size = carArray == null ? 0 : carArray.length();
            for (int i = 0; i < size; i++) {
                PhonePayVo phonePayVo = new PhonePayVo(PhonePayVo.PHONE_PAY, carArray.getObject(i));
                phonePayVos.add(phonePayVo);
            }
            rechargeAdapter.notifyDataSetChanged();

            updateGridHeight(phonePayVos.size());
            if (phonePayVos.isEmpty()) {
                return;
            }
            gridView.setVisibility(View.VISIBLE);
            String carrier = params.getString("SJYYS");
            String province = params.getString("SJGS");
            // The hint is shown when either the province or the carrier is present, so it may read
            // "null" plus the operator name if one of them is missing.
            if (!StringUtils2.isEmpty(carrier) || !StringUtils2.isEmpty(province)) {
                flowAddHint.setVisibility(View.VISIBLE);
                flowAddHint.setText(province + AppConfig.getOperatorName(carrier));
            }
            // Saves the number now in the input, not the one that was queried, under the phone
            // history key.
            String number = phoneNumberInput.getText().toString().replace(" ", "");
            saveHistory("phonePayHistoryNo", number);  // 保存历史
        } else if ("getRechargeTelcheck".equals(action)) {
            phonePayVos.clear();
            JsonArray carArray = params.getJsonArray("CXLB");
            //如果没有可选的流量充值面额
            if (carArray == null || carArray.length() <= 0) {
                return;
            }
            // Stored in the field because createOrder sends it with flow orders.
            carrierName = params.getString("SJYYS");
            String province = params.getString("SJGS");
            if (!StringUtils2.isEmpty(carrierName) || !StringUtils2.isEmpty(province)) {
                flowAddHint.setVisibility(View.VISIBLE);
                flowAddHint.setText(province + AppConfig.getOperatorName(carrierName));
            }
            for (int i = 0; i < carArray.length(); i++) {
                RequestParams carObj = carArray.getObject(i);
                PhonePayVo flowPayVo = new PhonePayVo(PhonePayVo.FLOW_PAY, carObj);
                phonePayVos.add(flowPayVo);
            }
            rechargeAdapter.notifyDataSetChanged();
            updateGridHeight(phonePayVos.size());
            if (phonePayVos.isEmpty()) {
                return;
            }
            gridView.setVisibility(View.VISIBLE);
            String number = phoneNumberInput.getText().toString().replace(" ", "");
            saveHistory("flowPayHistoryNo", number);  // 保存历史
        } else if ("createOrder".equals(action)) {
            // Sets a static flag that BillCountActivityAip reads, so a refresh happens when that
            // screen resumes.
            BillCountActivityAip.resumeRefresh = true;//是否需要回来刷新
            Bundle bundle;
            Intent intent;
            String DDBH = params.getString("DDBH");
            // The two bundles differ only in subTrageType (0103 or 0104) and in payAmount, which
            // is payMoney for phone and inprice for flow; these match what createOrder sent.
            if (PhonePayVo.PHONE_PAY == selectedPayVo.getaType()) {
                bundle = new Bundle();
                bundle.putString("bundleKeyPayType", "2");
                bundle.putString("orderNo", DDBH);
                bundle.putString("orderName", params.getString("DDMC"));
                bundle.putString("tradeType", "01");
                bundle.putString("subTrageType", "0103");
                bundle.putLong("payAmount", selectedPayVo.getPayMoney());
                bundle.putString("outSysid", sysId);
                bundle.putString("goodsNo", params.getString("SPBH"));
                //写死
                bundle.putInt("reqType", 0);
                bundle.putBoolean("reqCode", true);
                intent = new Intent(mActivity, CombinationPayActivity.class);
            } else {
                bundle = new Bundle();
                bundle.putString("bundleKeyPayType", "2");
                bundle.putString("orderNo", DDBH);
                bundle.putString("orderName", params.getString("DDMC"));
                bundle.putString("tradeType", "01");
                bundle.putString("subTrageType", "0104");
                bundle.putLong("payAmount", selectedPayVo.getInprice());
                bundle.putString("outSysid", sysId);
                bundle.putString("goodsNo", params.getString("SPBH"));
                //写死
                bundle.putBoolean("reqCode", true);
                bundle.putInt("reqType", 0);
                intent = new Intent(mActivity, CombinationPayActivity.class);
            }
            intent.putExtras(bundle);
            // Started for a result so that onActivityResult can match rechargeRequestCode and show
            // the outcome screen.
            mActivity.startActivityForResult(intent, rechargeRequestCode);
        }
    }

    /**
     * 动态的更改GridView的高度，主要的根据每一页的所有的Item高度的总和添加每一页的分割线高度
     */
    private void updateGridHeight(int size) {
        double margin = 30;  //列表上下的边距
        // Gives three items per row, each 85 dp tall, plus 30 dp of margin and 20 dp for each gap
        // between rows. For 7 items: ceil(7/3)=3 rows give 255, plus 30 is 285, (7-1)/3=2 gaps add
        // 40, for 325 dp. For 0 items only the 30 dp margin remains.
        double rowsHeight = 85 * Math.ceil((size / 3.0));  //总行数乘以每一行的item的高度
        int contentHeight = (int) (margin + rowsHeight);
        // Integer division gives rows minus one; for size 3 it is (2)/3=0, so a single row has no
        // divider.
        int dividerCount = size - 1 < 0 ? 0 : (size - 1) / 3;  //行与行之间分割线的条数
        double dividersHeight = 20 * Math.floor(dividerCount);
        int gridHeight = (int) (contentHeight + dividersHeight + 0);  //（最后加上每一行添加的线高度）;
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // The result is in dp, and DensityUtil2 turns it into pixels before it is set as the
        // layout height.
        layoutParams.height = DensityUtil2.dip2px(this, gridHeight);
        gridView.setLayoutParams(layoutParams);
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // The grid is hidden only when the failed query matches the current mode, so a late reply
        // from the other mode leaves the grid alone; the error message is shown in every case.
        if ("getPhoneInfo".equals(action) && isPhonePay) {
            commitButton.setEnabled(false);
            gridView.setVisibility(View.GONE);
        } else if ("getRechargeTelcheck".equals(action) && !isPhonePay) {
            commitButton.setEnabled(false);
            gridView.setVisibility(View.GONE);
        }
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            // 10003 is the request code that onClick uses to start ContactPersonActivity; the
            // contact's hint is turned into a mobile number before use.
            if (requestCode == 10003) {  // 从通讯录选择
                OptionItem value = (OptionItem) data.getSerializableExtra("contactPersonData");
                if (value == null)
                    return;
                // Returns early when the picked number equals the current digits, so the text
                // watcher does not fire a second query for the same number.
                if (phoneNumberInput.getText().toString().replace(" ", "").equals(DateUtil.getRealMobile(value.getHint())))
                    return;
                phoneNumberInput.setText(DateUtil.getRealMobile(value.getHint()));
            } else if (requestCode == rechargeRequestCode) {//充值支付结果
                Bundle stateBun = new Bundle();
                // type 10004 marks a phone recharge and 10006 a flow recharge, and the amount
                // matches what was charged. StateActivity opens only when the code is "0000"; any
                // other code leaves this screen as it is.
                if (PhonePayVo.PHONE_PAY == selectedPayVo.getaType()) {
                    stateBun.putString("type", "10004");
                    stateBun.putString("amount", selectedPayVo.getPayMoney() + "");
                } else {
                    stateBun.putString("type", "10006");
                    stateBun.putString("amount", selectedPayVo.getInprice() + "");
                }
                if ("0000".equals(data.getStringExtra("code"))) {
                    stateBun.putString("state", "1");
                    toActivity(StateActivity.class, stateBun, true);
                }
            }
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps on items that are off the shelf or already selected are ignored, so neither resets
        // the selection.
        if (!phonePayVos.get(i).isShelfFlag()) {
            return;
        }
        if (phonePayVos.get(i).isSelected()) {
            return;
        }
        // Single choice: every item is cleared before the tapped one is marked.
        for (PhonePayVo phonePayVo : phonePayVos) {
            phonePayVo.setSelected(false);
        }
        selectedPayVo = phonePayVos.get(i);
        selectedPayVo.setSelected(true);
        rechargeAdapter.notifyDataSetChanged();

        // Uses the same length and "1" prefix check as the watcher, so picking an item before a
        // full number is entered leaves commit disabled.
        if (phoneNumberInput.getText() != null && phoneNumberInput.getText().length() == phoneNoLength && phoneNumberInput.getText().toString().startsWith("1")) {
            commitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.recharge_phoneno) {
            // Turns focus back on after a tap in the hint area turned it off, then asks for focus,
            // which shows the dropdown through the focus listener.
            phoneNumberInput.setFocusable(true);
            phoneNumberInput.setFocusableInTouchMode(true);
            phoneNumberInput.requestFocus();

        } else if (vid == R.id.recharge_img) {
            startActivityForResult(new Intent(this, ContactPersonActivity.class), 10003);
        } else if (vid == R.id.recharge_commit_btn) {
            String number = phoneNumberInput.getText().toString().replace(" ", "");
            // Checks for 11 digits after removing spaces; the 13-character check in the watcher
            // assumes two spaces.
            if (!StringUtils2.isEmpty(number) && number.length() == 11) {
                createOrder();
            } else {
                this.showShortToast("请输入11位手机号码");
            }

        } else if (vid == R.id.iv_phonenum_clear) {
            phoneNumberInput.setText("");
        } else if (vid == R.id.wv_click_area) {
            // Takes focus away from the input, so the focus listener hides the dropdown and shows
            // the block below again.
            phoneNumberInput.setFocusable(false);
            phoneNumberInput.setFocusableInTouchMode(false);
        } else if (vid == R.id.btn_flow_pay) {//流量充值
            getTitlebarView().setTitle("流量充值");
            flowPayButton.setBackgroundResource(R.drawable.flow_pay_btn_clicked);
            flowPayButton.setTextColor(getResources().getColor(R.color.white));
            phonePayButton.setBackgroundResource(R.drawable.phone_pay_btn_nor);
            phonePayButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
            flowPayHint.setVisibility(View.VISIBLE);
            flowAddHint.setVisibility(View.GONE);
            isPhonePay = false;
            // Switching mode resets the number to the login name. It also empties the list,
            // shrinks the grid to its margin height, and binds the history for the new mode. The
            // new product list is queried by the text watcher.
            phoneNumberInput.setText(SessionCache.loginName);//重置输入框的号码
            phonePayVos.clear();
            updateGridHeight(phonePayVos.size());
            gridView.setVisibility(View.GONE);
            //切换历史记录
            loadHistory("flowPayHistoryNo");
            setupHistoryAdapter(phoneNumberInput);
        } else if (vid == R.id.btn_phone_pay) {
            // Mirrors the flow branch in reverse: same reset of the number, list, grid and
            // history, but under the phone title, styles and history key.
            getTitlebarView().setTitle("手机充值");
            flowPayButton.setBackgroundResource(R.drawable.flow_pay_btn_nor);
            flowPayButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
            phonePayButton.setBackgroundResource(R.drawable.phone_pay_btn_clicked);
            phonePayButton.setTextColor(getResources().getColor(R.color.white));
            flowPayHint.setVisibility(View.GONE);
            flowAddHint.setVisibility(View.GONE);
            isPhonePay = true;
            phoneNumberInput.setText(SessionCache.loginName);//重置输入框的号码
            phonePayVos.clear();
            updateGridHeight(phonePayVos.size());
            gridView.setVisibility(View.GONE);
            //切换历史记录
            loadHistory("phonePayHistoryNo");
            setupHistoryAdapter(phoneNumberInput);
        }
    }


    @Override
    public void onStartReq() {
        this.showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.phonerecharge, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * 下拉菜单适配器历史记录
     */
    private void setupHistoryAdapter(AutoCompleteTextView phoneNumberInput) {
        // A new adapter is needed each time because loadHistory makes a new list. The platform
        // treats a threshold below 1 as 1, and the focus listener calls showDropDown to open the
        // list on focus.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_auto_complete, historyNumbers);
        phoneNumberInput.setAdapter(arrayAdapter);
        phoneNumberInput.setThreshold(0);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory(String keyName) {
        //获取历史号码 号码用","分割
        String phoneNumbers = PrefUtil.getString(keyName);
        // A new list is created even when nothing is stored, so the previous mode's numbers never
        // carry over.
        historyNumbers = new ArrayList<>();
        if (StringUtils2.isEmpty(phoneNumbers)) {
            return;
        }
        String[] strNumbers = phoneNumbers.split(",");
        // Keeps at most the first three entries; saveHistory puts the newest first. For "a,b,c,d"
        // the list becomes a, b, c.
        int lenth = Math.min(strNumbers.length, maxHistoryCount);
        for (int i = 0; i < lenth; i++) {
            String temp = strNumbers[i];
            historyNumbers.add(temp);
        }
    }

    /**
     * 将历史记录保存的SharedPreferences中
     */
    private void saveHistory(String keyName, String newNumber) {
        // The in-memory list gains the number at its end, without the three-item limit, until the
        // next loadHistory.
        if (!historyNumbers.contains(newNumber)) {
            historyNumbers.add(newNumber);
        }

        String phoneNumbers = PrefUtil.getString(keyName);

        // Removes the number wherever it appears in the stored string, then puts it first. With
        // "139x,138y" stored, saving "138y" drops ",138y" and gives "139x", then stores
        // "138y,139x". The stored string is not cut to three entries; only loading is limited.
        phoneNumbers = phoneNumbers.replace(newNumber + ",", "");
        phoneNumbers = phoneNumbers.replace("," + newNumber, "");
        phoneNumbers = phoneNumbers.replace(newNumber, "");
        //如果已经有数据
        phoneNumbers = StringUtils2.isEmpty(phoneNumbers) ? newNumber : newNumber + "," + phoneNumbers;
        PrefUtil.putString(keyName, phoneNumbers);

    }
}
