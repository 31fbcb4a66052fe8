// Stand-in for RxEasyHttp's ApiException (library not served): a failed request, with the server's code and msg.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Wraps any failure of a request in an ApiException with a message fit for the user. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException) {
            return new ApiException(1001, "解析错误", e);
        }
        // Every IOException gets code 1002 here, timeouts and unknown hosts included. RxEasyHttp's
        // handleException gives several of these failures their own codes.
        if (e instanceof IOException) {
            return new ApiException(1002, "网络连接失败，请检查网络", e);
        }
        return new ApiException(1000, "未知错误", e);
    }
}
