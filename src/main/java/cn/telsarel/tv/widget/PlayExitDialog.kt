/*
 * Shows a full-screen exit confirmation dialog with two buttons and a TvRecyclerView of suggested
 * videos, with texts chosen by DialogType. The views are built in onCreate, so they exist only
 * after the first show(); showAndFocus shows the dialog and then moves focus to the exit button. A
 * shared FocusBorder follows focus: list items and buttons call scaleFocus, and the list's focus
 * listener hides or shows the border. Picking a video or confirming exit reports to the
 * ExitPlayListener, and dispatchKeyEvent turns D-pad presses that would leave the buttons into a
 * shake.
 */
package cn.telsarel.tv.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.tv.R
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.tools.ShakeAnimation
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The incoming list is copied into videos, so later changes to the caller's list do not reach the
 * adapter; a null list gives an empty row.
 */
class PlayExitDialog(mContext: Activity, list: List<VideoCardBean>?, mDialogType: DialogType, mOnExitPlay: ExitPlayListener) : Dialog(mContext, R.style.KCornerDialog) {

    private var hintVideoList: TvRecyclerView? = null
    private var adapter: ItemBindingAdapter<VideoCardBean>? = null
    private var focusHelper: FocusBorder? = null
    private var cancelButton: TextView? = null
    private var exitButton: TextView? = null
    private var titleHint: TextView? = null

    companion object {}

    enum class DialogType {
        APP_EXIT, SHOW_EXIT
    }

    /**
     * onPlayVideo is called with the clicked card after the dialog is dismissed. onExitConfirmed
     * is called before the dialog is cancelled.
     */
    interface ExitPlayListener {
        fun onPlayVideo(videoCard: VideoCardBean)
        fun onExitConfirmed(dialog: PlayExitDialog)
    }

    private val activity: Activity = mContext
    private val videos: MutableList<VideoCardBean> = ArrayList()
    private val listener: ExitPlayListener
    private val dialogType: DialogType

    init {
        if (list != null) {
            videos.addAll(list)
        }
        this.dialogType = mDialogType
        this.listener = mOnExitPlay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * The order matters: the buttons and title must be found before bindTexts, and focusHelper
     * must exist before any focus listener calls scaleFocus.
     */
    private fun initViews() {
        setCanceledOnTouchOutside(true)
        val view = View.inflate(activity, R.layout.play_exit_dialog, null) ?: return
        setContentView(view)
        setCancelable(true)
        // Set after setContentView so the window fills the screen instead of wrapping its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        hintVideoList = view.findViewById(R.id.hint_video_list)
        cancelButton = view.findViewById(R.id.btn_cancel)
        exitButton = view.findViewById(R.id.btn_exit)
        titleHint = view.findViewById(R.id.title_hint)
        bindTexts()

        initFocusHelper()
        initVideoList()

        val gap = ScreenAdapter.getInstance().spToPx(0f).toInt()
        hintVideoList?.setSpacingWithMargins(gap, gap)
        hintVideoList?.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                scaleFocus(itemView, 1.075f)
            }

            // dismiss runs first, so the listener starts playback with the dialog already closed.
            // position indexes the copied videos list, which is the same list the adapter holds.
            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                dismiss()
                listener.onPlayVideo(videos[position])
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {}
        })
        // The border is hidden whenever focus leaves the list. The buttons' own listeners redraw
        // it at their scale when they gain focus.
        hintVideoList?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                setFocusVisible(hasFocus)
            }
        }

        exitButton?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    scaleFocus(exitButton, 1.067f)
                }
            }
        }

        cancelButton?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    scaleFocus(cancelButton, 1.067f)
                }
            }
        }

        cancelButton?.setOnClickListener {
            setFocusVisible(false)
            cancel()
        }

        // Dialog.cancel runs any OnCancelListener before dismissing, so both buttons notify cancel
        // listeners; only this one calls onExitConfirmed first.
        exitButton?.setOnClickListener {
            listener.onExitConfirmed(this)
            setFocusVisible(false)
            cancel()
        }
    }

    private fun bindTexts() {
        when (dialogType) {
            DialogType.APP_EXIT -> {
                exitButton?.text = context.getString(R.string.common_exit_app)
                cancelButton?.text = context.getString(R.string.common_looking_while)
                titleHint!!.text = context.getString(R.string.common_app_exit_hint)
            }
            DialogType.SHOW_EXIT -> {
                exitButton?.text = context.getString(R.string.common_exit_play)
                cancelButton?.text = context.getString(R.string.common_cancel)
                titleHint?.text = context.getString(R.string.common_play_exit_hint)
            }
        }
    }

    private fun initVideoList() {
        if (hintVideoList == null) {
            return
        }
        adapter = ItemBindingAdapter(activity)
        (adapter as ItemBindingAdapter<VideoCardBean>).setItems(videos)
        // 6 is the data binding variable id of the card item
        (adapter as ItemBindingAdapter<VideoCardBean>).setItemBinding(ItemBinding.of(6, R.layout.play_exit_card_list_item_video))
        hintVideoList?.adapter = adapter
        // Starts at the middle item: with 5 videos it scrolls to 2, with 4 to 2, and with none to
        // 0.
        hintVideoList?.scrollToPosition(videos.size / 2, false, false)
    }

    /**
     * Any exception from show() is printed and swallowed. The focus request is posted 10 ms later
     * in either case, so it runs after show() returns.
     */
    fun showAndFocus() {
        try {
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        exitButton?.postDelayed({ exitButton?.requestFocus() }, 10)
    }

    private fun initFocusHelper() {
        // The guard keeps a single border for the dialog's lifetime, even if initViews runs again.
        if (focusHelper != null) return
        focusHelper = FocusBorders.createBorder(activity)
    }

    private fun scaleFocus(view: View?, scale: Float) {
        val borderRadius = ScreenAdapter.getInstance().spToPx(0f)
        // view must be non-null. The same scale is used on both axes, for example 1.075 for list
        // items and 1.067 for buttons.
        focusHelper?.onFocus(view!!, FocusBorder.Options.get(scale, scale, borderRadius))
    }

    private fun setFocusVisible(visible: Boolean) {
        focusHelper?.setVisible(visible)
    }

    /**
     * Only ACTION_DOWN events are intercepted, and only while the dialog is showing. DOWN on
     * either button, LEFT on the exit button and RIGHT on the cancel button are consumed with a
     * shake (100 for DOWN, 200 for the sideways keys), so focus cannot leave in that direction.
     * Every other key goes to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isShowing) {
            val keyCode = event.keyCode
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (exitButton!!.hasFocus()) {
                        ShakeAnimation.shake(exitButton!!, 100)
                        return true
                    } else if (cancelButton!!.hasFocus()) {
                        ShakeAnimation.shake(cancelButton!!, 100)
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (exitButton!!.hasFocus()) {
                        ShakeAnimation.shake(exitButton!!, 200)
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (cancelButton!!.hasFocus()) {
                        ShakeAnimation.shake(cancelButton!!, 200)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

}
