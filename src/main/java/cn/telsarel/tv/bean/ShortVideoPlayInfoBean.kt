/*
 * Extends PlayInfoBean with the short-video extras: the video list, resolution choices, related
 * recommendations and DASH tracks, all read by Gson from one response.
 */
package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import com.google.gson.annotations.SerializedName

class ShortVideoPlayInfoBean : PlayInfoBean() {
    @SerializedName("video_list")
    var videoList: List<VideoCardBean>? = null
    @SerializedName("resolution_ratio")
    var resolutionRatio: List<ResolutionRatioBean>? = null
    @SerializedName("related_recom")
    var relatedRecomm: List<VideoCardBean>? = null
    @SerializedName("dash")
    var dash: List<DashDetailBean>? = null

    /**
     * A nested flat video entry with its own id, title, duration, time, play count and picture;
     * the videoList field uses VideoCardBean, not this class.
     */
    class VideoListBean {

        @SerializedName("video_id")
        var videoId: String? = null
        @SerializedName("title")
        var title: String? = null
        @SerializedName("duration")
        var duration: String? = null
        @SerializedName("uptime")
        var uptime: String? = null
        @SerializedName("play_count")
        var playCount: String? = null
        @SerializedName("pic_url")
        var picUrl: String? = null
    }
}
