/*
 * Exercises KrPlayContainerView under Robolectric with the shadow MediaPlayer. The cases are plain
 * URL playback with loading and error covers against a stub server, replacement of an expired URL,
 * a live stream that fails on every attempt, a DASH list played from a generated MPD file with
 * in-place resolution switching, and a one-time http fallback after a decoder error. Tests record
 * listener codes in the shared events list and use idle to advance and drain the main looper so
 * posted player work runs. Only the first test starts the stub server, and tearDown stops it when
 * present.
 */
package cn.telsarel.krplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.telsarel.extension.config.SdkConfig;
import cn.telsarel.extension.antileech.AntiLeechHelper;
import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.exo.ExoPlayerDecoder;
import cn.telsarel.krplayer.bean.DashDetailBean;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.dash.DashGenerator;
import cn.telsarel.krplayer.play.PlayerConfig;
import cn.telsarel.krplayer.controller.ErrorCover;
import cn.telsarel.krplayer.controller.LoadingCover;
import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.ijk.IjkPlayerDecoder;
import cn.telsarel.playerbase.config.PlayerBaseConfig;
import cn.telsarel.playerbase.entity.DecoderPlan;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.playerbase.receiver.ReceiverGroup;
import cn.telsarel.playerbase.widget.SuperContainer;
import server.StubServer;

/** Player SDK job: a video from the stub server plays through KrPlayContainerView with its covers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KrPlayContainerViewTest {

    /**
     * Set only by the test that uses the stub server and null otherwise, which tearDown checks
     * before stopping it.
     */
    private StubServer server;
    /**
     * Collects codes from event or error listeners in arrival order. JUnit builds a new test
     * object per test, so every test starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // KrPlayer.appContext is a static field, assigned here before each test builds any view.
        KrPlayer.appContext = app;
        // the shadow MediaPlayer "plays" every source for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void playsUrlThroughCoversAndRefreshesExpiredUrl() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Port 0 lets the stub server pick a free port, and its answers come from the stubs/server
        // directory.
        server = StubServer.start(0, new File("stubs/server"));
        SdkConfig config = new SdkConfig.Builder(context, "key-1").build();
        // Points the SDK's requests at the stub server before init runs.
        config.baseUrl = server.getBaseUrl();
        boolean[] initDone = {false};
        // The init callback sets the flag that the loop below polls.
        SdkCore.init(config, holder -> initDone[0] = true);
        // the SDK's init request runs on a worker; it is let finish so nothing of it outlives the test
        for (int i = 0; i < 100 && !initDone[0]; i++) {
            // The loop runs at most 100 rounds of a 20 ms sleep plus a looper drain, about 2
            // seconds. The test goes on even if init never reports.
            Thread.sleep(20);
            idle(0);
        }
        KrPlayContainerView view = new KrPlayContainerView(context);
        ReceiverGroup group = new ReceiverGroup(null);
        LoadingCover loading = new LoadingCover(context);
        ErrorCover error = new ErrorCover(context);
        group.addReceiver("loading_cover", loading);
        group.addReceiver("error_cover", error);
        // The group is set after both covers are added. The assertion below expects the error
        // cover's view to sit two levels under the view's SuperContainer child.
        view.setReceiverGroup(group);
        OnPlayerEventListener listener = (code, bundle) -> events.add(code);
        view.addOnPlayerEventListener(listener);

        // Expires is the current Unix time in seconds plus 3600, one hour ahead, so this URL is
        // not expired when played.
        String url = server.getBaseUrl() + "/files/sample.mp4?video_id=v01&Expires=" + (System.currentTimeMillis() / 1000 + 3600);
        // A single HD resolution entry is the only source. The other arguments are the same nulls
        // and fixed values used by the later play calls.
        view.play(Collections.singletonList(new ResolutionRatioBean("HD", url)), null, null, "v01", 0, "test", null, 1, null, null);
        // A zero-length idle still drains every task the play call posted.
        idle(0);

        // the container with the render view and the covers is attached to the view; prepared -> started
        assertTrue(view.getChildAt(0) instanceof SuperContainer);
        assertSame(view.getChildAt(0), error.getView().getParent().getParent());
        assertEquals(3, view.getState());
        assertTrue(events.contains(-99018));
        assertEquals(View.GONE, loading.getView().getVisibility());
        // 3500 ms of looper time goes past the 3000 ms duration that setUp gives every shadow
        // media source, so the shadow player runs past the end of the clip.
        idle(3500);
        assertTrue(events.contains(-99016));
        assertEquals(6, view.getState());

        // an expired URL is replaced through /sdk/getnewplayurl before it plays
        String expired = server.getBaseUrl() + "/files/sample.mp4?video_id=v01&Expires=1";
        view.play(Collections.singletonList(new ResolutionRatioBean("HD", expired)), null, null, "v01", 0, "test", null, 1, null, null);
        // Expires=1 lies in the past, so playback waits on the URL refresh. The loop gives it up
        // to 100 rounds of a 50 ms real sleep plus a drain, about 5 seconds, to reach state 3.
        for (int i = 0; i < 100 && view.getState() != 3; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(3, view.getState());
        // The data source should now hold the refreshed URL, with the same path and video_id and
        // an Expires that AntiLeechHelper no longer reports as expired.
        String refreshed = PlayerAssist.getInstance().getDataSource().getData();
        assertTrue(refreshed, refreshed.startsWith(server.getBaseUrl() + "/files/sample.mp4?video_id=v01&Expires="));
        assertFalse(refreshed, AntiLeechHelper.isExpired(refreshed));
    }

    @Test
    public void unplayableLiveStreamIsRetriedThreeTimesThenErrorShown() {
        Context context = RuntimeEnvironment.getApplication();
        // Adds decoder plan 1 for IjkPlayerDecoder. The assertion below expects this stream to run
        // on the plan named IjkPlayer.
        PlayerBaseConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayerDecoder.class.getName(), "IjkPlayer"));
        String url = "http://127.0.0.1:9/live.m3u8";
        // The shadow MediaPlayer throws IOException for this exact data source, so every prepare
        // attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        KrPlayContainerView view = new KrPlayContainerView(context);
        ReceiverGroup group = new ReceiverGroup(null);
        ErrorCover error = new ErrorCover(context);
        group.addReceiver("error_cover", error);
        view.setReceiverGroup(group);
        // Error codes from PlayerAssist's listener are added to events.
        PlayerAssist.getInstance().addErrorListener((code, bundle) -> events.add(code));
        List<Boolean> errorVisible = new ArrayList<>();
        // Only visibility changes are recorded. The retry request does nothing, and interception
        // returns false for every event.
        error.setErrorCallback(new ErrorCover.ErrorCallback() {
            @Override public void onRetryRequested() { }
            @Override public void onErrorVisibilityChanged(boolean visible) { errorVisible.add(visible); }
            @Override public boolean onInterceptEvent(int eventCode, Bundle bundle) { return false; }
        });

        view.playStream(Collections.singletonList(new ResolutionRatioBean("live", url)), null, "l01", 0, "test", null, 2, null, null);
        // One drain runs all the attempts; no real-time waiting is used here.
        idle(0);

        assertEquals("IjkPlayer", PlayerAssist.getInstance().getPlayerName());
        // The error is reported four times, the first attempt plus three retries, and only then is
        // the cover shown.
        assertEquals(Arrays.asList(-88015, -88015, -88015, -88015), events);
        assertTrue(error.isErrorShowing());
        assertEquals(View.VISIBLE, error.getView().getVisibility());
        // The cover became visible exactly once, not once per failed attempt.
        assertEquals(Collections.singletonList(true), errorVisible);
        // the centre key retries and hides the error view
        error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // subList(0, 2) checks only the first two changes, so a later show after the retry fails
        // again does not break the assertion.
        assertEquals(Arrays.asList(true, false), errorVisible.subList(0, 2));
    }

    @Test
    public void dashStreamsWriteTheMpdAndSwitchResolutionInPlace() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Saves media codec setting 1 and adds decoder plan 2 for ExoPlayerDecoder. The test then
        // expects the DASH list to run on ExoPlayer.
        PlayerConfig.saveMediaCodec(context, 1);
        PlayerBaseConfig.addDecoderPlan(new DecoderPlan(2, ExoPlayerDecoder.class.getName(), "ExoPlayer"));
        // One expiry an hour ahead is appended to every segment URL, so all of them are still
        // valid when played.
        String expires = "?Expires=" + (System.currentTimeMillis() / 1000 + 3600);
        List<DashDetailBean> dash = new ArrayList<>(Arrays.asList(
                stream("video/mp4", "1080p", 1080, "http://127.0.0.1:9/v1080.m4s" + expires),
                stream("video/mp4", "720p", 720, "http://127.0.0.1:9/v720.m4s" + expires),
                stream("audio/mp4", "audio", 0, "http://127.0.0.1:9/a.m4s" + expires)));
        KrPlayContainerView view = new KrPlayContainerView(context);

        // The resolution list is null and the DASH list goes in second position.
        view.play(null, dash, null, "v01", 0, "test", null, 1, null, null);
        for (int i = 0; i < 100 && view.getState() != 3; i++) {
            Thread.sleep(50);
            idle(0);
        }

        assertEquals(3, view.getState());
        assertEquals("ExoPlayer", PlayerAssist.getInstance().getPlayerName());
        String mpd = PlayerAssist.getInstance().getDataSource().getData();
        // The data source is the MPD file path, DashGenerator.MPD_PATH, and not a segment URL.
        assertEquals(DashGenerator.MPD_PATH, mpd);
        String manifest = new String(java.nio.file.Files.readAllBytes(new File(mpd).toPath()), "UTF-8");
        // The manifest text is the assertion message, so a failure prints it. All three segment
        // files, video and audio, must appear in it.
        assertTrue(manifest, manifest.contains("v1080.m4s") && manifest.contains("v720.m4s") && manifest.contains("a.m4s"));

        // a resolution picked on a cover switches the DASH stream in place and is remembered
        Bundle bundle = new Bundle();
        bundle.putString("string_data", "720p");
        // Receiver event -127 with string_data "720p" picks that resolution. Afterwards the saved
        // last resolution is 720p, the data source is still the same MPD path, and the state stays
        // 3.
        view.onReceiverEvent(-127, bundle);
        assertEquals("720p", PlayerConfig.getLastResolution(context));
        assertEquals(mpd, PlayerAssist.getInstance().getDataSource().getData());
        assertEquals(3, view.getState());
    }

    @Test
    public void decoderErrorFallsBackOnceToHttpOnTheIjkPlan() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerBaseConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayerDecoder.class.getName(), "IjkPlayer"));
        String url = "https://127.0.0.1:9/v.mp4?Expires=" + (System.currentTimeMillis() / 1000 + 3600);
        KrPlayContainerView view = new KrPlayContainerView(context);
        view.play(Collections.singletonList(new ResolutionRatioBean("HD", url)), null, null, "v01", 0, "test", null, 1, null, null);
        idle(0);

        // The first -88015 is taken by the view, which returns true and switches the data source
        // to the http form on the Ijk plan.
        assertTrue(view.onPlayErrorEvent(-88015, null));
        idle(0);
        assertEquals(url.replace("https", "http"), PlayerAssist.getInstance().getDataSource().getData());
        assertEquals("IjkPlayer", PlayerAssist.getInstance().getPlayerName());
        // already on the http fallback: a second error is left to the error cover
        assertFalse(view.onPlayErrorEvent(-88015, null));
        // A different code is not taken either.
        assertFalse(view.onPlayErrorEvent(-99016, null));
    }

    /**
     * Builds one DASH entry. Width is height*16/9 in integer math, so 1080 gives 1920, 720 gives
     * 1280 and the audio's 0 gives 0. Every entry shares duration "3" and the same init and index
     * byte ranges.
     */
    private static DashDetailBean stream(String mime, String label, int height, String url) {
        DashDetailBean bean = new DashDetailBean();
        bean.setMime(mime);
        bean.setQuality_label(label);
        bean.setQuality_desc(label);
        bean.setHeight(height);
        bean.setWidth(height * 16 / 9);
        bean.setUrl(url);
        bean.setDuration("3");
        bean.setInit_range("0-100");
        bean.setIndex_range("101-200");
        return bean;
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs tasks that fall due. idle then
        // runs whatever is due at the new time, including tasks those tasks just posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
