package cn.telsarel.tv.module.main.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** Holds the keyboard and the right panes side by side; the page scrolls it to show the results. */
class SearchScrollViewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs)
