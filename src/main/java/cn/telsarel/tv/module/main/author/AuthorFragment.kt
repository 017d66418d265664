/*
 * Shows one author's page: a header with avatar, follow count, description and follow button above
 * a paged grid of video cards. The channel id comes from the launching intent's URI and is sent to
 * AuthorViewModel. Events from the view model's baseView drive the list: one sets up or refreshes
 * the adapter, one ends a load, one scrolls back to the top. Others load the background, ask for
 * login or show a state message. Selecting items far enough down collapses the header. Back and
 * the footer's to-top button return the list to the top and then restore focus.
 */
package cn.telsarel.tv.module.main.author

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.image.ImageLoader
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.databinding.AuthorBinding
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter

class AuthorFragment : KrBaseFragment<AuthorBinding, AuthorViewModel>(), PageView {


    /**
     * Stays null when the intent has no data URI; then an empty id is sent.
     */
    private var channelId: String? = null
    /**
     * Created on first use and reused for every later message.
     */
    private var stateDialog: StateDialog?=null
    private var adapter: AuthorAdapter? = null

    override fun createFocusHelper(): FocusBorder? {
        return FocusBorders.createBorder(baseActivity)
    }

    override fun initData() {
        sendParams(channelId ?: "")
        bindListeners()
    }

    private fun bindListeners() {
        // Load-more fires while 8 items are still left below the selection.
        binding!!.videoListRecyclerview.setLoadMoreBeforehandCount(8)
        binding!!.videoListRecyclerview.setOnLoadMoreListener { viewModel!!.loadMore() }
        binding!!.videoListRecyclerview.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> setFocusVisible(hasFocus) }
        binding!!.videoListRecyclerview.setOnItemListener(object : TvRecyclerView.OnItemListener {

            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                // Most cards scale to 1.1 with edgeSpacing corner radius. A footer scales only its
                // btn_to_top child, with radius 50.
                var scale = 1.1f
                val model = viewModel ?: return
                val item = model.getItem(position) ?: return
                var view = itemView
                var r = edgeSpacing
                if (item.bindingItem.card === Card.FOOTER) {
                    view = itemView.findViewById(R.id.btn_to_top)
                    scale = 1.10f
                    r = 50f
                }
                // Selecting position 4 or later collapses the header, and selecting 0 to 3 expands
                // it again.
                updateHeaderLayout(position > 3)
                onItemScale(view, scale, r)
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                val model = viewModel ?: return
                if (adapter == null) {
                    return
                }
                val item = model.getItem(position) ?: return
                if (item.bindingItem.card === Card.FOOTER) {
                    // The footer's button sends the list back to the top, just as Back does.
                    isBackIntercepted()
                } else {
                    // A bean of another type makes this cast throw. A null bean opens nothing.
                    val videoCardBean = item.getBean() as VideoCardBean?
                    if (videoCardBean != null) {
                        SchemeRouter.openShortVideo(videoCardBean)
                    }
                }
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
            }
        })
    }

    fun updateHeaderLayout(up: Boolean) {
        // Does nothing if the header is already in the asked state. With up true and followCount
        // already GONE, it returns here.
        if (up == (binding!!.followCount.visibility == View.GONE)) {
            return
        }
        // Short lists keep the full header
        if (viewModel != null) {
            // A list with fewer than 9 items never collapses its header.
            if (viewModel!!.videoListItems!!.size < 9) {
                return
            }
        }
        // The layout params below are changed in place on the existing objects.
        setAvatarSize(if (up) 70f else 190f)
        updateTopLayoutHeight(up)
        binding!!.followCount.setVisibility(if (up) View.GONE else View.VISIBLE)
        binding!!.description.setVisibility(if (up) View.GONE else View.VISIBLE)
        val lp = binding!!.videoListRecyclerview.getLayoutParams() as RelativeLayout.LayoutParams
        // The negative 190 sp margin pulls the list up over the collapsed header area.
        lp.topMargin =
            if (up) (-ScreenAdapter.getInstance().spToPx(190f)).toInt() else 0
    }

    private fun updateTopLayoutHeight(up: Boolean) {
        val lp = binding!!.topLayout.getLayoutParams()
        lp.height =
            if (up) ScreenAdapter.getInstance().spToPx(190f).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun showEmpty() {
        val lBinding = binding!!.authorEmpty
        lBinding.root.visibility = View.VISIBLE
        binding!!.videoListRecyclerview.visibility = View.GONE
        // Posted so the focus request runs after the visibility changes above.
        binding!!.followBtn.post(Runnable { binding!!.followBtn.requestFocus() })
    }

    override fun onError(e: ResponseThrowable) {
        finishLoad()
        showRetryWithListener {
            // The retry action re-sends the request only when a channel id was read.
            if (!TextUtils.isEmpty(channelId)) {
                sendParams(channelId ?: "")
            }
        }
    }

    override fun readIntentParams() {
        super.readIntentParams()
        val data = baseActivity!!.intent.data
        if (data != null) {
            channelId = data.getQueryParameter("channel_id")
        }
    }

    private fun finishLoad() {
        binding!!.videoListRecyclerview.finishLoadMore()
        // The view model's createBaseView() result decides whether more pages can load.
        binding!!.videoListRecyclerview.setHasMoreData(viewModel!!.createBaseView())
    }

    override fun onRefresh2() {
        isBackIntercepted()
    }

    override fun isBackIntercepted(): Boolean {
        // When the list is already at the top, this returns false and Back is not consumed.
        if (binding!!.videoListRecyclerview.canScrollVertically(-1)) {
            // The follow button cannot take focus while the list returns to the top. resetFocus
            // turns it back on.
            binding!!.followBtn.isFocusable = false
            binding!!.followBtn.isFocusableInTouchMode = false
            binding!!.followBtn.isClickable = false

            // Far down a long list: reset the items instead of scrolling all the way back
            if (viewModel != null && viewModel!!.videoListItems != null) {
                if (viewModel!!.videoListItems!!.size > 20) {
                    // With more than 20 items and a selection past 20, the items are refreshed.
                    // The list then jumps to position 0 without animation instead of scrolling
                    // back.
                    if (binding!!.videoListRecyclerview.getSelectedPosition() > 20) {
                        binding!!.videoListRecyclerview.clearFocus()
                        viewModel!!.refreshItems()
                        binding!!.videoListRecyclerview.scrollToPositionWithOffset(0, 0, false)
                        resetFocus()
                        updateHeaderLayout(false)
                        return true
                    }
                }
            }

            // Otherwise the list scrolls to the first item, and polling restores focus once the
            // scroll ends.
            ScrollHandler.scrollToFirst(binding!!.videoListRecyclerview, false)
            scheduleFocusCheck()
            updateHeaderLayout(false)
            return true
        }
        return false
    }

    // Polls until the list is back at the top, then restores focus
    private fun scheduleFocusCheck() {
        // Checks every 500 ms and re-posts itself while the list can still scroll up.
        binding!!.followBtn.postDelayed(object : Runnable {
            override fun run() {
                // Stops polling once the binding has been cleared.
                if (binding == null) {
                    return
                }
                if (binding?.videoListRecyclerview?.canScrollVertically(-1)!!) {
                    scheduleFocusCheck()
                } else {
                    resetFocus()
                }
            }
        }, 500)
    }

    fun resetFocus() {
        // Moves the selection to item 0 only when the list does not already hold focus.
        if (!binding!!.videoListRecyclerview.hasFocus()) {
            binding!!.videoListRecyclerview.setSelection(0)
        }

        // Posted so the button becomes focusable again only after work already queued on the view
        // has run.
        binding!!.followBtn.post {
            binding!!.followBtn.isFocusable = true
            binding!!.followBtn.isFocusableInTouchMode = true
            binding!!.followBtn.isClickable = true
        }
    }

    private fun setAvatarSize(sp: Float) {
        val lp = binding!!.authorImgLayout.getLayoutParams()
        // Width and height get the same value, so the avatar stays square: 70 sp collapsed or 190
        // sp expanded.
        lp.height = ScreenAdapter.getInstance().spToPx(sp).toInt()
        lp.width = ScreenAdapter.getInstance().spToPx(sp).toInt()
    }

    override fun showState(s: String?) {
        // Returns early when the fragment has no activity.
        val activity = activity ?: return
        if (stateDialog == null) {
            stateDialog = StateDialog(activity)
        }
        stateDialog!!.showMessage(s)
    }

    override fun showLoginDialog() {
        val activity = activity ?: return
        val dialog =
            LoginDialog(activity, object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(userBean: UserBean) {
                    // After a successful login, the follow action runs again.
                    viewModel!!.onFollowClick()
                }
            })
        dialog.show()
    }

    override fun onLoadFinished() {
        finishLoad()
    }

    override fun setupAdapter() {
        // The first call creates the adapter and selects item 0. Later calls only redraw the
        // current data.
        if (adapter == null) {
            adapter = AuthorAdapter(context, viewModel)
            binding!!.videoListRecyclerview.adapter = adapter
            resetFocus()
        } else {
            adapter!!.notifyDataSetChanged()
        }
        // Runs on every call, so the grid size follows the current first item.
        updateSpanSize()
    }

    private fun updateSpanSize() {
        val videoItems = viewModel!!.videoListItems
        // Skipped when the list is null or empty.
        if (videoItems != null && !(videoItems!!.size === 0)) {
            val item = videoItems!!.get(0)!!
            // The first item's module width sets the sizes of the whole grid.
            val module = item.bindingItem.module
            (binding!!.videoListRecyclerview.getLayoutManager() as MetroGridLayoutManager).setSizes(
                module.width
            )
        }
    }

    override fun loadBackground(url: String?) {
        WelcomeImageUtils.loadImageInto(object : ImageLoader.BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap) {
                val drawable: Drawable = BitmapDrawable(resources, bitmap)
                // The loaded bitmap becomes the page background, and normalBg is shown. Load
                // errors are ignored.
                binding!!.authorLayout.background = drawable
                binding!!.normalBg.visibility = View.VISIBLE
            }

            override fun onError(errorMessage: String) {}
        }, url)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_author
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The events live on baseView, the AuthorEvents of the view model.
        val viewModel = viewModel!!.baseView!!
        // Observers follow the fragment's lifecycle, so events stop once it is destroyed.
        viewModel.emptyEvent2.observe(this, Observer<Void?> { v: Void? -> this.setupAdapter() })
        viewModel.refreshEvent2.observe(this, Observer<Void?> { v: Void? -> onLoadFinished() })
        viewModel.errorEvent2.observe(this, Observer<Void?> { v: Void? -> onRefresh2() })
        viewModel.pageEvent.observe(this, Observer<String> { url: String ->
            loadBackground(
                url
            )
        })
        viewModel.loadMoreEvent.observe(this, Observer<Void?> { v: Void? -> showLoginDialog() })
        viewModel.tabEvent.observe(this, Observer<String> { s: String ->
            showState(
                s
            )
        })
    }

    companion object {
        /**
         * 8 sp converted to pixels once, when the companion object is first used.
         */
        private val edgeSpacing = ScreenAdapter.getInstance().spToPx(8f)
    }
}
