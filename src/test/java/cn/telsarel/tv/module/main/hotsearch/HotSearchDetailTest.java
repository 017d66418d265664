package cn.telsarel.tv.module.main.hotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.module.common.app.router.SchemeRouter;
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailActivity;
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailFragment;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchPlayContainer;

/** Hot-search detail: opened as SchemeRouter opens it, it loads the word's videos and plays the first; a playback error shows the error cover. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.hotsearchdetail")
public class HotSearchDetailTest extends StubServerTest {

    @Test
    public void opensWordAndPlaysItsFirstVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<HotSearchDetailActivity> controller = open();
        HotSearchPlayContainer player = fragment(controller).playContainer();
        // 篮球 holds v02 and v07; the first one plays
        assertTrue(Waits.waitFor(() -> player.isPlaying(), 10000));
        assertEquals("v02", player.getVideoId());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.hotsearcherror")
    public void playbackErrorShowsTheErrorCover() throws Exception {
        // the host's media player knows no media: every data source fails, and the error events reach the page's callback
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        ActivityController<HotSearchDetailActivity> controller = open();
        HotSearchPlayContainer player = fragment(controller).playContainer();
        assertTrue(Waits.waitFor(() -> player.getErrorCover() != null && player.getErrorCover().isErrorShowing(), 10000));
        controller.pause().stop().destroy();
    }

    /** Opens the detail as SchemeRouter opens it from the list screen, at 篮球 of the ranking it hands over. */
    private static ActivityController<HotSearchDetailActivity> open() {
        HotSearchListBean bean = new HotSearchListBean();
        bean.setList(Arrays.asList(word("足球", "1"), word("篮球", "2")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter.INSTANCE.openHotSearchDetail(from, bean, "篮球", true, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weibotv://hotsearch_detail", intent.getDataString());
        return Robolectric.buildActivity(HotSearchDetailActivity.class, intent).setup();
    }

    private static HotSearchDetailFragment fragment(ActivityController<HotSearchDetailActivity> controller) {
        HotSearchDetailFragment fragment = (HotSearchDetailFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        assertNotNull(fragment);
        return fragment;
    }

    private static HotSearchListBean.ItemBean word(String hotWord, String rank) {
        HotSearchListBean.ItemBean item = new HotSearchListBean.ItemBean();
        item.setHotWord(hotWord);
        item.setRank(rank);
        return item;
    }
}
