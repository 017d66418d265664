/*
 * Follows a picture card on a category page to the picture detail. MainActivity is started on a
 * category URI, the CategoryFragment is found at the top level or one level down, and its list is
 * laid out at a fixed size so that the card at position 12 is bound. Clicking the card does not
 * launch anything; the started intent is read from the application's shadow, checked against the
 * package manager's resolution, and then used to build PicActivity. On that page the picture must
 * fill its parent and show the exit hint, and a Back press must finish the activity.
 */
package cn.telsarel.tv.module.main.picdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Views.find;
import static cn.telsarel.tv.Views.hasText;
import static cn.telsarel.tv.Views.layout;
import static cn.telsarel.tv.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.module.main.MainActivity;
import cn.telsarel.tv.module.main.category.CategoryFragment;
import cn.telsarel.tv.module.main.category.view.CategoryRecycleView;

/** A picture card of the category page opens the picture detail by its scheme_url: the server's picture and title; Back leaves. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the player (PlayerAssist) is one per process
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.picdetails")
public class PicDetailTest extends StubServerTest {

    @Test
    public void pictureCardOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://home?type=normal&cate_id=c_life"))).setup().get();
        // Both the fragment and its view must exist; the fragment can be added before its view is
        // created, so each is checked in turn.
        assertTrue(waitFor(() -> category(main) != null && category(main).getView() != null, 10000));
        CategoryRecycleView list = find(category(main).getView(), CategoryRecycleView.class);
        // c_life's first page: 2 + 4 video cards, the six-card author row, then the six-card picture row
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 18, 10000));
        // A 4000-high layout gives every row a view; findViewHolderForAdapterPosition returns null
        // for a position that is not laid out, so position 12 needs room on the page.
        layout(list, 1920, 4000);
        View card = list.findViewHolderForAdapterPosition(12).itemView;
        assertTrue(hasText(card, "雪山风光"));
        card.performClick();
        // Robolectric records started activities rather than running them; this takes the one the
        // click started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weibotv://picdetails?id=p01", started.getDataString());
        // Resolving the intent confirms that the manifest maps this URI to PicActivity, not only
        // that the URI string is right.
        assertEquals(PicActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // The same intent the card produced is replayed, so the detail page gets exactly what it
        // would get in use.
        ActivityController<PicActivity> controller = Robolectric.buildActivity(PicActivity.class, started).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> hasText(root, "雪山风光"), 5000));
        SimpleDraweeView picture = find(root, SimpleDraweeView.class);
        assertNotNull(picture.getController());
        // the picture fills the page
        View page = (View) picture.getParent();
        // The height > 1 guard keeps a page that is not yet laid out, with its picture also at 0 ×
        // 0, from passing the size match.
        assertTrue(waitFor(() -> page.getHeight() > 1 && picture.getWidth() == page.getWidth() && picture.getHeight() == page.getHeight(), 5000));
        assertTrue(hasText(root, "单击 [返回键] 退出"));

        // the hint's key: Back leaves the picture
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the press are sent because the Activity's default handling acts on Back
        // at the up event of a tracked press.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Searches the activity's fragments and their direct children, returning the first
     * CategoryFragment found. It returns null while none is attached, which the wait above polls
     * through; anything nested deeper is not found.
     */
    private static CategoryFragment category(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) return (CategoryFragment) f;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CategoryFragment) return (CategoryFragment) child;
            }
        }
        return null;
    }
}
