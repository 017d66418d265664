/*
 * Adapts card items to a metro grid recycler view and also provides its header views. While
 * binding, each item that has a binding item gets grid layout params from its card: section index,
 * column span and row span. The top padding card takes its row span from setTopPaddingHeight
 * instead. Proxy card items report their inner card's layout id as their view type, and those ids
 * are recorded so that creation inflates the shared proxy layout for them.
 */
package cn.telsarel.tv.module.main.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.header.HeaderViewProvider

class CategoryAdapter(context: Context, private val headerViewCreator: HeaderViewCreator?) : ItemBindingAdapter<BaseCardItem<*>>(context), HeaderViewProvider {

    /**
     * Row span given to the top padding card. It stays 0 until setTopPaddingHeight is called, so
     * it has to be set before those items bind.
     */
    private var topPaddingHeight = 0
    /**
     * Filled by getItemViewType and read by onCreateBinding, so a type is only treated as a proxy
     * type after it has been reported for some position.
     */
    private val proxyViewTypes: MutableSet<Int> = HashSet()

    fun setTopPaddingHeight(value: Int) {
        topPaddingHeight = value
    }

    override fun onBindBinding(binding: ViewDataBinding, itemType: Int, viewType: Int, position: Int, item: BaseCardItem<*>) {
        super.onBindBinding(binding, itemType, viewType, position, item)
        val bindingItem = item.bindingItem
        if (bindingItem != null) {
            val v = binding.root
            // The cast assumes the root view is laid out by a MetroGridLayoutManager; any other
            // layout params type throws ClassCastException here.
            val lp = v.layoutParams as MetroGridLayoutManager.LayoutParams
            lp.sectionIndex = bindingItem.index // 设置根据服务器的顺序设置卡片位置
            lp.colSpan = bindingItem.card.width
            lp.rowSpan = if (bindingItem.card == Card.TOP_PADDING) topPaddingHeight else bindingItem.card.height
            v.layoutParams = lp
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        val it = getAdapterItem(position)
        if (it is ProxyCardItemViewModel<*>) {
            val proxyType = it.cardItem.getItemLayoutId()
            proxyViewTypes.add(proxyType)
            return proxyType
        }
        return type
    }

    override fun onCreateBinding(inflater: LayoutInflater, viewType: Int, viewGroup: ViewGroup): ViewDataBinding {
        val start = System.currentTimeMillis()
        // If a proxy wraps a card whose layout id is L, type L is inflated as
        // card_list_item_proxy, while a type not in the set is inflated as its own layout id.
        val binding = super.onCreateBinding(inflater, if (proxyViewTypes.contains(viewType)) R.layout.card_list_item_proxy else viewType, viewGroup)
        return binding
    }

    override fun getHeaderView(position: Int, parent: RecyclerView): View? {
        // Returns null when no creator was passed to the adapter.
        return headerViewCreator?.createHeaderView(position, parent)
    }
}
