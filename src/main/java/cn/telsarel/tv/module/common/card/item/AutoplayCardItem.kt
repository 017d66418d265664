/*
 * Autoplay video cards that embed a CardPlayer into the card's layout and fade the cover view
 * while playback runs. Binding hands the player container, the PlayerHost listener and the adapter
 * position to the player. After that, start, stop, show, hide, seekTo and replay each send one
 * command to the player. setFaded keeps the cover alpha in step with the player, and subclasses
 * swap in their own container and cover views.
 */
package cn.telsarel.tv.module.common.card.item

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.databinding.VideoCardBaseBinding
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.player.CardPlayer
import cn.telsarel.tv.module.common.card.player.PlayerHost

open class AutoplayCardItem<VM : BaseViewModel<*>> constructor(viewModel: VM, entity: CardBindingItem, private var listener: PlayerHost?) : VideoCardItem2<VM>(viewModel, entity) {
    /**
     * The bean is cast as nullable, so a card with no bean passes a null video id to the player.
     */
    private val videoBean: VideoCardBean? = bindingItem.bean as VideoCardBean?
    private val autoplayController = CardPlayer(videoBean?.video_id)
    /**
     * Starts false, so a first setFaded(false) returns at once without animating.
     */
    private var faded = false
    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        // Runs after the base bind, because getPlayerContainer reads the item's binding.
        prepareAutoplay(position)
    }

    protected fun prepareAutoplay(position: Int) {
        autoplayController.bind(getPlayerContainer(), listener, position)
    }

    /**
     * The cast throws if the binding is null or of another type, so subclasses with other layouts
     * override this.
     */
    protected open fun getPlayerContainer(): ViewGroup? {
        return (binding as VideoCardBaseBinding).topLayout as ViewGroup
    }

    fun start() {
        // Both start and stop restore the cover to full opacity before they send the player
        // command.
        setFaded(false)
        autoplayController.start()
    }

    fun stop() {
        setFaded(false)
        autoplayController.stop()
    }

    // Fades the cover out slowly when playback shows, restores it at once otherwise
    open fun setFaded(d: Boolean) {
        // Returning early on an unchanged state stops repeated calls from restarting the
        // animation. For example, d=true gives alpha 0 over 2000 ms and d=false gives alpha 1 with
        // a duration of 0.
        if (faded == d) {
            return
        }
        faded = d
        val view = getCoverView()
        if (view != null) {
            view.animate().alpha(if (d) 0.0f else 1.0f).setDuration(if (d) 2000L else 0L).start()
        }
    }

    protected open fun getCoverView(): View? {
        return (binding as VideoCardBaseBinding).cardListItemBottom.root
    }

    fun show() {
        autoplayController.pause()
        setFaded(false)
    }

    fun hide() {
        // Resumes the player and fades the cover out, while show() pauses it and brings the cover
        // back.
        autoplayController.onResume()
        setFaded(true)
    }

    fun seekTo(position: Int) {
        // A seek is forwarded only while the card's root view is selected. Otherwise it is
        // dropped.
        if (isItemSelected()) {
            autoplayController.onPlayerEvent(position)
        }
    }

    fun getPlayUrlBean(): ShortVideoPlayUrlBean? {
        return autoplayController.getVideoBean()
    }

    fun replay() {
        autoplayController.replay()
    }

    private fun isItemSelected(): Boolean {
        // The !! throws if the item has no binding yet.
        return binding!!.root.isSelected
    }

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_video_autoplay
    }
}
