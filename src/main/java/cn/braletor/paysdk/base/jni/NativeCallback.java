package cn.braletor.paysdk.base.jni;

/**
 * Answer of a NativeBridge call: the reply JSON, or an error. Both default to doing nothing.
 */
public class NativeCallback {

    public void onResult(String json) {
    }

    public void onError(int code, String message) {
    }
}
