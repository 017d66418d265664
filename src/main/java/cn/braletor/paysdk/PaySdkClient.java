/*
 * Entry points of the pay SDK: set-up with a context and a string, hot words, and a logging
 * switch.
 */
package cn.braletor.paysdk;

import android.content.Context;

import cn.braletor.paysdk.base.jni.NativeCallback;

/**
 * The pay SDK client.
 */
public interface PaySdkClient {

    void initSdk(Context context, String em);

    void loadHotWords(NativeCallback callback);

    void setLogEnabled(boolean enabled);
}
