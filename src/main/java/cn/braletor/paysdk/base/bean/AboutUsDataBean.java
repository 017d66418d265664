/*
 * Plain data holder for string settings plus one nested AboutTermAbilityBean, all exposed through
 * getters and setters with no parsing or validation. Every value comes back exactly as it was set,
 * and stays null until set.
 */
package cn.braletor.paysdk.base.bean;

import java.io.Serializable;

public class AboutUsDataBean implements Serializable {
    /**
     * qrCodeFid : 4378
     * advertVid : 0
     * advertMediatype : 0
     * resolutionPriority : 1,2,3,4,5
     * definitionDefine : 4K,蓝光,超高清,高清,标清
     * definitionMap : 4k=4,ULTRAHIGH=3,HIGH=2,NORMAL=1
     * definitionBuy : 0
     * definitionLogin : 0
     * defaultDefinitionWIFI : 1
     * defaultDefinitionGSM : 1
     * feedbackQrCodeFid : 865
     * _termAbility_ : {"codec":[["AVC","H264","H265"],["AAC","WMV","Vorbis","AC3","MPEG Layer 3"]],"rate":["BITRATE_AUTO","BITRATE_LD","BITRATE_SD","BITRATE_HD","BITRATE_FHD"],"decode":"mediaCodec,LibVPX,FFmpeg","lowRamDevice":true,"bitmapColorMode":"565"}
     */

    private String companyName;
    private String companyEmail;
    private String serviceTel;
    private String qrCodeFid;
    private String advertVid;//开机广告主推单视频号
    private String advertMediatype;//开机广告主推单视频类型
    /**
     * These three values are single raw strings. The sample above shows comma-separated items, and
     * for definitionMap key=value pairs, so any splitting is left to the caller.
     */
    private String resolutionPriority;
    private String definitionDefine;
    private String definitionMap;
    /**
     * The purchase and login definition values are strings even though the sample values are
     * numeric. Callers must either compare the text or parse it themselves.
     */
    private String definitionBuy;
    private String definitionLogin;
    /**
     * The Wi-Fi and GSM default definitions are also kept as text, so a caller that wants a number
     * must convert it.
     */
    private String defaultDefinitionWIFI;
    private String defaultDefinitionGSM;
    private String feedbackQrCodeFid;
    /**
     * Nested capability object whose name, underscores included, matches the key in the sample
     * above. It is null until set_termAbility_ is called.
     */
    private AboutTermAbilityBean _termAbility_;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getQrCodeFid() {
        return qrCodeFid;
    }

    public void setQrCodeFid(String qrCodeFid) {
        this.qrCodeFid = qrCodeFid;
    }

    public String getAdvertVid() {
        return advertVid;
    }

    public void setAdvertVid(String advertVid) {
        this.advertVid = advertVid;
    }

    public String getAdvertMediatype() {
        return advertMediatype;
    }

    public void setAdvertMediatype(String advertMediatype) {
        this.advertMediatype = advertMediatype;
    }

    public String getResolutionPriority() {
        return resolutionPriority;
    }

    public void setResolutionPriority(String resolutionPriority) {
        this.resolutionPriority = resolutionPriority;
    }

    public String getDefinitionDefine() {
        return definitionDefine;
    }

    public void setDefinitionDefine(String definitionDefine) {
        this.definitionDefine = definitionDefine;
    }

    public String getDefinitionMap() {
        return definitionMap;
    }

    public void setDefinitionMap(String definitionMap) {
        this.definitionMap = definitionMap;
    }

    public String getDefinitionBuy() {
        return definitionBuy;
    }

    public void setDefinitionBuy(String definitionBuy) {
        this.definitionBuy = definitionBuy;
    }

    public String getDefinitionLogin() {
        return definitionLogin;
    }

    public void setDefinitionLogin(String definitionLogin) {
        this.definitionLogin = definitionLogin;
    }

    public String getDefaultDefinitionWIFI() {
        return defaultDefinitionWIFI;
    }

    public void setDefaultDefinitionWIFI(String defaultDefinitionWIFI) {
        this.defaultDefinitionWIFI = defaultDefinitionWIFI;
    }

    public String getDefaultDefinitionGSM() {
        return defaultDefinitionGSM;
    }

    public void setDefaultDefinitionGSM(String defaultDefinitionGSM) {
        this.defaultDefinitionGSM = defaultDefinitionGSM;
    }

    public String getFeedbackQrCodeFid() {
        return feedbackQrCodeFid;
    }

    public void setFeedbackQrCodeFid(String feedbackQrCodeFid) {
        this.feedbackQrCodeFid = feedbackQrCodeFid;
    }

    /**
     * Returns the held object itself, so changes made through it are visible in this bean.
     */
    public AboutTermAbilityBean get_termAbility_() {
        return _termAbility_;
    }

    public void set_termAbility_(AboutTermAbilityBean _termAbility_) {
        this._termAbility_ = _termAbility_;
    }

}
