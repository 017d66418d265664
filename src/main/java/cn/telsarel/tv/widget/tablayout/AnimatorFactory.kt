/*
 * Hands out a fresh AnimatorWrapper backed by a new ValueAnimatorImpl on every getAnimator call.
 */
package cn.telsarel.tv.widget.tablayout

/**
 * 创建动画实现的工厂类
 */
object AnimatorFactory {
    private val factory = object : AnimatorWrapper.Factory {
        override fun createAnimator(): AnimatorWrapper {
            return AnimatorWrapper(ValueAnimatorImpl())
        }
    }

    fun getAnimator(): AnimatorWrapper = factory.createAnimator()
}
