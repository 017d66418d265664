/*
 * Covers configured rectangles of a playing video with a low-resolution copy of that part of the
 * frame, shown in an image view laid over the video. init supplies the rectangles and a host, and
 * onPlaybackProgress picks the rectangle active at the current second. startMosaic starts a
 * main-thread message loop that grabs a frame every 200 ms on a background thread, crops and maps
 * it, and posts the result back to resize and fill the image view. playState, currentMosaic and
 * the view size are shared by the main thread and the capture threads; stopMosaic, reset and
 * release end the loop.
 */
package cn.telsarel.krplayer.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telsarel.krplayer.bean.MosaicBean;
import cn.telsarel.krplayer.view.VideoMosaicView;
import cn.telsarel.playerbase.render.RenderView;
import cn.telsarel.util.WeakHandler;

import java.util.Iterator;
import java.util.List;

public class MosaicController implements VideoMosaicView.OnMeasureListener {

    private enum PlayState {
        START,
        STOP
    }

    private static MosaicController instance;

    public static MosaicController getInstance() {
        if (instance == null) {
            instance = new MosaicController();
        }
        return instance;
    }

    private WeakHandler<Context> handler;

    private PlayState playState = PlayState.STOP;
    private MosaicHost mosaicHost;
    private List<MosaicBean> mosaicList;
    private Context context;
    private MosaicBean currentMosaic;
    private int lastSecond;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set once a rectangle without an end time applies; from then on, progress updates skip the
     * search and keep the current rectangle running until reset.
     */
    private boolean isWholeVideo;

    /**
     * With a host that returns a mosaic view, this records the view size, clears prior state,
     * creates the handler and prunes invalid rectangles, which also sets START. The list must
     * support Iterator.remove. With a null host or view, only the fields are stored.
     */
    public void init(Context context, List<MosaicBean> mosaicList, MosaicHost host) {
        this.context = context;
        this.mosaicList = mosaicList;
        this.mosaicHost = host;
        if (host == null) {
            return;
        }
        VideoMosaicView mosaicView = this.mosaicHost.getMosaicView(this);
        if (mosaicView == null) {
            return;
        }
        this.viewWidth = mosaicView.getMeasuredWidth();
        this.viewHeight = mosaicView.getMeasuredHeight();
        reset();
        initHandler();
        filterInvalidMosaics();
    }

    private void initHandler() {
        if (handler != null) {
            return;
        }
        // Bound to the main looper, so the image view is changed only on the UI thread; the frame
        // capture itself runs on threads started by captureFrame.
        handler = new WeakHandler<Context>(context, Looper.getMainLooper()) {
            @Override
            public void handleHookMessage(Context target, Message msg) {
                if (mosaicHost == null) {
                    return;
                }
                VideoMosaicView mosaicView = mosaicHost.getMosaicView(MosaicController.this);
                ImageView mosaicImageView = null;
                if (mosaicView != null) {
                    mosaicImageView = mosaicView.getMosaicImageView();
                }
                switch (msg.what) {
                    case 0: {
                        if (playState == PlayState.STOP || currentMosaic == null) {
                            showBitmap(null);
                            return;
                        }
                        RenderView renderView = mosaicHost.getTextureView();
                        // Only a TextureView can be read back here; any other render view ends the
                        // loop. Otherwise the loop reschedules itself every 200 ms, about five
                        // captures per second, each on a new thread.
                        if (renderView instanceof TextureView) {
                            TextureView textureView = (TextureView) renderView;
                            captureFrame(textureView);
                            sendEmptyMessageDelayed(0, 200);
                        }
                        break;
                    }
                    case 1: {
                        if (playState == PlayState.STOP || currentMosaic == null) {
                            showBitmap(null);
                            return;
                        }
                        if (mosaicImageView == null) {
                            return;
                        }
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mosaicImageView.getLayoutParams();
                        Bundle bundle = msg.getData();
                        if (lp == null || bundle == null) {
                            return;
                        }
                        int width = bundle.getInt("width");
                        int height = bundle.getInt("height");
                        int topMargin = bundle.getInt("marginTop");
                        int leftMargin = bundle.getInt("marginLeft");
                        Bitmap bitmap = bundle.getParcelable("bitmap");
                        // Layout is requested, and the host notified, only when the target
                        // geometry changed, so a still rectangle does not relayout on every
                        // capture.
                        if (lp.width != width || lp.height != height || lp.topMargin != topMargin || lp.leftMargin != leftMargin) {
                            lp.width = width;
                            lp.height = height;
                            lp.topMargin = topMargin;
                            lp.leftMargin = leftMargin;
                            mosaicImageView.requestLayout();
                            mosaicHost.notifyMosaicUpdated();
                        }
                        showBitmap(bitmap);
                        break;
                    }
                }

            }
        };
    }

    /**
     * Takes the position in milliseconds and works only in START. The list is scanned once per new
     * second, and the first match wins: both times at or below zero means the whole video, a
     * second strictly between start and end is a timed match, and passing the start with no end
     * means until the end. For a rectangle from 10 to 20, positions 11000 to 19999 ms match, but
     * 10000 and 20000 ms do not. With no match, currentMosaic stays null, so the loop blanks the
     * image.
     */
    public void onPlaybackProgress(int progress) {
        if (playState != PlayState.START) {
            return;
        }
        if (mosaicList == null || mosaicList.size() == 0) {
            reset();
            return;
        }
        if (isWholeVideo) {
            startMosaic();
            return;
        }
        int sec = progress / 1000;
        if (sec == lastSecond) {
            return;
        }
        lastSecond = sec;
        currentMosaic = null;
        for (int i = 0; i < mosaicList.size(); i++) {
            MosaicBean mosaic = mosaicList.get(i);
            if (mosaic == null) {
                continue;
            }
            if (mosaic.getStartTime() <= 0 && mosaic.getEndTime() <= 0) {
                isWholeVideo = true;
                currentMosaic = mosaic;
                break;
            }
            if (sec > mosaic.getStartTime() && sec < mosaic.getEndTime()) {
                currentMosaic = mosaic;
                break;
            }
            if (sec > mosaic.getStartTime() && mosaic.getEndTime() <= 0) {
                isWholeVideo = true;
                currentMosaic = mosaic;
                break;
            }
        }
        startMosaic();
    }

    /**
     * Removes entries with a non-positive reference size, a negative start point or an empty
     * extent; null entries are skipped and kept. The scan stops at the first entry with no start
     * or end time, which becomes the whole-video rectangle, so entries after it are not checked.
     */
    private void filterInvalidMosaics() {
        if (mosaicList == null || mosaicList.size() == 0) {
            return;
        }
        Iterator<MosaicBean> it = mosaicList.iterator();
        while (it.hasNext()) {
            MosaicBean mosaic = it.next();
            if (mosaic == null) {
                continue;
            }
            if (mosaic.getWidth() <= 0 || mosaic.getHeight() <= 0 || mosaic.getStartX() < 0 || mosaic.getStartY() < 0 ||
                    (mosaic.getEndX() - mosaic.getStartX()) <= 0 || (mosaic.getEndY() - mosaic.getStartY() <= 0)) {
                it.remove();
                continue;
            }
            if ((mosaic.getStartTime() <= 0 && mosaic.getEndTime() <= 0) && !isWholeVideo) {
                isWholeVideo = true;
                currentMosaic = mosaic;
                break;
            }
        }
        startMosaic();
    }

    /**
     * Sets START even without an active rectangle, so onPlaybackProgress can pick one later.
     * Removing pending message 0 before sending keeps a single capture loop when this is called
     * repeatedly, as happens on every progress update for a whole-video rectangle.
     */
    public void startMosaic() {
        playState = PlayState.START;
        if (currentMosaic == null) {
            return;
        }
        initHandler();
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Removes only pending capture triggers; a crop already queued as message 1 sees STOP and
     * blanks the image instead.
     */
    public void stopMosaic() {
        playState = PlayState.STOP;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    public void reset() {
        playState = PlayState.STOP;
        isWholeVideo = false;
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        showBitmap(null);
        currentMosaic = null;
    }

    private void showBitmap(Bitmap bitmap) {
        if (mosaicHost == null) {
            return;
        }
        VideoMosaicView mosaicView = mosaicHost.getMosaicView(MosaicController.this);
        ImageView mosaicImageView = null;
        if (mosaicView != null) {
            mosaicImageView = mosaicView.getMosaicImageView();
        }
        if (mosaicImageView != null) {
            mosaicImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Unlike reset, this also detaches the handler and drops the list, host and context, so init
     * must be called again; capture threads call it when they find the context gone.
     */
    public void release() {
        reset();
        if (handler != null) {
            handler.clearHook();
            handler = null;
        }
        mosaicList = null;
        mosaicHost = null;
        context = null;
    }

    private void captureFrame(final TextureView textureView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null || textureView == null) {
                        release();
                        return;
                    }
                    if (currentMosaic == null ) {
                        return;
                    }
                    int videoWidth = textureView.getWidth();
                    int videoHeight = textureView.getHeight();
                    if (videoWidth <= 0 || videoHeight <= 0) {
                        return;
                    }
                    // The TextureView is scaled into a bitmap one fortieth of its size: a
                    // 1920x1080 view gives a 48x27 snapshot, so each snapshot pixel stands for a
                    // 40x40 block.
                    Bitmap videoBitmap = textureView.getBitmap(Bitmap.createBitmap(context.getResources().getDisplayMetrics(), videoWidth / 40, videoHeight / 40, Bitmap.Config.ARGB_8888));
                    if (videoBitmap == null) {
                        return;
                    }
                    int videoSnapshotWidth = videoBitmap.getWidth();
                    int videoSnapshotHeight = videoBitmap.getHeight();
                    // Rectangle coordinates are given against a frame of width
                    // currentMosaic.getWidth(), and the same scale is applied vertically. For a
                    // reference width of 1920, scale is 48/1920 = 0.025, so startX 960 becomes
                    // left 24 and an extent of 480 becomes width 12.
                    float scale = videoSnapshotWidth * 1.0f / currentMosaic.getWidth();
                    int left = (int) (currentMosaic.getStartX() * scale);
                    int top = (int) ((currentMosaic.getStartY()) * scale);
                    int width = (int) ((currentMosaic.getEndX() - currentMosaic.getStartX()) * scale);
                    int height = (int) ((currentMosaic.getEndY() - currentMosaic.getStartY()) * scale);
                    // Sizes are clipped so the crop stays inside the snapshot, and a zero size is
                    // raised to one because createBitmap rejects empty bitmaps.
                    if (width > videoSnapshotWidth - left) {
                        width = videoSnapshotWidth - left;
                    }
                    if (height > videoSnapshotHeight - top) {
                        height = videoSnapshotHeight - top;
                    }
                    //crop current video frame
                    Bitmap bitmap = Bitmap.createBitmap(videoBitmap, left, top, width == 0 ? 1 : width, height == 0 ? 1 : height, null, false);
                    int r;
                    int b;
                    int t;
                    int l;
                    int w;
                    int h;
                    // A video wider than the view fills its width and is centred vertically, so
                    // top gains half the spare height; otherwise it fills the height and left
                    // gains half the spare width. Example: a 1080x1080 view and a 48x27 snapshot
                    // give w 1080 and h 607, so scale is 1080/1920 = 0.5625 and startY 0 gives top
                    // (1080 - 607) / 2 = 236.
                    if (videoSnapshotWidth * 1.0f / videoSnapshotHeight > viewWidth * 1.0f / viewHeight) {
                        w = viewWidth;
                        h = (int) (viewWidth * videoSnapshotHeight * 1.0f / videoSnapshotWidth);
                        scale = w * 1.0f / currentMosaic.getWidth();
                        l = (int) ((currentMosaic.getStartX()) * scale);
                        t = (int) ((currentMosaic.getStartY()) * scale);
                        r = (int) ((currentMosaic.getEndX() - currentMosaic.getStartX()) * scale);
                        b = (int) ((currentMosaic.getEndY() - currentMosaic.getStartY()) * scale);
                        t = (viewHeight - h) / 2 + t;
                    } else {
                        w = (int) (viewHeight * videoSnapshotWidth * 1.0f / videoSnapshotHeight);
                        h = viewHeight;
                        scale = w * 1.0f / currentMosaic.getWidth();
                        l = (int) ((currentMosaic.getStartX()) * scale);
                        t = (int) ((currentMosaic.getStartY()) * scale);
                        r = (int) ((currentMosaic.getEndX() - currentMosaic.getStartX()) * scale);
                        b = (int) ((currentMosaic.getEndY() - currentMosaic.getStartY()) * scale);
                        l = l + (viewWidth - w) / 2;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("width", r);
                    bundle.putInt("height", b);
                    bundle.putInt("marginLeft", l);
                    bundle.putInt("marginTop", t);
                    bundle.putParcelable("bitmap", bitmap);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.setData(bundle);
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onMeasured(int width, int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            startMosaic();
        }
    }

    // Supplies the mosaic view and the video render view
    public interface MosaicHost {

        RenderView getTextureView();

        VideoMosaicView getMosaicView(VideoMosaicView.OnMeasureListener listener);

        void notifyMosaicUpdated();
    }


}
