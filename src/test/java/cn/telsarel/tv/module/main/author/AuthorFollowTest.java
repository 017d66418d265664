package cn.telsarel.tv.module.main.author;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.telsarel.tv.module.common.config.ConfigFacade;
import server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorFollowTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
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

    /** The author page loads the author; follow adds them to the server's follows, a second click removes them. */
    @Test
    public void followTogglesServerState() throws Exception {
        AuthorViewModel model = new AuthorViewModel(RuntimeEnvironment.getApplication());
        model.onParamsReceived("a01");
        assertTrue(waitFor(() -> model.getAuthor().get() != null, 5000));
        assertFalse(followList().contains("\"a01\""));

        model.onFollowClick();
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(model.getFollowed().get()), 5000));
        assertTrue(followList().contains("\"a01\""));

        model.onFollowClick();
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(model.getFollowed().get()), 5000));
        assertFalse(followList().contains("\"a01\""));
    }
}
