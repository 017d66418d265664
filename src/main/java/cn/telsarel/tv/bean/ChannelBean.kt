/*
 * Gson model of one channel entry holding only strings: the video and materiel ids, title,
 * subtitle, episode release description and duration. Duration is kept as text.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class ChannelBean {

    @SerializedName("duration")
    var duration: String? = null
    @SerializedName("episodes_release_dec")
    var episodesReleaseDec: String? = null
    @SerializedName("materiel_id")
    var materielId: String? = null
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("video_id")
    var videoId: String? = null
}
