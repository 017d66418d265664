package cn.telsarel.tv.bean

/** The user agreement text (v2/protocol). */
class ProtocolBean {
    var title: String? = null
    var company: String? = null
    var info: String? = null
}
