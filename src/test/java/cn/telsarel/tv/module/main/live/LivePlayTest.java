package cn.telsarel.tv.module.main.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Views.find;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.module.main.live.view.LivePlayContainerView;

/** weibotv://live/play asks the server for the live's streams and plays them; OK on the remote pauses the live. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app (Tinker, ConfigFacade) starts once per sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.live")
public class LivePlayTest extends StubServerTest {

    @Test
    public void liveStreamPlays() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // as SchemeRouter.openLivePlay builds it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://live/play?live_id=l01&title=" + Uri.encode("体育直播间")));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        LivePlayContainerView player = find(activity.getWindow().getDecorView(), LivePlayContainerView.class);
        assertNotNull(player);
        // the play info of l01 reaches playStream, which keeps the live id as the playing video
        assertTrue(Waits.waitFor(() -> "l01".equals(player.getVideoId()), 10000));
        // the player holds the focus, so OK reaches its control cover, which pauses (state 4)
        assertTrue(Waits.waitFor(() -> PlayerAssist.getInstance().getState() == 3, 5000));
        Views.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Waits.waitFor(() -> PlayerAssist.getInstance().getState() == 4, 2000));
    }
}
