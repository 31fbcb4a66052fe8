/*
 * Changes the phone number reserved with the bank for the 理财宝 bound card, confirmed by an SMS
 * code. The get-code button strips spaces from the typed number, checks it and requests an SMS. A
 * successful reply starts a 120-second countdown and stores the FSLS serial. The submit button
 * only acts while it is selected, and sends the number, the typed code and that serial. The result
 * appears in a DialogHelper dialog whose OK reaches onOkListener, which closes the screen after
 * success or clears the code and resets the countdown after failure.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.CardNumberFormatter;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 理财宝更换预留银行手机号
 */
public class LCBChangeReverseBankPhoneActivityAip extends BaseActivity2 implements View.OnClickListener,
        DialogHelper.OkListener, ActionCallback {

    private EditText newPhoneInput;// 输入新的手机号码
    private EditText smsCodeInput;// 输入短信内容
    private TextView getSmsButton;// 获取短信验证码
    private TextView changePhoneButton;// 更换手机号
    private String phoneNumber;// 手机号码
    private String orgId;// 机构号
    /**
     * This is the FSLS value from the last successful SMS reply. submitChangePhone sends it back
     * together with the code.
     */
    private String smsSerial;// 短信流水号
    private CountDownTimer countDownTimer;// 短信倒计时
    /**
     * onTick lowers this counter for the label instead of reading millisUntilFinished, and
     * onFinish sets it back to 120.
     */
    private int smsCountdown = 120;// 短信倒计时秒数
    private CardNumberFormatter phoneFormatter;
    private DialogHelper dialogHelper;
    /**
     * Records whether the last submit succeeded. onOkListener reads it to choose between closing
     * the screen and resetting the form.
     */
    private boolean phoneChanged = false;

    /**
     * Only orgId is carried on, under the key jgbh that init reads.
     */
    public static void launch(Activity activity, String orgId, String accountNumber) {
        Intent intent = new Intent(activity, LCBChangeReverseBankPhoneActivityAip.class);
        intent.putExtra("jgbh", orgId);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_change_bank_reverse_phone, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("更换预留手机号");
        orgId = getIntent().getStringExtra("jgbh");
        newPhoneInput = (EditText) findViewById(R.id.input_new_phone);
        smsCodeInput = (EditText) findViewById(R.id.input_sms_content);
        getSmsButton = (TextView) findViewById(R.id.get_sms_again);
        changePhoneButton = (TextView) findViewById(R.id.change_bank_phone);
        getSmsButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);

        // 短信验证码发送倒计时120秒
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getSmsButton != null) {
                    smsCountdown--;
                    getSmsButton.setText(smsCountdown + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Resets the label and counter and re-enables the button that sendSmsCode
                // disabled. onOkListener also calls this directly.
                if (getSmsButton != null) {
                    getSmsButton.setText("重新获取验证码");
                    smsCountdown = 120;
                    getSmsButton.setEnabled(true);
                }
            }
        };

        dialogHelper = new DialogHelper(this);
        changePhoneButton.setSelected(false);

        // The submit button is "selected" only while both the code and the phone field have text;
        // the click handler checks isSelected, not enabled. Edits to either field update this state.
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !StringUtils2.isEmpty(newPhoneInput.getText().toString())) {
                    changePhoneButton.setSelected(true);
                } else {
                    changePhoneButton.setSelected(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changePhoneButton.setSelected(s.length() > 0
                        && !StringUtils2.isEmpty(smsCodeInput.getText().toString()));
            }
        });

        // The field's text can contain spaces, which is why onClick removes every space before
        // checking the number.
        phoneFormatter = new CardNumberFormatter(newPhoneInput, 13);
        phoneFormatter.setFormatType(CardNumberFormatter.FormatType.mobilePhoneNumberType);
    }

    /**
     * 提交手机号信息
     *
     * @param smsCode 短信验证码
     */
    private void submitChangePhone(String smsCode) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("JGBH", orgId);
        params.put("SJHM", phoneNumber);
        params.put("DXMA", smsCode);
        params.put("FSLS", smsSerial);
        // phoneNumber is the value onClick just stripped and checked. The reply is tagged
        // change_phone.
        WalletApi.invoke1007_0001_38(this, params, new ActionResponseHandler(this, "change_phone"));
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phoneNumber, int type) {
        // The button is disabled before the request. A failed "sms" request enables it again in
        // onActionFailed.
        getSmsButton.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("SJHM", phoneNumber);
        params.put("DXLX", "qb66");
        // DXZL carries the type argument, which onClick always passes as 0.
        params.putInt("DXZL", type);
        WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this, "sms"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_sms_again:
                // Spaces are removed before the empty and format checks, so a number typed with
                // spaces is validated as plain digits.
                phoneNumber = newPhoneInput.getText().toString().trim();
                phoneNumber = phoneNumber.replace(" ", "");
                if (StringUtils2.isEmpty(phoneNumber)) {
                    showToast("手机号不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (!DateUtil.isMobileNumber(phoneNumber)) {
                    showToast("手机号码格式不对", Toast.LENGTH_SHORT);
                    return;
                }
                sendSmsCode(phoneNumber, 0);
                break;
            case R.id.change_bank_phone:
                // Clicks do nothing while the button is not selected. An empty phone field also
                // returns silently, while a malformed number shows a toast. The SMS code is only
                // trimmed here.
                if (changePhoneButton.isSelected()) {
                    phoneNumber = newPhoneInput.getText().toString().trim();
                    if (!StringUtils2.isEmpty(phoneNumber)) {
                        phoneNumber = phoneNumber.replace(" ", "");
                        if (!DateUtil.isMobileNumber(phoneNumber)) {
                            showToast("手机号码格式不对", Toast.LENGTH_SHORT);
                            return;
                        }
                        submitChangePhone(smsCodeInput.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * Both requests, SMS and change, show the loading dialog on start, and onFinishReq dismisses
     * it.
     */
    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * The countdown begins only once the SMS request has succeeded, and the get-code button stays
     * disabled until the countdown ends. A successful change sets phoneChanged before the dialog
     * opens so that its OK closes the screen.
     */
    @Override
    public void onActionCompleted(RequestParams response, String method) {
        if ("sms".equals(method)) {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            smsSerial = response.optString("FSLS");
        }
        if ("change_phone".equals(method)) {
            phoneChanged = true;
            dialogHelper.showChangePhoneResult(this, 1, "理财宝绑定卡银行预留手机号变更成功，请继续完成交易");
        }
    }

    @Override
    public void onActionFailed(RequestParams error, String method) {
        if ("sms".equals(method)) {
            getSmsButton.setEnabled(true);
        }
        // A failed change clears phoneChanged and shows the server's message field in the same
        // result dialog, with type 2 instead of 1.
        if ("change_phone".equals(method)) {
            phoneChanged = false;
            String message = error.optString("message");
            dialogHelper.showChangePhoneResult(this, 2, message);
        }
    }

    /**
     * After a failure the typed code is cleared. The countdown is then cancelled and finished by
     * hand, because cancel alone does not run onFinish. This re-enables the get-code button and
     * resets the counter to 120 at once, so a new code can be requested.
     */
    @Override
    public void onOkListener() {
        if (phoneChanged) {
            finish();
        } else {
            smsCodeInput.setText("");
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
