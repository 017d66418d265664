/*
 * Gson model whose carousel and sub lists keep each entry as a raw key-value map.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class TopBean {
    @SerializedName("carousel")
    var carousel: List<Map<String, Any>>? = null

    @SerializedName("sub")
    var sub: List<Map<String, Any>>? = null
}
