/*
 * Runs a camera-driven face liveness check and hands its outcome to a caller-supplied handler. A
 * static factory checks its inputs, builds the fragment with a camera module, a media player and a
 * pair-verification client, and writes the camera choice into the host activity's intent. The
 * lifecycle methods then start a camera thread on attach and inflate the preview and instruction
 * views. On resume, a background thread builds the verification manager and connects it to preview
 * frames. The manager reports back through the callback methods: action prompts, audio, wait
 * dialogs, debug text, collected frames and, finally, onFacialVerificationFinish, which maps the
 * result code to the handler and starts an upload. onStop shuts down the camera thread and the
 * manager, and onDestroy clears the remaining references.
 */
package com.zaltevio.face.yitufaceverificationsdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.nativecode.facial_action.FacialActionVerifierFactory;
import com.zaltevio.face.utilities.backend.ServiceURLs;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.configs.FacialActionType;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.FileUtil;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.ResourceGetter;
import com.zaltevio.face.utilities.utils.ZipUtil;
import com.zaltevio.face.yitufaceverificationsdk.activities.DebugSpeedListener;
import com.zaltevio.face.yitufaceverificationsdk.activities.LivenessViewCallback;
import com.zaltevio.face.yitufaceverificationsdk.backend.ActionDispatcher;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.backend.ResultUploader;
import com.zaltevio.face.yitufaceverificationsdk.backend.SerialListManager;
import com.zaltevio.face.yitufaceverificationsdk.controller.VerificationManager;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter;
import com.zaltevio.face.yitufaceverificationsdk.datatype.PairVerificationConfig;
import com.zaltevio.face.yitufaceverificationsdk.handler.LivenessVerificationHandlerIf;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.views.LivenessActionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as both the debug-speed listener and the liveness view callback, so the verification
 * manager built in initVerificationManager can send UI updates and final results back into this
 * fragment.
 */
public class LivenessDetectionFragment extends Fragment implements DebugSpeedListener, LivenessViewCallback {
    public static final String TAG = LivenessDetectionFragment.class.getSimpleName();
    private View rootView;

    private Activity         activity;
    private String           packageName;
    /**
     * Copied from newInstance. When false, initVerificationManager still builds the manager but
     * does not start it, and the host must call start() later.
     */
    private boolean          readyToStart        = true;

    /**
     * Created in onAttach and quit in onStop. Its handler is passed to the photo module so preview
     * frames reach the verification manager off the UI thread.
     */
    private HandlerThread            cameraThread;
    private Handler                  cameraHandler;
    private PhotoModule              photoModule;

    /**
     * Read from Settings.Secure in newInstance and used only as an argument to ResultUploader when
     * a result is uploaded.
     */
    private String                             androidId;
    private VerificationManager                verificationManager;
    private UserInfo                           userInfo;
    private PairVerificationConfig             pairConfig;
    private LivenessDetectionParameter         detectionParameter;
    private FacePairVerifierClientIf    pairVerifierClient;
    private LivenessVerificationHandlerIf verificationHandler;
    /**
     * Starts as an empty list in newInstance. onPairVerificationImg appends to it, the finish
     * callback hands it to the handler, and the callback thread then sets it to null.
     */
    private List<DetectionFrame>               detectionFrames;
    /**
     * Stays null until prepareResource runs. initVerificationManager passes whatever value is held
     * when its thread builds the manager.
     */
    private ActionVerifier                     actionVerifier;
    private AccessInfo                         accessInfo;
    /**
     * Holds the session id from the most recent onPairVerificationImg call. It is passed to the
     * handler as a second id, next to the client's own session id.
     */
    private String sessionId;

    /**
     * Created by popWaitToast, and dismissed by withDrawToast, onPause, or the next popWaitToast.
     */
    private ProgressDialog waitDialog;
    /**
     * The slide pair is used when nextAction moves to the hint view. The flash pair is used when
     * it returns to the action view.
     */
    private Animation      slideInAnimation;
    private Animation      slideOutAnimation;
    private Animation      flashBackAnimation;
    private Animation      flashOutAnimation;

    // UI
    private boolean           useBackCamera     = false;

    /**
     * Bound to the main looper in onCreateView. onStop clears its queue and sets it to null, so
     * callbacks posted after that point hit a null handler.
     */
    private Handler                       uiHandler;
    private TextView                      frameRateText;
    private RelativeLayout                faceSkeletonLayout;
    private ViewFlipper                   instructionFlipper;

    /**
     * Holds exactly two views in a fixed order: index 0 is the action and countdown view, index 1
     * is the intermediate hint view. nextAction depends on this order.
     */
    private ArrayList<LivenessActionView> instructionViews;
    /**
     * One player is reused for every clip. playAudio stops it and resets it before loading each
     * new source.
     */
    private MediaPlayer                   audioPlayer;
    /**
     * Derived from the pair verification mode in newInstance. Modes 1 and 3 give 3, modes 2 and 4
     * give 1, and anything else leaves 0.
     */
    private int                           pairVerifyType    = 0;

    /**
     * Set to true by the first initVerificationManager call. Nothing in this class sets it back,
     * so a later call in the same fragment reports the session as interrupted instead of building
     * a second manager.
     */
    private Boolean                       verificationRunning = false;

    static {
        // Loads the native facial_action library when the class is first loaded, before any
        // instance or factory call runs. A missing library fails at that point.
        System.loadLibrary("facial_action");
    }

    /**
     * Maps a sound type from 1 to 12 to a raw resource name and builds an android.resource URI
     * from the package name and the resolved id; for example, type 3 gives the head-left clip. An
     * unknown type, or a lookup that throws one of the two caught exceptions, returns null.
     */
    private Uri getAudioUri(int soundType) {
        Uri uri = null;
        switch (soundType) {
            case 1:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_eye_close_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 2:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_mouth_open_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 3:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_head_left_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 4:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_head_down_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 5:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_head_up_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;

            case 6:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_head_right_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 7:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_verification_fail_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 8:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_verification_pass_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 9:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_next_action_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 10:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_get_ready_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 11:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_not_user_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            case 12:
                try {
                    int audioResource = ResourceGetter.getResourceIdByName(packageName, "raw", "yitu_time_out_audio");
                    uri = Uri.parse("android.resource://" + packageName + "/" + audioResource);
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "", e);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "", e);
                }
                break;
            // Unmatched types fall through and return null, which playAudio passes on to the
            // player's setDataSource.
            default:
                break;
        }
        return uri;
    }

    private void initVerificationManager() {
        // The check and the set happen inside one block, so two concurrent callers are meant to
        // see a consistent flag before either builds a manager.
        synchronized (verificationRunning) {
            if (verificationRunning) {
                LogUtil.w(TAG, "活体检测过程被中断，请用户重新进行验证");
                // Result code 7 is mapped to fail code 32 in onFacialVerificationFinish. The null
                // lists and client mean no upload is started for this case.
                onFacialVerificationFinish(7, 0.0F, "活体检测过程被中断",
                                           null, null, null);
                return;
            }

            verificationRunning = true;
        }

        // The manager is built on its own named thread, so its construction work does not block
        // the UI thread that calls onResume.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The liveness mode is reduced to a boolean: any nonzero mode passes true, and
                    // mode 0 passes false. The min-pass and max-fail limits are passed through
                    // unchanged.
                    verificationManager = new VerificationManager(LivenessDetectionFragment.this, actionVerifier,
                                                                  pairVerifierClient,
                                                                  useBackCamera, pairVerifyType,
                                                                  detectionParameter.getLivenessDetectionMode()
                                                                  != 0,
                                                                  detectionParameter.getMinPass(),
                                                                  detectionParameter.getMaxFail());
                    verificationManager.setUserInfo(userInfo);
                    verificationManager.setProgressView(frameRateText);
                    verificationManager.setUiCallback(LivenessDetectionFragment.this);
                    LogUtil.e(TAG, "mVerificationManager" + verificationManager);
                    // When readyToStart is false, the manager exists but stays idle until the host
                    // calls start().
                    if (readyToStart) {
                        verificationManager.start();
                    } else {
                        LogUtil.w(TAG, "[注意] 比对尚未开始，需要在Fragment的onResume被调用后，再调用SDK的start()方法启动比对");
                    }
                    // The preview callback is registered from the UI thread, after the manager
                    // exists. From then on, frames are delivered to the manager on cameraHandler.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                photoModule.setPreviewDataCallback(verificationManager, cameraHandler);
                            } catch (NullPointerException e) {
                                LogUtil.e(TAG, "Photo module set callback", e);
                            }
                        }
                    });
                } catch (java.lang.NullPointerException exp) {
                }
            }
        });
        thread.setName("LivenessDetectionFragmentInit");
        thread.start();
    }

    /**
     * 根据 LivenessDetectionParameter 来设置主键的初始化参数
     */
    public static LivenessDetectionFragment newInstance(final Activity activity,
                                                        final UserInfo userInfo,
                                                        final LivenessDetectionParameter livenessDetectionParameter,
                                                        final LivenessVerificationHandlerIf verificationHandler,
                                                        final FacePairVerifierClientIf pairVerifierClient,
                                                        final boolean readyToStart) throws IllegalArgumentException {
        // Only activity, userInfo and the parameter object are checked here. The handler and the
        // pair client are stored as given, and the client is used a few lines below.
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        if (userInfo == null) {
            throw new IllegalArgumentException("userInfo is null");
        }

        if (livenessDetectionParameter == null) {
            throw new IllegalArgumentException("livenessDetectionParameter is null");
        }

        // The fields are set directly on the new instance rather than through a Bundle. A fragment
        // recreated by the system therefore has them unset, which is the case the log in
        // onCreateView's catch describes.
        LivenessDetectionFragment fragment = new LivenessDetectionFragment();
        fragment.accessInfo = userInfo.getAccessInfo();
        fragment.activity = activity;
        fragment.userInfo = userInfo;
        fragment.verificationHandler = verificationHandler;
        fragment.detectionParameter = livenessDetectionParameter;
        fragment.photoModule = new PhotoModule();

        fragment.packageName = activity.getPackageName();
        // The device's ANDROID_ID is read once here and kept for the result upload.
        fragment.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        fragment.readyToStart = readyToStart;
        new Date();
        fragment.audioPlayer = new MediaPlayer();
        fragment.pairVerifierClient = pairVerifierClient;
        // Points the client at the start, per-request and end session endpoints, with the user's
        // access info, before the fragment is returned.
        pairVerifierClient.initClient(ServiceURLs.getStartPairVerifySessionURL(),
                                      ServiceURLs.getPairVerifySesionURL(),
                                      ServiceURLs.getEndPairVerifySessionURL(),
                                      fragment.accessInfo);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        fragment.useBackCamera = livenessDetectionParameter.useBackCamera();

        int targetCamera = fragment.useBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK
                                                  : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Scans every camera for one facing the requested way and writes its index and preview
        // limits into the activity's intent. The loop does not break, so with several matches the
        // last index wins; with no match, no camera index extra is written.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == targetCamera) {
                activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                activity.getIntent().putExtra("max-preview-width",
                                              livenessDetectionParameter.getMaxPreviewWidth());
                activity.getIntent().putExtra("target-preview-ratio",
                                              livenessDetectionParameter.getAspectRatio());
            }
        }
        // The flip flags are written whether or not a matching camera was found.
        activity.getIntent().putExtra("preview-horizontal-flip",
                                      livenessDetectionParameter.isPreviewHorizontalFlip());
        activity.getIntent().putExtra("preview-vertical-flip",
                                      livenessDetectionParameter.isPreviewVerticalFlip());


        fragment.pairVerifyType = 0;
        int flag = 1;

        // Example: mode 3 gives type 3 with flag 2, mode 2 gives type 1 with flag 1, and an
        // invalid mode is logged and leaves type 0 with flag 1, the same as mode 0.
        switch (fragment.detectionParameter.getPairVerificationMode()) {
            case 0:
                break;
            case 1:
                fragment.pairVerifyType = 3;
                break;
            case 2:
                fragment.pairVerifyType = 1;
                break;
            case 3:
                fragment.pairVerifyType = 3;
                flag = 2;
                break;
            case 4:
                fragment.pairVerifyType = 1;
                flag = 2;
                break;
            default:
                LogUtil.e(TAG, "invalid pair verification mode: " + fragment.detectionParameter.getPairVerificationMode());
                break;

        }
        fragment.pairConfig = new PairVerificationConfig(fragment.pairVerifyType, flag, null);
        // Static resets, so serial lists and dispatcher state from an earlier session do not carry
        // into this one.
        SerialListManager.resetSerialLists();
        ActionDispatcher.reset();
        // A fresh list that onPairVerificationImg fills during the session.
        fragment.detectionFrames = new ArrayList<DetectionFrame>();
        return fragment;
    }

    /**
     * Called from onDestroy. It releases each instruction view and then, in the finally block,
     * drops every UI and session reference, even if instructionViews was already null and the loop
     * threw.
     */
    public void destory() {
        try {
            activity = null;
            for (int i = 0; i < instructionViews.size(); i++) {
                instructionViews.get(i).release();
            }
            System.gc();
        } catch (NullPointerException e) {
        } finally {
            instructionViews = null;
            detectionFrames = null;
            verificationHandler = null;
            verificationManager = null;
            uiHandler = null;
            instructionFlipper = null;
            audioPlayer = null;
            rootView = null;
        }
    }

    /**
     * Only asks the runtime for a garbage collection; it releases nothing itself.
     */
    @Override
    public void finalize() {
        System.gc();
    }

    /**
     * Delegates to the pair client, which must have been supplied to newInstance.
     */
    public long getAverageRTT() {
        return pairVerifierClient.getAverageRTT();
    }

    /**
     * Runs in two steps on the UI handler. First it slides to the hint view, index 1, showing the
     * action name. Then, 700 ms later, it flashes back to view 0 with the action image and a
     * countdown of timeout milliseconds.
     */
    @Override
    public void nextAction(final int action, final long timeout) {
        final LivenessActionView currentView = instructionViews.get(0);
        final LivenessActionView nextView = instructionViews.get(1);
        // The hint view's text is set on the calling thread, before the posted animation shows it.
        nextView.setHintText(FacialActionType.FacialActionTypeToString(action));
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    nextView.showHint();
                    currentView.stopCountDown();
                    instructionFlipper.setInAnimation(slideInAnimation);
                    instructionFlipper.setOutAnimation(slideOutAnimation);
                    currentView.showActionImage(0);
                    instructionFlipper.showNext();
                    // View 0 gets the action text while it is hidden, so it is ready when the
                    // delayed step flips back to it.
                    currentView.setHintText(FacialActionType.FacialActionTypeToString(action));
                } catch (Exception e) {
                    LogUtil.e(TAG, "动作提示动画被取消", e);
                }
            }
        });
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    instructionFlipper.setInAnimation(flashBackAnimation);
                    instructionFlipper.setOutAnimation(flashOutAnimation);
                    // The countdown duration must be set before startCountDown, which runs last in
                    // this step.
                    currentView.setCountDownDuration(timeout);
                    currentView.showHint();
                    currentView.showActionImage(action);
                    instructionFlipper.showPrevious();
                    currentView.startCountDown();
                } catch (Exception e) {
                    LogUtil.e(TAG, "动作提示动画被取消", e);
                }
            }
        }, 700);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        cameraThread = new HandlerThread("CameraPreviewHandler");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every resource id is looked up by name through packageName, which newInstance sets. A
     * fragment created without the factory fails here and returns a null view after logging.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            rootView = inflater.inflate(ResourceGetter.getResourceIdByName(packageName, "layout",
                                                                           "yitu_face_activity_verification"),
                                        container,
                                        false);
            // The handler comes from the root view's main looper. All later UI posts, including
            // those in nextAction, updateUI and setDebugSpeedText, go through it.
            uiHandler = new Handler(rootView.getContext().getMainLooper());

            // Attaches the photo module to the preview view and starts it. The frame callback is
            // added later, in initVerificationManager.
            photoModule.init(
                    activity,
                    rootView.findViewById(
                            ResourceGetter.getResourceIdByName(packageName, "id", "cameraPreviewView")));
            photoModule.setPlaneMode(false, false);
            photoModule.onStart();

            faceSkeletonLayout = (RelativeLayout) rootView.findViewById(
                    ResourceGetter.getResourceIdByName(packageName, "id", "faceSkeletonImageLayout"));
            instructionFlipper = (ViewFlipper) rootView.findViewById(
                    ResourceGetter.getResourceIdByName(packageName, "id", "instructionView"));

            instructionViews = new ArrayList<LivenessActionView>();
            // Added in a fixed order: the instruction view first, at index 0, and the dummy view
            // second, at index 1. nextAction depends on this order.
            instructionViews.add(new LivenessActionView(activity,
                                                        uiHandler,
                                                        instructionFlipper.findViewById(
                                                                ResourceGetter.getResourceIdByName(packageName,
                                                                                                   "id",
                                                                                                   "instroInstruct"))));
            instructionViews.add(new LivenessActionView(activity,
                                                        uiHandler,
                                                        instructionFlipper.findViewById(
                                                                ResourceGetter.getResourceIdByName(packageName,
                                                                                                   "id",
                                                                                                   "dummyInstruct"))));

            // Shows the initial focus-and-start hint, with a blinking action image, until the
            // first nextAction call.
            LivenessActionView currentView = instructionViews.get(0);
            currentView.setHintText(getString(ResourceGetter.getResourceIdByName(packageName,
                                                                                 "string",
                                                                                 "yitu_face_hint_focus_and_start")));
            currentView.showHint();
            currentView.startActionImageBlink();

            slideInAnimation = AnimationUtils.loadAnimation(activity, ResourceGetter.getResourceIdByName(
                    packageName,
                    "anim",
                    "yitu_face_slide_in"));
            slideOutAnimation = AnimationUtils.loadAnimation(activity, ResourceGetter.getResourceIdByName(
                                                                     packageName,
                                                                     "anim",
                                                                     "yitu_face_slide_out"));
            flashBackAnimation = AnimationUtils.loadAnimation(activity, ResourceGetter.getResourceIdByName(
                    packageName,
                    "anim",
                    "yitu_face_flash_back"));
            flashOutAnimation = AnimationUtils.loadAnimation(activity, ResourceGetter.getResourceIdByName(
                                                                     packageName,
                                                                     "anim",
                                                                     "yitu_face_flash_out"));
            frameRateText = (TextView) rootView.findViewById(
                    ResourceGetter.getResourceIdByName(packageName, "id", "frameRateText"));
        } catch (Exception e) {
            // Any failure during inflation or setup is logged, and whatever rootView holds at that
            // point, possibly null, is returned.
            LogUtil.e(TAG, "Activity被销毁, 无法重建活体检测Fragment. 请确认APP销毁前已经调用recycleFragment()。在Activity重建后重新初始化活体检测SDK。否则会导致界面Crash!!!", e);

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destory();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Converts the manager's result code into the handler's calls on a new thread. It then starts
     * the upload of the same outcome, using the frames captured before that thread can clear the
     * field.
     */
    @Override
    public void onFacialVerificationFinish(final int verifyResult, final float score,
                                           final String faceId,
                                           final List<ActionResult> actionResultList,
                                           final UserInfo userInfo,
                                           final FacePairVerifierClientIf pairVerifierClient) {
        // A second call after a finished session finds the handler already cleared by the first
        // callback thread, and returns here.
        if (verificationHandler == null) {
            LogUtil.e(TAG, "未设置结果响应回调，返回");
            return;
        }

        // Read before the thread starts; a null client gives the literal "invalid".
        final String sessionId = pairVerifierClient != null ? pairVerifierClient.getSessionId() : "invalid";
        final List<DetectionFrame> frames = detectionFrames;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Code mapping: 0 is success; 1 gives 16, 2 gives 4, 8 gives 8, 3 and 6 give
                    // 64, 5 gives 128, 4 gives 256, 7 gives 32. Any other code is logged, and no
                    // result callback is made.
                    if (verifyResult == 0) {
                        verificationHandler.onVerificationSuccess(score, faceId);
                    } else if (verifyResult == 1) {
                        verificationHandler.onVerificationFail(16, score, faceId);
                    } else if (verifyResult == 2) {
                        verificationHandler.onVerificationFail(4, score, faceId);
                    } else if (verifyResult == 8) {
                        verificationHandler.onVerificationFail(8, score, faceId);
                    } else if (verifyResult == 3 || verifyResult == 6) {
                        verificationHandler.onVerificationFail(64, score, faceId);
                    } else if (verifyResult == 5) {
                        verificationHandler.onVerificationFail(128, score, faceId);
                    } else if (verifyResult == 4) {
                        verificationHandler.onVerificationFail(256, score, faceId);
                    } else if (verifyResult == 7) {
                        verificationHandler.onVerificationFail(32, score, faceId);
                    } else {
                        LogUtil.e(TAG, "错误的比对结果: " + verifyResult);
                    }
                    // Reads the detectionFrames field itself, not the local frames copy. The frame
                    // callback follows the result callback and passes both the client's id and the
                    // id stored by onPairVerificationImg.
                    verificationHandler.onPairVerificationImg(detectionFrames, sessionId,
                                                              LivenessDetectionFragment.this.sessionId);
                    // Clearing these makes later finish calls return early and makes
                    // onPairVerificationImg drop further frames.
                    detectionFrames = null;
                    verificationHandler = null;
                } catch (Exception e) {
                    LogUtil.e(TAG, "无法调用结果处理回调函数: ", e);
                }
            }
        });
        thread.start();
        // The upload reads the frames taken before the callback thread nulls detectionFrames.
        if (pairVerifierClient != null) {
            new ResultUploader(accessInfo, androidId).uploadResult(activity,
                                                                   actionResultList,
                                                                   verifyResult,
                                                                   score,
                                                                   frames,
                                                                   userInfo,
                                                                   pairVerifierClient.getSessionId());
        }
    }

    @Override
    public void onPairVerificationImg(List<DetectionFrame> frameList, String sessionId) {
        if (verificationHandler != null) {
            try {
                this.sessionId = sessionId;
                detectionFrames.addAll(frameList);
            } catch (java.lang.NullPointerException npe) {
                LogUtil.e(TAG, npe.toString());
            }
        } else {
            LogUtil.w(TAG, "mLivenessDetectionHandlerIf is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (photoModule != null) {
            photoModule.onPause();
        }

        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (NullPointerException e) {

        }
        try {
            // Resetting returns the player to its idle state. The next playAudio reloads a source
            // anyway.
            audioPlayer.reset();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (photoModule != null) {
            photoModule.onResume();
            initVerificationManager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cameraThread != null) {
            cameraThread.getLooper().quit();
            cameraThread = null;
            cameraHandler = null;
        }

        try {
            if (photoModule != null) {
                photoModule.onStop();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "停止摄像头模块出错(如果是用户切回应用后再出错，可以忽略)", e);
        }

        try {
            if (uiHandler != null) {
                // Passing null removes every pending runnable and message, including the delayed
                // second step of nextAction and updateUI's delayed posts.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            if (verificationManager != null) {
                verificationManager.stop();
                verificationManager = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "停止处理线程失败", e);
        }
    }

    @Override
    public void playAudio(final int audioType) {
        Uri audioUri = getAudioUri(audioType);
        try {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            // A reset is needed before setDataSource, because the player may still hold the
            // previous clip.
            audioPlayer.reset();
            audioPlayer.setDataSource(activity, audioUri);
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IOException e) {
            LogUtil.e(TAG, "fail to set data source for audio player", e);
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "", e);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "fail to play audio type: " + audioType, e);
        }
    }

    @Override
    public void playSampleVideo(int type) {

    }

    @Override
    public void popWaitToast(final long timeout, final String message) {
        if (activity != null) {
            try {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDialog = ProgressDialog.show(activity, "请稍候", message, true);
                    }
                });
            } catch (NullPointerException e) {
                LogUtil.e(TAG, "mActivity is null");
            } catch (IllegalStateException e) {
                LogUtil.e(TAG, "Cannot popWaitToast");
            }
        }
    }

    /**
     * Unpacks the model files before creating and initialising the action verifier. An IOException
     * from prepareModel propagates, and no verifier is created.
     */
    public void prepareResource() throws IOException {
        prepareModel(activity);
        actionVerifier = new FacialActionVerifierFactory();
        actionVerifier.init();
    }

    /**
     * The model copy and unpacking of prepareResource, for any host of the action verifier.
     */
    public static void prepareModel(Context activity) throws IOException {
        // If the configured storage path is not a writable directory, both the storage and model
        // paths are moved to external storage. For example, a model path starting with the old
        // storage path gets the external directory as its new prefix.
        try {
            File testStorage = new File(ApplicationParameters.STORAGE_PATH);
            if (!testStorage.isDirectory() || !testStorage.canWrite()) {
                // could not write to path
                ApplicationParameters.STORAGE_PATH = String.valueOf(Environment.getExternalStorageDirectory());
                ApplicationParameters.MODEL_PATH = ApplicationParameters.MODEL_PATH.replace(String.valueOf(testStorage),
                                                                                            ApplicationParameters.STORAGE_PATH);
            }

            // The raw model archive is copied to the storage path, replacing any earlier copy,
            // because append is false, and then extracted into the model path.
            String localPath = ApplicationParameters.STORAGE_PATH + "/yitu_face_model2.zip";
            String extraPath = ApplicationParameters.MODEL_PATH;
            String packageName = activity.getPackageName();
            FileUtil.copy(activity.getResources().openRawResource(ResourceGetter.getResourceIdByName(packageName,
                                                                                                     "raw",
                                                                                                     "yitu_face_model2")),
                          new FileOutputStream(new File(localPath), false));
            ZipUtil.extractFolder(localPath, extraPath);
        } catch (IOException e) {
            LogUtil.e(TAG, "无法加载资源文件，请检查sdcard是否有读写权限", e);
            // Logged with a hint about storage permissions and then rethrown, so callers of
            // prepareResource see the failure.
            throw e;
        }
    }

    @Override
    public void readyVideo(int actionType) {

    }

    @Override
    public void setDebugSpeedText(final String debugText) {
        try {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        frameRateText.setVisibility(
                                ApplicationParameters.SHOW_DEBUG_TEXT ? View.VISIBLE : View.INVISIBLE);
                        frameRateText.setText(debugText);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "无法设置调试文字", e);
                    }
                }
            });
        } catch (java.lang.NullPointerException e) {
        } catch (java.lang.IllegalStateException e) {
            LogUtil.e(TAG, "Cannot set Debug speed test");
        }
    }

    /**
     * Depends on the manager built by the thread that onResume starts. Before that thread assigns
     * the field, it is null.
     */
    public void start() {
        verificationManager.start();
    }

    /**
     * Opens a session with the user's ids, name and the pair config built in newInstance. A null
     * or empty session id afterwards is turned into an IOException.
     */
    public void startPairVerificationSession() throws IOException, JSONException {
        pairVerifierClient.startSession(userInfo.getUserId(), userInfo.getCitizenId(), userInfo.getUserName(),
                                        pairConfig);
        if (pairVerifierClient.getSessionId() == null || pairVerifierClient.getSessionId().isEmpty()) {
            throw new IOException("无法启动比对会话, 请检查手机是否可以连接到网络");
        }
    }

    @Override
    public void stopSampleVideo() {

    }

    @Override
    public void updateProgress(final int percent, final ProgressState state) {

    }

    @Override
    public void updateReadyNotification(final boolean isReady) {
    }

    @Override
    public void updateTimeOut(long timeoutMillis) {

    }

    @Override
    public void updateUI(final int type, final String hint, final String subHint) {
        try {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (hint != null) {
                            showHint(hint);
                        }
                        if (subHint != null) {
                            showSubHint(subHint);
                        }
                    } catch (NullPointerException | IllegalStateException e) {
                        LogUtil.e(TAG, "updateUI", e);
                    }
                }
            }, 500);
        } catch (java.lang.NullPointerException e) {
        }
    }

    @Override
    public void withDrawToast() {
        if (waitDialog != null) {
            Thread waitToastThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (waitDialog) {
                            if (waitDialog.isShowing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waitDialog.dismiss();
                                    }
                                });
                            }
                        }
                    } catch (java.lang.NullPointerException e) {
                    } catch (java.lang.IllegalStateException e) {
                        LogUtil.e(TAG, "Cannot withDrawToast");
                    }
                }
            });
            waitToastThread.start();
        }
    }

    private void showHint(String text) {

    }

    private void showSubHint(String subHint) {

    }
}
