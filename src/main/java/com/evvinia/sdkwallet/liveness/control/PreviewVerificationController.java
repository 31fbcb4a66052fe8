/*
 * A VerificationController that leaves the base class's detection unchanged and adds logging on
 * each preview frame. The constructor forwards every argument to the superclass. The only override
 * reads the static FrameData.format configuration, which is null until it is built, and logs its
 * pre-rotation degree.
 */
package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.zaltevio.camerasdk.CameraManager;
import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameData;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter;
import com.zaltevio.face.yitulivenessdetectionsdk.sdk.ImageProcessParameter;

/**
 * 预览图片的数据测试
 *
 */
public class PreviewVerificationController extends VerificationController {
	
	/**
	 * Adds no state of its own; all five arguments go to the superclass unchanged.
	 */
	public PreviewVerificationController(ViewUpdateEventHandlerIf viewUpdateEventHandler,
			ImageProcessParameter imageProcessParam,
			LivenessDetectionParameter livenessDetectorConfig, Activity activity,
			Handler callbackHandler) {
		super(viewUpdateEventHandler, imageProcessParam, livenessDetectorConfig, activity, callbackHandler);
	}

	/**
	 * Base frame handling runs first, so detection is unaffected. Afterwards the pre-rotation
	 * degree from the shared FrameData.format is logged at INFO on every preview frame once the
	 * first frames have built it.
	 */
	@Override
	public void onPreviewFrame(byte[] bytes, CameraManager.CameraProxy camera,
			int frameOrientation) {
		super.onPreviewFrame(bytes, camera, frameOrientation);
		
		ImageForVerifyConf config = FrameData.format;
		// Until the shared configuration exists, the frame is processed by the superclass but
		// nothing is logged.
		if (config == null) {
			return;
		}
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
