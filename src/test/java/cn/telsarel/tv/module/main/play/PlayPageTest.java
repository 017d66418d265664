package cn.telsarel.tv.module.main.play;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telsarel.extension.antileech.AntiLeechHelper;
import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.databinding.PlayFragmentBinding;
import cn.telsarel.tv.module.main.personal.UserManager;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;
import cn.telsarel.tv.module.main.play.view.PlayContainerView;
import cn.telsarel.tv.widget.dialog.LoginDialog;

/**
 * Play page opened by its weibotv:// URI: loads and plays; like is login-gated; like and favourite reach the server; leaving
 * keeps history; the player SDK refreshes an expired play URL and sends the play logs; the resolution menu switches streams.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPageTest extends StubServerTest {

    // own sandbox per test: the player (PlayerAssist) and the app's singletons are one per sandbox
    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage")
    public void playsAndLikeReachesServer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=v01"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        PlayViewModel viewModel = new ViewModelProvider(fragment).get(PlayViewModel.class);
        PlayContainerView player = activity.findViewById(R.id.play_container);
        assertTrue(waitFor(() -> !viewModel.isDataMissing() && player.isPlaying(), 10000));
        assertEquals("v01", player.getVideoId());
        assertEquals("足球集锦", viewModel.getVideoInfo().getTitle());

        PlayFragmentBinding binding = DataBindingUtil.findBinding(player);
        UserManager.Companion.getInstance().saveUser(null);
        binding.headerLayout.countView.performClick();
        assertTrue(waitFor(() -> loginDialog() != null, 3000));
        loginDialog().dismiss();

        UserBean user = new UserBean();
        user.setUserId("u1");
        UserManager.Companion.getInstance().saveUser(user);
        try {
            binding.headerLayout.countView.performClick();
            assertTrue(waitFor(() -> Integer.valueOf(1).equals(viewModel.getLikedField().get()), 5000));
            assertEquals(1, playInfo("v01").get("is_liked").getAsInt());
            binding.headerLayout.nameView.performClick();
            assertTrue(waitFor(() -> Integer.valueOf(1).equals(viewModel.getFavoriteField().get()), 5000));
            assertEquals(1, playInfo("v01").get("is_fav").getAsInt());
        } finally {
            UserManager.Companion.getInstance().saveUser(null);
        }
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.module.main.play.view")
    public void leavingThePageKeepsHistory() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=v02"));
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayContainerView player = controller.get().findViewById(R.id.play_container);
        assertTrue(waitFor(player::isPlaying, 10000));
        controller.pause();
        // signed out, the history is kept locally, where the next play of the video takes its start from
        assertNotNull(HistoryStore.Companion.getInstance().findPlayHistory("v02"));
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.sdk")
    public void expiredUrlIsRefreshedAndPlayLogsReachSdkLog() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // v23's play URL has no Expires, v24's an old one: each is renewed through /sdk/getnewplayurl, which first gets the aid
        for (String videoId : new String[]{"v23", "v24"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=" + videoId));
            ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
            PlayContainerView player = controller.get().findViewById(R.id.play_container);
            assertTrue(videoId, waitFor(player::isPlaying, 10000));
            String url = PlayerAssist.getInstance().getDataSource().getData();
            assertTrue(url, url.startsWith(server.getBaseUrl() + "/files/sample.mp4?video_id=" + videoId + "&label=720p&Expires="));
            assertTrue(url, !AntiLeechHelper.isExpired(url));
            controller.pause().stop().destroy();
        }
        assertEquals(1, server.received("sdk/init"));
        assertEquals(2, server.received("sdk/getnewplayurl"));
        assertEquals(1, server.received("sdk/getaid"));
        assertEquals("stub-aid-0001", KrPlayer.getAid());
        // the two play logs go out together with the log manager's next batch (every 60 s)
        assertTrue(waitFor(() -> server.received("sdk/log") > 0, 70000));
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.playpage.menu")
    public void resolutionMenuListsStreamsAndSwitchPlaysOne() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://shortvideo/play?video_id=v01"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        PlayViewModel viewModel = new ViewModelProvider(fragment).get(PlayViewModel.class);
        PlayContainerView player = activity.findViewById(R.id.play_container);
        assertTrue(waitFor(() -> viewModel.getPlayUrl() != null && player.isPlaying(), 10000));
        // the page's menu cover (opened by MENU in menu mode), its resolution tab focused
        BaseCover menu = player.getReceiverGroup().getReceiver("control_full_menu_cover");
        menu.setCoverVisibility(View.VISIBLE);
        assertTrue(menu.getView().findViewById(R.id.btn_clarity).requestFocus());
        RecyclerView list = menu.getView().findViewById(R.id.rv_menu_sub_button_list);
        Views.layout(list, 1920, 80);
        assertEquals(3, list.getChildCount());
        String[] names = {"超清", "高清", "标清"};
        for (int i = 0; i < names.length; i++) assertTrue(names[i], Views.hasText(list.getChildAt(i), names[i]));

        list.getChildAt(2).performClick();
        String url = viewModel.getPlayUrl().getResolutionRatio().get(2).getUrl();
        assertTrue(url, url.contains("label=480p"));
        assertTrue(waitFor(() -> url.equals(PlayerAssist.getInstance().getDataSource().getData()) && player.isPlaying(), 5000));
    }

    private static Dialog loginDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoginDialog && d.isShowing()) return d;
        return null;
    }

    private JsonObject playInfo(String videoId) throws Exception {
        return JsonParser.parseString(get("v2/shortvideo/playinfo?video_id=" + videoId)).getAsJsonObject().getAsJsonObject("data");
    }
}
