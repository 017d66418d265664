/*
 * Paged v2/shortvideo/follow/list request whose cursor goes to addParam unchecked, even when null
 * or empty.
 */
package cn.telsarel.tv.api.request

class ShortVideoFollowListRequest : ApiRequest() {

    fun setCursor(cursor: String?): ShortVideoFollowListRequest {
        addParam("cursor", cursor)
        return this
    }

    override fun getApiPath(): String {
        return "v2/shortvideo/follow/list"
    }
}
