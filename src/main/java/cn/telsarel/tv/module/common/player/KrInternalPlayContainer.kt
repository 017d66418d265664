/*
 * Player container view that follows the hosting activity's lifecycle once init is called. On
 * pause it stores the current position in seconds, stops playback and releases the render. On
 * resume it passes that stored position to the callback so the caller can restart from there.
 */
package cn.telsarel.tv.module.common.player

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.telsarel.krplayer.play.KrPlayContainerView

open class KrInternalPlayContainer : KrPlayContainerView, LifecycleObserver {
    private var playCallBack: ((playPosition: Int) -> Unit)? = null
    private var playPosition = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun initLifecycle() {
        val activity = context
        // Only a FragmentActivity context is observed; any other context registers nothing, so the
        // pause and resume handlers never fire.
        if (activity is FragmentActivity) {
            activity.lifecycle.addObserver(this)
        }
    }

    fun init(playCallBack: (playPosition: Int) -> Unit) {
        this.playCallBack = playCallBack
        initLifecycle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun playerOnResume() {
        super.onResume()
        playCallBack?.invoke(playPosition)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun playerOnPause() {
        super.onPause()
        if (playCallBack != null) {
            // Converts milliseconds to whole seconds, e.g. 125400 ms becomes 125; before the first
            // pause the callback receives 0.
            playPosition = currentPosition / 1000 //秒
            stop()
            render?.release()
        }
    }
}
