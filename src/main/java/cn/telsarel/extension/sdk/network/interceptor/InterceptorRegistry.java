/*
 * Lazily created singleton holding one SignInterceptor and one AidInterceptor, keyed by their
 * fully qualified class names.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import cn.telsarel.extension.sdk.network.KeyValue;

import java.util.HashMap;

/**
 * 拦截器注册表，按类名保存拦截器实例
 */
public class InterceptorRegistry {
    private static InterceptorRegistry instance;

    private HashMap<String, KeyValue> interceptors = new HashMap<>();

    private InterceptorRegistry() {
        interceptors.put(SignInterceptor.class.getName(), new SignInterceptor());
        interceptors.put(AidInterceptor.class.getName(), new AidInterceptor());
    }

    public static InterceptorRegistry getInstance() {
        if (instance == null) {
            instance = new InterceptorRegistry();
        }

        return instance;
    }

    /**
     * Returns the live map, not a copy, so entries a caller adds or removes change the registry
     * for everyone; the empty fallback map is not stored.
     */
    public HashMap<String, KeyValue> getInterceptors() {
        if (interceptors == null) {
            return new HashMap<>();
        }
        return interceptors;
    }
}
