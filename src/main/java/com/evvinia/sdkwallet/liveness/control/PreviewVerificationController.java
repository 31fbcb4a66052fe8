package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.oliveapp.camerasdk.CameraManager;
import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationController;
import com.oliveapp.face.livenessdetectorsdk.datatype.AccessInfo;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.oliveapp.face.livenessdetectorsdk.nativecode.session_manager.ImageForVerifyConf;

/**
 * 预览图片的数据测试
 *
 */
public class PreviewVerificationController extends VerificationController {
	
	/**
	 * Passes every argument straight through; the only addition to VerificationController is the
	 * per-frame logging below.
	 */
	public PreviewVerificationController(AccessInfo accessInfo,
			ViewUpdateEventHandlerIf viewUpdateEventHandler,
			ImageProcessParameter imageProcessParam,
			LivenessDetectorConfig livenessDetectorConfig, Activity activity,
			Handler callbackHandler) {
		super(accessInfo, viewUpdateEventHandler, imageProcessParam, livenessDetectorConfig, activity, callbackHandler);
	}

	/**
	 * Base frame handling runs first, so detection is unaffected. Afterwards the pre-rotation
	 * degree from the shared FrameData.sImageConfigForVerify is logged at INFO on every preview
	 * frame.
	 */
	@Override
	public void onPreviewFrame(byte[] bytes, CameraManager.CameraProxy camera,
			int frameOrientation) {
		super.onPreviewFrame(bytes, camera, frameOrientation);
		
		ImageForVerifyConf config = FrameData.sImageConfigForVerify;
		config.getHorizontalMargin();
		config.getHorizontalPercent();
		config.getImgHeight();
		config.getImgWidth();
		int preRotationDegree = config.getPreRotationDegree();
		config.getShouldFlip();
		config.getTargetHeight();
		config.getTargetWidth();
		config.getVerticalOffset();

		Log.i("MyVerificationControlle", 
				"\n---------------------- config ----------------------  "
				+ "\npreRotationDegree : " + preRotationDegree
				+ "\n"
				);
	}
	
}
