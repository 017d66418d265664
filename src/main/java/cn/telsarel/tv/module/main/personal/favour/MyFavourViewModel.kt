/*
 * Backs the favourites screen. It fetches the list page by page, turns each response into video
 * cards in an observable list, and tells the view through baseView when to show loading, refresh,
 * clear or scroll. The paging cursor is saved inside the converter passed to mapAndRequest, so it
 * is set before onSuccess adds cards. Editing mode is a flag copied onto each video card, both
 * when it is toggled and when later pages arrive. Delete and clear change the local list only
 * after the server reports success.
 */
package cn.telsarel.tv.module.main.personal.favour

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.FavClearRequest
import cn.telsarel.tv.api.request.FavDelRequest
import cn.telsarel.tv.api.request.FavListRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.FavourListBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.FooterCardItem
import cn.telsarel.tv.module.common.card.item.VideoCardItem
import cn.telsarel.tv.tools.ItemBindings

class MyFavourViewModel(application: Application) : KrBaseViewModel<MyFavourEvents>(application) {
    @JvmField
    var items: ObservableList<BaseCardItem<MyFavourViewModel>>? = ObservableArrayList()
    @JvmField
    var itemBinding = ItemBindings.createItemBinding<BaseCardItem<MyFavourViewModel>>()
    private var editing = false
    /**
     * Cursor for the next page; hasCursor treats null or empty as no further pages.
     */
    private var cursor: String? = null
    fun isEditing() = editing

    override fun onParamsReceived(vararg params: String) {
        //拉取收藏列表
        requestList(false)
    }

    //加载更多
    fun loadNextPage() {
        if (!hasCursor()) return
        requestList(true)
    }

    /**
     * A first load (loadMore false) shows the loading indicator, sends no cursor and replaces the
     * list. A load-more sends the saved cursor and appends to the list.
     */
    private fun requestList(loadMore: Boolean) {
        val request = FavListRequest()
        if (loadMore) {
            request.setCursor(this.cursor)
        } else {
            baseView!!.showLoading(true)
        }
        mapAndRequest(ApiRequests.fetchFavourList(request, false),
                object : FavourListConverter() {
                    @Throws(Exception::class)
                    override fun transform(from: FavourListBean): List<CardBindingItem> {
                        // This is stored before super.transform, so addCards already sees the new
                        // cursor when it checks for the last page.
                        cursor = from.cursor
                        return super.transform(from)
                    }
                },
                object : ResponseObserver<List<CardBindingItem>>() {
                    override fun onSuccess(list: List<CardBindingItem>) {
                        baseView!!.hideLoading()
                        addCards(list, loadMore)
                        if (!loadMore) {
                            baseView!!.fireHide()
                        }
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.hideLoading()
                        // A failed load-more keeps the cards already shown and ends the list's
                        // load-more state, so the same page is asked for again.
                        if (!loadMore) {
                            baseView!!.onError(throwable)
                        } else {
                            baseView!!.fireScrollTop()
                        }
                    }
                })
    }

    private fun addCards(list: List<CardBindingItem>?, append: Boolean) {
        // A first load with a null or empty list calls fireClear and returns without touching the
        // current items.
        if (!append && list == null) {
            //list == null表示收藏为空
            baseView!!.fireClear()
            return
        }
        if (!append && list!!.isEmpty()) {
            //初次加载数量为0
            baseView!!.fireClear()
            return
        }
        if (!append) {
            items!!.clear()
        }
        list!!.forEach { data ->
            //添加1-y个卡片
            val item = VideoCardItem<MyFavourViewModel>(this, data)
            if (append) item.setEnabled(editing) //继续之前的状态(加载更多)
            items!!.add(item)
        }
        // On the last page a footer is added only when more than nine cards exist; for example, 10
        // cards become 11 items. The footer copies module, index, span, label and key from the
        // last card but carries no card bean.
        if (!hasCursor()) { //已是最后一页
            if (items!!.size > 9) {
                //添加y+1个卡片
                val data = items!![items!!.size - 1].bindingItem
                val card = FooterCardItem<MyFavourViewModel>(this,
                        CardBindingItem(data.module, Card.FOOTER,
                                null, data.index, data.span, data.label, data.key))
                items!!.add(card)
            }
        }
        if (append) {
            baseView!!.fireScrollTop()
        } else {
            baseView!!.fireRefresh()
        }
    }

    fun hasCursor(): Boolean {
        return !TextUtils.isEmpty(cursor)
    }

    //设置开始编辑
    fun setEditing(editing: Boolean) {
        this.editing = editing
        // Only video cards are toggled, so a footer card is left alone.
        items!!.forEach { item ->
            if (item is VideoCardItem<*>) {
                (item as VideoCardItem<*>).enabled.set(editing)
            }
        }
    }

    /**
     * The card at this position is cast to VideoCardItem, so the position must point at a video
     * card and not the footer. The delete is sent only when that card's video id equals the given
     * id.
     */
    fun confirmDelete(videoId: String, position: Int) {
        val videoCardItem: VideoCardItem<*> = getItem(position) as VideoCardItem<*>
        val bean = videoCardItem.getVideoBean()!!
        if (bean.video_id == videoId) {
            //视频id一致时才删除
            deleteFavour(videoId, position)
        }
    }

    override fun onRelease() {
        baseView!!.fireBack()
    }

    //收藏确认删除
    private fun deleteFavour(videoId: String, position: Int) {
        request(ApiRequests.deleteFavourite(FavDelRequest().setVideoId(videoId)),
                object : ResponseObserver<NoneBean>() {
                    override fun onSuccess(noneBean: NoneBean) {
                        baseView!!.showToast5("删除成功！")
                        // After the response, the card is found again by video id rather than by
                        // the old position; if no card matches, nothing is removed.
                        val index = items!!.indexOfFirst { it is VideoCardItem<*> && it.getVideoBean()?.video_id == videoId }
                        if (index < 0) return
                        // When the card being removed is the last one, the previous index is
                        // selected first; in a one-item list this passes -1.
                        if (index == items!!.size - 1) {
                            baseView!!.fireSelect(index - 1)
                        }
                        items!!.removeAt(index)
                    }
                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.showToast5("删除失败！")
                    }
                })
    }

    //清空收藏
    fun clearFavours() {
        request(ApiRequests.clearFavourites(FavClearRequest()),
                object : ResponseObserver<NoneBean>() {
                    override fun onSuccess(noneBean: NoneBean) {
                        baseView!!.showToast5("清除成功！")
                        if (items != null) {
                            items!!.clear()
                        }
                        baseView!!.fireClear()
                    }
                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.showToast5("清除失败！")
                    }
                })
    }

    fun getItem(position: Int): BaseCardItem<MyFavourViewModel> {
        return items!![position]
    }

    /**
     * 重新填充列表以刷新绑定
     */
    fun rebindItems() {
        // Copying the items out, clearing and re-adding them makes the list's observers see a
        // removal and then an insertion of the same cards.
        val tempItems = ObservableArrayList<BaseCardItem<MyFavourViewModel>>()
        tempItems.addAll(items!!)
        items!!.clear()
        items!!.addAll(tempItems)
        tempItems.clear()
    }
}
