/*
 * Java handle for a native vector of ints, used to carry the next candidate actions out of the
 * verifier; elements are read one at a time through JNI.
 */
package com.zaltevio.face.nativecode.facial_action;

public class IntVector {
  protected boolean ownsMemory;
  private long swigCPtr;

  public IntVector() {
    this(facial_action_verifier_for_javaJNI.new_VectorInt__SWIG_0(), true);
  }

  public IntVector(long cPtr, boolean cMemoryOwn) {
    this.ownsMemory = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public int get(int n) {return facial_action_verifier_for_javaJNI.VectorInt_get(this.swigCPtr, this, n);}

  public synchronized void release() {
    if (this.swigCPtr != 0L) {
      if (this.ownsMemory) {
        this.ownsMemory = false;
        facial_action_verifier_for_javaJNI.delete_VectorInt(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }

  }

  /**
   * Returned as long from the native call; callers iterating with an int index compare against it.
   */
  public long size() {
    return facial_action_verifier_for_javaJNI.VectorInt_size(this.swigCPtr, this);
  }

  @Override
  protected void finalize() {
    this.release();
  }
}
