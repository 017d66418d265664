/*
 * Points at v2/history/del and carries one materiel_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class HistoryDelRequest : ApiRequest() {

    fun setMaterielId(materielId: String?): HistoryDelRequest {
        addParam("materiel_id", materielId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/history/del"
    }
}
