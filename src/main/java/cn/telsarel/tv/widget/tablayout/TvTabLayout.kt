/*
 * Extends TabLayout for remote-control navigation, with dispatchKeyEvent intercepting keys before
 * normal handling. A pending guide swallows the first key. A D-pad press that would move past the
 * first or last tab shakes the selected tab's view instead, unless the border listener lets the
 * event through. The listener setters only store state that dispatchKeyEvent reads later.
 */
package cn.telsarel.tv.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import cn.telsarel.tv.tools.ShakeAnimation

/**
 * Tv的自定义TabLayout，在方法无焦点时，回弹动画
 */
class TvTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {
    private var mScaleValue = 1f
    private var isShowGuide: Boolean = false
    private var mOnShowGuideListener: OnShowGuideListener? = null
    private var mOnInBorderKeyEventListener: OnInBorderKeyEventListener? = null

    /**
     * 设置聚焦的大小
     *
     * @param scaleValue 缩放比例。
     */
    fun setScaleValue(scaleValue: Float) {
        mScaleValue = scaleValue
    }

    /**
     * While a guide is pending, the very next key event of any kind, even a key release, is
     * consumed to fire onShowGuide. The flag is then cleared, so this happens once per
     * setShowGuideListener call with a non-null listener.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (isShowGuide) {
            // Relies on setShowGuideListener setting the flag only together with a non-null
            // listener.
            mOnShowGuideListener!!.onShowGuide()
            isShowGuide = false
            return true
        }

        val keyCode = keyEvent.keyCode
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Only the press is handled at the border; the matching key release falls through
                // to super.
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (selectedTabPosition == 0) {
                        if (mOnInBorderKeyEventListener != null) {
                            // A true return hands the press to TabLayout's normal handling and
                            // skips the shake; false, or no listener, leads to the shake.
                            if (mOnInBorderKeyEventListener!!.onInBorderKeyEvent(keyCode)) {
                                return super.dispatchKeyEvent(keyEvent)
                            }
                        }
                        // The shake runs on the selected tab's view if there is one, and the press
                        // is consumed either way.
                        selectedTab?.getTabView()?.let {
                            ShakeAnimation.shake(it, 200)
                        }
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // A single tab is both first and last, so both arrows hit the border there.
                    if (selectedTabPosition == tabCount - 1) {
                        if (mOnInBorderKeyEventListener != null) {
                            if (mOnInBorderKeyEventListener!!.onInBorderKeyEvent(keyCode)) {
                                return super.dispatchKeyEvent(keyEvent)
                            }
                        }
                        selectedTab?.getTabView()?.let {
                            ShakeAnimation.shake(it, 200)
                        }
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    /**
     * 指导图的点击回调接口
     */
    interface OnShowGuideListener {
        fun onShowGuide()
    }

    /**
     * 是否显示指导图
     */
    fun setShowGuideListener(onShowGuideListener: OnShowGuideListener?) {
        // Arms the one-shot guide only when a listener is given; passing null disarms a pending
        // guide.
        isShowGuide = onShowGuideListener != null
        mOnShowGuideListener = onShowGuideListener
    }

    interface OnInBorderKeyEventListener {
        fun onInBorderKeyEvent(keyCode: Int): Boolean
    }

    fun setOnInBorderKeyEventListener(listener: OnInBorderKeyEventListener?) {
        mOnInBorderKeyEventListener = listener
    }

}
