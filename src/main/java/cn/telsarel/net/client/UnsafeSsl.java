/*
 * Builds an OkHttp client builder whose TLS setup uses a custom X509 trust manager and hostname
 * verifier. Server chains are checked by the platform's default trust manager and host names by
 * the default HttpsURLConnection verifier, so server checks follow the system CAs.
 * CertifiedRetrofitClient uses it when it has no bundled certificates.
 */
package cn.telsarel.net.client;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class UnsafeSsl {
    public static OkHttpClient.Builder createUnsafeClientBuilder(){
        // Fetched once per builder and captured by the anonymous manager below.
        final X509TrustManager platformTrust = platformTrustManager();
        final X509TrustManager trustAllCert =new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A chain the system CAs reject throws CertificateException, which fails the
                // handshake.
                platformTrust.checkServerTrusted(chain, authType);
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)  {

            }
        };

        SSLContext sslContext = null;
        try {
            // If getInstance or init throws, the error is only printed and sslContext stays null;
            // getSocketFactory below then throws, is caught, and the builder keeps OkHttp's
            // default TLS settings.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{ trustAllCert }, new SecureRandom());

        } catch (NoSuchAlgorithmException|KeyManagementException e) {
            e.printStackTrace();
        }
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the default verifier, so the host must match the certificate just
                // as it would for HttpsURLConnection.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        try {
            // The trust manager is passed with the factory so OkHttp uses the same manager for its
            // own chain handling.
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustAllCert).hostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientBuilder;

    }

    /** The platform's default trust manager, which checks a server's chain against the system's CAs. */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Failure here is rethrown unchecked, unlike the SSLContext errors above, which are
            // only printed.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
