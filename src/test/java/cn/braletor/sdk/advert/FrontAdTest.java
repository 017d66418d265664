/*
 * Checks two ad paths that end without showing an ad. The first serves ad requests from a stub
 * HTTP server reading files under stubs/server. It polls the main looper until the presenter's
 * callback records something and expects only a finish. The second leaves ad initialisation
 * incomplete and expects the splash callback to report at once. It then plays a video in the
 * player container and expects state 3. Both tests record into the calls list, which JUnit creates
 * afresh for each test instance.
 */
package cn.braletor.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.braletor.sdk.advert.config.ApiUrls;
import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.krplayer.util.AdManager;
import server.StubServer;

/** Ad SDK job: splash and front ad requests end without an ad, and the video then plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrontAdTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback appends a fixed label, so the list shows both which callbacks ran and in what
     * order; onError also records its code.
     */
    private final CIBNAdCallBack callback = new CIBNAdCallBack() {
        public void onAdPrepared() { calls.add("prepared"); }
        public void onAdStart() { calls.add("start"); }
        public void onAdFinish() { calls.add("finish"); }
        public void onError(int code) { calls.add("error " + code); }
        public void onClick(String url) { calls.add("click"); }
    };

    @Test
    public void adServerAnswersNoAdAndTheFrontAdFinishes() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/server"));
        try {
            // Points ad API calls at the stub's /ad path, so the request below is answered from
            // the stub files.
            ApiUrls.setBaseUrl(server.getBaseUrl() + "/ad");
            AdPresenter presenter = new AdPresenter();
            // The container, callback and idle flag are set directly on the presenter before the
            // request is made.
            presenter.adContainer = new RelativeLayout(RuntimeEnvironment.getApplication());
            presenter.adCallback = callback;
            presenter.adIdle = false;
            new AdvertApi().requestAdList("front-1", 2, new FrontAdRequestListener(presenter, RuntimeEnvironment.getApplication()));
            // Polls up to 100 times at 50 ms, about 5 s. Each round idles the main looper so work
            // posted to it is delivered. Polling stops as soon as any callback is recorded.
            for (int i = 0; i < 100 && calls.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one entry: no prepared, start or error callback may run before the finish.
            assertEquals(Collections.singletonList("finish"), calls);
        } finally {
            server.stop();
        }
    }

    @Test
    public void adsWithoutCompletedInitEndAndVideoPlays() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the player's static context before any player code runs.
        KrPlayer.appContext = app;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the encrypted app id can't be read here, so the ad SDK's init stops and ad requests fail
        AdManager.init(app, "encrypted-app-id");
        // The assertion below expects only onShow's label, and expects it synchronously: no looper
        // idle happens between this call and the check.
        AdManager.showSplashAd(new RelativeLayout(app), "splash-1", new KrPlayer.ViewCallback() {
            public void onShow() { calls.add("splash finished"); }
            public void onProgress(int millisUntilFinished) { calls.add("splash error"); }
            public void onHide() { calls.add("splash shown"); }
        });
        assertEquals(Collections.singletonList("splash finished"), calls);
        KrPlayContainerView view = new KrPlayContainerView(app);
        // Expires is one hour ahead in epoch seconds, so the URL isn't already past its expiry.
        String url = "http://127.0.0.1:9/v.mp4?Expires=" + (System.currentTimeMillis() / 1000 + 3600);

        view.play(Collections.singletonList(new ResolutionRatioBean("HD", url)), null, null, "v01", 0, "test", null, 1, "front-1", null);
        // Runs queued main-thread work, so the front ad's end and the media preparation finish
        // before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, view.getState());
    }
}
