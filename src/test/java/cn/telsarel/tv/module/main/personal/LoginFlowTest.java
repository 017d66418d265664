/*
 * Runs the QR login against the stub server through the UserManager singleton. requestLoginQr
 * reports a QR image, after which the manager polls by itself until a login arrives. The callback
 * only records into lists, which the test polls with waitFor; the confirm request sent to the stub
 * server in between is what lets a later poll return the user. setUp initialises ConfigFacade
 * first, and tearDown stops polling and clears the saved user so the singleton's state does not
 * carry into later tests.
 */
package cn.telsarel.tv.module.main.personal;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.module.common.config.ConfigFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFlowTest extends StubServerTest {

    @Before
    public void setUp() throws Exception {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        UserManager.Companion.getInstance().cancelQrPolling();
        UserManager.Companion.getInstance().saveUser(null);
    }

    /** QR image, then login/check polled until the phone's confirm: the user is signed in and saved. */
    @Test
    public void signsInAfterConfirm() throws Exception {
        final List<LoginQrImageBean> qr = new ArrayList<>();
        final List<UserBean> login = new ArrayList<>();
        UserManager manager = UserManager.Companion.getInstance();
        manager.requestLoginQr(new UserManager.LoginCallback() {
            // Errors are not recorded; a failed request shows up as one of the waits below running
            // out.
            public void onErrorCode(int code) { }
            public void onError(ResponseThrowable throwable) { }
            public void onQrImage(LoginQrImageBean qrImage) { qr.add(qrImage); }
            public void onLogin(UserBean user) { login.add(user); }
        });
        assertTrue(waitFor(() -> !qr.isEmpty(), 5000));
        assertNotNull(qr.get(0).getQrid());
        // not scanned yet: the first poll (after 3 s) signs nobody in
        assertFalse(waitFor(() -> !login.isEmpty(), 4000));
        assertFalse(manager.isLoggedIn());

        get("login/confirm?qrid=" + qr.get(0).getQrid());
        // 8 s leaves room for the next poll after the confirm to bring the user back.
        assertTrue(waitFor(() -> !login.isEmpty(), 8000));
        // The signed-in user must be the one the stub server confirms, u1001.
        assertEquals("u1001", login.get(0).getUserId());
        assertTrue(manager.isLoggedIn());
        assertEquals("u1001", manager.getUser().getUserId());
    }
}
