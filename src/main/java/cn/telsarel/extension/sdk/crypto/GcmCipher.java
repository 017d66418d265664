/*
 * Runs AES in GCM mode with no padding, building the key and parameters afresh on every call. It
 * then encodes or decodes through CipherBase the same way AesCipher does.
 */
package cn.telsarel.extension.sdk.crypto;

import android.os.Build;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * gcm模式，key长度为16位或者32位，key同时用作向量
 */
public class GcmCipher extends CipherBase {

    GcmCipher(String key) {
        super(key);
    }


    private static SecretKey createKey(byte[] bytes) {
        SecretKey secretKey = new SecretKeySpec(bytes,
                "AES");
        return secretKey;
    }

    private static AlgorithmParameterSpec createParamSpec(byte[] bytes) {
        // On API 19 and above the parameters carry a 128-bit authentication tag; a decrypt whose
        // tag does not match makes doFinal throw.
        if (Build.VERSION.SDK_INT >= 19) {
            return new GCMParameterSpec(128, bytes);
        } else {
            return new IvParameterSpec(bytes);
        }
    }

    @Override
    String crypt(String cipherText,int opmode) throws Exception {
        SecretKey secretKey=createKey(key.getBytes());
        AlgorithmParameterSpec params=createParamSpec(key.getBytes());

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(opmode, secretKey, params);
        if (opmode == Cipher.ENCRYPT_MODE) {
            return encode(cipher.doFinal(cipherText.getBytes("utf-8")));
        } else {
            return new String(cipher.doFinal(decode(cipherText)));
        }
    }

}
