/*
 * Request for v2/information/list that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class InformationListRequest : ApiRequest() {

    override fun getApiPath(): String {
        return "v2/information/list"
    }
}
