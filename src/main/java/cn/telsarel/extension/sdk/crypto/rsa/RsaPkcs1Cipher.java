/*
 * Configures RsaCipher for PKCS#1 padding with the key from JNIUtils.getRSADefaultKey and prefix
 * 01; 117-byte chunks split 300 input bytes into 117, 117, 66.
 */
package cn.telsarel.extension.sdk.crypto.rsa;

import cn.telsarel.extension.utils.JNIUtils;

public class RsaPkcs1Cipher extends RsaCipher{
    @Override
    public String getKey() {
        return JNIUtils.getRSADefaultKey("cn.telsarel.video.sdk");
    }

    @Override
    public String getTransformation() {
        return "RSA/ECB/PKCS1Padding";
    }

    @Override
    public int getChunkSize() {
        return 117;
    }

    @Override
    public String getPrefix() {
        return "01";
    }
}
