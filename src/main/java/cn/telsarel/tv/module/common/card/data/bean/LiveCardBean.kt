/*
 * Video card data plus a live status code and a live id from JSON.
 */
package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

class LiveCardBean : VideoCardBean() {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("live_id")
    var live_id: String? = null
}
