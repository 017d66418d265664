/*
 * Serializable value object for one resolution of a video, satisfying VideoSource through getUrl
 * and getHeight. The constructor sets only desc and url. The label and duration start as null and
 * the width and height as 0 until their setters run. Every field can be changed through its
 * setter, so an instance can be filled in step by step after construction.
 */
package cn.telsarel.krplayer.bean;

import java.io.Serializable;

/**
 * One playable resolution of a video: its label (e.g. "1080p"), display name, URL and frame size.
 */
public class ResolutionRatioBean implements VideoSource, Serializable {

    private String label;
    private String desc;
    private String url;
    private int width;
    private int height;
    private String duration;

    public ResolutionRatioBean(String desc, String url) {
        this.desc = desc;
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
