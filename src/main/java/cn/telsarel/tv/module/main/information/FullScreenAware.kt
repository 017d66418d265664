package cn.telsarel.tv.module.main.information

import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean

/**
 * The information page's screen side: what InformationFragment does with each event of
 * InformationLiveData, and whether it is in full screen.
 */
interface FullScreenAware {
    fun onPlaylistLoaded(listBean: InformationListBean?)

    fun onDetailListLoaded(detailBeans: List<InformationDetailBean.ItemBean?>?)

    fun playVideo(play: InformationPlayInfoBean)

    fun playCIBN2(playInfo: InformationCIBNPlayInfoBean)

    fun playVideoAt(position: Int, title: String?)

    fun showPlayError()

    fun acceptKeyEvent(): Boolean
}
