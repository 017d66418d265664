/*
 * One page module with a title, icon id, type code and small and big card lists.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class ModuleBean {

    @SerializedName("title")
    var title: String? = null
    @SerializedName("icon_id")
    var iconId: String? = null
    @SerializedName("module_type")
    var moduleType: Int = 0
    @SerializedName("list")
    var list: CardX? = null

    class CardX {
        /**
         * Cards stay untyped maps, so JSON numbers arrive as Double.
         */
        @SerializedName("small")
        var small: List<Map<String, Any?>>? = null
        @SerializedName("big")
        var big: List<Map<String, Any?>>? = null
    }
}
