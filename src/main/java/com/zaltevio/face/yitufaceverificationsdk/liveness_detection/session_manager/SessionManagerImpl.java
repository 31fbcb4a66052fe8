package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager;

import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.configs.FacialActionType;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.backend.ActionDispatcher;
import com.zaltevio.face.yitufaceverificationsdk.backend.SerialListManager;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessResult;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.TimedActionVerifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

/**
 * This is the implementation of {@link SessionManager}.
 *
 * It picks random actions for the session and keeps the pass, fail and timeout statistics of the
 * performed actions.
 */

public class SessionManagerImpl implements SessionManager{
    private FacialActionVerifier currentVerifier;
    private ActionVerifier configurer;
    private int actionCount;
    private int maxFailures;
    // action result statistics
    private int passedExpressionCount = 0;
    private int passedPoseCount = 0;
    private int failedExpressionCount = 0;
    private int failedPoseCount = 0;
    private int timeoutExpressionCount = 0;
    private int timeoutPoseCount = 0;
    private int failedOtherCount = 0;
    private int passedOtherCount = 0;
    private int timeoutOtherCount = 0;
    private List<Integer> performedActions = new ArrayList<>();
    private long startTime = 0;
    private LinkedList<FacialActionType> actionQueue = new LinkedList<>();
    private int reserved = 0;
    private Semaphore semaphore;
    private final boolean adaptive;
    private Random random = new Random();

    /**
     * The only constructor of {@link SessionManagerImpl}.
     *
     * It constructs the basic members of the class and passes the actionCount to the
     * ActionVerifier.
     *
     * @param configurer the ActionVerifier
     * @param actionCount the length of the session
     * @param maxFailures the acceptable number of failures
     * @param semaphore the semaphore passed to each verifier
     * @param adaptive <code>true</code> if the session manager is in adaptive mode; otherwise
     *                 <code>false</code>.
     */
    public SessionManagerImpl(ActionVerifier configurer,
                              int actionCount,
                              int maxFailures,
                              Semaphore semaphore,
                              boolean adaptive) {
        try {
            this.configurer = configurer;
            configurer.setActionCount(actionCount);
        } catch (NullPointerException npe) {
            LogUtil.e("SessionManagerImpl", "动作比对器为空，请检查是否调用了" +
                    "LivenessDetectionFragment.prepareResource()方法", npe);
        }
        this.actionCount = actionCount;
        this.maxFailures = maxFailures;
        this.semaphore = semaphore;
        this.adaptive = adaptive;
    }

    /**
     * Remove given action from the list of remaining actions.
     *
     * @param actions the list of remaining actions
     * @param action the action to remove
     * @return <code>true</code> if the action is removed
     */
    private boolean removeAction(List<Integer> actions, Integer action) {
        boolean removed = false;
        Iterator<Integer> iterator = actions.iterator();
        // Every matching entry is removed, not just the first, so duplicates in the serial list
        // all disappear.
        while (iterator.hasNext()) {
            // The comparison is between Integer references rather than values, so it only matches
            // when both sides are the same boxed object, which Java guarantees only for values
            // from -128 to 127. The action codes used here fall in that range.
            if (iterator.next() == action) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Get the current verifier.
     *
     * @return the current verifier.
     */
    @Override
    public FacialActionVerifier getVerifier() {
        return this.currentVerifier;
    }

    /**
     * Get the result of the current verifier.
     *
     * @return the result of the current verifier.
     */
    @Override
    public FacialActionVerifier.VerifierState getVerificationResult() {
        if (currentVerifier == null) {
            return null;
        } else {
            return currentVerifier.getState();
        }
    }

    /**
     * Set verifier to the next verifier.
     *
     * The first call always creates a verifier for a random action. After that, a new verifier is
     * only created if the session manager is in adaptive mode (when this.adaptive is true); the
     * method then adjusts the choice according to what has happened earlier in the session.
     * Otherwise the current verifier is returned.
     *
     * @return the verifier generated.
     */
    @Override
    public FacialActionVerifier nextVerifier() {
        // A fresh list is fetched on every call and then pruned in place, so the removals below do
        // not carry over to the next call.
        List<Integer> ALL_ACTIONS = SerialListManager.nextSerialList();
        if (currentVerifier == null) {
            startTime = System.currentTimeMillis();
            // add the first test
            int action = ALL_ACTIONS.get(random.nextInt(ALL_ACTIONS.size()));
            ActionDispatcher.setCurrentAction(action);
            // Only the first verifier is built with true as the last argument, and both use a
            // 10000 ms limit.
            currentVerifier = new TimedActionVerifier(configurer.getActionSession(),
                    action, semaphore, 10000, true);
            performedActions.add(action);
        } else if (adaptive) {
            try {
                // Outcomes are tallied only when the next verifier is requested, so the counters
                // lag one action behind the current verifier.
                FacialActionVerifier.VerifierState result = getVerificationResult();
                // A passing action that is neither an expression nor a pose is counted
                // separately, so it still adds to getPassCount().
                if (result == FacialActionVerifier.VerifierState.PASS) {
                    if (currentVerifier.isExpressionAction()) {
                        passedExpressionCount++;
                    } else if (currentVerifier.isHeadAction()) {
                        passedPoseCount++;
                    } else {
                        passedOtherCount++;
                    }
                } else if (result == FacialActionVerifier.VerifierState.FAIL) {
                    if (currentVerifier.isExpressionAction()) {
                        failedExpressionCount++;
                    } else if (currentVerifier.isHeadAction()) {
                        failedPoseCount++;
                    } else {
                        failedOtherCount++;
                    }
                } else if (result == FacialActionVerifier.VerifierState.TIME_OUT) {
                    if (currentVerifier.isExpressionAction()) {
                        timeoutExpressionCount++;
                    } else if (currentVerifier.isHeadAction()) {
                        timeoutPoseCount++;
                    } else {
                        timeoutOtherCount++;
                    }
                }
            } catch (NullPointerException npe) {
                return null;
            }
            // no need to create a new verifier if liveness result is determined
            if (getLivenessResult() != LivenessResult.UNKNOWN) {
                return null;
            }

            // remove from the remaining actions any action that has been performed before
            if (ApplicationParameters.NO_DUPLICATE_ACTION) {
                for (Integer action : performedActions) {
                    removeAction(ALL_ACTIONS, action);
                }
            }

            // do not follow the last head action with its opposite direction
            if (!performedActions.isEmpty()) {
                int index = performedActions.size() - 1;
                int lastAction = performedActions.get(index);
                // The default of -1 matches no action, so the removal below does nothing after a
                // non-head action.
                int forbiddenAction = -1;
                if (lastAction == FacialActionType.HEAD_DOWN) {
                    forbiddenAction = FacialActionType.HEAD_UP;
                } else if (lastAction == FacialActionType.HEAD_UP) {
                    forbiddenAction = FacialActionType.HEAD_DOWN;
                }
                // This is a separate if chain from the one above; the two sets of codes do not
                // overlap, so at most one forbidden action is chosen.
                if (lastAction == FacialActionType.HEAD_LEFT) {
                    forbiddenAction = FacialActionType.HEAD_RIGHT;
                } else if (lastAction == FacialActionType.HEAD_RIGHT) {
                    forbiddenAction = FacialActionType.HEAD_LEFT;
                }
                // remove the forbidden action
                removeAction(ALL_ACTIONS, forbiddenAction);
            }


            // when only one more pass is needed and no expression (or pose) action has passed
            // yet, the last action must be of that kind
            if (getPassCount() == (actionCount - 1)) {
                if (passedExpressionCount == 0 && ApplicationParameters.MUST_DO_EXP) {
                    // limit to only expression actions
                    removeAction(ALL_ACTIONS, FacialActionType.HEAD_DOWN);
                    removeAction(ALL_ACTIONS, FacialActionType.HEAD_UP);
                    removeAction(ALL_ACTIONS, FacialActionType.HEAD_LEFT);
                    removeAction(ALL_ACTIONS, FacialActionType.HEAD_RIGHT);
                }
                // If both flags apply, all eight codes are removed, which may leave the list empty
                // for the pick below.
                if (passedPoseCount == 0 && ApplicationParameters.MUST_DO_POSE) {
                    // limit to only pose actions
                    removeAction(ALL_ACTIONS, FacialActionType.EYE_CLOSE);
                    removeAction(ALL_ACTIONS, FacialActionType.EYE_OPEN);
                    removeAction(ALL_ACTIONS, FacialActionType.MOUTH_OPEN);
                    removeAction(ALL_ACTIONS, FacialActionType.MOUTH_CLOSE);
                }
            }

            // A repeat is possible here unless NO_DUPLICATE_ACTION is set.
            int action = ALL_ACTIONS.get(random.nextInt(ALL_ACTIONS.size()));
            performedActions.add(action);

            ActionDispatcher.setCurrentAction(action);
            currentVerifier = new TimedActionVerifier(configurer.getActionSession(), action,
                    semaphore, 10000, false);
        }
        return currentVerifier;
    }

    /**
     * Get the total number of actions run in the current session.
     *
     * @return the total number of actions run in the current session.
     */
    @Override
    public int getTotalCount() {
        // The total is built from the three tallies, so it excludes the action that is currently
        // running.
        return getPassCount() + getFailCount() + getTimeoutCount();
    }

    @Override
    public int getPassCount() {
        return passedExpressionCount + passedPoseCount + passedOtherCount;
    }

    /**
     * Get the number of failed action.
     *
     * @return the number of failed action.
     */
    @Override
    public int getFailCount() {
        return failedExpressionCount + failedPoseCount + failedOtherCount;
    }

    /**
     * Get the number of timeout events occurred.
     *
     * @return the number of timeout events occurred.
     */
    @Override
    public int getTimeoutCount() {
        return timeoutExpressionCount + timeoutPoseCount + timeoutOtherCount;
    }

    /**
     * Get the liveness detection result for the current session.
     *
     * @return the liveness detection result.
     */
    @Override
    public LivenessResult getLivenessResult() {
        // In non-adaptive mode no verdict is ever reached, and the counters are never updated.
        if (!adaptive) {
            return LivenessResult.UNKNOWN;
        }
        // A pass is declared only when both conditions hold: for example, 3 passes against
        // actionCount 3, with 1 failure and maxFailures 1.
        if (getPassCount() >= actionCount && (getFailCount() + getTimeoutCount()) <= maxFailures) {
            return LivenessResult.IS_LIVENESS;
        } else if (getTimeoutCount() != 0) {
            return LivenessResult.TIMEOUT;
        } else if ((getFailCount() + getTimeoutCount()) > maxFailures) {
            return LivenessResult.NOT_LIVENESS;
        } else {
            return LivenessResult.UNKNOWN;
        }
    }

    @Override
    public void reset() {

    }
}
