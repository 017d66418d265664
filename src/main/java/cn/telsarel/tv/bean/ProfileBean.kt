/*
 * Profile page data: the author, three tip strings and a titled history list whose entries are
 * HistoryBean.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class ProfileBean {

    @SerializedName("author")
    var author: AuthorBean? = null
    @SerializedName("high_quality_tips")
    var highQualityTips: String? = null
    @SerializedName("personalize_tips")
    var personalizeTips: String? = null
    @SerializedName("login_tips")
    var loginTips: String? = null
    @SerializedName("history_list")
    var historyList: HistoryListBean? = null

    /**
     * Wraps the history entries with their section title; item is null when the key is missing.
     */
    class HistoryListBean {

        @SerializedName("title")
        var title: String? = null
        @SerializedName("item")
        var item: List<HistoryBean>? = null
    }
}
