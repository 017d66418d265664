package cn.telsarel.tv.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Views.find;
import static cn.telsarel.tv.Views.hasText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.module.main.category.CategoryFragment;
import cn.telsarel.tv.module.main.category.view.CategoryRecycleView;
import cn.telsarel.tv.module.main.follow.FollowFragment;
import cn.telsarel.tv.module.main.information.InformationFragment;
import cn.telsarel.tv.module.main.personal.UserManager;
import cn.telsarel.tv.module.main.smallvideo.SmallVideoFragment;
import cn.telsarel.tv.module.welcome.InitLoader;
import cn.telsarel.tv.widget.PlayExitDialog;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;
import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tv.widget.dialog.LoginDialog;
import cn.telsarel.tv.widget.tablayout.TabLayout;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

/**
 * Each tab of the main screen, opened by the deep link the router builds, shows the server's items and acts on a click or focus.
 * Each test has its own sandbox: the player (PlayerAssist) is one per process and keeps the covers of the last screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends StubServerTest {

    /** A 1920x1080 TV screen. */
    private static final String TV = "w1920dp-h1080dp-land-mdpi";

    /** Opens the main screen at the tab, out of touch mode as on a TV. */
    private static <T extends Fragment> T open(String query, Class<T> type) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://home?" + query));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(Waits.waitFor(() -> tab(activity, type) != null, 10000));
        return tab(activity, type);
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.module.main.category")
    public void categoryTabShowsCardsAndClickOpensVideo() throws Exception {
        CategoryFragment category = open("type=normal&cate_id=c_sport", CategoryFragment.class);
        CategoryRecycleView list = find(category.getView(), CategoryRecycleView.class);
        // first page of c_sport: 2 + 4 video cards, then the author row (live, author, news, three empty slots)
        assertTrue(Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12, 10000));
        Views.layout(list, 1920, 1080);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(hasText(first, "足球集锦"));

        first.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("weibotv://shortvideo/play?video_id=v01&"));
    }

    @Test
    @Config(qualifiers = TV, instrumentedPackages = "cn.telsarel.tv.module.main.category.view")
    public void categoryTabDownWalksOnToAppendedCardsAndOkOpensOne() throws Exception {
        CategoryFragment category = open("type=normal&cate_id=c_sport", CategoryFragment.class);
        CategoryRecycleView list = find(category.getView(), CategoryRecycleView.class);
        assertTrue(Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12, 10000));
        list.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        settle();
        // the author row: the author card's name above its verified reason, the news card's picture above its title
        View author = list.findViewHolderForAdapterPosition(7).itemView;
        assertTrue(Views.inWindow(Views.withText(author, "体育频道")).bottom <= Views.inWindow(Views.withText(author, "官方账号")).top);
        View news = list.findViewHolderForAdapterPosition(8).itemView;
        View picture = find(news, com.facebook.drawee.view.SimpleDraweeView.class);
        assertTrue(picture.getHeight() > 0 && Views.inWindow(picture).bottom <= Views.inWindow(Views.withText(news, "今日体育")).top);
        // three rows fill the first screen (big cards, video cards, the author row); DOWN scrolls on past them into
        // the second page's cards (from position 12), which focus brings on screen
        for (int i = 0; i < 6 && list.getSelectedPosition() < 12; i++) {
            Views.press(category.getView(), KeyEvent.KEYCODE_DPAD_DOWN);
            settle();
        }
        assertEquals(12, list.getSelectedPosition());
        View card = list.findViewHolderForAdapterPosition(12).itemView;
        assertTrue(card.hasFocus());
        assertTrue(card.getTop() >= 0 && card.getBottom() <= list.getHeight());
        assertTrue(hasText(card, "篮球扣篮大赛"));

        Views.press(category.getView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("weibotv://shortvideo/play?video_id=v07&"));

        // the last card (the footer) takes the list back to the top
        Views.press(category.getView(), KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        assertEquals(list.getAdapter().getItemCount() - 1, list.getSelectedPosition());
        Views.press(category.getView(), KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(hasText(top, "足球集锦") && top.getTop() >= 0);
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.module.common.card.player")
    public void categoryAutoplayCardPlaysItsPreview() throws Exception {
        CategoryFragment category = open("type=normal&cate_id=c_tech", CategoryFragment.class);
        // c_tech's first card (v09) is an autoplay card: once the page is laid out, its preview plays in the card
        assertTrue(Waits.waitFor(() -> "v09".equals(category.getPlayContainer().getVideoId()), 10000));
        CategoryRecycleView list = find(category.getView(), CategoryRecycleView.class);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        View parent = category.getPlayContainer();
        while (parent != null && parent != card) parent = (View) parent.getParent();
        assertTrue(parent == card);
    }

    @Test
    @Config(qualifiers = TV, instrumentedPackages = "cn.telsarel.tv.module.main.follow")
    public void followTabSignedOutShowsLoginCardThatAsksForLogin() throws Exception {
        FollowFragment follow = open("type=follows", FollowFragment.class);
        TvRecyclerView list = find(follow.getView(), TvRecyclerView.class);
        // signed out: the login card, then the (empty) group of followed authors
        assertTrue(Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));
        settle();
        CardContainerView login = find(list.findViewHolderForAdapterPosition(0).itemView, CardContainerView.class);
        assertTrue(hasText(list.findViewHolderForAdapterPosition(1).itemView, "我的关注"));
        assertTrue(login.getWidth() > 0 && login.getHeight() > 0);

        // focus entering the list lands on the card; OK on it asks for the QR login
        list.requestFocus();
        assertTrue(login.isFocused());
        Views.press(follow.getView(), KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        // (the main screen's upgrade offer may show too)
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog && d.isShowing()));
    }

    @Test
    @Config(qualifiers = TV, instrumentedPackages = "cn.telsarel.tv.module.main.follow.item")
    public void followTabSignedInPlaysFollowedAuthorsVideos() throws Exception {
        signIn();
        get("v2/follow/add?uid=a01");
        FollowFragment follow = open("type=follows", FollowFragment.class);
        TvRecyclerView list = find(follow.getView(), TvRecyclerView.class);
        // signed in: the top bar shows the user; the tab lists the followed author's videos (first page v01..v06),
        // the first of which plays
        assertTrue(hasText(follow.requireActivity().getWindow().getDecorView(), "电视用户"));
        assertTrue(Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000));
        assertTrue(waitPlaying(follow::getPlayContainer, "v01"));

        // each video is a row shorter than the screen, its play area beside its title; DOWN moves to the next video
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(first.getHeight() < list.getHeight() / 2 + 100);
        assertTrue(hasText(first, "足球集锦"));
        list.requestFocus();
        assertTrue(first.hasFocus());
        Views.press(follow.getView(), KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.hasFocus());
        // the second video plays, and its like counts on its own card
        assertTrue(waitPlaying(follow::getPlayContainer, "v02"));
        TextView second = likeCount(list, 1), firstCount = likeCount(list, 0);
        String secondBefore = second.getText().toString(), firstBefore = firstCount.getText().toString();
        ((View) second.getParent()).performClick();
        assertTrue(Waits.waitFor(() -> !secondBefore.equals(second.getText().toString()), 5000));
        assertEquals(firstBefore, firstCount.getText().toString());
        UserManager.Companion.getInstance().saveUser(null);
    }

    @Test
    @Config(qualifiers = TV, instrumentedPackages = "cn.telsarel.tv.module.main.smallvideo")
    public void shortVideoTabPlaysFocusedItem() throws Exception {
        SmallVideoFragment feed = open("type=small_video", SmallVideoFragment.class);
        TvRecyclerView list = find(feed.getView(), TvRecyclerView.class);
        // first page v01..v06; 600 ms after it shows, the feed selects its third item, which plays
        assertTrue(Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000));
        assertTrue(waitPlaying(feed::getPlayContainer, "v03"));
        // a card's author row names its author
        assertTrue(hasText(list.findViewHolderForAdapterPosition(3).itemView, "体育频道"));

        // the item in focus plays 300 ms after focus comes to rest on it, its card (and the video in it) grown to the
        // row's height at 9:16
        list.findViewHolderForAdapterPosition(3).itemView.requestFocus();
        assertTrue(waitPlaying(feed::getPlayContainer, "v04"));
        settle();
        assertEquals(list.getHeight() * 9 / 16, feed.getPlayContainer().getWidth());
        assertEquals(list.getHeight(), feed.getPlayContainer().getHeight());
    }

    private static TextView likeCount(TvRecyclerView list, int position) {
        View like = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ic_like);
        return (TextView) ((ViewGroup) like.getParent()).getChildAt(1);
    }

    /** Runs the clock on half a second: scrolls, focus moves and the tabs' delayed work. */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.smallvideokeys", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void shortVideoFeedUpReturnsToItsTab() throws Exception {
        SmallVideoFragment feed = open("type=small_video", SmallVideoFragment.class);
        View window = feed.requireActivity().getWindow().getDecorView();
        TabLayout tabs = find(window, TabLayout.class);
        TvRecyclerView list = find(feed.getView(), TvRecyclerView.class);
        assertTrue(Waits.waitFor(() -> list.getChildCount() > 0, 10000));
        // the feed hands focus to the tabs on UP (and takes it back on DOWN): the top area gives it to the feed's tab
        list.getChildAt(0).requestFocus();
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tabs.getTabAt(5).getTabView().isFocused());
        Views.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(list.hasFocus());
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tabs.getTabAt(5).getTabView().isFocused());
        assertEquals(5, tabs.getSelectedTabPosition());
    }

    /** Waits, moving the clock on (the tabs start playing after a delay), until the player plays the video. */
    private static boolean waitPlaying(Supplier<KrPlayContainerView> player, String videoId) throws Exception {
        return Waits.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return videoId.equals(player.get().getVideoId());
        }, 10000);
    }

    @Test
    @Config(qualifiers = TV, instrumentedPackages = "cn.telsarel.tv.module.main.information")
    public void newsTabPlaysFirstItemAndClickedItem() throws Exception {
        InformationFragment news = open("type=news", InformationFragment.class);
        // n01 (first of the three news groups): its first page holds v01..v06; its first item plays by itself
        assertTrue(Waits.waitFor(() -> list(news.getView(), 6) != null, 10000));
        TvRecyclerView groups = list(news.getView(), 3);
        assertNotNull(groups);
        assertTrue(Waits.waitFor(() -> "v01".equals(news.getPlayContainer().getVideoId()), 10000));
        settle();

        // the group list, then the item list, then the player, side by side
        TvRecyclerView detail = list(news.getView(), 6);
        assertTrue(groups.getWidth() > 0 && groups.getRight() <= detail.getLeft());
        assertTrue(detail.getWidth() > 0 && location(detail) + detail.getWidth() <= location(news.getPlayContainer()));

        // focus comes in on the first group; RIGHT goes to its items, DOWN to the second, OK plays it
        news.getView().requestFocus();
        settle();
        assertTrue(groups.findViewHolderForAdapterPosition(0).itemView.isFocused());
        Views.press(news.getView(), KeyEvent.KEYCODE_DPAD_RIGHT);
        Views.press(news.getView(), KeyEvent.KEYCODE_DPAD_DOWN);
        View second = detail.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.isFocused());
        assertTrue(hasText(second, "篮球快讯"));
        Views.press(news.getView(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Waits.waitFor(() -> "v02".equals(news.getPlayContainer().getVideoId()), 10000));
    }

    private static int location(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[0];
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.mainback", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void backGoesToTabsThenFirstTabThenAsksToExit() throws Exception {
        CategoryFragment life = open("type=normal&cate_id=c_life", CategoryFragment.class);
        FragmentActivity activity = life.requireActivity();
        TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
        assertEquals(2, tabs.getSelectedTabPosition());

        activity.onBackPressed();
        assertTrue(tabs.hasFocus());
        activity.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // on the first tab, back asks before leaving, offering the server's exit recommendations side by side
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayExitDialog);
        PlayExitDialog exit = (PlayExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        TvRecyclerView videos = exit.findViewById(R.id.hint_video_list);
        assertEquals(4, videos.getChildCount());
        assertEquals(videos.getChildAt(0).getTop(), videos.getChildAt(3).getTop());
        assertTrue(videos.getChildAt(0).getRight() <= videos.getChildAt(1).getLeft());

        // UP from the exit button reaches a video, OK opens it
        View window = exit.getWindow().getDecorView();
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        View focused = videos.getFocusedChild();
        assertNotNull(focused);
        String title = find(focused, CardItemBottomTextView.class).getText().toString();
        Views.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(exit.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("weibotv://shortvideo/play?video_id="));
        assertEquals(title, started.getData().getQueryParameter("title"));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.maintabkeys", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void tabsWalkByRemoteKeys() throws Exception {
        CategoryFragment life = open("type=normal&cate_id=c_life", CategoryFragment.class);
        FragmentActivity activity = life.requireActivity();
        View window = activity.getWindow().getDecorView();
        TabLayout tabs = find(window, TabLayout.class);
        window.findViewById(R.id.search_layout).requestFocus();
        assertTrue(window.findViewById(R.id.search_layout).isFocused());

        // LEFT from 搜索 enters the strip at the selected tab (生活); RIGHT selects 资讯 and shows it, LEFT goes back
        Views.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(tabs.getTabAt(2).getTabView().isFocused());
        assertEquals(2, tabs.getSelectedTabPosition());
        Views.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(tabs.getTabAt(3).getTabView().isFocused());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertTrue(Waits.waitFor(() -> tab(activity, InformationFragment.class) != null, 5000));
        Views.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(Waits.waitFor(() -> {
            CategoryRecycleView cards = find(window, CategoryRecycleView.class);
            return cards != null && cards.getChildCount() > 0;
        }, 10000));

        // DOWN into the cards, UP back to the same tab (not the nearest one), and Back from the cards to it as well
        Views.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(find(window, CategoryRecycleView.class).hasFocus());
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tabs.getTabAt(2).getTabView().isFocused());
        assertEquals(2, tabs.getSelectedTabPosition());
        Views.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        Views.press(window, KeyEvent.KEYCODE_BACK);
        assertTrue(tabs.getTabAt(2).getTabView().isFocused());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    @Config(instrumentedPackages = "cn.telsarel.tv.topbar", qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void topBarShowsItsButtonsAndUpFromTabsReachesSearch() throws Exception {
        boolean[] init = new boolean[1];
        InitLoader.INSTANCE.loadInit(() -> init[0] = true);
        assertTrue(Waits.waitFor(() -> init[0], 10000));
        CategoryFragment life = open("type=normal&cate_id=c_life", CategoryFragment.class);
        FragmentActivity activity = life.requireActivity();
        View window = activity.getWindow().getDecorView();
        TabLayout tabs = find(window, TabLayout.class);
        // 搜索, 我的 (its icon beside the word) and the server's 热搜榜: each word whole inside its button, side by side on screen
        Rect screen = new Rect(0, 0, 1920, 1080);
        Rect last = new Rect();
        for (int id : new int[] {R.id.search_layout, R.id.mine_layout, R.id.operating_ad}) {
            View button = window.findViewById(id);
            Rect at = Views.inWindow(button);
            Rect word = Views.inWindow(button.findViewById(R.id.btn_text));
            assertTrue(button.isShown() && screen.contains(at) && at.contains(word) && at.left >= last.right);
            assertFalse(Rect.intersects(Views.inWindow(button.findViewById(R.id.head_image)), word));
            last = at;
        }
        assertTrue(Views.shown(window, "热搜榜") != null && Views.shown(window, "我的") != null);

        // UP from the selected tab reaches 搜索; OK on it opens search
        tabs.getTabAt(2).getTabView().requestFocus();
        Views.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(window.findViewById(R.id.search_layout).isFocused());
        Views.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("weibotv://search"));
    }

    private static TvRecyclerView list(View view, int count) {
        TvRecyclerView found = null;
        if (view instanceof TvRecyclerView && ((TvRecyclerView) view).getAdapter() != null
                && ((TvRecyclerView) view).getAdapter().getItemCount() == count) {
            return (TvRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = list(((ViewGroup) view).getChildAt(i), count);
            }
        }
        return found;
    }

    private static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }
}
