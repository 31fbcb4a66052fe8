/*
 * Runs a face-liveness and identity check: camera preview frames go into a frame buffer that a
 * VerifierWorker consumes, while an inner VerifierThread polls a SessionManager for each action's
 * verdict. For each concluded action the thread captures its frame data, submits it to the
 * pair-verification client, drives the UI through LivenessViewCallback, and computes a final
 * status when the session ends. The verifyPermits semaphore is shared with the SessionManagerImpl,
 * and sessionManager doubles as the lock that keeps audio playback from interleaving across
 * threads. setUserInfo and setUiCallback must be called before start, and stop only after start,
 * since both use fields that start creates.
 */
package com.zaltevio.face.yitufaceverificationsdk.controller;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.zaltevio.camerasdk.CameraManager;
import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.configs.FacialActionType;
import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.activities.LivenessViewCallback;
import com.zaltevio.face.yitufaceverificationsdk.backend.ActionDispatcher;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameBuffer;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameData;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessResult;
import com.zaltevio.face.yitufaceverificationsdk.fragment.LivenessDetectionFragment;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.VerifierWorker;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager.SessionManager;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager.SessionManagerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import static com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState.FAIL;
import static com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState.NOT_SURE;
import static com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState.PASS;
import static com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState.START;
import static com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState.TIME_OUT;

/**
 * Preview callback and session owner; its public methods run on the caller's thread, while the
 * session logic runs on VerifierThread.
 */
public class VerificationManager implements CameraManager.CameraPreviewDataCallback {
    private static String logTag = "yituVerificationManager";
    private final boolean livenessEnabled;
    private final int sessionTimeout;
    private final int sessionDuration;
    private SessionManager sessionManager;
    LivenessViewCallback uiCallback = null;
    private UserInfo userInfo;
    private String userId;
    private String citizenId;
    private String userName;
    /**
     * Counts passed actions; finishVerification compares it with requiredActionCount when liveness
     * is disabled.
     */
    private volatile int passCount = 0;
    private int submittedCount = 0;
    /**
     * Upper bound on how many concluded actions have their frames submitted for pair verification;
     * zero disables submission and the server comparison.
     */
    private int requiredActionCount = 0;
    /**
     * Filled by VerifierThread, one entry per concluded action with an image, and handed to the UI
     * at the end.
     */
    private List<ActionResult> actionResults = new ArrayList<>();
    private Integer successCount = 0;
    /**
     * Counts every preview frame received, including the ones that are dropped, and doubles as the
     * frame sequence number.
     */
    private int frameCounter = 0;
    private LivenessDetectionFragment fragment;
    private VerifierThread sessionThread;
    private ActionVerifier verifier;
    private Thread actionWorker;
    private FacePairVerifierClientIf pairVerifierClient;
    private FrameBuffer frameBuffer;
    private boolean saveImages;
    /**
     * One-permit semaphore shared with the session manager; VerifierThread waits on it for at most
     * 100 ms per loop pass.
     */
    private Semaphore verifyPermits;
    private TextView progressView;

    /**
     * Stores collaborators and settings only; threads, the buffer and the session manager are
     * created later in start.
     */
    public VerificationManager(LivenessDetectionFragment fragment, ActionVerifier verifier,
                               FacePairVerifierClientIf pairVerifierClient,
                               boolean saveImages,
                               int requiredActionCount, boolean livenessEnabled, final int sessionTimeout,
                               final int sessionDuration) {

        this.fragment = fragment;
        this.verifier = verifier;
        this.pairVerifierClient = pairVerifierClient;
        this.saveImages = saveImages;
        verifyPermits = new Semaphore(1);
        passCount = 0;
        submittedCount = 0;
        this.requiredActionCount = requiredActionCount;
        this.sessionTimeout = sessionTimeout;
        this.sessionDuration = sessionDuration;
        this.livenessEnabled = livenessEnabled;
        successCount = 0;
    }

    /**
     * Forwards one action's frames with the user identity to the pair-verification client, logging
     * runtime failures; the returned -1.0f is not used by the caller.
     */
    private float submitFrames(List<DetectionFrame> faceActionFrame) {
        float result = -1.0f;
        try {
            pairVerifierClient.pairVerify(userId, citizenId,
                    userName, faceActionFrame, null);
        } catch (RuntimeException e) {
            LogUtil.e(logTag, e.toString());
        }
        return result;
    }

    /**
     * Closes the server-side pair session, reporting 1 only for IS_LIVENESS and 0 otherwise; JSON,
     * IO and runtime failures are only logged, so finishVerification still goes on to read the
     * verification status.
     */
    private void endSession(final LivenessResult res) {

        try {
            boolean succ;
            if (res == LivenessResult.IS_LIVENESS) {
                succ = true;
            } else {
                succ = false;
            }

            pairVerifierClient.endPairVerificationSession(succ ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.w(logTag, "end session" + e);
        } catch (IOException e1) {
            LogUtil.w(logTag, "end session" + e1);
        } catch (RuntimeException e2) {
            LogUtil.w(logTag, "end session" + e2);
        }

        return;
    }

    /**
     * Builds a fresh buffer and session for each run and starts the session thread before the
     * worker; the worker and the session manager share the same frame buffer.
     */
    public void start() {
        frameCounter = 0;
        frameBuffer = new FrameBuffer(1);

        sessionManager = new SessionManagerImpl(verifier, sessionTimeout, sessionDuration, verifyPermits,
                livenessEnabled);
        sessionThread = new VerifierThread(sessionManager);
        sessionThread.start();
        actionWorker = new VerifierWorker(sessionManager, frameBuffer, fragment);
        actionWorker.start();

        // Plays audio 10 only when a callback is already set, so setUiCallback has to precede
        // start for this to play.
        if (uiCallback != null) {
            try {
                uiCallback.playAudio(10);
            } catch (NullPointerException ne) {
                LogUtil.e(logTag, "fail to play get ready audio", ne);
            }
        }

    }

    /**
     * Assigns only when progressView is already non-null.
     */
    public void setProgressView(TextView v) {
        if (progressView != null) {
            progressView = v;
        }
    }

    /**
     * Reads the preview size from the camera and builds the shared static crop configuration on
     * the main thread; until that post runs, onPreviewFrame keeps dropping frames and calling this
     * again.
     */
    public void initPreviewParams(final CameraManager.CameraProxy camera) {
        final Camera.Size sz = camera.getParameters().
                getPreviewSize();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameData.format = new ImageForVerifyConf(sz.width,
                        sz.height,
                        ApplicationParameters.FACE_IMAGE_CROP_WIDTH,
                        ApplicationParameters.FACE_IMAGE_CROP_HEIGHT,
                        ApplicationParameters.FACE_CROP_WIDTH_PERCENT,
                        ApplicationParameters.FACE_VERTICAL_TOP_PERCENT,
                        ApplicationParameters.PRE_ROTATION_DEGREE,
                        ApplicationParameters.HORIZONTAL_WHITE_MARGIN,
                        ApplicationParameters.FACE_IMAGE_SHOULD_FLIP
                );
            }
        });
    }

    /**
     * Copies the identity fields read by submitFrames; a null userInfo throws here.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        this.userId = userInfo.getUserId();
        this.citizenId = userInfo.getCitizenId();
        this.userName = userInfo.getUserName();
    }

    public void setUiCallback(LivenessViewCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    /**
     * Tears down in order: interrupting the session thread breaks its tryAcquire wait, and the
     * worker is interrupted and joined before the buffer it reads is shut down and the session
     * reset.
     */
    public void stop() {
        sessionThread.interrupt();
        sessionThread = null;

        actionWorker.interrupt();
        try {
            actionWorker.join();
        } catch (InterruptedException e) {
            LogUtil.e(logTag, "FacialActionVerificationWorker InterruptedException ", e);
        }
        actionWorker = null;
        fragment = null;
        uiCallback = null;
        verifier = null;
        frameBuffer.shutdown();
        frameBuffer = null;
        sessionManager.reset();
        sessionManager = null;
        progressView = null;
    }

    /**
     * Polls the session and turns each change of verifier state into frame capture, submission, UI
     * updates and, at the end, the final result.
     */
    private class VerifierThread extends Thread {
        private SessionManager session = null;
        /**
         * The verifier seen on the previous loop pass, compared with the session's current one in
         * updateProgress.
         */
        private FacialActionVerifier currentVerifier = null;
        /**
         * uiVerifierState holds the state from the previous pass, to detect transitions;
         * currentVerifierState holds the latest state and is read by finishVerification to choose
         * audio.
         */
        private VerifierState uiVerifierState = START, currentVerifierState = START;

        public VerifierThread(SessionManager session) {
            super();
            this.session = session;
            LogUtil.e("SessionManagerThread",
                    "mUICurrentVerifier: " + currentVerifier);

        }

        /**
         * Maps an action type to the audio id played when that action is announced, e.g. HEAD_LEFT
         * gives 3; unknown types give 0, which the caller treats as no audio.
         */
        private int actionTypeToCode(int actionType) {
            switch (actionType) {
                case FacialActionType.HEAD_LEFT:
                    return 3;
                case FacialActionType.MOUTH_OPEN:
                    return 2;
                case FacialActionType.EYE_CLOSE:
                    return 1;
                case FacialActionType.HEAD_RIGHT:
                    return 6;
                case FacialActionType.HEAD_UP:
                    return 5;
                case FacialActionType.HEAD_DOWN:
                    return 4;
                default:
                    LogUtil.e("SessionManagerThread", "Invalid action Type");
                    return 0;
            }
        }

        /**
         * Reports the finished action's outcome only when the session has moved to a different
         * verifier; otherwise it just logs.
         */
        private void updateProgress(int order,
                                    FacialActionVerifier previousVerifier,
                                    FacialActionVerifier currentVerifier,
                                    VerifierState previousVerifierState) {
            if (previousVerifier != currentVerifier) {
                previousVerifier.getActionId();
                // The outcome is read from the previous verifier itself, not from the
                // previousVerifierState argument.
                VerifierState prevState = previousVerifier.getState();
                int currentAction = -1;
                String uiActionName = null;

                // When the session is over, currentVerifier is null, so the action id stays -1 and
                // the action name becomes empty.
                if (currentVerifier != null) {
                    currentAction = currentVerifier.getActionId();
                    uiActionName = FacialActionType
                            .FacialActionTypeToString(currentAction);
                }

                int uiState = 0;
                LivenessViewCallback.ProgressState progressState;
                String curState;

                // Each terminal state maps to its own UI code, progress state and label, and is
                // recorded in ActionDispatcher, PASS as true and FAIL or TIME_OUT as false; any
                // other state logs and returns without touching the UI.
                if (prevState == PASS) {
                    uiState = 3;
                    progressState = LivenessViewCallback.ProgressState.PROGRESS_PASS;
                    curState = "通过";
                    ActionDispatcher.recordResult(true);
                } else if (prevState == FAIL) {
                    uiState = 9;
                    progressState = LivenessViewCallback.ProgressState.PROGRESS_FAILED;
                    curState = "失败";
                    ActionDispatcher.recordResult(false);
                } else if (prevState == TIME_OUT) {
                    uiState = 5;
                    progressState = LivenessViewCallback.ProgressState.PROGRESS_TIME_OUT;
                    curState = "超时";
                    ActionDispatcher.recordResult(false);
                } else {
                    LogUtil.e("SessionManagerThread", "previousVerifierState is: "
                            + prevState);
                    return;
                }

                if (currentVerifier == null) {
                    uiActionName = "";
                }

                // Order matters for the view: the next action's video is readied before the status
                // text and the progress entry for position order are updated.
                uiCallback.readyVideo(currentAction);
                uiCallback.updateUI(uiState, curState, uiActionName);
                uiCallback.updateProgress(order, progressState);
            } else {
                LogUtil.e("SessionManagerThread",
                        "currentVerifier is equal to previousVerifier");
            }
        }

        /**
         * Computes the final status and message, records and flushes session statistics, plays the
         * closing audio and hands everything to the callback.
         */
        private void finishVerification(LivenessResult livenessRes) {
            // Default message kept when no server comparison runs or the server returns an
            // unexpected status.
            String verificationResult = "未获得比对结果";
            float similarity = -1f;
            int status = -1;
            // With liveness disabled the status only reflects passed actions, e.g.
            // requiredActionCount 2 and passCount 1 gives status 2.
            if (!livenessEnabled) {
                if (passCount < requiredActionCount) {
                    status = 2;
                } else {
                    status = 0;
                }
                LogUtil.e("SessionManagerThread", "livenessDetectionDisabled, verification result: " + status);
            } else {
                // Liveness results map to status 0, 1 or 8; anything else gives -1, which skips
                // the server comparison.
                if (livenessRes == LivenessResult.IS_LIVENESS) {
                    uiCallback.updateUI(
                            32,
                            "", "");
                    status = 0;
                } else if (livenessRes == LivenessResult.NOT_LIVENESS) {
                    status = 1;
                    uiCallback.updateUI(
                            64,
                            "", "");
                } else if (livenessRes == LivenessResult.TIMEOUT) {
                    status = 8;
                    uiCallback.updateUI(
                            64,
                            "", "");
                } else {
                    LogUtil.e("SessionManagerThread", "updateUISessionEnded called with LivenessVerificationResult: " + livenessRes);
                    status = -1;
                }

            }
            // The server comparison runs only for status 0 with at least one required action; the
            // wait toast stays up while the session is closed and its status read.
            if (status == 0 && requiredActionCount > 0) {
                uiCallback.stopSampleVideo();
                uiCallback.popWaitToast(15, "正在比对中");
                endSession(session.getLivenessResult());
                // Status 1, 2 and 3 become 4, 5 and 6 with matching messages; any other value
                // leaves status 0 and the default message.
                int verificationStatus = pairVerifierClient
                        .getPairVerificationStatus();

                uiCallback.withDrawToast();

                if (verificationStatus == 1) {
                    status = 4;
                    verificationResult = "服务器异常";
                } else if (verificationStatus == 2) {
                    status = 5;
                    verificationResult = "SDK错误";
                } else if (verificationStatus == 3) {
                    status = 6;
                    verificationResult = "网络错误";
                } else if (verificationStatus == 0) {
                    similarity = pairVerifierClient
                            .getPairVerificationSimilarity();
                    // Worked example: similarity 60 gives status 2; 70 keeps status 0 with the
                    // middle message; 80 keeps status 0 with the last message.
                    if (similarity < 66f) {
                        status = 2;
                        verificationResult = "不是同一个人";
                    } else {
                        status = 0;
                        if (similarity < 75f) {
                            verificationResult = "可能是同一个人";
                        } else {
                            verificationResult = "是同一个人";
                        }

                    }
                }
            } else {
                // With no required actions the message explains that identity verification is off,
                // while status keeps its liveness value.
                if (requiredActionCount == 0) {
                    verificationResult = "未开启身份验证";
                }
            }

            // The match flag uses the same 66 threshold, and similarity stays -1 when no
            // comparison ran, so it then reads as false.
            ActionDispatcher.recordSessionResult(livenessRes == LivenessResult.IS_LIVENESS, similarity >= 66f, (int) similarity, livenessRes == LivenessResult.IS_LIVENESS ? true : false);

            // Any exception from flushing statistics is logged so the UI still receives the
            // result.
            try {
                ActionDispatcher.flush();
            } catch (Exception ex) {
                LogUtil.e("SessionManagerThread", "test code failed", ex);
            }

            // Holding the sessionManager lock keeps this closing audio from interleaving with an
            // announcement thread's playAudio; audio 8 follows success, 11 a live but failed
            // comparison, 12 a timeout, 7 anything else.
            synchronized (sessionManager) {
                if (status == 0) {
                    uiCallback.playAudio(8);
                } else {
                    if (LivenessResult.IS_LIVENESS == (livenessRes)) {
                        uiCallback.playAudio(11);
                    } else if (currentVerifierState == TIME_OUT) {
                        uiCallback.playAudio(12);
                    } else {
                        uiCallback.playAudio(7);
                    }
                }
            }
            // Passes status, similarity, message, collected action results, user info and the
            // client to the UI as the last step of the run.
            uiCallback.onFacialVerificationFinish(status, similarity,
                    verificationResult, actionResults, userInfo,
                    pairVerifierClient);

        }

        /**
         * Plays the sample video and shows the action name for the action now being prompted; a
         * null verifier is only logged.
         */
        private void announceCurrentAction(final FacialActionVerifier v, VerifierState uiState) {
            if (v == null) {
                LogUtil.e("SessionManagerThread", "currentVerifier is null");
                return;
            }

            int id = v.getActionId();
            String uiActionName = FacialActionType
                    .FacialActionTypeToString(id);

            uiCallback.playSampleVideo(id);

            uiCallback.updateUI(1, null, uiActionName);
        }

        /**
         * Main loop: each pass waits up to 100 ms for a permit, then compares the session's state
         * with the previous pass to decide what to do.
         */
        @Override
        public void run() {
            try {
                // Advances the session to its first verifier before polling starts.
                currentVerifier = session.nextVerifier();

                LogUtil.e("SessionManagerThread", "first verifier");

                while (true) {

                    try {
                        // The boolean result is not checked, so the loop also proceeds on timeout
                        // and runs roughly every 100 ms; only an interrupt from stop ends the wait
                        // by breaking out.
                        verifyPermits.tryAcquire(100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException exception) {
                        LogUtil.e("SessionManagerThread", "Wake up tryAquire() in SessionManagerThread...exit...这是界面销毁时的正常现象", exception);
                        break;
                    }
                    FacialActionVerifier v = session.getVerifier();

                    // Returning here skips the reference clearing after the loop.
                    if (v == null) {
                        LogUtil.e("SessionManagerThread", "currentVerifier == null");
                        return;
                    }

                    VerifierState cur = session.getVerificationResult();
                    currentVerifierState = cur;
                    // A terminal state for the current action: capture, record and submit its
                    // frames, then move to the next verifier or finish.
                    if (cur == PASS || cur == FAIL || cur == TIME_OUT) {

                        if (ApplicationParameters.SAVE_EXTRA_IMAGE_IN_LAST_ACTION) {
                            // When the flag is set, reading frame data waits one second if the
                            // total count is 2 or the action failed.
                            if (session.getTotalCount() == 2 || cur == FAIL) {
                                sleep(1000);
                            }
                        }

                        List<DetectionFrame> detectionFrames = new ArrayList<DetectionFrame>();
                        // The action's position is read before nextVerifier is called and used
                        // both for frame retrieval and as the frame's order.
                        int orderOfCurrentVerifier = session.getTotalCount();
                        // Decided before submittedCount is raised: with requiredActionCount 2, the
                        // first and second concluded actions are submitted and the third is not.
                        boolean succ = (cur == PASS), submit = submittedCount < requiredActionCount;//小于要求的活体动作个数才提交，其他情况不提交
                        try {
                            long timeCost = System.currentTimeMillis();
                            // Frames are fetched for this action's position; when no bytes come
                            // back, no DetectionFrame or ActionResult is added, but an empty list
                            // can still be submitted below.
                            byte[] images = v.getFrameData(orderOfCurrentVerifier, ApplicationParameters.SAVE_IMAGE);
                            String uiActionName = v.getActionName();
                            if (images != null && images != null) {
                                DetectionFrame detectionFrame = new DetectionFrame();
                                detectionFrame.actionOrder = orderOfCurrentVerifier;
                                detectionFrame.actionType = v.getActionId();
                                detectionFrame.actionSucc = succ;
                                detectionFrame.image = images;
                                detectionFrame.imageType = 2;
                                detectionFrames.add(detectionFrame);
                                ActionResult actionResult = new ActionResult();
                                // Action results use 0 for a pass and 1 for a fail or timeout.
                                actionResult.actionResult = succ ? 0 : 1;
                                actionResult.actionType = v.getActionId();
                                actionResults.add(actionResult);
                                uiCallback.
                                        onPairVerificationImg(detectionFrames, uiActionName);
                            } else {
                                LogUtil.e("SessionManagerThread", "捕获的图片内容为NULL");
                            }
                        } catch (NullPointerException e) {
                            LogUtil.e("SessionManagerThread", "", e);
                        }
                        if (succ) {
                            successCount += 1;
                            passCount += 1;
                        }

                        if (submit) {
                            submittedCount += 1;
                            submitFrames(detectionFrames);
                        }

                        int order = session.getTotalCount();
                        // Advances the session; a null verifier means no actions remain.
                        v = session.nextVerifier();

                        // With liveness disabled the session finishes after the first concluded
                        // action, without a progress update.
                        if (!livenessEnabled) {
                            LivenessResult livenessRes = session.getLivenessResult();
                            finishVerification(livenessRes);
                            break;
                        } else if (v == null) {
                            // Reports the last action's outcome before finishing, since no later
                            // pass will.
                            updateProgress(order, currentVerifier, v, cur);
                            LivenessResult livenessRes = session.getLivenessResult();
                            finishVerification(livenessRes);
                            break;
                        } else {
                            // More actions remain, so only progress is updated and the loop
                            // continues with the new verifier.
                            updateProgress(order, currentVerifier, v, cur);
                        }

                        uiCallback.updateTimeOut(v.getRemainingTime());
                        // The shown countdown for the next action is one less than its remaining
                        // time, floored at zero; its timer is then restarted.
                        uiCallback.nextAction(v.getActionId(),
                                Math.max(0, v.getRemainingTime() - 1));
                        v.restartTimer();
                    } else if (uiVerifierState == START
                            && uiVerifierState == cur) {
                        // While the first action is still waiting to start, its timer keeps being
                        // restarted, so the countdown begins only once the action leaves START.
                        if (session.getTotalCount() == 0) {
                            v.restartTimer();
                        }
                    } else if (uiVerifierState == START
                            && uiVerifierState != cur) {
                        // The action has just left START, so it is announced and its spoken prompt
                        // is queued on a separate thread.
                        announceCurrentAction(currentVerifier, uiVerifierState);
                        final int speechid = actionTypeToCode(session.getVerifier()
                                .getActionId());
                        // The action position is captured so the background thread can tell
                        // whether the session has moved on before it speaks.
                        final int order = session.getTotalCount();

                        if (speechid > 0) {
                            (new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // For every action after the first, audio 9 plays and the
                                        // thread waits 1.5 s before the action's own prompt.
                                        if (order != 0) {
                                            // Checked under the lock because stop or
                                            // finishVerification may be tearing the session down;
                                            // a null verifier means the session is being
                                            // destroyed.
                                            synchronized (sessionManager) {
                                                //Being destroyed.
                                                if (sessionManager
                                                        .getVerifier() == null) {
                                                    return;
                                                }

                                                uiCallback.playAudio(9);
                                            }
                                            try {
                                                Thread.sleep(1500);
                                            } catch (InterruptedException e) {
                                            }
                                        }
                                        // The prompt is dropped if this thread's session reference
                                        // was cleared, the session has moved to another action, or
                                        // it has no verifier.
                                        synchronized (sessionManager) {
                                            //Being destroyed, or next action
                                            if (session == null || session.getTotalCount() != order || session.getVerifier() == null) {
                                                return;
                                            }
                                            uiCallback.playAudio(speechid);
                                        }
                                    } catch (NullPointerException e) {

                                        LogUtil.e("SessionManagerThread", "", e);
                                    }

                                }
                            })).start();
                        }

                        if (session.getFailCount() + session.getTimeoutCount()
                                + session.getPassCount() == 0 && uiCallback != null) {
                            uiCallback.updateReadyNotification(true);
                            uiCallback.updateTimeOut(v.getRemainingTime());
                            uiCallback.nextAction(v.getActionId(), v.getRemainingTime() - 1);
                        }
                    } else if (uiVerifierState == NOT_SURE) {
                    } else {
                        // Logs any transition not handled above, such as a terminal state seen
                        // again after a NOT_SURE pass.
                        LogUtil.e("SessionManagerThread",
                                "in SessionManagerThread, neither concluded nor start, mUIVerifierState = "
                                        + uiVerifierState
                                        + ", currentVerificationState = " + cur);
                    }
                    // Both values are kept for the next pass's transition check and updateProgress
                    // comparison.
                    currentVerifier = v;
                    uiVerifierState = cur;
                }

                // Cleared after a normal break, which also makes any pending announcement thread
                // return at its session check.
                session = null;
                currentVerifier = null;
                LogUtil.e("SessionManagerThread", "Verification Manager exit...");
            } catch (Exception e) {
                LogUtil.e("SessionManagerThread", "", e);
            }
        }
    }

    /**
     * Wraps each preview buffer with a sequence number and timestamp and queues it for the worker
     * once warm-up and format setup are done.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, final CameraManager.CameraProxy camera, int threadIndex) {

        FrameData frameData = new FrameData();
        frameData.data = bytes;
        frameData.sequence = frameCounter;
        frameData.dataLength = frameCounter;
        frameData.timestampMillis = System.currentTimeMillis();
        frameCounter++;
        // The counter rises before this check, so the frames with sequence 0 to 8 are dropped and
        // the one with sequence 9 is the first kept.
        if (frameCounter < 10) {
            return;
        }
        // The static format is shared with other frame code; frames are dropped until the
        // main-thread post from initPreviewParams sets it.
        if (FrameData.format == null) {
            initPreviewParams(camera);
            return;
        }

        try {
            // When images are being saved, each frame is tagged with the session's current
            // verifier; otherwise no verifier is attached.
            if (ApplicationParameters.SAVE_IMAGE) {
                frameBuffer.putFrame(frameData,
                        sessionManager.getVerifier());
            } else {
                frameBuffer.putFrame(frameData, null);
            }
        } catch (InterruptedException e) {
            LogUtil.e(logTag, "failed to put to mFrameBuffer", e);
        } catch (NullPointerException e) {
            // Covers frames that arrive when frameBuffer or sessionManager is null, before start
            // or after stop has cleared them.
            LogUtil.e(logTag, "fialed to put to frame buffer");
        }
    }
}
