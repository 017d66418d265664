/*
 * Drives the protocol screen end to end: the activity is built and set up from its URI, the test
 * polls until the title, the company line and the body text from the stub server are all on
 * screen, then clicks the Button in the fragment's view and expects the activity to finish.
 * Teardown runs the controller through pause, stop and destroy.
 */
package cn.telsarel.tv.module.main.personal.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.Views;

/** The protocol screen opened by its weibotv:// URI shows the server's v2/protocol; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.module.main.personal.protocol")
public class ProtocolTest extends StubServerTest {

    @Test
    public void showsServerProtocol() throws Exception {
        ActivityController<ProtocolActivity> controller = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://protocol"))).setup();
        View root = controller.get().getWindow().getDecorView();
        // The text comes from the server, so it may arrive after setup returns; the check passes
        // only once all three strings are shown, and the assertion fails if the 5 s limit runs out
        // first.
        assertTrue(waitFor(() -> Views.hasText(root, "用户协议") && Views.hasText(root, "示例公司")
                && Views.hasText(root, "欢迎使用本应用。使用本应用即表示您同意本协议。本应用仅收集提供服务所需的信息。"), 5000));

        // The screen's fragment is looked up in the activity's content container, so the Button
        // search below stays inside that fragment and does not reach the activity's own views.
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
        Button back = Views.find(fragment.getView(), Button.class);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // The click may post its work, so finishing is polled rather than checked at once.
        assertTrue(waitFor(() -> controller.get().isFinishing(), 2000));
        // Runs the rest of the lifecycle so the activity does not linger into later tests in the
        // same sandbox.
        controller.pause().stop().destroy();
    }
}
