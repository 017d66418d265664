/*
 * The JSON key title is mapped to text at both levels, so the panel and option captions are both
 * read through text.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** A "power" (cheer) panel over a video (v2/power/info). */
class PowerInfoBean {
    @SerializedName("title")
    var text: String? = null

    @SerializedName("options")
    var items: List<ItemsBean>? = null

    class ItemsBean {
        @SerializedName("option_id")
        var optionId: String? = null

        /**
         * Defaults to 0 when an option arrives without a percent.
         */
        var percent: Int = 0
        var pic: String? = null

        @SerializedName("title")
        var text: String? = null
    }
}
