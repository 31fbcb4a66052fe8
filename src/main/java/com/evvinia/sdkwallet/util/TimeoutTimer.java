/*
 * Finishes an activity once 300 seconds pass without restartTimer being called. The constructor
 * arms the timer at once. Each restartTimer cancels the pending task and schedules a fresh
 * ActivityFinisher on a single daemon-thread scheduler, and shutdown cancels the task and stops
 * that thread.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 操作超时计时器，超时后结束Activity。
 */
public final class TimeoutTimer
{
    private final Activity activity;
    /**
     * One daemon worker per timer, so this thread does not block JVM exit.
     */
    private final ScheduledExecutorService executor=Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private ScheduledFuture<?> timeoutFuture=null;

    /**
     * 创建一个新的超时计时器。
     */
    public TimeoutTimer(Activity activity)
    {
        this.activity=activity;
        restartTimer();
    }

    /**
     * 取消当前计时任务。
     */
    private void cancelTimer()
    {
        if(timeoutFuture!=null)
        {
            // cancel(true) also interrupts the task if finish() is already running.
            timeoutFuture.cancel(true);
            timeoutFuture=null;
        }
    }

    /**
     * 重启计时器。
     */
    public void restartTimer()
    {
        cancelTimer();
        // finish() is called on the scheduler thread, not the UI thread; after shutdown, schedule
        // throws RejectedExecutionException, so restartTimer must not be called after shutdown.
        timeoutFuture=executor.schedule(new ActivityFinisher(activity),300,TimeUnit.SECONDS);
    }

    /**
     * 关闭计时器，取消计时任务并释放线程；在Activity的onDestroy中调用。
     */
    public void shutdown()
    {
        cancelTimer();
        executor.shutdown();
    }

    /**
     * 守护线程工厂类。
     */
    private static final class DaemonThreadFactory implements ThreadFactory
    {
        @Override
        public Thread newThread(Runnable r)
        {
            final Thread thread=new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    }
}
