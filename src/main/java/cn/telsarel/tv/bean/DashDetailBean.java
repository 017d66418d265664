/*
 * Holds one stream entry that Gson reads from JSON. Each field is bound to a JSON key by its
 * @SerializedName annotation and is reached through plain getters and setters. The class does no
 * checking or conversion of its own, so whatever Gson writes into a field comes back unchanged. A
 * key that is absent from the JSON leaves its field at the Java default: 0 or 0.0 for numbers and
 * null for strings. Picture fields (height, width, fps, video_codecs) and audio_* fields share one
 * class, so a JSON object that carries only one group leaves the other group at those defaults.
 */
package cn.telsarel.tv.bean;

import com.google.gson.annotations.SerializedName;

public class DashDetailBean {

    @SerializedName(value = "height")
    private int height;
    @SerializedName(value = "width")
    private int width;
    @SerializedName(value = "sar")
    private String sar;
    /**
     * This field is a double, so a JSON number with a fractional part is read without loss. The
     * int fields here instead make Gson fail on such a value.
     */
    @SerializedName(value = "duration")
    private double duration;
    @SerializedName(value = "label")
    private String label;
    @SerializedName(value = "quality_label")
    private String qualityLabel;
    @SerializedName(value = "quality_class")
    private String qualityClass;
    @SerializedName(value = "quality_desc")
    private String qualityDesc;
    @SerializedName(value = "watermark")
    private String watermark;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "mime")
    private String mime;
    @SerializedName(value = "fps")
    private int fps;
    @SerializedName(value = "size")
    private int size;
    @SerializedName(value = "bandwidth")
    private int bandwidth;
    @SerializedName(value = "protocol")
    private String protocol;

    /**
     * The range fields keep the raw strings from the JSON. Nothing here splits them into numbers,
     * so a caller that needs offsets must parse them itself.
     */
    @SerializedName(value = "init_range")
    private String initRange;
    @SerializedName(value = "index_range")
    private String indexRange;
    @SerializedName(value = "bitrate")
    private int bitrate;
    @SerializedName(value = "first_segment_range")
    private String firstSegmentRange;
    @SerializedName(value = "prefetch_range")
    private String prefetchRange;

    /**
     * The audio_* keys fill these five fields. A JSON object without those keys leaves the ints at
     * 0 and the strings at null, so a 0 here cannot be told apart from a missing key.
     */
    @SerializedName(value = "audio_codecs")
    private String audioCodecs;
    @SerializedName(value = "audio_channels")
    private int audioChannels;
    @SerializedName(value = "audio_sample_rate")
    private int audioSampleRate;
    @SerializedName(value = "audio_sample_fmt")
    private String audioSampleFmt;
    @SerializedName(value = "audio_bits_per_sample")
    private int audioBitsPerSample;

    /**
     * This follows the same default rule as the audio group: the field is null when the JSON has
     * no video_codecs key.
     */
    @SerializedName(value = "video_codecs")
    private String videoCodecs;

    /**
     * The getters return the stored values directly, with no fallback for fields that Gson left
     * unset.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getSar() {
        return sar;
    }

    public double getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public String getQualityLabel() {
        return qualityLabel;
    }

    public String getQualityClass() {
        return qualityClass;
    }

    public String getQualityDesc() {
        return qualityDesc;
    }

    public String getWatermark() {
        return watermark;
    }

    public String getUrl() {
        return url;
    }

    public String getMime() {
        return mime;
    }

    public int getFps() {
        return fps;
    }

    public int getSize() {
        return size;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getInitRange() {
        return initRange;
    }

    public String getIndexRange() {
        return indexRange;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getFirstSegmentRange() {
        return firstSegmentRange;
    }

    public String getPrefetchRange() {
        return prefetchRange;
    }

    public String getAudioCodecs() {
        return audioCodecs;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public String getAudioSampleFmt() {
        return audioSampleFmt;
    }

    public int getAudioBitsPerSample() {
        return audioBitsPerSample;
    }

    public String getVideoCodecs() {
        return videoCodecs;
    }

    /**
     * Each setter overwrites a single field and validates nothing, so code that builds an instance
     * by hand can store any value, including negatives or null.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSar(String sar) {
        this.sar = sar;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    public void setQualityClass(String qualityClass) {
        this.qualityClass = qualityClass;
    }

    public void setQualityDesc(String qualityDesc) {
        this.qualityDesc = qualityDesc;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setInitRange(String initRange) {
        this.initRange = initRange;
    }

    public void setIndexRange(String indexRange) {
        this.indexRange = indexRange;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFirstSegmentRange(String firstSegmentRange) {
        this.firstSegmentRange = firstSegmentRange;
    }

    public void setPrefetchRange(String prefetchRange) {
        this.prefetchRange = prefetchRange;
    }

    public void setAudioCodecs(String audioCodecs) {
        this.audioCodecs = audioCodecs;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioSampleFmt(String audioSampleFmt) {
        this.audioSampleFmt = audioSampleFmt;
    }

    public void setAudioBitsPerSample(int audioBitsPerSample) {
        this.audioBitsPerSample = audioBitsPerSample;
    }

    public void setVideoCodecs(String videoCodecs) {
        this.videoCodecs = videoCodecs;
    }
}
