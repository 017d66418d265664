/*
 * create wraps one IRequestParam, and each execute call opens a new HttpURLConnection for it.
 * execute builds the URL, sets the method and properties, then chooses the input or error stream
 * by status and wraps it in a ResponseBody with the declared length. On success the body is
 * returned unread inside an HttpResponse. Every failure reaches the caller as RequestException.
 */
package cn.telsarel.extension.sdk.network.request;

import android.os.Bundle;

import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.util.HttpResponse;
import cn.telsarel.extension.sdk.network.util.ResponseBody;
import cn.telsarel.extension.sdk.network.util.UriUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送一个请求（HttpURLConnection）。getBodyParams 拼进 URL 的查询串，getHeaders 与 getParams 作为请求头；
 * POST 的请求体为空表单。HTTP 状态码 >= 400 或连接失败时抛出 RequestException
 */
public class RequestExecutor {
    private final IRequestParam request;

    private RequestExecutor(IRequestParam request) {
        this.request = request;
    }

    public static RequestExecutor create(IRequestParam request) {
        return new RequestExecutor(request);
    }

    public HttpResponse execute() throws RequestException {
        HttpURLConnection connection = null;
        try {
            String url = UriUtils.buildUrl(request.getUrl(), request.getBodyParams());
            connection = (HttpURLConnection) new URL(url).openConnection();
            // One timeout value, in milliseconds, covers both the connect phase and each read.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            // The enum name is used as the HTTP method string, so constants must be spelled like
            // "GET" or "POST".
            connection.setRequestMethod(request.getRequestType().name());
            setHeaders(connection, request.getHeaders());
            // Applied after the headers, and setRequestProperty replaces earlier values, so a
            // param with the same key as a header wins.
            setHeaders(connection, request.getParams());
            if (request.getRequestType() == IRequestParam.RequestType.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Opening and closing the output stream without writing anything sends a
                // zero-length body.
                OutputStream out = connection.getOutputStream();
                out.close();
            }
            int code = connection.getResponseCode();
            // The error stream is read for statuses of 400 and up. getErrorStream can return null,
            // which is why an empty stream is used as a fallback.
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ResponseBody body = new ResponseBody(stream != null ? stream : new ByteArrayInputStream(new byte[0]),
                    connection.getContentLength());
            if (code >= 400) {
                RequestException exception = new RequestException("http status " + code);
                exception.setResponseCode(code);
                // The error body is read before throwing, so callers can inspect the server's text
                // through getResponse.
                exception.setResponse(body.readString());
                throw exception;
            }
            return new HttpResponse(body);
        } catch (IOException | RuntimeException e) {
            throw new RequestException(e.toString());
        }
    }

    private static void setHeaders(HttpURLConnection connection, Bundle headers) {
        if (headers == null) {
            return;
        }
        for (String key : headers.keySet()) {
            Object value = headers.get(key);
            // Null values are skipped; other values are turned into text with String.valueOf, so
            // an int 5 is sent as "5".
            if (value != null) {
                connection.setRequestProperty(key, String.valueOf(value));
            }
        }
    }
}
