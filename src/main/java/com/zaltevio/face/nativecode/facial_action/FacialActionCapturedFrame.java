/*
 * Holds the address of a native captured frame and reads its width, height and pixel array through
 * the JNI entry points, deleting the native object on release or finalization when this wrapper
 * owns it.
 */
package com.zaltevio.face.nativecode.facial_action;

public class FacialActionCapturedFrame {
  protected boolean ownsMemory;
  private long swigCPtr;

  public FacialActionCapturedFrame() {
    this(facial_action_verifier_for_javaJNI.new_FacialActionCapturedFrame(), true);
  }

  public FacialActionCapturedFrame(long cPtr, boolean cMemoryOwn) {
    this.ownsMemory = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Can be called more than once: the address is zeroed after the first call, and the native
   * delete runs only when this wrapper owns the object, so a non-owning wrapper just drops the
   * handle.
   */
  public synchronized void release() {
    if (this.swigCPtr != 0L) {
      if (this.ownsMemory) {
        this.ownsMemory = false;
        facial_action_verifier_for_javaJNI.delete_FacialActionCapturedFrame(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public int getWidth() {
    return facial_action_verifier_for_javaJNI.FacialActionCapturedFrame_width_get(this.swigCPtr, this);
  }

  public int getHeight() {
    return facial_action_verifier_for_javaJNI.FacialActionCapturedFrame_height_get(this.swigCPtr, this);
  }

  /**
   * The returned array is what FacialActionVerifierWrapper feeds to its ARGB-to-JPEG converter;
   * freePixels releases the native pixel buffer without deleting the frame itself.
   */
  public int[] getPixels() {return facial_action_verifier_for_javaJNI.FacialActionCapturedFrame_getImage(this.swigCPtr, this);}

  public void freePixels() {
    facial_action_verifier_for_javaJNI.FacialActionCapturedFrame_freePixels(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    this.release();
  }
}
