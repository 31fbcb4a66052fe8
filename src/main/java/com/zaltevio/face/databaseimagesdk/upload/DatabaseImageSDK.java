package com.zaltevio.face.databaseimagesdk.upload;

import com.zaltevio.face.utilities.datatype.UserInfo;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Registers a captured ID image as the user's database image. A refusal by the server (a poor
 * image) is thrown as a RuntimeException; network failures as IOException or TimeoutException.
 */
public class DatabaseImageSDK {
    private final DatabaseImageUploaderIf uploader;

    public DatabaseImageSDK(String appKey) {
        this(new DatabaseImageUploaderImpl(appKey));
    }

    public DatabaseImageSDK(DatabaseImageUploaderIf uploader) {
        this.uploader = uploader;
    }

    public void uploadDatabaseImage(UserInfo userInfo, Integer imageType, byte[] image)
            throws TimeoutException, IOException {
        int rtn = uploader.UploadUserImage(userInfo, imageType, image);
        if (rtn != 0) {
            throw new IllegalStateException("database image refused, rtn " + rtn);
        }
    }
}
