/*
 * Declares the Retrofit endpoints used by RequestExecutor: a GET whose map becomes the query
 * string and a form POST whose map becomes the url-encoded body. Both take a header map for each
 * call and emit the body as a String.
 */
package cn.telsarel.net.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * get请求，支持带参数，或者直接指定全路径。
     *
     * @param path 请求路径
     */
    @GET
    Observable<String> getRequest(@Url String path, @QueryMap Map<String, String> bodyParams, @HeaderMap Map<String, String> headerParams);

    /**
     * post 表单提交
     *
     * @param path 请求路径
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String path, @FieldMap Map<String, String> bodyParams, @HeaderMap Map<String, String> headerParams);


}
