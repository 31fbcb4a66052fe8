/*
 * Talks to the backend about a user's database images: one call asks which image types are already
 * stored for the user, and the other uploads one image of a given type. Both build a JSON body
 * with user_id and access_id. Both send it as a signed POST through RequestWithSignatureHelper,
 * using the app key given at construction. Both then read the integer rtn field of the reply,
 * where 0 means success. IOException and TimeoutException from the request reach the caller, while
 * JSON problems are logged and turned into return values.
 */
package com.zaltevio.face.databaseimagesdk.upload;

import android.util.Base64;
import android.util.Log;

import com.zaltevio.face.utilities.backend.RequestWithSignatureHelper;
import com.zaltevio.face.utilities.backend.ServiceURLs;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseImageUploaderImpl implements DatabaseImageUploaderIf {
    private static String TAG = DatabaseImageUploaderImpl.class.getSimpleName();

    /**
     * Key passed to every signed request; set once in the constructor and never changed.
     */
    private String appKey;

    public DatabaseImageUploaderImpl(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Returns the database_image_type of each entry in the reply's database_image_list, in reply
     * order. An empty list can mean nothing is stored, that the request body could not be built,
     * or that the server answered with a nonzero rtn. If parsing fails partway through the array,
     * the types read before the bad entry are still returned.
     */
    @Override
    public List<Integer> GetUserDatabaseImageTypes(UserInfo userInfo) throws TimeoutException, IOException {
        String userId = userInfo.getUserId();
        List<Integer> uploadedDatabaseImageTypes = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("access_id", userInfo.getAccessInfo().getAccessId());
        } catch (Exception e) {
            LogUtil.e(TAG, "json error ", e);
            return uploadedDatabaseImageTypes;
        }

        try {
            URL url = new URL(ServiceURLs.getUserImageUploadCheckServiceURL());
            JSONObject responseJsonObject = RequestWithSignatureHelper.requestWithSignature(url, "POST",
                    userInfo.getAccessInfo(), appKey, jsonObject, 2000, 15000);
            int rtn = responseJsonObject.getInt("rtn");
            if (rtn != 0) {
                Log.w(TAG, "GetUserDatabaseImageTypes request error " + responseJsonObject.toString());
                return uploadedDatabaseImageTypes;
            }
            // A reply with rtn 0 but no database_image_list throws JSONException here, which is
            // caught below and yields the empty list.
            JSONArray jsonArray = responseJsonObject.getJSONArray("database_image_list");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject obj = jsonArray.getJSONObject(i);
                int imageType = obj.getInt("database_image_type");
                uploadedDatabaseImageTypes.add(imageType);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: ", e);
        }
        return uploadedDatabaseImageTypes;
    }

    /**
     * Sends the image as Base64 with no line breaks, together with its type. Returns 0 on success,
     * the server's nonzero rtn when the request is rejected, and -1 when the reply cannot be
     * parsed, for example when it has no rtn field. A server rtn of -1 therefore looks the same to
     * the caller as a malformed reply.
     */
    @Override
    public int UploadUserImage(UserInfo userInfo, int imageType, byte[] resultImageBytes) throws TimeoutException, IOException {
        String userId = userInfo.getUserId();
        String imageBase64Content = Base64.encodeToString(resultImageBytes, Base64.NO_WRAP);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("access_id", userInfo.getAccessInfo().getAccessId());
            jsonObject.put("database_image_content", imageBase64Content);
            jsonObject.put("database_image_type", imageType);
            URL url = new URL(ServiceURLs.getUserImageUploadServiceUrl());
            JSONObject responseJsonObject = RequestWithSignatureHelper.requestWithSignature(url, "POST",
                    userInfo.getAccessInfo(), appKey, jsonObject, 2000, 15000);
            int rtn = responseJsonObject.getInt("rtn");
            if (rtn != 0) {
                Log.w(TAG, "UploadUserImage request error " + responseJsonObject.toString());
                return rtn;
            }
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "[END] UploadUserImage invalid server response", e);
            return -1;
        }
    }
}
