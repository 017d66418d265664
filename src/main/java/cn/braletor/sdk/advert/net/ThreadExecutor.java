/*
 * Runs submitted tasks on one shared thread pool, reached through getInstance, which returns the
 * instance built by ThreadExecutorHolder. The pool has zero core threads and an unbounded
 * LinkedBlockingQueue. Under ThreadPoolExecutor's rules, queued tasks therefore run one after
 * another on a single worker, which exits after sixty idle seconds.
 */
package cn.braletor.sdk.advert.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor
{
  private static final String TAG = "ThreadExecutor";
  private static final int CORE_POOL_SIZE = 0;//核心线程数
  private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;//最大线程
  private ExecutorService executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,            // 基本现在数
            MAX_POOL_SIZE,           // 线程池中最大线程数
            60000L,                             // 线程存活时间
            TimeUnit.MILLISECONDS,              // 存活时间的单位
            new LinkedBlockingQueue<Runnable>());//线程队列
  
    ThreadExecutor()
    {
      if (executor == null) {
    	  executor = new ThreadPoolExecutor(
    		        CORE_POOL_SIZE,            // 基本现在数
    		        MAX_POOL_SIZE,            // 线程池中最大线程数
    		        60000L,                   // 线程存活时间
    		        TimeUnit.MILLISECONDS,          // 存活时间的单位
    		        new LinkedBlockingQueue<Runnable>());
      }
    }
  
  public void execute(Runnable command)
  {
    if (command != null) {
    	// Null commands are ignored. submit wraps the task in a Future that is discarded here, so
    	// an exception thrown by the command stays inside that Future and is never reported.
    	executor.submit(command);
    }
  }
  
  public void shutdown() {
	  // shutdownNow interrupts running tasks and drops queued ones. After it, later submits are
	  // rejected with RejectedExecutionException.
	  executor.shutdownNow();
  }
  
  /**
   * The JVM initializes the holder class lazily and under its class-init lock, so the instance is
   * created on first call.
   */
  public static ThreadExecutor getInstance()
  {
    return ThreadExecutorHolder.instance;
  }
}
