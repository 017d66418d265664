/*
 * Gathers what a player screen needs for one title: two resolution lists, a selected index, title,
 * cover and source addresses, a ratio label, and mosaic entries with a flag that turns them on.
 * Setters store the passed references as they are, so a caller that later changes a list it handed
 * in also changes what the getter returns.
 */
package cn.telsarel.krplayer.bean;

import java.util.List;

public class PlayInfoBean2 {

    private List<ResolutionRatioBean> resolutions;
    private List<ResolutionRatioBean> dashResolutions;
    /**
     * Defaults to 0; nothing here ties it to either list, so callers must keep it within the size
     * of the list they index.
     */
    private int resolutionIndex;
    private String title;
    private String coverUrl;
    private String ratioLabel;
    private String sourceUrl;
    private List<MosaicBean> mosaics;
    private boolean mosaicEnabled;

    public void setResolutions(List<ResolutionRatioBean> resolutions) {
        this.resolutions = resolutions;
    }

    /**
     * Writes dashResolutions even though its parameter is named resolutions.
     */
    public void setDashResolutions(List<ResolutionRatioBean> resolutions) {
        this.dashResolutions = resolutions;
    }

    public List<ResolutionRatioBean> getResolutions() {
        return resolutions;
    }

    public List<ResolutionRatioBean> getDashResolutions() {
        return dashResolutions;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRatioLabel() {
        return ratioLabel;
    }

    public void setRatioLabel(String ratioLabel) {
        this.ratioLabel = ratioLabel;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public List<MosaicBean> getMosaics() {
        return mosaics;
    }

    public void setMosaics(List<MosaicBean> mosaics) {
        this.mosaics = mosaics;
    }

    public boolean isMosaicEnabled() {
        return mosaicEnabled;
    }

    public void setMosaicEnabled(boolean mosaicEnabled) {
        this.mosaicEnabled = mosaicEnabled;
    }
}
