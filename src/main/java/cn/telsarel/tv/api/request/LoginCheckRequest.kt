/*
 * Request for login/check, a path without the v2 prefix, with the QR id sent under the key qrid.
 */
package cn.telsarel.tv.api.request

class LoginCheckRequest : ApiRequest() {

    fun setQrId(qrId: String?): LoginCheckRequest {
        addParam("qrid", qrId)
        return this
    }

    override fun getApiPath(): String {
        return "login/check"
    }
}
