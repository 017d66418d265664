package cn.telsarel.tv.module.main.personal.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.module.main.personal.UserManager;
import cn.telsarel.tv.widget.item.HistoryCardItem;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

/** Watch history opened by its weibotv:// URI, signed in: the server's history listed, one deleted, all cleared. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.personal.history")
public class HistoryTest extends StubServerTest {

    @Test
    public void listDeleteClear() throws Exception {
        signIn();
        get("v2/history/update?video_id=v01&watch_duration=10");
        get("v2/history/update?video_id=v02&watch_duration=20");

        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://history"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        HistoryViewModel model = new ViewModelProvider(fragment).get(HistoryViewModel.class);
        // one day's group: two cards, padded with hidden ones to a row of four
        assertTrue(waitFor(() -> model.items.size() == 4, 5000));
        assertEquals(1, model.getTitles().size());
        HistoryCardItem newest = (HistoryCardItem) model.items.get(0);
        assertEquals("v02", newest.videoCard.get().getVideo_id());
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> Views.hasText(root, newest.videoCard.get().getTitle()), 5000));
        // every card of the group's first row sits below the date title, not only the first one
        TvRecyclerView list = Views.find(root, TvRecyclerView.class);
        Views.layout(list, 1920, 1000);
        int top = list.findViewHolderForAdapterPosition(0).itemView.getTop();
        assertTrue(top > 0);
        for (int i = 1; i < 4; i++) {
            assertEquals(top, list.findViewHolderForAdapterPosition(i).itemView.getTop());
        }

        // in edit mode (Menu key) a click on a card deletes it on the server
        model.setEditMode(true);
        shadowOf(Looper.getMainLooper()).idle();
        newest.clickListener.execute();
        assertTrue(waitFor(() -> !get("v2/history/list").contains("\"v02\""), 5000));
        assertTrue(waitFor(() -> "v01".equals(((HistoryCardItem) model.items.get(0)).videoCard.get().getVideo_id()), 5000));

        model.clearHistory();
        assertTrue(waitFor(() -> model.items.isEmpty(), 5000));
        assertFalse(get("v2/history/list").contains("\"v01\""));
        controller.pause().stop().destroy();
        UserManager.Companion.getInstance().saveUser(null);
    }
}
