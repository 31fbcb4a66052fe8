/*
 * Runs a two-stage capture of an ID card. The camera opens when the preview surface is created;
 * each shot is written to the cache directory and passed to EXOCREngine. frontResult both stores
 * the front side and marks which side is expected next. A failed recognition keeps the current
 * stage and asks for a new shot, while a good back side ends the page with both results.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import exocr.exocrengine.EXIDCardResult;
import exocr.exocrengine.EXOCREngine;

/**
 * 身份证拍摄识别：先拍正面，再拍背面，两面都识别出来后返回
 * extraScanFrontResult / extraScanBackResult（EXIDCardResult）
 */
public class IDOCRCameraActivity extends BaseActivity2 implements SurfaceHolder.Callback, View.OnClickListener {

    private Camera camera;
    private SurfaceView previewSurface;
    private TextView hintText;
    private EXIDCardResult frontResult;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_idocr_camera);
    }

    @Override
    public void init() {
        previewSurface = (SurfaceView) findViewById(R.id.sv_idocr_camera);
        hintText = (TextView) findViewById(R.id.tv_idocr_hint);
        findViewById(R.id.btn_idocr_shoot).setOnClickListener(this);
        previewSurface.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        // camera is null before the surface exists and after it is destroyed, so shots are ignored
        // then.
        if (v.getId() == R.id.btn_idocr_shoot && camera != null) {
            camera.takePicture(null, null, pictureCallback);
        }
    }

    final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            EXIDCardResult result = null;
            try {
                // Each stage reuses one file name, so a retry overwrites the previous shot.
                File file = new File(getCacheDir(), frontResult == null ? "idfront.jpg" : "idback.jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                result = EXOCREngine.recognizeIDCard(file.getAbsolutePath());
            } catch (IOException e) {
                // A failed write is treated like an unrecognized card.
                result = null;
            }
            if (camera != null) {
                // Android's Camera stops the preview after takePicture, so it is restarted here to
                // allow another shot.
                camera.startPreview();
            }
            if (frontResult == null) {
                // The front side counts only when a card number was read; the back side counts
                // only when a validity date was read.
                if (result == null || result.cardnum == null) {
                    showShortToast("未识别到身份证人像面，请重新拍摄");
                    return;
                }
                frontResult = result;
                hintText.setText("请拍摄身份证国徽面");
            } else {
                if (result == null || result.validdate == null) {
                    showShortToast("未识别到身份证国徽面，请重新拍摄");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("extraScanFrontResult", frontResult);
                intent.putExtra("extraScanBackResult", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is unavailable or permission
            // is missing.
            showShortToast("请开通摄像头使用权限");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes onClick and the picture callback skip the released camera.
            camera = null;
        }
    }
}
