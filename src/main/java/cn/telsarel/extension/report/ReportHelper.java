/*
 * Routes ParamBundle events into LogManager. init must run first; only its first call starts
 * LogManager, with an HttpSenderEngine as the uploader. Each report converts the bundle's JSON
 * form key by key into LogParams, keeping only the value types handled in putValue.
 */
package cn.telsarel.extension.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.model.LogParams;
import cn.telsarel.extension.logsdk.upload.LogManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    private static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;
        // Requires a context whose application context is an Application, or the cast throws.
        LogManager.init((Application) context.getApplicationContext(), new HttpSenderEngine());
    }

    public static void reportNow(ParamBundle param) {
        LogManager.logNow(param.getEventName(), toParams(param));
    }

    public static void report(ParamBundle param) {
        LogManager.log(param.getEventName(), toParams(param), false);
    }
    private static LogParams toParams(ParamBundle data) {
        if (data == null) {
            return null;
        }

        LogParams params = new LogParams();
        JSONObject json = data.toJson();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key;
            try {
                key = keys.next();
                // A failing key is logged and skipped; the remaining keys are still converted.
                putValue(params, key, json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    private static void putValue(LogParams params, String key, Object value) {
        if (params == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        // String is tested before CharSequence because a String also matches CharSequence. Long
        // and Byte are narrowed to int, so a Long of 4294967297 is stored as 1. Values of other
        // types, such as nested JSON objects or arrays, are dropped.
        if (value instanceof String) {
            params.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            params.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Integer) {
            params.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            params.putInt(key, ((Long) value).intValue());
        } else if (value instanceof Byte) {
            params.putInt(key, ((Byte)value).intValue());
        }else if (value instanceof Boolean) {
            params.putBoolean(key, ((Boolean) value).booleanValue());
        }else if (value instanceof Float) {
            params.putFloat(key, ((Float) value).floatValue());
        }else if (value instanceof Double) {
            params.putDouble(key, ((Double) value).doubleValue());
        }
    }
}
