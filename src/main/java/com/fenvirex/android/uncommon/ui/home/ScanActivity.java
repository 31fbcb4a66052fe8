/*
 * Lets the user scan a QR code holding a numeric superior id and bind the current account to that
 * superior. On start it launches the zxing CaptureActivity for a result, and onActivityResult
 * checks the result type. getSuperiorInfo then checks the text and fetches the superior's details,
 * and showBindDialog asks for confirmation. bindSuperior sends the bind request and closes the
 * screen whether it succeeds or fails.
 */
package com.fenvirex.android.uncommon.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.BindSuperiorResultBean;
import com.fenvirex.android.uncommon.model.InvitePersonResultBean;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.dialog.CertainRelateDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

public class ScanActivity extends BaseActivity implements CertainRelateDialog.OnClickListener {
    /**
     * Confirmation dialog built by showBindDialog; a new instance replaces it each time a scanned
     * id is looked up.
     */
    private CertainRelateDialog dialog;

    @Override
    protected void initData() {
        starScan();
    }

    private void starScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 1012 must match the check in onActivityResult, otherwise the scan result is
        // ignored.
        startActivityForResult(intent, 1012);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        getTopBar().title("扫一扫");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent or any other request code is ignored, and the screen stays open.
        if (requestCode == 1012 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                showToasty("扫描内容为空");
                return;
            }
            try {
                // result_type 1 carries the decoded text in result_string, and 2 reports a decode
                // failure and closes the screen; any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String scanResult = bundle.getString("result_string");
                    getSuperiorInfo(scanResult);
                } else if (bundle.getInt("result_type") == 2) {
                    showToasty("解析二维码失败");
                    finish();
                }
            } catch (Exception e) {
                showToasty("解析二维码失败");
                finish();
            }
        }
    }

    private void getSuperiorInfo(String scanResult) {
        final String supId = scanResult;
        // Null or empty text shows a toast and returns without finishing, so the user stays on
        // this screen.
        if (TextUtils.isEmpty(supId)) {
            showToasty("未解析到要绑定的上级id");
            return;
        }
        try {
            // Used only as a check: "1024" passes, while "abc" or "99999999999" (beyond int range)
            // throws and stops here before any network call; the original string, not the parsed
            // number, is what is sent on.
            Integer.parseInt(supId);
        } catch (Exception e) {
            showToasty("扫描内容无法正常解析");
            return;
        }

        HttpClient.getSuperiorInfo(supId, new ProgressSubscriber<InvitePersonResultBean.DataBean>(this, getDialog()) {
            @Override
            public void onNext(InvitePersonResultBean.DataBean dataBean) {
                showBindDialog(dataBean, supId);
            }
        });
    }

    private void showBindDialog(InvitePersonResultBean.DataBean dataBean, String supId) {
        // Confirming in this dialog is what triggers the bind call; the dialog gets the fetched
        // details through setData.
        dialog = new CertainRelateDialog(ScanActivity.this, new CertainRelateDialog.OnClickListener() {
            @Override
            public void onClick() {
                bindSuperior(supId);
            }
        });
        dialog.setData(dataBean);
        dialog.show();
    }

    private void bindSuperior(String scanResult) {
        final String superiorId = scanResult;
        // The first argument is an empty string and the superior id goes second.
        HttpClient.bindSuperior("", superiorId, new ProgressSubscriber<BindSuperiorResultBean>(this, getDialog()) {
            @Override
            public void onNext(BindSuperiorResultBean bean) {
                // Level id 3 gets a different toast even though the request returned normally;
                // both branches then close the screen.
                if (3 == AppData.getLevelId()) {
                    showToasty("您已经成为A级会员，无法绑定其它用户");
                } else {
                    showToasty("成功绑定上级");
                }
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // The base subscriber reports the error first, then the screen closes, so a failed
                // bind also ends the scan flow.
                super.onError(e);
                finish();
            }
        });
    }
}
