/*
 * Points at v2/fav/del and carries one video_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class FavDelRequest : ApiRequest() {

    fun setVideoId(videoId: String?): FavDelRequest {
        addParam("video_id", videoId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/fav/del"
    }
}
