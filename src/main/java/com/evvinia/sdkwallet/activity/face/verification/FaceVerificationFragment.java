/*
 * Shows the face verification entry screen and leads the user into a liveness scan. onCreate
 * builds the views and a FaceVerificationPresenter, then picks a layout from the host activity's
 * input type. For any type other than 1 it shows the start prompt with a looping scan animation.
 * For type 1 it asks the presenter for the user's authentication state, but only when the host
 * requests a face check. The presenter answers through showStartButton or showUploadIdCard, and a
 * positive liveness-count check leads to goToFaceScan.
 */
package com.evvinia.sdkwallet.activity.face.verification;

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
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.face.liveness.LivenessFragment;
import com.evvinia.sdkwallet.dialog.DialogHelper;

/**
 * 人脸识别认证
 * 
 */
public class FaceVerificationFragment extends BaseFragment2 implements View.OnClickListener, VerificationContract.VerificationView {

	private RelativeLayout headIconLayout;
	private RelativeLayout bindCardHintLayout;
	private LinearLayout stateLayout;
	private ImageView headIconLayer;
	private TextView hintUp;
	private TextView hintDown;
	private Button verifyButton;
	private Animation scanAnimation;
	/**
	 * Set when the scan animation first starts and never cleared, so onPause and onResume stop and
	 * restart it from then on.
	 */
	private boolean scanning = false;

	private View rootView;

	/**
	 * Loads a new animation on each call, and onResume restarts whichever instance was loaded
	 * last.
	 */
	private void startScanAnimation() {
		headIconLayer.setVisibility(View.VISIBLE);
		scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_face_input);
		headIconLayer.startAnimation(scanAnimation);
		scanning = true;
	}

	private VerificationContract.VerificationPresenter presenter;

	@Override
	public void initView() {}

	@Override
	public void setPresenter(VerificationContract.VerificationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showToast(String msg) {
		DialogHelper.showMessage(getActivity(), msg);
	}

	/**
	 * Uses the base fragment's loading dialog. The presenter calls this around every request
	 * through onStartReq and onFinishReq.
	 */
	@Override
	public void showProgress(boolean show) {
		if (show)
			showLoadingDialog();
		else
			dismissLoadingDialog();
	}

	/**
	 * The presenter calls this when the user is authenticated. It reveals the head icon and both
	 * hints and starts the scan animation.
	 */
	@Override
	public void showStartButton() {
		hintUp.setVisibility(View.VISIBLE);
		headIconLayout.setVisibility(View.VISIBLE);
		hintDown.setVisibility(View.VISIBLE);
		startScanAnimation();
		verifyButton.setText("\u5f00\u59cb\u8ba4\u8bc1");
	}

	/**
	 * Used when the user is not authenticated but the ID card is uploaded. It changes only the
	 * upper hint and the button text.
	 */
	@Override
	public void showUploadIdCard() {
		hintUp.setVisibility(View.VISIBLE);
		hintUp.setText(getResources().getString(R.string.upload_id_image_text));
		verifyButton.setText("\u8eab\u4efd\u8bc1\u767b\u8bb0");
	}

	/**
	 * Called once the live-count reply has SFRZ "1". The host swaps in a new LivenessFragment.
	 */
	@Override
	public void goToFaceScan() {
		((FaceVerificationActivity) getActivity()).showFragment(new LivenessFragment(), true, true);
	}

	/**
	 * Returns false and shows nothing when neither presenter flag is set, so the return value
	 * tells the caller whether a dialog appeared. Otherwise the message depends on which flag is
	 * set; the right button finishes the activity and the left button does nothing here.
	 */
	public boolean showExitDialog() {
		DialogHelper.DoubleButtonListener listener;
		final DialogHelper dialogHelper;
		String msg = "";
		// Authentication is checked first, so when both flags are set the first message is used.
		if (presenter.isAuthenticated()) {
			dialogHelper = new DialogHelper(getActivity());
			msg = "\u8df3\u8fc7\u4eba\u8138\u8bc6\u522b\u5c06\u5f71\u54cd\u60a8\u7684\u4ea4\u6613\u9650\u989d\uff0c\u662f\u5426\u786e\u8ba4\u9000\u51fa\uff1f";
			listener = new DialogHelper.DoubleButtonListener() {

				@Override
				public void onRightBtnListener() {
					getActivity().finish();
				}

				@Override
				public void onLeftBtnListener() {

				}
			};
		} else if (presenter.isIdCardUploaded()) {
			dialogHelper = new DialogHelper(getActivity());
			msg = "\u5b8c\u6210\u8eab\u4efd\u8bc1\u767b\u8bb0\u53ef\u63d0\u9ad8\u60a8\u7684\u5b89\u5168\u8ba4\u8bc1\u7b49\u7ea7\uff0c\u662f\u5426\u786e\u8ba4\u9000\u51fa\uff1f";
			listener = new DialogHelper.DoubleButtonListener() {

				@Override
				public void onRightBtnListener() {
					getActivity().finish();
				}

				@Override
				public void onLeftBtnListener() {

				}
			};
		} else {
			return false;
		}
		dialogHelper.showDoubleDialogWithTwoTitles("", "", msg, "\u53d6\u6d88", "\u786e\u8ba4", listener);
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_face_verification_up) {
			// For input types other than 1 the button always checks the live count. For type 1 it
			// checks only when authenticated, and otherwise finishes the activity.
			if (1 != ((FaceVerificationActivity) getActivity()).getInputType() || presenter.isAuthenticated()) {
				presenter.checkLiveTotal();
			} else {
				// 返回结果
				getActivity().finish();
			}
		} else if (id == R.id.btn_left) {
			showExitDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = obtainContentView2(R.layout.activity_face_verification, null, 3);
		stateLayout = (LinearLayout) findViewById2(R.id.ll_add_card_state);
		headIconLayout = (RelativeLayout) findViewById2(R.id.rl_addcard_head_icon);
		bindCardHintLayout = (RelativeLayout) findViewById2(R.id.rl_bind_card_hint);
		headIconLayer = (ImageView) findViewById2(R.id.iv_head_icon_layer);
		hintUp = (TextView) findViewById2(R.id.tv_senior_account_hint_up);
		hintDown = (TextView) findViewById2(R.id.tv_senior_account_hint_down);
		verifyButton = (Button) findViewById2(R.id.btn_face_verification_up);
		verifyButton.setOnClickListener(this);

		// The constructor calls setPresenter, which stores the presenter in this fragment; the
		// instance is not kept anywhere else.
		new FaceVerificationPresenter(getActivity(), this);

		// Any input type other than 1 shows the scan prompt straight away without querying the
		// server.
		if (1 != ((FaceVerificationActivity) getActivity()).getInputType()) {
			getTitlebarView2().setTitle("\u4eba\u8138\u8bc6\u522b\u8ba4\u8bc1");
			stateLayout.setVisibility(View.VISIBLE);
			bindCardHintLayout.setVisibility(View.GONE);
			hintUp.setVisibility(View.VISIBLE);
			hintUp.setText("\u8bf7\u52ff\u5728\u9006\u5149\u4e0b\u8bc6\u522b\uff0c\u5e76\u786e\u4fdd\u80cc\u666f\u7b80\u6d01");
			headIconLayout.setVisibility(View.VISIBLE);
			verifyButton.setText("\u5f00\u59cb\u8ba4\u8bc1");
			startScanAnimation();
		} else {
			stateLayout.setVisibility(View.VISIBLE);
			// The authentication query runs only when the host asks for a face check; otherwise
			// both presenter flags stay false.
			if (((FaceVerificationActivity) getActivity()).isFaceCheck()) {
				presenter.startQueryAuthentication();
			}
			getTitlebarView2().setTitleResId(R.string.add_card_result_title);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onPause() {
		// Clears the animation while paused; onResume restarts the same scanAnimation instance.
		if (scanning) {
			headIconLayer.clearAnimation();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (scanning) {
			headIconLayer.startAnimation(scanAnimation);
		}
		super.onResume();
	}
}
