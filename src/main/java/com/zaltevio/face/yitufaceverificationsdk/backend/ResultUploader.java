/*
 * Builds a JSON report of one verification session and posts it to the status upload service on a
 * new thread. uploadResult reads the package name on the caller's thread; the worker then flattens
 * the action results into two parallel arrays, adds session, user, verdict, score and, when
 * enabled, Base64 images, and wraps it all with the topic and access info. The AccessInfo and app
 * key given to the constructor sign the request. Exceptions are logged and never passed back to
 * the caller, which gets no result.
 */
package com.zaltevio.face.yitufaceverificationsdk.backend;

import android.app.Activity;
import android.util.Base64;

import com.zaltevio.face.utilities.backend.RequestWithSignatureHelper;
import com.zaltevio.face.utilities.backend.ServiceURLs;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.FileUtil;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class uploads verification results, including the liveness actions and optionally the
 * captured images, to the 'liveness_detection' topic of the status upload service.
 */

public class ResultUploader {

    /**
     * Supplies the access id in the payload and, with appKey, signs the upload request.
     */
    private AccessInfo accessInfo;
    private String appKey;

    public ResultUploader(AccessInfo accessInfo, String appkey) {
        this.accessInfo = accessInfo;
        this.appKey = appkey;
    }

    /**
     * Upload the liveness as well as verification result to API server on a background thread.
     * @param activity active activity used to get the package name.
     * @param actionList                   liveness action results.
     * @param pairVerifyResult             verification result.
     * @param pairVerifySimilarity         final score
     * @param frameList    final frame snapshots for verification
     * @param userInfo     the verified user
     * @param session_id   verification session id
     */
    public void uploadResult(final Activity activity,
                             final List<ActionResult> actionList,
                             final int pairVerifyResult,
                             final float pairVerifySimilarity,
                             final List<DetectionFrame > frameList,
                             final UserInfo userInfo,
                             final String session_id) {
        // getPackageName runs here on the calling thread, so the worker never touches the Activity
        // itself.
        try {
            final String appPackageName = activity.getPackageName();

            // Each call starts its own thread, so overlapping uploads run independently and in no
            // fixed order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Two lists kept index-aligned: entry i of action_types and entry i of
                        // action_results describe the same action, in actionList order.
                        List<Integer> actionTypeList = new ArrayList<>();
                        List<Integer> actionResultList = new ArrayList<>();
                        for (ActionResult actionResult : actionList) {
                            actionTypeList.add(actionResult.actionType);
                            actionResultList.add(actionResult.actionResult);
                        }

                        // Identifies the caller: the access id from the constructor plus the host
                        // app's package name.
                        JSONObject accessInfoJson = new JSONObject();
                        accessInfoJson.put("access_id", accessInfo.getAccessId());
                        accessInfoJson.put("app_package_name", appPackageName);

                        JSONObject appInfoJson = new JSONObject();
                        appInfoJson.put("identifier", "com.zaltevio.face.yitufaceverificationsdk");
                        appInfoJson.put("version_code", 43);
                        appInfoJson.put("version_name", "1.2.4");
                        appInfoJson.put("build_type", "release");
                        appInfoJson.put("flavor", "");

                        int verify_type = ApplicationParameters.VERIFY_TYPE;
                        appInfoJson.put("session_id", session_id);
                        // When VERIFY_TYPE is 4 the fixed string "onlyliveness" replaces the user
                        // id, so userInfo is not read in that case.
                        appInfoJson.put("user_id", verify_type == 4 ? "onlyliveness" : userInfo.getUserId());
                        appInfoJson.put("action_types", new JSONArray(actionTypeList));
                        appInfoJson.put("action_results", new JSONArray(actionResultList));
                        appInfoJson.put("pair_verify_result", pairVerifyResult);
                        appInfoJson.put("pair_verify_similarity", pairVerifySimilarity);

                        // Both arrays are always sent; with image upload disabled they go out
                        // empty rather than being omitted.
                        JSONArray frontViewImages = new JSONArray();
                        JSONArray actionImages = new JSONArray();
                        if (ApplicationParameters.UPLOAD_CAPTURED_IMAGES) {
                            // image type 2: the first front view image only
                            for (DetectionFrame frame: frameList) {
                                if (frame.imageType == 2) {
                                    // NO_WRAP keeps the Base64 text on one line, without line
                                    // breaks inside the JSON string.
                                    frontViewImages.put(Base64.encodeToString(frame.image, Base64.NO_WRAP));
                                    break;
                                }
                            }
                            // image type 1: all in-action images
                            for (DetectionFrame frame: frameList) {
                                if (frame.imageType == 1) {
                                    actionImages.put(Base64.encodeToString(frame.image, Base64.NO_WRAP));
                                }
                            }
                        }
                        // E.g. frames typed 1, 2, 2, 1 yield one front view image (the first type
                        // 2) and two action images.
                        appInfoJson.put("front_view_images_contents", frontViewImages);
                        appInfoJson.put("in_action_images_contents", actionImages);

                        // Final envelope: the topic routes the report, "app" carries the session
                        // data, "access_info" the caller identity.
                        JSONObject sendJson = new JSONObject();
                        sendJson.put("topic", "liveness_detection");
                        sendJson.put("app", appInfoJson);
                        sendJson.put("access_info", accessInfoJson);

                        // Saving a local copy has its own try, so a write failure is only logged
                        // and the upload still goes ahead.
                        try {
                            if (ApplicationParameters.SAVE_IMAGE) {
                                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                // File name is the current local time plus a fixed suffix, e.g.
                                // 20240101_120000_result_upload.json; two uploads in the same
                                // second map to the same path.
                                File file = new File(FileUtil.EXTERNAL_STORAGE_DIRECTORY.getAbsolutePath() + "/appdata/verifier/" + dateFormat.format(new Date()) + "_result_upload.json");
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(sendJson.toString().getBytes());
                                fos.close();
                            }
                        } catch (Exception e) {
                            LogUtil.e("UserStatusUploader", "Failed to save final verification result", e);
                        }
                        // The URL is read at upload time, so a value set earlier through the
                        // service config is used.
                        URL url = new URL(ServiceURLs.getStatusUploadURL());
                        // Signed POST with 60000 ms timeouts; the response is parsed as a JSON
                        // object.
                        JSONObject resultJsonObject =
                                RequestWithSignatureHelper.requestWithSignature(
                                        url, "POST", accessInfo, appKey, sendJson, 60000, 60000);
                        // A non-zero rtn is logged as a warning with the server message; nothing
                        // is retried.
                        int rtn = resultJsonObject.getInt("rtn");
                        if (rtn != 0) {
                            String jsonStr = resultJsonObject.getString("message");
                            LogUtil.w("UserStatusUploader", "upload log err " + jsonStr);
                        }

                    } catch (Exception e) {
                        // Covers JSON, network, signing and response parsing errors alike; the
                        // report is then dropped.
                        LogUtil.e("UserStatusUploader", "upload session result fail ", e);
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }
}
