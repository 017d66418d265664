/*
 * A history card. The constructor copies a HistoryBean into observable fields: the card data,
 * delete mode off, the duration and the played time. onBind keeps the binding and sets a focus
 * listener on the card container. On focus it highlights the play layout, bolds the delete text,
 * reports the position to a HistoryViewModel, and shows or hides a focus border fetched lazily
 * from the callback. A click asks the callback to delete the record when the play layout is
 * visible; otherwise it opens the video through SchemeRouter. The click reads binding when a
 * callback is set, so onBind must run first.
 */
package cn.telsarel.tv.widget.item

import android.graphics.Typeface
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.databinding.VideoCardBaseBinding2
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.main.personal.history.HistoryViewModel
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.util.ScreenAdapter

/**
 * 历史记录卡片
 */
class HistoryCardItem : BindableItem<KrBaseViewModel<*>> {

    @JvmField
    var videoCard = ObservableField<VideoCardBean>()
    @JvmField
    var deleteMode = ObservableField<Boolean>()
    @JvmField
    var duration = ObservableInt()
    @JvmField
    var playedTime = ObservableInt()

    private var listener: HistoryCardCallback? = null
    private var focusManager: FocusBorder? = null
    private var binding: VideoCardBaseBinding2? = null

    var position: Int = 0
        private set
    var hideFocus = false


    private constructor(viewModel: KrBaseViewModel<*>, itemBean: HistoryBean) : super(viewModel) {
        videoCard.set(itemBean.toVideoCardBean(itemBean))
        deleteMode.set(false)
        // If reading either value throws, the error is printed and both ints keep their default of
        // 0; videoCard and deleteMode are already set.
        try {
            duration.set(itemBean.durationReal)
            playedTime.set(itemBean.playedTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    constructor(viewModel: KrBaseViewModel<*>, position: Int, itemBean: HistoryBean, listener: HistoryCardCallback?) : this(viewModel, itemBean) {
        this.listener = listener
        this.position = position
    }

    /**
     * This constructor leaves position at 0.
     */
    constructor(viewModel: KrBaseViewModel<*>, itemBean: HistoryBean, listener: HistoryCardCallback?) : this(viewModel, itemBean) {
        this.listener = listener
    }

    /**
     * The border is cached after the first lookup through the callback; with no callback this
     * returns null every time and no border is drawn.
     */
    private fun resolveFocusManager(): FocusBorder? {
        if (focusManager == null && listener != null) {
            focusManager = listener!!.getFocusManager()
        }
        return focusManager
    }

    @JvmField
    var clickListener = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // The delete branch needs both a callback and a visible play layout. Otherwise the
            // click falls through to opening the video. The non-null assertions throw if the card
            // or its video_id is null.
            if (listener != null
                    && binding!!.playLayout.visibility == View.VISIBLE) {
                listener!!.onDelete(videoCard.get()!!.video_id!!, videoCard.get()!!.title)
                return
            }
            SchemeRouter.openShortVideo(videoCard.get())
        }

    })

    override fun onBind(viewDataBinding: ViewDataBinding, position: Int) {
        super.onBind(viewDataBinding, position)
        this.binding = viewDataBinding as VideoCardBaseBinding2
        val cardContainer = binding!!.cardContainer
        // Each bind replaces the earlier listener, and the handler uses the position passed to
        // this bind.
        cardContainer.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                v.isSelected = hasFocus
                if (hasFocus) {
                    if (viewModel is HistoryViewModel) {
                        (viewModel as HistoryViewModel).setLoadingVisible(position > 3)
                        (viewModel as HistoryViewModel).setCurrentPosition(position)
                    }
                    binding!!.playLayout.isSelected = true
                    binding!!.deleteText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    val focusManager = resolveFocusManager()
                    if (focusManager != null) {
                        // With hideFocus set, the border is hidden but the selected state and bold
                        // text still apply.
                        if (!hideFocus) {
                            FocusBorders.applyFocus(focusManager, v, 1.1f, MARGIN)
                        } else {
                            focusManager.setVisible(false)
                        }
                    }
                } else {
                    binding!!.playLayout.isSelected = false
                    binding!!.deleteText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    val focusManager = resolveFocusManager()
                    focusManager?.setVisible(false)
                }
            }
        }
    }

    fun setDeleteMode(deleteMode: Boolean) {
        this.deleteMode.set(deleteMode)
    }

    interface HistoryCardCallback {
        fun getFocusManager(): FocusBorder
        fun onDelete(videoId: String, title: String?)
    }

    companion object {
        /**
         * Computed once, the first time the companion is used: 8sp converted to pixels.
         */
        private val MARGIN = ScreenAdapter.getInstance().spToPx(8f)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_history_card
    }

    override fun getVariableId(): Int {
        return 15
    }
}
