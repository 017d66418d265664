/*
 * TextView that draws its content rotated 45 degrees clockwise about its centre; rotating the
 * canvas before super.onDraw turns everything TextView paints.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

class VersionView : TextView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        //旋转45度
        canvas.rotate(45f, (measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat())
        super.onDraw(canvas)
    }
}
