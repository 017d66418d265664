/*
 * Gson fills the news group list; each group's id, title and image URL are nullable strings.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** The news groups (v2/information/list). */
class InformationListBean {
    var list: MutableList<ItemBean>? = null

    class ItemBean {
        var id: String? = null
        var title: String? = null

        @SerializedName("img_url")
        var imgUrl: String? = null
    }
}
