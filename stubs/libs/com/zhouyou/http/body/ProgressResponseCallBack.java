// Stand-in for RxEasyHttp's ProgressResponseCallBack (library not served): progress of an uploaded file.
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
