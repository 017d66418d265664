/*
 * Both fields map JSON keys of the same name and stay null when the card's JSON omits them.
 */
package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Picture card data (type c_img).
 */
class PicCardBean : BaseCardBean() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("img_url")
    var img_url: String? = null
}
