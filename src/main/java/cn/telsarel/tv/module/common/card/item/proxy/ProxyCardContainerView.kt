/*
 * A focusable RelativeLayout that hosts a card's inflated child view and reports window attach and
 * detach to a listener. setUI inflates a container layout into it once per layout resource, and it
 * optionally picks an inner view that becomes mainContainer. The child field caches the inflated
 * card content on the view itself, so the item bound to this view later can reuse it.
 */
package cn.telsarel.tv.module.common.card.item.proxy

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.telsarel.util.AnimationHelper

class ProxyCardContainerView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private var layoutRes: Int = 0
    private var mainView: ViewGroup? = null

    /**
     * Caches the inflated card content across rebinds of this same view.
     */
    var child: View? = null
    private var callback: WindowAttachListener? = null

    fun setCallback(callback: WindowAttachListener?) {
        this.callback = callback
    }

    private fun init() {
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        // Descendants cannot take focus, so D-pad focus and the selected state stay on this
        // container.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    protected fun setUI(layoutRes: Int, mainId: Int) {
        // layoutRes starts at 0, and resource ids are non-zero, so the first call always inflates.
        // Later calls with the same resource keep the existing views.
        if (this.layoutRes == layoutRes) {
            return
        }
        this.layoutRes = layoutRes
        removeAllViews()
        AnimationHelper.inflate((context as Activity).layoutInflater, layoutRes, this, true)
        // View.NO_ID (-1) and other non-positive ids leave mainView null, so mainContainer falls
        // back to this view.
        mainView = if (mainId > 0) this.findViewById(mainId) else null
    }

    val mainContainer: ViewGroup
        get() = mainView ?: this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (callback != null) {
            callback!!.onWindowAttached()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (callback != null) {
            callback!!.onWindowDetached()
        }
    }

    companion object {
        /**
         * Kotlin's protected setUI cannot be called from other classes in the package, so this
         * static wrapper exposes it.
         */
        @JvmStatic
        fun setUI(view: ProxyCardContainerView, layoutRes: Int, mainId: Int) {
            view.setUI(layoutRes, mainId)
        }
    }

    interface WindowAttachListener {
        fun onWindowAttached()
        fun onWindowDetached()
    }

}
