/*
 * Groups two string identifiers, an int start time and two lists of
 * CardDetailBean.ResolutionRatioBean, one set through the Dash setter and one through the Mp4
 * setter, with no logic beyond field access.
 */
package cn.telsarel.tv.bean;

import java.util.List;

public class PlayBean {
    private String videoId;
    private String materielId;
    /**
     * Neither list has an initializer, so each list getter returns null until its setter runs.
     */
    private List<CardDetailBean.ResolutionRatioBean> dashResolutionRatio;
    private List<CardDetailBean.ResolutionRatioBean> mp4ResolutionRatio;
    private int startTime;

    /**
     * Returns the stored reference itself, so a caller that changes the list also changes what
     * this bean holds.
     */
    public List<CardDetailBean.ResolutionRatioBean> getDashResolutionRatio() {
        return dashResolutionRatio;
    }

    public String getMaterielId() {
        return materielId;
    }

    public List<CardDetailBean.ResolutionRatioBean> getMp4ResolutionRatio() {
        return mp4ResolutionRatio;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDashResolutionRatio(List<CardDetailBean.ResolutionRatioBean> dashResolutionRatio) {
        this.dashResolutionRatio = dashResolutionRatio;
    }

    public void setMaterielId(String materielId) {
        this.materielId = materielId;
    }

    public void setMp4ResolutionRatio(List<CardDetailBean.ResolutionRatioBean> mp4ResolutionRatio) {
        this.mp4ResolutionRatio = mp4ResolutionRatio;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
