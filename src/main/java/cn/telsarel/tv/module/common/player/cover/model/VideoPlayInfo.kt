/*
 * Gives the player one playback model built from three different bean types. Each factory copies
 * the id, title, ad and album fields, author, DASH list and resolution list into a new
 * VideoPlayInfo. A null bean yields an instance with every field at its default. If copying
 * throws, the exception is printed and the partly filled instance is still returned, so callers
 * always get a non-null object.
 */
package cn.telsarel.tv.module.common.player.cover.model

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean

class VideoPlayInfo {
    var videoId: String? = null
    var title: String? = null
    var adSpaceIds: String? = null
    var albumCategory: String? = null
    /**
     * Defaults to 0, which is also what a null bean or a null duration leaves behind.
     */
    var watchDuration: Int = 0

    /**
     * Always false from fromShortVideoPlayUrl; the other two factories take it from the bean.
     */
    var live: Boolean = false
    var author: AuthorBean? = null
    var dash: List<DashDetailBean>? = null
    var resolutionRatio: List<ResolutionRatioBean>? = null

    companion object Factory {

        fun fromShortVideoPlayUrl(bean: ShortVideoPlayUrlBean?): VideoPlayInfo {
            val info = VideoPlayInfo()
            if (bean == null) {
                return info
            }
            try {
                info.videoId = bean.videoId
                info.title = bean.title
                info.adSpaceIds = bean.adSpaceIds
                info.albumCategory = bean.albumCategory
                info.watchDuration = bean.watchDuration
                info.author = bean.author
                info.dash = bean.dash
                info.resolutionRatio = bean.resolutionRatio
                // Short-video sources are always marked as not live.
                info.live = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return info
        }

        fun fromInformationPlayInfo(bean: InformationPlayInfoBean?): VideoPlayInfo {
            val info = VideoPlayInfo()
            if (bean == null) {
                return info
            }
            try {
                info.videoId = bean.videoId
                info.title = bean.title
                info.adSpaceIds = bean.adSpaceIds
                info.albumCategory = bean.albumCategory
                // A null duration leaves watchDuration at its default of 0.
                info.watchDuration = bean.duration?.toInt() ?: 0
                info.author = bean.author
                // Here the DASH list comes from dashMediaListBean and the resolution list from
                // playUrl, not from fields named dash and resolutionRatio.
                info.dash = bean.dashMediaListBean
                info.resolutionRatio = bean.playUrl
                info.live = bean.isLive()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return info
        }

        fun fromHotSearchDetailPlayInfo(bean: HotSearchDetailPlayInfoBean?): VideoPlayInfo {
            val info = VideoPlayInfo()
            if (bean == null) {
                return info
            }
            try {
                info.videoId = bean.videoId
                info.title = bean.title
                info.adSpaceIds = bean.adSpaceIds
                info.albumCategory = bean.albumCategory
                // Same null-duration rule as fromInformationPlayInfo.
                info.watchDuration = bean.duration?.toInt() ?: 0
                info.author = bean.author
                info.dash = bean.dashMediaListBean
                info.resolutionRatio = bean.playUrl
                info.live = bean.isLive
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return info
        }
    }

}
