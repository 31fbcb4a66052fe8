// Part of the RxEasyHttp stand-in (library not served): one OkHttp call per subscription, its result delivered on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Emits one value, which may be null (a reply whose data is null), then completes; or an error. */
final class HttpObservable<T> extends Observable<T> {

    /** Turns the response into the value; runs on OkHttp's thread. */
    interface Reader<T> {
        T read(Response response, CallDisposable call) throws Exception;
    }

    private final Request request;
    private final Reader<T> reader;

    HttpObservable(Request request, Reader<T> reader) {
        this.request = request;
        this.reader = reader;
    }

    @Override
    protected void subscribeActual(final Observer<? super T> observer) {
        // The library sends requests through Retrofit and can retry and cache them; this stub
        // makes one direct OkHttp call on the shared client, with neither.
        final CallDisposable call = new CallDisposable(EasyHttp.getOkHttpClient().newCall(request));
        observer.onSubscribe(call);
        if (call.isDisposed()) {
            return;
        }
        call.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                error(observer, call, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                final T value;
                try {
                    value = reader.read(response, call);
                } catch (Exception e) {
                    error(observer, call, e);
                    return;
                } finally {
                    response.close();
                }
                call.onMain(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(value);
                        if (!call.isDisposed()) {
                            observer.onComplete();
                        }
                    }
                });
            }
        });
    }

    private void error(final Observer<? super T> observer, CallDisposable call, final Exception e) {
        call.onMain(new Runnable() {
            @Override
            public void run() {
                observer.onError(e);
            }
        });
    }

    /** Disposing cancels the call; nothing is delivered after that. */
    static final class CallDisposable implements Disposable {
        final Call call;
        private final AtomicBoolean disposed = new AtomicBoolean();

        CallDisposable(Call call) {
            this.call = call;
        }

        void onMain(final Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isDisposed()) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                call.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
