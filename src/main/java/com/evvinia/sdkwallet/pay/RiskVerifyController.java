/*
 * Drives the risk-verification step of a payment: from a RiskInfo it either reports rejection to
 * the caller, offers face recognition, or sends an SMS code and collects it through an
 * SmsCodePopup. Popup events come back through popupListener into sendSms and verifyCode, and both
 * network calls report to this class's ActionCallback methods, keyed by the action names doSendMsg
 * and doVerifycode. A completed send stores the serial number that verifyCode later submits and
 * lowers yyyCount, so the failure dialog reflects remaining attempts. Success and rejection reach
 * the caller through a static RiskCallback shared by every instance and the static handler.
 */
package com.evvinia.sdkwallet.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 风险校验控制器
 * <p>
 * 根据 RiskInfo 中的 term_risk 和剩余次数展示不同弹框
 */
public class RiskVerifyController implements ActionCallback {

    private Activity activity;
    /**
     * Static, so each new controller replaces the callback for all instances, and the static
     * handler reads this same field.
     */
    private static RiskCallback callback;
    private RiskInfo riskInfo;
    private String orderNo;
    private String serialNumber;
    private SmsCodePopup smsPopup;
    /**
     * Receives only the two popup input events; the dismiss and countdown hooks keep
     * RiskListener's empty defaults.
     */
    private RiskListener popupListener;

    public RiskVerifyController(Activity activity, RiskCallback callback) {
        this.activity = activity;
        this.callback = callback;
        popupListener = new RiskListener() {
            @Override
            public void onSendSmsRequested() {
                // 点击获取验证码按钮
                sendSms();
            }

            @Override
            public void onVerifyCodeEntered(String code) {
                verifyCode(code);
            }
        };
        // One popup per controller, reused for every SMS round; showPopup builds a new window only
        // when none is showing.
        smsPopup = new SmsCodePopup(activity, popupListener);
        // Replaces the popup's default hint, which is shown in the popup and also as the warning
        // when confirm is pressed with an empty code.
        smsPopup.setHintText("\u7cfb\u7edf\u68c0\u6d4b\u5230\u8fd9\u7b14\u4ea4\u6613\u6709\u98ce\u9669\uff0c\u4e3a\u4fdd\u8bc1\u60a8\u7684\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u5b8c\u6210\u8bed\u97f3\u9a8c\u8bc1\u3002");
    }

    /**
     * 验证短信
     */
    private void verifyCode(String code) {
        RequestParams p = new RequestParams();
        p.put("DXMA", code); // 短信码
        // serialNumber is assigned only when a doSendMsg request completes, so the code is matched
        // to the most recent successful send.
        p.put("FSLS", serialNumber); // 流水号
        p.put("CZLX", "1"); // 操作类型
        // The action name doVerifycode routes the result to the matching branches of
        // onActionCompleted and onActionFailed, so the strings must stay identical.
        WalletApi.invoke1006_0004_07(activity, p, new ActionResponseHandler(this, "doVerifycode"));
    }

    /**
     * 展示人脸识别弹框
     * <p>
     * 当rlyCount大于0，并且term_risk为HIGHRISK时弹出
     */
    private void showFaceDialog() {
        DialogHelper dialogHelper = new DialogHelper(activity);
        // The left button has an empty handler, so cancelling only closes the dialog and neither
        // callback method is called.
        dialogHelper.showRiskDialog("\u5b89\u5168\u9a8c\u8bc1", false,
                "\u7cfb\u7edf\u68c0\u6d4b\u5230\u8fd9\u7b14\u4ea4\u6613\u6709\u98ce\u9669\uff0c\u4e3a\u4fdd\u969c\u60a8\u7684\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u5b8c\u6210\u5b89\u5168\u4eba\u8138\u8bc6\u522b\u8ba4\u8bc1\u3002", "\u53d6\u6d88", "\u53bb\u8ba4\u8bc1", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onLeftBtnListener() {
                    }

                    @Override
                    public void onRightBtnListener() {
                        // 去认证
                        startFaceVerification();
                    }
                });
    }

    private void startFaceVerification() {
        // Starts the face activity without requesting a result; within this class that path can
        // report success only through a what-0 message to the static handler.
        Toast.makeText(activity, "PayRiskRoute", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, FaceVerificationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        RequestParams p = new RequestParams();
        p.put("YHBH", SessionCache.accountUserId);
        p.put("DXLX", "qb17");
        p.put("SJHM", SessionCache.loginName);
        p.put("DXZL", "2");
        p.put("CZLX", "1");
        // Tagged doSendMsg, so completion opens the popup and failure shows the response's
        // message.
        WalletApi.invoke1006_0004_05(activity, p, new ActionResponseHandler(this, "doSendMsg"));
    }

    /**
     * A message with what 0 calls onVerifySuccess on the current static callback; any other what
     * value is ignored.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (callback != null) {
                    callback.onVerifySuccess();
                }
            }
        }
    };

    /**
     * 释放资源
     */
    public void release() {
        // Because callback is static this also silences every other live controller, and later
        // responses or handler messages reach no caller.
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * 根据 RiskInfo 选择验证方式
     * <p>
     * term_risk为空或为NO时不进行验证，直接回调 onRiskRejected
     */
    public void handleRiskInfo(RiskInfo riskInfo) {
        this.riskInfo = riskInfo;

        // Null info, an empty termRisk or NO in any letter case skips every dialog and only calls
        // onRiskRejected.
        if (riskInfo == null || StringUtils2.isEmpty(riskInfo.termRisk) || "NO".equalsIgnoreCase(riskInfo.termRisk)) {
            if (callback != null) {
                callback.onRiskRejected();
            }

            return;
        }

        // rlyCount 剩余人脸识别次数
        // yyyCount 剩余语音验证次数

        if ("HIGHRISK".equalsIgnoreCase(riskInfo.termRisk)) {
            // 人脸识别
            if (riskInfo.rlyCount > 0) {
                // HIGHRISK offers only face recognition; with rlyCount 0 it falls through to the
                // final message even when SMS attempts remain, e.g. rlyCount 0 and yyyCount 2
                // sends no SMS.
                showFaceDialog();
                return;
            }
        } else {
            // Any other non-empty termRisk prefers SMS while yyyCount is positive, then the retry
            // dialog pointing to face recognition when only rlyCount remains.
            if (riskInfo.yyyCount > 0) {
                // 发送短信
                sendSms();
                return;
            } else if (riskInfo.rlyCount > 0) {
                // 其他认证方式
                showVoiceRetryDialog();
                return;
            }
        }

        // 所有方式都不可用
        DialogHelper.showMessage(activity, "\u60a8\u4eca\u5929\u53ef\u7528\u5b89\u5168\u9a8c\u8bc1\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u6216\u660e\u5929\u518d\u8bd5\uff0c\u8c22\u8c22\uff01");
    }

    /**
     * 同 handleRiskInfo，并记录订单号
     * <p>
     * term_risk为空或为NO时不进行验证，直接回调 onRiskRejected
     */
    public void handleRiskInfoWithOrder(RiskInfo riskInfo, String orderNo) {
        // Same decision as handleRiskInfo; the only difference is that orderNo is recorded first.
        this.riskInfo = riskInfo;
        this.orderNo = orderNo;

        if (riskInfo == null || StringUtils2.isEmpty(riskInfo.termRisk) || "NO".equalsIgnoreCase(riskInfo.termRisk)) {
            if (callback != null) {
                callback.onRiskRejected();
            }

            return;
        }

        // rlyCount 剩余人脸识别次数
        // yyyCount 剩余语音验证次数

        if ("HIGHRISK".equalsIgnoreCase(riskInfo.termRisk)) {
            // 人脸识别
            if (riskInfo.rlyCount > 0) {
                showFaceDialog();
                return;
            }
        } else {
            if (riskInfo.yyyCount > 0) {
                // 发送短信
                sendSms();
                return;
            } else if (riskInfo.rlyCount > 0) {
                // 其他认证方式
                showVoiceRetryDialog();
                return;
            }
        }

        // 所有方式都不可用
        DialogHelper.showMessage(activity, "\u60a8\u4eca\u5929\u53ef\u7528\u5b89\u5168\u9a8c\u8bc1\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u6216\u660e\u5929\u518d\u8bd5\uff0c\u8c22\u8c22\uff01");
    }

    /**
     * 语音验证次数已用尽时弹出对话框，引导进行人脸识别
     */
    public void showVoiceRetryDialog() {
        // Fixed true and false flags go with the two button labels, unlike showVerifyFailDialog
        // which derives them from the counts; only the left button has an action.
        DialogHelper dialogHelper = new DialogHelper(activity);
        // 左边按钮为去人脸识别
        dialogHelper.showRiskDoubleButton("\u5b89\u5168\u9a8c\u8bc1", false, "\u60a8\u7684\u8bed\u97f3\u9a8c\u8bc1\u53ef\u7528\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u9009\u62e9\u4eba\u8138\u8bc6\u522b\u8fdb\u884c\u9a8c\u8bc1", "\u53bb\u4eba\u8138\u8bc6\u522b", true, "\u91cd\u65b0\u8bed\u97f3\u9a8c\u8bc1", false,
                new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onLeftBtnListener() {
                        //去人脸识别
                        startFaceVerification();
                    }

                    @Override
                    public void onRightBtnListener() {
                    }
                });
    }

    /**
     * 验证码校验失败后，提示用户选择其他可用方式继续验证
     */
    public void showVerifyFailDialog() {
        // Reads riskInfo directly, so a handleRiskInfo call must have set it; the counts here
        // already include the decrement made by each completed send.
        if (riskInfo.rlyCount <= 0 && riskInfo.yyyCount <= 0) {
            DialogHelper.showMessage(activity, "\u5b89\u5168\u9a8c\u8bc1\u5931\u8d25\uff01\u60a8\u4eca\u5929\u53ef\u7528\u5b89\u5168\u9a8c\u8bc1\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u6216\u660e\u5929\u518d\u8bd5\uff0c\u8c22\u8c22\uff01");
            return;
        }

        String hint;

        // With attempts left the hint depends only on yyyCount, e.g. rlyCount 1 and yyyCount 0
        // selects the first text, yyyCount 1 the second.
        if (riskInfo.yyyCount <= 0) {
            hint = "\u5b89\u5168\u9a8c\u8bc1\u5931\u8d25\uff01\u60a8\u7684\u8bed\u97f3\u9a8c\u8bc1\u53ef\u7528\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u9009\u62e9\u4eba\u8138\u8bc6\u522b\u8fdb\u884c\u9a8c\u8bc1\u3002";
        } else {
            hint = "\u5b89\u5168\u9a8c\u8bc1\u5931\u8d25\uff01\u60a8\u53ef\u4ee5\u7ee7\u7eed\u9009\u62e9\u5982\u4e0b\u65b9\u5f0f\u8fdb\u884c\u9a8c\u8bc1\u3002";
        }

        DialogHelper dialogHelper = new DialogHelper(activity);
        // Each label is paired with whether its count is positive, e.g. rlyCount 0 and yyyCount 2
        // passes false then true; the right button starts another SMS round.
        dialogHelper.showRiskDoubleButton("\u5b89\u5168\u9a8c\u8bc1", true, hint, "\u53bb\u4eba\u8138\u8bc6\u522b", riskInfo.rlyCount > 0, "\u91cd\u65b0\u8bed\u97f3\u9a8c\u8bc1", riskInfo.yyyCount > 0, new DialogHelper.DoubleButtonListener() {
            @Override
            public void onLeftBtnListener() {
                startFaceVerification();
            }

            @Override
            public void onRightBtnListener() {
                sendSms();
            }
        });
    }

    @Override
    public void onStartReq() {
        // The loading indicator is shown only when the host activity is a BaseActivity2.
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showLoadingDialog();
        }
    }

    @Override
    public void onFinishReq() {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // A completed send saves the new FSLS serial for verifyCode, opens or refreshes the popup
        // for the login phone number, and counts one SMS attempt as used.
        if ("doSendMsg".equals(action)) {
            // 保存流水号
            serialNumber = params.getString("FSLS");

            // If the popup is already showing, showPopup only restarts the countdown.
            smsPopup.showPopup(SessionCache.loginName);


            // 减少剩余语音验证次数
            riskInfo.yyyCount--;

        } else if ("doVerifycode".equals(action)) {
            // Only a successful doVerifycode completes verification; release may already have
            // cleared the callback.
            if (callback != null) {
                callback.onVerifySuccess();
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // A failed code check offers the remaining methods; any other failure, including a failed
        // send, shows the response's message text.
        if ("doVerifycode".equals(action)) {
            showVerifyFailDialog();
        } else {
            DialogHelper.showMessage(activity, params.getString("message"));
        }
    }
}
