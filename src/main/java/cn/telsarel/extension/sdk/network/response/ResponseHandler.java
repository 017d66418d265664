/*
 * Receives the raw response string, hands it to parseResponse and stores the model in data. An
 * empty response and any JSONException become a RequestException with type "4" that carries the
 * raw response, so callers see one exception type for parse failures.
 */
package cn.telsarel.extension.sdk.network.response;

import android.text.TextUtils;

import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.util.Result;

import org.json.JSONException;

/**
 * Json响应Handler，将通过后台获取到的数据解析封装成Model
 *
 */
public abstract class ResponseHandler<T> implements cn.telsarel.extension.sdk.network.ResponseHandler {
    /**
     * On failure this keeps whatever value it held before.
     */
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public void onResult(Result<String> handler) throws RequestException {
        try {
            if (TextUtils.isEmpty(handler.getValue())) {
                throw new JSONException("response is null");
            }
            data = parseResponse(handler.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
            RequestException exception = new RequestException(e.getMessage());
            exception.setExceptionType("4");
            exception.setResponse(handler.getValue());
            throw exception;
        }
    }

    /**
     * 处理数据详细内容的解析
     */
    protected abstract T parseResponse(String data) throws JSONException;
}
