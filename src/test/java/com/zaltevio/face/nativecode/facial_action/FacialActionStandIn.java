/*
 * Static native controls over the facial_action library, which is loaded once when this class
 * first initializes, so tests can script each action's verdict and timing.
 */
package com.zaltevio.face.nativecode.facial_action;

/**
 * A test's controls of the facial-action verifier stand-in (stubs/native/facial_action.c): what it
 * answers for each action (1000 pass, 1001 fail, 1002 never decided) and after how many frames.
 */
public final class FacialActionStandIn {
    public static final int PASS = 1000;
    public static final int FAIL = 1001;
    public static final int NOT_SURE = 1002;

    static {
        // If the library is missing, class initialization throws UnsatisfiedLinkError, and the
        // first test that touches these controls fails.
        System.loadLibrary("facial_action");
    }

    private FacialActionStandIn() {
    }

    /** Every action passes, decided after three frames. */
    public static native void reset();

    public static native void answer(int action, int result);

    public static native void decideAfter(int frames);
}
