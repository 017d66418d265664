package cn.telsarel.tv.module.main.personal.favour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import server.StubServer;

/** My favourites opened by its weibotv:// URI: the server's list, one deleted, then all cleared. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.favour")
public class MyFavourTest extends StubServerTest {

    @Test
    public void listDeleteClear() throws Exception {
        get("v2/fav/add?video_id=v01");
        get("v2/fav/add?video_id=v02");
        get("v2/fav/add?video_id=v03");
        ActivityController<MyFavourActivity> controller = Robolectric.buildActivity(MyFavourActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://myfavour"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        MyFavourViewModel model = new ViewModelProvider(fragment).get(MyFavourViewModel.class);
        assertTrue(waitFor(() -> model.items.size() == 3, 5000));

        // newest first: v03 leads; in edit mode a click on it deletes it (the fragment's click path)
        model.setEditing(true);
        // edit mode lays the delete word over the cards
        assertTrue(waitFor(() -> Views.shown(fragment.getView(), "删除") != null, 2000));
        model.confirmDelete("v03", 0);
        assertTrue(waitFor(() -> model.items.size() == 2, 5000));
        assertFalse(get("v2/fav/list").contains("\"v03\""));
        assertTrue(get("v2/fav/list").contains("\"v01\""));

        model.clearFavours();
        assertTrue(waitFor(() -> model.items.isEmpty(), 5000));
        assertFalse(get("v2/fav/list").contains("\"v0"));
        assertEquals(0, model.items.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void menuKeyShowsCleanButtonWithExitHint() throws Exception {
        get("v2/fav/add?video_id=v04");
        ActivityController<MyFavourActivity> controller = Robolectric.buildActivity(MyFavourActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://myfavour"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> Views.hasText(root, "【菜单键】"), 5000));
        Views.press(root, KeyEvent.KEYCODE_MENU);
        View clean = root.findViewById(R.id.btn_clean);
        assertEquals(View.VISIBLE, clean.getVisibility());
        assertTrue(Views.hasText(root, "【退出键】"));
        // focused, the button grows a little
        clean.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, clean.getScaleX(), 0.05f);
        Views.press(root, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, clean.getVisibility());
        assertTrue(Views.hasText(root, "【菜单键】"));
        controller.pause().stop().destroy();
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        for (int i = 1; i <= 24; i++) get(String.format("v2/fav/add?video_id=v%02d", i));
        ActivityController<MyFavourActivity> controller = Robolectric.buildActivity(MyFavourActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://myfavour"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        MyFavourViewModel model = new ViewModelProvider(fragment).get(MyFavourViewModel.class);
        View root = controller.get().getWindow().getDecorView();
        // pages of six are asked for while focus is within 12 cards of the end: three pages with the first card focused
        assertTrue(waitFor(() -> model.items.size() == 18, 5000));
        Views.layout(Views.find(root, TvRecyclerView.class), 1920, 1000);

        // four cards a row: the fourth page fails while the server is down; back up, the next move asks for it again
        int port = server.getPort();
        server.stop();
        Views.press(root, KeyEvent.KEYCODE_DPAD_DOWN);
        Views.press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        server = StubServer.start(port, new File("stubs/server"));
        for (int i = 1; i <= 24; i++) get(String.format("v2/fav/add?video_id=v%02d", i));
        Views.press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(waitFor(() -> model.items.size() > 18, 5000));
        controller.pause().stop().destroy();
    }

    @After
    public void clearFavourites() throws Exception {
        get("v2/fav/clear");
    }
}
