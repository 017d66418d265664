package cn.braletor.paysdk.base;

import android.content.Context;

/**
 * The pay SDK's settings: the context, the app id (em) given to initSdk and the terminal id.
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    public static String tid = "";

    public String appId = "";
    private Context context;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }
}
