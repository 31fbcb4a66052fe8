// Stand-in for RxEasyHttp's BaseExpiredInterceptor (library not served): lets the app spot an expired token in a reply and answer it.
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || !isText(body.contentType())) {
            return response;
        }
        String bodyString = response.peekBody(Long.MAX_VALUE).string();
        if (isResponseExpired(response, bodyString)) {
            response.close();
            return responseExpired(chain, bodyString);
        }
        return response;
    }

    /** Downloads (images, files) are passed on unread. */
    private static boolean isText(MediaType type) {
        return type == null || "text".equals(type.type()) || type.subtype().contains("json");
    }

    public abstract boolean isResponseExpired(Response response, String bodyString);

    /** The response that replaces an expired one. */
    public abstract Response responseExpired(Chain chain, String bodyString);
}
