/*
 * On a 960dp by 540dp mdpi screen the width is 960 px, so after init with a design width of 1920,
 * spToPx should scale by 960 / 1920 = 0.5.
 */
package cn.telsarel.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After init with the design width, the design width in pt spans the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-mdpi")
public class ScreenAdapterTest {

    @Test
    public void designWidthSpansScreen() {
        ScreenAdapter.instance.init(1920, RuntimeEnvironment.getApplication());
        assertEquals(960f, ScreenAdapter.getInstance().spToPx(1920), 0.5f);
        // 10 × 0.5 = 5, checked within 0.01, which also shows that the scaling adds no offset.
        assertEquals(5f, ScreenAdapter.getInstance().spToPx(10), 0.01f);
    }
}
