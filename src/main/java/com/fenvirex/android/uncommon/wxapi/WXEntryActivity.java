/*
 * Receives results that WeChat returns to the app and acts on them, using the IWXAPI handle held
 * by BaseApplication. onCreate and onNewIntent both pass the incoming intent to handleIntent,
 * which calls back into onReq or onResp on this activity. A share result shows a toast, deletes
 * the image at AppData.imagePath and closes the screen. An approved authorization hands its code
 * to wxLogin or bindWx, depending on the mode stored in AppData.bindWx. getOpenId and
 * getWxUserInfo chain two WeChat web requests, and the token and openid from the first request
 * build the URL of the second.
 */
package com.fenvirex.android.uncommon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.blankj.ALog;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.network.DisposeManager;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.activity.BindPhoneNoActivity;
import com.fenvirex.android.uncommon.ui.login.activity.SetLoginPswActivity;
import com.fenvirex.android.uncommon.ui.login.bean.WXParamsBean;
import com.fenvirex.android.uncommon.ui.login.bean.WxLoginResultBean;
import com.fenvirex.android.uncommon.ui.login.bean.WxUserInfoBean;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.BindWxBean;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.widegt.TopbarView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.File;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxAPI;
  /**
   * ButterKnife.bind in onCreate fills this field, so it cannot be private and must not be used
   * before that call.
   */
  TopbarView topBarView;

  /**
   * Base for the per-request tags from getNetTag and for the tag cancelled in onDestroy.
   */
  private final String TAG = getClass().getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_wechat);
    ButterKnife.bind(this);
    // The back icon closes this screen at once, whatever result is pending.
    topBarView.leftIcon(v -> finish());

    wxAPI = BaseApplication.getIWXApi();
    // This must run after wxAPI is assigned, because handleIntent parses the intent and dispatches
    // to this activity's onReq or onResp.
    wxAPI.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A reused instance gets later results here. setIntent is not called, so getIntent still
    // returns the first intent.
    wxAPI.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Every share outcome deletes the shared image and finishes the screen. Codes other than the
    // three listed show no toast.
    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享
      switch (baseResp.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          ToastUtils.show("分享被拒绝");
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          ToastUtils.show("取消分享");
          break;
        case BaseResp.ErrCode.ERR_OK:
          ToastUtils.show("分享成功");
          break;
      }
      try {
        // A null or empty path skips deletion. The boolean from delete is ignored, so the failure
        // toast appears only when an exception is thrown.
        if (!TextUtils.isEmpty(AppData.imagePath)) {
          File file = new File(AppData.imagePath);
          file.delete();
        }
      } catch (Exception e) {
        ToastUtils.show("删除文件失败!");
      }
      finish();
    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录
      // The cast relies on COMMAND_SENDAUTH responses being SendAuth.Resp. Its code is the
      // one-time authorization code passed on below.
      SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;
      switch (sendAuth.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          ToastUtils.show("拒绝授权");
          finish();
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          ToastUtils.show("取消登录");
          finish();
          break;
        case BaseResp.ErrCode.ERR_OK:
          // The mode string set before the auth request chooses between login and rebinding. Any
          // other value starts no request here.
          switch (AppData.bindWx) {
            case "微信登录":
              wxLogin(sendAuth.code);
              break;
            case "换绑微信":
              bindWx(sendAuth.code);
              break;
          }
          break;
      }

    }
  }

  /**
   * Sends the authorization code to the app server, whose step value picks the next screen. Step 1
   * opens phone binding with the account id. Step 2 opens password setup with the token, user id
   * and phone. Step 3 saves the credentials through AppData.login and opens MainActivity.
   */
  private void wxLogin(String code) {
    // Each call gets its own tag, TAG followed by the current milliseconds, e.g.
    // WXEntryActivity123456.
    HttpClient.wxLogin(getNetTag(), code, new SimpleCallBack<WxLoginResultBean>() {
      @Override
      public void onError(ApiException e) {
        // A failed request closes the screen, and the message goes only to the log.
        finish();
        ALog.d("接口异常：", e.getMessage());
      }

      @Override
      public void onSuccess(WxLoginResultBean bean) {
        Intent intent = null;
        switch (bean.getStep()) {
          case 1:
            intent = new Intent(WXEntryActivity.this, BindPhoneNoActivity.class);
            intent.putExtra("id", bean.getId());
            break;
          case 2:
            intent = new Intent(WXEntryActivity.this, SetLoginPswActivity.class);
            intent.putExtra("token", bean.getUser_info().getToken());
            intent.putExtra("userId", bean.getUser_info().getId());
            intent.putExtra("phone", bean.getUser_info().getPhone());
            break;
          case 3:
            // The id arrives as a string and is parsed for AppData.login. A non-numeric id throws
            // NumberFormatException here.
            int user_id = Integer.parseInt(bean.getUser_info().getId());
            AppData.login(bean.getUser_info().getPhone(),
              bean.getUser_info().getPassword(), user_id, bean.getUser_info().getToken());
            intent = new Intent(WXEntryActivity.this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, so the
            // logged-in user lands on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            break;
          default:
            break;
        }
        startActivity(intent);
        // Finishing after startActivity keeps Back from returning to this transient screen.
        finish();
      }
    });
  }

  /**
   * Sends the authorization code to the server to attach WeChat to the current account.
   * ProgressSubscriber is given the LoadingDialog for the request, and both outcomes show a toast
   * and close the screen.
   */
  private void bindWx(String s) {
    LoadingDialog dialog = new LoadingDialog(this);
    HttpClient.bindWx(s, new ProgressSubscriber<BindWxBean>(this, dialog) {

      @Override
      public void onError(ApiException e) {
        // Calling super first keeps ProgressSubscriber's own error handling before the message
        // toast.
        super.onError(e);
        ToastUtils.show(e.getMessage());
        finish();
      }

      @Override
      public void onNext(BindWxBean d) {
        ToastUtils.show("绑定成功");
        finish();
      }
    });
  }

  /**
   * Two calls in the same millisecond would produce the same tag.
   */
  private String getNetTag() {
    return TAG+ System.currentTimeMillis();
  }

  /**
   * Exchanges the authorization code with WeChat's OAuth endpoint for an access token and openid.
   * It parses the reply with Gson into WXParamsBean and passes that to getWxUserInfo, while the
   * start, completion and error callbacks do nothing.
   */
  public void getOpenId(SendAuth.Resp sendAuth) {
    String secret = "YOUR_APP_SECRET";
    String s = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_APP_ID"
      + "&secret=" + secret
      + "&code=" + sendAuth.code
      + "&grant_type=authorization_code";
    HttpClient.getAccessToken(getNetTag(), s, new CallBack<String>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(ApiException e) {

      }

      @Override
      public void onSuccess(String s) {
        WXParamsBean wxParamsBean = GsonUtils.toBean(s, WXParamsBean.class);
        getWxUserInfo(wxParamsBean);
      }
    });
  }

  public void getWxUserInfo(WXParamsBean wxParamsBean) {
    // The access token and openid from the previous response identify the user whose profile is
    // fetched.
    String s = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxParamsBean.getAccess_token() + "&openid=" + wxParamsBean.getOpenid();
    // This tag is built from toString() and the time rather than from getNetTag.
    HttpClient.getWxUserInfo(toString() + System.currentTimeMillis(), s, new CallBack<String>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(ApiException e) {

      }

      @Override
      public void onSuccess(String s) {
        WxUserInfoBean wxUserInfoBean = GsonUtils.toBean(s, WxUserInfoBean.class);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the requests that DisposeManager holds under the plain TAG when the screen is
    // destroyed.
    DisposeManager.getInstance().cancel(TAG);
  }
}
