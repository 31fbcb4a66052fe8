/*
 * Shows the user's avatar, nickname and QR code image from three intent extras on a theme-coloured
 * background, and lets a long press on the QR code save it to the system gallery. initData reads
 * the extras into fields and starts Fresco loads for both images. initView attaches the long-press
 * handler, which reads the qrcode field only when pressed. The saved copy is fetched again through
 * Glide as a bitmap rather than taken from the on-screen view.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.utils.FileUtil;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.StatusUtils;

public class MyQrCodeActivity extends BaseActivity {


    @BindView(R.id.img_userIcon)
    SimpleDraweeView imgUserIcon;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.img_qrCode)
    SimpleDraweeView imgQrCode;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    /**
     * Filled from intent extras by initData; qrcode is also the source that saveImage loads, so a
     * long press can only save once it is set.
     */
    private String nickname;
    private String headimg;
    private String qrcode;

    @OnClick({R.id.img_top_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        imgQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveImage();
                // Returning true consumes the long press so no ordinary click is delivered after
                // it.
                return true;
            }
        });


    }

    private void saveImage() {
        // A missing or empty qrcode extra makes the long press do nothing.
        if (TextUtils.isEmpty(qrcode)){
            return;
        }
        Glide.with(this).asBitmap().load(qrcode).into( new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                // Runs only once Glide has a decoded bitmap; the failure callback is not
                // overridden here, so a failed load saves nothing.
                FileUtil.saveToSystemGallery(MyQrCodeActivity.this,resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    protected void initData() {
        nickname = getIntent().getStringExtra("nickname");
        headimg = getIntent().getStringExtra("headimg");
        qrcode = getIntent().getStringExtra("qrcode");
        StatusUtils utils = new StatusUtils();
        utils.setWhiteText(this);
        linearBg.setBackgroundColor(Configure.getThemeColor());
        tvNickName.setText(nickname);
        FrescoUtil.loadImage(imgUserIcon, headimg);
        FrescoUtil.loadImage(imgQrCode, qrcode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_qr_code;
    }

}
