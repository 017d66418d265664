package cn.braletor.sdk.advert.Listener;

import cn.braletor.sdk.advert.common.AdLog;

/**
 * Result of one HTTP request made by HttpUtils: the body of a successful reply, or an error text.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String response);

    public void onError(String error) {
        AdLog.error("http error: " + error);
    }
}
