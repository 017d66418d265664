package cn.telsarel.tv.module.main.personal.history

/**
 * The history screen's two sides: HistoryEvents takes the view model's triggers, HistoryFragment
 * the matching screen actions. Each side overrides its own half; the rest does nothing.
 */
interface HistoryContract {
    fun triggerRefresh() {}
    fun triggerFinishLoad() {}
    fun triggerLoadMore() {}
    fun triggerHideMenu() {}
    fun triggerScrollTop() {}
    fun triggerShowTab() {}
    fun postPosition(position: Int) {}
    fun postLine(visible: Boolean) {}
    fun postColumnWidths(columnCount: Int) {}
    fun postSmoothScroll(position: Int) {}

    fun refreshAdapter() {}
    fun finishLoad() {}
    fun notifyItemChanged(position: Int) {}
    fun handleBack() {}
    fun disableMenuFocus() {}
    fun scrollToTop() {}
    fun hideMenuTab() {}
    fun scrollToPositionSmooth(position: Int) {}
    fun setLineVisible(visible: Boolean) {}
    fun setColumnWidths(columnCount: Int) {}
}
