/*
 * Builds the main screen's tab strip from a category list and swaps one content fragment per
 * selected tab into the main_content container. onEvent keeps only usable categories of the five
 * known types and adds one tab per category, tagged with it. It then routes by the activity
 * intent's query to choose the first selected tab, and handleNewIntent reroutes later intents.
 * TabController creates the selected tab's fragment and tags it with the tab position as a string,
 * which onResult, onClick, isBackIntercepted and currentFragment use to find it again. Deep-link
 * values ride on the category's extra Bundle until the next selection of that tab consumes them.
 */
package cn.telsarel.tv.module.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.AllCategoryBean
import cn.telsarel.tv.bean.HotListBean
import cn.telsarel.tv.databinding.MainBindingBase
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.ChannelConfig
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.update.UpdateManager
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.hpplay.LelinkCastHelper
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.main.category.CategoryFragment
import cn.telsarel.tv.module.main.follow.FollowFragment
import cn.telsarel.tv.module.main.hotsearch.list.HotSearchListFragment
import cn.telsarel.tv.module.main.information.InformationFragment
import cn.telsarel.tv.module.main.smallvideo.SmallVideoFragment
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.ImageUtils2
import cn.telsarel.tv.widget.PlayExitDialog
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.tv.widget.dialog.ExitAppDialog
import cn.telsarel.tv.widget.tablayout.TabLayout
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Acts as the host screen: it forwards key events, results and back presses to the fragment of the
 * selected tab before handling them itself.
 */
class MainFragment : KrBaseFragment<MainBindingBase, MainViewModel>(), View.OnClickListener, MainView {

    /**
     * Built on the first exit with a non-empty hot list and then reused, so it keeps the hot list
     * it was first given.
     */
    private var exitDialog: PlayExitDialog? = null

    /**
     * The tab listener is attached here, before any tab exists, so that the selection made in
     * onEvent after tabs are built already reaches TabController.
     */
    override fun initView() {
        bindTopBar(binding!!.mainTopBar)
        // One listener per tab strip; the category list can arrive more than once (cache, then
        // the scheduled refresh).
        binding!!.tabLayout.addOnTabSelectedListener(TabController())
        viewModel!!.scheduleRefresh()
        viewModel!!.loadHotList()
        sendParams()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * The fragment currently in main_content gets the key first; the base handling runs only when
     * that fragment is not a KrBaseFragment or does not consume the event.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        val fragmentTop = baseActivity!!.supportFragmentManager.findFragmentById(R.id.main_content)
        return if (fragmentTop is KrBaseFragment<*, *>
                && fragmentTop.onKeyEvent(event)) {
            true
        } else super.onKeyEvent(event)
    }

    /**
     * The result goes to the selected tab's fragment, looked up by its position tag; a negative
     * selected position skips the forward.
     */
    override fun onResult(badge: Int, code: Int, data: Bundle?) {
        super.onResult(badge, code, data)
        val index = binding!!.tabLayout.selectedTabPosition
        val activity = activity
        if (index >= 0 && activity != null) {
            val selectedFragment = activity.supportFragmentManager.findFragmentByTag(index.toString())
            if (selectedFragment is KrBaseFragment<*, *>) {
                selectedFragment.onResult(badge, code, data)
            }
        }
    }

    /**
     * Every event is expected to be an AllCategoryBean, since the cast is unchecked.
     */
    override fun <T> onEvent(t: T) {
        val categories = t as AllCategoryBean
        binding!!.tabLayout.setScaleValue(1.1f)
        // Clearing first makes a second delivery of the list replace the tabs rather than append
        // to them.
        binding!!.tabLayout.removeAllTabs()
        val N = categories.size
        for (index in 0 until N) {
            val category = categories[index]
            // A category is kept only if its type is one of CATEGORY_TYPES, its id is non-empty
            // and it has a name or icons; e.g. type "news", id "7", empty name and icons set is
            // kept, while an unknown type or an empty id is dropped.
            if (category != null && CATEGORY_TYPES.contains(category.type)
                    && !TextUtils.isEmpty(category.id)
                    && (!TextUtils.isEmpty(category.name) || category.icons != null)) {
                val tab = binding!!.tabLayout.newTab()
                tab.setTag(category)
                val view: View
                // Icons take precedence: a category with both a name and icons gets the icon view.
                if (category.icons == null) {
                    val textView = MainTabCommonView(context)
                    textView.setData(category.name)
                    view = textView
                } else {
                    val iconView = MainTabIconView(context)
                    iconView.setData(category.icons)
                    view = iconView
                }
                tab.setCustomView(view)
                // Tabs are added unselected so that no fragment is created while the list is being
                // built; one selection is made afterwards by selectTabFromIntent.
                binding!!.tabLayout.addTab(tab, false)
            }
        }
        val intent = baseActivity!!.intent
        // onEvent passes true, which posts the focus request; handleNewIntent passes false for an
        // immediate request.
        selectTabFromIntent(intent, true)
    }

    /**
     * Clicks on the tab strip stand in for reselection, since TabController.onTabReselected only
     * rebuilds a tab that carries a pending deep-link extra. The fragment of the current tab is
     * told if it is Reselectable.
     */
    override fun onClick(v: View) {
        val activity = activity
        if (activity != null) {
            if (v == binding!!.tabLayout) {
                val selectedPosition = binding!!.tabLayout.selectedTabPosition
                val selectedFragment = activity.supportFragmentManager.findFragmentByTag("" + selectedPosition)
                if (selectedFragment is Reselectable) {
                    selectedFragment.onTabReselected()
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel!!.baseView!!.liveData.observe(this, Observer<Void?> {
            showStartupDialog()
        })
    }

    fun showStartupDialog() {
        UpdateManager.checkUpdate(activity, false)
    }

    /**
     * With no tabs yet, the intent is ignored; after the categories arrive, onEvent routes using
     * the activity's current intent instead.
     */
    private fun selectTabFromIntent(intent: Intent?, remainFocus: Boolean) {
        if (binding!!.tabLayout.tabCount == 0) {
            return
        }
        routeByIntent(intent)
        // The click listener is set only after the first successful routing, so tab-strip clicks
        // do nothing before the tabs exist.
        binding!!.tabLayout.setOnClickListener(this)
        if (remainFocus) {
            binding!!.tabLayout.post { binding!!.mainTop.requestFocus() }
        } else {
            binding!!.mainTop.requestFocus()
        }
    }

    /**
     * The query parameter "type" is compared with CATEGORY_TYPES by index; e.g. type=news with
     * id=3 and video_id=9 calls selectVideoTab("3", "9"). Missing data or an unrecognised type
     * selects tab 0.
     */
    private fun routeByIntent(intent: Intent?) {
        if (intent != null && intent.data != null) {
            val uri = intent.data!!
            val type = uri.getQueryParameter("type")
            if (CATEGORY_TYPES[0] == type) {
                val id = uri.getQueryParameter("cate_id")
                selectCategoryTab(id)
                return
            } else if (CATEGORY_TYPES[1] == type) {
                val channel = uri.getQueryParameter("id")
                val videoId = uri.getQueryParameter("video_id")
                selectVideoTab(channel, videoId)
                return
            } else if (CATEGORY_TYPES[2] == type) {
                selectFollowTab()
                return
            } else if (CATEGORY_TYPES[3] == type) {
                val videoId = uri.getQueryParameter("video_id")
                selectSmallVideoTab(videoId)
                return
            } else if (CATEGORY_TYPES[4] == type) {
                selectHotSearchTab()
                return
            }
        }
        binding!!.tabLayout.selectTab(0)
    }

    /**
     * Matches by category id rather than type; with no matching id, including a null id, tab 0 is
     * selected.
     */
    private fun selectCategoryTab(id: String?) {
        var selectedIndex = 0
        val n = binding!!.tabLayout.tabCount
        for (i in 0 until n) {
            val tab = binding!!.tabLayout.getTabAt(i)
            if (tab == null || tab.tag == null) {
                continue
            }
            val category = tab.tag as AllCategoryBean.Category?
            if (category != null && TextUtils.equals(id, category.id)) {
                selectedIndex = i
                break
            }
        }
        binding!!.tabLayout.selectTab(selectedIndex)
    }

    /**
     * Selects the first news tab and stores id and video_id on its category, which onTabSelected
     * hands to InformationFragment as arguments. With no news tab, nothing is stored and tab 0 is
     * selected.
     */
    private fun selectVideoTab(id: String?, videoId: String?) {
        var selectedIndex = 0
        val n = binding!!.tabLayout.tabCount
        for (i in 0 until n) {
            val tab = binding!!.tabLayout.getTabAt(i)
            if (tab == null || tab.tag == null) {
                continue
            }
            val category = tab.tag as AllCategoryBean.Category?
            if (category != null && TextUtils.equals(CATEGORY_TYPES[1], category.type)) {
                selectedIndex = i
                val extra = Bundle()
                extra.putString("id", id)
                extra.putString("video_id", videoId)
                category.extra = extra
                break
            }
        }
        binding!!.tabLayout.selectTab(selectedIndex)
    }

    /**
     * Selects the first follows tab, or tab 0 if none exists; no extra is passed.
     */
    private fun selectFollowTab() {
        var selectedIndex = 0
        val n = binding!!.tabLayout.tabCount
        for (i in 0 until n) {
            val tab = binding!!.tabLayout.getTabAt(i)
            if (tab == null || tab.tag == null) {
                continue
            }
            val category = tab.tag as AllCategoryBean.Category?
            if (category != null && TextUtils.equals(CATEGORY_TYPES[2], category.type)) {
                selectedIndex = i
                break
            }
        }
        binding!!.tabLayout.selectTab(selectedIndex)
    }

    /**
     * Like selectVideoTab but for the first small_video tab, and only video_id is stored.
     */
    private fun selectSmallVideoTab(videoId: String?) {
        var selectedIndex = 0
        val n = binding!!.tabLayout.tabCount
        for (i in 0 until n) {
            val tab = binding!!.tabLayout.getTabAt(i)
            if (tab == null || tab.tag == null) {
                continue
            }
            val category = tab.tag as AllCategoryBean.Category?
            if (category != null && TextUtils.equals(CATEGORY_TYPES[3], category.type)) {
                selectedIndex = i
                val extra = Bundle()
                extra.putString("video_id", videoId)
                category.extra = extra
                break
            }
        }
        binding!!.tabLayout.selectTab(selectedIndex)
    }

    /**
     * Selects the first hot_word tab, or tab 0 if none exists.
     */
    private fun selectHotSearchTab() {
        var selectedIndex = 0
        val n = binding!!.tabLayout.tabCount
        for (i in 0 until n) {
            val tab = binding!!.tabLayout.getTabAt(i)
            if (tab == null || tab.tag == null) {
                continue
            }
            val category = tab.tag as AllCategoryBean.Category?
            if (category != null && TextUtils.equals(CATEGORY_TYPES[4], category.type)) {
                selectedIndex = i
                break
            }
        }
        binding!!.tabLayout.selectTab(selectedIndex)
    }

    /**
     * Focus is requested at once here because the tabs already exist.
     */
    fun handleNewIntent(intent: Intent) {
        selectTabFromIntent(intent, false)
    }

    /**
     * Back is handled in stages: the selected fragment first, then focus moves to the tab strip,
     * then selection returns to tab 0, and only on tab 0 with focus on the strip is the exit
     * dialog shown. Whenever the activity is present, the back press is consumed.
     */
    override fun isBackIntercepted(): Boolean {
            val activity = activity
            if (activity != null) {
                val index = binding!!.tabLayout.selectedTabPosition
                val selectedFragment = activity.supportFragmentManager.findFragmentByTag(index.toString()) as KrBaseFragment<*, *>?
                if (selectedFragment != null && selectedFragment.isBackIntercepted()) {
                    return true
                }
                if (!binding!!.tabLayout.hasFocus()) {
                    // From the content the top area takes focus (posted, to its tab strip): the
                    // strip's own request is refused while that area blocks its children. From the
                    // top bar the strip takes it at once.
                    binding!!.mainTop.requestFocus()
                    binding!!.tabLayout.requestFocus()
                    return true
                }
                // A non-zero selection with no tab at index 0 finishes the activity instead of
                // moving.
                if (binding!!.tabLayout.selectedTabPosition != 0) {
                    val firstTab = binding!!.tabLayout.getTabAt(0)
                    if (firstTab == null) {
                        activity.finish()
                        return true
                    }
                    firstTab.select()
                    binding!!.tabLayout.requestFocus()
                } else {
                    // A null or empty hot list from the view model leads to the plain exit dialog.
                    val baseView = viewModel?.createBaseView()
                    showExitDialog(baseView)
                }
                return true
            }
            return false
        }

    /**
     * With a non-empty hot list the cached PlayExitDialog is shown, which offers videos as well as
     * exit; otherwise a new ExitAppDialog is shown each time.
     */
    private fun showExitDialog(baseView: HotListBean?) {
        val activity = activity ?: return
        if (baseView != null && !baseView.isEmpty()) {
            if (exitDialog == null) {
                exitDialog = PlayExitDialog(activity, baseView,
                        PlayExitDialog.DialogType.APP_EXIT,
                        object : PlayExitDialog.ExitPlayListener {
                            override fun onExitConfirmed(dialog: PlayExitDialog) {
                                dialog?.dismiss()
                                exitProcess()
                            }

                            override fun onPlayVideo(video: VideoCardBean) {
                                if (video != null) {
                                    SchemeRouter.openShortVideo(video)
                                }
                            }

                        })
            }
            exitDialog!!.showAndFocus()
        } else {
            ExitAppDialog(activity, object : ExitAppDialog.ExitCallback {
                override fun onButtonClick(position: Int) {
                    // Only the exit button ends the app; any other button position just lets the
                    // dialog close.
                    if (position == R.id.btn_exit) {
                        exitProcess()
                    }
                }
            }).show()
        }
    }

    /**
     * finishAffinity closes the activities of this task, and the process itself is ended only on
     * the force-exit channel or when the cast helper reports no server info.
     */
    private fun exitProcess() {
        val activity = activity
        activity?.finishAffinity()
        try {
            if (DeviceInfo.channel == ChannelConfig.getForceExitChannel()
                    || LelinkCastHelper.getInstance().getServerInfo() == null) {
                // The exit runs 1000 ms later on this thread's looper, after finishAffinity has
                // been posted. In every other case the process is left running.
                Handler().postDelayed(ExitTask, 1000)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * One shared runnable suffices because it holds no state.
     */
    private object ExitTask : Runnable {
        override fun run() {
            System.exit(0)
        }
    }

    /**
     * A single instance is handed to every tab fragment as its host, so fragments call back
     * through it to move focus, toggle the top area, scale the screen and find the current
     * fragment.
     */
    inner class TabController internal constructor() : MainHost, TabLayout.OnTabSelectedListener {

        /**
         * Each selection creates a new fragment and replaces main_content with it under the tab
         * position tag. Before that, the top area is shown, the scale is reset to 1 and the
         * background image is cleared.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            val activity = activity
            if (activity != null) {
                val itemId = tab.position
                val transaction = activity.supportFragmentManager.beginTransaction()
                var fragment: Fragment? = null
                val category = tab.tag as AllCategoryBean.Category?
                if (category != null) {
                    var extra: Bundle? = null
                    // Category tabs get their own id as the only argument; any extra stored on
                    // such a category is not used here.
                    if (TextUtils.equals(CATEGORY_TYPES[0], category.type)) {
                        fragment = CategoryFragment.create()
                        extra = Bundle()
                        extra.putString("id", category.id)
                        (fragment as CategoryFragment).setHost(this)
                    } else if (TextUtils.equals(CATEGORY_TYPES[1], category.type)) {
                        fragment = InformationFragment.newInstance()
                        extra = category.extra
                        (fragment as InformationFragment).setTabController(this)
                        // Clearing after the handoff makes a later plain selection of this tab
                        // open normally instead of replaying the deep link.
                        category.extra = null
                    } else if (TextUtils.equals(CATEGORY_TYPES[2], category.type)) {
                        // 我的关注
                        fragment = FollowFragment.create()
                        (fragment as FollowFragment).setFollowHelper(this)
                    } else if (TextUtils.equals(CATEGORY_TYPES[3], category.type)) {
                        // 短视频
                        fragment = SmallVideoFragment.create()
                        // The small-video fragment gets the pending video_id, if any, which is
                        // then cleared the same way as for news.
                        extra = category.extra
                        (fragment as SmallVideoFragment).setNavigator(this)
                        category.extra = null
                    } else if (TextUtils.equals(CATEGORY_TYPES[4], category.type)) {
                        // 热搜
                        fragment = HotSearchListFragment.create()
                        (fragment as HotSearchListFragment).setTabController(this)
                    }
                    // A category whose type matched none of the branches leaves the content and
                    // top area unchanged, though pageStart is still recorded below.
                    if (fragment != null) {
                        setTopMainVisible(true)
                        updateTopBarScale(true)
                        ImageUtils2.setImageSafely(getBackgroundView(), null)
                        if (extra == null) {
                            extra = Bundle()
                        }
                        // Arguments are always a non-null Bundle, empty when nothing was passed.
                        fragment.arguments = extra
                        transaction.replace(R.id.main_content, fragment, itemId.toString())
                        // commitAllowingStateLoss lets a selection made after state saving go
                        // through instead of throwing, at the cost of that change not being saved.
                        transaction.commitAllowingStateLoss()
                    }
                    try {
                        // Paired with pageEnd in onTabUnselected, both keyed by the category name.
                        StatisticManager.getInstance().pageStart(category.name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Rebuilds only when a deep link is pending on the tab; unselecting removes the old
         * fragment and selecting creates a new one with the stored extra.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            val category = tab.tag as AllCategoryBean.Category?
            if (category?.extra != null) {
                onTabUnselected(tab)
                onTabSelected(tab)
            }
        }

        /**
         * The fragment is found by the position tag that onTabSelected gave it, so a tab with no
         * fragment (unknown type) only records pageEnd.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val activity = activity
            if (activity != null) {
                val itemId = tab.position
                val fragment = activity.supportFragmentManager
                        .findFragmentByTag("" + itemId)
                if (fragment != null) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commitAllowingStateLoss()
                }
                val category = tab.tag as AllCategoryBean.Category?
                if (category != null) {
                    try {
                        StatisticManager.getInstance().pageEnd(category.name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Focus goes to the top area rather than directly to the strip, the same path
         * isBackIntercepted takes.
         */
        override fun requestTabFocus() {
            binding!!.mainTop.requestFocus()
        }

        override fun hasTabFocus(): Boolean {
            return binding!!.tabLayout.hasFocus()
        }

        override fun resumeTopBar() {
            binding!!.mainTopBar.onResume()
        }

        override val isTopBarVisible: Boolean
            get() = binding!!.mainTopBar.visibility == View.VISIBLE

        override fun getTopBarView(): View {
            return binding!!.mainTopTab
        }

        /**
         * Checks binding because a fragment may ask after this view is gone; returns the fragment
         * under the selected position's tag, or null.
         */
        override val currentFragment: Fragment?
            get() {
                if (binding == null) {
                    return null
                }
                val activity = activity
                if (activity != null) {
                    val itemId = binding!!.tabLayout.selectedTabPosition
                    return activity.supportFragmentManager
                            .findFragmentByTag("" + itemId)
                }
                return null
            }

        override fun getBackgroundView(): SimpleDraweeView {
            return binding!!.backgroundImage
        }

        override fun getContainerView(): ViewGroup {
            // The bgContainer binding is cast to ViewGroup, so it must be a ViewGroup in the
            // layout.
            return binding!!.bgContainer as ViewGroup
        }

        /**
         * Switches between two layouts: bar shown with the line hidden and mainTopTab wrapping its
         * content, or bar hidden with the line shown and mainTopTab fixed at 112 sp in pixels. The
         * early returns skip resetting layout params when both views already match; a mixed state
         * falls through and is corrected.
         */
        override fun setTopBarVisible(visible: Boolean) {
            if (visible) {
                if (binding!!.mainTopBar.visibility == View.VISIBLE
                        && binding!!.tabLine.visibility == View.GONE) return
                binding!!.mainTopBar.visibility = View.VISIBLE
                binding!!.tabLine.visibility = View.GONE
                binding!!.mainTopTab.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
            } else {
                if (binding!!.mainTopBar.visibility == View.GONE
                        && binding!!.tabLine.visibility == View.VISIBLE) return
                binding!!.mainTopBar.visibility = View.GONE
                binding!!.tabLine.visibility = View.VISIBLE
                binding!!.mainTopTab.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenAdapter.getInstance().spToPx(112f).toInt())
            }
        }

        /**
         * The top bar state is applied first, then mainTop takes the same visibility; each change
         * is made only when it differs.
         */
        override fun setTopMainVisible(visible: Boolean) {
            setTopBarVisible(visible)
            if (visible) {
                if (binding!!.mainTop.visibility != View.VISIBLE) {
                    binding!!.mainTop.visibility = View.VISIBLE
                }
            } else {
                if (binding!!.mainTop.visibility != View.GONE) {
                    binding!!.mainTop.visibility = View.GONE
                }
            }
        }

        override val tabLayoutHeight: Int
            get() = binding!!.tabLayout.height

        /**
         * Scales the whole root around the horizontal centre and a point 148 sp above the bottom
         * edge; e.g. on a 1920 by 1080 screen with 1 px per sp the pivot is (960, 932). True
         * restores scale 1, false magnifies by 1.2755.
         */
        override fun updateTopBarScale(originalScale: Boolean) {
            val c = context ?: return
            val scale = if (originalScale) 1f else 1.2755f
            val pivotX = AnimationHelper.getScreenWidth(c) * 1.0f / 2
            val pivotY = AnimationHelper.getScreenHeight(c) - ScreenAdapter.getInstance().spToPx(148f)
            ViewAnimator.scaleWithPivot(
                    binding!!.root,
                    scale,
                    pivotX,
                    pivotY)
        }
    }

    companion object {

        /**
         * Order matters: index 0 to 4 is used directly by routeByIntent, the select methods and
         * onTabSelected, so reordering changes which fragment each type opens.
         */
        private val CATEGORY_TYPES: MutableList<String> = ArrayList()

        init {
            CATEGORY_TYPES.add("normal")// 普通频道
            CATEGORY_TYPES.add("news")  // 新闻频道
            CATEGORY_TYPES.add("follows")  // 我的关注
            CATEGORY_TYPES.add("small_video")  //短视频
            CATEGORY_TYPES.add("hot_word")  //热搜
        }

        fun create(): MainFragment {
            return MainFragment()
        }
    }
}
