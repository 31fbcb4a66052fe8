/*
 * Adapts the native FacialActionVerifier to the ActionSession interface used by the liveness code.
 * Each call maps onto one native method, with a fixed quality of 70 for both frame selection and
 * JPEG encoding. Results are converted to Java types: candidate actions become a List, the verdict
 * becomes ActionResult2, and the chosen frame becomes JPEG bytes.
 */
package com.zaltevio.face.nativecode.facial_action;

import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.utils.ImageUtil;
import com.zaltevio.face.utilities.utils.LogUtil;

import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionResult2;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionSession;

import java.util.ArrayList;
import java.util.List;

public class FacialActionVerifierWrapper implements ActionSession {
    private static String TAG = "FacialActionVerifierNativeWrapper2";

    private FacialActionVerifier nativeVerifier;

    /**
     * Last action type passed to setCurrentAction.
     */
    private int actionType;

    public FacialActionVerifierWrapper(FacialActionVerifier nativeVerifier) {
        this.nativeVerifier = nativeVerifier;
    }

    @Override
    public void begin() {
        nativeVerifier.reset();
    }

    @Override
    public void setCurrentAction(int actionType) {
        nativeVerifier.setFacialActionType(actionType);
        this.actionType = actionType;
    }

    /**
     * The save tag is used as the model path for the native init; a nonzero return throws, with
     * the path and the code in the message.
     */
    @Override
    public void setSaveTag(String saveTag) {
        int setModelPathRtn = nativeVerifier.init(saveTag);
        if (setModelPathRtn != 0) {
            throw new IllegalArgumentException("错误的位置: " + saveTag + ", rtn: " + setModelPathRtn);
        }
    }

    /**
     * Null frames are dropped with a warning instead of being passed to native code. Frames are
     * appended with quality 70, and ApplicationParameters.SAVE_IMAGE is passed as the
     * rotateImage90 flag.
     */
    @Override
    public void verifyFrame(byte[] frameData, ImageForVerifyConf imageConf, int actionIndex, long userTag) {
        if (null == frameData) {
            LogUtil.w(TAG, "The appendFrame data string is null");
            return;
        }

        nativeVerifier.appendFrame(frameData, imageConf, actionIndex, userTag, 70, ApplicationParameters.SAVE_IMAGE);
    }

    /**
     * userTag is passed as the native timestamp and frameInfo as the image signature; null frames
     * are skipped with a warning.
     */
    @Override
    public void saveFrame(byte[] frameData, ImageForVerifyConf imageConf, int actionIndex, long userTag, String frameInfo) {
        if (null == frameData) {
            LogUtil.w(TAG, "The saveFrame data string is null");
            return;
        }

        nativeVerifier.saveFrame(frameData, imageConf, actionIndex, userTag, frameInfo);
    }

    /**
     * Fetches the native frame chosen for the action index and encodes its pixels as JPEG at
     * quality 70. It then frees the native pixel buffer, since the returned Java int array already
     * holds the data.
     */
    @Override
    public byte[] getFrameData(int actionIndex, boolean frameResult) {
        System.currentTimeMillis();

        FacialActionCapturedFrame frame = nativeVerifier.getFrameForIdentityVerification(70, actionIndex, frameResult);
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        byte[] jpegData = ImageUtil.convertARGBDataToJpegByteArray(frame.getPixels(), frameWidth, frameHeight, 70);
        frame.freePixels();
        return jpegData;
    }

    @Override
    public List<Integer> getCandidateActions() {
        List<Integer> actionTypes = new ArrayList<>();
        // size() returns long, so the loop compares an int index against it; each element is boxed
        // into the list in vector order.
        IntVector candidatesResult = nativeVerifier.getNextPotentialActions();
        for(int i = 0; i < candidatesResult.size(); ++i) {
            actionTypes.add(candidatesResult.get(i));
        }
        return actionTypes;
    }

    @Override
    public void excludeAction(int missedActionType) {
        nativeVerifier.restartSession(missedActionType);
    }

    /**
     * Wraps the native integer result code in ActionResult2.
     */
    @Override
    public ActionResult2 getLastResult() {
        System.currentTimeMillis();

        ActionResult2 actionResult = new ActionResult2(nativeVerifier.getVerificationResult());
        return actionResult;
    }

    /**
     * Returns the native verification image signature string.
     */
    @Override
    public String getActionName() {
        return nativeVerifier.getVerificationImageSignature();
    }
}
