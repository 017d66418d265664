package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

/** One page of followed authors (v2/follow/author/list). */
class MyFollowListBean {
    var cursor: String? = null

    @SerializedName("author_list")
    var authorList: MutableList<AuthorBean>? = null
}
