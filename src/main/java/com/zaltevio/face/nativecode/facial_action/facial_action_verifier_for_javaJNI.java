/*
 * Declares the native entry points behind the facial-action wrappers. Functions starting with new_
 * return the address of a freshly created native object as a long, and delete_ frees the object at
 * such an address. The rest take that address first, then, for member functions, the Java wrapper
 * that holds it, followed by the call's own arguments.
 */
package com.zaltevio.face.nativecode.facial_action;

public class facial_action_verifier_for_javaJNI {
  public final static native long new_FacialActionVerifierForJava();
  public final static native int FacialActionVerifierForJava_SetFacialActionType(long jarg1, FacialActionVerifier jarg1_, int jarg2);
  public final static native int FacialActionVerifierForJava_Init(long jarg1, FacialActionVerifier jarg1_, String jarg2);
  /**
   * Arguments follow appendFrame: frame bytes, the conf address and its wrapper, action index,
   * user tag, frame quality and the rotate flag.
   */
  public final static native int FacialActionVerifierForJava_AppendFrame(long jarg1, FacialActionVerifier jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, int jarg6, boolean jarg7);
  public final static native int FacialActionVerifierForJava_SaveFrame(long jarg1, FacialActionVerifier jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, String jarg6);
  /**
   * Returns the address of a new native frame, which FacialActionVerifier wraps with ownership.
   */
  public final static native long FacialActionVerifierForJava_GetFrameForIdentityVerification(long jarg1, FacialActionVerifier jarg1_, int jarg2, int jarg3, boolean jarg4);
  public final static native void delete_FacialActionVerifierForJava(long jarg1);
  public final static native int FacialActionVerifierForJava_Reset(long jarg1, FacialActionVerifier jarg1_);
  public final static native int FacialActionVerifierForJava_RestartSession(long jarg1, FacialActionVerifier jarg1_, int jarg2);
  /**
   * Returns the address of a native int vector that the caller wraps as owner.
   */
  public final static native long FacialActionVerifierForJava_GetNextPotentialActions(long jarg1, FacialActionVerifier jarg1_);
  public final static native int FacialActionVerifierForJava_GetFacialActionVerificationResult(long jarg1, FacialActionVerifier jarg1_);
  public final static native String FacialActionVerifierForJava_GetVerificationImageSignature(long jarg1, FacialActionVerifier jarg1_);
  public final static native void delete_VectorInt(long jarg1);
  public final static native long VectorInt_size(long jarg1, IntVector jarg1_);
  public final static native int VectorInt_get(long jarg1, IntVector jarg1_, int jarg2);
  public final static native long new_VectorInt__SWIG_0();
  /**
   * Arguments match the order of the ImageForVerifyConf constructor.
   */
  public final static native long new_ImageForVerifyConf(int jarg1, int jarg2, int jarg3, int jarg4, float jarg5, float jarg6, int jarg7, int jarg8, boolean jarg9);
  public final static native void delete_ImageForVerifyConf(long jarg1);
  public final static native int FacialActionCapturedFrame_width_get(long jarg1, FacialActionCapturedFrame jarg1_);
  public final static native int FacialActionCapturedFrame_height_get(long jarg1, FacialActionCapturedFrame jarg1_);
  /**
   * Returns the frame's pixels as a Java int array; the native buffer behind it is released
   * separately by FacialActionCapturedFrame_freePixels.
   */
  public final static native int[] FacialActionCapturedFrame_getImage(long jarg1, FacialActionCapturedFrame jarg1_);
  public final static native void FacialActionCapturedFrame_freePixels(long jarg1, FacialActionCapturedFrame jarg1_);
  public final static native long new_FacialActionCapturedFrame();
  public final static native void delete_FacialActionCapturedFrame(long jarg1);
}
