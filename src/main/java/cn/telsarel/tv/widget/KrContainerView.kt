/*
 * Stacks one content view beneath three overlay states from a shared layout (a spinning loading
 * view, a retry panel and an empty panel) and switches among them. A caller first hands over its
 * content with addContentView, then calls showLoadingShowing, hideLoadingView, showRetryView or
 * showEmptyView as work progresses. Each of these sets the loading view, both panels and the
 * content together, so the last call decides what is on screen. Every visibility write is guarded,
 * so a view is only touched when its state actually differs.
 */
package cn.telsarel.tv.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R

class KrContainerView : RelativeLayout {
    private var mLoadingView: KrLoadingView? = null
    /**
     * Set only by addContentView; while it is null, the state methods switch the overlays and
     * leave content alone.
     */
    private var mContentView: View? = null
    private var mRetryView: View? = null
    private var mEmptyView: RelativeLayout? = null
    /**
     * Back button inside the empty panel, shown only when showEmptyView gets backEnable = true.
     */
    private var emptyBackView: TextView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    // the three-argument constructor already calls init()
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Inflating with attachToRoot = true makes the layout's children children of this view
        // before they are cached. Every later method dereferences the cached views with !!, so the
        // layout must contain all four ids.
        LayoutInflater
                .from(context)
                .inflate(R.layout.common_container_view, this, true)
        mLoadingView = findViewById(R.id.loading_view)
        mRetryView = findViewById(R.id.rl_retry_layout)
        mEmptyView = findViewById(R.id.rl_empty_layout)
        emptyBackView = findViewById(R.id.empty_back)
    }

    /**
     * Turns the spinner on and the retry and empty panels off. Passing true leaves the content
     * visible beneath the spinner; passing false hides it.
     */
    fun showLoadingShowing(showContent: Boolean) {
        mLoadingView!!.show()
        if (mRetryView!!.visibility != View.GONE) mRetryView!!.visibility = View.GONE
        if (mEmptyView!!.visibility != View.GONE) mEmptyView!!.visibility = View.GONE
        mContentView?.let {
            if (showContent && it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            } else if (!showContent && it.visibility != View.GONE) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Ends any overlay state and makes the content visible again; if no content was added, this
     * only clears the overlays.
     */
    fun hideLoadingView() {
        if (mLoadingView!!.visibility != View.GONE) goneLoadingView()
        if (mRetryView!!.visibility != View.GONE) mRetryView!!.visibility = View.GONE
        if (mEmptyView!!.visibility != View.GONE) mEmptyView!!.visibility = View.GONE
        mContentView?.let {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun goneLoadingView() {
        mLoadingView!!.hide()
    }

    @JvmOverloads
    fun showRetryView(listener: OnClickListener? = null) {
        if (mLoadingView!!.visibility != View.GONE) goneLoadingView()
        if (mRetryView!!.visibility != View.VISIBLE) {
            // Copying the content's background gives the retry panel the same look over the
            // content area. It happens only on the transition to visible, so a later background
            // change is picked up only after the panel has been hidden.
            if (mContentView?.background != null) {
                mRetryView!!.background = mContentView!!.background
            }
            mRetryView!!.visibility = View.VISIBLE
        }
        if (mEmptyView!!.visibility != View.GONE) mEmptyView!!.visibility = View.GONE
        mContentView?.let {
            if (it.visibility != View.GONE) {
                it.visibility = View.GONE
            }
        }
        // Without a listener, the panel is shown but its focus and click flags are left as they
        // were.
        if (listener == null) return
        mRetryView!!.isFocusable = true
        mRetryView!!.isFocusableInTouchMode = true
        mRetryView!!.isClickable = true
        // Focus is requested 100 ms later, once the visibility change has gone through layout, so
        // the just-shown panel can take it.
        mRetryView!!.postDelayed({ mRetryView!!.requestFocus() }, 100)
        // The handler turns focus and clicking off before calling the listener, so one retry fires
        // per showRetryView call; calling it again re-arms the panel.
        mRetryView!!.setOnClickListener { v ->
            mRetryView!!.isFocusable = false
            mRetryView!!.isFocusableInTouchMode = false
            mRetryView!!.isClickable = false
            listener.onClick(v)
        }
    }

    val isShowRetryLayout: Boolean
        get() = mRetryView!!.visibility == View.VISIBLE

    /**
     * Java callers get showEmptyView(), (backEnable) and (backEnable, showContent); the defaults
     * hide both the content and the back button.
     */
    @JvmOverloads
    fun showEmptyView(backEnable: Boolean = false, showContent: Boolean = false) {
        if (mLoadingView!!.visibility != View.GONE) goneLoadingView()
        if (mRetryView!!.visibility != View.GONE) mRetryView!!.visibility = View.GONE
        if (mEmptyView!!.visibility != View.VISIBLE) {
            // Same background copy as the retry panel, also done only when the panel becomes
            // visible.
            if (mContentView?.background != null) {
                mEmptyView!!.background = mContentView!!.background
            }
            mEmptyView!!.visibility = View.VISIBLE
        }
        mContentView?.let {
            if (showContent && it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            } else if (!showContent && it.visibility != View.GONE) {
                it.visibility = View.GONE
            }
        }
        if (backEnable) {
            if (emptyBackView!!.visibility != View.VISIBLE) emptyBackView!!.visibility = View.VISIBLE
            emptyBackView!!.requestFocus()
            emptyBackView!!.setOnClickListener {
                val activity = context
                // Finishes the host only when the context is itself an Activity; with a wrapping
                // context the click does nothing.
                if (activity is Activity) {
                    activity.finish()
                }
            }
        } else {
            if (emptyBackView!!.visibility != View.GONE) emptyBackView!!.visibility = View.GONE
        }
    }

    fun addContentView(contentView: View) {
        mContentView = contentView
        val oldView = contentView.parent
        // A view can have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        if (oldView is ViewGroup) oldView.removeView(contentView)
        // Index 0 makes the content the first child, so it is drawn beneath the loading, retry and
        // empty views from the layout.
        addView(contentView, 0)
    }
}
