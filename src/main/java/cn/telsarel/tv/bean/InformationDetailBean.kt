/*
 * The list is mutable, so a holder can append or remove items in place; ids and captions all
 * arrive as nullable strings.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** One page of a news group's videos (v2/information/detail). */
class InformationDetailBean {
    var cursor: String? = null
    var list: MutableList<ItemBean>? = null

    /**
     * isCIBN falls back to its default 0 when an item's JSON lacks is_cibn, which reads as the
     * plain path.
     */
    class ItemBean {
        var title: String? = null

        @SerializedName("sub_title")
        var sub_title: String? = null

        @SerializedName("img_url")
        var imgUrl: String? = null

        var duration: String? = null

        @SerializedName("materiel_id")
        var materielId: String? = null

        /** 1: played through the CIBN pay SDK (v2/information/cibn/getplayinfo). */
        @SerializedName("is_cibn")
        var isCIBN: Int = 0

        @SerializedName("content_id")
        var contentId: String? = null

        var sid: String? = null
    }
}
