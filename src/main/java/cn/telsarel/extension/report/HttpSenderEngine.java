/*
 * Uploads one batch of log data as a POST to the log URL and turns the outcome into a SendResult.
 * The payload travels in the "data" header, the response goes to a JSON handler, and ApiClient
 * runs the request with a condition that turns off failure reporting. A thrown error or a null
 * handler result yields a result marked unsuccessful.
 */
package cn.telsarel.extension.report;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.logsdk.upload.ISenderEngine;
import cn.telsarel.extension.request.ApiClient;
import cn.telsarel.extension.request.RetryCondition;
import cn.telsarel.extension.request.UrlConfig;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.request.RequestParam;
import cn.telsarel.extension.sdk.network.response.JsonResponseHandler;

import org.json.JSONException;

public class HttpSenderEngine implements ISenderEngine {
    @Override
    public SendResult send(final String data) {
        SendResult result = null;
        try {
            RequestParam.Builder param = new RequestParam.Builder(SdkCore.getContext());
            param.setUrl(UrlConfig.getLogUrl());
            param.setMethod(IRequestParam.RequestType.POST);
            param.addHeader("data", data);

            // Marks success whenever parseData is reached; the response content itself is not
            // inspected.
            JsonResponseHandler<SendResult> handler = new JsonResponseHandler<SendResult>() {
                protected SendResult toSendResult(String json) throws JSONException {
                    SendResult sendResult = new SendResult();
                    sendResult.successd = true;
                    return sendResult;
                }

                @Override
                protected SendResult parseData(String data) throws JSONException {
                    return toSendResult(data);
                }
            };

            // Returning false makes RequestDispatcher.dispatch skip its response and exception
            // reports, so a failed log upload files no RequestErrorLog.
            result = ApiClient.getInstance().execute(param, handler, new RetryCondition() {
                @Override
                public boolean shouldRetry() {
                    return false;
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (result == null) {
            result = new SendResult();
            result.successd = false;
        }

        return result;
    }
}
