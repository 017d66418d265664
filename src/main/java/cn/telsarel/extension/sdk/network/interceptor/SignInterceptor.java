/*
 * Adds common app, device and signature parameters to a request. interceptRequest puts app
 * parameters into the body params for GET or the headers for POST, and device and system
 * parameters into getParams(). It then merges body params, headers and URL query parameters into
 * one bundle, signs it through the native JNIUtils.getSign and stores the result as "sign" in
 * getParams(). Requests of any other type are left untouched.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.logsdk.utils.AppInfo;
import cn.telsarel.extension.request.UrlConfig;
import cn.telsarel.extension.sdk.common.DeviceInfo;
import cn.telsarel.extension.sdk.common.UserInfo;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.KeyValue;
import cn.telsarel.extension.sdk.network.exception.InterceptException;
import cn.telsarel.extension.sdk.network.util.UriUtils;
import cn.telsarel.extension.utils.JNIUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 进行签名的拦截器
 */
public class SignInterceptor implements KeyValue {

    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Any failure from the native call, including a library that failed to load, is printed and
     * becomes null, and putSignature then writes no "sign" entry.
     */
    private static String computeSign(String[] paramsKey, String[] paramsValue) {
        try {
            return JNIUtils.getSign(paramsKey, paramsValue, "cn.telsarel.video.sdk");
        } catch (Throwable te) {
            te.printStackTrace();
        }
        return null;
    }
    //需要排除的字段
    private Set<String> getExcludedKeys(Bundle bundle) {
        // "data" and "exclude" itself are always excluded; an "exclude" value such as "uid,token"
        // adds both names. The pieces are not trimmed, so "uid, token" excludes " token" rather
        // than "token".
        Set<String> mbdExcludeParams = new HashSet<>();
        mbdExcludeParams.add("data");
        mbdExcludeParams.add("exclude");
        String excludes = bundle.getString("exclude");
        if (!TextUtils.isEmpty(excludes)) {
            mbdExcludeParams.addAll(Arrays.asList(excludes.split(",")));
        }
        return mbdExcludeParams;
    }


    /**
     * These values go into a bundle that collectParams later merges and signs, so appkey,
     * timestamp, sdkVersion and, when known, aid are all covered by the signature, and the fresh
     * timestamp changes the sign on every request.
     */
    private void putAppParams(Context context, Bundle headerParms) {
        headerParms.putString("appkey", SdkCore.getAppKey());
        headerParms.putString("timestamp", currentTimestamp());
        headerParms.putString("sdkVersion", "1.2.9");
        String aid = UserInfo.getAid();
        if (!TextUtils.isEmpty(aid)) {
            headerParms.putString("aid", aid);
        }
    }

    private void putSignature(Bundle appbundle, Bundle headerParms) {
        if (appbundle == null) {
            return;
        }
        if (headerParms == null) {
            return;
        }

        Set<String> keys = appbundle.keySet();
        List<String> paramsKey = new ArrayList<>();
        List<String> paramsValue = new ArrayList<>();
        Set<String> mbdExcludeParams = getExcludedKeys(appbundle);

        // Only non-empty keys whose values are String, Integer or Long and render as non-empty
        // text enter the signature; other types such as Boolean are skipped. Keys and values are
        // URL-encoded as UTF-8 and kept at matching indexes in the two lists.
        for (String key : keys) {
            if (!mbdExcludeParams.contains(key)) {
                try {
                    if (TextUtils.isEmpty(key)) continue;
                    Object pvalue = appbundle.get(key);
                    if (pvalue == null) continue;
                    String value = null;
                    if (pvalue instanceof String) value = (String) pvalue;
                    if (pvalue instanceof Integer || pvalue instanceof Long)
                        value = String.valueOf(pvalue);
                    if (TextUtils.isEmpty(value)) continue;
                    paramsKey.add(URLEncoder.encode(key, "UTF-8"));
                    paramsValue.add(URLEncoder.encode(String.valueOf(pvalue), "UTF-8"));
                } catch (Throwable te) {
                    te.printStackTrace();
                }
            }
        }
        String sign = computeSign(paramsKey.toArray(new String[0]), paramsValue.toArray(new String[0]));
        if (!TextUtils.isEmpty(sign)) {
            headerParms.putString("sign", sign);
        }
    }

    /**
     * Later putAll calls overwrite earlier ones, so for a duplicate key the URL query wins over
     * the header, and the header over the body. Example: body a=1, header a=2 and URL ?a=3 sign
     * a=3.
     */
    private void collectParams(String url, Bundle bodyParams, Bundle headers, Bundle headerParms) {
        Bundle appbundle = new Bundle();

        if (bodyParams != null) {
            appbundle.putAll(bodyParams);
        }

        if (headers != null) {
            appbundle.putAll(headers);
        }

        Bundle parsed = UriUtils.parseParams(url);
        if (parsed != null) {
            appbundle.putAll(parsed);
        }

        putSignature(appbundle, headerParms);
    }

    /**
     * "Host" is written only when UrlConfig has a test URL set.
     */
    private void putSystemParams(Context context, Bundle bundle) {
        putDeviceParams(context, bundle);
        bundle.putString("appVersion", AppInfo.appVersion);
        bundle.putString("appPkg", AppInfo.appPackage);
        bundle.putString("sdkVersion", "1.2.9");
        String channel = UserInfo.getSub();
        if (!TextUtils.isEmpty(channel)) {
            bundle.putString("sub", channel);
        }

        if (!TextUtils.isEmpty(UrlConfig.getTestUrl())) {
            bundle.putString("Host", UrlConfig.getTestUrl());
        }
    }

    private void putDeviceParams(Context context, Bundle bundle) {
        String os = DeviceInfo.getOs();
        String androidId = DeviceInfo.getAndroidId(context);
        String cpu = DeviceInfo.getCpu();
        String model = DeviceInfo.getModel();
        String resolution = DeviceInfo.getResolution(context);
        String deviceName = DeviceInfo.getDeviceName();
        bundle.putString("os", os);
        bundle.putString("androidId", androidId);
        bundle.putString("cpu", cpu);
        bundle.putString("model", model);
        bundle.putString("resolution", resolution);
        bundle.putString("deviceName", deviceName);
    }

    @Override
    public boolean preRequest(IRequestParam param, Bundle extra) {
        return true;
    }

    @Override
    public boolean interceptRequest(IRequestParam param, Bundle extra) throws InterceptException {
        Bundle appbundle = null;
        // For GET the app parameters are added to the body params, for POST to the headers; any
        // other type leaves appbundle null, so nothing is added or signed.
        if (param.getRequestType() == IRequestParam.RequestType.GET) {
            appbundle = param.getBodyParams();
        } else if (param.getRequestType() == IRequestParam.RequestType.POST) {
            appbundle = param.getHeaders();
        }

        if (appbundle != null) {
            Bundle headerParms = param.getParams();
            // Signing comes last because collectParams reads the body params and headers after
            // putAppParams has added appkey, timestamp and aid to one of them.
            putAppParams(param.getContext(), appbundle);
            putSystemParams(param.getContext(), headerParms);

            // 收集请求参数
            collectParams(param.getUrl(), param.getBodyParams(), param.getHeaders(), headerParms);
        }

        return false;
    }
}
