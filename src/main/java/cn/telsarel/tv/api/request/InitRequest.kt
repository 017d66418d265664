/*
 * Request for v2/init whose single setter calls addExtraParam rather than the addParam used by the
 * other requests.
 */
package cn.telsarel.tv.api.request

class InitRequest : ApiRequest() {

    fun setCibnadVersion(cibnadVersion: String?): InitRequest {
        addExtraParam("cibnadVersion", cibnadVersion)
        return this
    }

    override fun getApiPath(): String {
        return "v2/init"
    }
}
