package cn.telsarel.tv.module.main.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;

/** The personal centre opened by weibotv://user: the signed-in user, then the logout. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.personal")
public class PersonalTest extends StubServerTest {

    /** The shown text view with this text, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = shown(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** Signed in, the page shows the user; its logout, once confirmed, signs the user out and the page offers the login again. */
    @Test
    public void showsSignedInUserUntilLogout() throws Exception {
        signIn();

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> shown(root, "电视用户") != null, 5000));
        assertNull(shown(root, "立即登录"));

        shown(root, "退出登录").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(UserManager.Companion.getInstance().isLoggedIn());
        assertTrue(waitFor(() -> shown(root, "立即登录") != null && shown(root, "电视用户") == null, 5000));
        controller.pause().stop().destroy();
    }
}
