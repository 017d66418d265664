package cn.braletor.sdk.advert.config;

/**
 * 服务端API
 */
public class ApiUrls {
    /**
     * 广告API
     */
    public static String BASE_URL = "http://api.advert.example/api";
    //设备注册
    public static String TERM_REGIST_URL = "http://api.terminal.example/api/termRegist";

    //获取广告列表
    public static String AD_INFO_LIST_URL = BASE_URL + "/getAdInfoList";

    //广告插码
    public static String AD_TIP_URL = BASE_URL + "/advertimentip";

    /**
     * Points the ad API at another server (tests and local runs: the stub server's "/ad").
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        AD_INFO_LIST_URL = BASE_URL + "/getAdInfoList";
        AD_TIP_URL = BASE_URL + "/advertimentip";
    }

}
