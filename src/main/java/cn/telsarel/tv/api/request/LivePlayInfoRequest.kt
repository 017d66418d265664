/*
 * Points at v2/live/playinfo and carries one live_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class LivePlayInfoRequest : ApiRequest() {

    fun setLiveId(liveId: String?): LivePlayInfoRequest {
        addParam("live_id", liveId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/live/playinfo"
    }
}
