/*
 * Text view for one guess entry; fill shows the bean's result text and nothing else from it.
 */
package cn.telsarel.tv.module.main.search.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.bean.SearchGlobalBean

/** One guessed word in the guess list. */
class SearchGussItemTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Each call replaces the previous text.
     */
    fun fill(guess: SearchGlobalBean.GuessBean) {
        text = guess.result
    }
}
