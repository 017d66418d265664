/*
 * Interceptor contract that works on a request and a Bundle of extra fields. interceptRequest may
 * throw InterceptException to stop the request.
 */
package cn.telsarel.extension.sdk.network;

import android.os.Bundle;

import cn.telsarel.extension.sdk.network.exception.InterceptException;

/**
 * 请求拦截器：preRequest 返回 true 时执行 interceptRequest，写入 extra 的字段会合并进请求头和参数
 */
public interface KeyValue {

    boolean preRequest(IRequestParam param, Bundle extra);

    boolean interceptRequest(IRequestParam param, Bundle extra) throws InterceptException;
}
