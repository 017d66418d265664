package cn.telsarel.tv.module.main.personal.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.widget.MyFollowCardLayout;

/** My follows opened by its weibotv:// URI (the personal centre opens it once signed in): the server's followed authors, one unfollowed. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.personal.follow", qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MyFollowTest extends StubServerTest {

    @Test
    public void listAndUnfollow() throws Exception {
        get("v2/follow/add?uid=a03");
        get("v2/follow/add?uid=a01");
        get("v2/follow/add?uid=a02");
        ActivityController<MyFollowActivity> controller = Robolectric.buildActivity(MyFollowActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://myfollow"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        MyFollowViewModel model = new ViewModelProvider(fragment).get(MyFollowViewModel.class);
        assertTrue(waitFor(() -> model.items.size() == 2, 5000));

        // newest first: a02 then a01 in the first row of two cards, both shown as followed; a03 in the next row
        View root = controller.get().getWindow().getDecorView();
        FollowAuthorGroup row = (FollowAuthorGroup) model.items.get(0);
        assertEquals("a02", row.firstAuthor.get().getUid());
        assertEquals("a01", row.secondAuthor.get().getUid());
        assertTrue(waitFor(() -> Views.hasText(root, "科技前沿") && Views.hasText(root, "体育频道"), 5000));
        RecyclerView list = Views.find(root, RecyclerView.class);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        ViewGroup first = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertNull(Views.shown(root, "关注"));

        // the two cards of a row side by side; the next row on screen below it, reached by DOWN (head, button, next row)
        assertTrue(first.getChildAt(1).getLeft() >= first.getChildAt(0).getRight());
        assertTrue(second.getTop() >= first.getBottom() && second.getBottom() <= list.getHeight());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View focus = ((MyFollowCardLayout) first.getChildAt(0)).getHeadWidget();
        for (int i = 0; i < 2; i++) {
            focus = focus.focusSearch(View.FOCUS_DOWN);
        }
        assertTrue(focus.requestFocus() && second.hasFocus());

        // the first card's button unfollows a02: the server drops it, the card turns to "关注"
        Views.find(root, MyFollowCardLayout.class).findViewById(R.id.follow_btn).performClick();
        assertTrue(waitFor(() -> Views.shown(root, "关注") != null, 5000));
        assertEquals(0, row.firstAuthor.get().isFollowed());
        assertFalse(get("v2/follow/author/list?type=1").contains("\"a02\""));
        assertTrue(get("v2/follow/author/list?type=1").contains("\"a01\""));
        controller.pause().stop().destroy();
    }
}
