/*
 * Sends a video_id and a watch_duration to v2/history/update. Both are strings, and each setter
 * returns this, so they can be set in either order.
 */
package cn.telsarel.tv.api.request

class HistoryUpdateRequest : ApiRequest() {

    fun setVideoId(videoId: String?): HistoryUpdateRequest {
        addParam("video_id", videoId)
        return this
    }

    fun setWatchDuration(watchDuration: String?): HistoryUpdateRequest {
        addParam("watch_duration", watchDuration)
        return this
    }

    override fun getApiPath(): String {
        return "v2/history/update"
    }
}
