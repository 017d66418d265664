/*
 * Subclasses supply the API path; callers add query parameters and headers into two
 * insertion-ordered maps that drop entries with a null key or value. getPath returns the API path
 * unless a subclass overrides it. getMap exposes the live map, so changes made through it affect
 * the request.
 */
package cn.telsarel.net.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：接口路径、查询参数（addParam）和请求头（addExtraParam）
 */
public abstract class RequestParams {
    private final ParamMap queryParams = new ParamMap();
    private final ParamMap headers = new ParamMap();

    /**
     * 接口相对路径，如 v2/fav/add
     */
    public abstract String getApiPath();

    public String getPath() {
        return getApiPath();
    }

    public ParamMap getQueryParams() {
        return queryParams;
    }

    public ParamMap getHeaders() {
        return headers;
    }

    public void addParam(String key, String value) {
        queryParams.put(key, value);
    }

    /**
     * Despite its name, this writes a header, not a query parameter.
     */
    public void addExtraParam(String key, String value) {
        headers.put(key, value);
    }

    public static class ParamMap {
        private final Map<String, String> map = new LinkedHashMap<>();

        /**
         * A null value is left out, since Retrofit rejects null entries in query and header maps.
         */
        void put(String key, String value) {
            if (key != null && value != null) {
                // A repeated key replaces the value but keeps its first position. For example,
                // putting a=1, b=2 and then a=3 gives the order a, b with a=3.
                map.put(key, value);
            }
        }

        public Map<String, String> getMap() {
            return map;
        }
    }
}
