// Stand-in for RxEasyHttp's DownloadRequest (library not served): saves a GET's body to a file in the app's download folder.
package com.zhouyou.http.request;

import android.os.Environment;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        return new Request.Builder().url(httpUrl).get().build();
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        HttpObservable<String> observable = new HttpObservable<>(buildRequest(), new HttpObservable.Reader<String>() {
            @Override
            public String read(Response response, HttpObservable.CallDisposable call) throws Exception {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.code(), "下载失败(" + response.code() + ")");
                }
                return save(response, call, callBack);
            }
        });
        return observable.subscribeWith(new DisposableObserver<String>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(String path) {
                callBack.onComplete(path);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(ApiException.handleException(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private String save(Response response, HttpObservable.CallDisposable call,
                        final DownloadProgressCallBack<?> callBack) throws Exception {
        ResponseBody body = response.body();
        // Only saveName can be set here, because the library's savePath option is absent, so every
        // download goes to the app's external Downloads folder.
        File dir = EasyHttp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        List<String> segments = response.request().url().pathSegments();
        File file = new File(dir, saveName != null ? saveName : segments.get(segments.size() - 1));
        final long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                final long now = read;
                call.onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.update(now, total, false);
                    }
                });
            }
        }
        final long done = read;
        call.onMain(new Runnable() {
            @Override
            public void run() {
                callBack.update(done, total, true);
            }
        });
        return file.getAbsolutePath();
    }
}
