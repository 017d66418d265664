/*
 * Author card data read by Gson from the JSON keys named in each SerializedName. It adds user,
 * follower and verification fields to the ad flag and scheme URL inherited from BaseCardBean.
 */
package cn.telsarel.tv.module.common.card.data.bean

import com.google.gson.annotations.SerializedName

class AuthorCardBean : BaseCardBean() {
    @SerializedName("user_id")
    var user_id: String? = null

    @SerializedName("nice_name")
    var nice_name: String? = null

    @SerializedName("profile_img_url")
    var profile_img_url: String? = null

    @SerializedName("followers_count")
    var followers_count: String? = null

    /**
     * Gson builds the bean through its no-argument constructor, so 0 remains when the key is
     * absent.
     */
    @SerializedName("is_followed")
    var is_followed: Int = 0

    @SerializedName("v_icon")
    var v_icon: String? = null

    @SerializedName("v_icon_2x")
    var v_icon_2x: String? = null

    @SerializedName("verified_reason")
    var verified_reason: String? = null
}
