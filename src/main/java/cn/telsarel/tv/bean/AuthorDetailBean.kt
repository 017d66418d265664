/*
 * Holds an author page response parsed by Gson: the author, a paging cursor, a background image,
 * video cards and a QR code block. Each stays null when its JSON key is absent.
 */
package cn.telsarel.tv.bean

import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean

import com.google.gson.annotations.SerializedName

class AuthorDetailBean : BaseCardBean() {

    @SerializedName("author")
    var authorBean: AuthorBean? = null

    @SerializedName("cursor")
    var cursor: String? = null

    @SerializedName("bg_img")
    var bgImg: String? = null

    @SerializedName("video_list")
    var videoList: List<VideoCardBean>? = null

    @SerializedName("qrcode")
    var qrcode: QRCode? = null


    class QRCode {

        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("pic_url")
        var pic_url: String? = null
    }
}
