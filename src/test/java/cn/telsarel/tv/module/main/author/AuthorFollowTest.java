package cn.telsarel.tv.module.main.author;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.telsarel.tv.R;
import server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.author")
public class AuthorFollowTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server"));
        System.setProperty("tv.api.baseUrl", server.getBaseUrl() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("tv.api.baseUrl");
    }


    private String followList() throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "/v2/follow/author/list?type=1").openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The author page opened by its weibotv:// URI loads the author; follow adds them to the server's follows, a second click removes them. */
    @Test
    public void followTogglesServerState() throws Exception {
        ActivityController<AuthorActivity> controller = Robolectric.buildActivity(AuthorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://author?channel_id=a01"))).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        AuthorViewModel model = new ViewModelProvider(fragment).get(AuthorViewModel.class);
        assertTrue(waitFor(() -> model.author.get() != null, 5000));
        assertFalse(followList().contains("\"a01\""));

        model.onFollowClick();
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(model.followed.get()), 5000));
        assertTrue(followList().contains("\"a01\""));

        model.onFollowClick();
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(model.followed.get()), 5000));
        assertFalse(followList().contains("\"a01\""));
        controller.pause().stop().destroy();
    }
}
