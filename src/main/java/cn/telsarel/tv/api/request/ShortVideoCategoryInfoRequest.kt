/*
 * Sends a cate_id and a cursor to v2/shortvideo/category/info. The cursor goes to addParam without
 * any emptiness check.
 */
package cn.telsarel.tv.api.request

class ShortVideoCategoryInfoRequest : ApiRequest() {

    fun setCateId(cateId: String?): ShortVideoCategoryInfoRequest {
        addParam("cate_id", cateId)
        return this
    }

    fun setCursor(cursor: String?): ShortVideoCategoryInfoRequest {
        addParam("cursor", cursor)
        return this
    }

    override fun getApiPath(): String {
        return "v2/shortvideo/category/info"
    }
}
