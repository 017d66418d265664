/*
 * Collects named event parameters in a Bundle and flattens them into a JSONObject for reporting.
 * Each instance gets a random session id at construction, which toJson writes into the parameters
 * under "key" before copying. Subclasses can add fields through appendExtras, which runs before
 * the stored parameters are copied, so a stored parameter replaces an extra with the same key.
 */
package cn.telsarel.extension.report;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报参数
 */
public class ParamBundle {

    private final String eventName;
    protected final String sessionId;
    private final Bundle params = new Bundle();

    public ParamBundle(String eventName) {
        this.eventName = eventName;
        // Fixed for the life of the instance: a UUID string with its dashes removed, 32 hex
        // characters.
        sessionId = generateId();
    }

    public String getEventName() {
        return eventName;
    }

    private void copyBundle(Bundle source, JSONObject target) throws JSONException {
        Set<String> keys = source.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            Object value = source.get(key);
            if (value == null) {
                continue;
            }

            target.put(key, value);
        }
    }

    protected void appendExtras(Bundle source, JSONObject target) throws JSONException {

    }

    public void putInt(String key, int value) {
        params.putInt(key, value);
    }

    public void putString(String key, String value) {
        params.putString(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return params.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return params.getString(key, defaultValue);
    }

    public JSONObject toJson() {
        // Writes into params itself, so the "key" entry stays afterwards and getString("key", ...)
        // returns the session id.
        putString("key", sessionId);
        JSONObject result = new JSONObject();
        Bundle bundle = new Bundle();
        try {
            bundle.putAll(params);
            appendExtras(bundle, result);
            // A JSONException stops copying midway; the partly filled object is still returned.
            copyBundle(bundle, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String generateId() {
        String result = null;
        try {
            UUID uuid = UUID.randomUUID();
            result = uuid.toString().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
