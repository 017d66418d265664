/*
 * Models the detail response for one album or video as Gson fills it from JSON. It carries scalar
 * flags and ids, a QR code and an interactive element as nested types, and lists of resolutions,
 * dash entries and related cards. No value is computed here: each getter returns the stored value,
 * and list getters hand back the same list instance. As a result, changes a caller makes to a
 * returned list are seen by every holder of this bean. Keys absent from the JSON leave object and
 * list fields null and numeric fields zero, so lists need a null check before iterating.
 */
package cn.telsarel.tv.bean;

import cn.telsarel.krplayer.bean.DashDetailBean;
import cn.telsarel.krplayer.bean.MosaicBean;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardDetailBean implements Serializable {
    @SerializedName("album_category")
    private String albumCategory;
    /**
     * is_album_fav and is_fav arrive as int values and are stored as received; no mapping to a
     * boolean happens here.
     */
    @SerializedName("is_album_fav")
    private int isAlbumFav;
    /**
     * The JSON key interactive fills interactiveBean, whose type, position and time fields are all
     * kept unconverted.
     */
    @SerializedName("interactive")
    private InteractiveBean interactiveBean;
    @SerializedName("is_feature")
    private int isFeature;
    @SerializedName("album_pic_url")
    private String albumPicUrl;
    @SerializedName("album_id")
    private String albumId;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("is_fav")
    private int isFav;
    /**
     * watch_duration is stored as an int in whatever unit the JSON carries, with no conversion in
     * this class.
     */
    @SerializedName("watch_duration")
    private int watchDuration;
    @SerializedName("qrcode")
    private QrcodeBean qrcode;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("episodes_release_dec")
    private String episodesReleaseDec;
    @SerializedName("materiel_id")
    private String materielId;

    /**
     * resolution_ratio and dash hold types from the krplayer package; the dash key maps to the
     * field dashMediaListBean.
     */
    @SerializedName("resolution_ratio")
    private List<ResolutionRatioBean> resolutionRatio;
    @SerializedName("dash")
    private List<DashDetailBean> dashMediaListBean;
    /**
     * video_list, wonderful_album and hot reuse CardBean, so List lookups such as contains or
     * indexOf on them match entries by materiel id alone.
     */
    @SerializedName("video_list")
    private List<CardBean> videoList;

    @SerializedName("wonderful_album")
    private List<CardBean> wonderfulAlbum;

    @SerializedName("hot")
    private List<CardBean> hot;

    @SerializedName("mosaic")
    private List<MosaicBean> mosaic;

    /**
     * ad_space_ids is kept as one string, not as a list.
     */
    @SerializedName("ad_space_ids")
    private String adSpaceIds;

    public String getAlbumCategory() {
        return albumCategory;
    }

    public void setAlbumCategory(String albumCategory) {
        this.albumCategory = albumCategory;
    }

    public int getIsAlbumFav() {
        return isAlbumFav;
    }

    public void setIsAlbumFav(int isAlbumFav) {
        this.isAlbumFav = isAlbumFav;
    }

    public InteractiveBean getInteractiveBean() {
        return interactiveBean;
    }

    public void setInteractiveBean(InteractiveBean interactiveBean) {
        this.interactiveBean = interactiveBean;
    }

    public int getIsFeature() {
        return isFeature;
    }

    public void setIsFeature(int isFeature) {
        this.isFeature = isFeature;
    }

    public String getAlbumPicUrl() {
        return albumPicUrl;
    }

    public void setAlbumPicUrl(String albumPicUrl) {
        this.albumPicUrl = albumPicUrl;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(int watchDuration) {
        this.watchDuration = watchDuration;
    }

    public QrcodeBean getQrcode() {
        return qrcode;
    }

    public void setQrcode(QrcodeBean qrcode) {
        this.qrcode = qrcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getEpisodesReleaseDec() {
        return episodesReleaseDec;
    }

    public void setEpisodesReleaseDec(String episodesReleaseDec) {
        this.episodesReleaseDec = episodesReleaseDec;
    }

    public String getMaterielId() {
        return materielId;
    }

    public void setMaterielId(String materielId) {
        this.materielId = materielId;
    }

    public List<ResolutionRatioBean> getResolutionRatio() {
        return resolutionRatio;
    }

    public void setResolutionRatio(List<ResolutionRatioBean> resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    public List<DashDetailBean> getDashMediaListBean() {
        return dashMediaListBean;
    }

    public void setDashMediaListBean(List<DashDetailBean> dashMediaListBean) {
        this.dashMediaListBean = dashMediaListBean;
    }

    /**
     * Returns null when video_list was absent or null in the JSON.
     */
    public List<CardBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<CardBean> videoList) {
        this.videoList = videoList;
    }

    public List<CardBean> getWonderfulAlbum() {
        return wonderfulAlbum;
    }

    public void setWonderfulAlbum(List<CardBean> wonderfulAlbum) {
        this.wonderfulAlbum = wonderfulAlbum;
    }

    public List<CardBean> getHot() {
        return hot;
    }

    public void setHot(List<CardBean> hot) {
        this.hot = hot;
    }

    public List<MosaicBean> getMosaic() {
        return mosaic;
    }

    public void setMosaic(List<MosaicBean> mosaic) {
        this.mosaic = mosaic;
    }

    public String getAdSpaceIds() {
        return adSpaceIds;
    }

    public void setAdSpaceIds(String adSpaceIds) {
        this.adSpaceIds = adSpaceIds;
    }

    /**
     * QR code data, in which the JSON key pic_url maps to the field url, exposed through getUrl
     * and setUrl.
     */
    public static class QrcodeBean implements Serializable {
        @SerializedName("pic_url")
        private String url;
        @SerializedName("desc")
        private String desc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Interactive element data holding two separate pairs of longs, start_position/end_position
     * and start_time/end_time. Nothing here keeps a start value at or below its end value.
     */
    public static class InteractiveBean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private int type;
        @SerializedName("guide_text")
        private String guideText;
        /**
         * pos is an int stored as received; this class places no bounds on it.
         */
        @SerializedName("pos")
        private int pos;
        @SerializedName("pic")
        private String pic;
        @SerializedName("start_position")
        private long startPosition;
        @SerializedName("end_position")
        private long endPosition;
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGuideText() {
            return guideText;
        }

        public void setGuideText(String guideText) {
            this.guideText = guideText;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public long getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(long startPosition) {
            this.startPosition = startPosition;
        }

        public long getEndPosition() {
            return endPosition;
        }

        public void setEndPosition(long endPosition) {
            this.endPosition = endPosition;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
