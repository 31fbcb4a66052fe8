/*
 * Shows the outcome of a face verification run and lets the user retry, register an ID card or
 * leave. onCreate builds every view, reads the image name from the arguments and the risk flag
 * from the host activity, then creates a FaceResultPresenter and starts verification. The
 * presenter drives the screen through the ResultView callbacks: showProgress toggles a scanning
 * overlay and the buttons' enabled state, and the success, pending, verify-failed and
 * upload-failed callbacks switch the panels and texts. onClick combines the visible panel with
 * resultFailed, riskMode and the presenter's verified flag to pick the next step.
 */
package com.evvinia.sdkwallet.activity.face.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.IDOCRCollectActivity;
import com.evvinia.sdkwallet.activity.face.CheckAllLimitsRouteActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.face.liveness.LivenessFragment;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.pay.RiskVerifyController;

/**
 * 人脸识别认证结果
 * 
 */
public class FaceResultFragment extends BaseFragment2 implements View.OnClickListener, ResultContract.ResultView {

	private final String tag = FaceResultFragment.class.getSimpleName();

	private ImageView headIcon;
	private ImageView headIconLayer;
	private RelativeLayout applyLayout;
	private TextView hint;
	private Button trueButton;
	private Button leftButton;
	private RelativeLayout riskButtons;
	private Button cancelButton;
	private Button retryButton;
	/**
	 * Loaded again on every showScanning call and set to null by hideScanning.
	 */
	private Animation scanAnimation;

	// 失败等相关控件
	private LinearLayout failLayout;
	private LinearLayout failNumLayout;
	// 人脸识别状态标签
	private TextView statusTag;
	private TextView failNum;
	private TextView failInfo;

	/**
	 * Comes from the "imgName" argument and is handed to the presenter through showStartButton,
	 * which passes it as the first argument of the image upload.
	 */
	private String imgName;

	private View rootView;
	/**
	 * Copied from FaceVerificationActivity.isRisk in onCreate and left false when no arguments
	 * were given. It chooses between the risk button row and the single true button, whether the
	 * title bar's right button is shown, and what the true button does.
	 */
	private boolean riskMode;
	/**
	 * Holds the last show flag passed to showVerifyFailed. When true, the true button on the fail
	 * panel pops the back stack instead of retrying or opening ID registration.
	 */
	private boolean resultFailed = false;

	/**
	 * Wrapped in runOnUiThread so any thread can call it. Shows the overlay, starts a freshly
	 * loaded scan animation and disables all three action buttons while the scan runs.
	 */
	private void showScanning() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				headIconLayer.setVisibility(View.VISIBLE);
				scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_face);
				headIconLayer.startAnimation(scanAnimation);
				trueButton.setEnabled(false);
				cancelButton.setEnabled(false);
				retryButton.setEnabled(false);
			}
		});

	}

	/**
	 * Reverses showScanning on the UI thread, but re-enables only the true and cancel buttons.
	 * retryButton is enabled again only by showVerifyFailed with show true.
	 */
	private void hideScanning() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				headIconLayer.clearAnimation();
				scanAnimation.cancel();
				scanAnimation = null;
				headIconLayer.setVisibility(View.GONE);
				trueButton.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		});

	}

	/**
	 * Set through setPresenter when the FaceResultPresenter constructor runs in onCreate. It stays
	 * null if onCreate returned early because there were no arguments.
	 */
	private ResultContract.ResultPresenter presenter;

	@Override
	public void initView() {}

	@Override
	public void setPresenter(ResultContract.ResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showToast(String msg) {
		DialogHelper.showMessage(getActivity(), msg);
	}

	/**
	 * Called by the presenter when the file upload fails, after it has set verified to true; both
	 * message arguments are ignored. The screen switches to the fail panel without the count, and
	 * the relabelled true button then takes the isVerified branch in onClick.
	 */
	@Override
	public void showUploadFailed(final String msg, final String msg2) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// showProgress(false) posts hideScanning as a second UI runnable, so the scan
				// stops just after this panel switch.
				showProgress(false);
				applyLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
				statusTag.setText("\u4fe1\u606f\u63d0\u4ea4\u5931\u8d25");
				failNumLayout.setVisibility(View.GONE);
				failInfo.setText("\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73\uff0c\u8ba4\u8bc1\u4fe1\u606f\u63d0\u4ea4\u5931\u8d25\uff0c\u5efa\u8bae\u5728WIFI\u4e0b\u8fdb\u884c\u64cd\u4f5c");
				trueButton.setText("\u91cd\u65b0\u63d0\u4ea4");
			}
		});

	}

	@Override
	public void showProgress(boolean show) {
		if (show)
			showScanning();
		else
			hideScanning();
	}

	/**
	 * Called when the identification reply has status 2. show is true only when the reply's SFRZ
	 * is "1", and failedCount is the text of SBZS minus SBCS. In risk mode the risk row with
	 * cancel and retry replaces the true button.
	 */
	@Override
	public void showVerifyFailed(boolean show, String failedCount) {
		applyLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		statusTag.setText("\u4eba\u8138\u8bc6\u522b\u5931\u8d25");

		// onClick reads this to decide between popping the back stack and re-verifying or
		// registering.
		resultFailed = show;
		if (riskMode) {
			riskButtons.setVisibility(View.VISIBLE);
			trueButton.setVisibility(View.GONE);
		} else {
			riskButtons.setVisibility(View.GONE);
			trueButton.setVisibility(View.VISIBLE);
		}

		if (show) {
			failNumLayout.setVisibility(View.VISIBLE);
			failNum.setText(failedCount);
			failInfo.setText(getResources().getString(R.string.face_verification_fail_hint_info));

			trueButton.setText("\u91cd\u8bd5");
			retryButton.setEnabled(true);
		} else {
			failNumLayout.setVisibility(View.GONE);
			// With show false, the presenter has already cleared verified, so the true button
			// leads to ID card registration.
			failInfo.setText(getResources().getString(R.string.face_verification_fail_hint_info1));
			trueButton.setText("\u8eab\u4efd\u8bc1\u767b\u8bb0");
		}
	}

	/**
	 * Returns imgName, which the presenter passes as the first argument of uploadImageFile.
	 */
	@Override
	public String showStartButton() {
		return imgName;
	}

	@Override
	public boolean isRiskMode() {
		return riskMode;
	}

	/**
	 * Used for status 0. It changes only the head icon and hint, not the panel visibility that
	 * onClick checks.
	 */
	@Override
	public void showSuccess() {
		headIcon.setVisibility(View.VISIBLE);
		headIcon.setImageResource(R.drawable.face_verification_succ);
		hint.setText("\u606d\u559c\u60a8\u4eba\u8138\u8bc6\u522b\u8ba4\u8bc1\u6210\u529f");
	}

	@Override
	public void showPending() {
		headIcon.setVisibility(View.VISIBLE);
		headIcon.setImageResource(R.drawable.face_verification_ing);
		hint.setText("\u5f53\u524d\u7b49\u5f85\u4eba\u6570\u8f83\u591a\uff0c\u8ba4\u8bc1\u7ed3\u679c\u5c06\u7a0d\u540e\u53cd\u9988");
	}

	/**
	 * Dispatches on the clicked view's id. The true button's action depends on screen state,
	 * checked in a fixed order: fail panel first, then risk mode, then the default.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_right) {
			startActivity(new Intent(getActivity(), CheckAllLimitsRouteActivity.class));
		} else if (id == R.id.btn_true) {
			// isShown is true only if failLayout and all of its ancestors are visible, so this
			// branch covers results shown by showVerifyFailed or showUploadFailed.
			if (failLayout.isShown()) {
				if (resultFailed) {
					// 重试以后直接重置。
					getActivity().getSupportFragmentManager().popBackStack();
				} else {
					// verified is true only after an upload failure and is cleared by every
					// identification reply. This branch therefore restarts the token, upload and
					// submit chain.
					if (presenter.isVerified()) {
						// 开始识别获取路径
						showScanning();
						presenter.startGetImagePath();
					} else {
						// 进入身份证登记
						IDOCRCollectActivity.start(getActivity(), true);
						// Finishing the host means Back from ID registration does not return here.
						getActivity().finish();
					}
				}
			} else if (riskMode) {
				// handler is a static field that may be null. When it is set, it receives the last
				// identification status as the message code, which is -1 if no identification
				// reply has arrived.
				if (RiskVerifyController.handler != null) {
					RiskVerifyController.handler.sendEmptyMessage(presenter.getStatus());
				}
				getActivity().finish();
			} else {
				// Outside the fail panel and risk mode, the true button acts as the Back key.
				getActivity().onBackPressed();
			}
		} else if (id == R.id.btn_left || id == R.id.btn_cancel) {
			// btn_left and btn_cancel both behave like the Back key.
			getActivity().onBackPressed();
		} else if (id == R.id.btn_retry) {
			// 返回到人脸识别界面
			((FaceVerificationActivity) getActivity()).showFragment(new LivenessFragment(), true, false);
		}
	}

	/**
	 * The whole view tree is built here, and onCreateView only returns rootView. The views must
	 * exist before the presenter is created at the end, because startVerify immediately calls
	 * showProgress, which touches the buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = obtainContentView2(R.layout.activity_face_verification_result, null, 3);
		leftButton = (Button) rootView.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		applyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_face_verification_apply);
		headIcon = (ImageView) rootView.findViewById(R.id.iv_head_icon);
		headIconLayer = (ImageView) rootView.findViewById(R.id.iv_head_icon_layer);
		hint = (TextView) rootView.findViewById(R.id.tv_face_verification_hint);
		riskButtons = (RelativeLayout) rootView.findViewById(R.id.rl_risk_btns);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		retryButton = (Button) rootView.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		trueButton = (Button) rootView.findViewById(R.id.btn_true);
		trueButton.setOnClickListener(this);

		// 失败相关
		failLayout = (LinearLayout) rootView.findViewById(R.id.ll_face_verification_fail);
		statusTag = (TextView) rootView.findViewById(R.id.tv_face_status_tag);
		failNumLayout = (LinearLayout) rootView.findViewById(R.id.ll_face_fail_num);
		failNum = (TextView) rootView.findViewById(R.id.tv_face_fail_num);
		failInfo = (TextView) rootView.findViewById(R.id.tv_face_fail_info);

		getTitlebarView2().setTitle("\u5b9e\u540d\u8ba4\u8bc1");
		Bundle bundle = getArguments();
		// Without arguments the method stops here: no presenter is created, riskMode stays false
		// and verification never starts.
		if (bundle == null) {
			return;
		}
		imgName = bundle.getString("imgName");
		// This cast requires the host activity to be a FaceVerificationActivity.
		riskMode = ((FaceVerificationActivity) getActivity()).isRisk();
		if (!riskMode) {
			// 修改标题栏
			Button rightBtn = getTitlebarView2().getRightBtn();
			// The cast assumes the title bar's right button sits in a RelativeLayout. The button
			// is stretched to full height and sized to its text before being shown.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			rightBtn.setLayoutParams(params);
			rightBtn.setText("\u6211\u7684\u989d\u5ea6");
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(this);
			getTitlebarView2().getLeftBtn().setOnClickListener(this);
		}
		// The constructor registers the presenter through setPresenter, and startVerify then shows
		// the scanning state and requests an upload token.
		new FaceResultPresenter(getActivity(), this).startVerify();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
}
