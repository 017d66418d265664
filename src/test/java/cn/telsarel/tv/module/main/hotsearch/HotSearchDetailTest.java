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

/** Hot-search detail: opened as SchemeRouter opens it, it loads the word's videos and plays the first. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.hotsearchdetail")
public class HotSearchDetailTest extends StubServerTest {

    @Test
    public void opensWordAndPlaysItsFirstVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the ranking the list screen hands over
        HotSearchListBean bean = new HotSearchListBean();
        bean.setList(Arrays.asList(word("足球", "1"), word("篮球", "2")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter.INSTANCE.openHotSearchDetail(from, bean, "篮球", true, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weibotv://hotsearch_detail", intent.getDataString());

        ActivityController<HotSearchDetailActivity> controller =
                Robolectric.buildActivity(HotSearchDetailActivity.class, intent).setup();
        HotSearchDetailFragment fragment = (HotSearchDetailFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        assertNotNull(fragment);
        HotSearchPlayContainer player = fragment.playContainer();
        // 篮球 holds v02 and v07; the first one plays
        assertTrue(Waits.waitFor(() -> player.isPlaying(), 10000));
        assertEquals("v02", player.getVideoId());
        controller.pause().stop().destroy();
    }

    private static HotSearchListBean.ItemBean word(String hotWord, String rank) {
        HotSearchListBean.ItemBean item = new HotSearchListBean.ItemBean();
        item.setHotWord(hotWord);
        item.setRank(rank);
        return item;
    }
}
