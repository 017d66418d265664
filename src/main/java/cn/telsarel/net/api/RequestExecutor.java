/*
 * Runs GET and form-POST calls through ApiService and turns each raw body into an ApiResponse with
 * ResponseParser. It then maps errors through ErrorTransformer and runs the work on the io
 * scheduler, delivering results on the main thread. The Retrofit service is created once in the
 * constructor from the client, whose base URL is also kept for building the full request URL. That
 * URL labels errors and, on the cached GET path, keys a CacheFetcher whose output is emitted
 * before the network response.
 */
package cn.telsarel.net.api;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.Map;

import cn.telsarel.net.cache.CacheFetcher;
import cn.telsarel.net.client.RetrofitClient;
import cn.telsarel.net.params.RequestParams;
import cn.telsarel.net.response.ApiResponse;
import cn.telsarel.net.response.ResponseParser;

public class RequestExecutor {


    /**
     * Copied from the client, so buildUrl uses the same prefix the Retrofit instance was built
     * with.
     */
    private final String baseUrl;
    protected ApiService service;

    public RequestExecutor(RetrofitClient retrofitClient) {
        this.baseUrl = retrofitClient.getBaseUrl();
        // getRetrofit builds the client's Retrofit on first use, so the client's interceptors and
        // factories are fixed from this point.
        this.service = retrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * execute get request
     *
     * @param requestParams 请求参数
     * @param dataClass     返回数据的类型，如果不需要可传 Object.class
     */
    public <D> Observable<ApiResponse<D>> request(RequestParams requestParams, Class<D> dataClass) {

        return requestWithCacheOption(requestParams, dataClass, false);
    }

    public <D> Observable<ApiResponse<D>> requestWithCacheOption(RequestParams requestParams, Class<D> dataClass, boolean autoCache) {
        // Only declares the call; a Retrofit Observable sends nothing until the returned chain is
        // subscribed.
        Observable<String> foo = service.getRequest(requestParams.getPath(), requestParams.getQueryParams().getMap(),requestParams.getHeaders().getMap());
        if (autoCache) {
            return parseCachedResponse(foo, requestParams, dataClass);
        }
        return parseResponse(foo, requestParams, dataClass);
    }

    /**
     * execute post requeset
     */
    public <D> Observable<ApiResponse<D>> postRequest(RequestParams requestParams, Class<D> dataClass) {
        // The query-parameter map is sent as url-encoded form fields, so POST callers put their
        // body values in getQueryParams.
        Observable<String> foo = service.postForm(requestParams.getPath(), requestParams.getQueryParams().getMap(),requestParams.getHeaders().getMap());
        return parseResponse(foo, requestParams, dataClass);
    }

    /**
     * parse response
     */
    protected <D> Observable<ApiResponse<D>> parseResponse(Observable<String> rs, RequestParams requestParams, Class<D> dataClass) {
        Map<String, String> queryParams = requestParams.getQueryParams().getMap();
        // The full URL is rebuilt only to label errors; the request itself still uses the path and
        // map passed above.
        String url = buildUrl(requestParams.getPath(), queryParams);
        return rs
                .flatMap(new ResponseParser<D>(dataClass))
                .compose(new ErrorTransformer<ApiResponse<D>>(url))
                .compose(new SchedulerTransformer<ApiResponse<D>>());
    }

    /**
     * parse cached response
     */

    private <D> Observable<ApiResponse<D>> parseCachedResponse(Observable<String> rs, RequestParams requestParams, Class<D> dataClass) {
        Map<String, String> queryParams = requestParams.getQueryParams().getMap();
        String url = buildUrl(requestParams.getPath(), queryParams);
        // The cache is keyed by the full URL, so the same path with different query values, or a
        // different key order, gets a separate entry.
        CacheFetcher<D> cacheFetcher = new CacheFetcher<>(dataClass, url);
        //先从本地加载数据
        Observable<ApiResponse<D>> preloaded = cacheFetcher.load();
        //然后再请求服务器
        Observable<ApiResponse<D>> remote = rs
                .doOnSubscribe(cacheFetcher.createDisposer())
                .flatMap(new ResponseParser<D>(dataClass))
                .flatMap(cacheFetcher.createMapper());

        // concat subscribes to the remote call only after the cached stream completes, so whatever
        // the cache emits arrives first; an error in the cache load ends the sequence before any
        // request is sent.
        return Observable.concat(preloaded, remote)
                .compose(new ErrorTransformer<ApiResponse<D>>(url))
                .compose(new SchedulerTransformer<ApiResponse<D>>());
    }

    /**
     * 拼接请求的完整url，用作本地缓存的key
     */
    protected String buildUrl(String requestPath, Map<String, String> map) {
        // Example: base "base/", path "list", map {page=1, size=20} gives
        // "base/list?page=1&size=20", with pairs in the map's iteration order; a null or empty map
        // gives "base/list".
        StringBuilder params = new StringBuilder();
        params.append(baseUrl)
                .append(requestPath)
                .append(buildQueryString(map));
        return params.toString();
    }

    /**
     * build a query string from the params
     */
    private String buildQueryString(Map<String, String> keyValues) {

        // A null or empty map adds nothing, not even the "?".
        if (keyValues == null || keyValues.size() <= 0) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("?");

        for (Iterator<String> iterator = keyValues.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            // Keys and values are appended as they are, with no URL encoding; a null value becomes
            // the text null.
            String value = keyValues.get(key);
            sb.append(key)
                    .append("=")
                    .append(value);
            // The separator goes only between pairs, so no trailing & is left.
            if(iterator.hasNext()){
                sb.append("&");
            }

        }
        return sb.toString();
    }
}
