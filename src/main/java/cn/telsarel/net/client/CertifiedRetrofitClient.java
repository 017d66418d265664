package cn.telsarel.net.client;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public abstract class CertifiedRetrofitClient extends RetrofitClient {

    private static List<byte[]> certificates = new ArrayList<>();
    private Context context;

    public CertifiedRetrofitClient(String baseUrl) {
        super(baseUrl);
    }

    public CertifiedRetrofitClient(Context context, String baseUrl, int timeoutSeconds) {
        super(baseUrl, timeoutSeconds);
        this.context = context;
        loadCertificates();
    }

    @Override
    public OkHttpClient.Builder newClientBuilder() {
        return UnsafeSsl.createUnsafeClientBuilder();
    }

    private void loadCertificates() {

        try {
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
            certificates.add(resultByte);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
