/*
 * The constructor configures image processing, resets the SDK's static state, registers itself as
 * the UI callback and prepares the models on a background thread. SDK callbacks are never
 * forwarded directly: each becomes a Runnable posted to callbackHandler and runs there against the
 * screen's ViewUpdateEventHandlerIf. Frames handed over for pair verification collect in a locked
 * list whose last entry travels with the final result. Calls follow a fixed order:
 * onInitializeSucc, then nextVerificationStep, then uninit to stop.
 */
package com.evvinia.sdkwallet.liveness.control;

import android.app.Activity;
import android.os.Handler;

import com.zaltevio.face.nativecode.facial_action.FacialActionVerifierFactory;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.yitufaceverificationsdk.activities.LivenessViewCallback;
import com.zaltevio.face.yitufaceverificationsdk.backend.ActionDispatcher;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.backend.SerialListManager;
import com.zaltevio.face.yitufaceverificationsdk.controller.VerificationManager;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameData;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter;
import com.zaltevio.face.yitufaceverificationsdk.fragment.LivenessDetectionFragment;
import com.zaltevio.face.yitulivenessdetectionsdk.sdk.ImageProcessParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The face SDK's liveness check (VerificationManager: random actions, each timed, judged on the
 * camera's preview frames) as the wallet's liveness screen drives it. It prepares the action model
 * and reports onInitializeSucc; step 0 waits until nextVerificationStep starts the actions. Every
 * event reaches the screen's handler on callbackHandler. No faces are compared here: the wallet's
 * server identifies the picture taken at the last concluded action.
 */
public class VerificationController extends VerificationManager implements LivenessViewCallback {
	private final ViewUpdateEventHandlerIf handler;
	private final Handler callbackHandler;
	/**
	 * Guarded by its own monitor because onPairVerificationImg adds to it and
	 * onFacialVerificationFinish reads it. Entries are never removed, so frames from every action
	 * pile up for the controller's life.
	 */
	private final List<DetectionFrame> frames = new ArrayList<DetectionFrame>();
	/**
	 * 0 means waiting or stopped. nextVerificationStep raises it on every call, and uninit sets it
	 * back to 0.
	 */
	private int currentStep;
	/**
	 * Counts nextAction callbacks starting at 1. uninit does not reset it.
	 */
	private int actionCount;

	public VerificationController(ViewUpdateEventHandlerIf handler, ImageProcessParameter imageProcessParam,
			LivenessDetectionParameter config, final Activity activity, Handler callbackHandler) {
		// Any non-zero detection mode becomes true for the boolean argument. The min-pass and
		// max-fail counts come straight from config.
		super(null, new FacialActionVerifierFactory(), null, false, 0, config.getLivenessDetectionMode() != 0,
				config.getMinPass(), config.getMaxFail());
		this.handler = handler;
		this.callbackHandler = callbackHandler;
		// The crop size comes from the SDK's constants, while the percentages, rotation and flip
		// come from imageProcessParam.
		config.setImageProcessParameter(ApplicationParameters.FACE_IMAGE_CROP_WIDTH,
				ApplicationParameters.FACE_IMAGE_CROP_HEIGHT, imageProcessParam.getCropWidthPercent(),
				imageProcessParam.getVerticalOffsetPercent(), imageProcessParam.getPreRotationDegree(),
				imageProcessParam.isShouldFlip());
		// the crop is built again from the first frame, with these parameters
		FrameData.format = null;
		// These static resets run before any session starts, so lists and dispatcher state from an
		// earlier liveness run do not carry into this one.
		SerialListManager.resetSerialLists();
		ActionDispatcher.reset();
		// Registering this object is what makes the SDK call updateReadyNotification, nextAction
		// and the other overrides below.
		setUiCallback(this);
		// Models load on a named background thread so the constructor returns at once. Only
		// Exception is caught, so an Error thrown here ends the thread with neither callback
		// posted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LivenessDetectionFragment.prepareModel(activity);
					new FacialActionVerifierFactory().init();
					post(new Runnable() {
						@Override
						public void run() {
							VerificationController.this.handler.onInitializeSucc();
						}
					});
				} catch (final Exception e) {
					post(new Runnable() {
						@Override
						public void run() {
							VerificationController.this.handler.onInitializeFail(e);
						}
					});
				}
			}
		}, "LivenessInit").start();
	}

	private void post(Runnable event) {
		callbackHandler.post(event);
	}

	public int getCurrentStep() {
		return currentStep;
	}

	/** From step 0 (waiting) starts the actions. */
	public void nextVerificationStep() {
		// The post-increment compares the old value, so only the first call after construction or
		// uninit starts the SDK. For example, step 0 calls start and becomes 1, while step 1 just
		// becomes 2.
		if (currentStep++ == 0) {
			start();
		}
	}

	public void uninit() {
		// stop runs only once a start may have happened. Calling uninit while still waiting does
		// nothing.
		if (currentStep > 0) {
			currentStep = 0;
			stop();
		}
	}

	@Override
	public void updateReadyNotification(boolean ready) {
		// Only the ready transition is forwarded, with a null frame. A not-ready notice is
		// dropped.
		if (!ready) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				handler.onPrestartSuccess(null);
			}
		});
	}

	@Override
	public void updateTimeOut(final long timeout) {
		post(new Runnable() {
			@Override
			public void run() {
				// Only the remaining time carries meaning here: the detection result, percent and
				// action type are sent as 0. The long is cast to int, which truncates only past
				// Integer.MAX_VALUE.
				handler.onFrameDetected(0, 0, 0, (int) timeout);
			}
		});
	}

	@Override
	public void nextAction(final int action, long nextTimeout) {
		// The count is incremented before posting, so each Runnable captures its own value and the
		// first action reports 1, the second 2. nextTimeout is not passed on.
		final int count = ++actionCount;
		post(new Runnable() {
			@Override
			public void run() {
				handler.onActionChanged(0, 0, action, count);
			}
		});
	}

	@Override
	public void onPairVerificationImg(List<DetectionFrame> frameList, String actionName) {
		synchronized (frames) {
			// Each batch is appended whole, and duplicates across calls are kept.
			frames.addAll(frameList);
		}
	}

	/** Result 0 is a live face; any other (not live, timed out) a failure. */
	@Override
	public void onFacialVerificationFinish(final int result, float similarity, String error,
			List<ActionResult> actionList, UserInfo userInfo, FacePairVerifierClientIf verifierClient) {
		final DetectionFrame frame;
		synchronized (frames) {
			// The last frame is read under the lock before posting, so the screen gets a fixed
			// reference even if more frames arrive later. With no frames it gets null.
			frame = frames.isEmpty() ? null : frames.get(frames.size() - 1);
		}
		post(new Runnable() {
			@Override
			public void run() {
				// Similarity, error and the other arguments are not passed on. The raw result code
				// reaches onLivenessFail in its failNotificationStringId slot.
				if (result == 0) {
					handler.onLivenessSuccess(frame);
				} else {
					handler.onLivenessFail(result, frame);
				}
			}
		});
	}

	/**
	 * This and the empty overrides that follow drop the SDK's text, progress, toast and video
	 * prompts. The screen learns the session state only from the posted events.
	 */
	@Override
	public void updateUI(int actionType, String greenWord, String redWord) {
	}

	@Override
	public void updateProgress(int progress, ProgressState state) {
	}

	@Override
	public void popWaitToast(long persistTime, String text) {
	}

	@Override
	public void withDrawToast() {
	}

	@Override
	public void playSampleVideo(int actionType) {
	}

	@Override
	public void readyVideo(int actionType) {
	}

	@Override
	public void stopSampleVideo() {
	}

	/** The screen plays its own prompts. */
	@Override
	public void playAudio(int action) {
	}
}
