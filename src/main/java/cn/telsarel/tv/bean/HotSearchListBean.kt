/*
 * Every field, rank and hot score included, is a nullable string, so callers parse or null-check
 * it before sorting or showing it.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The hot-search ranking (v2/hotword/rank); passed between screens as an intent extra. */
class HotSearchListBean : Serializable {
    var title: String? = null
    var date: String? = null

    /**
     * The annotation repeats the property name, so renaming the property still keeps the JSON key.
     */
    @SerializedName("bg_img_url")
    var bg_img_url: String? = null

    var list: List<ItemBean>? = null

    /**
     * ItemBean must stay Serializable too, or serializing the outer bean with a filled list fails.
     */
    class ItemBean : Serializable {
        @SerializedName("hot_word")
        var hotWord: String? = null
        var title: String? = null
        var rank: String? = null
        var icon: String? = null
        var desc: String? = null

        @SerializedName("sub_title")
        var subTitle: String? = null

        @SerializedName("hot_score")
        var hotScore: String? = null

        @SerializedName("pic_url")
        var pic_url: String? = null
    }
}
