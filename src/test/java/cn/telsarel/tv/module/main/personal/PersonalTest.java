package cn.telsarel.tv.module.main.personal;

import static org.junit.Assert.assertFalse;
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

import cn.telsarel.tv.StubServerTest;

/** The personal centre opened by weibotv://user shows the signed-in user's nickname. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.personal")
public class PersonalTest extends StubServerTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void showsSignedInUser() throws Exception {
        signIn();

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(root, "电视用户"), 5000));
        assertFalse(shows(root, "扫码登录，同步收藏与关注"));
        controller.pause().stop().destroy();
        UserManager.Companion.getInstance().saveUser(null);
    }
}
