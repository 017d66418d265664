/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.cover;

import android.content.Context;
import android.os.Bundle;

/** A cover with empty error/receiver handlers and playback-speed requests. */
public abstract class BaseCover extends cn.telsarel.playerbase.receiver.BaseCover {

    public BaseCover(Context context) {
        super(context);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    private void requestSpeed(float speed) {
        Bundle bundle = new Bundle();
        bundle.putFloat("float_data", speed);
        notifyReceiverEvent(REQUEST_SPEED, bundle);
    }

    public void setSpeedNormal() {
        requestSpeed(1.0f);
    }

    public void setSpeed125() {
        requestSpeed(1.25f);
    }

    public void setSpeed150() {
        requestSpeed(1.5f);
    }

    public void setSpeed200() {
        requestSpeed(2.0f);
    }

    public void setSpeedHalf() {
        requestSpeed(0.5f);
    }
}
