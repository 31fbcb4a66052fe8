/*
 * Runs Runnables on a shared ThreadPoolExecutor whose threads are named "ThreadPool #n". Static
 * flags record whether the current pool has been started or stopped. After stop, the next
 * getInstance call builds a fresh pool and clears both flags.
 */
package com.calvonix.util;

import android.os.Build;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件描述：初始化线程池
 */
public class ThreadPool {

	// 自定义线程池当中任务执行类
	private ThreadPoolExecutor mQueue;
	private static ThreadPool instance;

	public static ThreadPool getInstance() {
		if (instance == null || mStopped.get()) {
			instance = new ThreadPool();
			mStopped.set(false);
			mStart.set(false);
		}
		return instance;
	}

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "ThreadPool #" + mCount.getAndIncrement());
		}
	};

	// 是否停止
	private static AtomicBoolean mStopped = new AtomicBoolean(false);
	// 是否开启
	private static AtomicBoolean mStart = new AtomicBoolean(false);


	private ThreadPool() {
		if (Build.VERSION.SDK_INT > 8) {
			// An unbounded queue means the executor never grows past its core size. This branch
			// runs 4 threads that exit after 1 s idle, while the else branch effectively runs 2
			// threads that stay alive.
			mQueue = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), sThreadFactory);
			mQueue.allowCoreThreadTimeOut(true);
		} else {
			mQueue = new ThreadPoolExecutor(2, 4, 1, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), sThreadFactory);
		}
	}

	public boolean checkFull() {
		LogUtils.d(mQueue.getActiveCount() + "," , mQueue.getCompletedTaskCount() + "");
		if (!mQueue.isTerminated() && mStart.get()) {
			// True only while the pool is started and not terminated, and exactly 4 tasks have
			// completed.
			if (mQueue.getCompletedTaskCount() == 4) {
				return true;
			}
		}
		return false;
	}

	private String tmpThreadName;

	public void start(Runnable runnable) {
		if (!mQueue.isShutdown()) {
			mQueue.execute(runnable);
			tmpThreadName = runnable.toString();
			mStart.set(true);
		}
	}

	public void stop() {
		if(!mStopped.get()){
			// shutdown lets queued tasks finish but accepts no new ones, which start then skips.
			mQueue.shutdown();
			mStopped.set(true);
			mStart.set(false);
		}
		
	}
}
