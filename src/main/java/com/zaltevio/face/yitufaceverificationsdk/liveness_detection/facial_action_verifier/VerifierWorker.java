/*
 * Consumer thread that takes frames from a FrameBuffer and runs them through whichever verifier
 * the SessionManager currently holds. Each loop blocks in takeFrame, optionally queues a save
 * under "frames_processed", calls verifyFrame then getState, and records both timings with
 * ActionDispatcher. When a debug view is attached, it also publishes FPS and per-frame time
 * through Metric. It exits on interrupt, a null verifier or any exception, then drops its
 * references.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.Metric;
import com.zaltevio.face.yitufaceverificationsdk.activities.DebugSpeedListener;
import com.zaltevio.face.yitufaceverificationsdk.backend.ActionDispatcher;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameBuffer;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameData;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager.SessionManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VerifierWorker extends Thread {

    private SessionManager sessionManager;
    private FrameBuffer frameBuffer;
    private DebugSpeedListener debugView;
    private long frameTime;
    private int framesInSecond = 0;
    private int fps = 0;
    private long lastFpsTime = System.currentTimeMillis();
    private ExecutorService saveExecutor;

    public VerifierWorker(SessionManager sessionManager, FrameBuffer frameBuffer, DebugSpeedListener debugView) {
        this.sessionManager = sessionManager;
        this.frameBuffer = frameBuffer;
        this.debugView = debugView;
    }

    public void run() {
        saveExecutor = Executors.newFixedThreadPool(1);
        // Thread.interrupted clears the flag as it tests it; an interrupt during take instead
        // surfaces as InterruptedException.
        while (frameBuffer != null && sessionManager != null && !Thread.interrupted()) {
            String exitMsg = "FacialActionVerificationWorker got a null pointer...";
            try {
                // After FrameBuffer.shutdown this returns null, which ends the loop through a
                // NullPointerException at frame.data, unless the verifier check has already ended
                // it.
                FrameData frame = frameBuffer.takeFrame();
                // Fetched per frame so a verifier swapped in by the SessionManager is picked up on
                // the next frame.
                FacialActionVerifier verifier = sessionManager.getVerifier();
                if (verifier == null) {
                    LogUtil.e("FacialActionVerificationWorker", "facial action verifier is null");
                    break;
                }
                long now = System.currentTimeMillis();
                frameTime = now;
                // FPS is the frame count from the previous window: for example, after 25 frames
                // are counted, the first frame more than 1000 ms after the window start sets fps
                // to 25 and restarts counting.
                if (now - lastFpsTime > 1000L) {
                    fps = framesInSecond;
                    framesInSecond = 0;
                    lastFpsTime = now;
                } else {
                    framesInSecond++;
                }
                long start = System.currentTimeMillis();
                // Saving runs on saveExecutor so the save does not hold up verification.
                if (ApplicationParameters.SAVE_IMAGE) {
                    saveExecutor.submit(new FrameSaveWorker(verifier, frame, "frames_processed"));
                }
                verifier.verifyFrame(frame.data, frame.format, frame.dataLength, frame.timestampMillis);
                long verifyTime = System.currentTimeMillis() - start;
                ActionDispatcher.recordVerifyTime((int) verifyTime);
                start = System.currentTimeMillis();
                // The returned state is unused; the call still matters because getState marks an
                // expired verifier as timed out.
                verifier.getState();
                long stateTime = System.currentTimeMillis() - start;
                ActionDispatcher.recordStateTime((int) stateTime);
                if (this.debugView != null) {
                    Metric.insert(
                            "verify_debug_info",
                            "FPS",
                            "" + fps
                    );
                    Metric.insert(
                            "verify_debug_info",
                            "Per Frame",
                            verifyTime + "ms"
                    );

                    debugView.setDebugSpeedText(Metric.getDomainInfo("verify_debug_info"));
                }
            } catch (InterruptedException ex) {
                exitMsg = "FacialActionVerificationWorker interrupted...";
                LogUtil.w("FacialActionVerificationWorker", exitMsg);
                break;
            } catch (NullPointerException ex) {
                LogUtil.w("FacialActionVerificationWorker", exitMsg);
                break;
            } catch (Exception ex) {
                exitMsg = "FacialActionVerificationWorker exception...";
                LogUtil.e("FacialActionVerificationWorker", exitMsg, ex);
                break;
            }
        }
        LogUtil.w("FacialActionVerificationWorker", "worker exit..." + Thread.currentThread().getId() + " this: " + this);
        sessionManager = null;
        frameBuffer = null;
        debugView = null;
        saveExecutor = null;
    }
}
