/*
 * Presents a hot-search list as a full-screen, right-gravity dialog on a transparent background,
 * built on a ScreenCenterRecycleView. onCreate inflates the layout, binds the views and fills the
 * adapter from the bean. show then hides the content and scrolls the list to selectedIndex; 200 ms
 * after the scroll finishes, it slides the content in from the offset given by AnimationHelper.
 * Back slides the content out the same way and dismisses the dialog when the animation ends, and
 * the animating flag ignores repeated presses meanwhile. An item click passes the dialog, position
 * and hot word to the caller, and the offset callbacks return a symmetric margin derived from
 * screen height.
 */
package cn.telsarel.tv.widget.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.ScreenCenterRecycleView
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.tv.widget.dialog.adapter.HotSearchAdapter
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter

class HotSearchDialog(context: Context, private var data: HotSearchListBean?,
                      private var selectedIndex: Int, private val itemClickCallback: ((dialog: Dialog, position: Int, hotword: String?) -> Unit)?
) : Dialog(context, R.style.KCornerDialog), ScreenCenterRecycleView.OffsetCallback, TvRecyclerView.OnItemListener{

    // the context passed in, not the themed one returned by getContext()
    private val hostContext: Context = context
    private var contentView: View? = null
    private var timeView: TextView? = null
    private var titleView: TextView? = null
    private var recycleView: ScreenCenterRecycleView? = null
    private var adapter: HotSearchAdapter? = null
    private var animating:Boolean = false
    init {
        // The cast throws ClassCastException if the context is not an Activity, so the dialog must
        // be built from an Activity.
        ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false)
        contentView = View.inflate(hostContext, R.layout.hot_search_dialog, null)
        setContentView(contentView)
        bindViews(contentView!!)
        bindData()

        val window = window
        window.attributes.gravity = Gravity.RIGHT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun show() {
        super.show()
        animating = false
        // The content stays hidden while the list scrolls to the selected row. The delayed
        // runnable makes it visible again just before the slide-in starts.
        contentView!!.visibility = View.INVISIBLE
        try {
            ScrollHandler.scrollTo(recycleView, selectedIndex, true, true,
                 Runnable {
                    contentView!!.postDelayed({
                        contentView!!.visibility = View.VISIBLE
                        ViewAnimator.translateX(contentView, 400L, AnimationHelper.getOffset(hostContext), 0F)
                    }, 200L)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Stops a second back press from starting another slide-out and calling dismiss twice
        // while the first animation is still running.
        if (animating) return
        animating = true
        ViewAnimator.translateX(contentView, 400L, 0f, AnimationHelper.getOffset(hostContext), object: AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                dismiss()
            }
        })
    }

    private fun bindViews(rootView: View) {
        recycleView = rootView.findViewById(R.id.hot_search_list)
        titleView = rootView.findViewById(R.id.title)
        timeView = rootView.findViewById(R.id.time)
        recycleView?.setOnItemListener(this)
        recycleView?.setCallback(this)
    }

    private fun bindData() {
        // Null data or a null list leaves the title, date and list empty. The adapter is created
        // only once, so later calls change nothing.
        val data = this.data ?: return
        if (data.list == null) return
        if (!TextUtils.isEmpty(data.title)) this.titleView!!.text = data.title
        if (!TextUtils.isEmpty(data.date)) this.timeView!!.text = data.date

        if (adapter == null) {
            val adapter = HotSearchAdapter(context)
            this.adapter = adapter
            adapter.setItems(data.list)
            recycleView!!.adapter = adapter
            adapter.setSelectedIndex(selectedIndex)
            selectItem(selectedIndex)
        }
    }


    fun selectItem(selectedIndex: Int) {
        recycleView?.setSelectionWithSmooth(selectedIndex)
    }

    fun setSelectedIndex(selectedIndex: Int) {
        adapter?.apply {
            this@HotSearchDialog.selectedIndex = selectedIndex
            // Updates only the adapter's highlight and does not scroll; call selectItem to move
            // the selection. Before bindData creates the adapter, this does nothing, not even
            // storing the index.
            adapter!!.setSelectedIndex(selectedIndex)
        }
    }

    override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
        ViewAnimator.scaleInFrom(itemView, 1.056F)
    }

    override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
        ViewAnimator.pulseScale(itemView, 1.056F)
    }

    override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
        itemClickCallback?.let {
            try {
                // A null list or an out-of-range position throws here. The exception is caught and
                // printed, so the click is silently dropped.
                it(this, position, data!!.list!![position].hotWord)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun offsetStart(offset: Int): Int {
        // Example: with a 1080 px screen, a 700 px list and 170 sp converting to 200 px, the
        // margin is (1080-700-200)/2 = 90, so offsetStart returns -90 and offsetEnd returns 90.
        return -((screenHeight - recycleView!!.height - ScreenAdapter.getInstance().spToPx(170F).toInt()) / 2)
    }

    override fun offsetEnd(offset: Int): Int {
        return (screenHeight - recycleView!!.height - ScreenAdapter.getInstance().spToPx(170F).toInt()) / 2
    }

    private val screenHeight: Int
        get() {
            val metrics = context.resources.displayMetrics
            return metrics.heightPixels
        }
}
