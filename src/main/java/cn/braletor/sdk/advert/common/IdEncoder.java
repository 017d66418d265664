package cn.braletor.sdk.advert.common;

import java.security.MessageDigest;

/**
 * Sends ids hashed: the MD5 of the value in lower-case hex ("" for null).
 */
public class IdEncoder {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
