/*
 * Flags a reply as an expired login by parsing its JSON body into ResultModel and checking the
 * code and message. On expiry it cancels every tracked request, quits the app and re-sends the
 * original request. responseExpired reads the model stored by the latest isResponseExpired call.
 */
package com.fenvirex.android.uncommon.network;

import android.text.TextUtils;

import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.model.ResultModel;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInterceptor extends BaseExpiredInterceptor {
    private ResultModel resultModel;

    @Override
    public boolean isResponseExpired(Response response, String bodyString) {
        // One interceptor serves every request thread: the checks read this reply's own model.
        ResultModel resultModel = GsonUtils.toBean(bodyString, ResultModel.class);
        this.resultModel = resultModel;
        if (resultModel != null) {
            // With no message, only code 2 counts; otherwise any of several fixed phrases, or code
            // 2, marks expiry.
            if (TextUtils.isEmpty(resultModel.getMsg())) {
                return resultModel.getCode() == 2;
            } else {
                return resultModel.getMsg().contains("用户不存在") || resultModel.getMsg().contains("token失效") || resultModel.getMsg().contains("Token失效") || resultModel.getMsg().contains("身份验证失败") || resultModel.getMsg().contains("没有token") ||  resultModel.getCode() == 2;
            }
        }
        return false;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String bodyString) {

        DisposeManager.getInstance().cancelAll();
        BaseApplication.quitApp();
        // Returns null when no model was parsed or when the retry throws IOException.
        if (resultModel != null) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
