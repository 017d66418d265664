/*
 * Binds one hot-search row holding two ranked entries, left and right. onBind stores the binding,
 * then bindTexts sets visibility, the starting title colors and focus listeners, and tags each
 * rank view with the row type and its text. Colors come from applyRankColors, which picks them
 * from the item's tag and icon strings and runs again whenever a side loses focus.
 */
package cn.telsarel.tv.module.main.search.data.item

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.SearchRightInitBinding
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.search.SearchViewModel
import cn.telsarel.tv.module.main.search.data.bean.SearchInit

class HotRankItem(viewModel: SearchViewModel, searchInitBean: SearchInit) :
    SearchInitItem(viewModel, searchInitBean) {

    init {
        searchInit = searchInitBean
    }

    private var binding: SearchRightInitBinding? = null

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as SearchRightInitBinding
        bindTexts()
    }

    // data binding variable id of this item
    override fun getVariableId(): Int {
        return 4
    }

    private fun bindTexts() {
        // INVISIBLE rather than GONE keeps the right rank view's space when the row has no second
        // entry, such as the last row of an odd-sized list.
        binding!!.apply {
            //需要根据是否有内容来判断右侧布局的显隐
            rightItem.numberTitle.visibility =
                    if (TextUtils.isEmpty(rightItem.contentView.text)) View.INVISIBLE else View.VISIBLE
            //左右两测排名数字的颜色处理
            applyRankColors(this)

            //处理两边的焦点切换，根据焦点的切换来改变
            // 排名数字的颜色以及标题的颜色和背景
            leftItem.numberTitle.setFocusChangeListener { isFocus: Boolean ->
                //字体颜色
                if (isFocus) {
                    // -0x1 is the ARGB int 0xFFFFFFFF, opaque white, used while this side has
                    // focus.
                    binding!!.leftItem.titleView.setTextColor(-0x1)
                } else {
                    // applyRankColors resets both titles to their tag-based colors, not only this
                    // side's.
                    applyRankColors(binding)
                }
                //字体大小
                binding!!.leftItem.titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PT,
                    if (isFocus) 31f else 30f
                )
                //左侧标题
                binding!!.leftItem.contentView.isSelected = isFocus
                binding!!.leftItem.contentView.setSelectedStyle(isFocus)
            }

            // Mirrors the left listener for the right side, with the same 31pt focused and 30pt
            // unfocused title size.
            rightItem.numberTitle.setFocusChangeListener { isFocus: Boolean ->
                //字体颜色
                if (isFocus) {
                    binding!!.rightItem.titleView.setTextColor(-0x1)
                } else {
                    applyRankColors(binding)
                }
                //字体大小
                binding!!.rightItem.titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PT,
                    if (isFocus) 31f else 30f
                )
                //右侧标题
                binding!!.rightItem.contentView.isSelected = isFocus
                binding!!.rightItem.contentView.setSelectedStyle(isFocus)
            }

            searchInit.itemBean?.apply {
                // Tags read like "ITEM_HOT,word": the enum type's name, a comma, then the title.
                // The right side uses subtitle instead.
                leftItem.numberTitle.tag = "${searchInit.type},$title"
                rightItem.numberTitle.tag = "${searchInit.type},$subtitle"
            }
        }
    }

    private fun applyRankColors(binding: SearchRightInitBinding?) {
        // Without an item bean no colors change. Tag "1" with icon "2" gives rank_1 on the left
        // and rank_2 on the right and returns early. Tag "1" with icon "5" passes both checks and
        // falls into the final branch.
        val itemBean = searchInit.itemBean ?: return
        if ("1" == itemBean.tag) {
            if ("2" == itemBean.icon) {
                binding!!.leftItem.titleView.setTextColor(
                    ConfigFacade.getInstance().resources.getColor(
                        R.color.hot_search_rank_1
                    )
                )
                binding.rightItem.titleView.setTextColor(
                    ConfigFacade.getInstance().resources.getColor(
                        R.color.hot_search_rank_2
                    )
                )
                return
            }
        }
        // Tag "3" colors the left title rank_3 and the right common_white_tr_40, and any other tag
        // sets both to common_white_tr_40.
        if ("3" == itemBean.tag) {
            binding!!.leftItem.titleView.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.hot_search_rank_3
                )
            )
            binding.rightItem.titleView.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.common_white_tr_40
                )
            )
        } else {
            binding!!.leftItem.titleView.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.common_white_tr_40
                )
            )
            binding.rightItem.titleView.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.common_white_tr_40
                )
            )
        }
    }


    override fun getItemLayoutId(): Int {
        return R.layout.search_right_init_item
    }


}
