/*
 * Runs a request built from a RequestParam.Builder and returns the value its ResponseHandler
 * produced. The two-argument form supplies a condition returning true, which enables failure
 * reports in RequestDispatcher.
 */
package cn.telsarel.extension.request;

import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.request.RequestParam;
import cn.telsarel.extension.sdk.network.response.ResponseHandler;

public class RequestExecutor {

    public <T> T execute(RequestParam.Builder paramBuilder, ResponseHandler<T> handler) {
        return execute(paramBuilder, handler, 
                new RetryCondition() {
                    @Override
                    public boolean shouldRetry() {
                        return true;
                    }
                });
    }

    public <T> T execute(RequestParam.Builder paramBuilder, ResponseHandler<T> handler, RetryCondition retryCondition) {
        if (handler == null) {
            return null;
        }

        // The handler is attached before build so the built request delivers its response to it.
        paramBuilder.addCallback(handler);
        try {
            RequestDispatcher.getInstance().dispatch(paramBuilder.build(), retryCondition);
        } catch (RequestException e) {
            // Failures are swallowed; getData then returns whatever the handler holds.
            e.printStackTrace();
        }

        return handler.getData();
    }
}
