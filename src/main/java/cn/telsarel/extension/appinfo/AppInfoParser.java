/*
 * Turns a JSON response body into a ValueHolder holding its sdk_appid string, which is empty when
 * the key is absent (optString); malformed JSON is logged and yields null instead of a
 * JSONException.
 */
package cn.telsarel.extension.appinfo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.extension.sdk.network.response.JsonResponseHandler;

public class AppInfoParser extends JsonResponseHandler<ValueHolder> {

  @Override protected ValueHolder parseData(String data) throws JSONException {
    return parseAppInfo(data);
  }

  protected ValueHolder parseAppInfo(String data) {
    try {
      JSONObject dataJson = new JSONObject(data);
      String sdk_appid = dataJson.optString("sdk_appid");
      ValueHolder valueHolder = new ValueHolder();
      valueHolder.setValue(sdk_appid);
      return valueHolder;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }
}
