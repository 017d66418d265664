/*
 * Holds a base URL and timeout and lazily builds one Retrofit instance from hook methods that
 * subclasses override: newClientBuilder for the OkHttp builder, getInterceptors, and the converter
 * and call-adapter factory lists. A null list from a hook means the default is used, either the
 * RxJava2 call adapter or the string converter.
 */
package cn.telsarel.net.client;

import cn.telsarel.net.StringConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    private String baseUrl;
    private long timeoutSeconds;//超时时间，默认30秒
    private Retrofit retrofit;

    public RetrofitClient(String baseUrl) {
        // A 0 timeout is replaced by 30 seconds when Retrofit is built.
        this(baseUrl, 0);
    }

    public RetrofitClient(String baseUrl, int timeoutSeconds) {
        this.baseUrl = baseUrl;
        this.timeoutSeconds = timeoutSeconds;
    }

    private void initRetrofit() {
        // This rewrites the field itself; the value sets only the connect timeout, while read and
        // write timeouts keep OkHttp's defaults.
        if (timeoutSeconds <= 0) {
            timeoutSeconds = 30;
        }
        OkHttpClient.Builder clientBuilder = newClientBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        // Interceptors go onto whatever builder newClientBuilder returned, so a subclass's TLS
        // builder still gets them.
        applyInterceptors(clientBuilder);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(clientBuilder.build());
        builder.baseUrl(baseUrl);
        List<CallAdapter.Factory> csFactorys = getCallAdapterFactories();
        List<Converter.Factory> convertFactorys = getConverterFactories();
        //usual factories
        if (csFactorys == null) {
            csFactorys = new ArrayList<>();
            csFactorys.add(RxJava2CallAdapterFactory.create());
        }
        if (convertFactorys == null) {
            convertFactorys = new ArrayList<>();
            convertFactorys.add(StringConverterFactory.getDefault());
        }

        // Factories are registered in list order, and Retrofit uses the first one that handles a
        // type, so earlier entries win.
        for (CallAdapter.Factory csFactory : csFactorys) {
            builder.addCallAdapterFactory(csFactory);
        }
        for (Converter.Factory convertFactory : convertFactorys) {
            builder.addConverterFactory(convertFactory);
        }
        retrofit = builder.build();
    }

    private void applyInterceptors(OkHttpClient.Builder clientBuilder) {
        List<Interceptor> interceptors = getInterceptors();
        if (interceptors == null) return;

        for (Interceptor interceptor : interceptors) {
            if (interceptor != null) {
                // A logging interceptor goes in as a network interceptor, so it sees each request
                // actually sent, including redirects and the headers OkHttp adds; other
                // interceptors run once per call, and null entries are skipped.
                if (interceptor instanceof HttpLoggingInterceptor) {
                    clientBuilder.addNetworkInterceptor(interceptor);
                } else {

                    clientBuilder.addInterceptor(interceptor);
                }
            }
        }
    }

    /** base url*/
    public String getBaseUrl() {
        return baseUrl;
    }

    /** final retrofit instance*/
    public Retrofit getRetrofit() {
        // built on first use, so a subclass's getInterceptors() sees its own fields
        if (retrofit == null) initRetrofit();
        return retrofit;
    }

    /**
     * 创建OkHttpClientBuider，子类可实现并返回自定义的OkhttpClientBuilder，比如实现https
     */
    public OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * 获取Converter
     */
    public List<Converter.Factory> getConverterFactories() {
        // Returning null keeps the string converter default.
        return null;
    }

    /**
     * 获取CallAdapter
     */
    public List<CallAdapter.Factory> getCallAdapterFactories() {
        return null;
    }

    /**
     * 获取拦截器
     */
    public List<Interceptor> getInterceptors() {
        // Null means no interceptors are added.
        return null;
    }


}
