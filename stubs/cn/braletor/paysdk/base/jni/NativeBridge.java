/*
 * Stand-in for the pay SDK's native (JNI) bridge to its pay/billing service, which is not available.
 * Billing answers unpaid: "getComcaPlayAuth" replies {"paid":false,"trialTime":360} (a 6-minute trial or
 * preview); every other call (video info, preview time) ends in callback.onError.
 */
package cn.braletor.paysdk.base.jni;

public final class NativeBridge {

    private static final NativeBridge INSTANCE = new NativeBridge();

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    public void invoke(String api, String json, NativeCallback callback) {
        if ("getComcaPlayAuth".equals(api)) {
            callback.onResult("{\"paid\":false,\"trialTime\":360}");
        } else {
            callback.onError(-1, "pay service not available: " + api);
        }
    }

    public void invoke(String api, long lid, long contentId, NativeCallback callback) {
        callback.onError(-1, "pay service not available: " + api);
    }
}
