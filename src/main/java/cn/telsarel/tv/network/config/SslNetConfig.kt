package cn.telsarel.tv.network.config

import cn.telsarel.net.client.CertifiedRetrofitClient

/** Client for the app API when the init config enables SSL (same base URL setting). */
class SslNetConfig : CertifiedRetrofitClient(ApiHost.baseUrl)
