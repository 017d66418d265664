package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in user (login/check); kept in prefs as JSON by UserManager. */
class UserBean : Serializable {
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    class UserInfo : Serializable {
        @SerializedName("profile_image_url")
        var profileImageUrl: String? = null

        @SerializedName("nick_name")
        var nickName: String? = null
    }
}
