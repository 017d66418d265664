/*
 * Holds a set of capability values as plain properties with getters, setters and a toString that
 * prints every field. The values are a nested codec list, a list of rate names, a decode string, a
 * low-RAM flag, a bitmap color mode string and a small-screen flag.
 */
package cn.braletor.paysdk.base.bean;

import java.io.Serializable;
import java.util.List;

public class AboutTermAbilityBean implements Serializable {

    /**
     * codec : [["AVC","H264","H265"],["AAC","WMV","Vorbis","AC3","MPEG Layer 3"]]
     * rate : ["BITRATE_AUTO","BITRATE_LD","BITRATE_SD","BITRATE_HD","BITRATE_FHD"]
     * decode : mediaCodec,LibVPX,FFmpeg
     * lowRamDevice : true
     * bitmapColorMode : 565
     */

    private List<List<String>> codec;
    /**
     * Rate names are kept as plain strings, as in the sample above; nothing here checks them
     * against a fixed set.
     */
    private List<String> rate;
    private String decode;
    private boolean lowRamDevice;
    private String bitmapColorMode;
    /**
     * Boxed Boolean that starts as true, unlike the primitive lowRamDevice, which starts as false.
     * The getter returns null only after setSmallscreen(null).
     */
    private Boolean smallscreen = true;

    public Boolean getSmallscreen() {
        return smallscreen;
    }

    public void setSmallscreen(Boolean smallscreen) {
        this.smallscreen = smallscreen;
    }

    public List<List<String>> getCodec() {
        return codec;
    }

    public void setCodec(List<List<String>> codec) {
        this.codec = codec;
    }

    public List<String> getRate() {
        return rate;
    }

    public void setRate(List<String> rate) {
        this.rate = rate;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public boolean getLowRamDevice() {
        return lowRamDevice;
    }

    public void setLowRamDevice(boolean lowRamDevice) {
        this.lowRamDevice = lowRamDevice;
    }

    public String getBitmapColorMode() {
        return bitmapColorMode;
    }

    public void setBitmapColorMode(String bitmapColorMode) {
        this.bitmapColorMode = bitmapColorMode;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null string prints as 'null'. Lists print
        // through their own toString.
        return "AboutTermAbilityBean{" +
                "codec=" + codec +
                ", rate=" + rate +
                ", smallscreen=" + smallscreen +
                ", decode='" + decode + '\'' +
                ", lowRamDevice=" + lowRamDevice +
                ", bitmapColorMode='" + bitmapColorMode + '\'' +
                '}';
    }
}
