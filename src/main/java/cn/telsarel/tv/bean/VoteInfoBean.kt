package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** A vote shown over a video (v2/vote/info); voted: 1 when the user has voted. */
class VoteInfoBean {
    @SerializedName("title")
    var text: String? = null

    var voted: Int = 0

    var options: List<OptionsBean>? = null

    class OptionsBean {
        @SerializedName("option_id")
        var optionId: String? = null

        @SerializedName("title")
        var option: String? = null

        @SerializedName("total")
        var voteTotal: Int = 0
    }
}
