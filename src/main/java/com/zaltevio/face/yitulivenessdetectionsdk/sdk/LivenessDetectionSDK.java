/*
 * Keeps one shared configuration and session state for a liveness-detection flow and turns it into
 * a ready-to-use fragment. Setters store image-processing, camera-preview, pair-verification,
 * client and result-listener settings, and refuse changes once the fragment is attached. init
 * copies those settings into a lower-level parameter object and builds the fragment on the UI
 * thread. It then prepares resources on a background thread and reports onFinish or onFail back on
 * the UI thread. The expected order is setters, init, wait for onFinish, attach the fragment,
 * start, then recycleFragment; mSdkState enforces part of that order.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.sdk;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.res.Resources;

import com.zaltevio.camerasdk.utils.CameraUtil;
import com.zaltevio.face.utilities.backend.RequestWithSignatureHelper;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.Metric;
import com.zaltevio.face.utilities.utils.ResourceGetter;
import com.zaltevio.face.yitufaceverificationsdk.YituFaceVerificationSDK;
import com.zaltevio.face.yitufaceverificationsdk.fragment.LivenessDetectionFragment;
import com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification.FaceImageVerificationClientAdapter;
import com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification.FaceImageVerificationClientIf;
import com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification.FaceImageVerificationClientImpl2;
import com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification.FaceImageVerificationParameter;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.ActionGeneratorIf;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.LivenessDetectionParameter;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.VerificationResultListener;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.VerificationResultListenerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class LivenessDetectionSDK {
    private final static String TAG = "LivenessDetectionSDK";
    /**
     * Values held in mSdkState: init moves 0 to 1, start moves 1 to 2, and recycleFragment moves 1
     * or 2 back to 0. A failure inside init's UI-thread block also resets it to 0.
     */
    private static final int STATE_UNINITED = 0;
    private static final int STATE_INITED = 1;
    private static final int STATE_STARTED = 2;

    private Activity mActivity;
    private ActionGeneratorIf mActionGenerator;
    private VerificationResultListener mVerificationResultListener;
    private ImageProcessParameter mImageProcessParameter;
    private CameraPreviewParameter mCameraPreviewParameter;
    private FaceImageVerificationParameter mFaceImageVerificationParameter;
    /**
     * Starts as the constructor's default and is replaced only through
     * setFaceImageVerificationClient. init wraps whichever client is held at that moment in an
     * adapter.
     */
    private FaceImageVerificationClientIf mFaceImageVerificationClient;
    /**
     * Stays null until init's UI-thread runnable runs, and recycleFragment does not clear it.
     * After a recycle, getLivenessDetectionFragment and the setter guards still see the old
     * fragment.
     */
    private LivenessDetectionFragment mLivenessDetectionFragment;
    private LivenessDetectionParameter mLivenessDetectionParameter;
    private UserInfo mUserInfo;
    private YituFaceVerificationSDK mOldFaceVerificationSDK;

    // singleton
    private static LivenessDetectionSDK instance = null;
    /**
     * Used only by getInstance to serialise creation of the shared instance.
     */
    private static final Object lock = new Object();
    /**
     * Instance field rather than static. After shutdown nulls the static reference, the next
     * getInstance builds a fresh object that starts uninitialised with the constructor defaults.
     */
    private int mSdkState = STATE_UNINITED;

    /**
     * These defaults are what init uses unless a setter replaced them before the fragment was
     * attached.
     */
    protected LivenessDetectionSDK() {
        mImageProcessParameter = new ImageProcessParameter(false, 0.9f, 0f, 90);
        mCameraPreviewParameter = new CameraPreviewParameter();
        // default pairVerificationNum: 3
        mFaceImageVerificationParameter =
                new FaceImageVerificationParameter(3);
        // default face image verification client
        mFaceImageVerificationClient = new FaceImageVerificationClientImpl2();
        // default LivenessDetectionParameter
        mLivenessDetectionParameter = new LivenessDetectionParameter(3, 0);
    }

    /**
     * Double-checked creation: the outer check skips locking once an instance exists. The inner
     * check, under the lock, stops two threads that both saw null from each building one.
     */
    public static LivenessDetectionSDK getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LivenessDetectionSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it can run before getInstance. It opens the raw resource named "yitutest" from
     * the caller's package and passes the stream to RequestWithSignatureHelper.setupCA. If
     * openRawResource throws Resources.NotFoundException, it logs a warning and returns without
     * throwing or setting anything up.
     */
    public static void setUpHTTPS(Activity context) throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, KeyManagementException, IOException {
        // https
        String pkgName = context.getPackageName();

        InputStream caInput;
        try {
            caInput = context.getResources().openRawResource(
                    ResourceGetter.getResourceIdByName(pkgName, "raw", "yitutest"));
        } catch (Resources.NotFoundException e) {
            LogUtil.w(TAG, "cannot found cert yitutest, skip");
            return;
        }
        RequestWithSignatureHelper.setupCA(caInput, "yitutest");
    }

    public void attachFragmentToActivity(LivenessDetectionFragment fragment, Activity context)
            throws NullPointerException, IllegalArgumentException {
        throw new RuntimeException("未实现");
    }

    /**
     * @return ImageProcessParameter
     */
    public ImageProcessParameter getImageProcessParameter() {
        // Returns the held reference itself, so init reads whatever state this object has when its
        // UI-thread block runs.
        return mImageProcessParameter;
    }

    /**
     * 可通过 getLivenessDetectionFragment 获取Fragment, 嵌入相应组件
     * 调用一次返回同一个Fragment
     *
     * @param context
     * @return LivenessDetectionFragment
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */
    public LivenessDetectionFragment getLivenessDetectionFragment(Activity context)
            throws NullPointerException, IllegalArgumentException {
        // The context argument is ignored. The result is null until init's UI-thread block has
        // built the fragment.
        return mLivenessDetectionFragment;
    }

    /**
     * 初始化SDK
     * 用法参考 LivenessDetectionSDK.getInstance().init();
     *
     * @param context 活体检测Activity
     * @param listener 初始化完成的回调
     * @param enableBoxDetect
     * @throws Exception
     */
    public void init(Activity context, UserInfo userInfo,
                     final OnInitializeFinishEventListener listener,
                     boolean enableBoxDetect)
            throws Exception {

        // A second init while inited or started throws. An unrecognised state value is only
        // logged, and initialisation goes on.
        if (mSdkState == STATE_INITED || mSdkState == STATE_STARTED) {
            String errorMsg = "SDK已初始化";
            LogUtil.e(TAG, errorMsg);
            throw new Exception("SDK init()函数不允许在同一个session中调用两次");
        } else if (mSdkState != STATE_UNINITED) {
            String errorMsg = "SDK状态异常";
            LogUtil.e(TAG, errorMsg);
        }

        // Only logs. The background thread catches Exception itself, so this handler sees other
        // Throwables, and for those neither onFinish nor onFail is called.
        Thread.UncaughtExceptionHandler unCatchExceptionHandler
                = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogUtil.e(TAG, "初始化SDK时出现异常", e);
            }
        };

        mActivity = context;
        mUserInfo = userInfo;
        // The state becomes inited before the UI-thread work is queued, before the fragment
        // exists or the background preparation has finished, so a start call made before
        // listener.onFinish can find the fragment still null.
        mSdkState = STATE_INITED;
        // init returns as soon as this runnable is queued. Fragment construction and any failure
        // reporting happen later on the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Metric.reset();

                    int oldFaceVerificationItemCount;
                    final int pairVerificationNum = mFaceImageVerificationParameter.getPairVerificationNum();
                    // Maps the pair-verification count to the lower-level item count: 3 gives 1, 1
                    // gives 2, and 0 gives 0. Any other value logs a warning and falls back to 1,
                    // the same as 3. Example: after setVerifyType(0) the count is 0, so the item
                    // count is 0 and the background thread skips startPairVerificationSession.
                    switch (pairVerificationNum) {
                        case 3:
                            oldFaceVerificationItemCount = 1;
                            break;
                        case 1:
                            oldFaceVerificationItemCount = 2;
                            break;
                        case 0:
                            oldFaceVerificationItemCount = 0;
                            break;
                        default:
                            LogUtil.w(TAG, "错误的步骤数目, 将模式设置为比对3次");
                            oldFaceVerificationItemCount = 1;
                    }

                    // Crop size, camera settings, minPass and maxFail are copied into this object
                    // here. Setter changes made after this point do not reach the fragment built
                    // below.
                    final com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter
                            livenessDetectionParameter =
                            new com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter(oldFaceVerificationItemCount, 1,
                                    mLivenessDetectionParameter.getMinPass(),
                                    mLivenessDetectionParameter.getMaxFail()
                            );
                    // Crop width and height come from global ApplicationParameters constants.
                    // Percentages, rotation and flip come from mImageProcessParameter.
                    livenessDetectionParameter.setImageProcessParameter(ApplicationParameters.FACE_IMAGE_CROP_WIDTH,
                            ApplicationParameters.FACE_IMAGE_CROP_HEIGHT,
                            mImageProcessParameter.getCropWidthPercent(),
                            mImageProcessParameter.getVerticalOffsetPercent(),
                            mImageProcessParameter.getPreRotationDegree(),
                            mImageProcessParameter.isShouldFlip());
                    livenessDetectionParameter.setUseBackCamera(mCameraPreviewParameter.isUseBackCamera());
                    livenessDetectionParameter.setAspectRatio(mCameraPreviewParameter.getPreviewAspectRatio());
                    livenessDetectionParameter.setMaxPreviewWidth(mCameraPreviewParameter.
                            getMaxPreviewWidth());

                    // Both adapters wrap the listener and client held right now. Replacing them
                    // later through the setters leaves this fragment using the earlier ones.
                    VerificationResultListenerAdapter
                            verificationResultListenerAdapter = new VerificationResultListenerAdapter(mActivity, mVerificationResultListener);
                    FaceImageVerificationClientAdapter
                            faceImageVerificationClientAdapter = new FaceImageVerificationClientAdapter(mFaceImageVerificationClient);
                    mOldFaceVerificationSDK = new YituFaceVerificationSDK();
                    // enableBoxDetect is passed straight through to the lower-level builder and is
                    // not stored on this object.
                    mLivenessDetectionFragment = mOldFaceVerificationSDK.getLivenessDetectionFragment(mActivity,
                            mUserInfo,
                            livenessDetectionParameter,
                            verificationResultListenerAdapter,
                            faceImageVerificationClientAdapter,
                            enableBoxDetect);

                    // Slow preparation runs off the UI thread. The pair-verification session, when
                    // the count is above zero, is started before prepareResource. Both outcomes
                    // are posted back through mActivity so the listener always runs on the UI
                    // thread.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mFaceImageVerificationParameter
                                        .getPairVerificationNum() > 0) {
                                    mLivenessDetectionFragment.startPairVerificationSession();
                                }
                                mLivenessDetectionFragment.prepareResource();

                                // onFinish is the caller's signal that the fragment exists and is
                                // prepared, so it can be attached and start can be called.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // success
                                        listener.onFinish();
                                    }
                                });

                            } catch (final Exception e) {
                                // This path leaves mSdkState at inited. A retried init throws
                                // until recycleFragment resets the state.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // fail
                                        listener.onFail(e);
                                    }
                                });
                            }
                        }
                    }, "SDKInitThread");
                    t.setUncaughtExceptionHandler(unCatchExceptionHandler);
                    t.start();
                } catch (Exception e) {
                    LogUtil.e(TAG, "初始化SDK时出现异常", e);
                    mSdkState = STATE_UNINITED;
                    listener.onFail(e);
                }
            }
        });
    }


    /**
     * @param fragment
     * @param context
     * @return boolean 是否已经添加(attach)到Activity
     * @throws NullPointerException
     */
    public boolean isFragmentAdded(LivenessDetectionFragment fragment, Activity context)
            throws NullPointerException {
        // The context is ignored, and a null fragment throws NullPointerException. The setters
        // check for a null fragment before calling this.
        return fragment.isAdded();
    }

    /**
     * remove fragment
     * 调用一次后如要再次使用需要重头初始化
     *
     * @param context
     * @throws NullPointerException
     */
    public void recycleFragment(LivenessDetectionFragment fragment, Activity context)
            throws NullPointerException {
        // When uninitialised, it returns early without touching the fragment. Otherwise the state
        // is reset before removal, so a later init is allowed even if removal fails.
        if (mSdkState == STATE_UNINITED) {
            LogUtil.w(TAG, "无Fragment资源可回收");
            return;
        } else if (mSdkState == STATE_INITED || mSdkState == STATE_STARTED) {
            mSdkState = STATE_UNINITED;
        } else {
            LogUtil.e(TAG, "SDK状态异常");
        }

        // Only an attached fragment is removed. commitAllowingStateLoss lets the removal go
        // through even after the activity has saved its state.
        if (fragment.isAdded()) {
            FragmentTransaction fragmentTransaction;
            fragmentTransaction = context.getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Clears the static context field held by the camera utility class, which is shared across
        // the process.
        CameraUtil.sContext = null;
    }

    /**
     * @param actionGenerator
     * @throws NullPointerException
     * @throws IllegalStateException
     */
    public void setActionGenerator(ActionGeneratorIf actionGenerator)
            throws NullPointerException, IllegalStateException {
        throw new IllegalArgumentException("本接口未实现");
    }

    /**
     * @param cameraPreviewParameter
     * @throws NullPointerException
     */
    public void setCameraPreviewParameter(
            CameraPreviewParameter cameraPreviewParameter) throws NullPointerException {
        // Same rule in every setter: null throws NullPointerException, and the guard below decides
        // whether the value is stored.
        if (cameraPreviewParameter == null) {
            LogUtil.e(TAG, "输入的参数不允许为null: setCameraPreviewParameter");
            throw new NullPointerException("输入的参数不允许为null: setCameraPreviewParameter");
        }

        // Once the fragment is attached, the call only logs and returns, keeping the old value
        // without an exception. Between init and attaching, the value is stored, but the fragment
        // already built does not see it; only the next init does.
        if (mLivenessDetectionFragment != null &&
                isFragmentAdded(mLivenessDetectionFragment, mActivity)) {
            LogUtil.e(TAG, "启动后无法更新参数: setCameraPreviewParameter");
            return;
        }

        mCameraPreviewParameter = cameraPreviewParameter;
    }

    /**
     * @param debugModeOn 是否开启debug模式
     */
    public void setDebugMode(boolean debugModeOn) {
        // These are process-wide static flags, not per-instance settings, and they persist after
        // shutdown. ENABLE_LOG is true in both branches; only the minimum level changes, to 0 when
        // on and 3 when off.
        if(debugModeOn) {
            ApplicationParameters.SAVE_IMAGE = true;
            LogUtil.MIN_LOG_LEVEL = 0;
            LogUtil.ENABLE_LOG = true;
            LogUtil.w(TAG, "注意: 调试模式已经打开. " +
                    "请不要发布的APK中打开调试模式.\n " +
                    "算法处理的图片会被存储在手机的/sdcard/appdata/目录, " +
                    "可以用`adb pull /sdcard/appdata/ appdata`第三方手机工具将数据复制到开发机上");
        } else {
            // Logged before the level is raised to 3, so this notice still passes the earlier
            // debug-level filter.
            LogUtil.w(TAG, "注意: 调试模式已经关闭. ");
            ApplicationParameters.SAVE_IMAGE = false;
            LogUtil.ENABLE_LOG = true;
            LogUtil.MIN_LOG_LEVEL = 3;
        }
    }

    /**
     * @param on 是否开启调试文字提示
     */
    public void setDebugTextHint(boolean on) {
        // A global flag set directly, with no attached-fragment check, unlike the other setters.
        ApplicationParameters.SHOW_DEBUG_TEXT = on;
    }

    /**
     * @param faceImageVerificationClient
     * @throws NullPointerException
     */
    public void setFaceImageVerificationClient(
            FaceImageVerificationClientIf faceImageVerificationClient)
            throws NullPointerException {
        if (faceImageVerificationClient == null) {
            LogUtil.e(TAG, "输入的参数不允许为null");
            throw new NullPointerException("输入的参数不允许为null: setFaceImageVerificationClient");
        }

        if (mLivenessDetectionFragment != null &&
                isFragmentAdded(mLivenessDetectionFragment, mActivity)) {
            LogUtil.e(TAG, "启动后无法更新参数: setFaceImageVerificationClient");
            return;
        }

        // The client is only read when init builds the adapter, so storing it after init affects
        // only the next session.
        mFaceImageVerificationClient = faceImageVerificationClient;
    }

    /**
     * @param faceImageVerificationParameter
     * @throws NullPointerException
     */
    public void setFaceImageVerificationParameter(
            FaceImageVerificationParameter faceImageVerificationParameter)
            throws NullPointerException {
        if (faceImageVerificationParameter == null) {
            LogUtil.e(TAG, "输入的参数不允许为null");
            throw new NullPointerException("输入的参数不允许为null: setFaceImageVerificationParameter");
        }

        if (mLivenessDetectionFragment != null &&
                isFragmentAdded(mLivenessDetectionFragment, mActivity)) {
            LogUtil.e(TAG, "启动后无法更新参数: setFaceImageVerificationParameter");
            return;
        }

        // setVerifyType also writes through this setter. After the fragment is attached,
        // setVerifyType still updates the global VERIFY_TYPE, but the pair count stays unchanged.
        mFaceImageVerificationParameter = faceImageVerificationParameter;
    }

    /**
     * @param imageProcessParameter
     * @throws NullPointerException
     */
    public void setImageProcessParameter(ImageProcessParameter imageProcessParameter)
            throws NullPointerException {
        if (imageProcessParameter == null) {
            LogUtil.e(TAG, "输入的参数不允许为null: setImageProcessParameter");
            throw new NullPointerException("输入的参数不允许为null: setImageProcessParameter");
        }

        if(mLivenessDetectionFragment != null &&
                isFragmentAdded(mLivenessDetectionFragment, mActivity)) {
            LogUtil.e(TAG, "启动后无法更新参数: setImageProcessParameter");
            return;
        }

        mImageProcessParameter = imageProcessParameter;
    }

    /**
     * @param verificationResultListener
     * @throws NullPointerException
     */
    public void setVerificationResultListener(
            VerificationResultListener verificationResultListener)
            throws NullPointerException {
        if (verificationResultListener == null) {
            LogUtil.e(TAG, "输入的参数不允许为null: setVerificationResultListener");
            throw new NullPointerException("输入的参数不允许为null: setVerificationResultListener");
        }

        if(mLivenessDetectionFragment != null &&
                isFragmentAdded(mLivenessDetectionFragment, mActivity)) {
            LogUtil.e(TAG, "启动后无法更新参数: setVerificationResultListener");
            return;
        }

        mVerificationResultListener = verificationResultListener;
    }

    /**
     * 设置要验证的type
     *
     * @param verifyType 0(仅活体检测), 3(身份验证) 或 4(交叉比对)
     */
    public void setVerifyType(int verifyType) {
        // Types 3 and 4 set the global verify type and restore the default of three pair
        // verifications if they were set to 0; type 0 sets pair verifications to 0.
        if (verifyType == 3 || verifyType == 4) {
            ApplicationParameters.VERIFY_TYPE = verifyType;
            // Example: setVerifyType(0) sets the count to 0, and a later setVerifyType(3) restores
            // it to 3. A custom count of 1 is left as it is.
            if (mFaceImageVerificationParameter.getPairVerificationNum() == 0) {
                setFaceImageVerificationParameter(new FaceImageVerificationParameter(3));
            }
        } else if (verifyType == 0) {
            ApplicationParameters.VERIFY_TYPE = verifyType;
            setFaceImageVerificationParameter(new FaceImageVerificationParameter(0));
        } else {
            // Any other value throws before anything is changed, so VERIFY_TYPE keeps its previous
            // value.
            throw new IllegalArgumentException("verifyType只能是0(仅活体检测) " +
                    "3(身份验证) " +
                    "4(交叉比对)");
        }
    }

    /**
     * 关闭SDK
     */
    public void shutdown() {
        // Drops only the static reference. The old object keeps its state and fragment for anyone
        // still holding it, and the global flags set by the debug setters remain.
        instance = null;
    }

    /**
     * 启动一次动作
     */
    public void start() throws Exception {
        // Calling start while uninitialised or already started only logs, so neither case throws.
        if (mSdkState == STATE_UNINITED) {
            String errorMsg = "SDK尚未初始化";
            LogUtil.e(TAG, errorMsg);
        } else if (mSdkState == STATE_STARTED) {
            String errorMsg = "SDK已start, 不再启动";
            LogUtil.e(TAG, errorMsg);
        } else {
            if (mSdkState != STATE_INITED) {
                LogUtil.e(TAG, "SDK状态异常");
            }
            try {
                // A NullPointerException from a null fragment, or from inside start, is wrapped in
                // a checked Exception. The state becomes started only if this call returns
                // normally.
                mLivenessDetectionFragment.start();
            } catch (NullPointerException e1) {
                throw new Exception("Start()函数可能在recycleFragment之后被调用了，请检查集成方案或做相应处理", e1);
            }
            mSdkState = STATE_STARTED;
        }
    }

}
