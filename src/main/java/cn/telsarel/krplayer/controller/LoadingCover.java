/*
 * Shows a loading overlay while the player reports one group of events and hides it on another
 * group or on any error. The first show uses the loading view's own style; later shows spin an
 * image instead. While loading, size changes reported by the loading view start a SpeedMonitor
 * that is handed a WeakHandler, whose message 100 writes text into the speed hint; when not
 * loading the monitor is stopped. The handler and monitor exist only between bind and unbind.
 */
package cn.telsarel.krplayer.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telsarel.krplayer.util.SpeedMonitor;
import cn.telsarel.krplayer.view.VideoLoadingView;
import cn.telsarel.lib.krplayer.R;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.util.ScreenAdapter;
import cn.telsarel.util.WeakHandler;

public class LoadingCover extends BaseCover implements VideoLoadingView.OnChangeSizeListener {

    private ImageView loadingImage;
    /**
     * Last applied state; updateLoading returns early when asked for the same state again.
     */
    private boolean loading;
    private boolean firstLoad = true;
    private RotateAnimation rotateAnimation;
    private TextView speedText;
    private VideoLoadingView loadingView;
    @SuppressLint("HandlerLeak") private WeakHandler<LoadingCover> handler = null;
    private SpeedMonitor speedMonitor;

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return 2;
    }

    @Override
    public View onCreateCoverView(Context context) {
        // The layout comes from a(), which a subclass may override; it must contain the loading,
        // speed_hint and video_loading_view ids.
        View view = View.inflate(context, a(), null);
        loadingImage = view.findViewById(R.id.loading);
        speedText = view.findViewById(R.id.speed_hint);
        loadingView = view.findViewById(R.id.video_loading_view);
        return view;
    }

    public int a() {
        return R.layout.krplayer_cover_loading;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        handler = new WeakHandler(this) {
            @Override
            public void handleHookMessage(Object host, Message msg) {
                if (msg.what == 100) {
                    // msg.obj must be non-null, as its toString() becomes the hint text.
                    speedText.setText(msg.obj.toString());
                }
            }
        };
        speedMonitor = new SpeedMonitor(getContext(), handler);
        loadingView.setUpdateListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        if (speedMonitor != null) {
            speedMonitor.stop();
            speedMonitor = null;
        }
        if (handler != null) {
            // Pending speed messages are dropped before the handler is discarded.
            handler.removeMessages(100);
            handler.clearHook();
            handler = null;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                updateLoading(true);
                break;
            case -99015:
            case -99011:
                updateLoading(false);
                break;
        }
    }

    private void createAnimation() {
        // Spins 100,000,000 degrees over 300,000,000 ms with a linear interpolator: a third of a
        // degree per millisecond, about one turn every 1.08 s, lasting roughly 83 hours.
        rotateAnimation = new RotateAnimation(0, 10000000 * 10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(10000 * 30000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Hides the cover and clears the loading state so a later loading event shows it again.
        updateLoading(false);
        setViewVisible(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    private void updateLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        // The field is set before loadingView.show runs, so a size callback raised from show
        // already sees the new state.
        this.loading = loading;
        if (loading) {
            if (firstLoad) {
                loadingView.show(true);
                firstLoad = false;
            } else {
                loadingView.show(false);
                // The animation is created lazily once and reused for every later load.
                if (rotateAnimation == null) {
                    createAnimation();
                }
                loadingImage.startAnimation(rotateAnimation);
            }

            // Visibility is changed only when it differs from the target.
            if (getView().getVisibility() == View.GONE) {
                setViewVisible(true);
            }
        } else {
            loadingView.show(false);
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

            if (getView().getVisibility() == View.VISIBLE) {
                setViewVisible(false);
            }
        }
    }

    public void showLoading() {
        // Resetting firstLoad and loading lets the same-state guard pass and brings back the
        // first-load style.
        firstLoad = true;
        loading = false;
        updateLoading(true);
    }

    public void hideLoading() {
        // Setting loading to true first makes the hide go through even when the cover already
        // thinks it is hidden.
        loading = true;
        updateLoading(false);
    }

    private void setViewVisible(boolean visible) {
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoadingTitle(String text) {
        loadingView.setTitle(text);
    }

    @Override
    public void onSizeChanged(final int height) {
        // Before bind or after unbind there is no monitor, so size changes are ignored.
        if (speedMonitor == null) {
            return;
        }
        if (loading) {
            // Top margin and text size both scale with height divided by the screen density, in
            // the ratio 635 to 30; the post runs this later on the hint view's thread.
            speedText.post(new Runnable() {
                @Override
                public void run() {
                    final int marginTop = (int) ((635 * height) / ScreenAdapter.getInstance().getDensity());
                    float textSize = (float) (30 * height) / ScreenAdapter.getInstance().getDensity();
                    ((RelativeLayout.LayoutParams) speedText.getLayoutParams()).topMargin = marginTop;
                    speedText.requestLayout();
                    speedText.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
                }
            });
            speedMonitor.start();
            speedText.setVisibility(View.VISIBLE);
        } else {
            speedText.setText("");
            loadingView.clearTitle();
            // INVISIBLE keeps the hint's space in the layout while it shows nothing.
            speedText.setVisibility(View.INVISIBLE);
            speedMonitor.stop();
            if (handler != null) {
                handler.removeMessages(100);
            }
        }
    }

}
