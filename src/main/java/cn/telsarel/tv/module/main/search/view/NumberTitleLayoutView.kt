package cn.telsarel.tv.module.main.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A focusable cell of rank number and title; tells its listener when it gains or loses focus. */
class NumberTitleLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setFocusChangeListener(listener: (Boolean) -> Unit) {
        setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
