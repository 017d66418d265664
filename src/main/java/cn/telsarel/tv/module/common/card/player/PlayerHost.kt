package cn.telsarel.tv.module.common.card.player

import cn.telsarel.krplayer.play.KrPlayContainerView

/**
 * PlayerHost 卡片播放器回调接口。
 */
interface PlayerHost {
    /**
     * 获取卡片播放容器。
     */
    fun getPlayContainer(): KrPlayContainerView

    /**
     * 打马赛克完成回调。
     */
    fun onMosaicDone(index: Int)

    /**
     * 显示卡片封面。
     */
    fun showCover(index: Int)

    /**
     * 获取播放地址。
     */
    fun fetchPlayUrl(index: Int, videoId: String, callback: UrlCallback)
}
