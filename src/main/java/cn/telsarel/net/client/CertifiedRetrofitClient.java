/*
 * Builds the OkHttp client so that TLS trusts only the certificates found in the app's certs asset
 * folder. The context constructor reads every file there into a static byte list shared by all
 * instances. newClientBuilder, called when the Retrofit is first built, turns that list into a
 * KeyStore-backed trust manager. When no certificate has been loaded, it returns the builder from
 * UnsafeSsl instead.
 */
package cn.telsarel.net.client;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public abstract class CertifiedRetrofitClient extends RetrofitClient {

    /**
     * Static and never cleared, so certificates added by any instance stay for the life of the
     * process, and each context constructor appends the files again.
     */
    private static List<byte[]> certificates = new ArrayList<>();
    private Context context;

    /**
     * Leaves context null and loads nothing, so newClientBuilder uses only what earlier instances
     * added, or UnsafeSsl if there is none.
     */
    public CertifiedRetrofitClient(String baseUrl) {
        super(baseUrl);
    }

    public CertifiedRetrofitClient(Context context, String baseUrl, int timeoutSeconds) {
        super(baseUrl, timeoutSeconds);
        this.context = context;
        // Loading runs in the constructor, before getRetrofit can call newClientBuilder.
        loadCertificates();
    }

    @Override
    public OkHttpClient.Builder newClientBuilder() {
        try {
            KeyStore keyStore;
            // Locks on the class, as the static synchronized addCertificate does, so the list
            // isn't read while another thread appends to it.
            synchronized (CertifiedRetrofitClient.class) {
                if (certificates.isEmpty())
                    return UnsafeSsl.createUnsafeClientBuilder();
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty store to hold the entries.
                keyStore.load(null, null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (byte[] cert : certificates) {
                    // Each certificate gets its own alias (cert0, cert1, …), so none overwrites
                    // another; a file that can't be parsed throws and is rethrown as
                    // IllegalStateException.
                    keyStore.setCertificateEntry("cert" + index++,
                            certificateFactory.generateCertificate(new ByteArrayInputStream(cert)));
                }
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The first manager of the default algorithm is cast to X509 and serves both the
            // SSLContext and OkHttp's chain handling.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadCertificates() {

        try {
            // Each name under certs is opened with the folder prefix; if listing or opening
            // throws, loading stops and the files read so far are kept.
            String[] files = context.getAssets().list("certs");
            if (files != null) {
                for (String fileName : files) {
                    addCertificate(context.getAssets().open("certs/" + fileName));
                }
            }
        } catch (IOException ex) {
        }
    }

    private synchronized static void addCertificate(InputStream inputStream) {
        if (inputStream == null)
            return;
        try {
            List<byte[]> byteList = new ArrayList<>();
            byte[] itemByte, resultByte;
            int itemByteLen, resultByteLen = 0, location = 0;
            // Reads chunks sized by available() until it reports 0, then joins them; for example,
            // chunks of 1024 and 300 bytes give one 1324-byte array.
            while ((itemByteLen = inputStream.available()) > 0) {
                itemByte = new byte[itemByteLen];
                inputStream.read(itemByte);
                resultByteLen = resultByteLen + itemByte.length;
                byteList.add(itemByte);
            }
            resultByte = new byte[resultByteLen];
            for (byte[] bf : byteList) {
                System.arraycopy(bf, 0, resultByte, location, bf.length);
                location = location + bf.length;
            }
            // One entry per file; an IOException while reading is logged and nothing is added.
            certificates.add(resultByte);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
