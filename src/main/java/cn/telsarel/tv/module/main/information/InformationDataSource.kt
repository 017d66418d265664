/*
 * Declares the calls that carry the information page's playlist, detail items, play info, play
 * arguments and a clear signal to the page, on top of PageView's own members.
 */
package cn.telsarel.tv.module.main.information

import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.module.PageView

/**
 * The information page's view events, sent by InformationViewModel through InformationLiveData.
 */
interface InformationDataSource : PageView {
    /**
     * The list bean is nullable, so an implementation has to accept a call with null.
     */
    fun postListData(bean: InformationListBean?)

    fun postDetailItems(list: List<InformationDetailBean.ItemBean>?)

    fun postPlayInfo(informationPlayInfoBean: InformationPlayInfoBean)

    fun postCibnPlayInfo(informationCIBNPlayInfoBean: InformationCIBNPlayInfoBean)

    /**
     * Carries only a position and an optional title, not a bean.
     */
    fun postPlayArgs(position: Int, title: String?)

    fun notifyClear()
}
