/*
 * Sends one protocol request through ApiRequests and lets an anonymous ResponseObserver record
 * either the bean or the error. The test then polls until one of them is set, and asserts that no
 * error came and that the title is the one the stub server returns.
 */
package cn.telsarel.tv.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.api.request.ProtocolRequest;
import cn.telsarel.tv.bean.ProtocolBean;
import cn.telsarel.tv.module.common.config.ConfigFacade;
import cn.telsarel.tv.rx.ResponseObserver;

/** A request goes to the API server named by the base-URL setting and its bean reaches the observer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestsTest extends StubServerTest {

    @Test
    public void protocolReachesObserver() throws Exception {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        // One-slot arrays let the anonymous observer store results in final locals that the test
        // reads after the wait.
        final ProtocolBean[] got = new ProtocolBean[1];
        final ResponseThrowable[] failed = new ResponseThrowable[1];
        ApiRequests.fetchProtocol(new ProtocolRequest()).subscribe(new ResponseObserver<ProtocolBean>() {
            @Override
            public void onSuccess(ProtocolBean data) {
                got[0] = data;
            }

            @Override
            public void handleError(ResponseThrowable e) {
                failed[0] = e;
            }
        });
        // Waits at most 100 × 50 ms = 5 s, idling the main looper each round so a result posted
        // there is delivered, and stops at the first success or error.
        for (int i = 0; i < 100 && got[0] == null && failed[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The error is checked first, so a failed request shows up as a non-null throwable instead
        // of a NullPointerException on got[0] below.
        assertNull(failed[0]);
        assertEquals("用户协议", got[0].getTitle());
    }
}
