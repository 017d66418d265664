/*
 * Static front end for symmetric encryption. Each call fetches the key string from
 * JNIUtils.getAESKey, builds a fresh AesCipher or GcmCipher for the requested Mode, and runs it
 * once. Any failure, including one while choosing the cipher, is printed and turned into a null
 * result.
 */
package cn.telsarel.extension.sdk.crypto;

import android.os.Build;

import cn.telsarel.extension.utils.JNIUtils;

import javax.crypto.Cipher;

/**
 * 加/解密封装接口
 */
public class CipherHelper {
    /**
     * 创建加/解密器
     */
    private static CipherBase createCipher(Mode mode) {
        CipherBase cipherBase;

        String keys =  JNIUtils.getAESKey("cn.telsarel.video.sdk");
        // GCM needs Mode.AES_GCM and an API level above KITKAT; otherwise AES is used whatever
        // mode was asked for.
        boolean isGcmModel = mode == Mode.AES_GCM && Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT;
        if (isGcmModel) {
           //gcm长度校验
            if (keys.length()>=32){
                // A 40-char key keeps its first 32 chars and a 20-char key its first 16, while a
                // key under 16 chars falls back to AesCipher untrimmed.
                keys = keys.substring(0,32);
                cipherBase = new GcmCipher(keys);
            }else if (keys.length()>=16){
                keys = keys.substring(0,16);
                cipherBase = new GcmCipher(keys);
            }else {
                cipherBase = new AesCipher(keys);
            }
        } else {
            //默认使用AES
            cipherBase = new AesCipher(keys);
        }

        return cipherBase;
    }

    /**
     * 加密
     */
    public static String encrypt(String cipherText) {
        return encryptWithMode(cipherText, Mode.AES);
    }

    /**
     * 加密
     */
    public static String encryptWithMode(String cipherText,Mode mode) {
        try {
            return createCipher(mode).crypt(cipherText, Cipher.ENCRYPT_MODE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 解密
     */
    public static String decrypt(String cipherText) {
        return decryptWithMode(cipherText, Mode.AES);
    }

    /**
     * 解密
     */
    public static String decryptWithMode(String cipherText,Mode mode) {
        try {
            return createCipher(mode).crypt(cipherText, Cipher.DECRYPT_MODE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
