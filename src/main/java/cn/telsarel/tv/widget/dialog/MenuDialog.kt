/*
 * Shows a non-focusable hint bar at the bottom of the screen and closes it by itself five seconds
 * later. The bar has a hint line, a content line and an optional third line. The constructor
 * inflates the layout and sets up the window, so the show methods can be called at once. Each show
 * method colors and fills the text views, then calls showAutoDismiss. showAutoDismiss resets the
 * bottom margin, shows the dialog and queues the delayed dismiss message with the handler.
 */
package cn.telsarel.tv.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.util.WeakHandler

class MenuDialog(private val context: Context) : Dialog(context, R.style.KCornerDialog) {

    private var hintText: TextView? = null
    private var contentText: TextView? = null
    private var afterText: TextView? = null
    private var menuLayout: LinearLayout? = null

    init {
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.menu_hint_dialog, null)
        setContentView(contentView)
        setCancelable(true)
        configureWindow()
        findViews()
    }

    private fun findViews() {
        hintText = findViewById(R.id.hint_text)
        contentText = findViewById(R.id.content_text)
        afterText = findViewById(R.id.after_text)
        menuLayout = findViewById(R.id.menu_dialog)
    }

    private fun configureWindow() {
        // The window is full width and as tall as its content, pinned to the bottom with no
        // dimming. FLAG_NOT_FOCUSABLE sends key events to the window behind, so that screen stays
        // usable while the hint is shown.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0f)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    fun showWithColors(hint: String?, content: String?, hintColor: Int, contentColor: Int) {
        hintText!!.setTextColor(hintColor)
        contentText!!.setTextColor(contentColor)
        hintText!!.text = hint
        contentText!!.text = content
        // The third line is hidden here so text left by an earlier showWithAfterText call does not
        // appear.
        afterText!!.visibility = View.GONE
        showAutoDismiss()
    }

    fun showWithAfterText(
        hint: String?,
        content: String?,
        after: String?,
        hintColor: Int,
        contentColor: Int,
        afterColor: Int
    ) {
        hintText!!.setTextColor(hintColor)
        contentText!!.setTextColor(contentColor)
        afterText!!.setTextColor(afterColor)
        afterText!!.visibility = View.VISIBLE
        hintText!!.text = hint
        contentText!!.text = content
        afterText!!.text = after
        showAutoDismiss()
    }

    fun showAutoDismiss() {
        // Every show resets the margin to COLLAPSED_MARGIN, so a caller wanting another position
        // must call setBottomMargin after showing.
        setBottomMargin(COLLAPSED_MARGIN)
        show()
        // message 1 makes the handler dismiss the dialog after five seconds
        handler.sendEmptyMessageDelayed(1, 5000L)
    }

    fun showDefault(hint: String?, content: String?) {
        // #99FFFFFF is white at alpha 0x99 (153 of 255), so the hint looks dimmer than the pure
        // white content.
        hintText!!.setTextColor(Color.parseColor("#99FFFFFF"))
        contentText!!.setTextColor(Color.parseColor("#FFFFFF"))
        hintText!!.text = hint
        contentText!!.text = content
        afterText!!.visibility = View.GONE
        showAutoDismiss()
    }

    fun setBottomMargin(bottomMargin: Int) {
        // The parent of menu_dialog must be a RelativeLayout, or this cast throws. Layout params
        // are only reassigned when the margin differs, so passing COLLAPSED_MARGIN twice changes
        // nothing the second time.
        val layoutParams = menuLayout!!.layoutParams as RelativeLayout.LayoutParams
        if (bottomMargin != layoutParams.bottomMargin) {
            layoutParams.bottomMargin = bottomMargin
            menuLayout!!.layoutParams = layoutParams
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : WeakHandler<MenuDialog>(this) {
        override fun handleHookMessage(o: MenuDialog, msg: Message) {
            if (msg.what == 1) dismiss()
        }
    }

    /**
     * Bottom margins in pixels, converted through ScreenAdapter from 56, 160 and 319 sp when the
     * companion is first used.
     */
    companion object {
        @JvmField
        val COLLAPSED_MARGIN = ScreenAdapter.getInstance().spToPx(56f).toInt()
        @JvmField
        val HALF_MARGIN = ScreenAdapter.getInstance().spToPx(160f).toInt()
        @JvmField
        val EXPANDED_MARGIN = ScreenAdapter.getInstance().spToPx(319f).toInt()
    }

}
