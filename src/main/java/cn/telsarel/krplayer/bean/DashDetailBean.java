/*
 * Holds the attributes of one DASH media representation, such as its address, MIME type, codecs,
 * byte ranges, frame size and audio parameters, as a plain mutable record. Every attribute except
 * width and height is kept as a String, so numeric-looking values like bitrate, fps or duration
 * reach callers unparsed and must be converted where they are used. Getters and setters do no
 * checking, so whatever a setter receives, including null, comes back unchanged from the matching
 * getter.
 */
package cn.telsarel.krplayer.bean;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String or an int, so an instance can be written
 * whole into a Java object stream or stored as a Serializable extra.
 */
public class DashDetailBean implements Serializable {

    private String mime;
    private String protocol;
    private String label;
    private String url;
    private String bitrate;
    /**
     * init_range, index_range, first_segment_range and prefetch_range hold byte ranges as opaque
     * text; nothing in this class parses or checks their format.
     */
    private String init_range;
    private String index_range;
    private String first_segment_range;
    private String prefetch_range;
    /**
     * Video fields (codecs, fps, sar) and audio fields (sample rate, channels, codecs, sample
     * format, bits per sample) share one class, and nothing here ties which of them are filled to
     * the mime value.
     */
    private String video_codecs;
    private String fps;
    /**
     * width and height are the only primitive fields: they read 0 when never set, whereas every
     * String field reads null.
     */
    private int width;
    private int height;
    private String size;
    private String duration;
    private String sar;
    private String bandwidth;
    private String audio_sample_rate;
    private String quality_label;
    private String quality_class;
    private String quality_desc;
    private String audio_channels;
    private String watermark;
    private String audio_codecs;
    private String audio_sample_fmt;
    private String audio_bits_per_sample;

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * The accessors keep the fields' underscores, so JavaBeans introspection derives property
     * names such as init_range from getInit_range, matching the field names exactly.
     */
    public String getInit_range() {
        return init_range;
    }

    public void setInit_range(String init_range) {
        this.init_range = init_range;
    }

    public String getIndex_range() {
        return index_range;
    }

    public void setIndex_range(String index_range) {
        this.index_range = index_range;
    }

    public String getFirst_segment_range() {
        return first_segment_range;
    }

    public void setFirst_segment_range(String first_segment_range) {
        this.first_segment_range = first_segment_range;
    }

    public String getPrefetch_range() {
        return prefetch_range;
    }

    public void setPrefetch_range(String prefetch_range) {
        this.prefetch_range = prefetch_range;
    }

    public String getVideo_codecs() {
        return video_codecs;
    }

    public void setVideo_codecs(String video_codecs) {
        this.video_codecs = video_codecs;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    /**
     * Returns 0 for a record whose width was never set, so a caller comparing sizes has to treat 0
     * as unknown.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSar() {
        return sar;
    }

    public void setSar(String sar) {
        this.sar = sar;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getAudio_sample_rate() {
        return audio_sample_rate;
    }

    public void setAudio_sample_rate(String audio_sample_rate) {
        this.audio_sample_rate = audio_sample_rate;
    }

    public String getQuality_label() {
        return quality_label;
    }

    public void setQuality_label(String quality_label) {
        this.quality_label = quality_label;
    }

    public String getQuality_class() {
        return quality_class;
    }

    public void setQuality_class(String quality_class) {
        this.quality_class = quality_class;
    }

    public String getQuality_desc() {
        return quality_desc;
    }

    public void setQuality_desc(String quality_desc) {
        this.quality_desc = quality_desc;
    }

    public String getAudio_channels() {
        return audio_channels;
    }

    public void setAudio_channels(String audio_channels) {
        this.audio_channels = audio_channels;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getAudio_codecs() {
        return audio_codecs;
    }

    public void setAudio_codecs(String audio_codecs) {
        this.audio_codecs = audio_codecs;
    }

    public String getAudio_sample_fmt() {
        return audio_sample_fmt;
    }

    public void setAudio_sample_fmt(String audio_sample_fmt) {
        this.audio_sample_fmt = audio_sample_fmt;
    }

    public String getAudio_bits_per_sample() {
        return audio_bits_per_sample;
    }

    public void setAudio_bits_per_sample(String audio_bits_per_sample) {
        this.audio_bits_per_sample = audio_bits_per_sample;
    }
}
