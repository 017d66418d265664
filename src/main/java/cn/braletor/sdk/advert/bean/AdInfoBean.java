/*
 * Holds the data for one advertisement as a mutable bean: identifiers, material address, play
 * length, link, seq order, monitor objects and local download state. It can be filled one field at
 * a time through its setters, or built from a SplashPicItem, which copies that item's identifying
 * and playback fields in one step. SortBySeq orders lists of these beans by seq, and downloadPath
 * and downloadOver together record where the material was saved and whether saving finished.
 */
package cn.braletor.sdk.advert.bean;

/**
 * @描述: 广告信息Bean
 */

public class AdInfoBean {
    private String adId;			// 广告id
    private String dlyCode;		    // 投放代码
    private String adSpaceId;	    // 广告位id
    private String name;         	// 广告名称
    private int adType;          	// 广告类型
    private String sourceUrl;     	// 素材地址
    private int timeLen;		    // 播放时长
    private int linkType;		    // 链接类型
    private String linkUrl;		    // 外链地址
    /**
     * Sort key read by SortBySeq; a smaller value places the bean earlier in an ascending sort.
     */
    private long seq;               // 广告顺序
    private String expId;	        // 曝光监测
    private int measureType;		// 监测类型
    private String advertiserId;	// 广告主id
    private String activityId;	    // 广告活动id
    private Monitor monitors;	    //  监播代码
    private Monitor forward;        // 转发代码
    private String playtime;

    /**
     * Both download fields start as null and false and change only through their setters,
     * including when the bean is built from a SplashPicItem.
     */
    private String downloadPath;    // 下载路径
    private boolean downloadOver;   // 是否已下载完成

    /**
     * Leaves every field at its Java default: numbers 0, strings and monitors null, downloadOver
     * false.
     */
    public AdInfoBean(){}

    /**
     * Copies only the fields that SplashPicItem shares with this bean; adType, linkUrl, seq,
     * expId, measureType, playtime, downloadPath and downloadOver keep their defaults, so a caller
     * that needs them must set them afterwards.
     */
    public AdInfoBean(SplashPicItem item){
        this.adId = item.getAdId();
        this.name = item.getName();
        this.dlyCode = item.getDlyCode();
        this.adSpaceId = item.getAdSpaceId();
        // The item's fid becomes sourceUrl; because fid defaults to an empty string, an item whose
        // fid was never set gives "" here rather than null.
        this.sourceUrl = item.getFid();
        // The duration is a long in SplashPicItem and is narrowed to int here, keeping only its
        // low 32 bits.
        this.timeLen = (int) item.getDuration();
        this.linkType = item.getLinkType();
        // Only the references are assigned, so this bean and the item point to the same Monitor
        // objects and any change made through one is seen through the other.
        this.monitors = item.getMonitors();
        this.forward = item.getForward();
        this.advertiserId =item.getAdvertiserId();
        this.activityId = item.getActivityId();
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String  adId) {
        this.adId = adId;
    }

    public String getDlyCode() {
        return dlyCode;
    }

    public void setDlyCode(String dlyCode) {
        this.dlyCode = dlyCode;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public Monitor getMonitors() {
        return monitors;
    }

    public void setMonitors(Monitor monitors) {
        this.monitors = monitors;
    }

    public Monitor getForward() {
        return forward;
    }

    public void setForward(Monitor forward) {
        this.forward = forward;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isDownloadOver() {
        return downloadOver;
    }

    public void setDownloadOver(boolean downloadOver) {
        this.downloadOver = downloadOver;
    }
}
