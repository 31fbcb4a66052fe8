/*
 * Collects an SMS verification code on a custom keypad and submits it through the hosting
 * CombinationPayActivity. initView creates an SmsCountdownPresenter, which sets itself as this
 * view's presenter and starts the resend countdown. initView needs the views bound in onCreateView
 * and the presenter set before the keypad is configured. A code is submitted automatically when it
 * reaches six characters, or when the complete button is tapped with a non-empty code. Tapping
 * resend asks the activity to reapply the payment, and the countdown is stopped in onDestroyView.
 */
package com.evvinia.sdkwallet.activity.newpay.sms;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.ui.Keyboard;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DensityUtil3;

public class SmsFragment extends BaseFragment2 implements View.OnClickListener, SmsContract.SmsView {

    private TextView phoneHintView;
    private TextView completeView;
    private TextView smsCodeView;
    private Keyboard keyboard;
    private TextView cancelView;
    private Button sendSmsButton;
    /**
     * Must be set before onCreateView, where it is masked into the hint text.
     */
    public String phoneNumber = "";
    private SmsContract.SmsPresenter presenter;

    @Override
    public void initView() {
        SmsCountdownPresenter smsCountdownPresenter = new SmsCountdownPresenter(getActivity(), this);
        smsCountdownPresenter.perform();

        // presenter is non-null here because the constructor above called setPresenter.
        keyboard.setKeyboardKeys(presenter.getKeyboardKeys());
        keyboard.setOnClickKeyboardListener(new Keyboard.KeyListener() {
            @Override
            public void onKeyClick(int index, String key) {
                // 数字键，不含小数点和删除键
                if (index < 11 && index != 9) {
                    CharSequence charSequence = smsCodeView.getText();
                    if (charSequence.length() > 6) {
                        return;
                    }
                    // Every append fires the text watcher, which submits as soon as the length
                    // equals six.
                    smsCodeView.append(key);
                }
                // 删除键
                else if (index == 11) {
                    CharSequence charSequence = smsCodeView.getText();
                    if (charSequence.length() <= 0) return;
                    // Drops the last character. An empty code is left unchanged.
                    smsCodeView.setText(charSequence.subSequence(0, charSequence.length() - 1));
                }
            }
        });
    }

    /**
     * Assumes the host is CombinationPayActivity. Any other host causes a ClassCastException here.
     */
    private void submitCode(String code) {
        ((CombinationPayActivity) getActivity()).submitPassword(code);
    }

    @Override
    public void showCountdown(long second) {
        sendSmsButton.setEnabled(false);
        // Disables the button and shows the remaining seconds, for example 42 followed by the
        // resend suffix.
        sendSmsButton.setText(second + "秒后重发");
        sendSmsButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_hint));
    }

    @Override
    public void showStartButton() {
        sendSmsButton.setEnabled(true);
        sendSmsButton.setText(getActivity().getString(R.string.mobile_verifycode_btn));
        sendSmsButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.ime_text_color0));
    }

    @Override
    public void setPresenter(SmsContract.SmsPresenter presenter) {
        this.presenter = presenter;
    }

    public void showMaskedPhone(String phoneNo) {
        String maskedPhone = DensityUtil3.maskPhoneNumber(phoneNo);
        phoneHintView.setText(maskedPhone);
        // Restarts the countdown through the presenter, which also resets the button.
        presenter.resendSms(phoneNo);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            getActivity().onBackPressed();
        } else if (R.id.tv_complete == v.getId()) {
            CharSequence sms = smsCodeView.getText();
            if (sms.length() <= 0) {
                showShortToast("请输入验证码");
                return;
            }
            submitCode(smsCodeView.getText().toString());
        } else if (R.id.btn_send_sms == v.getId()) {
            ((CombinationPayActivity) getActivity()).refreshPayState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.tl_pay_frag_pay_sms, null);

        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        completeView = (TextView) view.findViewById(R.id.tv_complete);
        phoneHintView = (TextView) view.findViewById(R.id.tv_phoneno_hint);
        sendSmsButton = (Button) view.findViewById(R.id.btn_send_sms);
        smsCodeView = (TextView) view.findViewById(R.id.tv_sms_code);
        keyboard = (Keyboard) view.findViewById(R.id.kb_pwd_keyboard);
        phoneHintView.setText(DensityUtil3.maskPhoneNumber(phoneNumber));
        smsCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits on exactly six characters, so deleting to five and typing again submits
                // once more.
                if (s.length() == 6) {
                    submitCode(smsCodeView.getText().toString());
                }
            }
        });

        cancelView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // cancelCountdown also runs onFinish, which updates the send button. Calling it before
        // super keeps the view still attached when that happens.
        presenter.cancelCountdown();
        super.onDestroyView();
    }

}
