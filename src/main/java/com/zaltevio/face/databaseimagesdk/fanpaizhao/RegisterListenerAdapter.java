/*
 * Connects the capture fragment's result to an upload and reports each step to a registration
 * handler. Every captured image is first reported as taken. If no face was accepted, failure code
 * 1 is reported at once. Otherwise the upload runs on a new thread, and its outcome is posted back
 * through the handler. Every path ends by writing the JPEG to external storage under a name that
 * records whether a face was found and whether the upload succeeded.
 */
package com.zaltevio.face.databaseimagesdk.fanpaizhao;

import android.os.Handler;

import com.zaltevio.face.databaseimagesdk.upload.DatabaseImageSDK;
import com.zaltevio.face.utilities.algorithms.DetectedRect;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.FileUtil;
import com.zaltevio.face.utilities.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeoutException;

public class RegisterListenerAdapter implements OnDatabaseImageCapturedEventListener{
    private static final String TAG = "RegisterListenerAdapter";

    private DatabaseImageSDK imageSDK;
    private UserInfo userInfo;
    private Integer userId;
    private UserImageRegistrationHandlerIf registrationHandler;
    private Handler handler;

    public RegisterListenerAdapter(DatabaseImageSDK imageSDK, UserInfo userInfo, Integer userId, UserImageRegistrationHandlerIf registrationHandler, Handler handler){
        this.imageSDK = imageSDK;
        this.userInfo = userInfo;
        this.userId = userId;
        this.registrationHandler = registrationHandler;
        this.handler = handler;
    }

    /**
     * Called on the fragment's handler thread. faceResult is null when the fragment accepted no
     * face.
     */
    @Override
    public void OnDatabaseImageCaptured(final byte[] imageBytes, DetectedRect faceResult) {
        registrationHandler.onImageTaken(imageBytes);
        if (faceResult == null) {
            registrationHandler.onImageUploadFail(1, "检测不到人脸");
            saveDatabaeImage(imageBytes, false, false);
        } else {
            // The upload blocks, so it runs on its own thread. Callbacks and saving go back
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int uploadResult = 0;
                    String uploadMessage = "";
                    // Result code 0 stays only if the upload returns without throwing.
                    try {
                        imageSDK.uploadDatabaseImage(userInfo, userId, imageBytes);

                    } catch (RuntimeException e) {
                        LogUtil.e(TAG, "uplaod user image", e);
                        uploadResult = 1;
                        uploadMessage = "照片质量不合格";
                    } catch (TimeoutException e) {
                        LogUtil.e(TAG, "Upload user image", e);
                        uploadResult = 2;
                        uploadMessage = "网络超时";
                    } catch (IOException e) {
                        LogUtil.e(TAG, "upload user image", e);
                        uploadResult = 2;
                        uploadMessage = "网络异常";
                    }
                    final int finalUploadResult = uploadResult;
                    final String finalUploadMessage = uploadMessage;
                    // Copies in final locals let the posted Runnable read the outcome on the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalUploadResult == 0) {
                                registrationHandler.onImageUploadSuccess();
                                saveDatabaeImage(imageBytes, true, true);
                            } else {
                                registrationHandler.onImageUploadFail(finalUploadResult, finalUploadMessage);
                                saveDatabaeImage(imageBytes, true, false);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The file name holds the access id, userInfo's user id (not the userId field), "detected" or
     * "noface", "uploaded" or "reject", and a yyyyMMddHHmmss stamp. Two saves of one user in the
     * same second with the same flags share a name, so the later one replaces the earlier.
     */
    public void saveDatabaeImage(byte[] imageBytes, boolean originFaceCorrect, boolean uploadSuccess) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = formatter.format(new Date());
            String path = FileUtil.EXTERNAL_STORAGE_DIRECTORY.getAbsolutePath() + "/appdata/fanpai/%s_%s_%s_%s_%s.jpg";
            String fileName = String.format(path, userInfo.getAccessInfo().getAccessId(), userInfo.getUserId(), originFaceCorrect ? "detected" : "noface", uploadSuccess ? "uploaded" : "reject", date);
            File saveFile = new File(fileName);
            File parent = saveFile.getParentFile();
            // The directory chain is created before opening the stream. Any failure to save is
            // only logged, and callers never learn of it.
            parent.mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
            fileOutputStream.write(imageBytes);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "无法保存翻拍的证件照", e);
        } catch (IOException e) {
            LogUtil.e(TAG, "无法保存翻拍的证件照", e);
        }
    }
}
