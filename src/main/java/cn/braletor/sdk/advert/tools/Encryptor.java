package cn.braletor.sdk.advert.tools;

/**
 * Encrypts the terminal registration body. Its key is not part of this build, so it always fails
 * and the registration ends as failed.
 */
public class Encryptor {

    public static String encrypt(String data, String key) throws Exception {
        throw new Exception("no key for the registration body");
    }
}
