package cn.telsarel.tv.module.main.personal.favour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

import android.content.Intent;
import android.net.Uri;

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
}
