/*
 * Backs the face verification screen with two server queries keyed by the session's user id: an
 * authentication-state query and a live-count check. Replies arrive in onActionCompleted, told
 * apart by the action string. The state reply sets the authenticated and idCardUploaded flags the
 * view reads, chooses which prompt to show, and stores a DeviceInfo built from the reply in
 * SessionCache. Progress is shown and hidden around every request through onStartReq and
 * onFinishReq.
 */
package com.evvinia.sdkwallet.activity.face.verification;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.StringUtils2;

public class FaceVerificationPresenter implements VerificationContract.VerificationPresenter, ActionCallback {

	private VerificationContract.VerificationView view;
	private Context context;

	/**
	 * 是否已经进行过人脸认证
	 */
	private boolean authenticated = false;
	/**
	 * 是否已经上传过身份证信息
	 */
	private boolean idCardUploaded = false;

	private long status = 0;

	/**
	 * The presenter registers itself with the view at once, so the view must create it before
	 * calling any presenter method.
	 */
	public FaceVerificationPresenter(Context context, VerificationContract.VerificationView view) {
		this.context = context;
		this.view = view;
		view.setPresenter(this);
	}

	/**
	 * 发送请求，查询人脸识别状态
	 */
	@Override
	public void startQueryAuthentication() {
		com.evvinia.sdkwallet.network.json.RequestParams params = new com.evvinia.sdkwallet.network.json.RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_10(context, params, new ActionResponseHandler(this, "authenticationQuery"));
	}

	@Override
	public boolean isAuthenticated() {
		return authenticated;
	}

	@Override
	public boolean isIdCardUploaded() {
		return idCardUploaded;
	}

	@Override
	public void checkLiveTotal() {
		com.evvinia.sdkwallet.network.json.RequestParams params = new com.evvinia.sdkwallet.network.json.RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_72(context, params, new ActionResponseHandler(this, "queryLiveTotal"));
	}

	@Override
	public void onActionCompleted(com.evvinia.sdkwallet.network.json.RequestParams params, String action) {
		if ("authenticationQuery".equals(action)) {
			// Only the exact string "1" sets a flag; any other value or a missing key leaves it
			// false.
			authenticated = "1".equals(params.optString("SFRZ"));
			idCardUploaded = "1".equals(params.optString("SFSC"));
			// An empty or missing SBZT becomes 0. A non-numeric value would make Long.parseLong
			// throw NumberFormatException before the view is updated.
			status = Long.parseLong(StringUtils2.isEmpty(params.optString("SBZT")) ? "0" : params.optString("SBZT"));
			// Authentication takes priority, and with neither flag set the view is left unchanged.
			if (authenticated) {
				view.showStartButton();
			} else if (idCardUploaded) {
				view.showUploadIdCard();
			}

			// 保存
			SessionCache.deviceInfo = new DeviceInfo(params);
		} else if ("queryLiveTotal".equals(action)) {
			// A null reply or any SFRZ other than "1" shows the toast instead of starting the
			// scan.
			if (StringUtils2.isNull(params) || !"1".equals(params.optString("SFRZ"))) {
				view.showToast("\u5f88\u62b1\u6b49\uff0c\u60a8\u4eca\u5929\u4eba\u8138\u8bc6\u522b\u7684\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u660e\u5929\u518d\u8bd5\u54e6");
			} else {
				view.goToFaceScan();
			}
		}
	}

	@Override
	public void onActionFailed(com.evvinia.sdkwallet.network.json.RequestParams params, String action) {
		// Shows the reply's message for either request, and the flags keep their earlier values.
		view.showToast(params.optString("message"));
	}

	@Override
	public void onFinishReq() {
		view.showProgress(false);
	}

	@Override
	public void onStartReq() {
		view.showProgress(true);
	}
}
