/*
 * Request for v2/shortvideo/category/list that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class ShortVideoCategoryListRequest : ApiRequest() {
    override fun getApiPath(): String {
        return "v2/shortvideo/category/list"
    }
}
