/*
 * Builds CategoryViewModel directly on the Robolectric application, with no activity, and hands it
 * the category id. Loading is asynchronous, so the local waitFor alternates running main-looper
 * tasks with short real sleeps until the item list changes. The first page's size, item types,
 * bound beans and card style are checked. loadMore then appends the last page, and hasNextPage
 * turns false.
 */
package cn.telsarel.tv.module.main.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean;
import cn.telsarel.tv.module.common.card.data.bean.LiveCardBean;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.item.InfoCardItem;
import cn.telsarel.tv.module.common.card.item.FooterCardItem;
import cn.telsarel.tv.module.common.card.item.VideoCardItem2;

/** The category page loads its cards from the server, pages on, and ends with the footer card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryPageTest extends StubServerTest {

    @Test
    public void loadsCardsAndPages() {
        CategoryViewModel vm = new CategoryViewModel(RuntimeEnvironment.getApplication());
        vm.onParamsReceived("c_sport");
        waitFor(() -> !vm.items.isEmpty());
        // first page: groups 热门 and 更多 (2 + 4 video cards, then live, author, news and three empty slots of
        // the six-card author row)
        int first = vm.items.size();
        // 12 = 6 video cards + live + author + news + 3 empty slots.
        assertEquals(12, first);
        assertTrue(vm.hasNextPage());
        assertTrue(vm.getItem(0) instanceof VideoCardItem2);
        assertEquals("足球集锦", ((VideoCardBean) vm.getItem(0).getBean()).getTitle());
        assertEquals(Card.BIG2, vm.getItem(0).getBindingItem().getCard());
        // Index 6 is the first item after the six video cards of both groups.
        assertEquals("l01", ((LiveCardBean) vm.getItem(6).getBean()).getLive_id());
        // Index 8 follows the live item at 6 and the author at 7.
        assertTrue(vm.getItem(8) instanceof InfoCardItem);
        assertEquals("足球集锦", ((InfoCardBean) vm.getItem(8).getBean()).getRecent_list().get(0).getContent());

        vm.loadMore();
        // first is taken before loadMore, so the wait ends on any growth; the exact count is
        // asserted afterwards.
        waitFor(() -> vm.items.size() > first);
        assertFalse(vm.hasNextPage());
        // last page: one module of two cards and the footer
        assertEquals(first + 3, vm.items.size());
        assertTrue(vm.getItem(vm.items.size() - 1) instanceof FooterCardItem);
    }

    /**
     * Each round advances the main looper's clock by 50 ms, running the tasks that fall due, then
     * sleeps 20 ms of real time so work on other threads can post its results. At most 200 rounds
     * are run, then the condition is asserted, so a timeout fails the test instead of returning.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than letting the checks run on a
                // half-loaded model.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
