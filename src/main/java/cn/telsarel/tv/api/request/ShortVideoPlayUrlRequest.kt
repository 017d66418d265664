/*
 * Sends a video_id and a part, both strings, to v2/shortvideo/playurl. Each is set through a
 * setter that returns this for chaining.
 */
package cn.telsarel.tv.api.request

class ShortVideoPlayUrlRequest : ApiRequest() {

    fun setVideoId(videoId: String?): ShortVideoPlayUrlRequest {
        addParam("video_id", videoId)
        return this
    }

    fun setPart(part: String?): ShortVideoPlayUrlRequest {
        addParam("part", part)
        return this
    }

    override fun getApiPath(): String {
        return "v2/shortvideo/playurl"
    }
}
