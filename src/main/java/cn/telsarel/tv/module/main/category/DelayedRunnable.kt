/*
 * Scheduled on the observer's main-thread worker, it applies the observer's pending cards by
 * calling finishLoad when the delay elapses.
 */
package cn.telsarel.tv.module.main.category

/**
 * 延迟结束 [CategoryListObserver] 加载的Runnable
 */
internal class DelayedRunnable(private val owner: CategoryListObserver) : Runnable {

    override fun run() {
        owner.finishLoad()
    }
}
