/*
 * Drives a paged list of followed authors and lets the user follow or unfollow them. A load starts
 * from the type passed in params, requests a page through ApiRequests, and applyList turns the
 * authors into rows of two, each a FollowAuthorGroup in the bound items list. The cursor from each
 * response decides whether more pages exist. While it does, an incomplete final row is held back
 * in cachedAuthors and put in front of the next page's authors. listBean keeps the first page's
 * authors, extended by later pages, and toggleFollow looks authors up there by uid before calling
 * the add or delete API.
 */
package cn.telsarel.tv.module.main.personal.follow

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.FollowAuthorListRequest
import cn.telsarel.tv.api.request.FollowDelRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.bean.MyFollowListBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.FooterItem

class MyFollowViewModel(application: Application) : KrBaseViewModel<MyFollowViewModel2>(application) {
    /**
     * Paging token from the last response; null or empty means there is no further page.
     */
    private var cursor: String? = null
    private var listBean: MyFollowListBean? = null
    /**
     * Authors of a held-back partial row, waiting to be merged into the next page.
     */
    private var cachedAuthors: MutableList<AuthorBean>? = null

    @JvmField
    val items: ObservableList<BindableItem<*>> = ObservableArrayList()
    @JvmField
    val itemBinding = ItemBindings.createItemBinding<BindableItem<*>>()

    override fun onParamsReceived(vararg params: String) {
        // The first param is read as the list type and starts the first request, which is not a
        // load more.
        val type = params[0]?.toInt()
        type?.let {
            requestList(false, it)
        }
    }

    fun loadMore(type: Int) {
        // Without a cursor there is no next page, so calls past the end do nothing.
        if (!hasCursor()) return
        requestList(true, type)
    }

    private fun requestList(isLoadMore: Boolean, type: Int) {
        val listRequest = FollowAuthorListRequest()
        listRequest.setType(type)
        // A load more sends the saved cursor and shows no loading indicator, while a first load
        // shows one instead.
        if (isLoadMore) {
            listRequest.setCursor(cursor)
        } else {
            baseView!!.showLoading(true)
        }
        request(ApiRequests.fetchMyFollowList(listRequest, false), object : ResponseObserver<MyFollowListBean>() {
            override fun onSuccess(myFollowListBean: MyFollowListBean) {
                baseView!!.hideLoading()
                // The cursor is stored before applyList so that its hasCursor checks see the state
                // of the new page.
                cursor = myFollowListBean.cursor
                applyList(myFollowListBean, isLoadMore)
            }

            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()
                // A failed load more only hides loading; only a first load reports the error to
                // the view.
                if (!isLoadMore) {
                    baseView!!.onError(throwable)
                }
            }
        })
    }

    private fun applyList(bean: MyFollowListBean, isLoadMore: Boolean) {
        // A first load with a null or empty author list only shows the toolbar and returns before
        // onEvent.
        if (!isLoadMore && bean.authorList == null) {
            baseView!!.setToolbarVisibility(true, true)
            return
        }
        if (!isLoadMore && bean.authorList!!.isEmpty()) {
            baseView!!.setToolbarVisibility(true, true)
            return
        }
        val authors = bean.authorList ?: ArrayList<AuthorBean>()
        if (!isLoadMore) { //首次载入
            // A first load replaces the stored list bean and clears any rows already shown.
            listBean = bean
            items.clear()
        } else {
            if (cachedAuthors == null) {
                cachedAuthors = ArrayList()
            }

            // A held-back row of fewer than two authors is put in front of this page's authors so
            // rows stay paired.
            if (cachedAuthors!!.size < 2) {
                authors.addAll(0, cachedAuthors!!)
            }

            bean.authorList?.let {
                listBean!!.authorList?.addAll(it)
            }

            cachedAuthors!!.clear()
        }
        // Authors are grouped from each even index, so five authors give rows [0,1], [2,3] and
        // [4].
        for (i in authors.indices) {
            if (i % 2 == 0) {
                val list = ArrayList<AuthorBean>()
                for (j in i until i + 2) {
                    if (j < authors.size) {
                        list.add(authors[j])
                    }
                }
                items.add(FollowAuthorGroup(this, list))
            }
        }
        if (hasCursor()) {
            //有下一页
            //取出最后一页中不足2条的数据
            try {
                // With a next page pending, a last row holding one author is removed and kept in
                // cachedAuthors; five authors leave two rows shown and the fifth cached.
                val last = items[items.size - 1]
                cachedAuthors = (last as FollowAuthorGroup).authors
                if (cachedAuthors!!.size < 2) {
                    if (items[items.size - 1] is FollowAuthorGroup) {
                        items.removeAt(items.size - 1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        //没有下一页了，显示footer
        if (!hasCursor()) {
            // A footer is added only on the last page and only when more than two rows are shown.
            if (items.size > 2) {
                items.add(FooterItem(this))
            }
        }
        baseView!!.onEvent(bean)
    }

    override fun onRelease() {
        baseView!!.finish()
    }

    fun hasCursor(): Boolean {
        return !TextUtils.isEmpty(cursor)
    }

    fun toggleFollow(entity: ObservableField<AuthorBean>, position: Int) {
        // The author's follow state selects the call: 0 follows, 1 unfollows, and any other value
        // sends nothing.
        val followed = entity.get()!!.isFollowed
        val uid = entity.get()!!.uid
        if (TextUtils.isEmpty(uid)) {
            return
        }
        var targetIndex = -1
        val authors = listBean!!.authorList
        // The scan goes on past a match, so with duplicate uids the last matching index wins; with
        // no match no request is made.
        for (i in authors!!.indices) {
            if (uid == authors[i].uid) {
                targetIndex = i
            }
        }
        if (targetIndex == -1) return
        val index = targetIndex
        when (followed) {
            0 -> {
                request(ApiRequests.addFollow(FollowAddRequest().setUid(uid)), object : ResponseObserver<NoneBean>() {
                    override fun onSuccess(t: NoneBean) {
                        baseView!!.showToast(ConfigFacade.applicationContext.getString(R.string.followed_success))
                        updateFollowState(index, entity, position, 1)
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.showToast(if (TextUtils.isEmpty(throwable.message))
                            ConfigFacade.applicationContext.getString(R.string.ommon_error_message)
                        else
                            throwable.message)
                    }
                })
                // The view is refreshed right after the follow request is sent, before its result
                // arrives.
                baseView!!.refresh()
            }
            1 -> request(ApiRequests.deleteFollow(FollowDelRequest().setUid(uid)), object : ResponseObserver<NoneBean>() {
                override fun onSuccess(t: NoneBean) {
                    updateFollowState(index, entity, position, 0)
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.showToast(ConfigFacade.applicationContext.getString(R.string.ommon_error_message))
                }
            })
        }
    }

    fun refreshItems() {
        // The rows are copied out, cleared and added back, so observers of items get removal and
        // insertion events for the same rows.
        val sub = ObservableArrayList<BindableItem<*>>()
        sub.addAll(items)
        items.clear()
        items.addAll(sub)
        sub.clear()
    }

    private fun updateFollowState(targetIndex: Int, entity: ObservableField<AuthorBean>, position: Int, state: Int) {
        // Both the stored author list and the bound entity get the new state, and then focus moves
        // to the tapped position.
        listBean!!.authorList!![targetIndex].isFollowed = state // 更新
        entity.get()!!.isFollowed = state
        //更新列表某条列列，更新视图
        baseView!!.requestFocus(position)
    }
}
