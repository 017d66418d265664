/*
 * Drives a video view through an unpaid trial under Robolectric, advancing the main looper by hand
 * so that timed work runs. A dynamic proxy records each listener callback by name. The test checks
 * that trial playback starts, that the trial-completion callback fires once the clock passes the
 * trial length, and that a later seek and start don't resume playback.
 */
package cn.braletor.paysdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.braletor.paysdk.listener.PlayerListener;

/** Pay SDK job: unpaid content plays its trial, and the trial end stops playback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CIBNVideoViewTest {

    @Test
    public void unpaidVideoStopsAtTrialEnd() {
        // Duration is 600_000 ms with no preparation delay, so the 500_000 ms seek target lies
        // inside the video but past the trial.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        List<String> calls = new ArrayList<>();
        // Records each callback's method name in call order, without a hand-written listener
        // class.
        PlayerListener listener = (PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class<?>[]{PlayerListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CIBNVideoView view = new CIBNVideoView(activity);
        activity.setContentView(view);
        view.setCIBNPlayerListener(listener);

        view.setVideoDataResource("1001", "1", "http://127.0.0.1:9/vod.mp4");
        // Runs the work queued by setVideoDataResource, so preparation and start have happened
        // before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isLimit());
        assertTrue(view.isPlaying());
        assertTrue(calls.contains("trialStart"));

        // billing answered unpaid with a 360 s trial: playback stops there; seeking past it doesn't resume
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(361));
        // 361 s is one second past the trial length, enough for its end check to have run.
        assertTrue(calls.contains("trialCompletion"));
        assertFalse(view.isPlaying());
        view.seekTo(500_000);
        view.start();
        assertFalse(view.isPlaying());
    }
}
