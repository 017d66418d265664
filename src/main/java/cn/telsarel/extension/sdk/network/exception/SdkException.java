/*
 * Plain checked exception that carries only a message and no other fields.
 */
package cn.telsarel.extension.sdk.network.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
