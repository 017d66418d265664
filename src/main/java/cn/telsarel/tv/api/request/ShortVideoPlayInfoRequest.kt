/*
 * Points at v2/shortvideo/playinfo and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class ShortVideoPlayInfoRequest : ApiRequest() {

    fun setVideoId(videoId: String?): ShortVideoPlayInfoRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/shortvideo/playinfo"
    }
}
