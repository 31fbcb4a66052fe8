/*
 * Runs the liveness check with the camera and a face detector, then hands the captured image to
 * the result screen. The view is built and bound in onCreate, where the camera starts and the
 * detector is initialised with viewUpdateHandler; onCreateView only returns that view. The handler
 * drives the UI from detector events. A successful initialisation feeds camera frames to the
 * detector, and each new action updates the hint, voice and countdown. Success writes the image to
 * a file and opens FaceResultFragment, while failure shows a dialog and goes back. onPause
 * releases the detector controller, and onResume initialises the detector again when no controller
 * is present.
 */
package com.evvinia.sdkwallet.activity.face.liveness;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.face.result.FaceResultFragment;
import com.evvinia.sdkwallet.crypto.FileManager;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.liveness.control.CameraPreview;
import com.evvinia.sdkwallet.liveness.control.FaceDetector2;
import com.evvinia.sdkwallet.liveness.control.ViewUpdateEventHandlerIf;
import com.evvinia.sdkwallet.liveness.control.VoicePrompter;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.Base64Utils;
import com.zaltevio.face.uicomponents.CircleImageView;
import com.zaltevio.face.uicomponents.CircularCountDownProgressBar;
import com.zaltevio.face.utilities.configs.FacialActionType;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

/**
 * 人脸识别
 */
public class LivenessFragment extends BaseFragment2 implements LivenessContract.View {

    private LivenessContract.Presenter presenter;

    private final String TAG = LivenessFragment.class.getSimpleName();

    // 相机预览
    private CameraPreview cameraPreview;
    // 语音提示工具
    private VoicePrompter voicePrompter;

    private TextView cancelButton;
    // 人脸库的核心工具
    private FaceDetector2 faceDetector;

    // 提示图
    private CircleImageView stepHintImage;
    // 提示文字
    private TextView stepHintText;
    // 环形倒计时
    private CircularCountDownProgressBar countdownProgressBar;
    private View rootView;

    // 检测是否已结束
    private boolean detectionDone;

    // 初始化人脸库失败
    private boolean initFailed;

    /**
     * Shared by pause, liveness failure and init failure. A null or empty hint keeps the current
     * text, while the countdown ring is always hidden and stopped and the hint image returns to
     * its still picture.
     */
    private void resetHint(String hint) {
        if (hint != null && !"".equals(hint)) {
            this.stepHintText.setText(hint);
        }
        this.countdownProgressBar.setVisibility(View.INVISIBLE);
        this.countdownProgressBar.stop();
        this.stepHintImage.stop();
        this.stepHintImage.setImageResource(R.drawable.oliveapp_action_hint_normal);
    }

    @Override
    public void initView() {

    }

    public void setPresenter(LivenessContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Untyped entry point: any argument that is not a LivenessContract.Presenter makes the cast
     * throw ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        setPresenter((LivenessContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in onCreateView, so bindViews and the camera below
        // can use it before onCreateView is called.
        rootView = obtainContentView3(R.layout.tl_common_face_frag_liveness, null);

        bindViews();

        this.voicePrompter = new VoicePrompter(getActivity());

        this.cameraPreview = new CameraPreview(getActivity());
        this.cameraPreview.startCamera(findViewById2(R.id.cameraPreviewView));

        this.faceDetector = new FaceDetector2(getActivity());
        // viewUpdateHandler is set by its field initializer, so it is already non-null when init
        // receives it here; showFocusHint depends on bindViews having run first.
        this.showStartButton();
        this.showFocusHint();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate; inflater and container are not used.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stepHintImage.stop();
        this.voicePrompter.destroy();
        this.faceDetector.destroy();
        this.cameraPreview.release();
        this.countdownProgressBar.destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // setFlags with a zero value clears FLAG_FULLSCREEN, undoing what onResume sets, so
        // fullscreen applies only while the fragment is in the foreground.
        getActivity()
                .getWindow()
                .setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.resetHint("检测中断");
        this.cameraPreview.pause();
        this.voicePrompter.release();
        this.faceDetector.releaseController();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.cameraPreview.resume();
        // Back from a pause (the result screen's retry), the detector released there starts anew.
        if (this.faceDetector.getController() == null) {
            detectionDone = false;
            showStartButton();
        }
        getActivity()
                .getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The camera is stopped only here; onPause merely pauses it.
        this.cameraPreview.stop();
    }

    private ViewUpdateEventHandlerIf viewUpdateHandler = new ViewUpdateEventHandlerIf() {

        @Override
        public void onLivenessSuccess(DetectionFrame frames) {
            // detectionDone only gates the voice prompt in onActionChanged, so setting it mutes
            // any further action prompts.
            detectionDone = true;
            // The image bytes are stored as Base64 text in a file named after the account user id
            // (id u1 gives u1faceVerification.txt). Only the returned path travels to
            // FaceResultFragment, as imgName.
            String bmpBase64 = Base64Utils.encode(frames.image);
            try {
                String imagePath = FileManager.getInstance(getActivity()).writeTextFile(getActivity(), SessionCache.accountUserId + "faceVerification.txt", bmpBase64);

                Bundle bundle = new Bundle();
                bundle.putString("imgName", imagePath);
                FaceResultFragment faceResultFragment = new FaceResultFragment();
                faceResultFragment.setArguments(bundle);

                ((FaceVerificationActivity) getActivity()).showFragment(faceResultFragment, true, true);
            } catch (Exception e) {
                // Any exception in the try block ends here with the same storage-full message and
                // no fragment change. That includes a failed write and a host that is not
                // FaceVerificationActivity.
                Log.e(TAG, e.toString() + "\n" + e.getMessage());
                showLongToast("存储空间已满，请做清理");
            }
        }

        @Override
        public void onPrestartFail(int failNotificationStringId) {
            // 空实现
        }

        @Override
        public void onPrestartSuccess(DetectionFrame frames) {
            // Starts the action animation and a 10-second ring; resetHint and showFocusHint keep
            // the ring hidden until this point.
            stepHintImage.start();
            // The countdown runs the full 10 seconds (in milliseconds).
            countdownProgressBar.start(10000);
            countdownProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPrestartFrameDetected(
                DetectionFrame prestartFrame, int detectedProcessedFrameNumber) {
            // 空实现
        }

        @Override
        public void onLivenessFail(int failNotificationStringId, DetectionFrame frames) {
            // The dialog's OK does nothing, and onBackPressed runs right after the dialog is
            // shown, without waiting for the user.
            detectionDone = true;
            resetHint(null);
            new DialogHelper(getActivity()).showOkDialog("信息采集失败，请在提示的时间内完成对应的动作", "确定", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                }
            });
            getActivity().onBackPressed();
        }

        @Override
        public void onFrameDetected(
                int worstFilteredDetectionResult, int donePercent, int actionType, int remainTimeMs) {
            // Restarted on every frame with the detector's remaining time, so the ring follows the
            // detector rather than the fixed 10 s set on an action change. For example, 4200 ms
            // left starts a 4.2-second ring.
            countdownProgressBar.start(remainTimeMs);
        }

        @Override
        public void onActionChanged(
                int worstFilteredDetectionResult, int toastInfoStringId, int actionType, int actionCount) {
            // 根据动作类型选择提示文字
            String hint;
            // Action codes without a branch here, such as 2, fall back to the normal hint.
            if (actionType == 0) {
                hint = getString(R.string.oliveapp_step_hint_normal);
            } else if (actionType == 1) {
                hint = getString(R.string.oliveapp_step_hint_mouthopen);
            } else if (actionType == 3) {
                hint = getString(R.string.oliveapp_step_hint_eyeclose);
            } else if (actionType == 60) {
                hint = getString(R.string.oliveapp_step_hint_headshake);
            } else if (actionType == 51) {
                hint = getString(R.string.oliveapp_step_hint_headleft);
            } else if (actionType == 52) {
                hint = getString(R.string.oliveapp_step_hint_headright);
            } else if (actionType == 53) {
                hint = getString(R.string.oliveapp_step_hint_headup);
            } else {
                hint = getString(R.string.oliveapp_step_hint_normal);
            }

            stepHintText.setText(hint);
            countdownProgressBar.start(10000);
            stepHintImage.updateAnimation(FacialActionType.getStepHintAnimationList(actionType), 1000);

            // No voice prompt is played once detection has ended.
            if (!detectionDone) {
                voicePrompter.playAudio(FacialActionType.getStringResourceName(actionType));
            }
        }

        @Override
        public void onInitializeSucc() {
            // initFailed is set only in onInitializeFail and never cleared, so after one failed
            // initialisation any later success is ignored.
            if (!initFailed) {
                // Camera frames reach the detector controller only after a successful init; the
                // ready prompt then plays and the detector moves to its next step.
                cameraPreview.setPreviewCallback(faceDetector.getController());
                voicePrompter.playAudio("yitu_get_ready_audio");
                faceDetector.advanceStep();
            }
        }

        @Override
        public void onInitializeFail(Throwable e) {
            initFailed = true;
            Toast.makeText(getActivity(), "初始化活体检测失败", Toast.LENGTH_LONG).show();
            resetHint("初始化活体检测失败");
        }

    };

    private void showStartButton() {
        // Only initialises the detector with viewUpdateHandler; it is called from onCreate, and
        // from onResume when no controller is present.
        this.faceDetector.init(viewUpdateHandler);
    }

    private void bindViews() {
        this.stepHintImage = (CircleImageView) rootView.findViewById(R.id.oliveapp_step_hint_image);
        this.stepHintText = (TextView) rootView.findViewById(R.id.oliveapp_step_hint_text);
        this.countdownProgressBar = (CircularCountDownProgressBar) rootView.findViewById(R.id.oliveapp_step_countdown_progressbar);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_face_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host directly, so the activity's back handling and its exit dialog
                // are skipped.
                getActivity().finish();
            }
        });
    }

    private void showFocusHint() {
        // The same reset as resetHint, except that the focus hint text is always set.
        this.stepHintText.setText(getString(R.string.oliveapp_step_hint_focus));
        this.countdownProgressBar.setVisibility(View.INVISIBLE);
        this.countdownProgressBar.stop();
        this.stepHintImage.stop();
        this.stepHintImage.setImageResource(R.drawable.oliveapp_action_hint_normal);
    }
}
