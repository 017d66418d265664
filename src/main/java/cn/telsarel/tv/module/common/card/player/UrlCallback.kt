package cn.telsarel.tv.module.common.card.player

import cn.telsarel.tv.bean.ShortVideoPlayUrlBean

/**
 * UrlCallback 播放地址回调接口。
 */
interface UrlCallback {
    /**
     * 播放地址准备好。
     */
    fun onUrlReady(videoBean: ShortVideoPlayUrlBean?)
}
