/*
 * Fills one hot-search row with rank, title and score text and an icon loaded through ImageLoader.
 * The three text views are marked activated when the row's position equals the selected index
 * passed in by HotSearchAdapter.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tvrecyclerview.BaseHolder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 热搜列表条目
 */
class HotSearchHolder : BaseHolder {

    constructor(context: Context?, root: ViewGroup?, layoutId: Int, type: Int) : super(context, root, layoutId, type)

    fun bind(item: HotSearchListBean.ItemBean, selectedIndex: Int, position: Int) {
        setText(R.id.no, item.rank)
        setText(R.id.title, item.title)
        setText(R.id.count, item.hotScore)

        val simpleDraweeView = getView<View>(R.id.label) as SimpleDraweeView
        ImageLoader.loadInto(simpleDraweeView, item.icon)

        // Activated state is set on every bind, both true and false, so a recycled view never
        // keeps a stale highlight.
        getView<View>(R.id.no).isActivated = position == selectedIndex
        getView<View>(R.id.title).isActivated = position == selectedIndex
        getView<View>(R.id.count).isActivated = position == selectedIndex

    }

}
