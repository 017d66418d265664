/*
 * Fetches global search results for a keyword and turns them into bindable list rows. The first
 * search starts from the received params. Later calls to search run in fallback mode, which skips
 * the author row and reports through the fallback view callbacks. The paging cursor is shared
 * across requests: each request sends it, a response with global results replaces it, and an empty
 * response clears it.
 */
package cn.telsarel.tv.module.main.search.result

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.GlobalSearchRequest
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.main.search.result.item.model.CardViewModel
import cn.telsarel.tv.module.main.search.result.item.model.SearchAuthorListViewModel
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.tools.ItemBindings

class SearchResultViewModel(app: Application) : KrBaseViewModel<SearchResultEvents>(app) {

    @JvmField
    val items: ObservableList<BindableItem<*>> = ObservableArrayList()

    @JvmField
    val itemBinding = ItemBindings.createItemBinding<BindableItem<*>>()

    private var listener: SearchAuthorListViewModel.ItemScaleListener? = null

    fun setListener(listener: SearchAuthorListViewModel.ItemScaleListener?) {
        this.listener = listener
    }

    private var cursor: String? = null

    override fun onParamsReceived(vararg params: String) {
        super.onParamsReceived(*params)
        requestSearch(params[0], false)
    }

    /**
     * Both modes send the same request with the current cursor. The useFallback flag only chooses
     * which view callbacks run afterwards.
     */
    private fun requestSearch(keyword: String, useFallback: Boolean) {
        request(ApiRequests.searchGlobal(GlobalSearchRequest().setGlobalKey(keyword).setCursor(cursor)),
            object : ResponseObserver<SearchGlobalBean>() {
                override fun onSuccess(t: SearchGlobalBean) {
                    bindResult(t, useFallback)
                }

                override fun handleError(e: ResponseThrowable) {
                    baseView!!.hideLoading()
                    updateEmptyState(useFallback)
                }
            })
    }

    /**
     * Used for failed and empty responses alike. The first search calls postLoading(true), and a
     * fallback search calls postRefresh instead.
     */
    private fun updateEmptyState(useFallback: Boolean) {
        if (!useFallback) {
            baseView!!.postLoading(true)
        } else {
            baseView!!.postRefresh()
        }
    }

    /**
     * Rows are only appended and never cleared here, so each successful response adds to the
     * existing items.
     */
    fun bindResult(searchGlobalBean: SearchGlobalBean, fallback: Boolean) {
        val global = searchGlobalBean.global
        val author = searchGlobalBean.author
        val globalResult = global?.result
        val authorResult = author?.result
        if (globalResult.isNullOrEmpty() && authorResult.isNullOrEmpty()) {
            cursor = null
            updateEmptyState(fallback)
            return
        }
        // At most one author row is added per response, and only outside fallback. author cannot
        // be null here, because its result is non-empty.
        if (authorResult.isNullOrEmpty().not() && !fallback) {
            items.add(SearchAuthorListViewModel(this, author!!, listener))
        }
        if (globalResult.isNullOrEmpty().not()) {
            // The cursor changes only when global results exist, so a response with only author
            // results keeps the previous cursor.
            cursor = global?.cursor
            globalResult?.forEach {
                items.add(CardViewModel(this, it))
            }
        }

        if (fallback) {
            baseView!!.postFallbackResult(searchGlobalBean)
        } else {
            baseView!!.postSearchResult(searchGlobalBean)
        }
    }

    fun search(keyword: String) {
        requestSearch(keyword, true)
    }

    /**
     * True while the stored cursor is neither null nor empty.
     */
    fun hasCursor(): Boolean = TextUtils.isEmpty(cursor).not()
}
