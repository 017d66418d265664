/*
 * Extends the PageView from cn.telsarel.tv.module, not the author page's interface of the same
 * name, so its inherited members come from that import.
 */
package cn.telsarel.tv.module.main.follow

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.PageView
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo

/**
 * The follow page's view events, sent by FollowViewModel through FollowViewModel2.
 */
interface FollowView : PageView {
    fun setFollowCount(followCount: Int)

    fun setToastMessage(message: String?)

    fun notifyEmpty()

    fun postError(e: ResponseThrowable)

    fun setSearchKeyword(searchKeyword: String?)

    fun notifyRefresh()

    fun setPageIndex(pageIndex: Int)

    fun notifyRetry()

    fun setLoadingVisible(loadingVisible: Boolean)

    /**
     * The parameter is nullable, so a caller may pass no cover state.
     */
    fun setCoverState(coverState: VideoPlayInfo?)

    fun setPositionIndex(positionIndex: Int)

    fun setTitleText(titleText: String?)

    fun setUrlText(urlText: String?)

    fun setFavoriteFlag(favoriteFlag: Boolean)

    /**
     * The parameter is non-null, unlike the cover state, so a caller needs a play URL bean in hand
     * first.
     */
    fun setVideoUrl(mVideoUrlBean: ShortVideoPlayUrlBean)

    fun notifyFinish()

    fun setFullscreenFlag(fullscreenFlag: Boolean)

    fun showRetry()
}
