package cn.telsarel.tv.network.config

/** Region the API requests are made for: the system property "tv.api.region", unset by default. */
object RegionHeader {
    @JvmStatic
    fun getRegion(): String? = System.getProperty("tv.api.region")
}
