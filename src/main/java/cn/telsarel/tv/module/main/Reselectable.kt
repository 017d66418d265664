package cn.telsarel.tv.module.main

/**
 * A tab page that reloads when its already-selected tab is chosen again (MainFragment tells the
 * current tab's fragment).
 */
interface Reselectable {
    fun onTabReselected()
}
