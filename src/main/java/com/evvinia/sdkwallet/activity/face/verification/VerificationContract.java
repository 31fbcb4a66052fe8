package com.evvinia.sdkwallet.activity.face.verification;

import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;

/**
 * Contract between the face verification screen and its presenter; the presenter hands itself to
 * the view through setPresenter.
 */
public interface VerificationContract {

	interface VerificationPresenter {

		/**
		 * 发送请求，获取人脸识别状态
		 */
		void startQueryAuthentication();

		/**
		 * 是否已经进行人脸认证
		 */
		boolean isAuthenticated();

		/**
		 * 是否已经上传身份证
		 */
		boolean isIdCardUploaded();

		/**
		 * 检查可做活体检测的总次数
		 */
		void checkLiveTotal();
	}

	/**
	 * setPresenter receives the presenter, so the view must not call presenter methods before the
	 * presenter is constructed.
	 */
	interface VerificationView extends ValueCallback2<VerificationPresenter> {

		void showToast(String msg);

		void showProgress(boolean show);

		void showStartButton();

		void showUploadIdCard();

		void goToFaceScan();

	}

}
