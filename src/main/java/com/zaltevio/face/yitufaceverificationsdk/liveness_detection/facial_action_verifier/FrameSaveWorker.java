/*
 * Background job that asks a verifier to save one frame's bytes under a tag. FrameBuffer submits
 * it for dropped frames, and VerifierWorker for processed ones when saving is enabled.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.datatype.FrameData;

public class FrameSaveWorker extends Thread
{
    private FrameData frame;
    private FacialActionVerifier verifier;
    private String tag;

    public FrameSaveWorker(FacialActionVerifier verifier, FrameData frame, String saveTag) {
        this.frame = frame;
        this.verifier = verifier;
        this.tag = saveTag;
    }

    public void run() {
        if (this.verifier == null)
            return;
        this.setPriority(MIN_PRIORITY);
        // Failures are only logged, since submitters never read the returned Future.
        try {
            this.verifier.saveFrame(this.frame.data, FrameData.format, this.frame.dataLength, this.frame.timestampMillis, this.tag);
        } catch (Exception ex) {
            LogUtil.e("SaveFrameWorker", "failed to save frame, frame id: " + this.frame.dataLength, ex);
        }
    }

}
