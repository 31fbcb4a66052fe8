/*
 * Declares the callbacks a liveness detection view implements, through which it is told to update
 * prompts, progress, timeouts, toasts, sample video and audio, and is handed the captured frames
 * and the final verification outcome.
 */
package com.zaltevio.face.yitufaceverificationsdk.activities;

import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

import java.util.List;

/**
 * This interface defines functionalities of liveness detection view
 */

public interface LivenessViewCallback {

    /**
     * Outcome attached to each progress update, telling the view whether the current action is
     * still pending, failed, passed or ran out of time.
     */
    public enum ProgressState {
        PROGRESS_NOT_REACH,
        PROGRESS_FAILED,
        PROGRESS_PASS,
        PROGRESS_TIME_OUT
    }

    public void updateUI(int actionType, String greenWord, String redWord);
    public void onFacialVerificationFinish(int result, float similarity, String error,
                                           List<ActionResult> actionList,
                                           UserInfo userInfo,
                                           FacePairVerifierClientIf verifierClient);
    /**
     * Receives the frames picked for pair verification together with the session they belong to.
     */
    public void onPairVerificationImg(List<DetectionFrame> frameList,
                                      String sessionId);
    public void updateProgress(int progress, ProgressState state);
    public void nextAction(int action, long next_timeout);
    public void updateTimeOut(long timeout);
    public void updateReadyNotification(boolean ready);
    public void popWaitToast(long persistTime, String text);
    public void withDrawToast();
    public void playSampleVideo(int actionType);
    public void readyVideo(int actionType);
    public void stopSampleVideo();
    public void playAudio(int action);
}
