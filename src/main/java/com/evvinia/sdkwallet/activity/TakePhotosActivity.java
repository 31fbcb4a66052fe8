/*
 * Runs a landscape camera screen that previews one camera on a SurfaceView, lets the user switch
 * between front and back cameras, toggle the torch, and capture a face photo. A capture flows from
 * autoFocus to takePicture, then through pictureCallback onto the UI thread, and into
 * PhotoProcessTask, which decodes, downsamples, rotates and saves the JPEG in the background. It
 * then shows the commit and retake buttons. The camera's lifetime follows the surface callbacks:
 * surfaceCreated opens currentCameraId and surfaceDestroyed releases it. The static hideHints flag
 * is read in init, so it must be set before the activity starts.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.crypto.FileManager;
import com.evvinia.sdkwallet.util.CameraUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍摄人脸照片（存储到本地，回显）
 */
public class TakePhotosActivity extends BaseActivity2 implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {
    private ImageView backButton = null;
    private ImageView takePhotoButton = null;
    private ImageView reTakePhotoButton = null;
    private ImageView commitButton = null;
    private CheckBox flashCheckBox = null;
    private SurfaceView previewSurface = null;
    private ImageView changeCameraButton = null;

    private ImageView hintTextOne = null;
    private ImageView hintTextTwo = null;

    private String tag = TakePhotosActivity.class.getSimpleName();
    private Camera camera = null;
    // 未选定摄像头时为 -1
    private int currentCameraId = -1;
    /**
     * Index of the last camera found with each facing, or -1 when the device has none.
     */
    private int frontCameraId = -1;
    private int backCameraId = -1;

    private OrientationListener orientationListener = null;

    /**
     * Written on the background thread by processPhoto, and null when saving failed; commit
     * returns it as is.
     */
    private String facePhotoPath = null;

    /**
     * Static, so the latest processed capture outlives this instance; each capture overwrites it.
     */
    public static Bitmap capturedBitmap = null;

    /**
     * When true, init hides both hint images and initCameras makes the back camera the default;
     * when false, the front camera is the default.
     */
    public static Boolean hideHints = false;

    @Override
    public void setLayout() {
        // 设置屏幕横屏显示,必须放在setContentView前执行
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        setContentView(R.layout.activity_take_photos);
    }

    @Override
    public void init() {
// 初始布局界面元素
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.takePhotoButton = (ImageView) this.findViewById(R.id.iv_take_photos);
        this.reTakePhotoButton = (ImageView) this.findViewById(R.id.iv_re_take_photos);
        this.commitButton = (ImageView) this.findViewById(R.id.iv_commit);
        this.hintTextOne = (ImageView) this.findViewById(R.id.iv_hint_text_01);
        this.hintTextTwo = (ImageView) this.findViewById(R.id.iv_hint_text_02);

        if (hideHints) {
            hintTextOne.setVisibility(View.INVISIBLE);
            hintTextTwo.setVisibility(View.INVISIBLE);
        }

        this.flashCheckBox = (CheckBox) this.findViewById(R.id.cb_flash_light);
        this.previewSurface = (SurfaceView) this.findViewById(R.id.sv_take_photos);
        this.changeCameraButton = (ImageView) this.findViewById(R.id.iv_change_camera);
        this.backButton.setOnClickListener(this);
        this.reTakePhotoButton.setOnClickListener(this);
        this.takePhotoButton.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        this.flashCheckBox.setOnClickListener(this);
        this.changeCameraButton.setOnClickListener(this);

        // Must run after changeCameraButton is looked up, because initCameras may hide it. It sets
        // currentCameraId, which surfaceCreated needs in order to open a camera.
        this.initCameras();
        this.previewSurface.getHolder().addCallback(this);
        // 开启横竖屏感应
        this.orientationListener = new OrientationListener(this);

        //For Surface View
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /*
     * 初始化摄像头信息
     */
    private void initCameras() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();

        // With zero or one camera there is nothing to switch to. switchCamera would also return
        // unchanged, because one of the two ids stays -1.
        if (numberOfCameras <= 1) {
            this.changeCameraButton.setVisibility(View.GONE);
        }

        // If several cameras share a facing, the highest index wins. With hideHints false the
        // front camera becomes current; with true the front id is still recorded but the back
        // camera becomes current.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.frontCameraId = i;
                if (hideHints) {
                    continue;
                }

                this.currentCameraId = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.backCameraId = i;
                if (hideHints) {
                    this.currentCameraId = i;
                }
            }
        }

        // 有后置摄像头时，默认启用后置摄像头拍摄人脸
        if (this.currentCameraId == -1 && this.backCameraId != -1) {
            this.currentCameraId = this.backCameraId;
        }
    }

    /**
     * Turns the camera torch on when it is requested and not already on,
     * otherwise turns it off.
     */
    private void setTorchEnabled(boolean bIsChecked) {
        // The flash checkbox can be clicked before surfaceCreated has opened a camera, so this
        // returns without effect.
        if (null == this.camera) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        // 判断是否为开状态如果为true 如果是false 就开启
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode()) && bIsChecked) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // 将最新的属性赋给设备当中
        this.camera.setParameters(parameters);
    }

    @Override
    protected void onDestroy() {
        // Releases the camera only if surfaceDestroyed has not already done so; the null check
        // keeps release from running twice.
        if (null != this.camera) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.previewSurface = null;
        }
        super.onDestroy();
    }

    // 降采样并压缩图片
    private Bitmap downsample(Bitmap bitmap) {
        // 大文件降采样，防止内存被填满
        // 先使用bitmap.compress降采样到1M以内
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // 压缩大小超过 1M 的二次压缩。
        int imgByteLength = bos.toByteArray().length / 1024;
        // imgByteLength is in KB by integer division, so the 50-quality re-encode happens only
        // above 1024 KB.
        if (imgByteLength > 1 * 1024) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        // 再次使用inSampleSize降采样（前提是宽度比高度大则降采样其中一个较大的维度）
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels, which feeds
        // the inSampleSize choice below.
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, bitmapFactoryOptions);
        bitmapFactoryOptions.inJustDecodeBounds = false;
        int outWidth = bitmapFactoryOptions.outWidth;
        int outHeight = bitmapFactoryOptions.outHeight;
        int size = 1;
        // For example, 3264x2448 is wider than it is tall and wider than 800, so size = (int) 4.08
        // = 4 and the decode is about 816x612. A square image matches neither branch and keeps
        // size 1.
        if (outWidth > outHeight && outWidth > 800f) {
            size = (int) ((float) bitmapFactoryOptions.outWidth / 800f);
        } else if (outWidth < outHeight && outHeight > 480f) {
            size = (int) ((float) bitmapFactoryOptions.outHeight / 480f);
        }
        // Keeps inSampleSize at least 1 before it is applied.
        size = size > 0 ? size : 1;
        bitmapFactoryOptions.inSampleSize = size;
        // The bounds decode has consumed the first stream, so a fresh stream over the same bytes
        // is needed for the real decode.
        bis = new ByteArrayInputStream(bos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bis, null, bitmapFactoryOptions);
        // 压缩到限定大小以下
        bitmap = compressToLimit(bitmap);
        return bitmap;
    }

    /**
     * 压缩到限定大小以下
     *
     * @param bitmap
     * @return
     */
    private Bitmap compressToLimit(Bitmap bitmap) {
        Bitmap res;
        // Quality only takes effect from the loop's second pass. The first pass re-encodes at 100,
        // so the sequence is 100, 100, 90, 80 and so on, stopping at the first encoding of 150 KB
        // or less.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 压缩大小超过 150K 的二次压缩。
        int imgByteLength = baos.toByteArray().length / 1024;
        while (imgByteLength > 150) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            imgByteLength = baos.toByteArray().length / 1024;
        }
        // The result is decoded back to a Bitmap, so its pixels carry the JPEG loss while its
        // width and height stay unchanged.
        ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
        res = BitmapFactory.decodeStream(in, null, null);

        return res;
    }

    /**
     * 旋转Bitmap
     *
     * @param origin
     * @param fixedDegree
     * @return
     */
    private Bitmap rotateBitmap(Bitmap origin, float fixedDegree) {
        // Callers pass only ±90. For those, the rotated image is height x width, so it exactly
        // fills the swapped-size target and the draw does not scale it; for example, 816x612
        // becomes 612x816.
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(originHeight,
                originWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        matrix.postRotate(fixedDegree);
        Bitmap rotaBitmap = Bitmap.createBitmap(origin, 0, 0,
                originWidth, originHeight, matrix, true);
        canvas.drawBitmap(rotaBitmap, new Rect(0, 0, rotaBitmap.getWidth(),
                rotaBitmap.getHeight()), new Rect(0, 0, originHeight,
                originWidth), null);

        return bitmap;
    }

    /**
     * 切换摄像头时配置参数
     */
    public void configurePreview(int previewWidth, int previewHeight) {
        // Needs an open camera; switchCamera and surfaceCreated call it right after Camera.open.
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizeList;

        sizeList = parameters.getSupportedPictureSizes();
        // Both the picture size and the preview size are chosen to match the surface's
        // width/height ratio.
        float previewRatio = previewWidth / (float) previewHeight;
        Camera.Size pictureSize = CameraUtils.findPreviewSize(sizeList, previewRatio);
        sizeList = parameters.getSupportedPreviewSizes();
        Camera.Size previewSize = CameraUtils.findPreviewSize(sizeList, previewRatio);
        // If either lookup finds nothing, the camera keeps its default sizes and the surface keeps
        // its layout.
        if (null != pictureSize && null != previewSize) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Makes the surface height follow the picture aspect at full width; for example, width
            // 1920 with a 1600x1200 picture gives a height of 1920*1200/1600 = 1440.
            this.previewSurface.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, (int) ((float) pictureSize.height * previewWidth / pictureSize.width)));
        }

        parameters.setJpegQuality(100);
        List<String> focusModeList = parameters.getSupportedFocusModes();
        if (focusModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        this.camera.cancelAutoFocus();
        // Display orientation 0 goes with the fixed landscape orientation requested in setLayout.
        this.camera.setDisplayOrientation(0);
        this.camera.setParameters(parameters);
    }

    // 手机朝向改变时调整摄像头的YAW
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);

        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, such as when the device lies
            // flat, and no update is made then.
            if (-1 == orientation) {
                return;
            }
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(currentCameraId, camInfo);
            // Rounds to the nearest multiple of 90: 130 gives 175/90*90 = 90, and 350 gives
            // 395/90*90 = 360. The modulo below maps 360 the same way as 0.
            orientation = (orientation + 45) / 90 * 90;
            int rotation = 0;
            // The front camera is mirrored, so the device angle is subtracted. A front sensor at
            // 270 with the device at 90 gives (270-90+360)%360 = 180. A back sensor at 90 with the
            // device at 90 gives 180.
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (camInfo.orientation - orientation + 360) % 360;
            } else {
                // back-facing camera
                rotation = (camInfo.orientation + orientation) % 360;
            }
            // currentCameraId is known even when the camera is null, so only the parameter write
            // is guarded.
            if (null != camera) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(rotation);
                camera.setParameters(parameters);
            }
        }

    }

    /**
     * Each branch releases the current camera before opening the other, then reconfigures and
     * restarts the preview on the existing holder. currentCameraId changes only when a branch ran;
     * if the other camera doesn't exist, the method returns without changes.
     */
    private void switchCamera() {
        int tmp = 0;

        if (this.currentCameraId == this.frontCameraId && this.backCameraId != -1) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.camera = Camera.open(this.backCameraId);
            this.configurePreview(this.previewSurface.getWidth(), this.previewSurface.getHeight());
            // 后置摄像头允许开启闪光灯
            this.flashCheckBox.setEnabled(true);

            try {
                this.camera.setPreviewDisplay(this.previewSurface.getHolder());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            this.camera.startPreview();
            tmp = this.backCameraId;
        } else if (this.currentCameraId == this.backCameraId && this.frontCameraId != -1) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.camera = Camera.open(this.frontCameraId);
            this.configurePreview(this.previewSurface.getWidth(), this.previewSurface.getHeight());
            // 前置摄像头禁用闪光灯
            this.flashCheckBox.setEnabled(false);
            // Clears the check so the box doesn't show the torch as on for a camera that was never
            // given torch mode.
            this.flashCheckBox.setChecked(false);

            try {
                this.camera.setPreviewDisplay(this.previewSurface.getHolder());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            this.camera.startPreview();
            tmp = this.frontCameraId;
        } else {
            return;
        }

        this.currentCameraId = tmp;
    }

    /**
     * Does nothing on shutter; it is passed to takePicture in capturePhoto.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {
        }
    };

    /**
     * Used as the JPEG callback (the third argument of takePicture), so data holds the encoded
     * JPEG bytes.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // 拍照成功
            TakePhotosActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 处理图片
                    new PhotoProcessTask(data).execute("");
                }
            });
        }
    };

    /**
     * 异步处理拍摄的照片
     */
    class PhotoProcessTask extends AsyncTask<String, Double, String> {

        private byte[] photoData = null;

        public PhotoProcessTask(byte[] photoData) {
            this.photoData = photoData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Freezing the preview here leaves it stopped until the retake button calls
            // startPreview again.
            TakePhotosActivity.this.showLoadingDialog();

            // 停止预览
            TakePhotosActivity.this.camera.stopPreview();
        }

        @Override
        protected String doInBackground(String... params) {
            // 处理图片
            return this.processPhoto(params);
        }

        @Override
        protected void onPostExecute(String result) {
            this.showResult(result);
        }

        protected String processPhoto(String... params) {
            // Both branches downsample first, so the rotation works on the smaller bitmap. Front
            // captures turn -90 degrees and back captures turn +90.
            Bitmap bitmap = null;
            // 按摄像头朝向旋转图片
            if (TakePhotosActivity.this.currentCameraId == TakePhotosActivity.this.frontCameraId) {
                bitmap = downsample(BitmapFactory.decodeByteArray(photoData, 0, photoData.length));
                bitmap = rotateBitmap(bitmap, -90.0f);
            } else {
                bitmap = downsample(BitmapFactory.decodeByteArray(photoData, 0, photoData.length));
                bitmap = rotateBitmap(bitmap, 90.0f);
            }
            // Set before saving, so capturedBitmap holds the image even when saving fails and
            // facePhotoPath is null.
            capturedBitmap = bitmap;
            // 将拍摄到的人脸照片存储到本地
            try {
                TakePhotosActivity.this.facePhotoPath = FileManager.saveBitmapToFile(bitmap);
            } catch (IOException e) {
                TakePhotosActivity.this.facePhotoPath = null;
                Log.e(tag, e.toString());
            }
            // Always returns null; the outcome is passed on through capturedBitmap and
            // facePhotoPath instead.
            return null;
        }

        protected void showResult(String result) {
            // Called from onPostExecute, so it runs on the UI thread and can safely change view
            // visibility.
            super.onPostExecute(result);
            TakePhotosActivity.this.dismissLoadingDialog();
            TakePhotosActivity.this.commitButton.setVisibility(View.VISIBLE);
            TakePhotosActivity.this.takePhotoButton.setVisibility(View.GONE);
            TakePhotosActivity.this.reTakePhotoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拍照
     */
    private void capturePhoto() {
        // The picture is taken after autofocus finishes, whether or not focus succeeded; the
        // success flag is not checked.
        TakePhotosActivity.this.camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                camera.takePicture(TakePhotosActivity.this.shutterCallback, null, TakePhotosActivity.this.pictureCallback);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_take_photos) {
            this.capturePhoto();//拍照
        } else if (id == R.id.iv_change_camera) {
            this.switchCamera();//切换摄像头
        } else if (id == R.id.cb_flash_light) {
            this.setTorchEnabled(this.flashCheckBox.isChecked());//打开/关闭闪光灯
        } else if (id == R.id.iv_back) {
            finish();//直接关闭当前页面
        } else if (id == R.id.iv_re_take_photos) {
            // 重拍
            this.commitButton.setVisibility(View.GONE);
            this.takePhotoButton.setVisibility(View.VISIBLE);
            this.reTakePhotoButton.setVisibility(View.GONE);
            this.camera.startPreview();//重新预览
        } else if (id == R.id.iv_commit) {
            // 返回照片路径
            Intent intent = new Intent(this, IDOCRCollectActivity.class);
            intent.putExtra("faceImgPath", this.facePhotoPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches unhandled; init never registers this listener.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Opens only when no camera is held and initCameras found one. previewSurface is looked up
        // again because surfaceDestroyed clears it.
        if (null == this.camera && this.currentCameraId != -1) {
            this.previewSurface = (SurfaceView) this.findViewById(R.id.sv_take_photos);
            this.camera = Camera.open(this.currentCameraId);
            this.configurePreview(this.previewSurface.getWidth(), this.previewSurface.getHeight());
            // 如果不支持闪光灯，则禁用闪光灯enable
            this.flashCheckBox.setEnabled(this.camera.getParameters().getFlashMode() != null && !"".equals(this.camera.getParameters().getFlashMode()));

            // If setPreviewDisplay throws, the preview is not started and the orientation listener
            // stays disabled, but the camera stays open.
            try {
                this.camera.setPreviewDisplay(this.previewSurface.getHolder());
                this.camera.getParameters().setPreviewSize(this.previewSurface.getWidth(), this.previewSurface.getHeight());
                // 开始预览
                this.camera.startPreview();
                // 开启横竖屏感应
                this.orientationListener.enable();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview surface reference is cleared along with the camera, so surfaceCreated looks
        // it up again before using previewSurface.
        if (null != this.camera) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.previewSurface = null;
            // 关闭横竖屏感应
            this.orientationListener.disable();
        }
    }
}
