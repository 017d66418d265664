/*
 * Gson model of one playable hot-search video. It holds ad slot ids, the author, DASH media
 * entries, mosaic entries, play and stream URL lists per resolution, titles and a live flag. Every
 * field but the live code defaults to null when its JSON key is missing.
 */
package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.MosaicBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean

import com.google.gson.annotations.SerializedName

class HotSearchDetailPlayInfoBean {
    @SerializedName("ad_pause_space_ids")
    var adPauseIds: String? = null //暂停广告位id
    @SerializedName("ad_space_ids")
    var adSpaceIds: String? = null
    @SerializedName("album_category")
    var albumCategory: String? = null
    @SerializedName("author")
    var author: AuthorBean? = null
    @SerializedName("dash")
    var dashMediaListBean: List<DashDetailBean>? = null
    @SerializedName("duration")
    var duration: String? = null
    @SerializedName("episodes_release_dec")
    var episodesReleaseDec: String? = null
    /**
     * The raw is_live code stays private, and isLive exposes it as a Boolean. Only 1 counts as
     * live, so 0, 2 or any other number reads as not live.
     */
    @SerializedName("is_live")
    private var liveState: Int = 0
    @SerializedName("materiel_id")
    var materielId: String? = null
    @SerializedName("mosaic")
    var mosaic: List<MosaicBean>? = null
    @SerializedName("play_url")
    var playUrl: List<ResolutionRatioBean>? = null
    @SerializedName("stream_urls")
    var streamUrls: List<ResolutionRatioBean>? = null
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("video_id")
    var videoId: String? = null

    val isLive: Boolean
        get() = liveState == 1

    /**
     * Stores the raw code, not a Boolean; passing 1 makes isLive true.
     */
    fun setIsLive(isLive: Int) {
        this.liveState = isLive
    }
}
