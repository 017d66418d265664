/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.config;

import android.content.Context;

import cn.telsarel.playerbase.entity.DecoderPlan;

/** Library entry: keeps the application context and registers the built-in system decoder as plan 0. */
public class PlayerLibrary {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (PlayerBaseConfig.getPlan(0) == null) {
            PlayerBaseConfig.addDecoderPlan(new DecoderPlan(0, "cn.telsarel.playerbase.player.SysMediaPlayer", "MediaPlayer"));
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
