/*
 * Paged request for the followed-author list, taking an optional cursor and an integer type.
 */
package cn.telsarel.tv.api.request

import android.text.TextUtils

class FollowAuthorListRequest : ApiRequest() {

    companion object

    fun setCursor(cursor: String?): FollowAuthorListRequest {
        // A null or empty cursor is skipped, so the first page sends no cursor key.
        if (!TextUtils.isEmpty(cursor)) {
            addParam("cursor", cursor)
        }
        return this
    }

    fun setType(type: Int): FollowAuthorListRequest {
        // The Int goes out as its decimal string, so 2 is sent as "2".
        addParam("type", type.toString())
        return this
    }

    override fun getApiPath(): String {
        return "/v2/follow/author/list"
    }
}
