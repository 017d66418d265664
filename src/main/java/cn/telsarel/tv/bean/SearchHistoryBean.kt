package cn.telsarel.tv.bean

/** Search history entries (newest first) as one list; saveTime is when it last changed. */
class SearchHistoryBean : ArrayList<String>() {
    var saveTime: Long = 0

    val list: List<String>
        get() = this
}
