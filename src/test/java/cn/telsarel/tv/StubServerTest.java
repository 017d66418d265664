package cn.telsarel.tv;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.module.main.personal.UserManager;
import server.StubServer;

/**
 * Base of the tests that run against the stub API server (stubs/server): one server per test class (per sandbox),
 * started on a free port before the app starts, with the app's base-URL setting pointed at it.
 */
public abstract class StubServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server"));
        System.setProperty("tv.api.baseUrl", server.getBaseUrl() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("tv.api.baseUrl");
    }

    /** The server's answer to path (with its query), as text: what a phone or another client sees. */
    protected static String get(String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "/" + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Signs in as the QR flow does: the app asks for the QR, the phone confirms, the app's poll signs the user in. */
    protected static void signIn() throws Exception {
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
    }
}
