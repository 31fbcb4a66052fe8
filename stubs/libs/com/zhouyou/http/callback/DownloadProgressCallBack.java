// Stand-in for RxEasyHttp's DownloadProgressCallBack (library not served): a download's progress and saved path.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    /** Called on the main thread as bytes arrive, and once more with done set. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** The path of the saved file. */
    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
