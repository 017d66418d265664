/*
 * Points at v2/smallvideo/playurl and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class SmallVideoPlayUrlRequest : ApiRequest() {

    fun setVideoId(videoId: String?): SmallVideoPlayUrlRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/smallvideo/playurl"
    }
}
