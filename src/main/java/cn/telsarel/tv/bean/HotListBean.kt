/*
 * A hot list is a plain ArrayList of VideoCardBean. Every override only delegates to ArrayList, so
 * size, lookup and equality-based removal behave exactly like the parent.
 */
package cn.telsarel.tv.bean

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean

class HotListBean : ArrayList<VideoCardBean>() {

    override val size: Int
        get() = super.size

    override fun contains(element: VideoCardBean): Boolean = super.contains(element)

    override fun indexOf(element: VideoCardBean): Int = super.indexOf(element)

    override fun lastIndexOf(element: VideoCardBean): Int = super.lastIndexOf(element)

    override fun remove(element: VideoCardBean): Boolean = super.remove(element)
}
