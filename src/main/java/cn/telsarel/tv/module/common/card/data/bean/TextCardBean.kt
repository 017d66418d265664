package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Banner text card data (types c_banner_1, c_banner_2); index is the card's position in its module.
 */
class TextCardBean : BaseCardBean() {
    @SerializedName("text")
    var text: String? = null

    var index: Int = 0
}
