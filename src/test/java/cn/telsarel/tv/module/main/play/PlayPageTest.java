/*
 * Exercises the play page against the stub server, each test in its own sandbox through a distinct
 * instrumentedPackages value, so the player and the app's singletons start fresh each time. Before
 * a page opens, each test sets the media length through ShadowMediaPlayer's info provider, then
 * waits until PlayContainerView reports the expected video playing; open() does this with touch
 * mode off so that D-pad presses move focus. Menu, resolution and vote tests steer by key presses,
 * while playFor advances the main looper's clock for behaviour the player's timer drives. Results
 * are read back from the stub server's endpoints or its request counters, and a user set through
 * UserManager is cleared in finally blocks.
 */
package cn.telsarel.tv.module.main.play;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telsarel.extension.antileech.AntiLeechHelper;
import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.databinding.PlayFragmentBinding;
import cn.telsarel.tv.module.main.personal.UserManager;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;
import cn.telsarel.tv.module.main.play.view.PlayContainerView;
import cn.telsarel.tv.widget.dialog.InteractiveDialog;
import cn.telsarel.tv.widget.dialog.LoginDialog;
import cn.telsarel.tv.widget.dialog.VideoPlayNextDialog;

/**
 * Play page opened by its weibotv:// URI: loads and plays; like is login-gated; like and favourite reach the server; leaving keeps history;
 * its views show beside the player; MENU opens the menu (speed changes the playback), UP the vote that reaches the server;
 * near the end the next video is announced and then played; the player SDK refreshes an expired play URL and sends the
 * play logs; the resolution menu switches streams.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPageTest extends StubServerTest {

    // own sandbox per test: the player (PlayerAssist) and the app's singletons are one per sandbox
    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage")
    public void playsAndLikeReachesServer() throws Exception {
        // MediaInfo takes a duration and a preparation delay: every source is 60 000 ms long and
        // prepares with no delay, so playback starts without waiting for a timer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=v01"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // The first fragment is taken as the play fragment; a ViewModelProvider on that same owner
        // returns the instance the fragment itself uses.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        PlayViewModel viewModel = new ViewModelProvider(fragment).get(PlayViewModel.class);
        PlayContainerView player = activity.findViewById(R.id.play_container);
        // Both conditions are needed: the play info must have loaded and the player must have
        // started.
        assertTrue(waitFor(() -> !viewModel.isDataMissing() && player.isPlaying(), 10000));
        assertEquals("v01", player.getVideoId());
        assertEquals("足球集锦", viewModel.getVideoInfo().getTitle());

        PlayFragmentBinding binding = DataBindingUtil.findBinding(player);
        // With no user saved, the like must open the login dialog instead of reaching the server.
        UserManager.Companion.getInstance().saveUser(null);
        binding.headerLayout.countView.performClick();
        assertTrue(waitFor(() -> loginDialog() != null, 3000));
        // Dismissing the dialog gets it off the page before the signed-in clicks below.
        loginDialog().dismiss();

        UserBean user = new UserBean();
        user.setUserId("u1");
        UserManager.Companion.getInstance().saveUser(user);
        try {
            binding.headerLayout.countView.performClick();
            // The field starts null, so Integer.valueOf(1).equals(...) is used to compare without
            // unboxing a null while the server has not yet answered.
            assertTrue(waitFor(() -> Integer.valueOf(1).equals(viewModel.getLikedField().get()), 5000));
            // Reading playinfo back from the server shows that the like was stored there and not
            // only set in the view model.
            assertEquals(1, playInfo("v01").get("is_liked").getAsInt());
            binding.headerLayout.nameView.performClick();
            assertTrue(waitFor(() -> Integer.valueOf(1).equals(viewModel.getFavoriteField().get()), 5000));
            assertEquals(1, playInfo("v01").get("is_fav").getAsInt());
        } finally {
            // Clearing the user in finally leaves the user signed out even when an assertion above
            // fails.
            UserManager.Companion.getInstance().saveUser(null);
        }
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.module.main.play.view")
    public void leavingThePageKeepsHistory() throws Exception {
        // The video is 3000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=v02"));
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayContainerView player = controller.get().findViewById(R.id.play_container);
        assertTrue(waitFor(player::isPlaying, 10000));
        // Only pause is driven, and the history is checked straight after with no wait, so the
        // record must already be stored when pause returns.
        controller.pause();
        // signed out, the history is kept locally, where the next play of the video takes its start from
        assertNotNull(HistoryStore.Companion.getInstance().findPlayHistory("v02"));
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.sdk")
    public void expiredUrlIsRefreshedAndPlayLogsReachSdkLog() throws Exception {
        // The video is 3000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // v23's play URL has no Expires, v24's an old one: each is renewed through /sdk/getnewplayurl, which first gets the aid
        for (String videoId : new String[]{"v23", "v24"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=" + videoId));
            ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
            PlayContainerView player = controller.get().findViewById(R.id.play_container);
            // The video id is the failure message, naming which of the two did not start.
            assertTrue(videoId, waitFor(player::isPlaying, 10000));
            String url = PlayerAssist.getInstance().getDataSource().getData();
            // The source must be the stub's file at 720p carrying an Expires parameter, which
            // shows that the refreshed URL, not the data's original one, was played.
            assertTrue(url, url.startsWith(server.getBaseUrl() + "/files/sample.mp4?video_id=" + videoId + "&label=720p&Expires="));
            // AntiLeechHelper must judge the refreshed URL as still valid.
            assertTrue(url, !AntiLeechHelper.isExpired(url));
            controller.pause().stop().destroy();
        }
        // Counts cover both videos: one init, one URL refresh per video (2), and a single aid
        // request, so the aid fetched for the first refresh is reused for the second.
        assertEquals(1, server.received("sdk/init"));
        assertEquals(2, server.received("sdk/getnewplayurl"));
        assertEquals(1, server.received("sdk/getaid"));
        // The player SDK keeps the aid the stub handed out.
        assertEquals("stub-aid-0001", KrPlayer.getAid());
        // the two play logs go out together with the log manager's next batch (every 60 s)
        assertTrue(waitFor(() -> server.received("sdk/log") > 0, 70000));
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.resolution")
    public void resolutionMenuListsStreamsAndSwitchPlaysOne() throws Exception {
        // The video is 60 000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayActivity activity = open("v01");
        View window = activity.getWindow().getDecorView();
        // This is the same view model the play fragment uses; its play data supplies the expected
        // URL below.
        PlayViewModel viewModel = new ViewModelProvider(activity.getSupportFragmentManager().getFragments().get(0)).get(PlayViewModel.class);
        // MENU, then author row -> tabs -> 清晰度: its list holds the data's streams
        for (int key : new int[]{KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT}) Views.press(window, key);
        // After MENU, DOWN and RIGHT, this list holds the streams of the resolution tab.
        RecyclerView list = activity.findViewById(R.id.rv_menu_sub_button_list);
        // getChildCount counts the laid-out rows: one per stream in the data.
        assertEquals(3, list.getChildCount());
        String[] names = {"超清", "高清", "标清"};
        // Checked by position, in the order the data lists the streams; each name is its own
        // failure message.
        for (int i = 0; i < names.length; i++) assertTrue(names[i], Views.hasText(list.getChildAt(i), names[i]));

        // into the list at the current stream (超清), on to 标清, OK: its URL plays
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER}) Views.press(window, key);
        // Index 2 is the third stream, 标清, reached by two RIGHT presses from 超清; its URL carries
        // label=480p.
        String url = viewModel.getPlayUrl().getResolutionRatio().get(2).getUrl();
        assertTrue(url, url.contains("label=480p"));
        PlayContainerView player = activity.findViewById(R.id.play_container);
        // The switch is done only when the player's source is that URL and playback has restarted.
        assertTrue(waitFor(() -> url.equals(PlayerAssist.getInstance().getDataSource().getData()) && player.isPlaying(), 5000));
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.layout", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void pageViewsShowBesideThePlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // v17 is used because its data fills both the episode list and the recommendation list.
        PlayActivity activity = open("v17");
        PlayContainerView player = activity.findViewById(R.id.play_container);
        PlayFragmentBinding binding = DataBindingUtil.findBinding(player);
        // Both lists must have children, since child 0 of each is measured below.
        assertTrue(waitFor(() -> binding.recommendList.getChildCount() > 0 && binding.episodeList.getChildCount() > 0, 5000));
        // Every view is compared with the player's rectangle in window coordinates.
        Rect playerRect = Views.inWindow(player);
        for (View view : new View[]{binding.sideLayout.name, binding.controlsLayout.descriptionView, binding.headerLayout.nameView,
                binding.headerLayout.countView, binding.durationText, binding.episodeList.getChildAt(0), binding.recommendList.getChildAt(0)}) {
            Rect r = Views.inWindow(view);
            // The qualifiers give mdpi, where 1 dp is 1 px, so the screen is 1920 × 1080 px: each
            // view must be shown, non-empty, and inside it.
            assertTrue(view + " " + r, view.isShown() && r.width() > 0 && r.height() > 0 && r.right <= 1920 && r.bottom <= 1080);
            // No view may overlap the player's rectangle.
            assertTrue(view + " " + r + " under the player", !Rect.intersects(playerRect, r));
        }
        // The side name comes from v17's data.
        assertEquals("美食日记", binding.sideLayout.name.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.menu", shadows = PlayPageTest.SpeedShadow.class)
    public void menuKeyOpensMenuWhoseSpeedChangesPlayback() throws Exception {
        // The video is 60 000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayActivity activity = open("v01");
        Views.press(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_MENU);
        View speed = activity.findViewById(R.id.btn_speed);
        // MENU must bring up the menu with its speed button.
        assertTrue(speed.isShown());
        // author row -> tabs -> 清晰度 -> 倍速 -> its list at the current 1.0 -> 1.5, OK
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            Views.press(activity.getWindow().getDecorView(), key);
        }
        // The recorded value is exactly what reached setPlaybackParams, so 1.5 is compared with no
        // tolerance.
        assertEquals(1.5f, SpeedShadow.speed, 0f);
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.vote")
    public void upKeyOpensVoteThatReachesServer() throws Exception {
        // The video is 60 000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        UserBean user = new UserBean();
        user.setUserId("u1");
        // The user is saved before the page opens, so the page is signed in from the start.
        UserManager.Companion.getInstance().saveUser(user);
        try {
            PlayActivity activity = open("v01");
            Views.press(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_UP);
            // The dialog and its options come after the press and the server's answer, so both are
            // polled.
            assertTrue(waitFor(() -> shown(InteractiveDialog.class) != null
                    && Views.withText(shown(InteractiveDialog.class).getWindow().getDecorView(), "蓝队") != null, 5000));
            TextView option = Views.withText(shown(InteractiveDialog.class).getWindow().getDecorView(), "蓝队");
            // The option takes focus first, so the center press, sent to the dialog as a down and
            // then an up, selects it.
            option.requestFocus();
            shown(InteractiveDialog.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            shown(InteractiveDialog.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            // The chosen option is at index 1 of the server's list; its total reaching 1 shows
            // that the vote was stored.
            assertTrue(waitFor(() -> JsonParser.parseString(get("v2/vote/info?id=vote1&video_id=v01")).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("options").get(1).getAsJsonObject().get("total").getAsInt() == 1, 5000));
        } finally {
            UserManager.Companion.getInstance().saveUser(null);
        }
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.next")
    public void nearTheEndNextVideoIsAnnouncedThenPlayed() throws Exception {
        // At 4000 ms long, any reported position leaves under 5 s, so the notice can appear from
        // the first once-a-second report.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        PlayActivity activity = open("v02");
        PlayContainerView player = activity.findViewById(R.id.play_container);
        // the player's timer reports position and duration once a second: under 5 s left, the notice counts down
        assertTrue(playFor(() -> shown(VideoPlayNextDialog.class) != null, 5000));
        // The notice names the next video.
        Dialog notice = shown(VideoPlayNextDialog.class);
        assertTrue(Views.hasText(notice.getWindow().getDecorView(), "网球决赛"));
        // The countdown text must show a figure from 1 to 5 seconds.
        assertTrue(waitFor(() -> ((TextView) notice.findViewById(R.id.tv_time_update)).getText().toString().matches("[1-5]秒后播放下一个视频"), 3000));
        // v02 ends: the author's next video (v03) plays
        assertTrue(playFor(() -> "v03".equals(player.getVideoId()) && player.isPlaying(), 8000));
    }

    /** Records the playback speed the decoder sets (the host's MediaPlayer keeps no playback parameters). */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Static, so the test reads the speed without reaching a shadow instance; it holds 0 until
         * a speed is set.
         */
        static float speed;

        /**
         * Overrides the shadow's setPlaybackParams so the speed is kept where the test can read
         * it.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    /**
     * Turns touch mode off so key presses move focus, builds the page for the given video, and
     * returns only once the page is playing that video id. It fails the test if that does not
     * happen within 10 s.
     */
    private static PlayActivity open(String videoId) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=" + videoId));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        PlayContainerView player = activity.findViewById(R.id.play_container);
        assertTrue(waitFor(() -> videoId.equals(player.getVideoId()) && player.isPlaying(), 10000));
        return activity;
    }

    /** Lets playback time pass (the looper's clock), 100 ms a step, until done. */
    private static boolean playFor(java.util.concurrent.Callable<Boolean> done, long ms) throws Exception {
        // Advances the looper's clock 100 ms a step and checks done after each step. For ms = 5000
        // that is at most 50 steps, or 5 s of playback time, and the result is false if done never
        // holds.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) return true;
            // The real 20 ms pause gives work on other threads, which runs in real time rather
            // than looper time, a chance to post its results.
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * getShownDialogs keeps every dialog that was ever shown, so isShowing is also checked; the
     * first showing dialog of the type is returned, or null if none is showing.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /**
     * Does the same search as shown(...), fixed to LoginDialog.
     */
    private static Dialog loginDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoginDialog && d.isShowing()) return d;
        return null;
    }

    /**
     * Returns the data object of the server's playinfo for the video: the stored state that like
     * and favourite are checked against.
     */
    private JsonObject playInfo(String videoId) throws Exception {
        return JsonParser.parseString(get("v2/shortvideo/playinfo?video_id=" + videoId)).getAsJsonObject().getAsJsonObject("data");
    }
}
