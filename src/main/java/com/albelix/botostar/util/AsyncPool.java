/*
 * Keeps one lazily created fixed-size thread pool that callers reach through getAsyncPool, hand
 * Runnables to with addTask, and stop with shutdownNow.
 */
package com.albelix.botostar.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description: 异步线程池管理
 *
 */
public class AsyncPool {

    private static AsyncPool manager;
    private ExecutorService service;

    private AsyncPool() {
        // 线程池数量为CPU核心数量两倍
        int num = Runtime.getRuntime().availableProcessors();
        // With four available processors this gives eight worker threads.
        service = Executors.newFixedThreadPool(num * 2);
    }

    public static AsyncPool getAsyncPool() {
        if (manager == null)
            manager = new AsyncPool();
        return manager;
    }

    /**
     * 新增线程
     *
     * @param r
     */
    public void addTask(Runnable r) {
        // Once shutdownNow has run, the executor rejects new tasks.
        service.submit(r);
    }

    /**
     * 杀死所有现成
     */
    public void shutdownNow() {
        service.shutdownNow();
    }
}
