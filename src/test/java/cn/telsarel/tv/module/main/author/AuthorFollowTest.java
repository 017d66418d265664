/*
 * Drives the author page against the stub server that StubServerTest provides. The activity is
 * launched with a view intent, and the view model is fetched through a ViewModelProvider on its
 * content fragment, which returns the instance already held in that fragment's store, if any. The
 * test polls with waitFor until the asynchronous loads arrive, then checks layout in window
 * coordinates and reads a card click back as the next started activity. Follow state is verified
 * twice, once on the model's followed field and once on the server's follow list fetched with get.
 */
package cn.telsarel.tv.module.main.author;

import android.content.Intent;
import android.net.Uri;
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
import cn.telsarel.tv.Views;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import cn.telsarel.tv.R;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.author")
public class AuthorFollowTest extends StubServerTest {

    /**
     * Returns the raw response text; the checks search for the quoted "a01", so a longer id such
     * as a010 does not count as a match.
     */
    private String followList() throws Exception {
        return get("v2/follow/author/list?type=1");
    }

    /**
     * The author page opened by its weibotv:// URI loads the author and their videos (a click plays one); follow adds
     * them to the server's follows, a second click removes them.
     */
    @Test
    public void showsVideosAndFollowTogglesServerState() throws Exception {
        ActivityController<AuthorActivity> controller = Robolectric.buildActivity(AuthorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://author?channel_id=a01"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        AuthorViewModel model = new ViewModelProvider(fragment).get(AuthorViewModel.class);
        // waitFor returns false when the 5000 ms run out, so assertTrue turns a slow or failed
        // load into a test failure.
        assertTrue(waitFor(() -> model.author.get() != null, 5000));
        TvRecyclerView videos = Views.find(fragment.getView(), TvRecyclerView.class);
        assertTrue(waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0, 5000));
        // the author's header (name) above the video grid, not over its first card
        assertTrue(waitFor(() -> Views.withText(fragment.getView(), "体育频道") != null && videos.getTop() > 0, 5000));
        View name = Views.withText(fragment.getView(), "体育频道");
        int[] nameAt = new int[2], videosAt = new int[2];
        name.getLocationInWindow(nameAt);
        videos.getLocationInWindow(videosAt);
        // The header's bottom (its window y plus its height) must not pass the grid's top; for
        // example, a name at y 40 with height 30 ends at 70, which must be at most the grid's y.
        assertTrue(nameAt[1] + name.getHeight() <= videosAt[1]);
        // Lays the grid out at the TV's 1920x1080 size, so the next line reads the holder of
        // position 0 from a laid-out list.
        Views.layout(videos, 1920, 1080);
        View first = videos.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Views.hasText(first, "足球集锦"));
        first.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // The id must be followed by '&', so it is exactly v01 rather than a prefix of a longer
        // id, and more query parameters follow.
        assertTrue(started.getDataString().startsWith("weibotv://shortvideo/play?video_id=v01&"));
        // Baseline: a01 is not followed before any click, so the later checks show changes made by
        // onFollowClick.
        assertFalse(followList().contains("\"a01\""));

        model.onFollowClick();
        // Comparing with Integer.valueOf(1).equals stays false while followed is still null,
        // instead of throwing on unboxing.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(model.followed.get()), 5000));
        assertTrue(followList().contains("\"a01\""));

        model.onFollowClick();
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(model.followed.get()), 5000));
        assertFalse(followList().contains("\"a01\""));
        // Drives the activity to destroyed so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
