/*
 * Runs Runnables on two shared executors created on first use. One is a one-thread pool that runs
 * submitted tasks one after another in submission order. The other is a cached pool that starts
 * threads on demand and reuses idle ones. Each method creates a new executor when its field is
 * null or the old one has been shut down, so shutting one down through the public field does not
 * stop later calls from running.
 */
package com.sdk.address.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ThreadPoolUtils {

    public volatile static ExecutorService singleExecutor;
    public volatile static ExecutorService cachedExecutor;

    public static void executeOnSingleThread(Runnable runnable) {
        if (singleExecutor == null ||
                singleExecutor.isShutdown() ||
                singleExecutor.isTerminated()) {
            singleExecutor = Executors.newFixedThreadPool(1,
                    Executors.defaultThreadFactory());
        }
        singleExecutor.execute(runnable);
    }

    public static void executeOnCachedThread(Runnable runnable) {
        if (cachedExecutor == null ||
                cachedExecutor.isShutdown() ||
                cachedExecutor.isTerminated()) {
            cachedExecutor = Executors.newCachedThreadPool(
                    Executors.defaultThreadFactory());
        }
        cachedExecutor.execute(runnable);
    }

}
