/*
 * Computes MD5 digests of text or bytes as fixed 32-character lowercase hex strings, returning
 * null if hashing throws.
 */
package cn.telsarel.util;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Utils {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };


    public static String md5(String content) {
        String str = null;
        try {
            // getBytes uses the platform default charset; a null content throws inside the try, so
            // the method returns null.
            str = md5(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String md5(byte[] bytes) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digestBytes = md.digest();
            char[] chars = new char[32];
            int index = 0;
            for (byte value : digestBytes) {
                // Each digest byte fills two chars, high nibble then low, e.g. 0x0A gives "0a", so
                // leading zeros are kept.
                int i = (value >>> 4) & 0xf;
                int j = value & 0xf;
                chars[index++] = HEX_DIGITS[i];
                chars[index++] = HEX_DIGITS[j];
            }
            md5 = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }
}
