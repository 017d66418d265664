/*
 * Drives one small-video card in a list: it keeps the data-binding view, attaches a CardPlayer for
 * the item's video id and controls focus layout, alpha, edge shaders, the info bars and
 * play/pause. onBind must run first, since stop, setTopHidden and togglePlayPause dereference
 * binding with !!, while the methods guarded by ?: return do nothing until then. Focus, delay,
 * alpha and shaderSide live in fields so that a later onBind reapplies them to the freshly bound
 * view. Delayed work is posted on the root view and removed before each repost, so at most one
 * copy of each task is pending.
 */
package cn.telsarel.tv.module.main.smallvideo.b

import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.SmallVideoCardBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.card.player.CardPlayer
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.main.smallvideo.SmallVideoViewModel
import cn.telsarel.tv.module.main.smallvideo.a.a.PlayInfo
import cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem
import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoItemView
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.util.ScreenAdapter

import kotlin.math.abs

class SmallVideoItemPresenter(
    viewModel: SmallVideoViewModel,
    bindingItem: BindingItem,
    private val cardCallback: PlayerHost?
) : BindableItem<SmallVideoViewModel>(viewModel) {

    private val item: BindingItem = bindingItem
    private var binding: SmallVideoCardBinding? = null
    private var focused = false
    /**
     * Start delay in ms for the fade-in in setBottomVisible(true); it is 300 until updateFocus
     * overwrites it.
     */
    private var delay: Long = 300
    /**
     * Last state requested through setTopHidden, used to skip repeated calls.
     */
    private var topHidden = false
    /**
     * Starts at 0f, so a card bound before any applyAlpha call has a fully transparent root.
     */
    private var alpha = 0f
    // 边缘渐变阴影显示在哪一侧：0=无 1=左 2=右
    private var shaderSide = 0

    /**
     * Created once per presenter, possibly with a null id; attachPlayer binds it only when a video
     * item exists.
     */
    private val cardPlayer: CardPlayer = CardPlayer(item.videoItem?.videoId)

    fun getItem(): BindingItem = item

    // 记录焦点状态与动画延迟，并重排子视图。
    fun updateFocus(hasFocus: Boolean, delay: Long) {
        focused = hasFocus
        // The stored delay is also reused later as the start delay of the info-bar fade-in.
        this.delay = delay
        layoutChildView(delay)
    }

    // 设置卡片透明度与边缘阴影方向（0 不显示）。
    fun applyAlpha(alpha: Float, shaderSide: Int) {
        this.alpha = alpha
        this.shaderSide = shaderSide
        // Before onBind the values are only stored; onBind calls applyAlpha again with them.
        val b = binding ?: return
        b.root.alpha = alpha
        resetShaders()
    }

    /**
     * Reads shaderSide when it runs, not when posted, so the latest applyAlpha decides which edge
     * shows; any value other than 1 or 2 hides both.
     */
    private val shaderTask = Runnable {
        val b = binding ?: return@Runnable
        when (shaderSide) {
            1 -> { b.leftShader.alpha = 1f; b.rightShader.alpha = 0f }
            2 -> { b.leftShader.alpha = 0f; b.rightShader.alpha = 1f }
            else -> { b.leftShader.alpha = 0f; b.rightShader.alpha = 0f }
        }
    }

    /**
     * Hides both shaders at once and reveals the chosen one 100 ms later; removing the pending
     * task first means rapid calls leave only the last reveal.
     */
    private fun resetShaders() {
        val b = binding ?: return
        b.leftShader.alpha = 0f
        b.rightShader.alpha = 0f
        b.root.removeCallbacks(shaderTask)
        b.root.postDelayed(shaderTask, 100)
    }

    /**
     * Writes into the shared BindingItem, so every holder of that item sees the play info.
     */
    fun bindPlayInfo(playInfo: PlayInfo) {
        item.playInfo = playInfo
    }

    override fun getVariableId(): Int = 14

    /**
     * binding is stored before the helpers run because each of them reads it; layout runs with
     * delay 0, then the stored alpha and shader side are reapplied.
     */
    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as SmallVideoCardBinding
        updateTitle()
        attachPlayer(position)
        layoutChildView(0)
        applyAlpha(alpha, shaderSide)
    }

    override fun getItemLayoutId(): Int = R.layout.smallvideo_list_item

    // 按视频宽高重排卡片子视图。
    private fun layoutChildView(delay: Long) {
        val b = binding ?: return
        val root = b.root as SmallVideoItemView
        // Without a video item the layout is left unchanged.
        val video = item.videoItem ?: return
        root.resetChildView(b.cardContainerView, focused, video.videoWidth, video.videoHeight, delay)
    }

    // 按视频宽高计算展开后的卡片宽度。
    fun getExpandedWidth(): Int {
        // Returns 0 while unbound or when the item has no video.
        val b = binding ?: return 0
        val root = b.root as SmallVideoItemView
        val video = item.videoItem ?: return 0
        return root.calWidthExpand(b.cardContainerView, video.videoWidth, video.videoHeight)
    }

    // 计算收起后的卡片宽度。
    fun getShrunkWidth(): Int {
        val b = binding ?: return 0
        val root = b.root as SmallVideoItemView
        // The video size is not used here, but a missing video item still yields 0.
        item.videoItem ?: return 0
        return root.calWidthShrink(b.cardContainerView)
    }

    /**
     * Hands playerContainer, the host callback and the list position to the player; items without
     * video leave cardPlayer unbound.
     */
    private fun attachPlayer(position: Int) {
        if (item.videoItem != null) {
            val b = binding!!
            cardPlayer.bind(b.playerContainer as ViewGroup, cardCallback, position)
        }
    }

    /**
     * Brings cardBottom back to full alpha in a 100 ms fade before playback starts.
     */
    fun start() {
        setTopHidden(false)
        cardPlayer.start()
    }

    /**
     * Returns the card to its idle look: cardBottom shown, cardTop.container hidden, pause icon
     * gone and player stopped.
     */
    fun stop() {
        setTopHidden(false)
        setBottomVisible(false)
        cardPlayer.stop()
        binding!!.pauseView.visibility = View.GONE
    }

    /**
     * Fades cardBottom.root, taking 2000 ms to hide and 100 ms to show; a call matching the last
     * request returns early and neither restarts nor reverses a running fade.
     */
    fun setTopHidden(hidden: Boolean) {
        if (topHidden == hidden) {
            return
        }
        topHidden = hidden
        binding!!.cardBottom.root.animate().alpha(if (hidden) 0f else 1f).setDuration(if (hidden) 2000L else 100L).start()
    }

    // 底部信息栏显隐。
    fun setBottomVisible(visible: Boolean) {
        val b = binding ?: return
        b.root.removeCallbacks(hideBottomTask)
        val bottom = b.cardTop.container
        // A pending fade-in would show the bar after a hide.
        if (!visible) bottom.animate().cancel()
        // 已处于隐藏且要求隐藏 / 已显示且要求显示 → 不重复动画
        if (visible && bottom.alpha == 1f || !visible && bottom.alpha == 0f) {
            return
        }
        // The fade-in waits the stored delay and then runs for 600 ms, while hiding is immediate.
        if (visible) {
            bottom.animate().alpha(1f).setDuration(600).setStartDelay(delay).start()
        } else {
            bottom.alpha = 0f
        }
    }

    /**
     * Restarts a 5000 ms hide timer, so each call pushes the hide back; calls at 0 s and 3 s hide
     * the bar at 8 s.
     */
    fun scheduleHideBottom() {
        val b = binding ?: return
        b.root.removeCallbacks(hideBottomTask)
        b.root.postDelayed(hideBottomTask, 5000)
    }

    private val hideBottomTask = Runnable { setBottomVisible(false) }

    /**
     * setBottomVisible clears the hide timer, so the bar stays up while paused.
     */
    fun pause() {
        val b = binding ?: return
        b.pauseView.visibility = View.VISIBLE
        cardPlayer.pause()
        setBottomVisible(true)
    }

    /**
     * Clears the pause icon, calls setFresh(false) before onResume and starts the 5 s auto-hide of
     * the bar.
     */
    fun play() {
        val b = binding ?: return
        b.pauseView.visibility = View.GONE
        cardPlayer.setFresh(false)
        cardPlayer.onResume()
        scheduleHideBottom()
    }

    /**
     * The pause icon's visibility is the paused state; no separate flag exists.
     */
    fun togglePlayPause() {
        val b = binding!!
        if (b.pauseView.visibility == View.VISIBLE) {
            play()
        } else {
            pause()
        }
    }

    /**
     * For ad items, fits the title text and then turns its last character into an image of the ad
     * badge container.
     */
    private fun updateTitle() {
        val tv = binding!!.cardTop.nameView
        val view = binding!!.container

        val item = item.videoItem
        // Shown for ads so the posted block can measure and capture it; that block hides it again.
        view.visibility = if (item != null && item.isAd) View.VISIBLE else View.GONE

        // Posted so the TextView has a layout and a width when measured.
        tv.post {
            val adItem = this.item.videoItem
            // Non-ad items and a null item stop here.
            if (adItem == null || !adItem.isAd) {
                return@post
            }
            val standardLayout = tv.layout
            val standardLineWidth = standardLayout.getLineWidth(0)
            val standardLineEnd = standardLayout.getLineEnd(0)
            // Average width per character of the first line; a 300 px line ending at 29 gives 300
            // / 30 = 10 px.
            val standardCurrentTextWidth = standardLineWidth / (standardLineEnd+1)
            // Estimated characters per line: a 420 px view at 10 px gives 42.
            val standardLineNumber1 = Math.floor((tv.width/standardCurrentTextWidth).toDouble()).toInt()

            val newLineNumber = tv.layout.lineCount
            val titleText = tv.text.length

            try {
                // A title length within one of that estimate, 41 to 43 for 42, gets a line break
                // before its last two characters.
                if (abs(titleText-standardLineNumber1) == 1 || titleText == standardLineNumber1) {
                    val endText =
                        tv.text.subSequence(0, tv.text.length - 2).toString() + "\n                        " + tv.text.subSequence(
                            (tv.text.length - 2),
                            tv.text.length)
                    val result = "\n                        " +
                            endText +
                            "\n                        "
                    // trimIndent drops the blank first and last lines and the shared 24-space
                    // indent, leaving the title with a newline before its last two characters.
                    tv.text = result.trimIndent()
                } else if (newLineNumber > 0) {
                    // If the last line is ellipsized, the title is cut to two lines' estimate
                    // minus three, 42 * 2 - 3 = 81 characters, followed by "...".
                    val ellipsisCount = tv.layout.getEllipsisCount(newLineNumber-1)
                    if (ellipsisCount > 0) {
                        val lastLineContent = tv.text.toString()
                        val lastLineContentNew = lastLineContent.substring(0, standardLineNumber1 * 2 -3) + "..."
                        tv.text = StringBuilder().append(lastLineContentNew).toString()
                    }
                }

            } catch (e: Exception) {
                // A title too short for the cuts above throws, lands here and keeps its text.
                e.printStackTrace()
            }

            val currentText = tv.text
            val copyText = StringBuilder(currentText)
            // The badge container, still visible at this point, is rendered to a bitmap for the
            // inline image.
            val bitMap = WelcomeImageUtils.captureView(binding!!.container)
            val drawable = BitmapDrawable(bitMap)
            val str = copyText.toString()
            val spannableString = SpannableString(str)
            val left = ScreenAdapter.getInstance().spToPx(10f).toInt()
            val right = binding!!.container.width + ScreenAdapter.getInstance().spToPx(10f).toInt()
            // The drawable keeps the container's width and height but sits 10sp to the right of
            // its span origin.
            drawable.setBounds(left, 0, right, binding!!.container.height)
            // The span covers only the last character, so the image is drawn in its place.
            val start = spannableString.length - 1
            val end = spannableString.length
            // 0 is DynamicDrawableSpan.ALIGN_BOTTOM.
            val verticalAlignment = 0
            spannableString.setSpan(ImageSpan(drawable, verticalAlignment), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tv.text = spannableString
            // Hidden after capture because the badge now lives inside the title text.
            binding!!.container.visibility = View.GONE
        }
    }

}
