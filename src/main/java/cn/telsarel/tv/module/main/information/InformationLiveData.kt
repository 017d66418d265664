/*
 * Acts as the information screen's event hub. Each InformationDataSource post or notify method
 * forwards its argument to its own LiveEvent field, where observers read it. Only postPlayArgs
 * builds a value: it packs a position and a title into a Bundle before sending it.
 */
package cn.telsarel.tv.module.main.information

import android.os.Bundle
import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.module.ModuleViewModel

class InformationLiveData : ModuleViewModel(),InformationDataSource {
    val listData = LiveEvent<InformationListBean>()
    val detailItems = LiveEvent<List<InformationDetailBean.ItemBean>>()
    val playInfo = LiveEvent<InformationPlayInfoBean>()
    val cibnPlayInfo = LiveEvent<InformationCIBNPlayInfoBean>()
    val playArgs = LiveEvent<Bundle>()
    val clearEvent = LiveEvent<Void>()

    override fun postListData(bean: InformationListBean?) {
        listData.send(bean)
    }

    override fun postDetailItems(list: List<InformationDetailBean.ItemBean>?) {
        detailItems.send(list)
    }

    override fun postPlayInfo(informationPlayInfoBean: InformationPlayInfoBean) {
        playInfo.send(informationPlayInfoBean)
    }

    override fun postCibnPlayInfo(informationCIBNPlayInfoBean: InformationCIBNPlayInfoBean) {
        cibnPlayInfo.send(informationCIBNPlayInfoBean)
    }

    override fun postPlayArgs(position: Int, title: String?) {
        // Readers of playArgs must use the keys playPos and title. For example, position 3 with a
        // null title gives a Bundle holding playPos 3 and a null title.
        val bundle = Bundle()
        bundle.putInt("playPos", position)
        bundle.putString("title", title)
        playArgs.send(bundle)
    }

    override fun notifyClear() {
        clearEvent.call()
    }


}
