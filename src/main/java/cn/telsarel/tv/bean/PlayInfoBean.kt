/*
 * Open base for playback info, extended by ShortVideoPlayInfoBean, that Gson fills from JSON. The
 * like, favourite and ad flags are private integers reached only through accessors: like and
 * favourite return the raw Int, while isAD() folds its value into a Boolean.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

open class PlayInfoBean {

    @SerializedName("video_id")
    var videoId: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("play_count")
    var playCount: String? = null
    @SerializedName("like_count")
    var likeCount: String? = null
    @SerializedName("is_liked")
    private var isLiked: Int = 0
    @SerializedName("uptime")
    var uptime: String? = null
    @SerializedName("is_fav")
    private var isFav: Int = 0
    @SerializedName("watch_duration")
    var watchDuration: String? = null
    /**
     * ad_space_ids 播放中广告位置
     * is_ad 是否播放广告
     */
    @SerializedName("ad_space_ids")
    var adSpaceIds: String? = null
    @SerializedName("is_ad")
    private var isAD: Int = 0
    @SerializedName("cover_image")
    var coverImage: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("author")
    var author: AuthorBean? = null

    /**
     * isLiked() and getIsLiked() return the same field, as do isFav() and getIsFav().
     */
    fun isLiked(): Int {
        return isLiked
    }

    fun setLiked(liked: Int) {
        isLiked = liked
    }

    fun isFav(): Int {
        return isFav
    }

    fun setFav(fav: Int) {
        isFav = fav
    }

    fun isAD(): Boolean {
        // Only 1 means an ad plays; anything else, or a missing key, means none.
        return isAD == 1
    }

    fun setAD(ad: Int) {
        isAD = ad
    }

    fun getIsLiked(): Int {
        return isLiked
    }

    fun getIsFav(): Int {
        return isFav
    }
}
