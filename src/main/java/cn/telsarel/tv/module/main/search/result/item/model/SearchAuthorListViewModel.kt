/*
 * Hosts a horizontal row of author items inside the search results. The items list, the adapter in
 * itemsHolder and itemBinding are exposed for the layout to bind. onBind configures the inner
 * TvRecyclerView and, on a bind that finds items empty, fills them from the search result.
 * Selection events go to the optional ItemScaleListener so the caller can enlarge the focused
 * author.
 */
package cn.telsarel.tv.module.main.search.result.item.model

import android.util.Log
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.SearchGlobalAuthorBean
import cn.telsarel.tv.databinding.AuthorListBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.main.search.result.SearchResultViewModel
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tvrecyclerview.TwoWayLayoutManager
import cn.telsarel.tvrecyclerview.widget.ListLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SearchAuthorListViewModel(
    viewModel: SearchResultViewModel, private val searchResult: SearchGlobalAuthorBean?, private var scaleListener: ItemScaleListener?
) : BindableItem<SearchResultViewModel>(viewModel) {

    private var binding: AuthorListBinding? = null
    @JvmField
    var items: ObservableList<AuthorItemViewModel> = ObservableArrayList()
    @JvmField
    var itemsHolder: ObservableField<ItemBindingAdapter<AuthorItemViewModel>> = ObservableField()
    @JvmField
    var itemBinding: ItemBinding<AuthorItemViewModel> = ItemBindings.createItemBinding()

    init {
        // The adapter is created once per instance, so every rebind reuses the same adapter and
        // items list.
        itemsHolder.set(ItemBindingAdapter())
    }

    override fun getVariableId(): Int = 13

    override fun getItemLayoutId(): Int = R.layout.search_result_author

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as AuthorListBinding
        val recyclerView = this.binding!!.recyclerview
        val context = recyclerView.context
        // These settings are reapplied on every bind and replace the layout manager and listeners
        // left by an earlier bind.
        recyclerView.layoutManager = ListLayoutManager(context, TwoWayLayoutManager.Orientation.HORIZONTAL)
        recyclerView.setSelectedItemAtCentered(true)
        recyclerView.setOnInBorderKeyEventListener(InBorderKeyFilter)
        recyclerView.setOnFocusChangeListener { view, hasFocus ->
            Log.e("jdoe", this@SearchAuthorListViewModel.javaClass.simpleName + ".onFocusChange-->hasFocus:" + hasFocus)
        }
        recyclerView.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                // An item about to be selected returns to scale 1, and the selected item below
                // grows to 1.118 times; both calls use elevation 8.
                scaleListener?.onItemScale(itemView, 1f, 8f)
            }

            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                scaleListener?.onItemScale(itemView, 1.118f, 8f)
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, i: Int) {

            }
        })
        Log.e("jdoe", "SearchAuthorItemViewModel.init")
        // Fill the list only once, on the first bind.
        if (items.size == 0) {
            searchResult?.result?.let {
                if (it.size > 0) {
                    for (i in it.indices) {
                        Log.e("jdoe", "add-->i:$i")
                        // viewModel!! throws if this item was built without a parent view model.
                        items.add(AuthorItemViewModel(viewModel!!, it[i]))
                    }
                }
            }
        }
    }

    /**
     * Receives the view, a target scale and an elevation; how they are applied is left to the
     * implementer.
     */
    interface ItemScaleListener {
        fun onItemScale(view: View?, scale: Float, elevation: Float)
    }
}
