// Stand-in for RxEasyHttp's CallClazzProxy (library not served): names the envelope type a reply is parsed into.
package com.zhouyou.http.callback;

import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T is the envelope (an ApiResult) and R its data. Callers subclass it anonymously so that T, for
 * example ResultModel<List<Goods>>, can be read back; otherwise the reply is parsed as ApiResult of
 * the given type.
 */
public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    public Type getType() {
        return envelopeType(getClass(), type);
    }

    static Type envelopeType(Class<?> proxyClass, Type dataType) {
        Type superType = proxyClass.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return TypeToken.getParameterized(ApiResult.class, dataType).getType();
    }
}
