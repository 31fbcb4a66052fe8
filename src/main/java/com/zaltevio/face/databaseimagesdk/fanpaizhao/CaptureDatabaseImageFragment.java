/*
 * Lets the user photograph a document with the back camera and turns the shot into a face-checked
 * JPEG for a listener. A button tap records where the on-screen skeleton frame and the preview
 * area sit, then asks PhotoModule for a picture. PhotoModule hands the raw bytes back through
 * onPictureTaken. That method crops the picture to the skeleton frame, limits its size, makes both
 * sides even and checks the first detected face. It then posts the JPEG and the accepted face
 * rectangle, or null, to the listener on the handler's thread.
 */
package com.zaltevio.face.databaseimagesdk.fanpaizhao;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.camerasdk.CameraManager;
import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.utilities.algorithms.DetectedRect;
import com.zaltevio.face.utilities.algorithms.FaceDetectionUtil;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.utils.ImageUtil;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.ResourceGetter;

import java.util.List;

public class CaptureDatabaseImageFragment extends Fragment implements View.OnTouchListener, CameraManager.CameraPictureCallback {
    public static final String TAG = CaptureDatabaseImageFragment.class.getSimpleName();

    private String packageName;
    private View rootView;
    private Activity activity;
    private ImageButton takePictureButton;
    private View previewView;
    private Handler handler;

    /**
     * Screen bounds of the skeleton frame and of a preview-sized box centred on the preview view,
     * taken by the click listener and read later by cutIdcardImage.
     */
    private ImageView skeletonImageView;
    private int skeletonLeft, skeletonRight, skeletonTop, skeletonBottom;
    private int cropLeft, cropRight, cropTop, cropBottom;
    private int previewWidth, previewHeight;

    /**
     * Any mode other than CAPTURE_MODE_IDCARD_BACK gets the front hint and skeleton.
     */
    public static final int CAPTURE_MODE_IDCARD_FRONT = 0;
    public static final int CAPTURE_MODE_IDCARD_BACK = 1;
    private int captureMode = CAPTURE_MODE_IDCARD_FRONT;

    private PhotoModule photoModule;
    private OnDatabaseImageCapturedEventListener listener;
    private AccessInfo accessInfo;

    /**
     * These bounds must be stored before captureWithCallBack, because onPictureTaken reads them to
     * crop the picture that call produces.
     */
    private View.OnClickListener takePictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            skeletonBottom = skeletonImageView.getBottom();
            skeletonLeft = skeletonImageView.getLeft();
            skeletonRight = skeletonImageView.getRight();
            skeletonTop = skeletonImageView.getTop();

            // The preview size from PhotoModule becomes the size of the crop box, whatever size
            // the preview view has.
            Point point = photoModule.getPreviewSize();
            previewWidth = point.x;
            previewHeight = point.y;
            int previewXCenter = (previewView.getLeft() + previewView.getRight()) / 2;
            int previewYCenter = (previewView.getTop() + previewView.getBottom()) / 2;
            // Integer halving drops an odd pixel, so the box can be one pixel narrower or shorter
            // than the preview size.
            cropLeft = previewXCenter - previewWidth / 2;
            cropRight = previewXCenter + previewWidth / 2;
            cropTop = previewYCenter - previewHeight / 2;
            cropBottom = previewXCenter + previewHeight / 2;

            photoModule.captureWithCallBack(false);
        }
    };

    /**
     * Runs from onCreateView, after rootView is inflated, because it looks up the preview view in
     * it.
     */
    private void initCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Every back-facing camera overwrites the facing extra, so with several back cameras the
        // last index wins.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                activity.getIntent().putExtra("max-picture-size", 1920);
                activity.getIntent().putExtra("target-preview-ratio", 1.77f);
            }
        }
        int previewViewId = ResourceGetter.getResourceIdByName(packageName, "id","yitu_face_cameraPreviewView");
        previewView = rootView.findViewById(previewViewId);
        // The camera must be set up and started before this fragment is registered as the raw
        // shutter callback that feeds onPictureTaken.
        photoModule.init(activity, previewView);
        photoModule.setPlaneMode(true, false);
        photoModule.onStart();
        photoModule.setShutterRawDataCallback(this);
    }

    /**
     * Results are delivered on the activity's main thread by default.
     */
    public static CaptureDatabaseImageFragment newInstance(Activity activity, AccessInfo accessInfo, OnDatabaseImageCapturedEventListener listener, int captureMode) {
        return newInstance(activity, accessInfo, listener, captureMode, new Handler(activity.getMainLooper()));
    }

    /**
     * State is written straight into fields rather than an arguments Bundle; only instances built
     * here have a PhotoModule, listener and handler.
     */
    public static CaptureDatabaseImageFragment newInstance(Activity activity, AccessInfo accessInfo, OnDatabaseImageCapturedEventListener listener, int captureMode, Handler handler) {
        CaptureDatabaseImageFragment fragment = new CaptureDatabaseImageFragment();
        fragment.handler = handler;
        fragment.photoModule = new PhotoModule();
        fragment.activity = activity;
        fragment.packageName = activity.getPackageName();
        fragment.listener = listener;
        fragment.accessInfo = accessInfo;
        fragment.captureMode = captureMode;
        return fragment;
    }

    /**
     * Maps the skeleton frame from screen coordinates into picture pixels with the axes swapped:
     * picture x follows the screen's vertical axis and picture y follows the screen's horizontal
     * axis, measured back from the crop box's right edge.
     */
    public Bitmap cutIdcardImage(Bitmap source) {
        int imageWidth = source.getWidth();
        int imageHeight = source.getHeight();

        // Example: preview 1080x1920, picture 3840x2160, skeleton top 480 below cropTop gives left
        // 480/1920*3840 = 960. Skeleton right 108 short of cropRight gives top 108/1080*2160 =
        // 216.
        int sourceLeft = (int) ((double) (skeletonTop - cropTop) / previewHeight * imageWidth);
        int sourceTop = (int) ((double) (cropRight - skeletonRight) / previewWidth * imageHeight);
        // With a skeleton 960 tall the crop is 3840*960/1920 = 1920 wide. If the mapped rectangle
        // leaves the picture, createBitmap throws.
        int sourceWidth = (int) ((double) imageWidth * (skeletonBottom - skeletonTop) / previewHeight);
        int sourceHeight = (int) ((double) imageHeight * (skeletonRight - skeletonLeft) / previewWidth);
        return Bitmap.createBitmap(source, sourceLeft, sourceTop, sourceWidth, sourceHeight);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout, view and drawable ids are found by name in the host app's package, so these
        // resource names must exist there.
        int captureIdcardId = ResourceGetter.getResourceIdByName(packageName, "layout", "yitu_database_image_fanpai");
        rootView = inflater.inflate(captureIdcardId, container, false);

        int takePictureButtonId = ResourceGetter.getResourceIdByName(packageName, "id", "yitu_face_takePictureButton");
        takePictureButton = (ImageButton) rootView.findViewById(takePictureButtonId);
        takePictureButton.setOnClickListener(takePictureClickListener);

        int skeletonImageViewId = ResourceGetter.getResourceIdByName(packageName, "id", "yitu_face_idcardSkeletonImageView");
        skeletonImageView = (ImageView) rootView.findViewById(skeletonImageViewId);

        initCamera();

        int skeletonSrcId;
        // The mode chooses both the hint text and the skeleton drawable. Only the back mode uses
        // the minimum1 skeleton.
        if (captureMode == CAPTURE_MODE_IDCARD_BACK){
            //set text
            int hintTextViewId = ResourceGetter.getResourceIdByName(packageName, "id", "yitu_face_hintTextView");
            TextView hintTextView = (TextView) rootView.findViewById(hintTextViewId);
            int hintTextStringId = ResourceGetter.getResourceIdByName(packageName, "string", "yitu_face_database_image_hint_back");
            hintTextView.setText(hintTextStringId);
            //set skeleton
            skeletonSrcId = ResourceGetter.getResourceIdByName(packageName, "drawable", "yitu_face_idcard_shade_skeleton_minimum1");
        } else{
            //set text
            int hintTextViewId = ResourceGetter.getResourceIdByName(packageName, "id", "yitu_face_hintTextView");
            TextView hintTextView = (TextView) rootView.findViewById(hintTextViewId);
            int hintTextStringId = ResourceGetter.getResourceIdByName(packageName, "string", "yitu_face_database_image_hint_front");
            hintTextView.setText(hintTextStringId);
            //set skeleton
            skeletonSrcId = ResourceGetter.getResourceIdByName(packageName, "drawable", "yitu_face_idcard_shade_skeleton_minimum2");
        }
        skeletonImageView.setImageResource(skeletonSrcId);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the camera module when the fragment leaves its activity.
        photoModule.onDestory();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (photoModule != null) photoModule.onPause();
    }

    /**
     * Runs for each raw picture from PhotoModule and uses the crop bounds recorded by the latest
     * button tap.
     */
    @Override
    public void onPictureTaken(byte[] data, CameraManager.CameraProxy camera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel, half the memory of the default ARGB_8888 for a
        // full-size photo.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Bitmap bitmapCut = cutIdcardImage(bitmap);
        // Crops wider than 1925 px are scaled to 1920 wide, keeping the aspect ratio and making
        // the height even. Example: 2400x1500 gives 1920/2400*1500 = 1200.
        if (bitmapCut.getWidth() > 1920 + 5) {
            int height = (int) (1920f / bitmapCut.getWidth() * bitmapCut.getHeight());
            if (1 == (height & 1)) height = height - 1;
            bitmapCut = Bitmap.createScaledBitmap(bitmapCut, 1920, height, true);
        }
        int checkHeight = bitmapCut.getHeight();
        int checkWidth = bitmapCut.getWidth();
        // Both sides are made even by cutting one pixel from odd sides. Example: 1919x1079 becomes
        // 1918x1078.
        if (1 == (checkHeight & 1)) checkHeight--;
        if (1 == (checkWidth & 1)) checkWidth--;
        if (checkHeight != bitmapCut.getHeight() || checkWidth != bitmapCut.getWidth()) {
            bitmapCut = ImageUtil.getSubBitmap(bitmapCut, checkWidth, checkHeight);
        }

        // Only the first face in the returned list is judged.
        final List<DetectedRect> faces = FaceDetectionUtil.DetectAndroid(bitmapCut);
        boolean faceCorrect = false;
        if (faces.isEmpty()) {
            LogUtil.w(TAG, "no face on image");
        } else {
            DetectedRect result = faces.get(0);
            // A face counts only if its right edge reaches the horizontal middle of the crop and
            // it is at least 140x140. A face lying wholly in the left half is rejected without a
            // log line.
            if (result.rect.right * 2 >= bitmapCut.getWidth()) {
                if (result.rect.width() >= 140 && result.rect.height() >= 140) {
                    faceCorrect = true;
                } else {
                    LogUtil.e(TAG, "should bigger than 140");
                    LogUtil.e(TAG, "Current size: " + result.rect.width() + " * " + result.rect.height());
                }
            }
        }
        // The JPEG is built even when no face passes, so the listener always gets the image.
        final byte[] imageBytes = ImageUtil.convertBitmapToJPEGByteArray(bitmapCut, 80);

        final boolean faceCorrectFront = faceCorrect;
        //deliver the result on the handler's thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null rect tells the listener that no face passed the checks.
                DetectedRect rect = null;
                if(faceCorrectFront) {
                    rect = faces.get(0);
                }
                listener.OnDatabaseImageCaptured(imageBytes, rect);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        photoModule.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (photoModule != null) photoModule.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        photoModule.autoFocus();
        return false;
    }

}
