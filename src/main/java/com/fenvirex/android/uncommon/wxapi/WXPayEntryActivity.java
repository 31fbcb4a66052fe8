/*
 * Receives WeChat payment results: initData takes the shared IWXAPI and hands it the launching
 * intent, which reaches onResp. A success code opens PaySuccessActivity with AppData.payPrice.
 * Failure and cancel show a toast. Every result closes PayActivity and this screen.
 */
package com.fenvirex.android.uncommon.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.fenvirex.android.uncommon.ui.order.PaySuccessActivity;
import com.fenvirex.android.uncommon.utils.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调 回来这个类
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  protected int getLayout() {
    return R.layout.activity_pay_success;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected void initData() {
    api = BaseApplication.getIWXApi();
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return the newest result intent.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    Intent intent = new Intent();
    // The codes 0, -1 and -2 are BaseResp.ErrCode ERR_OK, ERR_COMM and ERR_USER_CANCEL. Other
    // codes skip straight to closing the screens.
    switch (baseResp.errCode) {
      case 0:
        intent.putExtra("price", AppData.payPrice);
        intent.putExtra("type", "2");
        startActivity(PaySuccessActivity.class, intent);
        break;
      case -1:
        showToasty("付款失败");
        break;
      case -2:
        showToasty("付款取消");
        break;
      default:
        break;
    }
    // PayActivity is closed on every outcome, so after this screen finishes the user sees the
    // success screen or whatever was below PayActivity.
    ActivityUtils.finishActivity(PayActivity.class);
    finish();
  }
}
