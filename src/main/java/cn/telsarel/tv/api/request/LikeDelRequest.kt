/*
 * Points at v2/like/del and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class LikeDelRequest : ApiRequest() {

    fun setVideoId(videoId: String?): LikeDelRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/like/del"
    }
}
