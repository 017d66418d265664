package cn.telsarel.tv.widget.tablayout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Horizontal tab strip. Each tab shows its custom view as a direct child; a tab is selected when its
 * view gains focus (seen by the strip: a focus listener a container sets on the view does not undo
 * it) or is clicked, and a click is then passed on to the strip's own click listener. The strip
 * itself takes no focus (not even once a click listener makes it clickable): focus coming in from
 * outside goes to the selected tab's view, and inside the strip moves from tab to tab.
 */
open class TabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()

    var selectedTab: Tab? = null
        private set

    val selectedTabPosition: Int
        get() = selectedTab?.position ?: -1

    val tabCount: Int
        get() = tabs.size

    init {
        orientation = HORIZONTAL
        isFocusable = false
    }

    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
        val selected = selectedTab?.getTabView()
        if (selected != null && !hasFocus()) {
            selected.addFocusables(views, direction, focusableMode)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        tabs.firstOrNull { it.getTabView() === child }?.select()
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean =
            selectedTab?.getTabView()?.requestFocus(direction, previouslyFocusedRect)
                    ?: super.onRequestFocusInDescendants(direction, previouslyFocusedRect)

    fun newTab(): Tab = Tab(this)

    fun addTab(tab: Tab, setSelected: Boolean) {
        tab.position = tabs.size
        tabs.add(tab)
        tab.getTabView()?.let { view ->
            view.isFocusable = true
            view.setOnClickListener {
                tab.select()
                performClick()
            }
            addView(view)
        }
        if (setSelected) tab.select()
    }

    fun removeAllTabs() {
        removeAllViews()
        tabs.clear()
        selectedTab = null
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun selectTab(index: Int) {
        getTabAt(index)?.select()
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun selectTab(tab: Tab) {
        val previous = selectedTab
        if (previous === tab) {
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        previous?.getTabView()?.isSelected = false
        if (previous != null) listeners.toList().forEach { it.onTabUnselected(previous) }
        selectedTab = tab
        tab.getTabView()?.isSelected = true
        listeners.toList().forEach { it.onTabSelected(tab) }
    }

    class Tab internal constructor(val parentView: TabLayout) {
        private var tagValue: Any? = null
        val tag: Any?
            get() = tagValue
        var position: Int = -1
            internal set
        private var customView: View? = null

        fun setTag(tag: Any?): Tab {
            tagValue = tag
            return this
        }

        fun setCustomView(view: View): Tab {
            customView = view
            return this
        }

        fun getTabView(): View? = customView

        fun select() {
            parentView.selectTab(this)
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)

        fun onTabUnselected(tab: Tab)

        fun onTabReselected(tab: Tab)
    }
}
