/*
 * Carries one frame's bytes, valid length, capture time and take-order sequence through
 * FrameBuffer.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;

public class FrameData {
    public long timestampMillis;
    public byte[] data;
    /**
     * Static, so one format applies to every frame.
     */
    public static ImageForVerifyConf format;
    public int dataLength;
    public int sequence;
}
