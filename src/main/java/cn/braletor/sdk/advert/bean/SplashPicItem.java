/*
 * Holds one splash-picture ad as it is stored: ids, name, play duration, picture address, link
 * type, monitor objects and local download state. It implements Serializable so that whole items
 * can be written out and read back, and AdInfoBean's constructor copies most of its fields.
 * Defaults are set so that an unset item has a duration of 0, an empty fid and downloadOver false.
 */
package cn.braletor.sdk.advert.bean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so writing an item whose monitors or
 * forward is non-null requires Monitor to be Serializable; otherwise NotSerializableException is
 * thrown.
 */
public class SplashPicItem implements Serializable {

    private String adId;			// 广告id
    private String activityId;			// 广告活动id
    private String name;
    /**
     * A long here, but AdInfoBean narrows it to int when it copies the value.
     */
    private long duration = 0;		// 播放时长
    /**
     * Starts as an empty string rather than null, so readers can call string methods on an item
     * that was never given a picture address.
     */
    private String fid = "";			    // 广告图片的地址
    private int linkType;		    // 链接类型
    private Monitor monitors;
    private Monitor forward;
    private String dlyCode;		    // 投放代码
    private String advertiserId;	// 广告主id
    private String adSpaceId;	    // 广告位id

    /**
     * Updated independently of fid through its own setters; downloadOver marks whether the file at
     * this path has finished downloading.
     */
    private String downloadPath;    // 下载路径
    private boolean downloadOver = false;   // 是否已下载完成

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public  long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isDownloadOver() {
        return downloadOver;
    }

    public void setDownloadOver(boolean downloadOver) {
        this.downloadOver = downloadOver;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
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

    public String getDlyCode() {
        return dlyCode;
    }

    public void setDlyCode(String dlyCode) {
        this.dlyCode = dlyCode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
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

    @Override
    public String toString() {
        // Prints only fid and duration, so two items that differ in their ids or links can give
        // the same text.
        return "SplashPicItem{" +
                "fid='" + fid + '\'' +
                ", duration=" + duration +
                '}';
    }
}
