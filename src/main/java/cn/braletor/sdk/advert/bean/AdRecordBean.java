/*
 * Carries one ad record made of a timestamp, a data string and an ad type, as a subtype of
 * BaseBizBean; the only constructor sets all three fields, and the setters can replace them later.
 */
package cn.braletor.sdk.advert.bean;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

/**
 * @描述: 广告记录Bean
 */

public class AdRecordBean extends BaseBizBean {

    private long stamp;
    private String data;
    private int adType;

    public AdRecordBean(long stamp, String data, int adType){
        this.stamp = stamp;
        this.data = data;
        this.adType = adType;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        // Puts quotes around data but not around stamp or adType, so a null data prints as
        // data='null'.
        return "AdRecordBean{" +
                "stamp=" + stamp +
                ", data='" + data + '\'' +
                ", adType=" + adType +
                '}';
    }
}
