/*
 * Settings screen. On setup it requests storage permissions, fetches the user's info to set the
 * notification check box, and shows the cache size. Clicks on bound rows arrive in onViewClicked,
 * which opens password change or an agreement page, logs out, checks for updates or starts the
 * clear-cache flow. Toggling notifications posts the inverted flag, then refetches the info so the
 * check box follows the server. Cache clearing runs on a worker thread and reports back through
 * MyHandler, which shares the loadingDialog field with showClearDialog.
 */
package com.fenvirex.android.uncommon.ui.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.dialog.UpdateApkDialog;
import com.fenvirex.android.uncommon.model.ApkUpdateModel;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.activity.UserAgreementActivity;
import com.fenvirex.android.uncommon.ui.mine.updatepassword.UpdatePasswordActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.CacheDataManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.List;

/**
 * Describe：设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * These view fields are assigned by SettingActivity_ViewBinding.
     */
    RelativeLayout rlUpdatePwd;
    CheckBox checkBox;
    RelativeLayout rlNotice;
    TextView tvCacheSize;
    Button btnLogout;
    RelativeLayout user_explan;
    RelativeLayout yinsi;
    /**
     * Built in the field initializer on the main thread, so messages sent from the worker thread
     * are handled there, where views may be changed.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Created by the clear-cache confirmation and dismissed by MyHandler.
     */
    private LoadingDialog loadingDialog;
    /**
     * Last push flag from the server: 0 shows the check box checked, and any other value shows it
     * unchecked.
     */
    private int is_push;

    @Override
    protected void initData() {
        // Both calls only start asynchronous work, so the info fetch does not wait for the
        // permission result.
        initPermission();
        requestMyInfo();
    }

    private void initPermission() {
        final String[] permissions = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",};
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        // A toast appears only for a permanent denial. A plain denial stays
                        // silent.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            showToasty("权限已被拒绝,这将会导致部分功能不可用！");
                        }
                    }
                }).start();
    }

    private void requestMyInfo() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(this, getDialog()) {
            @Override
            public void onNext(UserInfoModel userInfoModel) {
                // Stored so that changeNotification can send the inverse.
                is_push = userInfoModel.getIs_push();
                if (is_push==0){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Base handling runs first, then the message is logged.
                super.onError(e);
                ALog.v("个人信息：",e.getMessage());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("系统设置");
        // A failure in the size lookup is only printed, and the label keeps its layout text.
        try {
            tvCacheSize.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Single click entry point for every bound view. Ids without a case are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:   //登出
                AppData.quitApp(this);
                break;
            case R.id.rl_updatePwd:     //修改密码
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.rl_checkUpdate:   //检查更新
                apkUpdate();
                break;
            case R.id.rl_clearCache:    //清理缓存
                showClearDialog();
                break;
            case R.id.toggle:       //是否开启接收通知
                changeNotification();
                break;
            case R.id.user_explan:  //用户协议
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                intent1.putExtra("title","用户协议");
                // Both agreement pages use UserAgreementActivity and differ only in the title and
                // the type query value (1 or 2).
                intent1.putExtra("url", Configure.BASE_URL+"app_system_agreement?type=1");
                startActivity(intent1);
                break;
            case R.id.yinsi:    //隐私政策
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url", Configure.BASE_URL+"app_system_agreement?type=2");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //切换消息通知
    private void changeNotification() {
        // Sends the inverse of the stored flag: is_push 0 sends "1", any other value sends "0". On
        // success the info is refetched, so is_push and the check box take the server's value, not
        // the local click. An error is only logged.
        HttpClient.setPushStatus(getNetTag(), is_push == 0 ? "1" : "0", new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(Integer o) {
                requestMyInfo();
            }
        });
    }

    /**
     * 清理缓存
     */
    private void showClearDialog() {
        // The listener runs only when the dialog's tv_sure view is clicked.
        new ClearCacheDialog(SettingActivity.this, new ClearCacheDialog.OnClearCacheListener() {
            @Override
            public void onClearCache() {
                // Stored in the field so MyHandler can dismiss it once the worker thread signals.
                loadingDialog = new LoadingDialog(SettingActivity.this);
                loadingDialog.show();
                // Clearing runs off the main thread, and MyHandler brings the completion back.
                new Thread(new clearCache()).start();
            }
        }).show();
    }

    /**
     * 检查更新
     */
    private void apkUpdate() {
        // A local dialog handed to the subscriber as its progress indicator. It is separate from
        // the loadingDialog field.
        LoadingDialog loadingDialog = new LoadingDialog(SettingActivity.this);
        HttpClient.appUpdate2(this, new ProgressSubscriber<ApkUpdateModel>(SettingActivity.this, loadingDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(ApkUpdateModel apkUpdateModel) {
                String version_code = apkUpdateModel.getVersion_code();
                String versionName = AppUtils.getVersionName(SettingActivity.this);
                final String url = apkUpdateModel.getDownload_url();
                // Plain string comparison of the local version name with the server's
                // version_code. For example, "1.2.0" against "1.2.1" opens the update dialog, and
                // an exact match shows the up-to-date toast. Any difference, in either direction,
                // counts as an update.
                if (!versionName.equals(version_code)) {
                    UpdateApkDialog dialog = new UpdateApkDialog(SettingActivity.this, url, apkUpdateModel.getVersion_code());
                    dialog.setTvDescribe(apkUpdateModel.getDesc());
                    // The back key and touches outside the dialog cannot close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancel(apkUpdateModel.getForce());
                    dialog.setOnClickListener(new UpdateApkDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // An empty download URL makes the button do nothing.
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Hands the URL to whichever app handles ACTION_VIEW, started as a new
                            // task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else {
                    showToasty("当前已是最新版本");
                }
            }
        });
    }

    /**
     * Clears, waits 3 s, then signals the handler, also after any exception, so the loading
     * dialog is always dismissed.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingActivity.this); //清除缓存
                Thread.sleep(3000);
            } catch (Exception e) {

            }
            handler.sendEmptyMessage(0);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // What 0 is the sole message, meaning the clearing attempt finished; it dismisses the
            // loading dialog and refreshes the size label.
            if (msg.what == 0) {
                // The null check covers a message arriving when no dialog was created, and
                // isShowing skips a dialog that is already closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    // Recomputed after clearing so the label shows what remains.
                    tvCacheSize.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
