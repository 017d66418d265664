/*
 * A player container whose outline is clipped to rounded corners. The radius and corner type come
 * from the corner_view XML attributes at construction or from setRadius at runtime, and both paths
 * end in OutlineUtils.applyRoundOutline. Corner type values other than 1 to 4 are reduced to 0.
 */
package cn.telsarel.tv.module.main.category.view

import android.content.Context
import android.util.AttributeSet
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.player.KrInternalPlayContainer
import cn.telsarel.tv.tools.OutlineUtils
import cn.telsarel.util.ScreenAdapter

open class CornerKrPlayContainer : KrInternalPlayContainer {
    /**
     * With no attribute set, init applies no outline, so corners stay square until setRadius is
     * called.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        if (attrs != null) {
            // getDimension already returns pixels when the attribute is set, so only the 8sp
            // fallback needs converting. The float is truncated by toInt.
            val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.corner_view)
            // 索引 0：圆角半径，索引 1：圆角类型
            val radius = typedArray.getDimension(
                0,
                ScreenAdapter.getInstance().spToPx(8f)
            ).toInt()
            // Type defaults to 0 when the attribute is absent. 0, and any value
            // outside 1–4, maps to outline type 0.
            val type = typedArray.getInteger(1, 0)
            typedArray.recycle()
            OutlineUtils.applyRoundOutline(this, radius, if (type in 1..4) type else 0)
        }
    }

    /**
     * 设置圆角
     */
    fun setRadius(radius: Int) {
        // Uses corner type 0.
        setRadius(radius, 0)
    }

    /**
     * 设置圆角
     */
    fun setRadius(radius: Int, type: Int) {
        // Unlike the XML path, radius here is taken in sp and converted, so setRadius(8) matches
        // the XML default.
        val mPixelsRadius = ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt()
        when (type) {
            1 -> OutlineUtils.applyRoundOutline(this, mPixelsRadius, 1)
            2 -> OutlineUtils.applyRoundOutline(this, mPixelsRadius, 2)
            3 -> OutlineUtils.applyRoundOutline(this, mPixelsRadius, 3)
            4 -> OutlineUtils.applyRoundOutline(this, mPixelsRadius, 4)
            else -> OutlineUtils.applyRoundOutline(this, mPixelsRadius, 0)
        }
    }

}
