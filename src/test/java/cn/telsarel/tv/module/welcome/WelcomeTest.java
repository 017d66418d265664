/*
 * Drives the launcher activity until it starts another screen and checks that the next screen is
 * the main activity, both with the stub server reachable and with the base URL pointing at a port
 * where nothing listens. With the server up, the main activity is then built from the received
 * intent, its tab strip is polled until tabs appear, and the tab titles are read back in order.
 * The base URL is set as a system property before each launcher activity is built.
 */
package cn.telsarel.tv.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.MainActivity;
import cn.telsarel.tv.widget.tablayout.TabLayout;

/** The launcher screen hands over to the main screen, whose tabs come from the server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends StubServerTest {

    /**
     * Alternates between advancing the main looper's clock by 100 ms and a 20 ms real sleep, so
     * results from background threads can be posted and handled; after 200 rounds (about 20 s of
     * looper time) with no started activity it returns null.
     */
    private static Intent nextScreen(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void welcomeEntersMainWithServerTabs() throws Exception {
        System.setProperty("tv.api.baseUrl", server.getBaseUrl() + "/");
        Intent next = nextScreen(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Stops as soon as the tab count is non-zero; if 100 rounds pass with no tabs, the title
        // list stays empty and the comparison below fails.
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getTabAt(i).getTabView().findViewById(R.id.main_tab_layout_item_text);
            // A tab view with no text child is recorded as <icon>, so icon tabs are compared as a
            // marker instead of causing a NullPointerException.
            titles.add(text == null ? "<icon>" : text.getText().toString());
        }
        // the first category has icons, so it shows an icon tab
        assertEquals(java.util.Arrays.asList("<icon>", "科技", "生活", "资讯", "关注", "短视频", "热搜"), titles);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void serverDownStillEntersMain() throws Exception {
        // nothing listens on port 1
        System.setProperty("tv.api.baseUrl", "http://127.0.0.1:1/");
        Intent next = nextScreen(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Even when the request cannot connect, the launcher must still start the main screen
        // within the polling window.
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
