/*
 * Holds the image parameters handed to verifier frame calls: source and target sizes, horizontal
 * percent and margin, vertical offset, pre-rotation and flip. It creates a matching native object
 * and keeps Java copies of the same values. The copies let the getters answer without crossing
 * JNI, while getCPtr supplies the native address to FacialActionVerifier.
 */
package com.zaltevio.face.nativecode.facial_action;

public class ImageForVerifyConf {
  protected boolean ownsMemory;
  private long swigCPtr;

  private int imgWidth, imgHeight, targetWidth, targetHeight, preRotationDegree, horizontalMargin;
  private float horizontalPercent, verticalOffset;
  private boolean shouldFlip;

  public ImageForVerifyConf(int imgWidth, int imgHeight, int targetWidth,
                            int targetHeight, float horizontalPercent,
                            float verticalOffset, int preRotationDegree,
                            int horizontalMargin, boolean shouldFlip) {
    // The native object receives the parameters in the same order as this constructor's arguments.
    this(facial_action_verifier_for_javaJNI.new_ImageForVerifyConf(imgWidth, imgHeight, targetWidth, targetHeight, horizontalPercent, verticalOffset, preRotationDegree, horizontalMargin, shouldFlip), true);
    this.imgWidth = imgWidth;
    this.imgHeight = imgHeight;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.horizontalPercent = horizontalPercent;
    this.verticalOffset = verticalOffset;
    this.preRotationDegree = preRotationDegree;
    this.horizontalMargin = horizontalMargin;
    this.shouldFlip = shouldFlip;
  }

  public int getImgWidth() { return imgWidth; }
  public int getImgHeight() { return imgHeight; }
  public int getTargetWidth() { return targetWidth; }
  public int getTargetHeight() { return targetHeight; }
  public float getHorizontalPercent() { return horizontalPercent; }
  public float getVerticalOffset() { return verticalOffset; }
  public int getPreRotationDegree() { return preRotationDegree; }
  public int getHorizontalMargin() { return horizontalMargin; }
  public boolean getShouldFlip() { return shouldFlip; }

  /**
   * Instances built from a raw address leave the Java copies at 0, 0.0 and false, so the getters
   * do not reflect the native values.
   */
  public ImageForVerifyConf(long cPtr, boolean cMemoryOwn) {
    this.ownsMemory = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null conf can be passed straight through to native methods.
   */
  public static long getCPtr(ImageForVerifyConf conf) {
    return conf == null ? 0L : conf.swigCPtr;
  }

  /**
   * Zeroes the address after deleting, so a second call or the finalizer does nothing.
   */
  public synchronized void release() {
    if (this.swigCPtr != 0L) {
      if (this.ownsMemory) {
        this.ownsMemory = false;
        facial_action_verifier_for_javaJNI.delete_ImageForVerifyConf(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }

  }

  @Override
  protected void finalize() {
    this.release();
  }
}
