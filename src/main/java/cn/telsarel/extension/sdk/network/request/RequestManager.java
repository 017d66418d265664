/*
 * Prepares and runs one request: it checks connectivity, lets registry-wide interceptors and then
 * the request's own interceptors write entries into one shared Bundle, merges that Bundle into the
 * request's headers and body params, performs the call through RequestExecutor, and passes the
 * Result to the request's handlers. Failures before the call come back inside the Result. A
 * RequestException from the call is logged and rethrown.
 */
package cn.telsarel.extension.sdk.network.request;

import android.os.Bundle;

import cn.telsarel.extension.sdk.log.Logger;
import cn.telsarel.extension.sdk.net.NetStateManager;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.KeyValue;
import cn.telsarel.extension.sdk.network.ResponseHandler;
import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.exception.SdkException;
import cn.telsarel.extension.sdk.network.interceptor.InterceptorRegistry;
import cn.telsarel.extension.sdk.network.util.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {

    private ExecutorService executor;
    private static RequestManager instance = null;

    private RequestManager() {
        // Called for its side effect of creating the registry before any request runs; the pool is
        // capped at 10 threads.
        InterceptorRegistry.getInstance();
        executor = Executors.newFixedThreadPool(10);
    }

    /**
     * Creates the shared manager on the first call and returns that same instance afterwards.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }

        return instance;
    }

    public Result<String> execute(IRequestParam request) throws RequestException {
        Result<String> result = new Result<>();
        // Without a network the method returns at once with an SdkException in the Result, so no
        // interceptor, executor or handler runs.
        if (!NetStateManager.isNetworkAvailable(request.getContext())) {
            result.setError(new SdkException("网络连接错误，请检查网络状态"));
            return result;
        }
        Bundle bundle = new Bundle();
        // Global interceptors write into the bundle, which is then merged into headers and body params
        try {
            HashMap<String, KeyValue> interceps = InterceptorRegistry.getInstance().getInterceptors();
            // HashMap iteration order is unspecified, so when two global interceptors write the
            // same key, which value wins is not fixed.
            for (String key : interceps.keySet()) {
                KeyValue interceptor = interceps.get(key);
                if (interceptor != null) {
                    if (interceptor.preRequest(request, bundle)) {
                        interceptor.interceptRequest(request, bundle);
                    }
                }
            }
            request.getHeaders().putAll(bundle);
            request.getBodyParams().putAll(bundle);
        } catch (Exception ex) {
            
            // Any exception in the global stage is stored as the Result error, and the call is not
            // made.
            result.setError(ex);
            return result;
        }

        try {
            // Request-level interceptors reuse the same bundle, so a key written here replaces the
            // global value; for example, global token=a then local token=b leaves b in the
            // headers.
            ArrayList<KeyValue> extraInterceptors = request.getKeyValues();
            if (extraInterceptors != null && extraInterceptors.size() > 0) {
                for (KeyValue extraInterceptor : extraInterceptors) {
                    if (extraInterceptor.preRequest(request, bundle)) {
                        extraInterceptor.interceptRequest(request, bundle);
                    }
                }
                request.getHeaders().putAll(bundle);
                request.getBodyParams().putAll(bundle);
            }
        } catch (Exception ignored) {
        ignored.printStackTrace();
        }

        try {

            result.setValue(RequestExecutor.create(request).execute().getBody().readString());
            Logger.info("Result:"+result.getValue());
            ArrayList<ResponseHandler> callbacks = request.getHandlers();
            if (callbacks != null && callbacks.size() > 0) {
                for (ResponseHandler callback : callbacks) {
                    // Each non-null handler receives the same Result object, so a handler that
                    // changes it also changes what execute returns.
                    if (callback != null) {
                     callback.onResult(result);
                    }
                }
            }
        } catch (RequestException e) {
            // Unlike the earlier failures, this one reaches the caller as an exception rather than
            // inside the Result.
            Logger.error("RequestException:"+e.toString());
            throw e;
        } 
        return result;
    }

   
}
