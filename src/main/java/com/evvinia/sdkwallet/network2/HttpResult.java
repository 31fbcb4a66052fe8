/*
 * Handle for a submitted request that only allows cancelling the Future it was given.
 */
package com.evvinia.sdkwallet.network2;

import java.util.concurrent.Future;

/**
 * 一个已提交的请求，可取消
 */
public class HttpResult {
    private final Future<?> future;

    public HttpResult(Future<?> future) {
        this.future = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Follows the Future contract: false if the task already finished or was already
        // cancelled. With true, the thread running it is interrupted.
        return future.cancel(mayInterruptIfRunning);
    }
}
