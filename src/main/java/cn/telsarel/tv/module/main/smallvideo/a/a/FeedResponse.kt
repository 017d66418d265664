/*
 * Gson model for one feed page: a cursor string plus that page's video items.
 */
package cn.telsarel.tv.module.main.smallvideo.a.a

import com.google.gson.annotations.SerializedName

class FeedResponse{
    @SerializedName("cursor")
    val cursor: String? = null

    @SerializedName("list")
    val items: List<VideoItem>? = null
}
