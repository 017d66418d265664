/*
 * Collects the fields of one log record in a private JSONObject through typed put methods. Every
 * one of them goes through a single put that prints and swallows any JSONException, so a bad value
 * is dropped rather than thrown. toJson hands out a copy reparsed from the JSON text, so callers
 * can change the result without touching this object.
 */
package cn.telsarel.extension.logsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条日志的字段
 */
public class LogParams {
    private final JSONObject values = new JSONObject();

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putCharSequence(String key, CharSequence value) {
        // A null CharSequence is passed on as null, and org.json's put treats null as removing any
        // earlier value for the key.
        put(key, value != null ? value.toString() : null);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        // The cast stores the value as a boxed Double instead of a Float.
        put(key, (double) value);
    }

    public void putDouble(String key, double value) {
        put(key, value);
    }

    public JSONObject toJson() {
        try {
            // Reparsing the text gives an independent copy, so toRecord's later put of "event"
            // cannot leak back into these params.
            return new JSONObject(values.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
