/*
 * Java handle for a native facial-action verifier: each method forwards to one JNI entry point,
 * passing the raw address together with this wrapper, and returns the native integer status or
 * result. FacialActionVerifierWrapper calls init once with the model path and reset at the start
 * of each session. After that it feeds camera frames through appendFrame or saveFrame and reads
 * the verdict through getVerificationResult. Objects returned by getFrameForIdentityVerification
 * and getNextPotentialActions are wrapped as owners, so their native memory goes when those
 * wrappers are released or finalized.
 */
package com.zaltevio.face.nativecode.facial_action;

public class FacialActionVerifier {
  protected boolean ownsMemory;
  private long swigCPtr;

  public FacialActionVerifier() {
    this(facial_action_verifier_for_javaJNI.new_FacialActionVerifierForJava(), true);
  }

  public FacialActionVerifier(long cPtr, boolean cMemoryOwn) {
    this.ownsMemory = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public int setFacialActionType(int actionType) {
    return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_SetFacialActionType(this.swigCPtr, this, actionType);
  }

  public int init(String modelPath) {return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_Init(this.swigCPtr, this, modelPath);}
  /**
   * A null imageConf reaches native code as address 0, because getCPtr maps null to 0.
   */
  public int appendFrame(byte[] rgbaFrame, ImageForVerifyConf imageConf, int actionIndex,
                         long userTag, int frameQuality, boolean rotateImage90) {
    return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_AppendFrame(this.swigCPtr, this, rgbaFrame,
            ImageForVerifyConf.getCPtr(imageConf), imageConf, actionIndex, userTag, frameQuality, rotateImage90);
  }

  public int saveFrame(byte[] nv21FrameData, ImageForVerifyConf imageConf, int actionIndex, long timestamp,
                       String imageSignature) {
    return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_SaveFrame(this.swigCPtr, this, nv21FrameData,
            ImageForVerifyConf.getCPtr(imageConf), imageConf, actionIndex, timestamp, imageSignature);
  }

  /**
   * The returned frame owns its native object; it is freed when the caller releases the frame or
   * it is finalized.
   */
  public FacialActionCapturedFrame getFrameForIdentityVerification(int frameQuality, int actionIndex, boolean frameResult) {
    return new FacialActionCapturedFrame(facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_GetFrameForIdentityVerification(this.swigCPtr, this, frameQuality, actionIndex, frameResult), true);
  }

  /**
   * After this runs, swigCPtr is 0, so any later call on this object hands address 0 to native
   * code.
   */
  public synchronized void release() {
    if (this.swigCPtr != 0L) {
      if (this.ownsMemory) {
        this.ownsMemory = false;
        facial_action_verifier_for_javaJNI.delete_FacialActionVerifierForJava(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }

  }

  public int reset() {return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_Reset(this.swigCPtr, this);}

  public int restartSession(int missedActionType) {
    return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_RestartSession(this.swigCPtr, this, missedActionType);
  }

  /**
   * The vector is wrapped as owner; its elements are read with IntVector.get for indexes below
   * size().
   */
  public IntVector getNextPotentialActions() {
    return new IntVector(facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_GetNextPotentialActions(this.swigCPtr, this), true);
  }

  public int getVerificationResult() {return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_GetFacialActionVerificationResult(this.swigCPtr, this);}

  public String  getVerificationImageSignature() {return facial_action_verifier_for_javaJNI.FacialActionVerifierForJava_GetVerificationImageSignature(this.swigCPtr, this);}

  @Override
  protected void finalize() {
    this.release();
  }
}
