/*
 * Parses a JSON envelope, accepts it only when "code" is 100000, and hands the "data" member as a
 * string to the subclass's parseData. A missing code reads as 0 and is rejected; missing data
 * reads as an empty string.
 */
package cn.telsarel.extension.sdk.network.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json响应Handler，将通过后台获取到的数据解析封装成Model
 *
 */
public abstract class JsonResponseHandler<T> extends ResponseHandler<T> {

    @Override
    protected final T parseResponse(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (100000 != code) {
            throw new JSONException("code is error");
        }
        return parseData(jsonObject.optString("data"));
    }

    /**
     * 处理数据详细内容的解析
     *
     */
    protected abstract T parseData(String data) throws JSONException;
}
