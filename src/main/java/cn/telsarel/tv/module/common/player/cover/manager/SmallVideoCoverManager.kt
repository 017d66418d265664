/*
 * Creation sets layerManager to a new ReceiverGroup without calling super.onCreate. That group
 * holds a mosaic cover and an error cover under their own keys.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.MosaicCover
import cn.telsarel.playerbase.receiver.ReceiverGroup

class SmallVideoCoverManager(context: Context) : BaseCoverManager(context) {

    override fun onCreate() {
        layerManager = ReceiverGroup(null)
        layerManager!!.addReceiver("mosaic_cover", MosaicCover(context))
        layerManager!!.addReceiver("error_cover", ErrorCover(context))
    }

}
