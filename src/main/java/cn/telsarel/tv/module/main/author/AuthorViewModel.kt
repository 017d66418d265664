/*
 * Backs the author page: it takes the author id, requests the author detail, and exposes the
 * author, follow state, QR code and a bindable card list. The first request fills the header
 * fields and replaces the list, while later requests send the stored cursor and append, until a
 * response comes back without a cursor. The mapper subclass stores the cursor before onSuccess
 * runs, so addCards already sees the new paging state. Follow and unfollow set followed to 1 or 0
 * only after the server call succeeds.
 */
package cn.telsarel.tv.module.main.author

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.api.request.AuthorDetailRequest
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.FollowDelRequest
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.bean.AuthorDetailBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.FooterCardItem
import cn.telsarel.tv.module.common.card.item.Title2VideoCardItem
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.tools.ItemBindings
import me.tatarka.bindingcollectionadapter2.ItemBinding

/***
 *
 *  UP 主 PAGE
 */

class AuthorViewModel(application: Application) : KrBaseViewModel<AuthorEvents>(application) {
    @JvmField
    val author = ObservableField<AuthorBean>()
    /**
     * 1 means followed; toggleFollow treats null or any other value as not followed and sends a
     * follow request.
     */
    @JvmField
    val followed = ObservableField<Int>()
    @JvmField
    val qrCode = ObservableField<AuthorDetailBean.QRCode>()
    @JvmField
    var videoListItems: ObservableList<BaseCardItem<AuthorViewModel>> = ObservableArrayList<BaseCardItem<AuthorViewModel>>()
    @JvmField
    var itemBinding: ItemBinding<BaseCardItem<AuthorViewModel>> = ItemBindings.createItemBinding()

    /**
     * Reads straight from videoListItems, so position must be within its current size.
     */
    fun getItem(position: Int): BaseCardItem<AuthorViewModel> {
        return videoListItems.get(position)
    }

    //用于loadmore
    private var authorId: String? = null
    /**
     * Paging token from the last response; null or empty means there is no further page, which
     * createBaseView and loadMore rely on.
     */
    private var cursor: String? = null

    /**
     * Only the first param is read as the author id; without an id nothing is requested, and a
     * call with no params keeps any id set earlier.
     */
    override fun onParamsReceived(vararg params: String) {
        if (params.isNotEmpty()) authorId = params[0]
        if (TextUtils.isEmpty(authorId)) return
        loadDetail(false)
    }

    private fun loadDetail(refresh: Boolean) {
        val request = AuthorDetailRequest().apply {
            setChannelId(authorId)
            // refresh true means a follow-up page, so the cursor is sent and no loading view is
            // shown; the first load sends no cursor and shows loading instead.
            if (refresh) setCursor(cursor) else baseView!!.showLoading(true)
        }
        mapAndRequest(ApiRequests.fetchAuthorDetail(request, false), object : AuthorDetailMapper() {
            override fun transform(authorDetail: AuthorDetailBean): List<CardBindingItem> {
                // Runs before onSuccess, so addCards judges the footer by this response's cursor;
                // the header, QR code and background are applied only on the first load.
                cursor = authorDetail.cursor
                if (!refresh) {
                    applyAuthor(authorDetail.authorBean)
                    qrCode.set(authorDetail.qrcode)
                    if (!TextUtils.isEmpty(authorDetail.bgImg)) baseView!!.triggerPage(authorDetail.bgImg)
                }
                return super.transform(authorDetail)
            }
        }, object : ResponseObserver<List<CardBindingItem>>() {
            override fun onSuccess(cards: List<CardBindingItem>) {
                baseView!!.hideLoading()
                addCards(cards, refresh)
            }

            // Only a failed first load reports the error; a failed follow-up page just hides
            // loading and keeps the cards already shown.
            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()
                if (!refresh) baseView!!.onError(throwable)//first loading
            }
        })
    }

    private fun applyAuthor(bean: AuthorBean?) {
        if (bean == null) return
        followed.set(bean.isFollowed)
        author.set(bean)
    }

    private fun addCards(list: List<CardBindingItem>, refresh: Boolean) {
        // An empty first page shows the empty state and stops here; an empty follow-up page
        // appends nothing.
        if (!refresh && list.isEmpty()) {
            baseView!!.showEmpty()
            return
        }
        if (!refresh) videoListItems.clear()
        for (card in list) {
            videoListItems.add(Title2VideoCardItem(this, card))
        }
        // no further page: append a footer card after the last one
        if (!createBaseView() && videoListItems.size > 8) {
            val lastCard = videoListItems[videoListItems.size - 1].bindingItem
            videoListItems.add(FooterCardItem(this, CardBindingItem(lastCard.module, Card.FOOTER, null, lastCard.index, lastCard.span, lastCard.label, lastCard.key)))
        }
        if (refresh) baseView!!.triggerRefresh() else baseView!!.triggerEmpty()
    }

    fun createBaseView(): Boolean {
        return !TextUtils.isEmpty(cursor)
    }

    fun loadMore() {
        if (!createBaseView()) return
        loadDetail(true)
    }

    private fun toggleFollow() {
        if (TextUtils.isEmpty(authorId)) return
        if (followed.get() != 1) {
            //follow
            request(ApiRequests.addFollow(FollowAddRequest().setUid(authorId)), object : ResponseObserver<NoneBean>() {
                override fun onSuccess(response: NoneBean) {
                    followed.set(1)
                    baseView!!.triggerTab(ConfigFacade.getContext().getString(R.string.followed_success))
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.triggerTab(if (TextUtils.isEmpty(throwable.message)) ConfigFacade.getContext().getString(R.string.ommon_error_message) else throwable.message)
                }
            })
        } else {
            //unfollow
            request(ApiRequests.deleteFollow(FollowDelRequest().setUid(authorId)), object : ResponseObserver<NoneBean>() {
                override fun onSuccess(response: NoneBean) {
                    followed.set(0)

                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.triggerTab(if (TextUtils.isEmpty(throwable.message)) ConfigFacade.getContext().getString(R.string.ommon_error_message) else throwable.message)
                }
            })
        }
    }

    fun onFollowClick() {
        toggleFollow()
    }

    /**
     * Checks login before following; a logged-out user triggers baseView.triggerLoadMore and no
     * request is sent.
     */
    @JvmField
    var followCommand = BindingCommand<Any?>(BindingAction {
        if (UserManager.getInstance().isLoggedIn)
            toggleFollow()
        else baseView!!.triggerLoadMore()
    })


    override fun onRelease() {
        baseView!!.triggerError()
    }

    /**
     * Re-adds the same items through a temporary list so the observable list fires a clear and
     * then an insertion, making bound views rebind while the contents stay the same.
     */
    fun refreshItems() {
        val tmpList = ObservableArrayList<BaseCardItem<AuthorViewModel>>()
        tmpList.addAll(videoListItems)
        videoListItems.clear()
        videoListItems.addAll(tmpList)
        tmpList.clear()
    }
}
