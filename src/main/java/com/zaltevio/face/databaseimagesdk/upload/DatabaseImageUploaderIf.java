package com.zaltevio.face.databaseimagesdk.upload;

import com.zaltevio.face.utilities.datatype.UserInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/** The server's store of users' registered (database) images. */
public interface DatabaseImageUploaderIf {
    List<Integer> GetUserDatabaseImageTypes(UserInfo userInfo) throws TimeoutException, IOException;

    int UploadUserImage(UserInfo userInfo, int imageType, byte[] image) throws TimeoutException, IOException;
}
