package cn.telsarel.tv.module.main.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Views.find;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.module.main.live.view.LivePlayContainerView;

/** weibotv://live/play asks the server for the live's streams and plays them. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app (Tinker, ConfigFacade) starts once per sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.live")
public class LivePlayTest extends StubServerTest {

    @Test
    public void liveStreamPlays() throws Exception {
        // as SchemeRouter.openLivePlay builds it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://live/play?live_id=l01&title=" + Uri.encode("体育直播间")));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        LivePlayContainerView player = find(activity.getWindow().getDecorView(), LivePlayContainerView.class);
        assertNotNull(player);
        // the play info of l01 reaches playStream, which keeps the live id as the playing video
        assertTrue(Waits.waitFor(() -> "l01".equals(player.getVideoId()), 10000));
    }
}
