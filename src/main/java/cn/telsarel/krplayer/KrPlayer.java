/*
 * Static entry point for the player SDK. init must be called first: it stores the Application that
 * every other method uses, starts SdkCore initialization and configures the player base library
 * with the given decoder plans. When SdkCore reports a non-empty value, applyConfig passes it to
 * AdManager, and bindController shows the splash ad through AdManager.
 */
package cn.telsarel.krplayer;

import android.app.Application;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.telsarel.extension.config.SdkConfig;
import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.krplayer.play.PlayerConfig;
import cn.telsarel.krplayer.util.AdManager;
import cn.telsarel.playerbase.config.PlayerBaseConfig;
import cn.telsarel.playerbase.config.PlayerLibrary;
import cn.telsarel.playerbase.entity.DecoderPlan;
import cn.telsarel.playerbase.log.PLog;
import cn.telsarel.util.ScreenAdapter;

public class KrPlayer {

    public static Application appContext;

    public static void init(SdkConfig config, int playerType, DecoderPlan... dataSources) {
        // Set before SdkCore.init so the callback, which may fire later, finds appContext when it
        // reaches applyConfig.
        appContext = config.application;

        SdkCore.init(config, new SdkCore.InitCallback() {
            @Override
            public void onResult(ValueHolder holder) {
                if (holder != null && !TextUtils.isEmpty(holder.getValue())) {
                    applyConfig(holder.getValue());
                }
            }
        });

        // Each plan is registered in argument order; with no plans none is added, yet
        // setDefaultPlanId still selects playerType.
        for (DecoderPlan ds : dataSources) {
            PlayerBaseConfig.addDecoderPlan(ds);
        }
        // set default global playerType
        PlayerBaseConfig.setDefaultPlanId(playerType);
        PlayerLibrary.init(appContext);
        PlayerBaseConfig.setUseDefaultNetworkEventProducer(false);
        PLog.LOG_OPEN = config.showLog;

        ScreenAdapter.getInstance().init(1920.0F, appContext);
    }

    public static void applyConfig(String aid) {
        AdManager.init(appContext, aid);
    }

    public static void setUid(String uid) {
        // The signed-in user's id; getAid reads the SDK's own aid (SdkCore.getAid).
        SdkCore.setUid(uid);
    }

    /**
     * 获取aid
     * @return
     */
    public static String getAid() {
        return SdkCore.getAid();
    }

    /**
     * 配置本播放器逻辑的默认配置
     *
     * @param lastResolution 上次播放的分辨率
     * @param finalCodec     编码类型
     * @param finalFormat    视频格式
     */
    public static void configurePlayback(String lastResolution, int finalCodec, int finalFormat) {
        // The resolution is saved only when none is stored yet, while codec and format are
        // overwritten on every call.
        if (TextUtils.isEmpty(PlayerConfig.getLastResolution(appContext))) {
            PlayerConfig.saveLastResolution(appContext, lastResolution);
        }
        PlayerConfig.saveMediaCodec(appContext, finalCodec);
        PlayerConfig.saveMediaFormat(appContext, finalFormat);
    }

    /**
     * 展示广告
     */
    public static void bindController(RelativeLayout relativeLayout, String key, ViewCallback callback) {
        AdManager.showSplashAd(relativeLayout, key, callback);
    }

    /**
     * Passed through to AdManager.showSplashAd; onProgress takes a count of milliseconds.
     */
    public interface ViewCallback {
        void onShow();

        void onProgress(int millisUntilFinished);

        void onHide();
    }
}
