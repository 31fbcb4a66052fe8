/*
 * Shows the signed-in user's masked login name and a QR code for a URL made from the configured
 * base URL, "/cqr/" and the user id. init binds the views and starts a ProgressHelper task. The
 * task reports back through the ResultListener callbacks, and onBitmapReady draws the launcher
 * logo over the centre of the returned bitmap before displaying it.
 */
package com.evvinia.sdkwallet.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.ProgressHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.QrCodeUtils;
import com.evvinia.sdkwallet.util.ResourceHelper;

public class QRCodeBusinessCardActivity extends BaseActivity2 implements ProgressHelper.ResultListener {
    private TextView accountNumberView = null;
    private ImageView qrCodeView = null;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_qrcode_business_card, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.two_dimension_code_business_card_title);
        accountNumberView = (TextView) findViewById(R.id.tv_account_number_interface);
        accountNumberView.setText(DensityUtil3.maskPhoneNumber(SessionCache.loginName));
        qrCodeView = (ImageView) findViewById(R.id.img_two_dimension_code_business_card);
        // Runs before loadQrCode, so resources are set up before the image task starts.
        ResourceHelper.initResources(getResources());
        // For a user id of 42, the encoded string is the base URL followed by "/cqr/42".
        loadQrCode(AppConfig.baseUrl + "/cqr/" + SessionCache.userId);
    }

    private void loadQrCode(String code) {
        // Each call builds a new task and registers this activity as its listener, so the
        // callbacks below are where the result arrives.
        ProgressHelper imageTask = new ProgressHelper(this);
        imageTask.setListener(this);
        imageTask.execute2(code, this);
    }

    /**
     * Nothing runs on completion; the image is handled only in onBitmapReady.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Drawable logoDrawable = getResources().getDrawable(R.drawable.qr_launcher);
        Bitmap centerBitmap = QrCodeUtils.drawableToBitmap(logoDrawable);
        // The logo is overlaid on the bitmap the task produced, and only the combined bitmap is
        // shown.
        Bitmap qrBitmap = QrCodeUtils.overlayCenter(bitmap, centerBitmap);
        qrCodeView.setImageBitmap(qrBitmap);
    }
}
