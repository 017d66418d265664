/*
 * Draws the player's loading overlay: a logo sized from the view's own width, a hint row chosen by
 * play type, and an image that sweeps sideways in an endless loop. init inflates the layout, looks
 * up the children once and already starts the sweep. onMeasure resizes the logo for each measured
 * width, and setPlayType shows or hides the overlay while restarting or cancelling the one shared
 * animation.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R

class VideoLoadingLayout : RelativeLayout {

    var rlLoadingLayout: RelativeLayout? = null
    var ivLoadingLogo: ImageView? = null
    var ivAnimation: ImageView? = null
    var llMenuHint: LinearLayout? = null
    var llLoadingHint: TextView? = null

    private var mTranslateAnimation: TranslateAnimation? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.krplayer_video_loading, this, true)
        rlLoadingLayout = view.findViewById(R.id.loading_layout)
        ivLoadingLogo = view.findViewById(R.id.loading_logo)
        ivAnimation = view.findViewById(R.id.iv_animation)
        llMenuHint = view.findViewById(R.id.hint_layout)
        llLoadingHint = view.findViewById(R.id.loading_hint)
        startAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild()
    }

    private fun measureChild() {
        val totalW = measuredWidth
        // loading图w 实际是 192 h实际是 235
        val logoW = totalW / 10
        // Keeps the logo's 192:235 ratio from a width of one tenth of the view; a 1920-pixel width
        // gives a 192 by 235 logo with a 300-pixel top margin, all in integer division.
        val logoH = 235 * logoW / 192
        val marginTop = 30 * totalW / 192

        val logoParams: RelativeLayout.LayoutParams = ivLoadingLogo!!.layoutParams as RelativeLayout.LayoutParams
        // A new layout is requested only when a value really changed, so repeated measuring does
        // not keep scheduling extra layout passes.
        if (logoParams.width != logoW || logoParams.height != logoH || logoParams.topMargin != marginTop) {
            logoParams.width = logoW
            logoParams.height = logoH
            logoParams.topMargin = marginTop
            ivLoadingLogo!!.requestLayout()
        }
    }

    fun setPlayType(playType: PlayType?, playing: Boolean) {
        // When not playing, the overlay is hidden and the sweep cancelled, and the play type is
        // ignored.
        if (!playing) {
            rlLoadingLayout!!.visibility = View.GONE
            mTranslateAnimation?.cancel()
            return
        }

        // FIND_PLAY shows the loading text and SHOW_PLAY the menu hint; a null type keeps
        // whichever hint was already showing.
        if (playType != null) {
            when (playType) {
                PlayType.FIND_PLAY -> {
                    llMenuHint!!.visibility = View.GONE
                    llLoadingHint!!.visibility = View.VISIBLE
                }
                PlayType.SHOW_PLAY -> {
                    llMenuHint!!.visibility = View.VISIBLE
                    llLoadingHint!!.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        rlLoadingLayout!!.visibility = View.VISIBLE
        startAnimation()
    }

    private fun startAnimation() {
        // Built once and reused, so the cancel in setPlayType and every later restart act on the
        // same animation object.
        if (mTranslateAnimation == null) {
            // Moves from 0.7 of the parent's width to the left to 0.7 to the right with no
            // vertical motion, then jumps back and repeats every second.
            mTranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.7f, Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f)
            mTranslateAnimation!!.duration = 1000
            mTranslateAnimation!!.repeatCount = Animation.INFINITE
            mTranslateAnimation!!.repeatMode = Animation.RESTART
        }
        ivAnimation!!.startAnimation(mTranslateAnimation)
    }

    enum class PlayType {
        SHOW_PLAY, FIND_PLAY
    }
}
