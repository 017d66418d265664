/*
 * Gson model for a video's play data, holding resolution options and DASH entries;
 * SmallVideoItemPresenter.bindPlayInfo attaches it to a BindingItem.
 */
package cn.telsarel.tv.module.main.smallvideo.a.a

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean

import com.google.gson.annotations.SerializedName

class PlayInfo{

    @SerializedName("resolution_ratio")
    val resolutionRatios: List<ResolutionRatioBean>? = null

    @SerializedName("dash")
    val dashDetails: List<DashDetailBean>? = null
}
