/*
 * Runs a given RsaCipher on a string, printing any exception and returning null instead of
 * throwing.
 */
package cn.telsarel.extension.sdk.crypto.rsa;

public class RsaUtils {
    /**
     *  加密
     */
    public static String encrypt(String data,RsaCipher cipher){

        try {
            return cipher.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
