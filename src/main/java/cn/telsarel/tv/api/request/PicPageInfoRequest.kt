/*
 * Points at v2/picpage/info and carries one page_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class PicPageInfoRequest : ApiRequest() {

    fun setPageId(pageId: String?): PicPageInfoRequest {
        addParam("page_id", pageId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/picpage/info"
    }
}
