package cn.telsarel.tv.module.main.hotsearch.list

/**
 * Events of the hot-search list: the rows changed, the list goes back to the top, and a new
 * background image url (carried by showToast2).
 */
interface HotSearchListEvents {
    fun refresh()

    fun retry()

    fun showToast2(s: String)
}
