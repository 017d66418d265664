package cn.braletor.paysdk.base.bean;

/**
 * One stream of a content: URL and quality.
 */
public class StreamInfo {

    private String url;
    private int quality;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
