/*
 * Runs the face result flow as three chained server steps: get an upload token and file URL,
 * upload the image through FileManager, then submit the file URL for identification. Each reply
 * returns through onActionCompleted, told apart by the action string given to
 * ActionResponseHandler. The identification reply's SBZT is kept in status and mapped to success,
 * failure or pending on the view. The verified flag is set when the upload fails and cleared by
 * the identification reply, and the view reads it to choose its retry path.
 */
package com.evvinia.sdkwallet.activity.face.result;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.crypto.FileManager;
import com.evvinia.sdkwallet.crypto.UploadListener;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;

public class FaceResultPresenter implements ResultContract.ResultPresenter, ActionCallback {

	private ResultContract.ResultView view;
	private Context context;
	private boolean verified = false;
	/**
	 * -1 until an identification reply arrives, and also when that reply has no SBZT.
	 */
	private int status = -1;

	/**
	 * The presenter hands itself to the view at once, so the view's presenter field is set before
	 * startVerify runs.
	 */
	public FaceResultPresenter(Context context, ResultContract.ResultView view) {
		this.context = context;
		this.view = view;
		view.setPresenter(this);
	}

	/**
	 * This is the last step after a successful upload. It sends the user and merchant ids, a new
	 * serial number from WalletApi and the uploaded file URL, with LYLX chosen by the view's risk
	 * mode; the reply arrives as faceIdentification.
	 */
	private void submitFaceResult(final String imgUrl) {
		com.evvinia.sdkwallet.network.json.RequestParams params = new com.evvinia.sdkwallet.network.json.RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("SHBH", SessionCache.faceAuthMerchantId);
		params.put("SHDD", WalletApi.generateSerialNo());
		params.put("ZMLJ", imgUrl);
		params.putInt("ZDLX", 4);
		params.put("ZJLX", "01");
		params.put("LYLX", view.isRiskMode() ? "18" : "08");
		WalletApi.invoke1006_0004_73(this.context, params, new ActionResponseHandler(this, "faceIdentification"));
	}

	/**
	 * 上传人脸图片
	 */
	private void uploadImage(final String token, final String imgUrl) {
		// The token and URL come from the doGetImagePath reply, and the session id comes from
		// SecureHttpClient. The start and progress callbacks do nothing.
		FileManager.getInstance(context).uploadImageFile(view.showStartButton(), imgUrl, token, SecureHttpClient.getInstance().getSessionId(), new UploadListener() {

			@Override
			public void onStart(long sentBytes, long totalBytes) {
			}

			@Override
			public void onProgress(long sentBytes, long totalBytes) {
			}

			@Override
			public void onFailure(String uploadKey, String errorInfo) {
				// Setting verified makes the view's retry click go back through startGetImagePath
				// instead of ID registration.
				verified = true;
				view.showUploadFailed(uploadKey, errorInfo);
			}

			@Override
			public void onComplete() {
				submitFaceResult(imgUrl);
			}
		});
	}

	/**
	 * 开始获取图片上传路径
	 */
	@Override
	public void startGetImagePath() {
		// Requests an upload token for one file. The reply is dispatched as doGetImagePath, which
		// starts uploadImage.
		com.evvinia.sdkwallet.network.json.RequestParams params = new com.evvinia.sdkwallet.network.json.RequestParams();
		params.put("reqType", "reqtoken");
		params.put("platform", "00004");
		params.put("fileFormat", "txt");
		params.put("msgType", "06");
		params.put("sessionId", SecureHttpClient.getInstance().getSessionId());
		params.put("msgNums", "1");
		WalletApi.getReqToken(context, params, new ActionResponseHandler(this, "doGetImagePath"));
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public boolean isVerified() {
		return verified;
	}

	/**
	 * 上传图片
	 */
	public void startVerify() {
		// Turns the view's scanning state on before the first request. It is turned off by the
		// identification reply, an upload failure or any failed request.
		view.showProgress(true);
		startGetImagePath();
	}

	@Override
	public void onActionCompleted(com.evvinia.sdkwallet.network.json.RequestParams params, String action) {
		if ("faceIdentification".equals(action)) {
			view.showProgress(false);
			// Cleared so that a later true-button click on the fail panel pops back or opens ID
			// registration rather than uploading again.
			verified = false;
			status = params.optInt("SBZT", -1);
			if (status == 0) {
				// 成功
				view.showSuccess();
			} else if (status == 2) {
				// 失败
				boolean num = "1".equals(params.optString("SFRZ"));
				// show is true only when SFRZ equals "1".
				view.showVerifyFailed(num, "" + (params.optNumber("SBZS") - params.optNumber("SBCS")));
			} else {
				view.showPending();
			}
		} else if ("doGetImagePath".equals(action)) {
			// Feeds the token and file URL from the token reply into the upload, the second step
			// of the chain.
			uploadImage(params.optString("token"), params.optString("fileUrl"));
		}
	}

	@Override
	public void onActionFailed(com.evvinia.sdkwallet.network.json.RequestParams params, String action) {
		// Any failed request, whatever its action, ends the scanning state and shows the reply's
		// message.
		view.showProgress(false);
		view.showToast(params.optString("message"));
	}

	@Override
	public void onFinishReq() {
	}

	@Override
	public void onStartReq() {
	}
}
