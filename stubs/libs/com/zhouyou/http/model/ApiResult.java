// Stand-in for RxEasyHttp's ApiResult (library not served): the reply envelope {code, msg, data}.
package com.zhouyou.http.model;

public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Code 0 is success; any other code is handed to the caller as an ApiException. */
    public boolean isOk() {
        return code == 0;
    }
}
