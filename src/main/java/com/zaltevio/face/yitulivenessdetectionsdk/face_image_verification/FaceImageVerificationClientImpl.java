/*
 * Runs one face pair-verification session against a remote service using signed HTTP POSTs.
 * initClient must come first, because it sets the URLs and creates the thread list. startSession
 * then obtains a session id, decrypting a session token when the response carries one.
 * sendImageToVerify posts each frame pair on its own background thread. Those worker threads write
 * shared fields: the session-end flag, session score and result, failure counters, timing lists
 * and per-action results. The result getters read these only after waitAllThreads has joined every
 * worker, and sendSessionResult uploads the per-action results sorted by action order.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

import android.util.Base64;

import com.zaltevio.face.utilities.algorithms.CipherHelper;
import com.zaltevio.face.utilities.algorithms.HexConverter;
import com.zaltevio.face.utilities.backend.RequestWithSignatureHelper;
import com.zaltevio.face.utilities.backend.ServiceURLs;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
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

public class FaceImageVerificationClientImpl implements FaceImageVerificationClientIf, FaceImageVerificationNetworkMonitorIf {
    private static final String TAG = "FaceImageVerificationClientImpl";
    /**
     * Set by initClient; if a URL string is malformed, assignment stops at that URL, leaving it
     * and the ones after it null.
     */
    private URL mVerifyServiceURL = null;
    private URL mStartSessionURL = null;
    private URL mEndSessionURL = null;
    /**
     * Becomes true when a verify response reports session_result_flag, or when waitAllThreads
     * finds that no worker was ever started; once true, sendImageToVerify drops further frames.
     */
    private Boolean mIsSessionEnd = false;
    /**
     * Stays 1 until a finished session reports its result; getPairVerificationResult and
     * getAverageRTT treat 0 as success.
     */
    private int mPairVerificationResult = 1;
    private float mPairVerificationScore = 0;
    /**
     * Failure counters by cause: network (IOException), server (non-zero rtn or unreadable
     * response JSON) and request building; initClient resets all three to 0.
     */
    private int mNetWorkFailure = 0;
    private int mServerFailure = 0;
    private int mSDKFailure = 0;
    private String mDeviceId;
    /**
     * Empty means no session; startSession sets it, and sets it back to empty when the token
     * cannot be decrypted.
     */
    private String mSessionId = "";
    private AccessInfo mAccessInfo;
    private List<Thread> mThreadList;
    private FaceImageVerificationParameter mPairVerificationConfig;
    /**
     * Set once waitAllThreads has joined and cleared the workers, after which later calls return
     * at once.
     */
    private Boolean mAllThreadStopped = false;
    private Integer mVerifyNum = 0;
    private int mTotalTraffic = 0;
    private long mLastRTT = 0;
    /**
     * Workers append a timestamp before each verify request and another after its response; a
     * request that throws adds a start but no end.
     */
    private List<Long> mRequestStartTime = new ArrayList<>();
    private List<Long> mRequestEndTime = new ArrayList<>();
    /**
     * Filled by sendImageToVerify for failed actions and by workers for answered requests, always
     * while holding the list's own lock.
     */
    private List<ActionResult> mActionResults = new ArrayList<>();

    /**
     * Returns 0 only when the session has ended with a server result of 0; if the session never
     * ended, it returns 1 even when mPairVerificationResult is 0.
     */
    private int getPairVerificationResult() {
        waitAllThreads();
        return (mIsSessionEnd && mPairVerificationResult == 0) ? 0 : 1;
    }

    private float getPairVerificationSimilarity() {
        waitAllThreads();
        // The score is only meaningful after the session ends; before that, this logs and returns
        // 0.
        if (!mIsSessionEnd) {
            LogUtil.e(TAG, "get pair verify similarity before session ended");
            return 0;
        }
        return mPairVerificationScore;
    }

    /**
     * Joins every worker, repeating join while the thread is alive, because an interrupt is caught
     * and retried rather than abandoning the wait.
     */
    private void waitAllThreads() {
        if (!mAllThreadStopped) {
            for (Thread thread : mThreadList) {
                while (thread.isAlive()) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        LogUtil.w(TAG, "" + e);
                    }
                }
            }
            // With no worker ever started, the session is marked ended with the defaults, so the
            // result reads 1 and the similarity 0.
            if (mThreadList.size() == 0) {
                mIsSessionEnd = true;
            }
            mThreadList.clear();
            mAllThreadStopped = true;
        }
    }

    public List<ActionResult> getActionResults() {
        // Sorts the live list in place, ascending by actionOrder, and returns that same list;
        // Collections.sort is stable, so entries with equal orders keep their insertion order.
        Collections.sort(mActionResults, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ActionResult result1 = (ActionResult) o1;
                ActionResult result2 = (ActionResult) o2;
                return compareByActionOrder(result1, result2);
            }

            private int compareByActionOrder(ActionResult o1, ActionResult o2) {
                // Example: orders 2, 0, 1 sort to 0, 1, 2.
                if (o1.actionOrder == o2.actionOrder)
                    return 0;
                return o1.actionOrder < o2.actionOrder ? -1 : 1;
            }
        });
        return mActionResults;
    }

    /**
     * 所有验证请求的RTT之和，比对未成功时返回0
     *
     * @return AverageRTT
     */
    @Override
    public long getAverageRTT() {
        if (mPairVerificationResult != 0) {
            return 0;
        }
        // Sums end minus start index by index over the end list's length; starts 100, 150 and ends
        // 400, 300 give 300 + 150 = 450 ms.
        long totalTime = 0;
        for (int i = 0; i < mRequestEndTime.size(); i++) {
            long endTime = mRequestEndTime.get(i);
            long startTime = mRequestStartTime.get(i);
            totalTime += (endTime - startTime);
        }

        return totalTime;
    }

    /**
     * @return 最后一次的RTT
     */
    @Override
    public long getLastRTT() {
        // Holds the RTT of whichever worker most recently received a response.
        return mLastRTT;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public FaceImageVerificationResult getVerificationResult() throws IOException, JSONException {
        FaceImageVerificationResult verificationResult = new FaceImageVerificationResult();
        // The two getters below also call waitAllThreads, but it returns at once after this first
        // call.
        waitAllThreads();
        verificationResult.result = getPairVerificationResult();
        verificationResult.similarity = getPairVerificationSimilarity();
        return verificationResult;
    }

    @Override
    public void initClient(String startSessionServiceURL,
                           String verifyServiceURL,
                           String endSessionServiceURL,
                           AccessInfo accessInfo) {
        try {
            mStartSessionURL = new URL(startSessionServiceURL);
            mVerifyServiceURL = new URL(verifyServiceURL);
            mEndSessionURL = new URL(endSessionServiceURL);
        } catch (MalformedURLException e) {
            LogUtil.e(TAG, "invalid url", e);
        }
        mAccessInfo = accessInfo;
        // Only these fields are reset here; the session id, verify counter, action results, timing
        // lists and mAllThreadStopped keep their earlier values.
        mIsSessionEnd = false;
        mThreadList = new ArrayList<>();
        mSDKFailure = 0;
        mServerFailure = 0;
        mNetWorkFailure = 0;
    }

    @Override
    public void sendImageToVerify(String sessionId, List<DetectionFrame> frames) throws JSONException, IOException, NullPointerException {
        if (mIsSessionEnd) {
            return;
        }
        // startSession must have succeeded before frames are sent.
        if (mSessionId.isEmpty()) {
            throw new IllegalStateException("session not started");
        }
        // Fewer than two frames are ignored. Frame 0 carries the action outcome and the query
        // image, and frame 1 carries the action image.
        if (frames.size() < 2) return;

        // A failed action is recorded with only its order and type, and no request is sent for it.
        if (!frames.get(0).actionSucc) {
            ActionResult actionResult = new ActionResult();
            actionResult.actionOrder = frames.get(0).actionOrder;
            actionResult.actionType = frames.get(0).actionType;
            synchronized (mActionResults) {
                mActionResults.add(actionResult);
            }

            LogUtil.e(TAG, "动作检测失败, 不发送身份认证请求");
            return;
        }
        byte[] image0 = null;
        // Only the action with order 0 sends its query image; every other action sends an empty
        // byte array in that field.
        if (frames.get(0).actionOrder == 0) {
            image0 = frames.get(0).image;
        } else {
            image0 = new byte[0];
        }
        final byte[] queryImage = image0;
        final byte[] actionImage = frames.get(1).image;

        // Each call starts its own worker. The worker reads frames.get(0) after this method
        // returns, so the list must stay unchanged until the worker finishes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject request = new JSONObject();
                int verifyNum;
                // The counter is read and incremented together, so each request gets a distinct
                // number 0, 1, 2 in the order the workers run, not the order of the calls.
                synchronized (FaceImageVerificationClientImpl.this) {
                    verifyNum = mVerifyNum;
                    // Integer is immutable, so this += swaps the object held in mVerifyNum. The
                    // lock is therefore held on this client, which every thread shares.
                    mVerifyNum += 1;
                }
                try {
                    request.put("verify_num", verifyNum);
                    request.put("session_id", mSessionId);
                    request.put("query_image_content", Base64.encodeToString(queryImage, Base64.NO_WRAP));
                    request.put("query_image_content_action", Base64.encodeToString(actionImage, Base64.NO_WRAP));
                } catch (JSONException e) {
                    // A request that cannot be built counts as a request-building failure and is
                    // never sent.
                    LogUtil.e(TAG, "fail to makeup request", e);
                    mSDKFailure++;
                    return;
                }
                try {
                    // The timestamps bracket only the signed request call; building the JSON is
                    // not included.
                    long sendTime = System.currentTimeMillis();
                    mRequestStartTime.add(sendTime);
                    JSONObject responseJson = RequestWithSignatureHelper.requestWithSignature(mVerifyServiceURL, "POST", mAccessInfo, mDeviceId, request, 5000, 15000);
                    long receiveTime = System.currentTimeMillis();
                    mRequestEndTime.add(receiveTime);
                    mLastRTT = receiveTime - sendTime;
                    String jsonKey1 = "RTT";
                    String jsonKey2 = mLastRTT + "";
                    Metric.insert("verify_debug_info", jsonKey1, jsonKey2);
                    int rtn = responseJson.getInt("rtn");
                    // A non-zero rtn counts as a server failure, and no ActionResult is added for
                    // this action.
                    if (rtn != 0) {
                        LogUtil.e(TAG, "request error " + responseJson.getString("message"));
                        mServerFailure++;
                        return;
                    }
                    boolean allFrameDetectionFinished = responseJson.getBoolean("session_result_flag");
                    // The outer test skips the lock once the session has ended. The inner test
                    // makes later responders return without overwriting the session score and
                    // without adding their own ActionResult.
                    if (allFrameDetectionFinished && !mIsSessionEnd) {
                        synchronized (mIsSessionEnd) {
                            if (mIsSessionEnd) {
                                return;
                            }
                            mPairVerificationScore = (float) responseJson.getDouble("session_pair_verify_similarity");
                            mPairVerificationResult = responseJson.getInt("session_pair_verify_result");
                        }
                        mIsSessionEnd = allFrameDetectionFinished;
                    }
                    double actionVerifyScore = responseJson.getDouble("pair_verify_similarity");
                    int actionVerifyResult = responseJson.getInt("pair_verify_result");
                    int actionType = frames.get(0).actionType;
                    int actionOrder = frames.get(0).actionOrder;
                    ActionResult actionResult = new ActionResult();
                    actionResult.actionType = actionType;
                    actionResult.actionOrder = actionOrder;
                    // actionResult 0 marks the action as passed, unlike the entries added for
                    // failed actions, which leave this field unset.
                    actionResult.actionResult = 0;
                    actionResult.verifyResult = actionVerifyResult;
                    actionResult.verifyScore = actionVerifyScore;
                    synchronized (mActionResults) {
                        mActionResults.add(actionResult);
                    }
                } catch (JSONException e) {
                    // A missing key or a response that is not valid JSON counts as a server
                    // failure; an IOException counts as a network failure.
                    LogUtil.e(TAG, "ServerFail: ", e);
                    mServerFailure++;
                } catch (IOException e) {
                    LogUtil.e(TAG, "NetworkFail:", e);
                    mNetWorkFailure++;
                }

            }
        });
        thread.start();
        // The thread is recorded so that waitAllThreads can join it.
        mThreadList.add(thread);
    }

    /**
     * Does not join the workers, so it only includes results already added; calling it after
     * getVerificationResult covers every answered request.
     */
    public void sendSessionResult() throws JSONException, IOException {
        Collections.sort(mActionResults, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ActionResult result1 = (ActionResult) o1;
                ActionResult result2 = (ActionResult) o2;
                return compareByActionOrder(result1, result2);
            }

            private int compareByActionOrder(ActionResult o1, ActionResult o2) {
                if (o1.actionOrder == o2.actionOrder)
                    return 0;
                return o1.actionOrder < o2.actionOrder ? -1 : 1;
            }
        });
        List<Integer> actionTypes = new ArrayList<>();
        List<Integer> actionResults = new ArrayList<>();
        List<Integer> pairVerifyResults = new ArrayList<>();
        List<Double> pairVerifySimilarities = new ArrayList<>();
        // Builds four parallel arrays, where index i describes the i-th action in order.
        for (ActionResult actionResult : mActionResults) {
            actionTypes.add(actionResult.actionType);
            actionResults.add(actionResult.actionResult);
            pairVerifyResults.add(actionResult.verifyResult);
            pairVerifySimilarities.add(actionResult.verifyScore);
        }
        JSONObject uploadSessionResultRequest = new JSONObject();
        uploadSessionResultRequest.put("action_types", new JSONArray(actionTypes));
        uploadSessionResultRequest.put("action_results", new JSONArray(actionResults));
        uploadSessionResultRequest.put("pair_verify_results", new JSONArray(pairVerifyResults));
        uploadSessionResultRequest.put("pair_verify_similarities", new JSONArray(pairVerifySimilarities));
        // This upload URL comes from ServiceURLs rather than from initClient.
        URL uploadSessionResultURL = new URL(ServiceURLs.getStatusUploadURL());
        JSONObject responseJson = RequestWithSignatureHelper.requestWithSignature(uploadSessionResultURL, "POST", mAccessInfo, mDeviceId, uploadSessionResultRequest, 5000, 15000);
        int rtn = responseJson.getInt("rtn");
        // A non-zero rtn only logs a warning; the method does not throw.
        if (rtn != 0) {
            LogUtil.w(TAG, "upload log err " + responseJson.getString("message"));
        }
    }

    @Override
    public String startSession(String userId, FaceImageVerificationParameter pairVerificationConfig) throws JSONException, IOException, NullPointerException {
        mPairVerificationConfig = pairVerificationConfig;
        LogUtil.e(TAG, "pairVerificationConfig num: " + pairVerificationConfig.getPairVerificationNum());
        JSONObject request = new JSONObject();
        request.put("user_id", userId);
        JSONObject verifyConfig = new JSONObject();
        verifyConfig.put("query_image_number", pairVerificationConfig.getPairVerificationNum());
        verifyConfig.put("verify_type", ApplicationParameters.VERIFY_TYPE);
        verifyConfig.put("true_negative_rate", "99.99");
        request.put("verification_config", verifyConfig);
        // The start request uses 2000 as its first timeout, where the other requests use 5000.
        JSONObject responseJson = RequestWithSignatureHelper.requestWithSignature(mStartSessionURL, "POST", mAccessInfo, mDeviceId, request, 2000, 15000);
        int rtn = responseJson.getInt("rtn");
        // On failure the method throws with the server message and leaves mSessionId unchanged.
        if (rtn != 0) {
            LogUtil.e(TAG, "fail to start session, with rtn: " + rtn);
            LogUtil.e(TAG, " with message: " + responseJson.getString("message"));
            throw new IllegalStateException("无法启动比对会话: " + responseJson.getString("message"));
        }
        // A session_token takes precedence over session_id when both are present.
        if (responseJson.has("session_token")) {
            try {
                // session token is AES-128-CBC encrypted with the access key
                byte[] data = Base64.decode(responseJson.getString("session_token"), Base64.NO_WRAP);
                // The key is the access key decoded from hex, and the decrypted bytes become the
                // session id using the platform default charset.
                byte[] key = HexConverter.hexToBytes(mAccessInfo.getAccessKey());
                String token = new String(CipherHelper.decryptAES128CBC(data, key));
                mSessionId = token;
            } catch (Exception e) {
                LogUtil.e(TAG, "invalid session_token " + responseJson.getString("session_token"), e);
                mSessionId = "";
            }
        } else {
            // getString throws JSONException when the response has neither key.
            String sessionId = responseJson.getString("session_id");
            mSessionId = sessionId;
        }
        return mSessionId;
    }
}
