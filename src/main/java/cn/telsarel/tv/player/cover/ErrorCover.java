/*
 * Controls an error layer over the player. The "network_state" key, the -99001 event and the
 * no-argument c() all feed updateNetworkError. That method shows the hint for a negative state and
 * hides the layer otherwise, but acts only when h().b("network_resource") is true. Each c(int,
 * Bundle) call goes first to an optional listener. Then, while the network is connected, the first
 * three calls only pass the stored code to d(), and the layer appears after that. errorState
 * decides whether a centre key press goes to the listener or to d(), and errorShown mirrors the
 * layer's visibility.
 */
package cn.telsarel.tv.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.NetworkUtils;

public class ErrorCover extends cn.telsarel.playerbase.g.b implements cn.telsarel.playerbase.i.c {

    @BindView(R.id.error_hint)
    TextView errorHint;
    private int errorCode;
    private Unbinder unbinder;

    public ErrorCover(Context context) {
        super(context);
    }

    /**
     * Each errorState value has its own setter: stateRetryable comes only from setErrorListener
     * and stateNone from c(int, Bundle). stateNetworkError comes from updateNetworkError, and
     * stateIdle from showError(false) and resetState.
     */
    private final int stateNone = -1;
    private final int stateIdle = 0;
    private final int stateNetworkError = 2;
    private final int stateRetryable = 3;
    private int errorState = stateIdle;
    private boolean errorShown;
    private ErrorListener listener;
    /**
     * Counts the quiet passes to d() from c(int, Bundle). It returns to 0 only when the layer is
     * shown there.
     */
    private int retryCount = 0;

    private void showErrorHint(String text) {
        errorHint.setText(text);
    }

    /**
     * Any non-negative state calls showError(false), so a good state hides the layer even if it
     * was shown for another reason.
     */
    private void updateNetworkError(int networkState) {
        if (!h().b("network_resource")) {
            return;
        }
        boolean showError = false;
        if (networkState < 0) {
            errorState = stateNetworkError;
            showErrorHint(i().getString(R.string.net_error_hint));
            showError = true;
        }
        showError(showError);
    }

    /**
     * If a listener was set through setErrorListener, the press only calls onRetry. Otherwise the
     * layer hides, any listener is told false, and the stored code goes to d() under "int_data".
     */
    private void onRetryClick() {
        Bundle bundle = cn.telsarel.playerbase.c.a.a();
        bundle.putInt("int_data", errorCode);
        if (errorState == stateRetryable) {
            if (listener != null) {
                listener.onRetry();
            }
        } else {
            showError(false);
            if (listener != null) {
                listener.onErrorVisibilityChanged(false);
            }
            d(bundle);
        }
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.player_layout_error_cover, null);
    }


    public interface ErrorListener {
        boolean onInterceptPlayerEvent(int eventCode, Bundle bundle);

        void onRetry();

        void onErrorVisibilityChanged(boolean visible);
    }

    /**
     * Registering a listener also switches the retry press to the listener path.
     */
    public void setErrorListener(ErrorListener listener) {
        errorState = stateRetryable;
        this.listener = listener;
    }

    @Override
    public void a(String key, Object value) {
        super.a(key, value);
        if ("network_state".equals(key)) {
            // The cast unboxes, so the value must be an Integer; null or any other type throws. A
            // state of 1 while the layer is up first passes the stored code to d(), and then
            // updateNetworkError hides the layer.
            int state = (int) value;
            if (state == 1 && errorShown) {
                Bundle bundle = cn.telsarel.playerbase.c.a.a();
                bundle.putInt("int_data", errorCode);
                d(bundle);
            }
            updateNetworkError(state);
        }
    }

    /**
     * Hiding resets errorState to idle, which undoes the stateRetryable set by setErrorListener.
     * Showing passes -111 to a(). Either way, the visibility is then passed with the key
     * "error_show" to h().a.
     */
    public void showError(boolean visible) {
        errorShown = visible;
        a(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            errorState = stateIdle;
        } else {
            a(-111, null);
        }
        h().a("error_show", visible);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        // -99001 clears the stored code and rechecks the network. -99019 keeps "int_arg1" from the
        // bundle as the code, so that event needs a non-null bundle.
        switch (eventCode) {
            case -99001:
                errorCode = 0;
                updateNetworkError(cn.telsarel.playerbase.j.a.a(i()));
                break;
            case -99019:
                errorCode = bundle.getInt("int_arg1");
                break;
        }
    }

    @Override
    protected void c() {
        super.c();
        int networkState = cn.telsarel.playerbase.j.a.a(i());
        updateNetworkError(networkState);
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
        // A listener that returns true ends handling here, with no retry and no layer.
        if (listener != null) {
            boolean handled = listener.onInterceptPlayerEvent(eventCode, bundle);
            if (handled) {
                return;
            }
        }
        // For example, while connected the first three calls only pass the code to d(), and the
        // fourth shows the layer and resets the count to 0. Without a connection, the layer shows
        // on the first call.
        if (NetworkUtils.isNetworkConnected(i())) {
            if (retryCount < 3) {
                retryCount++;
                Bundle retryBundle = cn.telsarel.playerbase.c.a.a();
                retryBundle.putInt("int_data", errorCode);
                d(retryBundle);
                return;
            }
        }
        // errorState is set even when the layer is already up, and in that case nothing else
        // changes.
        errorState = stateNone;
        if (!errorShown) {
            showErrorHint(i().getString(R.string.net_error_hint));
            showError(true);
            retryCount = 0;
            if (listener != null) {
                listener.onErrorVisibilityChanged(true);
            }
        }
    }

    @Override
    public void d(int eventCode, Bundle bundle) {

    }

    @Override
    public int e() {
        return 1;
    }

    @Override
    public void f() {
        super.f();
        unbinder = ButterKnife.bind(this, this.b());
    }

    @Override
    public void g() {
        super.g();
        unbinder.unbind();
    }

    /**
     * Dropping the listener sends later centre presses down the d() path and stops
     * onInterceptPlayerEvent from being consulted.
     */
    public void resetState() {
        errorState = stateIdle;
        listener = null;
    }

    public boolean isErrorShown() {
        return errorShown;
    }

    /**
     * Acts only while the layer's root view is not GONE. Any ACTION_DOWN of the centre key counts
     * as a press, repeats included.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View errorView = b();
        if (errorView.getVisibility() == View.GONE) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            onRetryClick();
            return true;
        }
        return false;
    }
}
