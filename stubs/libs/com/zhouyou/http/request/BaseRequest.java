// Stand-in for RxEasyHttp's BaseRequest (library not served): builds the request, sends it, parses the reply with Gson.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** The request for the resolved URL: a path is taken relative to the base URL, a full URL as it is. */
    protected abstract Request buildRequest(HttpUrl httpUrl);

    protected Request buildRequest() {
        HttpUrl base = EasyHttp.getBaseUrl();
        HttpUrl httpUrl = base != null ? base.resolve(url) : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return buildRequest(httpUrl);
    }

    /** The callback gets the body as it came, unparsed. */
    public <T> Disposable execute(CallBack<T> callBack) {
        // RxEasyHttp parses the reply as an ApiResult<T> envelope and passes its data to the
        // callback. Here T is only cast onto the body string, so a callback typed with anything
        // but String gets a ClassCastException.
        Observable<T> observable = new HttpObservable<>(buildRequest(), new HttpObservable.Reader<T>() {
            @Override
            public T read(Response response, HttpObservable.CallDisposable call) throws Exception {
                return (T) bodyOf(response);
            }
        });
        return observable.subscribeWith(new CallBackObserver<>(callBack));
    }

    /** The callback gets the envelope's data. */
    public <T extends ApiResult<D>, D> Disposable execute(CallBackProxy<T, D> proxy) {
        return this.<D>parsed(proxy.getType()).subscribeWith(new CallBackObserver<>(proxy.getCallBack()));
    }

    /** Emits the envelope's data. */
    public <T extends ApiResult<D>, D> Observable<D> execute(CallClazzProxy<T, D> proxy) {
        return parsed(proxy.getType());
    }

    private <D> Observable<D> parsed(final Type envelopeType) {
        return new HttpObservable<>(buildRequest(), new HttpObservable.Reader<D>() {
            @Override
            public D read(Response response, HttpObservable.CallDisposable call) throws Exception {
                ApiResult<D> result = GSON.fromJson(bodyOf(response), envelopeType);
                if (result == null) {
                    throw new JsonParseException("empty reply");
                }
                if (!result.isOk()) {
                    throw new ApiException(result.getCode(), result.getMsg());
                }
                return result.getData();
            }
        });
    }

    static String bodyOf(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new ApiException(response.code(), "网络错误(" + response.code() + ")");
        }
        return response.body().string();
    }

    /** Hands an Observer's events to a CallBack. */
    private static final class CallBackObserver<T> extends DisposableObserver<T> {
        private final CallBack<T> callBack;

        CallBackObserver(CallBack<T> callBack) {
            this.callBack = callBack;
        }

        @Override
        protected void onStart() {
            callBack.onStart();
        }

        @Override
        public void onNext(T t) {
            callBack.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            callBack.onError(ApiException.handleException(e));
        }

        @Override
        public void onComplete() {
            callBack.onCompleted();
        }
    }
}
