/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.entity;

import java.io.Serializable;

/** What to play: a URL, a local path or DASH manifest data, tagged with the video id. */
public class DataSource implements Serializable {

    private String data;
    private String tag;

    public DataSource() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
