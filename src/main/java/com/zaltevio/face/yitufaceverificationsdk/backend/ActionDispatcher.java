/*
 * Collects statistics for one session in static fields. The record calls add to the totals, and
 * flush logs a one-line summary and resets them all. Every method synchronises on the class. flush
 * logs at warn level, so with LogUtil's default threshold of 3 nothing is written.
 */
package com.zaltevio.face.yitufaceverificationsdk.backend;

import com.zaltevio.face.utilities.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Session statistics: the actions asked for, their results, the time spent verifying frames and
 * reading states, and the final result. flush writes them to the log and starts over.
 */
public class ActionDispatcher {
    private static final String TAG = "ActionDispatcher";
    private static final List<String> actions = new ArrayList<>();
    /**
     * -1 marks that no action has been set; a result recorded before setCurrentAction is logged as
     * "-1:pass" or "-1:fail".
     */
    private static int currentAction = -1;
    private static long verifyTimeTotal;
    private static long stateTimeTotal;
    private static int frames;
    private static String sessionResult = "";

    public static synchronized void setCurrentAction(int action) {
        currentAction = action;
    }

    public static synchronized void recordVerifyTime(int millis) {
        verifyTimeTotal += millis;
        // Only this method counts frames, so the state-time average is divided by the number of
        // verify records.
        frames++;
    }

    public static synchronized void recordStateTime(int millis) {
        stateTimeTotal += millis;
    }

    public static synchronized void recordResult(boolean passed) {
        actions.add(currentAction + (passed ? ":pass" : ":fail"));
    }

    public static synchronized void recordSessionResult(boolean live, boolean samePerson, int score, boolean passed) {
        sessionResult = "live=" + live + " same=" + samePerson + " score=" + score + " passed=" + passed;
    }

    public static synchronized void flush() {
        // The averages use integer division and show 0 when there are no frames; for example, 250
        // ms over 3 frames gives 83.
        LogUtil.w(TAG, "actions " + actions + ", frames " + frames
                + ", verify ms/frame " + (frames == 0 ? 0 : verifyTimeTotal / frames)
                + ", state ms/frame " + (frames == 0 ? 0 : stateTimeTotal / frames) + ", " + sessionResult);
        reset();
    }

    public static synchronized void reset() {
        actions.clear();
        currentAction = -1;
        verifyTimeTotal = 0;
        stateTimeTotal = 0;
        frames = 0;
        sessionResult = "";
    }
}
