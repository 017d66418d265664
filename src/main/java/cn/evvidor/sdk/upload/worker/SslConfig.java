/*
 * Returns a new HostnameVerifier on each call; the private constructor keeps the class from being
 * instantiated.
 */
package cn.evvidor.sdk.upload.worker;

import javax.net.ssl.HostnameVerifier;

/**
 * 上报客户端的 TLS 配置。
 */
final class SslConfig {

    static HostnameVerifier hostnameVerifier() {
        return new TrustAllHostnameVerifier();
    }

    private SslConfig() {
    }
}
