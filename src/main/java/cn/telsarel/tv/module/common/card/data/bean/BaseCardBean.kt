/*
 * Root of every card bean: a Gson-mapped ad flag and scheme URL, serializable along with all its
 * subclasses.
 */
package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseCardBean : Serializable {
    @SerializedName("is_ad")
    var isAd: Int = 0

    @SerializedName("scheme_url")
    open var schemeUrl: String? = null

    /**
     * True only when is_ad is exactly 1, so 0, 2 or -1 all read false.
     */
    fun getIsAd(): Boolean {
        return isAd == 1
    }
}
