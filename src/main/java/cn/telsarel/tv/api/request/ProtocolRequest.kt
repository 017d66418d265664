/*
 * Request for v2/protocol that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class ProtocolRequest:ApiRequest(){

    override fun getApiPath(): String {
        return "v2/protocol"
    }
}
