/*
 * Runs the payment flow as a chain of tagged requests. Each step builds a RequestParams and sends
 * it through WalletApi with an ActionResponseHandler tagged by an action id, and onActionCompleted
 * dispatches on that id to the next step. After the pay password is submitted, pay apply stores
 * the pay order, the verify-code flag and the phone, and a risk controller then either asks for an
 * SMS code or pays at once. WeChat pay fetches encoded parameters and hands them to the WeChat
 * SDK, and loading is toggled around every request by onStartReq and onFinishReq.
 */
package com.evvinia.sdkwallet.activity.newpay.logic;

import android.app.Activity;
import android.os.Bundle;

import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.util.Base64Utils;
import com.evvinia.sdkwallet.util.DeviceUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayPresenter implements PayContract.PayPresenterContract,ActionCallback {

    private PayContract.PayView view;
    private Activity activity;
    private String orderId;
    private String resultCode;
    private String payPassword = "";
    private String payKey = "";
    private String verifyCode = "";
    private String payInfo = "";
    /**
     * Set from ZQFS in the pay apply response, and read by the risk callback and by
     * submitVerifyCode.
     */
    public boolean needVerifyCode;
    public String mobileNumber;
    private RiskVerifyController payFlow;
    /**
     * Stays "-1" until a pay response arrives, then becomes "0000".
     */
    private String resultCodeValue = "-1";

    public PayPresenter(Activity activity, PayContract.PayView view){
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);

    }

    /**
     * 支付
     * @param verifyCode
     * @param payFun
     */
    private void sendPayRequest(String verifyCode, int payFun) {

        // Signed with the payKey from submitPayPassword. ZFDD is the orderId stored by the pay
        // apply response, so this must run after that response.
        RequestParams requestSth = new RequestParams();
        requestSth.put("YHBH", SessionCache.accountUserId);
        requestSth.put("TLDD", view.getOrderId());
        requestSth.put("DXYZ", verifyCode);
        requestSth.put("ZFDD", orderId);
        requestSth.putInt("ZQFS", payFun);
        // The password is sent when no login password is set or the total exceeds the stored
        // threshold; for example, amount 5000 plus extra 100 gives 5100, which is above a
        // threshold of 5000, so ZFMM is added.
        if (!SessionCache.loginPasswordSet || getAmount() > SessionCache.passwordStrength) {
            requestSth.put("ZFMM", payPassword);
        }
        WalletApi.invokeWithKey1006_0001_02(activity, payKey, requestSth, new ActionResponseHandler(this, "pay"));
    }

    /**
     * 申请支付
     * @param actionId
     */
    private void showMessage(String actionId) {
        // Sends the pay apply request with the view's pay info. The actionId decides whether the
        // response goes on to the risk check ("payApply") or only shows the resend-SMS prompt
        // ("rePayApply").
        RequestParams p = new RequestParams();
        p.put("YHBH", SessionCache.accountUserId);
        p.put("TLDD",  view.getOrderId());
        p.put("ZFXXLB", view.getPayInfo());

        // An empty merchant number from the view falls back to SessionCache.walletShNo; every
        // request here that carries SHBH uses the same fallback.
        p.put("SHBH", StringUtils2.isEmpty(view.getMerchantNo()) ?SessionCache.walletShNo:view.getMerchantNo());

        WalletApi.invoke1006_0001_08(activity, p, new ActionResponseHandler(this, actionId));
    }

    /**
     * Requests the trade rule for the current order. SEID and SPBH are added only when the view
     * supplies non-empty values, and the response is handled under "getTradeRule".
     */
    private void getOrderId() {
        RequestParams sth = new RequestParams();
        sth.put("YHBH", SessionCache.accountUserId);
        sth.put("YWLX", view.getBusinessType());
        sth.put("YWZL", view.getBusinessClass());
        sth.put("DDLX", view.getOrderType());
        sth.put("SHBH", StringUtils2.isEmpty(view.getMerchantNo()) ?SessionCache.walletShNo:view.getMerchantNo());
        if(!StringUtils2.isEmpty(view.getSeid())){
            sth.put("SEID", view.getSeid());
        }
        if(!StringUtils2.isEmpty(view.getProductId())){
            sth.put("SPBH", view.getProductId());
        }
        sth.put("TLDD", view.getOrderId());
        WalletApi.invoke1006_0001_11(activity, sth, new ActionResponseHandler(this, "getTradeRule"));
    }

    @Override
    public void perform() {
        // Mode 0 starts with the trade rule request and mode 1 hands off to the view's scan flow;
        // modes 2 to 4 start nothing here.
        if(view.getPayMode() == 0){
            getOrderId();
        }else if(1 == view.getPayMode()){
            view.startScanPay();
        }else if(2 == view.getPayMode() || 3 == view.getPayMode() || 4 == view.getPayMode()){
            // 支付方式 2、3、4 在此无需处理
        }else {
            view.getPayMode();
        }
    }

    @Override
    public void submitVerifyCode(String code) {
        verifyCode = code;
        // payFun is 1 when the last pay apply response set ZQFS to "1", otherwise 3.
        sendPayRequest(code, needVerifyCode?1:3);
    }

    @Override
    public void submitPayPassword(String pwd,String payKey) {
        // The password and key are kept for sendPayRequest, which may run later from the risk
        // callback without further user input.
        payPassword = pwd;
        this.payKey = payKey;
        showMessage("payApply");
    }

    @Override
    public void payByWeChat() {
        RequestParams requestSth = new RequestParams();
        requestSth.put("TLDD", view.getOrderId());
        requestSth.put("SHBH", StringUtils2.isEmpty(view.getMerchantNo()) ?SessionCache.walletShNo:view.getMerchantNo());
        // JYJE uses only the view amount, without the extra amount that getAmount adds.
        requestSth.putLong("JYJE", view.getAmount());
        requestSth.put("ZDIP", DeviceUtils.getIpAddress(activity));
        requestSth.put("ZFMS", "3");
        requestSth.put("GZZH", AppConfig.wxPayParams.getMerchantWxAppId());
        requestSth.put("YHBH", SessionCache.accountUserId);
        requestSth.put("SYLX", "W03");
        requestSth.put("ZFFS", "41");

        requestSth.put("APPPKG", activity.getPackageName());
        requestSth.put("APPNAME",  AppConfig.wxPayParams.getMerchantAppName());
        requestSth.put("APPLX", "AD");

        requestSth.put("SPID", view.getOrderId());
        requestSth.put("ZDIP", DeviceUtils.getIpAddress(activity));

        // A failure of this action goes to showWxError rather than showMessage.
        WalletApi.invoke1006_0001_27(activity, requestSth, new ActionResponseHandler(this, "doWxPay"));
    }

    @Override
    public void reapplyPay() {
        // Re-sends pay apply under "rePayApply". Its response only shows the resend-SMS prompt and
        // does not rebuild the risk controller.
        showMessage("rePayApply");
    }

    @Override
    public String getPayResultCode() {
        return resultCodeValue;
    }

    @Override
    public String getPayAmountText() {
        // Holds the text stored by the last pay response (the fee or the whole response); it is
        // null before any pay response.
        return resultCode;
    }

    /**
     * For example, a view amount of 2000 plus an extra amount of 300 gives 2300.
     */
    private long getAmount(){
        return view.getAmount() +view.getExtraAmount();
    }


    @Override
    public void onActionCompleted(RequestParams respParams, String aid) {
        if ("doWxPay".equals(aid)) {
            final String enRequest = respParams.getString("WXCS");
            RequestParams weixin = null;
            try {
                // WXCS is Base64-decoded and its backslashes are removed before the text is parsed
                // as JSON.
                String reponse = new String(Base64Utils.decode(enRequest));
                weixin = new RequestParams(reponse.replace("\\",""));
            } catch (JsonParseException e) {
                // If parsing fails, the error is shown and no request is sent to WeChat.
                e.printStackTrace();
                view.showWxError("微信支付参数解析失败");
                return;
            }

            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp(AppConfig.wxPayParams.getMerchantWxAppId());


            PayReq req = new PayReq();
            req.appId = weixin.getString("appid");
            req.partnerId = weixin.getString("partnerid");
            req.prepayId = weixin.getString("prepayid");
            // This is a fixed value, not taken from the decoded parameters.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = weixin.getString("noncestr");
            req.timeStamp = weixin.getString("timestamp");
            req.sign = weixin.getString("sign");
            wxApi.sendReq(req);
            // The activity closes right after the request is handed to WeChat, whatever sendReq
            // returns.
            activity.finish();

        } else if ("getTradeRule".equals(aid)){
            RequestParams value = respParams.getParams("ZHXX");
            if (StringUtils2.isEmpty(value)) {
                view.showMessage("返回账户信息为空");
                return;
            }
            JsonArray bankcards = value.getArray("BANKCARD");
            // When the view needs a bank card, a null or empty BANKCARD array leads to card
            // binding for this merchant, and the trade rule is not shown.
            if (view.needBankCard() && (StringUtils2.isEmpty(bankcards)||bankcards.size()<=0)){//可用银行卡为空则跳转到绑卡界面
                view.openBindCard(view.getMerchantNo());
                return;
            }
            RequestParams body = value.getParams("CASH");
            if (!StringUtils2.isEmpty(body))
                SessionCache.timeoutEnd = body.getInt("ZHZT"); //保存账户状态
            view.showTradeRule(respParams);

        } else if ("payApply".equals(aid)) {
            orderId = respParams.getString("ZFDD");
            // Only the exact string "1" sets the flag; null or any other value clears it.
            needVerifyCode = "1".equals(respParams.getString("ZQFS")) ? true : false;
            mobileNumber = respParams.getString("SJHM");

            view.showLoading(false);
            // A new controller is built for each pay apply response. A successful verification
            // repeats pay apply; a risk rejection asks for the SMS code when needed, or pays at
            // once with an empty code.
            payFlow = new RiskVerifyController(activity, new RiskCallback() {

                @Override
                public void onVerifySuccess() {
                    view.showLoading(true);
                    showMessage("payApply");
                }

                @Override
                public void onRiskRejected() {
                    if (needVerifyCode) {
                        view.showLoading(false);
                        // Falls back to the login name when the SJHM phone is empty.
                        view.showPhone(StringUtils2.isEmpty(mobileNumber) ? SessionCache.loginName : mobileNumber);
                    } else {
                        view.showLoading(true);
                        sendPayRequest("", needVerifyCode?1:3);
                    }
                }
            });
            payFlow.handleRiskInfo(new RiskInfo(respParams));

        } else if ("pay".equals(aid)) {
            view.showLoading(false);
            // The fee stays -1 when the response text has no CSJF; when CSJF is present, it is
            // read with a default of 0.
            Long fee = -1l;
            if (respParams.toString().contains("CSJF"))
                fee = respParams.getLong("CSJF", 0);
            resultCodeValue = "0000";
            // A positive fee becomes the text, so CSJF 150 gives "150"; a fee of 0 or -1 stores
            // the whole response's string form instead.
            resultCode = "" + (fee > 0 ? fee : respParams);
            view.showPayResult(resultCodeValue, resultCode);

        } else if ("rePayApply".equals(aid)) {
            view.showLoading(false);
            view.showResendSms(mobileNumber);
        }else if ("getPwdBankCard".equals(aid)) {//获取银行卡信息
            view.showLoading(false);
            String phone = respParams.getString("MOBILE_NO");

            Bundle b = new Bundle();
            b.putString("bankcard", respParams.getString("CARD_NO"));
            b.putString("bankname", respParams.getString("BANK_NAME"));
            b.putString("banktype", respParams.getString("ACCOUNT_TYPE"));
            b.putString("name", SessionCache.idcardName);
            b.putString("phone", StringUtils2.isEmpty(phone)?SessionCache.loginName:phone);
        }else if ("sendSM".equals(aid)) {//发送短信验证码
            view.showLoading(false);
            Bundle b = new Bundle();
            b.putString("FSLS", respParams.getString("FSLS"));
        }
    }

    @Override
    public void onActionFailed(RequestParams respParams, String aid) {

        if ("doWxPay".equals(aid)) {
            view.showWxError(respParams.getString("message"));
        } else {
            view.showMessage(respParams.getString("message"));
        }
    }

    @Override
    public void onFinishReq() {
        view.showLoading(false);
    }

    @Override
    public void onStartReq() {
        view.showLoading(true);
    }
}
