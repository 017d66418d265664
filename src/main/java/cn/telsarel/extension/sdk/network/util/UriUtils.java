/*
 * Moves query parameters between Bundles and URL strings, either appending every Bundle entry to a
 * URI or splitting a URL's query back into decoded string pairs.
 */
package cn.telsarel.extension.sdk.network.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UriUtils {
    public static Uri appendParams(Uri uri, Bundle params) {
        if (params != null && !params.isEmpty()) {
            String value;
            Uri.Builder builder = uri.buildUpon();
            for (String key : params.keySet()) {
                // String.valueOf turns a null value into the text null and any other object into
                // its toString form.
                value = String.valueOf(params.get(key));
                builder.appendQueryParameter(key, value);
            }
            return builder.build();
        }

        return uri;
    }

    /**
     * Returns null when there is no '?' or it is the first character. Pairs without '=' or with an
     * empty key are skipped, and a repeated key keeps its last value, so a?x=1&y&=2&x=3 gives only
     * x=3.
     */
    public static Bundle parseParams(String url) {
        Bundle result = null;
        int separator = url.indexOf('?');
        if (separator > 0) {
            result = new Bundle();
            String[] items = url.substring(separator + 1).split("&");
            String item, key, value;
            for (int i = 0, size = items.length; i < size; i++) {
                item = items[i];
                separator = item.indexOf('=');

                if (separator > 0) {
                    key = item.substring(0, separator);
                    value = item.substring(separator + 1);
                    try {
                        key = URLDecoder.decode(key, "UTF-8");
                        value = URLDecoder.decode(value, "UTF-8");
                        result.putString(key, value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    public static String buildUrl(String url, Bundle params) {
        Uri uri = appendParams(Uri.parse(url), params);
        return uri != null ? uri.toString() : null;
    }
}
