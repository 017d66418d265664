/*
 * Sends a content_id and a sid to v2/information/cibn/getplayinfo. Each is set through its own
 * setter, which returns this for chaining.
 */
package cn.telsarel.tv.api.request

class InformationCibnPlayInfoRequest : ApiRequest() {

    fun setContentId(contentId: String?): InformationCibnPlayInfoRequest {
        addParam("content_id", contentId)
        return this
    }

    fun setSid(sid: String?): InformationCibnPlayInfoRequest {
        addParam("sid", sid)
        return this
    }

    override fun getApiPath(): String {
        return "v2/information/cibn/getplayinfo"
    }
}
