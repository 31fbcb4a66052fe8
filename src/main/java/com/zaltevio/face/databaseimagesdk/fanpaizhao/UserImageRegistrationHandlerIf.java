package com.zaltevio.face.databaseimagesdk.fanpaizhao;

/** Progress of registering a user's ID image: taken, then uploaded or refused (1 quality, 2 network). */
public interface UserImageRegistrationHandlerIf {
    void onImageTaken(byte[] jpeg);

    void onImageUploadFail(int code, String message);

    void onImageUploadSuccess();
}
