package cn.telsarel.tv.module.main.personal.follow

/**
 * What the my-follows view model asks of its view. MyFollowViewModel2 relays each call as an event;
 * the fragment, which observes those events, keeps the defaults.
 */
interface MyFollowView {
    fun finish() {}

    fun showToast(msg: String?) {}

    fun refresh() {}

    fun requestFocus(index: Int) {}
}
