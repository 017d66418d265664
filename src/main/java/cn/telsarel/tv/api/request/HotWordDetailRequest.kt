/*
 * Points at v2/hotword/detail and carries one hot_word, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class HotWordDetailRequest : ApiRequest() {

    fun setHotWord(hotWord: String?): HotWordDetailRequest {
        addParam("hot_word", hotWord)
        return this
    }

    override fun getApiPath(): String {
        return "v2/hotword/detail"
    }
}
