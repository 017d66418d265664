/*
 * Points at v2/hotword/playinfo and carries one materiel_id, set through a chainable setter.
 */
package cn.telsarel.tv.api.request

class HotWordPlayInfoRequest : ApiRequest() {

    fun setMaterielId(materielId: String?): HotWordPlayInfoRequest {
        addParam("materiel_id", materielId)
        return this
    }

    override fun getApiPath(): String {
        return "v2/hotword/playinfo"
    }
}
