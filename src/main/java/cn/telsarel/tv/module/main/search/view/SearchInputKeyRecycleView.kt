package cn.telsarel.tv.module.main.search.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/** The key grid of the search keyboard: six keys a row. */
class SearchInputKeyRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TvRecyclerView(context, attrs) {

    init {
        layoutManager = GridLayoutManager(context, 6)
    }
}
