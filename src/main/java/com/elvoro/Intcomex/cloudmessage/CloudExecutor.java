/*
 * Lazily created shared runner that puts background work on one worker thread, so submitted tasks
 * run one at a time, in the order they were submitted.
 */
package com.elvoro.Intcomex.cloudmessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 多线程任务执行器.
 * 
 */
public final class CloudExecutor {
	private ExecutorService executor = null;
    private static CloudExecutor instance = null;
	/**
	 * 获取单例.
	 * 
	 * @return
	 */
	public static synchronized CloudExecutor getInstance() {
		if (instance == null) {
			instance = new CloudExecutor();
		}
		return instance;
	}

	public CloudExecutor() {
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * 提交任务.
	 * 
	 * @param task 任务.
	 */
	public final synchronized void submit(final Runnable task) {
		// A null task is dropped silently, and so is any task submitted after the executor stops;
		// the caller gets no error.
		if (!this.executor.isTerminated() && !this.executor.isShutdown() && task != null) {
			this.executor.submit(task);
		}
	}

}
