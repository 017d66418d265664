/*
 * Makes sure the SDK has an aid before a request goes out, except for requests whose URL contains
 * "/sdk/getaid" or "/sdk/init". If AidManager reports it is not initialized, it is initialized
 * with the SDK context and app key, and the request is aborted with InterceptException when the
 * aid is still empty afterwards.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.sdk.common.AidManager;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.KeyValue;
import cn.telsarel.extension.sdk.network.exception.InterceptException;

/**
 * 在请求前确保已获取aid的拦截器
 */
public class AidInterceptor implements KeyValue {

    @Override
    public boolean preRequest(IRequestParam param, Bundle extra) {
        return true;
    }

    @Override
    public boolean interceptRequest(IRequestParam param, Bundle extra) throws InterceptException {
        // A plain substring match on the whole URL, so a query string that contains either path
        // also counts as exempt.
        boolean isAuth = param.getUrl().contains("/sdk/getaid") || param.getUrl().contains("/sdk/init");

        if (!AidManager.getInstance().isInitialized() && !isAuth) {
            AidManager.getInstance().init(SdkCore.getContext(), SdkCore.getAppKey());
            if (TextUtils.isEmpty(SdkCore.getAid())) {
                throw new InterceptException("aid get error");
            }
        }

        return false;
    }
}
