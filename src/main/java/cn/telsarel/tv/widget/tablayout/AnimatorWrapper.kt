/*
 * Gives the tab layout an animation handle that hides the platform animator behind the
 * AnimatorImpl contract. Every call is forwarded to the impl given at construction. The listener
 * setters wrap the caller's listener in an impl-level adapter that passes this wrapper back, so
 * callbacks can read values through the same handle. AnimatorFactory supplies the impl, and
 * ValueAnimatorImpl is the shown implementation.
 */
package cn.telsarel.tv.widget.tablayout

import android.view.animation.Interpolator

/**
 * 动画包装类
 */
class AnimatorWrapper(private val impl: AnimatorImpl) {

    fun start() {
        impl.start()
    }

    fun isRunning(): Boolean {
        return impl.isRunning()
    }

    fun setInterpolator(interpolator: Interpolator?) {
        impl.setInterpolator(interpolator)
    }

    /**
     * Despite its name, this listener is tied to per-frame updates rather than to the start:
     * onAnimationEvent runs on every update tick, where getIntValue or getAnimatedFraction give
     * the current state.
     */
    fun setOnStartListener(listener: OnStartListener?) {
        if (listener != null) {
            impl.addUpdateListener(object : AnimatorImpl.UpdateListener {
                override fun onUpdate() {
                    listener.onAnimationEvent(this@AnimatorWrapper)
                }
            })
        } else {
            impl.addUpdateListener(null)
        }
    }

    /**
     * Maps the impl's three lifecycle events one-to-one onto the listener, passing this wrapper.
     * With ValueAnimatorImpl each call adds another listener, so calling it twice delivers events
     * to both.
     */
    fun setAnimatorListener(listener: AnimatorListener?) {
        if (listener != null) {
            impl.setAnimatorListener(object : AnimatorImpl.AnimatorEventListener {
                override fun onStart() {
                    listener.onAnimationStart(this@AnimatorWrapper)
                }

                override fun onEnd() {
                    listener.onAnimationEnd(this@AnimatorWrapper)
                }

                override fun onCancel() {
                    listener.onAnimationCancel(this@AnimatorWrapper)
                }
            })
        } else {
            impl.setAnimatorListener(null)
        }
    }

    fun setIntValues(start: Int, end: Int) {
        impl.setIntValues(start, end)
    }

    /**
     * Reads the current animated value as an Int, so it holds only after setIntValues; with
     * ValueAnimatorImpl a float range makes the cast fail.
     */
    fun getIntValue(): Int {
        return impl.getIntValue()
    }

    fun setFloatValues(start: Float, end: Float) {
        impl.setFloatValues(start, end)
    }

    fun cancel() {
        impl.cancel()
    }

    fun getAnimatedFraction(): Float {
        return impl.getAnimatedFraction()
    }

    fun getDuration(): Long {
        return impl.getDuration()
    }

    fun setDuration(duration: Long) {
        impl.setDuration(duration)
    }

    interface OnStartListener {
        fun onAnimationEvent(animatorImpl: AnimatorWrapper)
    }

    interface AnimatorListener {
        fun onAnimationStart(animatorImpl: AnimatorWrapper)
        fun onAnimationEnd(animatorImpl: AnimatorWrapper)
        fun onAnimationCancel(animatorImpl: AnimatorWrapper)
    }

    /**
     * No-op base so callers can override only the callbacks they need.
     */
    open class EmptyAnimatorListener : AnimatorListener {
        override fun onAnimationStart(animatorImpl: AnimatorWrapper) {}
        override fun onAnimationEnd(animatorImpl: AnimatorWrapper) {}
        override fun onAnimationCancel(animatorImpl: AnimatorWrapper) {}
    }

    /**
     * Contract an animation backend must fulfil; the wrapper forwards to these methods one-to-one.
     */
    abstract class AnimatorImpl {
        /**
         * 动画监听的抽象接口
         */
        interface AnimatorEventListener {
            fun onStart()
            fun onEnd()
            fun onCancel()
        }

        /**
         * 动画更新的抽象接口
         */
        interface UpdateListener {
            fun onUpdate()
        }

        abstract fun start()
        abstract fun isRunning(): Boolean
        abstract fun setInterpolator(interpolator: Interpolator?)
        abstract fun addUpdateListener(updateListener: UpdateListener?)
        abstract fun setAnimatorListener(listener: AnimatorEventListener?)
        abstract fun setIntValues(start: Int, end: Int)
        abstract fun getIntValue(): Int
        abstract fun setFloatValues(start: Float, end: Float)
        abstract fun cancel()
        abstract fun getAnimatedFraction(): Float
        abstract fun getDuration(): Long
        abstract fun setDuration(duration: Long)
    }

    interface Factory {
        fun createAnimator(): AnimatorWrapper
    }

}
