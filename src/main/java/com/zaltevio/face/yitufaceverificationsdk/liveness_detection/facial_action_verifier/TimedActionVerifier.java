/*
 * Verifies one facial action by feeding frames to an ActionSession against a countdown. It starts
 * in START. When the session reports not sure and lists a candidate matching the allowed id, that
 * id is pinned on the session and the state becomes NOT_SURE; after that, result codes 1000 and
 * 1001 end it as PASS or FAIL. If the timeout expires, which verifyFrame and getState both check,
 * it ends as TIME_OUT. The optional semaphore is released after each judged frame, except when the
 * verifier has finished, has timed out, or is still in START with no matching candidate.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.configs.FacialActionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class TimedActionVerifier implements FacialActionVerifier {
    private volatile VerifierState state;
    private List<Integer> candidateIds;
    private long actionStartTime;
    private Semaphore semaphore;
    private boolean finished;
    private ActionSession session;
    private int actionId = 0;
    private long timeoutMillis = 10000L;

    /**
     * begin is called on the session before anything else, and the timer starts at construction.
     * With needRestartState, getActionId reports 0 until a candidate is chosen.
     */
    public TimedActionVerifier(ActionSession session, Integer anyActionId, Semaphore semaphore, long timeoutMillis, Boolean needRestartState) {
        this.session = session;
        this.session.begin();
        this.state = VerifierState.START;
        this.actionId = anyActionId;
        this.timeoutMillis = timeoutMillis;
        this.candidateIds = new ArrayList<>();
        this.candidateIds.add(anyActionId);
        if (needRestartState) {
            this.actionId = 0;
        }
        this.reset(semaphore);
    }

    private void reset(Semaphore semaphore) {
        this.finished = false;
        this.semaphore = semaphore;
        this.actionStartTime = System.currentTimeMillis();
    }

    public int getActionId() {
        return this.actionId;
    }

    public void verifyFrame(byte[] frame, ImageForVerifyConf format, int dataLength, long timestamp) {
        // Once finished, frames still reach the session only when SAVE_EXTRA_IMAGE_IN_LAST_ACTION
        // is set, and their results are then ignored below.
        if (this.finished == true && !ApplicationParameters.SAVE_EXTRA_IMAGE_IN_LAST_ACTION) {
            return;
        }
        // Timeout is checked before the session sees the frame, so a frame arriving after expiry
        // is never verified.
        if (this.finished == false && this.getRemainingTime() <= 0L) {
            this.finished = true;
            this.state = VerifierState.TIME_OUT;
            return;
        }
        this.session.verifyFrame(frame, format, dataLength, timestamp);
        ActionResult2 actionResult2 = this.session.getLastResult();
        if (this.finished == true) {
            return;
        }
        if (this.state == VerifierState.START && actionResult2.code == 1002) {  // not sure.
            List<Integer> candidates = this.session.getCandidateActions();
            List<Integer> okList = new ArrayList();
            for (int i = 0; i < candidates.size(); i++) {
                for (int j = 0; j < this.candidateIds.size(); j++) {
                    if (candidates.get(i) == this.candidateIds.get(j)) {
                        okList.add(candidates.get(i));
                    }
                }
            }
            if (okList.isEmpty() == true) {
                return;
            }
            // candidateIds only ever holds the constructor's id, so every entry in okList is that
            // id and the random pick always selects it.
            this.actionId = okList.get(new Random(System.currentTimeMillis()).nextInt(okList.size()));
            this.session.setCurrentAction(this.actionId);
            this.state = VerifierState.NOT_SURE;
            if (this.semaphore != null) {
                this.semaphore.release();
            }
        } else {
            try {
                // Any other code, including 1002 after START, leaves the state as it is.
                switch (actionResult2.code) {
                    case 1000:
                        this.finished = true;
                        this.state = VerifierState.PASS;
                        break;
                    case 1001:
                        this.finished = true;
                        this.state = VerifierState.FAIL;
                        break;
                }
            } finally {
                if (this.semaphore != null) {
                    this.semaphore.release();
                }
            }
        }
    }

    public void saveFrame(byte[] frame, ImageForVerifyConf format, int dataLength, long timestamp, String dir) {
        this.session.saveFrame(frame, format, dataLength, timestamp, dir);
    }

    public byte[] getFrameData(int timestamp, boolean advanceDataFormat) {
        return this.session.getFrameData(timestamp, advanceDataFormat);
    }

    /**
     * Example: a 10000 ms timeout started 4000 ms ago gives 6000; started 12000 ms ago it gives 0,
     * not a negative value. FAIL still counts down, while PASS and TIME_OUT report 0.
     */
    public long getRemainingTime() {
        long left = 0;
        switch (this.state) {
            case START:
            case NOT_SURE:
            case FAIL:
                if (this.actionStartTime == Long.MAX_VALUE) {
                    return this.timeoutMillis;
                } else {
                    left = this.timeoutMillis - (System.currentTimeMillis() - this.actionStartTime);
                    if (left >= 0) {
                        return left;
                    } else {
                        return 0;
                    }
                }

            case PASS:
            case TIME_OUT:
                return 0;

            default:
                return 0;
        }
    }

    /**
     * Moves the countdown's start to now without clearing finished or the state.
     */
    public void restartTimer() {
        this.actionStartTime = System.currentTimeMillis();
    }

    /**
     * Has a side effect: an unfinished verifier whose time is up is marked finished with TIME_OUT
     * here, so polling alone ends an action. Within 300 ms of the start time, an unfinished START
     * stays START and other states read as NOT_SURE.
     */
    public VerifierState getState() {
        if (this.finished == false && this.getRemainingTime() == 0) {
            this.finished = true;
            this.state = VerifierState.TIME_OUT;
        }
        if (this.finished == true) {
            return this.state;
        }
        long now = System.currentTimeMillis();
        long delta = now - this.actionStartTime;
        VerifierState result = this.state;
        if (delta < 300L) {
            if (result == VerifierState.START) {
                return VerifierState.START;
            } else {
                result = VerifierState.NOT_SURE;
            }
        }
        return result;
    }

    public boolean isHeadAction() {
        return this.actionId == FacialActionType.HEAD_DOWN
                || this.actionId == FacialActionType.HEAD_UP
                || this.actionId == FacialActionType.HEAD_LEFT
                || this.actionId == FacialActionType.HEAD_RIGHT;
    }

    public boolean isExpressionAction() {
        return this.actionId == FacialActionType.EYE_CLOSE
                || this.actionId == FacialActionType.EYE_OPEN
                || this.actionId == FacialActionType.MOUTH_CLOSE
                || this.actionId == FacialActionType.MOUTH_OPEN;
    }

    @Override
    public String getActionName() {
        return this.session.getActionName();
    }
}
