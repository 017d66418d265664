package cn.telsarel.tv.api.request

/**
 * Counterpart of FollowAddRequest; it also sends only uid.
 */
class FollowDelRequest : ApiRequest() {

    fun setUid(uid: String?): FollowDelRequest {
        addParam("uid", uid)
        return this
    }

    override fun getApiPath(): String {
        return "v2/follow/del"
    }
}
