/*
 * Request for v2/history/clear that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class HistoryClearRequest : ApiRequest() {

    override fun getApiPath(): String {
        return "v2/history/clear"
    }
}
