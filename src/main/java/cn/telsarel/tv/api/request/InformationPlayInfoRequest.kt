/*
 * Sends an id and a materiel_id to v2/information/playinfo. Each is set through a setter that
 * returns this for chaining.
 */
package cn.telsarel.tv.api.request

class InformationPlayInfoRequest : ApiRequest() {

    fun setId(id: String?): InformationPlayInfoRequest {
        addParam("id", id)
        return this
    }

    fun setMaterielId(materielId: String?): InformationPlayInfoRequest {
        addParam("materiel_id", materielId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/information/playinfo"
    }
}
