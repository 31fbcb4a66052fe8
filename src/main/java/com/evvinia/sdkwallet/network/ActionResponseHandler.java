/*
 * Turns raw HTTP callbacks into calls on an ActionCallback. It logs the response body, classifies
 * it as a success or one of several client-side or server-side errors, and forwards the outcome as
 * a RequestParams object with the request's tag. When a BaseActivity2 is known, every callback to
 * the ActionCallback is posted to that activity's UI thread; otherwise it runs on whatever thread
 * delivered the HTTP event. Certain server error codes are handled here instead, by a toast or a
 * dialog on the activity, and then the ActionCallback hears nothing about that response.
 */
package com.evvinia.sdkwallet.network;

import android.content.Intent;

import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.BaseRequestAction;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.listener.ResponseListener;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;

import org.apache.http.Header;

/**
 * 网络请求返回处理
 */
public class ActionResponseHandler extends BaseRequestAction implements
        ResponseListener {
    private static final String TAG = ActionResponseHandler.class.getSimpleName();
    /**
     * Null unless the callback is itself a BaseActivity2 or one is passed to the three-argument
     * constructor; every UI-thread hop and every dialog depends on it.
     */
    private BaseActivity2 activity = null; // 回调所在的界面
    private ActionCallback callback; // 请求回调
    /**
     * Passed unchanged as the tag argument of every success and failure callback, so one
     * ActionCallback can tell several requests apart.
     */
    private String requestTag = ""; // 请求标识
    private String message = "";

    public ActionResponseHandler(ActionCallback acid, String acReqid) {
        callback = acid;
        // An activity that implements ActionCallback becomes its own host for UI-thread delivery
        // and dialogs.
        if (callback instanceof BaseActivity2) {
            activity = (BaseActivity2) callback;
        }
        requestTag = acReqid;
    }

    /** 回调对象不是界面时，由activity在主线程回调并弹出提示 */
    public ActionResponseHandler(ActionCallback acid, String acReqid, BaseActivity2 activity) {
        this(acid, acReqid);
        // Overwrites the activity picked up from the callback, so passing null here turns off
        // UI-thread delivery even when the callback is an activity.
        this.activity = activity;
    }

    /**
     * 获取请求提示语
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 通知一个请求执行完毕
     */
    private void notifySuccess(final RequestParams data, final String tag) {

        // With no activity, the callback runs on the same thread that delivered onSuccess or
        // onFailure.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callback.onActionCompleted(data, tag);
                }
            });
        } else {
            callback.onActionCompleted(data, tag);
        }
    }

    private void showAuthDialog(final String errorCode, String msg) {

        // Read once to choose the dialog: level 4 or above gets a one-button notice, and any lower
        // level gets an offer to open MyAuthenticationRevisionActivity.
        final long safetyLevel = SessionCache.safetyLevel;
        // Only reached from onSuccess when activity is non-null, so this dereference holds.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
            }
        });
        final DialogHelper dialogHelper = new DialogHelper(activity);
        if (safetyLevel >= 4L) {
            dialogHelper.showOnlyButtonDialog("", "", msg, "知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {

                }
            });
        } else {
            dialogHelper.showDoubleDialogWithTwoTitles("", "", msg, "取消", "去认证",
                    new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {

                        }

                        @Override
                        public void onRightBtnListener() {
                            // Only the right button (去认证) acts; the left button and the one-button
                            // dialog have empty listeners.
                            activity.startActivity(new Intent(activity, MyAuthenticationRevisionActivity.class));
                        }
                    });
        }
    }

    /**
     * 重新登录
     */
    private void handleRelogin(boolean canLogout) {
    }

    /**
     * 通知一个请求执行失败
     */
    private void notifyFailure(final RequestParams data, final String tag) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callback.onActionFailed(data, tag);
                }
            });
        } else {
            callback.onActionFailed(data, tag);
        }
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        Logger.d(TAG, "http response = " + responseString);

        // An empty body becomes client error c1001 and goes to onActionFailed without any attempt
        // to parse it.
        if (StringUtils2.isEmpty(responseString)) {
            RequestParams errorP = new RequestParams();
            errorP.put("errorCode", "c1001");
            errorP.put("message", "返回数据为空");
            notifyFailure(errorP, requestTag);
            return;
        }
        // An HTML page in place of JSON is reported as a network failure (c1003) rather than as a
        // parse error.
        if (responseString.contains("<!DOCTYPE html")) {
            RequestParams errorP = new RequestParams();
            errorP.put("errorCode", "c1003");
            errorP.put("message", "网络连接失败，请检查网络...");
            notifyFailure(errorP, requestTag);
            return;
        }
        try {
            // A parse failure throws JsonParseException, which is caught below and reported as
            // c1002 with the parser's message.
            RequestParams p = new RequestParams(responseString);
            String r = p.getString("status");
            // Status is compared case-insensitively, so ok, OK and Ok all count as success. Only a
            // non-empty returnValue is delivered to onActionCompleted; an empty one is replaced by
            // c1004 and falls through to notifyFailure.
            if ("ok".equalsIgnoreCase(r)) {
                // 交易成功
                RequestParams data = p.getParams("returnValue");
                // 判断return是否返回数据
                if (!StringUtils2.isEmpty(data)) {
                    notifySuccess(data, requestTag);
                    return;
                } else {
                    RequestParams errorData = new RequestParams();
                    errorData.put("errorCode", "c1004");
                    errorData.put("message", "后台返回数据为空");
                    p = errorData;
                }
            } else { // 交易失败
                // The branches below are tried in order on errorCode. Most of them need an
                // activity, so without one these codes skip their special handling and reach
                // notifyFailure with the server's own message.
                if ("10002".equals(p.getString("errorCode")) && activity != null) {
                    // 重新登录
                    handleRelogin(false);
                    // The return after the toast skips notifyFailure, so the ActionCallback gets
                    // no failure callback for 10002.
                    activity.showShortToast(p.getString("message"));
                    return;
                } else if ("10004".equals(p.getString("errorCode")) && activity != null) {
                    // 弹出重新登录框
                    new DialogHelper(activity).showOnlyButtonDialog(null, null, p.getString("message"), "重新登录",
                            new DialogHelper.OkListener() {
                                @Override
                                public void onOkListener() {
                                    // 重新登录
                                    handleRelogin(true);
                                }
                            });
                    // For 10004 only the dialog is shown; the callback is not told.
                    return;
                } else if (!AppConfig.debugMode && "20002".equals(p.getString("errorCode")) && activity != null) {
                    // 20002 gets a fixed timeout message and no callback, but only when
                    // AppConfig.debugMode is false; in debug mode it falls through to
                    // notifyFailure.
                    new DialogHelper(activity).showOnlyButtonDialog(null, null, "登录超时，请重新登录", "重新登录",
                            new DialogHelper.OkListener() {
                                @Override
                                public void onOkListener() {
                                    // 重新登录
                                    handleRelogin(false);
                                }
                            });
                    return;
                } else if ("TimestampIsOut".equals(p.getString("errorCode")) && activity != null) {
                    // Unlike the codes above, this only rewrites the message and then continues to
                    // notifyFailure.
                    p.put("message", "手机时间与北京时间相差过大，请校正后再试");
                } else if ("99999".equals(p.getString("errorCode")) && StringUtils2.isEmpty(p.getString("message"))) {
                    //后台抛出异常
                    p.put("message", "后台系统异常[99999]");
                } else if (("240002".equals(p.getString("errorCode"))
                        || "240003".equals(p.getString("errorCode"))
                        || "240004".equals(p.getString("errorCode"))
                        || "240005".equals(p.getString("errorCode"))
                        || "240011".equals(p.getString("errorCode"))
                        || "240010".equals(p.getString("errorCode"))) && activity != null) {
                    // The six 2400xx codes show the authentication dialog, then call onFinish so
                    // onFinishReq still fires, and skip onActionFailed.
                    showAuthDialog(p.getString("errorCode"), p.getString("message"));
                    onFinish();
                    return;
                }
            }
            // 其他错误通知请求失败
            notifyFailure(p, requestTag);
            return;
        } catch (JsonParseException e1) {
            RequestParams errorP = new RequestParams();
            errorP.put("errorCode", "c1002");
            errorP.put("message", e1.getMessage());
            notifyFailure(errorP, requestTag);
            return;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable t) {
        Logger.d(TAG, "http response = " + responseString);
        RequestParams errorP = new RequestParams();
        // A timeout is inferred from the throwable's text. With an empty body and a message such
        // as "connect timed out", which contains "time", the result is c1006. Otherwise c1005
        // carries the body, or the throwable's message when the body is empty; t is dereferenced,
        // so it must be non-null.
        if (StringUtils2.isEmpty(responseString) && t.getMessage() != null && t.getMessage().contains("time")) {
            errorP.put("errorCode", "c1006");
            errorP.put("message", "请求超时，请检查网络...");
        } else {
            errorP.put("errorCode", "c1005");
            errorP.put("message", (StringUtils2.isEmpty(responseString) ? t.getMessage() : responseString));
        }
        notifyFailure(errorP, requestTag);
    }

    @Override
    public void onStart() {
        // onStart and onFinish follow the same thread rule as the result callbacks, so onStartReq
        // and onFinishReq run on the same thread as onActionCompleted or onActionFailed.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callback.onStartReq();
                }
            });
        } else {
            callback.onStartReq();
        }

    }

    @Override
    public void onFinish() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callback.onFinishReq();
                }
            });
        } else {
            callback.onFinishReq();
        }
    }

}
