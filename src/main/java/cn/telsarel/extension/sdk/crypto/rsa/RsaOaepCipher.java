/*
 * Configures RsaCipher for OAEP padding with the key from JNIUtils.getRSAOAEPKey and output prefix
 * 66; 86-byte chunks split 200 input bytes into 86, 86, 28.
 */
package cn.telsarel.extension.sdk.crypto.rsa;

import cn.telsarel.extension.utils.JNIUtils;

public class RsaOaepCipher extends RsaCipher{
    @Override
    public String getKey() {
        return JNIUtils.getRSAOAEPKey("cn.telsarel.video.sdk");
    }

    @Override
    public String getTransformation() {
        return "RSA/ECB/OAEPPadding";
    }

    @Override
    public int getChunkSize() {
        return 86;
    }

    @Override
    public String getPrefix() {
        return "66";
    }
}
