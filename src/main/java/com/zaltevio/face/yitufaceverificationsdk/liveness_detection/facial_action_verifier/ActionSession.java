/*
 * Contract for a per-attempt action-recognition session that TimedActionVerifier drives. It calls
 * begin once, feeds frames with verifyFrame and reads getLastResult; once getCandidateActions
 * offers a matching id, it pins that id with setCurrentAction. Frames can also be saved or fetched
 * back.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;

import java.util.List;

public interface ActionSession {

    public void begin();
    public void setSaveTag(String tag);
    public void verifyFrame(byte[] data, ImageForVerifyConf format, int dataLength, long timestamp);
    public void saveFrame(byte[] data, ImageForVerifyConf format, int dataLength, long timestamp, String dir);
    public void setCurrentAction(int forcedAction);
    public byte[] getFrameData(int timestamp, boolean advanceDataFormat);
    public List<Integer> getCandidateActions();
    public void excludeAction(int theAction);
    public ActionResult2 getLastResult();
    public String getActionName();

}
