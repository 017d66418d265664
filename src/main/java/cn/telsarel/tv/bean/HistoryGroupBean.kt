/*
 * Gson model of paged history. Its titled groups come from JSON key author_list, each holding
 * HistoryBean records from data. Java callers use setVideoCard to set them.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class HistoryGroupBean {

    @SerializedName("cursor")
    var cursor: String? = null

    @SerializedName("author_list")
    var videoGropBeanList: List<VideoGropBean>? = null

    class VideoGropBean {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("data")
        @set:JvmName("setVideoCard")
        var videoCardBean: List<HistoryBean>? = null
    }
}
