/*
 * Gets the device aid through one synchronous POST to UrlConfig's aid URL, sending the app key as
 * a header, and reads the aid field from the JSON data. A non-empty aid is stored in SdkCore and
 * marks the singleton initialized, after which init returns at once. Because init is synchronized,
 * concurrent callers wait for the running request instead of sending their own. An empty result
 * leaves the flag false, so the next init call asks again.
 */
package cn.telsarel.extension.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.request.ApiClient;
import cn.telsarel.extension.request.UrlConfig;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.request.RequestParam;
import cn.telsarel.extension.sdk.network.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识 aid：向 /sdk/getaid 申请，成功后写入 SdkCore。未取得时下次请求前再试
 */
public class AidManager {
    private static final AidManager instance = new AidManager();
    /**
     * Volatile because isInitialized reads it without taking the lock that init holds.
     */
    private volatile boolean initialized;

    public static AidManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs the request on the calling thread, so the aid is set when this returns.
     */
    public synchronized void init(Context context, String appKey) {
        if (initialized) {
            return;
        }
        RequestParam.Builder param = new RequestParam.Builder(context);
        param.setUrl(UrlConfig.getAidUrl());
        param.setMethod(IRequestParam.RequestType.POST);
        param.addHeader("appkey", appKey);
        String aid = ApiClient.getInstance().execute(param, new JsonResponseHandler<String>() {
            @Override
            protected String parseData(String data) throws JSONException {
                // optString returns an empty string when the field is missing, which the
                // TextUtils.isEmpty check below treats as a failure.
                return new JSONObject(data).optString("aid");
            }
        });
        Logger.info("aid result:" + aid);
        if (!TextUtils.isEmpty(aid)) {
            SdkCore.setAid(aid);
            initialized = true;
        }
    }
}
