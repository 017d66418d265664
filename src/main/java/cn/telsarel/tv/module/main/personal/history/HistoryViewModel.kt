/*
 * Holds the watch-history grid: it loads pages of grouped history from the API when logged in, or
 * takes HistoryGrouper.historyList otherwise, flattens each group into HistoryCardItems in the
 * observable items list, and keeps section titles for the adapter's headers. Groups are padded
 * with blank, hidden cards to a multiple of four, and paddingIndices carries the last page's
 * padding count so the next page can replace it. cursor drives paging, and loadMore only requests
 * while it is non-empty. Deletes and clears go to the server or to HistoryStore, then patch items
 * and ask baseView to redraw, scroll and resize columns.
 */
package cn.telsarel.tv.module.main.personal.history

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.HistoryClearRequest
import cn.telsarel.tv.api.request.HistoryDelRequest
import cn.telsarel.tv.api.request.HistoryListRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.bean.HistoryListBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.bean.RecordListBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.FooterItem
import cn.telsarel.tv.widget.item.HistoryCardItem
import me.tatarka.bindingcollectionadapter2.ItemBinding

class HistoryViewModel(application: Application) : KrBaseViewModel<HistoryEvents>(application) {

    /**
     * Paging token from the last successful response. When it is empty or null, loadMore does
     * nothing and applyResult may append the footer.
     */
    private var cursor: String? = null
    /**
     * Section index given to new cards. A first load sets it to each group's position; an appended
     * page only advances it for groups that have a title, so it stays equal to the last index in
     * titles.
     */
    private var itemIndex = 0
    private var currentPosition = 0
    private var listener: HistoryCardItem.HistoryCardCallback? = null
    private var editMode = false
    private var titles = ArrayList<String>()
    /**
     * Only its size is read here: the number of blank cards appended to the last padded group, so
     * the next page can remove them.
     */
    private val paddingIndices = ArrayList<Int>()
    @JvmField
    var items: ObservableList<BindableItem<*>> = ObservableArrayList<BindableItem<*>>()
    @JvmField
    var itemBinding: ItemBinding<BindableItem<*>> = ItemBindings.createItemBinding()

    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getTitles(): ArrayList<String> {
        return titles
    }


    fun isEditMode(): Boolean {
        return editMode
    }

    fun setListener(listener: HistoryCardItem.HistoryCardCallback?) {
        this.listener = listener
    }


    /**
     * Logged-in users fetch the first page from the server; otherwise HistoryGrouper.historyList
     * is rendered directly with no request.
     */
    override fun onParamsReceived(vararg params: String) {
        if (UserManager.getInstance().isLoggedIn) {
            requestHistory(false)
        } else {
            val listBean: HistoryListBean? = HistoryGrouper.historyList
            applyResult(listBean, false)
        }
    }

    fun loadMore() {
        if (!hasCursor()) {
            return
        }
        requestHistory(true)
    }

    /**
     * refresh=true appends the next page: the cursor is sent, no loading overlay is shown and
     * failures are not reported. refresh=false is a first load that shows loading and reports
     * errors through onError.
     */
    private fun requestHistory(refresh: Boolean) {
        val request = HistoryListRequest()
        if (refresh) {
            request.setCursor(cursor)
        } else {
            baseView!!.showLoading(true)
        }
        request(ApiRequests.fetchHistoryList(request),
            object : ResponseObserver<HistoryListBean>() {
                public override fun onSuccess(historyListBean: HistoryListBean) {
                    baseView!!.hideLoading()
                    // The cursor is stored before applyResult so that its hasCursor check sees the
                    // new token when it decides on the footer.
                    cursor = historyListBean.cursor
                    applyResult(historyListBean, refresh)
                    if (!refresh) {
                        baseView!!.onRefresh()
                    }
                }

                public override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.hideLoading()
                    if (!refresh) {
                        baseView!!.onError(throwable)
                    }
                }
            })
    }

    /**
     * Rebuilds items on a first load (refresh=false) or appends a page (refresh=true). A first
     * load with a null bean, a null list or an empty list shows the empty state instead.
     */
    private fun applyResult(bean: HistoryListBean?, refresh: Boolean) {
        if (refresh || bean != null) {
            val list = bean!!.list
            if (list != null) {
                // 如果当前是空数据
                if (!refresh && list.isEmpty()) {
                    baseView!!.showEmpty()
                    return
                }
                // Old padding is removed before addPaddingItems runs, because addPaddingItems
                // subtracts the previous padding count from an untitled group.
                if (!refresh) {
                    items.clear()
                    itemIndex = 0
                    titles.clear()
                    paddingIndices.clear()
                } else {
                    removePaddingItems(list)
                }
                addPaddingItems(list)
                val size = list.size
                // Example: a first load with group A (5 items) and group B (2 items) pads them to
                // 8 and 4 cards. A's cards get section 0, B's cards get section 1, and titles
                // becomes [A, B].
                for (i in 0 until size) {
                    if (!refresh) {
                        itemIndex = i
                        titles.add(list[i].title)
                    } else {
                        if (!TextUtils.isEmpty(list[i].title)) {
                            itemIndex++
                            titles.add(list[i].title)
                        }
                    }
                    val size1 = list[i].item!!.size
                    for (j in 0 until size1) {
                        val item = list[i].item!![j]
                        items.add(createCard(item, itemIndex))
                    }
                }
                // The footer is added only when no further page exists and more than 12 items are
                // present. It takes the final section index.
                if (!hasCursor()) {
                    if (items.size > 12) {
                        items.add(
                            FooterItem(
                                this,
                                itemIndex
                            )
                        )
                    }
                }
                baseView!!.postColumnWidths(titles.size)

                if (refresh) {
                    baseView!!.triggerFinishLoad()
                }
                return
            }
        }
        baseView!!.showEmpty()
    }

    /**
     * Drops one trailing item per entry in paddingIndices, but only when the new page's first
     * group has an empty title, which marks it as continuing the previous page's last group.
     */
    private fun removePaddingItems(mList: List<RecordListBean.ListBean<HistoryBean>>) {
        //因为是上一页的最后几项，所以不用看日期所处的位置，直接填充到最后面就可以
        val countSize = paddingIndices.size
        for (i in 0 until countSize) {
            if (mList.isNotEmpty() && TextUtils.isEmpty(mList[0].title)) {
                items.removeAt(items.size - 1)
            }
        }
    }

    /**
     * Pads each group in place with blank HistoryBeans up to a multiple of four; for example, 6
     * items gives 6 % 4 = 2, so 2 blanks are added. For an untitled group the previous padding
     * count is subtracted first: with 2 old blanks and 5 new items, 5 − 2 = 3, so 1 blank is
     * added; with 1 new item, −1 becomes 3, again adding 1.
     */
    private fun addPaddingItems(mList: List<RecordListBean.ListBean<HistoryBean>>) {
        val size = mList.size
        for (i in 0 until size) {
            var countSize = mList[i].item!!.size
            //表示不是第一页
            if (TextUtils.isEmpty(mList[i].title)) {
                countSize -= paddingIndices.size
                if (countSize < 0) {
                    countSize += 4
                }
            }
            // Cleared for each group, so after the loop it holds only the padding added to the
            // last group.
            paddingIndices.clear()
            if (countSize % 4 != 0) {
                for (j in 0 until 4 - (countSize % 4)) {
                    paddingIndices.add(mList[i].item!!.size - 1)
                    mList[i].item?.add(HistoryBean())
                }
            }
        }
    }

    /**
     * Cards whose video_id is null become hidden placeholders. Each card takes the current edit
     * mode so that appended pages match the screen.
     */
    private fun createCard(item: HistoryBean, index: Int): HistoryCardItem {
        val cardItem = HistoryCardItem(this, index, item, listener)
        if (item.video_id == null) {
            cardItem.hideFocus = true
        }
        cardItem.setDeleteMode(editMode)
        return cardItem
    }

    fun hasCursor(): Boolean {
        return !TextUtils.isEmpty(cursor)
    }

    /**
     * Each card's position is posted so the view can rebind it; nulls and non-card items such as
     * the footer are skipped.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        for (i in items.indices) {
            if (items[i] == null) {
                continue
            }
            if (items[i] is HistoryCardItem) {
                (items[i] as HistoryCardItem).setDeleteMode(editMode)
                baseView!!.postPosition(i)
            }
        }
    }

    fun setAndDelete(mId: String) {
        if (UserManager.getInstance().isLoggedIn) {
            deleteRemote(mId)
        } else {
            deleteLocal(mId)
        }
    }

    /**
     * The local store is updated at once. The remote path only changes the list after the server
     * reports success.
     */
    private fun deleteLocal(mId: String) {
        val store = HistoryStore.instance
        store!!.removePlayHistory(mId)
        baseView!!.showToast5("删除成功！")
        removeItemFromList(mId)
    }

    fun deleteRemote(mId: String) {
        request<NoneBean>(
            ApiRequests.deleteHistory(HistoryDelRequest().setMaterielId(mId)),
            object : ResponseObserver<NoneBean>() {
                public override fun onSuccess(noneBean: NoneBean) {
                    baseView!!.showToast5("删除成功！")
                    removeItemFromList(mId)
                }

                public override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.showToast5("删除失败！")
                }
            })
    }

    /**
     * If no card's video_id matches mId, deleteIndex and findIndex both stay 0.
     */
    private fun removeItemFromList(mId: String) {
        var deleteIndex = 0
        var findIndex = 0
        var hideNum = 0
        val size = items.size
        for (i in 0 until size) {
            if (items[i] is HistoryCardItem) {
                val historyItem = items[i] as HistoryCardItem
                val videoCardBean = historyItem.videoCard.get() as VideoCardBean?
                val tid = videoCardBean!!.video_id
                if (tid == null || tid != mId) {
                    continue
                }
                deleteIndex = i
                findIndex = historyItem.position
                break
            }
        }
        // Counts the hidden placeholders that share the deleted card's section index.
        val size1 = items.size
        for (i in 0 until size1) {
            if (items[i] is HistoryCardItem) {
                if ((items[i] as HistoryCardItem).position == findIndex) {
                    if ((items[i] as HistoryCardItem).hideFocus) {
                        hideNum++
                    }
                }
            }
        }
        baseView!!.triggerHideMenu()
        if (hideNum == 3) {
            // the deleted card was the only real one in its row: drop the three placeholders and the card
            var removeIndex = 0
            val size2 = items.size
            for (i in 0 until size2) {
                if (items[i] is HistoryCardItem) {
                    val historyItem = items[i] as HistoryCardItem
                    if (historyItem.position == findIndex) {
                        removeIndex = i
                    }
                }
            }
            // removeIndex is the section's last card, so removal runs from the highest index down.
            // This leaves deleteIndex unchanged when it lies before those three slots.
            items.removeAt(removeIndex)
            items.removeAt(removeIndex - 1)
            items.removeAt(removeIndex - 2)
            items.removeAt(deleteIndex)
        } else {
            // keep the row filled by adding a placeholder at the end of the group
            var index = 0
            var newItemIndex = 0
            val sizex = items.size
            for (i in 0 until sizex) {
                if (items[i] is HistoryCardItem) {
                    val historyItem = items[i] as HistoryCardItem
                    if (historyItem.position == findIndex) {
                        index = i
                        newItemIndex = historyItem.position
                    }
                }
            }
            // index held the section's last card before this removal. When the deleted card came
            // earlier, that card now sits at index − 1, so the new placeholder lands right after
            // it.
            items.removeAt(deleteIndex)
            // No placeholder is added when more pages remain and the card is in the last section.
            if (!hasCursor() || newItemIndex != titles.size - 1) {
                items.add(
                    index, createCard(HistoryBean(), findIndex)
                )
            }
        }
        // Walks back from the removed slot to the nearest visible card and scrolls to it. The size
        // check covers the case where deleteIndex now points past the end.
        for (i in deleteIndex downTo 0) {
            if (items.size > i && items[i] is HistoryCardItem) {
                if (!(items[i] as HistoryCardItem).hideFocus) {
                    baseView!!.postSmoothScroll(i)
                    break
                }
            }
        }
        baseView!!.postColumnWidths(titles.size)
        baseView!!.triggerRefresh()
    }

    fun clearHistory() {
        if (UserManager.getInstance().isLoggedIn) {
            clearRemote()
        } else {
            clearLocal()
        }
    }

    private fun clearLocal() {
        val store = HistoryStore.instance
        store!!.clearPlayHistory()
        clearAll()
    }

    fun getTitle2(pos: Int): String {
        return titles[pos]
    }

    private fun clearRemote() {
        request(
            ApiRequests.clearHistory(HistoryClearRequest()),
            object : ResponseObserver<NoneBean>() {
                public override fun onSuccess(noneBean: NoneBean) {
                    clearAll()
                }

                public override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.showToast5("清除失败！")
                }
            })
    }

    /**
     * applyResult(null, false) then falls through to the empty state.
     */
    private fun clearAll() {
        baseView!!.showToast5("清除成功！")
        items.clear()
        applyResult(null, false)
    }

    override fun onRelease() {
        baseView!!.triggerLoadMore()
    }

    /**
     * Re-inserts the same items so observers of the ObservableList see the whole list removed and
     * inserted, which makes every bound view rebind.
     */
    fun refreshItems() {
        val mReminder2: ObservableList<BindableItem<*>> = ObservableArrayList<BindableItem<*>>()
        mReminder2.addAll(items)
        items.clear()
        items.addAll(mReminder2)
        mReminder2.clear()
    }

    fun setLoadingVisible(visible: Boolean) {
        this.baseView!!.postLine(visible)
    }
}
