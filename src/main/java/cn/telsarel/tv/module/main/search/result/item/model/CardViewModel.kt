/*
 * Binds one video search result to a card. On each bind it stores the binding, rounds the cover
 * image, writes the title and registers itself as the card's focus listener. Because of that
 * listener, every focus change rewrites the title, so the highlight follows the title view's
 * selected state.
 */
package cn.telsarel.tv.module.main.search.result.item.model

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.SearchGlobalResultListBean
import cn.telsarel.tv.databinding.SearchResultItemBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.search.highlight.KeywordHighlighter
import cn.telsarel.tv.module.main.search.result.SearchResultViewModel
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.generic.RoundingParams

class CardViewModel(viewModel: SearchResultViewModel, val result: SearchGlobalResultListBean.ResultBean) : BindableItem<SearchResultViewModel>(viewModel), View.OnFocusChangeListener {

    private var binding: SearchResultItemBaseBinding? = null

    override fun getVariableId(): Int = 13

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as SearchResultItemBaseBinding
        // Both helpers dereference binding with !!, so they must run after the assignment above.
        applyCornerRadius()
        bindTitle()
        this.binding!!.itemView.setOnMyFocusChangeListener(this)
    }

    override fun getItemLayoutId(): Int = R.layout.search_result_card_list_item_video_title2

    // Rounds only the top corners of the cover image.
    private fun applyCornerRadius() {
        // 8 sp is converted to pixels for the current screen.
        val cardRadius = ScreenAdapter.getInstance().spToPx(8f)
        val cardImg = binding!!.cardTitleBinding.authorInfo.imageView
        val hierarchy = cardImg.hierarchy
        // The radii are given in the order top-left, top-right, bottom-right, bottom-left.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(cardRadius, cardRadius, 0f, 0f))
    }

    // Selected titles show plain text; others highlight the matched keyword.
    private fun bindTitle() {
        val titleView = binding!!.cardTitleBinding.titleInfo.titleView as TextView
        if (titleView.isSelected) {
            titleView.text = result.title
        } else {
            // The title, result.highlight and the primary color are handed to KeywordHighlighter
            // to build the displayed text.
            titleView.text = KeywordHighlighter.highlightKeyword(result.title, result.highlight, titleView.resources.getColor(R.color.common_color_primary))
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Ignores v and hasFocus, because bindTitle reads isSelected from the title view itself.
        bindTitle()
    }
}
