/*
 * Paged request for v2/history/list with an optional cursor.
 */
package cn.telsarel.tv.api.request

import android.text.TextUtils

class HistoryListRequest : ApiRequest() {

    fun setCursor(cursor: String?): HistoryListRequest {
        // A null or empty cursor adds no key, so the first page sends none.
        if (!TextUtils.isEmpty(cursor)) {
            addParam("cursor", cursor)
        }
        return this
    }

    override fun getApiPath(): String {
        return "v2/history/list"
    }
}
