/*
 * Player cover built on TitleCover that slides a left index panel in and out with the top bar, and
 * slides a bottom tips panel when tips are enabled. showControllerWithHint, also reached through
 * setPlayIcon, marks the tips as pending and hides any guide hint. The next animateTopBar calls
 * then move the tips along with the index panel until the bars hide. When the index panel finishes
 * sliding out, the top-number label comes back and a guide hint may show for five seconds,
 * rationed by preference counters. A bottom bar appearing pushes the tips back out.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.cover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.player.cover.TitleCover
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailControlIndexLayout
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchGuideView
import cn.telsarel.tv.tools.DateUtils
import cn.telsarel.tv.tools.PrefsUtils
import cn.telsarel.tv.widget.FontTextView
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.ScreenAdapter

class HotSearchDetailCover(context: Context) : TitleCover(context) {

    private lateinit var topNoView: FontTextView
    private lateinit var indexLayout: HotSearchDetailControlIndexLayout
    private lateinit var tipsLayout: View
    private lateinit var titleView2: AppCompatTextView
    /**
     * Created on the first call to scheduleAutoHide and added to the root layout, then reused for
     * every later hint.
     */
    private var guideView: HotSearchGuideView? = null
    /**
     * Set by showControllerWithHint and cleared once the top bar hides, so the tips follow only
     * the top-bar cycle that a hint started.
     */
    private var tipsPending = false
    /**
     * Set by setPlayIcon; while false, animateTipsLayout keeps the tips hidden and does not
     * animate them.
     */
    private var showTips = false

    override fun onCreateCoverView(context: Context): View {
        val view = View.inflate(this.context, R.layout.hot_search_detail_cover_control_title_play, null)
        // These lateinit fields are resolved only here, so any setter used before
        // onCreateCoverView throws UninitializedPropertyAccessException.
        topNoView = view.findViewById(R.id.hsd_top_no)
        indexLayout = view.findViewById(R.id.hsd_left_index_layout)
        tipsLayout = view.findViewById(R.id.hsd_bottom_tips_layout)
        titleView2 = view.findViewById(R.id.hsd_bottom_tips_layout_title)
        return view
    }

    fun setPlayIcon(show: Boolean) {
        showTips = show
        showControllerWithHint()
    }

    override fun showControllerWithHint() {
        tipsPending = true
        super.showControllerWithHint()
        guideView?.visibility = View.GONE
    }

    override fun animateTopBar(visible: Boolean) {
        super.animateTopBar(visible)
        setControllerVisible(visible)
        // The index panel always follows the top bar, but the tips move only while a hint is
        // pending.
        if (tipsPending) {
            animateTipsLayout(visible)
            if (!visible) {
                tipsPending = false
            }
        }
    }

    override fun animateBottomBar(visible: Boolean) {
        super.animateBottomBar(visible)
        if (visible) {
            animateTipsLayout(false)
        }
    }

    override fun hideBottomContainer() {
        super.hideBottomContainer()
    }

    private fun setControllerVisible(visible: Boolean) {
        // The two guards turn a repeated request for the current state into a no-op.
        if (visible && indexLayout.visibility == View.VISIBLE) {
            return
        }
        if (!visible && indexLayout.visibility == View.GONE) {
            return
        }

        val adapter: ScreenAdapter = ScreenAdapter.getInstance()
        val leftMargin = (indexLayout.layoutParams as RelativeLayout.LayoutParams).leftMargin
        // The slide distance is the panel width plus its left margin, passed through spToPx. For
        // example, width 200 and margin 20 give spToPx(220f), used as a negative X offset off the
        // left edge.
        val translationX = adapter.spToPx((indexLayout.width + leftMargin).toFloat()).toInt()

        // The panel is made visible in both directions so the slide-out can be seen. The
        // top-number label is hidden while the panel moves and comes back when the slide-out ends.
        indexLayout.visibility = View.VISIBLE
        topNoView.visibility = View.GONE
        if (visible) {
            ViewAnimator.translateX(indexLayout, 500, -translationX.toFloat(), 0f)
        } else {
            ViewAnimator.translateX(indexLayout, 500, 0f, -translationX.toFloat(), object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    indexLayout.visibility = View.GONE
                    topNoView.visibility = View.VISIBLE
                    scheduleAutoHide()
                }
            })
        }
    }

    private fun animateTipsLayout(visible: Boolean) {
        if (!showTips) {
            tipsLayout.visibility = View.GONE
            return
        }
        if (visible && tipsLayout.visibility == View.VISIBLE) {
            return
        }
        if (!visible && tipsLayout.visibility == View.GONE) {
            return
        }

        val adapter: ScreenAdapter = ScreenAdapter.getInstance()
        // The bottom margin is added to the height, giving a positive Y offset that pushes the
        // tips below the bottom edge.
        val topMargin = (tipsLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin
        val translationY = adapter.spToPx((tipsLayout.height + topMargin).toFloat()).toInt()

        tipsLayout.visibility = View.VISIBLE
        if (visible) {
            ViewAnimator.translateY(tipsLayout, 500, translationY.toFloat(), 0f, null)
        } else {
            ViewAnimator.translateY(tipsLayout, 500, 0f, translationY.toFloat(), object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    tipsLayout.visibility = View.GONE
                }
            })
        }
    }

    fun setTitleText(title: String) {
        titleView2.text = title
    }

    fun setTopNoText(topNo: String) {
        topNoView.text = topNo
    }

    fun updateTimeText(left: Int, right: Int) {
        indexLayout.fill(left, right)
    }

    // Shows the guide hint, limited per day and in total, and hides it again after a delay
    private fun scheduleAutoHide() {
        // No hint is shown while the cover's root view is gone.
        if (view.visibility == View.GONE) {
            return
        }
        // The hint can show at most 12 times in total and 4 times per day. For example, the first
        // call on a new day stores the current time, restarts the count at 0 and shows the up/down
        // hint. The count is saved as 1 and the total rises by one.
        val max = 12
        var total = PrefsUtils.getInt(context, "sp_guide_hot_search_total_count", 0)
        if (total >= max) {
            return
        }

        val firstTime = PrefsUtils.getLong(context, "sp_guide_hot_search_day_first_time", 0L)
        var count = PrefsUtils.getInt(context, "sp_guide_hot_search_day_count", 0)
        val currentTimeMillis = System.currentTimeMillis()
        if (DateUtils.isSameDay(firstTime, currentTimeMillis)) {
            if (count >= 4) {
                return
            }
        } else {
            PrefsUtils.putLong2(context, "sp_guide_hot_search_day_first_time", currentTimeMillis)
            // Only the local count is reset here. The stored day count is overwritten with the new
            // value further down.
            count = 0
        }

        if (guideView == null) {
            guideView = HotSearchGuideView(context)
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (view as RelativeLayout).addView(guideView, lp)
        }

        // The day count's parity switches between the two hints, so calls 1 and 3 of a day show
        // the up/down hint and calls 2 and 4 show the long-press hint.
        if (count % 2 == 0) {
            guideView!!.fill(R.mipmap.tv_hotsearch_guide_2, Html.fromHtml("双击&nbsp;<font color= \"#FF7700\">[按上/下键]</font>&nbsp;切换热搜"))
        } else {
            guideView!!.fill(R.mipmap.tv_hotsearch_guide_1, Html.fromHtml("长按&nbsp;<font color= \"#FF7700\">[确认键]</font>&nbsp;查看榜单"))
        }

        guideView!!.visibility = View.VISIBLE
        // The hint hides after 5000 ms. It is hidden sooner if showControllerWithHint runs first.
        guideView!!.postDelayed({ guideView?.visibility = View.GONE }, 5000)

        PrefsUtils.putInt2(ConfigFacade.getInstance().applicationContext, "sp_guide_hot_search_day_count", ++count)
        PrefsUtils.putInt2(ConfigFacade.getInstance().applicationContext, "sp_guide_hot_search_total_count", ++total)
    }

    override fun getCoverLevel(): Int = 2
}
