// Stand-in for RxEasyHttp's CallBackProxy (library not served): names the envelope type and the CallBack that gets its data.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

/** T is the envelope (an ApiResult) and R its data, which goes to the CallBack. */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    public Type getType() {
        return CallClazzProxy.envelopeType(getClass(), Object.class);
    }
}
