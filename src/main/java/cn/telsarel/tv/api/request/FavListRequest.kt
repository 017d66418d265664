/*
 * Paged request for v2/fav/list with an optional cursor.
 */
package cn.telsarel.tv.api.request

import android.text.TextUtils

class FavListRequest : ApiRequest() {

    fun setCursor(cursor: String?): FavListRequest {
        // TextUtils.isEmpty is true for both null and "", so a first-page call adds no cursor key.
        if (!TextUtils.isEmpty(cursor))
            addParam("cursor", cursor)
        return this
    }

    override fun getApiPath(): String {
        return "v2/fav/list"
    }
}
