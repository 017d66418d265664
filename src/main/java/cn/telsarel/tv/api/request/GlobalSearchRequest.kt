/*
 * Builds a paged v2/search/global request from a global key, a guess key and an optional cursor.
 * Each setter returns this, so the calls chain.
 */
package cn.telsarel.tv.api.request

import android.text.TextUtils

class GlobalSearchRequest : ApiRequest() {

    fun setGlobalKey(globalKey: String?): GlobalSearchRequest {
        addParam("global_key", globalKey)
        return this
    }

    fun setGuessKey(guessKey: String?): GlobalSearchRequest {
        addParam("guess_key", guessKey)
        return this
    }

    fun setCursor(cursor: String?): GlobalSearchRequest {
        // Only the cursor is checked; the two keys go to addParam even when null or empty.
        if (!TextUtils.isEmpty(cursor)) {
            addParam("cursor", cursor)
        }
        return this
    }

    override fun getApiPath(): String {
        return "v2/search/global"
    }
}
