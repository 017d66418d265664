/*
 * Points at v2/share/add and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class ShareAddRequest : ApiRequest() {

    fun setVideoId(videoId: String?): ShareAddRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/share/add"
    }
}
