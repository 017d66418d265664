/*
 * Replaces MobclickAgent's static onEvent methods with a shadow that records each event into a
 * list. The test then waits for the app's start to send the cast receiver's start event. The
 * instrumentedPackages setting lets Robolectric apply the shadow to that library class.
 */
package cn.telsarel.tv.module.common.statistic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.umeng.analytics.MobclickAgent;

/** Statistics job: from the app's start, the cast receiver's start event reaches Umeng with its id. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng.analytics", shadows = StatisticsTest.ShadowMobclickAgent.class)
public class StatisticsTest {

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static and shared by every call during the run. Nothing here clears it.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        public static void onEvent(Context context, String eventId) {
            events.add(eventId);
        }

        @Implementation
        public static void onEvent(Context context, String eventId, Map<String, String> map) {
            // The map is appended after a space, for example "id {k=v}". A contains check on a
            // bare id therefore only matches events sent without a map.
            events.add(eventId + " " + map);
        }
    }

    @Test
    public void castServerStartIsCounted() throws Exception {
        // Polls up to 50 times, 50 ms apart, which is about 2.5 s. Idling the main looper on each
        // round lets work posted during start run.
        for (int i = 0; i < 50 && !ShadowMobclickAgent.events.contains("lelink_server_start"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The recorded list is the failure message, so a miss shows what did arrive.
        assertTrue(ShadowMobclickAgent.events.toString(), ShadowMobclickAgent.events.contains("lelink_server_start"));
    }
}
