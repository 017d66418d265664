/*
 * Shows a splash screen, then opens MainActivity at most once. Three asynchronous paths call
 * enterMainIfReady: the configured residence timer, the init data load, and an optional splash ad.
 * Each path sets flags that the method checks. Navigation needs the timer to have fired, no ad
 * showing, no back press and no earlier navigation.
 */
package cn.telsarel.tv.module.main.welcome;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.telsarel.krplayer.SplashAd;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InitBean;
import cn.telsarel.tv.module.common.BrandConstants;
import cn.telsarel.tv.module.common.executor.TaskExecutor;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.main.MainActivity;
import cn.telsarel.tv.tools.AppInfo;
import cn.telsarel.tv.tools.ImageLoader;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends Activity {
    private boolean backPressed = false;
    /**
     * timerDone is set by either scheduled task. adPending is true only from the ad's onShow until
     * its error, completion or the 10 second cap. navigated stops a second start, since several
     * callbacks can reach enterMainIfReady.
     */
    private boolean timerDone;
    private boolean adPending;
    private boolean navigated;
    private RelativeLayout welcomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().setBackgroundDrawable(null);
        welcomeLayout = findViewById(R.id.welcome_layout);

        applyBackground();
        startSplashTimer();
        loadInitData();
    }

    private void loadInitData() {
        InitLoader.load(new InitLoader.InitCallback() {
            @Override
            public void onResult(InitBean initBean) {
                onInitLoaded(initBean);
            }
        });
    }

    private void startSplashTimer() {
        // The configured value is unboxed and used as seconds. Both scheduled tasks are tagged
        // with this activity's hash code.
        int splashTime = ((Integer) ConfigManager.get(ConfigKeys.WELCOME_PAGE_RESIDENCE_TIME)).intValue();
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                timerDone = true;
                enterMainIfReady();
            }
        }, splashTime, TimeUnit.SECONDS, String.valueOf(hashCode()));
    }

    private void onInitLoaded(InitBean initBean) {
        // A missing init, a missing inner object or empty ad ids skip the ad. enterMainIfReady
        // then navigates only if the timer has already fired; otherwise the timer's own call does
        // it.
        if (initBean == null || initBean.getInit() == null
                || TextUtils.isEmpty(initBean.getInit().getAdSpaceIds())) {
            enterMainIfReady();
            return;
        }

        SplashAd.show(welcomeLayout, initBean.getInit().getAdSpaceIds(),
                new SplashAd.Listener() {
                    @Override
                    public void onError(int errorCode) {
                        // Error and completion both clear adPending and try again. If the
                        // residence timer has not fired yet, navigation still waits for it.
                        adPending = false;
                        enterMainIfReady();
                    }

                    @Override
                    public void onComplete() {
                        adPending = false;
                        enterMainIfReady();
                    }

                    @Override
                    public void onShow() {
                        // onShow only blocks navigation; it never triggers it.
                        adPending = true;
                    }
                });
        // Upper bound for the ad: after 10 seconds continue regardless of its state
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // This cap also sets timerDone. So when an ad path is taken, a configured
                // residence time of, say, 15 seconds ends at 10.
                timerDone = true;
                adPending = false;
                enterMainIfReady();
            }
        }, 10L, TimeUnit.SECONDS, String.valueOf(hashCode()));
    }

    private void applyBackground() {
        String channelName = AppInfo.getChannel();
        BitmapDrawable bg = ImageLoader.getWelcomeBackground();
        if (bg != null) {
            welcomeLayout.setBackgroundDrawable(bg);
        } else if (TextUtils.isEmpty(channelName)) {
            welcomeLayout.setBackgroundResource(R.mipmap.ic_logo_welcome);
        } else {
            try {
                if (channelName.endsWith(BrandConstants.CHANNEL_DANGBEI)) {
                    welcomeLayout.setBackgroundResource(R.mipmap.ic_logo_welcome_dangbei);
                } else {
                    welcomeLayout.setBackgroundResource(R.mipmap.ic_logo_welcome);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity, and the flag keeps any later timer or ad callback from
        // starting MainActivity.
        backPressed = true;
    }

    public void enterMainIfReady() {
        if (!backPressed && timerDone && !adPending && !navigated) {
            navigated = true;
            MainActivity.start(this);
            finish();
        }
    }
}
