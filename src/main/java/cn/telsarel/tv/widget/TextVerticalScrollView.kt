/*
 * Rotating information ticker: it shows one item's content and relative time, and every 5 s fades
 * the content out and slides the next item up, wrapping after the last. onAttachedToWindow shows
 * item 0 and schedules FadeOutRunnable; the fade's end runs IndexAdvanceListener, which advances
 * index, while the runnable has already rescheduled itself. Detaching removes the pending
 * runnable.
 */
package cn.telsarel.tv.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean
import cn.telsarel.util.TimeFormatter
import cn.telsarel.util.WeakHandler
import java.util.ArrayList
import java.util.Date

class TextVerticalScrollView : RelativeLayout {
    private var mHandler: WeakHandler<TextVerticalScrollView>? = null
    internal var mInformationContent: TextView? = null
    private var mInformationTime: TextView? = null
    private var mContentList: MutableList<InfoCardBean.InfoItem>? = ArrayList()

    /**
     * Position of the shown item in mContentList; it is reset to 0 on attach and wrapped by
     * IndexAdvanceListener.
     */
    var index: Int = 0
    private val runnable = FadeOutRunnable(this)

    val list: List<InfoCardBean.InfoItem>?
        get() = mContentList

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_information_roll, this, true)
        mInformationContent = view.findViewById(R.id.tv_information_card_content)
        mInformationTime = view.findViewById(R.id.tv_information_card_time)
        if (mHandler == null) {
            mHandler = WeakHandler(this, Looper.getMainLooper())
        }
        if (mContentList == null) {
            mContentList = ArrayList()
        }
    }

    /**
     * Replaces the items with the entries of list; null or empty leaves no items. It does not
     * restart the rotation, which begins on the next attach.
     */
    fun fill(list: List<InfoCardBean.InfoItem>?) {
        mContentList!!.clear()
        if (list == null || list.size == 0) {
            return
        }
        mContentList!!.addAll(list)
    }

    internal fun startDelay() {
        // Removing first keeps at most one pending fade, so repeated calls reset the 5 s timer
        // instead of stacking runs.
        removeCallbacks(runnable)
        postDelayed(runnable, 5000L)
    }

    private fun setValueToView() {
        if (!TextUtils.isEmpty(mContentList!![index].content)) {
            mInformationContent!!.text = mContentList!![index].content
        }
        if (!TextUtils.isEmpty(mContentList!![index].time)) {
            try {
                // time is parsed as epoch seconds and multiplied into milliseconds for Date;
                // non-numeric text is caught and leaves the previous time shown.
                val date = Date(mContentList!![index].time!!.toLong() * 1000L)
                val time = TimeFormatter.formatTimeAgo(date)
                mInformationTime!!.text = time
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no items, nothing is shown or scheduled.
        if (mContentList!!.size == 0) {
            return
        }
        index = 0
        setValueToView()
        startDelay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(runnable)
    }

    internal inner class IndexAdvanceListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Wraps index to 0 after the last item, e.g. with 3 items index goes 0, 1, 2, 0.
            index++
            if (index >= mContentList!!.size) {
                index = 0
            }
            if (mContentList!!.isEmpty()) {
                return
            }
            setValueToView()
            // Alpha is restored, then the text slides up 60 px into place over 500 ms.
            mInformationContent!!.alpha = 1.0f
            val upAnim = ObjectAnimator.ofFloat(mInformationContent, "translationY", 60f, 0f)
            upAnim.duration = 500
            upAnim.start()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
}
