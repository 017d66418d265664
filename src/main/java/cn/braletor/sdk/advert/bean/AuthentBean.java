/*
 * Collects device information when it is built: screen metrics, memory and storage sizes, and the
 * wired and wireless MAC addresses. The constructor reads screen values from static AdConfig
 * fields and queries Util and DeviceUtils for the rest, so the bean holds a snapshot taken at
 * construction time and does not follow later changes. The identity and request fields from the
 * device model through the session id are never filled by the constructor; they stay null until a
 * caller sets them. AdConfig's screen values therefore have to be set before an instance is
 * created, or whatever AdConfig holds at that moment is recorded.
 */
package cn.braletor.sdk.advert.bean;

import android.content.Context;

import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.utils.DeviceUtils;
import cn.braletor.sdk.advert.utils.Util;

/**
 * @描述: 设备信息Bean 用户获取设备信息
 */

public class AuthentBean {

    private int screenheight;        // 屏幕高度
    private int screenwidth;         // 屏幕宽度
    private float screendensity;    // 屏幕密度
    /**
     * An int, while the density next to it is a float, so a fractional value has to be handled
     * before it reaches this field.
     */
    private int screensize;      // 屏幕尺寸
    /**
     * Available and total amounts are stored in separate fields, and each is taken from its own
     * Util call at construction.
     */
    private long ramSize;              // 可用运行内存
    private long romSize;              // 可用内置存储
    private long totalRamSize;         // 内存总大小
    private long totalRomSize;         // 内置存储总大小
    private long sdSize;               // 可用SD卡大小
    private long totalSdSize;          // SD卡总大小
    /**
     * Filled from DeviceUtils in the constructor; any null or empty value those helpers return is
     * stored as it is.
     */
    private String lanMac;               // 本地连接MAC
    private String wlanMac;              // 无线连接MAC
    /**
     * From this field down to sessid, nothing in this class assigns a value, so each one is null
     * until its setter is called.
     */
    private String devicemodel;         // 厂家硬件型号
    private String osver;               //  系统版本号
    private String os;                  // 系统类型
    private String devicename;         // 设备品牌名称
    private String manufact;            // 厂商
    private String brand;               // 品牌
    /**
     * The request fields from cmdid to sessid are plain holders that travel with the device data
     * and are set by the caller for each request.
     */
    private String cmdid;               // 请求命令
    private String seqid;               // 请求流水号
    private String protover;           // 协议信息
    private String hid;                 // 硬件id
    private String tid;                 // 临时设备ID
    private String verno;               // 版本号
    private String termtype;            // 设备类型
    private String projid;              // 项目编号
    private String appid;               // 应用编号
    private String chnid;              // 渠道号
    private String sessid;              // 会话ID

    /**
     * The context is needed only by the available and total memory lookups and by the wireless MAC
     * lookup; the screen, storage and wired MAC values do not use it.
     */
    public AuthentBean(Context context) {
        // Copies the current static screen values from AdConfig, so these four fields reflect
        // AdConfig's state at this moment rather than a fresh measurement.
        setScreensize(AdConfig.screenSize);
        setScreendensity(AdConfig.screenDensity);
        setScreenwidth(AdConfig.screenWidth);
        setScreenheight(AdConfig.screenHeight);
        // Memory sizes depend on the context, while the internal storage and SD card sizes below
        // are read without it.
        setRamSize(Util.getAvailMemory(context));
        setTotalRamSize(Util.getTotalMemory(context));
        setRomSize(Util.getRomavAilableSize());
        setTotalRomSize(Util.getRomTotalSize());
        setSdSize(Util.getAvailableSDCardSize());
        setTotalSdSize(Util.getSDCardSize());
        // The wired MAC is read without a context and the wireless MAC with one, and both are
        // stored as the helpers return them.
        setLanMac(DeviceUtils.getLanMac());
        setWlanMac(DeviceUtils.getWlanMac(context));
    }

    public String getLanMac() {
        return lanMac;
    }

    public void setLanMac(String lanMac) {
        this.lanMac = lanMac;
    }

    public long getRamSize() {
        return ramSize;
    }

    public void setRamSize(long ramSize) {
        this.ramSize = ramSize;
    }

    public long getRomSize() {
        return romSize;
    }

    public void setRomSize(long romSize) {
        this.romSize = romSize;
    }

    public float getScreendensity() {
        return screendensity;
    }

    public void setScreendensity(float screendensity) {
        this.screendensity = screendensity;
    }

    public int getScreenheight() {
        return screenheight;
    }

    public void setScreenheight(int screenheight) {
        this.screenheight = screenheight;
    }

    public int getScreensize() {
        return screensize;
    }

    public void setScreensize(int screensize) {
        this.screensize = screensize;
    }

    public int getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    public long getSdSize() {
        return sdSize;
    }

    public void setSdSize(long sdSize) {
        this.sdSize = sdSize;
    }

    public long getTotalRamSize() {
        return totalRamSize;
    }

    public void setTotalRamSize(long totalRamSize) {
        this.totalRamSize = totalRamSize;
    }

    public long getTotalRomSize() {
        return totalRomSize;
    }

    public void setTotalRomSize(long totalRomSize) {
        this.totalRomSize = totalRomSize;
    }

    public long getTotalSdSize() {
        return totalSdSize;
    }

    public void setTotalSdSize(long totalSdSize) {
        this.totalSdSize = totalSdSize;
    }

    public String getWlanMac() {
        return wlanMac;
    }

    public void setWlanMac(String wlanMac) {
        this.wlanMac = wlanMac;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getManufact() {
        return manufact;
    }

    public void setManufact(String manufact) {
        this.manufact = manufact;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCmdid() {
        return cmdid;
    }

    public void setCmdid(String cmdid) {
        this.cmdid = cmdid;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public String getProtover() {
        return protover;
    }

    public void setProtover(String protover) {
        this.protover = protover;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVerno() {
        return verno;
    }

    public void setVerno(String verno) {
        this.verno = verno;
    }

    public String getTermtype() {
        return termtype;
    }

    public void setTermtype(String termtype) {
        this.termtype = termtype;
    }

    public String getProjid() {
        return projid;
    }

    public void setProjid(String projid) {
        this.projid = projid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChnid() {
        return chnid;
    }

    public void setChnid(String chnid) {
        this.chnid = chnid;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }
}
