/*
 * Holds a flat set of string settings, such as URLs, flags and an id, with getters and setters.
 * Flags like Msg, log and WxBind are kept as text even though their sample values are true or
 * false, so callers compare strings. getEpgid is the only member that converts: it parses the
 * stored string to an int, and returns 0 when the string is null or empty.
 */
package cn.braletor.paysdk.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EntryDataBean implements Serializable{

    /**
     * Msg : true
     * log : true
     * WxBind : false
     * epgid : 167996
     * detailWebViewUrl :
     * isYoukuBuy : false
     */

    private String ShareDetail;

    private String sdkPayQrCodeUrl;
    private String adLogUrl;
    private String detailWebViewUrl;
    private String javaEpgurl;
    private String sdkPayUrl;
    private String sdkPayBackgroundUrl;
    /**
     * This flag is kept as text, with no boolean conversion.
     */
    private String isYoukuBuy;

    /**
     * Some fields start with a capital letter, like Msg and WxBind in the sample. Their setter
     * parameters use the same casing.
     */
    private String PayViewUrl;
    private String Epgurl;
    private String carouselUrl;
    private String adsUrl;
    private String bmsurl;
    private String cdn;
    private String cdnpic;
    private String adIpInfo;


    /**
     * Stored as a string but read back as an int through getEpgid.
     */
    private String epgid;
    private String log;
    private String WxBind;
    private String WxPayUrl;
    private String Msg;

    public String getAdIpInfo() {
        return adIpInfo;
    }

    public void setAdIpInfo(String adIpInfo) {
        this.adIpInfo = adIpInfo;
    }

    public String getAdLogUrl() {
        return adLogUrl;
    }

    public void setAdLogUrl(String adLogUrl) {
        this.adLogUrl = adLogUrl;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

    public String getSdkPayBackgroundUrl() {
        return sdkPayBackgroundUrl;
    }

    public void setSdkPayBackgroundUrl(String sdkPayBackgroundUrl) {
        this.sdkPayBackgroundUrl = sdkPayBackgroundUrl;
    }

    public String getSdkPayQrCodeUrl() {
        return sdkPayQrCodeUrl;
    }

    public void setSdkPayQrCodeUrl(String sdkPayQrCodeUrl) {
        this.sdkPayQrCodeUrl = sdkPayQrCodeUrl;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getIsYoukuBuy() {
        return isYoukuBuy;
    }

    public void setIsYoukuBuy(String isYoukuBuy) {
        this.isYoukuBuy = isYoukuBuy;
    }

    public String getShareDetail() {
        return ShareDetail;
    }

    public void setShareDetail(String ShareDetail) {
        this.ShareDetail = ShareDetail;
    }

    public String getBmsurl() {
        return bmsurl;
    }

    public void setBmsurl(String bmsurl) {
        this.bmsurl = bmsurl;
    }



    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getCdnpic() {
        return cdnpic;
    }

    public void setCdnpic(String cdnpic) {
        this.cdnpic = cdnpic;
    }

    /**
     * TextUtils.isEmpty covers both null and length zero, and either case returns 0. "167996"
     * parses to 167996. Text with spaces or non-digits, or a number above Integer.MAX_VALUE, makes
     * parseInt throw NumberFormatException.
     */
    public int getEpgid() {
        if (!TextUtils.isEmpty(epgid)) {
            return Integer.parseInt(epgid);
        } else {
            return 0;
        }
    }

    /**
     * The setter takes a String while the getter returns an int. Setting a number back needs
     * String.valueOf, and setting "" reads back as 0.
     */
    public void setEpgid(String epgid) {
        this.epgid = epgid;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getWxPayUrl() {
        return WxPayUrl;
    }

    public void setWxPayUrl(String WxPayUrl) {
        this.WxPayUrl = WxPayUrl;
    }

    /**
     * Returns the raw text. Treating it as true or false is up to the caller.
     */
    public String getWxBind() {
        return WxBind;
    }

    public void setWxBind(String WxBind) {
        this.WxBind = WxBind;
    }

    public String getDetailWebViewUrl() {
        return detailWebViewUrl;
    }

    public void setDetailWebViewUrl(String detailWebViewUrl) {
        this.detailWebViewUrl = detailWebViewUrl;
    }


    public String getCarouselUrl() {
        return carouselUrl;
    }

    public void setCarouselUrl(String carouselUrl) {
        this.carouselUrl = carouselUrl;
    }

    public String getJavaEpgurl() {
        return javaEpgurl;
    }

    public void setJavaEpgurl(String javaEpgurl) {
        this.javaEpgurl = javaEpgurl;
    }

    public String getEpgurl() {
        return Epgurl;
    }

    public void setEpgurl(String Epgurl) {
        this.Epgurl = Epgurl;
    }

    public String getSdkPayUrl() {
        return sdkPayUrl;
    }

    public void setSdkPayUrl(String sdkPayUrl) {
        this.sdkPayUrl = sdkPayUrl;
    }

    public String getPayViewUrl() {
        return PayViewUrl;
    }

    public void setPayViewUrl(String PayViewUrl) {
        this.PayViewUrl = PayViewUrl;
    }
}
