/*
 * Shows a TV hot-search list in a TvRecyclerView, either standalone with its own top views and
 * background image, or under a host tab bar reached through MainHost. initData reads the mode and
 * an optional list bean from the launching intent. initView sets up the list, then fills it from
 * that bean or calls sendParams when there is none. View model events then apply item sizes, reset
 * scrolling and change the background. Selecting an item scales it and shows or hides the top bar,
 * and a back press scrolls to the top before it is handed on.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.databinding.HotSearchListBinding
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.main.MainHost
import cn.telsarel.tv.tools.ImageUtils2
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tv.widget.item.FooterItem
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter

class HotSearchListFragment : KrBaseFragment<HotSearchListBinding, HotSearchListViewModel>(),
    TvRecyclerView.OnItemListener {
    private lateinit var adapter: HotSearchListAdapter
    private var showTopTab = false

    private var hotSearchListBean: HotSearchListBean? = null

    private var tabController: MainHost? = null
    override fun getLayoutId() = R.layout.fragment_hotsearch_list

    fun setTabController(tabController: MainHost?) {
        this.tabController = tabController
    }

    override fun initData() {
        super.initData()
        try {
            val activity = activity ?: return
            // With no extra, the host tab bar is present only when a host set the tab controller.
            showTopTab = activity.intent.getBooleanExtra("showTopTab", tabController != null)
            // A missing extra or one of another type leaves the bean null; any exception is
            // printed and the defaults stay.
            hotSearchListBean = baseActivity!!.intent.getSerializableExtra("hotSearchListBean") as? HotSearchListBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createFocusHelper(): FocusBorder? {
        return FocusBorders.createBorder(baseActivity)
    }

    override fun initView() {
        setupRecyclerView()
        // In host mode the own top view is hidden and the list starts 30sp lower, below the host
        // tab bar.
        binding!!.normalTop.visibility = if(showTopTab) View.GONE else View.VISIBLE
        (binding!!.recyclerview.layoutParams as RelativeLayout.LayoutParams).setMargins(0, if(showTopTab) ScreenAdapter.getInstance().spToPx(30f).toInt() else 0, 0, 0)
        val bean = hotSearchListBean
        if (bean == null) {
            sendParams()
        } else {
            viewModel?.updateList(bean)
        }
    }

    private fun setupRecyclerView() {
        adapter = HotSearchListAdapter(requireContext())
        binding!!.recyclerview.adapter = adapter
        binding!!.recyclerview.setOnFocusChangeListener { v: View?, hasFocus: Boolean -> setFocusVisible(hasFocus) }
        binding!!.recyclerview.setOnItemListener(this)
        // The border listener returns true only for left and right at the list edge; up and down
        // return false.
        binding!!.recyclerview.setOnInBorderKeyEventListener(TvRecyclerView.OnInBorderKeyEventListener { direction: Int, focused: View? -> direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT })
        // Only standalone mode takes focus at once and selects the first item; in host mode the
        // tab bar keeps focus.
        if(!showTopTab){
            binding!!.recyclerview.requestFocus()
            binding!!.recyclerview.setSelectionWithSmooth(0)
        }else{
            binding!!.normalTop.visibility = View.GONE
            binding!!.imgBg.visibility = View.GONE
        }
    }

    fun onListChanged() {
        applyItemSpacing()
    }

    private fun applyItemSpacing() {
        // Both entries passed to the layout manager's setSizes get this same value.
        val middleSpace = 1734
        (binding!!.recyclerview.layoutManager as MetroGridLayoutManager).setSizes(
            *intArrayOf(
                middleSpace,
                middleSpace
            )
        )
    }

    fun onScrollReset() {
        // The Boolean result is dropped; only the scroll-to-top side effects are wanted here.
        isBackIntercepted()
    }

    fun onBackgroundImageChanged(url: String?) {
        if(!showTopTab){
            binding!!.imgBg.visibility = View.VISIBLE
            ImageUtils2.setImageSafely(binding!!.imgBg, url)
        }else{
            binding!!.imgBg.visibility = View.GONE
            val tabController = tabController
            // Only the host's current fragment may set the shared background, so a tab that is not
            // shown cannot replace it.
            if (tabController != null && tabController.currentFragment === this) {
                ImageUtils2.setImageSafely(tabController.getBackgroundView(), url)
            }
        }
    }

    override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
        // Footer items get a larger scale and radius (1.1 and 50) than other items (1.07 and
        // defaultRadius).
        var scaleRadius = defaultRadius
        val presentationModels = viewModel!!.items
        var scale = 1.07f
        if (presentationModels!![position] is FooterItem) {
            scaleRadius = 50f
            scale = 1.1f
        }
        onItemScale(itemView, scale, scaleRadius)
        // The top bar stays visible while one of the first four items is selected: position 3
        // shows it, position 4 hides it.
        setTopTabVisible(position < 4)
    }

    override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {

    }

    override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
        val bean = viewModel?.bean?:return
        val item = bean.list?:return
        // Guards against a click position beyond the bean's list, such as when the list has
        // changed.
        if(item.size>position){
            SchemeRouter.openHotSearchDetail(activity, bean,item[position].hotWord)
        }
    }

    fun setTopTabVisible(visible: Boolean) {
        if (!showTopTab) {
            updateTopViewsVisibility(visible)
            return
        }
        // Nothing happens when the bar already has the asked state; a hidden bar pulls the list up
        // by the tab height.
        if (tabController!!.isTopBarVisible == visible) return
        tabController?.setTopBarVisible(visible)
        (binding!!.recyclerview.layoutParams as RelativeLayout.LayoutParams).topMargin =
            if (visible) 0 else -tabController!!.tabLayoutHeight
    }

    private fun updateTopViewsVisibility(visible: Boolean) {
        // A gone line means the top views are shown, so the call returns when they already match
        // the request.
        if (visible == (binding!!.line.visibility == View.GONE)) return
        (binding!!.recyclerview.layoutParams as RelativeLayout.LayoutParams).topMargin = 0
        binding!!.recyclerview.postDelayed({
            // The view may be destroyed during the 200 ms delay, so a null binding stops the
            // update.
            binding?: return@postDelayed
            binding!!.normalTop.visibility = if (visible) View.VISIBLE else View.GONE
            binding!!.scrollTop.visibility = if (visible) View.GONE else View.VISIBLE
            binding!!.line.visibility = if (visible) View.GONE else View.VISIBLE
        }, 200)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isBackIntercepted(): Boolean {
            // Without list focus, back handling goes to the base fragment.
            if (!binding!!.recyclerview.hasFocus()) {
                return super.isBackIntercepted()
            }
            // canScrollVertically(-1) is true when the list is not at its top, so back is used
            // here to scroll up.
            var visibleTop = binding!!.recyclerview.canScrollVertically(-1)
            if (visibleTop) {
                val layoutParams : RelativeLayout.LayoutParams = binding!!.recyclerview.layoutParams as RelativeLayout.LayoutParams
                if(showTopTab){
                    layoutParams.topMargin = 0
                }else{
                    layoutParams.topMargin = binding!!.scrollTop.height
                }
                // For a long jump, such as 20 items with position 15 selected, items are refreshed
                // and the list jumps to 0 without animation; shorter cases scroll smoothly.
                if(viewModel != null && viewModel!!.items != null && viewModel!!.items!!.size > 10 && binding!!.recyclerview.selectedPosition>10){
                    binding!!.recyclerview.clearFocus()
                    viewModel!!.refreshItems()
                    binding!!.recyclerview.scrollToPositionWithOffset(0, 0, false)
                } else {
                    ScrollHandler.scrollToFirst(binding!!.recyclerview, !showTopTab)
                }
            }
            if (tabController != null) {
                binding!!.recyclerview.setSelectPosition(0)
                tabController?.requestTabFocus()
                tabController?.setTopBarVisible(true)
            }
            // In standalone mode a selection other than 0 also counts as handled, so back first
            // returns to the first item.
            if (!showTopTab && binding!!.recyclerview.selectedPosition != 0) {
                visibleTop = true
                binding!!.recyclerview.setSelectionWithSmooth(0, true)
            }
            return visibleTop
        }

    /**
     * Each event of the cast view model maps to one callback: item sizes, scroll reset and the
     * background image URL.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel!!.baseView as HotSearchListViewModel2).refreshEvent4.observe(this, Observer { onListChanged() })
        (viewModel!!.baseView as HotSearchListViewModel2).retryEvent.observe(this, Observer { onScrollReset() })
        (viewModel!!.baseView as HotSearchListViewModel2).toastEvent.observe(this, Observer { url -> onBackgroundImageChanged(url) })

    }

    companion object {
        /**
         * Converted once from 8sp and used as the corner radius for scaled items that are not
         * footers.
         */
        private val defaultRadius = ScreenAdapter.getInstance().spToPx(8f)

        fun create(): HotSearchListFragment {
            return HotSearchListFragment()
        }
    }
}
