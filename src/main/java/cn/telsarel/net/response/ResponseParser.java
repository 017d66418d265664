/*
 * Turns a raw response body string into a one-item Observable of ApiResponse, reading code, msg
 * and data with org.json and converting data to the requested class with Gson.
 */
package cn.telsarel.net.response;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A raw Function so it can be handed to flatMap; apply casts its input to String, and that cast
 * fails outside parse's try block.
 */
public class ResponseParser<D> implements Function {
    private Class<D> dataClass;

    /**
     * 建议直接使用parse，会抛出异常
     * @see ResponseParser#parse
     */
    @Override
    public Object apply(Object s) throws Exception {
        return parse((String)s);
    }
    public ResponseParser(Class<D> dataClass) {
        this.dataClass = dataClass;
    }

    public  ObservableSource<ApiResponse<D>> parse(String str) throws Exception {
        try {
            JSONObject json = new JSONObject(str);
            // getString makes data required; an object or array value comes back as its JSON text,
            // which Gson then parses.
            String data = json.getString("data");
            int code = json.getInt("code");
            // msg is optional and becomes an empty string when absent.
            String msg = json.optString("msg");
            //生成实体类
            D entity = new Gson().fromJson(data, dataClass);

            ApiResponse<D> apiResponse = new ApiResponse<>();
            apiResponse.setData(entity);
            apiResponse.setCode(code);
            apiResponse.setMsg(msg);
            apiResponse.setRawData(data);
            return Observable.just(apiResponse);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including a missing key or a Gson error, is rethrown as a JSONException
            // carrying only the original's text; ErrorTransformer then maps it together with the
            // URL.
            throw new JSONException(e.toString());
        }
    }
}
