package cn.telsarel.tv.module.main.hotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.module.common.app.router.SchemeRouter;
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailActivity;
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailFragment;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailRecycleView;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchPlayContainer;
import cn.telsarel.tv.widget.dialog.HotSearchDialog;

/** Hot-search detail: opened as SchemeRouter opens it, it loads the word's videos and plays the first; a playback error shows the error cover. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.hotsearchdetail")
public class HotSearchDetailTest extends StubServerTest {

    @Test
    public void opensWordAndPlaysItsFirstVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<HotSearchDetailActivity> controller = open("篮球");
        HotSearchPlayContainer player = fragment(controller).playContainer();
        // 篮球 holds v02 and v07; the first one plays
        assertTrue(Waits.waitFor(() -> player.isPlaying(), 10000));
        assertEquals("v02", player.getVideoId());
        // the word's video list is the rightmost column: RIGHT from it finds nothing, and focus stays
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        HotSearchDetailRecycleView list = Views.find(controller.get().getWindow().getDecorView(), HotSearchDetailRecycleView.class);
        assertTrue(Waits.waitFor(() -> list.getChildCount() > 0, 5000));
        list.getChildAt(0).requestFocus();
        Views.press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(list.hasFocus());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.hotsearcherror")
    public void playbackErrorShowsTheErrorCover() throws Exception {
        // the host's media player knows no media: every data source fails, and the error events reach the page's callback
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        ActivityController<HotSearchDetailActivity> controller = open("篮球");
        HotSearchPlayContainer player = fragment(controller).playContainer();
        assertTrue(Waits.waitFor(() -> player.getErrorCover() != null && player.getErrorCover().isErrorShowing(), 10000));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.hotsearchranking", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void menuListsTheRankingAndOkPlaysAnotherWord() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<HotSearchDetailActivity> controller = open("篮球");
        HotSearchPlayContainer player = fragment(controller).playContainer();
        assertTrue(Waits.waitFor(() -> "v02".equals(player.getVideoId()), 10000));

        // MENU shows the ranking, a row per word, the playing word's row in focus; UP and OK pick 足球, which plays
        Views.press(controller.get().getWindow().getDecorView(), KeyEvent.KEYCODE_MENU);
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking instanceof HotSearchDialog && ranking.isShowing());
        RecyclerView rows = ranking.findViewById(R.id.hot_search_list);
        assertTrue(Waits.waitFor(() -> rows.getChildCount() == 2, 5000));
        View window = ranking.getWindow().getDecorView();
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        Views.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ranking.isShowing());
        assertTrue(Waits.waitFor(() -> "v01".equals(player.getVideoId()), 10000));
        controller.pause().stop().destroy();
    }

    /** Opens the detail at the word as SchemeRouter opens it, with the ranking the list screen hands over. */
    private static ActivityController<HotSearchDetailActivity> open(String word) throws Exception {
        HotSearchListBean bean = new HotSearchListBean();
        bean.setList(Arrays.asList(word("足球", "1"), word("篮球", "2")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter.INSTANCE.openHotSearchDetail(from, bean, word, true, false);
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
