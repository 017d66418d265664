/*
 * Runs Runnables on the Android main thread or the RxJava IO pool through a lazily created
 * singleton. Each call creates a fresh Scheduler.Worker and schedules the task on it. A null task
 * is rejected with IllegalArgumentException.
 */
package cn.telsarel.tv.module.common.thread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ThreadHelper private constructor() {

    fun runOnMainThread(runnable: Runnable?) {
        if (runnable == null) {
            throw IllegalArgumentException("Runnable to execute cannot be null")
        }
        val worker = AndroidSchedulers.mainThread().createWorker()
        scheduleWorker(worker, runnable)
    }

    fun runOnMainThreadDelayed(runnable: Runnable?, delay: Long) {
        if (runnable == null) {
            throw IllegalArgumentException("Runnable to execute cannot be null")
        }
        // Only exactly zero is rejected. The delay is in milliseconds, and negative values are not
        // checked here.
        if (delay == 0L) {
            throw IllegalArgumentException("delay time cannot be 0")
        }
        val worker = AndroidSchedulers.mainThread().createWorker()
        scheduleWorkerDelayed(worker, delay, runnable)
    }

    fun runOnIoThread(runnable: Runnable?) {
        if (runnable == null) {
            throw IllegalArgumentException("Runnable to execute cannot be null")
        }
        val worker = Schedulers.io().createWorker()
        // The worker is disposed in finally, so its pooled IO thread is released whether the task
        // returns or throws.
        scheduleWorker(worker, Runnable {
            try {
                runnable.run()
            } finally {
                worker.dispose()
            }
        })
    }

    private fun scheduleWorker(worker: Scheduler.Worker, runnable: Runnable) {
        worker.schedule(runnable)
    }

    private fun scheduleWorkerDelayed(worker: Scheduler.Worker, delay: Long, runnable: Runnable) {
        worker.schedule(runnable, delay, TimeUnit.MILLISECONDS)
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls share one instance.
         */
        val instance: ThreadHelper by lazy { ThreadHelper() }
    }

}
