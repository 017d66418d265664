package cn.telsarel.extension.sdk.common;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.logsdk.utils.LogConfig;

/**
 * 请求签名用到的用户字段
 */
public class UserInfo {

    public static String getAid() {
        return SdkCore.getAid();
    }

    /**
     * The channel ("sub") the SDK reports with.
     */
    public static String getSub() {
        return LogConfig.channel;
    }
}
