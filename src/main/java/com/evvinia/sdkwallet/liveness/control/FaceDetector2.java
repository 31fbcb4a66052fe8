package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationController;
import com.oliveapp.face.livenessdetectorsdk.datatype.AccessInfo;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

public class FaceDetector2 {
	private Activity activity;
	private VerificationController controller;
	
	public FaceDetector2(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Moves only from step 0 to the next step; later calls do nothing. Any exception is swallowed,
	 * including one thrown before init.
	 */
	public void advanceStep() {
		try {
			VerificationController controller = this.controller;
			if (controller.getCurrentStep() == 0) {
				controller.nextVerificationStep();
			}
		} catch (Exception e) {
			// ignore
		}
	}
	
	public void init(ViewUpdateEventHandlerIf handler) {
		ImageProcessParameter imageProcessParam = new ImageProcessParameter(false, 1.0f, 0.f, 90);
		LivenessDetectorConfig livenessDetectorConfig = new LivenessDetectorConfig();
        livenessDetectorConfig.usePredefinedConfig(0);// 使用预定义参数
        try {
        	// Rethrown unchecked so that an invalid predefined config makes init fail.
        	livenessDetectorConfig.validate();// 校验参数合法性
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		AccessInfo accessInfo = AccessInfo.getInstance();
		this.controller = new PreviewVerificationController(
				accessInfo,
				handler,
				imageProcessParam,
				livenessDetectorConfig,
				activity,
				new Handler(Looper.getMainLooper()));
	}
	
	public VerificationController getController() {
		return controller;
	}

	/**
	 * Failures in uninit are ignored and the field is cleared anyway, so repeated calls are
	 * no-ops.
	 */
	public void releaseController() {
		if (controller != null) {
			try {
				controller.uninit();
			} catch (Exception e) {
				// ignore
			}
			controller = null;
		}
	}
	
	public void destroy() {
		releaseController();
		activity = null;
	}
}
