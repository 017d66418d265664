/*
 * Author search results, kept Serializable for Java object streams.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchGlobalAuthorBean : Serializable {

    @SerializedName("result")
    var result: List<AuthorBean>? = null

}
