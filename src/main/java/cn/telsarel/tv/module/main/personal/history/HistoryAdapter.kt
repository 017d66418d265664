/*
 * Binds history grid items and builds section header views for a MetroGridLayoutManager grid. Each
 * bind sets a card's visibility and focusability from hideFocus, then writes its section index and
 * row/column spans into the layout params. createView asks HistoryViewModel for the section title
 * that matches the view type.
 */
package cn.telsarel.tv.module.main.personal.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.widget.item.FooterItem
import cn.telsarel.tv.widget.item.HistoryCardItem
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TitleDecoration

class HistoryAdapter(context: Context, private val viewModel: HistoryViewModel) :
    ItemBindingAdapter<BindableItem<*>>(context), TitleDecoration.TitleAdapter {
    public override fun onBindBinding(
        holder: ViewDataBinding,
        viewType: Int,
        position: Int,
        itemCount: Int,
        item: BindableItem<*>
    ) {
        super.onBindBinding(holder, viewType, position, itemCount, item)
        val view = holder.root
        // Both branches set every flag because views are recycled: a holder that last showed a
        // placeholder must become visible and focusable again. INVISIBLE rather than GONE keeps
        // the placeholder's slot in the grid.
        if (item is HistoryCardItem) {
            if (item.hideFocus) {
                view.isClickable = false
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.visibility = View.INVISIBLE
            } else {
                view.isClickable = true
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.visibility = View.VISIBLE
            }
        }
        // The cast assumes the parent uses MetroGridLayoutManager. Footers span 192 columns by 19
        // rows and cards 43 by 31; any other item type keeps the params it already had.
        val params: MetroGridLayoutManager.LayoutParams =
            view.layoutParams as MetroGridLayoutManager.LayoutParams
        if (item is FooterItem) {
            params.sectionIndex = item.position
            params.rowSpan = 19
            params.colSpan = 192
        } else if (item is HistoryCardItem) {
            params.sectionIndex = item.position
            params.rowSpan = 31
            params.colSpan = 43
        }
        view.layoutParams = params
    }

    /**
     * viewType is used as a section index: the header is titled with titles[viewType], and a
     * viewType equal to the number of titles returns the footer layout instead.
     */
    public override fun createView(viewType: Int, parent: RecyclerView): View {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.common_item_history_title,
            parent,
            false
        )
        val footerView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.common_item_footer, parent, false)
        val tv = view.findViewById<TextView>(R.id.item_title)
        tv.text = viewModel!!.getTitle2(viewType)
        return if (viewType == viewModel!!.getTitles().size) footerView else view
    }
}
