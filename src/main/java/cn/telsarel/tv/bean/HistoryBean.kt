/*
 * Watch-history record that adds a cover URL, a numeric real duration and a played time to
 * RecordBean, and converts to a VideoCardBean for card lists. It can hold two images: picUrl from
 * JSON pic_url, and the inherited imgUrl set by the full constructor.
 */
package cn.telsarel.tv.bean

import android.text.TextUtils

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean

import com.google.gson.annotations.SerializedName

class HistoryBean : RecordBean {

    @SerializedName("pic_url")
    var picUrl: String? = null

    @SerializedName("duration_real")
    var durationReal: Int = 0

    @SerializedName("played_time")
    var playedTime: Int = 0


    /**
     * Fills the inherited RecordBean fields, with the image set through imgUrl.
     */
    constructor(videoId: String?, imgUrl: String?, duration: String?, durationReal: Int,
                playedTime: Int, title: String?) {
        video_id = videoId
        this.imgUrl = imgUrl
        this.duration = duration
        this.durationReal = durationReal
        this.playedTime = playedTime
        this.title = title
    }

    constructor() : super()

    /**
     * Reads only its argument, never the receiver, and copies the duration, id, titles and one
     * image.
     */
    fun toVideoCardBean(historyBean: HistoryBean): VideoCardBean {
        val videoCardBean = VideoCardBean()
        videoCardBean.duration = historyBean.duration
        // A non-empty picUrl wins. A null or empty one falls back to imgUrl, so a
        // constructor-built bean, whose picUrl stays null, yields imgUrl.
        if (!TextUtils.isEmpty(historyBean.picUrl)) {
            videoCardBean.img_url = historyBean.picUrl
        } else {
            videoCardBean.img_url = historyBean.imgUrl
        }
        videoCardBean.video_id = historyBean.video_id
        videoCardBean.title = historyBean.title
        videoCardBean.sub_title = historyBean.sub_title
        return videoCardBean
    }
}
