/*
 * When created, it runs the base setup and registers one ControlBaseCover under the common-cover
 * key.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import cn.telsarel.tv.module.common.player.cover.ControlBaseCover

class LiveCoverManager(context: Context) : BaseCoverManager(context) {

    override fun onCreate() {
        super.onCreate()
        layerManager!!.addReceiver("control_common_cover", ControlBaseCover(context))
    }
}
