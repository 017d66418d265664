package cn.braletor.sdk.advert.common;

/**
 * Decrypts the encrypted app id given to CIBNAd.init. Its key is not part of this build, so it
 * always fails and init stops as written ("cibnChannel are not in accordance with the rules").
 */
public class CipherUtils {

    public static String decrypt(String data, String key) throws Exception {
        throw new Exception("no key for the app id");
    }
}
