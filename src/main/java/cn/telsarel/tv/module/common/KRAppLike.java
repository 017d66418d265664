/*
 * Tinker application delegate that sets up the app's components when the process starts.
 * onBaseContextAttached installs MultiDex and then Tinker. onCreate runs componentInit, which sets
 * up screen adaptation, AppConfig, Fresco, Hawk, logging, Umeng and Bugly on the calling thread.
 * It then hands statistics, player, CIBN and AMS setup to TaskExecutor, so those steps can still
 * be running after onCreate returns. AppConfig.init runs before every step that reads
 * AppConfig.getContext() or its configuration. onTerminate releases the screen adapter.
 */
package cn.telsarel.tv.module.common;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import cn.braletor.terminalsdk.TerminalsSdk;
import cn.braletor.terminalsdk.ams.AmsAuthLisitener;
import cn.braletor.terminalsdk.ams.AmsClient;
import cn.telsarel.exoplayer.ExoPlayerWrapper;
import cn.telsarel.ijkplayer.IjkPlayerWrapper;
import cn.telsarel.krplayer.KRPlayer;
import cn.telsarel.playerbase.entity.DecoderPlan;
import cn.telsarel.tools.ScreenAdapter;
import cn.telsarel.tv.module.common.task.TaskExecutor;
import cn.telsarel.tv.module.common.config.AppConfig;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.FrescoConfig;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.AppUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class KRAppLike extends DefaultApplicationLike {
    /**
     * Reference width handed to ScreenAdapter.init in componentInit.
     */
    static final float DESIGN_WIDTH = 1920;

    /**
     * Host application kept from the constructor for componentInit.
     */
    private Application mApplication;

    public KRAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mApplication = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        componentInit();
    }

    private void componentInit() {
        ScreenAdapter.getInstance().init(DESIGN_WIDTH, mApplication);// 适配
        AppConfig.init(mApplication);
        initFresco();
        Hawk.init(mApplication).build();
        initLog();
        initUM();
        initBugLy();
        // Slower SDK setup runs on TaskExecutor, tagged with this object's hashCode as a string.
        // The player setup there reads the current user id from UserManager.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 打开统计服务
                StatisticManager.getInstance().start();
                //初始化播放器
                initPlayer(getApplication());
                //初始化CIBN
                initCIBN();
                //初始化AMSAuth
                initAMSAuth();
            }
        }, String.valueOf(hashCode()));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker so classes in secondary dex files can be loaded
        // during the rest of startup.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ScreenAdapter.getInstance().release();
    }

    private void initLog() {
        // Logging is switched off for the recycler view library, while Umeng logging follows the
        // debug flag.
        cn.telsarel.tvrecyclerview.util.LogUtils.enabled = false;
        UMConfigure.setLogEnabled(AppConfig.isDebug());
        // The CIBN log is opened only in debug builds. Any Throwable is caught so an SDK failure
        // cannot stop startup.
        if (AppConfig.isDebug()) {
            // 开启CIBN的SDK
            try {
                TerminalsSdk.getInstance().openCibnLog();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // isLoggable checks AppConfig.isDebug on each call, so Logger output follows the flag at
        // run time.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return AppConfig.isDebug();
            }
        });
    }

    /**
     * Failures are printed and swallowed so a broken image pipeline setup does not abort
     * componentInit.
     */
    private static void initFresco() {
        try {
            Fresco.initialize(AppConfig.getContext(), FrescoConfig.getImagePipelineConfig(AppConfig.getContext()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initPlayer(Application application) {
        String WbAppKey = (String) AppConfig.getConfiguration(ConfigKeys.WB_APP_KEY);
        // Registers the ExoPlayer and IjkPlayer wrappers by class name as decoder plans, along
        // with the Weibo app key from configuration.
        KRPlayer.init(application, WbAppKey, AppConfig.isDebug(), 2, new DecoderPlan(2, ExoPlayerWrapper.class.getName(), "ExoPlayer"), new DecoderPlan(1, IjkPlayerWrapper.class.getName(), "IjkPlayer"));
        KRPlayer.setUserId(UserManager.getInstance().getUserInfo().getUserId());
    }

    private void initUM() {
        UMConfigure.init(AppConfig.getContext(), (String) AppConfig.getConfiguration(ConfigKeys.UMENG_APP_KEY), AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_BOX, null);
        // 30 * 1000 = 30000 ms, so Umeng continues the same session within 30 seconds.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Automatic upgrade checks are turned off, so the only check is the explicit Beta.checkUpgrade
     * call made after Bugly.init.
     */
    private static void initBugLy() {
        // Beta设置
        Beta.autoCheckUpgrade = false;//自动检测
        Beta.canShowApkInfo = true;// 显示弹窗
        Beta.enableHotfix = true;
        // 设置渠道
        Bugly.setAppChannel(AppConfig.getContext(), AppUtils.getChannel());
        // Bugly SDK初始化
        Bugly.init(AppConfig.getContext(), (String) AppConfig.getConfiguration(ConfigKeys.BUGLY_KEY), true);
        // 检查更新
        Beta.checkUpgrade(false, true);
    }

    private static void initAMSAuth() {
        try {
            // Both callbacks are empty, so the AMS auth result is not acted on here.
            AmsClient.getInstance().initAmsAuth(AppConfig.getContext(), new AmsAuthLisitener() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onSuccess(int authType, String serviceType) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initCIBN() {
        try {
            // CIBN terminal SDK is initialized with the app channel; any Throwable is printed and
            // ignored.
            TerminalsSdk.getInstance().init(AppConfig.getContext(), AppUtils.getChannel());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
