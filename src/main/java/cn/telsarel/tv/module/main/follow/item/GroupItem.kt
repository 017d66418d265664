/*
 * Shows one follow group as a horizontal row of author cards and remembers which card the row
 * should select when it regains focus. onBind rebuilds the card list from the group bean and gives
 * each card this group and the row's index as its position. Cards then call back through
 * setFocusIndexSilently and getRecyclerView, so both need a completed onBind.
 */
package cn.telsarel.tv.module.main.follow.item

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.CategoryFollowBean
import cn.telsarel.tv.databinding.FollowGroupBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.follow.FollowViewModel
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

class GroupItem(mFollowViewModel: FollowViewModel, bean: CategoryFollowBean.AuthorGroupBean?) : BindableItem<FollowViewModel>(mFollowViewModel) {
    /**
     * Shared by every group, so the card index chosen in one row becomes the target for whichever
     * row gains focus next.
     */
    companion object {
        //组内获得焦点的卡片下标
        private var focusIndex = 0
    }

    private val viewModel = mFollowViewModel
    @JvmField
    val groupBean = ObservableField<CategoryFollowBean.AuthorGroupBean>()
    private lateinit var binding: FollowGroupBaseBinding


    // 一维列表数据源
    @JvmField
    val items: ObservableList<AuthorCardItem> = ObservableArrayList<AuthorCardItem>()

    @JvmField
    val itemBinding: me.tatarka.bindingcollectionadapter2.ItemBinding<AuthorCardItem> = ItemBindings.createItemBinding()

    // ItemBinding的Adapter
    @JvmField
    val itemsHolder = ObservableField<ItemBindingAdapter<AuthorCardItem>>()


    init {
        groupBean.set(bean)
        itemsHolder.set(ItemBindingAdapter())
    }

    override fun onBind(binding: ViewDataBinding, index: Int) {
        super.onBind(binding, index)
        this.binding = binding as FollowGroupBaseBinding
        // A new horizontal FollowListLayoutManager is made on every bind; AuthorCardItem casts the
        // row's layout manager to this type.
        val layoutManager = FollowListLayoutManager(ConfigFacade.applicationContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        this.binding.followAuthorRecyclerview.layoutManager = layoutManager
        // The list is cleared before refilling so that rebinding does not duplicate cards; a
        // non-null group with a null author list throws.
        groupBean.get()?.let { group ->

            items.clear()
            group.author!!.forEach { bean ->
                items.add(AuthorCardItem(viewModel, this, bean, index))
            }
        }
        updateFocusIndex()

    }

    private fun updateFocusIndex() {
        this.binding.groupLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Clamped to the last card so that an index from a longer row still fits:
                // focusIndex 5 in a three-card row selects 2.
                binding.followAuthorRecyclerview.setSelection(Math.min(focusIndex, items.size - 1))
            }
        }
        this.binding.followAuthorRecyclerview.setOnInBorderKeyEventListener(GroupBorderKeyListener)
    }

    fun setFocusIndex(index: Int) {
        focusIndex = index
        // Also resets the shared card child index to the avatar; the first card serves because the
        // value is shared, and an empty row skips the reset.
        if (items.size > 0) {
            items[0].resetFocusIndex()
        }
    }

    fun setFocusIndexSilently(index: Int) {
        focusIndex = index
    }

    fun getRecyclerView(): TvRecyclerView {
        return binding.followAuthorRecyclerview
    }


    override fun getVariableId() = 15
    override fun getItemLayoutId() = R.layout.item_follow_group_card
}
