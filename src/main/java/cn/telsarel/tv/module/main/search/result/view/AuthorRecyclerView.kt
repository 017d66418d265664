package cn.telsarel.tv.module.main.search.result.view

import android.content.Context
import android.util.AttributeSet
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/** The horizontal author row at the head of the search results. */
class AuthorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TvRecyclerView(context, attrs)
