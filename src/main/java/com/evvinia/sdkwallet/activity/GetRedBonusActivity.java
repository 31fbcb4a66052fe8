/*
 * Lets the user redeem a code for a red bonus. init wires the views and reads whether the cash
 * variant was requested, onClick checks the code and calls exchangeCode, and the result comes back
 * through the ActionCallback methods. A successful exchange swaps the panels, shows the amount,
 * sets SessionCache.dirty and marks hasExchanged, which onBackPressed reads later. A failure shows
 * either a retry dialog for one error code or the server message. onStartReq and onFinishReq show
 * the loading dialog while each request runs.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;

public class GetRedBonusActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private ImageView ivClear; // 清除按钮

    private Button btnLeft; // 左按钮
    private Button btnRight; // 右按钮
    private Button btnTrue; // 确认兑换
    private EditText etBonusCode; // 兑换码输入框
    private InputMethodManager inputMethodManager;
    private LinearLayout llTryLuck;
    private RelativeLayout llGetedBonus;
    private ImageButton btnTryLuck;
    private ImageButton btnGetedBonus;
    private TextView tvAmount;
    private ImageView ivCashBonus;

    /**
     * Set only by a successful exchange; once true, leaving the screen also calls
     * ActivityStack.finishAll() as well as finishing this activity.
     */
    private boolean hasExchanged = false;
    /**
     * Read from the "isCash" extra in init, defaulting to true; it picks the title and is
     * forwarded to the records screen.
     */
    private boolean isCash = true;// 是否为现金红包

    /**
     * The flag travels as the "isCash" extra that init reads back; an intent without it gets the
     * cash title.
     */
    public static void start(Activity activity, boolean isCash) {
        Intent intent = new Intent(activity, GetRedBonusActivity.class);
        intent.putExtra("isCash", isCash);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_get_red_bonus, FLAG_TITLE_LINEARLAYOUT);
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
    public void init() {

        getTitlebarView().getLeftBtn().setOnClickListener(this);
        this.btnLeft = (Button) findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);

        // The title bar's right button is reused as the records entry: it gets full height, wraps
        // its text and is labelled, but stays INVISIBLE, so it keeps its layout space without
        // being shown.
        this.btnRight = getTitlebarView().getRightBtn();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnRight.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        btnRight.setLayoutParams(params);
        btnRight.setText("记录");
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setOnClickListener(this);

        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        this.etBonusCode = (EditText) findViewById(R.id.et_bonus_code);
        this.btnTrue = (Button) findViewById(R.id.btn_true);
        this.ivClear = (ImageView) findViewById(R.id.iv_clear);

        this.llTryLuck = (LinearLayout) findViewById(R.id.ll_try_luck);
        this.llGetedBonus = (RelativeLayout) findViewById(R.id.ll_geted_bonus);
        this.btnTryLuck = (ImageButton) findViewById(R.id.btn_try_luck);
        this.btnGetedBonus = (ImageButton) findViewById(R.id.btn_geted_bonus);
        this.tvAmount = (TextView) findViewById(R.id.tv_amount);
        this.ivCashBonus = (ImageView) findViewById(R.id.iv_cash_bonus);

        ivClear.setOnClickListener(this);
        btnTrue.setOnClickListener(this);
        btnTryLuck.setOnClickListener(this);
        btnGetedBonus.setOnClickListener(this);
        llTryLuck.setOnClickListener(this);
        llGetedBonus.setOnClickListener(this);
        // Listeners are attached before the intent check, so they are already in place on the
        // early-exit path.
        etBonusCode.addTextChangedListener(bonusTextWatcher);

        Intent intent = getIntent();
        // With no intent the screen toasts and finishes before a title is chosen or focus is
        // requested.
        if (intent == null) {
            showShortToast("传入参数为空");
            finish();
            return;
        }
        isCash = intent.getBooleanExtra("isCash", true);
        if (isCash) {
            getTitlebarView().setTitleResId(R.string.get_red_bonus_title);
        } else {
            getTitlebarView().setTitleResId(R.string.get_red_bonus_titles);
        }

        DelayedFocus.focusDelayed(mActivity, etBonusCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_true) {

            // An empty field only shows the format hint; no request is sent and the keyboard stays
            // open.
            if (StringUtils2.isEmpty(etBonusCode.getText())) {

                showShortToast(R.string.get_red_bonus_format);
                return;
            }
            // The keyboard is hidden with the clicked button's window token before the request
            // starts.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            exchangeCode(etBonusCode.getText().toString());
        } else if (id == R.id.iv_clear) {
            etBonusCode.setText("");
        } else if (id == R.id.btn_right) {// 记录
            RedBonusRecordActivity.start(mActivity, isCash);
        } else if (id == R.id.btn_try_luck) {// 亲试试手气
            llTryLuck.setVisibility(View.GONE);
            llGetedBonus.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_geted_bonus) {
            onBackPressed();
        } else if (id == R.id.btn_left) {
            onBackPressed();
        }
    }

    /**
     * Shows the clear icon only while the field holds at least one character; clearing through
     * iv_clear or the failure dialog fires this again and hides the icon.
     */
    TextWatcher bonusTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both callbacks ignore ref, because exchangeCode is the only request this screen sends.
     * Example: DHLX 1 with DHJE 1250 builds the cash line from AmountFormat.centsToYuan("1250");
     * any other DHLX, such as 2 with 300, gives "300点" plus the points label. Missing keys read as
     * 0, so a missing type falls into the points branch.
     */
    @Override
    public void onActionCompleted(RequestParams data, String ref) {
        long money = data.getLong("DHJE", 0L);
        long infoType = data.getLong("DHLX", 0L);
        String amount = "";
        if (1 == infoType) {
            amount = "￥" + AmountFormat.centsToYuan(money + "") + "元\n" + "现金红包";
        } else {
            amount = money + "点\n" + "通联积分";
        }
        // Records success so that back navigation also calls finishAll, and sets
        // SessionCache.dirty for other code to read.
        hasExchanged = true;
        llTryLuck.setVisibility(View.VISIBLE);
        llGetedBonus.setVisibility(View.GONE);
        tvAmount.setText(amount);
        SessionCache.dirty = true;
    }

    @Override
    public void onActionFailed(RequestParams data, String ref) {
        String error = data.getString("errorCode");
        // Error code 41004 gets a two-button dialog: the right button clears the input so a new
        // code can be typed, and the left one does nothing more. Every other failure shows the
        // server's "message" text.
        if ("41004".equals(error)) {
            new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "您输入的兑换码有误或兑换码已过期", "重新输入", "确定",
                                                                      new DialogHelper.DoubleButtonListener() {

                                                                          @Override
                                                                          public void onLeftBtnListener() {

                                                                          }

                                                                          @Override
                                                                          public void onRightBtnListener() {
                                                                              etBonusCode.setText("");
                                                                          }
                                                                      });
        } else {
            DialogHelper.showMessage(mActivity, data.getString("message"));
        }
    }

    /**
     * Sends the account user id and the raw code text; the "exchangeCode" ref goes to the handler
     * but the callbacks don't check it.
     */
    private void exchangeCode(String code) {

        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("DHM", code);

        WalletApi.invoke1006_0000_62(mActivity, params, new ActionResponseHandler(this, "exchangeCode"));
    }

    /**
     * Also reached from btn_left and btn_geted_bonus; finish always runs, and finishAll is added
     * only after an exchange succeeded.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (hasExchanged) {
            ActivityStack.finishAll();
        }
    }
}
