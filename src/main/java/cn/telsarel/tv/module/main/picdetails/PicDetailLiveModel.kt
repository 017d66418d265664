/*
 * Serves as the view side of PicViewModel: setDetail posts the bean into a LiveEvent, which
 * PicDetailFragment observes through detailLiveData.
 */
package cn.telsarel.tv.module.main.picdetails

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.PicDetailBean
import cn.telsarel.tv.module.ModuleViewModel

class PicDetailLiveModel : ModuleViewModel(), PicDetailView {

    private val detailData = LiveEvent<PicDetailBean>()

    val detailLiveData: LiveEvent<PicDetailBean>
        get() = detailData

    override fun setDetail(bean: PicDetailBean?) {
        detailData.postValue(bean)
    }
}
