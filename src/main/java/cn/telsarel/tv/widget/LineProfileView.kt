/*
 * A plain view that draws the line_profile_follows mipmap as its background, set by every
 * constructor through init.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.telsarel.tv.R

class LineProfileView : View {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // A failed resource load is printed and swallowed, leaving the view without a background
        // instead of failing construction.
        try {
            setBackgroundResource(R.mipmap.line_profile_follows)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
