/*
 * Base64 encoding and decoding of byte arrays through android.util.Base64 with NO_WRAP, so the
 * encoded output has no line breaks.
 */
package cn.telsarel.extension.sdk.util;

import android.util.Base64;

public class Base64Codec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
