/*
 * Handles the IP and region lookup reply. The parsed network IP and the country, province and city
 * ids are copied into AdConfig, and initialization succeeds only if the IP is non-empty. Parse
 * errors, a null bean and HTTP errors all end in onInitFailed.
 */
package cn.braletor.sdk.advert;

import android.text.TextUtils;

import cn.braletor.sdk.advert.Listener.HttpCallback;
import cn.braletor.sdk.advert.Listener.InitCallback;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.bean.CityCodeBean;

class CityCodeCallback extends HttpCallback {

    final AdvertApi api;
    final InitCallback initCallback;

    CityCodeCallback(AdvertApi api, InitCallback initCallback) {
        this.api = api;
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(String s) {
        try {
            CityCodeBean cityCodeBean = com.alibaba.fastjson.JSON.parseObject(s, CityCodeBean.class);
            // These fields are written before the check, so AdConfig keeps the values even when
            // the IP is empty and the call fails.
            AdConfig.netIp = cityCodeBean.getNetIPsrc();
            AdConfig.countryId = cityCodeBean.getCountryid();
            AdConfig.provinceId = cityCodeBean.getProvid();
            AdConfig.cityId = cityCodeBean.getCityid();
            if(!TextUtils.isEmpty(AdConfig.netIp)){
                initCallback.onInitSuccess();
                return;
            }
        } catch (Exception e) {
            // A null parse result throws on the first getter and lands here, then falls through to
            // onInitFailed.
            e.printStackTrace();
            AdLog.error("initCityCode is exception.");
        }
        initCallback.onInitFailed();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        AdLog.error("initCityCode onError.");
        initCallback.onInitFailed();
    }
}
