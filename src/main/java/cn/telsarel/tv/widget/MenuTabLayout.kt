/*
 * A header bar for a menu screen, showing a title, a clear button and a three-part key hint, that
 * switches between a normal state and an editing state. init inflates the layout and caches the
 * child views, and the setters use those cached views. The state is held only in the clear
 * button's visibility. showCleanBtn sets it, and a first press of MENU in dispatchKeyEvent toggles
 * it. Each change rewrites the hint through setClearText. Clicking the button forwards to
 * OnClearListener, and the button scales up while focused.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator

class MenuTabLayout : RelativeLayout {
    private var tvTitle: TextView? = null
    private var tvLeft: TextView? = null
    private var tvCenter: TextView? = null
    private var tvRight: TextView? = null
    private var btnClcean: MainButtonLayout? = null
    /**
     * Holds the hint group that goneRight shows or hides as a whole.
     */
    private var rightLayout: LinearLayout? = null
    private var rightHintLayout: LinearLayout? = null

    /**
     * Invoked from the clear button's click; while null, clicks do nothing.
     */
    private var onClearListener: OnClearListener? = null

    /**
     * 编辑按钮的监听器
     */
    interface OnClearListener {
        fun onClear()
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    fun setOnClearListener(onClearListener: OnClearListener?) {
        this.onClearListener = onClearListener
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With attachToRoot true, the inflated children are added to this layout, and the returned
        // view is this layout, so the lookups below search it.
        val layout = LayoutInflater.from(this.context).inflate(R.layout.widght_menu_tab, this, true)
        tvTitle = layout.findViewById(R.id.title)
        btnClcean = layout.findViewById(R.id.btn_clean)
        tvLeft = layout.findViewById(R.id.tv_left)
        tvCenter = layout.findViewById(R.id.tv_center)
        tvRight = layout.findViewById(R.id.tv_right)
        rightLayout = layout.findViewById(R.id.right_hint_layout)

        // Gives the hint its normal-state wording from construction onward.
        setNormalText()

        btnClcean?.setOnClickListener {
            onClearListener?.onClear()
        }
        // One stateless object serves every instance, since it acts only on the view it is handed.
        btnClcean?.onFocusChangeListener = FocusScaleListener
    }

    /**
     * A null or empty title leaves the current text unchanged.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }
    }

    /**
     * Keeps the hint in step with the button: visible shows the exit-key hint and gone restores
     * the normal one.
     */
    fun showCleanBtn(isClean: Boolean) {
        btnClcean?.let {
            it.visibility = if (isClean) View.VISIBLE else View.GONE
            if (it.visibility == View.VISIBLE) {
                setClearText("【退出键】", "退出")
            } else {
                setNormalText()
            }
        }
    }

    /**
     * 设置提示语
     */
    fun setClearText(center: String?, right: String?) {
        // The leading word is the same in both states; only the key name and the action text
        // change.
        tvLeft!!.text = "按"
        tvCenter!!.text = center
        tvRight!!.text = right
    }

    /**
     * 设置出于正常状态下的提示语
     */
    fun setNormalText() {
        setClearText("【菜单键】", "管理记录")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        // Only the first down event of a press is handled, so holding MENU toggles once, and
        // repeats and up events go to super.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_MENU -> {
                    // Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE.
                    btnClcean!!.visibility = if (btnClcean!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    if (btnClcean!!.visibility == View.VISIBLE) {
                        setClearText("【退出键】", "退出")
                    } else {
                        setNormalText()
                    }
                    // Consuming the press stops MENU from reaching the children or the default
                    // handling.
                    return true
                }
            }
        }
        // Every other key, and MENU repeats, take the normal dispatch path.
        return super.dispatchKeyEvent(event)
    }

    /**
     * 设置右侧整体是否隐藏
     */
    fun goneRight(isGone: Boolean) {
        // Hides or shows the whole right-hand hint group; it does not change the edit state.
        rightLayout!!.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * Scales the view to 1.1 over 300 on gaining focus and reverses it on losing focus.
     */
    private object FocusScaleListener : OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                ViewAnimator.scaleTo(v, 300, 1.1f)
            } else {
                ViewAnimator.scaleIn(v, 300, 1.1f)
            }
        }
    }

    companion object {
        /**
         * 通常的提示语
         */
        private val NORMAL_HINT = "<font color= \"#EEEEEE\">按</font> <font color= \"#FF7700\"> [菜单键] </font> <font color= \"#EEEEEE\">管理记录</font>"
        /**
         * 出于编辑状态下的提示语
         */
        private val OUT_HINT = "<font color= \"#EEEEEE\">按</font> <font color= \"#FF7700\"> [退出键] </font> <font color= \"#EEEEEE\">退出</font>"
    }


}
