/*
 * Gson target for an init response, grouping ad, asset, video, feature-switch, top-bar and network
 * settings into nested holder classes. Every group is nullable and stays null when its key is
 * absent, so readers must null-check each before use.
 */
package cn.telsarel.tv.bean

import com.google.gson.annotations.SerializedName

class InitBean {
    @SerializedName("ad_config")
    var adConfig: AdConfigBean? = null
    @SerializedName("assets_config")
    var assetsConfig: AssetsConfig? = null
    @SerializedName("video_config")
    var videoConfig: VideoConfigBean? = null
    @SerializedName("business_switch")
    var businessSwitch: BusinessSwitch? = null
    @SerializedName("top_bar")
    var topBarList: List<TopBarBean>? = null
    @SerializedName("net_config")
    var netConfig: NetConfigBean? = null

    class NetConfigBean {
        @SerializedName("is_ssl")
        var isSsl: Int? = 0
        @SerializedName("client_ip")
        var clientIp: String? = null
    }

    class AdConfigBean {
        @SerializedName("cibn_appid")
        var cibnAppid: String? = null
        @SerializedName("ad_space_ids")
        var adSpaceIds: String? = null
    }

    class VideoConfigBean {
        @SerializedName("resolution")
        var resolution: String? = null
        @SerializedName("format")
        var format: Int = 0
        @SerializedName("media_codec")
        var mediaCodec: Int = 0
    }

    class AssetsConfig {
        @SerializedName("pic_welcome")
        var picWelcome: String? = null
    }

    class BusinessSwitch {
        @SerializedName("follow_switch")
        var followSwitch = true
    }

    class TopBarBean {
        @SerializedName("text")
        var text: String? = null
        @SerializedName("scheme_url")
        var schemeUrl: String? = null
    }
}
