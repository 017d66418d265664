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
        binding!!.apply {
            //需要根据是否有内容来判断右侧布局的显隐
            searchInitRightTv.itemLayout.visibility =
                    if (TextUtils.isEmpty(searchInitRightTv.tvText.text)) View.INVISIBLE else View.VISIBLE
            //左右两测排名数字的颜色处理
            applyRankColors(this)

            //处理两边的焦点切换，根据焦点的切换来改变
            // 排名数字的颜色以及标题的颜色和背景
            searchInitLeftTv.itemLayout.setFocusChangeListener { isFocus: Boolean ->
                //字体颜色
                if (isFocus) {
                    // -0x1 is 0xFFFFFFFF, opaque white.
                    binding!!.searchInitLeftTv.tvNumber.setTextColor(-0x1)
                } else {
                    // Losing focus restores the rank colours of both cells, not just this one.
                    applyRankColors(binding)
                }
                //字体大小
                binding!!.searchInitLeftTv.tvNumber.setTextSize(
                    TypedValue.COMPLEX_UNIT_PT,
                    if (isFocus) 31f else 30f
                )
                //左侧标题
                binding!!.searchInitLeftTv.tvText.isSelected = isFocus
                binding!!.searchInitLeftTv.tvText.setSelectedStyle(isFocus)
            }

            searchInitRightTv.itemLayout.setFocusChangeListener { isFocus: Boolean ->
                //字体颜色
                if (isFocus) {
                    binding!!.searchInitRightTv.tvNumber.setTextColor(-0x1)
                } else {
                    applyRankColors(binding)
                }
                //字体大小
                binding!!.searchInitRightTv.tvNumber.setTextSize(
                    TypedValue.COMPLEX_UNIT_PT,
                    if (isFocus) 31f else 30f
                )
                //右侧标题
                binding!!.searchInitRightTv.tvText.isSelected = isFocus
                binding!!.searchInitRightTv.tvText.setSelectedStyle(isFocus)
            }

            searchInit.itemBean?.apply {
                // Tags take the form "type,title" for whichever SearchInit type is bound.
                searchInitLeftTv.itemLayout.tag = "${searchInit.type},$title"
                searchInitRightTv.itemLayout.tag = "${searchInit.type},$subtitle"
            }
        }
    }

    /**
     * Tag "1" with icon "2" colours the left number rank_1 and the right number rank_2. Tag "3"
     * colours the left number rank_3 and the right number 40% white. Anything else, including tag
     * "1" with another icon, sets both to 40% white. A null itemBean changes nothing.
     */
    private fun applyRankColors(binding: SearchRightInitBinding?) {
        val itemBean = searchInit.itemBean ?: return
        if ("1" == itemBean.tag) {
            if ("2" == itemBean.icon) {
                binding!!.searchInitLeftTv.tvNumber.setTextColor(
                    ConfigFacade.getInstance().resources.getColor(
                        R.color.hot_search_rank_1
                    )
                )
                binding.searchInitRightTv.tvNumber.setTextColor(
                    ConfigFacade.getInstance().resources.getColor(
                        R.color.hot_search_rank_2
                    )
                )
                return
            }
        }
        if ("3" == itemBean.tag) {
            binding!!.searchInitLeftTv.tvNumber.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.hot_search_rank_3
                )
            )
            binding.searchInitRightTv.tvNumber.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.common_white_tr_40
                )
            )
        } else {
            binding!!.searchInitLeftTv.tvNumber.setTextColor(
                ConfigFacade.getInstance().resources.getColor(
                    R.color.common_white_tr_40
                )
            )
            binding.searchInitRightTv.tvNumber.setTextColor(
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
