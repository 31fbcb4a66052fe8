/*
 * Defines both sides of the face result screen. The presenter starts the upload path and exposes
 * the identification status and the verified flag; the view is driven with progress, success,
 * pending and failure states and receives its presenter through ValueCallback2.
 */
package com.evvinia.sdkwallet.activity.face.result;

import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;

public interface ResultContract {

	interface ResultPresenter {

		/**
		 * 启动从服务器获取图片上传路径
		 */
		void startGetImagePath();

		/**
		 * 返回识别状态
		 */
		int getStatus();

		boolean isVerified();

	}

	interface ResultView extends ValueCallback2<ResultPresenter> {

		void showToast(String msg);

		/**
		 * 显示图片上传失败
		 */
		void showUploadFailed(String msg, String msg2);

		void showProgress(boolean show);

		/**
		 * 显示认证失败
		 */
		void showVerifyFailed(boolean show, String failedCount);

		String showStartButton();

		boolean isRiskMode();

		void showSuccess();

		void showPending();
	}

}
