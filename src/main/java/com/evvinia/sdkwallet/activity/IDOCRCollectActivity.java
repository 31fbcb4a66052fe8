/*
 * Walks the user through registering an identity card: scanning its front and back, optionally
 * taking a face photo, confirming the recognised number and validity, then uploading the images
 * and submitting the card data. Control moves through activity results (request code 100 for the
 * card scan, 101 for the face photo), click handlers that switch which layout is visible, and
 * server callbacks that are routed by method-name strings in onActionCompleted and onActionFailed.
 * After validation, a token request returns the upload paths, the images upload in parallel, and
 * submission starts only when every needed upload has reported. The card results, face path,
 * token, path array and three upload states are shared fields that these steps read and overwrite.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.crypto.FileManager;
import com.evvinia.sdkwallet.util.FileUtil2;
import com.evvinia.sdkwallet.crypto.UploadListener;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.NetworkUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import exocr.exocrengine.EXIDCardResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * 身份证登记
 */
public class IDOCRCollectActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private static final String TAG = IDOCRCollectActivity.class.getSimpleName();

    private LinearLayout faceVerificationLayout;
    private Button takePhotosButton;
    /**
     * Read from the launch extra in init; when false, the face-photo step is skipped, only two
     * upload paths are requested and the face upload counts as done.
     */
    private boolean takePhotosFace = false;
    private LinearLayout modelImgLayout;
    private Button knowButton;
    private LinearLayout faceVerificationResultLayout;
    private LinearLayout idImgLayout;
    private LinearLayout idFaceImgLayout;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private Button commitButton;
    private LinearLayout reTakePhotosLayout;
    private LinearLayout userCheckLayout;
    private TextView ocrCheckIdNoText;
    private TextView ocrCheckDateText;
    private Button ocrCheckRetakeButton;
    private Button ocrCheckUploadButton;
    private TextView ocrCheckHintText;
    private LinearLayout idCommitResultLayout;
    private Button trueButton;

    /**
     * Both card results are set only by a successful request-100 result and are read later without
     * null checks, so the commit and upload steps assume a scan has finished.
     */
    private EXIDCardResult frontCardResult = null;
    private EXIDCardResult backCardResult = null;
    private ImageView idFrontInfoImage;
    private ImageView idBackInfoImage;
    private ImageView faceInfoImage;
    /**
     * Set from the request-101 result. It is the local source file for the third upload and is
     * deleted once that upload completes.
     */
    private String faceImagePath = null;

    /**
     * Rebuilt from scratch on every submission, so a retry sends freshly read values.
     */
    private RequestParams requestParams = null;
    /**
     * Stays empty until the token response arrives; uploadImages refuses to run while it is empty.
     */
    private String token = "";
    /**
     * Server-side destination paths split from the token response: front at index 0, back at 1,
     * face at 2 if present.
     */
    private String[] imagePaths = null;

    // 上传状态：0 未完成，1 成功，-1 失败
    private int frontUploadState = 0;
    private int backUploadState = 0;
    private int faceUploadState = 0;

    /**
     * @param isTakePhotosFace 是否采集人脸图片
     */
    public static void start(Activity activity, boolean isTakePhotosFace) {
        // The boolean extra is the only input this screen reads from its Intent; it is read back
        // in init under the same key.
        Intent intent = new Intent(activity, IDOCRCollectActivity.class);
        intent.putExtra("isTakePhotosFace", isTakePhotosFace);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_idocr_collect, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * Looks up every view and registers this activity as the click listener. The re-take layout,
     * the hint text and the buttons all share the single onClick.
     */
    @Override
    public void init() {
        faceVerificationLayout = (LinearLayout) findViewById(R.id.ll_face_verification); //人脸识别
        takePhotosButton = (Button) findViewById(R.id.btn_take_photos); //立即拍照认证
        getTitlebarView().setTitle("身份证登记");
        takePhotosButton.setOnClickListener(this);

        // Defaults to false, so a launch without the extra registers the card only.
        takePhotosFace = getIntent().getBooleanExtra("isTakePhotosFace", false);

        modelImgLayout = (LinearLayout) findViewById(R.id.ll_model_img); //示范照片
        knowButton = (Button) findViewById(R.id.btn_i_know);
        knowButton.setOnClickListener(this);

        faceVerificationResultLayout = (LinearLayout) findViewById(R.id.ll_face_verification_result); //提交识别
        idImgLayout = (LinearLayout) findViewById(R.id.ll_id_img);
        idFaceImgLayout = (LinearLayout) findViewById(R.id.ll_id_face_img);
        idFrontImage = (ImageView) findViewById(R.id.iv_id_front);
        idBackImage = (ImageView) findViewById(R.id.iv_id_back);
        idFrontInfoImage = (ImageView) findViewById(R.id.iv_id_front_info);
        idBackInfoImage = (ImageView) findViewById(R.id.iv_id_back_info);
        faceInfoImage = (ImageView) findViewById(R.id.iv_face_info);
        commitButton = (Button) findViewById(R.id.btn_commit);
        reTakePhotosLayout = (LinearLayout) findViewById(R.id.ll_re_take_photos);
        commitButton.setOnClickListener(this);
        reTakePhotosLayout.setOnClickListener(this);

        userCheckLayout = (LinearLayout) findViewById(R.id.ll_user_check); //用户检查
        ocrCheckIdNoText = (TextView) findViewById(R.id.tv_ocr_check_idno);
        ocrCheckDateText = (TextView) findViewById(R.id.tv_ocr_check_date);
        ocrCheckRetakeButton = (Button) findViewById(R.id.btn_ocr_check_retake);
        ocrCheckUploadButton = (Button) findViewById(R.id.btn_ocr_check_upload);
        ocrCheckHintText = (TextView) findViewById(R.id.tv_ocr_check_hint);
        ocrCheckRetakeButton.setOnClickListener(this);
        ocrCheckUploadButton.setOnClickListener(this);
        ocrCheckHintText.setOnClickListener(this);

        idCommitResultLayout = (LinearLayout) findViewById(R.id.ll_id_commit_result);
        trueButton = (Button) findViewById(R.id.btn_ture);
        trueButton.setOnClickListener(this);
    }

    /**
     * 上传身份证及人脸图片，已上传成功的跳过
     */
    private void uploadImages(boolean virtual) {
        // Runs after the token response, or from the retry dialog. Each file whose state is not 1
        // is re-sent, so on a retry only the failed ones go up again.
        if (StringUtils2.isEmpty(token)) {
            showShortToast("获取token为空，请重试");
            return;
        }
        if (StringUtils2.isEmpty(imagePaths) || imagePaths.length < 2) {
            showShortToast("上传路径不能为空");
            return;
        }
        final String idfrontPath = imagePaths[0];
        final String idbackPath = imagePaths[1];
        // String.split drops trailing empty strings, so a response like "a|b|" gives two paths and
        // the face path becomes "".
        final String idfacePath = imagePaths.length >= 3 ? imagePaths[2] : "";
        // 无需上传人脸图片时视为已完成
        if (!takePhotosFace || StringUtils2.isEmpty(idfacePath)) {
            // Marking the face as done here lets onUploadFinished finish with two uploads when no
            // face photo is involved.
            faceUploadState = 1;
        }
        FileManager fileManager = FileManager.getInstance(this);

        //上传idfront.jpg
        if (frontUploadState != 1) {
            // A failed (-1) state is reset to pending before re-sending, so onUploadFinished waits
            // for the new result instead of acting on the old failure.
            frontUploadState = 0;
            fileManager.uploadImageFile(frontCardResult.stdCardImPath, idfrontPath, token, SecureHttpClient.getInstance().getSessionId(), new UploadListener() {
                @Override
                public void onStart(long fileSize, long sendSize) {

                }

                @Override
                public void onProgress(long fileSize, long sendSize) {

                }

                @Override
                public void onComplete() {
                    // The local scan image is removed only after the upload succeeds; on failure
                    // it is kept so a retry can send it again.
                    FileUtil2.deleteFile(new File(frontCardResult.stdCardImPath));
                    frontUploadState = 1;
                    // Each of the up to three callbacks calls onUploadFinished, and that method
                    // acts only once no required state is still 0.
                    onUploadFinished();
                }

                @Override
                public void onFailure(String erroCode, String errMsg) {
                    frontUploadState = -1;
                    showShortToast(errMsg);
                    Logger.warn(TAG, "idfront.jpg上传失败！code=" + erroCode + "---msg=" + errMsg);
                    onUploadFinished();
                }
            });
        }

        //上传idback.jpg
        if (backUploadState != 1) {
            backUploadState = 0;
            fileManager.uploadImageFile(backCardResult.stdCardImPath, idbackPath, token, SecureHttpClient.getInstance().getSessionId(), new UploadListener() {
                @Override
                public void onStart(long fileSize, long sendSize) {

                }

                @Override
                public void onProgress(long fileSize, long sendSize) {

                }

                @Override
                public void onComplete() {
                    // Same pattern as the front image: delete the local file, mark success, then
                    // check whether all uploads have settled.
                    FileUtil2.deleteFile(new File(backCardResult.stdCardImPath));
                    backUploadState = 1;
                    onUploadFinished();
                }

                @Override
                public void onFailure(String erroCode, String errMsg) {
                    backUploadState = -1;
                    showShortToast(errMsg);
                    Logger.warn(TAG, "idback.jpg上传失败！code=" + erroCode + "---msg=" + errMsg);
                    onUploadFinished();
                }
            });
        }

        //上传idface.jpg
        if (takePhotosFace && !StringUtils2.isEmpty(idfacePath)) {
            // The face upload runs only when face collection is on and the server returned a third
            // path.
            if (faceUploadState != 1) {
                faceUploadState = 0;
                fileManager.uploadImageFile(faceImagePath, idfacePath, token, SecureHttpClient.getInstance().getSessionId(), new UploadListener() {
                    @Override
                    public void onStart(long fileSize, long sendSize) {

                    }

                    @Override
                    public void onProgress(long fileSize, long sendSize) {

                    }

                    @Override
                    public void onComplete() {
                        FileUtil2.deleteFile(new File(faceImagePath));
                        faceUploadState = 1;
                        onUploadFinished();
                    }

                    @Override
                    public void onFailure(String erroCode, String errMsg) {
                        faceUploadState = -1;
                        showShortToast(errMsg);
                        Logger.warn(TAG, "idface.jpg上传失败！code=" + erroCode + "---msg=" + errMsg);
                        onUploadFinished();
                    }
                });
            }
        }
    }

    /**
     * 检查是否可以打开摄像头
     */
    public static boolean isCameraAvailable() {
        // Probes the camera by opening it and releasing it at once. A RuntimeException, for
        // example when the camera is in use or permission is denied, reports unavailable.
        // Camera.open() returns null on a device with no back-facing camera, which also reports
        // unavailable.
        Camera camera;
        boolean avaliable = false;
        try {
            camera = Camera.open();
            avaliable = true;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return false;
        } else {
            if (avaliable) {
                // The camera must be released so the scanning activity can open it afterwards.
                camera.release();
            }
        }
        return avaliable;
    }

    /**
     * 身份证校验
     */
    private void verifyIdCard() {
        // 身份证号码与实名信息
        if (StringUtils2.isEmpty(frontCardResult.cardnum)) {
            // An empty recognised number is treated as a mismatch with the user's real-name
            // record.
            DialogHelper.showMessage(mActivity, "上传身份证照片信息与实名信息不符");
            return;
        }
        // If the cached number is missing, the session is restored once before comparing. If it is
        // still null, equalsIgnoreCase returns false and the mismatch message appears.
        if (StringUtils2.isEmpty(SessionCache.idcardNo)) {
            SessionCache.restoreSession();
        }
        // The comparison ignores case, so a trailing check character scanned as 'x' matches a
        // stored 'X'.
        if (!frontCardResult.cardnum.equalsIgnoreCase(SessionCache.idcardNo)) {
            DialogHelper.showMessage(mActivity, "上传身份证照片信息与实名信息不符");
            return;
        }

        // 有效期
        if (StringUtils2.isEmpty(backCardResult.validdate)) {
            DialogHelper.showMessage(mActivity, "身份证不在有效期内");
            return;
        }
        // Validity text containing either long-term marker skips date parsing and goes straight to
        // requesting the upload token.
        if (backCardResult.validdate.contains("长期") || backCardResult.validdate.contains("永久")) {
            //身份证长期有效，直接提交
            showLoadingDialog();
            requestUploadToken();
            return;
        }
        // Expects exactly one '-' separating start and end, so "A-B" gives two parts and is
        // accepted, while "A" or "A-B-C" is rejected as out of validity.
        String[] time_parts = backCardResult.validdate.split("-");
        if (time_parts == null || time_parts.length != 2) {
            DialogHelper.showMessage(mActivity, "身份证不在有效期内");
            return;
        }
        // Only the end half is parsed, using the DATE_COMPACT pattern; a parse that returns null
        // counts as expired.
        Date endDate = DateUtils.parseDate(DateUtils.DATE_COMPACT, time_parts[1]);
        // The card is valid only while the current time is strictly before the parsed end date, so
        // once that instant is reached it is rejected.
        if (endDate != null && new Date().before(endDate)) {
            showLoadingDialog();
            requestUploadToken();
        } else {
            DialogHelper.showMessage(mActivity, "身份证不在有效期内");
        }
    }

    /**
     * 所有图片上传结束后提交信息，有失败的提示重试
     */
    private void onUploadFinished() {
        // Returns while any required upload is still pending (0). The face state counts only when
        // face collection is on.
        if ((frontUploadState == 0 || backUploadState == 0 || (takePhotosFace && faceUploadState == 0))) {
            return;
        }
        // When every upload has settled and any one failed, a dialog offers to cancel (close the
        // screen) or retry the failed uploads with the same token and paths.
        if (frontUploadState == -1 || backUploadState == -1 || faceUploadState == -1) {
            dismissLoadingDialog();
            DialogHelper dialogHelper = new DialogHelper(mActivity);
            dialogHelper.showDoubleDialogWithTwoTitles("", "", "图片上传失败", "取消", "重试", new DialogHelper.DoubleButtonListener() {
                @Override
                public void onLeftBtnListener() {
                    finish();
                }

                @Override
                public void onRightBtnListener() {
                    showLoadingDialog();
                    uploadImages(true);
                }
            });
            return;
        }
        // Reached only when every required state is 1.
        submitIdCardInfo();
    }

    /**
     * 请求上传token
     */
    private void requestUploadToken() {
        // Requests an upload token and destination paths. The response is routed back through the
        // "doGetImagePath" name in onActionCompleted.
        RequestParams params = new RequestParams();
        params.put("reqType", "reqtoken");
        params.put("platform", "00004");
        params.put("fileFormat", "jpg");
        params.put("msgType", "03");
        params.put("sessionId", SecureHttpClient.getInstance().getSessionId());
        // Asks for three paths only when face collection is on and a face image path exists,
        // otherwise two. For example, a face-enabled flow whose face photo never returned still
        // asks for two.
        params.put("msgNums", (takePhotosFace && faceImagePath != null ? "3" : "2"));
        WalletApi.getReqToken(mActivity, params, new ActionResponseHandler(IDOCRCollectActivity.this, "doGetImagePath"));
    }

    /**
     * 提交身份证信息
     */
    private void submitIdCardInfo() {
        // Checked again because the c1006 retry calls this method directly.
        if (StringUtils2.isEmpty(imagePaths) || imagePaths.length < 2) {
            showShortToast("上传路径不能为空");
            return;
        }
        final String idfrontPath = imagePaths[0];
        final String idbackPath = imagePaths[1];
        final String idfacePath = imagePaths.length >= 3 ? imagePaths[2] : "";

        requestParams = new RequestParams();
        requestParams.put("userId", SessionCache.accountUserId);
        requestParams.put("frontPhoto", idfrontPath);
        requestParams.put("backPhoto", idbackPath);
        // The face path is sent only under the same condition that governed its upload.
        if (takePhotosFace && !StringUtils2.isEmpty(idfacePath)) {
            requestParams.put("handedPhoto", idfacePath);
        }
        requestParams.put("nationality", frontCardResult.nation);
        requestParams.put("address", frontCardResult.address);
        requestParams.put("name", frontCardResult.name);
        requestParams.put("pid", frontCardResult.cardnum);
        requestParams.put("signOrg", backCardResult.office);
        requestParams.put("pidValidity", backCardResult.validdate);
        requestParams.put("status", "4");
        // The handler name "uploadIdCardInfo" must match the strings tested in onActionCompleted
        // and onActionFailed.
        WalletApi.updateFaceRec(mActivity, requestParams, new ActionResponseHandler(this, "uploadIdCardInfo"));
    }


    /**
     * 请求结果回调
     */
    @Override
    public void onActionCompleted(RequestParams params, String methodName) {
        // Server callbacks are dispatched by the method-name string given to each
        // ActionResponseHandler.
        if ("doGetImagePath".equals(methodName)) {
            String fileUrl = params.getString("fileUrl");
            // An empty path list ends the flow here with a message and no uploads.
            if (StringUtils2.isEmpty(fileUrl)) {
                dismissLoadingDialog();
                DialogHelper.showMessage(mActivity, "返回上传地址为空");
                return;
            }
            token = params.getString("token");
            // The pipe is escaped because split takes a regular expression. For example,
            // "p1|p2|p3" gives three paths.
            imagePaths = fileUrl.split("\\|");
            uploadImages(false);
        } else if ("uploadIdCardInfo".equals(methodName)) {
            dismissLoadingDialog();
            // Flags the pay-combination screen to refresh, then hides every step and shows only
            // the success layout.
            PayCombinationActivity.needRefresh = true;
            faceVerificationLayout.setVisibility(View.GONE);
            faceVerificationResultLayout.setVisibility(View.GONE);
            userCheckLayout.setVisibility(View.GONE);
            idCommitResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onActionFailed(RequestParams params, String methodName) {
        // The loading dialog is dismissed for every failed request, including the token request,
        // before any message is shown.
        dismissLoadingDialog();
        if ("uploadIdCardInfo".equals(methodName)) {
            String errCode = params.getString("errorCode");
            // For error code c1006 the user gets a retry that resends the submission. Every image
            // has already uploaded by then, so none is sent again.
            if ("c1006".equals(errCode)) {
                DialogHelper dialogHelper = new DialogHelper(mActivity);
                dialogHelper.showDoubleDialogWithTwoTitles("", "", "网络状态不佳，请重试", "取消", "重试", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onLeftBtnListener() {
                        finish();
                    }

                    @Override
                    public void onRightBtnListener() {
                        showLoadingDialog();
                        submitIdCardInfo();
                    }
                });
                return;
            }
        }
        // Any failure other than c1006 on submission, including token-request failures, shows the
        // server's message with no retry.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    /**
     * Required by ActionCallback; request start and finish need no handling here.
     */
    @Override
    public void onStartReq() {

    }

    @Override
    public void onFinishReq() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the screen, card results and face path as they were.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Both card results arrive together from the scanning activity under these two
                // extra keys.
                frontCardResult = data.getParcelableExtra("extraScanFrontResult");
                backCardResult = data.getParcelableExtra("extraScanBackResult");
                if (takePhotosFace) {
                    // With face collection on, the face photo step starts straight after the scan,
                    // and the previews are shown when request 101 returns.
                    startActivityForResult(new Intent(this, TakePhotosActivity.class), 101);
                } else {
                    faceVerificationLayout.setVisibility(View.GONE);
                    userCheckLayout.setVisibility(View.GONE);
                    faceVerificationResultLayout.setVisibility(View.VISIBLE);
                    idImgLayout.setVisibility(View.VISIBLE);
                    idFaceImgLayout.setVisibility(View.GONE);

                    // If the front file is missing, the exception skips the back preview too; the
                    // error is only logged.
                    try {
                        idFrontImage.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(frontCardResult.stdCardImPath)));
                        idBackImage.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(backCardResult.stdCardImPath)));
                    } catch (FileNotFoundException e) {
                        Logger.error(TAG, e.toString());
                    }
                }
                break;
            // Request code 101 returns the face photo path. The ID previews here are shown only
            // once code 100 has filled both card results.
            case 101:
                faceVerificationLayout.setVisibility(View.GONE);
                userCheckLayout.setVisibility(View.GONE);
                faceVerificationResultLayout.setVisibility(View.VISIBLE);
                idImgLayout.setVisibility(View.GONE);
                idFaceImgLayout.setVisibility(View.VISIBLE);
                faceImagePath = data.getStringExtra("faceImgPath");

                try {
                    if (frontCardResult != null && backCardResult != null) {
                        idFrontInfoImage.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(frontCardResult.stdCardImPath)));
                        idBackInfoImage.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(backCardResult.stdCardImPath)));
                    }
                    faceInfoImage.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(faceImagePath)));
                } catch (FileNotFoundException e) {
                    Logger.error(TAG, e.toString());
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // The start button and the re-take layout both open the card scanner with request code
        // 100, after checking the camera.
        if (id == R.id.btn_take_photos || id == R.id.ll_re_take_photos) {
            if (!isCameraAvailable()) {
                showShortToast("请开通摄像头使用权限");
                return;
            }
            intent = new Intent(this, IDOCRCameraActivity.class);
            startActivityForResult(intent, 100);
        } else if (id == R.id.btn_i_know) {
            // Hides the sample-photo layout and opens the face camera directly with request code
            // 101.
            intent = new Intent(this, TakePhotosActivity.class);
            startActivityForResult(intent, 101);
            modelImgLayout.setVisibility(View.GONE);
            faceVerificationLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_commit) {
            faceVerificationResultLayout.setVisibility(View.GONE);
            userCheckLayout.setVisibility(View.VISIBLE);
            // Shows the recognised number and validity text so the user can confirm them before
            // uploading.
            ocrCheckIdNoText.setText("身份证号码：" + frontCardResult.cardnum);
            ocrCheckDateText.setText("身份证有效期：" + backCardResult.validdate);
        } else if (id == R.id.btn_ocr_check_retake) {
            if (!isCameraAvailable()) {
                showShortToast("请开通摄像头使用权限");
                return;
            }
            intent = new Intent(this, IDOCRCameraActivity.class);
            startActivityForResult(intent, 100);
        } else if (id == R.id.btn_ocr_check_upload) {
            // Network is checked before validation, so an offline user gets no token request or
            // loading dialog.
            if (!NetworkUtils.isNetworkConnected(mActivity)) {
                DialogHelper.showMessage(mActivity, "网络不可用，请设置");
                return;
            }
            verifyIdCard();
        } else if (id == R.id.tv_ocr_check_hint) {
            DialogHelper.showMessage(mActivity, "身份证登记功能会自动识别您的照片信息，可能存在信息识别错误的情况，请在光线良好的情况下再次上传。如果识别的信息仍然不正确，请联系客服人工处理。客服热线：400-000-0000");
        } else if (id == R.id.btn_ture) {
            // Closes the screen after a successful registration.
            finish();
        }
    }
}
