/*
 * Encrypts a string with an RSA public key in fixed-size pieces; subclasses supply the Base64 key
 * text, transformation, chunk size and output prefix. encrypt splits the UTF-8 bytes with
 * chunkLength, runs one doFinal per piece, joins the results, encodes them with Base64Codec and
 * prepends the prefix. Errors during key parsing or cipher setup reach the caller, while errors
 * inside the chunk loop yield null.
 */
package cn.telsarel.extension.sdk.crypto.rsa;

import cn.telsarel.extension.logsdk.utils.LogUtils;
import cn.telsarel.extension.sdk.util.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaCipher {

    public abstract String getKey();

    public abstract String getTransformation();

    public abstract int getChunkSize();

    public abstract String getPrefix();

    //返回小块数据长度
    private static int chunkLength(byte[] data, int startIndex, int chunkSize) {
        // Returns -1 once startIndex reaches the end, else the chunk size or the shorter tail: 250
        // bytes with size 117 give 117, 117, 16, then -1.
        if(startIndex >= data.length) {
            return -1;
        }
        if(startIndex + chunkSize > data.length) {
            return data.length - startIndex;
        }

        return chunkSize;
    }

    public String encrypt(String is) throws Exception {

        Cipher cipher =Cipher.getInstance(getTransformation());
        PublicKey key = parsePublicKey(getKey());
        //编码前设定编码方式及密钥
        cipher.init(Cipher.ENCRYPT_MODE,key);
        //传入编码数据
        byte[] data = is.getBytes("UTF-8");
        ByteArrayOutputStream byteArrayOutputStream =null;
        try{
            byteArrayOutputStream =new ByteArrayOutputStream();
            int startIndex = 0;
            int len = 0;
            // Empty input yields no chunks, so the result is just the prefix plus the encoding of
            // zero bytes.
            while ((len = chunkLength(data, startIndex, getChunkSize())) != -1) {
                // doFinal leaves the cipher ready for reuse with the same key, so one init serves
                // every chunk, and each piece is padded and encrypted on its own.
                byte[] _bytes  =cipher.doFinal(data, startIndex, len);
                byteArrayOutputStream.write(_bytes );
                LogUtils.log("AidTask","encryptRsa offset = "+startIndex+"     len = "+len+"     enBytes len = "+_bytes.length);
                startIndex += len;
            }

            byteArrayOutputStream.flush();
            byte[] totalBytes = byteArrayOutputStream.toByteArray();
            LogUtils.log("AidTask","encryptRsa total enBytes len = "+totalBytes.length);
            byte[] base64byte = Base64Codec.encode(totalBytes);
            LogUtils.log("AidTask","encryptRsa total base64byte len = "+base64byte.length);

            String base64string = new String(base64byte,"UTF-8");
            base64string  = getPrefix()+base64string;
            LogUtils.log("AidTask","encryptRsa total base64string : "+base64string);
            return  base64string;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != byteArrayOutputStream){
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decodes the key text with Base64Codec and reads the bytes as an X.509 SubjectPublicKeyInfo
     * structure for an RSA key.
     */
    private static PublicKey parsePublicKey(String key) throws Exception {
        byte[] pubBytes = key.getBytes();
        byte[] encodeByte = Base64Codec.decode(pubBytes);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodeByte);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }

}
