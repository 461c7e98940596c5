/*
 * Keeps one process-wide thread pool for background Runnables, reached through getInstance and fed
 * through execute. Core and max sizes are equal, so with 4 processors there are 9 threads. Extra
 * tasks wait in an unbounded queue, and the one-hour keep-alive never retires a thread.
 */
package com.garrotia.www.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description 固定大小的线程池单例
 */

public class TaskExecutor {
    private long keepAliveTime = 1;
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;//cpu*2+1的线程数
    private int maxPoolSize = corePoolSize;
    //线程池对象
    private ThreadPoolExecutor executor;
    //线程池单例对象
    private static volatile TaskExecutor instance;

    private TaskExecutor() {
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two racing callers from each building a pool;
            // volatile makes the finished instance visible to every thread.
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    return instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // A null Runnable is dropped silently instead of reaching the pool.
        if (runnable != null)
            executor.execute(runnable);
    }
}
