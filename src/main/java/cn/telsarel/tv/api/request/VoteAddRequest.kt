/*
 * Sends id, option_id and video_id parameters to v2/vote/add. Each is set through a setter that
 * returns this, so the three calls chain in any order.
 */
package cn.telsarel.tv.api.request

class VoteAddRequest : ApiRequest() {

    fun setId(id: String?): VoteAddRequest {
        addParam("id", id)
        return this
    }

    fun setOptionId(optionId: String?): VoteAddRequest {
        addParam("option_id", optionId)
        return this
    }

    fun setVideoId(videoId: String?): VoteAddRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/vote/add"
    }
}
