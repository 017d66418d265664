/*
 * Bridges the ad-list HTTP reply to an AdListListener. The JSON body is parsed into AdInfoList,
 * its data is passed through AdvertApi.filterAds for the requested adType, and the result is
 * delivered; transport errors become onAdFailed.
 */
package cn.braletor.sdk.advert;

import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.Listener.HttpCallback;
import cn.braletor.sdk.advert.bean.AdInfoList;

class AdListCallback extends HttpCallback {

    final AdvertApi api;
    final AdListListener adListListener;
    final int adType;

    AdListCallback(AdvertApi api, AdListListener adListListener, int adType) {
        this.api = api;
        this.adListListener = adListListener;
        this.adType = adType;
    }

    @Override
    public void onSuccess(String response) {
        AdInfoList responseBean = com.alibaba.fastjson.JSON.parseObject(response, AdInfoList.class);
        if (responseBean != null && responseBean.getData() != null) {
            // With no ad-space list, filterAds keeps the type filter and sorts with SortBySeq. It
            // never returns null, so a body with data always yields a list, possibly empty.
            adListListener.onAdLoaded(api.filterAds(responseBean.getData(), null, adType, responseBean.getReqId()));
        } else {
            // Null here, rather than an empty list, tells the listener the body had no data at
            // all.
            adListListener.onAdLoaded(null);
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Failure is reported with the fixed code 3010 after the base class has handled the error.
        adListListener.onAdFailed(3010);
    }
}
