/*
 * Mutable record whose fields default to zero, false and null until they are set.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

/**
 * A JPEG captured for an action; imageType 1 is an in-action image, 2 a front view.
 */
public class DetectionFrame {
    public int actionOrder;
    public int actionType;
    public int imageType;
    public boolean actionSucc;
    public byte[] image;
}
