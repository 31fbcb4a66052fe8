/*
 * Payment password page that shows the amount, collects digits from a custom Keyboard into a
 * PayEditText, and passes the finished entry to verifyPassword. The presenter is created in
 * initView and registers itself through setPresenter. It reports back through the view methods:
 * loading state, inline error, message dialog or forget-password dialog. It can also finish the
 * activity with a result, or hand the encrypted password and random key to
 * CombinationPayActivity.submitPaymentResult.
 */
package com.evvinia.sdkwallet.activity.newpay.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.activity.newpay.reset.ResetPayPwdActivity;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.ui.Keyboard;
import com.evvinia.sdkwallet.ui.PayEditText;

public class PasswordFragment extends BaseFragment2 implements View.OnClickListener, PasswordContract.PasswordView {
    private PasswordContract.PasswordPresenter mPresenter;

    private ImageView backButton;
    private TextView forgetPwdButton;
    private TextView amountText;
    private TextView errorHint;
    private PayEditText passwordInput;
    private Keyboard keyboard;
    /**
     * Amount in cents. It is read only once, in onCreateView, so it must be set before the view is
     * created for the right value to appear.
     */
    public long amount;

    private void openResetPassword() {
        startActivity(new Intent(getActivity(), ResetPayPwdActivity.class));
    }

    @Override
    public void initView() {
        // Constructing the presenter fills mPresenter via setPresenter, which the next line needs.
        // keyboard and passwordInput come from onCreateView, so that must have run first.
        new PasswordPresenterImpl(getActivity(), this);
        keyboard.setKeyboardKeys(mPresenter.getKeyboardKeys());

        keyboard.setOnClickKeyboardListener(new Keyboard.KeyListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // With the presenter's key array, index 9 is "•" and index 11 is "delete". So
                // positions 0 to 8 and 10 append a digit, 11 deletes one, and 9 is ignored.
                if (position < 11 && position != 9) {
                    passwordInput.append(value);
                } else if (position == 11) {
                    passwordInput.delete();
                }
            }
        });

        passwordInput.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // Check password here:
                mPresenter.verifyPassword(password);
            }
        });
    }

    @Override
    public void finishWithResult(Intent intent) {
        // Returns RESULT_OK with the presenter's payPwd and payRandom extras and closes the
        // activity, instead of going through submitPaymentResult.
        getActivity().setResult(getActivity().RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void setPresenter(PasswordContract.PasswordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String error) {
        errorHint.setVisibility(View.VISIBLE);
        errorHint.setText(error);
        // Clearing the input lets the user type the password again from scratch after a rejected
        // attempt.
        passwordInput.clear();
    }

    @Override
    public void completePayment(String payPwd, String payRandom) {
        ((CombinationPayActivity)getActivity()).submitPaymentResult(payPwd, payRandom);
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public int showStartButton() {
        // Despite the name, this returns the host activity's reqType. The presenter compares it
        // with 2 and 3 to decide how the page ends.
        return ((CombinationPayActivity)getActivity()).reqType;
    }

    @Override
    public void showMessage(String message) {
        DialogHelper.showMessage(getActivity(), message);
        passwordInput.clear();
    }

    @Override
    public void showForgetPasswordDialog(String message) {
        // Show forget-password dialog here.
        new DialogHelper(getActivity()).showDoubleDialog(message, "取消", "忘记密码", new DialogHelper.DoubleButtonListener() {
            // The left button has no action of its own; only the right button opens
            // ResetPayPwdActivity.
            @Override
            public void onLeftBtnListener() {

            }

            @Override
            public void onRightBtnListener() {
                openResetPassword();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            getActivity().onBackPressed();
        } else if (R.id.tv_forget_pwd == v.getId()) {
            openResetPassword();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tl_pay_frag_pay_pwd, null);

        backButton = (ImageView) root.findViewById(R.id.iv_back);
        forgetPwdButton = (TextView) root.findViewById(R.id.tv_forget_pwd);
        amountText = (TextView) root.findViewById(R.id.tv_pay_money);
        errorHint = (TextView) root.findViewById(R.id.tv_pwd_error_hint);
        passwordInput = (PayEditText) root.findViewById(R.id.pet_pay_pwd);
        keyboard = (Keyboard) root.findViewById(R.id.kb_pwd_keyboard);

        backButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);

        // The cent value is passed as a string to AmountFormat.centsToYuan; an amount set after
        // this point is not shown.
        amountText.setText(AmountFormat.centsToYuan("" + amount));

        return root;
    }
}
