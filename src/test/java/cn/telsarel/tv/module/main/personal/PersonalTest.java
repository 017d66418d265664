package cn.telsarel.tv.module.main.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.bean.UserBean;
import server.StubServer;

/** The personal centre opened by weibotv://user shows the signed-in user's nickname. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.personal")
public class PersonalTest {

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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void showsSignedInUser() throws Exception {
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
        try (InputStream in = new URL(server.getBaseUrl() + "/login/confirm?qrid=" + qr.get(0).getQrid()).openStream()) {
            in.read();
        }
        assertTrue(waitFor(() -> !login.isEmpty(), 8000));

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(root, "电视用户"), 5000));
        assertFalse(shows(root, "扫码登录，同步收藏与关注"));
        controller.pause().stop().destroy();
        UserManager.Companion.getInstance().saveUser(null);
    }
}
