/*
 * Declares what the main screen's host exposes to its pages: the tab strip's height and focus, the
 * top bar's view, visibility and scale, the current fragment, and the background and container
 * views.
 */
package cn.telsarel.tv.module.main

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView

interface MainHost {
    val tabLayoutHeight: Int

    fun setTopMainVisible(visible: Boolean)

    fun updateTopBarScale(originalScale: Boolean)

    val isTopBarVisible: Boolean

    fun getTopBarView(): View

    fun setTopBarVisible(visible: Boolean)

    fun requestTabFocus()

    fun hasTabFocus(): Boolean

    fun resumeTopBar()

    val currentFragment: Fragment?

    fun getBackgroundView(): SimpleDraweeView

    fun getContainerView(): ViewGroup
}
