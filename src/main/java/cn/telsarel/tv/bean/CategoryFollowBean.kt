/*
 * Maps a followed-category response. Authors arrive in titled groups, and each group's list is
 * read from JSON key data, beside a cursor and play-info videos.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class CategoryFollowBean {

    @SerializedName("author_list")
    var authorList: List<AuthorGroupBean>? = null

    @SerializedName("cursor")
    var cursor: String? = null

    @SerializedName("video_list")
    var videoList: List<PlayInfoBean>? = null

    class AuthorGroupBean {

        @SerializedName("data")
        var author: List<AuthorBean>? = null

        @SerializedName("title")
        var title: String? = null
    }
}
