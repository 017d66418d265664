/*
 * Feeds synthetic DPAD_CENTER down and up events to one KeyPressHandler and advances the paused
 * main looper by fixed amounts between them, so the handler's delayed decisions fire in a set
 * order. Every callback appends its kind and key code to the shared seen list. The single
 * assertion checks both which gestures were recognised and their order.
 */
package cn.telsarel.tv.module.main.hotsearch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.telsarel.tv.module.main.hotsearch.detail.key.KeyPressHandler;

/** Hot-search detail keys: one release = click after 500 ms, two = double press, a 1 s hold = long press without a click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyPressHandlerTest {

    private final List<String> seen = new ArrayList<>();

    /**
     * JUnit creates a new test instance for each test method, so the handler and the seen list
     * start fresh each time.
     */
    private final KeyPressHandler handler = new KeyPressHandler(new KeyPressHandler.KeyListener() {
        @Override public void longPress(int keyCode) { seen.add("long" + keyCode); }
        @Override public void singleClick(int keyCode) { seen.add("click" + keyCode); }
        @Override public void doublePress(int keyCode) { seen.add("double" + keyCode); }
    });

    private void press(int action, int code) {
        handler.onKeyEvent(new KeyEvent(action, code));
    }

    private void idle(long ms) {
        // Advances the looper clock by ms and runs the tasks that fall due within it; no real time
        // passes.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void clickDoubleAndLongPress() {
        int center = KeyEvent.KEYCODE_DPAD_CENTER;
        press(KeyEvent.ACTION_DOWN, center);
        press(KeyEvent.ACTION_UP, center);
        // 600 ms passes the 500 ms wait, so this single release resolves into a click before the
        // next press.
        idle(600);

        press(KeyEvent.ACTION_DOWN, center);
        press(KeyEvent.ACTION_UP, center);
        // Only 100 ms separates the two releases, inside the 500 ms window, so they must combine
        // into one double press and give no click.
        idle(100);
        press(KeyEvent.ACTION_DOWN, center);
        press(KeyEvent.ACTION_UP, center);
        idle(600);

        press(KeyEvent.ACTION_DOWN, center);
        // Holding for 1100 ms passes the 1 s mark; the release that follows must add no click,
        // which the exact expected list enforces.
        idle(1100);
        press(KeyEvent.ACTION_UP, center);
        idle(600);

        List<String> expected = new ArrayList<>();
        expected.add("click" + center);
        expected.add("double" + center);
        expected.add("long" + center);
        assertEquals(expected, seen);
    }
}
