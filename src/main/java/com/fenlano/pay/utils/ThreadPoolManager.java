/*
 * One process-wide cached thread pool that background tasks are handed to; the shown code never
 * shuts it down.
 */
package com.fenlano.pay.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务的线程池。用不限线程数的缓存线程池，一个久等的任务（如网络请求）不会挡住别的任务。
 */
public class ThreadPoolManager {
	/**
	 * Created eagerly at class load, so getInstance needs no locking.
	 */
	private static final ThreadPoolManager instance = new ThreadPoolManager();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
