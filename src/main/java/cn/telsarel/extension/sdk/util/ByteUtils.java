package cn.telsarel.extension.sdk.util;

import java.util.Arrays;

public class ByteUtils {

    /**
     * Pads with zero bytes or truncates to length.
     */
    public static byte[] resize(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
