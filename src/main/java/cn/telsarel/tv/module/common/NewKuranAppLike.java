/*
 * Tinker application delegate that performs the app's startup. When the base context is attached
 * it installs MultiDex and then Tinker through Bugly's Beta. onCreate then runs componentInit,
 * which sets up configuration, image loading, Hawk storage, logging, Umeng analytics and Bugly on
 * the calling thread. It then hands statistics, player, terminal SDK and AMS auth setup to
 * TaskExecutor as one Runnable. Most steps read the context or keys from ConfigManager, so
 * ConfigManager.init has to run before them.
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
import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.playerbase.entity.DecoderInfo;
import cn.telsarel.tv.module.common.task.TaskExecutor;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.common.config.ImageConfigFactory;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.AppInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.owen.tvrecyclerview.focus.a;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class NewKuranAppLike extends DefaultApplicationLike {
    static final float DESIGN_WIDTH = 1920;
    private Application mApplication;

    public NewKuranAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Kept so componentInit and the static init helpers can reach the Application before any
        // Activity exists; getApplication() from the base class is used for the same object in the
        // background task.
        mApplication = application;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        componentInit();
    }

    private void componentInit() {

        a.a().a(DESIGN_WIDTH, mApplication);
        // Must come before the other steps, because initFresco, initUM, initBugLy and the
        // background steps all read ConfigManager.getContext() or its configuration keys.
        ConfigManager.init(mApplication);
        initFresco();
        Hawk.init(mApplication).build();
        // initLog runs before initUM so UMConfigure.setLogEnabled is already set when
        // UMConfigure.init is called.
        initLog();
        initUM();
        initBugLy();


        // The four steps share one Runnable tagged with this object's hashCode, so they run in
        // this order relative to each other and only after every step above has returned.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().init();
                initPlayer(getApplication());
                initCIBN();
                initAMSAuth();
            }
        }, String.valueOf(hashCode()));

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed before Beta.installTinker so classes kept in secondary dex
        // files can be loaded when Tinker starts.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * Lets other code register lifecycle callbacks on the real Application, since this delegate is
     * not an Application itself.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        a.a().b();
    }

    private void initLog() {
        com.owen.tvrecyclerview.a.a.a = false;
        UMConfigure.setLogEnabled(ConfigManager.isDebug());

        // The terminal SDK log is switched on only in debug builds; anything it throws is printed
        // and logging setup carries on.
        if (ConfigManager.isDebug()) {
            try {
                TerminalsSdk.getInstance().openCibnLog();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // isLoggable is asked on every log call, so Logger output follows ConfigManager.isDebug()
        // at that moment rather than a value fixed here.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return ConfigManager.isDebug();
            }
        });
    }

    private static void initFresco() {
        try {
            // A Throwable from Fresco setup is printed and swallowed so the remaining startup
            // steps still run.
            Fresco.initialize(ConfigManager.getContext(), ImageConfigFactory.create(ConfigManager.getContext()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void initPlayer(Application application) {
        // The fourth argument, 2, equals the id given to the ExoPlayer DecoderInfo; IjkPlayer is
        // registered under id 1.
        KrPlayer.init(application, (String) ConfigManager.getConfiguration(ConfigKeys.WB_APP_KEY), ConfigManager.isDebug(), 2,
                new DecoderInfo(2, cn.telsarel.exoplayer.ExoPlayerDecoder.class.getName(), "ExoPlayer"),
                new DecoderInfo(1, cn.telsarel.ijkplayer.IjkPlayerDecoder.class.getName(), "IjkPlayer"));
    }

    private void initUM() {
        UMConfigure.init(ConfigManager.getContext(), (String) ConfigManager.getConfiguration(ConfigKeys.UMENG_APP_KEY), AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_BOX, null);
        // A background gap of 1000 * 30 = 30000 ms or less still counts as the same Umeng session.
        MobclickAgent.setSessionContinueMillis(1000 * 30);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static void initBugLy() {
        /* 设置为true可以弹窗提示版本更新 */
        Beta.autoCheckUpgrade = false;
        // 是否显示弹窗中的apk信息
        Beta.canShowApkInfo = true;
        /* 支持热更新*/
        Beta.enableHotfix = true;

        // The Beta flags above are assigned before Bugly.init so they are already in place when
        // Bugly starts; the channel is set first for the same reason.
        Bugly.setAppChannel(ConfigManager.getContext(), AppInfo.getChannel());
        Bugly.init(ConfigManager.getContext(), (String) ConfigManager.getConfiguration(ConfigKeys.BUGLY_KEY), true);
        // Runs an upgrade check straight after init as a non-manual, silent check, while
        // autoCheckUpgrade stays false.
        Beta.checkUpgrade(false, true);

    }

    private static void initAMSAuth() {
        try {
            // Both callbacks are empty, so the AMS auth result is not acted on here; only a thrown
            // Throwable is printed.
            AmsClient.getInstance().initAmsAuth(ConfigManager.getContext(), new AmsAuthLisitener() {
                @Override
                public void onError(String s) {

                }

                @Override
                public void onSuccess(int i, String s) {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void initCIBN() {
        try {
            // Caught so a failing terminal SDK init does not end the background Runnable before
            // initAMSAuth gets to run.
            TerminalsSdk.getInstance().init(ConfigManager.getContext(), AppInfo.getChannel());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
