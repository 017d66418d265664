package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * News card data (type c_news): title, image and the recent items the card scrolls through.
 */
class InfoCardBean : BaseCardBean() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("img_url")
    var img_url: String? = null

    @SerializedName("recent_list")
    var recent_list: List<InfoItem>? = null

    class InfoItem : Serializable {
        @SerializedName("content")
        var content: String? = null

        /** Seconds since the epoch. */
        @SerializedName("time")
        var time: String? = null
    }
}
