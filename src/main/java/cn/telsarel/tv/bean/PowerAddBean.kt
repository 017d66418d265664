package cn.telsarel.tv.bean

/** New shares after a power vote (v2/power/add). */
class PowerAddBean {
    var percent: List<Item>? = null

    class Item {
        var id: String? = null
        var percent: Int = 0
    }
}
