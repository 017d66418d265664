/*
 * Base for ciphers built from a string key; subclasses implement crypt for a given opmode. encode
 * and decode convert between bytes and single-line Base64 text, using US-ASCII for the text.
 */
package cn.telsarel.extension.sdk.crypto;

import cn.telsarel.extension.sdk.util.Base64Codec;

import java.nio.charset.StandardCharsets;

/**
 * 加/解密器基类：密文以 Base64 文本表示
 */
public abstract class CipherBase {
    protected final String key;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    CipherBase(String key) {
        this.key = key;
    }

    abstract String crypt(String text, int opmode) throws Exception;

    String encode(byte[] data) {
        return new String(Base64Codec.encode(data), StandardCharsets.US_ASCII);
    }

    byte[] decode(String text) {
        return Base64Codec.decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
