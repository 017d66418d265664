/*
 * Opens app screens by building custom-scheme view URIs and handing them to the system. Most entry
 * points format a URI and pass it to openUrl, which asks the package manager whether any activity
 * handles it and then starts it from the application context. Methods that need a result or
 * Parcelable extras build the Intent themselves and start it from the given Activity. On SDK_INT
 * 19 or lower they use an explicit activity class instead of the URI. A null Activity makes each
 * Activity-based method return without doing anything.
 */
package cn.telsarel.tv.module.common.app.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailActivity
import cn.telsarel.tv.module.main.hotsearch.list.HotSearchListActivity
import cn.telsarel.tv.module.main.play.PlayActivity

object SchemeRouter {

    @JvmStatic
    fun openProtocol() {
        // With no format arguments the literal passes through unchanged; the Boolean that openUrl
        // returns is dropped here.
        val url = String.format("weibotv://protocol")
        openUrl(url)
    }

    @JvmStatic
    fun openFavourites() {
        val url = String.format("weibotv://myfavour")
        openUrl(url)
    }

    @JvmStatic
    fun openFollows() {
        val url = String.format("weibotv://myfollow")
        openUrl(url)
    }

    @JvmStatic
    fun openHistory(activity: Activity?, requestCode: Int) {
        if (activity == null) return
        // Started from the caller's Activity so the result comes back to it; this path skips
        // canResolve and the try/catch in openUrl.
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://history")), requestCode)
    }

    fun openAuthor(channelId: String?) {
        // channelId goes in without Uri.encode, and a null id is formatted by %s as the text
        // "null".
        val url = String.format("weibotv://author?channel_id=%s", channelId)
        // Any positive flags value is OR-ed with FLAG_ACTIVITY_NEW_TASK inside openUrl, so this
        // launch carries NEW_TASK, SINGLE_TOP and CLEAR_TOP.
        openUrl(url, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun openAuthorForResult(activity: Activity?, channelId: String?, requestCode: Int) {
        if (activity == null) return
        val url = String.format("weibotv://author?channel_id=%s", channelId)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openSearch() {
        val url = String.format("weibotv://search")
        openUrl(url)
    }

    @JvmStatic
    fun openGlobalSearchResult(globalKey: String?) {
        // Encoding keeps spaces, '&' and '?' in the key from splitting the query string.
        val url = String.format("weibotv://search_result/global?globalKey=%s", Uri.encode(globalKey))
        openUrl(url)
    }

    fun openShortVideo(bean: VideoCardBean?) {
        if (bean == null) return
        // Only the title is encoded; video_id and isAd are inserted with their plain string form.
        val url = String.format("weibotv://shortvideo/play?video_id=%s&title=%s&is_ad=%s", bean.video_id, Uri.encode(bean.title), bean.isAd)
        openUrl(url)
    }

    fun openShortVideoPlay(activity: Activity?, bean: ShortVideoPlayUrlBean?, requestCode: Int) {
        if (activity == null) return
        if (bean == null) return
        // Both branches receive the same extras below, so the target screen reads identical data
        // either way.
        val intent = if (Build.VERSION.SDK_INT <= 19) {
            Intent(activity, PlayActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play"))
        }
        intent.putExtra("video_id", bean.videoId)
        intent.putExtra("title", bean.title)
        // The id and title are also sent as separate extras, so the receiver can read them without
        // unpacking the bean.
        intent.putExtra("shortVideoPlayUrlBean", bean)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openHotSearch(activity: Activity?, bean: HotSearchListBean?, showTopTab: Boolean) {
        if (activity == null) return
        val intent = if (Build.VERSION.SDK_INT <= 19) {
            Intent(activity, HotSearchListActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://hotsearch"))
        }
        // showTopTab is always present, while hotSearchListBean is added only when non-null, so
        // the receiver must handle its absence.
        intent.putExtra("showTopTab", showTopTab)
        if (bean != null) {
            intent.putExtra("hotSearchListBean", bean)
        }
        activity.startActivity(intent)
    }

    /**
     * @param hotWord 选中的热搜词语
     * @param recycleViewRequestFocus 是否默认选中推荐视频列表选项
     */
    fun openHotSearchDetail(activity: Activity?, bean: HotSearchListBean?, hotWord: String?, playFromStart: Boolean = true, recycleViewRequestFocus: Boolean = false) {
        // playFromStart defaults to true and recycleViewRequestFocus to false for Kotlin callers;
        // without @JvmOverloads, Java callers must pass all five arguments.
        if (activity == null) return
        if (bean == null) return
        val intent = if (Build.VERSION.SDK_INT <= 19) {
            Intent(activity, HotSearchDetailActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://hotsearch_detail"))
        }
        intent.putExtra("hot_word", hotWord)
        intent.putExtra("playFromStart", playFromStart)
        intent.putExtra("recycleViewRequestFocus", recycleViewRequestFocus)
        intent.putExtra("hotSearchListBean", bean)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openUser() {
        val url = String.format("weibotv://user")
        openUrl(url)
    }

    fun openLivePlay(liveId: String?, title: String?) {
        val url = String.format("weibotv://live/play?live_id=%s&title=%s", liveId, Uri.encode(title))
        openUrl(url)
    }

    fun openNewsHome(id: String?, videoId: String?) {
        // Neither id nor videoId is encoded, so these values must already be safe inside a query
        // string.
        val url = String.format("weibotv://home?type=news&id=%s&video_id=%s", id, videoId)
        openUrl(url)
    }

    /**
     * Returns false for a null or empty URL before parsing; otherwise true only if
     * queryIntentActivities finds at least one match.
     */
    private fun canResolve(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val activities = ConfigFacade.instance.getApplicationContext().packageManager.queryIntentActivities(intent, 0)
        return activities.isNotEmpty()
    }

    /**
     * Returns true only when the URI resolves and startActivity does not throw; any exception is
     * printed and yields false. NEW_TASK is always added because the launch comes from the
     * application context rather than an Activity.
     */
    fun openUrl(url: String?, flags: Int = 0): Boolean {
        try {
            if (!canResolve(url)) return false
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (flags > 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ConfigFacade.instance.getApplicationContext().startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
