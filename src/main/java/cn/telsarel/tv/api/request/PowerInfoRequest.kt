/*
 * Sends a video_id and an id to v2/power/info. Each is set through a setter that returns this, so
 * the two calls chain in either order.
 */
package cn.telsarel.tv.api.request

class PowerInfoRequest : ApiRequest() {

    fun setVideoId(videoId: String?): PowerInfoRequest {
        addParam("video_id", videoId)
        return this
    }

    fun setId(id: String?): PowerInfoRequest {
        addParam("id", id)
        return this
    }

    override fun getApiPath(): String {
        return "v2/power/info"
    }
}
