/*
 * Holds the play details for one information video as Gson maps them from JSON: text fields, ad
 * slot ids, per-resolution URLs, mosaic regions, DASH tracks and the author. The live flag is
 * stored as the raw integer and exposed only as a Boolean through isLive, with setIsLive writing
 * the raw value back.
 */
package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.MosaicBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import com.google.gson.annotations.SerializedName

class InformationPlayInfoBean {

    @SerializedName("duration")
    var duration: String? = null
    @SerializedName("album_category")
    var albumCategory: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("video_id")
    var videoId: String? = null
    @SerializedName("episodes_release_dec")
    var episodesReleaseDec: String? = null
    @SerializedName("ad_space_ids")
    var adSpaceIds: String? = null
    @SerializedName("ad_pause_space_ids")
    var adPauseIds: String? = null
    @SerializedName("play_url")
    var playUrl: List<ResolutionRatioBean>? = null
    @SerializedName("mosaic")
    var mosaic: List<MosaicBean>? = null
    @SerializedName("author")
    var author: AuthorBean? = null
    /**
     * Kept private so callers go through isLive(); Gson still fills it by reflection from is_live.
     */
    @SerializedName("is_live")
    private var isLive: Int = 0
    /**
     * 稿件id
     */
    @SerializedName("materiel_id")
    var materielId: String? = null
    /**
     * 分清晰度的url
     */
    @SerializedName("stream_urls")
    var streamUrls: List<ResolutionRatioBean>? = null
    /**
     * DASH 视频数据
     */
    @SerializedName("dash")
    var dashMediaListBean: List<DashDetailBean>? = null

    fun isLive(): Boolean {
        // Only exactly 1 counts as live; 0, 2 or a missing key (left at 0) all read as false.
        return isLive == 1
    }

    fun setIsLive(live: Int) {
        isLive = live
    }

}
