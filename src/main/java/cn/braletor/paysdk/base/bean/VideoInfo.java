/*
 * Data holder for a content's media info, filled through its setters. PlaySource reads only the
 * stream list.
 */
package cn.braletor.paysdk.base.bean;

import java.util.List;

/**
 * Media info of a content: ids, title, description and streams.
 */
public class VideoInfo {

    private String infoId;
    private String parentId;
    private String title;
    private String description;
    /**
     * Null when the answer has no streams. PlaySource treats null and empty the same way and
     * otherwise plays element 0.
     */
    private List<StreamInfo> streams;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<StreamInfo> getStreams() {
        return streams;
    }

    public void setStreams(List<StreamInfo> streams) {
        this.streams = streams;
    }
}
