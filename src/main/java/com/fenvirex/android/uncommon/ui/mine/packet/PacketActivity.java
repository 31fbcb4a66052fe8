/*
 * Wallet screen that shows the user's commission balance, the amount still to be paid out and the
 * bound WeChat name, and lets the user bind an Alipay account, start a WeChat authorization, or
 * open the cash-out, pending-commission and bill screens. Each time the screen resumes,
 * requestMyInfo fetches the profile and its onNext writes the values into the views that
 * PacketActivity_ViewBinding assigned. Every tap arrives through onViewClicked, which dispatches
 * on the clicked view's id. The Alipay path reads the two input fields and sends them through
 * HttpClient with a loading dialog.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.commission.StayOutCommissionListActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.cashout.CashOutActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/**
 * 钱包
 */
public class PacketActivity extends BaseActivity {

    /**
     * These view fields are package-private and non-final because PacketActivity_ViewBinding, in
     * the same package, assigns them when it binds and sets them back to null on unbind.
     */
    TextView tvYongJin;
    EditText etAlipayNickName;
    EditText etAlipayNo;
    TextView tvConfimAlipay;
    TextView tvWeiXinNickName;
    TextView tvWeiXinNO;
    TextView tvConfimWeiXin;
    TextView tvStayOutAmount;
    TextView tvLookAmountDetail;
    /**
     * Holds the latest profile from requestMyInfo and stays null until the first response arrives.
     */
    private UserInfoModel userInfo;
    private IWXAPI iwxapi;


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept in a field so the WeChat click handler can send its request directly.
        iwxapi = BaseApplication.getIWXApi();
        getTopBar()
                .title("钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once in initData reloads the balance whenever the user
        // returns here, for example after CashOutActivity finishes.
        requestMyInfo();
    }

    private void requestMyInfo() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(this, getDialog()) {
            @Override
            public void onNext(UserInfoModel userInfoModel) {
                userInfo = userInfoModel;
                tvYongJin.setText(userInfoModel.getAccount());
                tvStayOutAmount.setText(userInfoModel.getNeed_send_money());
                String wx_name = userInfoModel.getWx_name();
                // isEmpty covers both a null and a zero-length name; either case shows the
                // placeholder and the bind label, and otherwise the name is shown with the rebind
                // label.
                if (TextUtils.isEmpty(wx_name)) {
                    tvWeiXinNickName.setText("--");
                    tvConfimWeiXin.setText("绑定");
                } else {
                    tvWeiXinNickName.setText(userInfoModel.getWx_name());
                    tvConfimWeiXin.setText("换绑");
                }
            }

            @Override
            public void onError(ApiException e) {
                // super runs the subscriber's default error handling before the message is logged,
                // and the views keep whatever they showed before.
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_packet;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confimAlipay:
                bindAlipay();
                break;
            case R.id.tv_confimWeiXin:
                // Written before sendReq, so the shared field already holds this value when the
                // authorization request is sent.
                AppData.bindWx = "换绑微信";
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state is the current time in milliseconds, so two taps made one second apart
                // send values that differ by 1000.
                req.state = String.valueOf(System.currentTimeMillis());
                iwxapi.sendReq(req);
                break;
            case R.id.tv_toCashout:
                startActivity(CashOutActivity.class);
                break;
            case R.id.tv_look_amount_detail:
                startActivity(StayOutCommissionListActivity.class);
                break;
            case R.id.linear_checkBill:
                startActivity(BillActivity.class);
                break;
            default:
                break;
        }
    }

    private void bindAlipay() {
        String openid = etAlipayNo.getText().toString();
        String userName = etAlipayNickName.getText().toString();
        String nickName = "";
        // The account is checked before the user name; the first empty field shows its toast and
        // returns before any dialog or network call is created.
        if (TextUtils.isEmpty(openid)) {
            showToasty("请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showToasty("请输入支付宝用户名");
            return;
        }
        LoadingDialog dialog = new LoadingDialog(this);
        HttpClient.bindingAlipay(openid, nickName, userName, new ProgressSubscriber<Object>(PacketActivity.this, dialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Success only shows a toast and does not refresh the screen; the next onResume
                // fetches the profile again.
                showToasty("绑定成功");
            }
        });
    }
}
