/*
 * Play details for a live stream, with properties named like the JSON keys so no SerializedName is
 * needed, plus nested author info.
 */
package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.ResolutionRatioBean

class LivePlayInfoBean {

    var video_id: String? = null
    var title: String? = null
    private var is_live: Int = 0
    var sub_title: String? = null
    var duration: Int = 0
    var start_time: String? = null
    var album_category: String? = null
    var episodes_release_dec: String? = null
    var stream_urls: List<ResolutionRatioBean>? = null
    var ad_space_ids: String? = null
    var ad_pause_space_ids: String? = null
    var materiel_id: String? = null
    /**
     * Camel case, unlike the JSON-style names around it.
     */
    var watchDuration: Int = 0
    var author_info: AuthorInfoBean? = null

    /**
     * Only a raw value of 1 counts as live; a missing key leaves 0 and reads false.
     */
    fun getIs_live(): Boolean {
        return is_live == 1
    }

    fun setIs_live(is_live: Int) {
        this.is_live = is_live
    }

    class AuthorInfoBean {

        var screen_name: String? = null
        var profile_image_url: String? = null
        var summary: String? = null
        var followers_count: String? = null
        var qrcode_url: String? = null
    }
}
