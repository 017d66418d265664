/*
 * Drives the category screen. It loads a category's cards into the observable items list bound
 * through itemBinding, pages through them by cursor, and controls inline playback of autoplay
 * cards. Loading converts the response with CategoryCardListConverter subclasses, which also
 * capture the cursor, background url, top padding and slide flag. addItems then wraps each card
 * through CardItemViewModelFactory and reports to the view. Playback state is playingIndex, and
 * getItem unwraps proxies before any type check.
 */
package cn.telsarel.tv.module.main.category

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.tv.api.request.ShortVideoCategoryInfoRequest
import cn.telsarel.tv.api.request.ShortVideoPlayUrlRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.CategoryBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.AutoplayCardItem
import cn.telsarel.tv.module.common.card.item.FooterCardItem
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.common.card.player.UrlCallback
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.category.cardlist.CardItemViewModelFactory
import cn.telsarel.tv.module.main.category.cardlist.CategoryCardListConverter
import cn.telsarel.tv.module.main.category.proxy.CategoryCardProxy
import cn.telsarel.tv.tools.ItemBindings
import me.tatarka.bindingcollectionadapter2.ItemBinding

class CategoryViewModel(application: Application) : KrBaseViewModel<CategoryEvents>(application), OnPlayerEventListener {

    @JvmField
    var items: ObservableList<BaseCardItem<*>> = ObservableArrayList()
    @JvmField
    var itemBinding: ItemBinding<BaseCardItem<*>> = ItemBindings.createItemBinding<BaseCardItem<*>>()
    /**
     * Cursor for the next page. Null or empty means no further page, which hasNextPage checks and
     * addItems answers by appending a footer.
     */
    private var pageCursor: String? = null
    private var bgImageUrl: String? = null
    var isSlide = false
    private var categoryId: String? = null
    var topPadding: Int = 0
        private set
    /**
     * Index in items of the card that is playing, or -1 when none is.
     */
    private var playingIndex = -1
    var playPosition = 0L
    var playerCallback: PlayerHost? = null

    /**
     * If items[3] is a CategoryCardProxy, its cardItem is returned instead, so callers see the
     * real card's type and bindingItem.
     */
    fun getItem(index: Int): BaseCardItem<*> {
        var item: BaseCardItem<*> = items[index]
        if (item is CategoryCardProxy) {
            item = item.cardItem as BaseCardItem<*>
        }
        return item
    }

    override fun onParamsReceived(vararg params: String) {
        // The config preview flag chooses between the two load paths; params[0] becomes the
        // category id.
        loadCategory(ConfigFacade.instance.isPreview, *params)
    }

    private fun loadCategory(isPreview: Boolean, vararg params: String?) {
        categoryId = params[0]
        // Preview path: passes false to fetchCategories and showLoading, and an inline observer
        // hides loading and either replaces the items or reports the error.
        if (isPreview) {
            val network = ApiRequests.fetchCategories(
                    ShortVideoCategoryInfoRequest().setCateId(categoryId), false)
            baseView!!.showLoading(false)
            mapAndRequest(network,
                    object : CategoryCardListConverter(0) {
                        @Throws(Exception::class)
                        override fun transform(bean: CategoryBean): List<CardBindingItem> {
                            pageCursor = bean.cursor
                            bgImageUrl = bean.bg_img_url
                            topPadding = bean.top_padding
                            isSlide = bean.isIs_slide
                            return super.transform(bean)
                        }
                    }, object : ResponseObserver<List<CardBindingItem>>() {
                override fun onSuccess(data: List<CardBindingItem>) {
                    baseView!!.hideLoading()
                    addItems(data, false)
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.hideLoading()
                    baseView!!.onError(throwable)
                }
            })
        } else {
            // Non-preview path passes true and uses CategoryListObserver, which may apply cached
            // cards first and network cards afterwards.
            val network = ApiRequests.fetchCategories(
                    ShortVideoCategoryInfoRequest().setCateId(categoryId), true)
            baseView!!.showLoading(true)
            requestMapped(network,
                    object : CategoryCardListConverter(0) {
                        @Throws(Exception::class)
                        override fun transform(categoryBean: CategoryBean): List<CardBindingItem> {
                            pageCursor = categoryBean.cursor
                            bgImageUrl = categoryBean.bg_img_url
                            topPadding = categoryBean.top_padding
                            isSlide = categoryBean.isIs_slide
                            return super.transform(categoryBean)
                        }
                    }, CategoryListObserver(this))
        }
    }

    fun loadAuthorDetail(id: String?, cardPlayerResponseCallBack: UrlCallback) {
        // The part string is sent as given together with the video id, and the result reaches the
        // callback through CategoryPlayUrlObserver.
        request(ApiRequests.fetchShortVideoPlayUrl(ShortVideoPlayUrlRequest().setVideoId(id).setPart("author,power,vote,mosaic")),
                CategoryPlayUrlObserver(cardPlayerResponseCallBack))
    }

    fun loadMore() {
        // Makes no request when the cursor is empty, so repeated calls after the last page do
        // nothing.
        if (!hasNextPage()) return
        // The next page index is one past the last item's binding index: a last item at index 4
        // gives page 5, and an empty list gives 1.
        val page = (if (items.size > 0) getItem(items.size - 1).bindingItem.index else 0) + 1
        mapAndRequest(ApiRequests.fetchCategories(ShortVideoCategoryInfoRequest().setCateId(categoryId).setCursor(pageCursor), false),
                object : CategoryCardListConverter(page) {
                    @Throws(Exception::class)
                    override fun transform(categoryBean: CategoryBean): List<CardBindingItem> {
                        // Later pages update only the cursor; background, padding and slide flag
                        // keep the first page's values.
                        pageCursor = categoryBean.cursor
                        return super.transform(categoryBean)
                    }

                },
                object : ResponseObserver<List<CardBindingItem>>() {
                    override fun onSuccess(categoryBean: List<CardBindingItem>) {
                        addItems(categoryBean, true)
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        // A failed page is reported to the view as empty rather than as an error,
                        // and the items already loaded stay.
                        baseView!!.triggerEmpty()
                    }
                })
    }

    fun hasNextPage(): Boolean {
        return !TextUtils.isEmpty(pageCursor)
    }

    fun getBackgroundUrl(position: Int): String? {
        // The category's own image takes priority; otherwise a sliding category has no background.
        // For example, an empty bgImageUrl with isSlide false at position 2 returns the key of the
        // card at index 2.
        return if (!TextUtils.isEmpty(bgImageUrl)) {
            bgImageUrl
        } else if (isSlide) {
            null
        } else {
            getItem(position).bindingItem.key
        }
    }

    fun addItems(homeListDataBeans: List<CardBindingItem>, isUpdate: Boolean) {
        // A first load replaces the list, while a page load appends to it.
        if (!isUpdate)
            items.clear()
        homeListDataBeans.forEach {
            val item = CardItemViewModelFactory.createItem(this, it, playerCallback)
            // Cards the factory returns null for are skipped.
            if (item != null)
                items.add(item)
        }
        // With nothing to show, the view gets onRefresh, and no footer or cards event follows.
        if (items.isEmpty()) {
            baseView!!.onRefresh()
            return
        }
        // On the last page a footer card is appended that copies module, index, span, label and
        // key from the last item, with Card.FOOTER as its card.
        if (!hasNextPage()) {
            val indexEntry = getItem(items.size - 1).bindingItem
            val indexEntryItem = FooterCardItem(this,
                    CardBindingItem(
                            indexEntry.module, Card.FOOTER, null, indexEntry.index,
                            indexEntry.span, indexEntry.label, indexEntry.key))
            items.add(indexEntryItem)
        }
        // Page loads go to postCards and first loads to onEvent; both receive the raw binding
        // list, not the wrapped items.
        if (isUpdate)
            baseView!!.postCards(homeListDataBeans)
        else
            baseView!!.onEvent(homeListDataBeans)
    }

    override fun onResume() {
        super.onResume()
        // Resuming hides the playing card and pausing shows it again; both do nothing when no
        // autoplay card is playing.
        getPlayingCard()?.hide()
    }

    override fun onPause() {
        super.onPause()
        getPlayingCard()?.show()
    }

    fun seekPlayer(position: Int) {
        getPlayingCard()?.seekTo(position)
    }

    fun startPlayback() {
        if (items.size > 0) {
            // With a top padding card the first real card sits at index 1. For example, topPadding
            // 40 with an autoplay card at index 1 starts that card, while any other card there
            // leaves playingIndex unchanged.
            val index = if (topPadding > 0) 1 else 0
            val item = if (index < items.size) getItem(index) else null
            if (item is AutoplayCardItem<*>) {
                item.start()
                playingIndex = index
            }
        }
    }

    fun switchPlayback(index: Int) {
        // Asking for the card already playing does nothing, so that card is not restarted.
        if (playingIndex == index)
            return
        // The old card is stopped first; if the new card cannot autoplay, playingIndex becomes -1
        // and nothing plays.
        getPlayingCard()?.stop()
        val item = getItem(index)
        if (item is AutoplayCardItem<*>) {
            playingIndex = index
            item.start()
        } else {
            playingIndex = -1
        }
    }

    fun stopPlayback(position: Int) {
        val card = getPlayingCard()
        // playingIndex is cleared only when a card was actually stopped.
        if (card != null) {
            card.stop()
            playingIndex = -1
        }
    }

    fun loadAuthorDetail(position: Int, id: String?, cardPlayerResponseCallBack: UrlCallback) {
        loadAuthorDetail(id, cardPlayerResponseCallBack)
    }

    /**
     * 获取正在播放的卡片
     */
    private fun getPlayingCard(): AutoplayCardItem<*>? {
        // A card counts as playing only if the index is in range and the unwrapped item is an
        // AutoplayCardItem; otherwise null is returned, so callers use safe calls.
        return if (playingIndex >= 0 && items.size > playingIndex && getItem(playingIndex) is AutoplayCardItem<*>) {
            val item = getItem(playingIndex)
            if (item is AutoplayCardItem<*>) item else null
        } else null
    }

    fun onItemFocused(position: Int) {

    }

    fun onItemUnfocused(position: Int) {

    }

    fun pauseCard() {
        getPlayingCard()?.stop()
    }

    override fun onPlayerEvent(code: Int, bundle: Bundle?) {
        // Events are ignored while nothing plays. Code -99018 fades the playing card, -99016
        // replays it, and any other code does nothing.
        if (playingIndex < 0) return
        val card = getPlayingCard()
        if (code == -99018) {
            card?.setFaded(true)
        } else if (code == -99016) {
            card?.replay()
        }
    }
}
