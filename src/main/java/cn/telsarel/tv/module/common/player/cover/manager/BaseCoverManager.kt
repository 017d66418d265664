/*
 * Builds the player's layered cover group when an observed Lifecycle reaches ON_CREATE, and clears
 * it on ON_DESTROY. It registers the mosaic, loading and error covers under fixed keys, and
 * subclasses add their own covers and key handling on top.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.controller.MosaicCover
import cn.telsarel.playerbase.receiver.ReceiverGroup

open class BaseCoverManager(private val mContext: Context) : LifecycleObserver {

    /**
     * Stays null until onCreate runs, so read it only after the observed lifecycle has been
     * created.
     */
    var layerManager: ReceiverGroup? = null
        protected set

    protected val context: Context
        get() = mContext

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected open fun onCreate() {
        layerManager = ReceiverGroup(null)
        layerManager!!.addReceiver("mosaic_cover", MosaicCover(mContext))
        layerManager!!.addReceiver("loading_cover", LoadingCover(mContext))
        layerManager!!.addReceiver("error_cover", ErrorCover(mContext))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroy() {
        layerManager!!.clearReceivers()
    }

    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }

}
