/*
 * Encrypts and decrypts strings with AES under the key string held by CipherBase, rebuilding the
 * key on each crypt call. Encryption takes the text's UTF-8 bytes and hands the ciphertext to the
 * base class encode. Decryption runs decode first and makes a String from the plaintext bytes.
 */
package cn.telsarel.extension.sdk.crypto;

import android.os.Build;

import cn.telsarel.extension.sdk.util.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher extends CipherBase {
    AesCipher(String key) {
        super(key);
    }

    /**
     * Seeds a SHA1PRNG generator with the string's default-charset bytes before KeyGenerator draws
     * from it, so the 128-bit key comes from the seed.
     */
    private SecretKeySpec createSeededKey(String seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom random;
        // From API 24 the generator comes from the CryptoProvider built below; older versions look
        // up a provider already registered under the name Crypto.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            random = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        }else{
            random = SecureRandom.getInstance("SHA1PRNG","Crypto");
        }

        random.setSeed(seed.getBytes());
        keyGenerator.init(128, random);
        SecretKey key = keyGenerator.generateKey();
        byte[] classicKey = key.getEncoded();
        return new SecretKeySpec(classicKey, "AES");
    }

    private SecretKeySpec createFixedKey(String key) {
        byte[] rawSecret = key.getBytes(StandardCharsets.US_ASCII);
        // ByteUtils.resize is asked for 32 bytes, the length of an AES-256 key.
        SecretKeySpec secret = new SecretKeySpec(ByteUtils.resize(rawSecret, 32), "AES");
        return secret;
    }


    @Override
    String crypt(String cipherText,int opmode)throws Exception {
        // API 28 and above build the key with createFixedKey and lower levels with
        // createSeededKey, so the choice depends on the device, not on the data.
        SecretKeySpec keySpec = Build.VERSION.SDK_INT >= 28 ?
                createFixedKey(key) : createSeededKey(key);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(opmode, keySpec);
        if (opmode == Cipher.ENCRYPT_MODE) {
            return encode(cipher.doFinal(cipherText.getBytes("utf-8")));
        } else {
            return new String(cipher.doFinal(decode(cipherText)));
        }
    }


    /**
     * Registers SHA1PRNG under an implementation class name that is loaded only when getInstance
     * requests it.
     */
    private static final class CryptoProvider extends Provider {
        CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
