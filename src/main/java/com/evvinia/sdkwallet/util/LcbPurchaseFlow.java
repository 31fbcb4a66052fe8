/*
 * Drives one purchase of the product described by merchantInfo: queryProductDetail fetches the
 * product, and startRecharge checks the amount and opens a password popup. Every server reply
 * comes back through onActionCompleted, which picks the next request from the action tag given to
 * each ActionResponseHandler. The chain runs requestSmsCode, an optional SMS step,
 * submitTransferIn, a risk check in RiskVerifyController, a possible SMS re-check, and then a
 * delayed order-status query. The status is shown in a dialog and passed to RechargeCallback.
 * Steps share state through fields set by earlier replies (product, payPassword, riskToken,
 * smsSerial, smsCode, orderNo), so the product reply must arrive before any transfer-in, and both
 * listeners must be set before their replies arrive.
 */
package com.evvinia.sdkwallet.util;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

import java.util.Timer;
import java.util.TimerTask;

public class LcbPurchaseFlow
  implements ActionCallback
{
    /**
     * Holds the amount text as the user typed it; every request that sends DDJE converts it again
     * with AmountFormat.yuanToFen.
     */
    private String amount = "";
    private BaseActivity2 activity;
    private String orderNo = "";
    private String phone;
    private  LCBUserAssetVo product;
    private  ProductCallback productListener;
    /**
     * Created by startRecharge as the password popup and reused for every later SMS prompt, so it
     * must exist before a newTerminalCheck reply or a risk callback arrives.
     */
    private  PayPasswordPopup rechargeHelper;
    private  RechargeCallback rechargeCallback;
    private  String payPassword;
    private  String riskToken;
    /**
     * smsCode and smsSerial start empty so that submitTransferIn leaves out the SMS fields until a
     * newTerminalCheck reply supplies a serial.
     */
    private String smsCode = "";
    private String smsSerial = "";
    /**
     * Set from the transfer-in reply; it decides which branch onRiskRejected takes.
     */
    private boolean smsRequired;
    private  RiskVerifyController payHandler;
    private FinanceProduct merchantInfo;  // 保存商户信息供内部使用

    public LcbPurchaseFlow(BaseActivity2 activity, FinanceProduct merchantInfo)
    {
      this.activity = activity;
      this.merchantInfo = merchantInfo;
      // The controller reports back through this callback after the doLCBTransferIn branch passes
      // it the reply with handleRiskInfoWithOrder.
      payHandler = new RiskVerifyController(activity, new RiskCallback()
      {
        @Override
        public void onVerifySuccess()
        {
          activity.showLoadingDialog();
          // Sends the transfer-in again from the stored password, token and SMS fields; its reply
          // comes back to the doLCBTransferIn branch.
          submitTransferIn();
        }

        @Override
        public void onRiskRejected()
        {
          // smsRequired is true only when the last transfer-in reply had YDBZ equal to "1".
          if (smsRequired)
          {
            // Prompts for a code for the phone saved from that reply; the entered code goes to
            // verifySmsCode, and a resend calls submitRendSms.
            rechargeHelper.showSmsVerify(true, phone, new PayPopup.InputCallback() {
              @Override
              public void onInput(String code) {
                verifySmsCode(code, "noRiskCheckSMS");
              }
            }, new PayPopup.ResendListener() {
              @Override
              public void onResend() {
                submitRendSms();
              }
            });
          }
          else
          {
            activity.showLoadingDialog();
            // Without an SMS step, the status is queried once after 4000 ms. TimerTask runs on the
            // timer's own thread, so the request is posted back with runOnUiThread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
              @Override
              public void run()
              {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run()
                  {
                    queryOrderStatus(orderNo);
                  }
                });
              }
            }, 4000);
          }
        }
      });
    }

    /**
     * Asks the server whether this transfer needs SMS verification, and the reply is handled under
     * newTerminalCheck. The flag is sent as DXLX: startRecharge and the resend button pass 1, and
     * onTalkSms passes 2.
     */
    private void requestSmsCode(int flag)
    {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("JGBH", merchantInfo.getFinanceInstitution());
        params.put("DDJE", AmountFormat.yuanToFen(amount));
        params.putInt("DXLX", flag);

        WalletApi.invoke1007_0001_32(activity, params,
                new ActionResponseHandler(this, "newTerminalCheck"));
    }

    /**
     * Both delayed callers pass the orderNo field captured from the last transfer-in reply.
     */
    private void queryOrderStatus(String orderNo)
    {
        RequestParams params = new RequestParams();
        params.put("TLDD", orderNo);

        WalletApi.invoke1007_0001_28(activity, params,
                new ActionResponseHandler(this, "doLCBOrderStatus"));
    }

    /**
     * Shows the loading dialog before sending; the doCheckSMS branch closes it and schedules the
     * status query.
     */
    private void verifySmsCode(String smsCode, String typeCode)
    {
        activity.showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", orderNo);
        params.put("DXMA", smsCode);

        WalletApi.invoke1006_0004_07(activity, params,
                new ActionResponseHandler(this, "doCheckSMS"));
    }

    /**
     * Builds the same parameters as submitTransferIn but tags the reply doRendSMS.
     * onActionCompleted has no branch for that tag, so a success changes no state, while a failure
     * still reaches onActionFailed.
     */
    private void submitRendSms()
    {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", merchantInfo.getFinanceInstitution());
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("CPMS", product.getCPMC());
        params.put("CPBH", product.getCPDM());
        params.put("DDJE", AmountFormat.yuanToFen(amount));
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0813");
        params.put("ZFMM", payPassword);
        params.put("KHCZ", "CH");
        if (!StringUtils2.isEmpty(smsSerial)) {
            params.put("DXYZ", smsCode);
            params.put("FSLS", smsSerial);
        }

        WalletApi.invokeWithKey1007_0001_02(activity, riskToken, params,
                new ActionResponseHandler(this, "doRendSMS"));
    }

    /**
     * Reads product's CPMC and CPDM, so the product reply must already have arrived, and uses
     * payPassword and riskToken stored by the password popup. generateSerialNo is called on every
     * submission, and riskToken travels as the key argument of invokeWithKey1007_0001_02.
     */
    private void submitTransferIn()
    {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", merchantInfo.getFinanceInstitution());
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("CPMS", product.getCPMC());
        params.put("CPBH", product.getCPDM());
        params.put("DDJE", AmountFormat.yuanToFen(amount));
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0813");
        params.put("ZFMM", payPassword);
        params.put("KHCZ", "CH");
        // The SMS pair is added only after a newTerminalCheck reply has set a non-empty serial,
        // and from then on every later submission in this flow carries it.
        if (!StringUtils2.isEmpty(smsSerial)) {
            params.put("DXYZ", smsCode);
            params.put("FSLS", smsSerial);
        }

        WalletApi.invokeWithKey1007_0001_02(activity, riskToken, params,
                new ActionResponseHandler(this, "doLCBTransferIn"));
    }

    /**
     * The reply builds product and calls productListener, so setProductCallback must run before
     * that reply arrives; on failure productListener.onQueryFailed is called instead.
     */
    public void queryProductDetail()
    {
      activity.showLoadingDialog();
      RequestParams params = new RequestParams();
      params.put("YHBH", SessionCache.userId);
      params.put("SHBH", merchantInfo.getReviewStatus());
      params.put("JGBH", merchantInfo.getFinanceInstitution());
      params.put("CPDM", merchantInfo.getProductCode());

      WalletApi.invoke1007_0001_21(activity, params, new ActionResponseHandler(this, "doLCBQueryProductDetail"));
    }

    public void setRechargeCallback(RechargeCallback callback) {
        this.rechargeCallback = callback;
    }

    public void setProductCallback(ProductCallback callback) {
        this.productListener = callback;
    }

    /**
     * Rejects empty, zero and below-100 converted amounts with a toast before anything is sent;
     * for example, a converted value of 50 fails the 100 floor. If the converted text is not a
     * whole number, Long.parseLong throws NumberFormatException.
     */
    public void startRecharge(String amount, FinanceProduct merchantInfo) {
        if (StringUtils2.isEmpty(amount)) {
            activity.showShortToast("请输入金额");
            return;
        }

        String amountInFen = AmountFormat.yuanToFen(amount);
        long cents = Long.parseLong(amountInFen);
        if (cents == 0) {
            activity.showShortToast("请输入正确的金额");
            return;
        }

        if (cents < 100) {
            activity.showShortToast("充值金额过小，1元起购");
            return;
        }

        // Closes any shared PopupHelper popup that is still showing, such as the amount keyboard,
        // before the password popup opens.
        PopupHelper.dismissPopup();
        this.amount = amount;

        // 显示密码输入弹窗
        rechargeHelper = new PayPasswordPopup(activity);
        // The checked amount is passed as a Long. The listener stores the password and risk token
        // for later requests and then asks whether SMS is needed.
        rechargeHelper.show(Long.valueOf(cents), null, Long.valueOf(0L), null,
                new PayPopup.PasswordVerifiedListener() {
                    @Override
                    public void onPasswordVerified(String password, String riskToken) {
                        payPassword = password;
                        LcbPurchaseFlow.this.riskToken = riskToken;
                        activity.showLoadingDialog();
                        requestSmsCode(1);
                    }
                });
    }

    @Override
    public void onActionCompleted(RequestParams result, String actionType)
    {
        // Each branch matches the tag that one request set on its ActionResponseHandler.
        if ("newTerminalCheck".equals(actionType))
        {
            activity.dismissLoadingDialog();
            String verifyMode = result.getString("SFYZDX");
            // Any SFYZDX other than "0", including a missing value, takes the SMS path.
            if (!"0".equals(verifyMode))
            {
                smsSerial = result.getString("FSLS");
                // The SMS popup shows this phone from the reply, not the phone field.
                String phone = result.getString("SJHM");

                rechargeHelper.showSmsVerifyWithListener(true, phone, new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onResend() {
                        activity.showLoadingDialog();
                        requestSmsCode(1);
                    }

                    @Override
                    public void onCodeEntered(String smsCode) {
                        // The code is stored before submitTransferIn so the request sends it
                        // together with the serial saved above.
                        LcbPurchaseFlow.this.smsCode = smsCode;
                        submitTransferIn();
                        rechargeHelper.dismissPopup();
                    }

                    @Override
                    public void onTalkSms() {
                        activity.showLoadingDialog();
                        requestSmsCode(2);
                    }
                });
            }
            else
            {
                // On this path smsSerial is still empty, so the transfer-in goes out without SMS
                // fields.
                activity.showLoadingDialog();
                submitTransferIn();
            }
        }
        else if ("doLCBQueryProductDetail".equals(actionType))
        {
          activity.dismissLoadingDialog();
          // The whole reply is wrapped as the product, and submitTransferIn later reads its name
          // and code from it.
          product = new LCBUserAssetVo(result);
          if (product != null)
              productListener.onProductLoaded(product);
        }
        else if ("doLCBTransferIn".equals(actionType))
        {
          activity.dismissLoadingDialog();
          // orderNo, smsRequired and phone are saved here because the risk callbacks and the
          // status query read them later.
          orderNo = result.getString("TLDD");
          smsRequired = "1".equals(result.getString("YDBZ"));
          phone = result.getString("SJHM");
          payHandler.handleRiskInfoWithOrder(new RiskInfo(result), orderNo);
        }
        else if ("doLCBOrderStatus".equals(actionType))
        {
          activity.dismissLoadingDialog();
          String status = result.getString("DDZT");
          final DialogHelper dialogHelper = new DialogHelper(activity);
          final int i;
          String content = "";
          // Status S, P and F map to 1, 2 and 3 for the dialog listener; any other status returns
          // without a dialog, so RechargeCallback is not called.
          if (status.equalsIgnoreCase("S"))
          {
            content = "理财宝充值成功，请继续完成申购";
            i = 1;
          }
          else if (status.equalsIgnoreCase("P"))
          {
            content = "理财宝充值处理中，请确认成功后继续购买";
            i = 2;
          }
          else if (status.equalsIgnoreCase("F"))
          {
            content = "理财宝充值交易失败，请重新充值";
            i = 3;
          }
          else
          {
              return;
          }

          dialogHelper.showOkDialog(content, "确定", new DialogHelper.OkListener() {
              @Override
              public void onOkListener() {
                  // rechargeCallback is read only here, when OK is tapped; on success it hands
                  // back the stored password and risk token so the caller can continue.
                  if (i ==1){
                      // 充值成功，回调父弹窗继续申购
                      rechargeCallback.onSucceeded(payPassword, riskToken);
                  } else if (i ==2) {
                      rechargeCallback.onPending();
                  } else if (i == 3) {
                      rechargeCallback.onFailed();
                  }
              }
          });
        }
        else if ("doCheckSMS".equals(actionType))
        {
          // The SMS popup is closed, and the status is queried 4000 ms later on the UI thread,
          // just as on the no-SMS risk path.
          activity.dismissLoadingDialog();
          rechargeHelper.dismissPopup();
          activity.showLoadingDialog();
          Timer timer = new Timer();
          timer.schedule(new TimerTask()
          {
            @Override
            public void run()
            {
              activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    queryOrderStatus(orderNo);
                }

              });
            }
          }, 4000);
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String actionType)
    {
      // Every failure closes the loading dialog and shows the reply's message; only the product
      // query also notifies productListener.
      activity.dismissLoadingDialog();
      if ("doLCBQueryProductDetail".equals(actionType))
        productListener.onQueryFailed();

        DialogHelper.showMessage(activity, params.getString("message"));
    }

    @Override
    public void onFinishReq() {}

    @Override
    public void onStartReq() {}

    /**
     * The caller of queryProductDetail implements this to receive the loaded product or the query
     * failure.
     */
    public interface ProductCallback
    {
        public abstract void onProductLoaded(LCBUserAssetVo product);

        public abstract void onQueryFailed();
    }

    /**
     * Receives the final order status after the user confirms the result dialog.
     */
    public interface RechargeCallback
    {
        public abstract void onFailed();

        public abstract void onSucceeded(String pwd, String riskToken);

        public abstract void onPending();
    }
}
