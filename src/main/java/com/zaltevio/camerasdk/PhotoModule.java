/*
 * Runs one Android photo-capture session over a camera proxy: it opens the camera, sends parameter
 * sets to it, runs preview, focus and capture, and hands each finished JPEG either to a media save
 * service or back to the activity that asked for a picture. The host must call init first, then
 * onStart, onResume, onPause and onStop in lifecycle order; onResume opens the camera and starts
 * preview, and onPause stops preview and releases the camera. cameraState is the state machine
 * shared by the shutter, tap, key, focus and parameter paths, and setCameraState also switches
 * gesture input on or off. Parameter updates are bit flags (1 initial, 2 zoom, 4 preferences, 8
 * focus) that are merged and applied only while the camera is idle. Delayed and queued work runs
 * through MainHandler messages and through the handler passed to the camera proxy.
 */
package com.zaltevio.camerasdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.CameraProfile;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaltevio.camerasdk.data.CameraFlavor;
import com.zaltevio.camerasdk.data.ChoiceSet;
import com.zaltevio.camerasdk.data.Choices;
import com.zaltevio.camerasdk.adpater.AdaptDecider;
import com.zaltevio.camerasdk.adpater.AdaptFlags;
import com.zaltevio.camerasdk.adpater.AdaptManager;
import com.zaltevio.camerasdk.exception.CameraErrorHandler;
import com.zaltevio.camerasdk.ui.CameraRootView;
import com.zaltevio.camerasdk.ui.CountDownView;
import com.zaltevio.camerasdk.ui.PreviewUi;
import com.zaltevio.camerasdk.ui.ShutterButton;
import com.zaltevio.camerasdk.utils.CameraUtil;
import com.zaltevio.camerasdk.utils.ExifUtil;
import com.zaltevio.camerasdk.utils.FeatureFlags;
import com.zaltevio.camerasdk.utils.Log2;
import com.zaltevio.camerasdk.utils.ResourceLookup;
import com.zaltevio.camerasdk.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Vector;

/**
 * One object receives callbacks from the camera manager, the save service, the preference model,
 * the focus manager, the countdown view and the shutter button. Most entry points first check
 * paused, cameraProxy and cameraState, because these callbacks can still arrive after onPause has
 * released the camera.
 */
public class PhotoModule implements CameraManager.CameraOpenErrorCallback, MediaSaveService.MediaSaveListener, CameraFlavor.OnPreferenceChangedListener, FocusManager.FocusListener, CameraModuleController, CountDownView.OnCountDownFinishedListener, ShutterButton.OnShutterButtonListener {

    static final String TAG = PhotoModule.class.getSimpleName();

    /**
     * Values of cameraState. The field starts at STATE_UNKNOW and keeps it until the first
     * setCameraState call or a failed open; isCameraIdle treats STATE_IDLE and
     * STATE_PREVIEW_STOPPED as idle without asking the focus manager.
     */
    public static final int STATE_PREVIEW_STOPPED = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_FOCUSING = 2;
    public static final int STATE_SNAPSHOT_IN_PROGRESS = 3;
    public static final int STATE_SWITCHING_CAMERA = 4;
    public static final int STATE_OPEN_FAILED = 5;
    public static final int STATE_UNKNOW = -1; // 未知状态

    /** zoom值 */
    private int zoomValue;

    /**
     * Typed as Object and null unless the feature flag is set, so the listener class is only
     * created on devices that support it; updateAutoFocusMoveCallback casts it and is only called
     * when the same flag is true.
     */
    private final Object autoFocusMoveCallback =
            FeatureFlags.HAS_AUTO_FOCUS_MOVE_CALLBACK ? new AutoFocusMoveListener() : null;

    /** 是否是别的应用请求拍照（IMAGE_CAPTURE） */
    private boolean imageCaptureIntent;

    /** 判断是否是别的应用跳转到当前相机 */
    private boolean captureIntent;

    /** 是否从锁屏启动的 extra */
    public static final String SECURE_CAMERA_EXTRA = "secure_camera";

    /**
     * Chooses strongRelease over release in closeCamera, delays runOnResumeTasks by 50 ms, and
     * lets onMediaSaved finish an image-capture activity.
     */
    private boolean secureCamera;
    /**
     * Set when the intent carries the matching module-name extra; readIntentExtras then reads the
     * output uri for it as well.
     */
    private boolean cosFunIntent;
    /**
     * True from onPause until onResume; nearly every callback and UI entry point returns early
     * while it is set.
     */
    private boolean paused;

    /**
     * Set only by MainHandler messages 3 and 5; once either is true, runOnResumeTasks returns
     * before opening the camera.
     */
    private boolean openCameraFailed;
    private boolean cameraDisabled;

    /**
     * Chooses initializeFirstTime or initializeSecondTime on resume, and gates key handling,
     * tap-to-focus and save-listener registration.
     */
    private boolean firstTimeInitialized;

    /**
     * Set when the focus manager is first created and on each camera switch. It turns off focus
     * and metering areas, changes orientation adjustment, and asks for JPEG rotation on the
     * output-uri path.
     */
    private boolean frontFacing;

    /** 拍照后直接返回结果，不显示确认界面 */
    private boolean quickCapture;

    /**
     * Holds the current location, which capture writes into the GPS parameters and also passes to
     * the JPEG callback.
     */
    private LocationSource locationSource;

    /**
     * Capture timing in milliseconds, read back by callers. Example: capture at 1000 and shutter
     * at 1120 give shutterLag 120.
     */
    public long shutterLag;
    public long shutterToPictureTime;
    public long displayedToJpegTime;
    public long jpegCallbackTime;
    public long autoFocusTime;
    /** 拍照开始的时间 */
    public long captureStartTime;

    /**
     * Timestamps used to work out the public timings; postViewTime is reset to 0 at each capture
     * so the JPEG callback can tell whether the post-view callback fired.
     */
    private long initTime;
    private long autoFocusStartTime;
    private long shutterTime;
    private long postViewTime;
    private long rawTime;
    private long jpegStartTime;
    /**
     * Uptime base for the rotation polling in checkDisplayRotation, set in prepareCamera.
     */
    private long lastOrientationCheckTime;

    /**
     * Scene mode chosen during the last preference or focus update; flash and focus modes are only
     * set from preferences when it is auto.
     */
    private String sceneMode;
    /** 裁剪类型，来自 intent 的 "crop" */
    private String cropType;

    /** 存放拍摄照片文件的路径 */
    private Uri outputUri;
    /**
     * Only read in the JPEG callback, where a non-null value adds a prefix to the saved title.
     */
    private Uri debugOutputUri;

    /**
     * Last JPEG, kept for the review and onCaptureDone path of image-capture intents; capture and
     * onPause clear it.
     */
    private byte[] jpegData;

    /**
     * Last display rotation seen; checkDisplayRotation and updateCameraOrientation compare against
     * it to decide whether orientation must be pushed again.
     */
    private int displayRotation;
    private int cameraDisplayOrientation;
    private int displayOrientation;
    /**
     * Rotation written into the parameters at capture, used with the EXIF orientation to decide
     * whether the saved width and height swap.
     */
    private int captureRotation;
    /**
     * Only updated by captureWithCallBack with rotation on, and read through getLastRotation.
     */
    private int lastRotation;

    /**
     * Capability snapshot read in readCameraParameters; the support flags, the FocusManager and
     * CameraSettings use it, while cameraParameters is the working copy that is changed and pushed
     * to the device.
     */
    private Camera.Parameters cameraParametersSnapshot;

    private boolean focusAreasSupported;
    private boolean meteringAreasSupported;
    private boolean autoExposureLockSupported;
    private boolean autoWhiteBalanceLockSupported;
    private boolean continuousFocusSupported;

    /**
     * Created in the field initializer with no looper argument, so it binds to the looper of the
     * thread that builds this object; the camera proxy also posts focus and picture callbacks
     * through it.
     */
    private MainHandler mainHandler = new MainHandler();
    /**
     * Given to the proxy as its error callback at each startPreview and removed in closeCamera.
     */
    private CameraErrorHandler errorCallback = new CameraErrorHandler();

    /**
     * Device orientation rounded by CameraUtil.roundOrientation, -1 until the first sensor
     * reading; capture turns it into the JPEG rotation.
     */
    private int naturalOrientation = -1;

    /** GPS 方向，小于 0 时不写入 Exif */
    private int gpsDirection = -1;

    /**
     * One instance of each timing callback is reused for every capture; the JPEG callback is
     * created per capture so it can carry that shot's location.
     */
    private final PostViewPictureCallback postViewCallback = new PostViewPictureCallback();
    private final RawPictureCallback rawCallback = new RawPictureCallback();
    /** 自动对焦回调 */
    private final AutoFocusListener autoFocusCallback = new AutoFocusListener();

    /** Ui 界面的设置 */
    private ChoiceSet preferences;

    /**
     * Owns the preview surface, shutter, countdown and review views; created in init, so methods
     * that use it need init to have run first.
     */
    private PreviewUi previewUi;

    /**
     * Global and per-camera preference stores; setLocalId switches the local store to the current
     * camera id.
     */
    private Choices choices;

    /**
     * Written by setCameraState and, for failed opens, directly; read by every gate in this class
     * and exposed through getCameraState.
     */
    private int cameraState = STATE_UNKNOW; // 默认是未知的状态
    /**
     * Set when a click arrives while a snap is already pending or a snapshot is running;
     * startPreview then posts a capture once preview is back.
     */
    private boolean snapshotOnIdle = false;

    /**
     * Acquired once on first or second initialization and released in onStop.
     */
    private ContentProviderClient mediaProviderClient;
    ContentResolver contentResolver;

    /**
     * Becomes true only after prepareCamera has applied the full parameter set; startPreview
     * refuses to run before that.
     */
    private boolean parametersReady = false;
    /**
     * Written false when the camera closes and after a capture.
     */
    private boolean previewCallbackSet = false;

    /**
     * Both refer to the same object after init and are set to null by onDestory.
     */
    Context context;
    private Activity activity;
    private CameraRootView rootView;

    /** 相机管理类 */
    private CameraManager.CameraProxy cameraProxy;
    /**
     * Working parameter set: updates change it and applyParameters pushes it; several paths read
     * it back from the proxy after a push so it shows what the device accepted.
     */
    private Camera.Parameters cameraParameters;
    private OrientationListener orientationListener;
    private int orientation;
    /**
     * Created once in prepareCamera and kept across camera switches; it is reset rather than
     * recreated.
     */
    private FocusManager focusManager;

    /** 存文件都在这里了 */
    MediaSaveService mediaSaveService;

    /** 即将使用的相机 id */
    private int pendingCameraId = -1;
    /*当前选中相机 id*/
    private int cameraId;

    /** 拍摄矫正方向值 */
    private int adjustedOrientation;
    /**
     * adjustedOrientation is the EXIF orientation after AdaptDecider correction and
     * exifOrientation is the raw value, both from the last JPEG; onCaptureDone compares them to
     * decide whether to rewrite the file's EXIF.
     */
    private int exifOrientation;
    /**
     * Bits from requestApplyParameters still waiting for the camera to become idle.
     */
    private int pendingUpdateSet;

    /**
     * FIFO of names and dates pushed at each capture and popped in the JPEG callback; null between
     * onPause and the next initialization.
     */
    private NamingQueue namingQueue;

    /** 包名 */
    private String packageName;

    /**
     * Prepares state without opening the camera; onResume does the opening. context must be an
     * Activity and view a CameraRootView, since both are cast directly. The order counts:
     * previewUi is built before choices, readIntentExtras and the location source, all of which
     * use it, and the intent flags are computed before readIntentExtras reads them.
     */
    public void init(Context context, View view) {
        Log2.info(TAG, "[init] + BEGIN");
        initTime = System.currentTimeMillis();
        this.context = context;
        activity = (Activity) context;
        packageName = activity.getPackageName();
        rootView = (CameraRootView) view;
        AdaptManager.getInstance().init(this.context.getApplicationContext());
        // The version check is delayed 800 ms through message 5001 and only runs while the flag
        // shows it has not been done.
        if (!AdaptFlags.adaptVersionChecked) {
            // 检查适配版本
            mainHandler.sendEmptyMessageDelayed(5001, 800L);
        }
        CameraUtil.initialize(activity);
        contentResolver = activity.getContentResolver();
        orientationListener = new OrientationListener(activity);
        // Intent type flags are read once here; later intent changes have no effect on them.
        captureIntent = isCaptureIntent();
        imageCaptureIntent = isImageCaptureIntent();
        secureCamera = isSecureCamera();
        cosFunIntent = isCosFunIntent();
        // With quickCapture an image-capture intent skips the review screen and calls
        // onCaptureDone straight from the JPEG callback.
        quickCapture = activity.getIntent().getBooleanExtra("android.intent.extra.quickCapture", false);
        previewUi = new PreviewUi(activity, this, rootView);
        choices = new Choices(activity);
        // Stored preferences are upgraded before the preferred camera id is read from them.
        CameraSettings.upgradePreferences(choices.getGlobal());
        // The local preference store is set to the chosen id before any per-camera value is read.
        cameraId = getPreferredCameraId(choices);
        choices.setLocalId(activity, cameraId);
        // Forces the stored exposure compensation back to "0" on each init, so an exposure value
        // never carries over between sessions.
        resetExposure();
        readIntentExtras();
        locationSource = new LocationSource(activity, previewUi);
        Log2.info(TAG, "[init] from init to now, time cost = " + (System.currentTimeMillis() - initTime));
        Log2.info(TAG, "[init] + END");
    }

    /** 优先使用 intent 中指定的相机 id，否则读取保存的设置 */
    private int getPreferredCameraId(Choices choices) {
        // A value other than -1 from the intent wins over the saved preference.
        int intentCameraId = CameraUtil.getCameraIdFromIntent(activity);
        if (intentCameraId != -1) {
            return intentCameraId;
        }
        return CameraSettings.readPreferredCameraId(choices.getGlobal());
    }

    /**
     * Half-press handler: a press starts focusing and a release ends it. Both directions are
     * ignored while paused, while controls were just collapsed, or while a snapshot is running or
     * preview is stopped.
     */
    @Override
    public void onShutterButtonFocus(boolean pressed) {
        Log2.verbose(TAG, "[onShutterButtonFocus] + BEGIN, pressed = " + pressed);
        if (paused || previewUi.collapseCameraControls()) {
            return;
        }

        if (cameraState == STATE_SNAPSHOT_IN_PROGRESS || cameraState == STATE_PREVIEW_STOPPED) {
            return;
        }
        // hasEnoughStorage also needs the camera idle, so a press while focusing is still in
        // progress or with at most 50,000,000 bytes free is dropped; a release never goes through
        // this check.
        if (pressed && !hasEnoughStorage()) {
            return;
        }
        if (pressed) {
            focusManager.onShutterDown();
        } else {
            // 避免按下快门时，倒计时还未归零就播放了拍照的音乐
            if(!previewUi.isCountingDown()) {
                // While a countdown runs the release is held back; onCountDownFinished sends
                // onShutterUp itself once the shot is taken.
                focusManager.onShutterUp();
            }
        }
        Log2.verbose(TAG, "[onShutterButtonFocus] + END");
    }

    /**
     * Full shutter click. After the pause, state and storage checks it either starts or restarts a
     * countdown, snaps at once, or marks a snapshot to be taken once preview is back.
     */
    @Override
    public void onShutterButtonClick() {
        Log2.verbose(TAG, "[onShutterButtonClick] + BEGIN");

        // collapseCameraControls is called for its return value; when it reports that controls
        // were collapsed, the click is used up and no picture is taken.
        if (paused || previewUi.collapseCameraControls()) {
            Log2.error(TAG, "mCameraState=" + cameraState);
            Log2.error(TAG, "mPaused=" + paused);
            return;
        }
        if (cameraState == STATE_SWITCHING_CAMERA || cameraState == STATE_PREVIEW_STOPPED) {
            Log2.error(TAG, "mCameraState=" + cameraState);
            Log2.error(TAG, "mPaused=" + paused);
            return;
        }
        // 小于50MB则不进行拍照
        if (StorageUtil.getAvailableSpace() <= 50000000L) {
            // Reached when free space is at most 50,000,000 bytes, or storage is not ready; the
            // shot is refused with a toast. This is the same limit hasEnoughStorage uses with a
            // strict greater-than.
            Log2.error(TAG, "Not enough space or storage not ready. remaining=" + StorageUtil.getAvailableSpace());
            int tips = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_sd_cannot_used");
            Toast.makeText(context, context.getString(tips), Toast.LENGTH_LONG).show();
            return;
        }
        Log2.info(TAG, "mCameraState = " + cameraState);

        // Shoots now when the focus manager is not holding a snap until focus finishes and no
        // snapshot is running; image-capture intents always go this way. Otherwise snapshotOnIdle
        // makes startPreview post a capture later.
        if ((!focusManager.isFocusingSnapOnFinish() && (cameraState != STATE_SNAPSHOT_IN_PROGRESS))
                || imageCaptureIntent) {

            // The timer preference falls back to a default string resource and must parse as an
            // integer.
            int defaultId = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_pref_camera_timer_default");
            String timer = choices.getGlobal()
                    .getString("pref_camera_timer_key", activity.getString(defaultId));
            // 定时器声音默认配置
            defaultId = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_pref_camera_timer_sound_default");

            // The sound flag is true only when the stored value equals the "on" value resource.
            boolean playSound = choices.getGlobal()
                    .getString("pref_camera_timer_sound_key", activity.getString(defaultId))
                    .equals(activity.getString(ResourceLookup.getIdentifier(packageName, "string",
                            "yitu_camera_setting_on_value")));

            // Throws NumberFormatException if the stored timer is not numeric. Example: "0" snaps
            // now, while "3" starts a three-second countdown that ends in onCountDownFinished.
            int seconds = Integer.parseInt(timer);

            // A second click during a countdown cancels it and starts it again from full length,
            // so two countdowns never run together.
            if(previewUi.isCountingDown()) {
                // 如果已经正在倒计时则取消
                previewUi.cancelCountDown();
            }
            if (seconds > 0) {
                // 开始定时拍照的准备
                previewUi.startCountDown(seconds, playSound);
            } else {
                // Clears any queued-capture mark before the direct snap, so startPreview does not
                // post a second shot.
                snapshotOnIdle = false;
                focusManager.doSnap();
            }
        } else {
            // The capture is posted from startPreview once preview restarts after the running shot
            // or focus.
            snapshotOnIdle = true;
            Log2.error(TAG, "mSnapshotOnIdle = true, return");
            return;
        }
        Log2.verbose(TAG, "[onShutterButtonClick] + END");
    }

    /**
     * Runs when the countdown reaches zero: clears the queued mark, snaps, then sends the shutter
     * release that onShutterButtonFocus held back during the countdown.
     */
    @Override
    public void onCountDownFinished() {
        snapshotOnIdle = false;
        focusManager.doSnap();
        focusManager.onShutterUp();
    }

    /**
     * Called by the camera manager when the device cannot be opened. It marks the state failed and
     * keeps a persistent failure count in the adapter preferences.
     */
    @Override
    public void onDeviceOpenFailure(int cameraId) {
        Log2.error(TAG, "[onDeviceOpenFailure] cameraId = " + cameraId);
        Toast.makeText(activity, "相机访问权限被关闭，请进入手机设置或第三方安全软件，授权本应用访问相机", Toast.LENGTH_LONG).show();
        cameraState = STATE_OPEN_FAILED;

        SharedPreferences sharedPreferences = AdaptManager.getInstance().getPreferences();
        if (sharedPreferences != null) {
            // The count survives restarts and is never reset in this class. Example: a stored 3
            // becomes 4, which reaches the limit and also sets the disable flag.
            int failedCount = sharedPreferences.getInt("pref_camerasdk_open_failed_times", 0);
            failedCount++;
            Log2.error(TAG, "[onDeviceOpenFailure] failedCount = " + failedCount);
            // Written with apply, so the value is stored asynchronously; the disable flag below is
            // a separate edit.
            sharedPreferences.edit().putInt("pref_camerasdk_open_failed_times", failedCount).apply();
            // 如果出错次数达到四次，则禁用相机 SDK
            if (failedCount >= 4) {
                sharedPreferences.edit().putBoolean("pref_camerasdk_disable", true).apply();
                Log2.error(TAG, "[onDeviceOpenFailure] set camera sdk disable");
            }
        }
    }

    /**
     * Marks the open as failed but leaves the failure counter alone.
     */
    @Override
    public void onCameraDisabled(int cameraId) {
        Log2.error(TAG, "[onCameraDisabled] cameraId = " + cameraId);
        Toast.makeText(activity, "相机被禁用，请到系统设置中打开相机访问权限！", Toast.LENGTH_LONG).show();
        cameraState = STATE_OPEN_FAILED;
    }

    @Override
    public void onReconnectionFailure(CameraManager mgr) {
        Toast.makeText(activity, "无法连接到相机。", Toast.LENGTH_LONG).show();
    }

    /**
     * 执行来自 onResume 的任务：重置曝光、打开相机并开启预览、初始化
     */
    final void runOnResumeTasks() {
        // Runs on each resume, straight away or 50 ms late for a secure camera. It opens the
        // camera and starts preview, then runs one-time or repeat initialization, so
        // initialization always sees an open camera.
        Log2.debug(TAG, "Executing onResumeTasks.");

        if (openCameraFailed || cameraDisabled) {
            Log2.error(TAG, "mOpenCameraFail || mCameraDisabled, return");
            return;
        }

        // zoomValue must be 0 before prepareCamera applies all parameters, so every resume starts
        // unzoomed.
        jpegStartTime = 0;
        zoomValue = 0;

        // 初始化曝光为0
        resetExposure();

        // 准备相机等待执行拍照
        if(!prepareCamera()) {
            Log2.error(TAG, "prepareCamera failed, return");
            return;
        }

        // initializeFirstTime sets firstTimeInitialized at its end, so every later resume takes
        // the second branch.
        if (!firstTimeInitialized) {
            initializeFirstTime();
        } else {
            // 第二次初始化过程
            initializeSecondTime();
        }
        previewUi.onResumeFinished();

        // Starts the two-minute keep-screen-on window.
        keepScreenOn();
    }

    /**
     * preferences is built by initPreferences in setupUi, so this needs onCameraOpened or a
     * previous switch to have run.
     */
    private void writeCameraIdPref(int mCameraId) {
        preferences.findPreference("pref_camera_id_key").setValue(""+mCameraId);
    }

    /** 第一次系统初始化： Ui、监听绑定等 */
    private void initializeFirstTime() {
        Log2.verbose(TAG, "[initializeFirstTime] + BEGIN");

        // 防止多次初始化
        if (firstTimeInitialized || paused) {
            // Guards against a second run and against running after a pause that came in between.
            Log2.error(TAG, "mFirstTimeInitialized || mPaused, do return");
            return;
        }

        // Location recording is started with the false argument here and on every preference
        // change.
        locationSource.recordLocation(false);

        acquireMediaProvider();

        previewUi.initializeFirstTime();

        // The save service binds asynchronously from onStart and may not be connected yet; in that
        // case registerSaveListener sets the listener when it connects, because
        // firstTimeInitialized is true by then.
        if (mediaSaveService != null) {
            // 绑定服务
            mediaSaveService.setListener(this);
        }
        // A fresh queue each time, since onPause sets it to null.
        namingQueue = new NamingQueue();

        // The first orientation update waits until the main queue is idle.
        queueIdleInit();

        firstTimeInitialized = true;
        Log2.verbose(TAG, "[initializeFirstTime] + END");
    }

    /**
     * Either resets the existing focus manager or creates it. Creation also works out frontFacing
     * and reads the default focus-mode list from resources; it uses cameraParametersSnapshot, so
     * readCameraParameters must already have run.
     */
    private void createFocusManager() {
        if (focusManager != null) {
            // reset state in order to re-initialize
            focusManager.reset();
        } else {
            frontFacing = CameraRegistry.getInstance().getCameraInfo()[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            String[] focusModes = activity.getResources().getStringArray(ResourceLookup.getIdentifier(packageName, "array",
                    "yitu_camera_pref_camera_focusmode_default_array"));
            focusManager = new FocusManager(choices, focusModes, cameraParametersSnapshot, this,
                    frontFacing, activity.getMainLooper(), previewUi);
        }
    }


    /**
     * Shutter callback that records shutterTime and shutterLag for the timing fields.
     */
    final class ShutterCallback implements CameraManager.CameraShutterCallback {

        private boolean needsAnimation;

        public ShutterCallback(boolean needsAnimation) {
            this.needsAnimation = needsAnimation;
        }

        @Override
        public void onShutter(CameraManager.CameraProxy camera) {
            Log2.debug(TAG, "[onShutter] CameraProxy = " + camera);

            shutterTime = System.currentTimeMillis();
            // Measured from captureStartTime set in capture. Example: start 5000, shutter 5150
            // give 150 ms.
            shutterLag = shutterTime - captureStartTime;
            Log2.info(TAG, "mShutterLag = " + shutterLag + "ms");

            if (needsAnimation) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * JPEG callback created per capture, so it carries the location that was also written into
     * that capture's GPS parameters.
     */
    private final class JpegPictureCallback implements CameraManager.CameraPictureCallback {

        Location location;

        public JpegPictureCallback(Location loc) {
            location = loc;
        }

        /**
         * Runs once per picture: re-enables the shutter, restarts or stops preview, fixes
         * orientation, then either sends the JPEG to the save service or keeps it for review.
         */
        @Override
        public void onPictureTaken(byte [] jpegData, CameraManager.CameraProxy camera) {
            Log2.debug(TAG, "[onPictureTaken] jpegData:"+ jpegData +", size = " + ((jpegData != null) ? jpegData.length : 0));

            // 拍摄完成之后，让快门又可以使用
            previewUi.enableShutter(true);

            // The shutter is re-enabled above before this check, so it works again even if the
            // activity paused during capture.
            if (paused) {
                Log2.error(TAG, "[onPictureTaken] is Paused, return");
                return;
            }

            // Image-capture intents stop preview to show the review; other captures restart
            // preview further down.
            if (imageCaptureIntent) {
                Log2.info(TAG, "[onPictureTaken] is mIsImageCaptureIntent, invoke stopPreview");
                stopPreview();
            }

            // 该函数进入的时间
            jpegStartTime = System.currentTimeMillis();

            // postViewTime is 0 when the post-view callback did not fire, and raw time is used
            // instead. Example: shutter 100, raw 180, JPEG 400 give shutterToPicture 80 and
            // displayedToJpeg 220.
            if (postViewTime != 0) {
                shutterToPictureTime = postViewTime - shutterTime;
                displayedToJpegTime = jpegStartTime - postViewTime;
            } else {
                shutterToPictureTime = rawTime - shutterTime;
                displayedToJpegTime = jpegStartTime - rawTime;
            }

            Log2.debug(TAG, "mPictureDisplayedToJpegCallbackTime = " + displayedToJpegTime + "ms");

            focusManager.updateFocusUi();

            if (!imageCaptureIntent) {
                Log2.info(TAG, "[onPictureTaken] not mIsImageCaptureIntent, invoke -> setupPreview()");
                setupPreview();
            }

            // 获取 Exif 信息
            com.zaltevio.camerasdk.exif.ExifInterface exif = ExifUtil.getExif(jpegData);
            // Orientation comes from the JPEG's own EXIF, not from the rotation requested at
            // capture.
            int orientation = ExifUtil.getOrientation(exif);
            exifOrientation = orientation;
            Log2.info(TAG, "[onPictureTaken] before check Exif, orientation = " + orientation
                    + ", naturalOrientation = " + naturalOrientation);
            // Corrected orientation from the front-facing flag, the EXIF value and the device
            // orientation at this moment.
            adjustedOrientation = AdaptDecider.adjustOrientation(frontFacing, orientation, naturalOrientation);
            Log2.info(TAG, "[onPictureTaken] after check Exif, adjustExifOrientation = "
                    + adjustedOrientation);
            // Both branches end equal to adjustedOrientation, since when the two values match
            // orientation already holds it.
            orientation = (adjustedOrientation != exifOrientation) ? adjustedOrientation : orientation;


            if (!imageCaptureIntent) {

                // Size is read from the working parameters; the JPEG is not decoded to find its
                // size.
                Camera.Size s = cameraParameters.getPictureSize();

                int width = 0;
                int height = 0;

                if (s != null) {
                    // Width and height swap when the two rotations add up to an odd multiple of
                    // 90. Example: 4000x3000, rotation 90, orientation 0 gives sum 90 and
                    // 3000x4000; rotation 90, orientation 90 gives 180 and 4000x3000.
                    if (((captureRotation + orientation) % 180) == 0) {
                        width = s.width;
                        height = s.height;
                    } else {
                        width = s.height;
                        height = s.width;
                    }
                }

                // Pops the entry pushed by the matching capture; entries line up first in, first
                // out with JPEG callbacks.
                NamingQueue.PendingEntry pendingEntry = namingQueue.pop();
                String title = (pendingEntry == null) ? null : pendingEntry.name;
                long date = (pendingEntry == null) ? -1 : pendingEntry.dataTime;

                // 是否生成 DEBUG 的图片
                if (debugOutputUri != null && title != null) {
                    // The prefix is added only when both the debug uri and a title exist.
                    title = "DEBUG_" + title;
                }

                // Without a queued name nothing is saved, but the capture animation still plays.
                if (title == null) {
                    Log2.error(TAG, "Unbalanced name/data pair");
                } else {
                    // -1 marks an entry with no date; the capture start time is used in its place.
                    if (date == -1) {
                        date = captureStartTime;
                    }
                    // 增加 GPS 方向
                    if (gpsDirection >= 0) {
                        // Adds the image direction as the rational gpsDirection/1 with reference
                        // "M", only when gpsDirection is not negative.
                        com.zaltevio.camerasdk.exif.ExifTag tag = exif.buildTag(
                                com.zaltevio.camerasdk.exif.ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M");
                        com.zaltevio.camerasdk.exif.ExifTag tag1 = exif.buildTag(
                                com.zaltevio.camerasdk.exif.ExifInterface.TAG_GPS_IMG_DIRECTION,
                                new com.zaltevio.camerasdk.exif.Rational(gpsDirection, 1L));
                        exif.setTag(tag);
                        exif.setTag(tag1);
                    }
                    // Saving is asynchronous; saveListener's onMediaSaved may finish the activity
                    // for capture intents once the uri arrives.
                    mediaSaveService.addImage(jpegData, title, date, location, width, height,
                            orientation, exif, saveListener, contentResolver);
                }
                previewUi.animateCapture(jpegData, orientation, frontFacing);
            } else {

                // 保存数据，确认后写入文件
                PhotoModule.this.jpegData = jpegData;
                // Review lets the user accept, which calls onCaptureDone, or retake; quickCapture
                // goes straight to onCaptureDone.
                if (!quickCapture) {
                    previewUi.showCapturedImageForReview(jpegData, orientation, frontFacing);
                } else {
                    onCaptureDone();
                }
            }

            // 计算回调耗时，并输出 log
            jpegCallbackTime = System.currentTimeMillis() - jpegStartTime;
            // Covers only the work in this callback, from entry to here.
            Log2.debug(TAG, "mJpegCallbackFinishTime = " + jpegCallbackTime + "ms");
            // Back to 0 so that a zero value means no JPEG callback is running.
            jpegStartTime = 0;

        }
    }

    /** 待保存照片的文件名和拍摄时间 */
    public static class NamingQueue {
        /**
         * Vector methods are synchronized one at a time; pop also locks the vector so that the
         * emptiness check and remove(0) act as one step against a push from another thread.
         */
        private Vector<PendingEntry> entries = new Vector<>();

        /**
         * One pending save: a name made from the capture time, and that time.
         */
        public static class PendingEntry {
            /** 图像文件名 */
            public String name;
            /** 拍摄时间 */
            public long dataTime;
        }

        /**
         * Returns null on an empty queue, which the JPEG callback treats as an unmatched name.
         */
        public PendingEntry pop() {
            synchronized (entries) {
                if (!entries.isEmpty()) {
                    return entries.remove(0);
                } else {
                    return null;
                }
            }
        }

        /**
         * The name comes from CameraUtil.createJpegName, so two captures with the same millisecond
         * get names made from the same date.
         */
        public void push(long date) {
            PendingEntry entry = new PendingEntry();
            entry.name = CameraUtil.createJpegName(date);
            entry.dataTime = date;
            entries.add(entry);
        }
    }

    /**
     * Only records when raw data arrived, for the timing fields; the data itself is not used.
     */
    private final class RawPictureCallback implements CameraManager.CameraPictureCallback {
        @Override
        public void onPictureTaken(byte [] rawData, CameraManager.CameraProxy camera) {
            rawTime = System.currentTimeMillis();
            Log2.debug(TAG, "mShutterToRawCallbackTime = " + (rawTime - shutterTime) + "ms");
        }
    }

    /**
     * Only records when the post-view image arrived; capture resets the time to 0 first.
     */
    private final class PostViewPictureCallback implements CameraManager.CameraPictureCallback {
        @Override
        public void onPictureTaken(byte [] data, CameraManager.CameraProxy camera) {
            postViewTime = System.currentTimeMillis();
            Log2.debug(TAG, "mShutterToPostViewCallbackTime = " + (postViewTime - shutterTime) + "ms");
        }
    }

    /**
     * Called by the UI when its preview surface exists. With a surface texture it only tries
     * startPreview, which does nothing until parameters are ready; with a surface holder it
     * attaches the holder synchronously and restarts preview if it was stopped.
     */
    @Override
    public void onPreviewUIReady() {
        if (FeatureFlags.HAS_SURFACE_TEXTURE) {
            Log2.info(TAG, "[onPreviewUIReady] invoke -> startPreview()");
            startPreview();
        } else {
            if (cameraProxy == null) {
                Log2.error(TAG, "[onPreviewUIReady] mCameraDevice = " + cameraProxy);
                return;
            }
            Log2.info(TAG, "[onPreviewUIReady] invoke -> setPreviewDisplay()");
            // The synchronous call ensures the holder is attached before setupPreview asks the
            // proxy to start.
            cameraProxy.setPreviewDisplaySync(previewUi.getSurfaceHolder());
            if (cameraState == STATE_PREVIEW_STOPPED) {
                Log2.info(TAG, "[onPreviewUIReady] invoke -> setupPreview()");
                setupPreview();
            }
        }
    }

    /**
     * Detaches the texture before stopping preview, so the camera stops drawing into a surface the
     * UI has destroyed.
     */
    @Override
    public void onPreviewUIDestroyed() {
        if (cameraProxy == null) {
            return;
        }
        if (FeatureFlags.HAS_SURFACE_TEXTURE) {
            cameraProxy.setPreviewTexture(null);
        }
        stopPreview();
    }

    /** 保存队列已满时禁用快门，防止用户连续点击拍摄 */
    @Override
    public void onQueueStatus(boolean full) {
        // capture and captureWithCallBack also refuse to run while the save queue is full.
        previewUi.enableShutter(!full);
    }

    /**
     * focusManager is null until the first prepareCamera, so early layout callbacks are dropped.
     */
    @Override
    public void onPreviewRectChanged(Rect previewRect) {
        Log2.info(TAG, "[onPreviewRectChanged] previewRect = " + previewRect);
        if (focusManager != null) {
            focusManager.setPreviewRect(previewRect);
        }
    }

    @Override
    public void onPreviewSizeChanged(int newWidth, int newHeight) {
        Log2.info(TAG, "[onPreviewSizeChanged] width = " + newWidth + ", height = " + newHeight);
        if (focusManager != null) {
            focusManager.setPreviewSize(newWidth, newHeight);
        }
    }

    /** 监听 setting 中的值改变 */
    @Override
    public void onSharedPreferenceChanged() {
        // Changes during pause are skipped; the next resume applies all parameters anyway.
        if (paused) {
            return;
        }
        // Parameter group 4 is requested through requestApplyParameters, so it waits while the
        // camera is busy.
        locationSource.recordLocation(false);
        // 更新 preference 相关参数
        requestApplyParameters(4);
    }

    /**
     * Always lets the activity handle the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    /** 拍摄成功 */
    @Override
    public void onCaptureDone() {
        // Final step of an image-capture intent: hand the kept JPEG to a cropper, write it to the
        // caller's output uri, or return a bitmap in the result. Each path finishes the activity,
        // except when paused.
        Log2.verbose(TAG, "[onCaptureDone] + BEGIN");

        if (paused) {
            return;
        }


        // Uses the JPEG kept by the JPEG callback.
        byte[] data = jpegData;
        FileOutputStream tempStream = null;
        // With a crop type the JPEG goes to a private temp file and a crop activity takes over the
        // result.
        if (cropType != null) {
            Log2.info(TAG, "[onCaptureDone] Save the image to a temp file and invoke the cropper");
            Uri tempUri;
            try {
                // The old temp file is deleted first; openFileOutput with mode 0 is
                // Context.MODE_PRIVATE.
                File path = activity.getFileStreamPath("crop-temp");
                path.delete();
                tempStream = activity.openFileOutput("crop-temp", 0);
                tempStream.write(data);
                tempStream.close();
                tempUri = Uri.fromFile(path);
            } catch (FileNotFoundException e) {
                // Any write failure cancels the request and closes the activity.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            } catch (IOException e) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            } finally {
                // closeSilently covers the case where write throws before the stream is closed.
                CameraUtil.closeSilently(tempStream);
            }
            Bundle newExtras = new Bundle();
            // Only the literal "circle" adds the circle-crop extra; other crop values crop
            // normally.
            if (cropType.equals("circle")) {
                newExtras.putString("circleCrop", "true");
            }
            // With a caller uri the cropper writes there; without one it returns the data in the
            // result.
            if (outputUri != null) {
                newExtras.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
            } else {
                newExtras.putBoolean("return-data", true);
            }
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setData(tempUri);
            cropIntent.putExtras(newExtras);
            // The cropper's result goes straight to the original caller, which is why this
            // activity finishes right after starting it.
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            try {
                activity.startActivity(cropIntent);
            } catch (RuntimeException e) {
                // No cropper, or the file uri may not leave the app: the request is cancelled.
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        } else {
            Log2.info(TAG, "[onCaptureDone] return to SaveUri or scaled down version to extras");
            // Caller gave an output uri: write the JPEG there and set OK or CANCELED from the
            // write's outcome.
            if (outputUri != null) {
                // Front-camera data is rotated by the adjusted orientation unless the adapter flag
                // skips it.
                if (frontFacing && !AdaptManager.getInstance().skipFrontRotation) {
                    data = CameraUtil.rotateJpeg(data, adjustedOrientation);
                }

                // The JPEG is written only outside the app's own data. A path inside its data
                // directory, a content uri of its own provider, or a failed write gives
                // RESULT_CANCELED.
                if (writeToOutputUri(data)) {
                    // 如调整值不等于原本的图像 exif 信息，则重新设置 exif 值
                    if (adjustedOrientation != exifOrientation) {
                        // Runs only when correction changed the orientation; the EXIF tag in the
                        // written file is replaced using the uri's path.
                        try {
                            ExifInterface exifInterface = new ExifInterface(outputUri.getPath());
                            String orientation;
                            // Degrees map to EXIF orientation constants; anything other than 0,
                            // 90, 180 or 270 becomes normal.
                            switch (adjustedOrientation) {
                                case 0:
                                    orientation = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
                                    break;
                                case 90:
                                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
                                    break;
                                case 180:
                                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
                                    break;
                                case 270:
                                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
                                    break;
                                default:
                                    orientation = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
                            }
                            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                            exifInterface.saveAttributes();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A failure while rewriting EXIF is printed, and the result is still OK since
                    // the JPEG was already written.
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
            } else {
                // No output uri: orientation is taken again from the data's own EXIF rather than
                // from adjustedOrientation.
                com.zaltevio.camerasdk.exif.ExifInterface exif = ExifUtil.getExif(data);
                int orientation = ExifUtil.getOrientation(exif);
                int rotation = AdaptDecider.adjustOrientation(frontFacing, orientation, naturalOrientation);

                // The decoded bitmap is rotated and returned in an intent under the "data" extra.
                Bitmap bitmap = CameraUtil.rotateBitmap(CameraUtil.makeBitmap(data, 51200), rotation);
                activity.setResult(Activity.RESULT_OK,
                        new Intent("inline-data").putExtra("data", bitmap));
            }
            activity.finish();
        }

        Log2.verbose(TAG, "[onCaptureDone] + END");
    }

    /** 写入输出地址：content uri 通过 ContentResolver 写入，其余按文件路径写入 */
    private boolean writeToOutputUri(byte[] data) {
        // Any scheme other than content, a file uri included, is written as a path; the path must
        // resolve outside this app's data directory and the write must succeed.
        if (!ContentResolver.SCHEME_CONTENT.equals(outputUri.getScheme())) {
            return isOutsideAppDataDir(outputUri.getPath())
                    && StorageUtil.writeFile(outputUri.getPath(), data, null);
        }
        // Looks up which package owns the uri's authority.
        ProviderInfo info = activity.getPackageManager()
                .resolveContentProvider(outputUri.getAuthority(), 0);
        // A provider owned by this package is refused; an unknown authority (null info) is still
        // tried through the resolver.
        if (info != null && packageName.equals(info.packageName)) {
            return false;
        }
        try {
            OutputStream out = contentResolver.openOutputStream(outputUri);
            // openOutputStream may give null; that counts as a failed write.
            if (out == null) {
                return false;
            }
            try {
                // The stream is closed in finally, so it is closed even if write throws.
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            // FileNotFoundException from openOutputStream is an IOException and ends up here too.
            return false;
        }
    }

    /** 判断输出路径是否位于本应用私有数据目录之外 */
    private boolean isOutsideAppDataDir(String path) {
        // A null path, such as a uri with no path, counts as inside and is refused.
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." parts and symbolic links before comparing.
            String target = new File(path).getCanonicalPath();
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            // The separator stops a sibling directory from matching. Example: data dir /d/app;
            // /d/app2/x does not start with "/d/app/" and is outside, while /d/app/../app/f
            // resolves to /d/app/f and is inside.
            return !target.equals(dataDir) && !target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside.
            return false;
        }
    }

    /**
     * Null only before init has created the UI.
     */
    public Point getPreviewSize() {
        if (previewUi != null) {
            return previewUi.getPreviewSize();
        }
        return null;
    }

    /**
     * Cancels the request with an empty result intent.
     */
    @Override
    public void onCaptureCancelled() {
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }

    /**
     * Hides the review and restarts preview; jpegData stays until the next capture replaces it.
     */
    @Override
    public void onCaptureRetake() {
        if (paused) {
            return;
        }
        previewUi.hideCapturedImage();
        Log2.info(TAG, "[onCaptureRetake] invoke -> setupPreview()");
        setupPreview();
    }

    /**
     * Focus-area updates from the focus manager apply group 8 right away, without the idle check.
     */
    @Override
    public void setFocusParameters() {
        // 更新对焦区域参数
        applyParameters(8);
    }

    /**
     * Forwards continuous-focus movement to the focus manager; registered only while the focus
     * mode is continuous picture.
     */
    private final class AutoFocusMoveListener
            implements CameraManager.CameraAFMoveCallback {
        @Override
        public void onAutoFocusMoving(boolean moving, CameraManager.CameraProxy camera) {
            Log2.debug(TAG, "[onAutoFocusMoving] moving = "
                    + moving + ", mAutoFocusTime = " + autoFocusTime);
            focusManager.onAutoFocusMoving(moving);
        }
    }

    /**
     * Handles the end of a focus run started by autoFocus.
     */
    private final class AutoFocusListener
            implements CameraManager.CameraAFCallback {
        @Override
        public void onAutoFocus(
                boolean focused, CameraManager.CameraProxy camera) {
            if (paused) {
                Log2.error(TAG, "[onAutoFocus] is mPaused, do return");
                return;
            }

            // Time since autoFocus was called.
            autoFocusTime = System.currentTimeMillis() - autoFocusStartTime;
            Log2.debug(TAG, "[onAutoFocus] focused = "
                    + focused + ", mAutoFocusTime = " + autoFocusTime + "ms");

            // The state goes back to idle before the focus manager is told, so a capture it starts
            // from here passes the state checks.
            setCameraState(STATE_IDLE);
            focusManager.onAutoFocus(focused, previewUi.isShutterPressed());
        }
    }

    /**
     * Reads the output target from the intent. Image-capture intents also read the crop type; the
     * module-name intent reads only the output uri, and when both apply its value is the one kept.
     */
    private void readIntentExtras() {
        previewUi.initializeControlByIntent();
        if (imageCaptureIntent) {
            // 保存的地址获取
            Bundle myExtras = activity.getIntent().getExtras();
            if (myExtras != null) {
                // The output uri may stay null, which sends onCaptureDone down the inline-bitmap
                // path.
                outputUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
                cropType = myExtras.getString("crop");
            }
        }
        if (cosFunIntent) {
            Bundle myExtras = activity.getIntent().getExtras();
            if (myExtras != null) {
                outputUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
            }
        }
    }

    /** 读取相机能力：聚焦区域、测光区域、曝光锁定和白平衡锁定 */
    private void readCameraParameters() {
        // Reads capabilities from the open device; this needs cameraProxy non-null and frontFacing
        // already correct for this camera.
        cameraParametersSnapshot = cameraProxy.getParameters();
        // 前置摄像头不支持区域聚焦和测光
        focusAreasSupported = frontFacing ? false : CameraUtil.isFocusAreaSupported(cameraParametersSnapshot);
        // Area support is forced off while frontFacing is true.
        meteringAreasSupported = frontFacing ? false : CameraUtil.isMeteringAreaSupported(cameraParametersSnapshot);
        autoExposureLockSupported = CameraUtil.isAutoExposureLockSupported(cameraParametersSnapshot);
        autoWhiteBalanceLockSupported = CameraUtil.isAutoWhiteBalanceLockSupported(cameraParametersSnapshot);

        // 是否支持连续自动聚焦
        if (cameraParametersSnapshot != null && AdaptDecider.getSupportedFocusModes(cameraParametersSnapshot) != null) {
            // Changed only when a focus-mode list is available; otherwise the earlier value stays.
            continuousFocusSupported = AdaptDecider.getSupportedFocusModes(cameraParametersSnapshot).contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Parameter group 4. It sets AE/AWB locks and areas, matches preview and picture sizes to the
     * screen ratio, forces auto scene mode where supported, and sets JPEG quality, exposure, flash
     * and focus. It always returns false.
     */
    private boolean updatePreferenceParameters() {
        Log2.info(TAG, "[updateCameraParametersPreference] + BEGIN");

        // Locks and areas come from the focus manager's current state.
        updateAutoExposureLock();
        updateAutoWhiteBalanceLock();
        updateFocusAreas();
        updateMeteringAreas();

        // 获取屏幕宽高
        Point size = CameraUtil.getDefaultDisplaySize(activity, new Point());
        // Both sizes are matched to one target ratio built from the display size.
        Log2.info(TAG, "screen size = " + size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // The long side over the short side does not depend on rotation. Example: 1080x2340 gives
        // 2340/1080, about 2.17.
        int targetHeight = Math.min(screenWidth, screenHeight);
        int targetWidght = Math.max(screenWidth, screenHeight);
        float defaultRatio = (float) targetWidght / targetHeight;

        // 设置预览默认比例
        float targetRatio = activity.getIntent().getFloatExtra("target-preview-ratio", defaultRatio);
        // A float "target-preview-ratio" extra in the intent replaces the screen ratio.
        Log2.debug(TAG, "targetHeight = " + targetHeight + ", targetWidght = " + targetWidght + ", targetRatio = " + targetRatio);

        Log2.info(TAG, "===== Match Preview Size (BEGIN) ===== ");
        // Preview size is chosen from what the device lists.
        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
        // 预览尺寸的宽、高
        Camera.Size optimalPreviewSize = CameraUtil.getOptimalPreviewSize(activity, previewSizes, targetRatio);

        // The chosen size is used without a null check.
        Log2.debug(TAG, "optimalPreviewSize width = " + optimalPreviewSize.width + ", height = " + optimalPreviewSize.height);
        Camera.Size original = cameraParameters.getPreviewSize();
        Log2.debug(TAG, "originPreviewSize width = " + original.width + ", height = " + original.height);
        // 判断两个值是否相同，如果不同则重新设置
        boolean sameProportion = original.equals(optimalPreviewSize);
        // A new preview size needs preview restarted. On the handler's own looper with a surface
        // texture this goes through setupPreview, whose full reapply finds the size already set
        // and does not change it again; otherwise the parameters are pushed directly. Either way
        // they are read back afterwards.
        if (!sameProportion) {
            Log2.info(TAG, "original != optimalSize, setPreviewSize");
            cameraParameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            if (FeatureFlags.HAS_SURFACE_TEXTURE && mainHandler.getLooper() == Looper.myLooper()) {
                Log2.info(TAG, "invoke -> setupPreview()");
                setupPreview();
            } else {
                cameraProxy.setParameters(cameraParameters);
            }
            cameraParameters = cameraProxy.getParameters();
        }

        // 将预览比例设置到预览界面
        if (optimalPreviewSize.width != 0 && optimalPreviewSize.height !=0) {
            float previewRatio = (float) optimalPreviewSize.width / (float) optimalPreviewSize.height;
            Log2.debug(TAG, "previewSize Width = " + optimalPreviewSize.width + ", height = " +
                    optimalPreviewSize.height + ", previewRatio = " + previewRatio);
            // The view's aspect ratio follows the preview size; a zero dimension skips this so
            // nothing divides by zero.
            previewUi.setAspectRatio(previewRatio);
        }

        Log2.info(TAG, "===== Match Preview Size (END) ===== ");

        Log2.info(TAG, "===== Match Picture Size (BEGIN) ===== ");
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
        // Picture size is matched to the same target ratio as the preview.
        Camera.Size optimalPictureSize = CameraUtil.getOptimalPictureSize(activity, pictureSizes, targetRatio);

        Log2.debug(TAG, "optimalPictureSize width = " + optimalPictureSize.width + ", height = " + optimalPictureSize.height);
        original = cameraParameters.getPictureSize();
        Log2.debug(TAG, "originPictureSize width = " + original.width + ", height = " + original.height);
        // 判断两个值是否相同，如果不同则重新设置
        sameProportion = optimalPictureSize.equals(original);
        // The picture size is only set locally here; the final push in applyParameters sends it.
        if (!sameProportion) {
            Log2.info(TAG, "original != optimalSize, setPictureSize");
            cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
        }
        // Logged as the resulting ratio.
        original = cameraParameters.getPictureSize();
        double picRatio = original.width / (double) original.height;
        Log2.debug(TAG, "picture size width = " + original.width + ", height = " + original.height + ", picRatio = " + picRatio);

        Log2.info(TAG, "===== Match Picture Size (END) ===== ");

        int onValueId = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_setting_on_value");
        activity.getString(onValueId);

        // Auto scene mode is set and pushed at once when supported, so later flash and focus
        // settings apply under it.
        sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
        if (CameraUtil.isSupported(Camera.Parameters.SCENE_MODE_AUTO, cameraParameters.getSupportedSceneModes())) {
            if (!cameraParameters.getSceneMode().equals(sceneMode)) {
                cameraParameters.setSceneMode(sceneMode);
                cameraProxy.setParameters(cameraParameters);
                // 重新读取参数
                cameraParameters = cameraProxy.getParameters();
            }
        } else {
            // Without auto support the device's current scene is kept; null counts as auto.
            sceneMode = cameraParameters.getSceneMode();
            if (sceneMode == null) {
                sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
            }
        }

        // 设置 JPEG 质量
        int jpegQuality = CameraProfile.getJpegEncodingQualityParameter(cameraId, CameraProfile.QUALITY_HIGH);
        // JPEG quality comes from the platform's high-quality profile for this camera id.
        cameraParameters.setJpegQuality(jpegQuality);

        // Set exposure compensation
        int value = CameraSettings.readExposure(choices);
        int max = cameraParameters.getMaxExposureCompensation();
        int min = cameraParameters.getMinExposureCompensation();
        // Out-of-range values are logged and the current compensation stays. Example: range -3..3
        // and value 5 leaves it as it was.
        if (value >= min && value <= max) {
            cameraParameters.setExposureCompensation(value);
        } else {
            Log2.warn(TAG, "invalid exposure range: " + value);
        }

        // Flash and preference focus mode apply only in auto scene mode; otherwise the focus
        // manager follows the device's focus mode.
        if (Camera.Parameters.SCENE_MODE_AUTO.equals(sceneMode)) {
            // Set flash mode.
            int defaultId = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_pref_camera_flashmode_default");
            String flashModeDefault = activity.getString(defaultId);
            // Flash mode is stored per camera in the local preferences.
            String flashMode = choices.getLocal()
                    .getString("pref_camera_flashmode_key", flashModeDefault);

            // 判断能否设置成闪光灯参数，否则什么也不设置
            if (CameraUtil.isFlashModeSupported(flashMode, AdaptDecider.getSupportedFlashModes(CameraRegistry.getInstance().isFlashAdapted(), cameraParameters))) {
                // An unsupported stored flash mode leaves the device's flash mode unchanged.
                cameraParameters.setFlashMode(flashMode);
            } else if (AdaptDecider.getFlashModes(CameraRegistry.getInstance().isFlashAdapted(), cameraParameters) == null) {
                defaultId = ResourceLookup.getIdentifier(packageName, "string", "yitu_camera_pref_camera_flashmode_no_flash");
                flashModeDefault = activity.getString(defaultId);
            }

            // Set focus mode.
            focusManager.overrideFocusMode((String) null);
            // overrideFocusMode(null) above makes the focus manager pick its own mode, which is
            // then written here.
            cameraParameters.setFocusMode(focusManager.getFocusMode());


        } else {
            focusManager.overrideFocusMode(cameraParameters.getFocusMode());
        }

        // The move callback is set or cleared to match the final focus mode.
        if (continuousFocusSupported && FeatureFlags.HAS_AUTO_FOCUS_MOVE_CALLBACK) {
            updateAutoFocusMoveCallback();
        }
        Log2.info(TAG, "[updateCameraParametersPreference] + END");
        return false;
    }

    /**
     * Written only when supported; the areas come from the focus manager's tap state.
     */
    private void updateFocusAreas() {
        if (focusAreasSupported) {
            cameraParameters.setFocusAreas(focusManager.getFocusAreas());
        }
    }

    private void updateMeteringAreas() {
        if (meteringAreasSupported) {
            cameraParameters.setMeteringAreas(focusManager.getMeteringAreas());
        }
    }

    /**
     * Registered only in continuous-picture mode, otherwise cleared, so move events arrive only
     * when the camera focuses by itself.
     */
    private void updateAutoFocusMoveCallback() {
        if (cameraParameters.getFocusMode().equals(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraProxy.setAutoFocusMoveCallback(mainHandler,
                    (CameraManager.CameraAFMoveCallback)
                            autoFocusMoveCallback);
        } else {
            cameraProxy.setAutoFocusMoveCallback(null, null);
        }
    }

    /**
     * Parameter group 1: widest preview fps range and recording hints.
     */
    private void updateInitialParameters() {
        Log2.info(TAG, "[updateCameraParametersInitialize] + BEGIN");

        int[] range = CameraUtil.getMaxPreviewFpsRange(cameraParameters);
        // The first two values of the range are used as minimum and maximum.
        if (range != null && range.length > 0) {
            cameraParameters.setPreviewFpsRange(
                    range[0], range[1]);
        }

        // [1] 设置录制状态不开启、[2] 设置相机防抖不开启。
        cameraParameters.set("recording-hint", "false");
        // Raw string keys; stabilization is switched off only when the device reports support for
        // it.
        if ("true".equals(
                cameraParameters.get("video-stabilization-supported"))) {
            cameraParameters.set("video-stabilization", "false");
        }

        Log2.info(TAG, "[updateCameraParametersInitialize] + END");
    }

    /**
     * Parameter group 2: writes zoomValue when zoom is supported.
     */
    private void updateZoomParameters() {
        Log2.info(TAG, "[updateCameraParametersZoom] + BEGIN");
        if (cameraParameters.isZoomSupported()) {
            int zoom = zoomValue;
            cameraParameters.setZoom(zoom);
        }
        Log2.info(TAG, "[updateCameraParametersZoom] + END");
    }

    /**
     * Parameter group 8: areas, scene mode and focus mode only, with no size or lock changes. It
     * always returns false.
     */
    private boolean updateFocusParameters() {
        Log2.info(TAG, "[updateCameraParametersFocus] + BEGIN");
        updateFocusAreas();
        updateMeteringAreas();

        // Same scene-mode rule as the preference update, so a focus update alone never leaves a
        // non-auto scene with a preference focus mode.
        sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
        if (CameraUtil.isSupported(Camera.Parameters.SCENE_MODE_AUTO, cameraParameters.getSupportedSceneModes())) {
            if (!cameraParameters.getSceneMode().equals(sceneMode)) {
                cameraParameters.setSceneMode(sceneMode);
                cameraProxy.setParameters(cameraParameters);
                // 重新读取参数
                cameraParameters = cameraProxy.getParameters();
            }
        } else {
            sceneMode = cameraParameters.getSceneMode();
            if (sceneMode == null) {
                sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
            }
        }

        if (Camera.Parameters.SCENE_MODE_AUTO.equals(sceneMode)) {
            focusManager.overrideFocusMode((String) null);
            cameraParameters.setFocusMode(focusManager.getFocusMode());
        } else {
            focusManager.overrideFocusMode(cameraParameters.getFocusMode());
        }

        // Keeps the move callback in line with a focus mode that may have just changed.
        if (continuousFocusSupported && FeatureFlags.HAS_AUTO_FOCUS_MOVE_CALLBACK) {
            updateAutoFocusMoveCallback();
        }
        Log2.info(TAG, "[updateCameraParametersFocus] + END");
        return false;
    }

    /**
     * Both locks read the same focus-manager value, so AE and AWB lock and unlock together.
     */
    private void updateAutoExposureLock() {
        if (autoExposureLockSupported) {
            cameraParameters.setAutoExposureLock(focusManager.getAeAwbLock());
        }
    }

    private void updateAutoWhiteBalanceLock() {
        if (autoWhiteBalanceLockSupported) {
            cameraParameters.setAutoWhiteBalanceLock(focusManager.getAeAwbLock());
        }
    }

    /**
     * 重置点击聚焦并开启预览
     */
    private void setupPreview() {
        // Clears any tapped focus area before restarting, so the new preview uses default focus.
        Log2.info(TAG, "[setupPreview] invoke -> mFocusManager.resetTouchFocus()");
        focusManager.resetTouchFocus();

        Log2.info(TAG, "[setupPreview] invoke -> startPreview()");
        startPreview();
    }

    /** 开启预览 */
    private void startPreview() {
        // Starts preview with the full parameter set. It stops a running preview first, attaches
        // whichever surface the flags pick, and posts a queued capture when snapshotOnIdle is set.
        Log2.verbose(TAG, "[startPreview] + BEGIN");

        // Returns quietly when paused or without a camera; later surface or resume callbacks call
        // it again.
        if (paused || cameraProxy == null) {
            Log2.error(TAG, "[startPreview] mPaused || mCameraDevice == null");
            return;
        }
        // prepareCamera sets this only after the first full apply, so an early surface callback
        // cannot start the camera with default parameters.
        if (!parametersReady) {
            Log2.error(TAG, "[startPreview] parameters for preview is not ready.");
            return;
        }
        cameraProxy.setErrorCallback(errorCallback);

        // Parameters are changed only with preview stopped, so a running preview is stopped first.
        if (cameraState != STATE_PREVIEW_STOPPED) {
            // 在设置相机 parameters 之前需要停止预览
            Log2.info(TAG, "[startPreview] invoke stopPreview");
            stopPreview();
        }

        // Display orientation is pushed on every start, covering rotation changes made while
        // stopped.
        updateDisplayOrientation();

        // Skipped when a shot is queued, leaving focus and the AE/AWB lock as they are for that
        // capture.
        if (!snapshotOnIdle) {
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusManager.getFocusMode())) {
                cameraProxy.cancelAutoFocus();
            }
            // The lock is released before the full apply, so the lock parameters written next are
            // unlocked.
            focusManager.setAeAwbLock(false);
        }

        // -1 has all bits set, so groups 1, 2, 4 and 8 are all applied.
        applyParameters(-1);

        if (!FeatureFlags.HAS_SURFACE_TEXTURE) {

            SurfaceHolder surfaceHolder = previewUi.getSurfaceHolder();
            // Without a surface the state stays stopped, so onPreviewUIReady can start preview
            // later.
            if (surfaceHolder == null) {
                Log2.error(TAG, "[startPreview] SurfaceHolder is not ready.");
                return;
            }
            Log2.info(TAG, "[startPreview] invoke setPreviewDisplay");
            cameraProxy.setPreviewDisplay(surfaceHolder);
        }
        else {

            SurfaceTexture surfaceTexture = previewUi.getSurfaceTexture();
            // Same for a missing texture; the texture path later calls startPreview from
            // onPreviewUIReady.
            if (surfaceTexture == null) {
                Log2.warn(TAG, "[startPreview] surfaceTexture is not ready.");
                return;
            }
            Log2.info(TAG, "[startPreview] invoke setPreviewTexture");
            cameraProxy.setPreviewTexture(surfaceTexture);
        }


        cameraProxy.startPreview();

        // The focus manager is told before the state goes to idle.
        focusManager.onPreviewStarted();

        onPreviewStarted();

        if (snapshotOnIdle) {
            // Posted instead of called, so capture runs after this start has finished and the
            // state is idle.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    capture();
                }
            });
        }

        Log2.verbose(TAG, "[startPreview] + END");
    }

    /**
     * Moves to idle, which turns gestures back on.
     */
    private void onPreviewStarted() {
        setCameraState(STATE_IDLE);
        startFaceDetection();
    }

    /** 在主线程空闲时更新方向 */
    private void queueIdleInit() {
        // Returning false removes the idle handler after one run. The orientation field starts at
        // 0, so if no sensor reading has come yet the rounding uses 0.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        updateOrientation(orientation);
                        return false;
                    }
                }
        );
    }

    /**
     * An unknown orientation keeps the last value, so pointing at the floor or sky does not reset
     * it.
     */
    private void updateOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        naturalOrientation = CameraUtil.roundOrientation(degrees, naturalOrientation);
    }

    /**
     * Works out display orientation from the current rotation and camera id and gives the same
     * value to the UI, the focus manager and the device.
     */
    private void updateDisplayOrientation() {
        displayRotation = CameraUtil.getDisplayRotation(activity);
        int orientation = CameraUtil.getDisplayOrientation(displayRotation, cameraId);
        displayOrientation = orientation;
        cameraDisplayOrientation = orientation;
        previewUi.setDisplayOrientation(orientation);
        Log2.info(TAG, "mOrientation = " + naturalOrientation);
        Log2.info(TAG, "mDisplayRotation = " + displayRotation);
        Log2.info(TAG, "mDisplayOrientation = " + displayOrientation);
        Log2.info(TAG, "mCameraDisplayOrientation = " + cameraDisplayOrientation);

        if (focusManager != null) {
            focusManager.setDisplayOrientation(displayOrientation);
        }
        if (cameraProxy != null) {
            cameraProxy.setDisplayOrientation(cameraDisplayOrientation);
        }
    }

    /** 在开启后 5 秒内每秒检查一次屏幕旋转 */
    private void checkDisplayRotation() {

        // Pushes orientation again only when the rotation has changed.
        int displayRotation = CameraUtil.getDisplayRotation(activity);
        if (displayRotation != this.displayRotation) {
            Log2.info(TAG, "invoke setDisplayOrientation()");
            updateDisplayOrientation();
        }
        // Polls once a second from the base time set in prepareCamera; calls at about 0 to 4 s
        // reschedule, so around six checks run in total.
        if (SystemClock.uptimeMillis() - lastOrientationCheckTime < 5000) {
            Log2.info(TAG, "invoke send MSG_CHECK_DISPLAY_ROTATION delay 1000");
            mainHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    /**
     * @param updateSet 需要更新的参数集合
     * 相机空闲时直接设置，否则 1 秒后再试
     */
    private void requestApplyParameters(int updateSet) {
        // New bits are merged with earlier ones, so nothing waiting is lost.
        pendingUpdateSet = pendingUpdateSet | updateSet;
        // Without a camera every pending bit is dropped; the next open applies everything anyway.
        if (cameraProxy == null) {
            pendingUpdateSet = 0;
            return;
        }

        // Idle means the parameters can be pushed now; otherwise one retry is queued.
        if (isCameraIdle()) {
            applyParameters(pendingUpdateSet);
            pendingUpdateSet = 0;
        } else {
            // Only one retry is ever queued; message 9 calls back with 0, which keeps the merged
            // bits. Example: 4 while focusing, then 8, give pending 12, applied together once
            // idle.
            if (!mainHandler.hasMessages(9)) {
                mainHandler.sendEmptyMessageDelayed(9,
                        1000);
            }
        }
    }

    /**
     * Runs the chosen groups in the order 1, 2, 4, 8 and pushes once at the end. cameraProxy must
     * be non-null, since it is not checked here.
     */
    private void applyParameters(int updateSet) {
        Log2.verbose(TAG, "[setCameraParameters] + BEGIN, updateSet = " + updateSet);

        // 1: 初始化参数
        if ((updateSet & 1) != 0) {
            // Bit 1.
            updateInitialParameters();
        }

        // 2: 缩放
        if ((updateSet & 2) != 0) {
            updateZoomParameters();
        }

        // 4: preference 相关参数
        if ((updateSet & 4) != 0) {
            updatePreferenceParameters();
        }

        // 8: 对焦区域
        if ((updateSet & 8) != 0) {
            updateFocusParameters();
        }

        // A single push carries every change from the groups above; with updateSet 0 this pushes
        // the working set as it is.
        cameraProxy.setParameters(cameraParameters);
        Log2.verbose(TAG, "[setCameraParameters] + END");
    }

    /**
     * Clears paused before the resume tasks, which refuse to run while it is set.
     */
    public void onResume() {
        Log2.info(TAG, "[onResume] + BEGIN");
        paused = false;

        previewUi.onResume();

        // Lock-screen launches wait 50 ms before opening the camera; onPause drops the runnable if
        // it comes first.
        if (secureCamera) {
            Log2.debug(TAG, "On resume, from lock screen.");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnResumeTasks();
                }
            }, 50);
        } else {
            runOnResumeTasks();
        }
        // Orientation tracking is switched on even if opening the camera failed.
        orientationListener.enable();

        Log2.info(TAG, "[onResume] from init to now, time cost = " + (System.currentTimeMillis() - initTime));
        Log2.info(TAG, "[onResume] + END");
    }

    /**
     * Teardown order: stop focus and preview, drop queued work, close the camera, then release the
     * screen, UI and listeners.
     */
    public void onPause() {
        Log2.info(TAG, "[onPause] + BEGIN");
        paused = true;

        previewUi.onPause();

        // 取消聚焦
        if (cameraProxy != null && cameraState != STATE_PREVIEW_STOPPED) {
            // Focus is cancelled only while preview might still be running.
            cameraProxy.cancelAutoFocus();
        }

        // Preview stops before the camera is released.
        stopPreview();

        // A JPEG callback that arrives later returns at its paused check before it would pop from
        // this queue.
        namingQueue = null;

        if (locationSource != null) {
            locationSource.recordLocation(false);
        }

        // Drops a JPEG kept for review, so a review does not survive a pause.
        jpegData = null;

        // Removes every pending message and runnable, including the parameter retry, the screen
        // timeout, the rotation polls and a delayed resume.
        mainHandler.removeCallbacksAndMessages(null);

        // Closing sets the state to stopped and releases the device.
        closeCamera();

        releaseScreenOn();

        previewUi.onCameraClosed();

        // 重置下一个相机
        pendingCameraId = -1;

        // Focus state is reset so the next resume starts clean.
        if (focusManager != null) {
            focusManager.reset();
        }

        // The service stays bound until onStop; only its listener is removed here.
        if (mediaSaveService != null) {
            mediaSaveService.setListener(null);
        }

        // Orientation tracking stops with the camera.
        previewUi.onPauseFinished();

        // 取消屏幕旋转检测
        orientationListener.disable();

        Log2.info(TAG, "[onPause] + END");
    }

    /**
     * 将曝光补偿重置为 0
     */
    private void resetExposure() {
        // Only writes when the stored value is not already "0", so no needless write happens.
        SharedPreferences preference =
                Choices.getPrefByKey("pref_camera_exposure_key");
        if (!"0".equals(preference.getString("pref_camera_exposure_key", "0"))) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("pref_camera_exposure_key", "0");
            editor.apply();
        }
    }

    /**
     * 关闭相机并释放回调
     */
    private void closeCamera() {
        // Removes callbacks from the proxy before releasing it, so no callback reaches this object
        // after release.
        Log2.verbose(TAG, "[closeCamera] + BEGIN");
        if (cameraProxy != null) {
            // 释放资源
            cameraProxy.setZoomChangeListener(null);
            if(FeatureFlags.HAS_FACE_DETECTION) {
                cameraProxy.setFaceDetectionCallback(null, null);
            }
            cameraProxy.setErrorCallback(null);

            Log2.info(TAG, "do setPreviewDataCallback(null)");
            cameraProxy.setPreviewDataCallback(null, null, null);

            // Secure sessions use the registry's strong release; others use the normal release.
            if (secureCamera) {
                CameraRegistry.getInstance().strongRelease();
            } else {
                CameraRegistry.getInstance().release();
            }
            previewCallbackSet = false;
            cameraProxy = null;
            // The state changes only when a camera was open; focusManager always exists then,
            // since prepareCamera created it.
            setCameraState(STATE_PREVIEW_STOPPED);
            focusManager.onCameraReleased();
        }
        Log2.verbose(TAG, "[closeCamera] + END");
    }

    /**
     * Each interaction restarts the two-minute screen-on timer unless the activity is finishing.
     */
    public void onUserInteraction() {
        if (!activity.isFinishing()) {
            keepScreenOn();
        }
    }

    /**
     * Touch events are never consumed here.
     */
    public boolean dispatchTouchEvent(MotionEvent m) {
        return false;
    }

    /**
     * Maps hardware keys to shutter actions once first initialization is done. Repeats are ignored
     * so a held key fires once.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The camera key clicks on press and is always consumed.
            case KeyEvent.KEYCODE_CAMERA:
                if (firstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonClick();
                }
                return true;
            // Volume and focus keys half-press on key-down; volume keys are left to the system
            // before initialization so volume still works.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_FOCUS:
                if (firstTimeInitialized) {
                    if (event.getRepeatCount() == 0) {
                        onShutterButtonFocus(true);
                    }
                    return true;
                }
                return false;
            // The centre button half-presses and presses the on-screen shutter.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (firstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonFocus(true);
                    previewUi.pressShutterButton();
                }
                return true;
        }

        return false;
    }

    /**
     * Volume release completes the click, so a volume key works as focus on press and shoot on
     * release; the focus key release ends focusing.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (firstTimeInitialized) {
                    onShutterButtonClick();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_FOCUS:
                if (firstTimeInitialized) {
                    onShutterButtonFocus(false);
                }
                return true;
        }

        return false;
    }

    /**
     * Pushes orientation only when the rotation has actually changed.
     */
    @Override
    public void updateCameraOrientation() {
        if (displayRotation != CameraUtil.getDisplayRotation(activity)) {
            updateDisplayOrientation();
        }
    }

    /**
     * Any configuration change pushes orientation again without comparing.
     */
    public void onConfigurationChanged(Configuration configuration) {
        updateDisplayOrientation();
    }

    /**
     * 销毁该类，将 context 赋值 null
     */
    public void onDestory() {
        // Runs last; every method that uses activity or context fails after this.
        Log2.info(TAG, "[onDestory] + BEGIN");
        Log2.info(TAG, "[onDestory] + END");
        activity = null;
        context = null;
    }

    /** 绑定保存照片的服务 */
    public void onStart() {
        // Binding starts here and connects later through serviceConnection.
        Log2.info(TAG, "[onStart] + BEGIN");
        bindMediaSaveService();
        Log2.info(TAG, "[onStart] + END");
    }

    /** 释放媒体提供者并解绑服务 */
    public void onStop() {
        // Releases the media provider taken during initialization, then unbinds the save service.
        Log2.info(TAG, "[onStop] + BEGIN");
        if(mediaProviderClient != null) {
            mediaProviderClient.release();
            mediaProviderClient = null;
        }
        unbindMediaSaveService();
        Log2.info(TAG, "[onStop] + END");
    }

    /**
     * 保持屏幕常亮，2 分钟无操作后取消
     */
    private void keepScreenOn() {
        // Removing the old timeout first restarts the full two minutes at each call.
        if(mainHandler.hasMessages(8)) {
            mainHandler.removeMessages(8);
        }
        // 设置屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 2分钟无操作则取消常亮
        mainHandler.sendEmptyMessageDelayed(8, 120000);
    }

    /**
     * Clears the flag at once and cancels the pending timeout.
     */
    private void releaseScreenOn() {
        if(mainHandler.hasMessages(8)) {
            mainHandler.removeMessages(8);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps mediaSaveService in step with the binding; capture refuses to run while it is null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the local binder, so the service must run in this process.
            mediaSaveService = ((MediaSaveService.LocalBinder) service).getService();
            registerSaveListener(mediaSaveService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mediaSaveService = null;
        }
    };

    /**
     * True only after a successful bindService, so unbind never runs for a binding that failed.
     */
    private boolean serviceBound;

    /** 绑定媒体服务资源，可以保存文件到本地 */
    private void bindMediaSaveService() {
        // BIND_AUTO_CREATE starts the service if needed.
        Intent intent = new Intent(activity, MediaSaveService.class);
        serviceBound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindMediaSaveService() {
        // Unbinds only when bound and clears the flag afterwards.
        if (serviceBound) {
            activity.unbindService(serviceConnection);
            // Cleared after unbinding so a repeat call does not unbind again.
            serviceBound = false;
        }
    }

    /** 初始化完成后才注册保存监听 */
    private void registerSaveListener(MediaSaveService mediaSaveService) {
        // Before first initialization finishes the listener is set by initializeFirstTime instead.
        if(firstTimeInitialized) {
            mediaSaveService.setListener(this);
        }
    }

    /**
     * Finishes the activity with OK once an image has been saved for a capture request; a null
     * uri, meaning a failed save, leaves the activity open.
     */
    private MediaSaveService.OnMediaSavedListener saveListener = new MediaSaveService.OnMediaSavedListener() {
        @Override
        public void onMediaSaved(Uri uri) {
            if (uri != null) {
                // Secure image-capture sessions finish here as well as through the general
                // capture-intent check below.
                if (secureCamera && imageCaptureIntent) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                if (captureIntent) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }
    };

    /**
     * Acquired only if not already held; onStop releases it.
     */
    private void acquireMediaProvider() {
        if (mediaProviderClient == null) {
            mediaProviderClient = contentResolver.acquireContentProviderClient("media");
        }
    }

    /** 监听设备方向变化 */
    private final class OrientationListener
            extends OrientationEventListener {
        /**
         * Follows the device's sensor orientation and keeps the last known value.
         */
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are dropped so the last known orientation stays.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.

            PhotoModule.this.orientation = orientation;
            // Stores the raw value for queueIdleInit, then updates the rounded device orientation.
            updateOrientation(orientation);
        }
    }

    /**
     * Sets the state and turns gestures on only in idle. STATE_OPEN_FAILED is written directly
     * elsewhere and does not pass through here, so gestures are left as they were.
     */
    private void setCameraState(int state) {
        cameraState = state;
        switch (state) {
            case STATE_PREVIEW_STOPPED:
            case STATE_SNAPSHOT_IN_PROGRESS:
            case STATE_FOCUSING:
            case STATE_SWITCHING_CAMERA:
                previewUi.enableGestures(false);
                break;
            case STATE_IDLE:
                previewUi.enableGestures(true);
                break;
        }
    }

    private final class MainHandler extends Handler {

        /**
         * Shadows the outer TAG so handler logs carry this class's name.
         */
        private String TAG = MainHandler.class.getSimpleName();

        @Override
        public void handleMessage(Message msg) {
            // Message codes are ints shared with the send sites in this class: 1 restarts preview,
            // 7 polls rotation, 8 ends screen-on, 9 retries parameters.
            switch (msg.what) {

                // 打开相机失败
                case 3: {
                    Log2.info(TAG, "[handleMessage] MSG_ON_OPEN_CAMERA_FAILED");
                    // Blocks every later resume from trying to open the camera.
                    openCameraFailed = true;
                    Toast.makeText(activity, "OPEN_CAMERA_FAILED", Toast.LENGTH_LONG).show();
                    break;
                }

                // 打开相机完成
                case 4: {
                    Log2.info(TAG, "[handleMessage] MSG_ON_OPEN_CAMERA_DONE");
                    // onCameraOpened returns early when no camera is open, so a late message is
                    // harmless.
                    onCameraOpened();
                    break;
                }

                // 开始检查适配版本
                case 5001: {
                    Log2.info(TAG, "[handleMessage] MSG_CHECK_ADAPT_VERSION_START");
                    String appVersion = String.valueOf(CameraUtil.getAppVersionCode(context));
                    // The handler is passed in; the version check uses it.
                    AdaptManager.getInstance().checkAdaptVersion(mainHandler, context.getPackageName(),
                            "1006", appVersion);
                    break;
                }

                // 适配版本检查完成
                case 5002: {
                    Log2.info(TAG, "[handleMessage] MSG_CHECK_ADAPT_VERSION_FINISH");
                    // Same step as message 4, run after the version check.
                    onCameraOpened();
                    break;
                }

                // 相机被禁用
                case 5: {
                    Log2.info(TAG, "[handleMessage] MSG_CAMERA_DISABLED");
                    // Like open failure, this stops later resumes from opening the camera.
                    cameraDisabled = true;
                    Toast.makeText(activity, "CAMERA_DISABLED", Toast.LENGTH_LONG).show();
                    break;
                }

                // 检查屏幕旋转
                case 7: {
                    Log2.info(TAG, "[handleMessage] MSG_CHECK_DISPLAY_ROTATION");
                    // Reschedules itself until the five-second window ends.
                    checkDisplayRotation();
                    break;
                }

                // 开启预览
                case 1: {
                    Log2.info(TAG, "[handleMessage] MSG_SETUP_PREVIEW, invoke -> setupPreview()");
                    setupPreview();
                    break;
                }

                // 取消屏幕常亮
                case 8:{
                    // Fires 120 s after the last keepScreenOn.
                    Log2.info(TAG, "[handleMessage] MSG_CLEAR_SCREEN_DELAY");
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                }

                // 相机空闲时设置参数
                case 9: {
                    Log2.info(TAG, "[handleMessage] SET_CAMERA_PARAMETERS_WHEN_IDLE");
                    // Passes 0 so only bits already waiting are applied.
                    requestApplyParameters(0);
                    break;
                }
            }
        }
    }

    /**
     * Null before the first open, after closeCamera, and after a failed switch.
     */
    public CameraManager.CameraProxy getCameraProxy() {
        return cameraProxy;
    }

    /**
     * 打开相机并开启预览
     */
    private boolean prepareCamera() {
        // Opens the camera and gets it running: read parameters, build focus state, apply
        // everything, start preview, begin rotation polling. Returns false only when opening
        // fails.
        Log2.verbose(TAG, "[prepareCamera] + BEGIN");
        // Uses mainHandler and this object as the open error callback.
        cameraProxy = CameraUtil.openCamera(activity, cameraId, mainHandler, this);

        if (cameraProxy == null) {
            Log2.error(TAG, "[prepareCamera] Failed to open camera:" + cameraId);
            return false;
        }

        // The working parameters must be read before readCameraParameters and the full apply.
        cameraParameters = cameraProxy.getParameters();
        readCameraParameters();
        // The focus manager is created only once; later opens reuse it.
        if (focusManager == null) {
            createFocusManager();
        }
        // The full apply comes before parametersReady is set, so startPreview cannot run with
        // unapplied parameters.
        applyParameters(-1);

        // onCameraOpened runs from the queue once control returns to the looper, after preview has
        // been started below.
        mainHandler.sendEmptyMessage(4);
        parametersReady = true;
        Log2.info(TAG, "[prepareCamera] invoke -> startPreview()");
        startPreview();


        // Starts the five-second rotation poll from now.
        lastOrientationCheckTime = SystemClock.uptimeMillis();
        checkDisplayRotation();

        Log2.verbose(TAG, "[prepareCamera] + END");
        return true;
    }

    /**
     * Switches to pendingCameraId: saves the choice, closes the current camera, resets focus and
     * per-camera preferences, opens the new id, and restarts preview and controls with zoom reset.
     */
    private void switchCamera() {
        if (paused) {
            return;
        }

        Log2.debug(TAG, "[switchCamera] Start to switch camera. id=" + pendingCameraId);
        // pendingCameraId goes back to -1 at once so another click is accepted after this switch.
        cameraId = pendingCameraId;
        pendingCameraId = -1;

        // 保存下一次进入选定的摄像头
        writeCameraIdPref(cameraId);

        // Closing first releases the old device before the new one is opened.
        closeCamera();

        previewUi.collapseCameraControls();

        previewUi.prepareForCameraSwitch();

        // 重置 FocusManager
        if (focusManager != null) {
            focusManager.reset();
        }

        // Per-camera preferences follow the new id and are upgraded before they are read.
        choices.setLocalId(activity, cameraId);
        CameraSettings.upgradePreferences(choices.getLocal());

        cameraProxy = CameraUtil.openCamera(activity, cameraId, mainHandler, this);

        // On failure the camera stays closed and the method returns.
        if (cameraProxy == null) {
            Log2.error(TAG, "Failed to open camera:" + cameraId + ", aborting.");
            return;
        }

        cameraParameters = cameraProxy.getParameters();
        // frontFacing is updated before readCameraParameters, which uses it to turn off areas.
        frontFacing = CameraRegistry.getInstance().getCameraInfo()[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        readCameraParameters();

        // 重新设置 FocusManager 参数
        focusManager.setMirror(frontFacing);
        // The focus manager gets the new mirror and capabilities instead of being recreated.
        focusManager.setParameters(cameraParametersSnapshot);

        zoomValue = 0;
        // Restarting preview reapplies every group, including zoom 0 and sizes for the new camera.
        setupPreview();
        // Controls are rebuilt from the new camera's parameters.
        setupUi();

        mainHandler.sendEmptyMessage(11);
    }

    /**
     * 非拍照请求时隐藏相机界面控件
     */
    final void resetUiIfNotCapture() {
        // Image-capture intents keep their UI visible.
        if (!imageCaptureIntent) {
            previewUi.hideUi();
        }
    }

    @Override
    public void onCameraPickerClicked(int targetCameraId) {
        // Ignored while paused or while a switch is already set.
        if (paused || pendingCameraId != -1) {
            return;
        }
        pendingCameraId = targetCameraId;
        Log2.debug(TAG, "Start to switch camera. cameraId=" + targetCameraId);
        switchCamera();
    }

    /**
     * 再次进入时的初始化
     */
    private void initializeSecondTime() {
        // Repeat initialization on later resumes; the camera is already open and preview started
        // by then.
        Log2.verbose(TAG, "[initializeSecondTime] + BEGIN");

        locationSource.recordLocation(false);

        if (mediaSaveService != null) {
            // 绑定服务
            mediaSaveService.setListener(this);
        }
        // A new queue replaces the one set to null in onPause.
        namingQueue = new NamingQueue();

        // The UI is given the freshly opened camera's parameters.
        previewUi.initializeSecondTime(cameraParameters);

        acquireMediaProvider();

        Log2.verbose(TAG, "[initializeSecondTime] + END");
    }

    /**
     * 加载相机的设置项
     */
    private void initPreferences() {
        // Builds the preference model from the capability snapshot and camera infos.
        CameraSettings loader = new CameraSettings(activity, cameraParametersSnapshot, cameraId,
                CameraRegistry.getInstance().getCameraInfo());
        // The preference XML is found by name through ResourceLookup, so it must exist in the host
        // package.
        int res = ResourceLookup.getIdentifier(packageName, "xml", "yitu_camera_camera_preferences");
        Log2.info(TAG, "mPackageName: " + packageName + " id: " + res);
        preferences =
                loader.getPreferenceGroup(res);

        res = ResourceLookup.getIdentifier(packageName, "xml", "yitu_camera_camera_preferences");
        preferences = loader.getPreferenceGroup(res);
    }

    /**
     * Public. With a camera and running preview it removes the preview callback and stops; in
     * every case it marks the state stopped and tells the focus manager.
     */
    public void stopPreview() {
        Log2.verbose(TAG, "[stopPreview] + BEGIN");
        // Preview-data callbacks are removed before stopping, so none arrive after stop.
        if (cameraProxy != null && cameraState != STATE_PREVIEW_STOPPED) {
            Log2.info(TAG, "do setPreviewDataCallback(null)");
            cameraProxy.setPreviewDataCallback(null, null, null);

            Log2.info(TAG, "do stopPreview");
            cameraProxy.stopPreview();
        }
        // Runs even with no camera, so callers can use it to reset state.
        setCameraState(STATE_PREVIEW_STOPPED);
        if (focusManager != null) {
            focusManager.onPreviewStopped();
        }
        Log2.verbose(TAG, "[stopPreview] + END");
    }

    /** 相机空闲且存储空间大于 50MB */
    private boolean hasEnoughStorage() {
        // Uses a strict greater-than, so exactly 50,000,000 bytes is not enough, matching the
        // click check.
        return isCameraIdle() && StorageUtil.getAvailableSpace() > 50000000L;
    }

    /**
     * Idle also covers a finished focus in any state except switching. Example: FOCUSING with
     * focus completed counts as idle; SWITCHING_CAMERA never does.
     */
    public boolean isCameraIdle() {
        return cameraState == STATE_IDLE || cameraState == STATE_PREVIEW_STOPPED
                || (focusManager != null && focusManager.isFocusCompleted()
                && cameraState != STATE_SWITCHING_CAMERA);
    }

    /**
     * Called by the focus manager to start a focus run whose result comes through mainHandler.
     */
    @Override
    public void autoFocus() {
        autoFocusStartTime = System.currentTimeMillis();
        cameraProxy.autoFocus(mainHandler, autoFocusCallback);
        // The state changes after the request is sent.
        setCameraState(STATE_FOCUSING);
    }

    /**
     * Called by the focus manager to cancel focus; it reapplies group 4 right away without the
     * idle check.
     */
    @Override
    public void cancelAutoFocus() {
        cameraProxy.cancelAutoFocus();
        setCameraState(STATE_IDLE);
        applyParameters(4);
    }

    /**
     * Takes one picture with rotation and GPS set, disables the shutter until the JPEG callback,
     * and pushes a name for that callback. Returns false without a camera or save service, while
     * switching or shooting, or when the save queue is full.
     */
    @Override
    public boolean capture() {
        Log2.verbose(TAG, "[capture] + BEGIN");
        if (cameraProxy == null || cameraState == STATE_SWITCHING_CAMERA
                || cameraState == STATE_SNAPSHOT_IN_PROGRESS || mediaSaveService == null
                || mediaSaveService.isQueueFull()) {
            Log2.error(TAG, "mCameraDevice = " + cameraProxy);
            Log2.error(TAG, "mCameraState = " + cameraState);
            Log2.error(TAG, "mMediaSaveService = " + mediaSaveService);
            return false;
        }

        // Start time is the base for shutterLag and the name date.
        captureStartTime = System.currentTimeMillis();
        // 0 lets the JPEG callback detect that no post-view callback came.
        postViewTime = 0;
        jpegData = null;

        // 矫正旋转方向
        int orientation = naturalOrientation;
        Log2.info(TAG, "[capture] natural orientation = " + orientation);
        // Rotation comes from the camera id and the rounded device orientation, which is still -1
        // if no reading has arrived yet.
        captureRotation = CameraUtil.getJpegRotation(cameraId, orientation);
        Log2.info(TAG, "[capture] setRotation = " + captureRotation);

        // 设置相机参数
        cameraParameters.setRotation(captureRotation);

        // 设置地理位置
        Location loc = locationSource.getCurrentLocation();
        // The same location object goes to the JPEG callback below.
        CameraUtil.setGpsParameters(cameraParameters, loc);

        // Pushed before takePicture so the shot uses this rotation and GPS data.
        cameraProxy.setParameters(cameraParameters);

        // 保存图片完成之前禁用快门
        previewUi.enableShutter(false);

        // The callbacks arrive through mainHandler: shutter, raw, post-view, then JPEG.
        cameraProxy.takePicture(mainHandler, new ShutterCallback(true),
                rawCallback, postViewCallback, new JpegPictureCallback(loc));
        // Pushed after takePicture so each JPEG callback finds its entry, first in first out.
        namingQueue.push(captureStartTime);
        previewCallbackSet = false;
        // Blocks further shots until the JPEG callback restarts preview.
        setCameraState(STATE_SNAPSHOT_IN_PROGRESS);
        Log2.verbose(TAG, "[capture] + END");
        return true;
    }

    /**
     * Same as captureWithCallBack(true).
     */
    public boolean captureWithCallBack() {
        return captureWithCallBack(true);
    }

    /**
     * Capture that sends the JPEG only to the callback set through setShutterRawDataCallback. With
     * isRotation true it also sets rotation, GPS and display orientation 90 and disables the
     * shutter; false skips all of that.
     */
    public boolean captureWithCallBack(boolean isRotation) {
        Log2.verbose(TAG, "[captureWithCallBack] + BEGIN");
        // Same refusal rules as capture.
        if (cameraProxy == null || cameraState == STATE_SWITCHING_CAMERA
                || cameraState == STATE_SNAPSHOT_IN_PROGRESS || mediaSaveService == null
                || mediaSaveService.isQueueFull()) {
            Log2.error(TAG, "mCameraDevice = " + cameraProxy);
            Log2.error(TAG, "mCameraState = " + cameraState);
            Log2.error(TAG, "mMediaSaveService = " + mediaSaveService);
            return false;
        }

        captureStartTime = System.currentTimeMillis();
        postViewTime = 0;
        jpegData = null;

        // 矫正旋转方向
        if (isRotation) {
            int orientation = naturalOrientation;
            Log2.info(TAG, "[captureWithCallBack] natural orientation = " + orientation);
            captureRotation = CameraUtil.getJpegRotation(cameraId, orientation);
            Log2.info(TAG, "[captureWithCallBack] setRotation = " + captureRotation);
            // Stored for getLastRotation.
            lastRotation = captureRotation;

            // 设置相机参数
            cameraParameters.setRotation(lastRotation);
            cameraProxy.setParameters(cameraParameters);

            // 设置地理位置
            Location loc = locationSource.getCurrentLocation();
            CameraUtil.setGpsParameters(cameraParameters, loc);

            cameraProxy.setParameters(cameraParameters);

            // 保存图片完成之前禁用快门
            previewUi.enableShutter(false);
            // Display orientation is forced to 90 here, apart from updateDisplayOrientation.
            cameraProxy.setDisplayOrientation(90);
        }

        // No shutter, raw or post-view callbacks are passed, so the timing fields are not updated
        // by this path.
        cameraProxy.takePicture(mainHandler, null, null, null, shutterRawCallback);
        // A name is still pushed, though no JPEG callback in this class pops it on this path.
        namingQueue.push(captureStartTime);
        previewCallbackSet = false;
        setCameraState(STATE_SNAPSHOT_IN_PROGRESS);
        Log2.verbose(TAG, "[captureWithCallBack] + END");
        return true;
    }

    /**
     * Set by setShutterRawDataCallback and passed as the JPEG callback of captureWithCallBack.
     */
    private CameraManager.CameraPictureCallback shutterRawCallback;

    /**
     * Puts the state back to idle after a callback capture; nothing else on that path leaves
     * SNAPSHOT_IN_PROGRESS except a preview restart.
     */
    public void captureWithCallbackDone() {
        if(getCameraState() == STATE_SNAPSHOT_IN_PROGRESS) {
            setCameraState(STATE_IDLE);
        }
    }

    /**
     * Exposes the state values defined at the top.
     */
    @Override
    public int getCameraState() {
        return cameraState;
    }

    /**
     * Rotation from the last captureWithCallBack with rotation on, 0 before any.
     */
    public int getLastRotation() {
        return lastRotation;
    }

    /**
     * Empty; onPreviewStarted still calls it on every start.
     */
    @Override
    public void startFaceDetection() {}

    @Override
    public void stopFaceDetection() {}

    /**
     * Stores the requested zoom and returns what the device accepted after the push.
     */
    @Override
    public int onZoomChanged(int zoom) {
        // Not useful to change zoom value when the activity is paused.
        if (paused) {
            // While paused the request is neither stored nor applied, and it comes back as given.
            return zoom;
        }
        zoomValue = zoom;
        // Without a camera, zoomValue is still stored and applied by the next full apply.
        if (cameraParameters != null && cameraProxy != null) {
            cameraParameters.setZoom(zoom);
            cameraProxy.setParameters(cameraParameters);
            // The value is read back so the caller sees a clamped or rounded zoom.
            Camera.Parameters p = cameraProxy.getParameters();
            if (p != null) {
                zoom = p.getZoom();
            }
        }
        return zoom;
    }

    /**
     * Tap-to-focus: ignored unless resumed, open and initialized, in a state that allows focus,
     * and with at least one kind of area supported.
     */
    @Override
    public void onSingleTapUp(View view, int x, int y) {
        if (paused || cameraProxy == null || !firstTimeInitialized) {
            return;
        }
        if (cameraState == STATE_SNAPSHOT_IN_PROGRESS || cameraState == STATE_SWITCHING_CAMERA
                || cameraState == STATE_PREVIEW_STOPPED) {
            return;
        }
        if (!focusAreasSupported && !meteringAreasSupported) {
            return;
        }
        // Coordinates go to the focus manager unchanged.
        focusManager.onSingleTapUp(x, y);
    }

    /**
     * 相机打开后设置对焦区域大小和 UI
     */
    private void onCameraOpened() {
        // Runs from message 4 or 5002 after prepareCamera; a camera closed in the meantime stops
        // it.
        if(cameraProxy == null) {
            Log2.error(TAG, "[onCameraOpened] mCameraDevice is null, do return");
            return;
        }

        if (previewUi != null && focusManager != null) {
            View previewView = previewUi.getPreviewView();
            // The view may not be laid out yet, in which case both sizes are 0.
            int width = previewView.getWidth();
            int height = previewView.getHeight();
            Log2.info(TAG, "[onCameraOpened] width = " + width + ", height = " + height);
            focusManager.setPreviewSize(width, height);
        }
        // Builds preferences and controls for the open camera.
        setupUi();
    }

    /**
     * preferences must be built before the controls that read it.
     */
    private void setupUi() {
        initPreferences();
        previewUi.initializeControls(preferences, choices, cameraParameters, this);
    }

    /**
     * True for the normal and the secure image-capture actions.
     */
    @Override
    public boolean isImageCaptureIntent() {
        String action = activity.getIntent().getAction();
        return (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action));
    }

    /**
     * Compares the extra without regard to case; a missing or empty extra gives false.
     */
    @Override
    public boolean isCosFunIntent() {
        String cameraIntent = activity.getIntent().getStringExtra("from_module_name");
        return !TextUtils.isEmpty(cameraIntent) && cameraIntent.equalsIgnoreCase("from_module_cosfun");
    }

    /** 返回是否是抓取相机 */
    public boolean isCaptureIntent() {
        // Unlike isImageCaptureIntent this also counts video capture, so onMediaSaved finishes for
        // either.
        String action = activity.getIntent().getAction();
        return (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action));
    }

    /** 是否从锁屏启动 */
    private boolean isSecureCamera() {
        // The two secure actions always count; any other action depends on the boolean extra.
        String action = activity.getIntent().getAction();
        if (!MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE.equals(action)
                && !MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)) {
            return activity.getIntent().getBooleanExtra(SECURE_CAMERA_EXTRA, false);
        }
        return true;
    }

    /**
     * Lets the host pause and resume orientation tracking apart from the lifecycle.
     */
    public void setOrientationListenerOn(boolean isOn) {
        if (isOn) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 设置简单预览
     * @param simplePreview
     * @param hideCametaInfo
     */
    public void setPlaneMode(boolean simplePreview, boolean hideCametaInfo) {
        // Before init previewUi is null; the exception is logged and the call has no effect.
        try {
            previewUi.setPlaneMode(simplePreview, hideCametaInfo);
        } catch (NullPointerException e) {
            Log2.trace(TAG, "无法设置成简单模式, UI未初始化", e);
        }
    }

    /**
     * The Handler is created on the calling thread's looper, which must exist, and is passed for
     * both handler arguments; cameraProxy must be open.
     */
    public void setPreviewDataCallback(CameraManager.CameraPreviewDataCallback callback) {
        Log2.info(TAG,"[setupPreviewCallback] start");
        Handler handler = new Handler();
        cameraProxy.setPreviewDataCallback(handler, handler, callback);
        Log2.info(TAG,"[setPreviewDataCallback] finish");
    }

    /**
     * A new Handler on the calling thread goes first and the caller's handler second.
     */
    public void setPreviewDataCallback(CameraManager.CameraPreviewDataCallback callback, Handler handler) {
        Log2.info(TAG,"[setupPreviewCallback] start");
        cameraProxy.setPreviewDataCallback(new Handler(), handler, callback);
        Log2.info(TAG,"[setPreviewDataCallback] finish");
    }

    /**
     * Must be set before captureWithCallBack, which passes whatever is stored here.
     */
    public void setShutterRawDataCallback(CameraManager.CameraPictureCallback callback) {
        this.shutterRawCallback = callback;
    }
}
