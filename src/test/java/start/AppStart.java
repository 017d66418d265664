/*
 * Walks the app from its launcher activity through each screen that screen starts, then prints the
 * visible view tree of the last screen reached and saves a PNG of it. start() carries the intent
 * that opened each screen into building the next one. After each screen it runs the main looper in
 * steps until that screen starts another activity. dump and screenshot are used only on the final
 * screen.
 */
package start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telsarel.tv.StubServerTest;

/**
 * The README's start command (not a test; runs only with -Dtv.start=true): the stub server (started
 * before the app, as StubServerTest does), the Application from the manifest, the launcher activity and
 * every screen it starts, then the visible view tree.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStart extends StubServerTest {

    @Test
    public void start() throws Exception {
        // This is an assumption, not an assertion: without the property the test is reported as
        // skipped, not failed.
        assumeTrue(Boolean.getBoolean("tv.start"));
        // the host's media player decodes nothing: it plays each source as the stub server's 2 s sample
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match; a manifest with no launcher activity makes it
        // throw.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Activity screen = null;
        // Each pass builds the named activity with the intent that started it. name stays null
        // when no next screen is started, and that ends the loop; only the last screen built is
        // kept in screen.
        for (String name = launcher.activityInfo.name; name != null; ) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A class that is absent from the classpath stops the walk; screen still holds the
                // previous screen, so that screen is the one dumped.
                System.out.println(name + ": not in the build yet");
                break;
            }
            // setup() takes the activity through create, start, resume and visible, so it is laid
            // out before the wait begins.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("screen: " + name);
            name = null;
            // Up to 80 rounds of 100 ms looper time each, that is 8 s of simulated time, are spent
            // waiting for a next screen.
            for (int i = 0; i < 80 && name == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // The real sleep gives background threads time to finish and post their results
                // before the next idle.
                Thread.sleep(50);
                // The recorded intent is consumed here; one without a component is dropped, and
                // the wait goes on.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    intent = next;
                    name = next.getComponent().getClassName();
                }
            }
        }
        // screen is null only when the launcher class itself is missing.
        if (screen != null) {
            View decor = screen.getWindow().getDecorView();
            dump(decor, "");
            screenshot(decor, new File("target/start.png"));
        }
    }

    /** Draws the screen with Robolectric's native graphics into a PNG. */
    private static void screenshot(View decor, File file) throws Exception {
        // The size is held at no less than 1x1 because createBitmap rejects zero sizes, which an
        // unlaid-out decor view would give.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file + " (" + w + "x" + h + ")");
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text views print their text in quotes. For example, a TextView holding Play one level
        // deep prints as two spaces, then TextView "Play".
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
