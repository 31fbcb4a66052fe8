/*
 * Holds the verification settings as public static fields: final constants for frame handling,
 * timeouts, image sizes and upload quality, plus non-final flags and paths that other code can
 * reassign at run time. Fields without an initializer start at the Java default, so both get-ready
 * cooldowns read 0 until something assigns them.
 */
package com.zaltevio.face.utilities.configs;

public class ApplicationParameters {
    public static final int FRAME_BUFFER_CAPACITY = 1;
    public static final long START_COOLDOWN_MILLISECOND = 0;
    public static long GETREADY_COOLDOWN_MILLISECOND;
    public static long GETREADY_COOLDOWN_MILLISECOND_DEFAULT;
    // Drop some frames when start the session involving face verification
    public static final int SESSION_START_DROP_FRAMES = 10;

    /**
     * Five action codes from FacialActionType: EYE_CLOSE 3, MOUTH_OPEN 1, HEAD_UP 53, HEAD_LEFT 51
     * and HEAD_RIGHT 52. They are boxed as Integer objects, so the array can be handed to
     * collection APIs as it is.
     */
    public static final Integer[] ACTION_CANDIDATE_LIST =
    {
            FacialActionType.EYE_CLOSE,

            FacialActionType.MOUTH_OPEN,

            FacialActionType.HEAD_UP,
            FacialActionType.HEAD_LEFT,
            FacialActionType.HEAD_RIGHT,
    };

    public static boolean NO_DUPLICATE_ACTION = true;
    public static boolean MUST_DO_EXP = true;
    public static boolean MUST_DO_POSE = true;

    public static String STORAGE_PATH = "/sdcard";

    /**
     * Built once, when the class initializes, from the STORAGE_PATH value at that moment.
     * Reassigning STORAGE_PATH later does not change MODEL_PATH.
     */
    public static String MODEL_PATH = STORAGE_PATH + "/models/model2";

    /**
     * 10 * 1000 gives 10000 ms, which is ten seconds.
     */
    public static final long SESSION_TIMEOUT_MILLISECOND = 10 * 1000;

    public static boolean SHOW_DEBUG_TEXT = false;
    // Show FPS
    public static boolean SHOW_FPS = false;

    public static final boolean LOG_ON = false;

    public static int FACE_IMAGE_CROP_WIDTH = 300;
    public static int FACE_IMAGE_CROP_HEIGHT = 400;

    // Save action images
    public static boolean SAVE_EXTRA_IMAGE_IN_LAST_ACTION = false;

    public static boolean SHOW_RTT = true;

    // Save image when verify
    public static boolean SAVE_IMAGE = false;

    public static final int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;

    public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;
    public static final int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;

    public static boolean UPLOAD_CAPTURED_IMAGES = true;
    public static final int SAVE_IMAGE_THREADS = 1;

    /**
     * Anchored at both ends, so the whole name must be 3 to 80 ASCII letters, digits or
     * underscores. For example "ab" fails and "user_01" passes.
     */
    public static final String USERNAME_PATTERN = "^[A-Za-z0-9_]{3,80}$";

    // Camera rotate degree before send to detector.
    public static int PRE_ROTATION_DEGREE = 90;

    // Flip image before sent to verify
    public static boolean FACE_IMAGE_SHOULD_FLIP = false;

    // Crop full size image
    public static float FACE_CROP_WIDTH_PERCENT = 1f;
    public static float FACE_VERTICAL_TOP_PERCENT = 0.0f;
    public static int HORIZONTAL_WHITE_MARGIN = 100;

    public static final String PAIR_VERIFICATION_IMAGE_PATH = "/sdcard/tmp/pair_verify/";

    public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;

    public static int MAX_NO_FACE_FRAME_THRESHOULD = 1000;

    public static int VERIFY_TYPE = 3;
}
