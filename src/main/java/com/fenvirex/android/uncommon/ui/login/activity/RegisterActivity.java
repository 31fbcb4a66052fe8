/*
 * Drives the registration screen: on start it asks for location permissions and, when that action
 * runs, fetches the current location for the inviter dialog. Clicks lead to sending an SMS code,
 * opening the inviter dialog, showing the user agreement, or registering. sendAuthCode stores the
 * phone number in a field that register later reuses, so a code has to be requested before
 * registering. A successful registration saves login state through AppData and opens MainActivity.
 * Picking an inviter in the dialog fills the invite-code field through onItemClick.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.LocationModel;
import com.fenvirex.android.uncommon.model.RegisterModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.InviteCodeDialog;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.utils.AmapLocationUtil;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.CountDownUtils;
import com.fenvirex.android.uncommon.utils.ShapeUtils;
import com.yanzhenjie.permission.Action;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.List;

/** 注册
 */
public class RegisterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    EditText     etPhoneNo         ;  //手机号码
    EditText     etAuthCode        ;  //验证码
    TextView     tvSendAuthCode    ;  //发送验证码
    EditText     etPassword        ;  //密码
    EditText     etInviteCode      ; //邀请码
    TextView     tvNoInviteCode    ;  //选择邀请人
    CheckBox     checkBox          ;  //协议选择
    TextView     tvUserAgreement   ;  //用户协议
    TextView     tvSure            ;  //确定

    /**
     * Countdown bound to the send-code text, built in initData with 60000 and 1000 and started on
     * each code request.
     */
    private CountDownUtils countDownUtils;
    //区分是获取验证码还是注册所使用的参数
    private String code, password, p_code, phone;
    private InviteCodeDialog dialog;
    /**
     * Stays null until the first location fix succeeds; the inviter branch in onViewClicked checks
     * it.
     */
    private LocationModel locationModel;


    @Override
    protected int getLayout() {
        return R.layout.activity_register1;
    }

    @Override
    protected void initData() {
        countDownUtils = new CountDownUtils(60000, 1000, tvSendAuthCode);
        // The first argument is null and the second action calls getLocation, so locationModel is
        // only set after that action fires.
        requestPermission(null, new com.yanzhenjie.permission.Action<List<String>>()
                        {
                            @Override
                            public void onAction(List<String> permissions)
                            {
                                getLocation();
                            }
                        }
                ,
                android.Manifest.permission.ACCESS_FINE_LOCATION

                ,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);


    }

    @Override
    protected void getLocation()
    {
        AmapLocationUtil.getCurrentLocation(new AmapLocationUtil.OnLocationListener()
        {
            @Override
            public void success(LocationModel loc)
            {
                locationModel = loc;
            }

            @Override
            public void failure(int code, String msg)
            {
                ToastUtils.show(msg);
                // Each failure shows its message and starts a new request, so this repeats until a
                // fix arrives.
                getLocation();          //定位不成功则重新定位
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ShapeUtils.setSolidColor(tvSure);
        ShapeUtils.setTextColor(tvSendAuthCode);
        ShapeUtils.setTextColor(tvNoInviteCode);
        ShapeUtils.setTextColor(tvUserAgreement);
    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send_auth_code:        //发送验证码
                sendAuthCode();
                break;
            case R.id.tv_no_invite_code:        //选择邀请人
                // A missing location only warns; the dialog still opens.
                if (locationModel == null)
                {
                    showToasty("尚未定位到所在区域，将显示所有邀请人");
                }

                // The dialog is built once and reused, so it gets the location known at its first
                // opening; a fix that arrives later does not reach it.
                if (dialog == null) {
                    dialog = new InviteCodeDialog(this, RegisterActivity.this);
                    dialog.setLocation(locationModel);
                }
                dialog.show();

                break;
            case R.id.tv_user_agreement:      //用户协议
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", Configure.BASE_URL + "app_system_agreement?type=1");
                startActivity(intent);
                break;
            case R.id.tv_sure:                    //注册
                register();
                break;
        }

    }

    //获取验证码
    private void sendAuthCode() {
        phone = etPhoneNo.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            showToasty("请先输入手机号码");
            return;
        }
        // The countdown starts before the request is made, whatever its outcome.
        countDownUtils.start();               //调用发送验证码接口
        // The literal "1" is the third argument; success needs no handling here and errors are
        // only logged.
        HttpClient.sendAuthCode(getNetTag(), phone, "1", new SimpleCallBack<Object>()
        {
            @Override
            public void onError(ApiException e)
            {
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(Object baseModle)
            {
            }
        });



    }

    /**
     * 注册
     */
    private void register() {
        // Each field is trimmed, so a password of " abc123 " is checked and sent as "abc123".
        code = etAuthCode.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        p_code = etInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToasty("请先获取验证码");
            etAuthCode.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password))
        {
            showToasty("请输入密码");
            etPassword.requestFocus();
            return;
        }
        // Only a minimum is checked: "12345" (5 characters) is rejected, "123456" passes.
        if (password.length() < 6)
        {
            showToasty("密码长度为6-18位");
            etPassword.requestFocus();
            return;
        }

        if (!checkBox.isChecked()) {
            showToasty("请阅读用户服务协议并同意");
            return;
        }
        // phone is the value captured in sendAuthCode, not reread from the field here; the
        // password is sent as its MD5 hash, and the invite code may be empty.
        HttpClient.register(phone, code, AppUtils.Md5(password), p_code, new ProgressSubscriber<RegisterModel>(this, getDialog())
        {
            @Override
            public void onNext(RegisterModel register)
            {
                if (register != null)
                {
                    AppData.setShowCoupon();
                    AppData.setPhone(register.getPhone());
                    AppData.setPassword(AppUtils.Md5(password));
                    // The user id arrives as a string and is parsed to an int for AppData.login,
                    // together with the hashed password and the returned token.
                    AppData.login(phone, AppUtils.Md5(password),Integer.parseInt(register.getId()),register.getToken());

                    Intent intent = new Intent();
                    // If a MainActivity already exists in the task, CLEAR_TOP removes the
                    // activities above it, this screen included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(MainActivity.class, intent);
                }
            }
            @Override
            public void onError(ApiException e)
            {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });

    }

    /**
     * dialog.list为邀请人列表，选中后填入其邀请码并关闭弹窗
     *
     * @param position 选中的位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dialog.list directly, so the list and the adapter must keep the same
        // order.
        etInviteCode.setText(dialog.list.get(position).getCode());  //选择该位置文本
        // Unchecks every item and marks only the chosen one, then refreshes the list and closes
        // the dialog.
        for (int i = 0; i < dialog.list.size(); i++) {
            dialog.list.get(i).setChecked(false);
            dialog.list.get(position).setChecked(true);
            adapter.notifyDataSetChanged();// 刷新列表数据
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog's views are bound separately, so their binder is released here if the dialog
        // was ever created.
        if (dialog != null && dialog.unbinder != null) {
            dialog.unbinder.unbind();
        }
    }
}
