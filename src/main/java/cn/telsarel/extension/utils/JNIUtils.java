/*
 * Native bridge to the "krsdk" library for the base URL, request signature and encryption keys,
 * each call taking a package name. A load failure is only printed, so later calls throw
 * UnsatisfiedLinkError.
 */
package cn.telsarel.extension.utils;

public class JNIUtils {
    static {
        try {
            System.loadLibrary("krsdk");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static native String getBaseUrl(final String packageName, final boolean debug);

    public static native String getSign(final String[] keys, final String[] values, final String packageName);

    public static native String getAESKey(final String packageName);

    public static native String getRSADefaultKey(final String packageName);

    public static native String getRSAOAEPKey(final String packageName);
}
