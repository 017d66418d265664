/*
 * Request for login/qrimage, a path without the v2 prefix, that sets no parameters.
 */
package cn.telsarel.tv.api.request

class LoginQrImageRequest : ApiRequest() {

    override fun getApiPath(): String {
        return "login/qrimage"
    }
}
