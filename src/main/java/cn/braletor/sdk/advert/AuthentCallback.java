/*
 * Handles the terminal registration reply. Success needs a parsed body with data and a non-zero
 * tid; the tid is stored as text in AdConfig.terminalId, where later ad requests and beacons read
 * it, and then onInitSuccess runs. Any other outcome, including an HTTP error, calls onInitFailed.
 */
package cn.braletor.sdk.advert;

import cn.braletor.sdk.advert.Listener.HttpCallback;
import cn.braletor.sdk.advert.Listener.InitCallback;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.bean.AuthentResultBean;

class AuthentCallback extends HttpCallback {

    final AdvertApi api;
    final InitCallback initCallback;

    AuthentCallback(AdvertApi api, InitCallback initCallback) {
        this.api = api;
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(String s) {
        if (s == null) {
            // A null body is only logged. Parsing then fails or yields null, and the check below
            // reports failure.
            AdLog.error("authent failed response is null.");
        }
        AuthentResultBean jsonBean = null;
        try {
            jsonBean = com.alibaba.fastjson.JSON.parseObject(s, AuthentResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getTid() == 0) {
            initCallback.onInitFailed();
            AdLog.error("authent failed .");
        } else {
            // The id is stored before the callback, so code run from onInitSuccess already sees
            // it.
            AdConfig.terminalId = jsonBean.getData().getTid() + "";
            initCallback.onInitSuccess();
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        AdLog.error("authent onError .");
        initCallback.onInitFailed();
    }
}
