/*
 * Gson model carrying one vote result, the option_total value, stored as a string.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class VoteAddBean {
    @SerializedName("option_total")
    var optionTotal: String? = null
}
