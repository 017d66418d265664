package cn.telsarel.tv.network.config

import cn.telsarel.net.client.RetrofitClient

/** Plain client for the app API. */
class DefaultNetConfig : RetrofitClient(ApiHost.baseUrl)
