/*
 * Request for v2/hotword/rank that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class HotWordRankRequest : ApiRequest() {

    override fun getApiPath(): String {
        return "v2/hotword/rank"
    }
}
