package cn.telsarel.tv.module.main.hotsearch.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Views.find;
import static cn.telsarel.tv.Views.hasText;
import static cn.telsarel.tv.Views.inWindow;
import static cn.telsarel.tv.Views.withText;
import static cn.telsarel.tv.Views.layout;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Waits;
import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailActivity;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

/** weibotv://hotsearch lists the server's hot words below its header; a click opens the hot word's detail. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app (Tinker, ConfigFacade) starts once per sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.hotsearch.list", qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HotSearchListTest extends StubServerTest {

    @Test
    public void listShowsServerWordsAndClickOpensDetail() throws Exception {
        // as the top bar's scheme button opens it (SchemeRouter.openUrl): no extras
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://hotsearch"));
        HotSearchListActivity activity = Robolectric.buildActivity(HotSearchListActivity.class, intent).setup().get();
        TvRecyclerView list = find(activity.getWindow().getDecorView(), TvRecyclerView.class);
        assertNotNull(list);
        // The test expects exactly five rows; any other count makes the 10 s wait fail.
        assertTrue(Waits.waitFor(() -> list.getItemCount() == 5, 10000));
        // on the 1920x1080 screen the first row starts below the header; its rank and hot word sit side by side inside it
        assertTrue(Waits.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Rect rowRect = inWindow(row), word = inWindow(withText(row, "足球")), rank = inWindow(withText(row, "1"));
        // A row top at or below the header's bottom edge means the header does not cover the list;
        // for example, a header ending at 120 allows a row top of 120 or more.
        assertTrue(rowRect.top >= inWindow(activity.findViewById(R.id.normal_top)).bottom);
        // Both labels must lie inside the row, and word.left >= rank.right places the word wholly
        // to the right of the rank.
        assertTrue(rowRect.contains(word) && rowRect.contains(rank) && word.left >= rank.right);
        // Lays the list out again at the full screen size before the focus and holder checks
        // below.
        layout(list, 1920, 1080);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(hasText(first, "足球"));
        first.requestFocus();
        // Runs the work posted on the main looper after the focus change before position 4's
        // holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 is the last of the five rows, so finding 旅行 there shows the rows are bound in
        // server order through to the end.
        assertTrue(hasText(list.findViewHolderForAdapterPosition(4).itemView, "旅行"));

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("weibotv://hotsearch_detail", started.getDataString());
        assertEquals("足球", started.getStringExtra("hot_word"));
        // Resolving through the package manager shows the manifest routes this intent to
        // HotSearchDetailActivity, not only that some intent was started.
        assertEquals(HotSearchDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
    }
}
