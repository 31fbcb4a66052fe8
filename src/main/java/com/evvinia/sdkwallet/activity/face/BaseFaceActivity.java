/*
 * Base activity for the face screens that supplies a loading dialog and restores the network
 * session after the process is recreated. onSaveInstanceState writes a marker value into the state
 * bundle; onCreate reads it back and, when the cached session id is empty, restores the session
 * and hands its id to the HTTP client. onCreate also builds the loading dialog once, and
 * showLoading relies on that dialog already existing. When immersiveStatusBar is true, the status
 * bar is made translucent from KitKat and transparent from Lollipop.
 */
package com.evvinia.sdkwallet.activity.face;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.common.LoadingDialog2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 人脸验证基类
 */
public class BaseFaceActivity extends FragmentActivity {

    private Dialog loadingDialog;

    /**
     * Read only in onCreate, so a subclass must change it before super.onCreate reaches the check,
     * for example in a field initializer.
     */
    public boolean immersiveStatusBar = true;

    /**
     * 创建通信中的进度条对话框对象
     */
    protected Dialog createLoadingDialog() {
        // Called once from onCreate; a subclass can override it to supply a different dialog.
        return new LoadingDialog2(this, R.style.custom_progress_dialog);
    }

    /**
     * 显示通信中的进度条对话框
     */
    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // The dim flag is added below but with a zero amount, so the window behind is not visibly
        // darkened.
        params.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(params);

        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 关闭通信中的进度条对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = createLoadingDialog();

        //判断是否处于被杀死后重新启动的状态
        if (savedInstanceState != null && 100 == savedInstanceState.getInt("tlPageState")) {
            if (StringUtils2.isEmpty(SessionCache.sessionId)) {
                SessionCache.restoreSession();
                SecureHttpClient.getInstance().setSessionId(SessionCache.sessionId);
            }
        }

        //沉浸式状态栏
        if (immersiveStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (immersiveStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("tlPageState", 100);
        }
    }
}
