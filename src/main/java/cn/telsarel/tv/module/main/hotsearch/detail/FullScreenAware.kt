package cn.telsarel.tv.module.main.hotsearch.detail

/**
 * A page whose player can take the whole screen: whether it does now, and the hot-search ranking
 * it opens over the player.
 */
interface FullScreenAware {
    val isPlayActive: Boolean

    fun showHotSearchDialog()
}
