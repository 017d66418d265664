/*
 * Sends id, option_id and video_id parameters to v2/power/add. Each is set through a setter that
 * returns this, so the three calls chain in any order.
 */
package cn.telsarel.tv.api.request

class PowerAddRequest : ApiRequest() {

    fun setId(id: String?): PowerAddRequest {
        addParam("id", id)
        return this
    }

    fun setOptionId(optionId: String?): PowerAddRequest {
        addParam("option_id", optionId)
        return this
    }

    fun setVideoId(videoId: String?): PowerAddRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/power/add"
    }
}
