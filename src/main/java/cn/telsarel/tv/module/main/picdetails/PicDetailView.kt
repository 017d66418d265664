package cn.telsarel.tv.module.main.picdetails

import cn.telsarel.tv.bean.PicDetailBean

/**
 * What the picture detail screen is given: the fetched detail.
 */
interface PicDetailView {
    fun setDetail(bean: PicDetailBean?)
}
