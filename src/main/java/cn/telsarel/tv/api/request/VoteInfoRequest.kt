/*
 * Sends a video_id and an id to v2/vote/info. Each is set through a setter that returns this, so
 * the two calls chain in either order.
 */
package cn.telsarel.tv.api.request

class VoteInfoRequest : ApiRequest() {

    fun setVideoId(videoId: String?): VoteInfoRequest {
        addParam("video_id", videoId)
        return this
    }

    fun setId(id: String?): VoteInfoRequest {
        addParam("id", id)
        return this
    }

    override fun getApiPath(): String {
        return "v2/vote/info"
    }
}
