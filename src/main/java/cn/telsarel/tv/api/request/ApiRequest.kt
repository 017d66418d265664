/*
 * Abstract base that gives each endpoint request class here the RequestParams parameter handling.
 */
package cn.telsarel.tv.api.request

import cn.telsarel.net.params.RequestParams

abstract class ApiRequest : RequestParams()
