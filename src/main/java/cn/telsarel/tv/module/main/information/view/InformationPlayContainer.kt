/*
 * Player container for the information screen that turns play-info beans into calls on the base
 * container's play methods and drives its error and loading covers. The covers are looked up by
 * key in receiverGroup each time they are read. Every cover call therefore does nothing when the
 * group or that receiver is absent. requestPlayInfoData stops playback and shows the loading cover
 * with the given title; play or playCIBN later picks a source and hands it to the base class.
 */
package cn.telsarel.tv.module.main.information.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.util.QualitySelector
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer

class InformationPlayContainer : CornerKrPlayContainer {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, set: AttributeSet) : super(context, set) {}
    constructor(context: Context, set: AttributeSet, i: Int) : super(context, set, i) {}

    val errorCover: ErrorCover?
        get() = receiverGroup?.getReceiver("error_cover") as ErrorCover?

    val loadingCover: LoadingCover?
        get() = receiverGroup?.getReceiver("loading_cover") as LoadingCover?

    fun showVideoError() {
        errorCover?.setErrorVisible(true)
    }

    fun showLoadingCover() {
        loadingCover?.showLoading()
    }

    fun requestPlayInfoData(title: String?) {
        stop()
        loadingCover?.run {
            setLoadingTitle(title)
            showLoading()
        }
    }

    fun play(informationPlayInfoBean: InformationPlayInfoBean, position: Int) {
        // A non-empty streamUrls list takes priority and goes to playStream. Otherwise the single
        // playUrl with its dashMediaListBean is played, so an empty list behaves like a null one.
        if (informationPlayInfoBean.streamUrls != null && informationPlayInfoBean.streamUrls!!.size > 0) {
            playStream(
                informationPlayInfoBean.streamUrls,
                informationPlayInfoBean.mosaic,
                informationPlayInfoBean.videoId,
                position,
                informationPlayInfoBean.title,
                informationPlayInfoBean.albumCategory,
                1,
                informationPlayInfoBean.adSpaceIds,
                informationPlayInfoBean.adPauseIds
            )
        } else {
            play(
                informationPlayInfoBean.playUrl,
                informationPlayInfoBean.dashMediaListBean,
                informationPlayInfoBean.mosaic,
                informationPlayInfoBean.videoId,
                position,
                informationPlayInfoBean.title, informationPlayInfoBean.albumCategory,
                1,
                informationPlayInfoBean.adSpaceIds,
                informationPlayInfoBean.adPauseIds
            )
        }
    }

    fun playCIBN(informationCIBNPlayInfoBean: InformationCIBNPlayInfoBean, title: String?) {
        // prefer m3u8, then mp4 streams, then the plain urls
        informationCIBNPlayInfoBean.ext?.run {
            m3u8?.let {
                if (it.isNotEmpty()) {
                    // selectQuality can return null, which falls through to the next source
                    // instead of stopping.
                    val q = QualitySelector.selectQuality(m3u8)
                    if (q != null) {
                        playCIBN(
                            q, informationCIBNPlayInfoBean.videoId, 0,
                            title, 1, true
                        )
                        return
                    }
                }
            }
            mp4?.let {
                if (it.isNotEmpty()) {
                    val q = QualitySelector.selectQuality(mp4)
                    if (q != null) {
                        playCIBN(q, informationCIBNPlayInfoBean.videoId, 0, title, 1, false)
                        return
                    }
                }
            }
        }
        // If ext produced nothing, a non-empty m3u8Url is wrapped in a ResolutionRatioBean with
        // the bean's duration and size and played with true. Otherwise playUrl is wrapped the same
        // way and sent through the five-argument overload without that flag.
        if (!TextUtils.isEmpty(informationCIBNPlayInfoBean.m3u8Url)) {
            val q = ResolutionRatioBean(null, informationCIBNPlayInfoBean.m3u8Url)
            q.duration = informationCIBNPlayInfoBean.duration
            q.width = informationCIBNPlayInfoBean.width
            q.height = informationCIBNPlayInfoBean.height
            playCIBN(
                q,
                informationCIBNPlayInfoBean.videoId, 0, title, 1, true
            )
        } else {
            val q =
                ResolutionRatioBean(null, informationCIBNPlayInfoBean.playUrl)
            q.duration = informationCIBNPlayInfoBean.duration
            q.width = informationCIBNPlayInfoBean.width
            q.height = informationCIBNPlayInfoBean.height
            playCIBN(q, informationCIBNPlayInfoBean.videoId, 0, title, 1)
        }
    }
}
