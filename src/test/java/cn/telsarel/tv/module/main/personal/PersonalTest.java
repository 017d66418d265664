package cn.telsarel.tv.module.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.Views;
import cn.telsarel.tv.widget.card.CardContainerView;

/** The personal centre opened by weibotv://user: the signed-in user, then the logout; signed out, the QR login. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.personal", qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PersonalTest extends StubServerTest {

    /** Signed in, the page shows the user; its logout, once confirmed, signs the user out and the page offers the login again. */
    @Test
    public void showsSignedInUserUntilLogout() throws Exception {
        signIn();

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> Views.shown(root, "电视用户") != null, 5000));
        assertNull(Views.shown(root, "立即登录"));
        // UP from the logout button goes to the favourites button (the avatar takes no focus)
        assertEquals(Views.shown(root, "我的收藏"), Views.shown(root, "退出登录").focusSearch(View.FOCUS_UP));
        // nickname and logout apart; the buttons carry their words and open what they name
        Rect nickname = new Rect(), logout = new Rect();
        Views.shown(root, "电视用户").getGlobalVisibleRect(nickname);
        Views.shown(root, "退出登录").getGlobalVisibleRect(logout);
        assertFalse(Rect.intersects(nickname, logout));
        Views.shown(root, "我的收藏").performClick();
        assertEquals("weibotv://myfavour", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        Views.shown(root, "用户协议").performClick();
        assertEquals("weibotv://protocol", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        Views.shown(root, "退出登录").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(UserManager.Companion.getInstance().isLoggedIn());
        assertTrue(waitFor(() -> Views.shown(root, "立即登录") != null && Views.shown(root, "电视用户") == null, 5000));
        controller.pause().stop().destroy();
    }

    /** The history row: a card grows while it has focus and is back to its size once focus walks on (DOWN to the buttons). */
    @Test
    public void historyCardShrinksWhenFocusLeavesRow() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        signIn();
        get("v2/history/update?video_id=v01&watch_duration=10");
        get("v2/history/update?video_id=v02&watch_duration=20");
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> Views.shown(root, "足球集锦") != null, 5000));
        View card = Views.shown(root, "篮球快讯");
        while (!(card instanceof CardContainerView)) card = (View) card.getParent();
        card.requestFocus();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(card.getScaleX() > 1f);
        Views.press(root, KeyEvent.KEYCODE_DPAD_DOWN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(card.hasFocus());
        assertEquals(1f, card.getScaleX(), 0f);
        controller.pause().stop().destroy();
    }

    /** Signed out, the login button opens the QR dialog: the server's QR picture is drawn in its first frame. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginDialogDrawsQr() throws Exception {
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://user"))).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> Views.shown(root, "立即登录") != null, 5000));
        Views.shown(root, "立即登录").performClick();
        SimpleDraweeView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> qr.getHierarchy().hasImage() && qr.getWidth() > 0, 5000));
        Bitmap frame = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        qr.draw(new Canvas(frame));
        int dark = 0;
        for (int x = 0; x < frame.getWidth(); x += 4) {
            for (int y = 0; y < frame.getHeight(); y += 4) {
                if (Color.red(frame.getPixel(x, y)) < 64 && Color.alpha(frame.getPixel(x, y)) > 192) dark++;
            }
        }
        assertTrue(dark > 0);
        UserManager.Companion.getInstance().cancelQrPolling();
        controller.pause().stop().destroy();
    }
}
