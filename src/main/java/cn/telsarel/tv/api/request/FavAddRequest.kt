/*
 * Points at v2/fav/add and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class FavAddRequest : ApiRequest() {

    fun setVideoId(videoId: String?): FavAddRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/fav/add"
    }
}
