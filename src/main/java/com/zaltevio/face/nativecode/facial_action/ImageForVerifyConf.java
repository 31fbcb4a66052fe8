package com.zaltevio.face.nativecode.facial_action;

/**
 * Native image description passed with each frame. getCPtr maps null to pointer 0.
 */
public class ImageForVerifyConf {
  protected boolean ownsMemory;
  private long swigCPtr;

  public ImageForVerifyConf(int imageWidth, int imageHeight, int imageStride,
                            int imageElementSize, float avgLuminance,
                            float glareIntensity, int imageFormat,
                            int colorSpaceType, boolean needRGBAFrame) {
    this(facial_action_verifier_for_javaJNI.new_ImageForVerifyConf(imageWidth, imageHeight, imageStride, imageElementSize, avgLuminance, glareIntensity, imageFormat, colorSpaceType, needRGBAFrame), true);
  }

  public ImageForVerifyConf(long cPtr, boolean cMemoryOwn) {
    this.ownsMemory = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so callers can pass a missing config straight to native code.
   */
  public static long getCPtr(ImageForVerifyConf conf) {
    return conf == null ? 0L : conf.swigCPtr;
  }

  /**
   * Frees only owned memory and zeroes the pointer, so repeated calls are harmless.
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
