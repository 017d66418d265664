package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.ResolutionRatioBean
import com.google.gson.annotations.SerializedName

/** Play info of a CIBN news video (v2/information/cibn/getplayinfo). */
class InformationCIBNPlayInfoBean {
    @SerializedName("play_url")
    var playUrl: String? = null

    @SerializedName("m3u8_url")
    var m3u8Url: String? = null

    @SerializedName("video_id")
    var videoId: String? = null

    var duration: String? = null
    var width: Int = 0
    var height: Int = 0
    var title: String? = null
    var ext: Ext? = null

    /** The streams by format, each with its quality label. */
    class Ext {
        var m3u8: List<ResolutionRatioBean>? = null
        var mp4: List<ResolutionRatioBean>? = null
    }
}
