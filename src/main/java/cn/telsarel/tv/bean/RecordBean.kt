/*
 * The class is open so other record types can extend it, and Serializable so a record can be
 * written out whole.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video in the user's records (watch history). */
open class RecordBean : Serializable {
    var video_id: String? = null

    @SerializedName("img_url")
    var imgUrl: String? = null

    var duration: String? = null
    var title: String? = null
    var sub_title: String? = null

    /**
     * A Long that defaults to 0, so a record without save_time reads as 0.
     */
    @SerializedName("save_time")
    var saveTime: Long = 0
}
