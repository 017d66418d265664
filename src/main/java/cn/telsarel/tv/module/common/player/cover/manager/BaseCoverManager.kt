package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.controller.MosaicCover
import cn.telsarel.playerbase.g.l

/**
 * Must be added as an observer to a lifecycle. layerManager is only non-null after ON_CREATE.
 */
open class BaseCoverManager(private val mContext: Context) : LifecycleObserver {

    var layerManager: l? = null
        protected set

    protected val context: Context
        get() = mContext

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected open fun onCreate() {
        // Subclasses overriding onCreate must call this or recreate layerManager themselves.
        // onDestroy dereferences it with !!.
        layerManager = l(null)
        layerManager!!.a("mosaic_cover", MosaicCover(mContext))
        layerManager!!.a("loading_cover", LoadingCover(mContext))
        layerManager!!.a("error_cover", ErrorCover(mContext))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroy() {
        layerManager!!.b()
    }

    /**
     * Returns false, meaning the key is not consumed.
     */
    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }

}
