/*
 * Runs prepared requests through RequestManager and, when the caller's RetryCondition returns
 * true, files RequestErrorLog reports via ReportHelper.report for failures. A response body is
 * reported when it is not JSON or lacks a code of 100000; a thrown RequestException is reported
 * with a type taken from the exception or from its response code, then rethrown to the caller.
 * With a null condition or one returning false, no reports are made.
 */
package cn.telsarel.extension.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.report.ReportHelper;
import cn.telsarel.extension.sdk.net.NetStateManager;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.request.RequestManager;
import cn.telsarel.extension.sdk.network.util.Result;
import cn.telsarel.extension.sdk.network.util.UriUtils;
import cn.telsarel.extension.videolog.RequestErrorLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求调度员
 */
public class RequestDispatcher {

    private static RequestDispatcher instance;

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    private void reportError(IRequestParam requestParam, RequestException exception) {

        // Without a network connection no report is made, so failures while offline are not
        // logged.
        if (!NetStateManager.isConnected(SdkCore.getContext())) {
            return;
        }

        int code = exception.getResponseCode();
        String type = exception.getExceptionType();
        String url = UriUtils.buildUrl(requestParam.getUrl(), requestParam.getBodyParams());
        Bundle headerParams = requestParam.getHeaders();
        Bundle queryParams = requestParam.getParams();

        RequestErrorLog report = null;
        // Type choice: the exception's own type when set; otherwise "3" for response code -1 and
        // "2" for any other code, the latter also carrying the code as http_code. For example a
        // code of 404 with no type gives type "2" and http_code 404.
        if (!TextUtils.isEmpty(type)) {
            report = new RequestErrorLog(url,
                    headerParams.toString(),
                    queryParams.toString(),
                    type,
                    exception.toString(),
                    exception.getResponse());
        } else {
            if (code == -1) {
                report = new RequestErrorLog(url, headerParams.toString(), queryParams.toString(),
                        "3", exception.toString(), null);
            } else {
                report = new RequestErrorLog(url, headerParams.toString(), queryParams.toString()
                        , "2", exception.toString(), null);

                report.putInt("http_code", code);
            }
        }
        ReportHelper.report(report);
    }

    private void reportBadResponse(IRequestParam requestParam, String responseData) {
        // Null or empty bodies are neither checked nor reported.
        if (TextUtils.isEmpty(responseData)) {
            return;
        }

        String url = UriUtils.buildUrl(requestParam.getUrl(), requestParam.getBodyParams());
        Bundle headerParams = requestParam.getHeaders();
        Bundle queryParams = requestParam.getParams();

        try {
            JSONObject response = new JSONObject(responseData);
            // A body like {"code":100000} passes; {"code":0} or an object with no code is reported
            // with type "1".
            if (!response.has("code") || response.optInt("code") != 100000) {
                RequestErrorLog reportParam = new RequestErrorLog(url, headerParams.toString(), queryParams.toString(),
                        "1", "response data error", responseData);
                ReportHelper.report(reportParam);
            }
        } catch (JSONException e) {
            // Bodies that do not parse as a JSON object are also reported as type "1", with the
            // parse error as the message.
            RequestErrorLog reportParam = new RequestErrorLog(url, headerParams.toString(), queryParams.toString(),
                    "1", e.toString(), responseData);
            ReportHelper.report(reportParam);
            e.printStackTrace();
        }
    }

    void dispatch(IRequestParam requestParam, RetryCondition retryCondition) throws RequestException {
        try {
            Result<String> result = RequestManager.getInstance().execute(requestParam);
            if (retryCondition != null && retryCondition.shouldRetry()) {
                reportBadResponse(requestParam, result.getValue());
            }
        } catch (RequestException e) {
            if (retryCondition != null && retryCondition.shouldRetry()) {
                reportError(requestParam, e);
            }
            // Rethrown after reporting so RequestExecutor still sees the failure.
            throw e;
        }
    }

}
