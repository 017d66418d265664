/*
 * Points at v2/follow/add and carries one uid, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class FollowAddRequest : ApiRequest() {

    fun setUid(uid: String?): FollowAddRequest {
        addParam("uid", uid)
        return this
    }

    override fun getApiPath(): String {
        return "v2/follow/add"
    }
}
