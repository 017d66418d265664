/*
 * A data-bound feed item that shows one followed video as a card on a TV screen and drives its
 * inline player through a CardPlayer. The constructor copies the bean into observable fields for
 * the layout. onBind must run before the other methods, since it stores the binding, builds the
 * three action views (play, uploader, like) and wires the key and focus listeners. Focus changes
 * on those views are posted back to onFocusChanged. That method starts the card through showCard
 * when the item gains focus, and stops it through clearCard once no action view holds focus. The
 * static selectedIndex is shared by every item, so focus returns to the same column from card to
 * card.
 */
package cn.telsarel.tv.module.main.follow.item

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PlayInfoBean
import cn.telsarel.tv.databinding.FollowVideoItemBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.card.player.CardPlayer
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.main.follow.FollowViewModel
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.ScreenAdapter

class FollowVideoItem(private val mFollowViewModel: FollowViewModel,
                      playInfoBean: PlayInfoBean,
                      private val cardListener: FollowCardListener?) : BindableItem<FollowViewModel>(mFollowViewModel) {
    /**
     * Null until onBind; the many binding!! uses throw if a method runs before it.
     */
    private var binding: FollowVideoItemBaseBinding? = null
    /**
     * Holds playLayout, upLayout and likeLayout in that order; selectedIndex indexes into it, so
     * its values stay within 0 to 2.
     */
    private lateinit var focusView: Array<View>

    /**
     * Null when the bean has no videoId; onFocusChanged then does nothing, but bindPlayer,
     * showCard, pausePlayback and pauseCard dereference it with !!.
     */
    private val cardPresenter: CardPlayer?
    private var overlayShown: Boolean = false
    /**
     * Set once this item's card has started, so focus moving among its own action views does not
     * restart it. A focus loss on the item resets it to false.
     */
    private var focusGained = false

    @JvmField
    val playInfo = ObservableField<PlayInfoBean>()
    @JvmField
    val isLiked = ObservableField<Boolean>()
    @JvmField
    val likeCount = ObservableField<String>()
    @JvmField
    val likeCountHidden = ObservableField<Boolean>()

    /**
     * Hands toggleLike the video id and the isLiked field itself rather than its current value;
     * throws if playInfo is empty.
     */
    @JvmField
    val likeCommand = BindingCommand<Any>(BindingAction {
        mFollowViewModel.toggleLike(playInfo.get()!!.videoId, isLiked)
    })
    @JvmField
    val playCommand = BindingCommand<Any>(BindingAction {
        // Reports this item's list position to the view model.
        mFollowViewModel.notifyCount(itemPosition)
    })
    @JvmField
    val followCommand = BindingCommand<Any>(BindingAction {
        // Throws if the bean has no author.
        mFollowViewModel.showMessage(playInfo.get()!!.author!!.uid)
    })

    init {
        playInfo.set(playInfoBean)

        isLiked.set(playInfoBean.isLiked() == 1)
        likeCountHidden.set(false)
        // Hides the like label only when the count is comma-formatted digits that parse to zero,
        // e.g. a count of 0; any other text keeps the label visible and is shown as it stands.
        if (DeviceInfo.isDigitsWithComma(playInfoBean.likeCount) && DeviceInfo.parseIntWithComma(playInfoBean.likeCount) == 0) {
            likeCountHidden.set(true)
        }
        likeCount.set(playInfoBean.likeCount)
        val videoId = playInfoBean.videoId
        cardPresenter = if (videoId != null) CardPlayer(videoId) else null
    }

    fun getBinding(): FollowVideoItemBaseBinding? {
        return binding
    }

    override fun onBind(binding: ViewDataBinding, variableId: Int) {
        super.onBind(binding, variableId)
        // The cast throws ClassCastException for any other binding type.
        this.binding = binding as FollowVideoItemBaseBinding
        // The order here defines the column indices used by selectedIndex and updateFocusIndex: 0
        // play, 1 uploader, 2 like.
        this.focusView = arrayOf(binding.playLayout, binding.upLayout, binding.likeLayout)

        // The onBind variableId is also passed on as the card's position and, through
        // setupListeners, as the position in the focus callbacks.
        cardPresenter?.bind(this.binding!!.playView, cardListener, variableId)

        // The like label starts activated when the video is already liked; the like focus listener
        // restores this state on focus loss.
        binding.likeCount.isActivated = isLiked.get()!!
        binding.videoTitleText.setTitle(playInfo.get()!!.title, playInfo.get()!!.isAD())
        binding.descriptionText.text = DeviceInfo.removeWhitespace(playInfo.get()!!.description)
        setupListeners(variableId)
    }

    private fun setupListeners(variableId: Int) {
        binding!!.videoItemLayout.setOnDispatchKeyEvent { mKeyEvent ->
            onKeyEvent(mKeyEvent)
        }

        // Restore focus to the action view that was focused last
        binding!!.videoItemLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Redirects focus that lands on the container to the remembered column; e.g. if
                // the previous card was left from its like view, selectedIndex is 2 and likeLayout
                // takes focus here.
                focusView[selectedIndex].requestFocus()
            }
        }

        bindFocusListeners(variableId)
    }

    /**
     * A focused card gets a darker semi-transparent title background and brighter text, and its
     * two color views are hidden; an unfocused card reverses this. Any exception, including a null
     * binding before onBind, is printed rather than thrown.
     */
    fun setFocusStyle(focused: Boolean){
        if (focused) {
            try {
                binding!!.titleLayout.setBackgroundColor(Color.parseColor("#33000000"))
                binding!!.videoTitleText.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding!!.subtitleText.setTextColor(Color.parseColor("#99EEEEEE"))
                binding!!.descriptionText.setTextColor(Color.parseColor("#99EEEEEE"))
                binding!!.cardColorView.visibility = View.GONE
                binding!!.cardColorViewPaly.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                binding!!.titleLayout.setBackgroundColor(Color.parseColor("#1A000000"))
                binding!!.videoTitleText.setTextColor(Color.parseColor("#CCEEEEEE"))
                binding!!.subtitleText.setTextColor(Color.parseColor("#66EEEEEE"))
                binding!!.descriptionText.setTextColor(Color.parseColor("#66EEEEEE"))
                binding!!.cardColorView.visibility = View.VISIBLE
                binding!!.cardColorViewPaly.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun bindFocusListeners(variableId: Int) {
        for (view in focusView) {
            view.setOnFocusChangeListener { _, hasFocus ->
                view.postDelayed({
                    onFocusChanged(variableId, hasFocus)
                }, 100)

                if (hasFocus) {
                    // Flags refreshing only for the first position (a variableId of 0 or below).
                    mFollowViewModel.refreshing = variableId < 1
                    mFollowViewModel.setPosition(variableId)
                    // Enlarges the focused view to 105% over 300 ms; scaleIn reverses this on
                    // focus loss.
                    ViewAnimator.scaleTo(view, 300, 1.05f)
                } else {
                    ViewAnimator.scaleIn(view, 300, 1.05f)
                }

                if (view == binding!!.playLayout) {
                    mFollowViewModel.showLoading(hasFocus)
                }
                if (view == binding!!.likeLayout) {
                    binding!!.icLike.isSelected = hasFocus
                    if (hasFocus) {
                        binding!!.likeCount.isSelected = true
                    }else{
                        binding!!.likeCount.isSelected = false
                        // Restores the activated state from isLiked, so the label reflects a like
                        // toggled while the view was focused.
                        binding!!.likeCount.isActivated = isLiked.get()!!
                    }
                }
                if (view == binding!!.upLayout) {
                    binding!!.tvNickName.isSelected = hasFocus

                    // Shrink the avatar slightly and pad it with a margin while focused
                    val mParam = binding!!.headImage.layoutParams as RelativeLayout.LayoutParams
                    // The focused avatar drops from 70 to 67 sp with 2 sp margins on every side;
                    // when unfocused it returns to 70 sp with no margin.
                    if (hasFocus) {
                        val margin = ScreenAdapter.getInstance().spToPx(2f).toInt()
                        mParam.width = ScreenAdapter.getInstance().spToPx(67f).toInt()
                        mParam.height = ScreenAdapter.getInstance().spToPx(67f).toInt()
                        mParam.leftMargin = margin
                        mParam.topMargin = margin
                        mParam.bottomMargin = margin
                        mParam.rightMargin = margin
                    } else {
                        mParam.width = ScreenAdapter.getInstance().spToPx(70f).toInt()
                        mParam.height = ScreenAdapter.getInstance().spToPx(70f).toInt()
                        mParam.setMargins(0, 0, 0, 0)
                    }
                    binding!!.headImage.layoutParams = mParam
                    binding!!.tvNickName.isSelected = hasFocus
                }
            }
        }
    }

    fun bindPlayer(host: PlayerHost?) {
        // Rebinds the card with this item's itemPosition rather than the bind-time id, then
        // attaches the player view.
        cardPresenter!!.bind(binding!!.playView, host, itemPosition)
        cardPresenter.attachView()
    }

    fun showCard() {
        if (cardListener?.getPlayContainer() == null) {
            return
        }
        // The shared play container may still sit under another card's playView; rebinding moves
        // it under this card before start.
        if (binding!!.playView !== cardListener?.getPlayContainer()?.parent) {
            bindPlayer(this.cardListener)
        }
        setOverlayVisible(false)

        cardPresenter!!.start()
        if (playInfo.get() != null) {
            if (playInfo.get()!!.isAD()) {
                // Ad videos record an ad play event each time the card starts.
                StatisticManager.instance.trackEvent(StatisticEvents.PlayStatisticIds.adPlayEvent())
            }
        }
    }

    /**
     * Restores the cover and stops playback; unlike pauseCard and pausePlayback, it tolerates a
     * null presenter.
     */
    fun clearCard() {
        setOverlayVisible(false)
        cardPresenter?.stop()
    }

    /**
     * Pauses without touching the cover, whereas pauseCard also fades the cover out.
     */
    fun pausePlayback() {
        cardPresenter!!.pause()
    }

    fun pauseCard() {
        setOverlayVisible(true)
        cardPresenter!!.pause()
    }

    fun setOverlayVisible(isVisible: Boolean) {
        // Skips repeat calls, so an animation in progress is not restarted; since overlayShown
        // starts false, an initial setOverlayVisible(false) does nothing.
        if (overlayShown == isVisible) {
            return
        }
        overlayShown = isVisible
        // Showing the overlay fades the cover image to transparent over 1000 ms; hiding it brings
        // the cover back to opaque in 100 ms.
        val alpha = if (isVisible) 0.0f else 1.0f
        val duration = if (isVisible) 1000L else 100L
        binding!!.coverImageView.animate()
                .alpha(alpha)
                .setDuration(duration)
                .start()
    }


    /**
     * Acts only on key-down events with repeatCount 0, so a held key acts once. Returning true
     * consumes the press; returning false lets the default focus search run.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {

        val keyCode = event.keyCode
        when (event.action) {
            KeyEvent.ACTION_DOWN -> when (keyCode) {
                // Records which action view had focus before focus leaves this card, so the next
                // card's container restores the same column.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (event.repeatCount == 0) {
                        updateFocusIndex()
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (event.repeatCount == 0) {
                        // On the first item, pressing up resets the remembered column to the play
                        // view.
                        if (itemPosition == 0) {
                            selectedIndex = 0
                        } else {
                            updateFocusIndex()
                        }
                    }
                }
                // Right moves from play to uploader to like; on the like view it falls through and
                // returns false.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.repeatCount == 0) {
                        if (binding!!.playLayout.hasFocus()) {
                            binding!!.upLayout.requestFocus()
                            return true
                        } else if (binding!!.upLayout.hasFocus()) {
                            binding!!.likeLayout.requestFocus()
                            return true
                        }
                    }
                }
                // Left walks the same chain in reverse, and the play view falls through.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (event.repeatCount == 0) {
                        if (binding!!.likeLayout.hasFocus()) {
                            binding!!.upLayout.requestFocus()
                            return true
                        } else if (binding!!.upLayout.hasFocus()) {
                            binding!!.playLayout.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun updateFocusIndex() {
        // If no action view has focus, selectedIndex keeps its previous value.
        for (i in focusView.indices) {
            if (focusView[i].hasFocus()) {
                selectedIndex = i
            }
        }
    }

    /**
     * Updates the card's position only while this item holds focus; otherwise the call is ignored.
     */
    fun focusCard(position: Int) {
        if (hasFocusInside()) {
            cardPresenter!!.update(position)
        }
    }

    fun getPlayInfo(): PlayInfoBean? {
        return playInfo.get()
    }

    private fun hasFocusInside(): Boolean {
        // A container's hasFocus is also true when any descendant holds focus, which covers the
        // two extra checks as well.
        return binding!!.videoItemLayout.hasFocus() || binding!!.upLayout.hasFocus()
                || binding!!.likeLayout.hasFocus()
    }

    /**
     * Puts focus directly on the play view with the focused styling and fades the cover out.
     */
    fun focusPlay() {
        setFocusStyle(true)
        binding!!.playLayout.requestFocus()
        setOverlayVisible(true)
    }

    fun onFocusChanged(position: Int, hasFocus: Boolean) {
        // Items without a video id never start or stop a card.
        if (cardPresenter == null) return

        if(hasFocus){
            // Gaining focus again while focusGained is set, e.g. moving from play to like, leaves
            // the running card alone.
            if (focusGained) return
            setFocusStyle(true)
            mFollowViewModel.setIndex(position)
            cardPresenter.stop()
            showCard()
            focusGained=true
        }else {
            // Only release the card once none of this item's action views holds focus
            var merge = true
            for (view in focusView) {
                if (view.hasFocus()) merge = false
            }
            if (binding != null && merge) {
                // Release is skipped while the listener is animating or off screen. The card then
                // keeps running and focusGained stays true, so a later focus gain will not restart
                // it.
                if (!cardListener!!.isAnimating() && cardListener.isVisibleOnScreen()) {
                    setFocusStyle(false)
                    try {
                        clearCard()
                        focusGained = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Extends PlayerHost with the two checks that onFocusChanged consults before releasing a card;
     * showCard also relies on its play container.
     */
    interface FollowCardListener : PlayerHost {
        fun isVisibleOnScreen(): Boolean
        fun isAnimating(): Boolean
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_follow_video_card
    }
    override fun getVariableId(): Int {
        return 15
    }

    /**
     * Keeping selectedIndex here lets its value outlast any one item and carry across rebinding;
     * it only ever holds 0, 1 or 2.
     */
    companion object {

        // Index of the last focused action view, shared by all items
        private var selectedIndex = 0

    }
}
