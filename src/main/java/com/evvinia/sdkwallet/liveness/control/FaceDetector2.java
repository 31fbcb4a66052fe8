/*
 * Holds the liveness verification controller for one Activity. init creates a
 * PreviewVerificationController whose callback Handler runs on the main looper, and advanceStep
 * moves it past step 0. releaseController or destroy uninitialises the controller and drops it.
 */
package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter;
import com.zaltevio.face.yitulivenessdetectionsdk.sdk.ImageProcessParameter;

public class FaceDetector2 {
	private Activity activity;
	private VerificationController controller;
	
	public FaceDetector2(Activity activity) {
		this.activity = activity;
	}
	
	public void advanceStep() {
		try {
			VerificationController controller = this.controller;
			// Only step 0 is advanced; a missing controller (init not yet called) or any thrown
			// error is swallowed, so a call at any other time has no effect.
			if (controller.getCurrentStep() == 0) {
				controller.nextVerificationStep();
			}
		} catch (Exception e) {
			// ignore
		}
	}
	
	public void init(ViewUpdateEventHandlerIf handler) {
		ImageProcessParameter imageProcessParam = new ImageProcessParameter(false, 1.0f, 0.f, 90);
		// 使用预定义参数 (3 actions to pass, 1 failure allowed), 校验参数合法性: an invalid one throws
		LivenessDetectionParameter livenessDetectorConfig = new LivenessDetectionParameter(0, 1, 3, 1);
		this.controller = new PreviewVerificationController(
				handler,
				imageProcessParam,
				livenessDetectorConfig,
				activity,
				new Handler(Looper.getMainLooper()));
	}
	
	public VerificationController getController() {
		return controller;
	}

	public void releaseController() {
		if (controller != null) {
			try {
				controller.uninit();
			} catch (Exception e) {
				// ignore
			}
			// The field is cleared even when uninit throws, so repeat calls do nothing.
			controller = null;
		}
	}
	
	public void destroy() {
		releaseController();
		activity = null;
	}
}
