/*
 * Plain holder of strings with no parsing or checks, so any field stays null when the reply lacks
 * it.
 */
package cn.braletor.sdk.advert.bean;

/**
 * Reply of advertimentip: the device's public IP and its region codes.
 */
public class CityCodeBean {

    private String netIPsrc;
    /**
     * Region codes are kept as strings, so values such as leading zeros pass through unchanged.
     */
    private String countryid;
    private String provid;
    private String cityid;

    public String getNetIPsrc() {
        return netIPsrc;
    }

    public void setNetIPsrc(String netIPsrc) {
        this.netIPsrc = netIPsrc;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getProvid() {
        return provid;
    }

    public void setProvid(String provid) {
        this.provid = provid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
