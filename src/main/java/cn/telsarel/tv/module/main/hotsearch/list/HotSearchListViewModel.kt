/*
 * Loads the hot word ranking and turns it into bindable rows for the list screen. onParamsReceived
 * starts the request behind a loading indicator. On success, updateList fills the title, date and
 * items and then asks the view to refresh, while failures go to the view's error handler. The
 * items and itemBinding fields are exposed for data binding.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.HotWordRankRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.FooterItem

class HotSearchListViewModel(application: Application) :
        KrBaseViewModel<HotSearchListViewModel2>(application) {

    var bean: HotSearchListBean? = null
        private set
    @JvmField
    val title = ObservableField<String>()
    @JvmField
    val date = ObservableField<String>()
    @JvmField
    var items: ObservableList<BindableItem<*>> = ObservableArrayList()
    @JvmField
    var itemBinding = ItemBindings.createItemBinding<BindableItem<*>>()

    /**
     * A null or empty list shows the empty state and returns before bean, title, date or items are
     * touched. Items are only appended and never cleared here, so a second call adds its rows
     * after the existing ones.
     */
    fun updateList(hotSearchListBean: HotSearchListBean?) {
        if (hotSearchListBean?.list == null) {
            baseView!!.showEmpty()
            return
        }

        val list = hotSearchListBean.list!!
        if (list.isEmpty()) {
            baseView!!.showEmpty()
            return
        }

        bean = hotSearchListBean

        if (!TextUtils.isEmpty(hotSearchListBean.date)) {
            date.set(hotSearchListBean.date)
        }

        if (!TextUtils.isEmpty(hotSearchListBean.title)) {
            title.set(hotSearchListBean.title)
        }

        if (!TextUtils.isEmpty(hotSearchListBean.bg_img_url)) {
            baseView!!.showToast2(hotSearchListBean.bg_img_url!!)
        }

        for (item in hotSearchListBean.list!!) {
            items.add(HotSearchItemViewModel(this, item))
        }
        // Long lists get a footer item at the end
        if (items.size > 8) {
            // With 9 rows the size check passes and the footer becomes the tenth entry, but with
            // exactly 8 rows no footer is added.
            items.add(FooterItem(this, 1, false))
        }

        baseView!!.refresh()
    }

    override fun onParamsReceived(vararg params: String) {
        val observable = ApiRequests.fetchHotSearchList(HotWordRankRequest())
        baseView!!.showLoading(false)
        request(observable, object : ResponseObserver<HotSearchListBean>() {

            override fun onSuccess(data: HotSearchListBean) {
                baseView!!.hideLoading()

                updateList(data)
            }

            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()

                baseView!!.onError(throwable)
            }
        })
    }

    override fun onRelease() {
        baseView!!.retry()
    }

    // Re-adds all items so that their bindings are refreshed
    fun refreshItems() {
        // Copying into a temporary list first lets items be cleared and refilled with the same
        // objects, which fires removal and insertion change events for the bound list.
        val temp = ObservableArrayList<BindableItem<*>>().apply { addAll(items) }
        items.clear()
        items.addAll(temp)
        temp.clear()
    }
}
