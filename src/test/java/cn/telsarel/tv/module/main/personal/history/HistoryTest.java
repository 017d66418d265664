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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.module.main.personal.UserManager;
import cn.telsarel.tv.widget.item.HistoryCardItem;
import server.StubServer;

/** Watch history opened by its weibotv:// URI, signed in: the server's history listed, one deleted, all cleared. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.personal.history")
public class HistoryTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server"));
        System.setProperty("tv.api.baseUrl", server.getBaseUrl() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "/" + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void listDeleteClear() throws Exception {
        // sign in as the QR flow does: the phone's confirm, then the app's poll
        List<LoginQrImageBean> qr = new ArrayList<>();
        List<UserBean> login = new ArrayList<>();
        UserManager.Companion.getInstance().requestLoginQr(new UserManager.LoginCallback() {
            public void onErrorCode(int code) { }
            public void onError(ResponseThrowable throwable) { }
            public void onQrImage(LoginQrImageBean qrImage) { qr.add(qrImage); }
            public void onLogin(UserBean user) { login.add(user); }
        });
        assertTrue(waitFor(() -> !qr.isEmpty(), 5000));
        get("login/confirm?qrid=" + qr.get(0).getQrid());
        assertTrue(waitFor(() -> !login.isEmpty(), 8000));
        UserManager.Companion.getInstance().cancelQrPolling();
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
