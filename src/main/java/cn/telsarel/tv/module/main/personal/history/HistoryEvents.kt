/*
 * Holds one LiveEvent per action of the history screen and hands each out through a getter, while
 * the HistoryContract methods are the senders. Parameterless triggers fire their Void event with
 * call(), and the post methods push an Int or Boolean payload with setValue. HistoryFragment
 * subscribes through the getters after casting the view model's baseView to this class, so these
 * events reach it only when that baseView is an instance of HistoryEvents.
 */
package cn.telsarel.tv.module.main.personal.history

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

/** Events raised for [HistoryFragment], which observes them. */
class HistoryEvents :ModuleViewModel(), HistoryContract {
    private val listRefreshEvent = LiveEvent<Void>()
    private val finishLoadEvent = LiveEvent<Void>()
    private val positionEvent = LiveEvent<Int>()
    private val loadMoreEvent = LiveEvent<Void>()
    /**
     * Carries the requested visibility of the fragment's divider line.
     */
    private val lineEvent = LiveEvent<Boolean>()
    /**
     * Carries a column count, not widths; the fragment expands it into that many equal widths.
     */
    private val columnWidthEvent = LiveEvent<Int>()
    private val smoothScrollEvent = LiveEvent<Int>()
    private val hideMenuEvent = LiveEvent<Void>()
    private val scrollTopEvent = LiveEvent<Void>()
    private val showTabEvent = LiveEvent<Void>()

    fun getListRefreshEvent(): LiveEvent<Void> {
        return listRefreshEvent
    }

    fun getFinishLoadEvent(): LiveEvent<Void> {
        return finishLoadEvent
    }

    fun getPositionEvent(): LiveEvent<Int> {
        return positionEvent
    }

    fun getLoadMoreEvent(): LiveEvent<Void> {
        return loadMoreEvent
    }

    fun getLineEvent(): LiveEvent<Boolean> {
        return lineEvent
    }

    fun getColumnWidthEvent(): LiveEvent<Int> {
        return columnWidthEvent
    }

    fun getSmoothScrollEvent(): LiveEvent<Int> {
        return smoothScrollEvent
    }

    fun getHideMenuEvent(): LiveEvent<Void> {
        return hideMenuEvent
    }

    fun getScrollTopEvent(): LiveEvent<Void> {
        return scrollTopEvent
    }

    fun getShowTabEvent(): LiveEvent<Void> {
        return showTabEvent
    }

    override fun triggerRefresh() {
        listRefreshEvent.call()
    }

    override fun triggerFinishLoad() {
        finishLoadEvent.call()
    }

    override fun triggerLoadMore() {
        loadMoreEvent.call()
    }

    override fun triggerHideMenu() {
        hideMenuEvent.call()
    }

    override fun triggerScrollTop() {
        scrollTopEvent.call()
    }

    override fun triggerShowTab() {
        showTabEvent.call()
    }

    override fun postPosition(position: Int) {
        positionEvent.setValue(position)
    }

    override fun postLine(visible: Boolean) {
        lineEvent.setValue(visible)
    }

    /**
     * The count is forwarded unchanged, so 4 arrives at the observer as 4.
     */
    override fun postColumnWidths(columnCount: Int) {
        columnWidthEvent.setValue(columnCount)
    }

    override fun postSmoothScroll(position: Int) {
        smoothScrollEvent.setValue(position)
    }
}
