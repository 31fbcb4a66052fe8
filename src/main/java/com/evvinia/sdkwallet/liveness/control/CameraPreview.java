/*
 * Runs a camera preview through a PhotoModule bound to the host Activity and a root view, and
 * delivers preview frames on a background thread. startCamera must run first, because it creates
 * the module and the handler that setPreviewCallback passes on; until then the lifecycle methods
 * do nothing. release tears down the module, the thread and the Activity reference.
 */
package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.camerasdk.utils.CameraUtil;

public class CameraPreview {
	private Activity activity2;
	private PhotoModule activity;

	private HandlerThread cameraThread;
	private Handler cameraHandler;

	public CameraPreview(Activity activity) {
		super();
		this.activity2 = activity;
	}
	
	public void resume() {
		if (activity != null) {
			activity.onResume();
		}
	}

	public void startCamera(View rootView) {

		// 摄像头前后置
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Each front-facing camera writes its index and preview limits into the Activity's intent
		// before the module is initialised with that Activity; with several, the last index stays,
		// and with none, no extras are set.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				Intent intent = activity2.getIntent();
				intent.putExtra("android.intent.extras.CAMERA_FACING", i);
				// 用于限制camera preview的大小
				intent.putExtra("max-preview-width", 960 + 1);
				intent.putExtra("target-preview-ratio",
						4.f / 3f);
			}
		}

		activity = new PhotoModule();
		activity.init(this.activity2, rootView);
		activity.setPlaneMode(false, false);
		activity.onStart();

		cameraThread = new HandlerThread("camera_module");
		cameraThread.start();
		// The listener given to setPreviewCallback gets its frames on this thread's looper, not on
		// the main thread.
		cameraHandler = new Handler(cameraThread.getLooper());
	}

	public void setPreviewCallback(VerificationController onPreviewExtensibleListener) {
		if (activity != null) {
			activity.setPreviewDataCallback(onPreviewExtensibleListener, cameraHandler);
		}
	}

	public void pause() {
		if (activity != null) {
			activity.onPause();
		}
	}
	public void stop() {
		if (activity != null) {
			activity.onStop();
		}
	}

	public void release() {
		if (activity != null) {
			activity.onDestory();
			activity = null;
		}
		// Clears the camera library's static context as part of teardown.
		CameraUtil.sContext = null;

		if (cameraHandler != null) {
			// Pending messages are dropped before the thread quits.
			cameraHandler.removeCallbacksAndMessages(null);
			cameraHandler = null;
		}
		if (cameraThread != null) {
			cameraThread.quit();
			cameraThread = null;
		}

		activity2 = null;
	}

}
