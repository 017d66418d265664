/*
 * Builds the v2/author/detail request from a channel_id and a cursor. Each setter passes its value
 * to addParam and returns the same instance, so calls chain.
 */
package cn.telsarel.tv.api.request

class AuthorDetailRequest : ApiRequest() {

    fun setCursor(cursor: String?): AuthorDetailRequest {
        addParam("cursor", cursor)
        return this
    }

    fun setChannelId(channelId: String?): AuthorDetailRequest {
        addParam("channel_id", channelId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/author/detail"
    }
}
