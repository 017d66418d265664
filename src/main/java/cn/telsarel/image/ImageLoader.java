/*
 * Loads image URLs into SimpleDraweeView instances through Fresco, either at once or after a
 * delay, and fetches decoded bitmaps for callers that want a callback. Each loadInto overload ends
 * in the four-argument version. That version cancels any delayed load stored in the view's tag,
 * then either posts a DelayedLoadTask or calls loadSized directly. Both paths end in loadSized,
 * which adds resize options only when a width and height are known. loadWithCallback is separate:
 * it builds a request, subscribes to the pipeline and reports a Bitmap or an error message to a
 * BitmapCallback.
 */
package cn.telsarel.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Fresco图片加载工具类
 *
 */
public class ImageLoader
{
    /**
     * 延迟加载
     * @param view SimpleDraweeView对象
     * @param url 加载图片的地址
     */
    public static void loadInto(SimpleDraweeView view, String url)
    {
        // A delay of 0 loads at once, resized to the view's current size when that size is known.
        loadInto(view, url, 0);
    }

    /**
     * 延迟加载
     * 
     * @param view SimpleDraweeView对象
     * @param url 加载图片的地址
     * @param delayDuration 延迟多久之后加载
     */
    public static void loadInto(SimpleDraweeView view, String url, long delayDuration)
    {
        // Passes true for scrollIdleRequired, which makes the load read the view's width and
        // height as the resize target.
        loadInto(view, url, delayDuration, true);
    }

    /**
     * 延迟加载
     *
     * @param view SimpleDraweeView对象
     * @param url 加载图片的地址
     * @param delayDuration 延迟多久之后加载
     */
    @SuppressWarnings("ConstantConditions")
    public static void loadInto(SimpleDraweeView view, String url, long delayDuration, boolean scrollIdleRequired)
    {
        if (view == null)
        {
            return;
        }
        // The view's tag holds the pending DelayedLoadTask from an earlier delayed call, and
        // removing it first means only the newest URL is loaded for a view, even if an older delay
        // would fire later.
        Object tag = view.getTag();
        if (tag instanceof Runnable)
        {
            view.removeCallbacks((Runnable) tag);
        }
        // A null or empty URL clears the controller so the view stops showing the previous image,
        // after any pending task was already cancelled above.
        if (TextUtils.isEmpty(url))
        {
            view.setController(null);
            return;
        }
        if (delayDuration > 0)
        {
            // The task holds the view weakly and is stored as the tag so a later call can cancel
            // it; the tag is not cleared after the task runs, so a later removeCallbacks on it
            // simply does nothing.
            Runnable task = new DelayedLoadTask(view, url, scrollIdleRequired);
            view.setTag(task);
            view.postDelayed(task, delayDuration);
        }
        else
        {
            // Width and height stay 0 when scrollIdleRequired is false, and also read as 0 for a
            // view not yet laid out; both cases fall back to an unresized load.
            int width = 0, height = 0;
            if (scrollIdleRequired)
            {
                width = view.getWidth();
                height = view.getHeight();
            }
            loadSized(view, url, width, height);
        }
    }

    private static void loadSized(SimpleDraweeView view, String url, int width, int height)
    {
        // A resize is requested only when both sides are positive, e.g. a 200x150 view asks the
        // pipeline to decode the source near 200x150 instead of at full size.
        if (width > 0 && height > 0)
        {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                                           .setResizeOptions(new ResizeOptions(width, height))
                                                           .build();
            // Passing the old controller lets Fresco reuse it rather than building a fresh one for
            // each load.
            DraweeController oldController = view.getController();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                .setOldController(oldController)
                                                .setImageRequest(imageRequest)
                                                .build();
            view.setController(controller);
        }
        else
        {
            view.setImageURI(url);
        }
    }

    public static void loadWithCallback(final BitmapCallback callback, String url, Context context)
    {
        loadWithCallback(callback, url, context, 0, 0);
    }

    public static void loadWithCallback(final BitmapCallback callback, String url, Context context, int width, int height)
    {
        // Returns without calling either callback method when the URL, callback or context is
        // missing.
        if (TextUtils.isEmpty(url) || callback == null || context == null)
        {
            return;
        }
        Uri uri = Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0)
        {
            ResizeOptions size = new ResizeOptions(width, height);
            builder.setResizeOptions(size);
        }
        ImageRequest request = builder.build();
        // fetchDecodedImage yields a decoded image, which the subscriber below receives as a
        // Bitmap.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                                                                          .fetchDecodedImage(request, context);
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber()
        {
            @Override
            protected void onNewResultImpl(Bitmap bitmap)
            {
                // The bitmap belongs to the pipeline and BaseBitmapDataSubscriber releases its
                // reference after this method returns, so a callback that keeps it must copy it.
                callback.onBitmapLoaded(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource)
            {
                // requireNonNull throws if the data source reports no failure cause, and onError
                // is then not reached.
                callback.onError(Objects.requireNonNull(dataSource.getFailureCause()).getMessage());
            }
        };
        // CallerThreadExecutor runs the subscriber on whichever thread completes the data source,
        // so callbacks may arrive off the main thread.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 延迟加载任务
     */
    public static class DelayedLoadTask implements Runnable
    {
        private final WeakReference<SimpleDraweeView> viewRef;
        private final String url;
        private final boolean scrollIdleRequired;

        public DelayedLoadTask(SimpleDraweeView view, String url, boolean scrollIdleRequired)
        {
            viewRef = new WeakReference<>(view);
            this.url = url;
            this.scrollIdleRequired = scrollIdleRequired;
        }

        @Override
        public void run()
        {
            // If the view was garbage collected before the delay ran, nothing is loaded.
            final SimpleDraweeView view = viewRef.get();
            if (view == null)
            {
                return;
            }
            // The size is read when the task runs, after the delay, so a view laid out in the
            // meantime gets its real dimensions.
            int width = 0, height = 0;
            if (scrollIdleRequired)
            {
                width = view.getWidth();
                height = view.getHeight();
            }
            loadSized(view, url, width, height);
        }
    }

    /**
     * 图片加载完成的回调
     */
    public interface BitmapCallback
    {
        void onBitmapLoaded(Bitmap bitmap);

        void onError(String errorMessage);
    }

    public interface DrawableCallback
    {
        void onDrawableLoaded(BitmapDrawable drawable);

        void onError(String errorMessage);
    }
}
