/*
 * Sends id, materiel_id and cursor parameters to v2/information/detail. Each setter returns this,
 * so the calls chain in any order.
 */
package cn.telsarel.tv.api.request

class InformationDetailRequest : ApiRequest() {

    fun setId(id: String?): InformationDetailRequest {
        addParam("id", id)
        return this
    }

    fun setCursor(cursor: String?): InformationDetailRequest {
        // Unlike the list requests that check TextUtils.isEmpty, this cursor goes to addParam even
        // when null or empty.
        addParam("cursor", cursor)
        return this
    }

    fun setMaterielId(materielId: String?): InformationDetailRequest {
        addParam("materiel_id", materielId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/information/detail"
    }
}
