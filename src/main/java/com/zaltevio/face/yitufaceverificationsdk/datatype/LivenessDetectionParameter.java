/*
 * Holds liveness-check settings: pair-verification mode, liveness mode, pass and fail thresholds,
 * preview size, aspect ratio, flips and camera choice. The constructor fills defaults, then
 * range-checks the given values and throws IllegalArgumentException on bad input. setMinPass and
 * setMaxFail enforce their own ranges, while the other setters store values as given.
 * setImageProcessParameter writes process-wide static fields rather than this object.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

import com.zaltevio.face.utilities.configs.ApplicationParameters;

public class LivenessDetectionParameter {
    private int pairVerificationMode;
    private int livenessDetectionMode = 1;
    private int minPass;
    private int maxFail;
    private int maxPreviewWidth;
    private float aspectRatio;
    private boolean previewHorizontalFlip;
    private boolean previewVerticalFlip;
    private boolean useBackCamera;

    /**
     * pairVerificationMode must be 0 to 4. A livenessDetectionMode of 0 skips threshold setup,
     * leaving minPass 3 and maxFail 1. Example: (2, 1, 2, 2) gives minPass 2 and maxFail 2; (2, 1,
     * 3, 2) throws because 3 + 2 > 4.
     */
    public LivenessDetectionParameter(
            int pairVerificationMode,
            int livenessDetectionMode,
            int minPass,
            int maxFail
    ) throws IllegalArgumentException {
        this.pairVerificationMode = 1;
        this.minPass = 3;
        this.maxFail = 1;
        this.maxPreviewWidth = 1280;
        this.aspectRatio = 1.3333334F;
        this.previewHorizontalFlip = false;
        this.previewVerticalFlip = false;
        this.useBackCamera = false;
        if(1 != 1) {
            if(1 == 0) {
                throw new IllegalArgumentException("Do not support turnning off livenessDetection yet");
            } else {
                throw new IllegalArgumentException("Invalid livenessDetectionMode value");
            }
        } else if(pairVerificationMode >= 0 && pairVerificationMode <= 4) {
            this.pairVerificationMode = pairVerificationMode;
            this.livenessDetectionMode = livenessDetectionMode;
            if(livenessDetectionMode != 0) {
                this.configurePassFail(minPass, maxFail);
            }

        } else {
            throw new IllegalArgumentException("Invalid pair verification mode parameter: " + pairVerificationMode);
        }
    }

    /**
     * Caps the combined thresholds at 4 before the per-field checks run; minPass is set first, so
     * a bad maxFail throws after minPass has already changed.
     */
    private void configurePassFail(int minPass, int maxFail) throws IllegalArgumentException {
        if(minPass + maxFail > 4) {
            throw new IllegalArgumentException("minPass + maxFail > 4");
        } else {
            this.setMinPass(minPass);
            this.setMaxFail(maxFail);
        }
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public int getLivenessDetectionMode() {
        return this.livenessDetectionMode;
    }

    public int getMaxFail() {
        return this.maxFail;
    }

    public int getMaxPreviewWidth() {
        return this.maxPreviewWidth;
    }

    public int getMinPass() {
        return this.minPass;
    }

    public int getPairVerificationMode() {
        return this.pairVerificationMode;
    }

    public boolean isPreviewHorizontalFlip() {
        return this.previewHorizontalFlip;
    }

    public boolean isPreviewVerticalFlip() {
        return this.previewVerticalFlip;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setCameraPreviewFlip(boolean horizontal, boolean vertical) {
        this.previewHorizontalFlip = horizontal;
        this.previewVerticalFlip = vertical;
    }

    /**
     * Writes straight to static ApplicationParameters fields, so the values apply to every user of
     * those fields, not just this instance.
     */
    public void setImageProcessParameter(int cropWidth, int cropHeight, float widthPercent, float verticalPercent, int preRotate, boolean cropShouldFlip) {
        ApplicationParameters.FACE_IMAGE_CROP_WIDTH = cropWidth;
        ApplicationParameters.FACE_IMAGE_CROP_HEIGHT = cropHeight;
        ApplicationParameters.FACE_CROP_WIDTH_PERCENT = widthPercent;
        ApplicationParameters.FACE_VERTICAL_TOP_PERCENT = verticalPercent;
        ApplicationParameters.PRE_ROTATION_DEGREE = preRotate;
        ApplicationParameters.FACE_IMAGE_SHOULD_FLIP = cropShouldFlip;
    }

    /**
     * Stores any value unchecked; the thresholds stay as already configured.
     */
    public void setLivenessDetectionMode(int detectionMode) {
        this.livenessDetectionMode = detectionMode;
    }

    /**
     * Accepts 0 to 3 inclusive; anything else throws and leaves the old value.
     */
    public void setMaxFail(int failThreshold) throws IllegalArgumentException {
        if(failThreshold <= 3 && failThreshold >= 0) {
            this.maxFail = failThreshold;

        } else {
            throw new IllegalArgumentException("invalid maxFail value: " + failThreshold);
        }
    }

    public void setMaxPreviewWidth(int width) {
        this.maxPreviewWidth = width;
    }

    /**
     * The effective range is 2 to 4: 1 passes the outer range check but is rejected with its own
     * message, while 0, 5 or negative values get the generic message.
     */
    public void setMinPass(int successThreshold) throws IllegalArgumentException {
        if(successThreshold <= 4 && successThreshold >= 1) {
            if(successThreshold < 2) {
                throw new IllegalArgumentException("donot support minPass less than 2 now");
            } else {
                this.minPass = successThreshold;
            }
        } else {
            throw new IllegalArgumentException("invalid minPass value: " + successThreshold);
        }
    }

    /**
     * Stores any value; the 0 to 4 check applies only in the constructor.
     */
    public void setPairVerificationMode(int mode) {
        this.pairVerificationMode = mode;
    }

    public void setUseBackCamera(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }

    public boolean useBackCamera() {
        return this.useBackCamera;
    }
}
