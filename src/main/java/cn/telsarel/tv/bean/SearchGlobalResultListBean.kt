package cn.telsarel.tv.bean

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import java.io.Serializable

/** One page of video results of a global search. */
class SearchGlobalResultListBean : Serializable {
    var cursor: String? = null
    var result: List<ResultBean>? = null

    /** A found video; highlight holds the parts of the title that matched. */
    class ResultBean : VideoCardBean() {
        var highlight: List<String>? = null
    }
}
