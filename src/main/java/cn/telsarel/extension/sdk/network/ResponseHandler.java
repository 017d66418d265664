/*
 * Callback that receives a request's result as a string and may throw RequestException back to its
 * caller.
 */
package cn.telsarel.extension.sdk.network;

import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.util.Result;

/**
 * 返回的数据处理
 *  异常不要捕获
 */
public interface ResponseHandler {
    public void onResult(Result<String> result) throws RequestException;
}
