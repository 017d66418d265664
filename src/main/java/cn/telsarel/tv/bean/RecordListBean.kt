package cn.telsarel.tv.bean

import java.io.Serializable

/** One page of records; cursor asks for the next page. */
open class RecordListBean<T> : Serializable {
    var cursor: String? = null
    var list: List<T>? = null
}
