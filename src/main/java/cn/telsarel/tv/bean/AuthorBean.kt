package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An author (uploader) as the API sends it inside video, follow and search beans. */
class AuthorBean : Serializable {
    var uid: String? = null

    @SerializedName("screen_name")
    var screenName: String? = null

    @SerializedName("profile_image")
    var profileImage: String? = null

    /** Verification badge image ("V") of the author. */
    @SerializedName("profile_2v")
    var profile2V: String? = null

    @SerializedName("verified_reason")
    var verifiedReason: String? = null

    @SerializedName("followers_count")
    var followersCount: String? = null

    @SerializedName("following_count")
    var followingCount: String? = null

    /** 1 when the signed-in user follows this author. */
    @SerializedName("is_followed")
    var isFollowed: Int = 0
}
