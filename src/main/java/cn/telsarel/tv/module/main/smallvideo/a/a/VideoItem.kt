/*
 * Gson model of one feed entry; SmallVideoItemPresenter sizes the card from its width and height
 * and switches to the ad-title rendering when isAd holds.
 */
package cn.telsarel.tv.module.main.smallvideo.a.a

import cn.telsarel.tv.bean.AuthorBean

import com.google.gson.annotations.SerializedName

class VideoItem{
    @SerializedName("img_url")
    val imageUrl: String? = null

    @SerializedName("video_id")
    val videoId: String? = null

    @SerializedName("video_width")
    val videoWidth: Int = 0

    @SerializedName("video_height")
    val videoHeight: Int = 0

    @SerializedName("title")
    val title: String? = null

    @SerializedName("author")
    val author: AuthorBean? = null

    @SerializedName("is_ad")
    private val adFlag: Int = 0

    // 创建时生成的 0~499 随机数，本类中未被读取。
    private val sortKey: Int = (Math.random() * 500).toInt()

    /**
     * True only when is_ad is exactly 1, so any other number, or an absent field that leaves
     * adFlag at 0, counts as not an ad.
     */
    val isAd: Boolean
        get() = adFlag == 1
}
