/*
 * Checks ImageLoader.loadWithCallback against a local HTTP server in one test. A 4x3 PNG is served
 * for any path ending in .png and a 404 for every other path, so one shared callback must see both
 * a bitmap of width 4 and an error message. Fresco is initialised before any load, and a latch of
 * two holds the assertions until both asynchronous loads have reported.
 */
package cn.telsarel.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import cn.telsarel.net.LocalServer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** ImageLoader decodes a URL to a Bitmap callback, and reports a failed fetch through onError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsBitmapOrReportsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco must be initialised before ImageLoader runs. The pipeline here is built from the
        // application with its memory chunks set to buffer memory.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is drawn in memory with ImageIO, 4 pixels wide and 3 high. The width 4 is what
        // the success assertion checks.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // logo.png ends in .png and gets status 200 with the PNG bytes. missing.jpg gets status
        // 404 with body "no", so exactly one load should fail.
        try (LocalServer server = new LocalServer(r -> r.path.endsWith(".png")
                ? new Object[]{200, png.toByteArray()} : new Object[]{404, "no"})) {
            // One-element arrays let the anonymous callback store results that the test thread
            // reads after the latch.
            final int[] width = {0};
            final String[] error = {null};
            // The count is 2 because each load counts down once, through either onBitmapLoaded or
            // onError.
            final CountDownLatch done = new CountDownLatch(2);
            BitmapCallback callback = new BitmapCallback() {
                public void onBitmapLoaded(Bitmap bitmap) { width[0] = bitmap.getWidth(); done.countDown(); }
                public void onError(String errorMessage) { error[0] = errorMessage; done.countDown(); }
            };
            ImageLoader.loadWithCallback(callback, server.url() + "logo.png", app);
            ImageLoader.loadWithCallback(callback, server.url() + "missing.jpg", app);
            // The await result is not checked. If a callback never fires within 10 seconds, the
            // assertions below fail on the defaults 0 and null.
            done.await(10, TimeUnit.SECONDS);
            assertEquals(4, width[0]);
            assertNotNull(error[0]);
        }
    }
}
