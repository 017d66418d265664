/*
 * Singleton client that sends the SDK init request and parses its reply. requestInit builds a
 * semicolon-joined string of timing, app, device and network fields, sends it in the "data" header
 * of a POST to the init URL, and hands the response to AppInfoParser, which yields a ValueHolder.
 * Execution goes through the inherited two-argument execute, so failures are reported by
 * RequestDispatcher.
 */
package cn.telsarel.extension.request;

import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.logsdk.utils.DateUtils;
import cn.telsarel.extension.logsdk.utils.LogConfig;
import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.extension.appinfo.AppInfoParser;
import cn.telsarel.extension.sdk.info.AppUtils;
import cn.telsarel.extension.sdk.info.DeviceInfo;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.request.RequestParam;

import java.util.Date;

public class ApiClient extends RequestExecutor {

    private static ApiClient instance;

    private ApiClient() {

    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps every field's slot even when the value is null or empty: the separator is added unless
     * the part is the last, so the fifteen parts in buildSign always give fourteen semicolons.
     */
    private void appendPart(StringBuilder builder, String value, boolean isEnd) {
        if (!TextUtils.isEmpty(value)) {
            builder.append(value);
        }

        if (!isEnd) {
            builder.append(";");
        }
    }

    private static String getExtraSign() {
        return null;
    }

    // Joins the request fields with ';' in a fixed order
    private String buildSign(String nonce, String stmp) {
        String appKey = SdkCore.getAppKey();
        String sdkVersionName = LogConfig.versionName;
        String channel = LogConfig.channel;
        String aid = "";
        String deviceId = DeviceInfo.getDeviceId(SdkCore.getContext());
        String serialNumber = DeviceInfo.getSerialNumber();
        String systemVersion = DeviceInfo.getSystemVersion();
        String sdkVersionCode = DeviceInfo.getSdkVersionCode();
        String networkType = DeviceInfo.getNetworkType(SdkCore.getContext());
        String cIp = null;
        String extra = getExtraSign();

        StringBuilder sb = new StringBuilder();
        appendPart(sb, DateUtils.format(new Date()), false);
        appendPart(sb, AppUtils.getAppSign(SdkCore.getContext()), false);
        appendPart(sb, nonce, false);
        appendPart(sb, stmp, false);
        appendPart(sb, appKey, false);
        appendPart(sb, sdkVersionName, false);
        appendPart(sb, channel, false);
        appendPart(sb, aid, false);
        appendPart(sb, deviceId, false);
        appendPart(sb, serialNumber, false);
        appendPart(sb, systemVersion, false);
        appendPart(sb, sdkVersionCode, false);
        appendPart(sb, networkType, false);
        // cIp and extra are both null here, so the result ends with the network type followed by
        // ";;": cIp's empty slot adds one separator and the final part adds none.
        appendPart(sb, cIp, false);
        appendPart(sb, extra, true);

        return sb.toString();
    }

    public ValueHolder requestInit(String nonce, String stmp) {
        RequestParam.Builder param = new RequestParam.Builder(SdkCore.getContext());
        param.addHeader("data", this.buildSign(nonce, stmp));
        param.setUrl(UrlConfig.getInitUrl());
        param.setMethod(IRequestParam.RequestType.POST);

        // On a failed request the returned value is whatever the parser holds, since execute logs
        // and swallows the exception.
        return execute(param, new AppInfoParser());
    }
}
