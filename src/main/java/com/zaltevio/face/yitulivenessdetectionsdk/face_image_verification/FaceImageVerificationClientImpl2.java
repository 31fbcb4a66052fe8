/*
 * Sends one face image from a liveness check to a pair-verification service on a background
 * thread, then reports the outcome. initClient parses the three service URLs and resets the
 * failure counters and the thread list. sendImageToVerify either records a failed action directly
 * or starts a worker that posts the Base64 image and, when the response has rtn 0, writes the
 * result, score and session id into fields the caller reads later. The result getters call
 * waitAllThreads first, which joins the workers so those fields are settled before they are read.
 * sendSessionResult uploads the per-action results, sorted by action order, to a status URL.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

import android.util.Base64;

import com.zaltevio.face.utilities.backend.RequestWithSignatureHelper;
import com.zaltevio.face.utilities.backend.ServiceURLs;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.datatype.ActionResult;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.Metric;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceImageVerificationClientImpl2 implements
        FaceImageVerificationClientIf,
        FaceImageVerificationNetworkMonitorIf {
    private static final String TAG = "FaceImageVerificationClientImpl2";

    private URL mVerifyServiceURL = null;
    private URL mStartSessionURL = null;
    private URL mEndSessionURL = null;
    private String mUserId;
    private String mDeviceId;
    private AccessInfo mAccessInfo;
    private FaceImageVerificationParameter mPairVerificationConfig;

    /**
     * Set true by a worker on a successful response, or by waitAllThreads when no worker was
     * started; once true, sendImageToVerify returns at once.
     */
    private Boolean mIsSessionEnd = false;
    /**
     * Starts at 1 and is overwritten only with the server's pair_verify_result.
     */
    private int mPairVerificationResult = 1;
    private float mPairVerificationScore = 0.0f;

    /**
     * The worker thread increments these by failure kind; initClient resets them to zero.
     */
    private int mNetworkFailure = 0;
    private int mServerFailure = 0;
    private int mSDKFailure = 0;
    /**
     * Replaced with "invalid" by startSession and with the response's logid after a successful
     * request.
     */
    private String mSessionId = "onlyliveness";
    /**
     * Created in initClient, so initClient must run before sendImageToVerify appends to it.
     */
    private List<Thread> mThreadList;
    private Boolean mAllThreadStopped = false;
    // 验证发送的包的个数，理论上有一个人脸一个就够
    private Integer mVerifyNum = 0;
    // 整个session过程中的总传输流量大小
    private int mTotalTraffic = 0;

    private long mLastRTT = 0;
    /**
     * Each worker appends one start and one end time, and the two lists are read pairwise by
     * index.
     */
    private List<Long> mRequestStartTime = new ArrayList<>();
    private List<Long> mRequestEndTime = new ArrayList<>();

    private List<ActionResult> mActionResults = new ArrayList<>();

    /**
     * Joins the workers first so the worker's write is visible; only an ended session whose server
     * result was 0 gives 0, and any other case, including no response at all, gives 1.
     */
    private int getPairVerificationResult() {
        waitAllThreads();
        if (mIsSessionEnd
                && mPairVerificationResult == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Logs and returns 0 when no successful response has ended the session.
     */
    private float getPairVerificationSimilarity() {
        waitAllThreads();
        if (!mIsSessionEnd) {
            LogUtil.e(TAG, "get pair verify similarity before session ended");
            return 0;
        } else {
            return mPairVerificationScore;
        }
    }

    /**
     * Joins each worker, retrying after an interrupt until the thread is no longer alive;
     * mAllThreadStopped stays true afterwards, so later calls return immediately.
     */
    private void waitAllThreads() {
        if (!mAllThreadStopped) {
            for (Thread thread : mThreadList) {
                while (true) {
                    try {
                        if (!thread.isAlive()) {
                            break;
                        }
                        thread.join();
                    } catch (InterruptedException e) {
                        LogUtil.w(TAG, "" + e);
                    }
                }
            }

            // With no worker ever started there is nothing left to wait for, so the session is
            // marked ended.
            if (mThreadList.size() == 0) {
                mIsSessionEnd = true;
            }
            mThreadList.clear();
            mAllThreadStopped = true;
        }
    }

    /**
     * Sorts the shared list in place, ascending by actionOrder, and returns that same list.
     */
    public List<ActionResult> getActionResults() {
        Collections.sort(mActionResults, new Comparator() {
            public int compareByActionOrder(ActionResult actionResult1,
                                            ActionResult actionResult2) {
                if (actionResult1.actionOrder == actionResult2.actionOrder) {
                    return 0;
                } else {
                    return actionResult1.actionOrder < actionResult2.actionOrder ? -1 : 1;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                ActionResult actionResult1 = (ActionResult) o1;
                ActionResult actionResult2 = (ActionResult) o2;
                return compareByActionOrder(actionResult1, actionResult2);
            }
        });
        return mActionResults;
    }

    /**
     * Returns 0 unless the server result was 0; otherwise it adds up end minus start for each
     * request, e.g. requests of 120 ms and 80 ms give 200.
     */
    public long getAverageRTT() {
        if (mPairVerificationResult != 0) {
            return 0;
        }

        long rtt = 0;
        for (int i = 0; i < mRequestEndTime.size(); i++) {
            rtt += mRequestEndTime.get(i) - mRequestStartTime.get(i);
        }
        return rtt;
    }

    public long getLastRTT() {
        return mLastRTT;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public FaceImageVerificationResult getVerificationResult() throws IOException, JSONException {
        FaceImageVerificationResult result = new FaceImageVerificationResult();
        // Joins here first; the two getters below then call waitAllThreads again, which returns at
        // once.
        waitAllThreads();

        result.result = getPairVerificationResult();
        result.similarity = getPairVerificationSimilarity();
        return result;
    }

    public FaceImageVerificationClientImpl2() {}

    @Override
    public void initClient(String serviceUrlStartSession,
                           String serviceUrlPairVerification,
                           String serviceUrlEndSession,
                           AccessInfo accessInfo) {
        // A malformed URL is only logged, and the URLs after it in this block are left unassigned.
        try {
            mStartSessionURL = new URL(serviceUrlStartSession);
            mVerifyServiceURL = new URL(serviceUrlPairVerification);
            mEndSessionURL = new URL(serviceUrlEndSession);
        } catch (MalformedURLException e) {
            LogUtil.e(TAG, "invalid url", e);
        }

        mAccessInfo = accessInfo;
        mIsSessionEnd = false;
        mThreadList = new ArrayList<>();
        mSDKFailure = 0;
        mServerFailure = 0;
        mNetworkFailure = 0;
    }

    /**
     * Makes no request: it only stores the user id and returns "invalid" as the session id.
     */
    @Override
    public String startSession(String userId,
                               FaceImageVerificationParameter pairVerificationConfig)
            throws JSONException, IOException, NullPointerException {
        mUserId = userId;
        mSessionId = "invalid";
        return mSessionId;
    }

    @Override
    public void sendImageToVerify(final String sessionId,
                                  List<DetectionFrame> promptFrames)
            throws JSONException, IOException, NullPointerException {
        if (mIsSessionEnd) {
            return;
        }
        if (mSessionId.isEmpty()) {
            throw new IllegalStateException("session not started");
        }

        // Only the first call gets past this check, so a client sends at most one verification
        // request.
        synchronized (mVerifyNum){
            if (mVerifyNum > 0) {
                return;
            }
            mVerifyNum++;
        }

        // 动作失败直接报错
        if (!promptFrames.get(0).actionSucc) {
            ActionResult actionResult = new ActionResult();
            actionResult.actionOrder = promptFrames.get(0).actionOrder;
            actionResult.actionType = promptFrames.get(0).actionType;
            // 线程安全性
            synchronized (mActionResults) {
                mActionResults.add(actionResult);
            }
            LogUtil.e(TAG, "动作检测失败, 不发送身份认证请求");
            return;
        }

        // Copied into final locals so the worker's anonymous Runnable can capture them.
        final byte[] imageBytes = promptFrames.get(0).image;
        final List<DetectionFrame> frames = promptFrames;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String base64;
                JSONObject requestBody = new JSONObject();

                try {
                    requestBody.put("user_id", mUserId);
                    // NO_WRAP keeps the Base64 text on one line so it is embedded in the JSON
                    // field unbroken.
                    base64 = android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
                    requestBody.put("query_image_content", base64);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "fail to makeup request", e);
                    mSDKFailure++;
                    return;
                }

                try {
                    long requestStartTime = System.currentTimeMillis();
                    mRequestStartTime.add(requestStartTime);
                    JSONObject responseMessage = RequestWithSignatureHelper.requestWithSignature(mVerifyServiceURL,
                            "POST", mAccessInfo, mDeviceId, requestBody, 5000, 15000);
                    long requestEndTime = System.currentTimeMillis();
                    mRequestEndTime.add(requestEndTime);
                    // Wall-clock milliseconds for this request, also reported through Metric.
                    mLastRTT = requestEndTime - requestStartTime;
                    Metric.insert("verify_debug_info", "RTT", mLastRTT + "");

                    // A non-zero rtn counts as a server failure and leaves the result fields
                    // untouched, so the reported result stays 1.
                    if (responseMessage.getInt("rtn") != 0) {
                        LogUtil.e(TAG, "request error " + responseMessage.getString("message"));
                        mServerFailure++;
                    } else {
                        // On success the session is marked ended, the server's result and score
                        // are stored, and logid replaces the session id when present.
                        mIsSessionEnd = true;
                        mPairVerificationResult = responseMessage.getInt("pair_verify_result");
                        mPairVerificationScore = (float) responseMessage.getDouble("pair_verify_similarity");
                        if (responseMessage.has("logid")) {
                            mSessionId = responseMessage.getString("logid");
                        } else {
                            mSessionId = "invalid";
                        }

                        int actionType = frames.get(0).actionType;
                        ActionResult actionResult = new ActionResult();
                        actionResult.actionType = actionType;
                        actionResult.actionOrder = frames.get(0).actionOrder;
                        // 0 here records that the action itself succeeded, as opposed to the
                        // failed-action path above.
                        actionResult.actionResult = 0;
                        actionResult.verifyResult = mPairVerificationResult;
                        actionResult.verifyScore = mPairVerificationScore;

                        // 保证线程安全性
                        synchronized (mActionResults) {
                            mActionResults.add(actionResult);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "ServerFail: ", e);
                    mServerFailure++;
                } catch (IOException e) {
                    LogUtil.e(TAG, "NetworkFail:", e);
                    mNetworkFailure++;
                }
            }
        });
        thread.start();
        // Recorded after start so that waitAllThreads can join it.
        mThreadList.add(thread);
    }

    /**
     * Sorts the results by action order, then builds four parallel arrays in which index i
     * describes the same action; e.g. results with orders 2 and 1 are sent in the order 1, 2. A
     * non-zero rtn is only logged.
     */
    public void sendSessionResult() throws JSONException, IOException {
        Collections.sort(mActionResults, new Comparator() {
            public int compareByActionOrder(ActionResult actionResult1,
                                            ActionResult actionResult2) {
                if (actionResult1.actionOrder == actionResult2.actionOrder) {
                    return 0;
                } else {
                    return actionResult1.actionOrder < actionResult2.actionOrder ? -1 : 1;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                ActionResult actionResult1 = (ActionResult) o1;
                ActionResult actionResult2 = (ActionResult) o2;
                return compareByActionOrder(actionResult1, actionResult2);
            }
        });

        List<Integer> actionTypes = new ArrayList<>();
        List<Integer> actionResults = new ArrayList<>();
        List<Integer> verifyResults = new ArrayList<>();
        List<Double> verifyScores = new ArrayList<>();

        for (ActionResult actionResult : mActionResults) {
            actionTypes.add(actionResult.actionType);
            actionResults.add(actionResult.actionResult);
            verifyResults.add(actionResult.verifyResult);
            verifyScores.add(actionResult.verifyScore);
        }

        JSONObject requestBody = new JSONObject();
        requestBody.put("action_types", new JSONArray(actionTypes));
        requestBody.put("action_results", new JSONArray(actionResults));
        requestBody.put("pair_verify_results", new JSONArray(verifyResults));
        requestBody.put("pair_verify_similarities", new JSONArray(verifyScores));
        JSONObject responseMessage = RequestWithSignatureHelper.requestWithSignature(new URL(ServiceURLs.getStatusUploadURL()),
                "POST", mAccessInfo, mDeviceId, requestBody, 5000, 15000);
        if (responseMessage.getInt("rtn") != 0) {
            LogUtil.w(TAG, "upload log err " + responseMessage.getString("message"));
        }
    }
}
