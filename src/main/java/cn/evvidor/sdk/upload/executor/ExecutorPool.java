/*
 * Hands out thread pools: one shared cached pool, created lazily and recreated once shut down or
 * terminated, and a new single-thread executor on every newSingleExecutor call.
 */
package cn.evvidor.sdk.upload.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ExecutorService 统一管理类，提供公用化的 {@link ExecutorService}
 *
 * 提供：
 * 1、{@link #getCachedExecutor() cache的线程池 }
 * 2、{@link #newSingleExecutor()  single线程池 }
 */
public final class ExecutorPool {

    private static volatile ExecutorService cachedExecutor;

    private static final Object lock = new Object();

    /**
     * 获取一个cache的线程池
     * @return  ExecutorService
     */
    public static final ExecutorService getCachedExecutor() {
        // The check is repeated under the lock so threads racing past a missing or dead pool
        // create only one replacement.
        if (isUnusable(cachedExecutor)) {
            synchronized (lock) {
                if (isUnusable(cachedExecutor)) {
                    cachedExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return cachedExecutor;
    }

    /**
     * 获取一个单个线程的线程池
     * @return  ExecutorService
     */
    public static final ExecutorService newSingleExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    private static boolean isUnusable(ExecutorService executorService) {
        return executorService == null || executorService.isShutdown() || executorService.isTerminated();
    }
}
