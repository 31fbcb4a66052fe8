/*
 * VerificationController posts every call through its callback handler, so implementations run on
 * that handler's thread and can touch views when it uses the main looper.
 */
package com.evvinia.sdkwallet.liveness.control;

import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

/**
 * What the liveness screen is told by its VerificationController, on the controller's callback
 * handler. A frame is the face picture taken at a concluded action.
 */
public interface ViewUpdateEventHandlerIf {

	void onInitializeSucc();

	void onInitializeFail(Throwable e);

	/**
	 * VerificationController passes null for the frame.
	 */
	void onPrestartSuccess(DetectionFrame frame);

	void onPrestartFail(int failNotificationStringId);

	void onPrestartFrameDetected(DetectionFrame prestartFrame, int detectedProcessedFrameNumber);

	/**
	 * Of these arguments, VerificationController fills only remainTimeMs and sends the others as
	 * 0.
	 */
	void onFrameDetected(int worstFilteredDetectionResult, int donePercent, int actionType, int remainTimeMs);

	/**
	 * VerificationController fills actionType and a running actionCount starting at 1, and sends
	 * the other two as 0.
	 */
	void onActionChanged(int worstFilteredDetectionResult, int toastInfoStringId, int actionType, int actionCount);

	void onLivenessSuccess(DetectionFrame frame);

	void onLivenessFail(int failNotificationStringId, DetectionFrame frame);
}
