package cn.telsarel.tv.network.config

/**
 * The app API's base URL: one setting, the system property "tv.api.baseUrl" (default http://127.0.0.1:8080/,
 * the stub server's address). Both net configs use it.
 */
object ApiHost {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("tv.api.baseUrl", "http://127.0.0.1:8080/")!!
}
