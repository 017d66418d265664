/*
 * Tinker loader application that hands its lifecycle to KRAppLike, named by class string.
 */
package cn.telsarel.tv.module.common.app

import com.tencent.tinker.loader.app.TinkerApplication

class KRApp : TinkerApplication(
        7,
        "cn.telsarel.tv.module.common.app.KRAppLike",
        "com.tencent.tinker.loader.TinkerLoader", false)
