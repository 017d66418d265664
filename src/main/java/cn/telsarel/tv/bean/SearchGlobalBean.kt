package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Result of v2/search/global: videos, authors and guessed keywords for the typed key. */
class SearchGlobalBean : Serializable {
    @SerializedName("global_key")
    var globalKey: String? = null

    var global: SearchGlobalResultListBean? = null
    var author: SearchGlobalAuthorBean? = null
    var guess: List<GuessBean>? = null

    class GuessBean : Serializable {
        var result: String? = null
    }
}
