/*
 * Paged v2/smallvideo/list request that takes a video_id and a cursor. The cursor is added without
 * the emptiness check that some list requests use.
 */
package cn.telsarel.tv.api.request

class SmallVideoListRequest : ApiRequest() {

    fun setVideoId(videoId: String?): SmallVideoListRequest {
        addParam("video_id", videoId)
        return this
    }

    fun setCursor(cursor: String?): SmallVideoListRequest {
        addParam("cursor", cursor)
        return this
    }

    override fun getApiPath(): String {
        return "v2/smallvideo/list"
    }
}
