package cn.telsarel.tv.module.main.smallvideo

/**
 * The short-video page's screen side: what SmallVideoFragment does when a page load ends.
 */
interface FullScreenAware {
    fun onLoadCompleted()

    fun onLoadComplete()
}
