/*
 * isAD stays null when the response omits is_ad, apart from a sent false.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** A picture page (v2/picpage/info). */
class PicDetailBean {
    var title: String? = null

    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("is_ad")
    var isAD: Boolean? = null
}
