/*
 * Holds the hot-word detail response as Gson maps it: one list whose items keep every field as a
 * nullable string.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** Videos of a hot word (v2/hotword/detail). */
class HotSearchDetailVideoListBean {
    var list: List<ItemBean>? = null

    class ItemBean {
        var title: String? = null

        /**
         * The underscored JSON key is mapped to a camel-case property.
         */
        @SerializedName("materiel_id")
        var materielId: String? = null

        var pic: String? = null
        var duration: String? = null

        @SerializedName("play_count")
        var play_count: String? = null
    }
}
