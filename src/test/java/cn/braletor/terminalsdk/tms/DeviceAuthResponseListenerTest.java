/*
 * Feeds two JSON replies straight into the registration response listener. It checks their effects
 * on the auth method's callback, its in-progress flag and the static ids in CibnBase. Code 4002
 * must report an error, clear the flag and leave the app id unset. Code 1000 must call authSuccess
 * with the data's ids and cache the term id.
 */
package cn.braletor.terminalsdk.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.braletor.terminalsdk.base.CibnBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Registration replies: an error code is refused and caches nothing; another code caches the ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAuthResponseListenerTest {

    @Test
    public void errorCodeRefusedOtherCodeCachesIds() {
        List<String> results = new ArrayList<>();
        DeviceAuthMethod method = new DeviceAuthMethod();
        method.callback = new DeviceAuthCallback() {
            @Override
            public void authSuccess(String appId, String termId) {
                results.add(appId + "/" + termId);
            }

            @Override
            public void authError(String error) {
                results.add("error");
            }
        };
        DeviceAuthResponseListener listener = new DeviceAuthResponseListener(method);
        // Set by hand as if a request were running, so the test can see the listener clear it.
        method.authInProgress = true;

        listener.onSuccess("{\"code\":4002,\"data\":{\"appId\":\"a\",\"termId\":\"t\"}}");
        assertNull(CibnBase.cibnAppId);
        assertFalse(method.authInProgress);

        listener.onSuccess("{\"code\":1000,\"data\":{\"appId\":\"a\",\"termId\":\"t\"}}");
        // The error from the first reply must come before the success from the second.
        assertEquals("[error, a/t]", results.toString());
        assertEquals("t", CibnBase.cibnTermId);
        // The static ids are reset so later tests in the same JVM start without them.
        CibnBase.cibnAppId = null;
        CibnBase.cibnTermId = null;
    }
}
