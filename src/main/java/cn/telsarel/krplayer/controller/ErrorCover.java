/*
 * Shows an error view over the player and drives retries. Network state, read at bind and from
 * "network_state" value updates, shows or hides the view when the group flag "network_resource" is
 * set. Error events go first to an optional ErrorCallback, then trigger up to three automatic
 * retries while a network is available, and only then show the view. The position from each -99019
 * event is sent as "int_data" with every retry, and a D-pad center press on the visible view
 * retries by hand.
 */
package cn.telsarel.krplayer.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telsarel.krplayer.view.VideoErrorView;
import cn.telsarel.lib.krplayer.R;
import cn.telsarel.playerbase.event.BundlePool;
import cn.telsarel.playerbase.input.KeyEventHandler;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.playerbase.utils.NetworkUtils;

public class ErrorCover extends BaseCover implements KeyEventHandler {

    private VideoErrorView errorView;
    private final int ERROR_UNKNOWN = -1;
    private final int ERROR_NONE = 0;
    private final int ERROR_NETWORK = 2;
    private final int ERROR_CALLBACK = 3;
    private ErrorCallback callback;
    /**
     * Counts automatic retries; it is reset only when onErrorEvent shows the view, so failures
     * separated by successful playback still add up toward the limit of three.
     */
    private int retryCount = 0;

    private int position;
    private int errorType = ERROR_NONE;
    private boolean errorShown;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The cast requires the inflated layout's root to be a VideoErrorView, otherwise binding
        // throws ClassCastException.
        errorView = (VideoErrorView) getView();
        int networkState = NetworkUtils.getNetworkState(getContext());
        handleNetworkState(networkState);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        reset();
    }

    @Override
    public int getCoverLevel() {
        return 2;
    }

    /**
     * A set callback makes errorType ERROR_CALLBACK, so the retry goes to onRetryRequested;
     * otherwise the callback, if any, hears the view is hidden and the player is asked to retry at
     * position. The view is hidden in both cases.
     */
    private void retry() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", position);

        if (errorType != ERROR_CALLBACK) {
            if (callback != null) {
                callback.onErrorVisibilityChanged(false);
            }
            requestRetry(bundle);
        } else {
            if (callback != null) {
                errorType = ERROR_CALLBACK;
                callback.onRetryRequested();
            }
        }
        setErrorVisible(false);
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        super.onValueUpdate(key, value);
        if ("network_state".equals(key)) {
            int networkState = (int) value;
            // Retries at the stored position before handleNetworkState hides the view, so state 1
            // arriving while an error is shown restarts playback.
            if (networkState == 1) {
                if (errorShown) {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", position);
                    requestRetry(bundle);
                }
            }
            handleNetworkState(networkState);
        }
    }

    private void handleNetworkState(final int networkState) {
        // When "network_resource" is false, network changes leave the view as it is.
        if (!getGroupValue().getBoolean("network_resource")) {
            return;
        }
        // Any negative state shows the view; any other value hides it, including a view that
        // onErrorEvent showed.
        if (networkState < 0) {
            errorType = ERROR_NETWORK;
            setErrorVisible(true);
        } else {
            setErrorVisible(false);
        }
    }

    /**
     * 设置出错视图是否显示
     *
     * @param visible
     */
    public void setErrorVisible(boolean visible) {
        errorShown = visible;
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // 通知其它接收者出错视图已显示
            notifyReceiverEvent(-111, null);
        }
        // Publishes the visibility as "error_show" in the group values so other receivers can read
        // it.
        getGroupValue().putBoolean("error_show", visible);
    }

    /**
     * 设置错误回调
     */
    public void setErrorCallback(ErrorCallback callback) {
        // Setting a callback switches retry() to the callback path until unbind, where reset()
        // clears both.
        errorType = ERROR_CALLBACK;
        this.callback = callback;
    }

    private void reset() {
        errorType = ERROR_NONE;
        callback = null;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                position = 0;
                handleNetworkState(NetworkUtils.getNetworkState(getContext()));
                break;
            case -99019:
                // The bundle must be non-null for this event, since getInt is called on it
                // directly.
                position = bundle.getInt("int_arg1");
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        //先交给回调处理，再尝试重试
        if (callback != null) {
            if (callback.onInterceptEvent(eventCode, bundle)) {
                return;
            }
        }
        // For example, with a network up, the first three failures each retry at position; the
        // fourth shows the view and sets the count back to 0.
        if (isNetworkAvailable(getContext()) && retryCount < 3) {
            retryCount++;
            Bundle bundle1 = BundlePool.obtain();
            bundle1.putInt("int_data", position);
            requestRetry(bundle1);
            return;
        }
        errorType = ERROR_UNKNOWN;
        // The errorShown guard stops repeated errors from notifying the callback again while the
        // view is already up.
        if (!errorShown) {
            setErrorVisible(true);
            retryCount = 0;
            if (callback != null) {
                callback.onErrorVisibilityChanged(true);
            }
        }
    }

    public interface ErrorCallback {
        void onRetryRequested();

        void onErrorVisibilityChanged(boolean visible);

        boolean onInterceptEvent(int eventCode, Bundle bundle);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    public boolean isErrorShowing() {
        return errorShown;
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.krplayer_cover_error, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int visibility = getView().getVisibility();
        // Keys pass through while the view is gone; only a D-pad center press on the visible view
        // is consumed.
        if (visibility == View.GONE) return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            retry();
            return true;
        }
        return false;
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;

        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

}
