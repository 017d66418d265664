/*
 * Request for the user profile path that sets no parameters of its own.
 */
package cn.telsarel.tv.api.request

class UserProfileRequest: ApiRequest() {
    override fun getApiPath(): String {
        return "/v2/user/profile"
    }
}
