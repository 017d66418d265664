package cn.telsarel.tv.module.main.author

/**
 * What the author page's fragment does when its view model's events arrive.
 */
interface PageView {
    fun onRefresh2()

    fun showState(s: String?)

    fun showLoginDialog()

    fun onLoadFinished()

    fun setupAdapter()

    fun loadBackground(url: String?)
}
