/*
 * Initialises the terminal SDK and starts AMS authorisation with a listener that fails on success
 * and collects errors. It then advances the main looper 11 s so that delayed work posted by the
 * auth flow runs. It expects exactly one error mentioning refused, with no app id left cached.
 */
package cn.braletor.terminalsdk.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.braletor.terminalsdk.TerminalsSdk;
import cn.braletor.terminalsdk.base.CibnBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start-up: the terminal SDK inits, and AMS auth on the refusing licence stand-in ends in onError once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmsClientTest {

    @Test
    public void amsAuthRefusedReachesOnError() {
        Application app = RuntimeEnvironment.getApplication();
        TerminalsSdk.getInstance().init(app, "test");
        List<String> errors = new ArrayList<>();
        AmsClient.getInstance().initAmsAuth(app, new AmsAuthLisitener() {
            @Override
            public void onSuccess(int authType, String serviceType) {
                // Throwing turns an unexpected success into a test failure.
                throw new AssertionError("licence stand-in must refuse");
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // Exactly one: a second report within the 11 s would fail the test.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("refused"));
        assertNull(CibnBase.cibnAppId);
    }
}
