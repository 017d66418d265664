package cn.telsarel.tv.bean

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean

/** One page of favourite videos (v2/fav/list). */
class FavourListBean {
    var cursor: String? = null
    var list: List<Item>? = null

    /** A favourite is a video card. */
    class Item : VideoCardBean() {
        fun getVideoCardBean(item: Item): VideoCardBean = item
    }
}
