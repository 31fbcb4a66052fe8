/*
 * Builds bottom popups on the shared PopupHelper window. One is a numeric keyboard bound to an
 * EditText; the other is a recharge dialog that loads the product through LcbPurchaseFlow, takes
 * an amount on an AmountKeyboard and hands it to the flow. The keyboard and dialog are kept in
 * static fields, so one of each exists at a time. Exceptions thrown while building either popup
 * are caught and shown as a toast. Two more helpers show or hide the soft keyboard by posting to
 * the UI thread.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.changephone.AmountKeyboard;
import com.evvinia.sdkwallet.changephone.NumberKeyboard;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

/**
 * 充值相关对话框工具类
 * 提供数字键盘、充值弹窗等组件
 */
public class RechargeDialogs extends PopupHelper {

    /**
     * Kept so that a later call can point the open keyboard at another EditText without rebuilding
     * it.
     */
    private static NumberKeyboard numberKeyboard;
    /**
     * Replaced each time a product reply builds a new recharge dialog.
     */
    private static AmountKeyboard payDialog;

    /**
     * 显示数字键盘来修改金额
     * 
     * @param activity           父activity
     * @param amountEditText     结果输入到editText中
     * @param numberChangeListener 监听面板点击事件
     */
    public static void showNumberKeyboard(Activity activity, EditText amountEditText,
            NumberKeyboard.NumberKeyboardListener numberChangeListener) {
        try {
            // If any shared popup is open, the call only retargets the existing keyboard and
            // returns, so a second keyboard does not stack up.
            if (isPopupShowing()) {
                if (numberKeyboard != null) {
                    numberKeyboard.setInputField(amountEditText);
                }
                return;
            } else {
                dismissPopup();// 隐藏其他可能弹出的popwindow
            }

            RelativeLayout queWinLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                    R.layout.qs_m_keyboard_pop_dialog, null);
            LinearLayout fatherLayout = (LinearLayout) queWinLayout.findViewById(R.id.qs_m_number_keyboard_l_f);
            
            numberKeyboard = new NumberKeyboard();
            numberKeyboard.setInputField(amountEditText);
            // Forwards each key, close and confirm event unchanged to the caller's listener.
            numberKeyboard.setListener(new NumberKeyboard.NumberKeyboardListener() {
                @Override
                public void onKeyInput(String input, EditText target) {
                    numberChangeListener.onKeyInput(input, target);
                }

                @Override
                public void onClose() {
                    numberChangeListener.onClose();
                }

                @Override
                public void onConfirm() {
                    numberChangeListener.onConfirm();
                }
            });
            View keyboardView = numberKeyboard.createView(LayoutInflater.from(activity), null);
            fatherLayout.addView(keyboardView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // createPopup stores the window in the shared field, and showPopup then shows it at
            // the bottom of the decor view without dimming.
            createPopup(queWinLayout);
            showPopup(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            // Any exception during inflation or setup is shown as a toast with its message instead
            // of propagating.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSoftInput2(final EditText editText, final Activity activity) {
        // Posting through runOnUiThread lets callers on other threads use this. The field is
        // focused first, and then the input method is asked to show for it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    /**
     * 弹出理财宝充值窗口
     *
     * @param activity 父Activity
     * @param amount  金额
     * @param merchantInfo 支付商户信息
     * @param rechargeCallback 充值回调
     */
    public static void showRechargeDialog(final BaseActivity2 activity, final String amount,
                                         final FinanceProduct merchantInfo,
                                         final LcbPurchaseFlow.RechargeCallback rechargeCallback) {
        try {
            // Closes any open shared popup before the product query starts; nothing new appears
            // until the product reply arrives.
            dismissPopup();
            RelativeLayout queWinLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                    R.layout.qs_m_keyboard_pop_dialog, null);
            final LinearLayout fatherLayout = (LinearLayout) queWinLayout.findViewById(R.id.qs_m_number_keyboard_l_f);

            // Each dialog gets a new flow. The product callback is set right after
            // queryProductDetail, which relies on the reply arriving after this call returns.
            final LcbPurchaseFlow flow = new LcbPurchaseFlow(activity, merchantInfo);
            flow.queryProductDetail();
            flow.setProductCallback(new LcbPurchaseFlow.ProductCallback() {
                @Override
                public void onQueryFailed() {
                    // The flow has already shown the server message for this failure; this adds a
                    // toast, and no popup opens.
                    activity.showShortToast("查询理财宝账户信息有误，请稍后再试");
                }

                @Override
                public void onProductLoaded(LCBUserAssetVo product) {
                    String bankName = product.getYHMC();
                    String bankNumber = product.getYHKH();
                    // Only the last four digits are shown: "6222001234" becomes "(1234)", and a
                    // number shorter than four digits gets no suffix.
                    String bankNo = "";
                    if (bankNumber.length() >= 4) {
                        bankNo = "(" + bankNumber.substring(bankNumber.length() - 4) + ")";
                    }

                    // DRXE is passed as text for both of the last two arguments.
                    payDialog = new AmountKeyboard(amount, product
                            .getYHID(), bankName + bankNo, product.getDRXE() + "", product
                            .getDRXE()
                            + "");
                    payDialog.setListener(new AmountKeyboard.AmountKeyboardListener() {
                        @Override
                        public void onCancel() {
                            dismissPopup();
                        }

                        @Override
                        public void onConfirm(EditText amount) {
                            // Repeats the checks of startRecharge so that bad input keeps this
                            // keyboard open. Unlike there, a conversion exception is caught and
                            // shown as a toast. A value that converts to 0 and one that converts
                            // to 50 each get their own toast.
                            String inputAmount = amount.getText().toString().trim();
                            if (StringUtils2.isEmpty(inputAmount)) {
                                activity.showShortToast("请输入金额");
                                return;
                            }

                            String amountInFen;
                            try {
                                // 使用 AmountFormat 转换金额
                                amountInFen = AmountFormat.yuanToFen(inputAmount);
                            } catch (Exception e) {
                                activity.showShortToast("请输入正确的金额");
                                return;
                            }

                            long cents = Long.parseLong(amountInFen);
                            if (cents == 0) {
                                activity.showShortToast("请输入正确的金额");
                                return;
                            }

                            if (cents < 100) {
                                activity.showShortToast("充值金额过小，1元起购");
                                return;
                            }

                            // The keyboard closes before startRecharge, which dismisses the shared
                            // popup again and then opens its password popup.
                            dismissPopup();
                            // 调用 LcbPurchaseFlow 的 startRecharge 方法
                            flow.startRecharge(inputAmount, merchantInfo);
                            // 设置充值回调
                            flow.setRechargeCallback(new LcbPurchaseFlow.RechargeCallback() {
                                @Override
                                public void onFailed() {
                                    rechargeCallback.onFailed();
                                }

                                @Override
                                public void onSucceeded(String pwd, String token) {
                                    rechargeCallback.onSucceeded(pwd, token);
                                }

                                @Override
                                public void onPending() {
                                    rechargeCallback.onPending();
                                }
                            });
                        }
                    });

                    View keyboardView = payDialog.createView(LayoutInflater.from(activity), null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fatherLayout.addView(keyboardView, params);
                    // The popup is built only here, inside the product callback, and shown dimmed,
                    // so an outside tap closes it and restores the window alpha.
                    createPopup(queWinLayout);
                    showPopupDimmed(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, activity);
                }
            });
        } catch (Exception e) {
            // This catch covers only the synchronous setup; exceptions thrown later inside the
            // callbacks do not reach it.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void hideSoftInput(final EditText editText, final Activity activity) {
        // Posted to the UI thread, and hides the keyboard using the window token of editText.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager manager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }
}
