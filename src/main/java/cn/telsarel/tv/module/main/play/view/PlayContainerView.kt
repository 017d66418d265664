/*
 * Play container that looks up its loading and error covers by key in the receiver group and
 * starts short-video playback from a play-url bean. startPlayVideo settles the resume position and
 * speed, then hands the bean's fields to play.
 */
package cn.telsarel.tv.module.main.play.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.module.main.personal.history.HistoryStore

class PlayContainerView : CornerKrPlayContainer {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Returns null when no receiver group is attached, as getErrorCover does, so callers must
     * null-check.
     */
    val loadingCover: LoadingCover?
        get() = if (receiverGroup != null) receiverGroup.getReceiver<LoadingCover>("loading_cover") else null

    fun getErrorCover(): ErrorCover? {
        return if (receiverGroup != null) receiverGroup.getReceiver<ErrorCover>("error_cover") else null
    }

    /**
     * Null or empty titles are ignored and leave any current loading view as it is; otherwise the
     * title is set and the loading view shown.
     */
    fun setLoadingTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        var loadingCover = loadingCover
        if (loadingCover != null) {
            loadingCover.setLoadingTitle(title)
            loadingCover.showLoading()
        }
    }

    fun startPlayVideo(bean: ShortVideoPlayUrlBean?, videoId: String?, watchDuration: Int, resetSpeed: Boolean) {
        if (bean == null) {
            return
        }
        // A positive watchDuration wins; otherwise a logged-out user falls back to local play
        // history, and in every other case the bean keeps its own value. For example, 0 while
        // logged out with a history of 120 gives watchDuration 120.
        if (watchDuration > 0) {
            bean.watchDuration = watchDuration
        } else {
            if (!UserManager.getInstance().isLoggedIn) {
                val history = HistoryStore.instance.findPlayHistory(videoId)
                if (history != null) {
                    bean.watchDuration = history.playedTime
                }
            }
        }
        // Speed is reset before play so the new video starts at normal rate.
        if (resetSpeed) {
            setSpeed(1f)
        }
        play(
                bean.resolutionRatio,
                bean.dash,
                bean.mosaicBeans,
                bean.videoId,
                bean.watchDuration,
                bean.title,
                bean.albumCategory,
                1,
                bean.adSpaceIds,
                bean.adPauseIds
        )
    }
}
