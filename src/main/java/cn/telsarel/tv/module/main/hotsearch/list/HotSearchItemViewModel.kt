/*
 * Binds one hot search entry to a list row. The entry is kept in an observable field set at
 * construction. Each onBind shows or hides the row's icon, styles the rank marker by position and
 * records whether the entry's hot word is empty. Positions 0 to 3 show their own rank image; 0 to
 * 2 also get their own rank colour, and every later position shares one colour with its marker
 * hidden.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.databinding.HotSearchItemBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.config.ConfigFacade

class HotSearchItemViewModel(viewModel: HotSearchListViewModel, itemBean: HotSearchListBean.ItemBean) : BindableItem<HotSearchListViewModel>(viewModel) {
    /**
     * Starts false and is only ever set to true, inside onBind, so isEmptyHotWord is meaningful
     * only after the item has been bound.
     */
    private var emptyHotWord: Boolean = false
    @JvmField
    val item = ObservableField<HotSearchListBean.ItemBean>()

    init {
        item.set(itemBean)
    }

    fun isEmptyHotWord(): Boolean {
        return emptyHotWord
    }

    override fun onBind(binding: ViewDataBinding, i: Int) {
        super.onBind(binding, i)
        // Throws ClassCastException if the binding passed in is not a HotSearchItemBaseBinding.
        val itemHotSearchListBinding = binding as HotSearchItemBaseBinding
        // The non-null assertions rely on init having set item; clearing the field afterwards
        // would make onBind throw.
        if (TextUtils.isEmpty(item.get()!!.hotWord)) {
            emptyHotWord = true
        }
        if (!TextUtils.isEmpty(item.get()!!.icon)) {
            ImageLoader.loadInto(itemHotSearchListBinding.icon, item.get()!!.icon)
            itemHotSearchListBinding.icon.visibility = View.VISIBLE
        } else {
            itemHotSearchListBinding.icon.visibility = View.GONE
        }

        //设置名次颜色
        when (i) {
            0 -> {
                itemHotSearchListBinding.ivNo.visibility = View.VISIBLE
                itemHotSearchListBinding.ivNo.setImageResource(R.mipmap.tv_shortvideo_hotsearch_no1)
                itemHotSearchListBinding.no.setTextColor(ConfigFacade.getApplicationContext().resources.getColor(R.color.hot_search_rank_1))
            }
            1 -> {
                itemHotSearchListBinding.ivNo.visibility = View.VISIBLE
                itemHotSearchListBinding.ivNo.setImageResource(R.mipmap.tv_shortvideo_hotsearch_no2)
                itemHotSearchListBinding.no.setTextColor(ConfigFacade.getApplicationContext().resources.getColor(R.color.hot_search_rank_2))
            }
            2 -> {
                itemHotSearchListBinding.ivNo.visibility = View.VISIBLE
                itemHotSearchListBinding.ivNo.setImageResource(R.mipmap.tv_shortvideo_hotsearch_no3)
                itemHotSearchListBinding.no.setTextColor(ConfigFacade.getApplicationContext().resources.getColor(R.color.hot_search_rank_3))
            }
            // Position 3 still gets its own image but uses the same text colour as the later rows;
            // for example, i = 5 hides the image and uses that shared colour.
            3 -> {
                itemHotSearchListBinding.ivNo.visibility = View.VISIBLE
                itemHotSearchListBinding.ivNo.setImageResource(R.mipmap.tv_shortvideo_hotsearch_no4)
                itemHotSearchListBinding.no.setTextColor(itemHotSearchListBinding.no.resources.getColor(R.color.common_white_tr_40))
            }
            else -> {
                itemHotSearchListBinding.ivNo.visibility = View.GONE
                itemHotSearchListBinding.no.setTextColor(itemHotSearchListBinding.no.resources.getColor(R.color.common_white_tr_40))
            }
        }
    }

    // data binding variable id of the item
    override fun getVariableId(): Int {
        return 7
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_hot_search_list
    }
}
