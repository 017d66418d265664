/*
 * Video card data mapped by Gson: text, image, duration and id fields, plus an autoplay flag that
 * is also exposed as a Boolean.
 */
package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

open class VideoCardBean : BaseCardBean() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("sub_title")
    var sub_title: String? = null

    @SerializedName("img_url")
    var img_url: String? = null

    @SerializedName("duration")
    var duration: String? = null

    @SerializedName("video_id")
    var video_id: String? = null

    @SerializedName("is_auto_play")
    protected var is_auto_play: Int = 0//1自动播放，0不自动播放

    /**
     * True only when the raw value is exactly 1, so 2 also reads false.
     */
    val isAutoPlay: Boolean
        get() = is_auto_play == 1

    @SerializedName("icon")
    var iconList: List<Any>? = null
}
