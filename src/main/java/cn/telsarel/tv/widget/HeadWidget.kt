/*
 * A RelativeLayout that inflates an author head layout holding a head image and a badge image,
 * both CardSimpleDraweeView. A boolean styled attribute decides whether the widget takes part in
 * focus. When it does, the widget is focusable and clickable, its images get 7sp margins, focus
 * scales it to 1.14 over 300 in both directions, and the focus callback fires. When it does not,
 * the margins are zero, nothing scales and the callback is never called.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.view.CardSimpleDraweeView
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.ScreenAdapter

/**
 * 描述：视频作者头像特殊处理
 */
class HeadWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Whether the widget reacts to focus, not whether it currently has focus; it defaults to true
     * when the attribute is missing.
     */
    private var hasFocus = false
    private lateinit var headDraweeView: CardSimpleDraweeView
    private lateinit var vDraweeView: CardSimpleDraweeView

    var mOnHeadWidgetFocusChange : ((Boolean) -> Unit)? = null

    companion object {
        @JvmStatic
        fun headV(headWidget: HeadWidget, headUrl: String?, vUrl: String?, imgType: Int) {
            headWidget.setHeadUrl(headUrl, imgType)
            headWidget.setVUrl(vUrl, imgType)
        }
    }

    init {
        init(context, attrs)
    }

    fun setOnHeadWidgetFocusChange(onHeadWidgetFocusChange: (hasFocus: Boolean) -> Unit) {
        mOnHeadWidgetFocusChange = onHeadWidgetFocusChange
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.widght_author_head, this, true)

        // initAttrs must run before initFocus, which reads hasFocus, and the views must be looked
        // up first because initFocus edits their layout params.
        initAttrs(context, attrs)

        headDraweeView = inflate.findViewById(R.id.head_url)
        vDraweeView = inflate.findViewById(R.id.v_url)

        setBackgroundResource(R.drawable.selector_common_circle_line_bg)

        initFocus()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.HeadWidget)
            hasFocus = ta.getBoolean(0, true)
            ta.recycle()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // With hasFocus false, focus changes still reach super but cause neither animation nor
        // callback.
        if (hasFocus) {
            if (gainFocus) {
                ViewAnimator
                        .scaleTo(this, 300, 1.14f)
            } else {
                ViewAnimator
                        .scaleIn(this, 300, 1.14f)
            }
            mOnHeadWidgetFocusChange?.invoke(gainFocus)
        }
    }

    @JvmOverloads
    fun setHeadUrl(headUrl: String?, imgType: Int = 0) {
        if (!TextUtils.isEmpty(headUrl)) {
            headDraweeView.setImgData(headUrl, imgType)
        } else {
            // A null or empty URL shows the local default head image in place of a network load.
            headDraweeView.setImageResource(R.mipmap.ic_normal_head)
        }
    }

    @JvmOverloads
    fun setVUrl(vUrl: String?, imgType: Int = 0) {
        vDraweeView.setImgData(vUrl, imgType, false)
    }

    private fun initFocus() {
        isFocusable = hasFocus
        isFocusableInTouchMode = hasFocus
        isClickable = hasFocus

        // The casts rely on both images being direct children of this RelativeLayout; the params
        // are changed in place.
        val layoutParams = headDraweeView.layoutParams as LayoutParams
        val layoutParams1 = vDraweeView.layoutParams as LayoutParams
        var margin: Int = 0
        if (hasFocus) {
            margin = ScreenAdapter.getInstance().spToPx(7f).toInt()
        }
        layoutParams.setMargins(margin, margin, margin, margin)
        layoutParams1.setMargins(margin, margin, margin, margin)

    }
}
