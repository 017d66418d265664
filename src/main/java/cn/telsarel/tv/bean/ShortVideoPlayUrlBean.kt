/*
 * Holds one short video's details as parsed by Gson from the JSON keys named in each
 * SerializedName, and is Serializable so it can be passed around whole. Every field is mutable. A
 * field stays null when its key is absent, or zero for the two integer durations. readDuration is
 * filled from the real_duration key, while duration is a separate string field.
 */
package cn.telsarel.tv.bean

import cn.telsarel.krplayer.bean.DashDetailBean
import cn.telsarel.krplayer.bean.MosaicBean
import cn.telsarel.tv.bean.CardDetailBean.InteractiveBean
import cn.telsarel.krplayer.bean.ResolutionRatioBean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 短视频信息
 */
class ShortVideoPlayUrlBean : Serializable {

    /**
     * 视频id
     */
    @SerializedName("video_id")
    var videoId: String? = null

    /**
     * 视频标题
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * 封面图
     */
    @SerializedName("cover_image")
    var coverImage: String? = null

    /**
     * 广告位id
     */
    @SerializedName("ad_space_ids")
    var adSpaceIds: String? = null

    /**
     * 暂停广告位id
     */
    @SerializedName("ad_pause_space_ids")
    var adPauseIds: String? = null

    /**
     * 专辑类型
     */
    @SerializedName("album_category")
    var albumCategory: String? = null

    /**
     * 观看时长
     */
    @SerializedName("watch_duration")
    var watchDuration: Int = 0

    /**
     * 总时长
     */
    @SerializedName("real_duration")
    var readDuration: Int = 0

    /**
     * 时长
     */
    @SerializedName("duration")
    var duration: String? = null

    /**
     * 互动信息
     */
    @SerializedName("interactive")
    var interactive: InteractiveBean? = null

    /**
     * 上传的信息
     */
    @SerializedName("author")
    var author: AuthorBean? = null

    /**
     * 地址
     */
    @SerializedName("dash")
    var dash: List<DashDetailBean>? = null

    /**
     * Parsed from resolution_ratio and stays null when that key is absent.
     */
    @SerializedName("resolution_ratio")
    var resolutionRatio: List<ResolutionRatioBean>? = null

    /**
     * Parsed from the mosaic key and stays null when it is absent.
     */
    @SerializedName("mosaic")
    var mosaicBeans: List<MosaicBean>? = null
}
